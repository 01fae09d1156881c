/*
 * Drives the launcher activity through Robolectric and checks the side menu: which rows the config
 * shows, how taps switch the content and move the highlight, the full/half toggle, rows that start
 * other apps, and recreation. Each test builds a fresh activity with start, which pauses after
 * onCreate so the test can change the loaded config or preferences before the menu builds its
 * views. Titles and texts come from the test resources, such as a Course text that contains
 * 42.195.
 */
package com.telvedex.tokyomarathon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.telvedex.myasics.utils.LocalData;
import com.telvedex.tokyomarathon.R;
import com.telvedex.tokyomarathon.util.Utils;
import com.telvedex.util.UtilsGeneral;

import java.util.Date;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SideMenuActivityTest {

	/**
	 * Rows the default test config is expected to show. lnFullHalf is checked separately, because
	 * it follows a preference rather than this list.
	 */
	private static final int[] CONFIG_ROWS = { R.id.ln_sidemenu_top, R.id.ln_sidemenu_race,
			R.id.ln_sidemenu_goaltime, R.id.ln_sidemenu_course, R.id.ln_sidemenu_slideshow,
			R.id.ln_sidemenu_racedaydetail, R.id.ln_sidemenu_packlist, R.id.ln_sidemenu_nutrition,
			R.id.ln_sidemenu_recovery, R.id.ln_sidemenu_gear, R.id.ln_packlist_banner1,
			R.id.ln_sidemenu_tweet, R.id.ln_sidemenu_likeinface, R.id.ln_sidemenu_tellafriend,
			R.id.ln_sidemenu_myascis, R.id.ln_sidemenu_offical, R.id.ln_sidemenu_instagram,
			R.id.ln_sidemenu_newsletter };

	/**
	 * Holds the most recently started activity so tests can pause, resume or recreate it; each
	 * call to start replaces it.
	 */
	private ActivityController<MainControlling> controller;

	/** Starts the app; beforeStart may change the loaded config before the menu is built. */
	private MainControlling start(Consumer<MainControlling> beforeStart) {
		// onCreate has run at this point, so the config is loaded and its preference written.
		// beforeStart runs before start(), which is why config and preference changes made there
		// still reach the menu.
		controller = Robolectric.buildActivity(MainControlling.class).create();
		if (beforeStart != null) {
			beforeStart.accept(controller.get());
		}
		// postCreate gets null as the saved state, as on a first launch, and visible() attaches
		// the views so performClick reaches their listeners.
		return controller.start().postCreate(null).resume().visible().get();
	}

	private static String title(MainControlling activity) {
		return ((TextView) activity.findViewById(R.id.content_title)).getText().toString();
	}

	private static String text(MainControlling activity) {
		return ((TextView) activity.findViewById(R.id.content_text)).getText().toString();
	}

	/**
	 * A row counts as highlighted only when its background is a plain color equal to
	 * sidemenu_item_bechoice; any other drawable, or none, reads as not highlighted.
	 */
	private static boolean highlighted(MainControlling activity, int id) {
		View row = activity.findViewById(id);
		return row.getBackground() instanceof ColorDrawable
				&& ((ColorDrawable) row.getBackground()).getColor() == activity.getResources()
						.getColor(R.color.sidemenu_item_bechoice);
	}

	private static int visibility(MainControlling activity, int id) {
		return activity.findViewById(id).getVisibility();
	}

	private static SideMenuActivity menu(MainControlling activity) {
		return (SideMenuActivity) activity.getSupportFragmentManager()
				.findFragmentById(R.id.menu_frame);
	}

	@Test
	public void startShowsConfiguredRowsIconsAndTopScreen() {
		// The default config shows every row and the course icon from icon_course, and the first
		// onResume loads and highlights the Top screen.
		MainControlling activity = start(null);
		for (int id : CONFIG_ROWS) {
			assertEquals(View.VISIBLE, visibility(activity, id));
		}
		assertEquals(View.VISIBLE, visibility(activity, R.id.lnFullHalf));
		assertEquals(R.drawable.icon_course, shadowOf(((ImageView) activity
				.findViewById(R.id.menu_course)).getDrawable()).getCreatedFromResId());
		assertEquals("Top", title(activity));
		assertTrue(text(activity).contains("Welcome to race week"));
		assertTrue(highlighted(activity, R.id.ln_sidemenu_top));

		// The preference is set after onCreate has written the config's value, so it overrides
		// that value and the full/half row is gone.
		MainControlling fullOnly = start(a -> LocalData.putBoolean("PREFS_IS_FULL_MARATHON_ONLY", true));
		assertEquals(View.GONE, visibility(fullOnly, R.id.lnFullHalf));
	}

	@Test
	public void rowsSwitchContentAndMoveHighlight() {
		MainControlling activity = start(null);
		// Each tap replaces the title and body and moves the highlight off the previous row.
		activity.findViewById(R.id.ln_sidemenu_course).performClick();
		assertEquals("Course", title(activity));
		assertTrue(text(activity).contains("42.195"));
		assertTrue(highlighted(activity, R.id.ln_sidemenu_course));
		assertFalse(highlighted(activity, R.id.ln_sidemenu_top));

		activity.findViewById(R.id.ln_sidemenu_packlist).performClick();
		assertEquals("Pack list", title(activity));
		// The tapped row's name also becomes strMainContent, so a later onResume returns to this
		// screen rather than the first one.
		assertEquals("Pack list", activity.strMainContent);
		assertTrue(text(activity).contains("Race bib"));
		assertTrue(highlighted(activity, R.id.ln_sidemenu_packlist));
		assertFalse(highlighted(activity, R.id.ln_sidemenu_course));

		// The top icon sits outside the row list but also leads back to Top.
		activity.findViewById(R.id.lnTopIcon).performClick();
		assertEquals("Top", title(activity));
	}

	@Test
	public void toggleStoresModeUnlessTracking() {
		MainControlling activity = start(null);
		ToggleButton toggle = (ToggleButton) activity.findViewById(R.id.distanceTBFullHalf);
		// It starts checked because the running mode reads as full when nothing is stored, as
		// UtilsGeneralTest checks.
		assertTrue(toggle.isChecked());
		toggle.performClick();
		assertFalse(toggle.isChecked());
		assertFalse(UtilsGeneral.isFullMarathon());

		// While tracking is on, a tap does not take effect: the toggle ends unchecked, the stored
		// mode stays half, and the s0_68 toast appears.
		LocalData.putBoolean("PREFS_IS_TRACKING_RUNNING", true);
		toggle.performClick();
		assertFalse(toggle.isChecked());
		assertFalse(UtilsGeneral.isFullMarathon());
		assertEquals(activity.getString(R.string.s0_68), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * getNextStartedActivity hands back and removes the oldest started intent not yet read, so
	 * each call sees what that click started, or null if it started nothing.
	 */
	private static Intent clickAndGetStarted(MainControlling activity, int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void rowsThatLeaveTheApp() {
		MainControlling activity = start(null);
		// The Facebook id and the two links come from the test config's facebook_id,
		// official_site_url and instagram_url.
		Intent like = clickAndGetStarted(activity, R.id.ln_sidemenu_likeinface);
		assertEquals(Intent.ACTION_VIEW, like.getAction());
		assertEquals("https://www.facebook.com/example.marathon", like.getDataString());
		assertEquals("https://example.com/marathon",
				clickAndGetStarted(activity, R.id.ln_sidemenu_offical).getDataString());
		assertEquals("https://example.com/instagram",
				clickAndGetStarted(activity, R.id.ln_sidemenu_instagram).getDataString());

		// Course is opened first so the check after resuming can show that the screen survived the
		// mail.
		activity.findViewById(R.id.ln_sidemenu_course).performClick();
		Intent chooser = clickAndGetStarted(activity, R.id.ln_sidemenu_tellafriend);
		// createChooser wraps the send intent in EXTRA_INTENT, so the mail fields are read from
		// there.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		String subject = activity.getString(R.string.s0_27);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals(subject, mail.getStringExtra(Intent.EXTRA_SUBJECT));
		// The body is s0_28 filled with the subject and the config's app_download_url.
		assertEquals(String.format(activity.getString(R.string.s0_28), subject,
				"https://example.com/app"), mail.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(activity.notLoadContent);
		// One pause and resume uses up the flag and leaves Course on screen.
		controller.pause().resume();
		assertFalse(activity.notLoadContent);
		assertEquals("Course", title(activity));
		// The highlight stays on the tell-a-friend row because onResume skipped switchContent, so
		// setItemBeChoice did not run again.
		assertTrue(highlighted(activity, R.id.ln_sidemenu_tellafriend));

		// Without the partner app installed, the row shows s0_91 and opens the app's store page
		// through a market link.
		assertEquals(activity.getString(R.string.s0_91), ((TextView) activity
				.findViewById(R.id.my_asics_title)).getText().toString());
		assertEquals("market://details?id=com.telvedex.myasics",
				clickAndGetStarted(activity, R.id.ln_sidemenu_install_my_asics).getDataString());

		// Registering a launcher activity for the partner package makes the package manager report
		// it as installed. A new start then shows partner_app and launches that package directly.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("com.telvedex.myasics");
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = "com.telvedex.myasics";
		info.activityInfo.name = "com.telvedex.myasics.Main";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(launcher, info);
		MainControlling installed = start(null);
		assertEquals(activity.getString(R.string.partner_app), ((TextView) installed
				.findViewById(R.id.my_asics_title)).getText().toString());
		assertEquals("com.telvedex.myasics", clickAndGetStarted(installed,
				R.id.ln_sidemenu_install_my_asics).getComponent().getPackageName());
	}

	@Test
	public void recoveryLabelFollowsMarathonEnd() {
		MainControlling activity = start(null);
		long now = System.currentTimeMillis();
		// 86400000 ms is one day, so the two dates fall on either side of now and pick one label
		// each.
		assertEquals("Preparation", activity.getContentPrepareORecovery(new Date(now + 86400000L)));
		assertEquals("Recovery", activity.getContentPrepareORecovery(new Date(now - 86400000L)));
		// The menu's recovery row must show whichever label the configured end date gives.
		assertEquals(activity.getContentPrepareORecovery(Utils.getDateMarathonEnd()),
				((TextView) activity.findViewById(R.id.menu_recovery_txt)).getText().toString());
	}

	@Test
	public void recreatedMenuStillSwitchesScreens() {
		start(null);
		MainControlling recreated = controller.recreate().get();
		// Recreation restores the menu fragment from saved state; one child in menu_frame shows
		// that onCreate did not add a second copy, and the restored menu still switches screens.
		assertEquals(1, ((ViewGroup) recreated.findViewById(R.id.menu_frame)).getChildCount());
		recreated.findViewById(R.id.ln_sidemenu_course).performClick();
		assertEquals("Course", title(recreated));
		assertTrue(highlighted(recreated, R.id.ln_sidemenu_course));
	}

	@Test
	public void gearAndBannerRules() {
		// With gear hiding on and the default banner mode 1, only the gear row is hidden.
		MainControlling hidden = start(a -> a.mIsHideGearItems = true);
		assertEquals(View.GONE, visibility(hidden, R.id.ln_sidemenu_gear));
		assertEquals(View.VISIBLE, visibility(hidden, R.id.ln_packlist_banner1));

		MainControlling both = start(a -> {
			a.mIsHideGearItems = true;
			// Mode 2 shows both rows even though gear hiding is on.
			banner(a, 2);
		});
		assertEquals(View.VISIBLE, visibility(both, R.id.ln_sidemenu_gear));
		assertEquals(View.VISIBLE, visibility(both, R.id.ln_packlist_banner1));

		// Mode 3 hides both rows whatever the gear flag says.
		MainControlling none = start(a -> banner(a, 3));
		assertEquals(View.GONE, visibility(none, R.id.ln_sidemenu_gear));
		assertEquals(View.GONE, visibility(none, R.id.ln_packlist_banner1));
	}

	/**
	 * Writes get_start_banner into the already loaded config. JSONException is a checked
	 * exception, so it is rethrown as an AssertionError to fail the test without a throws clause.
	 */
	private static void banner(MainControlling activity, int value) {
		try {
			activity.jsAppConfigData.put("get_start_banner", value);
		} catch (org.json.JSONException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void newsletterHiddenByPreference() {
		// false hides the newsletter row even though the config lists it.
		MainControlling activity = start(a -> LocalData.putBoolean("PREFS_SUBCRIBE_SHOW", false));
		assertEquals(View.GONE, visibility(activity, R.id.ln_sidemenu_newsletter));
	}

	@Test
	public void configWithoutSideMenuStillOpens() {
		// Without a side_menu key, the config-driven rows are hidden, but the activity still opens
		// on Top.
		MainControlling activity = start(a -> a.jsAppConfigData.remove("side_menu"));
		assertEquals(View.GONE, visibility(activity, R.id.ln_sidemenu_course));
		assertEquals(View.GONE, visibility(activity, R.id.ln_sidemenu_top));
		assertEquals("Top", title(activity));
	}

	@Test
	public void unknownChoiceClearsOldHighlight() {
		MainControlling activity = start(null);
		// A name that matches no row takes the highlight off Top.
		menu(activity).setItemBeChoice("No such screen");
		assertFalse(highlighted(activity, R.id.ln_sidemenu_top));
	}
}
