/*
 * Turns a push message's JSON text into an event type code and a user id, and carries the pair
 * between Android components as a Parcelable. Both fields are boxed, so a key absent from the
 * message stays null. The Parcel constructor reads type then userId, the same order writeToParcel
 * writes them.
 */
package com.solrozo.app.inspector.model.event;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class EventPush implements Parcelable {


    /**
     * 竞标成功(其他司机)
     */
    public static final int TYPE_BID_SUCCESS_OTHER = 0x01;

    /**
     * 开始竞标
     */
    public static final int TYPE_BID_START = 0x10;

    /**
     * 竞标成功
     */
    public static final int TYPE_BID_SUCCESS = 0x12;

    /**
     * 任务开始
     */
    public static final int TYPE_TASK_START = 0x13;

    /**
     * 余额变动
     */
    public static final int TYPE_BALANCE_CHANGE = 0x14;

    public static final int TYPE_NONE = -1;


    public Integer type;

    public Long userId;

    /**
     * Malformed JSON is caught and printed, leaving both fields null. If type parses but userId
     * then fails, type stays set and userId stays null.
     */
    public EventPush(String push) {
        try {
            JSONObject json = new JSONObject(push);
            // has() is true for a JSON null too, and getInt then throws. A message such as
            // {"type":18} gives 18, which equals TYPE_BID_SUCCESS (0x12).
            this.type = json.has("type") ? json.getInt("type") : null;
            this.userId = json.has("userId") ? json.getLong("userId") : null;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected EventPush(Parcel in) {
        type = (Integer) in.readValue(Integer.class.getClassLoader());
        userId = (Long) in.readValue(Long.class.getClassLoader());
    }

    public static final Creator<EventPush> CREATOR = new Creator<EventPush>() {
        @Override
        public EventPush createFromParcel(Parcel in) {
            return new EventPush(in);
        }

        @Override
        public EventPush[] newArray(int size) {
            return new EventPush[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(type);
        dest.writeValue(userId);
    }

}
