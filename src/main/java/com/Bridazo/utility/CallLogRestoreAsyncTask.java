package com.Bridazo.utility;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.provider.CallLog;

import com.pelbero.remooptimizer.R;

import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Restores call-log rows from a backup file in the ".Call Logs" folder into CallLog.Calls. The file
 * follows the SMS backup's shape: a root element holding one
 * {@code <call number="..." date="..." duration="..." type="..."/>} element per call.
 */
public class CallLogRestoreAsyncTask extends AsyncTask<Void, Void, Void> {
	private ContentResolver mContentResolver;
	private String pathToRestoreFrom;
	private Context mContext;
	private ProgressDialog progress;
	private boolean failed;

	public CallLogRestoreAsyncTask(String pathToRestoreFrom, ContentResolver contentResolver, Context mContext) {
		this.pathToRestoreFrom = pathToRestoreFrom;
		this.mContentResolver = contentResolver;
		this.mContext = mContext;
	}

	@Override
	protected void onPreExecute() {
		progress = ProgressDialog.show(mContext, null, mContext.getResources().getText(R.string.please_wait_calllog_restore));
		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(Void... params) {
		int restored = 0;
		try {
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			dbFactory.setExpandEntityReferences(false);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(new File(pathToRestoreFrom));
			NodeList nList = doc.getElementsByTagName("call");
			for (int i = 0; i < nList.getLength(); i++) {
				Element eElement = (Element) nList.item(i);
				ContentValues values = new ContentValues();
				values.put(CallLog.Calls.NUMBER, eElement.getAttribute("number"));
				try {
					values.put(CallLog.Calls.DATE, Long.parseLong(eElement.getAttribute("date")));
					values.put(CallLog.Calls.DURATION, Long.parseLong(eElement.getAttribute("duration")));
					values.put(CallLog.Calls.TYPE, Integer.parseInt(eElement.getAttribute("type")));
				} catch (NumberFormatException e) {
					continue;
				}
				values.put(CallLog.Calls.NEW, 0);
				mContentResolver.insert(CallLog.Calls.CONTENT_URI, values);
				restored++;
			}
		} catch (Exception e) {
			failed = true;
			e.printStackTrace();
		}
		// Same "Counter" preferences as the SMS and bookmark restores.
		SharedPreferences.Editor editor = mContext.getSharedPreferences("Counter", 0).edit();
		editor.putInt("restoreCallLog", restored);
		editor.commit();
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		if (progress != null) {
			try {
				progress.dismiss();
			} catch (Exception e) {
			}
		}
		if (!failed) {
			new NotificationCreator(mContext).notifyLegend(mContext.getResources().getText(R.string.app_name).toString(), mContext.getResources().getText(R.string.call_log).toString() + " " + mContext.getResources().getText(R.string.restore_completed).toString());
		}
		super.onPostExecute(result);
	}
}
