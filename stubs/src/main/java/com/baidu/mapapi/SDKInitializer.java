/*
 * Stand-in for the Baidu map SDK's initializer: there is no map engine to start, so it does
 * nothing.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    /**
     * The SDK needs this call before any MapView exists; here nothing depends on it.
     */
    public static void initialize(Context context) {
    }
}
