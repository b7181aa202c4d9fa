/*
 * Read-only holder with three private fields and getters only; nothing here relates the two change
 * counts to each other.
 */
package com.renronex.imrich.info.company;

/**
 * The player's company (261).
 */
public class CompanyInfo {
	private String CompanyName;
	private int CanChangeCompanyNameTimes;
	private int ChangeCompanyNameTimes;

	public String getCompanyName() {
		return CompanyName;
	}

	public int getCanChangeCompanyNameTimes() {
		return CanChangeCompanyNameTimes;
	}

	public int getChangeCompanyNameTimes() {
		return ChangeCompanyNameTimes;
	}
}
