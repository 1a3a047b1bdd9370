/*
 * Parses a voucher lookup. On success it copies the voucher's serial, status, inspector, last
 * update and trip fields from the body, then the header status and code.
 */
package com.solrozo.app.inspector.model;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpVoucherQuery extends Http {
	public String voucherSn;
	public Integer voucherStatus; // VoucherStatus
	public String inspectorPhone;
	public String inspectorName;
	public String lastUpdateTime;
	public String locationName;
	/**
	 * Hides the inherited Integer code with the header code as a string; the integer read by super
	 * stays in Http.code.
	 */
	public String code;
	public String attractionName;
	public String ticketName;
	public String departureTime;
	public String seat;
	public String busNo;
	
	/**
	 * Set only on success, from the same header status that super already read into status.
	 */
	public int statusHeader;

	@Override
	public void json2Me(JSONObject jsonObject) throws JSONException {
		super.json2Me(jsonObject);
		if (status == STATUS_SUCCESS) {
			JSONObject myJsonObject = getJsonObject(jsonObject, "body");
			voucherSn = getString(myJsonObject, "voucherSn");
			// The body's status is the voucher's own state, separate from the header status kept
			// in Http.status and statusHeader.
			voucherStatus = getInteger(myJsonObject, "status");
			inspectorPhone = getString(myJsonObject, "inspectorPhone");
			inspectorName = getString(myJsonObject, "inspectorName");
			lastUpdateTime = getString(myJsonObject, "lastUpdateTime");
			locationName = getString(myJsonObject, "locationName");
			attractionName = getString(myJsonObject, "attractionName");
			ticketName = getString(myJsonObject, "ticketName");
			departureTime = getString(myJsonObject, "departureTime");
			seat = getString(myJsonObject, "seat");
			busNo = getString(myJsonObject, "busNo");
			JSONObject header = getJsonObject(jsonObject, "header");
			statusHeader = getInteger(header, "status");
			code = getString(header, "code");
		}
	}
}
