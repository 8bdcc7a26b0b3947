/*
 * Contact detail record for one nickname. Its toString returns the nickname alone.
 */
package com.Bridazo.utility.duplicatecontactmanager;

public class RemoNickName extends RemoBaseContactModel {

	private static final long serialVersionUID = 1L;
	public String nickName = "";

	public RemoNickName() {

	}

	public String toString() {
		return nickName;
	}
}
