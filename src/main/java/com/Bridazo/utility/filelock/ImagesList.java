package com.Bridazo.utility.filelock;

import java.io.Serializable;

/**
 * One row of a hidden-file or hide-candidate list: the title shown for the file. Serializable, as
 * the lists are kept in the saved instance state.
 */
public class ImagesList implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;

	public ImagesList(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}
}
