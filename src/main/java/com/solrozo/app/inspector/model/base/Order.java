/*
 * A display order record whose fields, passenger count and money included, are all kept as strings
 * read with getString, so each is null when missing.
 */
package com.solrozo.app.inspector.model.base;

import org.json.JSONException;
import org.json.JSONObject;

public class Order extends BaseModel {
	public String orderNum;//订单号
	public String orderScenic;//订单 景点
	public String imgUrl;//订单图片
	public String startTime;//出发时间
	public String backTime;//返回时间
	public String startAdd;//出发地
	public String PassengerNum;//出游人数
	public String orderMoney;//订单金额
	@Override
	public void json2Me(JSONObject jsonObject) throws JSONException {
			// A null object leaves all fields null.
			if(jsonObject!=null){
				orderNum = 	getString(jsonObject,"orderNum");
				orderScenic = getString(jsonObject,"orderScenic");
				imgUrl = getString(jsonObject,"imgUrl");
				startTime = getString(jsonObject,"startTime");
				backTime = getString(jsonObject, "backTime");
				startAdd = getString(jsonObject,"startAdd");
				// The key is capitalised like the field, unlike the other keys.
				PassengerNum = getString(jsonObject,"PassengerNum");
				orderMoney = getString(jsonObject,"orderMoney");
			}
	}
}
