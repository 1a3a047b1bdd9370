/*
 * Holds a reminder text, a service phone number and a client version string, each read with
 * getString, so a missing key leaves it null; null input leaves all three null.
 */
package com.solrozo.app.inspector.model.base;

import org.json.JSONException;
import org.json.JSONObject;

public class RelatedInfo extends BaseModel {
	public String reminder;//提醒文字
	public String customMobile;//客服电话
	public String clientVersion;//客户端版本号
	
	@Override
	public void json2Me(JSONObject jsonObject) throws JSONException {
			if(jsonObject!=null){
				reminder = getString(jsonObject,"reminder");
				customMobile =  getString(jsonObject,"customMobile");
				clientVersion = getString(jsonObject,"clientVersion");
			}
	}
}
