package com.Bridazo.utility;

/**
 * A media file in a list: the name shown and the file's path.
 */
public class ExtraBean {

	private String name;
	private String path;

	public ExtraBean(String name, String path) {
		this.name = name;
		this.path = path;
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}
}
