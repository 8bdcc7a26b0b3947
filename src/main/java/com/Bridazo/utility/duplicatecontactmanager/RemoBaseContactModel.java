/*
 * Shared Serializable base for the contact detail records, holding the contact's Uri and its
 * contact, data and raw ids.
 */
package com.Bridazo.utility.duplicatecontactmanager;

import android.net.Uri;

import java.io.Serializable;

public abstract class RemoBaseContactModel implements Serializable {

	private static final long serialVersionUID = 1L;

	public Uri contactUri;
	public long contactId;
	public long dataId;
	public long rawId;

	public RemoBaseContactModel() {

	}

}
