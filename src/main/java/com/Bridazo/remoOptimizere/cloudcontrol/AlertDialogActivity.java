/*
 * Shows a summary screen for an automatic maintenance run. The header comes from the launching
 * Intent, and the five result values come from Automaintatince's shared static strings. Each of
 * the five items has one status view, chosen by a boolean Intent extra. Nothing is computed here:
 * the values must already have been stored through Automaintatince.setFlagValues, or its defaults
 * appear. The OK button closes the activity.
 */
package com.Bridazo.remoOptimizere.cloudcontrol;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Bridazo.optimize.privacycleaner.PrivacyCleanerUtility;
import com.Bridazo.utility.Utility;
import com.pelbero.remooptimizer.R;

public class AlertDialogActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v("oncreat","alertdialogue..");

		Intent itemp = getIntent();
		boolean isCBCache = false, isCBHistory = false, isCBBookmark = false, isCBAdvancedBookmark = false, isCBCookies = false;	

		
		PrivacyCleanerUtility util = new PrivacyCleanerUtility(AlertDialogActivity.this);

		
		
		// Reads five saved toggles from the AUTO_CUSTOM_MORE_SETTINGS preferences, each with its
		// own default; a missing key yields the default given here, for example true for
		// "history".
		SharedPreferences spref =getSharedPreferences( Utility.AUTO_CUSTOM_MORE_SETTINGS, 0);
		isCBHistory = spref.getBoolean("history", true);
		isCBBookmark = spref.getBoolean("bookmark", false);
		isCBCache = spref.getBoolean("cache", true);
		isCBAdvancedBookmark = spref.getBoolean("junk_files", true);
		isCBCookies = spref.getBoolean("close_running_apps", true);	
		
		setContentView(R.layout.cloud_chn_custom_dialog);
		LinearLayout ll = (LinearLayout) findViewById(R.id.ll_total_layout);

		ImageView iv_cache = (ImageView) findViewById(R.id.iv_cloud_cache);
		ImageView iv_history = (ImageView) findViewById(R.id.iv_cloud_history);
		ImageView iv_bookmark = (ImageView) findViewById(R.id.iv_cloud_bookmark);
		ImageView iv_advBookmark = (ImageView) findViewById(R.id.iv_cloud_junk_files);
		ImageView iv_cookies = (ImageView) findViewById(R.id.iv_cloud_running_apps);

		TextView tv_cache = (TextView) findViewById(R.id.tv_cloud_cache);
		TextView c = (TextView) findViewById(R.id.c);
		TextView tv_history = (TextView) findViewById(R.id.tv_cloud_history);
		TextView h = (TextView) findViewById(R.id.h);
		TextView tv_bookmark = (TextView) findViewById(R.id.tv_cloud_bookmark);
		TextView b = (TextView) findViewById(R.id.b);
		TextView tv_advBookmark = (TextView) findViewById(R.id.tv_cloud_junk_files);
		TextView j = (TextView) findViewById(R.id.j);
		TextView tv_cookies = (TextView) findViewById(R.id.tv_cloud_running_apps);
		TextView r = (TextView) findViewById(R.id.r);
		TextView headerText = (TextView) findViewById(R.id.headertset);

		// A fresh instance still sees values set through any other instance, because
		// Automaintatince keeps them in static fields.
		Automaintatince autoMaintenance = new Automaintatince();

		String[] flagvalues = autoMaintenance.getFlagValues();

		// getFlagValues returns five entries in the order cache, history, bookmark, junk files,
		// running apps, which matches the c, h, b, j and r views filled here.
		c.setText(": " + flagvalues[0]);
		h.setText(": " + flagvalues[1]);
		b.setText(": " + flagvalues[2]);
		j.setText(": " + flagvalues[3]);
		r.setText(": " + flagvalues[4]);

		// If the "HeaderText" extra is missing, getStringExtra gives null here.
		headerText.setText(itemp.getStringExtra("HeaderText"));

		

		// Each of the five items follows the same rule: when its extra is false or absent, the
		// text view is made visible; when it is true, the image view's visibility is changed
		// instead. So launching with no extras at all shows all five text views.
		if (itemp.getBooleanExtra("cache", false)==false) {
			tv_cache.setVisibility(View.VISIBLE);
		} else {
			iv_cache.setVisibility(1);
		}

		if (itemp.getBooleanExtra("history", false)==false) {
			tv_history.setVisibility(View.VISIBLE);
		} else {
			iv_history.setVisibility(1);
		}

		if (itemp.getBooleanExtra("bookmark", false)==false) {
			tv_bookmark.setVisibility(View.VISIBLE);
		} else {
			iv_bookmark.setVisibility(1);
		}
		if (itemp.getBooleanExtra("junk", false)==false) {
			tv_advBookmark.setVisibility(View.VISIBLE);
		} else {
			iv_advBookmark.setVisibility(1);
		}
		if (itemp.getBooleanExtra("runningApps", false)==false) {
			tv_cookies.setVisibility(View.VISIBLE);
		} else {
			iv_cookies.setVisibility(1);
		}

		Button okButton = (Button) findViewById(R.id.dialogButtonOK);
		// Setting even an empty listener makes the layout clickable, so taps on it are consumed
		// and do nothing.
		ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialogActivity.this.finish();

			}
		});
	}

	/**
	 * Only shows a short toast; nothing else happens.
	 */
	public void getitnow(View v) {
		Toast.makeText(AlertDialogActivity.this, "connect to cloud", Toast.LENGTH_SHORT).show();
	}

}
