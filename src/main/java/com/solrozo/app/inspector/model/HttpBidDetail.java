/*
 * Parses one BidDetail from the body on success; getModel leaves bidDetail null when the body is
 * missing or null.
 */
package com.solrozo.app.inspector.model;

import com.solrozo.app.inspector.model.base.BidDetail;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpBidDetail extends Http {
	public BidDetail bidDetail;

	@Override
	public void json2Me(JSONObject jsonObject) throws JSONException {
		super.json2Me(jsonObject);

		if (status == STATUS_SUCCESS) {
            bidDetail = (BidDetail) getModel(jsonObject, "body", BidDetail.class);
		}
	}
}
