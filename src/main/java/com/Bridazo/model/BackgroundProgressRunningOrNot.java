/*
 * Two process-wide static flags, one for internal storage and one for the SD card, that mark
 * whether a background task is running. They start false and go back to false only when a new
 * process starts. Callers can use the static accessors or read the public fields directly.
 */
package com.Bridazo.model;

public class BackgroundProgressRunningOrNot {

	public static boolean BackgroundProgressRunningOrNot_Internal = false;
	
	public static boolean BackgroundProgressRunningOrNot_SDcard = false;

	public static boolean isBackgroundProgressRunningOrNot_Internal() {
		return BackgroundProgressRunningOrNot_Internal;
	}

	public static void setBackgroundProgressRunningOrNot_Internal(
			boolean backgroundProgressRunningOrNot_Internal) {
		BackgroundProgressRunningOrNot_Internal = backgroundProgressRunningOrNot_Internal;
	}

	public static boolean isBackgroundProgressRunningOrNot_SDcard() {
		return BackgroundProgressRunningOrNot_SDcard;
	}

	public static void setBackgroundProgressRunningOrNot_SDcard(
			boolean backgroundProgressRunningOrNot_SDcard) {
		BackgroundProgressRunningOrNot_SDcard = backgroundProgressRunningOrNot_SDcard;
	}
}
