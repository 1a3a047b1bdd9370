/*
 * Holds the route summary (ids, destination, pickup area, bus numbers, first station, departure
 * time, group flag and fee), filled from JSON by json2Me or restored from a Parcel. TaskDetail
 * extends it and relies on this class's parcel block being written and read in full before its own
 * fields. For that reason the write order and the read order here must stay identical.
 */
package com.solrozo.app.inspector.model.base;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定制巴士线路概要信息。
 */
public class TaskSummary extends BaseModel implements Parcelable {

    /**
     * 团体
     */
    public static final int FLAG_GROUP = 0;

    /**
     * 散客
     */
    public static final int FLAG_PERSON = 1;

    /**
     * 定制线路ID。
     */
    public Long taskId;

    /**
     * 线路编号。
     */
    public String taskSn;

    /***
     * 目的地。
     */
    public String attractionName;

    /***
     * 上车小区。
     */
    public String communityName;

    /**
     * 图片地址
     */
    public String imageUrl;

    /***
     * 巴士编号。
     */
    public String busNo;

    /**
     * 巴士登记号。
     */
    public String busRegistNo;

    /***
     * 首站。
     */
    public String firstStation;

    /***
     * 发车时间。
     */
    public String departureTime;

    /***
     * 是否拼车。
     */
    public Integer isGroupBuying;

    /**
     * Unlike the boxed fields, a primitive int can't be null, so an absent fee becomes 0 rather
     * than null.
     */
    public int totalFee;

    public TaskSummary(){}

    /**
     * Mirrors writeToParcel field for field; totalFee is read with readInt to match its writeInt.
     */
    protected TaskSummary(Parcel in) {
        taskId = (Long) in.readValue(Long.class.getClassLoader());
        taskSn = in.readString();
        attractionName = in.readString();
        communityName = in.readString();
        imageUrl = in.readString();
        busNo = in.readString();
        busRegistNo = in.readString();
        firstStation = in.readString();
        departureTime = in.readString();
        isGroupBuying = (Integer) in.readValue(Integer.class.getClassLoader());
        totalFee = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void json2Me(JSONObject json) throws JSONException {
        // A null object leaves every field unchanged.
        if (json != null) {

            this.taskId = getLong(json, "taskId");
            this.taskSn = getString(json, "taskSn");
            this.attractionName = getString(json, "attractionName");
            this.communityName = getString(json, "communityName");
            this.imageUrl = getString(json, "imageUrl");
            this.busNo = getString(json, "busNo");
            this.busRegistNo = getString(json, "busRegistNo");
            this.firstStation = getString(json, "firstStation");
            this.departureTime = getString(json, "departureTime");
            this.isGroupBuying = getInteger(json, "isGroupBuying");
            // optInt gives 0 when the key is missing or can't be read as a number, so json2Me
            // never throws for totalFee.
            this.totalFee = json.optInt("totalFee");
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(taskId);
        dest.writeString(taskSn);
        dest.writeString(attractionName);
        dest.writeString(communityName);
        dest.writeString(imageUrl);
        dest.writeString(busNo);
        dest.writeString(busRegistNo);
        dest.writeString(firstStation);
        dest.writeString(departureTime);
        dest.writeValue(isGroupBuying);
        dest.writeInt(totalFee);
    }

}
