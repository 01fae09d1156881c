/*
 * Builds the app's side menu as a fragment: it reads the side_menu section of the controller's app
 * config to map item keys to drawable icons, then shows each row and sets its icon only when its
 * key is in that map. Clicks on rows are forwarded to the shared MainControlling, which switches
 * the main content, sends mail or opens a link. onCreateView must run initIconId before
 * initLayoutComponenent, because every visibility and icon decision reads the map it builds. The
 * last highlighted row is kept in one field that both onClick and setItemBeChoice clear before
 * marking a new row.
 */
package com.telvedex.tokyomarathon.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.applico.utils.ApplicoLogger;
import com.telvedex.myasics.utils.LocalData;
import com.telvedex.myasics.view.DistanceToggleButton;
import com.telvedex.tokyomarathon.R;
import com.telvedex.tokyomarathon.util.TextViewCustom_NormalCharacter;
import com.telvedex.tokyomarathon.util.Utils;
import com.telvedex.util.TrackUtils;
import com.telvedex.util.UtilsGeneral;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One OnClickListener serves every row; onClick tells rows apart by comparing the clicked view
 * against the stored row fields.
 */
public class SideMenuActivity extends Fragment implements View.OnClickListener {

	private final static String TAG = SideMenuActivity.class.getSimpleName();

	/**
	 * Used both to look up the installed app's launch intent and to build the store URI when that
	 * lookup fails.
	 */
	private static final String ASICS_PACKAGE_NAME = "com.telvedex.myasics";
	/**
	 * Filled by the one-argument constructor, and passed through TrackUtils.restoreMainControlling
	 * in onCreateView before any use.
	 */
	private MainControlling mMainControlling;

	/**
	 * Every row is looked up and given this fragment as its click listener in
	 * initLayoutComponenent, so the fields are null until the view is created.
	 */
	private LinearLayout lnRaceDayDetail, lnRace, lnGoalTime, lnCourse, lnPackList,
			lnNutrition, lnRecovery, lnTweet, lnLikeInFace,
			lnTellAFriend, lnFullHalf, lnTop, lnTopIcon, lnMyACICS,
			lnOffice, lnSlideshow, lnInstagram, lnGear, lnNewsletter;

	private LinearLayout lnPacklistBanner_1;
	private LinearLayout lnInstallMyAsics; // Layout for asic install
	private TextViewCustom_NormalCharacter tvInstallMyAsics;
	/**
	 * Set again on each view creation: either the package's launch intent or a market details
	 * intent, and started unchanged by onClick.
	 */
	private Intent myAsicsintent;

	/**
	 * Row currently drawn with the highlight colour; null until the first selection. It is reset
	 * to bluebackground before another row is highlighted.
	 */
	private View beOldChoice;
	private ImageView imageicon;
	/**
	 * Maps a config name_key to a drawable id. A key present here both reveals its row and
	 * supplies its icon; an icon name with no matching drawable is stored as 0, which still counts
	 * as present.
	 */
	private Map<String, Integer> item;

	private DistanceToggleButton tgfullhalf;

	/**
	 * Highlight colour used by onClick; setItemBeChoice uses the same colour resource directly.
	 */
	private static final int RES_COLOR_SIDEMENU_ITEM_BECHOICE_HIGHLIGHT = R.color.sidemenu_item_bechoice;

	// Constructor
	public SideMenuActivity(final MainControlling _mainControlling) {
		super();
		this.mMainControlling = _mainControlling;
	}

	/**
	 * Leaves mMainControlling null, so a controller must come from the restore call in
	 * onCreateView.
	 */
	public SideMenuActivity() {
		ApplicoLogger.i(TAG, "SideMenuActivity constructor");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// check if the current MainControlling object is still valid
		this.mMainControlling = TrackUtils.restoreMainControlling(
				this.mMainControlling, this);

		// Inflate the view from XML
		View view = inflater.inflate(R.layout.sidemenu_lv, container, false);

		try {
			// Must run before initLayoutComponenent, which reads item. On a JSONException the map
			// keeps only the entries read before the failure, so some rows stay without icons and
			// are not revealed.
			initIconId(this.mMainControlling.jsAppConfigData);
		} catch (JSONException e) {
			ApplicoLogger.e(TAG, e);
		}

		initLayoutComponenent(view);
		// bluebackground is the same colour used to clear a highlight, so the race row starts in
		// the un-highlighted look.
		lnRace.setBackgroundResource(R.color.bluebackground);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ApplicoLogger.d(TAG, "onViewCreated");
		// Both branches pass true to switchFullHalf: the first branch only runs when the stored
		// flag is true, and the else branch passes true outright.
		if (LocalData.getBoolean("PREFS_RUNNING_MODE", false)) {
			this.mMainControlling.switchFullHalf(LocalData.getBoolean(
					"PREFS_RUNNING_MODE", false));
		} else {
			this.mMainControlling.switchFullHalf(true);
		}
	}

	/**
	 * Init layout component, like: button, view call to shared shared
	 * preference.
	 * 
	 * @param view
	 *            the view
	 */
	private void initLayoutComponenent(View view) {
		ApplicoLogger.i(TAG, "initLayoutComponenent with view = " + view);

		// Must be found before ToChangeToogleButtonStatus below, which calls setChecked on this
		// field.
		tgfullhalf = (DistanceToggleButton)view.findViewById(R.id.distanceTBFullHalf);

		lnTopIcon = (LinearLayout) view.findViewById(R.id.lnTopIcon);
		lnTopIcon.setOnClickListener(this);

		// Sets the toggle from the current full/half marathon state before the listener is
		// attached.
		ToChangeToogleButtonStatus(UtilsGeneral.isFullMarathon());

		lnFullHalf = (LinearLayout) view.findViewById(R.id.lnFullHalf);
		tgfullhalf.setListener(new DistanceToggleButton.DistanceToggleButtonListener() {

			@Override
			public void onClick() {
				ApplicoLogger.v(TAG, "onClick tgfullhalf");
				boolean isChecked = tgfullhalf.isChecked();
				// The stored value is cast to Boolean and unboxed, so a missing or non-Boolean
				// value would throw here instead of reading as false.
				boolean isTrackingRun = (Boolean) LocalData.load(
						"PREFS_IS_TRACKING_RUNNING", 3);
				ApplicoLogger.d(TAG, String.format(
						"isChecked = %b isTrackingRun = %b", isChecked,
						isTrackingRun));

				// A running track blocks switching the distance, so revert the toggle
				if (isTrackingRun) {
					// The toggle has already flipped by the time onClick runs, so setting the
					// opposite of isChecked restores the previous choice before the toast is
					// shown.
					tgfullhalf.setChecked(!isChecked);
					Toast.makeText(getActivity(), R.string.s0_68,
							Toast.LENGTH_LONG).show();
				} else {
					// Only this branch passes the new distance on to the controller.
					mMainControlling.switchFullHalf(isChecked);
				}
			}
		});

		lnInstallMyAsics = (LinearLayout) view
				.findViewById(R.id.ln_sidemenu_install_my_asics);
		lnInstallMyAsics.setOnClickListener(this);

		tvInstallMyAsics = (TextViewCustom_NormalCharacter) view.findViewById(R.id.my_asics_title);

		// Launch the installed app, or open its store page if it is missing
		myAsicsintent = getActivity().getPackageManager()
				.getLaunchIntentForPackage(ASICS_PACKAGE_NAME);
		// getLaunchIntentForPackage returns null when the package is not installed. In that case
		// the row opens the store listing and its title changes to a different string.
		if (myAsicsintent == null) {
			myAsicsintent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
								+ ASICS_PACKAGE_NAME));

			tvInstallMyAsics.setText(R.string.s0_91);
		}

		lnTop = (LinearLayout) view.findViewById(R.id.ln_sidemenu_top);
		lnTop.setOnClickListener(this);

		lnRace = (LinearLayout) view.findViewById(R.id.ln_sidemenu_race);
		lnRace.setOnClickListener(this);

		lnGoalTime = (LinearLayout) view.findViewById(R.id.ln_sidemenu_goaltime);
		lnGoalTime.setOnClickListener(this);

		lnCourse = (LinearLayout) view.findViewById(R.id.ln_sidemenu_course);
		lnCourse.setOnClickListener(this);

		lnSlideshow = (LinearLayout) view
				.findViewById(R.id.ln_sidemenu_slideshow);
		lnSlideshow.setOnClickListener(this);

		lnPackList = (LinearLayout) view
				.findViewById(R.id.ln_sidemenu_packlist);
		lnPackList.setOnClickListener(this);

		lnNutrition = (LinearLayout) view
				.findViewById(R.id.ln_sidemenu_nutrition);
		lnNutrition.setOnClickListener(this);

		// Set the recovery text based on the marathon end date
		TextViewCustom_NormalCharacter txtRecovery = (TextViewCustom_NormalCharacter) view
				.findViewById(R.id.menu_recovery_txt);
		// The recovery row's label comes from the controller and depends on the marathon end date.
		txtRecovery.setText(mMainControlling.getContentPrepareORecovery(Utils
				.getDateMarathonEnd()));
		lnRecovery = (LinearLayout) view
				.findViewById(R.id.ln_sidemenu_recovery);
		lnRecovery.setOnClickListener(this);

		lnGear = (LinearLayout) view.findViewById(R.id.ln_sidemenu_gear);
		lnGear.setOnClickListener(this);

		lnPacklistBanner_1 = (LinearLayout) view
				.findViewById(R.id.ln_packlist_banner1);
		lnPacklistBanner_1.setOnClickListener(this);

		lnRaceDayDetail = (LinearLayout) view
				.findViewById(R.id.ln_sidemenu_racedaydetail);
		lnRaceDayDetail.setOnClickListener(this);

		lnMyACICS = (LinearLayout) view.findViewById(R.id.ln_sidemenu_myascis);
		lnMyACICS.setOnClickListener(this);

		lnTweet = (LinearLayout) view.findViewById(R.id.ln_sidemenu_tweet);
		lnTweet.setOnClickListener(this);

		lnLikeInFace = (LinearLayout) view
				.findViewById(R.id.ln_sidemenu_likeinface);
		lnLikeInFace.setOnClickListener(this);

		lnTellAFriend = (LinearLayout) view
				.findViewById(R.id.ln_sidemenu_tellafriend);
		lnTellAFriend.setOnClickListener(this);

		lnOffice = (LinearLayout) view.findViewById(R.id.ln_sidemenu_offical);
		lnOffice.setOnClickListener(this);

		lnInstagram = (LinearLayout) view
				.findViewById(R.id.ln_sidemenu_instagram);
		lnInstagram.setOnClickListener(this);

		lnNewsletter = (LinearLayout) view
				.findViewById(R.id.ln_sidemenu_newsletter);
		lnNewsletter.setOnClickListener(this);

		// Applies the stored preference, which defaults to shown. initLayoutFromAppConfig runs
		// later and makes the row visible again whenever s0_38 is configured, even if the
		// preference hid it.
		if (LocalData.getBoolean("PREFS_SUBCRIBE_SHOW", true)) {
			lnNewsletter.setVisibility(View.VISIBLE);
		} else {
			lnNewsletter.setVisibility(View.GONE);
		}

		// Icons are replaced only for keys found in the config; a row whose key is absent keeps
		// the image from its layout.
		if (item.containsKey(Tag.s0_36.toString())) {
			imageicon = (ImageView) view.findViewById(R.id.menu_top);
			imageicon.setImageResource(item.get(Tag.s0_36.toString()));
		}
		if (item.containsKey(Tag.s0_01.toString())) {
			imageicon = (ImageView) view.findViewById(R.id.menu_race);
			imageicon.setImageResource(item.get(Tag.s0_01.toString()));
		}
		if (item.containsKey(Tag.s0_02.toString())) {
			imageicon = (ImageView) view.findViewById(R.id.menu_target);
			imageicon.setImageResource(item.get(Tag.s0_02.toString()));
		}
		if (item.containsKey(Tag.s0_03.toString())) {
			imageicon = (ImageView) view.findViewById(R.id.menu_course);
			imageicon.setImageResource(item.get(Tag.s0_03.toString()));
		}
		if (item.containsKey(Tag.s0_46.toString())) {
			imageicon = (ImageView) view.findViewById(R.id.menu_slideshow);
			imageicon.setImageResource(item.get(Tag.s0_46.toString()));
		}
		if (item.containsKey(Tag.s0_43.toString())) {
			imageicon = (ImageView) view.findViewById(R.id.menu_raceday);
			imageicon.setImageResource(item.get(Tag.s0_43.toString()));
		}
		if (item.containsKey(Tag.s0_04.toString())) {
			imageicon = (ImageView) view.findViewById(R.id.menu_packlist);
			imageicon.setImageResource(item.get(Tag.s0_04.toString()));
		}
		if (item.containsKey(Tag.s0_05.toString())) {
			imageicon = (ImageView) view.findViewById(R.id.menu_nutrition);
			imageicon.setImageResource(item.get(Tag.s0_05.toString()));
		}
		if (item.containsKey(Tag.s0_37.toString())) {
			imageicon = (ImageView) view.findViewById(R.id.menu_recovery);
			imageicon.setImageResource(item.get(Tag.s0_37.toString()));
		}
		if (item.containsKey(Tag.s0_45.toString())) {
			imageicon = (ImageView) view.findViewById(R.id.menu_gear);
			imageicon.setImageResource(item.get(Tag.s0_45.toString()));
		}

		// Runs last because it changes visibility on rows that were all looked up above.
		initLayoutFromAppConfig();
	}

	/**
	 * Apart from the banner mode 3 case at the end, this method only makes rows visible and never
	 * hides them.
	 */
	private void initLayoutFromAppConfig() {
		ApplicoLogger.i(TAG, "initLayoutFromAppConfig");

		// Show components based on the app config
		if (!UtilsGeneral.isFullMarathonOnly()) {
			// The full/half row appears only when the config does not restrict the app to the full
			// marathon.
			lnFullHalf.setVisibility(View.VISIBLE);
		}
		if (item.get(Tag.s0_36.toString()) != null) {
			lnTop.setVisibility(View.VISIBLE);
		}
		if (item.get(Tag.s0_01.toString()) != null) {
			lnRace.setVisibility(View.VISIBLE);
		}
		if (item.get(Tag.s0_02.toString()) != null) {
			lnGoalTime.setVisibility(View.VISIBLE);
		}
		if (item.get(Tag.s0_03.toString()) != null) {
			lnCourse.setVisibility(View.VISIBLE);
		}
		if (item.get(Tag.s0_46.toString()) != null) {
			lnSlideshow.setVisibility(View.VISIBLE);
		}
		if (item.get(Tag.s0_43.toString()) != null) {
			lnRaceDayDetail.setVisibility(View.VISIBLE);
		}
		if (item.get(Tag.s0_04.toString()) != null) {
			lnPackList.setVisibility(View.VISIBLE);
		}
		if (item.get(Tag.s0_05.toString()) != null) {
			lnNutrition.setVisibility(View.VISIBLE);
		}

		if (item.get(Tag.s0_37.toString()) != null) {
			lnRecovery.setVisibility(View.VISIBLE);
		}
		if (item.get(Tag.s0_06.toString()) != null) {
			lnTweet.setVisibility(View.VISIBLE);
		}
		if (item.get(Tag.s0_42.toString()) != null) {
			lnLikeInFace.setVisibility(View.VISIBLE);
		}
		if (item.get(Tag.s0_08.toString()) != null) {
			lnTellAFriend.setVisibility(View.VISIBLE);
		}
		if (item.get(Tag.s0_39.toString()) != null) {
			lnMyACICS.setVisibility(View.VISIBLE);
		}
		if (item.get(Tag.s0_41.toString()) != null) {
			lnOffice.setVisibility(View.VISIBLE);
		}
		if (item.get(Tag.s0_44.toString()) != null) {
			lnInstagram.setVisibility(View.VISIBLE);
		}
		// Gear needs both a configured key and the controller's mIsHideGearItems flag set to
		// false.
		if (item.get(Tag.s0_45.toString()) != null
				&& mMainControlling.mIsHideGearItems == false) {
			ApplicoLogger.d(TAG, "lnGear.setVisibility(View.VISIBLE);");
			lnGear.setVisibility(View.VISIBLE);
		}
		if (item.get(Tag.menu_gear_packlist_banner1.toString()) != null) {
			lnPacklistBanner_1.setVisibility(View.VISIBLE);
		}

		if (item.get(Tag.s0_38.toString()) != null) {
			lnNewsletter.setVisibility(View.VISIBLE);
		}

		/**
		 * Base on the get start banner, to hide/show gear items. and/or show
		 * banner items
		 * 
		 */
		boolean flagGear = mMainControlling.toShowBannerPacklist() != 1;
		if (flagGear) {
			if (mMainControlling.toShowBannerPacklist() == 3) {// Hide banners
																// and gears
				lnGear.setVisibility(View.GONE);
				ApplicoLogger.d(TAG, "lnGear.setVisibility(View.GONE); from 3");
				lnPacklistBanner_1.setVisibility(View.GONE);
			} else if (mMainControlling.toShowBannerPacklist() == 2) {//Show gear and banners
				lnGear.setVisibility(View.VISIBLE);
				lnPacklistBanner_1.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onClick(View v) {

		// The install row skips the highlight handling, so beOldChoice and the current highlight
		// stay unchanged.
		if (v.equals(lnInstallMyAsics)) {
			startActivity(myAsicsintent);
		} else {
			// reset background of old result before choose
			if (beOldChoice != null) {
				beOldChoice.setBackgroundResource(R.color.bluebackground);
			}

			// The top row and the top icon lead to the same screen. Each navigation branch stores
			// its title in strMainContent and passes the same string to switchContent.
			if (v.equals(lnTop) || v.equals(lnTopIcon)) {
				ApplicoLogger.v(TAG, "this onClick btnTop");
				mMainControlling.strMainContent = getString(R.string.s0_36);
				mMainControlling.switchContent(getString(R.string.s0_36));
			} else if (v.equals(lnRace)) {

				ApplicoLogger.v(TAG, "this onClick btnRace");
				mMainControlling.strMainContent = getString(R.string.s2_01);
				mMainControlling.switchContent(getString(R.string.s2_01));

			} else if (v.equals(lnGoalTime)) {
				ApplicoLogger.v(TAG, "this onClick btnGoalTime");

				mMainControlling.strMainContent = getString(R.string.s4_01);
				mMainControlling.switchContent(getString(R.string.s4_01));
			} else if (v.equals(lnCourse)) {
				ApplicoLogger.v(TAG, "this onClick btnCourse");

				mMainControlling.strMainContent = getString(R.string.s0_03);
				mMainControlling.switchContent(getString(R.string.s0_03));
			} else if (v.equals(lnSlideshow)) {
				ApplicoLogger.v(TAG, "this onClick btnSlideShow");

				mMainControlling.strMainContent = getString(R.string.s0_46);
				mMainControlling.switchContent(getString(R.string.s0_46));
			} else if (v.equals(lnPackList)) {
				ApplicoLogger.v(TAG, "this onClick btnPackList");

				mMainControlling.strMainContent = getString(R.string.s0_04);
				mMainControlling.switchContent(getString(R.string.s0_04));
			} else if (v.equals(lnNutrition)) {
				ApplicoLogger.v(TAG, "this onClick btnNutrition");

				mMainControlling.strMainContent = getString(R.string.s0_05);
				mMainControlling.switchContent(getString(R.string.s0_05));
			} else if (v.equals(lnRecovery)) {
				ApplicoLogger.v(TAG, "this onClick btnRecovery");

				// Recovery uses s0_07 as its content name, not s0_37, which is its icon and
				// visibility key; setItemBeChoice matches on s0_07 too.
				mMainControlling.strMainContent = getString(R.string.s0_07);
				mMainControlling.switchContent(getString(R.string.s0_07));
			} else if (v.equals(lnRaceDayDetail)) {

				ApplicoLogger.v(TAG, "this onClick btnRaceDayDetail");
				mMainControlling.strMainContent = getString(R.string.s0_43);
				mMainControlling.switchContent(getString(R.string.s0_43));

			} else if (v.equals(lnGear)) {
				ApplicoLogger.v(TAG, "this onClick btnGear");
				mMainControlling.strMainContent = getString(R.string.item_gear);
				mMainControlling.switchContent(getString(R.string.item_gear));
			} else if (v.equals(lnTweet)) {
				ApplicoLogger.v(TAG, "this onClick btnTweet");

				mMainControlling.strMainContent = getString(R.string.s0_06);
				mMainControlling.switchContent(getString(R.string.s0_06));
			} else if (v.equals(lnLikeInFace)) {
				ApplicoLogger.v(TAG, "this onClick btnLikeInFace");

				Utils.useFBToGoToMarathonPage(getActivity(),
						mMainControlling.strFaceBookIdWeb);
			} else if (v.equals(lnTellAFriend)) {
				ApplicoLogger.v(TAG, "this onClick btnTellAFriend");

				// Raised before the mail is sent. Which content load it skips is decided by the
				// controller.
				mMainControlling.notLoadContent = true;
				// s0_28 is a format string filled with the s0_27 text and the app download URL;
				// s0_27 is also used as the mail subject.
				String contentSend = String.format(getString(R.string.s0_28),
						getString(R.string.s0_27),
						mMainControlling.strAppDownloadURL);
				mMainControlling.callToSentMail(
						getString(R.string.s0_27), contentSend);
			} else if (v.equals(lnMyACICS)) {
				ApplicoLogger.v(TAG, "this onClick btnMyAcis");

				mMainControlling.strMainContent = getString(R.string.s0_39);
				mMainControlling.switchContent(getString(R.string.s0_39));
			} else if (v.equals(lnOffice)) {
				ApplicoLogger.v(TAG, "this onClick btnOffice");

				// The official site and Instagram rows open their configured URLs in an external
				// viewer instead of switching content.
				Intent officalIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(mMainControlling.strOffWebSiteURL));
				startActivity(officalIntent);

			} else if (v.equals(lnPacklistBanner_1)) {

				mMainControlling.strMainContent = getString(R.string.shoefinder);
				mMainControlling.switchContent(getString(R.string.shoefinder));

			} else if (v.equals(lnNewsletter)) {
				ApplicoLogger.v(TAG, "this onClick btnNewsletter");
				mMainControlling.strMainContent = getString(R.string.s0_38);
				mMainControlling.switchContent(getString(R.string.s0_38));
			} else if (v.equals(lnInstagram)) {
				ApplicoLogger.v(TAG, "this onClick btnInstagram");

				Intent i = new Intent(Intent.ACTION_VIEW,
						Uri.parse(mMainControlling.strInstagramUrl));
				startActivity(i);
			}

			// Every branch reaches this point, including the Facebook, mail and external-link
			// rows, so those rows also keep the highlight afterwards.
			v.setBackgroundResource(RES_COLOR_SIDEMENU_ITEM_BECHOICE_HIGHLIGHT); // change background if user click
			beOldChoice = v; // remember the old choice

		}
	}

	/**
	 * Highlights the row whose content name equals name. It matches against the same strings
	 * onClick passes to switchContent, so content switches made elsewhere can be reflected in the
	 * menu. A null name throws on the first compareTo call.
	 */
	public
	void setItemBeChoice(final String name) {
		ApplicoLogger.i(TAG, "setItemBeChoice with name = " + name);

		// reset background of old result before choose
		if (beOldChoice != null) {
			// Cleared first, so a name with no matching branch leaves no row highlighted.
			beOldChoice.setBackgroundResource(R.color.bluebackground);
		}

		// TOP
		if (name.compareTo(getString(R.string.s0_36)) == 0)
		{
			// The top row is matched here; lnTopIcon is never highlighted by this method.
			lnTop.setBackgroundResource(R.color.sidemenu_item_bechoice);
			beOldChoice = lnTop;

			// RACE DATA
		} else if (name.compareTo(getString(R.string.s2_01)) == 0)
		{
			lnRace.setBackgroundResource(R.color.sidemenu_item_bechoice);
			beOldChoice = lnRace;

			// GOAL TIME
		} else if (name.compareTo(getString(R.string.s4_01)) == 0)
		{
			lnGoalTime.setBackgroundResource(R.color.sidemenu_item_bechoice);
			beOldChoice = lnGoalTime;

			// COURSE INFO
		} else if (name.compareTo(getString(R.string.s0_03)) == 0)
		{
			lnCourse.setBackgroundResource(R.color.sidemenu_item_bechoice);
			beOldChoice = lnCourse;

			// PACKING LIST
		} else if (name.compareTo(getString(R.string.s0_04)) == 0)
		{
			lnPackList.setBackgroundResource(R.color.sidemenu_item_bechoice);
			beOldChoice = lnPackList;

			// NUTRITION
		} else if (name.compareTo(getString(R.string.s0_05)) == 0)
		{
			lnNutrition.setBackgroundResource(R.color.sidemenu_item_bechoice);
			beOldChoice = lnNutrition;

			// RACE DAY DETAIL
		} else if (name.compareTo(getString(R.string.s0_43)) == 0)
		{
			lnRaceDayDetail.setBackgroundResource(R.color.sidemenu_item_bechoice);

			beOldChoice = lnRaceDayDetail;

			// SLIDE SHOW
		} else if (name.compareTo(getString(R.string.s0_46)) == 0)
		{
			lnSlideshow.setBackgroundResource(R.color.sidemenu_item_bechoice);
			beOldChoice = lnSlideshow;

		} else if (name.compareTo(getString(R.string.s0_06)) == 0) { // TWEET
			lnTweet.setBackgroundResource(R.color.sidemenu_item_bechoice);
			beOldChoice = lnTweet;

			// RECOVERY
		} else if (name.compareTo(getString(R.string.s0_07)) == 0)
		{
			lnRecovery.setBackgroundResource(R.color.sidemenu_item_bechoice);
			beOldChoice = lnRecovery;

			// MY ACICS
		} else if (name.compareTo(getString(R.string.s0_39)) == 0)
		{
			lnMyACICS.setBackgroundResource(R.color.sidemenu_item_bechoice);
			beOldChoice = lnMyACICS;

			// Newsletter signup
		} else if (name.compareTo(getString(R.string.s0_38)) == 0)
		{
			lnNewsletter.setBackgroundResource(R.color.sidemenu_item_bechoice);
			beOldChoice = lnNewsletter;

			// Banner packlist 1
		} else if (name
				.compareTo(getString(R.string.shoefinder)) == 0)
		{

			lnPacklistBanner_1
					.setBackgroundResource(R.color.sidemenu_item_bechoice);
			beOldChoice = lnPacklistBanner_1;

			//Gear menu item

		}else if (name.compareTo(getString(R.string.item_gear)) == 0)
		{
			lnGear.setBackgroundResource(R.color.sidemenu_item_bechoice);
			beOldChoice = lnGear;

		}

		// Applies the newsletter preference again on every call, so a change to
		// PREFS_SUBCRIBE_SHOW takes effect the next time a selection is set.
		if (LocalData.getBoolean("PREFS_SUBCRIBE_SHOW", true)) {
			lnNewsletter.setVisibility(View.VISIBLE);
		} else {
			lnNewsletter.setVisibility(View.GONE);
		}

	}

	/**
	 * The side_menu value is an array of arrays, and each inner object must hold name_key and icon
	 * strings, or a JSONException stops the loop. A later duplicate name_key replaces the earlier
	 * icon id. The map is replaced at the start, so entries from a previous view are discarded
	 * even when parsing fails.
	 */
	private void initIconId(JSONObject data) throws JSONException {
		ApplicoLogger.i(TAG, "initIconId with data = " + data);
		item = new HashMap<String, Integer>();
		JSONArray jsArray = data.getJSONArray(Tag.side_menu.toString());
		for (int i = 0; i < jsArray.length(); i++) {
			JSONArray jsArrSubitem = jsArray.getJSONArray(i);
			for (int j = 0; j < jsArrSubitem.length(); j++) {
				JSONObject jsonitem = jsArrSubitem.getJSONObject(j);
				String namekey = jsonitem.getString(Tag.name_key.toString());
				String result = jsonitem.getString(Tag.icon.toString());
				// icon file name without its extension is the drawable name
				int resID = getDrawableId("" + result.subSequence(0,
						result.indexOf(".")));
				item.put(namekey, resID);
			}
		}
	}

	/**
	 * getIdentifier returns 0 when no drawable with that name exists in the activity's package. It
	 * needs an attached activity, which holds during onCreateView.
	 */
	private int getDrawableId(String nameDrawable) {
		return getResources().getIdentifier(nameDrawable, "drawable",
				getActivity().getPackageName());
	}

	/**
	 * Each constant's toString is its own name, which serves as a JSON key or as a side-menu
	 * name_key in the config.
	 */
	public enum Tag {
		side_menu, icon, name_key, full_marathon_only, hide_gear_items, marathon_date_end_time,
		s0_36, s0_01, s0_02, s0_03, s0_46, s0_43, s0_04, s0_05, s0_37, s0_44, s0_45, menu_gear_packlist_banner2, menu_gear_packlist_banner1, s0_06, s0_42, s0_08, s0_39, s0_41, s0_38
	}

	
	/**
	 * Public and callable from outside, but tgfullhalf is only set once initLayoutComponenent has
	 * run, so calling this before the view exists throws a NullPointerException.
	 */
	public void ToChangeToogleButtonStatus(boolean status) {
		tgfullhalf.setChecked(status);
	}
}
