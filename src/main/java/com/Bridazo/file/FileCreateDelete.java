/*
 * Writes fixed-size 5 MiB filler files to storage and removes the contents of directories. The two
 * creatingFileDelete methods first read free space from CleanFreespace or Utility, chosen by
 * DUMMYKEY. They then size a file, map it into memory, fill it with bytes and force it to disk,
 * and return a running total raised by 5 per file written. deleteFile and wipeData work only on
 * the path they are given and keep no state.
 */
package com.Bridazo.file;

import android.util.Log;

import com.Bridazo.optimize.privacycleaner.CleanFreespace;
import com.Bridazo.utility.Utility;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Random;

public class FileCreateDelete {

	/**
	 * The target path is plain string concatenation, so filePath must end with a separator:
	 * "/a/b/" plus "c.txt" gives /a/b/c.txt, but "/a/b" gives /a/bc.txt. An existing file is left
	 * as it is, because the false result of createNewFile is ignored; an IOException is only
	 * logged.
	 */
	public void createFile(String filePath, String name) {
		File f = new File(filePath);
		if (!f.exists()) {
			f.mkdirs();
		}

		try {
			File a = new File(filePath + name);
			a.createNewFile();

		} catch (IOException ex) {
			Log.e("createFile", "exception : " + ex.getMessage());
		}

	}

	public long creatingFileDeleteRandom(String filenm, long pfsv, int DUMMYKEY) {
		// 5242880 is 5 * 1024 * 1024 bytes, so each successful call writes one 5 MiB file, and the
		// 5 added to pfsv counts that file.
		int filesize = 5242880;
		try {
			int availableSize = 0;
			// DUMMYKEY picks the free-space source: 0 for CleanFreespace.ExternalDeviceMemory and
			// 1 for Utility.getSDcardFreeSpace. Any other value leaves availableSize at 0, so the
			// method returns Utility.DUMMY without writing.
			if (DUMMYKEY == 0) {
				availableSize = (int) CleanFreespace.ExternalDeviceMemory.getExternalFreeSpace();
			} else if (DUMMYKEY == 1) {
				availableSize = (int) Utility.getSDcardFreeSpace();
			}

			if (availableSize > 5) {
				RandomAccessFile f = new RandomAccessFile(filenm, "rw");
				try {
				// setLength grows or truncates the file to exactly filesize, so the mapping below
				// covers the whole file and drops any older content past 5 MiB.
				f.setLength(filesize);

				FileChannel ch = f.getChannel();

				int sz = (int) ch.size();

				MappedByteBuffer buf = ch.map(FileChannel.MapMode.READ_WRITE, 0, sz);

				buf.clear();

				byte[] bytes = new byte[sz];
				Random rand = new Random();
				rand.nextBytes(bytes);
				buf.put(bytes);
				// force flushes the mapped writes to the storage device before the finally block
				// closes the file.
				buf.force();
				// Example: pfsv 20 returns 25.
				return pfsv + 5;
				} finally {
					f.close();
				}
			} else {
				return Utility.DUMMY;
			}
		} catch (Exception e) {
			// Any failure, such as opening or mapping the file, returns 0 and not pfsv.
			Log.e("creatingFileDeleteRandom", "---------exception :" + e.getMessage());
			return 0;
		}

	}

	/**
	 * Deletes only the direct entries of a directory and keeps the directory itself. A
	 * subdirectory that still holds files stays, because File.delete removes only empty
	 * directories. A path to a plain file does nothing.
	 */
	public void deleteFile(final String filename) {
		final File file = new File(filename);
		if (file.isDirectory()) {
			final String[] children = file.list();
			for (int i = 0; i < children.length; i++) {
				new File(file, children[i]).delete();
			}
		}
	}

	/**
	 * Recursively empties a directory: each subdirectory is wiped and then deleted, and each file
	 * is deleted. The path passed at the top is deleted only when listFiles gives null or no
	 * entries. Wiping /x that holds a.txt and sub/b.txt removes a.txt, b.txt and sub, but keeps
	 * /x.
	 */
	public void wipeData(String fileName) {
		Log.e("Wipe Data------", "--------File name----- : " + fileName);
		File file = new File(fileName);

		File[] tempList = file.listFiles();
		if (tempList != null && tempList.length > 0) {
			for (File temp : tempList) {
				if (temp.isDirectory()) {
					wipeData(temp.toString());
					temp.delete();
				} else {
					temp.delete();
				}
			}
		} else {
			file.delete();
		}
	}

	public long creatingFileDelete(String filenm, int randomNumber, long pfsv, int DUMMYKEY) {
		int filesize = 5242880;
		try {
			int availableSize = 0;
			if (DUMMYKEY == 0) {
				availableSize = (int) CleanFreespace.ExternalDeviceMemory.getExternalFreeSpace();
			} else if (DUMMYKEY == 1) {
				availableSize = (int) Utility.getSDcardFreeSpace();
			}

			if (availableSize > 5) {
				RandomAccessFile f = new RandomAccessFile(filenm, "rw");
				try {
				f.setLength(filesize);

				FileChannel ch = f.getChannel();

				int sz = (int) ch.size();

				MappedByteBuffer buf = ch.map(FileChannel.MapMode.READ_WRITE, 0, sz);

				buf.clear();

				byte[] bytes = new byte[sz];
				Random rand = new Random();
				rand.nextBytes(bytes);
				// This fill replaces the random bytes in every position, so the file ends up
				// holding one repeated byte value. The int is cast to byte, which keeps only its
				// low 8 bits, so 256 becomes 0.
				Arrays.fill(bytes, 0, bytes.length, (byte) randomNumber);
				buf.put(bytes);
				buf.force();

				return pfsv + 5;
				} finally {
					f.close();
				}
			} else {
				// On the low-space path, unlike the random variant, this method stores pfsv
				// through Utility.setPreviousSpaceFilledValue before returning Utility.DUMMY.
				Utility.setPreviousSpaceFilledValue(pfsv);
				return Utility.DUMMY;
			}
		} catch (Exception e) {
			Log.e("creatingFileDelete", "---------exception :" + e.getMessage());
			return 0;
		}

	}
}
