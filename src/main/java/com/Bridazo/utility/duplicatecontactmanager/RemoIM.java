/*
 * Contact detail record for one instant-messaging handle, with its protocol and type, each as a
 * number and a label.
 */
package com.Bridazo.utility.duplicatecontactmanager;

public class RemoIM extends RemoBaseContactModel {

	private static final long serialVersionUID = 1L;
	public String im = "";
	public int imProtocol;
	public String imProtocolLabel = "";
	public int imType;
	public String imTypeLabel = "";

	public RemoIM() {

	}

	/**
	 * Joins all five fields with no separator, so the numbers run straight into the labels around
	 * them.
	 */
	public String toString() {
		return im + imProtocol + imProtocolLabel + imType + imTypeLabel;
	}
}
