/*
 * On success, copies the body into a HeartBeatInterval. The body is fetched with getJSONObject
 * directly, so a successful reply without one throws JSONException.
 */
package com.solrozo.app.inspector.model;

import com.solrozo.app.inspector.model.base.HeartBeatInterval;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpHeartBeatInterval extends Http {
	public HeartBeatInterval heart;

	@Override
	public void json2Me(JSONObject jsonObject) throws JSONException {
		super.json2Me(jsonObject);

		if (status == STATUS_SUCCESS) {
			JSONObject myJsonObject = jsonObject.getJSONObject("body");
			heart = new HeartBeatInterval();
			heart.json2Me(myJsonObject);
		}
	}
}
