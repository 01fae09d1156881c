/*
 * Recovers the MainControlling host for a fragment by falling back to the fragment's activity when
 * the cached reference passed in is null.
 */
package com.telvedex.util;

import android.support.v4.app.Fragment;

import com.applico.utils.ApplicoLogger;
import com.telvedex.tokyomarathon.activity.MainControlling;

public class TrackUtils {
	private static final String TAG = TrackUtils.class.getSimpleName();
	
	/**
	 * Returns the given reference unchanged when it is non-null; otherwise it casts getActivity(),
	 * so a host activity that does not implement MainControlling throws ClassCastException and a
	 * detached fragment yields null.
	 */
	public static MainControlling restoreMainControlling(MainControlling mMainControlling, Fragment mBaseFragment) {
		ApplicoLogger.i(TAG, "restoreMainControlling");
		if (mMainControlling == null) {
			ApplicoLogger.d(TAG, "mMainControlling == null");
			mMainControlling = (MainControlling) mBaseFragment.getActivity();
			ApplicoLogger.d(TAG, "restore mMainControlling = "+ mMainControlling);
			ApplicoLogger.e(TAG, "restore mMainControlling = "+ mMainControlling);
		}
		return mMainControlling;
	}
}
