/*
 * Detailed view of one bid. Numbers are primitives read with opt getters, text is read with
 * getString, and both nested lists are parsed as Location models.
 */
package com.solrozo.app.inspector.model.base;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BidDetail extends BaseModel{
	public long taskId;  // 订单ID
	public int kilometers;  //行驶公里
	public String returnTime;  //返回时间
	public String busModel;  //车型
	public String departureTime;  //出发时间
	public String departureLocationName;  //出发地名称
	public String destLocationName;  //目的地名称
	public int countDownTime;  //倒计时时间
	public int stationsNum;  //途经站点数量
	public List locationList;//上车点列表
	public List attractionList;//景点列表

	@Override
	public void json2Me(JSONObject jsonObject) throws JSONException {
		// A null object leaves every field at its Java default.
		if(jsonObject!=null){
			// A missing or null number reads as 0, since these fields are primitives.
			taskId = jsonObject.optLong("taskId");
			kilometers = jsonObject.optInt("kilometers");
			returnTime = getString(jsonObject, "returnTime");
			busModel = getString(jsonObject, "busModel");
			departureTime = getString(jsonObject, "departureTime");
			departureLocationName = getString(jsonObject, "departureLocationName");
			destLocationName = getString(jsonObject, "destLocationName");
			countDownTime = jsonObject.optInt("countDownTime");
			stationsNum = jsonObject.optInt("stationsNum");
			// getModelList gives null, not an empty list, when either array is missing or empty.
			locationList = getModelList(jsonObject, "locationList", Location.class);
			// Attractions use the same Location type, so their name and time come from the same
			// keys as for boarding points.
			attractionList =getModelList(jsonObject,"attractionList",Location.class);
		}
	}

}
