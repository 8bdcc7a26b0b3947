/*
 * Backs up device calendar data to an XML file on external storage, restores events from such a
 * file, and deletes all events through the calendar content provider. backupCalendar writes
 * calendar rows and then event rows under one root element, and restoreCalendar reads back only
 * the event elements, inserting each one as a new row. backupCalendar and deleteAllCalendarEvents
 * each record a 0/1 flag in the "Counter" shared preferences, which is committed synchronously and
 * read back only for logging. Failures while writing XML or restoring are caught and printed, not
 * rethrown.
 */
package com.Bridazo.utility;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.CalendarContract;
import android.util.Log;
import android.util.Xml;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlSerializer;

public class CalendarManagerUtility {
	/**
	 * Backups go under a hidden folder on external storage, which backupCalendar creates with
	 * mkdirs before each write; each file is named from the caller's prefix, an underscore and the
	 * current time in milliseconds, plus ".xml".
	 */
	private final String path = Environment.getExternalStorageDirectory().toString() + "/RemoOptimizer/Backup/.Calendar/";
	private ContentResolver mContentResolver;
	Context mContext;
    int calendarCount;
	/**
	 * The context serves preferences and the first event query in each method; the resolver serves
	 * the remaining queries, the inserts and the deletes.
	 */
	public CalendarManagerUtility(Context pContext,ContentResolver pContentResolver) {
		mContentResolver = pContentResolver;
		mContext = pContext;
	}
	/**
	 * Writes one snapshot: it creates the file, checks whether any event exists, and then
	 * serializes every calendar row and every event row. The stream is opened before that check,
	 * so the serializer still has an output even when the empty case deletes the file.
	 */
	public void backupCalendar(String pName){
		String file1 = pName + "_" + System.currentTimeMillis() + ".xml";
		File file = new File(path + file1);
		file.getParentFile().mkdirs();
		try {
			// A failure here is only logged; the FileOutputStream opened below creates the file
			// itself if it does not exist.
			file.createNewFile();
		} catch (IOException e) {
			Log.e("IOException", "Exception in create new File(");
		}
		// This stays null if opening fails, and the writing below then ends in an exception that
		// the outer catch handles, at the latest when fileos.close() is called.
		FileOutputStream fileos = null;
		try {
			fileos = new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			Log.e("FileNotFoundException", e.toString());
		}
		int i=0;
		
		// This query only counts events; the strings built from it are logged and never written to
		// the file.
		String[] projection = new String[]{				
				       CalendarContract.Events.CALENDAR_ID,
				       	CalendarContract.Events.TITLE,
				       	CalendarContract.Events.DESCRIPTION,
				             CalendarContract.Events.DTSTART,
				             	CalendarContract.Events.DTEND,
				                 CalendarContract.Events.EVENT_LOCATION
				            	 
				            	 };
		       

		Cursor cursor = mContext.getContentResolver().
		        query(Uri.parse("content://com.android.calendar/events"), projection, null,null,null);
		cursor.moveToFirst();
		// The array is sized to the number of events, and only its length decides the empty case
		// below.
		String[] calendarTitles = new String[cursor.getCount()];
		int[] eventId = new int[cursor.getCount()];
		for (i = 0; i < calendarTitles.length; i++) {
			
			       eventId[i]=cursor.getInt(0);
			       calendarTitles[i] = cursor.getInt(0)+": \nTitle: "+cursor.getString(1)+"\nDescription: "
			    		   +cursor.getString(2)
			    		   +"\nStart Date: "+cursor.getLong(3)
			    		   +"\nEnd Date : "+cursor.getLong(4)
			    		   +"\nLocation : "+cursor.getString(5);
			       Log.i("", "nooooooooooooo "+calendarTitles[i]);
		}
		cursor.close();
		// i becomes a flag: 1 when there are no events and the file is deleted, 0 otherwise. This
		// flag is then saved as the "Calendar" counter.
		if (calendarTitles.length < 1) {
			file.delete();
			i = 1;
		} else {
			i = 0;
		}
		XmlSerializer serializer = Xml.newSerializer();
		try {
			serializer.setOutput(fileos, "UTF-8");
			// Write <?xml declaration with encoding (if encoding not null) and
			// standalone flag (if standalone not null)
			serializer.startDocument(null, null);
			// set indentation option
			serializer.setFeature(
					"http://xmlpull.org/v1/doc/features.html#indent-output",
					true);
			// start the root tag
			serializer.startTag(null, "allcalendar");
			// The count attribute comes from this second, unprojected query, so every event column
			// can be looked up by name when the event elements are written.
			try {
				Cursor mGetCalender = mContentResolver.query(
						Uri.parse("content://com.android.calendar/events"),
						null, null, null, null);
				Cursor c = mContentResolver.query(Uri.parse("content://com.android.calendar/calendars"),
						null, null, null,null);
				int countval = mGetCalender.getCount();						
				Log.i("ddddddddddddddd", "counttttttttttt"+countval);
		    
				// Mode 0 is private mode. commit writes synchronously, so the read-back below sees
				// the new value.
				SharedPreferences setting = mContext.getSharedPreferences("Counter", 0);
				SharedPreferences.Editor editor = setting.edit();
				editor.putInt("Calendar",i);
				editor.commit();
				int h= setting.getInt("Calendar", 0);
				Log.i("########################", "0000000000000000000000000000000000000:-"+h);
				// count has to be written before the first child tag, because serializer
				// attributes apply only to the start tag that is still open.
				serializer.attribute(null, "count", "" + countval);
				// restoreCalendar reads only event elements, so these calendar elements play no
				// part in a restore.
				while (c.moveToNext()) {
					serializer.startTag(null, "calendar");
					serializer.attribute(null, "_id",c.getString(c.getColumnIndex("_id")));
					serializer.attribute(null, "account_name",""+c.getString(c.getColumnIndex("account_name")));
					serializer.attribute(null, "account_type",""+c.getString(c.getColumnIndex("account_type")));
					serializer.attribute(null, "name",""+c.getString(c.getColumnIndex("name")));
					serializer.attribute(null, "calendar_displayName",""+c.getString(c.getColumnIndex("calendar_displayName")));
					serializer.attribute(null, "ownerAccount",""+c.getString(c.getColumnIndex("ownerAccount")));
					serializer.attribute(null, "calendar_color",""+c.getString(c.getColumnIndex("calendar_color")));
					serializer.attribute(null, "calendar_access_level",""+c.getString(c.getColumnIndex("calendar_access_level")));
					serializer.attribute(null, "calendar_timezone",""+c.getString(c.getColumnIndex("calendar_timezone")));
					serializer.attribute(null, "sync_events",""+c.getString(c.getColumnIndex("sync_events")));
					serializer.endTag(null, "calendar");
				}
				c.close();
				while (mGetCalender.moveToNext()) {
					
					serializer.startTag(null, "event");
					serializer.attribute(null, "_id", mGetCalender.getString(mGetCalender.getColumnIndex("_id")));
					serializer.attribute(null, "calendar_id",mGetCalender.getString(mGetCalender.getColumnIndex("calendar_id")));
					// Prefixing "" turns a null column into the text "null", which restoreCalendar
					// leaves unset for the text columns it puts. It parses allDay, hasAlarm,
					// eventStatus, selfAttendeeStatus and hasAttendeeData as integers, so those
					// attributes must hold digits for a restore to get past them.
					serializer.attribute(null, "title", ""+mGetCalender.getString(mGetCalender.getColumnIndex("title")));
					serializer.attribute(null, "description", ""+mGetCalender.getString(mGetCalender.getColumnIndex("description")));
					serializer.attribute(null, "eventLocation", ""+mGetCalender.getString(mGetCalender.getColumnIndex("eventLocation")));										
					serializer.attribute(null, "eventTimezone",""+mGetCalender.getString(mGetCalender.getColumnIndex("eventTimezone")));
					serializer.attribute(null, "allDay",""+mGetCalender.getString(mGetCalender.getColumnIndex("allDay")));
					serializer.attribute(null, "dtstart",""+mGetCalender.getString(mGetCalender.getColumnIndex("dtstart")));
					serializer.attribute(null, "dtend",""+mGetCalender.getString(mGetCalender.getColumnIndex("dtend")));
					serializer.attribute(null, "duration",""+mGetCalender.getString(mGetCalender.getColumnIndex("duration")));
					serializer.attribute(null, "deleted",""+mGetCalender.getString(mGetCalender.getColumnIndex("deleted")));
					serializer.attribute(null, "exdate",""+mGetCalender.getString(mGetCalender.getColumnIndex("exdate")));
					serializer.attribute(null, "exrule",""+mGetCalender.getString(mGetCalender.getColumnIndex("exrule")));
					serializer.attribute(null, "rrule",""+mGetCalender.getString(mGetCalender.getColumnIndex("rrule")));
					serializer.attribute(null, "rdate",""+mGetCalender.getString(mGetCalender.getColumnIndex("rdate")));
					serializer.attribute(null, "hasAlarm",""+mGetCalender.getString(mGetCalender.getColumnIndex("hasAlarm")));
					serializer.attribute(null, "eventStatus",""+mGetCalender.getString(mGetCalender.getColumnIndex("eventStatus")));
					serializer.attribute(null, "selfAttendeeStatus",""+mGetCalender.getString(mGetCalender.getColumnIndex("selfAttendeeStatus")));
					serializer.attribute(null, "organizer",""+mGetCalender.getString(mGetCalender.getColumnIndex("organizer")));
					serializer.attribute(null, "hasAttendeeData",""+mGetCalender.getString(mGetCalender.getColumnIndex("hasAttendeeData")));
					serializer.attribute(null, "accessLevel",""+mGetCalender.getString(mGetCalender.getColumnIndex("accessLevel")));
					serializer.attribute(null, "availability",""+mGetCalender.getString(mGetCalender.getColumnIndex("availability")));
					serializer.endTag(null, "event");
				}
				mGetCalender.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			serializer.endTag(null, "allcalendar");
			serializer.endDocument();
			serializer.flush();
			fileos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}			
	}
	
	/**
	 * Parses the file into a DOM and inserts one event row for each event element, in document
	 * order. The first attribute that fails to parse ends the whole loop through the outer catch:
	 * with five events where the third has allDay "null", the first two are inserted and the
	 * remaining three are not.
	 */
	public void restoreCalendar(String pFilePath){
	     try {				
			Log.i("", "pathhhhhhhh    "+pFilePath);
			File fXmlFile = new File(pFilePath);
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			try {
				// reject DOCTYPE declarations so the backup file cannot pull in external entities
				dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException e) {
				// A parser that does not know the DOCTYPE feature throws here, and turning off
				// entity expansion is the fallback.
				dbFactory.setExpandEntityReferences(false);
			}
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(fXmlFile);
			doc.getDocumentElement().normalize();
			Log.i("", "InDOc  "+doc);
			NodeList nList = doc.getElementsByTagName("event");
			Log.i("", "NodeList   "+nList);
			for (int temp = 0; temp < nList.getLength(); temp++) {   
					Node nNode = nList.item(temp);
					Element eElement = (Element) nNode;
					ContentValues values = new ContentValues();
					Calendar cal = Calendar.getInstance();
					cal.setTimeInMillis(Long.parseLong(eElement.getAttribute("dtstart")));
					// set with five fields leaves SECOND and MILLISECOND as they were, so
					// startDate normally equals the stored dtstart.
					cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
							cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.HOUR_OF_DAY),
							cal.get(Calendar.MINUTE));

					long startDate = cal.getTimeInMillis();
					
					// For a repeating event cal1 keeps the current time, but endDate is then never
					// put, because DURATION is put instead of DTEND.
					Calendar cal1 = Calendar.getInstance();
					// A repeating event has dtend "null" and its duration and rrule instead.
					boolean repeating = eElement.getAttribute("dtend").equals("null");
					if (!repeating)
						cal1.setTimeInMillis(Long.parseLong(eElement.getAttribute("dtend")));
					cal1.set(cal1.get(Calendar.YEAR), cal1.get(Calendar.MONTH),
							cal1.get(Calendar.DAY_OF_MONTH), cal1.get(Calendar.HOUR_OF_DAY),
							cal1.get(Calendar.MINUTE));

					long endDate = cal1.getTimeInMillis();
					// calendar_id and _id must parse as numbers.
					long lCalendarId = Long.parseLong(eElement.getAttribute("calendar_id"));
					int eventId = Integer.parseInt(eElement.getAttribute("_id"));
					Log.i("", "id   "+eventId);
					int second = cal.get(Calendar.SECOND);
					// The backed-up _id is reused, so the row is inserted with the same event id
					// it had when it was saved.
					values.put(CalendarContract.Events._ID,  eventId);
					values.put("calendar_id", lCalendarId);
					// The backup names each attribute after its column and writes an empty column
					// as "null", which leaves these text columns unset.
					for (String column : new String[] { CalendarContract.Events.TITLE, CalendarContract.Events.DESCRIPTION,
							CalendarContract.Events.EXDATE, CalendarContract.Events.EXRULE, CalendarContract.Events.ORGANIZER })
						if (!eElement.getAttribute(column).equals("null"))
							values.put(column, eElement.getAttribute(column));
					// getAttribute returns "" for a missing attribute, and the backup writes an
					// empty column as "null", so either leaves EVENT_LOCATION unset.
					if (!eElement.getAttribute("eventLocation").equalsIgnoreCase("") && !eElement.getAttribute("eventLocation").equals("null"))
						values.put(CalendarContract.Events.EVENT_LOCATION,eElement.getAttribute("eventLocation"));
					// Unlike the text columns above, eventTimezone is put even when it reads
					// "null".
					values.put(CalendarContract.Events.EVENT_TIMEZONE,eElement.getAttribute("eventTimezone"));
					// allDay, hasAlarm, eventStatus, selfAttendeeStatus and hasAttendeeData are
					// parsed strictly; "null" or an empty string throws and ends the restore for
					// every later event.
					values.put(CalendarContract.Events.ALL_DAY,Integer.parseInt(eElement.getAttribute("allDay")));
					values.put(CalendarContract.Events.DTSTART, startDate);
					if (!repeating)
						values.put(CalendarContract.Events.DTEND, endDate);
					else
						values.put(CalendarContract.Events.DURATION, eElement.getAttribute("duration"));
					String rrule = eElement.getAttribute("rrule");
					if (!rrule.equals("") && !rrule.equals("null"))
						values.put(CalendarContract.Events.RRULE, rrule);
					values.put(CalendarContract.Events.HAS_ALARM,Integer.parseInt(eElement.getAttribute("hasAlarm")));
					values.put(CalendarContract.Events.STATUS,Integer.parseInt(eElement.getAttribute("eventStatus")));
					values.put(CalendarContract.Events.SELF_ATTENDEE_STATUS,Integer.parseInt(eElement.getAttribute("selfAttendeeStatus")));
					values.put(CalendarContract.Events.HAS_ATTENDEE_DATA,Integer.parseInt(eElement.getAttribute("hasAttendeeData")));
					Uri url = Uri.parse("content://com.android.calendar/events");
					Log.i("", "description     "+values);
					// The returned Uri is not checked, so a row the provider refuses stops the
					// loop only if insert throws.
					mContentResolver.insert(url, values);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	/**
	 * Records whether any event existed, then deletes every event one id at a time. The
	 * "DeleteCalander" counter ends as 1 if there were events before the delete and 0 if there
	 * were none.
	 */
	public void deleteAllCalendarEvents() {
		Cursor cursor = mContext.getContentResolver().query(Uri.parse("content://com.android.calendar/events")
			  	,new String[]{ CalendarContract.Events.CALENDAR_ID,
		       	 CalendarContract.Events.TITLE,
		       	CalendarContract.Events.DESCRIPTION,
		             CalendarContract.Events.DTSTART,
		             	CalendarContract.Events.DTEND,
		                 CalendarContract.Events.EVENT_LOCATION },
				null, null, null);
			  cursor.moveToFirst();
	       // Only the array length matters here, because it alone sets eventsPresent.
	       String[] calendarTitles = new String[cursor.getCount()];
	       int[] eventId = new int[cursor.getCount()];
	       for (int i = 0; i < calendarTitles.length; i++) {
	       eventId[i]=cursor.getInt(0);
	       calendarTitles[i] = cursor.getInt(0)+": \nTitle: "+cursor.getString(1)+"\nDescription: "
	    		   +cursor.getString(2)
	    		   +"\nStart Date: "+cursor.getLong(3)
	    		   +"\nEnd Date : "+cursor.getLong(4)
	    		   +"\nLocation : "+cursor.getString(5);
	       Log.i("", "nooooooooooooo "+calendarTitles[i]);
	       }
	       cursor.close();
	       int eventsPresent;
	       if(calendarTitles.length>0){
				Log.i("########################", "calendar length   "+1);
				eventsPresent =1;
			}else{
				Log.i("########################", "elseeeeeeeeeeeeeecalendar length   "+0);
				eventsPresent =0;
			}
	      
	       Uri uri = Uri.parse("content://com.android.calendar/events");
	    if (uri != null) {
	    	Cursor c = mContentResolver.query(uri, new String[] { CalendarContract.Events._ID }, null, null, null);
	         while (c.moveToNext()) {
	             Uri deleteUri = ContentUris.withAppendedId(uri, c.getInt(0));
	             mContentResolver.delete(deleteUri, null, null);
	         }
	         c.close();
	     }
	       // The flag is committed synchronously to the same private "Counter" preferences that
	       // backupCalendar uses.
	       SharedPreferences setting = mContext.getSharedPreferences("Counter", 0);
			SharedPreferences.Editor editor = setting.edit();
			editor.putInt("DeleteCalander",eventsPresent);
			editor.commit();
			int h= setting.getInt("DeleteCalander", 0);
			Log.i("########################", "0000000000000000000000000000000000000:-"+h);
	}
}
