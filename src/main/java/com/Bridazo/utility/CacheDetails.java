package com.Bridazo.utility;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * One app's cache entry in the cache list. It is saved in the instance state, so the icon, which
 * cannot be serialized, is left out of it.
 */
public class CacheDetails implements Serializable {

	private static final long serialVersionUID = 1L;

	public transient Drawable icon;
	// The app's label.
	public String from;
	// The cache size as shown, e.g. " Cache : 488KB".
	public String sub;
	// The package name.
	public String desc;
	// The cache size in bytes.
	public int cache;

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public void setName(String name) {
		this.from = name;
	}

	public void setSub(String sub) {
		this.sub = sub;
	}

	public String getSub() {
		return sub;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setCache(int cache) {
		this.cache = cache;
	}
}
