/*
 * Reads and writes simple values in the app's default shared preferences, reached through the
 * context that AsicsApplication.onCreate stores, so calls only work once that has run.
 */
package com.telvedex.myasics.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.telvedex.tokyomarathon.application.AsicsApplication;

/**
 * The app's stored settings. load() takes a type: 2 for a String (null when unset), 3 for a
 * Boolean (false when unset).
 */
public class LocalData {

	private static SharedPreferences getPrefs() {
		return PreferenceManager.getDefaultSharedPreferences(AsicsApplication.getContext());
	}

	public static boolean getBoolean(String key, boolean defaultValue) {
		return getPrefs().getBoolean(key, defaultValue);
	}

	public static void putBoolean(String key, boolean value) {
		// commit writes to storage before returning, so the value is saved by the time the call
		// ends.
		getPrefs().edit().putBoolean(key, value).commit();
	}

	public static int getInt(String key, int defaultValue) {
		return getPrefs().getInt(key, defaultValue);
	}

	public static void putInt(String key, int value) {
		getPrefs().edit().putInt(key, value).commit();
	}

	/**
	 * A type other than 2 or 3 returns null without reading preferences, the same result as an
	 * unset String.
	 */
	public static Object load(String key, int type) {
		switch (type) {
		case 2:
			return getPrefs().getString(key, null);
		case 3:
			return getPrefs().getBoolean(key, false);
		default:
			return null;
		}
	}
}
