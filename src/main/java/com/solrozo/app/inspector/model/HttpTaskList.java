/*
 * Turns the body array into a list of TaskSummary objects, one per element, without checking the
 * status.
 */
package com.solrozo.app.inspector.model;

import com.solrozo.app.inspector.model.base.TaskSummary;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpTaskList extends Http {
	public List tasks;

	@Override
	public void json2Me(JSONObject jsonObject) throws JSONException {
		super.json2Me(jsonObject);

		JSONArray bodyArray = getJsonArray(jsonObject, "body");
		// A missing, null or empty array leaves tasks null rather than an empty list, so callers
		// must check for null.
		if (bodyArray != null && bodyArray.length() > 0) {
			tasks = new ArrayList();
			int length = bodyArray.length();
			for (int i = 0; i < length; i ++) {
				// Each element must be a JSON object; getJSONObject throws otherwise.
				JSONObject o = bodyArray.getJSONObject(i);
				TaskSummary task = new TaskSummary();
				task.json2Me(o);
				tasks.add(task);
			}
		}
	}
}
