/*
 * Stand-in for Baidu's mobile statistics StatService: sends nothing; it only records the pages
 * resumed and paused, in the static fields below.
 */
package com.baidu.mobstat;

import android.content.Context;

public class StatService {
    public static String lastResumed;
    public static String lastPaused;
    public static int resumeCount;
    public static int pauseCount;

    public static void onResume(Context context) {
        lastResumed = context.getClass().getName();
        resumeCount++;
    }

    public static void onPause(Context context) {
        lastPaused = context.getClass().getName();
        pauseCount++;
    }
}
