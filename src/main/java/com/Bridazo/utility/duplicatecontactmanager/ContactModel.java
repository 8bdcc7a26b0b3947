/*
 * Serializable record for one contact: its identifiers, display text and lists of detail records
 * for each kind of data. The adapters read remoHeaderDisplay for row text and pass whole instances
 * as Intent extras, so this class and every element type must stay Serializable.
 */
package com.Bridazo.utility.duplicatecontactmanager;

import java.io.Serializable;
import java.util.ArrayList;

public class ContactModel implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Defaults to -1 until a real id is assigned.
     */
    public long id = -1;
    public String uri;
    /**
     * number and email start as empty strings, while uri, name, remoHeaderDisplay and every list
     * start null and need null checks before use.
     */
    public String number = "";
    public String name;
    public String email = "";
    public String remoHeaderDisplay;
    public RemoContactName remoContactName;
    public ArrayList<RemoPhoneNumber> phoneNumbers;
    public ArrayList<RemoEmail> remoEmails;
    public ArrayList<RemoNote> notes;
    public ArrayList<RemoIM> remoIMs;
    public ArrayList<RemoAddress> remoAddresses;
    public ArrayList<RemoOrganization> remoOrganizations;
    public ArrayList<RemoWebSite> remoWebsites;
    public ArrayList<RemoNickName> remoNickNames;
    public ArrayList<RemoEvent> remoEvents;
    public ArrayList<RemoContactGroup> remoGroups;
    public ArrayList<RemoInternetCall> remoInternetCalls;
    public ArrayList<RemoRelation> remoRelations;

    @Override
    public String toString() {
        // Lists print through each element's own toString, and most of those join their fields
        // with no separators.
        return "ContactModel [id=" + id + ", uri=" + uri + ", number=" + number + ", name=" + name + ", email=" + email
                + ", remoHeaderDisplay=" + remoHeaderDisplay + ", remoContactName=" + remoContactName
                + ", phoneNumbers=" + phoneNumbers + ", remoEmails=" + remoEmails + ", notes=" + notes + ", remoIMs="
                + remoIMs + ", remoAddresses=" + remoAddresses + ", remoOrganizations=" + remoOrganizations
                + ", remoWebsites=" + remoWebsites + ", remoNickNames=" + remoNickNames + ", remoEvents=" + remoEvents
                + ", remoGroups=" + remoGroups + ", remoInternetCalls=" + remoInternetCalls + ", remoRelations="
                + remoRelations + "]";
    }
}
