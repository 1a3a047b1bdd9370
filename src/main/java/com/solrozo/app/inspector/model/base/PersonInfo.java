/*
 * A person's profile: text fields are null when missing, while the three amounts are primitive
 * longs.
 */
package com.solrozo.app.inspector.model.base;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonInfo extends BaseModel {
	public String name;//姓名
	public String mobile;//电话号码
	public String QRcode;//QR code
	public long balance;//余额
	public long cumulativeWithdrawals;//历史累计提现金额
	public long cumulativeIncome;//历史累计收入
	
	@Override
	public void json2Me(JSONObject jsonObject) throws JSONException {
			if(jsonObject!=null){
				name = getString(jsonObject,"name");
				mobile =  getString(jsonObject,"mobile");
				// The field QRcode is read from the lowercase key qrcode.
				QRcode = getString(jsonObject,"qrcode");
				// A missing or null amount reads as 0.
				balance = jsonObject.optLong("balance");
				// Amounts are whole longs, so optLong truncates a fractional value.
				cumulativeWithdrawals = jsonObject.optLong("cumulativeWithdrawals");
				cumulativeIncome = jsonObject.optLong("cumulativeIncome");
			}
	}
}
