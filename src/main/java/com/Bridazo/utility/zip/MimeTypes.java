package com.Bridazo.utility.zip;

import android.webkit.MimeTypeMap;

import java.util.HashMap;
import java.util.Map;

public class MimeTypes {
	private static Map<String, String> mMimeTypes = new HashMap<String, String>();

	/**
	 * Only the type is lowercased. getMimeType looks up the lowercased extension with its dot, so
	 * a key must be lowercase and start with a dot to match.
	 */
	public void put(String extention, String mimeType) {
		mimeType = mimeType.toLowerCase();
		mMimeTypes.put(extention, mimeType);
	}

	public static String getMimeType(String sPath) {
		String sExt = getExtension(sPath);
		String mMine;
		if (sExt.length() > 0) {
			MimeTypeMap mime = MimeTypeMap.getSingleton();
			// substring(1) drops the leading dot because MimeTypeMap expects a bare extension such
			// as "png".
			mMine = mime.getMimeTypeFromExtension(sExt.substring(1));
			if (mMine != null) {
				return mMine;
			}
		}
		sExt = sExt.toLowerCase();
		mMine = mMimeTypes.get(sExt);
		if (mMine == null) {
			mMine = "*/*";
		}
		return mMine;
	}

	public static String getExtension(String uri) {
		if (uri == null) {
			return null;
		}
		int dot = uri.lastIndexOf(".");
		if (dot >= 0) {
			return uri.substring(dot);
		} else {
			// No extension.
			return "";
		}
	}
}
