package com.Bridazo.utility;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

/**
 * File helpers for the app backups.
 */
public class RemoFileUtility {

	/**
	 * Copies src to dst byte for byte, creating dst's parent folders and replacing dst if it exists.
	 */
	public void copyFile(File src, File dst) throws IOException {
		FileUtils.copyFile(src, dst);
	}
}
