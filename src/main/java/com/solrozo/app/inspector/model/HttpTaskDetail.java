/*
 * Always builds a TaskDetail, whatever the status; when the body is missing, getJsonObject returns
 * null and that null is what TaskDetail receives.
 */
package com.solrozo.app.inspector.model;

import com.solrozo.app.inspector.model.base.TaskDetail;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpTaskDetail extends Http {
	public TaskDetail task;

	@Override
	public void json2Me(JSONObject jsonObject) throws JSONException {
		super.json2Me(jsonObject);

		JSONObject body = getJsonObject(jsonObject, "body");
		task = new TaskDetail();
		task.json2Me(body);
	}
}
