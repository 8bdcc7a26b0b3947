/*
 * Lets the user merge several duplicate contacts into one by picking, row by row, which values to
 * keep. onCreate reads the contact models from the intent, and updateDetails asks ContactManager
 * for each contact's data. It then builds one titled section of checkbox rows per data kind, and
 * each CustomMerge row remembers the model object behind it. The checked NAME row picks the
 * surviving contact. updateContact then deletes that contact's unchecked data rows, copies checked
 * rows from the other contacts into its raw contact, and deletes the other contacts' raw contacts.
 * Preview mode rebuilds a single model from the checked rows and reopens this activity read-only.
 * Edit buttons open the system contact editor, and onResume rebuilds the rows, carrying earlier
 * checks over by matching text.
 */
package com.Bridazo.remomore;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDiskIOException;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Nickname;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.Relation;
import android.provider.ContactsContract.CommonDataKinds.SipAddress;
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
import com.Bridazo.optimize.duplicatecontact.DuplicateContactsHomeActivity;
import com.Bridazo.recover.RecoverHomeActivity;
import com.Bridazo.utility.OnSwipeTouchListener;
import com.Bridazo.utility.Utility;
import com.Bridazo.utility.duplicatecontactmanager.ContactManager;
import com.Bridazo.utility.duplicatecontactmanager.ContactModel;
import com.Bridazo.utility.duplicatecontactmanager.RemoAddress;
import com.Bridazo.utility.duplicatecontactmanager.RemoBaseContactModel;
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
import java.util.Iterator;

/**
 * Screen behind the custom merge flow. Its row state lives in customMerges, so updateDetails must
 * have built the rows before preview or merge reads them.
 */
public class CustomMergeContact1 extends Activity{
	
	/**
	 * Contacts being merged, passed in the "models" extra. In preview mode this is the single
	 * model built by createContactModelForPreview.
	 */
	private ArrayList<ContactModel> contactModels;
	
	private LinearLayout nameLinearLayout;
	private LayoutInflater inflater;
	/**
	 * Rows currently on screen, in display order. The preview, merge and radio-button logic all
	 * read checkbox state from here.
	 */
	private ArrayList<CustomMerge> customMerges = new ArrayList<CustomMergeContact1.CustomMerge>();
	private Button mergeAndDelete,preview;
	
	/**
	 * Set from the "preview" extra. In preview mode the bottom buttons, the checkboxes and the
	 * edit buttons are hidden, and values come from the passed model instead of the contacts
	 * provider.
	 */
	private boolean isPreviewMode = false;
	/**
	 * One on-screen row: the text shown, its checkbox, its section kind, and the Remo model the
	 * row was built from.
	 */
	class CustomMerge
	{
		Object dataObject;
		TextView showDetail;
		boolean isRemoved;
		Button edit;
		CheckBox checkBox;
		CONTACT_TYPE contactType;
		long contactId;
		String contactUri;
	}
	/**
	 * Set when the system editor is opened, so that onResume reloads the contacts and rebuilds the
	 * rows once.
	 */
	private boolean needToCheckUpdate = false;
	/**
	 * Photos found for each raw contact while building the rows; these feed the photo chooser.
	 */
	private ArrayList<RemoContactImage> contactImages = new ArrayList<RemoContactImage>();
	/**
	 * Raw contact ids seen while building the rows. Each call to updateDetails appends to it.
	 */
	private ArrayList<Long> allRawContacts = new ArrayList<Long>();
	
	 /**
	  * Snapshot of the previous rows, taken at the start of updateDetails, so addInView can
	  * restore checks on rows whose text is unchanged.
	  */
	 private ArrayList<CustomMerge> tempcustomMerge = new ArrayList<CustomMerge>();
	/**
	 * Row kinds. The enum name itself is shown as the section title, for example "NUMBER". PHOTO
	 * gets no section and is ignored by every switch here.
	 */
	public enum CONTACT_TYPE
	{
		NAME,
		NUMBER,
		EMAIL,
		ADDRESS,
		EVENTS,
		GROUPS,
		IM,
		NOTES,
		NICKNAME,
		WEBSITE,
		VOIP,
		ORGANIZATION,
		RELATIONSHIP,
		PHOTO
	}
	
	
	
	/**
	 * Returns a RawContacts URI with the id of the first raw contact row whose CONTACT_ID equals
	 * the given id appended, or null when the query returns no rows.
	 */
	public static Uri getPicture(Context context, String contactId) {
		ContentResolver cr = context.getContentResolver();
		// URI of the first raw contact belonging to the contact id.

		Uri rawContactPhotoUri = null;
		Cursor cursor = cr.query(RawContacts.CONTENT_URI,
				new String[] { RawContacts._ID },
				RawContacts.CONTACT_ID + " = " + contactId, null, null);
		// On a freshly queried cursor, isAfterLast is true only when the cursor has no rows, so
		// this test stands in for an emptiness check before moving to the first row.
		if (!cursor.isAfterLast()) {
			cursor.moveToFirst();
			long id = cursor.getLong(0);
			Uri rawContactUri = RawContacts.CONTENT_URI.buildUpon()
					.appendPath(id + "").build();
			rawContactPhotoUri = rawContactUri;
		}
		cursor.close();
		return rawContactPhotoUri;
	}
	/**
	 * Writes the bitmap as the photo of the raw contact found by getPicture. An existing photo
	 * data row is updated in place; otherwise a new photo row is inserted. If no raw contact
	 * matches, it logs and returns without writing anything.
	 */
	public static void setContactPicture(Context context, String contactId,
			Bitmap photo) {

		ContentResolver cr = context.getContentResolver();
		Uri rawContactUri = getPicture(context, contactId);

		if (rawContactUri == null) {
			Log.e("rawContactUri", "is null");
			return;
		}

		ContentValues values = new ContentValues();
		int photoRow = -1;
		// Looks for an existing photo data row of this raw contact. If the cursor is empty,
		// photoRow stays -1 and the code below takes the insert branch.
		String where = ContactsContract.Data.RAW_CONTACT_ID + " == "
				+ ContentUris.parseId(rawContactUri) + " AND " + Data.MIMETYPE
				+ "=='" + Photo.CONTENT_ITEM_TYPE + "'";
		Cursor cursor = cr.query(Data.CONTENT_URI, null, where, null, null);
		int idIdx = cursor.getColumnIndexOrThrow(ContactsContract.Data._ID);
		if (cursor.moveToFirst()) {
			photoRow = cursor.getInt(idIdx);
		}
		cursor.close();
		values.put(ContactsContract.Data.RAW_CONTACT_ID,
				ContentUris.parseId(rawContactUri));
		// Marks the photo as super-primary so the aggregated contact shows this photo rather than
		// another raw contact's.
		values.put(Photo.IS_SUPER_PRIMARY, 1);
		values.put(Photo.PHOTO, bitmapToByteArray(photo));
		values.put(Data.MIMETYPE, Photo.CONTENT_ITEM_TYPE);
		// Only a disk I/O failure is caught and printed; any other provider exception propagates
		// to the caller.
		try {
			if (photoRow >= 0) {
				cr.update(ContactsContract.Data.CONTENT_URI, values,
						Data._ID + " = " + photoRow, null);
			} else {
				cr.insert(ContactsContract.Data.CONTENT_URI, values);
			}
		} catch (SQLiteDiskIOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Encodes the bitmap as PNG bytes for the Photo.PHOTO column.
	 */
	public static byte[] bitmapToByteArray(Bitmap bitmap) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument of 0 is ignored by the encoder.
		bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
		return stream.toByteArray();
	}

	private boolean needToDelete;
	
	/**
	 * Wires the header, the navigation bar and the two bottom buttons, then builds the rows. The
	 * intro popup is shown only outside preview mode.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_custom_merge_contact1);

		init();

		RelativeLayout layout= (RelativeLayout) findViewById(R.id.ll_header);
		 layout.setOnTouchListener(new OnSwipeTouchListener() {
				@Override
				public void onSwipeRight() {
	        		onBackPressed();
				}
			});
		 findViewById(R.id.ib_settings).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(CustomMergeContact1.this,SettingsActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}
			});
		 
		 findViewById(R.id.btn_navigation_bar_home).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(CustomMergeContact1.this,MoreHomeActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}
			});
		// Read before the rows are built, because updateDetails and addInView branch on it.
		isPreviewMode = getIntent().getBooleanExtra("preview", false);
		mergeAndDelete = (Button) findViewById(R.id.mergeAndDelete);
		preview = (Button) findViewById(R.id.preview);

		View view = findViewById(R.id.bottom_layout);
		
		if(isPreviewMode)
			((LinearLayout) view).setVisibility(View.GONE);
		
		mergeAndDelete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				updateContact();
			}
		});
		
		
		preview.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				createContactModelForPreview();
				
			}
		});

		// contactModels, nameLinearLayout and inflater must all be set before updateDetails runs,
		// because it reads and writes all three.
		contactModels = (ArrayList<ContactModel>) getIntent().getSerializableExtra("models");
		needToDelete = getIntent().getBooleanExtra("needToDelete", false);
		nameLinearLayout = (LinearLayout) findViewById(R.id.ll_name);
		inflater = LayoutInflater.from(this);
		// Initial build: passing false lets the first row of each section start checked.
		updateDetails(false);

		if(!isPreviewMode)
			mergePopUp();
	}

	/**
	 * Runs after returning from the system editor. Each model is reloaded by id and lookup key,
	 * replacing the list contents in place, and the rows are rebuilt with update=true so checks
	 * come only from the previous rows.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(needToCheckUpdate)
		{
			ContactManager manager = new ContactManager(CustomMergeContact1.this);
			ArrayList<ContactModel> contactModelsTemp = new ArrayList<ContactModel>();
			// The reloaded models keep their original order, so the sections list contacts in the
			// same order as before.
			for(int i=0;i<contactModels.size();i++)
			{
				ContactModel model = contactModels.get(i);
				contactModelsTemp.add(manager.getContactDetail(model.id, model.uri));
			}
			contactModels.clear();
			contactModels.addAll(contactModelsTemp);
			needToCheckUpdate = false;

			// The flag is cleared before rebuilding, so a later onResume without an edit does not
			// reload again.
			updateDetails(true);
		}
	}
		
	/**
	 * Sets up the four-tab navigation bar with the shared font. Optimize is highlighted and the
	 * other tabs are dimmed, and each tab opens its home activity.
	 */
	private void init() {

		btnManage = (Button) findViewById(R.id.btn_navigation_bar_manage);
		btnOptimize = (Button) findViewById(R.id.btn_navigation_bar_optimize);
		btnRecover = (Button) findViewById(R.id.btn_navigation_bar_recover);
		btnEnhance = (Button) findViewById(R.id.btn_navigation_bar_enhance);

		tvAppTitle = (TextView) findViewById(R.id.tv_app_title);
		tvAppTitle.setText(getResources().getText(R.string.duplicate_finder));

		Typeface font = Typeface.createFromAsset(getAssets(),"fonts/remo_font.ttf");
		
		btnManage.setTypeface(font);
		btnOptimize.setTypeface(font);
		btnRecover.setTypeface(font);
		btnEnhance.setTypeface(font);

		// The colour strings come from Utility constants and are parsed with Color.parseColor.
		btnOptimize.setBackgroundColor(Color.parseColor(Utility.COLOR_OPTIMIZE_HIGHLIGHT));
		btnManage.setBackgroundColor(Color.parseColor(Utility.COLOR_MANAGE_DIM));
		btnRecover.setBackgroundColor(Color.parseColor(Utility.COLOR_RECOVER_DIM));
		btnEnhance.setBackgroundColor(Color.parseColor(Utility.COLOR_ENHANCE_DIM));

		btnManage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				manageHomeListener();
			}
		});

		btnOptimize.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				optimizeHomeListener();
			}
		});

		btnRecover.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				recoverHomeListener();
			}
		});

		btnEnhance.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				enhanceHomeListener();
			}
		});
	}
	private Dialog chnCustomMerge;

	/**
	 * Shows the instruction dialog. Tapping the OK button, or touching anywhere outside the
	 * content layout, dismisses it.
	 */
	private void mergePopUp()
	{
		final Dialog chnCustomMerge = new Dialog(CustomMergeContact1.this){
			// Dialog.onTouchEvent only receives touches that no view inside the dialog handled, so
			// this override dismisses on taps outside the content.
			@Override
			public boolean onTouchEvent(MotionEvent event) {
				dismiss();
				return true;
			}
		};
		chnCustomMerge.requestWindowFeature(Window.FEATURE_NO_TITLE);
		chnCustomMerge.setCancelable(true);
		chnCustomMerge.setContentView(R.layout.merge_popup);
		LinearLayout ll = (LinearLayout) chnCustomMerge.findViewById(R.id.ll_total_layout);

		TextView title = (TextView) chnCustomMerge.findViewById(R.id.tv_title);
		title.setText(getResources().getString(R.string.select_contact_details));
		
		Button dialogButton = (Button) chnCustomMerge
				.findViewById(R.id.dialogButtonOK);
		// The empty listener consumes taps on the content layout, so they never reach the dialog's
		// onTouchEvent and do not dismiss it.
		ll.setOnClickListener(new OnClickListener() {
			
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
	 * Builds a ContactModel from the checked, non-empty rows, using the displayed text as each
	 * value. It then starts this activity again with preview=true and that one model.
	 */
	private void createContactModelForPreview()
	{
		if(customMerges==null)
			return;
		ContactModel contactModel = new ContactModel();
		
		RemoContactName remoContactName = new RemoContactName();
		ArrayList<RemoPhoneNumber> numbers = new ArrayList<RemoPhoneNumber>();
		ArrayList<RemoEmail> emails = new ArrayList<RemoEmail>();
		ArrayList<RemoIM> remoIMs = new ArrayList<RemoIM>();
		
		ArrayList<RemoAddress> remoAddresses = new ArrayList<RemoAddress>();
		ArrayList<RemoOrganization> remoOrganizations = new ArrayList<RemoOrganization>();
		ArrayList<RemoWebSite> remoWebsites = new ArrayList<RemoWebSite>();
		ArrayList<RemoNote> notes = new ArrayList<RemoNote>();
		ArrayList<RemoNickName> remoNickNames = new ArrayList<RemoNickName>();
		ArrayList<RemoEvent> remoEvents = new ArrayList<RemoEvent>();
		ArrayList<RemoContactGroup> remoGroups = new ArrayList<RemoContactGroup>();
		ArrayList<RemoInternetCall> remoInternetCalls = new ArrayList<RemoInternetCall>();
		ArrayList<RemoRelation> remoRelations = new ArrayList<RemoRelation>();
		
		for(int i=0;i<customMerges.size();i++)
		{
			CustomMerge merge = customMerges.get(i);
			String value = merge.showDetail.getText().toString();
			// Unchecked rows and rows with empty text are left out. If every row is skipped, the
			// list fields below are never assigned on the model.
			if(TextUtils.isEmpty(value) || !merge.checkBox.isChecked())
				continue;
			switch (merge.contactType) {
			case NAME:
				// Only one NAME row can normally be checked, but if several were, the last one in
				// row order would win here.
				remoContactName.name = value;
				break;
				
			case NUMBER:
			{
				RemoPhoneNumber model = new RemoPhoneNumber();
				model.number = value;
				numbers.add(model);
				break;
			}		
		
			case EMAIL:
			{
				RemoEmail model = new RemoEmail();
				model.emailAddress = value;
				emails.add(model);
				break;
			}
			case ADDRESS:
			{
				RemoAddress model = new RemoAddress();
				model.addr = value;
				remoAddresses.add(model);
				break;
			}
			case EVENTS:
			{
				RemoEvent model = new RemoEvent();
				model.eventDate = value;
				remoEvents.add(model);
				break;
			}
			case GROUPS:
			{
				RemoContactGroup model = new RemoContactGroup();
				model.groupName = value;
				remoGroups.add(model);
				break;
			}
			case IM:
			{
				RemoIM model = new RemoIM();
				model.im = value;
				remoIMs.add(model);
				break;
			}
			case NOTES:
			{
				RemoNote model = new RemoNote();
				model.note = value;
				notes.add(model);
				break;
			}
			case NICKNAME:
			{
				RemoNickName model = new RemoNickName();
				model.nickName = value;
				remoNickNames.add(model);
				break;
			}		
			case WEBSITE:
			{
				RemoWebSite model = new RemoWebSite();
				model.website = value;
				remoWebsites.add(model);
				break;
			}
			case VOIP:
			{
				RemoInternetCall model = new RemoInternetCall();
				model.address = value;
				remoInternetCalls.add(model);
				break;
			}
			case RELATIONSHIP:
			{
				RemoRelation model = new RemoRelation();
				model.name = value;
				remoRelations.add(model);
				break;
			}
			case ORGANIZATION:
			{
				RemoOrganization model = new RemoOrganization();
				model.org = value;
				remoOrganizations.add(model);
				break;
			}
			default:
				break;
			}		
			
			// The lists are reassigned on every kept row, so after the loop the model holds the
			// full lists. The same list objects are filled by the switch above.
			contactModel.phoneNumbers = numbers;
			contactModel.remoEmails = emails;
			contactModel.remoAddresses = remoAddresses;
			contactModel.remoEvents = remoEvents;
			contactModel.remoGroups = remoGroups;
			contactModel.remoIMs = remoIMs;
			contactModel.notes = notes;
			contactModel.remoNickNames = remoNickNames;
			contactModel.remoInternetCalls = remoInternetCalls;
			contactModel.remoRelations = remoRelations;
			contactModel.remoOrganizations = remoOrganizations;
			contactModel.remoWebsites = remoWebsites;
			contactModel.remoContactName = remoContactName;
		}
		
		ArrayList<ContactModel> contactModels = new ArrayList<ContactModel>();
		contactModels.add(contactModel);
		// The text stored here already carries any "label : " prefix from the source row, which is
		// why preview mode keys its rows by the raw value without adding another prefix.
		Intent intent = new Intent(CustomMergeContact1.this,CustomMergeContact1.class);
		intent.putExtra("preview", true);
		intent.putExtra("models", contactModels);
		startActivity(intent);
	}
	
	/**
	 * Rebuilds every section from contactModels. Each distinct display string becomes one row,
	 * keyed in a per-kind map, and each model is stamped with the contact URI, raw id and contact
	 * id of its source. When update is true, the first row of each section is not pre-checked and
	 * earlier checks are restored by addInView.
	 */
	private void updateDetails(boolean update)
	{
		// The old rows are copied aside before customMerges is cleared, because addInView compares
		// each new row's text against them.
		tempcustomMerge.clear();
		if(customMerges.size()>0)
		tempcustomMerge.addAll(customMerges);
		customMerges.clear();
		nameLinearLayout.removeAllViews();
		// One map per section, from display text to model. Equal display strings collapse into a
		// single row, and the later model replaces the earlier one. Row order within a section
		// follows HashMap iteration, not insertion order.
		HashMap<String, Object> name = new HashMap<String, Object>();
		HashMap<String, Object> number = new HashMap<String, Object>();
		HashMap<String, Object> email = new HashMap<String, Object>();
		HashMap<String, Object> address = new HashMap<String, Object>();
		HashMap<String, Object> events = new HashMap<String, Object>();
		HashMap<String, Object> groups = new HashMap<String, Object>();
		HashMap<String, Object> im = new HashMap<String, Object>();
		HashMap<String, Object> notes = new HashMap<String, Object>();
		HashMap<String, Object> nickName = new HashMap<String, Object>();
		HashMap<String, Object> website = new HashMap<String, Object>();
		HashMap<String, Object> voip = new HashMap<String, Object>();
		HashMap<String, Object> relation = new HashMap<String, Object>();
		HashMap<String, Object> organization = new HashMap<String, Object>();

		
		ContactManager manager = new ContactManager(CustomMergeContact1.this);
		for(int i=0;i<contactModels.size();i++)
		{
			
			ContactModel conatctModel = contactModels.get(i);
			ArrayList<RemoPhoneNumber> remoNumbers = null;
			ArrayList<RemoEmail> remoEmails = null;
			ArrayList<RemoIM> remoIMs = null;
			
			ArrayList<RemoAddress> remoAddresses = null;
			ArrayList<RemoOrganization> remoOrganizations = null;
			ArrayList<RemoWebSite> remoWebsites = null;
			ArrayList<RemoNote> notesCon = null;
			ArrayList<RemoNickName> remoNickNames= null;
			ArrayList<RemoEvent> remoEvents= null;
			ArrayList<RemoContactGroup> remoGroups= null;
			ArrayList<RemoInternetCall> remoInternetCalls= null;
			ArrayList<RemoRelation> remoRelations= null;
			
			
			// Preview mode uses the lists already in the passed model. Otherwise each kind is
			// queried from the provider by contact id, so the lists cover all raw contacts of that
			// contact together.
			if(isPreviewMode)
			{
				remoNumbers = conatctModel.phoneNumbers;
				remoEmails = conatctModel.remoEmails;
				remoIMs = conatctModel.remoIMs;
				
				remoAddresses = conatctModel.remoAddresses;
				remoOrganizations = conatctModel.remoOrganizations;
				remoWebsites = conatctModel.remoWebsites;
				notesCon = conatctModel.notes;
				remoNickNames= conatctModel.remoNickNames;
				remoEvents= conatctModel.remoEvents;
				remoGroups= conatctModel.remoGroups;
				remoInternetCalls= conatctModel.remoInternetCalls;
				remoRelations= conatctModel.remoRelations;
			}
			else
			{
				remoNumbers = manager.getMobileNumberForContactId(conatctModel.id, CustomMergeContact1.this);
				remoEmails = manager.getEmailForContactId(conatctModel.id, CustomMergeContact1.this);
				remoIMs = manager.getIMForContactId(conatctModel.id, CustomMergeContact1.this);
				
				remoAddresses = manager.getPostalForContactId(conatctModel.id, CustomMergeContact1.this);
				remoOrganizations = manager.getOrganizationForContactId(conatctModel.id, CustomMergeContact1.this);
				remoWebsites = manager.getWebsiteForContactId(conatctModel.id, CustomMergeContact1.this);
				notesCon = manager.getNoteForContactId(conatctModel.id, CustomMergeContact1.this);
				remoNickNames= manager.getNickNameForContactId(conatctModel.id, CustomMergeContact1.this);
				remoEvents= manager.getEventForContactId(conatctModel.id, CustomMergeContact1.this);
				remoGroups= manager.getGroupForContactId(conatctModel.id, CustomMergeContact1.this);
				remoInternetCalls= manager.getInternetCallForContactId(conatctModel.id, CustomMergeContact1.this);
				remoRelations= manager.getRelationForContactId(conatctModel.id, CustomMergeContact1.this);
			}
				
			if(conatctModel==null)
			{
				continue;
			}
			// The lookup URI built from the model's id and lookup key is resolved through
			// ContactManager. That URI is what the edit buttons open, and what updateContact uses
			// to tell the surviving contact's rows apart from the others.
			Uri conatctUri = manager.getContactURI(ContactsContract.Contacts.getLookupUri(conatctModel.id, conatctModel.uri));
			ArrayList<Long> rawContactIds = manager.getRawContactIdForContact(conatctModel.id,CustomMergeContact1.this);
			// In preview mode a -1 entry is appended, so the rows are added at least once even
			// when the preview model matches no raw contact. In preview mode the name map stores
			// the contact URI rather than a RemoContactName.
			if(isPreviewMode)
				rawContactIds.add(-1L);
			for(int j=0;j<rawContactIds.size();j++){
				long rawContactId = rawContactIds.get(j);
				// Outside preview, the -1 entry is never present, so this skip does not apply. It
				// guards against treating -1 as a real raw contact in normal mode.
				if(rawContactId==-1 && !isPreviewMode)
					continue;
				
				System.out.println("isPreviewMode : " + isPreviewMode);
				
				if(rawContactId!=-1)
				{
				
					// Only real raw contacts are recorded, and their photos are collected for the
					// image chooser together with the URI and ids needed to attribute them.
					allRawContacts.add(rawContactId);
					RemoContactImage remoContactImage = manager.getRawContactIcon((int)rawContactId);
					if(remoContactImage!=null)
					{
						remoContactImage.contactUri = conatctUri;
						remoContactImage.rawId = rawContactId;
						remoContactImage.contactId = conatctModel.id;
						
						contactImages.add(remoContactImage);
					}
				}
				//check name
				if(isPreviewMode)
					name.put(conatctModel.remoContactName.name,conatctUri);
				else
				{
					// Outside preview, one RemoContactName is made per raw contact, keyed by the
					// contact's name. With two raw contacts of the same name, only the last one's
					// model stays in the map, so only that raw id is reachable from the NAME row.
					RemoContactName remoContactName = new RemoContactName();
					remoContactName.name = conatctModel.name;
					remoContactName.contactUri = conatctUri;
					remoContactName.rawId = rawContactId;
					remoContactName.contactId = conatctModel.id;
					name.put(conatctModel.name,remoContactName);
				}
					
				
				// The per-kind lists are the same objects on every pass over rawContactIds, so
				// each model ends up carrying the last raw id in the list. Outside preview the key
				// is "label : number"; for example, label "Mobile" and number "555" give "Mobile :
				// 555".
				if(remoNumbers!=null && remoNumbers.size()>0)
				{
					for(int k=0;k<remoNumbers.size();k++)
					{
						RemoPhoneNumber remoNumber = remoNumbers.get(k);
						remoNumber.contactUri = conatctUri;
						remoNumber.rawId = rawContactId;
						remoNumber.contactId = conatctModel.id;
						if(isPreviewMode)
							number.put(remoNumber.number,remoNumber);
						else
						number.put(remoNumber.label + " : " + remoNumber.number,remoNumber);
					}
				}
				
				if(remoEmails!=null && remoEmails.size()>0)
				{
					for(int k=0;k<remoEmails.size();k++)
					{
						RemoEmail remoNumber = remoEmails.get(k);
						remoNumber.contactUri = conatctUri;
						remoNumber.rawId = rawContactId;
						remoNumber.contactId = conatctModel.id;

						if(isPreviewMode)
							email.put(remoNumber.emailAddress,remoNumber);
						else
							email.put(remoNumber.label + " : " + remoNumber.emailAddress,remoNumber);
					}
				}
				
				if(remoAddresses!=null && remoAddresses.size()>0)
				{
					for(int k=0;k<remoAddresses.size();k++)
					{
						RemoAddress remoNumber = remoAddresses.get(k);
						remoNumber.contactUri = conatctUri;
						remoNumber.rawId = rawContactId;
						remoNumber.contactId = conatctModel.id;

						if(isPreviewMode)
							address.put(remoNumber.addr,remoNumber);
						else
							address.put(remoNumber.faddress + " : " + remoNumber.addr,remoNumber);
					}
				}
				
				if(remoEvents!=null && remoEvents.size()>0)
				{
					for(int k=0;k<remoEvents.size();k++)
					{
						RemoEvent remoNumber = remoEvents.get(k);
						remoNumber.contactUri = conatctUri;
						remoNumber.rawId = rawContactId;
						remoNumber.contactId = conatctModel.id;

						if(isPreviewMode)
							events.put(remoNumber.eventDate,remoNumber);
						else
							events.put(remoNumber.eventTypelabel + " : " + remoNumber.eventDate,remoNumber);
					}
				}
				
				if(remoGroups!=null && remoGroups.size()>0)
				{
					for(int k=0;k<remoGroups.size();k++)
					{
						RemoContactGroup remoNumber = remoGroups.get(k);
						remoNumber.contactUri = conatctUri;
						remoNumber.rawId = rawContactId;
						remoNumber.contactId = conatctModel.id;

						// Groups are keyed by group name alone in both modes, so two contacts in
						// the same group produce one row.
						groups.put(remoNumber.groupName,remoNumber);
					}
				}
				
				if(remoIMs!=null && remoIMs.size()>0)
				{
					for(int k=0;k<remoIMs.size();k++)
					{
						RemoIM remoNumber = remoIMs.get(k);
						remoNumber.contactUri = conatctUri;
						remoNumber.rawId = rawContactId;
						remoNumber.contactId = conatctModel.id;

						if(isPreviewMode)
							im.put(remoNumber.im,remoNumber);
						else
							im.put(remoNumber.imProtocolLabel + " : " + remoNumber.im,remoNumber);
					}
				}
				
				if(notesCon!=null && notesCon.size()>0)
				{
					for(int k=0;k<notesCon.size();k++)
					{
						RemoNote remoNumber = notesCon.get(k);
						remoNumber.rawId = rawContactId;
						remoNumber.contactUri = conatctUri;
						remoNumber.contactId = conatctModel.id;
						
						// Empty notes, and empty nicknames below, are dropped so no blank rows
						// appear.
						if(remoNumber!=null)
						if(!TextUtils.isEmpty(remoNumber.note))
							notes.put(remoNumber.note,remoNumber);
						
					}
				}
				
				if(remoNickNames!=null && remoNickNames.size()>0)
				{
					for(int k=0;k<remoNickNames.size();k++)
					{
						RemoNickName remoNumber = remoNickNames.get(k);
						remoNumber.contactUri = conatctUri;
						remoNumber.rawId = rawContactId;
						remoNumber.contactId = conatctModel.id;

						if(remoNumber!=null)
						if(!TextUtils.isEmpty(remoNumber.nickName))
							nickName.put(remoNumber.nickName,remoNumber);
						
					}
				}
				
				if(remoWebsites!=null && remoWebsites.size()>0)
				{
					for(int k=0;k<remoWebsites.size();k++)
					{
						RemoWebSite remoNumber = remoWebsites.get(k);
						remoNumber.contactUri = conatctUri;
						remoNumber.rawId = rawContactId;
						remoNumber.contactId = conatctModel.id;

						website.put(remoNumber.website,remoNumber);
					}
				}
				
				if(remoInternetCalls!=null && remoInternetCalls.size()>0)
				{
					for(int k=0;k<remoInternetCalls.size();k++)
					{
						RemoInternetCall remoNumber = remoInternetCalls.get(k);
						remoNumber.contactUri = conatctUri;
						remoNumber.rawId = rawContactId;
						remoNumber.contactId = conatctModel.id;

						// VoIP rows are keyed by address alone in both branches.
						if(isPreviewMode)
							voip.put(remoNumber.address,remoNumber);
						else
							voip.put(remoNumber.address,remoNumber);
					}
				}
				
				if(remoRelations!=null && remoRelations.size()>0)
				{
					for(int k=0;k<remoRelations.size();k++)
					{
						RemoRelation remoNumber = remoRelations.get(k);
						remoNumber.contactUri = conatctUri;
						remoNumber.rawId = rawContactId;
						remoNumber.contactId = conatctModel.id;

						if(isPreviewMode)
							relation.put(remoNumber.name,remoNumber);
						else
							relation.put(remoNumber.label + " : " + remoNumber.name,remoNumber);
					}
				}
				if(remoOrganizations!=null && remoOrganizations.size()>0)
				{
					for(int k=0;k<remoOrganizations.size();k++)
					{
						RemoOrganization remoNumber = remoOrganizations.get(k);
						remoNumber.contactUri = conatctUri;
						remoNumber.contactId = conatctModel.id;
						remoNumber.rawId = rawContactId;
						organization.put(remoNumber.org,remoNumber);
					}
				}
			}	
		}
		// NAME is built first, so at this point customMerges contains only NAME rows.
		updateInduvidualFields(CONTACT_TYPE.NAME,name,update);
		// Only NAME rows exist at this point. Keep one of them checked when no earlier check
		// carried over.
		boolean nameChecked = false;
		// The scan covers name rows only, so it guarantees a selected name exists before the other
		// sections are added. updateContact relies on that selection.
		for(int i=0;i<customMerges.size();i++)
			if(customMerges.get(i).checkBox.isChecked())
				nameChecked = true;
		if(!nameChecked && customMerges.size()>0)
			customMerges.get(0).checkBox.setChecked(true);
		// The remaining sections are added in a fixed order. Empty maps add nothing, not even a
		// title.
		updateInduvidualFields(CONTACT_TYPE.NUMBER,number,update);
		updateInduvidualFields(CONTACT_TYPE.EMAIL,email,update);
		updateInduvidualFields(CONTACT_TYPE.ADDRESS,address,update);
		updateInduvidualFields(CONTACT_TYPE.EVENTS,events,update);
		updateInduvidualFields(CONTACT_TYPE.GROUPS,groups,update);
		updateInduvidualFields(CONTACT_TYPE.IM,im,update);
		updateInduvidualFields(CONTACT_TYPE.NOTES,notes,update);
		updateInduvidualFields(CONTACT_TYPE.NICKNAME,nickName,update);
		updateInduvidualFields(CONTACT_TYPE.WEBSITE,website,update);
		updateInduvidualFields(CONTACT_TYPE.VOIP,voip,update);
		updateInduvidualFields(CONTACT_TYPE.RELATIONSHIP,relation,update);
		updateInduvidualFields(CONTACT_TYPE.ORGANIZATION,organization,update);
	}
	
	/**
	 * Adds one section: a title row showing the enum name, then one row per map key. Only the
	 * first key of a section starts checked, and only when update is false.
	 */
	private void updateInduvidualFields(final CONTACT_TYPE conType,HashMap<String, Object> fields,boolean update)
	{
		// An empty map adds no title, so kinds with no data have no section at all.
		if(fields.size()==0)
			return ;
		
		View view = inflater.inflate(R.layout.custom_merge_item_title, null);
		TextView title  = (TextView) view.findViewById(R.id.title);
		// The title is the enum constant's name, for example "ORGANIZATION".
		title.setText(""+conType);
		
		nameLinearLayout.addView(view);
		boolean first = true;
		Iterator<String> iter = fields.keySet().iterator();
		// With update=false, the first row gets flag=true and later rows false. With update=true,
		// every row gets false, and addInView may still check it from the previous rows.
		while(iter.hasNext())
		{
			String key = iter.next();
			if(update)
				first = false;
			addInView(key,conType,first,fields.get(key));
			first = false;
		}
	}
	
	/**
	 * Creates one row for value, wires its edit button and checkbox, and appends it to
	 * customMerges and the layout. The row's initial check is flag, turned on as well if any
	 * previous row with the same text (ignoring case) was checked.
	 */
	private void addInView(final String value,final CONTACT_TYPE conType,boolean flag,final Object model)
	{
		final CustomMerge custom = new CustomMerge();
		custom.contactType = conType;
		View view = inflater.inflate(R.layout.contact_detail_row, null);
		TextView detail = (TextView) view.findViewById(R.id.showDetail);

		CheckBox checkBox = (CheckBox) view.findViewById(R.id.detailsItemSelect);
		Button edit = (Button) view.findViewById(R.id.btn_edit);
		// Every kind opens the system editor on the row's contact URI, so an edit always targets
		// the whole source contact, not the single value.
		edit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				switch (conType) {
				case NAME:
				{
					RemoContactName contactName = (RemoContactName)model;
					Uri uri = contactName.contactUri;
					openEditConatct(uri);
					break;
				}
				case NUMBER:
				{
					RemoPhoneNumber contactName = (RemoPhoneNumber)model;
					Uri uri = contactName.contactUri;
					openEditConatct(uri);
					break;
				}
				case EMAIL:
				{
					
					RemoEmail contactName = (RemoEmail)model;
					Uri uri = contactName.contactUri;
					openEditConatct(uri);
					break;
				}
				case ADDRESS:
				{
					RemoAddress contactName = (RemoAddress)model;
					Uri uri = contactName.contactUri;
					openEditConatct(uri);
					break;
				}
				case EVENTS:
				{
					RemoEvent contactName = (RemoEvent)model;
					openEditConatct(contactName.contactUri);
					break;
				}
				case GROUPS:
				{
					RemoContactGroup contactName = (RemoContactGroup)model;
					openEditConatct(contactName.contactUri);
					
					break;
				}
				case IM:
				{
					RemoIM contactName = (RemoIM)model;
					Uri uri = contactName.contactUri;
					openEditConatct(uri);
					break;
				}
				case NOTES:
				{
					RemoNote contactName = (RemoNote)model;
					Uri uri = contactName.contactUri;
					openEditConatct(uri);
					break;
				}
				case NICKNAME:
				{
					RemoNickName contactName = (RemoNickName)model;
					Uri uri = contactName.contactUri;
					openEditConatct(uri);
					break;
				}
				case WEBSITE:
				{
					RemoWebSite contactName = (RemoWebSite)model;
					Uri uri = contactName.contactUri;
					openEditConatct(uri);
					break;
				}
				case VOIP:
				{
					RemoInternetCall contactName = (RemoInternetCall)model;
					Uri uri = contactName.contactUri;
					openEditConatct(uri);
					break;
				}
				case RELATIONSHIP:
				{
					RemoRelation contactName = (RemoRelation)model;
					Uri uri = contactName.contactUri;
					openEditConatct(uri);
					break;
				}
				case ORGANIZATION:
				{
					RemoOrganization contactName = (RemoOrganization)model;
					Uri uri = contactName.contactUri;
					openEditConatct(uri);
					break;
				}
				default:
					break;
				}
			}
		});
		// Preview rows show text only. The edit button stays INVISIBLE, keeping its space in the
		// layout, while the checkbox is GONE. This also keeps the edit cast from running in
		// preview, where the NAME model is a Uri.
		if(isPreviewMode)
		{
			checkBox.setVisibility(View.GONE);
			edit.setVisibility(View.INVISIBLE);
		}
		
		// Set before the listener is attached, so this initial state triggers no merge logic.
		checkBox.setChecked(flag);
		// NAME rows behave like radio buttons. Checking one unchecks the other name rows with a
		// different raw id, and unchecking a name is undone so one name always stays selected.
		// Other kinds toggle freely.
		checkBox.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CheckBox checkBoxTemp = (CheckBox) v;
				
				if(checkBoxTemp.isChecked())
				{
					if(conType==CONTACT_TYPE.NAME)
					{
						RemoContactName rNm = (RemoContactName)model;
						updateTitleCheckBox(value,(int)rNm.rawId);
					}
				}
				else
				{
					// a name must always stay selected
					if(conType==CONTACT_TYPE.NAME)
					{
						checkBoxTemp.setChecked(true);
					}
				}
			}
		});
		detail.setText(value);
		custom.showDetail = detail;
		custom.checkBox = checkBox;
		custom.dataObject = model;
		// Restoring only turns checks on. A row whose earlier twin was unchecked keeps the flag
		// value it got above.
		for(int i=0;i<tempcustomMerge.size();i++)
		{
			TextView tv = tempcustomMerge.get(i).showDetail;
			String valueTemp = tv.getText().toString();
			if(valueTemp.equalsIgnoreCase(value))
				if(tempcustomMerge.get(i).checkBox.isChecked())
					custom.checkBox.setChecked(true);
		}
		// The row is registered before it is shown; customMerges order matches the on-screen order
		// within this build.
		customMerges.add(custom);
		nameLinearLayout.addView(view);
	}
	
	/**
	 * Unchecks every NAME row whose raw id differs from raWidTemp. Rows sharing that raw id keep
	 * their state, so the clicked row stays checked.
	 */
	private void updateTitleCheckBox(String value,int raWidTemp)
	{
		for(int j=0;j<customMerges.size();j++)
		{
			CustomMerge mergeObj = customMerges.get(j);
			if(mergeObj.contactType==CONTACT_TYPE.NAME)
			{
				RemoContactName rNm = (RemoContactName) mergeObj.dataObject;
				if(raWidTemp!=rNm.rawId)
					mergeObj.checkBox.setChecked(false);
			}
		}
	}
	
	/**
	 * Opens the system contact editor on the given contact URI. The flag makes onResume reload the
	 * contacts and rebuild the rows after the editor returns.
	 */
	private void openEditConatct(Uri uri)
	{
		needToCheckUpdate = true;
		Intent intent = new Intent(Intent.ACTION_EDIT,uri);
		// This extra asks the contacts editor to finish after saving, so the user comes straight
		// back here.
		intent.putExtra("finishActivityOnSaveCompleted", true);
		startActivity(intent);
	}
	
	private void checkImage()
	{
		ContactManager manager = new ContactManager(CustomMergeContact1.this);
		long activeNameRawId = -1;
		for(int i=0;i<customMerges.size();i++)
		{
			
			CustomMerge merge = customMerges.get(i);
			if(merge.contactType==CONTACT_TYPE.NAME)
			{
				if(merge.checkBox.isChecked())
				{
					String vlaue = ((RemoContactName)merge.dataObject).contactUri.toString();
					activeNameRawId = ((RemoContactName)merge.dataObject).rawId;
					break;
				}
			}
		}
		
		ArrayList<Long> rawConDeleted = new ArrayList<Long>();
		for(int i=0;i<customMerges.size();i++)
		{
			CustomMerge merge = customMerges.get(i);
			long rawId = getRawContactId(merge);
			if(activeNameRawId!=rawId)
			{
				rawConDeleted.add(rawId);
			}
		}
		
		ArrayList<Long> deletedItem = new ArrayList<Long>();
		for(int j=0;j<allRawContacts.size();j++)
		{
			long deletedRaw = allRawContacts.get(j);
			if(deletedRaw==activeNameRawId)
				continue;
			boolean contains = false;
			while(rawConDeleted.size()>0)
			{	
				if(deletedRaw==rawConDeleted.get(0))
				{
					contains = true;
					break;
				}
				j++;
			}
			
			if(!contains)
			{
				deletedItem.add(deletedRaw);
			}
		}
		
		rawConDeleted.addAll(deletedItem);
		
		ArrayList<RemoContactImage> imageShowed = new ArrayList<RemoContactImage>();
		boolean imagePresent = false;
		System.out.println("");
		for(int l=0;l<contactImages.size();l++)
		{
			RemoContactImage image = contactImages.get(l);
			if(image.rawId==activeNameRawId)
			{
				boolean containsRaw = false;
				
				for(int m=0;m<imageShowed.size();m++)
				{	
					if(imageShowed.get(m).rawId==image.rawId)
					{
						containsRaw = true;
						break;
					}
				}
				
				if(!containsRaw)
				{
					imageShowed.add(image);
					break;
				}
			}
		}
		
		for(int l=0;l<rawConDeleted.size();l++)
		{
			System.out.println(" : deletedItem : " + l + " : " + rawConDeleted.get(l));
			if(rawConDeleted.get(l)==activeNameRawId)
				continue;
			
			for(int k=0;k<contactImages.size();k++)
			{
				RemoContactImage image = contactImages.get(k);
				if(rawConDeleted.get(l)==image.rawId)
				{
					if(!imageShowed.contains(image))
					{
						imageShowed.add(image);
						imagePresent = true;
					}
				}
			}
		}
		
		if(imagePresent)
			showPoptoSelectImage(imageShowed);
	}
	
	/**
	 * The photo picked in the image chooser. It is read by updateContact, and it stays set even if
	 * the chooser is cancelled afterwards.
	 */
	private RemoContactImage selectedConatctImage = null;
	/**
	 * Shows a dialog listing the given contact photos, each with a checkbox. OK closes only once a
	 * photo has been picked, otherwise it shows a toast; Cancel always closes. Touches outside the
	 * content dismiss it, as in mergePopUp.
	 */
	private void showPoptoSelectImage(ArrayList<RemoContactImage> remoContactImages)
	{
		chnCustomMerge = new Dialog(CustomMergeContact1.this){
			@Override
			public boolean onTouchEvent(MotionEvent event) {
				dismiss();
				return true;
			}
		};
		chnCustomMerge.requestWindowFeature(Window.FEATURE_NO_TITLE);
		chnCustomMerge.setCancelable(true);
		chnCustomMerge.setContentView(R.layout.merge_popup_image);
		LinearLayout ll = (LinearLayout) chnCustomMerge.findViewById(R.id.ll_total_layout);
		
		ListView listView = (ListView) chnCustomMerge.findViewById(R.id.merge_image_list);
		
		Button dialogCancel = (Button) chnCustomMerge
				.findViewById(R.id.dialogButtonCancel);
		Button dialogButton = (Button) chnCustomMerge
				.findViewById(R.id.dialogButtonOK);
		
		// The check is on the activity-wide selection, which the adapter's row listener sets. A
		// pick made in an earlier showing of the dialog also satisfies it.
		dialogButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(selectedConatctImage!=null)
				{
					chnCustomMerge.dismiss();
				}
				else
				{
					Toast.makeText(CustomMergeContact1.this, "Please select atleast one Image to merge", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		dialogCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				chnCustomMerge.dismiss();
			}
		});
		
		// A new adapter is stored in the field so that the row click listener can refresh it
		// through the field.
		adapter = new MegerImagePopAdapter();
		adapter.setImageList(remoContactImages);
		listView.setAdapter(adapter);
		// As in mergePopUp, this empty listener keeps taps inside the content from reaching the
		// dialog's dismissing onTouchEvent.
		ll.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		chnCustomMerge.show();
	}
	
	/**
	 * Performs the merge into the contact of the checked NAME row. It deletes that contact's
	 * unchecked data rows, applies a chosen photo from another raw contact, copies checked rows
	 * from the other contacts into the surviving raw contact, and deletes the other contacts' raw
	 * contacts. It then returns result code 36 and finishes.
	 */
	private void updateContact()
	{
		if(customMerges==null)
			return;
		
		ContactManager manager = new ContactManager(CustomMergeContact1.this);
		
		long activeNameRawId = -1;
		long activeNameConId = -1;
		String activeUri = null;
		
		// The first checked NAME row decides the survivor. Its contact URI, raw id and contact id
		// drive every step below.
		for(int i=0;i<customMerges.size();i++)
		{
			CustomMerge merge = customMerges.get(i);
			if(merge.contactType==CONTACT_TYPE.NAME)
			{
				if(merge.checkBox.isChecked())
				{
					activeUri = ((RemoContactName)merge.dataObject).contactUri.toString();
					activeNameRawId = ((RemoContactName)merge.dataObject).rawId;
					activeNameConId = ((RemoContactName)merge.dataObject).contactId;
					break;
				}
			}
		}
		
		// Collects, without duplicates, the raw ids of rows that belong to any contact other than
		// the survivor. For example, survivor contact 5 with raw 10 and another contact 7 with raw
		// 20 gives [20].
		ArrayList<Long> deletedItem = new ArrayList<Long>();
		
		for(int i=0;i<customMerges.size();i++)
		{
			CustomMerge merge = customMerges.get(i);
			long rawContactId = getRawContactId(merge);
			long contactId = ((RemoBaseContactModel)merge.dataObject).contactId;
			// deletedItem.contains(rawContactId) boxes the long to a Long, and Long.equals
			// compares values, so the duplicate test works by value.
			if(activeNameConId!=contactId && !deletedItem.contains(rawContactId))
			{
				deletedItem.add(rawContactId);
			}
		}
		
		// Rows are matched to the survivor by comparing contact URI strings, ignoring case.
		for(int i=0;i<customMerges.size();i++)
		{
			CustomMerge merge = customMerges.get(i);
			Uri dataUri = getUri(merge);
			// Every row built by updateDetails carries a contact URI, so getUri returns non-null
			// here for all section kinds.
			if(activeUri.equalsIgnoreCase(dataUri.toString()))
			{
				// remove unchecked rows of the selected contact
				if(!merge.checkBox.isChecked())
				{
					long dataId = getDataId(merge);
					System.out.println("dataId : " + dataId);
					// NAME rows yield -1 from getDataId, so a name row is never deleted here.
					// Other kinds delete exactly one data row by its _ID.
					if(dataId!=-1)
					{
						Uri rawContactUpdateUri = Data.CONTENT_URI;
						int rowsDeleted = getContentResolver().delete(rawContactUpdateUri, Data._ID + " = ?", new String[] {String.valueOf(dataId)});
						System.out.println("No of row deleted : " + rowsDeleted);
					}
				}
			}
		}
		
		// A photo is written only if one was picked and it came from a raw contact other than the
		// survivor. The survivor's raw id is passed where setContactPicture expects a contact id.
		if(selectedConatctImage!=null)
		{
			System.out.println("selectedConatctImage nuot null : " + selectedConatctImage.rawId + " : " + activeNameRawId);
			if(selectedConatctImage.rawId!=activeNameRawId)
			{
				System.out.println("Come inside merge conatct image");
				setContactPicture(CustomMergeContact1.this, activeNameRawId + "", selectedConatctImage.contactImage);
			}
		}
		
		// Copy phase. Rows of the survivor are skipped, because they are already in place, and
		// unchecked rows of other contacts are skipped. Each checked row is inserted as a new data
		// row under the survivor's raw contact.
		for(int i=0;i<customMerges.size();i++)
		{
			CustomMerge merge = customMerges.get(i);
			Uri dataUri = getUri(merge);
			if(activeUri.equalsIgnoreCase(dataUri.toString()))
				continue;
			
			if(!merge.checkBox.isChecked())
				continue;
			
			switch (merge.contactType) {
			case NUMBER:
			{
				RemoPhoneNumber rPhone = (RemoPhoneNumber) merge.dataObject;
				
				// Numbers are the only kind checked against the survivor's current numbers,
				// compared as strings ignoring case. So "555" is not inserted twice, while "555"
				// and "+1 555" are treated as different.
				boolean isNumberExist = false;
				ArrayList<RemoPhoneNumber> presentNumbers = manager.getMobileNumberForContactId(activeNameConId,CustomMergeContact1.this);
				for(int j=0;j<presentNumbers.size();j++)
				{
					if(presentNumbers.get(j).number.equalsIgnoreCase(rPhone.number))
					{
						isNumberExist = true;
						break;
					}
				}
				if(!isNumberExist){
					
					ContentValues value = new ContentValues();
					value.put(Data.RAW_CONTACT_ID, activeNameRawId);
					value.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
					value.put(Phone.NUMBER, rPhone.number);
					value.put(Phone.TYPE, rPhone.type);
					value.put(Phone.LABEL, rPhone.label);
					
					getContentResolver().insert(Data.CONTENT_URI, value);	
				}
				
				break;
			}
			// Emails and the kinds below are inserted without checking for an existing equal
			// value.
			case EMAIL:
			{
				RemoEmail rPhone = (RemoEmail) merge.dataObject;
				ContentValues value = new ContentValues();
				value.put(Data.RAW_CONTACT_ID, activeNameRawId);
				value.put(Data.MIMETYPE, Email.CONTENT_ITEM_TYPE);
				value.put(Email.ADDRESS, rPhone.emailAddress);
				value.put(Email.TYPE, rPhone.type);
				value.put(Email.LABEL, rPhone.label);
				
				getContentResolver().insert(Data.CONTENT_URI, value);
				break;
			}
			// The full structured address is copied, not just the displayed text, so type and
			// label survive the merge.
			case ADDRESS:
			{
				RemoAddress rPhone = (RemoAddress) merge.dataObject;

				ContentValues value = new ContentValues();
				
				value.put(Data.RAW_CONTACT_ID, activeNameRawId);
				value.put(Data.MIMETYPE, StructuredPostal.CONTENT_ITEM_TYPE);
				value.put(StructuredPostal.FORMATTED_ADDRESS, rPhone.faddress);
				value.put(StructuredPostal.STREET, rPhone.street);
				value.put(StructuredPostal.POBOX, rPhone.pobox);
				value.put(StructuredPostal.NEIGHBORHOOD, rPhone.neigh);
				value.put(StructuredPostal.CITY, rPhone.city);
				value.put(StructuredPostal.REGION, rPhone.region);
				value.put(StructuredPostal.POSTCODE, rPhone.postcode);
				value.put(StructuredPostal.COUNTRY, rPhone.country);
				value.put(StructuredPostal.TYPE, rPhone.postalType);
				value.put(StructuredPostal.LABEL, rPhone.postalLabel);
				
				getContentResolver().insert(Data.CONTENT_URI, value);
				
				break;
			}
			case EVENTS:
			{
				RemoEvent rPhone = (RemoEvent) merge.dataObject;

				ContentValues value = new ContentValues();
				value.put(Data.RAW_CONTACT_ID, activeNameRawId);
				value.put(Data.MIMETYPE, Event.CONTENT_ITEM_TYPE);
				value.put(Event.START_DATE, rPhone.eventDate);
				value.put(Event.TYPE, rPhone.eventType);
				value.put(Event.LABEL, rPhone.eventTypelabel);
				getContentResolver().insert(Data.CONTENT_URI, value);
				
				break;
			}
			// Membership is copied by group row id, so the survivor joins the same group rather
			// than a new one with the same name.
			case GROUPS:
			{
				RemoContactGroup rPhone = (RemoContactGroup) merge.dataObject;
				ContentValues value = new ContentValues();
				value.put(Data.RAW_CONTACT_ID, activeNameRawId);
				value.put(Data.MIMETYPE, GroupMembership.CONTENT_ITEM_TYPE);
				value.put(GroupMembership.GROUP_ROW_ID,rPhone.id);
				
				getContentResolver().insert(Data.CONTENT_URI, value);
					
				break;
			}
			// Both the type and the protocol are copied, along with their custom labels.
			case IM:
			{
				RemoIM rPhone = (RemoIM) merge.dataObject;
				ContentValues value = new ContentValues();
				value.put(Data.RAW_CONTACT_ID, activeNameRawId);
				value.put(Data.MIMETYPE, Im.CONTENT_ITEM_TYPE);
				value.put(Im.DATA, rPhone.im);
				value.put(Im.TYPE, rPhone.imType);
				value.put(Im.LABEL, rPhone.imTypeLabel);
				value.put(Im.PROTOCOL, rPhone.imProtocol);
				value.put(Im.CUSTOM_PROTOCOL, rPhone.imProtocolLabel);
				getContentResolver().insert(Data.CONTENT_URI, value);
					
				break;
			}
			case NOTES:
			{
				RemoNote rPhone = (RemoNote) merge.dataObject;
				ContentValues value = new ContentValues();
				value.put(Data.RAW_CONTACT_ID, activeNameRawId);
				value.put(Data.MIMETYPE, Note.CONTENT_ITEM_TYPE);
				value.put(Note.NOTE, rPhone.note);
				getContentResolver().insert(Data.CONTENT_URI, value);
					
				break;
			}
			case NICKNAME:
			{
				RemoNickName rPhone = (RemoNickName) merge.dataObject;
				ContentValues value = new ContentValues();
				value.put(Data.RAW_CONTACT_ID, activeNameRawId);
				value.put(Data.MIMETYPE, Nickname.CONTENT_ITEM_TYPE);
				value.put(Nickname.NAME, rPhone.nickName);
				getContentResolver().insert(Data.CONTENT_URI, value);
				
				break;
			}
			case WEBSITE:
			{
				RemoWebSite rPhone = (RemoWebSite) merge.dataObject;
				ContentValues value = new ContentValues();
				value.put(Data.RAW_CONTACT_ID, activeNameRawId);
				value.put(Data.MIMETYPE, Website.CONTENT_ITEM_TYPE);
				value.put(Website.URL, rPhone.website);
				value.put(Website.TYPE, rPhone.webType);
				value.put(Website.LABEL, rPhone.webTypeLabel);
				getContentResolver().insert(Data.CONTENT_URI, value);
				
				break;
			}
			case VOIP:
			{
				RemoInternetCall rPhone = (RemoInternetCall) merge.dataObject;
				ContentValues value = new ContentValues();
				value.put(Data.RAW_CONTACT_ID, activeNameRawId);
				value.put(Data.MIMETYPE, SipAddress.CONTENT_ITEM_TYPE);
				
				value.put(SipAddress.SIP_ADDRESS, rPhone.address);
				value.put(SipAddress.TYPE, rPhone.type);
				value.put(SipAddress.LABEL, rPhone.label);
				getContentResolver().insert(Data.CONTENT_URI, value);
				
				break;
			}
			
			case RELATIONSHIP:
			{
				RemoRelation rPhone = (RemoRelation) merge.dataObject;
				
				ContentValues value = new ContentValues();
				value.put(Data.RAW_CONTACT_ID, activeNameRawId);
				value.put(Data.MIMETYPE, Relation.CONTENT_ITEM_TYPE);
				value.put(Relation.NAME, rPhone.name);
				value.put(Relation.TYPE, rPhone.type);
				value.put(Relation.LABEL, rPhone.label);
				getContentResolver().insert(Data.CONTENT_URI, value);
					
				break;
			}
			
			// All organization columns held by the model are copied, including title, department
			// and office location.
			case ORGANIZATION:
			{
				RemoOrganization rPhone = (RemoOrganization) merge.dataObject;

				ContentValues values = new ContentValues();
				values.put(Data.RAW_CONTACT_ID, activeNameRawId);
				values.put(Data.MIMETYPE, Organization.CONTENT_ITEM_TYPE);
				values.put(Organization.COMPANY, rPhone.org);
				values.put(Organization.TYPE, rPhone.orgType);
				values.put(Organization.LABEL, rPhone.orgLabel);
				values.put(Organization.TITLE, rPhone.title);
				values.put(Organization.DEPARTMENT, rPhone.department);
				values.put(Organization.JOB_DESCRIPTION, rPhone.jobDescription);
				values.put(Organization.SYMBOL, rPhone.symbol);
				values.put(Organization.PHONETIC_NAME, rPhone.phoneticName);
				values.put(Organization.OFFICE_LOCATION, rPhone.officeLocation);
				getContentResolver().insert(Data.CONTENT_URI, values);
				
				break;
			}
			default:
				break;
			}
		}
		
		
		
		System.out.println("deletedItem : " + deletedItem.size());
		// Raw contacts are deleted last, after the copy phase has read every value it needs from
		// the in-memory models.
		for(int j=0;j<deletedItem.size();j++)
		{
			System.out.println(" : deletedItem : " + j + " : " + deletedItem.get(j));
			Uri rawContactUpdateUri = RawContacts.CONTENT_URI;
			int rowsDeleted = getContentResolver().delete(rawContactUpdateUri, RawContacts._ID + " = ?", new String[] { String.valueOf(deletedItem.get(j)) });
			System.out.println("Deleted Conatct : " + rowsDeleted);
		}
		
		// Hands result code 36 back to the caller, then closes this screen.
		setResult(36);
		finish();
	}
	
	/**
	 * Returns the contact URI stamped on a row's model for its kind, or null for a kind with no
	 * case here, namely PHOTO.
	 */
	private Uri getUri(CustomMerge merge)
	{
		Uri dataUri = null;
		switch (merge.contactType) {
		case NAME:
		{
			dataUri = ((RemoContactName)merge.dataObject).contactUri;
			break;
		}
		
		case NUMBER:
		{
			dataUri = ((RemoPhoneNumber)merge.dataObject).contactUri;
			break;
		}		
	
		case EMAIL:
		{
			dataUri = ((RemoEmail)merge.dataObject).contactUri;
			break;
		}
		case ADDRESS:
		{
			dataUri = ((RemoAddress)merge.dataObject).contactUri;
			break;
		}
		case EVENTS:
		{
			dataUri = ((RemoEvent)merge.dataObject).contactUri;
			break;
		}
		case GROUPS:
		{
			dataUri = ((RemoContactGroup)merge.dataObject).contactUri;
			break;
		}
		case IM:
		{
			dataUri = ((RemoIM)merge.dataObject).contactUri;
			break;
		}
		case NOTES:
		{
			dataUri = ((RemoNote)merge.dataObject).contactUri;
			break;
		}
		case NICKNAME:
		{
			dataUri = ((RemoNickName)merge.dataObject).contactUri;
			break;
		}
		case WEBSITE:
		{
			dataUri = ((RemoWebSite)merge.dataObject).contactUri;
			break;
		}
		case VOIP:
		{
			dataUri = ((RemoInternetCall)merge.dataObject).contactUri;
			break;
		}
		
		case RELATIONSHIP:
		{
			dataUri = ((RemoRelation)merge.dataObject).contactUri;
			break;
		}
		
		case ORGANIZATION:
		{
			dataUri = ((RemoOrganization)merge.dataObject).contactUri;
			break;
		}
		default:
			break;
		}
		
		return dataUri;
	}
	
	/**
	 * Returns the data row _ID of a row's model. NAME and PHOTO have no case and return -1, which
	 * updateContact treats as "nothing to delete".
	 */
	private long getDataId(CustomMerge merge)
	{
		long rawContactId = -1;
		switch (merge.contactType) {
		
		
		case NUMBER:
		{
			rawContactId = ((RemoPhoneNumber)merge.dataObject).dataId;
			break;
		}		
	
		case EMAIL:
		{
			rawContactId = ((RemoEmail)merge.dataObject).dataId;
			break;
		}
		case ADDRESS:
		{
			rawContactId = ((RemoAddress)merge.dataObject).dataId;
			break;
		}
		case EVENTS:
		{
			rawContactId = ((RemoEvent)merge.dataObject).dataId;
			break;
		}
		case GROUPS:
		{
			rawContactId = ((RemoContactGroup)merge.dataObject).dataId;
			break;
		}
		case IM:
		{
			rawContactId = ((RemoIM)merge.dataObject).dataId;
			break;
		}
		case NOTES:
		{
			rawContactId = ((RemoNote)merge.dataObject).dataId;
			break;
		}
		case NICKNAME:
		{
			rawContactId = ((RemoNickName)merge.dataObject).dataId;
			break;
		}
		case WEBSITE:
		{
			rawContactId = ((RemoWebSite)merge.dataObject).dataId;
			break;
		}
		case VOIP:
		{
			rawContactId = ((RemoInternetCall)merge.dataObject).dataId;
			break;
		}
		case RELATIONSHIP:
		{
			rawContactId = ((RemoRelation)merge.dataObject).dataId;
			break;
		}
		case ORGANIZATION:
		{
			rawContactId = ((RemoOrganization)merge.dataObject).dataId;
			break;
		}
		default:
			break;
		}
		return rawContactId;
	}
	
	/**
	 * Returns the raw contact id stamped on a row's model by updateDetails, or -1 for a kind with
	 * no case (PHOTO).
	 */
	private long getRawContactId(CustomMerge merge)
	{
		long rawContactId = -1;
		switch (merge.contactType) {
		case NAME:
		{
			rawContactId = ((RemoContactName)merge.dataObject).rawId;
			break;
		}
		
		case NUMBER:
		{
			rawContactId = ((RemoPhoneNumber)merge.dataObject).rawId;
			break;
		}		
	
		case EMAIL:
		{
			rawContactId = ((RemoEmail)merge.dataObject).rawId;
			break;
		}
		case ADDRESS:
		{
			rawContactId = ((RemoAddress)merge.dataObject).rawId;
			break;
		}
		case EVENTS:
		{
			rawContactId = ((RemoEvent)merge.dataObject).rawId;
			break;
		}
		case GROUPS:
		{
			rawContactId = ((RemoContactGroup)merge.dataObject).rawId;
			break;
		}
		case IM:
		{
			rawContactId = ((RemoIM)merge.dataObject).rawId;
			break;
		}
		case NOTES:
		{
			rawContactId = ((RemoNote)merge.dataObject).rawId;
			break;
		}
		case NICKNAME:
		{
			rawContactId = ((RemoNickName)merge.dataObject).rawId;
			break;
		}
		case WEBSITE:
		{
			rawContactId = ((RemoWebSite)merge.dataObject).rawId;
			break;
		}
		case VOIP:
		{
			rawContactId = ((RemoInternetCall)merge.dataObject).rawId;
			break;
		}
		case RELATIONSHIP:
		{
			rawContactId = ((RemoRelation)merge.dataObject).rawId;
			break;
		}
		case ORGANIZATION:
		{
			rawContactId = ((RemoOrganization)merge.dataObject).rawId;
			break;
		}
		default:
			break;
		}
		return rawContactId;
	}
	
	private void deleteRemainingConatcts()
	{
		ContactManager manager = new ContactManager(this);
		for(int i=0;i<contactModels.size();i++)
		{
			manager.findRawIdAndDelete(contactModels.get(i).id);
		}
	}
	
	/**
	 * Current photo-chooser adapter. The row click listener refreshes it through this field.
	 */
	private MegerImagePopAdapter adapter;
	
	/**
	 * List adapter for the photo chooser. Each row shows one RemoContactImage with a checkbox, and
	 * the checkbox that matches selectedConatctImage is drawn as checked.
	 */
	private class MegerImagePopAdapter extends BaseAdapter
	{
		private ArrayList<RemoContactImage> arrayList = new ArrayList<RemoContactImage>();
		public MegerImagePopAdapter()
		{
		}
		/**
		 * Replaces the list by reference and redraws. The caller's list is used as it is, not
		 * copied.
		 */
		public void setImageList(ArrayList<RemoContactImage> arrayList)
		{
			this.arrayList = arrayList;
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

		/**
		 * Reuses row views through a ViewHolder tag. Each bind attaches a new click listener for
		 * that position's image and syncs the checkbox with the current selection.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = new ViewHolder();
			
			if(convertView==null)
			{
				convertView = inflater.inflate(R.layout.pop_merge_image_row, null);
				holder = new ViewHolder();
				holder.imageView = (ImageView) convertView.findViewById(R.id.conatct_image);
				holder.selected = (CheckBox) convertView.findViewById(R.id.selected);
				
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			
			RemoContactImage contactImage = arrayList.get(position);
			
			// A null image or null bitmap returns the view without binding it or attaching a
			// listener.
			if(contactImage==null || contactImage.contactImage==null)
				return convertView;
			holder.imageView.setImageBitmap(contactImage.contactImage);
			
			holder.selected.setOnClickListener(new ImageItemclickListener(contactImage));
			
			
			// Checkbox state is set from the selection by raw id only. Before anything is picked,
			// the checkbox keeps whatever state it already had.
			if(selectedConatctImage!=null)
			{
				System.out.println("**************");
				System.out.println("selectedConatctImage : " + selectedConatctImage.rawId);
				System.out.println("contactImage : " + contactImage.rawId);

				if(selectedConatctImage.rawId==contactImage.rawId)
				{
					holder.selected.setChecked(true);
				}
				else
				{
					holder.selected.setChecked(false);
				}
			}
			return convertView;
		}
		
		/**
		 * Records the clicked image as the activity-wide selection, then refreshes the list so
		 * only rows with the same raw id show as checked.
		 */
		class ImageItemclickListener implements OnClickListener{
			
			private RemoContactImage mContactImage;
			public ImageItemclickListener(RemoContactImage mContactImage) {
				this.mContactImage = mContactImage;
			}
			
			@Override
			public void onClick(View v) {
				
				selectedConatctImage = mContactImage;
				System.out.println("Clicked");
				
				adapter.notifyDataSetChanged();
			}
		}
		
		/**
		 * Caches the row's image and checkbox views so getView does not call findViewById again on
		 * reuse.
		 */
		class ViewHolder
		{
			ImageView imageView;
			CheckBox selected;
		}
	}

	private Button btnManage;
	private Button btnOptimize;
	private Button btnRecover;
	private Button btnEnhance;
	private TextView tvAppTitle;
	

	/**
	 * The four navigation handlers each start their home activity with a slide-left transition and
	 * leave this activity on the back stack.
	 */
	private void manageHomeListener() {
		Intent intent = new Intent(CustomMergeContact1.this, ManageHomeActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	private void optimizeHomeListener() {
		Intent intent = new Intent(CustomMergeContact1.this, OptimizeHomeActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	private void recoverHomeListener() {
		Intent intent = new Intent(CustomMergeContact1.this, RecoverHomeActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	private void enhanceHomeListener() {
		Intent intent = new Intent(CustomMergeContact1.this, EnhanceHomeActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
	
	private class MergeAndDeleteAsyncTask extends
	AsyncTask<Void, Void, Void>{
		
		private boolean mergeAndDelete = false;
		private MergeAndDeleteAsyncTask(boolean mergeAndDelete)
		{
			this.mergeAndDelete = mergeAndDelete;
		}

		@Override
		protected Void doInBackground(Void... params) {
			ContactManager manager = new ContactManager(CustomMergeContact1.this);
			manager.mergeContact(contactModels, mergeAndDelete);
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			Intent intent = new Intent(getApplicationContext(),DuplicateContactsHomeActivity.class);
			startActivity(intent);
		}
	}
}
