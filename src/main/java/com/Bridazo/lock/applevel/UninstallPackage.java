/*
 * Records a package removal in CryingAppTable on a background AsyncTask. MyTask flags the
 * package's row as not alive (0) with the current time, then reads the row back. When a row
 * exists, it builds a one-entry list map with sts 0. Exceptions from any step are caught and
 * printed, so a failed update ends the task without other effect.
 */
package com.Bridazo.lock.applevel;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * onReceive keeps the removed package name from the intent's data URI in action and runs MyTask,
 * which reads that field.
 */
public class UninstallPackage extends BroadcastReceiver {

	String action;
	Context mContext;

	@SuppressLint("ShowToast")
	@Override
	public void onReceive(final Context context, Intent intent) {
		mContext = context;
		// getData must be non-null; a broadcast without a data URI throws here, on the main
		// thread.
		action = intent.getData().getSchemeSpecificPart();
		new MyTask(context).execute();
	}

	private class MyTask extends AsyncTask<Void, Void, Void> {
		private Context nContext;

		private JSONObject responseJsonChat;

		public MyTask(Context context) {
			nContext = context;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			Map<String, Object> map = new HashMap<String, Object>();

			Map<String, Object> appMap = new HashMap<String, Object>();
			try {

				CryingAppTable.init(nContext);

				String actualDate = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm").format(System
						.currentTimeMillis());
				// The update runs before getAppInfo so the row read back already holds the removal
				// time.
				CryingAppTable.updateAppalive(action, 0, actualDate);
				CryingAppBean cb = CryingAppTable.getAppInfo(action);
				List<Map<String, Object>> responseList = new ArrayList<>();
				System.out.println("crying cb" + cb);
					// A package with no stored row, such as one that Categoriser gave no category
					// at install, leaves responseList empty.
					if (cb != null) {
						Map<String, Object> m1 = new HashMap<String, Object>();
						m1.put("Category", cb.getAppCate());
						m1.put("app", cb.getAppName());
						m1.put("appid", cb.getId());
						// sts 0 marks a removal; InstallPackage sends 1 in the same fields.
						m1.put("sts", 0);
						m1.put("DT", cb.getTime());
						responseList.add(m1);
					}

				SharedPreferences sharedPreferences = nContext.getSharedPreferences("Parent_Control", 0);
				map.put("scs", "2");
				map.put("appinslist", responseList);
				int deviceHealthID = sharedPreferences.getInt("parent", 0);

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
	}
}
