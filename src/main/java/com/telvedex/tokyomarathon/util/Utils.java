/*
 * Static helpers: one reads the marathon end time from the app config, and the other opens a
 * Facebook page through a view intent.
 */
package com.telvedex.tokyomarathon.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.applico.utils.ApplicoLogger;
import com.telvedex.tokyomarathon.R;
import com.telvedex.tokyomarathon.activity.SideMenuActivity.Tag;
import com.telvedex.util.UtilsGeneral;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class Utils {

	private static final String TAG = Utils.class.getSimpleName();

	/**
	 * The end of the marathon from the app config, such as "2027-03-07T16:00:00+0900"; null when
	 * the config has no readable date.
	 */
	public static Date getDateMarathonEnd() {
		// Reloads and parses the config on every call. Any failure, such as bad JSON, a missing
		// key or an unreadable date, is logged and gives null, which getContentPrepareORecovery
		// counts as already ended.
		try {
			JSONObject config = new JSONObject(UtilsGeneral.loadDataDestription(
					UtilsGeneral.getContext().getString(R.string.item_appconfig)));
			// Z accepts an offset such as +0900, and Locale.US keeps parsing independent of the
			// device language.
			return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).parse(
					config.getString(Tag.marathon_date_end_time.toString()));
		} catch (Exception e) {
			ApplicoLogger.e(TAG, e);
			return null;
		}
	}

	/**
	 * The id is appended to the Facebook base address unchanged; the tests expect example.marathon
	 * as the last path segment.
	 */
	public static void useFBToGoToMarathonPage(Activity activity, String id) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://www.facebook.com/" + id)));
	}
}
