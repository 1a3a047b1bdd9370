/*
 * Static helpers that read and write single values in the private shared preferences store named
 * config. The store is opened lazily from the context passed to the first call and kept in a
 * static field. Contexts passed to later calls are used only if no store was opened yet.
 */
package com.solrozo.app.inspector.util;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {
	private static SharedPreferences prefs;
	private static String prefsName = "config";

	public static void remove(Context context, String key) {
		if (prefs == null) {
			prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		}

		// commit writes synchronously on the calling thread, and its success flag is not returned
		// to callers.
		prefs.edit().remove(key).commit();

	}

	public static void putLong(Context context, String key, long val) {
		if (prefs == null) {
			prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		}

		prefs.edit().putLong(key, val).commit();

	}

	public static void putString(Context context, String key, String val) {
		if (prefs == null) {
			prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		}

		prefs.edit().putString(key, val).commit();
	}

	public static long getLong(Context context, String key, long defValue) {
		if (prefs == null) {
			prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		}

		return prefs.getLong(key, defValue);
	}

	public static String getString(Context context, String key, String defValue) {
		if (prefs == null) {
			prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		}

		return prefs.getString(key, defValue);
	}
}
