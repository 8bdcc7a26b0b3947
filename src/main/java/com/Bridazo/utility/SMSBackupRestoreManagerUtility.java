package com.Bridazo.utility;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.util.Xml;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlSerializer;

public class SMSBackupRestoreManagerUtility {
	private ContentResolver mContentResolver;
	/**
	 * Running total of rows inserted by restoreSMS on this instance. It is never reset, so a
	 * second restore on the same object adds to the first count.
	 */
	public int restoreSMS=0;
	/**
	 * Folder under the external storage root where backups are created. The methods create only
	 * the file, not the folder, so the folder must already exist for createNewFile to succeed.
	 */
	final String path = Environment.getExternalStorageDirectory().toString()+"/RemoOptimizer/Backup/.SMS/";
	Context mContext;
	private ProgressDialog progressBarExport;
	/**
	 * The resolver serves every query, insert and delete, and the context gives access to shared
	 * preferences. The dialog is called for each written or restored row, so it should be
	 * non-null.
	 */
	public SMSBackupRestoreManagerUtility(Context mContext,ContentResolver contentResolver,ProgressDialog progressBarExport) {
	this.mContentResolver=contentResolver;
	this.mContext=mContext;
	this.progressBarExport=progressBarExport;
	}
	

	/**
	 * Writes every SMS row to path/<fileName>_<millis>.xml, so fileName "sms" at millis 12345
	 * gives sms_12345.xml. Also saves the row count and drives the dialog to 100, dismissing it
	 * there.
	 */
	public void backUpSMS(String fileName) {
		FileOutputStream fstream = null;
		File sd = new File(path, fileName + "_" + System.currentTimeMillis() + ".xml");
		try {

			sd.createNewFile();
		} catch (IOException e) {
			Log.e("IOException", "Exception in create new File");
		}

		try {
			fstream = new FileOutputStream(sd);
		} catch (FileNotFoundException e1) {
			Log.e("FileNotFoundException", e1.toString());
		}
		// The same serializer is reused for the real pass below; setOutput resets it for the new
		// stream.
		XmlSerializer serializer = Xml.newSerializer();

		// Placeholder pass: writes a single sms element with a fixed attribute and closes the
		// stream. The next block reopens the file, so this content is replaced.
		try {
			serializer.setOutput(fstream, "UTF-8");
			serializer.startDocument(null, Boolean.valueOf(true));
			serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
			serializer.startTag(null, "allsms");

			serializer.startTag(null, "sms");
			serializer.attribute(null, "attribute", "value");
			serializer.endTag(null, "sms");
			serializer.endTag(null, "allsms");

			serializer.endDocument();

			serializer.flush();
			fstream.close();

		} catch (Exception e) {
			Log.e("Exception", "Exception occured in wroting");
		}

		try {
			// Opening without append mode truncates the file before the real content is written.
			fstream = new FileOutputStream(sd);
			serializer.setOutput(fstream, "UTF-8");

			serializer.startDocument(null, null);
			serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);

			serializer.startTag(null, "allsms");

			Cursor c = null;
			try {
				Uri SMS_INBOX = Uri.parse("content://sms");
				// A null projection returns all columns, and ascending date keeps the file in
				// chronological order.
				c = mContentResolver.query(SMS_INBOX, null, null, null, "date asc");
				int count = c.getCount();
				Log.i("222222222222222", "####################" + count);
				// With zero rows the file is removed, and the loop below never runs, so the
				// division by count is never reached.
				if (count == 0) {
					sd.delete();
				}
				// The row count is stored under BackUpSms in the Counter preferences, replacing
				// any earlier value.
				SharedPreferences mysPrefIs = mContext.getSharedPreferences("Counter",0);
				SharedPreferences.Editor spe = mysPrefIs.edit();
				spe.putInt("BackUpSms", count);
				spe.commit();
				Log.i("", "count value    "+spe.putInt("BackUpSms", count));
				// count becomes an attribute of allsms because no child element has been started
				// since its start tag.
				serializer.attribute(null, "count", "" + count);

				long total = 0;

				while (c.moveToNext()) {
					++total;
					long date = c.getLong(c.getColumnIndex("date"));

					Integer id = c.getInt(c.getColumnIndex("_id"));
					String Body = c.getString(c.getColumnIndex("body"));
					Integer type = c.getInt(c.getColumnIndex("type"));
					String Address = c.getString(c.getColumnIndex("address"));
					String isRead = c.getString(c.getColumnIndex("read"));
					Integer sc = c.getInt(c.getColumnIndex("service_center"));

					// The time attribute holds Date.toString() of the timestamp in the default
					// time zone, for reading only. Restore uses the numeric date attribute.
					Calendar cal = Calendar.getInstance();
					cal.setTimeInMillis(date);
					Date datevalue = cal.getTime();

					serializer.startTag(null, "sms");
					serializer.attribute(null, "id", "" + id);
					// A null address or body becomes an empty string, so both attributes are
					// always present with text.
					serializer.attribute(null, "address", Address == null ? "" : Address);
					serializer.attribute(null, "time", "" + datevalue);
					serializer.attribute(null, "date", "" + date);
					serializer.attribute(null, "type", "" + type);
					serializer.attribute(null, "body", Body == null ? "" : Body);
					serializer.attribute(null, "read", isRead);
					serializer.attribute(null, "service_center", "+91" + sc);
					serializer.endTag(null, "sms");
					// Progress is the integer percentage of rows written: with count 4 the steps
					// are 25, 50, 75 and 100. At 100 the dialog is dismissed if still showing, and
					// any failure to dismiss is ignored.
					this.progressBarExport.setProgress((int) (total*100 / count));
					if((int) (total*100 / count)==100){
						try{
							if(this.progressBarExport.isShowing()){
							this.progressBarExport.dismiss();
							}
						}catch (Exception e) {
						}
					}
				}

			} catch (Exception e) {
				// A failure while reading rows still lets the outer block end the document and
				// close the stream.
				e.printStackTrace();
			} finally {
				// The cursor is closed whether or not every row was written.
				if (c != null) {
					c.close();
				}
			}
			serializer.endDocument();

			serializer.flush();
			fstream.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Writes to sms_selected_<millis>.xml only the rows whose address and body equal one of the
	 * given pairs, ignoring case. addresses[i] is paired with bodies[i], so bodies must be at
	 * least as long as addresses. A row matching several identical pairs is written once per
	 * match. No count attribute, preference or progress is produced.
	 */
	public void backUpSMSSelected(String[] addresses,String[] bodies) {
		FileOutputStream fstream = null;
		File sd = new File(path, "sms_selected_" + System.currentTimeMillis() + ".xml");
		try {
			sd.createNewFile();
		} catch (IOException e) {
			Log.e("IOException", "Exception in create new File");
		}

		try {
			fstream = new FileOutputStream(sd);
		} catch (FileNotFoundException e1) {
			Log.e("FileNotFoundException", e1.toString());
		}
		XmlSerializer serializer = Xml.newSerializer();

		try {
			serializer.setOutput(fstream, "UTF-8");
			serializer.startDocument(null, Boolean.valueOf(true));
			serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
			serializer.startTag(null, "allsms");

			serializer.startTag(null, "sms");
			serializer.attribute(null, "attribute", "value");
			serializer.endTag(null, "sms");
			serializer.endTag(null, "allsms");

			serializer.endDocument();

			serializer.flush();
			fstream.close();

		} catch (Exception e) {
			Log.e("Exception", "Exception occured in wroting");
		}

		try {
			fstream = new FileOutputStream(sd);
			serializer.setOutput(fstream, "UTF-8");
			serializer.startDocument(null, null);
			serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
			serializer.startTag(null, "allsms");

			Cursor c = null;
			try {
				Uri SMS_INBOX = Uri.parse("content://sms");
				c = mContentResolver.query(SMS_INBOX, null, null, null, "date asc");

				while (c.moveToNext()) {

					String Address = c.getString(c.getColumnIndex("address"));
					String Body = c.getString(c.getColumnIndex("body"));
					for(int i=0;i<addresses.length;i++){
						String addressDB = addresses[i];
						String bodyDB = bodies[i];
						// Rows with a null address or body never match.
						if(Address != null && Body != null && Address.equalsIgnoreCase(addressDB)&& Body.equalsIgnoreCase(bodyDB)){
							long date = c.getLong(c.getColumnIndex("date"));
							Integer id = c.getInt(c.getColumnIndex("_id"));
							Integer type = c.getInt(c.getColumnIndex("type"));
							String isRead = c.getString(c.getColumnIndex("read"));
							Integer sc = c.getInt(c.getColumnIndex("service_center"));
							Calendar cal = Calendar.getInstance();
							cal.setTimeInMillis(date);
							Date datevalue = cal.getTime();
							serializer.startTag(null, "sms");
							serializer.attribute(null, "id", "" + id);
							serializer.attribute(null, "address", Address);
							serializer.attribute(null, "time", "" + datevalue);
							serializer.attribute(null, "date", "" + date);
							serializer.attribute(null, "type", "" + type);
							serializer.attribute(null, "body", Body);
							serializer.attribute(null, "read", isRead);
							serializer.attribute(null, "service_center", "+91" + sc);
							serializer.endTag(null, "sms");

						}
					}
				
					

				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (c != null) {
					c.close();
				}
			}
			serializer.endDocument();

			serializer.flush();
			fstream.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/** **************restore the SMS from the selected XML file**************** */

	/** Returns false when the file could not be read through, so that no completed restore is reported. */
	public boolean restoreSMS(String filePath) {
		// Every restored message is inserted here with the type saved in the file.
		Uri SMS_INBOX = Uri.parse("content://sms/");
		try {
			File fXmlFile = new File(filePath);
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			// Entity references in the file stay as reference nodes rather than being replaced by
			// their text.
			dbFactory.setExpandEntityReferences(false);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(fXmlFile);
			doc.getDocumentElement().normalize();

			// Every sms element at any depth is visited; getElementsByTagName yields only
			// elements, so the cast below holds.
			NodeList nList = doc.getElementsByTagName("sms");
			Log.i("###########", "%%%%%%%%%%%%%%%%%%%%%" + nList.getLength());
			for (int temp = 0; temp < nList.getLength(); temp++) {

				Node nNode = nList.item(temp);
				Element eElement = (Element) nNode;

				// Only address, date, read, type and body are restored; id, time and
				// service_center in the file are ignored.
				ContentValues values = new ContentValues();
				values.put("address", eElement.getAttribute("address"));
				try {
					// A missing attribute comes back as an empty string, so an element without a
					// date, like the placeholder one, fails here and is skipped.
					values.put("date", Long.parseLong(eElement.getAttribute("date")));

					values.put("read", Integer.parseInt(eElement.getAttribute("read")));

					values.put("type", Integer.parseInt(eElement.getAttribute("type")));
				} catch (NumberFormatException e) {
					// A message with a missing or malformed number is left out; the rest are still restored.
					continue;
				}
				values.put("body", eElement.getAttribute("body"));

				mContentResolver.insert(SMS_INBOX, values);
				// The counter rises only for elements that reached the insert, so skipped ones are
				// not counted.
				restoreSMS++;
				
				mContentResolver.delete(Uri.parse("content://sms/conversations/-1"), null, null);
				// Progress uses the index of this row: with 4 elements the values are 0, 25, 50
				// and 75. The calling task dismisses the dialog after the run.
				this.progressBarExport.setProgress(100*temp / nList.getLength());
				if((100*temp / nList.getLength())==100){
					try{
						if(this.progressBarExport.isShowing()){
						this.progressBarExport.dismiss();
						}
					}catch (Exception e) {
					}
				}
				values.clear();
				
			}
			// The total is stored under restoreSMS in the same Counter preferences that backUpSMS
			// uses. The read-back below only feeds a log line.
			SharedPreferences mysPref = mContext.getSharedPreferences("Counter",0);
			SharedPreferences.Editor sp = mysPref.edit();
			sp.putInt("restoreSMS", restoreSMS);
			sp.commit();
			
			int re = mysPref.getInt("restoreSMS", 0);
			Log.i("########################", "0000000000000000000000000000000000000:-"+re);
			// True means the whole file was parsed and walked, even if some elements were skipped.
			// A parse or I/O failure lands in the catch and returns false.
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

}
