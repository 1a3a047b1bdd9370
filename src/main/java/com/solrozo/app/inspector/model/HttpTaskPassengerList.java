/*
 * Turns the body array into a list of Passenger objects, one per element, whatever the status.
 */
package com.solrozo.app.inspector.model;

import com.solrozo.app.inspector.model.base.Passenger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpTaskPassengerList extends Http {
	public List passengers;

	@Override
	public void json2Me(JSONObject jsonObject) throws JSONException {
		super.json2Me(jsonObject);

		JSONArray bodyArray = getJsonArray(jsonObject, "body");
		// With no body, a null body or an empty array, passengers stays null and is never an empty
		// list; each element must be an object or getJSONObject throws.
		if (bodyArray != null && bodyArray.length() > 0) {
			passengers = new ArrayList();
			int length = bodyArray.length();
			for (int i = 0; i < length; i ++) {
				JSONObject o = bodyArray.getJSONObject(i);
				Passenger passenger = new Passenger();
				passenger.json2Me(o);
				passengers.add(passenger);
			}
		}
	}
}
