/*
 * Small static helpers for phone-number checks, package info and cache folders.
 */
package com.solrozo.app.inspector.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;

public class AppInfoUtil {

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isPhoneNumber(String phone) {
        // The regex must match the whole string, so "+8613800000000" or a number with spaces
        // fails.
        return phone != null && phone.matches("1\\d{10}");
    }

    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // On NameNotFoundException an empty PackageInfo is returned, whose fields such as
            // versionName stay null, so callers must not assume they are set.
            return new PackageInfo();
        }
    }

    /**
     * The external cache folder when there is one, else the internal one.
     */
    public static String getCachePath(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }

    public static boolean prepareDir(File dir) {
        // Returns true when the folder exists already or was created. A plain file at that path
        // makes both calls false.
        return dir.isDirectory() || dir.mkdirs();
    }
}
