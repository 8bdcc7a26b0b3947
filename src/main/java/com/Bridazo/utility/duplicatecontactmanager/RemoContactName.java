/*
 * Contact detail record that carries only the name text.
 */
package com.Bridazo.utility.duplicatecontactmanager;

public class RemoContactName extends RemoBaseContactModel {

	private static final long serialVersionUID = 1L;

	public String name;

	public RemoContactName() {
	}
	
	
}
