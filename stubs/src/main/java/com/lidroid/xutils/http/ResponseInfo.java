/*
 * Stand-in for xUtils' ResponseInfo (the library is not served): the HTTP status code and the
 * body text of one response.
 */
package com.lidroid.xutils.http;

public class ResponseInfo {
    public final int statusCode;
    /**
     * A String here, unlike xUtils, where ResponseInfo is generic and result has type T.
     */
    public final String result;

    public ResponseInfo(int statusCode, String result) {
        this.statusCode = statusCode;
        this.result = result;
    }
}
