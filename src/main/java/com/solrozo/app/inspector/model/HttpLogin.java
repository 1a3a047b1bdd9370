/*
 * On success, takes the session token and driverId from the body; both stay null on error or when
 * the body lacks them.
 */
package com.solrozo.app.inspector.model;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpLogin extends Http {
	public String token;
	public Long driverId;

	@Override
	public void json2Me(JSONObject jsonObject) throws JSONException {
		super.json2Me(jsonObject);

		if (status == STATUS_SUCCESS) {
			JSONObject myJsonObject = getJsonObject(jsonObject, "body");
			token = getString(myJsonObject, "token");
			driverId = getLong(myJsonObject, "driverId");
		}
	}
}
