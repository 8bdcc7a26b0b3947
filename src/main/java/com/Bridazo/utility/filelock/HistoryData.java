package com.Bridazo.utility.filelock;

/**
 * One row of the locker login history: when the login happened and its type.
 */
public class HistoryData {

	private String loginTime;
	private String loginType;

	public HistoryData(String loginTime, String loginType) {
		this.loginTime = loginTime;
		this.loginType = loginType;
	}

	public String getLoginTime() {
		return loginTime;
	}

	public String getLoginType() {
		return loginType;
	}
}
