package com.Bridazo.lazyloaders;

/**
 * One row of an image list: the name shown and the path of the image file.
 */
public class Model {

	private String name;
	private String url;

	public Model(String name, String url) {
		this.name = name;
		this.url = url;
	}

	public String getName() {
		return name;
	}

	public String getURL() {
		return url;
	}
}
