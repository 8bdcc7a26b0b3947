package com.Bridazo.utility;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Environment;
import android.provider.Browser;
import android.util.Log;
import android.util.Xml;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlSerializer;

/**
 * Backs up browser bookmarks (rows with bookmark=1) to a timestamped XML file and restores them
 * from such a file. The count from each run is saved in the "Counter" preferences.
 */
public class BookmarkBackupUtility {
	ContentResolver mContentResolver;
	Context mContext;
	int BackupBookMarks=0;
	int RestoreBookMarks=0;

	public BookmarkBackupUtility(Context pContext,ContentResolver pContentResolver) {
		mContentResolver = pContentResolver;		
		mContext = pContext;
	}
	/**
	 * Evaluated once per instance. File names are appended directly, so the path must keep its
	 * trailing slash.
	 */
	final String path = Environment.getExternalStorageDirectory().toString() + "/RemoOptimizer/Backup/.Bookmarks/";

	public void backUpBookmark(String pName) {
		// Until this run has counted its bookmarks, no backup is reported.
		mContext.getSharedPreferences("Counter", 0).edit().putInt("BackupBookMarks", 0).commit();
		// Name plus current milliseconds, e.g. "home" gives "home_123456789.xml", so each backup
		// gets its own file.
		String file1 = pName + "_" + System.currentTimeMillis() + ".xml";
		File file = new File(path + file1);
		file.getParentFile().mkdirs();

		try {
			file.createNewFile();
		} catch (IOException e) {
			Log.e("IOException", "Exception in create new File(");
		}
		FileOutputStream fileos = null;
		try {
			fileos = new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			Log.e("FileNotFoundException", e.toString());
		}
		XmlSerializer serializer = Xml.newSerializer();
		try {
			// we set the FileOutputStream as output for the serializer, using
			// UTF-8 encoding
			serializer.setOutput(fileos, "UTF-8");
			// Write <?xml declaration with encoding (if encoding not null) and
			// standalone flag (if standalone not null)
			serializer.startDocument(null, null);
			// set indentation option
			serializer.setFeature(
					"http://xmlpull.org/v1/doc/features.html#indent-output",
					true);
			// start the root tag
			serializer.startTag(null, "allbookmark");

			Cursor mGetBookMark = null;
			try {

				mGetBookMark = mContentResolver
						.query(Browser.BOOKMARKS_URI, null, "bookmark"
								+ "=" + "1", null, "created");
				
				int countval = mGetBookMark.getCount();
				if (countval == 0) {
					file.delete();
				}
				
				// Attributes of the root must be written before its first child tag, so the count
				// goes out ahead of the loop.
				serializer.attribute(null, "count", "" + countval);
				while (mGetBookMark.moveToNext()) {
					// This counter is an instance field and is never reset here, so repeated
					// backups on one instance add up.
					BackupBookMarks++;
					String strTitle = mGetBookMark.getString(mGetBookMark.getColumnIndex("title"));

					int strvisit = mGetBookMark.getInt(mGetBookMark.getColumnIndex("visits"));

					long strdate = mGetBookMark.getLong(mGetBookMark.getColumnIndex("date"));

					String strurl = mGetBookMark.getString(mGetBookMark.getColumnIndex("url"));

					serializer.startTag(null, "bookmark");
					// Data Serializer
					serializer.attribute(null, "title", strTitle == null ? "" : strTitle);
					serializer.attribute(null, "visits", "" + strvisit);
					serializer.attribute(null, "date", "" + strdate);
					serializer.attribute(null, "url", "" + strurl);

					serializer.endTag(null, "bookmark");
				}
				Log.i("########################", "^^^^^^^^^^^^^^^^^^^^"+BackupBookMarks);
				// Mode 0 is private. Readers must use the same file name "Counter" and key
				// "BackupBookMarks".
				SharedPreferences setting = mContext.getSharedPreferences("Counter", 0);
				SharedPreferences.Editor editor = setting.edit();
				editor.putInt("BackupBookMarks",BackupBookMarks);
				editor.commit();
				int h= setting.getInt("BackupBookMarks", 0);
				Log.i("########################", "0000000000000000000000000000000000000:-"+h);
			} catch (Exception e) {
				e.printStackTrace();
				// The bookmarks could not be read, so the file holds no backup.
				file.delete();
			} finally {
				if (mGetBookMark != null) {
					mGetBookMark.close();
				}
			}
			// Runs even if the query block threw, because the inner catch swallows it and the root
			// tag still closes, into the file that the catch deleted.
			serializer.endTag(null, "allbookmark");
			serializer.endDocument();
			serializer.flush();
			fileos.close();
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fileos != null) {
				try {
					fileos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Inserts every bookmark element as a new row with bookmark=1. Existing rows are not checked,
	 * so restoring the same file twice inserts each bookmark twice.
	 */
	public void restoreBookmark(String pFilePath) {
		// A file that cannot be read reports none restored, not the last run's count.
		mContext.getSharedPreferences("Counter", 0).edit().putInt("RestoreBookMarks", 0).commit();
		try {			
			File fXmlFile = new File(pFilePath);			
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			try {
				// reject DOCTYPE declarations so the backup file cannot pull in external entities
				dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException e) {
				// Fallback when the parser lacks the DOCTYPE feature: at least leave entity
				// references unexpanded.
				dbFactory.setExpandEntityReferences(false);
			}
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(fXmlFile);			
			doc.getDocumentElement().normalize();
			// Matches bookmark elements at any depth, in document order.
			NodeList nList = doc.getElementsByTagName("bookmark");			
			for (int temp = 0; temp < nList.getLength(); temp++) {
				Node nNode = nList.item(temp);
				Element eElement = (Element) nNode;
				ContentValues values = new ContentValues();
				values.put(Browser.BookmarkColumns.TITLE, eElement.getAttribute("title"));
				values.put(Browser.BookmarkColumns.URL, eElement.getAttribute("url"));
				// A bookmark with missing or non-numeric visits or date is left out; the rest are
				// still restored.
				try {
					values.put(Browser.BookmarkColumns.VISITS, Integer.parseInt(eElement.getAttribute("visits")));
					values.put(Browser.BookmarkColumns.DATE, Long.parseLong(eElement.getAttribute("date")));
				} catch (NumberFormatException e) {
					continue;
				}
				values.put(Browser.BookmarkColumns.BOOKMARK, 1);
				this.mContentResolver.insert(Browser.BOOKMARKS_URI, values);
				RestoreBookMarks++;
			}
			Log.i("########################", "RestoreBookMarks"+RestoreBookMarks);
			SharedPreferences setting = mContext.getSharedPreferences("Counter", 0);
			SharedPreferences.Editor editor = setting.edit();
			editor.putInt("RestoreBookMarks",RestoreBookMarks);
			editor.commit();
			int h= setting.getInt("RestoreBookMarks", 0);
			Log.i("########################", "RestoreBookMark0000000000:-"+h);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
