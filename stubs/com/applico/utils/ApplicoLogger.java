/*
 * Stand-in for the outside logging library, which can't be had here: a small replacement that
 * writes each message through android.util.Log.
 */
package com.applico.utils;

import android.util.Log;

public class ApplicoLogger {

	public static void v(String tag, String message) {
		Log.v(tag, message);
	}

	public static void d(String tag, String message) {
		Log.d(tag, message);
	}

	public static void i(String tag, String message) {
		Log.i(tag, message);
	}

	public static void e(String tag, String message) {
		Log.e(tag, message);
	}

	public static void e(String tag, Exception e) {
		Log.e(tag, e.toString(), e);
	}
}
