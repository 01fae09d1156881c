/*
 * Tests UtilsGeneral's static helpers: loading content by screen name, choosing the content
 * language, decoding the stored service mode, checking JSON keys, and reading stored positions and
 * the running mode. They run under Robolectric, so preferences and the files directory are real
 * but start empty in each test.
 */
package com.telvedex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import com.telvedex.tokyomarathon.util.AppConfig;
import com.telvedex.util.ConstantsApp.ServiceMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsGeneralTest {

	@Test
	public void loadDataDestription() throws Exception {
		// Screen names map to content. Course and Race day details have bundled text, while Tweets
		// has none and gives an empty string.
		assertTrue(UtilsGeneral.loadDataDestription("Course").contains("42.195"));
		assertTrue(UtilsGeneral.loadDataDestription("Race day details").contains("gates_open"));
		assertEquals("", UtilsGeneral.loadDataDestription("Tweets"));

		Context context = UtilsGeneral.getContext();
		// A RaceDayDetails.json in the app's files directory replaces the bundled text for Race
		// day details. The finally block deletes it so later code sees the bundled text again.
		try (FileOutputStream out = context.openFileOutput("RaceDayDetails.json", Context.MODE_PRIVATE)) {
			out.write("{\"start\": \"08:00\"}".getBytes());
		}
		try {
			assertEquals("{\"start\": \"08:00\"}", UtilsGeneral.loadDataDestription("Race day details"));
		} finally {
			new File(context.getFilesDir(), "RaceDayDetails.json").delete();
		}
	}

	/**
	 * Clears the cached languageJsonItem through reflection and swaps the default locale, so
	 * getLanguageJsonItem works the answer out again. The old locale is restored even if the call
	 * throws.
	 */
	private static String languageFor(Locale locale) throws Exception {
		Field cached = UtilsGeneral.class.getDeclaredField("languageJsonItem");
		cached.setAccessible(true);
		cached.set(null, null);
		Locale before = Locale.getDefault();
		Locale.setDefault(locale);
		try {
			return UtilsGeneral.getLanguageJsonItem();
		} finally {
			Locale.setDefault(before);
		}
	}

	@Test
	public void languageJsonItem() throws Exception {
		// Japanese maps to ja, and French, which is not listed, falls back to en.
		assertEquals("ja", languageFor(Locale.JAPAN));
		assertEquals("en", languageFor(Locale.FRANCE));

		// A supported German is its own content item.
		String[] languages = AppConfig.SUPPORT_LANGUAGES;
		// SUPPORT_LANGUAGES is a public array, so its first entry is swapped for de and put back
		// in finally for the other tests.
		String first = languages[0];
		languages[0] = "de";
		try {
			assertEquals("de", languageFor(Locale.GERMANY));
		} finally {
			languages[0] = first;
		}
	}

	@Test
	public void statusOfRaceScreen() {
		// With nothing stored the result is STOPPED. The name must match exactly, so PAUSED
		// decodes but lowercase paused gives STOPPED.
		assertEquals(ServiceMode.STOPPED, UtilsGeneral.getStatusOfRaceScreen());
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("PREF_SERVICE_MODE", "PAUSED").commit();
		assertEquals(ServiceMode.PAUSED, UtilsGeneral.getStatusOfRaceScreen());
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("PREF_SERVICE_MODE", "paused").commit();
		assertEquals(ServiceMode.STOPPED, UtilsGeneral.getStatusOfRaceScreen());
	}

	@Test
	public void isExistKeyInJSONData() throws Exception {
		JSONObject data = new JSONObject("{\"empty\": null, \"value\": 1}");
		// A key whose value is JSON null counts as absent, just like a missing key.
		assertFalse(UtilsGeneral.isExistKeyInJSONData(data, "missing"));
		assertFalse(UtilsGeneral.isExistKeyInJSONData(data, "empty"));
		assertTrue(UtilsGeneral.isExistKeyInJSONData(data, "value"));
	}

	@Test
	public void storedPositionsAndRunningModeDefault() {
		// With nothing stored, the tip position is 0. Tip and cheer positions are kept apart, so
		// saving one leaves the other intact.
		assertEquals(0, UtilsGeneral.getCurrentTipPosition());
		UtilsGeneral.saveCurrentTipPostion(3);
		UtilsGeneral.saveCurrentCheerPostion(5);
		assertEquals(3, UtilsGeneral.getCurrentTipPosition());
		assertEquals(5, UtilsGeneral.getCurrentCheerPosition());
		// With no running mode stored, isFullMarathon reports full.
		assertTrue(UtilsGeneral.isFullMarathon());
	}
}
