/*
 * Contact detail record for one email address, with its label and numeric type.
 */
package com.Bridazo.utility.duplicatecontactmanager;

public class RemoEmail extends RemoBaseContactModel {

	private static final long serialVersionUID = 1L;
	public int id;
	public String emailAddress = "";
	public String label = "";
	public int type;

	public RemoEmail() {

	}

	public String toString() {
		return emailAddress + label + type;
	}
}
