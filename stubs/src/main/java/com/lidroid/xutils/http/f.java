/*
 * Stand-in for xUtils' response info class, kept under the name the app calls (f): the HTTP
 * status code and the body text of one response.
 */
package com.lidroid.xutils.http;

public class f {
    public final int statusCode;
    public final String result;

    public f(int statusCode, String result) {
        this.statusCode = statusCode;
        this.result = result;
    }
}
