/*
 * Stand-in for xUtils' LogUtils (the library is not served): d(String) writes one debug line to
 * the Android log.
 */
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {
    public static void d(String message) {
        // The tag is always "xUtils" here, unlike xUtils, which builds it from the calling method.
        Log.d("xUtils", String.valueOf(message));
    }
}
