/*
 * Collects static helpers for a file-browsing screen: it formats byte counts, lists directory
 * trees, recursively sums sizes, builds path comparators, maps paths to icons and builds alert
 * dialogs. getSortMode turns an integer mode into one of eight static String comparators, several
 * of which call getSize, which walks a directory's whole subtree on each comparison. getIcon
 * chooses a drawable by directory name or by extension and hands ".apk" files to getApkIcon, which
 * caches results in a 30-entry LRU cache. getScaledIcon builds on getIcon to rescale the icon for
 * screen density. A second, unbounded map inside DrawableManager backs getapkicon and
 * getDrawableFromCache.
 */
package com.Bridazo.utility.zip;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.pelbero.remooptimizer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutorService;

public class Util {

	/**
	 * Index i is the power of 1024 for that unit, so index 0 is plain bytes and index 2 is 1024^2.
	 */
	private static final String[] SIZE_UNITS = new String[] { "Bytes", "KB",
			"MB", "GB", "T", "P", "E" };

	/**
	 * Tries units from largest to smallest and uses the first one whose factor the size strictly
	 * exceeds. For example, 1536 fails every factor above 1024, then 1536 > 1024 gives "1.50 KB".
	 */
	public static String getAsString(long size) {
		for (int i = SIZE_UNITS.length - 1; i >= 0; i--) {
			double factor = Math.pow(1024, i);
			if (size > factor) {
				double newValue = ((double) size) / factor;
				return String.format("%3.2f %s", newValue, SIZE_UNITS[i]);
			}
		}
		// Reached only when the size is not above 1024^0 = 1, such as 0 or 1, and gives the bare
		// number with no unit.
		return Long.toString(size);
	}

	/**
	 * Lowercases three build fields and matches substrings, so a match in any one field is enough.
	 */
	public static boolean isNook() {
		return Build.DISPLAY.toLowerCase().contains("acclaim")
				|| Build.BRAND.toLowerCase().contains("nook")
				|| Build.PRODUCT.toLowerCase().contains("nook");
	}

	/**
	 * Builds a depth-first pre-order list: each child is followed at once by all of its
	 * descendants, and the root itself is left out. listFiles gives null for a plain file or an
	 * unreadable directory, so those add nothing.
	 */
	public static ArrayList<File> getAllChild(File igFile) {
		ArrayList<File> list = new ArrayList<File>();
		File[] files = igFile.listFiles();
		if (files != null && files.length > 0) {
			for (int i = 0; i < files.length; i++) {
				list.add(files[i]);
				ArrayList<File> templist = getAllChild(files[i]);
				for (int j = 0; j < templist.size(); j++) {
					list.add(templist.get(j));
				}
			}
		}
		return list;
	}

	/**
	 * Orders full path strings ascending, ignoring case.
	 */
	private static final Comparator<? super String> name = new Comparator<String>() {

		@Override
		public int compare(String lhs, String rhs) {
			return lhs.toLowerCase().compareTo(rhs.toLowerCase());
		}

	};

	/**
	 * Swaps the operands of the ascending name order, so it sorts Z to A, ignoring case.
	 */
	private static final Comparator<? super String> name_des = new Comparator<String>() {

		@Override
		public int compare(String lhs, String rhs) {
			return rhs.toLowerCase().compareTo(lhs.toLowerCase());
		}

	};

	/**
	 * Directories sort before files, then names starting with "." before the rest, then by
	 * extension, and finally by full path when extensions match. Both checks look at the file
	 * system, so a path that does not exist counts as a non-directory.
	 */
	private static final Comparator<? super String> type = new Comparator<String>() {

		@Override
		public int compare(String lhs, String rhs) {
			int value = 0;
			File file1 = new File(lhs);
			File file2 = new File(rhs);
			try {
				// The extension is taken from the whole path string. With no dot, lastIndexOf
				// gives -1, so the whole path, lowercased, is used as the extension.
				String file1Extension = lhs.substring(
						lhs.lastIndexOf(".") + 1, lhs.length()).toLowerCase();
				String file2Extension = rhs.substring(
						rhs.lastIndexOf(".") + 1, rhs.length()).toLowerCase();
				value = file1Extension.compareTo(file2Extension);
				// Order of checks: directories come first, then dot-names, then extension order.
				// Equal extensions sort by full path, ignoring case.
				if (file1.isDirectory() && !file2.isDirectory()) {
					return -1;
				} else if (!file1.isDirectory() && file2.isDirectory()) {
					return 1;
				}
				if (file1.getName().startsWith(".")
						&& !file2.getName().startsWith(".")) {
					return -1;
				} else if (!file1.getName().startsWith(".")
						&& file2.getName().startsWith(".")) {
					return 1;
				}
				if (value == 0) {
					return lhs.toLowerCase().compareTo(rhs.toLowerCase());
				}
				return value;
			} catch (IndexOutOfBoundsException e) {
				return 0;
			}

		}

	};

	/**
	 * Mirrors the ascending type order with the operands swapped, so directories and dot-names
	 * sort last and extensions run in reverse order.
	 */
	private static final Comparator<? super String> type_des = new Comparator<String>() {

		@Override
		public int compare(String lhs, String rhs) {
			int value = 0;
			File file1 = new File(rhs);
			File file2 = new File(lhs);

			try {
				String file1Extension = rhs.substring(
						rhs.lastIndexOf(".") + 1, rhs.length()).toLowerCase();
				String file2Extension = lhs.substring(
						lhs.lastIndexOf(".") + 1, lhs.length()).toLowerCase();
				value = file1Extension.compareTo(file2Extension);
				if (file1.isDirectory() && !file2.isDirectory()) {
					return -1;
				} else if (!file1.isDirectory() && file2.isDirectory()) {
					return 1;
				}
				if (file1.getName().startsWith(".")
						&& !file2.getName().startsWith(".")) {
					return -1;
				} else if (!file1.getName().startsWith(".")
						&& file2.getName().startsWith(".")) {
					return 1;
				}
				if (value == 0) {
					return rhs.toLowerCase().compareTo(lhs.toLowerCase());
				}
				return value;
			} catch (IndexOutOfBoundsException e) {
				return 0;
			}
		}

	};

	/**
	 * Orders by lastModified ascending, oldest first. A path that does not exist reports 0, so it
	 * sorts earliest.
	 */
	private static final Comparator<? super String> modified = new Comparator<String>() {

		@Override
		public int compare(String lhs, String rhs) {
			File file1 = new File(lhs);
			File file2 = new File(rhs);
			Long s1 = Long.valueOf(file1.lastModified());
			Long s2 = Long.valueOf(file2.lastModified());
			return s1.compareTo(s2);
		}

	};

	/**
	 * With the operands swapped, the most recently modified path comes first.
	 */
	private static final Comparator<? super String> modified_des = new Comparator<String>() {

		@Override
		public int compare(String lhs, String rhs) {
			File file1 = new File(rhs);
			File file2 = new File(lhs);
			Long s1 = Long.valueOf(file1.lastModified());
			Long s2 = Long.valueOf(file2.lastModified());
			return s1.compareTo(s2);
		}
	};

	/**
	 * Compares s2 against s1, so larger totals sort first. Each comparison calls getSize again,
	 * which can mean walking large directory trees many times during one sort.
	 */
	private static final Comparator<? super String> sort_size = new Comparator<String>() {

		@Override
		public int compare(String lhs, String rhs) {
			File file1 = new File(lhs);
			File file2 = new File(rhs);
			Long s1 = getSize(file1);
			Long s2 = getSize(file2);
			return s2.compareTo(s1);
		}

	};

	/**
	 * With the operands swapped, this undoes the reversal in sort_size, so smaller totals sort
	 * first.
	 */
	private static final Comparator<? super String> sort_size_des = new Comparator<String>() {

		@Override
		public int compare(String lhs, String rhs) {
			File file1 = new File(rhs);
			File file2 = new File(lhs);
			Long s1 = getSize(file1);
			Long s2 = getSize(file2);
			return s2.compareTo(s1);
		}

	};

	/**
	 * Unlike the String comparators above, this and the following File comparators are instance
	 * fields, so they need a Util object. Here directories come first, then names are ordered A to
	 * Z, ignoring case.
	 */
	Comparator<? super File> filecomparator_name = new Comparator<File>() {

		@Override
		public int compare(File file1, File file2) {
			if (file1.isDirectory() && !file2.isDirectory()) {
				return -1;
			} else if (!file1.isDirectory() && file2.isDirectory()) {
				return 1;
			}
			return file1.getName().toLowerCase()
					.compareTo(file2.getName().toLowerCase());
		}

	};

	/**
	 * Directories come first; within each group larger getSize totals come first.
	 */
	Comparator<? super File> filecomparator_size = new Comparator<File>() {

		@Override
		public int compare(File file1, File file2) {
			if (file1.isDirectory() && !file2.isDirectory()) {
				return -1;
			} else if (!file1.isDirectory() && file2.isDirectory()) {
				return 1;
			}
			Long s1 = getSize(file1);
			Long s2 = getSize(file2);
			return s2.compareTo(s1);
		}

	};

	/**
	 * Compares names only and never checks for directories.
	 */
	Comparator<? super File> filecomparator_type = new Comparator<File>() {

		@Override
		public int compare(File file1, File file2) {
			String name1 = file1.getName().toString();
			String name2 = file2.getName().toString();
			int dot1 = name1.lastIndexOf('.');
			int dot2 = name2.lastIndexOf('.');
			// Files without an extension come first
			if ((dot1 == -1) == (dot2 == -1)) {
				// When neither name has a dot, both indices are -1, so substring(0) compares the
				// whole names.
				String ext1 = name1.substring(dot1 + 1);
				String ext2 = name2.substring(dot2 + 1);
				return ext1.toLowerCase().compareTo(ext2.toLowerCase());
			} else if (dot1 == -1) {
				return -1;
			} else {
				return 1;
			}
		}

	};

	/**
	 * Oldest modification time first, with no grouping of directories.
	 */
	Comparator<? super File> filecomparator_modified = new Comparator<File>() {

		@Override
		public int compare(File file1, File file2) {
			Long s1 = Long.valueOf(file1.lastModified());
			Long s2 = Long.valueOf(file2.lastModified());
			return s1.compareTo(s2);
		}

	};

	/**
	 * Modes 1 to 8 map to the comparators above; any other value, including 0 or a negative
	 * number, falls back to the type order.
	 */
	public static Comparator<? super String> getSortMode(int mode) {

		switch (mode) {
		case 1:
			return name;
		case 2:
			return name_des;
		case 3:
			return modified;
		case 4:
			return modified_des;
		case 5:
			return type;
		case 6:
			return type_des;
		case 7:
			return sort_size;
		case 8:
			return sort_size_des;

		default:
			return type;

		}
	}

	public static class DrawableManager {
		/**
		 * Filled by getapkicon and read by getDrawableFromCache; keyed by file path.
		 */
		private static ConcurrentMap<String, Drawable> cache = new ConcurrentHashMap<String, Drawable>();
		private static ExecutorService pool;
		private static Map<ImageView, String> imageViews = Collections
				.synchronizedMap(new ConcurrentHashMap<ImageView, String>());
		private static Drawable placeholder;
	}

	/**
	 * A plain file gives its length, and a directory gives the total of all files below it. A path
	 * that is neither, such as one that does not exist, gives 0.
	 */
	public static long getSize(File file) {
		long size = 0;
		if (file.isFile()) {
			size = file.length();
		} else if (file.isDirectory()) {
			File childs[] = file.listFiles();
			// listFiles returns null when the directory cannot be read, so that subtree counts as
			// 0 bytes.
			int len = childs != null ? childs.length : 0;
			for (int i = 0; i < len; i++) {
				if (childs[i].isFile())
					size = size + childs[i].length();
				else if (childs[i].isDirectory()) {
					size = size + Util.getSize(childs[i]);
				}
			}
		}
		return size;
	}

	/**
	 * Returns the extension with its dot, taken from the last dot in the file name, so
	 * "/sdcard/a.tar.gz" gives ".gz".
	 */
	public static String getFileExtension(String path) {
		String extension = "";
		File file = new File(path);
		String fName = file.getName().toString();

		try {
			// With no dot, lastIndexOf is -1 and substring(-1) throws, so the catch leaves the
			// result as "".
			extension = fName.substring(fName.lastIndexOf("."), fName.length());
		} catch (IndexOutOfBoundsException e) {

		}
		return extension;
	}

	/**
	 * The extension here keeps its dot, which is why every comparison below includes "."; matching
	 * ignores case.
	 */
	public static Drawable getIcon(String path, Activity activity) {
		String extension = "";
		File file = new File(path);
		String fName = file.getName().toString();

		try {
			extension = fName.substring(fName.lastIndexOf("."), fName.length());
		} catch (IndexOutOfBoundsException e) {

		}
		Drawable tempIcon = null;
		// Directory icons depend on the exact name, not on the extension.
		if (file.isDirectory()) {
			if (file.getName().equals("sdcard")) {
				tempIcon = activity.getResources().getDrawable(
						R.drawable.folder);
			} else if (file.getName().equals("system"))
				tempIcon = activity.getResources().getDrawable(
						R.drawable.miscellaneous);
			else
				tempIcon = activity.getResources().getDrawable(
						R.drawable.folder);
		} else if (file.isFile()) {
			// The exact name "vendor" is checked before any extension rule.
			if (file.getName().equals("vendor"))
				tempIcon = activity.getResources().getDrawable(
						R.drawable.miscellaneous);
			else if (extension.equalsIgnoreCase(".rar"))
				tempIcon = activity.getResources().getDrawable(R.drawable.rar);
			else if (extension.equalsIgnoreCase(".zip"))
				tempIcon = activity.getResources().getDrawable(R.drawable.zip);
			else if (extension.equalsIgnoreCase(".pdf"))
				tempIcon = activity.getResources().getDrawable(
						R.drawable.pdf_icon);
			else if (extension.equalsIgnoreCase(".txt"))
				tempIcon = activity.getResources().getDrawable(
						R.drawable.textpng);
			else if (extension.equalsIgnoreCase(".html"))
				tempIcon = activity.getResources().getDrawable(
						R.drawable.miscellaneous);
			else if (extension.equalsIgnoreCase(".apk")) {
				// This is the only branch that reads the file contents, using the package manager
				// and a cache.
				tempIcon = getApkIcon(path, activity);
			}

			else if (extension.equalsIgnoreCase(".sh")
					|| extension.equalsIgnoreCase(".rc"))
				tempIcon = activity.getResources().getDrawable(
						R.drawable.miscellaneous);
			else if (extension.equalsIgnoreCase(".prop"))
				tempIcon = activity.getResources().getDrawable(
						R.drawable.miscellaneous);
			else if (extension.equalsIgnoreCase(".xml"))
				tempIcon = activity.getResources().getDrawable(
						R.drawable.miscellaneous);
			else if (extension.equalsIgnoreCase(".mov"))
				tempIcon = activity.getResources().getDrawable(R.drawable.mov);
			else if (extension.equalsIgnoreCase(".doc")
					|| extension.equalsIgnoreCase(".docx"))
				tempIcon = activity.getResources().getDrawable(
						R.drawable.nsword64);
			else if (extension.equalsIgnoreCase(".ppt")
					|| extension.equalsIgnoreCase(".pptx"))
				tempIcon = activity.getResources().getDrawable(R.drawable.ppt64);
			else if (extension.equalsIgnoreCase(".xls")
					|| extension.equalsIgnoreCase(".xlsx"))
				tempIcon = activity.getResources().getDrawable(
						R.drawable.miscellaneous);
			else if (extension.equalsIgnoreCase(".jpg")
					|| extension.equalsIgnoreCase(".jpeg")
					|| extension.equalsIgnoreCase(".gif")
					|| extension.equalsIgnoreCase(".jif"))
				tempIcon = activity.getResources().getDrawable(R.drawable.jpeg);
			else if (extension.equalsIgnoreCase(".png"))
				tempIcon = activity.getResources().getDrawable(R.drawable.png);
			else if (extension.equalsIgnoreCase(".tiff"))
				tempIcon = activity.getResources()
						.getDrawable(R.drawable.tiff);
			else if (extension.equalsIgnoreCase(".avi"))
				tempIcon = activity.getResources().getDrawable(R.drawable.avi);
			else if (extension.equalsIgnoreCase(".midi"))
				tempIcon = activity.getResources().getDrawable(R.drawable.midi);
			else if (extension.equalsIgnoreCase(".mpeg"))
				tempIcon = activity.getResources().getDrawable(R.drawable.mpeg);
			else if (extension.equalsIgnoreCase(".wav"))
				tempIcon = activity.getResources().getDrawable(R.drawable.wav);
			else if (extension.equalsIgnoreCase(".wmv"))
				tempIcon = activity.getResources().getDrawable(R.drawable.wmv);
			else if (extension.equalsIgnoreCase(".wma"))
				tempIcon = activity.getResources().getDrawable(R.drawable.wma);
			else if (extension.equalsIgnoreCase(".3gp")
					|| extension.equalsIgnoreCase(".mp3")
					|| extension.equalsIgnoreCase(".m4a"))
				tempIcon = activity.getResources().getDrawable(
						R.drawable.video_file);
			else
				tempIcon = activity.getResources().getDrawable(
						R.drawable.miscellaneous);
		} else
			tempIcon = activity.getResources().getDrawable(
					R.drawable.miscellaneous);
		return tempIcon;
	}

	// Fixed-size cache of APK icons keyed by path.
	private static LruCache<String, Drawable> apkIcon = new LruCache<String, Drawable>(
			30);

	/**
	 * Every result, including the fallback icon, is cached under the path, so a failed parse is
	 * not retried while the entry stays in the cache.
	 */
	public static Drawable getApkIcon(String apkPath, Context ctx) {
		// With LruCache's default entry size of 1, the capacity of 30 means at most 30 icons are
		// held.
		Drawable drawable = apkIcon.get(apkPath);
		if (drawable == null) {
			try {
				// getPackageArchiveInfo returns null for a file it cannot parse; the next line
				// then throws, and the catch below supplies the fallback.
				PackageInfo info = ctx.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
				ApplicationInfo appInfo = info.applicationInfo;
				// The archive is not installed, so both source paths must point at it before
				// loadIcon can read its resources.
				appInfo.sourceDir = apkPath;
				appInfo.publicSourceDir = apkPath;
				drawable = appInfo.loadIcon(ctx.getPackageManager());
				if (drawable == null)
					drawable = ctx.getResources().getDrawable(
							R.drawable.apk);
			} catch (Exception e) {
				drawable = ctx.getResources().getDrawable(R.drawable.apk);
			}

			// Stored only after a drawable has been settled, whether it is the real icon or the
			// fallback.
			apkIcon.put(apkPath, drawable);
		}
		return drawable;
	}

	/**
	 * Uses DrawableManager.cache rather than the LRU cache used by getApkIcon.
	 */
	public static Drawable getapkicon(String path, Activity activity) {
		Drawable dr = getDrawableFromCache(path);
		if (dr != null) {
			return dr;
		}

		FileUtils mFileUtils = new FileUtils(activity);
		Drawable drawable = mFileUtils.getapkicon(path);
		// Stores the result so a later call with the same path returns it without calling
		// FileUtils again.
		DrawableManager.cache.put(path, drawable);
		return drawable;
	}

	/**
	 * Returns null when the key has no entry.
	 */
	public static Drawable getDrawableFromCache(String key) {
		if (DrawableManager.cache.containsKey(key)) {
			return DrawableManager.cache.get(key);
		}
		return null;
	}

	/**
	 * Returns scaled drawable from a file to fit dpi.
	 */
	public static Drawable getScaledIcon(String path, Activity activity) {
		// A BitmapDrawable gives its bitmap directly; any other Drawable type is drawn into one.
		Drawable icon = getIcon(path, activity);
		Bitmap b;
		if (icon instanceof BitmapDrawable) {
			b = ((BitmapDrawable) icon).getBitmap();
		} else {
			// getIntrinsicWidth and getIntrinsicHeight can be -1 for drawables with no intrinsic
			// size, and createBitmap needs positive sizes, hence the floor of 1.
			b = Bitmap.createBitmap(Math.max(1, icon.getIntrinsicWidth()),
					Math.max(1, icon.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(b);
			icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			icon.draw(canvas);
		}
		int dens = activity.getResources().getDisplayMetrics().densityDpi;
		// Integer division gives whole steps: 160 dpi gives 1 (50 px), 240 dpi gives 2 and 320 dpi
		// gives 2 (100 px), and 480 dpi gives 4 (200 px).
		int bitmapfactor = dens / 120;
		b = Bitmap.createScaledBitmap(b, 50 * bitmapfactor,
				50 * bitmapfactor, true);
		return new BitmapDrawable(activity.getResources(), b);
	}

	/**
	 * Builds the dialog without showing it, so the caller must call show.
	 */
	public static AlertDialog getAlertDialog(Context context, String title,
			String message, String comfirmText,
			DialogInterface.OnClickListener comfirmListener, String cancelText,
			DialogInterface.OnClickListener cancelListener, View contentView, DialogInterface.OnCancelListener cancelListener1) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		// Because the dialog is not cancelable, the back key does not close it.
		builder.setCancelable(false);
		if (!TextUtils.isEmpty(message)) {
			builder.setMessage(message);
		}
		// A button is added when either its text or its listener is given, so a listener with
		// empty text still adds a button with an empty label.
		if (comfirmListener != null || !TextUtils.isEmpty(comfirmText)) {
			builder.setPositiveButton(comfirmText, comfirmListener);
		}
		if (cancelListener1 != null) {
			builder.setOnCancelListener(cancelListener1);
		}
		// Same rule as the positive button: either cancelText or cancelListener is enough to add
		// it.
		if (cancelListener != null || !TextUtils.isEmpty(cancelText)) {
			builder.setNegativeButton(cancelText, cancelListener);
		}
		if (contentView != null) {
			builder.setView(contentView);
		}
		return builder.create();
	}

}
