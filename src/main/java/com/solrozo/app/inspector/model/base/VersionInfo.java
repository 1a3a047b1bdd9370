/*
 * Holds a version string, a forced-upgrade flag and a download address read from one JSON object.
 */
package com.solrozo.app.inspector.model.base;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本信息
 */
public class VersionInfo extends BaseModel {

    /**
     * 版本号，如：3.5.0
     */
    public String version;

    /**
     * 是否强制升级
     */
    public boolean enforce;

    /**
     * 下载地址
     */
    public String downLoadUrl;

    @Override
    public void json2Me(JSONObject json) throws JSONException {
        if (json != null) {
            this.version = getString(json, "version");
            // getBoolean throws JSONException when "enforce" is missing or can't be read as a
            // boolean, leaving version set and downLoadUrl unchanged.
            this.enforce = json.getBoolean("enforce");
            this.downLoadUrl = getString(json, "downLoadUrl");
        }
    }
}
