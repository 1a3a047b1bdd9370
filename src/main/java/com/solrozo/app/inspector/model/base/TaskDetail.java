/*
 * Extends the route summary with the station list, total distance, passenger counts, position, bus
 * and return details, and a task status code from 1 to 12. Parsing and parceling both handle
 * TaskSummary's fields first through super, then this class's own. The Parcel constructor
 * therefore calls super(in) before anything else and reads the rest in the same order
 * writeToParcel writes it. Each station is delegated to Station, both for JSON through
 * Station.json2Me and for Parcels through Station.CREATOR.
 */
package com.solrozo.app.inspector.model.base;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定制巴士线路详细信息。
 */
public class TaskDetail extends TaskSummary implements Parcelable {

    /**
     * 任务派发
     */
    public static final int TASK_STATUS_DISPATCHED = 1;

    /**
     * 任务接受
     */
    public static final int TASK_STATUS_ACCEPTED = 2;

    /**
     * 任务放弃
     */
    public static final int TASK_STATUS_GAVEUP = 3;

    /**
     * 任务开始
     */
    public static final int TASK_STATUS_STRAT = 4;

    /**
     * 任务中检查
     */
    public static final int TASK_STATUS_INSPECTING = 5;

    /**
     * 任务返程
     */
    public static final int TASK_STATUS_BACK = 6;

    /**
     * 返程检查
     */
    public static final int TASK_STATUS_BACK_INSPECTING = 7;

    /**
     * 返程中
     */
    public static final int TASK_STATUS_RETURNING = 8;

    /**
     * 任务结束
     */
    public static final int TASK_STATUS_END = 9;

    /**
     * 申请核销
     */
    public static final int TASK_STATUS_CHECK_APPLIED = 10;

    /***
     * 任务核销
     */
    public static final int TASK_STATUS_CHECKED = 11;

    /**
     * 任务过期
     */
    public static final int TASK_STATUS_EXPIRED = 12;

    /**
     * 经过的车站信息。
     */
    public List<Station> stations;

    /**
     * 任务总里程。
     */
    public Float kilometers;

    /**
     * 实际上车人数。
     */
    public Integer gotOnPassengers;

    /**
     * 实际乘车人数。
     */
    public Integer gotBackPassengers;

    /**
     * 总客数。
     */
    public Integer totalPassengers;

    /**
     * 车站经度
     */
    public Double longitude;

    /**
     * 车站纬度
     */
    public Double latitude;

    /**
     * 巴士型号。
     */
    public String busModel;

    /**
     * 返程时间。
     */
    public String returnTime;

    /**
     * 设施图片。
     */
    public String imageUrl;

    /**
     * 任务状态
     */
    public Integer status;

    public TaskDetail(){}

    /**
     * super(in) must run first because writeToParcel writes the parent's fields first. After it
     * come the stations, kilometers, the three counts, longitude, latitude and status, then the
     * three strings.
     */
    protected TaskDetail(Parcel in) {
        super(in);
        // Pairs with writeTypedList; a null list written on one side is read back as null.
        stations = in.createTypedArrayList(Station.CREATOR);
        kilometers = (Float) in.readValue(Float.class.getClassLoader());
        gotOnPassengers = (Integer) in.readValue(Integer.class.getClassLoader());
        gotBackPassengers = (Integer) in.readValue(Integer.class.getClassLoader());
        totalPassengers = (Integer) in.readValue(Integer.class.getClassLoader());
        longitude = (Double) in.readValue(Double.class.getClassLoader());
        latitude = (Double) in.readValue(Double.class.getClassLoader());
        status = (Integer) in.readValue(Integer.class.getClassLoader());
        busModel = in.readString();
        returnTime = in.readString();
        imageUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parent fields are filled first, then this class's. Afterwards kilometers is never null: a
     * missing or non-numeric value gives 0, and 12500 metres becomes 12500 / 1000 = 12.5.
     */
    @Override
    public void json2Me(JSONObject json) throws JSONException {
        if (json != null) {
            super.json2Me(json);

            // stations is replaced only when the array has at least one element. A missing key, a
            // JSON null or an empty array leaves the old value, which is null on a new object.
            if (!json.isNull("stations")) {
                JSONArray jsonArray = json.getJSONArray("stations");
                if (jsonArray != null && jsonArray.length() > 0) {
                    int length = jsonArray.length();
                    this.stations = new ArrayList();
                    for (int i = 0; i < length; i ++) {
                        Station station = new Station();
                        // getJSONObject throws JSONException when an element is not an object.
                        // That ends parsing with the earlier fields already set and stations only
                        // partly filled.
                        station.json2Me(jsonArray.getJSONObject(i));
                        stations.add(station);
                    }
                }
            }

            // 服务端返回米，转换为公里
            this.kilometers = (float) json.optDouble("kilometers", 0) / 1000.0F;

            this.gotOnPassengers = getInteger(json, "gotOnPassengers");
            this.gotBackPassengers = getInteger(json, "gotBackPassengers");
            this.totalPassengers = getInteger(json, "totalPassengers");
            this.longitude = getDouble(json, "longitude");
            this.latitude = getDouble(json, "latitude");
            this.status = getInteger(json, "status");
            this.busModel = getString(json, "busModel");
            this.returnTime = getString(json, "returnTime");
            // super.json2Me already stored the same "imageUrl" key in TaskSummary's field. This
            // field hides that one, so after parsing both hold the same value, and code reading
            // through a TaskSummary reference sees the parent's copy.
            this.imageUrl = getString(json, "imageUrl");
        }
    }

    public static final Creator<TaskDetail> CREATOR = new Creator<TaskDetail>() {
        @Override
        public TaskDetail createFromParcel(Parcel in) {
            return new TaskDetail(in);
        }

        @Override
        public TaskDetail[] newArray(int size) {
            return new TaskDetail[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's block goes first and this class's fields follow in the order the Parcel
        // constructor reads them.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(stations);
        dest.writeValue(kilometers);
        dest.writeValue(gotOnPassengers);
        dest.writeValue(gotBackPassengers);
        dest.writeValue(totalPassengers);
        dest.writeValue(longitude);
        dest.writeValue(latitude);
        dest.writeValue(status);
        dest.writeString(busModel);
        dest.writeString(returnTime);
        dest.writeString(imageUrl);
    }

}
