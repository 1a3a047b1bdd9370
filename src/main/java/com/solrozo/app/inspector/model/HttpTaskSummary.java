/*
 * Logs the raw response at debug level, then always builds one TaskSummary from the body object,
 * passing it null when the body is absent.
 */
package com.solrozo.app.inspector.model;

import com.lidroid.xutils.util.LogUtils;
import com.solrozo.app.inspector.model.base.TaskSummary;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpTaskSummary extends Http {
	public TaskSummary task;

	@Override
	public void json2Me(JSONObject jsonObject) throws JSONException {
		super.json2Me(jsonObject);
		LogUtils.d("oooo====TASKSUMMARY==" + jsonObject.toString());
		JSONObject body = getJsonObject(jsonObject, "body");
		task = new TaskSummary();
		task.json2Me(body);
	}
}
