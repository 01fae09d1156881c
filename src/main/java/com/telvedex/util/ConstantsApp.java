/*
 * Shared constants; ServiceMode lists the states getStatusOfRaceScreen can return.
 */
package com.telvedex.util;

public class ConstantsApp {

	public enum ServiceMode {
		STARTED, PAUSED, RESUMED, STOPPED
	}
}
