/*
 * On an AsyncTask background thread, calls CryingAppTable.init with the stored context and then
 * CryingAppTable.installedDetail, returning no result.
 */
package com.Bridazo.lock.applevel;

import android.content.Context;
import android.os.AsyncTask;

public class AppSendTask extends AsyncTask<Void, Void, Void> {

	Context context;

	public AppSendTask(Context context) {
		this.context = context;
	}

	@Override
	protected Void doInBackground(Void... params) {

		senDetails();
		return null;
	}

	private void senDetails() {

		CryingAppTable.init(context);
		CryingAppTable.installedDetail();
	}

}
