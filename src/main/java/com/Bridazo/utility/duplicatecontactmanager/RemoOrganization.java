/*
 * Contact detail record for one organization entry: company, title, department, job details,
 * symbol, phonetic name and office location.
 */
package com.Bridazo.utility.duplicatecontactmanager;

public class RemoOrganization extends RemoBaseContactModel {

	private static final long serialVersionUID = 1L;
	public String org = "";
	public String title = "";
	public String orgLabel = "";
	public int orgType;
	public String department = "";
	public String jobDescription = "";
	public String symbol = "";
	public String phoneticName = "";
	public String officeLocation = "";

	public RemoOrganization() {

	}

	/**
	 * The output order differs from the field order: orgType comes right after title and orgLabel
	 * comes last, all joined with no separators.
	 */
	public String toString() {
		return org + title + orgType + department + jobDescription
				+ symbol + phoneticName + officeLocation + orgLabel;

	}
}
