package com.renronex.imrich.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.renronex.imrich.data.Global;

/**
 * Small settings kept on the device (the sound volumes) in the app's shared preferences.
 */
public class LocalStorageUtils {
	private static final String PREFS_NAME = "imrich_local";

	private static SharedPreferences getPrefs() {
		return Global.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * The stored value, or null when nothing is stored under key.
	 */
	public static String GetString(String key) {
		return getPrefs().getString(key, null);
	}

	public static void SaveString(String key, String value) {
		getPrefs().edit().putString(key, value).commit();
	}
}
