/*
 * Reads the contacts provider through the constructor's Context, finds contacts that share a
 * display name, phone number, email address or full detail key, and can write a merged contact or
 * delete one. Most scans start from getAllContacts, turn each row's id and lookup key into a
 * lookup URI plus "data", and load phone and email rows into ContactModel objects via
 * getRemoNumbers and getRemoEmail. The getDuplicate* scans return flat lists where each shared
 * value appears at least twice; excatName and the getDuplicateIndividual*Count methods fold them
 * into DuplicateContactModel groups. The get*ForContactId readers load one detail kind from a
 * contact's first raw contact and label type codes with the static switch helpers.
 */
package com.Bridazo.utility.duplicatecontactmanager;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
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
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.Relation;
import android.provider.ContactsContract.CommonDataKinds.SipAddress;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.Groups;
import android.provider.ContactsContract.PhoneLookup;
import android.provider.ContactsContract.RawContacts;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.Log;

import com.Bridazo.optimize.duplicatecontact.StorageUtility;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class ContactManager {

	 /**
	  * Query shape for email rows inside a contact's data directory, used by getContactEmails and
	  * read back by getRemoEmail. getRemoEmail reads columns by position, so the index constants
	  * below must keep matching the order of PROJECTION; reordering the array without updating
	  * them would put the type into the address field and so on.
	  */
	 public interface ContactEmailQuery {
			
			// Selection for email rows
			final static String SELECTION = "mimetype='vnd.android.cursor.item/email_v2'";

			// The desired columns to be bound
			final static String[] PROJECTION = {
			        Email._ID,
			        Email.DATA,Email.TYPE, Email.LABEL
			        
			};   
            // Column indexes into PROJECTION
            final static int ID = 0;
            final static int ADDRESS = 1;
            final static int TYPE = 2;
            final static int LABEL = 3;
                
           
		}
	
	
	/**
	 * Query shape for phone rows inside a contact's data directory, used by getContactNumbers(Uri)
	 * and read back by getRemoNumbers. As with the email query, the index constants are positions
	 * in PROJECTION and must be changed together with it.
	 */
	public interface ContactPhoneQuery {
		
		// Selection for phone number rows
		final static String SELECTION = "mimetype='vnd.android.cursor.item/phone_v2'";

		// The desired columns to be bound
		final static String[] PROJECTION = {
		        Phone._ID,
		        Phone.NUMBER,Phone.TYPE, Phone.LABEL
		        
		};   
        // Column indexes into PROJECTION
        final static int ID = 0;
        final static int NUMBER = 1;
        final static int TYPE = 2;
        final static int LABEL = 3;
            
       
	}
	
	/**
	 * Serves every provider query in this class except the get*ForContactId readers and
	 * getRawContactIdForContact, which use the Context passed to them. getGroupNameForId, called
	 * from getGroupForContactId, still uses this one.
	 */
	private Context mContext;
	int count;
	
	
	public ContactManager(Context context) {
		mContext = context;
	}

	/**
	 * Produces the base URI whose "data" sub-path the scans query. Below API level 11 the lookup
	 * URI is first resolved through Contacts.lookupContact into a contact content URI. From 11 on
	 * the lookup URI is used as it is, so callers append "data" directly to it.
	 */
	public Uri getContactURI(Uri result){
		Uri uri;
		if (Build.VERSION.SDK_INT < 11) {
			uri = Contacts.lookupContact(
					mContext.getContentResolver(),
					result);
		} else {
			uri = result;
		}
		return uri;
	}
	/**
	 * Returns a cursor over all columns of the aggregated contacts table, limited to contacts in a
	 * visible group. When the flag is true it is further limited to contacts with a phone number.
	 * Rows are ordered by sort_key on API 11 and later and by display_name before that. The cursor
	 * may be null, and every caller checks for that and closes it.
	 */
	private Cursor getAllContacts(boolean includeOnlyContactsWithPhoneNumbers) {
		Uri c_uri = ContactsContract.Contacts.CONTENT_URI;
		Cursor cursor;
		if (includeOnlyContactsWithPhoneNumbers) {
			cursor = mContext.getContentResolver().query(c_uri, null,
					SELECTION_HAS_PHONE, null,
					Build.VERSION.SDK_INT >= 11 ? "sort_key" : "display_name");
		} else {
			cursor = mContext.getContentResolver().query(c_uri, null,
					SELECTION,
					null,
					Build.VERSION.SDK_INT >= 11 ? "sort_key" : "display_name");
		}
		return cursor;
	}

  
	
	/**
	 * Asks the provider's contact filter URI for matches of the given text, which is URI-encoded
	 * first. For each visible match it builds a ContactModel holding the id, display name, lookup
	 * key, and the phone and email rows read from that contact's data directory. That costs two
	 * extra queries per match. With a null cursor or no matches the result is an empty list.
	 * getSimilarName calls this once per candidate name.
	 */
	public ArrayList<ContactModel> searchContact(String filter) {

		Uri contactUri = Uri.withAppendedPath(
				Contacts.CONTENT_FILTER_URI, Uri.encode(filter));
		Cursor cursorContacts = mContext.getContentResolver().query(contactUri,
				null, SELECTION, 
				null, null);

		ArrayList<ContactModel> listContactName = new ArrayList<ContactModel>();

		if (cursorContacts != null && cursorContacts.getCount() > 0) {

			for (int i = 0; i < cursorContacts.getCount(); i++) {

				// Rows are visited by absolute position, so the loop does not depend on where the
				// cursor starts.
				cursorContacts.moveToPosition(i);

				long idfromDB = cursorContacts
						.getLong(cursorContacts.getColumnIndexOrThrow(Contacts._ID));

				String contactName = cursorContacts
						.getString(cursorContacts
								.getColumnIndexOrThrow(Contacts.DISPLAY_NAME));
				
				ContactModel contactModel = new ContactModel();
				contactModel.id = idfromDB;
				contactModel.name = contactName;
				
				String uri_String = cursorContacts
						.getString(cursorContacts
								.getColumnIndexOrThrow(Contacts.LOOKUP_KEY));
				
				// Combines the numeric id with the lookup key. getContactURI can then resolve the
				// contact even on old API levels that need lookupContact.
				Uri result = Contacts.getLookupUri(idfromDB,
						uri_String);

				// Appending "data" targets every data row of the contact. getRemoNumbers and
				// getRemoEmail narrow those rows by mimetype through their own selections.
				Uri uri = Uri.withAppendedPath(getContactURI(result), "data");
				contactModel.uri = uri_String;
				ArrayList<RemoPhoneNumber> listPhones = getRemoNumbers(uri);
				ArrayList<RemoEmail> listEmails = getRemoEmail(uri);
				contactModel.phoneNumbers = listPhones;
				contactModel.remoEmails = listEmails;
				listContactName.add(contactModel);

			}

		}

		if (cursorContacts != null)
			cursorContacts.close();

		return listContactName;

	}

	
	/**
	 * Groups the name-duplicate contacts from getDuplicateName by a full key: the name, a comma,
	 * then the toString() of every phone, email, group, address, event, note, IM, organization,
	 * website, internet-call and relation entry. Only keys seen at least twice survive. For each
	 * key, the list is scanned again and every model whose rebuilt key equals it, ignoring case,
	 * is collected. getDuplicateName fills only phoneNumbers and remoEmails, so the other lists
	 * add to the key only if the models already carry them.
	 */
	public ArrayList<DuplicateContactModel> excatName() {
		ArrayList<DuplicateContactModel> listDuplicateName = new ArrayList<DuplicateContactModel>();

		ArrayList<ContactModel> listContactModels = getDuplicateName();

		ArrayList<ContactModel> listDuplicateContactModels = new ArrayList<ContactModel>();
		HashMap<String, Integer> hash_duplicate_count = new HashMap<String, Integer>();

		for (int i = 0; i < listContactModels.size(); i++) {

			String emailStr = "";
			String groupStr = "";
			String addressStr = "";
			String eventStr = "";
			String noteStr = "";
			String imStr = "";
			String orgStr = "";
			String webStr = "";
			String internetStr = "";
			String relationStr= "";
			
			ContactModel contactModel = listContactModels.get(i);

			// A null or empty list adds nothing to its part of the key, so a contact without
			// emails and one with an empty email list produce the same key.
			if (contactModel.remoEmails != null
					&& contactModel.remoEmails.size() != 0) {

				for (int j = 0; j < contactModel.remoEmails.size(); j++) {
					emailStr += contactModel.remoEmails.get(j).toString();
				}

			}
			
			if (contactModel.remoGroups != null
					&& contactModel.remoGroups.size() != 0) {

				for (int j = 0; j < contactModel.remoGroups.size(); j++) {
					groupStr += contactModel.remoGroups.get(j).toString();
				}

			}
			
			
            if(contactModel.remoAddresses != null 
            		&& contactModel.remoAddresses.size() != 0){
            	
            	
            	for (int j = 0; j < contactModel.remoAddresses.size(); j++) {
            		addressStr += contactModel.remoAddresses.get(j).toString();
				}
            	
            	
            }
            
            if(contactModel.remoEvents != null 
            		&& contactModel.remoEvents.size() != 0){
            	
            	
            	for (int j = 0; j < contactModel.remoEvents.size(); j++) {
            		eventStr += contactModel.remoEvents.get(j).toString();
				}
            	
            	
            }
            
        
            if(contactModel.notes != null 
            		&& contactModel.notes.size() != 0){
            	
            	
            	for (int j = 0; j < contactModel.notes.size(); j++) {
            		noteStr += contactModel.notes.get(j).toString();
				}
            	
            	
            }
            
            if(contactModel.remoIMs != null 
            		&& contactModel.remoIMs.size() != 0){
            	
            	
            	for (int j = 0; j < contactModel.remoIMs.size(); j++) {
            		imStr += contactModel.remoIMs.get(j).toString();
				}
            	
            	
            }
            
            if(contactModel.remoOrganizations != null 
            		&& contactModel.remoOrganizations.size() != 0){
            	
            	
            	for (int j = 0; j < contactModel.remoOrganizations.size(); j++) {
            		orgStr += contactModel.remoOrganizations.get(j).toString();
				}
            	
            	
            }
            
            if(contactModel.remoWebsites != null 
            		&& contactModel.remoWebsites.size() != 0){
            	
            	
            	for (int j = 0; j < contactModel.remoWebsites.size(); j++) {
            		webStr += contactModel.remoWebsites.get(j).toString();
				}
            	
            	
            }
            
            if(contactModel.remoInternetCalls != null 
            		&& contactModel.remoInternetCalls.size() != 0){
            	
            	
            	for (int j = 0; j < contactModel.remoInternetCalls.size(); j++) {
            		internetStr += contactModel.remoInternetCalls.get(j).toString();
				}
            	
            	
            }
            
            if(contactModel.remoRelations != null 
            		&& contactModel.remoRelations.size() != 0){
            	
            	
            	for (int j = 0; j < contactModel.remoRelations.size(); j++) {
            		relationStr += contactModel.remoRelations.get(j).toString();
				}
            	
            	
            }
           
			
			String phoneStr = "";
			if (contactModel.phoneNumbers != null
					&& contactModel.phoneNumbers.size() != 0) {

				for (int j = 0; j < contactModel.phoneNumbers.size(); j++) {

					phoneStr += contactModel.phoneNumbers.get(j).toString();
				}

			}

			// Example: name "Ann", phones whose toString() gives "P1" and "P2", and no other
			// details gives the key "Ann,P1P2". The name goes first and is followed by a comma so
			// that split(",")[0] below can get it back. That only works up to the first comma,
			// because a name such as "Lee, Ann" comes back as "Lee".
			String display_name = contactModel.name + ","+ phoneStr
					+ emailStr + groupStr + addressStr + eventStr + noteStr
					+ imStr + orgStr + webStr + internetStr + relationStr;

			// Counting is exact, so keys that differ only in letter case are counted apart here.
			// The matching further down ignores case.
			if (hash_duplicate_count.containsKey(display_name)) {
				int _count = hash_duplicate_count.get(display_name);
				hash_duplicate_count.put(display_name, _count + 1);
			} else {
				hash_duplicate_count.put(display_name, 1);
			}

		}

		// Keys seen once are dropped through the iterator itself. Calling remove on the map while
		// looping over its entry set would throw ConcurrentModificationException.
		Iterator<Map.Entry<String, Integer>> iter = hash_duplicate_count
				.entrySet().iterator();
		while (iter.hasNext()) {
			Entry<String, Integer> entry = iter.next();
			if (entry.getValue() == 1) {
				iter.remove();
			}
		}
		System.out.println("map" + hash_duplicate_count);

		Set<Entry<String, Integer>> set = hash_duplicate_count.entrySet();

		for (Map.Entry<String, Integer> me : set) {

			DuplicateContactModel duplicateContactModel = new DuplicateContactModel();

			String key_split = me.getKey();

			Log.e("QQQQQQQQQQQQQQQQQQQQQQ", "" + me.getKey());
			// temp[0] is the name part of the key. It becomes both the group's name and the source
			// of the header letter.
			String[] temp = key_split.split(",");
			duplicateContactModel.name = temp[0];
			Log.e("QQQQQQQQQQQQQQQQQQQQQQ", "" + temp[0]);
			// The count comes from the exact-match pass above. The collected list below matches
			// ignoring case, so for keys that differ only in case the list can hold more models
			// than this count.
			duplicateContactModel.count = me.getValue();
			ArrayList<ContactModel> listContactList = new ArrayList<ContactModel>();

			// Each surviving key triggers a full pass over all models, and each pass rebuilds
			// every key. The work therefore grows with the number of surviving keys times the
			// number of models.
			for (int i = 0; i < listContactModels.size(); i++) {
				ContactModel contactModel = listContactModels.get(i);
				String name = "";

				if (contactModel != null) {
					
					String emailStr = "";
					String groupStr = "";
					String addressStr = "";
					String eventStr = "";
					String noteStr = "";
					String imStr = "";
					String orgStr = "";
					String webStr = "";
					String internetStr = "";
					String relationStr= "";
					
					String phoneStr = "";

					name = contactModel.name;

					if (contactModel.remoEmails != null
							&& contactModel.remoEmails.size() != 0) {

						for (int j = 0; j < contactModel.remoEmails.size(); j++) {
							emailStr += contactModel.remoEmails.get(j)
									.toString();
						}

					}
					
					if (contactModel.remoGroups != null
							&& contactModel.remoGroups.size() != 0) {

						for (int j = 0; j < contactModel.remoGroups.size(); j++) {
							groupStr += contactModel.remoGroups.get(j)
									.toString();
						}

					}
					
					
		            if(contactModel.remoAddresses != null 
		            		&& contactModel.remoAddresses.size() != 0){

		            	for (int j = 0; j < contactModel.remoAddresses.size(); j++) {
		            		addressStr += contactModel.remoAddresses.get(j).toString();
						}
		            	
		            }
		            
		            if(contactModel.remoEvents != null 
		            		&& contactModel.remoEvents.size() != 0){

		            	for (int j = 0; j < contactModel.remoEvents.size(); j++) {
		            		eventStr += contactModel.remoEvents.get(j).toString();
						}
		            	
		            }
		            
		            
		            if(contactModel.notes != null 
		            		&& contactModel.notes.size() != 0){

		            	for (int j = 0; j < contactModel.notes.size(); j++) {
		            		noteStr += contactModel.notes.get(j).toString();
						}
		            	
		            }
		            
		            
		            if(contactModel.remoIMs != null 
		            		&& contactModel.remoIMs.size() != 0){

		            	for (int j = 0; j < contactModel.remoIMs.size(); j++) {
		            		imStr += contactModel.remoIMs.get(j).toString();
						}
		            	
		            }
		            
		            if(contactModel.remoOrganizations != null 
		            		&& contactModel.remoOrganizations.size() != 0){

		            	for (int j = 0; j < contactModel.remoOrganizations.size(); j++) {
		            		orgStr += contactModel.remoOrganizations.get(j).toString();
						}
		            	
		            }
		            
		            
		            if(contactModel.remoWebsites != null 
		            		&& contactModel.remoWebsites.size() != 0){

		            	for (int j = 0; j < contactModel.remoWebsites.size(); j++) {
		            		webStr += contactModel.remoWebsites.get(j).toString();
						}
		            	
		            }
		            
		            if(contactModel.remoInternetCalls != null 
		            		&& contactModel.remoInternetCalls.size() != 0){

		            	for (int j = 0; j < contactModel.remoInternetCalls.size(); j++) {
		            		internetStr += contactModel.remoInternetCalls.get(j).toString();
						}
		            	
		            }
		            
		            
		            if(contactModel.remoRelations != null 
		            		&& contactModel.remoRelations.size() != 0){

		            	for (int j = 0; j < contactModel.remoRelations.size(); j++) {
		            		relationStr += contactModel.remoRelations.get(j).toString();
						}
		            	
		            }

					if (contactModel.phoneNumbers != null
							&& contactModel.phoneNumbers.size() != 0) {

						for (int j = 0; j < contactModel.phoneNumbers.size(); j++) {

							phoneStr += contactModel.phoneNumbers.get(j)
									.toString();
						}

					}
					
		            
					// This must be built in exactly the same field order as the key in the first
					// loop, or no model would match its own key.
					String key = contactModel.name + ","+ phoneStr
							+ emailStr + groupStr + addressStr + eventStr + noteStr
							+ imStr + orgStr + webStr + internetStr + relationStr;

					System.out.println("value from contact model"+key+"value from map"+key_split);
					// Models with a null or empty name are never put into a group, even when their
					// key matches.
					if (!TextUtils.isEmpty(name)) {
						if (key.equalsIgnoreCase(key_split)) {
							// The header shown for each grouped contact is just the first
							// character of the name, for example "A" for "Ann".
							contactModel.remoHeaderDisplay = new String(
									temp[0].charAt(0) + "");
							Log.e("KKKKKKKKKKKKKKKKK", "" + temp[0]);
							Log.e("KKKKKKKKKKKKKKKKK", "" + temp[0]);
							listContactList.add(contactModel);
						}
					}

				}

			}

			duplicateContactModel.contactModels = listContactList;

			listDuplicateName.add(duplicateContactModel);
			Log.e("KKKKKKKKKKKKKKKKK", "" + listDuplicateName);
		}

		return listDuplicateName;

	}
	
	
	/**
	 * Counts how often each exact display name occurs in getDuplicateName's result and builds one
	 * group per name with the count and the models whose name equals it, ignoring case.
	 * getDuplicateName returns each duplicated name at least twice, so every count here is at
	 * least 2. Each grouped model gets the name as its remoHeaderDisplay. Group order follows
	 * HashMap iteration and is not sorted.
	 */
	public ArrayList<DuplicateContactModel> getDuplicateIndividualNameCount() {

		ArrayList<ContactModel> listContactModels = getDuplicateName();

		HashMap<String, Integer> hash_duplicate_count = new HashMap<String, Integer>();
		for (int i = 0; i < listContactModels.size(); i++) {
			ContactModel contactModel = listContactModels.get(i);
			String name = contactModel.name;
			if (hash_duplicate_count.containsKey(name)) {
				int _count = hash_duplicate_count.get(name);
				hash_duplicate_count.put(name, _count + 1);
			} else {
				hash_duplicate_count.put(name, 1);
			}
		}

		ArrayList<DuplicateContactModel> listDuplicateName = new ArrayList<DuplicateContactModel>();

		Set<Entry<String, Integer>> set = hash_duplicate_count.entrySet();

		for (Map.Entry<String, Integer> me : set) {

			DuplicateContactModel duplicateContactModel = new DuplicateContactModel();
			duplicateContactModel.name = me.getKey();
			duplicateContactModel.count = me.getValue();
			ArrayList<ContactModel> listContactList = new ArrayList<ContactModel>();

			for (int i = 0; i < listContactModels.size(); i++) {
				ContactModel contactModel = listContactModels.get(i);
				String name = "";
				if (contactModel != null) {
					name = contactModel.name;
					// Models with a null or empty name are skipped. Such names can still be
					// counted above, so their group's model list may be empty while the count is
					// at least 2.
					if (!TextUtils.isEmpty(name)) {
						if (name.equalsIgnoreCase(me.getKey())) {
							contactModel.remoHeaderDisplay = me.getKey();
							listContactList.add(contactModel);

						}
					}
				}
				// This runs on every turn of the inner loop, not once per group. StorageUtility
				// therefore receives the partly filled list once for each model examined, whether
				// or not that model matched.
				new StorageUtility().addContact(listContactList);

			}

			duplicateContactModel.contactModels = listContactList;

			listDuplicateName.add(duplicateContactModel);

		}

		return listDuplicateName;

	}
	/**
	 * Number version of the name grouping. Every model from getDuplicateNumber carries exactly one
	 * number in its number field, and models are grouped by that string compared ignoring case. A
	 * contact whose number is shared with two others shows up in a group of count 3. Numbers are
	 * compared as stored, so "555-1234" and "5551234" form different groups.
	 */
	public ArrayList<DuplicateContactModel> getDuplicateIndividualNumberCount() {

		ArrayList<ContactModel> listContactModels = getDuplicateNumber();

		HashMap<String, Integer> hash_duplicate_count = new HashMap<String, Integer>();
		for (int i = 0; i < listContactModels.size(); i++) {
			ContactModel contactModel = listContactModels.get(i);
			String number = contactModel.number;
			if (hash_duplicate_count.containsKey(number)) {
				int _count = hash_duplicate_count.get(number);
				hash_duplicate_count.put(number, _count + 1);
			} else {
				hash_duplicate_count.put(number, 1);
			}
		}

		ArrayList<DuplicateContactModel> listDuplicateName = new ArrayList<DuplicateContactModel>();

		Set<Entry<String, Integer>> set = hash_duplicate_count.entrySet();

		for (Map.Entry<String, Integer> me : set) {

			DuplicateContactModel duplicateContactModel = new DuplicateContactModel();
			duplicateContactModel.name = me.getKey();
			duplicateContactModel.count = me.getValue();
			ArrayList<ContactModel> listContactList = new ArrayList<ContactModel>();

			for (int i = 0; i < listContactModels.size(); i++) {
				ContactModel contactModel = listContactModels.get(i);
				String number = "";
				
					number = contactModel.number;
					if (number.equalsIgnoreCase(me.getKey())) {
						contactModel.remoHeaderDisplay = me.getKey();
						listContactList.add(contactModel);

					}
				

			}

			duplicateContactModel.contactModels = listContactList;

			listDuplicateName.add(duplicateContactModel);

		}

		return listDuplicateName;

	}

	
	/**
	 * Email version of the grouping, based on the single address each getDuplicateEmail model
	 * holds in its email field. Groups whose key is null or empty are skipped. getDuplicateEmail
	 * never stores empty addresses, so in practice every counted address produces a group.
	 */
	public ArrayList<DuplicateContactModel> getDuplicateIndividualEmailCount() {

		ArrayList<ContactModel> listContactModels = getDuplicateEmail();

		for (int i = 0; i < listContactModels.size(); i++) {

			ContactModel contactModel = listContactModels.get(i);
			String email = contactModel.email;

		}

		HashMap<String, Integer> hash_duplicate_count = new HashMap<String, Integer>();
		// Counting uses exact string equality, while the collection below ignores case. Addresses
		// that differ only in case get separate counts but each collects both models.
		for (int i = 0; i < listContactModels.size(); i++) {
			ContactModel contactModel = listContactModels.get(i);
			String email = contactModel.email;
			if (hash_duplicate_count.containsKey(email)) {
				int _count = hash_duplicate_count.get(email);
				hash_duplicate_count.put(email, _count + 1);
			} else {
				hash_duplicate_count.put(email, 1);
			}
		}

		ArrayList<DuplicateContactModel> listDuplicateEmails = new ArrayList<DuplicateContactModel>();
		Set<Entry<String, Integer>> set = hash_duplicate_count.entrySet();

		for (Map.Entry<String, Integer> me : set) {

			DuplicateContactModel duplicateContactModel = new DuplicateContactModel();
			duplicateContactModel.name = me.getKey();
			duplicateContactModel.count = me.getValue();
			if (!TextUtils.isEmpty(me.getKey())) {
				ArrayList<ContactModel> listContactList = new ArrayList<ContactModel>();

				for (int i = 0; i < listContactModels.size(); i++) {
					ContactModel contactModel = listContactModels.get(i);
					String email = "";

					email = contactModel.email;
					if (email.equalsIgnoreCase(me.getKey())) {
						contactModel.remoHeaderDisplay = me.getKey();
						listContactList.add(contactModel);
					}

				}

				duplicateContactModel.contactModels = listContactList;

				listDuplicateEmails.add(duplicateContactModel);
			}

		}

		return listDuplicateEmails;

	}

	/**
	 * Turns the phone rows under a contact's data URI into RemoPhoneNumber objects, reading
	 * columns by the ContactPhoneQuery positions. The count check before moveToFirst keeps the
	 * do-while from reading an empty cursor. The cursor is always closed here, and a null or empty
	 * cursor yields an empty list.
	 */
	private ArrayList<RemoPhoneNumber> getRemoNumbers(Uri uri) {
		ArrayList<RemoPhoneNumber> listPhones = new ArrayList<RemoPhoneNumber>();
		Cursor cursorNumbers = getContactNumbers(uri);

		if (cursorNumbers != null && cursorNumbers.getCount() > 0) {
			cursorNumbers.moveToFirst();
			do {
				RemoPhoneNumber remoPhoneNumber = new RemoPhoneNumber();
				remoPhoneNumber.id = cursorNumbers.getInt(ContactPhoneQuery.ID);
				remoPhoneNumber.number = cursorNumbers.getString(ContactPhoneQuery.NUMBER);
				remoPhoneNumber.label = cursorNumbers.getString(ContactPhoneQuery.LABEL);
				remoPhoneNumber.type =cursorNumbers.getInt(ContactPhoneQuery.TYPE);
					listPhones.add(remoPhoneNumber);
			} while (cursorNumbers.moveToNext());

		}
		if (cursorNumbers != null)
			cursorNumbers.close();
		return listPhones;

	}
	
	/**
	 * Scans every visible contact and keeps the first contact with each exact display name in
	 * hashMap. Each later contact with a name already in the map is added to the result.
	 * Afterwards the stored first contact of every repeated name is appended once. Example with
	 * contacts A1, B1, A2, A3 in cursor order: the loop yields [A2, A3] and the tail adds A1,
	 * giving [A2, A3, A1]. B1 is left out. Every contact costs two extra queries for its phones
	 * and emails.
	 */
	public ArrayList<ContactModel> getDuplicateName() {
		HashMap<String, ContactModel> hashMap = new HashMap<String, ContactModel>();
		ArrayList<ContactModel> listDuplaicateContacts = new ArrayList<ContactModel>();
		Cursor allContacts = getAllContacts(false);

		if (allContacts != null) {
			for (int i = 0; i < allContacts.getCount(); i++) {

				allContacts.moveToPosition(i);

				String contactName = allContacts
						.getString(allContacts
								.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));

				ContactModel contactModel = new ContactModel();
				contactModel.name = contactName;

				long id = allContacts.getLong(allContacts.getColumnIndexOrThrow(Contacts._ID));

				// Lookup key of the contact
				String uri_String = allContacts
						.getString(allContacts.getColumnIndexOrThrow(Contacts.LOOKUP_KEY));

				Uri result = Contacts.getLookupUri(id, uri_String);

				Uri uri = Uri.withAppendedPath(getContactURI(result), "data");

				
				contactModel.uri = uri_String;
				contactModel.id = id;
				ArrayList<RemoPhoneNumber> listPhones = getRemoNumbers(uri);
				ArrayList<RemoEmail> listEmails = getRemoEmail(uri);
				contactModel.phoneNumbers = listPhones;
				contactModel.remoEmails = listEmails;
				
				// Names are compared exactly and case-sensitively, so "ann" and "Ann" are not
				// counted as duplicates.
				if(!hashMap.containsKey(contactName)){
					hashMap.put(contactName,contactModel);
				}else{					
					listDuplaicateContacts.add(contactModel);
					
				}

			}
			// Add the first contact of each duplicated name as well
			ArrayList<ContactModel> listFilterList = new ArrayList<ContactModel>();
			// Marks names whose first contact has already been appended. With three or more
			// contacts sharing a name, that first contact is added only once.
			HashMap<String, String> hashListAdded = new HashMap<String, String>();
			
			for(int i = 0; i< listDuplaicateContacts.size(); i++ ){
				ContactModel rc1 = listDuplaicateContacts.get(i);
				if(!hashListAdded.containsKey(rc1.name)){
					ContactModel model1 = hashMap.get(rc1.name);
					listFilterList.add(model1);
					hashListAdded.put(rc1.name,rc1.name);
				}
			}

			for(int i = 0; i < listFilterList.size(); i++){
				listDuplaicateContacts.add(listFilterList.get(i));
			}

		}

		if (allContacts != null)
			allContacts.close();

		return listDuplaicateContacts;

	}

	/**
	 * Searches for contacts that have a phone number and a name of at least three characters. Each
	 * such name is passed to searchContact, and whatever the provider's filter matches is treated
	 * as a candidate group. The hashMap remembers every name-plus-id already placed, so each
	 * contact joins at most the first group that claims it. searchContact does not require a phone
	 * number, so matches without numbers can join a group.
	 */
	public ArrayList<DuplicateContactModel> getSimilarName(){

		ArrayList<DuplicateContactModel> listDuplicateName = new ArrayList<DuplicateContactModel>();

		Cursor allContacts = getAllContacts(true);
		HashMap<String, String> hashMap = new HashMap<String, String>();
		if(allContacts != null ){

			for (int i = 0; i < allContacts.getCount(); i++) {

				allContacts.moveToPosition(i);

				String contactName = allContacts.getString(allContacts.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));

				// Empty names and names shorter than 3 characters are never searched.
				if(!TextUtils.isEmpty(contactName) && contactName.length() >= 3 ){

					ArrayList<ContactModel> arrayList = searchContact(contactName);
					// A search that returns only the contact itself, or nothing, never forms a
					// group.
					if(arrayList != null && arrayList.size() >=2){
						DuplicateContactModel duplicateContactModel = new DuplicateContactModel();
						duplicateContactModel.name = contactName;
						ArrayList<ContactModel> listContactModels = new ArrayList<ContactModel>();

						for(int j = 0; j < arrayList.size() ; j++){
							ContactModel contactModel = arrayList.get(j);
							// The key joins name and id as text. For example "Ann" with id 42
							// gives "Ann42", which tells apart contacts that share a name.
							if(!hashMap.containsKey(contactModel.name+contactModel.id)){
								contactModel.remoHeaderDisplay = contactModel.name;
								listContactModels.add(contactModel);						
								hashMap.put(contactModel.name+contactModel.id,contactModel.name+contactModel.id);
							}
						}
						
						// Groups are kept only when at least two contacts were still unclaimed. A
						// name whose matches were all taken by earlier groups produces nothing.
						if(listContactModels.size() >= 2){
						duplicateContactModel.count = listContactModels.size(); 
						duplicateContactModel.contactModels = listContactModels;
						listDuplicateName.add(duplicateContactModel);
						}else{
							continue;
						}
					}

				}

			}
		}

		if (allContacts != null)
			allContacts.close();

		return listDuplicateName;

	}


	

	/**
	 * Scans contacts with a phone number and indexes every phone row by its exact number string.
	 * The first contact seen with a number owns the map entry, and each later occurrence adds a
	 * new model with that number to the result. At the end the owning model of every repeated
	 * number is appended once, in the same way getDuplicateName does for names. Every model
	 * carries its contact's full phone and email lists, plus the single matched number. A contact
	 * that lists the same number twice matches itself.
	 */
	public ArrayList<ContactModel> getDuplicateNumber() {
		HashMap<String, ContactModel> hashMap = new HashMap<String, ContactModel>();
		ArrayList<ContactModel> listDuplaicateContacts = new ArrayList<ContactModel>();
		Cursor allContacts = getAllContacts(true);

		if (allContacts != null) {
			for (int i = 0; i < allContacts.getCount(); i++) {

				allContacts.moveToPosition(i);

				String contactName = allContacts
						.getString(allContacts
								.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));

				
				long id = allContacts.getLong(allContacts.getColumnIndexOrThrow(Contacts._ID));

				// Lookup key of the contact
				String uri_String = allContacts
						.getString(allContacts.getColumnIndexOrThrow(Contacts.LOOKUP_KEY));

				Uri result = Contacts.getLookupUri(id, uri_String);

				Uri uri = Uri.withAppendedPath(getContactURI(result), "data");

				
				ArrayList<RemoPhoneNumber> listPhones = getRemoNumbers(uri);
				ArrayList<RemoEmail> listEmails = getRemoEmail(uri);

				for (int j = 0; j < listPhones.size(); j++) {
					RemoPhoneNumber contactModel2 = listPhones.get(j);
					if (hashMap.containsKey(contactModel2.number)) {
						ContactModel model1 = hashMap.get(contactModel2.number);
						Log.i("iffffffffffffffffffffffffffffffffff", "");
						ContactModel contactModel1 = new ContactModel();
						contactModel1.number = contactModel2.number;
						contactModel1.name = contactName;
						contactModel1.remoEmails = listEmails;
						contactModel1.phoneNumbers = listPhones;
						contactModel1.uri = uri_String;
						contactModel1.id = id;
						listDuplaicateContacts.add(contactModel1);
						
					} else {
						Log.i("elseeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeee", "");
						ContactModel contactModel1 = new ContactModel();
						contactModel1.number = contactModel2.number;
						contactModel1.name = contactName;
						contactModel1.phoneNumbers = listPhones;
						contactModel1.remoEmails = listEmails;
						contactModel1.uri = uri_String;
						contactModel1.id = id;
						hashMap.put(contactModel2.number, contactModel1);

					}

				}

			}
			// Adds the first owner of each repeated number exactly once, so that the first contact
			// appears in the result next to its later matches.
			ArrayList<ContactModel> listFilterList = new ArrayList<ContactModel>();
			HashMap<String, String> hashListAdded = new HashMap<String, String>();
			
			for(int i = 0; i< listDuplaicateContacts.size(); i++ ){
				ContactModel rc1 = listDuplaicateContacts.get(i);
				if(!hashListAdded.containsKey(rc1.number)){
					ContactModel model1 = hashMap.get(rc1.number);
					listFilterList.add(model1);
					hashListAdded.put(rc1.number,rc1.number);
				}
			}

			for(int i = 0; i < listFilterList.size(); i++){
				listDuplaicateContacts.add(listFilterList.get(i));
			}

		}

		if (allContacts != null)
			allContacts.close();

		return listDuplaicateContacts;

	}

	/**
	 * Counts how many email occurrences repeat an address already seen in any visible contact.
	 * Example: one address on three contacts counts 2, and an address seen only once counts 0. It
	 * uses a separate Email.CONTENT_URI query per contact, filtered by contact id. Empty addresses
	 * are ignored, and matching is exact and case-sensitive.
	 */
	public int getDuplicateEmailCount() {

		HashMap<String, String> hashMap = new HashMap<String, String>();
		int email_count = 0;
		Cursor allContacts = getAllContacts(false);
		String[] projection = { Email.DATA,
				Email.TYPE };
		if (allContacts != null) {
			for (int i = 0; i < allContacts.getCount(); i++) {

				allContacts.moveToPosition(i);

				long contactId = allContacts
						.getLong(allContacts
								.getColumnIndexOrThrow(ContactsContract.Contacts._ID));

				String where = Email.CONTACT_ID + "=?";

				String[] params = new String[] { String.valueOf(contactId) };

				Cursor cur = mContext.getContentResolver().query(
						ContactsContract.CommonDataKinds.Email.CONTENT_URI,
						projection, where, params, null);

				String contactName = allContacts
						.getString(allContacts
								.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));

				if (cur != null && cur.getCount() > 0) {
					cur.moveToFirst();
					do {

						String emailAddress = cur
								.getString(cur
										.getColumnIndex(Email.DATA));
						if (!TextUtils.isEmpty(emailAddress)) {

							if (hashMap.containsKey(emailAddress)) {
								email_count++;
								// In a do-while, continue jumps to the moveToNext() condition, so
								// the scan simply goes on to the next email row.
								continue;

							} else {

								hashMap.put(emailAddress, contactName);
							}
						}

					} while (cur.moveToNext());
				}
				if (cur != null)
					cur.close();

			}

		}
		if (allContacts != null)
			allContacts.close();
		return email_count;

	}

	/**
	 * Turns the email rows under a contact's data URI into RemoEmail objects, reading columns by
	 * the ContactEmailQuery positions. The cursor is always closed here, and a null or empty
	 * cursor gives an empty list.
	 */
	private ArrayList<RemoEmail> getRemoEmail(Uri uri) {
		ArrayList<RemoEmail> listEmails = new ArrayList<RemoEmail>();
		Cursor mCursor = getContactEmails(uri);
		if (mCursor != null && mCursor.getCount() > 0) {
			mCursor.moveToFirst();
			do {
				RemoEmail remoEmail = new RemoEmail();
				remoEmail.id = mCursor.getInt(ContactEmailQuery.ID);
				remoEmail.emailAddress = mCursor.getString(ContactEmailQuery.ADDRESS);
				remoEmail.label = mCursor.getString(ContactEmailQuery.LABEL);
				remoEmail.type = mCursor.getInt(ContactEmailQuery.TYPE);
				listEmails.add(remoEmail);
			} while (mCursor.moveToNext());

		}
		if (mCursor != null) {
			mCursor.close();
		}

		return listEmails;

	}
	
	/**
	 * Email version of getDuplicateNumber. Every non-empty address of every visible contact is
	 * indexed by its exact text. The first contact with an address owns it, and later contacts
	 * with the same address add models to the result. The owner of each repeated address is
	 * appended once at the end. Each model holds the matched address in email together with its
	 * contact's full phone and email lists.
	 */
	public ArrayList<ContactModel> getDuplicateEmail() {

        HashMap<String, ContactModel> hashMap_email = new HashMap<String, ContactModel>();
		ArrayList<ContactModel> listContactModels_duplicate = new ArrayList<ContactModel>();

		Cursor allContacts = getAllContacts(false);
		if (allContacts != null) {
			for (int i = 0; i < allContacts.getCount(); i++) {

				allContacts.moveToPosition(i);

				long contactId = allContacts.getLong(allContacts.getColumnIndexOrThrow(Contacts._ID));
				String uri_String = allContacts
						.getString(allContacts.getColumnIndexOrThrow(Contacts.LOOKUP_KEY));

				Uri result = Contacts.getLookupUri(contactId, uri_String);

				Uri uri = Uri.withAppendedPath(getContactURI(result), "data");
				String contactName = allContacts
						.getString(allContacts
								.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));

				ArrayList<RemoPhoneNumber> listPhones = getRemoNumbers(uri);
				ArrayList<RemoEmail> listEmails = getRemoEmail(uri);

				 if(listEmails != null && listEmails.size() > 0){
					 for(int k= 0; k < listEmails.size(); k++ ){
							RemoEmail contactModel2 = listEmails.get(k);
							 String emailAddress = contactModel2.emailAddress;
								if (!TextUtils.isEmpty(emailAddress)) {
									
									if(hashMap_email.containsKey(emailAddress)){
										
										ContactModel contactModel3 = new ContactModel();
										contactModel3.name = contactName;
										contactModel3.email = emailAddress;
										contactModel3.phoneNumbers = listPhones;
										contactModel3.uri = uri_String;
										contactModel3.id = contactId;
										contactModel3.remoEmails = listEmails;
										listContactModels_duplicate.add(contactModel3);
										
									}else{
										ContactModel contactModel1 = new ContactModel();
										contactModel1.name = contactName;
										contactModel1.email = emailAddress;
										contactModel1.id = contactId;
										contactModel1.phoneNumbers = listPhones;
										contactModel1.remoEmails = listEmails;
										contactModel1.uri = uri_String;
										hashMap_email.put(emailAddress, contactModel1);
										
									}
								} 
							
						 
					 }
				 }
				

			}
			ArrayList<ContactModel> listFilterList = new ArrayList<ContactModel>();
			HashMap<String, String> hashListAdded = new HashMap<String, String>();
			
			for(int i = 0; i< listContactModels_duplicate.size(); i++ ){
				ContactModel rc1 = listContactModels_duplicate.get(i);
				if(!hashListAdded.containsKey(rc1.email)){
					ContactModel model1 = hashMap_email.get(rc1.email);
					listFilterList.add(model1);
					hashListAdded.put(rc1.email,rc1.email);
				}
			}

			for(int i = 0; i < listFilterList.size(); i++){
				listContactModels_duplicate.add(listFilterList.get(i));
			}

		}

		if (allContacts != null)
			allContacts.close();

		return listContactModels_duplicate;

	}



	
	/**
	 * Returns how many visible contacts repeat an exact display name that appeared earlier.
	 * Example: names A, A, A, B give 2. HashMap accepts a null key, so two contacts without a name
	 * also count once.
	 */
	public int getDuplicateNameCount() {
		HashMap<String, String> hash_DisplayName = new HashMap<String, String>();
		Cursor allContacts = getAllContacts(false);
		int nameCount = 0;
		if (allContacts != null) {
			for (int i = 0; i < allContacts.getCount(); i++) {

				allContacts.moveToPosition(i);

				String contactName = allContacts
						.getString(allContacts
								.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));

				if (hash_DisplayName.containsKey(contactName)) {
					nameCount++;
					continue;
				} else {
					hash_DisplayName.put(contactName, contactName);
				}

			}

		}
		if (allContacts != null)
			allContacts.close();
		return nameCount;
	}

	/**
	 * Strips separators from the number and asks the provider's phone lookup URI for matching
	 * contacts. It returns the display name of the first match, or null when nothing matches.
	 */
	public String getContactNameFromNumber(String phoneNo) {
		String name = null;
		String number = PhoneNumberUtils.stripSeparators(phoneNo);
		String[] projection = new String[] { ContactsContract.Data.DISPLAY_NAME,
				PhoneLookup.NUMBER, ContactsContract.Data._ID };
		Uri contactUri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI,
				Uri.encode(number));
		Cursor cursor = mContext.getContentResolver().query(contactUri,
				projection, null, null, null);
		if (cursor.moveToFirst()) {
			name = cursor.getString(cursor
					.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
		}
		cursor.close();
		return name;
	}

	/***
	 * Returns a Cursor with the distinct phone numbers of the contact with
	 * a specific ID.
	 * 
	 * @param id
	 *            , the ID of the Contacts to search for
	 * @return A Cursor to all phone numbers, or null if there are none
	 */
	public Cursor getContactNumbers(long id) {
		return getDistinctContactsForId(id + "");
	}
 /**
  * Returns a cursor over phone rows of the given data URI, with columns ordered as
  * ContactPhoneQuery expects. The caller owns the cursor and must close it, as getRemoNumbers
  * does.
  */
 public Cursor getContactNumbers(Uri uri){
	 Cursor mCursor = mContext.getContentResolver().query(
				uri, ContactPhoneQuery.PROJECTION, ContactPhoneQuery.SELECTION,
				null, null);
	 return mCursor;
 }
 /**
  * Email counterpart of getContactNumbers(Uri). The caller closes the returned cursor.
  */
 public Cursor getContactEmails(Uri uri){
	 Cursor mCursor = mContext.getContentResolver().query(
				uri, ContactEmailQuery.PROJECTION, ContactEmailQuery.SELECTION,
				null, null);
	 return mCursor;
 }

	/**
	 * Queries the phone rows of one contact id and removes repeated number strings by keying a
	 * Hashtable on the number, so a later row replaces an earlier one with the same text. The
	 * distinct numbers are copied into an in-memory MatrixCursor with _ID and NUMBER columns. Only
	 * the number column is filled and _ID stays null in every row. Row order follows the
	 * Hashtable's key order, not the query order. It returns null when the query gives no rows.
	 */
	private Cursor getDistinctContactsForId(String id) {

		String condition = ContactsContract.CommonDataKinds.Phone.CONTACT_ID
				+ " = ?";

		// Retrieve the "all phone contacts" from Android
		Cursor dirtyCur = mContext.getContentResolver().query(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
				condition, new String[] { id },
				"");

		if (dirtyCur != null && dirtyCur.getCount() > 0
				&& !dirtyCur.isClosed()) {
			dirtyCur.moveToFirst();

			Hashtable<String, ContactModel> contactDetails = new Hashtable<String, ContactModel>();
			while (!dirtyCur.isAfterLast()) {
				String number = dirtyCur
						.getString(dirtyCur
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

				String contactid = dirtyCur.getString(dirtyCur
						.getColumnIndex(ContactsContract.Data._ID));

				ContactModel contactModel = new ContactModel();
				contactModel.number = number;
				contactDetails.put(number, contactModel);
				dirtyCur.moveToNext();
			}

			// Prepare a new Cursor with an ID column and the phone numbers
			MatrixCursor cursorDistinct = new MatrixCursor(
					new String[] {ContactsContract.Data._ID,
							ContactsContract.CommonDataKinds.Phone.NUMBER });

			Set<String> contacts = contactDetails.keySet();
			for (String s : contacts) {
				ContactModel contactModel = contactDetails.get(s);
				String number = contactModel.number;

				// Create the new rows for each distinct number
				String[] rowValues = new String[2];
				rowValues[1] = number;
				cursorDistinct.addRow(rowValues);
			}

			// The source cursor is released once its values have been copied. The returned
			// MatrixCursor does not depend on it.
			dirtyCur.deactivate();
			dirtyCur.close();

			// Return the distinct numbers as a Cursor
			return cursorDistinct;
		} else {
			return null;
		}

	}
	
	
	

	
	
	/**
	 * Builds a ContactModel for one contact from its id and lookup key, loading phones and emails
	 * the same way the scans do. The name is then read from the contact's data rows by
	 * getNameUsingUri. The initial empty name stays only if no data row exists.
	 */
	public ContactModel getContactDetail(long id, String uri_String) {

		ContactModel contactModel = new ContactModel();
		contactModel.id = id;
		contactModel.name = "";

		Uri result = Contacts.getLookupUri(id, uri_String);

		Uri uri = Uri.withAppendedPath(getContactURI(result), "data");
		contactModel.uri = uri_String;
		ArrayList<RemoPhoneNumber> listPhones = getRemoNumbers(uri);
		ArrayList<RemoEmail> listEmails = getRemoEmail(uri);
		contactModel.phoneNumbers = listPhones;
		contactModel.remoEmails = listEmails;

		contactModel.name = getNameUsingUri(uri);

		return contactModel;

	}

	/**
	 * Reads a single column from the first row of the given URI: sort_key on API 11 (HONEYCOMB)
	 * and later, display_name before that. It returns an empty string when the query has no rows.
	 * The returned text is therefore the sort key rather than the display name on newer devices.
	 */
	private String getNameUsingUri(Uri uri) {

		String for_display = null;

		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		for_display = currentapiVersion >= android.os.Build.VERSION_CODES.HONEYCOMB ? "sort_key"
				: "display_name";

		Cursor cursor1 = mContext.getContentResolver().query(uri,
				new String[] { for_display }, null, null, null);

		String contactName = "";
		if (cursor1.moveToFirst()) {
			contactName = cursor1.getString(cursor1
					.getColumnIndex(for_display));
		}

		cursor1.close();
		return contactName;

	}

	/**
	 * Builds one batch that creates a new raw contact with no account, gives it the first model's
	 * name, and adds every distinct phone number and email address found across all models. The
	 * batch is applied in one applyBatch call. RemoteException and OperationApplicationException
	 * are printed and not rethrown, so callers cannot tell whether the merge happened. The source
	 * contacts are left untouched here. A null or empty list does nothing.
	 */
	public void mergeContact(ArrayList<ContactModel> listContactModel, boolean flag) {

		Log.e("BBBBBBBBBBBBBBBBBB", "" + listContactModel);
		ArrayList<ContentProviderOperation> ops_contact;
		ArrayList<Uri> listResult = new ArrayList<Uri>();

        try {
			if (listContactModel != null && listContactModel.size() > 0) {
				ContactModel classContact = listContactModel.get(0);

				ops_contact = new ArrayList<ContentProviderOperation>();
				// This insert must stay at index 0, because every later data row takes its
				// RAW_CONTACT_ID from result 0 of the batch.
				ops_contact.add(ContentProviderOperation
						.newInsert(RawContacts.CONTENT_URI)
						.withValue(RawContacts.ACCOUNT_TYPE, null)
						.withValue(RawContacts.ACCOUNT_NAME, null).build());

			// The name row copies only the first model's name. Names of the other models are
			// dropped.
			ops_contact.add(ContentProviderOperation
						.newInsert(ContactsContract.Data.CONTENT_URI)
						.withValueBackReference(Phone.RAW_CONTACT_ID, 0)
						.withValue(
								ContactsContract.Data.MIMETYPE,
								ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
						.withValue(
								StructuredName.DISPLAY_NAME,
								classContact.name)
						.build());

				HashMap<String, String> hashNumberCheck = new HashMap<String, String>();
				HashMap<String, String> hashEmailCheck = new HashMap<String, String>();

				for (int i = 0; i < listContactModel.size(); i++) {
				ContactModel contactModel = listContactModel.get(i);
					Log.e("XXXXXXXXXXXXXXXXXXXx", ""+ contactModel);
					if (contactModel != null) {
						if (contactModel.phoneNumbers != null
								&& contactModel.phoneNumbers.size() > 0) {
							for (int j = 0; j < contactModel.phoneNumbers
									.size(); j++) {
								RemoPhoneNumber remoPhoneNumber = contactModel.phoneNumbers
										.get(j);
								// Key and value are the same string, so containsValue answers the
								// same question as containsKey, only with a linear search. Numbers
								// are compared as exact text, so "+1 555 1234" and "5551234" both
								// get inserted.
								if (!hashNumberCheck
										.containsValue(remoPhoneNumber.number)) {

									hashNumberCheck.put(
											remoPhoneNumber.number,
											remoPhoneNumber.number);
									ops_contact
											.add(ContentProviderOperation
													.newInsert(
															ContactsContract.Data.CONTENT_URI)
													.withValueBackReference(
															Phone.RAW_CONTACT_ID,
															0)
													.withValue(
															ContactsContract.Data.MIMETYPE,
															ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
													.withValue(
															Phone.NUMBER,
															remoPhoneNumber.number)
													.withValue(Phone.TYPE,
															remoPhoneNumber.type)
													.build());

								}
							}
						}

						if (contactModel.remoEmails != null
								&& contactModel.remoEmails.size() > 0) {
							for (int j = 0; j < contactModel.remoEmails.size(); j++) {
								RemoEmail remoEmail = contactModel.remoEmails
										.get(j);

								// Addresses are deduplicated by exact text, so one address written
								// in two letter cases is inserted twice.
								if (!hashEmailCheck
										.containsKey(remoEmail.emailAddress)) {
									hashEmailCheck.put(remoEmail.emailAddress,
											remoEmail.emailAddress);
									ops_contact
											.add(ContentProviderOperation
													.newInsert(
															ContactsContract.Data.CONTENT_URI)
													.withValueBackReference(
															Email.RAW_CONTACT_ID,
															0)
													.withValue(
															ContactsContract.Data.MIMETYPE,
															ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
													.withValue(
															Email.ADDRESS,
															remoEmail.emailAddress)
													.withValue(Email.TYPE,
															remoEmail.type)
													.build());

								}
							}
						}

					

					}

				}

				try {
					mContext.getContentResolver()
							.applyBatch(ContactsContract.AUTHORITY, ops_contact);
				} catch (RemoteException e) {
					e.printStackTrace();
				} catch (OperationApplicationException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Finds the raw contacts behind a contact id and deletes only the first row returned. If the
	 * contact is an aggregate of several raw contacts, the others remain and the contact can still
	 * exist. The raw id is cast to int before being passed on.
	 */
	public void findRawIdAndDelete(long id) {

		Cursor cursor = mContext.getContentResolver().query(
				ContactsContract.RawContacts.CONTENT_URI,
				new String[] { ContactsContract.RawContacts._ID },
				ContactsContract.RawContacts.CONTACT_ID + "=?",
				new String[] { String.valueOf(id) }, null);
		try {
			if (cursor.moveToFirst()) {

				int rawContactId = (int) cursor.getLong(0);
				deleteContact(rawContactId);

			}
		} finally {
			cursor.close();
		}

	}

	/**
	 * Deletes the raw contact with the given id through a one-operation batch. Provider failures
	 * are printed and swallowed.
	 */
	private void deleteContact(int rawContactId) {
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

		ops.add(ContentProviderOperation
				.newDelete(RawContacts.CONTENT_URI)
				.withSelection(RawContacts._ID + "=?",
						new String[] { "" + rawContactId }).build());

		try {

			ContentProviderResult[] contentProviderResults = mContext
					.getContentResolver().applyBatch(
							ContactsContract.AUTHORITY, ops);

			if (contentProviderResults != null) {
				ContentProviderResult contentProviderResult = contentProviderResults[0];
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (OperationApplicationException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Selection used by getAllContacts when only contacts with a phone number are wanted. It is
	 * also limited to visible groups.
	 */
	protected static final String SELECTION_HAS_PHONE = "in_visible_group='1' AND has_phone_number='1'";

	/**
	 * Visible-group filter shared by getAllContacts and searchContact.
	 */
	protected static final String SELECTION = "in_visible_group='1'";

	/**
	 * Returns every raw contact id that makes up the given contact, in cursor order. It returns an
	 * empty list when there are none or the query gives null.
	 */
	public  ArrayList<Long> getRawContactIdForContact(long id,Context context){

		ArrayList<Long> listResult = new ArrayList<Long>();
		Cursor cursor = context.getContentResolver().query(
				ContactsContract.RawContacts.CONTENT_URI,
				new String[] { ContactsContract.RawContacts._ID },
				ContactsContract.RawContacts.CONTACT_ID + "=?",
				new String[] { String.valueOf(id) }, null);

		if(cursor != null && cursor.getCount() > 0 ){

			for(int i = 0; i < cursor.getCount();i++){
				cursor.moveToPosition(i);
				long rawid = cursor.getLong(0);
				listResult.add(rawid);
			}


		}

		if (cursor != null)
			cursor.close();
		return listResult;
	}



	/**
	 * Returns all phone rows of the contact's first raw contact, not only mobile ones. Dashes and
	 * spaces are removed from each number, so "555-12 34" becomes "5551234". The label comes from
	 * getPhoneType, or from the stored custom label when the type is 0 (TYPE_CUSTOM). dataId holds
	 * each row's _ID. A contact with no raw contact gives an empty list.
	 */
	public  ArrayList<RemoPhoneNumber> getMobileNumberForContactId(long id,Context context){

		ArrayList<RemoPhoneNumber> listPhones = new ArrayList<RemoPhoneNumber>();

		Cursor cursor = context.getContentResolver().query(
				ContactsContract.RawContacts.CONTENT_URI,
				new String[] { ContactsContract.RawContacts._ID },
				ContactsContract.RawContacts.CONTACT_ID + "=?",
				new String[] { String.valueOf(id) }, null);

		try {
			if (cursor.moveToFirst()) {
				int rawContactId = (int) cursor.getLong(0);
				// Projection positions 0 to 3 are number, type, label and _ID. The reads below
				// depend on that order.
				Cursor phones = context.getContentResolver().query(Data.CONTENT_URI, new String[] { Phone.NUMBER,Phone.TYPE,Phone.LABEL,Phone._ID}, ContactsContract.Data.RAW_CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE+ "='"+Phone.CONTENT_ITEM_TYPE+"'", new String[] { String.valueOf(rawContactId) }, null);
				if(phones != null){
					for(int i = 0; i < phones.getCount(); i++){
						phones.moveToPosition(i);
						RemoPhoneNumber remoPhoneNumber = new RemoPhoneNumber();
						String number = phones.getString(0).replace("-", "");
						number = number.replace(" ", "");
						int type = phones.getInt(1);
						String label = getPhoneType(type);
						if(type == 0){
							label = phones.getString(2);
						}


						remoPhoneNumber.number = number;
						remoPhoneNumber.label = label;
						remoPhoneNumber.type = type;
						remoPhoneNumber.dataId = phones.getLong(3);
						listPhones.add(remoPhoneNumber);

					}

				}
				if(phones != null ){
					phones.close();
				}



			}
		}finally {
			cursor.close();

		}
		return listPhones;

	}

	/**
	 * Returns the email rows of the contact's first raw contact, with labels from getEmailType.
	 * When the type is 0 (TYPE_CUSTOM) the stored label is used instead. Columns are read by
	 * position: address, type, label, _ID.
	 */
	public  ArrayList<RemoEmail> getEmailForContactId(long id,Context context){

		System.out.println("**************");

		ArrayList<RemoEmail> listEmails = new ArrayList<RemoEmail>();

		Cursor cursor = context.getContentResolver().query(
				ContactsContract.RawContacts.CONTENT_URI,
				new String[] { ContactsContract.RawContacts._ID },
				ContactsContract.RawContacts.CONTACT_ID + "=?",
				new String[] { String.valueOf(id) }, null);

		try {
			if (cursor.moveToFirst()) {
				int rawContactId = (int) cursor.getLong(0);
				Cursor emails = context.getContentResolver().query(Data.CONTENT_URI, new String[] { Email.DATA,Email.TYPE,Email.LABEL,Email._ID}, ContactsContract.Data.RAW_CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE+ "='"+Email.CONTENT_ITEM_TYPE+"'", new String[] { String.valueOf(rawContactId) }, null);

				if(emails != null){
					for(int i = 0; i < emails.getCount(); i++){
						emails.moveToPosition(i);
						RemoEmail remoEmail = new RemoEmail();
						String emailAddress = emails.getString(0);
						int type = emails.getInt(1);
						String label = getEmailType(type);
						if(type == 0){
							label = emails.getString(2);
						}

						System.out.println("emailAddress : "+emailAddress );
						System.out.println("label : "+label);
						System.out.println("type : "+type);

						remoEmail.emailAddress = emailAddress;
						remoEmail.label = label;
						remoEmail.type = type;
						remoEmail.dataId = emails.getLong(3);
						listEmails.add(remoEmail);


					}

				}
				if(emails != null){
					emails.close();
				}


			}
		}finally {
			cursor.close();

		}
		return listEmails;

	}

	/**
	 * Returns the IM rows of the contact's first raw contact. Protocol -1 is Im.PROTOCOL_CUSTOM,
	 * so the protocol label is replaced by the stored custom protocol text in column 4. Type 0 is
	 * TYPE_CUSTOM and takes the stored label from column 3. Other codes get labels from
	 * getIMProtocol and getIMType.
	 */
	public  ArrayList<RemoIM> getIMForContactId(long id,Context context){

		System.out.println("**************");

		ArrayList<RemoIM> listEmails = new ArrayList<RemoIM>();

		Cursor cursor = context.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI, new String[] { ContactsContract.RawContacts._ID },ContactsContract.RawContacts.CONTACT_ID + "=?",new String[] { String.valueOf(id) }, null);

		try {
			if (cursor.moveToFirst()) {
				int rawContactId = (int) cursor.getLong(0);
				Cursor ims = context.getContentResolver().query(Data.CONTENT_URI, new String[] { Im.DATA,Im.PROTOCOL,Im.TYPE,Im.LABEL,Im.CUSTOM_PROTOCOL,Im._ID}, ContactsContract.Data.RAW_CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE+ "='"+Im.CONTENT_ITEM_TYPE+"'", new String[] { String.valueOf(rawContactId) }, null);

				if(ims != null){
					for(int i = 0; i < ims.getCount(); i++){
						ims.moveToPosition(i);
						RemoIM remoIM = new RemoIM();
						String im = ims.getString(0);
						int protocol = ims.getInt(1);
						int type = ims.getInt(2);

						String protocolLabel = getIMProtocol(protocol);
						String typeLabel = getIMType(type);

						if(protocol == -1){
							protocolLabel = ims.getString(4);
						}
						if((type==0)){
							typeLabel = ims.getString(3);
						}

						System.out.println("im : "+im );
						System.out.println("imProtocol : "+protocol);
						System.out.println("imType : "+type);
						System.out.println("imProtocolLabel : "+protocolLabel);
						System.out.println("imTypeLabel : "+typeLabel);

						remoIM.im = im;
						remoIM.imProtocol = protocol;
						remoIM.imType = type;
						remoIM.imProtocolLabel = protocolLabel;
						remoIM.imTypeLabel = typeLabel;
						remoIM.dataId = ims.getLong(5);

						listEmails.add(remoIM);


					}

				}
				if(ims != null){
					ims.close();
				}


			}
		}finally {
			cursor.close();

		}
		return listEmails;

	}
	
	
	/**
	 * Returns the organization rows of the contact's first raw contact, with every field read by
	 * its projection position. Note that _ID sits at index 8 and LABEL at 9. The label comes from
	 * getOrganizationType unless the type is 0, in which case the stored custom label is used.
	 */
	public  ArrayList<RemoOrganization> getOrganizationForContactId(long id,Context context){

		System.out.println("**************");

		ArrayList<RemoOrganization> listOrganizations = new ArrayList<RemoOrganization>();

		Cursor cursor = context.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI, new String[] { ContactsContract.RawContacts._ID },ContactsContract.RawContacts.CONTACT_ID + "=?",new String[] { String.valueOf(id) }, null);

		try {
			if (cursor.moveToFirst()) {
				int rawContactId = (int) cursor.getLong(0);
				
				Cursor organizations = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, new String[] { 
						Organization.COMPANY,
						Organization.TYPE,
						Organization.TITLE,
						Organization.DEPARTMENT,
						Organization.JOB_DESCRIPTION,
						Organization.SYMBOL,
						Organization.PHONETIC_NAME,
						Organization.OFFICE_LOCATION,
						Organization._ID,
						Organization.LABEL,
						}, 
						Data.RAW_CONTACT_ID + "=? AND " + Data.MIMETYPE + "='" + Organization.CONTENT_ITEM_TYPE + "'", 
						new String[] { String.valueOf(rawContactId) }, null);   
				

				if(organizations != null){
					for(int i = 0; i < organizations.getCount(); i++){
						organizations.moveToPosition(i);
						RemoOrganization remoorganizations = new RemoOrganization();
						String company = organizations.getString(0);
						String title = organizations.getString(2);
						int type = organizations.getInt(1);
						String department = organizations.getString(3);
						String jobDescription = organizations.getString(4);
						String symbol = organizations.getString(5);
						String phoneticName = organizations.getString(6);
						String officeLocation = organizations.getString(7);

						String orgLabel = getOrganizationType(type);
						if(type == 0){
							orgLabel = organizations.getString(9);
						}

						System.out.println("org : "+company );
						System.out.println("title : "+title);
						System.out.println("orgType : "+type);
						System.out.println("orgLabel : "+orgLabel);
						System.out.println("department : "+department);
						System.out.println("jobDescription : "+jobDescription);
						System.out.println("symbol : "+symbol);
						System.out.println("phoneticName : "+phoneticName);
						System.out.println("officeLocation : "+officeLocation);

						remoorganizations.dataId = organizations.getLong(8);
						remoorganizations.org = company;
						remoorganizations.orgLabel = orgLabel;
						remoorganizations.orgType = type;
						remoorganizations.department = department; 
						remoorganizations.title = title;
						remoorganizations.jobDescription = jobDescription;
						remoorganizations.symbol = symbol;
						remoorganizations.phoneticName = phoneticName;
						remoorganizations.officeLocation = officeLocation;

						listOrganizations.add(remoorganizations);


					}

				}
				if(organizations != null){
					organizations.close();
				}


			}
		}finally {
			cursor.close();

		}
		return listOrganizations;

	}
	
	/**
	 * Returns the note rows of the contact's first raw contact, each with its text and data row
	 * id.
	 */
	public  ArrayList<RemoNote> getNoteForContactId(long id,Context context){
		
		System.out.println("**************");
		
		ArrayList<RemoNote> listNotes = new ArrayList<RemoNote>();
		
		Cursor cursor = context.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI, new String[] { ContactsContract.RawContacts._ID },ContactsContract.RawContacts.CONTACT_ID + "=?",new String[] { String.valueOf(id) }, null);
		
		try {
			if (cursor.moveToFirst()) {
				int rawContactId = (int) cursor.getLong(0);
				Cursor notes = context.getContentResolver().query(Data.CONTENT_URI, new String[] { Note.NOTE,Note._ID}, ContactsContract.Data.RAW_CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE+ "='"+Note.CONTENT_ITEM_TYPE+"'", new String[] { String.valueOf(rawContactId) }, null);
				
				if(notes != null){
					for(int i = 0; i < notes.getCount(); i++){
						notes.moveToPosition(i);
						RemoNote remonotes = new RemoNote();
						String note = notes.getString(0);
						
						remonotes.note = note;
						remonotes.dataId = notes.getLong(1);
						listNotes.add(remonotes);
						
						
					}
					
				}
				if(notes != null){
					notes.close();
				}
				
				
			}
		}finally {
			cursor.close();
			
		}
		return listNotes;
		
	}

	/**
	 * Returns the event rows of the contact's first raw contact. The start date is kept as the
	 * provider's text, not parsed. The label comes from getEvent, or from the stored label when
	 * the type is 0.
	 */
	public  ArrayList<RemoEvent> getEventForContactId(long id,Context context){

		System.out.println("**************");

		ArrayList<RemoEvent> listEvents = new ArrayList<RemoEvent>();

		Cursor cursor = context.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI, new String[] { ContactsContract.RawContacts._ID },ContactsContract.RawContacts.CONTACT_ID + "=?",new String[] { String.valueOf(id) }, null);

		try {
			if (cursor.moveToFirst()) {
				int rawContactId = (int) cursor.getLong(0);
				Cursor events = context.getContentResolver().query(Data.CONTENT_URI, new String[] { Event.START_DATE,Event.TYPE,Event.LABEL,Event._ID}, ContactsContract.Data.RAW_CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE+ "='"+Event.CONTENT_ITEM_TYPE+"'", new String[] { String.valueOf(rawContactId) }, null);

				if(events != null){
					for(int i = 0; i < events.getCount(); i++){
						events.moveToPosition(i);
						RemoEvent remoEvent = new RemoEvent();
						String date = events.getString(0);
						int type = events.getInt(1);
						String label = getEvent(type);
						if(type == 0){
							label = events.getString(2);
						}


						remoEvent.eventDate = date;
						remoEvent.eventType = type;
						remoEvent.eventTypelabel = label;
						remoEvent.dataId = events.getLong(3);
						listEvents.add(remoEvent);
						
						System.out.println("date : "+date );
						System.out.println("type : "+type);
						System.out.println("typeLabel : "+label);



					}

				}
				if(events != null){
					events.close();
				}


			}
		}finally {
			cursor.close();

		}
		return listEvents;

	}
	
	
	
	/**
	 * Returns the relation rows of the contact's first raw contact, with labels from getRelation.
	 * For type 0 the stored custom label is used.
	 */
	public  ArrayList<RemoRelation> getRelationForContactId(long id,Context context){
		
		System.out.println("**************");
		
		ArrayList<RemoRelation> listRelations = new ArrayList<RemoRelation>();
		
		Cursor cursor = context.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI, new String[] { ContactsContract.RawContacts._ID },ContactsContract.RawContacts.CONTACT_ID + "=?",new String[] { String.valueOf(id) }, null);
		
		try {
			if (cursor.moveToFirst()) {
				int rawContactId = (int) cursor.getLong(0);
				Cursor relations = context.getContentResolver().query(Data.CONTENT_URI, new String[] { Relation.NAME,Relation.TYPE,Relation.LABEL,Relation._ID}, ContactsContract.Data.RAW_CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE+ "='"+Relation.CONTENT_ITEM_TYPE+"'", new String[] { String.valueOf(rawContactId) }, null);
				
				if(relations != null){
					for(int i = 0; i < relations.getCount(); i++){
						relations.moveToPosition(i);
						RemoRelation remoRelation = new RemoRelation();
						String name = relations.getString(0);
						int type = relations.getInt(1);
						String label = getRelation(type);
						if(type == 0 ){
							label = relations.getString(2);
						}
						
						
						remoRelation.name = name;
						remoRelation.type = type;
						remoRelation.label = label;
						remoRelation.dataId = relations.getLong(3);
						
						listRelations.add(remoRelation);
						
						System.out.println("name : "+name);
						System.out.println("type : "+type );
						System.out.println("label : "+label);
						
						
					}
					
				}
				if(relations != null){
					relations.close();
				}
				
				
			}
		}finally {
			cursor.close();
			
		}
		return listRelations;
		
	}
	
	
	/**
	 * Returns the SIP address rows of the contact's first raw contact. The label always comes from
	 * getInternetCall, so any type it does not map gets an empty label. dataId is read from
	 * projection position 3.
	 */
	public  ArrayList<RemoInternetCall> getInternetCallForContactId(long id,Context context){
		
		System.out.println("**************");
		
		ArrayList<RemoInternetCall> listCalls = new ArrayList<RemoInternetCall>();
		
		Cursor cursor = context.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI, new String[] { ContactsContract.RawContacts._ID },ContactsContract.RawContacts.CONTACT_ID + "=?",new String[] { String.valueOf(id) }, null);
		
		try {
			if (cursor.moveToFirst()) {
				int rawContactId = (int) cursor.getLong(0);
				Cursor calls = context.getContentResolver().query(Data.CONTENT_URI, new String[] { SipAddress.SIP_ADDRESS,SipAddress.TYPE,SipAddress.LABEL,SipAddress._ID}, ContactsContract.Data.RAW_CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE+ "='"+SipAddress.CONTENT_ITEM_TYPE+"'", new String[] { String.valueOf(rawContactId) }, null);
				
				if(calls != null){
					for(int i = 0; i < calls.getCount(); i++){
						calls.moveToPosition(i);
						RemoInternetCall remoInternetCall = new RemoInternetCall();
						String address = calls.getString(0);
						int type = calls.getInt(1);
						String label = getInternetCall(type);
						
						
						
						remoInternetCall.address = address;
						remoInternetCall.type = type;
						remoInternetCall.label = label;
						remoInternetCall.dataId = calls.getLong(3);
						
						listCalls.add(remoInternetCall);
						
						System.out.println("address : "+address);
						System.out.println("type : "+type );
						System.out.println("label : "+label);
						
						
					}
					
				}
				if(calls != null){
					calls.close();
				}
				
				
			}
		}finally {
			cursor.close();
			
		}
		return listCalls;
		
	}

	/**
	 * Returns the nickname rows of the contact's first raw contact, each with its text and data
	 * row id.
	 */
	public  ArrayList<RemoNickName> getNickNameForContactId(long id,Context context){
	
		System.out.println("**************");
	
		ArrayList<RemoNickName> listNickNames = new ArrayList<RemoNickName>();
	
		Cursor cursor = context.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI, new String[] { ContactsContract.RawContacts._ID },ContactsContract.RawContacts.CONTACT_ID + "=?",new String[] { String.valueOf(id) }, null);
	
		try {
			if (cursor.moveToFirst()) {
				int rawContactId = (int) cursor.getLong(0);
				Cursor nicknames = context.getContentResolver().query(Data.CONTENT_URI, new String[] { Nickname.NAME,Nickname._ID}, ContactsContract.Data.RAW_CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE+ "='"+Nickname.CONTENT_ITEM_TYPE+"'", new String[] { String.valueOf(rawContactId) }, null);
	
				if(nicknames != null){
					for(int i = 0; i < nicknames.getCount(); i++){
						nicknames.moveToPosition(i);
						RemoNickName nickName = new RemoNickName();
						String nick = nicknames.getString(0);
	
						nickName.nickName = nick;
						nickName.dataId = nicknames.getLong(1);
						listNickNames.add(nickName);
	
	
					}
	
				}
				if(nicknames != null){
					nicknames.close();
				}
	
	
			}
		}finally {
			cursor.close();
	
		}
		return listNickNames;
	
	}
	
	/**
	 * Returns the website rows of the contact's first raw contact. The label always comes from
	 * getWebsite. _ID is at projection position 2, since this projection has only three columns.
	 */
	public  ArrayList<RemoWebSite> getWebsiteForContactId(long id,Context context){
		
		System.out.println("**************");
		
		ArrayList<RemoWebSite> listWebsites = new ArrayList<RemoWebSite>();
		
		Cursor cursor = context.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI, new String[] { ContactsContract.RawContacts._ID },ContactsContract.RawContacts.CONTACT_ID + "=?",new String[] { String.valueOf(id) }, null);
		
		try {
			if (cursor.moveToFirst()) {
				int rawContactId = (int) cursor.getLong(0);
				Cursor websites = context.getContentResolver().query(Data.CONTENT_URI, new String[] { Website.URL,Website.TYPE,Website._ID}, ContactsContract.Data.RAW_CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE+ "='"+Website.CONTENT_ITEM_TYPE+"'", new String[] { String.valueOf(rawContactId) }, null);
				
				if(websites != null){
					for(int i = 0; i < websites.getCount(); i++){
						websites.moveToPosition(i);
						RemoWebSite remoWebSite = new RemoWebSite();
						String web = websites.getString(0);
						int type = websites.getInt(1);
						String label = getWebsite(type);
						
						
						
						remoWebSite.website = web;
						remoWebSite.webType = type;
						remoWebSite.webTypeLabel = label;
						remoWebSite.dataId = websites.getLong(2);
						
						listWebsites.add(remoWebSite);
						
						System.out.println("web : "+web);
						System.out.println("webType : "+type );
						System.out.println("webTypeLabel : "+label);
						
						
					}
					
				}
				if(websites != null){
					websites.close();
				}
				
				
			}
		}finally {
			cursor.close();
			
		}
		return listWebsites;
		
	}
	
	/**
	 * Returns the postal address rows of the contact's first raw contact, with each part read by
	 * projection position and _ID at index 10. Only custom-type rows (type 0) get a label, taken
	 * from the stored value. All other rows get an empty label.
	 */
	public  ArrayList<RemoAddress> getPostalForContactId(long id,Context context){
		
		System.out.println("**************");
		
		ArrayList<RemoAddress> listAddresses = new ArrayList<RemoAddress>();
		
		Cursor cursor = context.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI, new String[] { ContactsContract.RawContacts._ID },ContactsContract.RawContacts.CONTACT_ID + "=?",new String[] { String.valueOf(id) }, null);
		
		try {
			if (cursor.moveToFirst()) {
				int rawContactId = (int) cursor.getLong(0);
				Cursor addresses = context.getContentResolver().query(Data.CONTENT_URI, new String[] { 
						StructuredPostal.FORMATTED_ADDRESS,
						StructuredPostal.STREET,
						StructuredPostal.POBOX,
						StructuredPostal.NEIGHBORHOOD,
						StructuredPostal.CITY,
						StructuredPostal.REGION,
						StructuredPostal.POSTCODE,
						StructuredPostal.COUNTRY,
						StructuredPostal.TYPE,
						StructuredPostal.LABEL,
						StructuredPostal._ID}, 
						ContactsContract.Data.RAW_CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE+ "='" + StructuredPostal.CONTENT_ITEM_TYPE + "'", 
						new String[] { String.valueOf(rawContactId) }, null);
				
				if(addresses != null){
					for(int i = 0; i < addresses.getCount(); i++){
						addresses.moveToPosition(i);
						RemoAddress remoAddress = new RemoAddress();
						String address = addresses.getString(0);
						
						String street = addresses.getString(1);
						String pobox = addresses.getString(2);
						String neigh = addresses.getString(3);
						String city = addresses.getString(4);
						String region = addresses.getString(5);
						String postcode = addresses.getString(6);
						String country = addresses.getString(7);
						
						int type = addresses.getInt(8);
						// Joins the formatted address with the type number as text. For example "1
						// Main St" with type 1 gives "1 Main St1", and a null formatted address
						// gives "null1".
						String addr = address+String.valueOf(type);
						String label = "";
						if(type == 0 ){
							label = addresses.getString(9);
						}
						
						remoAddress.dataId = addresses.getLong(10);
						
						remoAddress.faddress = address;
						remoAddress.street = street;
						remoAddress.pobox = pobox; 
						remoAddress.neigh = neigh; 
						remoAddress.city = city; 
						remoAddress.region = region;
						remoAddress.postcode = postcode;
						remoAddress.country = country;
						remoAddress.postalType = type;
						
						remoAddress.addr = addr;
						remoAddress.postalLabel = label;
						
						listAddresses.add(remoAddress);
						
						System.out.println("faddress : "+address );
						System.out.println("street : "+street);
						System.out.println("pobox : "+pobox);
						System.out.println("neigh : "+neigh);
						System.out.println("city : "+city);
						System.out.println("region : "+region);
						System.out.println("postcode : "+postcode);
						System.out.println("country : "+country);
						System.out.println("postalType : "+type);
						System.out.println("addr : "+addr);
						System.out.println("postalLabel : "+label);
						
						
					}
					
				}
				if(addresses != null){
					addresses.close();
				}
				
				
			}
		}finally {
			cursor.close();
			
		}
		return listAddresses;
		
	}
	
	/**
	 * Returns the group memberships of the contact's first raw contact. Each membership's group
	 * row id is turned into a title through getGroupNameForId, which is one extra query per
	 * membership. A missing group leaves groupName null.
	 */
	public  ArrayList<RemoContactGroup> getGroupForContactId(long id,Context context){
		
		System.out.println("**************");
		
		ArrayList<RemoContactGroup> listContactGroups = new ArrayList<RemoContactGroup>();
		
		Cursor cursor = context.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI, new String[] { ContactsContract.RawContacts._ID },ContactsContract.RawContacts.CONTACT_ID + "=?",new String[] { String.valueOf(id) }, null);
		
		try {
			if (cursor.moveToFirst()) {
				int rawContactId = (int) cursor.getLong(0);
				Cursor groups = context.getContentResolver().query(Data.CONTENT_URI, new String[] { GroupMembership.GROUP_ROW_ID,GroupMembership._ID}, ContactsContract.Data.RAW_CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE+ "='"+GroupMembership.CONTENT_ITEM_TYPE+"'", new String[] { String.valueOf(rawContactId) }, null);
				
				if(groups != null){
					for(int i = 0; i < groups.getCount(); i++){
						groups.moveToPosition(i);
						RemoContactGroup remoContactGroup = new RemoContactGroup();
						remoContactGroup.id = groups.getLong(0);
						remoContactGroup.dataId = groups.getLong(1);
						
						
						remoContactGroup.groupName = getGroupNameForId(remoContactGroup.id+"");
						listContactGroups.add(remoContactGroup);
						
						
					}
					
				}
				if(groups != null){
					groups.close();
				}
				
				
			}
		}finally {
			cursor.close();
			
		}
		return listContactGroups;
	}
	
	
	/**
	 * Looks up a group's title by its row id and returns null when no group has that id. The
	 * cursor is closed on both paths by the finally block.
	 */
	public String getGroupNameForId(String id){
		
		  	Uri uri = Groups.CONTENT_URI;
			String where = String.format("%s = ?", Groups._ID);
			String[] whereParams = new String[]{ id };
			String[] projection = new String[]{ Groups.TITLE };
			Cursor cursor = mContext.getContentResolver().query(uri, projection, where, whereParams, null);
			try {
				if(!cursor.moveToFirst())
					return null;

				return cursor.getString(0);
			} finally {
				cursor.close();
			}
		
	}
	
	/**
	 * Takes a raw contact id, not a contact id, and reads that raw contact's entity rows limited
	 * to the photo mimetype. The first photo blob is decoded into a Bitmap and stored together
	 * with its data row id. It returns null when the query fails, no photo row exists or the blob
	 * is null. BitmapFactory returns null for bytes it cannot decode, which leaves contactImage
	 * null.
	 */
	public RemoContactImage getRawContactIcon(int id) {

	    Uri rawContactUri = ContentUris.withAppendedId(RawContacts.CONTENT_URI, id);

	    Uri photoUri = Uri.withAppendedPath(rawContactUri, RawContacts.Entity.CONTENT_DIRECTORY);

	    Cursor c = mContext.getContentResolver().query(
	        photoUri,
	        new String[]{
	            Contacts.Entity.DATA_ID,
	            Photo.PHOTO
	        },
	        Contacts.Entity.MIMETYPE + " = '" + Photo.CONTENT_ITEM_TYPE + "'",
	        null,
	        null
	    );

	    RemoContactImage contactData=null;
	    if (c != null) {
	        try {
	            if (c.moveToFirst()) {
	                byte[] thumbnailBytes = c.getBlob(1);
	                if (thumbnailBytes != null) {
	                    Bitmap thumbnail = BitmapFactory.decodeStream(new ByteArrayInputStream(thumbnailBytes));
	                    long photoId = c.getLong(0);
	                    contactData = new RemoContactImage();
	                    contactData.contactImage=thumbnail;
	                    contactData.dataId=photoId;
	                    }
	            }
	        } finally {
	            c.close();
	        }
	    }

	    
	    return contactData;

	}
	
	
	/**
	 * Custom and unknown email types both map to an empty string. getEmailForContactId fills in
	 * the stored label for the custom case.
	 */
	public static String getEmailType(int type)
	    {
	        switch(type)
	        {
	            case ContactsContract.CommonDataKinds.Email.TYPE_CUSTOM:
	                return "";

	            case ContactsContract.CommonDataKinds.Email.TYPE_HOME:
	                return "HOME";

	            case ContactsContract.CommonDataKinds.Email.TYPE_MOBILE:
	                return "MOBILE";

	            case ContactsContract.CommonDataKinds.Email.TYPE_OTHER:
	                return "OTHER";

	            case ContactsContract.CommonDataKinds.Email.TYPE_WORK:
	                return "WORK";
	        }

	        return "";
	    }
	
	/**
	 * Unknown types share the empty result of the custom case through the default branch.
	 */
	public static String getEvent(int type)
	    {
	        switch(type)
	        {
	            case ContactsContract.CommonDataKinds.Event.TYPE_ANNIVERSARY:
	                return "ANNIVERSARY";

	            case ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY:
	                return "BIRTHDAY";

	            case ContactsContract.CommonDataKinds.Event.TYPE_OTHER:
	                return "OTHER";

	            case ContactsContract.CommonDataKinds.Event.TYPE_CUSTOM:
	            default:
	                return "";
	        }
	    }
	
	
	/**
	 * Maps only the literal codes 1, 2 and 3. Any other value gives an empty string.
	 */
	public static String getGruop(int type)
    {
        switch(type)
        {
            case 1:
                return "HOME";

            case 2:
                return "WORK";

            case 3:
                return "OTHER";

            default:
                return "";
        }
    }

	
	
	/**
	 * The custom protocol maps to "CUSTOM", but getIMForContactId replaces that with the stored
	 * custom protocol text. Google Talk is shown as "HANGOUT".
	 */
	public static String getIMProtocol(int protocol)
    {
        switch(protocol)
        {
            case ContactsContract.CommonDataKinds.Im.PROTOCOL_CUSTOM:
                return "CUSTOM";

            case ContactsContract.CommonDataKinds.Im.PROTOCOL_AIM:
                return "AIM";

            case ContactsContract.CommonDataKinds.Im.PROTOCOL_GOOGLE_TALK:
                return "HANGOUT";

            case ContactsContract.CommonDataKinds.Im.PROTOCOL_ICQ:
                return "ICQ";

            case ContactsContract.CommonDataKinds.Im.PROTOCOL_JABBER:
                return "JABBER";

            case ContactsContract.CommonDataKinds.Im.PROTOCOL_MSN:
                return "MSN";

            case ContactsContract.CommonDataKinds.Im.PROTOCOL_NETMEETING:
                return "NET MEETING";

            case ContactsContract.CommonDataKinds.Im.PROTOCOL_QQ:
                return "QQ";

            case ContactsContract.CommonDataKinds.Im.PROTOCOL_SKYPE:
                return "SKYPE";

            case ContactsContract.CommonDataKinds.Im.PROTOCOL_YAHOO:
                return "YAHOO";
        }

        return "";
    }
	
	public static String getIMType(int type)
    {
        switch(type)
        {
            case ContactsContract.CommonDataKinds.Im.TYPE_HOME:
                return "HOME";

            case ContactsContract.CommonDataKinds.Im.TYPE_OTHER:
                return "OTHER";

            case ContactsContract.CommonDataKinds.Im.TYPE_WORK:
                return "WORK";
        }

        return "";
    }
	
	/**
	 * Only home, work and other SIP types are mapped. Every other value gives an empty label.
	 */
	public static String getInternetCall(int type)
    {
		switch(type)
		{
		
		case ContactsContract.CommonDataKinds.SipAddress.TYPE_HOME:
            return "HOME";

        case ContactsContract.CommonDataKinds.SipAddress.TYPE_OTHER:
            return "OTHER";

        case ContactsContract.CommonDataKinds.SipAddress.TYPE_WORK:
            return "WORK";
	
		
		
		}
		return "";
    }
	
	public static String getOrganizationType(int type)
    {
        switch(type)
        {
        case ContactsContract.CommonDataKinds.Organization.TYPE_WORK:
            return "WORK";
            
        case ContactsContract.CommonDataKinds.Organization.TYPE_OTHER:
            return "OTHER";
        
        }
        
        return "";
    }
	
	/**
	 * TYPE_CUSTOM has no case and falls through to an empty string. getMobileNumberForContactId
	 * then substitutes the stored label. "COMPANY MAIN " and "OTHER FAX " end with a space.
	 */
	public static String getPhoneType(int type)
    {
        switch(type)
        {
            case ContactsContract.CommonDataKinds.Phone.TYPE_ASSISTANT:
                return "ASSISTANT";

            case ContactsContract.CommonDataKinds.Phone.TYPE_CALLBACK:
                return "CALLBACK";

            case ContactsContract.CommonDataKinds.Phone.TYPE_CAR:
                return "CAR";

            case ContactsContract.CommonDataKinds.Phone.TYPE_COMPANY_MAIN:
                return "COMPANY MAIN ";

            case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME:
                return "FAX HOME";

            case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK:
                return "FAX WORK";

            case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:
                return "HOME";

            case ContactsContract.CommonDataKinds.Phone.TYPE_ISDN:
                return "ISDN";

            case ContactsContract.CommonDataKinds.Phone.TYPE_MAIN:
                return "MAIN";

            case ContactsContract.CommonDataKinds.Phone.TYPE_MMS:
                return "MMS";

            case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
                return "MOBILE";

            case ContactsContract.CommonDataKinds.Phone.TYPE_OTHER:
                return "OTHER";

            case ContactsContract.CommonDataKinds.Phone.TYPE_OTHER_FAX:
                return "OTHER FAX ";

            case ContactsContract.CommonDataKinds.Phone.TYPE_PAGER:
                return "PAGER";

            case ContactsContract.CommonDataKinds.Phone.TYPE_RADIO:
                return "RADIO";

            case ContactsContract.CommonDataKinds.Phone.TYPE_TELEX:
                return "TELEX";

            case ContactsContract.CommonDataKinds.Phone.TYPE_TTY_TDD:
                return "TTY TDD";

            case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
                return "WORK";

            case ContactsContract.CommonDataKinds.Phone.TYPE_WORK_MOBILE:
                return "WORK MOBILE";

            case ContactsContract.CommonDataKinds.Phone.TYPE_WORK_PAGER:
                return "WORK PAGER";
        }

        return "";
    }
	
	/**
	 * Custom and unmapped postal types both give an empty string.
	 */
	public static String getPostalAddress(int type)
    {
        switch(type)
        {
            case ContactsContract.CommonDataKinds.StructuredPostal.TYPE_CUSTOM:
                return "";

            case ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME:
                return "HOME";

            case ContactsContract.CommonDataKinds.StructuredPostal.TYPE_OTHER:
                return "OTHER";

            case ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK:
                return "WORK";
        }

        return "";
    }
	
	public static String getRelation(int type)
    {
        switch(type)
        {
        case ContactsContract.CommonDataKinds.Relation.TYPE_ASSISTANT:
            return "ASSISTANT";
        
        case ContactsContract.CommonDataKinds.Relation.TYPE_BROTHER:
            return "BROTHER";
        
        case ContactsContract.CommonDataKinds.Relation.TYPE_CHILD:
            return "CHILD";
            
        case ContactsContract.CommonDataKinds.Relation.TYPE_DOMESTIC_PARTNER:
            return "DOMESTIC PARTNER";
            
        case ContactsContract.CommonDataKinds.Relation.TYPE_FATHER:
            return "FATHER";
            
        case ContactsContract.CommonDataKinds.Relation.TYPE_FRIEND:
            return "FRIEND";
            
        case ContactsContract.CommonDataKinds.Relation.TYPE_MANAGER:
            return "MANAGER";
            
        case ContactsContract.CommonDataKinds.Relation.TYPE_MOTHER:
            return "MOTHER";
            
        case ContactsContract.CommonDataKinds.Relation.TYPE_PARENT:
            return "PARENT";
            
        case ContactsContract.CommonDataKinds.Relation.TYPE_PARTNER:
            return "PARTNER";
            
        case ContactsContract.CommonDataKinds.Relation.TYPE_REFERRED_BY:
            return "REFERRED BY";
            
        case ContactsContract.CommonDataKinds.Relation.TYPE_RELATIVE:
            return "RELATIVE";
            
        case ContactsContract.CommonDataKinds.Relation.TYPE_SISTER:
            return "SISTER";
            
        case ContactsContract.CommonDataKinds.Relation.TYPE_SPOUSE:
                return "SPOUSE";
            
        }
        
        return "";
    }
	
	/**
	 * The other type maps to "OTHERS", unlike the "OTHER" used by the remaining helpers. Unmapped
	 * types give an empty string.
	 */
	public static String getWebsite(int type)
	    {
	        switch(type)
	        {
	            case ContactsContract.CommonDataKinds.Website.TYPE_BLOG:
	                return "BLOG";

	            case ContactsContract.CommonDataKinds.Website.TYPE_FTP:
	                return "FTP";

	            case ContactsContract.CommonDataKinds.Website.TYPE_HOME:
	                return "HOME";

	            case ContactsContract.CommonDataKinds.Website.TYPE_HOMEPAGE:
	                return "HOMEPAGE";

	            case ContactsContract.CommonDataKinds.Website.TYPE_OTHER:
	                return "OTHERS";

	            case ContactsContract.CommonDataKinds.Website.TYPE_PROFILE:
	                return "PROFILE";

	            case ContactsContract.CommonDataKinds.Website.TYPE_WORK:
	                return "WORK";
	        }

	        return "";
	    }
	
}
