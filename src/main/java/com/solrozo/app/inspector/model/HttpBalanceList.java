/*
 * Wraps a paged list of Balance records plus the total record count, read from body.result and
 * body.totalRecord.
 */
package com.solrozo.app.inspector.model;

import com.solrozo.app.inspector.model.base.Balance;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpBalanceList extends Http {
    public static final int TYPE_NOT_WITHDRAWED = 1;
	public static final int TYPE_WITHDRAWED = 2;
	public static final int TYPE_ALL = 3;
	
	public List balances;
	public Integer total;

	@Override
	public void json2Me(JSONObject jsonObject) throws JSONException {
		super.json2Me(jsonObject);
		// Status is not checked here: with no body, getJsonObject gives null, and both balances
		// and total then end up null instead of throwing.
		JSONObject body = getJsonObject(jsonObject, "body");
		balances = getModelList(body, "result", Balance.class);
		total = getInteger(body, "totalRecord");
	}
}
