/*
 * Replacement for the maker's push helper: remembers whether the push service is bound, in the
 * preferences file "push_utils" under the boolean key "bind_flag".
 */
package com.solrozo.lib.util;

import android.content.Context;

public class PushUtils {
    private static final String PREFS_NAME = "push_utils";
    private static final String KEY_BIND = "bind_flag";

    public static void setBind(Context context, boolean bound) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_BIND, bound).apply();
    }
}
