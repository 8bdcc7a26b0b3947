/*
 * Contact detail record for one phone number, with its label and numeric type.
 */
package com.Bridazo.utility.duplicatecontactmanager;

public class RemoPhoneNumber extends RemoBaseContactModel {

	private static final long serialVersionUID = 1L;
	public int id;
	public String number = "";
	public String label = "";
	public int type;

	public RemoPhoneNumber() {

	}

	/**
	 * Joins with no separators, so "555" with label "" and type 2 gives "5552".
	 */
	public String toString() {
		return number + label + type;
	}
}
