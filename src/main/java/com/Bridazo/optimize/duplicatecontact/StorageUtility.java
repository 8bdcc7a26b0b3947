/*
 * Keeps three lists in static fields so that separate StorageUtility instances, and thus separate
 * screens, share them: duplicate groups through add and getValue, filtered groups through
 * addFilter and getFilterValue, and plain contacts through addContact and contactValue. Each
 * setter replaces the stored reference, and each getter returns null until its setter has run.
 */
package com.Bridazo.optimize.duplicatecontact;

import android.util.Log;

import com.Bridazo.utility.duplicatecontactmanager.ContactModel;
import com.Bridazo.utility.duplicatecontactmanager.DuplicateContactModel;

import java.util.ArrayList;

public class StorageUtility {
    static ArrayList<DuplicateContactModel> dummyList;
    static ArrayList<DuplicateContactModel> filterList;
    static ArrayList<ContactModel> contact;

    public void add(ArrayList<DuplicateContactModel> dummyList) {
        StorageUtility.dummyList = dummyList;
        Log.e("JUMPPPPPPPPPPPPPP","");
    }

    public ArrayList<DuplicateContactModel> getValue()
    {
        return dummyList;
    }
    public void addContact(ArrayList<ContactModel> contact)
    {
        StorageUtility.contact = contact;
    }
    public ArrayList<ContactModel> contactValue()
    {
        return contact;
    }

    public void addFilter(ArrayList<DuplicateContactModel> filterList)
    {
        StorageUtility.filterList = filterList;
    }

    public ArrayList<DuplicateContactModel> getFilterValue()
    {
        return filterList;
    }
}
