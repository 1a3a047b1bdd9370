package com.solrozo.app.inspector.model.base;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class HeartBeatInterval extends BaseModel implements Parcelable {
	public Long heartbeatInterval;

	public HeartBeatInterval() {}

	protected HeartBeatInterval(Parcel source) {
		// Must read fields in the same order writeToParcel writes them: here a single Long, maybe null.
		heartbeatInterval = (Long) source.readValue(Long.class.getClassLoader());
	}

	@Override
	public void json2Me(JSONObject jsonObject) throws JSONException {
			if(jsonObject!=null){
				heartbeatInterval = getLong(jsonObject, "heartbeatInterval");
			}
	}
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Written as a value, so null survives; the Parcel constructor reads it back in this order.
		dest.writeValue(heartbeatInterval);
	}
	
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator(){
		@Override
		public HeartBeatInterval createFromParcel(Parcel source) {
			return new HeartBeatInterval(source);
		}
		@Override
		public HeartBeatInterval[] newArray(int size) {
			return new HeartBeatInterval[size];
		}
	};
}
