package com.solrozo.app.inspector.model.base;

import org.json.JSONException;
import org.json.JSONObject;

public class Location extends BaseModel {
	public long locationId;//	水站/景点ID
	public double longitude;//	经度
	public double latitude;//	纬度
	public String communityName;//	水站/景点名称
	public String imgUrl;//	水站/景点图片URL
	public String name;//	景区名
	public String time;//	滞留时间，例如：0.5 小时
	
	@Override
	public void json2Me(JSONObject jsonObject) throws JSONException {
			// A null object leaves all fields at their defaults. BidDetail fills both of its lists
			// with this type. A missing or null number reads as 0.
			if(jsonObject!=null){
				locationId = jsonObject.optLong("locationId");
				longitude = jsonObject.optDouble("longitude", 0);
				latitude = jsonObject.optDouble("latitude", 0);
				communityName = getString(jsonObject, "communityName");
				imgUrl = getString(jsonObject, "imgUrl");
				name = getString(jsonObject,"name");
				time = getString(jsonObject,"time");
			}
	}
}
