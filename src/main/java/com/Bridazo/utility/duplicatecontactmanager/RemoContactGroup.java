/*
 * Contact detail record for one group membership.
 */
package com.Bridazo.utility.duplicatecontactmanager;

public class RemoContactGroup extends RemoBaseContactModel {

	private static final long serialVersionUID = 1L;
	public long id;
	public String groupName = "";

	public RemoContactGroup() {

	}

	/**
	 * Prints the id followed directly by the name: id 7 with "Family" gives "7Family".
	 */
	public String toString() {
		return id + groupName;
	}
}
