/*
 * Static helpers for an Android file browser: deleting and shredding files and directory trees,
 * counting files, building image previews, locating storage roots, reading StatFs space figures
 * and formatting sizes and dates. Deletion and shredding recurse depth-first, so children are
 * handled before their directory. The shred variants finish each file or folder through
 * renameAndDeleteFile, which moves it to a time-based, dot-prefixed name in the same parent and
 * then deletes it. The instance methods getapkicon and getOnClick use the Activity that the
 * constructor stores in a static field, so a FileUtils must be constructed before either runs.
 * getFileCount and shredDir keep their results in static fields, so concurrent calls share that
 * state.
 */
package com.Bridazo.utility.zip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.util.Log;
import android.widget.Toast;

import com.pelbero.remooptimizer.R;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.text.Collator;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

public class FileUtils {
	static final String TAG = "FileUtils";
	public static final boolean isDebug = true;
	/**
	 * Set by the constructor and shared by all instances, so the most recently constructed
	 * FileUtils decides which Activity getapkicon and getOnClick use.
	 */
	private static Activity activity;
	/**
	 * Running total for calculateFileCount; getFileCount resets it to zero before each walk.
	 */
	private static int fileCount;
	/**
	 * Last result of shredDir; reset on each call for an existing path and overwritten by the
	 * nested calls during recursion.
	 */
	static boolean isDeleted = false;

	public FileUtils(Activity activ) {
		activity = activ;
	}

	/**
	 * Deletes a writable file, or a readable directory and everything under it, returning 0 on
	 * success and -1 otherwise. Subdirectories recurse first and plain files are deleted directly;
	 * for a non-empty directory the result then depends on whether the directory itself could be
	 * deleted. A path that does not exist, or a file that is not writable, is left alone and gives
	 * -1.
	 */
	public static int deleteTarget(String sPath) {
		Log.e("Debugging-------remo optimizer", "File path : " + sPath);
		int nRet = -1;
		File fPath = new File(sPath);

		if (fPath.exists() && fPath.isFile() && fPath.canWrite()) {
			if (isDebug) {
				Log.e("Debugging-------remo optimizer", "1");
			}
			fPath.delete();
			nRet = 0;
		} else if (fPath.exists() && fPath.isDirectory() && fPath.canRead()) {
			if (isDebug) {
				Log.e("Debugging-------remo optimizer", "2");
			}
			// list() is null when the directory cannot be listed; in that case both branches below
			// are skipped and control goes straight to the final delete of the directory itself.
			String[] sList = fPath.list();

			if (sList != null && sList.length == 0) {
				if (isDebug) {
					Log.e("Debugging-------remo optimizer", "3 ");
				}
				fPath.delete();
				return 0;
			} else if (sList != null && sList.length > 0) {
				if (isDebug) {
					Log.e("Debugging-------remo optimizer", "4");
				}
				for (int i = 0; i < sList.length; i++) {
					File slPath = new File(fPath.getAbsolutePath() + "/"
							+ sList[i]);

					if (slPath.isDirectory()) {

						// Each child's result overwrites the previous one, so nRet only reflects
						// the last child until the directory delete below sets it.
						nRet = deleteTarget(slPath.getAbsolutePath());
					} else if (slPath.isFile()) {
						slPath.delete();
						nRet = 0;
					}
				}
			}
			// The directory is deleted only after its children because File.delete fails on a
			// non-empty directory.
			if (fPath.exists()) {
				if (fPath.delete()) {
					nRet = 0;
				} else {
					nRet = -1;
				}
			} else {
				nRet = -1;
			}
		}

		return nRet;
	}

	/**
	 * Preview cache keyed by the Uri string. Entries are never removed; a failed decode is stored
	 * as null, so that file is decoded again on its next request.
	 */
	private static HashMap<String, Bitmap> mCacheMap = new HashMap<String, Bitmap>();

	/**
	 * Returns a downscaled bitmap for a file Uri and decodes each file at most once per successful
	 * result. A first pass with inJustDecodeBounds reads only the dimensions. The sample size is
	 * the longer side divided by 128, so a 1024x768 image gets inSampleSize 8 and decodes to about
	 * 128x96. Images whose longer side is under 256 get 0 or 1, which BitmapFactory treats as no
	 * scaling.
	 */
	public static Bitmap getPreview(Uri uri) {
		if (mCacheMap.get(uri.toString()) == null) {
			File image = new File(uri.getPath());

			BitmapFactory.Options bounds = new BitmapFactory.Options();
			bounds.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(image.getPath(), bounds);
			// The bounds stay -1 when the file cannot be decoded as an image, so null is returned
			// and nothing is cached.
			if ((bounds.outWidth == -1) || (bounds.outHeight == -1)) {
				return null;
			}

			int originalSize = (bounds.outHeight > bounds.outWidth) ? bounds.outHeight
					: bounds.outWidth;

			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inSampleSize = originalSize / 128;

			mCacheMap.put(uri.toString(),
					BitmapFactory.decodeFile(image.getPath(), opts));
		}
		return mCacheMap.get(uri.toString());
	}

	/**
	 * Overwrites the start of a writable file, then renames and deletes it. Directories are walked
	 * recursively and then removed. Returns true for a writable regular file that was overwritten
	 * and for a directory that was walked; any other path returns false.
	 */
	public static boolean shredFile1(String sPath, boolean is_Zero) {
		File fPath = new File(sPath);

		if (fPath.exists() && fPath.isFile() && !fPath.isDirectory()
				&& fPath.canWrite()) {
			RandomAccessFile file = null;
			try {
				file = new RandomAccessFile(fPath, "rw");
				FileChannel channel = file.getChannel();
				int filesize = (int) channel.size();
				MappedByteBuffer buffer = channel.map(
						FileChannel.MapMode.READ_WRITE, 0, filesize);
				buffer.clear();
				// Only the first chunk (up to 4096 bytes) is overwritten
				byte[] junk = new byte[filesize > 4096 ? 4096 : filesize];
				new Random().nextBytes(junk);
				if (is_Zero) {
					Arrays.fill(junk, 0, junk.length, (byte) 0);
					Arrays.fill(junk, 0, junk.length, (byte) 1);
					Arrays.fill(junk, 0, junk.length, (byte) 8);
				}
				buffer.put(junk);
				buffer.force();
				// Closed before renameAndDeleteFile so the file is released when it is moved; the
				// finally block closes it again, which has no effect on an already-closed
				// RandomAccessFile.
				file.close();
				renameAndDeleteFile(sPath);

			} catch (Exception e) {
				e.printStackTrace();
				return false;
			} finally {
				if (file != null) {
					try {
						file.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			return true;
		} else if (fPath.exists() && fPath.isDirectory()
				&& (fPath.canRead() || fPath.canWrite())) {
			// Child results are ignored. The folder's own rename always happens, but its delete
			// fails if any child survived, leaving the folder under the new dot-prefixed name.
			File[] childs = fPath.listFiles();
			if (childs != null && childs.length > 0) {
				for (int i = 0; i < childs.length; i++) {
					File child = childs[i];
					if (child != null) {
						shredFile1(child.getAbsolutePath(), is_Zero);
					}
				}
			}

			// Hide the folder name
			renameAndDeleteFile(fPath.getAbsolutePath());
			return true;
		}
		return false;
	}

	/**
	 * An empty directory is renamed and deleted at once. A non-empty one is examined only when
	 * hiddenlist is non-null; its contents are never read here. The result is also stored in the
	 * static isDeleted field.
	 */
	public static boolean shredDir(String sPath, boolean is_Zero,
			HashMap<String, String> hiddenlist) {
		File fPath = new File(sPath);
		String sList[] = null;
		if (!fPath.exists()) {
			return false;
		} else {
			isDeleted = false;
			// listFiles is null for a plain file or an unreadable directory, so those return false
			// without touching anything.
			File[] files = fPath.listFiles();
			if (files == null) {
				return false;
			}

			int files_count = files.length;
			if (files_count == 0) {
				renameAndDeleteFile(sPath);
				isDeleted = true;
				return isDeleted;

			} else if (hiddenlist != null) {
				// Stays true only when every child is a directory that was itself removed. For
				// example, a folder holding an empty subfolder and one file loses the subfolder
				// but is kept, and the call returns false.
				boolean checkBeforeDelete = true;

				sList = fPath.list();
				if (sList != null && sList.length > 0) {
					for (int i = 0; i < sList.length; i++) {

						File slPath = new File(fPath.getAbsolutePath()
								+ "/" + sList[i]);
						if (slPath.isDirectory()) {
							boolean sMParentFlag = shredDir(
									slPath.getAbsolutePath(), is_Zero,
									hiddenlist);
							if (!sMParentFlag) {

								checkBeforeDelete = false;
							}
						} else {
							if (slPath.isFile()) {
								checkBeforeDelete = false;

							}
						}
					}
				}
				// Reset after the loop because each recursive call overwrote the shared isDeleted
				// field.
				isDeleted = false;
				if (checkBeforeDelete) {
					// The folder is ready to delete.
					renameAndDeleteFile(sPath);
					isDeleted = true;

				}
			}
		}
		return isDeleted;

	}

	/**
	 * Overwrites up to the first 4096 bytes of a writable file, closes it and passes it to
	 * renameAndDeleteFile. Directories are walked depth-first and then passed there too. Returns
	 * true in those two cases and false otherwise, including when opening, mapping or writing
	 * throws.
	 */
	public static boolean shredFile(String sPath, boolean is_Zero) {
		File fPath = new File(sPath);
		if (fPath.exists() && fPath.isFile() && !fPath.isDirectory()
				&& fPath.canWrite()) {
			RandomAccessFile file = null;
			try {
				file = new RandomAccessFile(fPath, "rw");
				FileChannel channel = file.getChannel();
				int filesize = (int) channel.size();
				MappedByteBuffer buffer = channel.map(
						FileChannel.MapMode.READ_WRITE, 0, filesize);
				// clear() puts the position at 0, so put writes the chunk at the start of the
				// file.
				buffer.clear();
				// Only the first chunk (up to 4096 bytes) is overwritten
				byte[] junk = new byte[filesize > 4096 ? 4096 : filesize];
				new Random().nextBytes(junk);

				if (!is_Zero) {
					Arrays.fill(junk, 0, junk.length, (byte) 0);
				}
				buffer.put(junk);
				// Flushes the mapped changes to storage before the file is renamed and deleted.
				buffer.force();
				file.close();
				renameAndDeleteFile(sPath);
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			} finally {
				if (file != null) {
					try {
						file.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			return true;
		} else if (fPath.exists() && fPath.isDirectory()
				&& (fPath.canRead() || fPath.canWrite())) {
			File[] childs = fPath.listFiles();
			if (childs != null && childs.length > 0) {
				for (int i = 0; i < childs.length; i++) {
					File child = childs[i];
					if (child != null) {
						shredFile(child.getAbsolutePath(), is_Zero);
					}
				}
			}
			// Hide the folder name
			renameAndDeleteFile(fPath.getAbsolutePath());
			return true;
		}
		return false;
	}

	/**
	 * Renames a writable file or directory to a dot-prefixed name built from the current time in
	 * milliseconds, in the same parent, and then deletes it under that name so the original name
	 * no longer appears in the listing. The method is synchronized on the FileUtils class, so
	 * concurrent calls run one at a time.
	 */
	public static synchronized void renameAndDeleteFile(final String sourcePath) {
		File fPath = new File(sourcePath);
		if (fPath.exists() && (fPath.isFile() || fPath.isDirectory())
				&& fPath.canWrite()) {
			String srcPath = fPath.getParent();
			String obfuscated = ".xxxxxxxxxxxx" + System.currentTimeMillis()
					+ "xxxxxxxxxxxxxxx";
			File from = new File(srcPath, obfuscated);
			if (fPath.exists()) {
				fPath.renameTo(from);
			}
			// If renameTo failed, nothing exists under the new name and the original path is left
			// untouched.
			File temp = new File(srcPath, obfuscated);
			if (temp.exists()) {
				temp.delete();
			}
		}
	}

	/**
	 * Loads the icon of an APK file from its archive, falling back to the app's ic_launcher
	 * drawable when anything throws. This includes an unparseable archive, where
	 * getPackageArchiveInfo returns null and the field access fails. loadIcon reads resources
	 * through sourceDir and publicSourceDir, so both are pointed at the archive first.
	 */
	public Drawable getapkicon(String apkname) {
		PackageManager pm = activity.getPackageManager();
		Drawable d;
		try {
			PackageInfo pi = pm.getPackageArchiveInfo(apkname,
					PackageManager.GET_ACTIVITIES);
			ApplicationInfo ai = pi.applicationInfo;
			if (Build.VERSION.SDK_INT >= 5) {
				ai.sourceDir = apkname;
				ai.publicSourceDir = apkname;

				d = ai.loadIcon(activity.getPackageManager());
				if (d.getIntrinsicHeight() > 50) {
					d.getIntrinsicWidth();
				}

			} else {
				d = ((Context) activity).getResources().getDrawable(
						R.drawable.ic_launcher);

			}
		} catch (Exception e) {
			d = ((Context) activity).getResources().getDrawable(
					R.drawable.ic_launcher);
		}
		return d;
	}

	// count
	public static int getFileCount(File fPath) {
		fileCount = 0;
		calculateFileCount(fPath);
		return fileCount;
	}

	private static void calculateFileCount(File fPath) {
		if (!fPath.isDirectory()) {
			fileCount++;
			return;
		}
		// An unreadable directory contributes nothing to the count.
		if (fPath.list() == null) {
			return;
		}
		for (String sFname : fPath.list()) {
			File oFile = new File(fPath.getAbsolutePath() + File.separator
					+ sFname);
			FileUtils.calculateFileCount(oFile);
		}

	}

	/**
	 * Gets the extension of a file name, like ".png" or ".jpg".
	 * 
	 * @param uri
	 * @return Extension including the dot("."); "" if there is no extension;
	 *         null if uri was null.
	 */

	public static String getExtension(String uri) {
		if (uri == null) {
			return null;
		}

		// The last dot wins, so "archive.tar.gz" yields ".gz".
		int dot = uri.lastIndexOf(".");
		if (dot >= 0) {
			return uri.substring(dot);
		} else {
			// No extension.
			return "";
		}
	}

	/**
	 * True when the string starts with one of the four MediaStore content Uris for internal or
	 * external audio and video. A null argument throws.
	 */
	public static boolean isMediaUri(String uri) {
		return uri.startsWith(MediaStore.Audio.Media.INTERNAL_CONTENT_URI.toString())
				|| uri.startsWith(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.toString())
				|| uri.startsWith(MediaStore.Video.Media.INTERNAL_CONTENT_URI.toString())
				|| uri.startsWith(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString());
	}

	/**
	 * Convert File into Uri.
	 * 
	 * @param file
	 * @return uri
	 */
	public static Uri getUri(File file) {
		if (file != null) {
			return Uri.fromFile(file);
		}
		return null;
	}

	/**
	 * Convert Uri into File.
	 * 
	 * @param uri
	 * @return file
	 */
	public static File getFile(Uri uri) {
		if (uri != null) {
			String filepath = uri.getPath();
			if (filepath != null) {
				return new File(filepath);
			}
		}
		return null;
	}

	public static boolean isDirectory(String value) {
		File f = new File(value);
		if (f.exists() && f.isDirectory()) {
			return true;
		}

		return false;
	}

	/**
	 * Cuts the name off the absolute path and drops the trailing slash, so "/sdcard/a/b.txt"
	 * becomes "/sdcard/a". Directories are returned unchanged, and a path that does not exist is
	 * treated as a file.
	 */
	public static File getPathWithoutFilename(File file) {
		if (file != null) {
			if (file.isDirectory()) {
				// no file to be split off. Return everything
				return file;
			} else {
				String filename = file.getName();
				String filepath = file.getAbsolutePath();

				// Construct path without file name.
				String pathwithoutname = filepath
						.substring(0, filepath.length() - filename.length());
				if (pathwithoutname.endsWith("/")) {
					pathwithoutname = pathwithoutname.substring(0,
							pathwithoutname.length() - 1);
				}

				return new File(pathwithoutname);
			}
		}
		return null;
	}

	/**
	 * Adds a slash only when parent lacks a trailing one, so both "/sdcard/" and "/sdcard" with
	 * "x" give "/sdcard/x".
	 */
	public static File getFile(String parent, String name) {
		String separator = "/";
		if (parent.endsWith("/"))
			separator = "";
		return new File(parent + separator + name);
	}

	public static File getFile(File parent, String name) {
		return getFile(parent.getAbsolutePath(), name);
	}

	public static String formatSize(Context context, long size) {
		return Formatter.formatFileSize(context, size);
	}

	public static String formatDate(Context context, long date) {
		return DateFormat.getDateFormat(context).format(new Date(date));
	}

	/**
	 * Sorts in place with the default locale's Collator, so the order follows language rules
	 * rather than raw character codes.
	 */
	public static void sortFile(String[] result) {

		Arrays.sort(result, java.text.Collator.getInstance());
	}

	// Rename target at path.
	public static int renameTarget(String sPath, String sFileName) {
		int nRet = -1;
		File fPath = new File(sPath);
		String sExe = null;
		if (fPath.isFile() && sPath.lastIndexOf(".") >= 0) {
			sExe = sPath.substring(sPath.lastIndexOf("."), sPath.length());
		}
		if (sFileName.length() < 1) {
			return nRet;
		}

		String sUpper = sPath.substring(0, sPath.lastIndexOf("/"));

		File fName = new File(sUpper + "/" + sFileName);

		if (fPath.renameTo(fName)) {
			nRet = 0;
		}

		return nRet;

	}

	// adding open click
	public void getOnClick(String sPath) {
		File fPath = new File(sPath);

		if (getExtension(sPath).equalsIgnoreCase(".pdf")) {
			Intent intent = new Intent();
			intent.setAction(android.content.Intent.ACTION_VIEW);
			Uri uri = Uri.fromFile(fPath);
			intent.setDataAndType(uri, "application/pdf");
			try {
				activity.startActivity(intent);
			} catch (Exception e) {
				// No application found that can open pdf file
			}
		} else {
			String sMime = MimeTypes.getMimeType(fPath.getName());
			Intent intent = new Intent();
			intent.setAction(android.content.Intent.ACTION_VIEW);
			Uri uri = Uri.fromFile(fPath);
			intent.setDataAndType(uri, sMime);
			try {
				activity.startActivity(intent);
			} catch (Exception e) {
				Toast.makeText(
						activity,
						activity.getResources().getString(
								R.string.no_app_to_open), Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * Returns the primary external storage directory. If it is missing, the first writable entry
	 * under /mnt whose name contains "sd" is used instead, and failing that the missing value
	 * itself is returned. A directory name ending in 1 is swapped for the same path ending in 0
	 * when that path exists, so /storage/sdcard1 becomes /storage/sdcard0.
	 */
	public static File getInternalMemoryDrive() {

		File intMem = Environment.getExternalStorageDirectory();
		if (intMem == null || !intMem.exists()) {
			File f = new File("/mnt");
			if (f.exists()) {
				for (File file : f.listFiles()) {
					if (file.getName().toLowerCase().indexOf("sd") > -1) {
						if (file.canWrite()) {
							return file;
						}
					}
				}
			}
		} else {
			if (intMem.getName().endsWith("1")) {
				File tempFile = new File(intMem.getPath().substring(0,
						intMem.getPath().length() - 1)
						+ "0");
				if (tempFile.exists()) {
					return tempFile;
				}
			}
		}

		return intMem;

	}

	/**
	 * Walks getParent until none remains, so "/" has depth 1 and "/mnt/sdcard" has depth 3.
	 */
	public static int getDepth(File file) {
		if (file.getParent() == null || file.getParent().equals(file.getPath()))
			return 1;
		return getDepth(new File(file.getParent())) + 1;
	}

	/**
	 * Climbs from the internal drive's parent to depth 2, so /storage/emulated/0 leads to
	 * /storage, and takes the first readable, writable entry there whose name contains "ext" or
	 * "sdcard1" and is not the internal drive. Failing that, it tries non-empty readable "ext"
	 * entries under /Removable. As a last resort it returns the internal drive or null, depending
	 * on returnInternalPathIfNull.
	 */
	public static File getExternalMemoryDrive(boolean returnInternalPathIfNull) {
		File path = getInternalMemoryDrive();

		File root = new File(path.getParent());

		while (FileUtils.getDepth(root) > 2) {
			root = new File(root.getParent());
		}

		File[] rootFiles = root.listFiles();
		for (File file : rootFiles != null ? rootFiles : new File[0]) {

			if ((file.getName().toLowerCase().indexOf("ext") > -1 || file
					.getName().toLowerCase().indexOf("sdcard1") > -1)
					&& !file.getPath().equals(
							FileUtils.getInternalMemoryDrive().getPath())) {

				if (file.canRead()) {
					if (file.canWrite()) {
						return file;
					}
				}
			}
		}

		File removable = new File("/Removable");
		if (removable.exists()) {
			for (File file : removable.listFiles()) {

				if (file.getName().toLowerCase().indexOf("ext") > -1) {

					if (file.canRead()) {
						if (!file.getPath().equals(
								FileUtils.getInternalMemoryDrive().getPath())) {
							if (file.list().length > 0) {
								return file;
							}
						}
					}
				}
			}
		}
		if (!returnInternalPathIfNull)
			return null;

		path = FileUtils.getInternalMemoryDrive();
		return path;

	}

	/**
	 * StatFs reports block counts; multiplying by the block size gives bytes, which are formatted
	 * with two decimals and a unit.
	 */
	public static String getTotalMemorySize(String path) {
		StatFs stat = new StatFs(path);
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
		return formatSize(totalBlocks * blockSize, 2, true);

	}

	public static String getAvailableMemorySize(String path) {
		StatFs stat = new StatFs(path);
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return formatSize(availableBlocks * blockSize, 2, true);

	}

	/**
	 * Available blocks are those usable by apps, so blocks reserved by the system count as used
	 * here.
	 */
	public static String getUsedMemorySize(String path) {
		StatFs stat = new StatFs(path);
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
		long availableBlocks = stat.getAvailableBlocks();
		return formatSize((totalBlocks * blockSize)
				- (availableBlocks * blockSize), 2, true);

	}

	public static long getTotalMemorySizeInLong(String path) {
		StatFs stat = new StatFs(path);
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
		return totalBlocks * blockSize;

	}

	public static long getAvailableMemorySizeInLong(String path) {
		StatFs stat = new StatFs(path);
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return availableBlocks * blockSize;

	}

	public static long getUsedMemorySizeInLong(String path) {
		StatFs stat = new StatFs(path);
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
		long availableBlocks = stat.getAvailableBlocks();
		return (totalBlocks * blockSize) - (availableBlocks * blockSize);

	}

	/**
	 * Picks the unit by powers of 1024 and rounds to the given number of decimals by scaling with
	 * 10^decimals. For example, 1536 bytes with 2 decimals gives 1536/1024 = 1.5, then 1.5*100 =
	 * 150 after rounding, then 150/100 = 1.5, shown as "1.5 KB". Sizes up to and including 1024
	 * are shown as bytes.
	 */
	@Deprecated
	public static String formatSize(long sizeInBytes, int decimals,
			boolean withUnit) {
		// A negative size yields an empty string.
		if (sizeInBytes < 0) {
			return "";
		}

		String sizeMsg = "";
		int factor = 10;
		factor = (int) Math.pow(factor, decimals);
		if (sizeInBytes <= 1024) {
			sizeMsg = sizeInBytes + " B";
		} else if (sizeInBytes > 1024 && sizeInBytes <= 1048576) {
			sizeMsg = ""
					+ ((double) Math.round(((double) sizeInBytes / (double) 1024)
							* factor) / (double) factor)
					+ ((withUnit) ? " KB" : "");
		} else if (sizeInBytes > 1048576 && sizeInBytes <= 1073741824) {
			sizeMsg = ""
					+ ((double) Math
							.round(((double) sizeInBytes / (double) 1048576)
									* factor) / (double) factor)
					+ ((withUnit) ? " MB" : "");
		} else if (sizeInBytes > 1073741824) {
			sizeMsg = ""
					+ ((double) Math
							.round(((double) sizeInBytes / (double) 1073741824)
									* factor) / (double) factor)
					+ ((withUnit) ? " GB" : "");
		}

		return sizeMsg;
	}
}
