/*
 * One balance or income record. Each field is read with the null-tolerant helpers, so any missing
 * key leaves that field null.
 */
package com.solrozo.app.inspector.model.base;

import org.json.JSONException;
import org.json.JSONObject;

public class Balance extends BaseModel {
	public String operation;//操作
	public String time;//时间
	public String orderNum;//业务处理号
	public String money;//金额
	public Integer incomeType;//收入类型
	public String incomeName;//收入名称
	public String incomeTime;//收入时间
	public String orderSn;//订单号
	public Integer totalFee;//总费用

	@Override
	public void json2Me(JSONObject jsonObject) throws JSONException {
		// A null object leaves every field null instead of throwing.
		if(jsonObject != null){
			operation = getString(jsonObject,"operation");
			time = getString(jsonObject, "time");
			orderNum = getString(jsonObject, "orderNum");
			// money is kept as a string, while totalFee is read as an integer; getInt throws if
			// totalFee is present but not numeric.
			money = getString(jsonObject, "money");
			incomeType = getInteger(jsonObject, "incomeType");
			incomeName = getString(jsonObject,"incomeName");
			incomeTime = getString(jsonObject, "incomeTime");
			orderSn = getString(jsonObject, "orderSn");
			totalFee = getInteger(jsonObject, "totalFee");
		}
	}
}
