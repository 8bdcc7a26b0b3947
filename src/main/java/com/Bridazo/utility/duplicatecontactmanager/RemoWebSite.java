/*
 * Contact detail record for one website, with its type label and numeric type.
 */
package com.Bridazo.utility.duplicatecontactmanager;

public class RemoWebSite extends RemoBaseContactModel {

	private static final long serialVersionUID = 1L;
	public String website = "";
	public String webTypeLabel = "";
	public int webType;

	public RemoWebSite() {

	}

	/**
	 * Joins website, label and type with no separators, in that order.
	 */
	public String toString() {
		return website + webTypeLabel + webType;
	}
}
