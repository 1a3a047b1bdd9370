/*
 * Holds one stop on a route, filled either from a server JSON object by json2Me or rebuilt from a
 * Parcel through CREATOR. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them, so any new field has to be added at the same position in both.
 * Numbers are boxed and go through writeValue and readValue, so a null survives the trip and stays
 * distinct from zero.
 */
package com.solrozo.app.inspector.model.base;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车站
 */
public class Station extends BaseModel implements Parcelable {

    /**
     * NP小二尚未到此站
     */
    public static final int STATUS_UNARRIVE = 0;

    /***
     * NP小二在此站
     */
    public static final int STATUS_PASSING = 1;

    /**
     * NP小二已离开此站
     */
    public static final int STATUS_PASSED = 2;

    /***
     * 车站ID。
     */
    public Long locationId;

    /***
     * 车站名称。
     */
    public String locationName;

    /***
     * 发车时间。
     */
    public String departureTime;

    /**
     * 车站经度
     */
    public Double longitude;

    /**
     * 车站纬度
     */
    public Double latitude;

    /**
     * 停车位置
     */
    public String parkPlace;

    /**
     * 上车人数。
     */
    public Integer gotOnPassengers;

    /***
     * 船票数。
     */
    public Integer totalPassengers;

    /**
     * 状态
     */
    public Integer status;

    public Station(){}

    /**
     * Reads in writeToParcel's order: id, name, time, longitude, latitude, park place, the two
     * counts, then status; a mismatch shifts every later field.
     */
    protected Station(Parcel in) {
        locationId = (Long) in.readValue(Long.class.getClassLoader());
        locationName = in.readString();
        departureTime = in.readString();
        longitude = (Double) in.readValue(Double.class.getClassLoader());
        latitude = (Double) in.readValue(Double.class.getClassLoader());
        parkPlace = in.readString();
        gotOnPassengers = (Integer) in.readValue(Integer.class.getClassLoader());
        totalPassengers = (Integer) in.readValue(Integer.class.getClassLoader());
        status = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void json2Me(JSONObject json) throws JSONException {
        // A null object returns without touching any field, so earlier values are kept.
        if (json != null) {
            this.locationId = getLong(json, "locationId");
            this.locationName = getString(json, "locationName");
            this.departureTime = getString(json, "departureTime");
            this.longitude = getDouble(json, "longitude");
            this.latitude = getDouble(json, "latitude");
            this.parkPlace = getString(json, "parkPlace");
            this.gotOnPassengers = getInteger(json, "gotOnPassengers");
            this.totalPassengers = getInteger(json, "totalPassengers");
            // The raw integer is stored as it comes; nothing here checks it against the STATUS_
            // constants.
            this.status = getInteger(json, "status");
        }
    }

    /**
     * TaskDetail passes this creator to createTypedArrayList when it reads its station list back
     * from a Parcel.
     */
    public static final Creator<Station> CREATOR = new Creator<Station>() {
        @Override
        public Station createFromParcel(Parcel in) {
            return new Station(in);
        }

        @Override
        public Station[] newArray(int size) {
            return new Station[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings use writeString, which also carries null, and boxed numbers use writeValue, so
        // the reader gets back the same boxed type or null.
        dest.writeValue(locationId);
        dest.writeString(locationName);
        dest.writeString(departureTime);
        dest.writeValue(longitude);
        dest.writeValue(latitude);
        dest.writeString(parkPlace);
        dest.writeValue(gotOnPassengers);
        dest.writeValue(totalPassengers);
        dest.writeValue(status);
    }

}
