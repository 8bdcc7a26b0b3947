package com.Bridazo.utility;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Toast;

import com.Bridazo.manage.contactsmanager.sirius.VcfIO;
import com.pelbero.remooptimizer.R;

/**
 * Restores the contacts backup (.vcf) given under the extra "path". It asks whether contacts with
 * a name already there replace them or are kept beside them, then imports the file as VcfIO does.
 */
public class RestoreActivity extends Activity {

	private String path;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.restore_dialog_contacts);
		path = getIntent().getStringExtra("path");
		final RadioButton replace = (RadioButton) findViewById(R.id.radio_replace_duplicate);
		Button okButton = (Button) findViewById(R.id.dialogButtonOK);
		Button cancelButton = (Button) findViewById(R.id.dialogButtonCancel);
		okButton.setText(R.string.ok);
		cancelButton.setText(R.string.cancel);
		okButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				findViewById(R.id.ll_total_layout).setVisibility(View.GONE);
				new ImportTask(replace.isChecked()).execute();
			}
		});
		cancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private class ImportTask extends AsyncTask<Void, Integer, Boolean> implements VcfIO.ProgressListener {
		private final boolean replaceDuplicates;
		private ProgressDialog progressDialog;

		ImportTask(boolean replaceDuplicates) {
			this.replaceDuplicates = replaceDuplicates;
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(RestoreActivity.this);
			progressDialog.setCancelable(false);
			progressDialog.setMessage(getResources().getText(R.string.importing_contact));
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setMax(100);
			progressDialog.setProgressNumberFormat(null);
			progressDialog.show();
		}

		@Override
		protected Boolean doInBackground(Void... nothing) {
			try {
				VcfIO.importContacts(RestoreActivity.this, path, replaceDuplicates, this);
				return true;
			} catch (Exception e) {
				Log.e("RestoreActivity", "import from " + path, e);
				return false;
			}
		}

		public void onProgress(int percent) {
			publishProgress(percent);
		}

		@Override
		protected void onProgressUpdate(Integer... percent) {
			progressDialog.setProgress(percent[0]);
		}

		@Override
		protected void onPostExecute(Boolean done) {
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			Toast.makeText(RestoreActivity.this, done ? R.string.restore_complete : R.string.restore_failed, Toast.LENGTH_SHORT).show();
			finish();
		}
	}
}
