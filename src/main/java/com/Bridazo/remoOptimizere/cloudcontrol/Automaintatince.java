/*
 * Holds five display strings for maintenance results in static fields, so every instance reads and
 * writes the same values. setFlagValues stores them, and getFlagValues returns them as a new
 * five-element array.
 */
package com.Bridazo.remoOptimizere.cloudcontrol;

public class Automaintatince {

	static boolean fg;

	public boolean hooPPPP() {
		return fg;
	}
	
	/**
	 * These defaults are what readers see until setFlagValues is first called.
	 */
	static String flagCBCache = "0 KB", flagCBHistory = "0", flagCBBookmark = "0",  flagJunkFiles = "0.00 KB",
			flagCloseRunningApps = "0%";

	static String[] flagValues;

	public String[] getFlagValues() {
		
		flagValues = new String[5];

		flagValues[0] = flagCBCache;
		flagValues[1] = flagCBHistory;
		flagValues[2] = flagCBBookmark;
		flagValues[3] = flagJunkFiles;
		flagValues[4] = flagCloseRunningApps;

		return flagValues;
	}

	public void setFlagValues(String flagCBCache, String flagCBHistory, String flagCBBookmark, String flagJunkFiles, String flagCloseRunningApps) {
		this.flagCBCache = flagCBCache;
		this.flagCBHistory = flagCBHistory;
		this.flagCBBookmark = flagCBBookmark;
		this.flagJunkFiles = flagJunkFiles;
		this.flagCloseRunningApps = flagCloseRunningApps;
	}
}
