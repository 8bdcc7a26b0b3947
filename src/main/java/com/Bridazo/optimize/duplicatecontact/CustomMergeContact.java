/*
 * Shows the details of several duplicate contacts as checkable rows grouped by kind, lets the user
 * choose which values to keep, and writes those values into one new device contact before deleting
 * the source contacts. onCreate reads the contacts from the "models" extra. updateDetails asks
 * ContactManager for each contact's data and folds equal display texts into one map per kind.
 * updateInduvidualFields and addInView then inflate the rows and record them in customMerges, the
 * state that the preview button, MergeAndDeleteAsyncTask and the refresh after an edit all read
 * text and checkbox state from. The preview button starts this same activity with "preview" set,
 * where rows come from the passed model and cannot be changed. The merge button first rewrites the
 * stored duplicate groups through StorageUtility, then runs the task, which applies one batch
 * insert, deletes the sources only when that batch returned a result, and opens
 * DuplicateByNamesActivity.
 */
package com.Bridazo.optimize.duplicatecontact;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDiskIOException;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Nickname;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Relation;
import android.provider.ContactsContract.CommonDataKinds.SipAddress;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Bridazo.enhance.EnhanceHomeActivity;
import com.Bridazo.manage.ManageHomeActivity;
import com.Bridazo.optimize.OptimizeHomeActivity;
import com.Bridazo.recover.RecoverHomeActivity;
import com.Bridazo.remomore.MoreHomeActivity;
import com.Bridazo.remomore.SettingsActivity;
import com.Bridazo.utility.OnSwipeTouchListener;
import com.Bridazo.utility.Utility;
import com.Bridazo.utility.duplicatecontactmanager.ContactManager;
import com.Bridazo.utility.duplicatecontactmanager.ContactModel;
import com.Bridazo.utility.duplicatecontactmanager.DuplicateContactModel;
import com.Bridazo.utility.duplicatecontactmanager.RemoAddress;
import com.Bridazo.utility.duplicatecontactmanager.RemoContactGroup;
import com.Bridazo.utility.duplicatecontactmanager.RemoContactImage;
import com.Bridazo.utility.duplicatecontactmanager.RemoContactName;
import com.Bridazo.utility.duplicatecontactmanager.RemoEmail;
import com.Bridazo.utility.duplicatecontactmanager.RemoEvent;
import com.Bridazo.utility.duplicatecontactmanager.RemoIM;
import com.Bridazo.utility.duplicatecontactmanager.RemoInternetCall;
import com.Bridazo.utility.duplicatecontactmanager.RemoNickName;
import com.Bridazo.utility.duplicatecontactmanager.RemoNote;
import com.Bridazo.utility.duplicatecontactmanager.RemoOrganization;
import com.Bridazo.utility.duplicatecontactmanager.RemoPhoneNumber;
import com.Bridazo.utility.duplicatecontactmanager.RemoRelation;
import com.Bridazo.utility.duplicatecontactmanager.RemoWebSite;
import com.pelbero.remooptimizer.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Reads the "models" and "preview" extras in onCreate. The activity finishes itself only from the
 * merge task's onPostExecute; the navigation and settings buttons open other screens on top of it.
 */
public class CustomMergeContact extends Activity {
	Set<String> uniqueItems = new HashSet<String>();
	ArrayList<String> hold = new ArrayList<String>();
	private Button btnManage, btnOptimize, btnRecover, btnEnhance, mergeAndDelete, preview;;
	private TextView tvAppTitle;
	/**
	 * Source contacts for this screen, taken from the "models" extra. updateDetails reads their
	 * data, the merge button collects their ids and names, and deleteRemainingConatcts deletes
	 * each of them after a successful batch.
	 */
	private ArrayList<ContactModel> contactModels;
	/**
	 * One entry per row currently shown, in the order rows were added. The preview builder and the
	 * merge task read each row's text and checkbox from here, so the displayed row text, not the
	 * original data object, is what gets merged.
	 */
	private ArrayList<CustomMerge> customMerges = new ArrayList<CustomMerge>();
	private boolean needToDelete;
	/**
	 * Set from the "preview" extra. When true the rows come from the passed model and their
	 * checkboxes and edit buttons are hidden.
	 */
	private boolean isPreviewMode = false;
	/**
	 * Set by openEditConatct before the contacts editor opens; onRestart clears it and rebuilds
	 * the rows so edits made there show up.
	 */
	private boolean needToCheckUpdate = false;

	/**
	 * Contacts in a visible group that have at least one phone number; getAllContacts uses this
	 * when asked for phone contacts only.
	 */
	protected static final String SELECTION_HAS_PHONE = ContactsContract.Contacts.IN_VISIBLE_GROUP
			+ "='1' AND " + ContactsContract.Contacts.HAS_PHONE_NUMBER
			+ "='1'";
	/**
	 * Contacts in a visible group, with or without numbers; the selection getAllContacts uses
	 * otherwise.
	 */
	protected static final String SELECTION = ContactsContract.Contacts.IN_VISIBLE_GROUP
			+ "='1'";
	/**
	 * Single vertical container that receives every section header and row; updateDetails empties
	 * it before rebuilding.
	 */
	private LinearLayout nameLinearLayout;
	private LayoutInflater inflater;
	/**
	 * Photos of the raw contacts shown, filled by updateDetails and read by checkImage to decide
	 * whether the user must pick one picture.
	 */
	private ArrayList<RemoContactImage> contactImages = new ArrayList<RemoContactImage>();
	/**
	 * Every raw contact id seen while building rows; checkImage uses it to find raw contacts that
	 * contributed no row of their own.
	 */
	private ArrayList<Long> allRawContacts = new ArrayList<Long>();
	/**
	 * Rows from before the last rebuild, kept so addInView can re-check a new row whose text
	 * matches one that was checked.
	 */
	private ArrayList<CustomMerge> tempcustomMerge = new ArrayList<CustomMerge>();
	/**
	 * Links one displayed row to its checkbox, its text view and the data object it came from.
	 * contactType decides which class dataObject is cast to in the edit button, getUri, getDataId
	 * and getRawContactId, so the two must always be set together.
	 */
	class CustomMerge {
		boolean isRemoved;
		TextView showDetail;
		Object dataObject;
		CheckBox checkBox;
		Button edit;
		String contactUri;
		long contactId;
		CONTACT_TYPE contactType; 
	}
	/**
	 * Kinds of contact data, one section each; the constant's name is printed as the section
	 * header. updateDetails builds no section for PHOTO.
	 */
	public enum CONTACT_TYPE {
		NAME, NUMBER, EMAIL, ADDRESS, EVENTS, GROUPS, IM, NOTES, NICKNAME, WEBSITE, VOIP, ORGANIZATION, RELATIONSHIP, PHOTO
	}

	/**
	 * Binds the bottom navigation bar: the four buttons use an icon font from the assets, Optimize
	 * is drawn in its highlight color and the others in dim colors, and each click opens the
	 * matching home screen.
	 */
	private void init() {
		this.btnManage = (Button) findViewById(R.id.btn_navigation_bar_manage);
		this.btnOptimize = (Button) findViewById(R.id.btn_navigation_bar_optimize);
		this.btnRecover = (Button) findViewById(R.id.btn_navigation_bar_recover);
		this.btnEnhance = (Button) findViewById(R.id.btn_navigation_bar_enhance);

		this.tvAppTitle = (TextView) findViewById(R.id.tv_app_title);
		this.tvAppTitle.setText(getResources().getText(R.string.duplicate_finder));

		// The glyphs in the button labels depend on this font, so the asset must be present at
		// this path for the buttons to show their icons.
		Typeface duplicatesListIcon = Typeface.createFromAsset(getAssets(),
				"fonts/remo_font.ttf");

		this.btnManage.setTypeface(duplicatesListIcon);
		this.btnOptimize.setTypeface(duplicatesListIcon);
		this.btnRecover.setTypeface(duplicatesListIcon);
		this.btnEnhance.setTypeface(duplicatesListIcon);

		this.btnOptimize.setBackgroundColor(Color
				.parseColor(Utility.COLOR_OPTIMIZE_HIGHLIGHT));
		this.btnManage.setBackgroundColor(Color
				.parseColor(Utility.COLOR_MANAGE_DIM));
		this.btnRecover.setBackgroundColor(Color
				.parseColor(Utility.COLOR_RECOVER_DIM));
		this.btnEnhance.setBackgroundColor(Color
				.parseColor(Utility.COLOR_ENHANCE_DIM));

		this.btnManage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				manageHomeListener();
			}
		});
		this.btnOptimize.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				optimizeHomeListener();
			}
		});
		this.btnRecover.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				recoverHomeListener();
			}
		});
		this.btnEnhance.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				enhanceHomeListener();
			}
		});
	}

	/**
	 * Each navigation handler starts its screen on top of this one without finishing it and plays
	 * the same slide transition, so back returns here.
	 */
	private void manageHomeListener() {
		startActivity(new Intent(CustomMergeContact.this,
				ManageHomeActivity.class));
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	private void optimizeHomeListener() {
		startActivity(new Intent(CustomMergeContact.this,
				OptimizeHomeActivity.class));
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	private void recoverHomeListener() {
		startActivity(new Intent(CustomMergeContact.this,
				RecoverHomeActivity.class));
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	private void enhanceHomeListener() {
		startActivity(new Intent(CustomMergeContact.this,
				EnhanceHomeActivity.class));
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	/**
	 * Order matters here: init wires the navigation bar, the preview flag is read before the
	 * action buttons are set up, and contactModels must be taken from the intent before
	 * updateDetails builds the rows. The instruction popup is shown only outside preview.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custom_merge_contact1);

		init();

		if (needToCheckUpdate) {
			ContactManager contactManager = new ContactManager(this);
			ArrayList<ContactModel> temp1 = new ArrayList<ContactModel>();
			HashMap<String, ContactModel> uniqNames = new HashMap<String, ContactModel>();
			ArrayList<ContactModel> targetIds = new ArrayList<ContactModel>();
			ContactModel model = new ContactModel();
			for (int index = 0; index < contactModels.size(); index++) {
				ContactModel contact = contactModels.get(index);
				Long contactId = contact.id;
				Log.i("",
						"hhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhh "
								+ contactId);
				Cursor mSuggestionsCursor;
				mSuggestionsCursor = getAllContacts(false);
				if (mSuggestionsCursor != null) {
					for (int counter = 0; counter < mSuggestionsCursor
							.getCount(); counter++) {

						mSuggestionsCursor.moveToPosition(counter);
						int secureCRC = android.os.Build.VERSION.SDK_INT;
						String displayName = mSuggestionsCursor
								.getString(mSuggestionsCursor
										.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
						ContactModel modelTemp = new ContactModel();
						modelTemp.name = displayName;
						Long remoId = mSuggestionsCursor
								.getLong(mSuggestionsCursor
										.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
						String remouri = mSuggestionsCursor
								.getString(mSuggestionsCursor
										.getColumnIndexOrThrow(ContactsContract.Contacts.LOOKUP_KEY));
						Uri contactInfoUri = Uri
								.withAppendedPath(
										getContactURI(ContactsContract.Contacts
												.getLookupUri(contactId,
														remouri)),
										ContactsContract.Contacts.Data.CONTENT_DIRECTORY);
						modelTemp.uri = remouri;
						modelTemp.id = contactId;
						ArrayList<RemoPhoneNumber> remoNumbers = getRemoNumbers(contactInfoUri);
						ArrayList<RemoEmail> remoEmails = getRemoEmail(contactInfoUri);
						modelTemp.phoneNumbers = remoNumbers;
						modelTemp.remoEmails = remoEmails;
						if (uniqNames.containsKey(displayName)) {
							targetIds.add(modelTemp);
						} else {
							uniqNames.put(displayName, modelTemp);
						}

					}
					ArrayList<ContactModel> finalArrayList = new ArrayList<ContactModel>();
					HashMap<String, String> publicContactMap = new HashMap<String, String>();
					for (int innerCounter = 0; innerCounter < targetIds.size(); innerCounter++) {
						ContactModel publicContact = targetIds.get(innerCounter);
						if (!publicContactMap.containsKey(publicContact.name)) {
							ContactModel centerModel = uniqNames
									.get(publicContact.name);
							finalArrayList.add(centerModel);
							publicContactMap.put(publicContact.name, publicContact.name);
						}
					}

					for (int InnerCounter = 0; InnerCounter < finalArrayList
							.size(); InnerCounter++) {

						temp1.add(finalArrayList.get(InnerCounter));

					}
				}

			}

			contactModels.clear();
			contactModels.addAll(temp1);
			needToCheckUpdate = false;
			updateDetails(true);

		}

		// A right swipe on the header acts like the back key.
		RelativeLayout topNavigation = (RelativeLayout) findViewById(R.id.ll_header);
		topNavigation.setOnTouchListener(new OnSwipeTouchListener() {
			public void onSwipeRight() {
				onBackPressed();
			}
		});
		findViewById(R.id.ib_settings).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(new Intent(CustomMergeContact.this,
								SettingsActivity.class));
						overridePendingTransition(R.anim.slide_in_right,
								R.anim.slide_out_left);
					}
				});
		findViewById(R.id.btn_navigation_bar_home).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(new Intent(CustomMergeContact.this,
								MoreHomeActivity.class));
						overridePendingTransition(R.anim.slide_in_right,
								R.anim.slide_out_left);
					}
				});
		// Preview instances are started by createContactModelForPreview with this extra set to
		// true; the default false gives the editable merge screen.
		isPreviewMode = getIntent().getBooleanExtra("preview", false);
		mergeAndDelete = (Button) findViewById(R.id.mergeAndDelete);
		preview = (Button) findViewById(R.id.preview);

		if (isPreviewMode) {
			LinearLayout bottomLL = (LinearLayout) findViewById(R.id.bottom_layout);
			bottomLL.setVisibility(View.GONE);
		}

		ContactManager manager = new ContactManager(CustomMergeContact.this);

		// Builds a model from the current selection and opens it in a preview instance; nothing is
		// written to the contacts here.
		preview.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				createContactModelForPreview();
			}
		});

		mergeAndDelete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The source contacts are deleted by MergeAndDeleteAsyncTask once the merged one
				// is written, so a failed batch insert leaves the originals in place. The merge
				// reads its values from the rows in customMerges.
				ArrayList<Long> IDS = new ArrayList<Long>();
				DuplicateContactModel duplicatecontactmodel = new DuplicateContactModel();
				ContactModel contactModel = new ContactModel();
				String name = null;

				// Collects the id of every contact on this screen into IDS. name is left holding
				// the last contact's name, and the stored groups are matched against that single
				// name below.
				for (int index = 0; index < contactModels.size(); index++) {
					ContactManager manager1 = new ContactManager(
							CustomMergeContact.this);
					ContactModel contact = contactModels.get(index);
					Long contactid = contact.id;
					name = contact.name;
					IDS.add(contactid);
					Log.e("", "hhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhhh "
							+ contactid);
				}

				ArrayList<DuplicateContactModel> DuplicatecontactmodelFinal = new ArrayList<DuplicateContactModel>();
				StorageUtility storageUtility = new StorageUtility();
				ArrayList<DuplicateContactModel> Duplicatecontactmodel = new ArrayList<DuplicateContactModel>();
				// getValue supplies the stored duplicate groups. Each is copied into
				// DuplicatecontactmodelFinal unless all its entries with the merged name are among
				// the merged contacts, and addFilter receives the result.
				Duplicatecontactmodel = storageUtility.getValue();
				ArrayList<String> names = new ArrayList<String>();
				ArrayList<Integer> counts = new ArrayList<Integer>();
				ArrayList<String> emails = new ArrayList<String>();
				ArrayList<ContactModel> contactmodels1 = new ArrayList<ContactModel>();

				// names, emails, counts and contactmodels1 are parallel lists: index m in each
				// refers to the same matching entry, which is why removals below hit all four at
				// once.
				for (int j = 0; j < Duplicatecontactmodel.size(); j++) {
					DuplicateContactModel duplicatecontactmodel2 = new DuplicateContactModel();
					ArrayList<ContactModel> contactmodels = new ArrayList<ContactModel>();
					boolean isDeletedItems = false;
					int size = Duplicatecontactmodel.get(j).contactModels
							.size();

					for (int k = 0; k < size; k++) {

						long Dupilcatecontactid = Duplicatecontactmodel.get(j).contactModels
								.get(k).id;
						// Entries carrying the merged name go to the parallel lists together with
						// the group's name, email and count.
						if (name.equals(Duplicatecontactmodel.get(j).contactModels
								.get(k).name)) {
							ContactModel contactmodel2 = Duplicatecontactmodel.get(j).contactModels
									.get(k);
							names.add(Duplicatecontactmodel.get(j).name);
							emails.add(Duplicatecontactmodel.get(j).email);
							counts.add(Duplicatecontactmodel.get(j).count);
							contactmodels1.add(contactmodel2);

							Log.e("XXXXXXXXXXXXXXXXXXXXXX", contactmodels1
									.size() + "" + k + j);
							// Pruning runs only when k reaches the group's last entry inside this
							// branch, after all matching entries have been gathered.
							if (k == size - 1) {
								// Mark the entries whose contacts were just deleted
								for (int m = 0; m < contactmodels1.size(); m++) {
									// Ids are compared through toString so two Long objects with
									// the same value match even when they are different instances.
									Long ContactID = contactmodels1.get(m).id;
									for (int l = 0; l < IDS.size(); l++) {
										if (IDS.get(l).toString()
												.equals(ContactID.toString())) {
											// "too" marks the entry for removal in the backward
											// pass that follows.
											names.set(m, "too");
											Log.e("REMOOOOOOOOOO",
													contactmodels1.size() + ""
															+ m);
										}
									}
								}
								Log.e("##############", contactmodels1.size()
										+ "");
								// Walking from the end lets remove(m) shift only entries that were
								// already visited, so no index is skipped.
								for (int m = contactmodels1.size() - 1; m >= 0; m--) {

									Log.e("QQQQQQQQQQQQQQQQ", "" + m);
									String entryName = names.get(m);
									if ("too".equals(entryName)) {
										names.remove(m);
										counts.remove(m);
										emails.remove(m);
										contactmodels1.remove(m);
										Log.e("GOOOOOOOOOOOO", "" + entryName);
									}
								}

								// Every matching entry was one of the merged contacts, so the
								// group is dropped and the k loop stops.
								if (contactmodels1.size() == 0) {
									Log.e("JOOOOOOOOOOOOOOO", "");
									isDeletedItems = true;
									break;
								} else {
									// The group is rebuilt from the survivors and count becomes
									// their number: a group of three entries named "A" with two of
									// them merged keeps one entry and count 1.
									for (int n = 0; n < contactmodels1.size(); n++) {
										contactmodel2 = contactmodels1
												.get(n);
										duplicatecontactmodel2.name = names
												.get(n);
										duplicatecontactmodel2.email = emails
												.get(n);
										duplicatecontactmodel2.count = contactmodels1
												.size();
										contactmodels.add(contactmodel2);
										duplicatecontactmodel2.contactModels = contactmodels;

									}
								}

							}
						} else if (!name.equals(Duplicatecontactmodel.get(j).contactModels
								.get(k).name)) {
							// Entries with another name are copied unchanged, with the group's
							// stored name, email and count.
							ContactModel contactmodel2 = Duplicatecontactmodel.get(j).contactModels
									.get(k);
							duplicatecontactmodel2.name = Duplicatecontactmodel
									.get(j).name;
							duplicatecontactmodel2.email = Duplicatecontactmodel
									.get(j).email;
							duplicatecontactmodel2.count = Duplicatecontactmodel
									.get(j).count;
							Log.e("AAAAAAAAAAAAAAAAAAAAA",
									Duplicatecontactmodel.get(j).count + "");
							contactmodels.add(contactmodel2);
							duplicatecontactmodel2.contactModels = contactmodels;

						}
					}

					// A dropped group is not added, so it disappears from the stored list after
					// addFilter.
					if (isDeletedItems) {
						Log.e("YOOOOOOOOOOOOOOOOOOO ", "");

					} else {
						DuplicatecontactmodelFinal.add(duplicatecontactmodel2);
					}
					// The parallel lists live outside the group loop, so they are emptied here
					// before the next group.
					names.clear();
					counts.clear();
					emails.clear();
					contactmodels1.clear();

				}

				storageUtility.addFilter(DuplicatecontactmodelFinal);
				Log.e("WWWWWWWWWWWWWWWWWWWW", DuplicatecontactmodelFinal + "");

				// Private preferences file "APP_PREF"; commit writes synchronously, so the values
				// are stored before the merge task starts.
				SharedPreferences prefs = getSharedPreferences("APP_PREF",
						MODE_PRIVATE);
				SharedPreferences.Editor edit = prefs.edit();
				edit.putString("sample_user", "9999");
				edit.putString("ByNameHomeActivity", "11");
				edit.commit();

				// The task reads the rows in customMerges on its worker thread and writes the
				// merged contact.
				new MergeAndDeleteAsyncTask().execute();

			}
		});

		// Cast of the serializable extra; it must be set before updateDetails, which walks this
		// list.
		contactModels = (ArrayList<ContactModel>) getIntent()
				.getSerializableExtra("models");
		needToDelete = getIntent().getBooleanExtra("needToDelete", false);
		this.nameLinearLayout = (LinearLayout) findViewById(R.id.ll_name);
		inflater = LayoutInflater.from(CustomMergeContact.this);
		// false means a first load, so the first row of each section starts checked.
		updateDetails(false);
		if (!isPreviewMode) {
			mergePopUp();

		}
	}

	/**
	 * Runs on return from the contacts editor opened by an edit button. updateDetails(true)
	 * reloads every contact's data, starts all rows unchecked and then re-checks those whose text
	 * matches a previously checked row.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		if (needToCheckUpdate) {
			needToCheckUpdate = false;
			updateDetails(true);
		}
	}

	/**
	 * Instruction dialog. Its onTouchEvent override dismisses it on any touch that no view inside
	 * consumes, such as a tap outside the panel.
	 */
	private void mergePopUp() {
		final Dialog chnCustomMerge = new Dialog(CustomMergeContact.this) {
			@Override
			public boolean onTouchEvent(MotionEvent event) {
				this.dismiss();
				return true;
			}
		};
		chnCustomMerge.requestWindowFeature(Window.FEATURE_NO_TITLE);
		chnCustomMerge.setCancelable(true);
		chnCustomMerge.setContentView(R.layout.merge_popup);
		final LinearLayout llPopUpBG = (LinearLayout) chnCustomMerge
				.findViewById(R.id.ll_total_layout);
		final TextView tvPopUpTitle = (TextView) chnCustomMerge
				.findViewById(R.id.tv_title);
		tvPopUpTitle.setText(getResources().getString(
				R.string.select_contact_details));
		Button dialogButton = (Button) chnCustomMerge
				.findViewById(R.id.dialogButtonOK);

		// An empty click listener makes the panel clickable, so taps on it are consumed and do not
		// reach the dismissing onTouchEvent.
		llPopUpBG.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		dialogButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				chnCustomMerge.dismiss();
			}
		});

		chnCustomMerge.show();
	}

	/**
	 * Builds one ContactModel from the checked rows with the same filter as the merge task and
	 * opens a second instance of this activity in preview mode; the current screen stays
	 * underneath.
	 */
	private void createContactModelForPreview() {
		if (customMerges == null)
			return;

		ContactModel model = new ContactModel();
		RemoContactName remoContactName = new RemoContactName();
		ArrayList<RemoPhoneNumber> remoPhoneNumbers = new ArrayList<RemoPhoneNumber>();
		ArrayList<RemoEmail> remoEmails = new ArrayList<RemoEmail>();
		ArrayList<RemoIM> imList = new ArrayList<RemoIM>();
		ArrayList<RemoAddress> remoAddresses = new ArrayList<RemoAddress>();
		ArrayList<RemoOrganization> organizations = new ArrayList<RemoOrganization>();
		ArrayList<RemoWebSite> websites = new ArrayList<RemoWebSite>();
		ArrayList<RemoNote> notes = new ArrayList<RemoNote>();
		ArrayList<RemoNickName> nicknames = new ArrayList<RemoNickName>();
		ArrayList<RemoEvent> events = new ArrayList<RemoEvent>();
		ArrayList<RemoContactGroup> groups = new ArrayList<RemoContactGroup>();
		ArrayList<RemoInternetCall> internetCalls = new ArrayList<RemoInternetCall>();
		ArrayList<RemoRelation> relations = new ArrayList<RemoRelation>();

		for (int count = 0; count < customMerges.size(); count++) {
			CustomMerge customMerge = customMerges.get(count);
			// value is the full row text, label prefix included, for example "L : 123"; it is
			// stored unchanged, and the preview keys its maps by these fields, so it shows the
			// same text.
			String value = customMerge.showDetail.getText().toString();
			// Rows with empty text or an unchecked box contribute nothing.
			if (TextUtils.isEmpty(value) || !customMerge.checkBox.isChecked())
				continue;
			switch (customMerge.contactType) {
			// Only one name is kept: a later checked NAME row overwrites an earlier one.
			case NAME:
				remoContactName.name = value;
				break;
			case NUMBER:
				RemoPhoneNumber remoPhoneNumber = new RemoPhoneNumber();
				remoPhoneNumber.number = value;
				remoPhoneNumbers.add(remoPhoneNumber);
				break;
			case EMAIL:
				RemoEmail remoEmail = new RemoEmail();
				remoEmail.emailAddress = value;
				remoEmails.add(remoEmail);
				break;
			case ADDRESS:
				RemoAddress remoAddress = new RemoAddress();
				remoAddress.addr = value;
				remoAddresses.add(remoAddress);
				break;
			case EVENTS:
				RemoEvent remoEvent = new RemoEvent();
				remoEvent.eventDate = value;
				events.add(remoEvent);
				break;
			case GROUPS:
				RemoContactGroup remoContactGroup = new RemoContactGroup();
				remoContactGroup.groupName = value;
				groups.add(remoContactGroup);
				break;
			case IM:
				RemoIM remoIM = new RemoIM();
				remoIM.im = value;
				imList.add(remoIM);
				break;
			case NOTES:
				RemoNote remoNote = new RemoNote();
				remoNote.note = value;
				notes.add(remoNote);
				break;
			case NICKNAME:
				RemoNickName remoNickName = new RemoNickName();
				remoNickName.nickName = value;
				nicknames.add(remoNickName);
				break;
			case WEBSITE:
				RemoWebSite remoWebSite = new RemoWebSite();
				remoWebSite.website = value;
				websites.add(remoWebSite);
				break;
			case VOIP:
				RemoInternetCall internetCall = new RemoInternetCall();
				internetCall.address = value;
				internetCalls.add(internetCall);
				break;
			case RELATIONSHIP:
				RemoRelation remoRelation = new RemoRelation();
				remoRelation.name = value;
				relations.add(remoRelation);
				break;
			case ORGANIZATION:
				RemoOrganization organization = new RemoOrganization();
				organization.org = value;
				organizations.add(organization);
				break;
			default:
				break;

			}
			// These assignments run inside the loop, so they happen only once some row passes the
			// filter; with no such row the model keeps its initial field values.
			model.phoneNumbers = remoPhoneNumbers;
			model.remoEmails = remoEmails;
			model.remoAddresses = remoAddresses;
			model.remoEvents = events;
			model.remoGroups = groups;
			model.remoIMs = imList;
			model.notes = notes;
			model.remoNickNames = nicknames;
			model.remoInternetCalls = internetCalls;
			model.remoRelations = relations;
			model.remoOrganizations = organizations;
			model.remoWebsites = websites;
			model.remoContactName = remoContactName;
		}
		// ArrayList is Serializable, so putExtra stores it as a serializable extra; onCreate of
		// the new instance reads it back with getSerializableExtra, which needs ContactModel and
		// its parts to serialize.
		ArrayList<ContactModel> contacts = new ArrayList<ContactModel>();
		contacts.add(model);
		Intent previewIntent = new Intent(CustomMergeContact.this,
				CustomMergeContact.class);
		previewIntent.putExtra("preview", true);
		previewIntent.putExtra("models", contacts);
		startActivity(previewIntent);
	}

	/**
	 * isTrue is false on the first load, checking the first row of each section, and true on a
	 * refresh, where rows start unchecked until addInView restores earlier checks.
	 */
	private void updateDetails(boolean isTrue) {
		// Snapshot of the old rows before they are cleared; their views leave the layout but keep
		// their text and checked state for addInView to compare with.
		tempcustomMerge.clear();
		if (customMerges.size() > 0){
			tempcustomMerge.addAll(customMerges);
		}
		customMerges.clear();
		nameLinearLayout.removeAllViews();
		// One map per kind, keyed by the displayed text, so equal text from several contacts
		// produces a single row. For most kinds a later put replaces the earlier object; for
		// numbers the first is kept.
		HashMap<String, Object> nameMap = new HashMap<String, Object>();
		HashMap<String, Object> mobileNumberMap = new HashMap<String, Object>();
		HashMap<String, Object> emailMap = new HashMap<String, Object>();
		HashMap<String, Object> addressMap = new HashMap<String, Object>();
		HashMap<String, Object> eventMap = new HashMap<String, Object>();
		HashMap<String, Object> groupMap = new HashMap<String, Object>();
		HashMap<String, Object> imMap = new HashMap<String, Object>();
		HashMap<String, Object> noteMap = new HashMap<String, Object>();
		HashMap<String, Object> nickNameMap = new HashMap<String, Object>();
		HashMap<String, Object> webSiteMap = new HashMap<String, Object>();
		HashMap<String, Object> internetCallMap = new HashMap<String, Object>();
		HashMap<String, Object> relationMap = new HashMap<String, Object>();
		HashMap<String, Object> organizationMap = new HashMap<String, Object>();
		HashMap<String, Object> photoMap = new HashMap<String, Object>();

		ContactManager manager = new ContactManager(CustomMergeContact.this);

		// Each source contact adds its data to the same maps, which is how values from all
		// duplicates end up side by side.
		for (int index = 0; index < contactModels.size(); index++) {
			ContactModel model = contactModels.get(index);
			ArrayList<RemoPhoneNumber> mobileNumbers = new ArrayList<RemoPhoneNumber>();
			ArrayList<RemoEmail> emailList = new ArrayList<RemoEmail>();
			ArrayList<RemoIM> imList = new ArrayList<RemoIM>();
			ArrayList<RemoAddress> addressList = new ArrayList<RemoAddress>();
			ArrayList<RemoOrganization> organizationList = new ArrayList<RemoOrganization>();
			ArrayList<RemoWebSite> webSites = new ArrayList<RemoWebSite>();
			ArrayList<RemoNote> noteList = new ArrayList<RemoNote>();
			ArrayList<RemoNickName> nickNameList = new ArrayList<RemoNickName>();
			ArrayList<RemoEvent> eventList = new ArrayList<RemoEvent>();
			ArrayList<RemoContactGroup> groups = new ArrayList<RemoContactGroup>();
			ArrayList<RemoInternetCall> internetCallList = new ArrayList<RemoInternetCall>();
			ArrayList<RemoRelation> relations = new ArrayList<RemoRelation>();

			// Preview takes the lists from the passed model; the normal mode queries
			// ContactManager by the contact id.
			if (isPreviewMode) {
				mobileNumbers = model.phoneNumbers;
				emailList = model.remoEmails;
				imList = model.remoIMs;
				addressList = model.remoAddresses;
				organizationList = model.remoOrganizations;
				webSites = model.remoWebsites;
				noteList = model.notes;
				nickNameList = model.remoNickNames;
				eventList = model.remoEvents;
				groups = model.remoGroups;
				internetCallList = model.remoInternetCalls;
				relations = model.remoRelations;
			} else {
				mobileNumbers = manager.getMobileNumberForContactId(
						model.id, this);
				emailList = manager.getEmailForContactId(model.id, this);
				imList = manager.getIMForContactId(model.id, this);
				addressList = manager.getPostalForContactId(model.id, this);
				organizationList = manager.getOrganizationForContactId(
						model.id, this);
				webSites = manager.getWebsiteForContactId(model.id, this);
				noteList = manager.getNoteForContactId(model.id, this);
				nickNameList = manager.getNickNameForContactId(model.id, this);
				eventList = manager.getEventForContactId(model.id, this);
				groups = manager.getGroupForContactId(model.id, this);
				internetCallList = manager.getInternetCallForContactId(
						model.id, this);
				relations = manager.getRelationForContactId(model.id, this);
			}
			if (model != null) {
				// Contact URI stored on every data object; the edit button opens the editor on it.
				Uri contactUri = manager.getContactURI(ContactsContract.Contacts.getLookupUri(model.id, model.uri));
				// The data lists are walked once per raw contact of this contact.
				ArrayList<Long> rawContactIds = manager.getRawContactIdForContact(model.id, this);
				if (isPreviewMode) {
					// -1 makes the loop run at least once in preview, even when no raw contact ids
					// are found.
					rawContactIds.add(-1l);
				}
				for (int counter = 0; counter < rawContactIds.size(); counter++) {
					long rawContactId = rawContactIds.get(counter);
					// In the normal mode a -1 id is skipped; in preview it is let through but gets
					// no photo or allRawContacts entry.
					if (rawContactId != -1l || isPreviewMode) {
						System.out.println("isPreviewMode : " + isPreviewMode);
						if (rawContactId != -1) {
							// allRawContacts and contactImages are appended to and not cleared
							// anywhere in this class, so each refresh adds the ids and photos
							// again.
							allRawContacts.add(rawContactId);
							RemoContactImage contactImage = manager.getRawContactIcon((int)rawContactId);
							if (contactImage != null) {
								contactImage.contactUri = contactUri;
								contactImage.rawId = rawContactId;
								contactImage.contactId = model.id;
								contactImages.add(contactImage);
							}
						}
						// In preview the name row is keyed by the model's name with the URI as its
						// object; these rows are display only because their checkbox is gone.
						if (isPreviewMode) {
							nameMap.put(model.remoContactName.name,
									contactUri);
						} else {
							// The RemoContactName carries rawId, which the name checkbox and
							// checkImage compare. Keyed by model.name, so contacts with the same
							// name share one row holding the last one's data.
							RemoContactName name = new RemoContactName();
							name.name = model.name;
							name.contactUri = contactUri;
							name.rawId = rawContactId;
							name.contactId = model.id;
							nameMap.put(model.name, name);
						}

						// The same list objects are reused for each raw contact, so rawId ends as
						// the last raw contact's id: for raw ids 5 then 9 each item holds 9.
						if (mobileNumbers != null && mobileNumbers.size() > 0) {
							for (int innerCount = 0; innerCount < mobileNumbers
									.size(); innerCount++) {
								RemoPhoneNumber remoPhoneNumber = mobileNumbers.get(innerCount);
								remoPhoneNumber.contactUri = contactUri;
								remoPhoneNumber.rawId = rawContactId;
								remoPhoneNumber.contactId = model.id;
								if (isPreviewMode) {
									mobileNumberMap.put(remoPhoneNumber.number, remoPhoneNumber);
								} else {
									// The same labelled number is listed only once
									if (!mobileNumberMap.containsKey(remoPhoneNumber.label + " : "
													+ remoPhoneNumber.number)) {
										// Key and displayed text have the form "label : number",
										// for example "L : 123".
										mobileNumberMap.put(remoPhoneNumber.label + " : "
												+ remoPhoneNumber.number,
												remoPhoneNumber);
									}
								}
							}
						}
						if (emailList != null && emailList.size() > 0) {
							for (int innerCount = 0; innerCount < emailList.size(); innerCount++) {
								RemoEmail emailObj = emailList.get(innerCount);
								emailObj.contactUri = contactUri;
								emailObj.rawId = rawContactId;
								emailObj.contactId = model.id;
								if (isPreviewMode) {
									emailMap.put(emailObj.emailAddress,	emailObj);
								} else {
									// E-mails show as "label : address"; a repeated key replaces
									// the earlier object.
									emailMap.put(emailObj.label + " : "
											+ emailObj.emailAddress, emailObj);
								}
							}
						}
						if (addressList != null && addressList.size() > 0) {
							for (int innerCount = 0; innerCount < addressList
									.size(); innerCount++) {
								RemoAddress addressObj = addressList
										.get(innerCount);
								addressObj.contactUri = contactUri;
								addressObj.rawId = rawContactId;
								addressObj.contactId = model.id;
								if (isPreviewMode) {
									addressMap.put(addressObj.addr, addressObj);
								} else {
									// Addresses show as "faddress : addr"; the merge later keeps
									// only the part before the first ':'.
									addressMap.put(
											addressObj.faddress + " : "
													+ addressObj.addr,
											addressObj);
								}
							}
						}
						if (eventList != null && eventList.size() > 0) {
							for (int innerCount = 0; innerCount < eventList
									.size(); innerCount++) {
								RemoEvent eventObj = eventList.get(innerCount);
								eventObj.contactUri = contactUri;
								eventObj.rawId = rawContactId;
								eventObj.contactId = model.id;
								if (isPreviewMode) {
									eventMap.put(eventObj.eventDate, eventObj);
								} else {
									// Events show as "eventTypelabel : eventDate"; the merge keeps
									// only the part after the first ':'.
									eventMap.put(eventObj.eventTypelabel + " : "
											+ eventObj.eventDate, eventObj);
								}
							}
						}
						if (groups != null && groups.size() > 0) {
							for (int innerCount = 0; innerCount < groups.size(); innerCount++) {
								RemoContactGroup contact = groups.get(innerCount);
								contact.contactUri = contactUri;
								contact.rawId = rawContactId;
								contact.contactId = model.id;
								// Groups are keyed by name alone, in both modes.
								groupMap.put(contact.groupName, contact);
							}
						}
						if (imList != null && imList.size() > 0) {
							for (int innerCount = 0; innerCount < imList.size(); innerCount++) {
								RemoIM imObj = imList.get(innerCount);
								imObj.contactUri = contactUri;
								imObj.rawId = rawContactId;
								imObj.contactId = model.id;
								// IM rows show as "imProtocolLabel : im" outside preview.
								if (isPreviewMode)
									imMap.put(imObj.im, imObj);
								else
									imMap.put(imObj.imProtocolLabel + " : "	+ imObj.im, imObj);
							}
						}
						if (noteList != null && noteList.size() > 0) {
							for (int innerCount = 0; innerCount < noteList.size(); innerCount++) {
								RemoNote noteObj = noteList.get(innerCount);
								noteObj.rawId = rawContactId;
								noteObj.contactUri = contactUri;
								noteObj.contactId = model.id;
								// Notes with empty text get no row; the key is the note text.
								if (noteObj != null
										&& !TextUtils.isEmpty(noteObj.note))
									noteMap.put(noteObj.note, noteObj);
							}
						}
						if (nickNameList != null && nickNameList.size() > 0) {
							for (int innerCount = 0; innerCount < nickNameList
									.size(); innerCount++) {
								RemoNickName nickNameObj = nickNameList.get(innerCount);
								nickNameObj.contactUri = contactUri;
								nickNameObj.rawId = rawContactId;
								nickNameObj.contactId = model.id;
								// Nicknames with empty text get no row.
								if (nickNameObj != null
										&& !TextUtils.isEmpty(nickNameObj.nickName))
									nickNameMap.put(nickNameObj.nickName, nickNameObj);
							}
						}
						if (webSites != null && webSites.size() > 0) {
							for (int innerCount = 0; innerCount < webSites.size(); innerCount++) {
								RemoWebSite webSite = webSites.get(innerCount);
								webSite.contactUri = contactUri;
								webSite.rawId = rawContactId;
								webSite.contactId = model.id;
								// Websites are keyed by the address text alone.
								webSiteMap.put(webSite.website, webSite);
							}
						}
						if (internetCallList != null
								&& internetCallList.size() > 0) {
							for (int innerCount = 0; innerCount < internetCallList
									.size(); innerCount++) {
								RemoInternetCall call = internetCallList.get(innerCount);
								call.contactUri = contactUri;
								call.rawId = rawContactId;
								call.contactId = model.id;
								// Both branches use the bare address as key.
								if (isPreviewMode)
									internetCallMap.put(call.address, call);
								else
									internetCallMap.put(call.address, call);
							}
						}
						if (relations != null && relations.size() > 0) {
							for (int innerCount = 0; innerCount < relations.size(); innerCount++) {
								RemoRelation remoRelation = relations.get(innerCount);
								remoRelation.contactUri = contactUri;
								remoRelation.rawId = rawContactId;
								remoRelation.contactId = model.id;
								if (isPreviewMode) {
									relationMap.put(remoRelation.name, remoRelation);
								} else {
									// Relations show as "label : name" outside preview; the merge
									// keeps the name part.
									relationMap.put(
											remoRelation.label + " : " + remoRelation.name,
											remoRelation);
								}
							}
						}

						if (organizationList != null
								&& organizationList.size() > 0) {
							for (int innerCount = 0; innerCount < organizationList
									.size(); innerCount++) {
								RemoOrganization remoOrganization = organizationList
										.get(innerCount);
								remoOrganization.contactUri = contactUri;
								remoOrganization.contactId = model.id;
								remoOrganization.rawId = rawContactId;

								// Keyed by company text only, so the same company with different
								// titles yields one row.
								organizationMap
										.put(remoOrganization.org,
												remoOrganization);
							}
						}
					}
				}
			}
		}

		// Sections are added in this fixed order, so customMerges and the screen list NAME rows
		// first and ORGANIZATION rows last.
		updateInduvidualFields(CONTACT_TYPE.NAME, nameMap, isTrue);
		updateInduvidualFields(CONTACT_TYPE.NUMBER, mobileNumberMap, isTrue);
		updateInduvidualFields(CONTACT_TYPE.EMAIL, emailMap, isTrue);
		updateInduvidualFields(CONTACT_TYPE.ADDRESS, addressMap, isTrue);
		updateInduvidualFields(CONTACT_TYPE.EVENTS, eventMap, isTrue);
		updateInduvidualFields(CONTACT_TYPE.GROUPS, groupMap, isTrue);
		updateInduvidualFields(CONTACT_TYPE.IM, imMap, isTrue);
		updateInduvidualFields(CONTACT_TYPE.NOTES, noteMap, isTrue);
		updateInduvidualFields(CONTACT_TYPE.NICKNAME, nickNameMap, isTrue);
		updateInduvidualFields(CONTACT_TYPE.WEBSITE, webSiteMap, isTrue);
		updateInduvidualFields(CONTACT_TYPE.VOIP, internetCallMap, isTrue);
		updateInduvidualFields(CONTACT_TYPE.RELATIONSHIP, relationMap, isTrue);
		updateInduvidualFields(CONTACT_TYPE.ORGANIZATION, organizationMap, isTrue);
		
	}

	/**
	 * Adds one section: a header and one row per map entry. An empty map adds nothing, not even a
	 * header.
	 */
	private void updateInduvidualFields(CONTACT_TYPE type, HashMap<String, Object> map, boolean isTrue) {
		if (map.size() == 0) {
			return;
		}
		View headerView = inflater.inflate(R.layout.custom_merge_item_title, null);
		TextView id = (TextView) headerView.findViewById(R.id.title);
		// The header text is the enum constant's name, for example "EMAIL".
		id.setText(type + "");
		this.nameLinearLayout.addView(headerView);
		// Only the first entry of a section starts checked, and none on a refresh
		boolean checked = true;
		// HashMap gives no defined iteration order, so which entry comes first, and so which one
		// starts checked, is not the insertion order.
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			String key = entry.getKey();
			// On a refresh every row starts unchecked; addInView then restores earlier checks.
			if(isTrue){
				checked = false;
			}			
			addInView(key, type, checked, entry.getValue());
			checked = false;
		}
	}

	/**
	 * Inflates one row, wires its edit button and checkbox, restores an earlier check by text and
	 * records the row in customMerges. isTrue is the initial checked state.
	 */
	private void addInView(final String value, final CONTACT_TYPE conType, boolean isTrue, final Object model) {
				CustomMerge customMerge = new CustomMerge();
				customMerge.contactType = conType;
				View detailsView = inflater.inflate(R.layout.contact_detail_row,null);
				TextView showDetail = (TextView) detailsView.findViewById(R.id.showDetail);
				CheckBox checkBox = (CheckBox) detailsView.findViewById(R.id.detailsItemSelect);
				Button editBtn = (Button) detailsView.findViewById(R.id.btn_edit);

				// The cast follows conType, so the object stored for a row must be of the class
				// its section expects; the editor opens the contact that owns the row's data.
				editBtn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						switch (conType) {
						case NAME:
							openEditConatct(((RemoContactName) model).contactUri);
							break;
						case NUMBER:
							openEditConatct(((RemoPhoneNumber) model).contactUri);
							break;
						case EMAIL:
							openEditConatct(((RemoEmail) model).contactUri);
							break;
						case ADDRESS:
							openEditConatct(((RemoAddress) model).contactUri);
							break;
						case EVENTS:
							openEditConatct(((RemoEvent) model).contactUri);
							break;
						case GROUPS:
							openEditConatct(((RemoContactGroup) model).contactUri);
							break;
						case IM:
							openEditConatct(((RemoIM) model).contactUri);
							break;
						case NOTES:
							openEditConatct(((RemoNote) model).contactUri);
							break;
						case NICKNAME:
							openEditConatct(((RemoNickName) model).contactUri);
							break;
						case WEBSITE:
							openEditConatct(((RemoWebSite) model).contactUri);
							break;
						case VOIP:
							openEditConatct(((RemoInternetCall) model).contactUri);
							break;
						case RELATIONSHIP:
							openEditConatct(((RemoRelation) model).contactUri);
							break;
						case ORGANIZATION:
							openEditConatct(((RemoOrganization) model).contactUri);
							break;
						default:
							break;
						}
					}
				});

				// Preview rows are read only: the checkbox is removed from the layout and the edit
				// button keeps its space but is hidden.
				if (isPreviewMode){
					checkBox.setVisibility(View.GONE);
					editBtn.setVisibility(View.INVISIBLE);
				}
				checkBox.setChecked(isTrue);
				checkBox.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						CheckBox checkBox = (CheckBox) v;
						if (checkBox.isChecked()) {
							if (conType == CONTACT_TYPE.NAME) {
								RemoContactName remoContactName = (RemoContactName) model;
								// Checking a name unchecks the other name rows; rawId is narrowed
								// to int here before updateTitleCheckBox compares it with each
								// row's long rawId.
								updateTitleCheckBox(value, (int) remoContactName.rawId);
							}
						} else {
							// A name must always stay selected
							if (conType == CONTACT_TYPE.NAME)
								checkBox.setChecked(true);
						}
					}
				});

				showDetail.setText(value);
				customMerge.showDetail = showDetail;
				customMerge.checkBox = checkBox;
				customMerge.dataObject = model;
				
				// Keep the selection made before the refresh
				for(int i =0; i< tempcustomMerge.size() ; i++){
					// Matching uses the displayed text only, ignoring case and section, and can
					// only turn a box on; a row whose text changed in the editor comes back
					// unchecked after a refresh.
					if(tempcustomMerge.get(i).showDetail.getText().toString().equalsIgnoreCase(value)){
						if(tempcustomMerge.get(i).checkBox.isChecked()){
							customMerge.checkBox.setChecked(true);
						}
					}
				}
						
				// Added in creation order, which the merge task and preview builder follow.
				customMerges.add(customMerge);
				nameLinearLayout.addView(detailsView);
			}

	/**
	 * Leaves checked only the NAME rows of the given raw contact; id is not used in the
	 * comparison.
	 */
	private void updateTitleCheckBox(String id, int rawContactId) {
		for (int index = 0; index < customMerges.size(); index++) {
			CustomMerge contact = customMerges.get(index);
			if (contact.contactType == CONTACT_TYPE.NAME) {
				RemoContactName name = (RemoContactName) contact.dataObject;
				// Name rows from the same raw contact as the clicked one keep their state.
				if (rawContactId != name.rawId )
					contact.checkBox.setChecked(false);
			}
		}
	}

	private void openEditConatct(Uri uri) {
		// This flag is read in onRestart, where it triggers the reload of the shown details.
		needToCheckUpdate = true;
		Intent intent = new Intent(Intent.ACTION_EDIT, uri);
		// The contacts editor closes itself after saving, which brings the user back here and
		// triggers onRestart.
		intent.putExtra("finishActivityOnSaveCompleted", true);
		startActivity(intent);
	}

	/**
	 * This builds one new contact from the checked rows and writes it in a single applyBatch call.
	 * The source contacts are deleted only after that call succeeds.
	 */
	private class MergeAndDeleteAsyncTask extends AsyncTask<Void, Void, Void> {

		private boolean mergeAndDelete = false;

		/**
		 * Turns the checked rows into one ContentProviderOperation batch: operation 0 inserts the
		 * raw contact and every later operation is a data row that refers back to it. The rows are
		 * read from customMerges, which the UI thread built.
		 */
		@Override
		protected Void doInBackground(Void... params) {

			if (customMerges == null)
				return null;

			ContactModel model = new ContactModel();
			RemoContactName remoContactName = new RemoContactName();
			ArrayList<RemoPhoneNumber> remoPhoneNumbers = new ArrayList<RemoPhoneNumber>();
			ArrayList<RemoEmail> remoEmails = new ArrayList<RemoEmail>();
			ArrayList<RemoIM> imList = new ArrayList<RemoIM>();
			ArrayList<RemoAddress> remoAddresses = new ArrayList<RemoAddress>();
			ArrayList<RemoOrganization> organizations = new ArrayList<RemoOrganization>();
			ArrayList<RemoWebSite> websites = new ArrayList<RemoWebSite>();
			ArrayList<RemoNote> notes = new ArrayList<RemoNote>();
			ArrayList<RemoNickName> nicknames = new ArrayList<RemoNickName>();
			ArrayList<RemoEvent> events = new ArrayList<RemoEvent>();
			ArrayList<RemoContactGroup> groups = new ArrayList<RemoContactGroup>();
			ArrayList<RemoInternetCall> internetCalls = new ArrayList<RemoInternetCall>();
			ArrayList<RemoRelation> relations = new ArrayList<RemoRelation>();
			// phonenumberforDuplicates filters numbers, and emailforDuplicates is shared by
			// e-mails, websites, notes, IMs and organizations; in both the key and value are the
			// same text.
			HashMap<String, String> phonenumberforDuplicates = new HashMap<String, String>();
			HashMap<String, String> emailforDuplicates = new HashMap<String, String>();
			HashMap<String, String> NotesForDuplicates = new HashMap<String, String>();

			// Same filter as the preview builder: rows with empty text or an unchecked box are
			// skipped and each checked row's full text becomes the value.
			for (int count = 0; count < customMerges.size(); count++) {
				CustomMerge customMerge = customMerges.get(count);
				String value = customMerge.showDetail.getText().toString();
				Log.e("", "value    " + value);
				if (TextUtils.isEmpty(value) || !customMerge.checkBox.isChecked())
					continue;
				switch (customMerge.contactType) {
				// A later checked NAME row overwrites an earlier one; the name checkbox listener
				// usually leaves only one checked.
				case NAME:
					remoContactName.name = value;
					break;
				case NUMBER:
					RemoPhoneNumber remoPhoneNumber = new RemoPhoneNumber();
					remoPhoneNumber.number = value;
					remoPhoneNumbers.add(remoPhoneNumber);
					break;
				case EMAIL:
					RemoEmail remoEmail = new RemoEmail();
					remoEmail.emailAddress = value;
					remoEmails.add(remoEmail);
					break;
				case ADDRESS:
					RemoAddress remoAddress = new RemoAddress();
					remoAddress.addr = value;
					remoAddresses.add(remoAddress);
					break;
				case EVENTS:
					RemoEvent remoEvent = new RemoEvent();
					remoEvent.eventDate = value;
					events.add(remoEvent);
					break;
				case GROUPS:
					RemoContactGroup remoContactGroup = new RemoContactGroup();
					remoContactGroup.groupName = value;
					groups.add(remoContactGroup);
					break;
				case IM:
					RemoIM remoIM = new RemoIM();
					remoIM.im = value;
					imList.add(remoIM);
					break;
				case NOTES:
					RemoNote remoNote = new RemoNote();
					remoNote.note = value;
					notes.add(remoNote);
					break;
				case NICKNAME:
					RemoNickName remoNickName = new RemoNickName();
					remoNickName.nickName = value;
					nicknames.add(remoNickName);
					break;
				case WEBSITE:
					RemoWebSite remoWebSite = new RemoWebSite();
					remoWebSite.website = value;
					websites.add(remoWebSite);
					break;
				case VOIP:
					RemoInternetCall internetCall = new RemoInternetCall();
					internetCall.address = value;
					internetCalls.add(internetCall);
					break;
				case RELATIONSHIP:
					RemoRelation remoRelation = new RemoRelation();
					remoRelation.name = value;
					relations.add(remoRelation);
					break;
				case ORGANIZATION:
					RemoOrganization organization = new RemoOrganization();
					organization.org = value;
					organizations.add(organization);
					break;
				default:
					break;

				}
				// model is filled here, but the batch below reads the local lists.
				model.phoneNumbers = remoPhoneNumbers;
				model.remoEmails = remoEmails;
				model.remoAddresses = remoAddresses;
				model.remoEvents = events;
				model.remoGroups = groups;
				model.remoIMs = imList;
				model.notes = notes;
				model.remoNickNames = nicknames;
				model.remoInternetCalls = internetCalls;
				model.remoRelations = relations;
				model.remoOrganizations = organizations;
				model.remoWebsites = websites;
				model.remoContactName = remoContactName;
			}

			ArrayList<ContentProviderOperation> ops = new ArrayList<android.content.ContentProviderOperation>();
			// Adding insert operation to operations list
			// to insert a new raw contact in the table
			// ContactsContract.RawContacts
			int rawContactInsertIndex = ops.size();

			// Both account columns are null, so the new raw contact belongs to no sync account and
			// stays on the device.
			ops.add(ContentProviderOperation
					.newInsert(RawContacts.CONTENT_URI)
					.withValue(RawContacts.ACCOUNT_TYPE, null)
					.withValue(RawContacts.ACCOUNT_NAME, null).build());
			// withValueBackReference fills RAW_CONTACT_ID with the id produced by operation 0 when
			// applyBatch runs; every data row below uses the same reference, so all attach to the
			// new raw contact.
			ops.add(ContentProviderOperation
					.newInsert(Data.CONTENT_URI)
					.withValueBackReference(Phone.RAW_CONTACT_ID,
							rawContactInsertIndex)
					.withValue(Data.MIMETYPE,
							StructuredName.CONTENT_ITEM_TYPE)
					.withValue(StructuredName.DISPLAY_NAME,
							remoContactName.name).build());

			// Each value is stored as the text after its first ':'
			for (int Contactmergecount = 0; Contactmergecount < remoPhoneNumbers.size(); Contactmergecount++) {

				RemoPhoneNumber remoPhoneNumber = remoPhoneNumbers
						.get(Contactmergecount);
				// The label tests run on this toString text, while the number written comes from
				// the number field, which holds the whole row text.
				String remoPhoneNumberLabel = remoPhoneNumbers.get(
						Contactmergecount).toString();
				String phonenumber = remoPhoneNumber.number;
				// A repeated number text is written once, whatever branch it would take.
				if (!phonenumberforDuplicates
						.containsValue(remoPhoneNumber.number)) {

					Log.e("remoPhoneNumber", "phonenumber   " + phonenumber);
					Log.e("remoPhoneNumber", "remoPhoneNumber   "
							+ remoPhoneNumberLabel);
					// The tests run in order and the first match wins, so broad words exclude
					// their compound forms: a "WORK MOBILE" text skips this branch and the WORK
					// branch and reaches its own branch further down.
					if (remoPhoneNumberLabel.contains("MOBILE") && !remoPhoneNumberLabel.contains("WORK MOBILE")) {

						char[] _type = phonenumber.toCharArray();
						String op = "";
						for (int q = 0; q < _type.length; q++) {
							// 58 is the code of ':'. Once found, the inner while copies every
							// remaining char and leaves q at the last index, ending the outer
							// loop. For "L : 123" op is " 123" with the space kept; text without
							// ':' gives an empty op.
							if (_type[q] == 58) {
								while (q < _type.length - 1) {
									q++;
									op = op + _type[q];
								}
							}
						}
						phonenumberforDuplicates.put(remoPhoneNumber.number,
								remoPhoneNumber.number);

						// Mobile row; the number written is op, so the label before ':' is not
						// part of it.
						ops.add(ContentProviderOperation
								.newInsert(Data.CONTENT_URI)
								.withValueBackReference(Phone.RAW_CONTACT_ID,
										rawContactInsertIndex)
								.withValue(Data.MIMETYPE,
										Phone.CONTENT_ITEM_TYPE)
								.withValue(Phone.NUMBER, op)
								.withValue(Phone.TYPE, Phone.TYPE_MOBILE)
								.build());
					} else if (remoPhoneNumberLabel.contains("HOME") && !remoPhoneNumberLabel.contains("FAX HOME")) {

						// HOME matches unless the text also holds "FAX HOME", which falls through
						// to its own branch.
						char[] _type = phonenumber.toCharArray();
						String op = "";
						for (int q = 0; q < _type.length; q++) {
							if (_type[q] == 58) {
								while (q < _type.length - 1) {
									q++;
									op = op + _type[q];
									Log.e("opssssss", "op   " + op);
								}
							}
						}
						phonenumberforDuplicates.put(remoPhoneNumber.number,
								remoPhoneNumber.number);

						ops.add(ContentProviderOperation
								.newInsert(Data.CONTENT_URI)
								.withValueBackReference(Phone.RAW_CONTACT_ID,
										rawContactInsertIndex)
								.withValue(Data.MIMETYPE,
										Phone.CONTENT_ITEM_TYPE)
								.withValue(Phone.NUMBER, op)
								.withValue(Phone.TYPE, Phone.TYPE_HOME).build());
					} else if (remoPhoneNumberLabel.contains("WORK") && !remoPhoneNumberLabel.contains("FAX WORK")
							&& !remoPhoneNumberLabel.contains("WORK MOBILE") && !remoPhoneNumberLabel.contains("WORK PAGER")) {

						// WORK excludes its three compound forms, each of which has a later
						// branch.
						char[] _type = phonenumber.toCharArray();
						String op = "";
						for (int q = 0; q < _type.length; q++) {
							if (_type[q] == 58) {
								while (q < _type.length - 1) {
									q++;
									op = op + _type[q];
									Log.e("opssssss", "op   " + op);
								}
							}
						}

						phonenumberforDuplicates.put(remoPhoneNumber.number,
								remoPhoneNumber.number);

						ops.add(ContentProviderOperation
								.newInsert(Data.CONTENT_URI)
								.withValueBackReference(Phone.RAW_CONTACT_ID,
										rawContactInsertIndex)
								.withValue(Data.MIMETYPE,
										Phone.CONTENT_ITEM_TYPE)
								.withValue(Phone.NUMBER, op)
								.withValue(Phone.TYPE, Phone.TYPE_WORK).build());

					} else if (remoPhoneNumberLabel.contains("FAX WORK")) {

						// A "FAX WORK" text passes the WORK branch through its exclusion and lands
						// here as a work fax.
						char[] _type = phonenumber.toCharArray();
						String op = "";
						for (int q = 0; q < _type.length; q++) {
							if (_type[q] == 58) {
								while (q < _type.length - 1) {
									q++;
									op = op + _type[q];
									Log.e("opssssss", "op   " + op);
								}
							}
						}

						phonenumberforDuplicates.put(remoPhoneNumber.number,
								remoPhoneNumber.number);

						ops.add(ContentProviderOperation
								.newInsert(Data.CONTENT_URI)
								.withValueBackReference(Phone.RAW_CONTACT_ID,
										rawContactInsertIndex)
								.withValue(Data.MIMETYPE,
										Phone.CONTENT_ITEM_TYPE)
								.withValue(Phone.NUMBER, op)
								.withValue(Phone.TYPE, Phone.TYPE_FAX_WORK)
								.build());

					} else if (remoPhoneNumberLabel.contains("FAX HOME")) {

						// Likewise a "FAX HOME" text passes the HOME branch through its exclusion
						// and lands here.
						char[] _type = phonenumber.toCharArray();
						String op = "";
						for (int q = 0; q < _type.length; q++) {
							if (_type[q] == 58) {
								while (q < _type.length - 1) {
									q++;
									op = op + _type[q];
									Log.e("opssssss", "op   " + op);
								}
							}
						}

						phonenumberforDuplicates.put(remoPhoneNumber.number,
								remoPhoneNumber.number);
						ops.add(ContentProviderOperation
								.newInsert(Data.CONTENT_URI)
								.withValueBackReference(Phone.RAW_CONTACT_ID,
										rawContactInsertIndex)
								.withValue(Data.MIMETYPE,
										Phone.CONTENT_ITEM_TYPE)
								.withValue(Phone.NUMBER, op)
								.withValue(Phone.TYPE, Phone.TYPE_FAX_HOME)
								.build());

					} else if (remoPhoneNumberLabel.contains("PAGER") && !remoPhoneNumberLabel.contains("WORK PAGER")) {

						// Plain PAGER; "WORK PAGER" is left for its own branch.
						char[] _type = phonenumber.toCharArray();
						String op = "";
						for (int q = 0; q < _type.length; q++) {
							if (_type[q] == 58) {
								while (q < _type.length - 1) {
									q++;
									op = op + _type[q];
									Log.e("opssssss", "op   " + op);
								}
							}
						}

						phonenumberforDuplicates.put(remoPhoneNumber.number,
								remoPhoneNumber.number);

						ops.add(ContentProviderOperation
								.newInsert(Data.CONTENT_URI)
								.withValueBackReference(Phone.RAW_CONTACT_ID,
										rawContactInsertIndex)
								.withValue(Data.MIMETYPE,
										Phone.CONTENT_ITEM_TYPE)
								.withValue(Phone.NUMBER, op)
								.withValue(Phone.TYPE, Phone.TYPE_PAGER)
								.build());
					} else if (remoPhoneNumberLabel.contains("OTHER") && !remoPhoneNumberLabel.contains("OTHER FAX")) {

						// OTHER excludes "OTHER FAX", which is tested further down.
						char[] _type = phonenumber.toCharArray();
						String op = "";
						for (int q = 0; q < _type.length; q++) {
							if (_type[q] == 58) {
								while (q < _type.length - 1) {
									q++;
									op = op + _type[q];
									Log.e("opssssss", "op   " + op);
								}
							}
						}
						phonenumberforDuplicates.put(remoPhoneNumber.number,
								remoPhoneNumber.number);
						ops.add(ContentProviderOperation
								.newInsert(Data.CONTENT_URI)
								.withValueBackReference(Phone.RAW_CONTACT_ID,
										rawContactInsertIndex)
								.withValue(Data.MIMETYPE,
										Phone.CONTENT_ITEM_TYPE)
								.withValue(Phone.NUMBER, op)
								.withValue(Phone.TYPE, Phone.TYPE_OTHER)
								.build());
					} else if (remoPhoneNumberLabel.contains("CALLBACK")) {

						// Every branch repeats the same steps: cut the number after ':', remember
						// the number text for the duplicate check, add a Phone row with the
						// branch's type.
						char[] _type = phonenumber.toCharArray();
						String op = "";
						for (int q = 0; q < _type.length; q++) {
							if (_type[q] == 58) {
								while (q < _type.length - 1) {
									q++;
									op = op + _type[q];
									Log.e("opssssss", "op   " + op);
								}
							}
						}

						phonenumberforDuplicates.put(remoPhoneNumber.number,
								remoPhoneNumber.number);
						ops.add(ContentProviderOperation
								.newInsert(Data.CONTENT_URI)
								.withValueBackReference(Phone.RAW_CONTACT_ID,
										rawContactInsertIndex)
								.withValue(Data.MIMETYPE,
										Phone.CONTENT_ITEM_TYPE)
								.withValue(Phone.NUMBER, op)
								.withValue(Phone.TYPE, Phone.TYPE_CALLBACK)
								.build());
					} else if (remoPhoneNumberLabel.contains("CAR")) {

						// A plain substring test: any text containing these three letters that got
						// past the earlier branches is stored as a car number.
						char[] _type = phonenumber.toCharArray();
						String op = "";
						for (int q = 0; q < _type.length; q++) {
							if (_type[q] == 58) {
								while (q < _type.length - 1) {
									q++;
									op = op + _type[q];
									Log.e("opssssss", "op   " + op);
								}
							}
						}

						phonenumberforDuplicates.put(remoPhoneNumber.number,
								remoPhoneNumber.number);
						ops.add(ContentProviderOperation
								.newInsert(Data.CONTENT_URI)
								.withValueBackReference(Phone.RAW_CONTACT_ID,
										rawContactInsertIndex)
								.withValue(Data.MIMETYPE,
										Phone.CONTENT_ITEM_TYPE)
								.withValue(Phone.NUMBER, op)
								.withValue(Phone.TYPE, Phone.TYPE_CAR).build());
					} else if (remoPhoneNumberLabel.contains("COMPANY MAIN")) {

						// Tested before MAIN, because a "COMPANY MAIN" text also contains MAIN and
						// would otherwise be stored as the main type.
						char[] _type = phonenumber.toCharArray();
						String op = "";
						for (int q = 0; q < _type.length; q++) {
							if (_type[q] == 58) {
								while (q < _type.length - 1) {
									q++;
									op = op + _type[q];
									Log.e("opssssss", "op   " + op);
								}
							}
						}

						phonenumberforDuplicates.put(remoPhoneNumber.number,
								remoPhoneNumber.number);
						ops.add(ContentProviderOperation
								.newInsert(Data.CONTENT_URI)
								.withValueBackReference(Phone.RAW_CONTACT_ID,
										rawContactInsertIndex)
								.withValue(Data.MIMETYPE,
										Phone.CONTENT_ITEM_TYPE)
								.withValue(Phone.NUMBER, op)
								.withValue(Phone.TYPE, Phone.TYPE_COMPANY_MAIN)
								.build());
					} else if (remoPhoneNumberLabel.contains("ISDN")) {

						char[] _type = phonenumber.toCharArray();
						String op = "";
						for (int q = 0; q < _type.length; q++) {
							if (_type[q] == 58) {
								while (q < _type.length - 1) {
									q++;
									op = op + _type[q];
									Log.e("opssssss", "op   " + op);
								}
							}
						}

						phonenumberforDuplicates.put(remoPhoneNumber.number,
								remoPhoneNumber.number);

						ops.add(ContentProviderOperation
								.newInsert(Data.CONTENT_URI)
								.withValueBackReference(Phone.RAW_CONTACT_ID,
										rawContactInsertIndex)
								.withValue(Data.MIMETYPE,
										Phone.CONTENT_ITEM_TYPE)
								.withValue(Phone.NUMBER, op)
								.withValue(Phone.TYPE, Phone.TYPE_ISDN).build());

					} else if (remoPhoneNumberLabel.contains("MAIN")) {

						// Plain MAIN, reached once COMPANY MAIN has been ruled out.
						char[] _type = phonenumber.toCharArray();
						String op = "";
						for (int q = 0; q < _type.length; q++) {
							if (_type[q] == 58) {
								while (q < _type.length - 1) {
									q++;
									op = op + _type[q];
									Log.e("opssssss", "op   " + op);
								}
							}
						}
						phonenumberforDuplicates.put(remoPhoneNumber.number,
								remoPhoneNumber.number);
						ops.add(ContentProviderOperation
								.newInsert(Data.CONTENT_URI)
								.withValueBackReference(Phone.RAW_CONTACT_ID,
										rawContactInsertIndex)
								.withValue(Data.MIMETYPE,
										Phone.CONTENT_ITEM_TYPE)
								.withValue(Phone.NUMBER, op)
								.withValue(Phone.TYPE, Phone.TYPE_MAIN)
								.build());
					} else if (remoPhoneNumberLabel.contains("OTHER FAX")) {

						// Reached because the OTHER branch excluded this text.
						char[] _type = phonenumber.toCharArray();
						String op = "";
						for (int q = 0; q < _type.length; q++) {
							if (_type[q] == 58) {
								while (q < _type.length - 1) {
									q++;
									op = op + _type[q];
									Log.e("opssssss", "op   " + op);
								}
							}
						}

						phonenumberforDuplicates.put(remoPhoneNumber.number,
								remoPhoneNumber.number);
						ops.add(ContentProviderOperation
								.newInsert(Data.CONTENT_URI)
								.withValueBackReference(Phone.RAW_CONTACT_ID,
										rawContactInsertIndex)
								.withValue(Data.MIMETYPE,
										Phone.CONTENT_ITEM_TYPE)
								.withValue(Phone.NUMBER, op)
								.withValue(Phone.TYPE, Phone.TYPE_OTHER_FAX)
								.build());
					} else if (remoPhoneNumberLabel.contains("RADIO")) {

						char[] _type = phonenumber.toCharArray();
						String op = "";
						for (int q = 0; q < _type.length; q++) {
							if (_type[q] == 58) {
								while (q < _type.length - 1) {
									q++;
									op = op + _type[q];
									Log.e("opssssss", "op   " + op);
								}
							}
						}

						phonenumberforDuplicates.put(remoPhoneNumber.number,
								remoPhoneNumber.number);
						ops.add(ContentProviderOperation
								.newInsert(Data.CONTENT_URI)
								.withValueBackReference(Phone.RAW_CONTACT_ID,
										rawContactInsertIndex)
								.withValue(Data.MIMETYPE,
										Phone.CONTENT_ITEM_TYPE)
								.withValue(Phone.NUMBER, op)
								.withValue(Phone.TYPE, Phone.TYPE_RADIO)
								.build());
					} else if (remoPhoneNumberLabel.contains("TELEX")) {

						char[] _type = phonenumber.toCharArray();
						String op = "";
						for (int q = 0; q < _type.length; q++) {
							if (_type[q] == 58) {
								while (q < _type.length - 1) {
									q++;
									op = op + _type[q];
									Log.e("opssssss", "op   " + op);
								}
							}
						}

						phonenumberforDuplicates.put(remoPhoneNumber.number,
								remoPhoneNumber.number);
						ops.add(ContentProviderOperation
								.newInsert(Data.CONTENT_URI)
								.withValueBackReference(Phone.RAW_CONTACT_ID,
										rawContactInsertIndex)
								.withValue(Data.MIMETYPE,
										Phone.CONTENT_ITEM_TYPE)
								.withValue(Phone.NUMBER, op)
								.withValue(Phone.TYPE, Phone.TYPE_TELEX)
								.build());
					} else if (remoPhoneNumberLabel.contains("TTY/TDD")) {

						char[] _type = phonenumber.toCharArray();
						String op = "";
						for (int q = 0; q < _type.length; q++) {
							if (_type[q] == 58) {
								while (q < _type.length - 1) {
									q++;
									op = op + _type[q];
									Log.e("opssssss", "op   " + op);
								}
							}
						}

						phonenumberforDuplicates.put(remoPhoneNumber.number,
								remoPhoneNumber.number);
						ops.add(ContentProviderOperation
								.newInsert(Data.CONTENT_URI)
								.withValueBackReference(Phone.RAW_CONTACT_ID,
										rawContactInsertIndex)
								.withValue(Data.MIMETYPE,
										Phone.CONTENT_ITEM_TYPE)
								.withValue(Phone.NUMBER, op)
								.withValue(Phone.TYPE, Phone.TYPE_TTY_TDD)
								.build());
					} else if (remoPhoneNumberLabel.contains("WORK MOBILE")) {

						// Reached because both MOBILE and WORK excluded this text, so "WORK
						// MOBILE" gets the work mobile type.
						char[] _type = phonenumber.toCharArray();
						String op = "";
						for (int q = 0; q < _type.length; q++) {
							if (_type[q] == 58) {
								while (q < _type.length - 1) {
									q++;
									op = op + _type[q];
									Log.e("opssssss", "op   " + op);
								}
							}
						}

						phonenumberforDuplicates.put(remoPhoneNumber.number,
								remoPhoneNumber.number);
						ops.add(ContentProviderOperation
								.newInsert(Data.CONTENT_URI)
								.withValueBackReference(Phone.RAW_CONTACT_ID,
										rawContactInsertIndex)
								.withValue(Data.MIMETYPE,
										Phone.CONTENT_ITEM_TYPE)
								.withValue(Phone.NUMBER, op)
								.withValue(Phone.TYPE, Phone.TYPE_WORK_MOBILE)
								.build());
					} else if (remoPhoneNumberLabel.contains("WORK PAGER")) {

						// Reached because both WORK and PAGER excluded this text.
						char[] _type = phonenumber.toCharArray();
						String op = "";
						for (int q = 0; q < _type.length; q++) {
							if (_type[q] == 58) {
								while (q < _type.length - 1) {
									q++;
									op = op + _type[q];
									Log.e("opssssss", "op   " + op);
								}
							}
						}

						phonenumberforDuplicates.put(remoPhoneNumber.number,
								remoPhoneNumber.number);
						ops.add(ContentProviderOperation
								.newInsert(Data.CONTENT_URI)
								.withValueBackReference(Phone.RAW_CONTACT_ID,
										rawContactInsertIndex)
								.withValue(Data.MIMETYPE,
										Phone.CONTENT_ITEM_TYPE)
								.withValue(Phone.NUMBER, op)
								.withValue(Phone.TYPE, Phone.TYPE_WORK_PAGER)
								.build());
					} else if (remoPhoneNumberLabel.contains("ASSISTANT")) {

						char[] _type = phonenumber.toCharArray();
						String op = "";
						for (int q = 0; q < _type.length; q++) {
							if (_type[q] == 58) {
								while (q < _type.length - 1) {
									q++;
									op = op + _type[q];
									Log.e("opssssss", "op   " + op);
								}
							}
						}

						phonenumberforDuplicates.put(remoPhoneNumber.number,
								remoPhoneNumber.number);
						ops.add(ContentProviderOperation
								.newInsert(Data.CONTENT_URI)
								.withValueBackReference(Phone.RAW_CONTACT_ID,
										rawContactInsertIndex)
								.withValue(Data.MIMETYPE,
										Phone.CONTENT_ITEM_TYPE)
								.withValue(Phone.NUMBER, op)
								.withValue(Phone.TYPE, Phone.TYPE_ASSISTANT)
								.build());
					} else if (remoPhoneNumberLabel.contains("MMS")) {

						// Last listed label; a text matching none of the words above falls to the
						// custom branch.
						char[] _type = phonenumber.toCharArray();
						String op = "";
						for (int q = 0; q < _type.length; q++) {
							if (_type[q] == 58) {
								while (q < _type.length - 1) {
									q++;
									op = op + _type[q];
									Log.e("opssssss", "op   " + op);
								}
							}
						}

						phonenumberforDuplicates.put(remoPhoneNumber.number,
								remoPhoneNumber.number);
						ops.add(ContentProviderOperation
								.newInsert(Data.CONTENT_URI)
								.withValueBackReference(Phone.RAW_CONTACT_ID,
										rawContactInsertIndex)
								.withValue(Data.MIMETYPE,
										Phone.CONTENT_ITEM_TYPE)
								.withValue(Phone.NUMBER, op)
								.withValue(Phone.TYPE, Phone.TYPE_MMS).build());
					} else {
						// No listed label matched. The number is stored as TYPE_CUSTOM with the text
						// before the first ':' as its label.
						// split() returns the whole text as element 0 when there is no ':', so
						// remostring[0] always exists.
						String[] remostring = remoPhoneNumberLabel.split(":");
						// The number is cut the same way as in the typed branches: a number field
						// of "L : 5" is stored as " 5", while the label comes from the first piece
						// of the toString text, trimmed.
						char[] _type = phonenumber.toCharArray();
						String op = "";

						for (int q = 0; q < _type.length; q++) {
							if (_type[q] == 58) {
								while (q < _type.length - 1) {
									q++;
									op = op + _type[q];
									Log.e("opssssss", "op   " + op);
								}
							}
						}
						phonenumberforDuplicates.put(remoPhoneNumber.number,
								remoPhoneNumber.number);

						ops.add(ContentProviderOperation
								.newInsert(Data.CONTENT_URI)
								.withValueBackReference(Phone.RAW_CONTACT_ID,
										rawContactInsertIndex)
								.withValue(Data.MIMETYPE,
										Phone.CONTENT_ITEM_TYPE)
								.withValue(Phone.NUMBER, op)
								.withValue(Phone.TYPE, Phone.TYPE_CUSTOM)
								.withValue(Phone.LABEL, remostring[0].trim()).build());
					}
				}
			}
			// Insert the selected e-mail addresses
			for (int Contactmergecount = 0; Contactmergecount < remoEmails
					.size(); Contactmergecount++) {

				// As with numbers, the type tests use the toString text, and the stored address is
				// cut from emailAddress, which holds the whole row text.
				RemoEmail remoEmail = remoEmails.get(Contactmergecount);
				String remoEmailLabel = remoEmails.get(Contactmergecount)
						.toString();
				String Emailaddress = remoEmail.emailAddress;
				// An address text already written in this batch is skipped.
				if (!emailforDuplicates.containsKey(remoEmail.emailAddress)) {

					Log.e("remoPhoneNumber", "email   " + Emailaddress);
					Log.e("remoPhoneNumber", "type   " + remoEmailLabel);

					// These four labels get their own type. Any other label text is stored as
					// TYPE_CUSTOM with the text before the first ':' as its label.
					if (remoEmailLabel.contains("HOME")) {

						// Tests run in order, so a text holding both HOME and WORK gets the home
						// type.
						char[] _type = Emailaddress.toCharArray();
						String op = "";
						for (int q = 0; q < _type.length; q++) {
							if (_type[q] == 58) {
								while (q < _type.length - 1) {
									q++;
									op = op + _type[q];
									Log.e("opssssss", "op   " + op);
								}
							}
						}
						emailforDuplicates.put(remoEmail.emailAddress,
								remoEmail.emailAddress);

						ops.add(ContentProviderOperation
								.newInsert(Data.CONTENT_URI)
								.withValueBackReference(Phone.RAW_CONTACT_ID,
										rawContactInsertIndex)
								.withValue(Data.MIMETYPE,
										Email.CONTENT_ITEM_TYPE)
								.withValue(Email.DATA, op)
								.withValue(Email.TYPE, Email.TYPE_HOME).build());
					} else if (remoEmailLabel.contains("WORK")) {

						char[] _type = Emailaddress.toCharArray();
						String op = "";
						for (int q = 0; q < _type.length; q++) {
							if (_type[q] == 58) {
								while (q < _type.length - 1) {
									q++;
									op = op + _type[q];
									Log.e("opssssss", "op   " + op);
								}
							}
						}

						emailforDuplicates.put(remoEmail.emailAddress,
								remoEmail.emailAddress);

						ops.add(ContentProviderOperation
								.newInsert(Data.CONTENT_URI)
								.withValueBackReference(Phone.RAW_CONTACT_ID,
										rawContactInsertIndex)
								.withValue(Data.MIMETYPE,
										Email.CONTENT_ITEM_TYPE)
								.withValue(Email.DATA, op)
								.withValue(Email.TYPE, Email.TYPE_WORK).build());

					} else if (remoEmailLabel.contains("OTHER")) {

						char[] _type = Emailaddress.toCharArray();
						String op = "";
						for (int q = 0; q < _type.length; q++) {
							if (_type[q] == 58) {
								while (q < _type.length - 1) {
									q++;
									op = op + _type[q];
									Log.e("opssssss", "op   " + op);
								}
							}
						}

						emailforDuplicates.put(remoEmail.emailAddress,
								remoEmail.emailAddress);

						ops.add(ContentProviderOperation
								.newInsert(Data.CONTENT_URI)
								.withValueBackReference(Phone.RAW_CONTACT_ID,
										rawContactInsertIndex)
								.withValue(Data.MIMETYPE,
										Email.CONTENT_ITEM_TYPE)
								.withValue(Email.DATA, op)
								.withValue(Email.TYPE, Email.TYPE_OTHER)
								.build());

					} else if (remoEmailLabel.contains("CUSTOM")) {

						// CUSTOM gets the custom type without an Email.LABEL, unlike the fallback
						// branch below.
						char[] _type = Emailaddress.toCharArray();
						String op = "";
						for (int q = 0; q < _type.length; q++) {
							if (_type[q] == 58) {
								while (q < _type.length - 1) {
									q++;
									op = op + _type[q];
									Log.e("opssssss", "op   " + op);
								}
							}
						}

						emailforDuplicates.put(remoEmail.emailAddress,
								remoEmail.emailAddress);

						ops.add(ContentProviderOperation
								.newInsert(Data.CONTENT_URI)
								.withValueBackReference(Phone.RAW_CONTACT_ID,
										rawContactInsertIndex)
								.withValue(Data.MIMETYPE,
										Email.CONTENT_ITEM_TYPE)
								.withValue(Email.DATA, op)
								.withValue(Email.TYPE, Email.TYPE_CUSTOM)
								.build());

					} else {

						// Fallback: the label is the trimmed text before the first ':' of the
						// toString text, and the address goes through textAfterLabel, so here,
						// unlike above, it is trimmed.
						String[] remostring = remoEmailLabel.split(":");
						emailforDuplicates.put(remoEmail.emailAddress,
								remoEmail.emailAddress);

						ops.add(ContentProviderOperation
								.newInsert(Data.CONTENT_URI)
								.withValueBackReference(Phone.RAW_CONTACT_ID,
										rawContactInsertIndex)
								.withValue(Data.MIMETYPE,
										Email.CONTENT_ITEM_TYPE)
								.withValue(Email.DATA, textAfterLabel(Emailaddress))
								.withValue(Email.TYPE, Email.TYPE_CUSTOM)
								.withValue(Email.LABEL, remostring[0].trim())
								.build());
					}
				}

			}
			// The shared filter means a website whose text already went in as an e-mail, or a
			// later note, IM or company equal to an earlier value of any of these kinds, is
			// skipped.
			for (int Contactmergecount = 0; Contactmergecount < websites.size(); Contactmergecount++) {

				RemoWebSite remoWebSite = websites.get(Contactmergecount);
				Log.e("kkkkkkkk", "1");
				Log.e("kkkkkkkk", "2");
				Log.e("kkkkkkkk", "3");
				Log.e("kkkkkkkk", "4");
				if (!emailforDuplicates.containsKey(remoWebSite.website)) {

					emailforDuplicates.put(remoWebSite.website,
							remoWebSite.website);

					ops.add(ContentProviderOperation
							.newInsert(Data.CONTENT_URI)
							.withValueBackReference(Phone.RAW_CONTACT_ID,
									rawContactInsertIndex)
							.withValue(Data.MIMETYPE,
									Website.CONTENT_ITEM_TYPE)
							.withValue(Website.URL, remoWebSite.website)
							.build());

				}

			}
			for (int Contactmergecount = 0; Contactmergecount < notes.size(); Contactmergecount++) {

				RemoNote remoNote = notes.get(Contactmergecount);
				if (!emailforDuplicates.containsKey(remoNote.note)) {

					emailforDuplicates.put(remoNote.note, remoNote.note);

					ops.add(ContentProviderOperation
							.newInsert(Data.CONTENT_URI)
							.withValueBackReference(Phone.RAW_CONTACT_ID,
									rawContactInsertIndex)
							.withValue(Data.MIMETYPE,
									Note.CONTENT_ITEM_TYPE)
							.withValue(Note.NOTE, remoNote.note).build());
				}

			}

			// IM rows get only Im.DATA, holding the full row text; no protocol column is written.
			for (int Contactmergecount = 0; Contactmergecount < imList.size(); Contactmergecount++) {

				RemoIM remoIM = imList.get(Contactmergecount);
				if (!emailforDuplicates.containsKey(remoIM.im)) {

					emailforDuplicates.put(remoIM.im, remoIM.im);

					ops.add(ContentProviderOperation
							.newInsert(Data.CONTENT_URI)
							.withValueBackReference(Phone.RAW_CONTACT_ID,
									rawContactInsertIndex)
							.withValue(Data.MIMETYPE,
									Im.CONTENT_ITEM_TYPE)
							.withValue(Im.DATA, remoIM.im).build());
				}

			}

			// Each organization becomes a work-type Organization row holding only the company
			// text.
			for (int Contactmergecount = 0; Contactmergecount < organizations
					.size(); Contactmergecount++) {

				RemoOrganization remoOrganization = organizations
						.get(Contactmergecount);
				Log.e("YYYYYYYYYY", "" + remoOrganization.title);
				Log.e("YYYYYYYYYY", "data1");
				Log.e("YYYYYYYYYY", "data1");

				if (!emailforDuplicates.containsKey(remoOrganization.org)) {

					emailforDuplicates.put(remoOrganization.org,
							remoOrganization.org);
					emailforDuplicates.put(remoOrganization.title,
							remoOrganization.title);
					ops.add(ContentProviderOperation
							.newInsert(Data.CONTENT_URI)
							.withValueBackReference(Phone.RAW_CONTACT_ID,
									rawContactInsertIndex)
							.withValue(Data.MIMETYPE,
									Organization.CONTENT_ITEM_TYPE)
							.withValue(Organization.COMPANY, remoOrganization.org)

							.withValue(Organization.TYPE, Organization.TYPE_WORK).build());

				}

			}
			// Only the text before the first ':' is kept: a row built from faddress "F" and addr
			// "A", shown as "F : A", stores "F".
			for (RemoAddress remoAddress : remoAddresses) {
				addMergedRow(ops, rawContactInsertIndex, StructuredPostal.CONTENT_ITEM_TYPE,
						StructuredPostal.FORMATTED_ADDRESS, remoAddress.addr.split(":")[0].trim());
			}
			// Event rows were shown as "eventTypelabel : eventDate", so textAfterLabel keeps the
			// date part; no event type column is written.
			for (RemoEvent remoEvent : events) {
				addMergedRow(ops, rawContactInsertIndex, Event.CONTENT_ITEM_TYPE,
						Event.START_DATE, textAfterLabel(remoEvent.eventDate));
			}
			// Nicknames and SIP addresses were keyed by their bare text, so they are written
			// whole.
			for (RemoNickName remoNickName : nicknames) {
				addMergedRow(ops, rawContactInsertIndex, Nickname.CONTENT_ITEM_TYPE,
						Nickname.NAME, remoNickName.nickName);
			}
			for (RemoInternetCall internetCall : internetCalls) {
				addMergedRow(ops, rawContactInsertIndex, SipAddress.CONTENT_ITEM_TYPE,
						SipAddress.SIP_ADDRESS, internetCall.address);
			}
			// Relation rows were shown as "label : name"; only the name part is stored, with no
			// relation type.
			for (RemoRelation remoRelation : relations) {
				addMergedRow(ops, rawContactInsertIndex, Relation.CONTENT_ITEM_TYPE,
						Relation.NAME, textAfterLabel(remoRelation.name));
			}
			for (RemoContactGroup remoContactGroup : groups) {
				// A membership row is written only when a group with exactly this title exists;
				// with several such groups, the first row the query returns is used.
				Cursor groupCursor = getContentResolver().query(ContactsContract.Groups.CONTENT_URI,
						new String[] { ContactsContract.Groups._ID },
						ContactsContract.Groups.TITLE + "=?",
						new String[] { remoContactGroup.groupName }, null);
				// A null cursor or no match skips the group; an obtained cursor is closed either
				// way.
				if (groupCursor != null) {
					if (groupCursor.moveToFirst()) {
						addMergedRow(ops, rawContactInsertIndex, GroupMembership.CONTENT_ITEM_TYPE,
								GroupMembership.GROUP_ROW_ID, groupCursor.getLong(0));
					}
					groupCursor.close();
				}
			}
			// A failed batch is only logged here and deletes nothing. res stays null, "Contact not
			// added." is logged, and onPostExecute still leaves the screen. When the batch
			// succeeds, res[0] is the result of the raw contact insert.
			ContentProviderResult[] res = null;
			try {
				// We will do batch operation to insert all above data
				// in Phonebook contacts.
				res = getContentResolver().applyBatch(
						ContactsContract.AUTHORITY, ops);

			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (OperationApplicationException e) {
				e.printStackTrace();
			}

			if (res != null && res[0] != null) {

				Log.i("", "URI added contact:" + res[0].uri);
				// Deletion runs on the worker thread after the batch, so the new contact exists
				// before any source is removed.
				deleteRemainingConatcts();
			} else {

				Log.i("  ", "Contact not added.");

			}

			return null;

		}

		/**
		 * Runs on the main thread once doInBackground returns, including its early return.
		 */
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// Started from the application context and followed by finish(), so back from the
			// duplicate list does not return to this merge screen.
			startActivity(new Intent(getApplicationContext(), DuplicateByNamesActivity.class));
			finish();
		}
	}

	/**
	 * Returns the trimmed text after the first ':', or the text unchanged when there is none: "L :
	 * x : y" gives "x : y", while "xyz " keeps its trailing space.
	 */
	private static String textAfterLabel(String text) {
		int index = text.indexOf(':');
		return index < 0 ? text : text.substring(index + 1).trim();
	}

	/**
	 * Appends one data-row insert tied to the raw contact inserted at rawContactInsertIndex. value
	 * is an Object so both strings and the long group row id can be passed to withValue.
	 */
	private static void addMergedRow(ArrayList<ContentProviderOperation> ops,
			int rawContactInsertIndex, String mimeType, String column, Object value) {
		ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
				.withValueBackReference(Data.RAW_CONTACT_ID, rawContactInsertIndex)
				.withValue(Data.MIMETYPE, mimeType)
				.withValue(column, value).build());
	}

	/**
	 * The image picker dialog, kept in a field so its OK and Cancel listeners can dismiss it.
	 */
	private Dialog chnCustomMerge;
	private MegerImagePopAdapter adapter;
	/**
	 * Photo the user ticked in the picker; ImageItemclickListener sets it, and getView and the OK
	 * button read it.
	 */
	private RemoContactImage selectedConatctImage = null;

	/**
	 * Dialog listing contact photos with one checkbox each. Like the instruction popup it closes
	 * on touches not consumed by its content, and the empty panel listener keeps taps on the panel
	 * from closing it.
	 */
	private void showPoptoSelectImage(ArrayList<RemoContactImage> contactImage) {
		chnCustomMerge = new Dialog(CustomMergeContact.this) {
			@Override
			public boolean onTouchEvent(MotionEvent event) {
				this.dismiss();
				return true;
			}
		};
		chnCustomMerge.requestWindowFeature(Window.FEATURE_NO_TITLE);
		chnCustomMerge.setCancelable(true);
		chnCustomMerge.setContentView(R.layout.merge_popup_image);
		final LinearLayout llPopUpBG = (LinearLayout) chnCustomMerge
				.findViewById(R.id.ll_total_layout);
		ListView listView = (ListView) chnCustomMerge
				.findViewById(R.id.merge_image_list);

		Button btnCancel = (Button) chnCustomMerge
				.findViewById(R.id.dialogButtonCancel);
		Button btnOK = (Button) chnCustomMerge.findViewById(R.id.dialogButtonOK);
		// OK closes only once a picture is chosen; otherwise a toast asks for one.
		// selectedConatctImage is not reset when the dialog is built, so a choice from an earlier
		// opening still counts.
		btnOK.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (selectedConatctImage != null)
					chnCustomMerge.dismiss();
				else
					Toast.makeText(CustomMergeContact.this,
							"Please select atleast one Image to merge",
							Toast.LENGTH_SHORT).show();
			}
		});
		btnCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				chnCustomMerge.dismiss();
			}
		});

		// The adapter keeps the caller's list object itself rather than a copy.
		adapter = new MegerImagePopAdapter();
		adapter.setImageList(contactImage);
		listView.setAdapter(adapter);
		llPopUpBG.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		chnCustomMerge.show();
	}
	/**
	 * Works out which photos compete with the photo of the raw contact behind the checked name,
	 * and opens the picker only when another raw contact has one.
	 */
	private void checkImage() {
		ContactManager manager = new ContactManager(CustomMergeContact.this);
		// -1 remains when no NAME row is checked, and then every row's raw contact counts as
		// another contact.
		long selectedRawId = -1;
		for (int count = 0; count < customMerges.size(); count++) {
			CustomMerge customMerge = customMerges.get(count);
			if (customMerge.contactType == CONTACT_TYPE.NAME && customMerge.checkBox.isChecked()) {
				RemoContactName remoContactName = (RemoContactName) customMerge.dataObject;
				String contactUri = remoContactName.contactUri.toString();
				  selectedRawId = remoContactName.rawId;
				break;
			}
			
		}
		// Raw contact ids of all rows not from the chosen raw contact; a raw contact with several
		// rows appears several times.
		ArrayList<Long> deletedItem = new ArrayList<Long>();
		for (int index = 0; index < customMerges.size(); index++) {
			CustomMerge customeMrge = customMerges.get(index);
			long rawId = getRawContactId(customeMrge);
			if (selectedRawId != rawId)
				deletedItem.add(rawId);
		}
		
		// Adds raw contacts from allRawContacts that own no row at all, so their photos are
		// offered too.
		ArrayList<Long> selectedRawContacts = new ArrayList<Long>();
		for (int index = 0; index < allRawContacts.size(); index++) {
			long rawContactId = allRawContacts.get(index);
			boolean isTrue = false;
			if (rawContactId != selectedRawId) {
				for (int counter = 0; counter < deletedItem.size(); counter++) {
					if (rawContactId == deletedItem.get(counter)) {
						isTrue = true;
						break;
					}
				}
				if (!isTrue)
					selectedRawContacts.add(rawContactId);
			}
		}
		deletedItem.addAll(selectedRawContacts);
		ArrayList<RemoContactImage> images = new ArrayList<RemoContactImage>();
		boolean shownPopup = false;
		System.out.println("");
		// Puts at most one photo of the chosen raw contact first; the break stops after the first
		// match.
		for (int index = 0; index < contactImages.size(); index++) {
			RemoContactImage remoContactImage = contactImages.get(index);
			if (remoContactImage.rawId == selectedRawId) {
				boolean contains = false;
				for (int counter = 0; counter < images.size(); counter++) {
					if (images.get(counter).rawId == remoContactImage.rawId) {
						contains = true;
					}
				}
				if (!contains) {
					images.add(remoContactImage);
					break;
				}
			}
		}

		// Then each photo of the other raw contacts is added once; shownPopup turns true only
		// here. The Long from deletedItem is unboxed for == against the long rawId, so ids compare
		// by value.
		for (int index = 0; index < deletedItem.size(); index++) {
			System.out.println(" : deletedItem : " + index + " : " + deletedItem.get(index));
			if (deletedItem.get(index) != selectedRawId) {
				for (int counter = 0; counter < contactImages.size(); counter++) {
					RemoContactImage image = contactImages.get(counter);
					if (deletedItem.get(index) == image.rawId) {
						if (!images.contains(image)) {
							shownPopup = true;
							images.add(image);
						}
					}
				}
			}			
		}
		if (shownPopup)
			showPoptoSelectImage(images);
		
	}
	
	/**
	 * Returns the contact URI stored on the row's data object, or null for PHOTO; the cast follows
	 * contactType.
	 */
	private Uri getUri(CustomMerge customMerge) {
		Uri uri = null;
		switch (customMerge.contactType) {
		case NAME:
			uri = ((RemoContactName) customMerge.dataObject).contactUri;
			break;
		case NUMBER:
			uri = ((RemoPhoneNumber) customMerge.dataObject).contactUri;
			break;
		case EMAIL:
			uri = ((RemoEmail) customMerge.dataObject).contactUri;
			break;
		case ADDRESS:
			uri = ((RemoAddress) customMerge.dataObject).contactUri;
			break;
		case EVENTS:
			uri = ((RemoEvent) customMerge.dataObject).contactUri;
			break;
		case GROUPS:
			uri = ((RemoContactGroup) customMerge.dataObject).contactUri;
			break;
		case IM:
			uri = ((RemoIM) customMerge.dataObject).contactUri;
			break;
		case NOTES:
			uri = ((RemoNote) customMerge.dataObject).contactUri;
			break;
		case NICKNAME:
			uri = ((RemoNickName) customMerge.dataObject).contactUri;
			break;
		case WEBSITE:
			uri = ((RemoWebSite) customMerge.dataObject).contactUri;
			break;
		case VOIP:
			uri = ((RemoInternetCall) customMerge.dataObject).contactUri;
			break;
		case RELATIONSHIP:
			uri = ((RemoRelation) customMerge.dataObject).contactUri;
			break;
		case ORGANIZATION:
			uri = ((RemoOrganization) customMerge.dataObject).contactUri;
			break;
		default:
			break;
		}
		return uri;
	}
	
	/**
	 * Returns the data row id from the row's object; NAME is not listed and gives -1, as PHOTO
	 * does.
	 */
	private long getDataId(CustomMerge customMerge) {
		long dataId = -1;
		switch (customMerge.contactType) {
		case NUMBER:
			dataId = ((RemoPhoneNumber) customMerge.dataObject).dataId;
			break;
		case EMAIL:
			dataId = ((RemoEmail) customMerge.dataObject).dataId;
			break;
		case ADDRESS:
			dataId = ((RemoAddress) customMerge.dataObject).dataId;
			break;
		case EVENTS:
			dataId = ((RemoEvent) customMerge.dataObject).dataId;
			break;
		case GROUPS:
			dataId = ((RemoContactGroup) customMerge.dataObject).dataId;
			break;
		case IM:
			dataId = ((RemoIM) customMerge.dataObject).dataId;
			break;
		case NOTES:
			dataId = ((RemoNote) customMerge.dataObject).dataId;
			break;
		case NICKNAME:
			dataId = ((RemoNickName) customMerge.dataObject).dataId;
			break;
		case WEBSITE:
			dataId = ((RemoWebSite) customMerge.dataObject).dataId;
			break;
		case VOIP:
			dataId = ((RemoInternetCall) customMerge.dataObject).dataId;
			break;
		case RELATIONSHIP:
			dataId = ((RemoRelation) customMerge.dataObject).dataId;
			break;
		case ORGANIZATION:
			dataId = ((RemoOrganization) customMerge.dataObject).dataId;
			break;
		default:
			break;
		}
		return dataId;
	}
	
	/**
	 * Returns the raw contact id that updateDetails recorded on the row, which is the last raw
	 * contact its data list was walked for; -1 for PHOTO.
	 */
	private long getRawContactId(CustomMerge customMerge) {
		long rawContactId = -1;
		switch (customMerge.contactType) {
		case NAME:
			rawContactId = ((RemoContactName) customMerge.dataObject).rawId;
			break;
		case NUMBER:
			rawContactId = ((RemoPhoneNumber) customMerge.dataObject).rawId;
			break;
		case EMAIL:
			rawContactId = ((RemoEmail) customMerge.dataObject).rawId;
			break;
		case ADDRESS:
			rawContactId = ((RemoAddress) customMerge.dataObject).rawId;
			break;
		case EVENTS:
			rawContactId = ((RemoEvent) customMerge.dataObject).rawId;
			break;
		case GROUPS:
			rawContactId = ((RemoContactGroup) customMerge.dataObject).rawId;
			break;
		case IM:
			rawContactId = ((RemoIM) customMerge.dataObject).rawId;
			break;
		case NOTES:
			rawContactId = ((RemoNote) customMerge.dataObject).rawId;
			break;
		case NICKNAME:
			rawContactId = ((RemoNickName) customMerge.dataObject).rawId;
			break;
		case WEBSITE:
			rawContactId = ((RemoWebSite) customMerge.dataObject).rawId;
			break;
		case VOIP:
			rawContactId = ((RemoInternetCall) customMerge.dataObject).rawId;
			break;
		case RELATIONSHIP:
			rawContactId = ((RemoRelation) customMerge.dataObject).rawId;
			break;
		case ORGANIZATION:
			rawContactId = ((RemoOrganization) customMerge.dataObject).rawId;
			break;
		default:
			break;
		}
		return rawContactId;
	}

	/**
	 * Deletes every contact passed in "models", not only those whose values were chosen, by
	 * handing each contact id to ContactManager.findRawIdAndDelete.
	 */
	private void deleteRemainingConatcts() {
		ContactManager manager = new ContactManager(CustomMergeContact.this);
		for (int counter = 0; counter < contactModels.size(); counter++) {
			ContactModel contactModel = contactModels.get(counter);
			manager.findRawIdAndDelete(contactModel.id);
		}

	}

	// **********************************************************************[SAVE IMAGE CODING]***********************************************
	
	/*
	 * This method return the URI of the first RawContact in the aggregate
	 * Contact.
	 */
	public static Uri getPicture(final Context context, final String contactId) {
		Uri rawContactUri = null;

		// No sort order is given, so the first raw contact is whichever row the provider returns
		// first.
		Cursor rawContactCursor = context.getContentResolver().query(
				RawContacts.CONTENT_URI, new String[] { RawContacts._ID },
				RawContacts.CONTACT_ID + " = ?", new String[] { contactId }, null);

		// For an empty result isAfterLast reports true, so null is returned.
		if (!rawContactCursor.isAfterLast()) {
			rawContactCursor.moveToFirst();

			rawContactUri = RawContacts.CONTENT_URI.buildUpon()
					.appendPath(rawContactCursor.getLong(0) + "").build();
		}
		rawContactCursor.close();

		return rawContactUri;
	}

	/*
	 * This method sets the contactPhoto from the bitmap
	 */
	public static void setContactPicture(final Context context, final String contactId, final Bitmap bitmap) {
		final ContentResolver cr = context.getContentResolver();

		// Writes the picture to the raw contact getPicture picks; a contact without raw contacts
		// only logs and returns.
		final Uri rawContactUri = getPicture(context, contactId);
		if (rawContactUri == null) {
			Log.e("rawContactUri", "is null");
			return;
		}

		ContentValues values = new ContentValues();
		int photoRow = -1;
		// Finds an existing photo row of that raw contact, so the picture replaces it instead of
		// adding a second photo row.
		final String where = ContactsContract.Data.RAW_CONTACT_ID + " == "
				+ ContentUris.parseId(rawContactUri) + " AND "
				+ ContactsContract.Data.MIMETYPE + "=='"
				+ ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE
				+ "'";

		Cursor cursor = cr.query(ContactsContract.Data.CONTENT_URI, null,
				where, null, null);
		int idIdx = cursor.getColumnIndexOrThrow(ContactsContract.Data._ID);
		// Only the first matching row is remembered; photoRow stays -1 when there is none.
		if (cursor.moveToFirst()) {
			photoRow = cursor.getInt(idIdx);
		}
		cursor.close();

		values.put(ContactsContract.Data.RAW_CONTACT_ID,
				ContentUris.parseId(rawContactUri));
		// IS_SUPER_PRIMARY 1 marks this photo as the default for the aggregate contact.
		values.put(ContactsContract.Data.IS_SUPER_PRIMARY, 1);
		values.put(ContactsContract.CommonDataKinds.Photo.PHOTO,
				bitmapToByteArray(bitmap));
		values.put(ContactsContract.Data.MIMETYPE,
				ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);

		try {
			// Update when a photo row existed, insert otherwise; only SQLiteDiskIOException is
			// caught, so other provider errors reach the caller.
			if (photoRow >= 0) {
				context.getContentResolver().update(
						ContactsContract.Data.CONTENT_URI, values,
						ContactsContract.Data._ID + " = " + photoRow, null);
			} else {
				context.getContentResolver().insert(
						ContactsContract.Data.CONTENT_URI, values);
			}
		} catch (SQLiteDiskIOException e) {
			e.printStackTrace();
		}
	}

	public static byte[] bitmapToByteArray(Bitmap bitmap) {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

		// PNG is lossless and ignores the quality argument, so 0 does not lower the picture
		// quality.
		bitmap.compress(Bitmap.CompressFormat.PNG, 0, outputStream);
		return outputStream.toByteArray();
	}
	
	// **********************************************************************[SAVE IMAGE CODING END]***********************************************
	private class MegerImagePopAdapter extends BaseAdapter {

		/**
		 * Backs the photo picker list; setImageList replaces this reference and redraws.
		 */
		private ArrayList<RemoContactImage> arrayList = new ArrayList<RemoContactImage>();

		public void setImageList(ArrayList<RemoContactImage> imageList) {
			this.arrayList = imageList;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return arrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return arrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row reuses the holder stored in its tag; a new row inflates
			// pop_merge_image_row and stores its holder there.
			ViewHolder holder = new ViewHolder();
			View row = convertView;
			if (row == null) {
				row = inflater.inflate(R.layout.pop_merge_image_row, null);
				holder = new ViewHolder();
				holder.imageView = (ImageView) row
						.findViewById(R.id.conatct_image);
				holder.selected = (CheckBox) row.findViewById(R.id.selected);
				row.setTag(holder);
			} else {
				holder = (ViewHolder) row.getTag();
			}
			RemoContactImage contactImage = arrayList.get(position);
			// Rows whose entry or bitmap is null get no image, listener or check state set in this
			// call.
			if (contactImage != null && contactImage.contactImage != null) {
				holder.imageView.setImageBitmap(contactImage.contactImage);
				holder.selected
						.setOnClickListener(new ImageItemclickListener(
								contactImage));
				// The check state is set only once something is selected: the row whose rawId
				// equals the selection is checked and all others unchecked, so the list acts like
				// a single choice.
				if (selectedConatctImage != null) {
					System.out
							.println("*****oncreate*imageeeeeeeeeee***");
					System.out.println("selectedConatctImage : "
							+ selectedConatctImage.rawId);
					System.out.println("contactImage : "
							+ contactImage.rawId);

					if (selectedConatctImage.rawId == contactImage.rawId)
						holder.selected.setChecked(true);
					else
						holder.selected.setChecked(false);
				}
			}
			return row;
		}

		class ViewHolder {
			ImageView imageView;
			CheckBox selected;
		}

		class ImageItemclickListener implements OnClickListener {

			private RemoContactImage mContactImage;

			public ImageItemclickListener(RemoContactImage mContactImage) {
				this.mContactImage = mContactImage;
			}

			@Override
			public void onClick(View v) {
				// Records the clicked photo and redraws the list so getView moves the check mark
				// to it.
				selectedConatctImage = mContactImage;
				System.out.println("Clicked");
				adapter.notifyDataSetChanged();
			}
		}
	}
	/**
	 * Queries all columns of the aggregate contacts table, filtered by one of the two selections
	 * defined at the top of the class.
	 */
	private Cursor getAllContacts(boolean phoneNumbersOnly) {

		// Run query
		Uri uri = ContactsContract.Contacts.CONTENT_URI;
		String[] projection = null;
		String selection = phoneNumbersOnly ? SELECTION_HAS_PHONE : SELECTION;
		String[] selectionArgs = null;
		// SORT_KEY_PRIMARY exists from Honeycomb on; older systems sort by display name.
		String sortOrder = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? ContactsContract.Contacts.SORT_KEY_PRIMARY
				: ContactsContract.Contacts.DISPLAY_NAME;

		return getApplicationContext().getContentResolver().query(uri,
				projection, selection, selectionArgs, sortOrder);
	
	}
	/**
	 * Below Honeycomb a lookup URI is resolved to a plain contact URI through lookupContact; on
	 * newer systems the lookup URI is returned as given.
	 */
	public Uri getContactURI(Uri contactUri) {

		Uri contactO = contactUri;
		final ContentResolver contentResolver = getApplicationContext()
				.getContentResolver();

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			contactO = ContactsContract.Contacts.lookupContact(contentResolver,
					contactUri);
		}
		return contactO;
	}
	/**
	 * Reads every phone row of the contact's data directory into RemoPhoneNumber objects; a null
	 * or empty cursor gives an empty list.
	 */
	private ArrayList<RemoPhoneNumber> getRemoNumbers(Uri contactUri) {
		ArrayList<RemoPhoneNumber> numbersList = new ArrayList<RemoPhoneNumber>();

		Cursor contactsNum = getContactNumbers(contactUri);
		if (contactsNum != null && contactsNum.getCount() > 0) {
			contactsNum.moveToFirst();

			do {
				RemoPhoneNumber number = new RemoPhoneNumber();
				// Columns are read by position, 0 id, 1 number, 2 type and 3 label, so
				// ContactPhoneQuery.PROJECTION must keep that order.
				number.id = contactsNum.getInt(0);
				number.number = contactsNum.getString(1);
				number.label = contactsNum.getString(3);
				number.type = contactsNum.getInt(2);
				numbersList.add(number);

			} while (contactsNum.moveToNext());
		}
		if (contactsNum != null) {
			contactsNum.close();
		}

		return numbersList;
	}
	/**
	 * Same pattern for e-mail rows, reading 0 id, 1 address, 2 type and 3 label from
	 * ContactEmailQuery.PROJECTION.
	 */
	private ArrayList<RemoEmail> getRemoEmail(Uri contactUri) {
		ArrayList<RemoEmail> emailList = new ArrayList<RemoEmail>();

		Cursor contactsEmail = getContactEmails(contactUri);
		if (contactsEmail != null && contactsEmail.getCount() > 0) {
			contactsEmail.moveToFirst();

			do {
				RemoEmail email = new RemoEmail();
				email.id = contactsEmail.getInt(0);
				email.emailAddress = contactsEmail.getString(1);
				email.label = contactsEmail.getString(3);
				email.type = contactsEmail.getInt(2);
				emailList.add(email);

			} while (contactsEmail.moveToNext());
		}
		if (contactsEmail != null) {
			contactsEmail.close();
		}

		return emailList;
	}
	/**
	 * contactUri is expected to point at a contact's data directory; the MIMETYPE filter keeps
	 * only e-mail rows.
	 */
	public Cursor getContactEmails(Uri contactUri) {

		// Run the query for the email
		return getApplicationContext().getContentResolver().query(contactUri,
				ContactManager.ContactEmailQuery.PROJECTION,
				ContactsContract.Data.MIMETYPE
						+ "='"
						+ ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE
						+ "'", null, null);
	}

	/**
	 * Same query as for e-mails, restricted to phone rows.
	 */
	public Cursor getContactNumbers(Uri contactUri) {

		// Run the query for phone number
		return getApplicationContext().getContentResolver().query(contactUri,
				ContactManager.ContactPhoneQuery.PROJECTION,
				ContactsContract.Data.MIMETYPE + "='"
						+ Phone.CONTENT_ITEM_TYPE + "'", null, null);
	}
}
