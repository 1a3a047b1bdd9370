/*
 * Parses the result of checking a voucher. On success it logs the raw reply, copies the body's
 * ticket, trip and location fields, and re-reads the header status and code into its own fields.
 */
package com.solrozo.app.inspector.model;

import com.lidroid.xutils.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpVoucherCheck extends Http {
	public Integer success;
	public String message;
	public String locationName;
	/**
	 * Hides the inherited Integer code; this field holds the header code as a string, while
	 * Http.code keeps the integer that super read.
	 */
	public String code;
	public String attractionName;
	public String ticketName;
	public String departureTime;
	public String seat;
	public String busNo;
	public String busRegist;
	public Long locationId;
	public int statusHeader;

	@Override
	public void json2Me(JSONObject jsonObject) throws JSONException {
		super.json2Me(jsonObject);
		if (status == STATUS_SUCCESS) {
			LogUtils.d("ooooo---" + jsonObject.toString());
			JSONObject myJsonObject = getJsonObject(jsonObject, "body");
			success = getInteger(myJsonObject, "success");
			message = getString(myJsonObject, "message");
			locationName = getString(myJsonObject, "locationName");
			attractionName = getString(myJsonObject, "attractionName");
			ticketName = getString(myJsonObject, "ticketName");
			departureTime = getString(myJsonObject, "departureTime");
			seat = getString(myJsonObject, "seat");
			busNo = getString(myJsonObject, "busNo");
			busRegist = getString(myJsonObject, "busRegist");

			JSONObject header = getJsonObject(jsonObject, "header");
			// The header status cannot be null here, since super already read it as an Integer, so
			// unboxing it into the int field succeeds.
			statusHeader = getInteger(header, "status");
			code = getString(header, "code");
			locationId = getLong(myJsonObject, "locationId");
		}
	}
}
