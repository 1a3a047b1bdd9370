/*
 * One entry in the bid list. Numbers are wrapped types read with the null-tolerant helpers, so a
 * missing key gives null rather than 0.
 */
package com.solrozo.app.inspector.model.base;

import org.json.JSONException;
import org.json.JSONObject;

public class Bid extends BaseModel {
	public Long taskId;  // 订单ID
	public Long journeyId;  // 行程ID
	public Long bidPrice;   // 订单中标价格
	public Integer countDownTime;  // 倒计时时间
	public Integer status;  //行程状态
	public Integer countTourist;  //出游人数
	public String departureTime;  //出发时间
	public String returnTime;  //返回时间
	public String busModel;  //车型
	public String departureLocationName;  //出发地名称
	public String destLocationName;  //目的地名称
	public Long timestamp;  // 中标时间戳

	@Override
	public void json2Me(JSONObject jsonObject) throws JSONException {
			// A null object leaves every field null.
			if(jsonObject!=null){
				taskId =getLong(jsonObject, "taskId");
				journeyId = getLong(jsonObject, "journeyId");
				// bidPrice is read as a whole number through getLong, so a fractional JSON value
				// is truncated.
				bidPrice =getLong(jsonObject, "bidPrice");
				countDownTime = getInteger(jsonObject, "countDownTime");
				// This status is the trip's state inside the bid, not the response header status.
				status = getInteger(jsonObject, "status");
				countTourist = getInteger(jsonObject, "countTourist");
				departureTime = getString(jsonObject, "departureTime");
				returnTime = getString(jsonObject,"returnTime");
				busModel = getString(jsonObject, "busModel");
				departureLocationName = getString(jsonObject,"departureLocationName");
				destLocationName = getString(jsonObject,"destLocationName");
				timestamp = getLong(jsonObject, "timestamp");
			}
	}
}
