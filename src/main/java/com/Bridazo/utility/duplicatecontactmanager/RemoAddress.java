/*
 * Serializable record for one postal address of a contact. Every text field defaults to an empty
 * string.
 */
package com.Bridazo.utility.duplicatecontactmanager;

public class RemoAddress extends RemoBaseContactModel {

	private static final long serialVersionUID = 1L;
	public String faddress = "";
	public String street = "";
	public String pobox = "";
	public String neigh = "";
	public String city = "";
	public String region = "";
	public String postcode = "";
	public String country = "";
	public int postalType;
	public String addr = "";
	public String postalLabel = "";

	public RemoAddress() {

	}

	/**
	 * Joins every field with no separator, so postalType shows as bare digits between country and
	 * addr.
	 */
	public String toString() {
		return faddress + street + pobox + neigh + city + region + postcode + country + postalType + addr + postalLabel;
	}
}
