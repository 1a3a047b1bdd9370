/*
 * Reads the Bid list from body.result whatever the status; bids is null when the body or array is
 * missing or the array is empty.
 */
package com.solrozo.app.inspector.model;

import com.solrozo.app.inspector.model.base.Bid;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpBidList extends Http {
	public List bids;
	@Override
	public void json2Me(JSONObject jsonObject) throws JSONException {
		super.json2Me(jsonObject);
		JSONObject body = getJsonObject(jsonObject, "body");
		bids = getModelList(body, "result", Bid.class);
	}
}
