/*
 * Serializable record pairing a contact id and name with package-private lists of emails and
 * ContactModel numbers.
 */
package com.Bridazo.utility.duplicatecontactmanager;

import java.io.Serializable;
import java.util.ArrayList;

public class RemoContact implements Serializable {

	private static final long serialVersionUID = 1L;
	public long Id;
	public String name;
	ArrayList<String> emails;
	ArrayList<ContactModel> numbers;

}
