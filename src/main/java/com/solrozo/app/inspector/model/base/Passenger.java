/*
 * One passenger on a task, holding name, voucher, phone, sex and check-in state.
 */
package com.solrozo.app.inspector.model.base;

import org.json.JSONException;
import org.json.JSONObject;

public class Passenger extends BaseModel {
	public static final int STATUS_UNINSPECTED = 0;//未检票
	public static final int STATUS_INSPECTED = 1;//已检票
	public static final int STATUS_BACK = 4;//已返回
	
	public String name;//乘客姓名
	public String voucherSn;//入园凭证
	/**
	 * Stays null when missing; check for null before comparing it with the STATUS constants, since
	 * unboxing null throws.
	 */
	public Integer status;//乘客状态
	public String phoneNumber;//乘客电话
	public Integer sex;//乘客性别
	@Override
	public void json2Me(JSONObject jsonObject) throws JSONException {
			// Null input leaves every field null.
			if(jsonObject!=null){
				name = getString(jsonObject,"name");
				voucherSn = getString(jsonObject,"voucherSn");
				status = getInteger(jsonObject,"status");
				phoneNumber = getString(jsonObject,"phoneNumber");
				sex = getInteger(jsonObject,"sex");
			}
	}
}
