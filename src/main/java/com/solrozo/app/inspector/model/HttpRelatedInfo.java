/*
 * On success, fills a RelatedInfo from the body. The body is required then, since getJSONObject
 * throws JSONException when the key is missing.
 */
package com.solrozo.app.inspector.model;

import com.solrozo.app.inspector.model.base.RelatedInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRelatedInfo extends Http {
	public RelatedInfo relatedInfo;

	@Override
	public void json2Me(JSONObject jsonObject) throws JSONException {
		super.json2Me(jsonObject);

		if (status == STATUS_SUCCESS) {
			JSONObject myJsonObject = jsonObject.getJSONObject("body");
			relatedInfo = new RelatedInfo();
			relatedInfo.json2Me(myJsonObject);
		}
	}
}
