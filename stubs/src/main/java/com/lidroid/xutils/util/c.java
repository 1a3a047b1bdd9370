/*
 * Stand-in for xUtils' log helper, kept under the name the app calls (c): a(String) writes one
 * debug line to the Android log.
 */
package com.lidroid.xutils.util;

import android.util.Log;

public class c {
    public static void a(String message) {
        Log.d("xUtils", String.valueOf(message));
    }
}
