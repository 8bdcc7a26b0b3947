/*
 * Holds a list of contact models in a static field, so every SelectedMerge instance reads and
 * replaces the same shared list; getDeleteDuplicate returns null until DeleteDuplicate sets it.
 */
package com.Bridazo.optimize.duplicatecontact;

import com.Bridazo.utility.duplicatecontactmanager.ContactModel;

import java.util.ArrayList;

public class SelectedMerge {

    static ArrayList<ContactModel> duplicateContacts;

    public ArrayList<ContactModel> getDeleteDuplicate()
    {
        return duplicateContacts;
    }

    public void DeleteDuplicate(ArrayList<ContactModel> duplicateContacts) {
        SelectedMerge.duplicateContacts = duplicateContacts;
    }
}
