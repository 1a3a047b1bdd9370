/*
 * On success, fills a VersionInfo from the body, which must then be present because getJSONObject
 * throws JSONException on a missing key.
 */
package com.solrozo.app.inspector.model;

import com.solrozo.app.inspector.model.base.VersionInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpVersionInfo extends Http {
	public VersionInfo versionInfo;

	@Override
	public void json2Me(JSONObject jsonObject) throws JSONException {
		super.json2Me(jsonObject);

		if (status == STATUS_SUCCESS) {
			JSONObject myJsonObject = jsonObject.getJSONObject("body");
			versionInfo = new VersionInfo();
			versionInfo.json2Me(myJsonObject);
		}
	}
}
