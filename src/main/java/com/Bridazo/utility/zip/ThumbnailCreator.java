package com.Bridazo.utility.zip;

/**
 * Thumbnail settings of one file list: the size of a row's preview and whether previews for it
 * are still wanted. IconicList cancels it when its list is left.
 */
public class ThumbnailCreator {
	private int mWidth;
	private int mHeight;
	private boolean mCancelThumbnails = false;

	public ThumbnailCreator(int width, int height) {
		mWidth = width;
		mHeight = height;
	}

	public void setCancelThumbnails(boolean cancel) {
		mCancelThumbnails = cancel;
	}
}
