/*
 * On success, fills a PersonInfo from the body. The body is fetched directly, so a successful
 * reply must carry an object under body or JSONException is thrown.
 */
package com.solrozo.app.inspector.model;

import com.solrozo.app.inspector.model.base.PersonInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpPersonInfo extends Http {
	public PersonInfo personInfo;

	@Override
	public void json2Me(JSONObject jsonObject) throws JSONException {
		super.json2Me(jsonObject);

		if (status == STATUS_SUCCESS) {
			JSONObject myJsonObject = jsonObject.getJSONObject("body");
			personInfo = new PersonInfo();
			personInfo.json2Me(myJsonObject);
		}
	}
}
