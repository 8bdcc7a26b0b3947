/*
 * Contact detail record for one internet-call address, with its type and label.
 */
package com.Bridazo.utility.duplicatecontactmanager;

public class RemoInternetCall extends RemoBaseContactModel {

	private static final long serialVersionUID = 1L;
	public String address = "";
	public int type;
	public String label = "";

	public RemoInternetCall() {

	}

	/**
	 * Joins address, type and label without separators.
	 */
	public String toString() {
		return address + type + label;
	}
}
