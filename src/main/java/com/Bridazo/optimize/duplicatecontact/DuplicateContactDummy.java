/*
 * Serializable holder for a duplicate group: name, count, email and the group's ContactModel list;
 * toString prints all four under the DuplicateContactModel label.
 */
package com.Bridazo.optimize.duplicatecontact;

import com.Bridazo.utility.duplicatecontactmanager.ContactModel;

import java.io.Serializable;
import java.util.ArrayList;

public class DuplicateContactDummy implements Serializable 
{
	
	
	private static final long serialVersionUID = 1L;
	public String name;
	public int count;
	public String email;
	public ArrayList<ContactModel> contactModels;
	@Override
	public String toString()
	{
		return "DuplicateContactModel [name=" + name + ", count=" + count + ", email=" + email + ", contactModels="
				+ contactModels + "]";
	}
	

}
