package com.Bridazo.optimize.privacycleaner;

/**
 * A row of the history and bookmark lists: an icon and the title shown.
 */
public class RowItem {

	private Integer imageId;
	private String title;

	public RowItem(Integer imageId, String title) {
		this.imageId = imageId;
		this.title = title;
	}

	public String getTitle() {
		return title;
	}
}
