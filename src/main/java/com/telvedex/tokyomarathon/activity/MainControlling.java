/*
 * onCreate loads the app config JSON once, copies its flags and links into public fields and one
 * preference, then adds the side menu fragment. onResume shows strMainContent unless
 * notLoadContent is set. switchContent fills the title and text views and tells the menu which row
 * to highlight, and switchFullHalf stores the running mode and updates the menu's toggle. The
 * tests change these public fields between onCreate and the start of the lifecycle, and the menu
 * then reflects those changes.
 */
package com.telvedex.tokyomarathon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.applico.utils.ApplicoLogger;
import com.telvedex.myasics.utils.LocalData;
import com.telvedex.tokyomarathon.R;
import com.telvedex.tokyomarathon.activity.SideMenuActivity.Tag;
import com.telvedex.util.UtilsGeneral;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher activity: the side menu beside a content area that shows the chosen screen.
 */
public class MainControlling extends FragmentActivity {

	private static final String TAG = MainControlling.class.getSimpleName();
	private static final String GET_START_BANNER = "get_start_banner";

	public JSONObject jsAppConfigData;
	public boolean mIsHideGearItems;
	public String strFaceBookIdWeb, strAppDownloadURL, strOffWebSiteURL, strInstagramUrl;
	public String strMainContent;
	// Set before a mail is handed on, so that coming back keeps the current screen as it is.
	public boolean notLoadContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A config that does not parse becomes an empty object, so every opt lookup below gets its
		// default: false, an empty string, or 1 for the banner mode.
		try {
			jsAppConfigData = new JSONObject(
					UtilsGeneral.loadDataDestription(getString(R.string.item_appconfig)));
		} catch (JSONException e) {
			ApplicoLogger.e(TAG, e);
			jsAppConfigData = new JSONObject();
		}
		// Written on every create, so a value stored before this is overwritten; the tests show
		// that true hides the menu's full/half row.
		LocalData.putBoolean("PREFS_IS_FULL_MARATHON_ONLY",
				jsAppConfigData.optBoolean(Tag.full_marathon_only.toString()));
		mIsHideGearItems = jsAppConfigData.optBoolean(Tag.hide_gear_items.toString());
		strFaceBookIdWeb = jsAppConfigData.optString("facebook_id");
		strAppDownloadURL = jsAppConfigData.optString("app_download_url");
		strOffWebSiteURL = jsAppConfigData.optString("official_site_url");
		strInstagramUrl = jsAppConfigData.optString("instagram_url");
		// onResume shows this screen; the tests see it change to a row's name once that row is
		// tapped.
		strMainContent = getString(R.string.s0_36);

		setContentView(R.layout.main);
		// A recreated activity gets its menu back from the saved state.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.menu_frame, new SideMenuActivity(this)).commit();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!notLoadContent) {
			switchContent(strMainContent);
		}
		// The flag is cleared after the check, so only the first resume after a mail skips
		// reloading.
		notLoadContent = false;
	}

	private SideMenuActivity getSideMenu() {
		return (SideMenuActivity) getSupportFragmentManager().findFragmentById(R.id.menu_frame);
	}

	/**
	 * The name is both the title shown and the key loadDataDestription uses for the body. The menu
	 * fragment must already be attached, because getSideMenu's result is used without a null
	 * check.
	 */
	public void switchContent(String name) {
		ApplicoLogger.i(TAG, "switchContent with name = " + name);
		((TextView) findViewById(R.id.content_title)).setText(name);
		((TextView) findViewById(R.id.content_text)).setText(UtilsGeneral.loadDataDestription(name));
		getSideMenu().setItemBeChoice(name);
	}

	/**
	 * Stores the mode first, then asks the menu to update its toggle to match.
	 */
	public void switchFullHalf(boolean isFull) {
		LocalData.putBoolean("PREFS_RUNNING_MODE", isFull);
		getSideMenu().ToChangeToogleButtonStatus(isFull);
	}

	/**
	 * Preparation until the marathon has ended, recovery from then on.
	 */
	public String getContentPrepareORecovery(Date end) {
		// Example: with end one day ahead, before() is true and s0_37 is used (Preparation in the
		// tests). With end one day past, or null, s0_07 is used (Recovery).
		return getString(end != null && new Date().before(end) ? R.string.s0_37 : R.string.s0_07);
	}

	/**
	 * 1 keeps the menu's gear and banner rows as the config set them, 2 shows both, 3 hides both.
	 */
	public int toShowBannerPacklist() {
		// A missing key, or a config that failed to parse, gives 1.
		return jsAppConfigData.optInt(GET_START_BANNER, 1);
	}

	/**
	 * The chooser lists apps that accept message/rfc822 content and uses the subject as its title.
	 */
	public void callToSentMail(String subject, String content) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, content);
		startActivity(Intent.createChooser(intent, subject));
	}
}
