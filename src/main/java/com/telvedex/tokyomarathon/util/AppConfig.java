/*
 * App-wide settings that other classes read as static constants.
 */
package com.telvedex.tokyomarathon.util;

public class AppConfig {

	/** The languages of the app's content. */
	public static final String[] SUPPORT_LANGUAGES = { "en", "ja" };
}
