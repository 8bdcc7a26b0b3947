/*
 * Serializable group of contacts treated as duplicates: a shared name, a count shown beside it, an
 * email, and the member ContactModels that are passed on when the group is opened.
 */
package com.Bridazo.utility.duplicatecontactmanager;

import java.io.Serializable;
import java.util.ArrayList;

public class DuplicateContactModel implements Serializable {

    private static final long serialVersionUID = 1L;
    public String name;
    public int count;
    public String email;
    public ArrayList<ContactModel> contactModels;

    @Override
    public String toString() {
        return "DuplicateContactModel [name=" + name + ", count=" + count + ", email=" + email + ", contactModels="
                + contactModels + "]";
    }

}
