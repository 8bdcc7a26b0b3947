/*
 * Contact detail record for one dated event, with its type and label.
 */
package com.Bridazo.utility.duplicatecontactmanager;

public class RemoEvent extends RemoBaseContactModel {

	private static final long serialVersionUID = 1L;
	public String eventDate = "";
	public int eventType;
	public String eventTypelabel = "";

	public RemoEvent() {

	}

	/**
	 * Joins date, type and label with nothing between them.
	 */
	public String toString() {
		return eventDate + eventType + eventTypelabel;
	}

}
