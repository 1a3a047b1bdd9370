/*
 * Root of every JSON model: subclasses implement json2Me to fill their public fields, using the
 * protected getters here. Each getter returns null when the object is null or the key is missing
 * or JSON null. Otherwise it uses the org.json typed getter, which throws JSONException on a value
 * of the wrong type. getModel and getModelList build nested models by reflection and call json2Me
 * on each new instance.
 */
package com.solrozo.app.inspector.model.base;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseModel {

	/**
	 * Fills this instance's fields from the given object; each subclass decides how it handles
	 * null input.
	 */
	public abstract void json2Me(JSONObject jsonObject) throws JSONException;

	protected Long getLong(JSONObject jsonObject, String key) throws JSONException {
		// isNull is true both for a missing key and for an explicit JSON null, so {"a":null} and
		// {} both give null, while {"a":5} gives 5L.
		if (jsonObject != null && !jsonObject.isNull(key)) {
			return jsonObject.getLong(key);
		} else {
			return null;
		}
	}

	protected String getString(JSONObject jsonObject, String key) throws JSONException {
		if (jsonObject != null && !jsonObject.isNull(key)) {
			return jsonObject.getString(key);
		} else {
			return null;
		}
	}

	protected Integer getInteger(JSONObject jsonObject, String key) throws JSONException {
		if (jsonObject != null && !jsonObject.isNull(key)) {
			return jsonObject.getInt(key);
		} else {
			return null;
		}
	}

	protected Float getFloat(JSONObject jsonObject, String key) throws JSONException {
		if (jsonObject != null && !jsonObject.isNull(key)) {
			// Narrowed from double, so values beyond float precision are rounded.
			return (float) jsonObject.getDouble(key);
		} else {
			return null;
		}
	}

	protected Double getDouble(JSONObject jsonObject, String key) throws JSONException {
		if (jsonObject != null && !jsonObject.isNull(key)) {
			return jsonObject.getDouble(key);
		} else {
			return null;
		}
	}

	protected JSONObject getJsonObject(JSONObject jsonObject, String key) throws JSONException {
		if (jsonObject != null && !jsonObject.isNull(key)) {
			return jsonObject.getJSONObject(key);
		} else {
			return null;
		}
	}

	protected JSONArray getJsonArray(JSONObject jsonObject, String key) throws JSONException {
		if (jsonObject != null && !jsonObject.isNull(key)) {
			return jsonObject.getJSONArray(key);
		} else {
			return null;
		}		
	}

	protected BaseModel getModel(JSONObject jsonObject, String key, Class type) throws JSONException {
		BaseModel o = null;
		if (jsonObject != null && !jsonObject.isNull(key)) {
			try {
				// type needs an accessible no-argument constructor; if creation fails, the trace
				// is printed and null is returned.
				o = (BaseModel) type.newInstance();
				o.json2Me(jsonObject.getJSONObject(key));
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		} 
		return o;
	}

	protected List getModelList(JSONObject jsonObject, String key, Class type) throws JSONException {
		List list = null;
		JSONArray array = getJsonArray(jsonObject, key);
		// Returns null, not an empty list, when the key is missing, is null or holds an empty
		// array.
		if (array != null && array.length() > 0) {
			int count = array.length();
			try {
				list = new ArrayList();
				for (int i = 0; i < count; i ++) {
					BaseModel o = (BaseModel) type.newInstance();
					o.json2Me(array.getJSONObject(i));
					list.add(o);
				}
				return list;
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			// a failed instantiation discards the partial list
			list = null;
		}
		return list;
	}
}
