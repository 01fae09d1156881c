/*
 * Static helpers shared across screens: they resolve the application Context lazily, choose a
 * content language from the device locale, and read the stored race-service state and the
 * marathon-mode flags through LocalData. They load JSON text either from the assets or from
 * internal storage, and map localized screen names to content file paths. The tip and cheer
 * carousel positions are also kept in LocalData. Context and language are cached in static fields
 * after their first lookup.
 */
package com.telvedex.util;

import android.content.Context;

import com.applico.utils.ApplicoLogger;
import com.telvedex.myasics.utils.LocalData;
import com.telvedex.tokyomarathon.R;
import com.telvedex.tokyomarathon.application.AsicsApplication;
import com.telvedex.tokyomarathon.util.AppConfig;
import com.telvedex.util.ConstantsApp.ServiceMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;

import org.json.JSONObject;

public class UtilsGeneral {

	private static final String TAG = UtilsGeneral.class.getSimpleName();
	/**
	 * Filled on first getContext() call and reused afterwards.
	 */
	private static Context context;
	/**
	 * Cached result of getLanguageJsonItem(); stays null until that method first runs.
	 */
	private static String languageJsonItem;
	
	private static final String CURRENT_TIP_POS = "CURRENT_TIP_POS";
	private static final String CURRENT_CHEER_POS = "CURRENT_CHEER_POS";

	public static Context getContext() {
		if (context == null) {
			context = AsicsApplication.getContext();
		}
		return context;
	}
	
	/**
	 * Computed once, so later calls return the cached code even if the device locale changes
	 * afterwards.
	 */
	public static String getLanguageJsonItem() {
		if (languageJsonItem == null) {
			String localeDefault = Locale.getDefault().toString();
			ApplicoLogger.d(TAG, "localeDefault = "+localeDefault);
			String defaultLocale = "";
			// Only the part before the first underscore is compared, e.g. "ja_JP" gives "ja",
			// which is used if AppConfig.SUPPORT_LANGUAGES contains it.
			if (localeDefault.contains("_")) {
				defaultLocale = localeDefault.substring(0, localeDefault.indexOf("_"));
			}
			for (String appLocale : AppConfig.SUPPORT_LANGUAGES) {
				if (defaultLocale.equals(appLocale)) {
					languageJsonItem = defaultLocale;
					break;
				}
			}
			// Any unsupported language falls back to "en".
			if (languageJsonItem == null) 
				languageJsonItem = "en";
			ApplicoLogger.d(TAG, "use json locale item = "+languageJsonItem);
			return languageJsonItem;
		}
		return languageJsonItem;
	}

	
	/**
	 * Maps the stored enum name back to a ServiceMode; a missing value or an unrecognised string
	 * both give STOPPED.
	 */
	public static ServiceMode getStatusOfRaceScreen() {
		ServiceMode serviceModeStatus;
		String currentStatus = (String) LocalData.load("PREF_SERVICE_MODE", 2);
		if (currentStatus == null) {
			serviceModeStatus = ServiceMode.STOPPED;
		} else if (currentStatus.equals(ServiceMode.PAUSED.name())) {
			serviceModeStatus = ServiceMode.PAUSED;
		} else if (currentStatus.equals(ServiceMode.STARTED.name())) {
			serviceModeStatus = ServiceMode.STARTED;
		} else if (currentStatus.equals(ServiceMode.STOPPED.name())) {
			serviceModeStatus = ServiceMode.STOPPED;
		} else if (currentStatus.equals(ServiceMode.RESUMED.name())) {
			serviceModeStatus = ServiceMode.RESUMED;
		} else {
			serviceModeStatus = ServiceMode.STOPPED;
		}
		return serviceModeStatus;
	}
	
//	read a text file from the assets folder
    public static String ReadFromfile(String fileName) {
        return ReadFromfile(fileName, false);
    }
	
    // isCustomFile: read from the app's internal storage instead of the assets
    public static String ReadFromfile(String fileName,  boolean isCustomFile) {
    	ApplicoLogger.i(TAG, "ReadFromfile with fileName = "+fileName);
        StringBuilder returnString = new StringBuilder();
        InputStream fIn = null;
        InputStreamReader isr = null;
        BufferedReader input = null;
        try {
        	if (isCustomFile) {
        		fIn = getContext().openFileInput(fileName);
        	} else {
        		fIn =  getContext().getResources().getAssets().open(fileName, getContext().MODE_WORLD_READABLE);
        	}
            isr = new InputStreamReader(fIn);
            input = new BufferedReader(isr);
            String line = "";
            while ((line = input.readLine()) != null) {
            	returnString.append(line);
            }
        } catch (Exception e) {
        	ApplicoLogger.e(TAG, e);
        } finally {
            // Each stream is closed in a null-guarded step so that cleanup also runs when opening
            // failed partway.
            try {
                if (isr != null)
                    isr.close();
                if (fIn != null)
                    fIn.close();
                if (input != null)
                    input.close();
            } catch (Exception e2) {
            	ApplicoLogger.e(TAG, e2);
            }
        }
        return returnString.toString();
    }
    
    /**
     * Picks a content file by comparing functionName with localized string resources, so callers
     * must pass the exact display string. A null functionName throws NullPointerException at the
     * first compareTo; a name that matches none leaves jsonPath empty before the asset read.
     */
    public static String loadDataDestription(String functionName) {
    	ApplicoLogger.i(TAG, "ReadFromfile with functionName = "+functionName);
    	String jsonPath = "";
    	Context mContext = getContext();
    	if (functionName.compareTo(mContext.getString(R.string.s0_04)) == 0) {
			jsonPath = "content/Packlist.json";
		} else if (functionName.compareTo(mContext.getString(R.string.s0_03)) == 0) {
			jsonPath = "content/CourseData.json";
		} else if (functionName.compareTo(mContext.getString(R.string.s0_36)) == 0) {
			jsonPath = "content/TopSlideshow.json";
		} else if (functionName.compareTo(mContext.getString(R.string.item_coursedata)) == 0) {
			jsonPath = "content/CourseLocations.json";
		} else if (functionName.compareTo(mContext.getString(R.string.s0_07)) == 0) {
			jsonPath = "content/RecoveryPlan.json";
		} else if (functionName.compareTo(mContext.getString(R.string.s0_05)) == 0) {
			jsonPath = "content/Nutrition.json";
		} else if (functionName.compareTo(mContext.getString(R.string.s0_43)) == 0) {
			// Race-day details prefer a copy saved in internal storage and fall back to the
			// bundled "content/RaceDayDetails.json" asset when none exists.
			jsonPath = "RaceDayDetails.json";
	        File file = mContext.getFileStreamPath(jsonPath);
	    	if (file.exists()) {
				return UtilsGeneral.ReadFromfile(jsonPath, true);
	    	} else {
	    		jsonPath = "content/" + jsonPath;
	    	}
		} else if (functionName.compareTo(mContext.getString(R.string.s0_37)) == 0) {
			jsonPath = "content/Preparation.json";
		} else if (functionName.compareTo(mContext.getString(R.string.item_appconfig)) == 0) {
			jsonPath = "content/AppSettings.json";
		} else if (functionName.compareTo(mContext.getString(R.string.item_gear)) == 0) {
			jsonPath = "content/GearItems.json";
		}
		return UtilsGeneral.ReadFromfile(jsonPath);
	}

    /**
     * Check if the current running mode is FULL MARATHON or HALF MARATHON
     * @return true if FULL MARATHON, else HALF MARATHON
     */
    public static boolean isFullMarathon() {
        // Defaults to true, so full marathon is assumed until the preference is written.
        return LocalData.getBoolean("PREFS_RUNNING_MODE", true);
    }

    /**
     * Check if app supports Full Marathon Only
     */
    public static boolean isFullMarathonOnly() {
        return LocalData.getBoolean("PREFS_IS_FULL_MARATHON_ONLY", false);
    }

    public static boolean isExistKeyInJSONData(JSONObject jsonData, String key) {
        // JSONObject.isNull is true for both an absent key and an explicit JSON null, so either
        // case returns false here.
        return !jsonData.isNull(key);
    }
    
    public static int getCurrentTipPosition() {
    	// Defaults to 0 when no position has been saved yet.
    	return LocalData.getInt(CURRENT_TIP_POS, 0);
    }
    
    public static void saveCurrentTipPostion(int currentTipPosition) {
    	// Stored under the same key getCurrentTipPosition reads, so the carousel resumes where it
    	// left off.
    	LocalData.putInt(CURRENT_TIP_POS, currentTipPosition);
    }
    
    public static int getCurrentCheerPosition() {
    	// Defaults to 0 when no cheer position has been saved.
    	return LocalData.getInt(CURRENT_CHEER_POS, 0);
    }
    
    public static void saveCurrentCheerPostion(int currentCheerPosition) {
    	// Paired with getCurrentCheerPosition through the CURRENT_CHEER_POS key.
    	LocalData.putInt(CURRENT_CHEER_POS, currentCheerPosition);
    }

}
