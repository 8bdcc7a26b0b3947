/*
 * Holds the data of one contact, such as an id, a uri, a number, a name, an email, header display
 * text, a structured name and lists of phone numbers, emails, notes, addresses and other details.
 * No code here sets or reads these fields except toString, which prints them all. The class takes
 * part in the storage package's Serializable contract, so it can be handed to code that works with
 * that interface.
 */
package com.Bridazo.manage.contactsmanager.util;

import com.Bridazo.manage.contactsmanager.storage.Serializable;
import com.Bridazo.utility.duplicatecontactmanager.RemoAddress;
import com.Bridazo.utility.duplicatecontactmanager.RemoContactGroup;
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

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class Dummy implements Serializable {

	private static final long serialVersionUID = 1L;
    /**
     * id starts at -1, and number and email start as empty strings, while every other field starts
     * as null until code outside this class assigns it.
     */
    private long id = -1;
    private String uri;
    private String number = "";
    private String name;
    private String email = "";
    private String remoHeaderDisplay;
    private RemoContactName remoContactName;
    /**
     * Each list stays null until assigned, so code that reads these lists must handle null as well
     * as an empty list.
     */
    private ArrayList<RemoPhoneNumber> phoneNumbers;
    private ArrayList<RemoEmail> remoEmails;
    private ArrayList<RemoNote> notes;
    private ArrayList<RemoIM> remoIMs;
    private ArrayList<RemoAddress> remoAddresses;
    private ArrayList<RemoOrganization> remoOrganizations;
    private ArrayList<RemoWebSite> remoWebsites;
    private ArrayList<RemoNickName> remoNickNames;
    private ArrayList<RemoEvent> remoEvents;
    private ArrayList<RemoContactGroup> remoGroups;
    private ArrayList<RemoInternetCall> remoInternetCalls;
    private ArrayList<RemoRelation> remoRelations;
    
	@Override
	public String toString() {
		// Builds one line with every field in declaration order; null fields print as "null", and
		// each list prints its elements through their own toString.
		return "ContactModel [id=" + id + ", uri=" + uri + ", number="
				+ number + ", name=" + name + ", email=" + email
				+ ", remoHeaderDisplay=" + remoHeaderDisplay
				+ ", remoContactName=" + remoContactName + ", phoneNumbers="
				+ phoneNumbers + ", remoEmails=" + remoEmails + ", notes="
				+ notes + ", remoIMs=" + remoIMs + ", remoAddresses="
				+ remoAddresses + ", remoOrganizations=" + remoOrganizations
				+ ", remoWebsites=" + remoWebsites + ", remoNickNames="
				+ remoNickNames + ", remoEvents=" + remoEvents
				+ ", remoGroups=" + remoGroups + ", remoInternetCalls="
				+ remoInternetCalls + ", remoRelations=" + remoRelations + "]";
	}

	@Override
	public void serialize(DataOutputStream pOut) throws IOException {
	}

	@Override
	public void deserialize(DataInputStream pIn) throws IOException {
	}

}
