package com.Bridazo.lazyloaders;

import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * The image view a thumbnail is loaded into, with the progress bar shown until it is there.
 */
public class PbAndImage {

	private ImageView img;
	private ProgressBar pb;

	public ImageView getImg() {
		return img;
	}

	public void setImg(ImageView img) {
		this.img = img;
	}

	public ProgressBar getPb() {
		return pb;
	}

	public void setPb(ProgressBar pb) {
		this.pb = pb;
	}
}
