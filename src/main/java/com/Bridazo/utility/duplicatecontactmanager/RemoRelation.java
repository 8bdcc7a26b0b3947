/*
 * Contact detail record for one related person, with the relation type and label.
 */
package com.Bridazo.utility.duplicatecontactmanager;

public class RemoRelation extends RemoBaseContactModel {

	private static final long serialVersionUID = 1L;
	public String name = "";
	public int type;
	public String label = "";

	public RemoRelation() {

	}

	/**
	 * Joins name, type and label with nothing between them.
	 */
	public String toString() {
		return name + type + label;
	}
}
