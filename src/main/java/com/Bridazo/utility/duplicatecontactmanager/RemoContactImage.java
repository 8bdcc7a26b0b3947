/*
 * Contact detail record that holds the contact's photo as a Bitmap.
 */
package com.Bridazo.utility.duplicatecontactmanager;

import android.graphics.Bitmap;

public class RemoContactImage extends RemoBaseContactModel {

	private static final long serialVersionUID = 1L;
	public Bitmap contactImage;

	public RemoContactImage() {

	}
}
