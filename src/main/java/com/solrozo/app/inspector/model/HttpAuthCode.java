/*
 * Parses the reply to an auth-code request: after the header, smsRecordId is read from the body
 * only on success, and otherwise stays null.
 */
package com.solrozo.app.inspector.model;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpAuthCode extends Http {
    public Long smsRecordId;

    @Override
    public void json2Me(JSONObject jsonObject) throws JSONException {
        super.json2Me(jsonObject);

        if (status == STATUS_SUCCESS) {
            JSONObject jsonObj = getJsonObject(jsonObject, "body");
            smsRecordId = getLong(jsonObj, "smsRecordId");
        }
    }
}
