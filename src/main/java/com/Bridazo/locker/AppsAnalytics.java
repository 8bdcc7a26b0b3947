/*
 * Plain holder for one day's per-app usage totals, plus a date string and a row id.
 * DailyOnceReceiver builds one from stored preference counters, and DBAdapter writes it as a table
 * row or rebuilds it from one. DailyOnceReceiver then sums the fields over windows of days.
 */
package com.Bridazo.locker;

public class AppsAnalytics {

	/**
	 * DailyOnceReceiver sums each counter over a window of days and formats the total with its
	 * convertTime. The table keeps the values in real columns, and they are read back with
	 * getLong.
	 */
	long viber, fb, wechat, twitter, line, skype, fbmessenger, ym, tango,
			gtalk, gplus, snapchat, wtapps;
	String date;
	int id;

	/**
	 * Arguments run viber, fb, wechat, twitter, line, skype, fbmessenger, ym, tango, gtalk, gplus,
	 * snapchat, wtapps. This matches neither the table's column order nor the query order, so
	 * callers must follow this list by position.
	 */
	public AppsAnalytics(long viber, long fb, long wechat, long twitter,
			long line, long skype, long fbmessenger, long ym, long tango,
			long gtalk, long gplus, long snapchat, long wtapps,String date, int id) {
		this.id = id;
		this.viber = viber;
		this.fb = fb;
		this.wechat = wechat;
		this.twitter = twitter;
		this.line = line;
		this.skype = skype;
		this.fbmessenger = fbmessenger;
		this.ym = ym;
		this.tango = tango;
		this.gtalk = gtalk;
		this.gplus = gplus;
		this.snapchat = snapchat;
		this.wtapps = wtapps;
		this.date = date;
	}

	/**
	 * DBAdapter.sortAndSelectAll uses this and fills the fields through setters; id stays 0
	 * because that query does not read it.
	 */
	public AppsAnalytics() {
	}

	public AppsAnalytics(int id, String date, String s1) {

	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getDate() {
		return this.date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public long getViber() {
		return viber;
	}

	public void setViber(long viber) {
		this.viber = viber;
	}

	public long getFb() {
		return fb;
	}

	public void setFb(long fb) {
		this.fb = fb;
	}

	public long getWechat() {
		return wechat;
	}

	public void setWechat(long wechat) {
		this.wechat = wechat;
	}

	public long getTwitter() {
		return twitter;
	}

	public void setTwitter(long twitter) {
		this.twitter = twitter;
	}

	public long getLine() {
		return line;
	}

	public void setLine(long line) {
		this.line = line;
	}

	public long getSkype() {
		return skype;
	}

	public void setSkype(long skype) {
		this.skype = skype;
	}

	public long getFbmessenger() {
		return fbmessenger;
	}

	public void setFbmessenger(long fbmessenger) {
		this.fbmessenger = fbmessenger;
	}

	public long getYm() {
		return ym;
	}

	public void setYm(long ym) {
		this.ym = ym;
	}

	public long getTango() {
		return tango;
	}

	public void setTango(long tango) {
		this.tango = tango;
	}

	public long getGtalk() {
		return gtalk;
	}

	public void setGtalk(long gtalk) {
		this.gtalk = gtalk;
	}

	public long getGplus() {
		return gplus;
	}

	public void setGplus(long gplus) {
		this.gplus = gplus;
	}

	public long getSnapchat() {
		return snapchat;
	}

	public void setSnapchat(long snapchat) {
		this.snapchat = snapchat;
	}

	public long getWtapps() {
		return wtapps;
	}

	public void setWtapps(long wtapps) {
		this.wtapps = wtapps;
	}

}
