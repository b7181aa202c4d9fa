/*
 * Three private fields, exposed only through getters; any field left unset reads as 0 or false.
 */
package com.renronex.imrich.info.company;

/**
 * Company rank-up state (259).
 */
public class CompanyUpgradeInfo {
	private int UpgradeLevel;
	private boolean IsUp;
	private int UpRank;

	public int getUpgradeLevel() {
		return UpgradeLevel;
	}

	public boolean getIsUp() {
		return IsUp;
	}

	public int getUpRank() {
		return UpRank;
	}
}
