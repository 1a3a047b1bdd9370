/*
 * Reads the response header's status and code. Each subclass calls this first, then parses its
 * body, often only when status equals STATUS_SUCCESS.
 */
package com.solrozo.app.inspector.model;

import com.solrozo.app.inspector.model.base.BaseModel;

import org.json.JSONException;
import org.json.JSONObject;

public class Http extends BaseModel {
    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_ERROR = 1;

    public Integer status; // 0表示成功，1表示失败
    public Integer code;

    @Override
    public void json2Me(JSONObject jsonObject) throws JSONException {
        JSONObject header = getJsonObject(jsonObject, "header");
        status = (Integer) header.get("status");
        code = getInteger(header, "code");
    }
}
