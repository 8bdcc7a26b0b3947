package com.Bridazo.remoOptimizere.cloudcontrol;

public class Automaintatince {

	static boolean fg;

	public boolean hooPPPP() {
		return fg;
	}
	
	static String flagCBCache = "0 KB", flagCBHistory = "0", flagCBBookmark = "0",  flagJunkFiles = "0.00 KB",
			flagCloseRunningApps = "0%";

	static String[] joo;

	public String[] hooPPPP1() {
		
		joo = new String[5];

		joo[0] = flagCBCache;
		joo[1] = flagCBHistory;
		joo[2] = flagCBBookmark;
		joo[3] = flagJunkFiles;
		joo[4] = flagCloseRunningApps;

		return joo;
	}

	public void addGoo(String flagCBCache, String flagCBHistory, String flagCBBookmark, String flagJunkFiles, String flagCloseRunningApps) {
		this.flagCBCache = flagCBCache;
		this.flagCBHistory = flagCBHistory;
		this.flagCBBookmark = flagCBBookmark;
		this.flagJunkFiles = flagJunkFiles;
		this.flagCloseRunningApps = flagCloseRunningApps;
	}
}
