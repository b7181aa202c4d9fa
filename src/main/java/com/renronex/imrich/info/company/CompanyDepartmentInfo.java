/*
 * Read-only holder: each of the twenty fields is private and has only a plain getter. There are no
 * setters, so other classes can read an instance but cannot change it through its methods. The ids
 * are strings, while the levels, staff counts and amounts are ints.
 */
package com.renronex.imrich.info.company;

/**
 * One department's details (263).
 */
public class CompanyDepartmentInfo {
	/**
	 * The ids are text here, while CompanyLeaderInfo keeps DepartmentId as an int, so convert
	 * before comparing the two.
	 */
	private String DepartmentId;
	private String UserId;
	private String CompanyId;
	private String ClubId;
	private boolean Isupgrade;
	private boolean IsMaxlevel;
	private int DepartmentLevel;
	private int Staff;
	private int Maxstaff;
	private int Depnumber;
	private int AddSilver;
	/** Upgrade conditions: company level, leader level / name and skill. */
	private int ComLevel;
	private boolean IsComLevelUpgrade;
	private int ChargeLevelUpgrade;
	private int LeaderLevel;
	private String LeaderName;
	private boolean IsChargeLevelUpgrade;
	private boolean IsChargeSkillUpgrade;
	private int UpgradeBecome;
	private int NextLevelAdd;

	/**
	 * The getters return the stored values unchanged, so a field that was never set reads as null
	 * for strings, 0 for ints and false for booleans.
	 */
	public String getDepartmentId() {
		return DepartmentId;
	}

	public String getUserId() {
		return UserId;
	}

	public String getCompanyId() {
		return CompanyId;
	}

	public String getClubId() {
		return ClubId;
	}

	/**
	 * Boolean getters use the get prefix rather than is, so callers write getIsupgrade() and
	 * getIsMaxlevel().
	 */
	public boolean getIsupgrade() {
		return Isupgrade;
	}

	public boolean getIsMaxlevel() {
		return IsMaxlevel;
	}

	public int getDepartmentLevel() {
		return DepartmentLevel;
	}

	public int getStaff() {
		return Staff;
	}

	public int getMaxstaff() {
		return Maxstaff;
	}

	public int getDepnumber() {
		return Depnumber;
	}

	public int getAddSilver() {
		return AddSilver;
	}

	public int getComLevel() {
		return ComLevel;
	}

	public boolean getIsComLevelUpgrade() {
		return IsComLevelUpgrade;
	}

	public int getChargeLevelUpgrade() {
		return ChargeLevelUpgrade;
	}

	public int getLeaderLevel() {
		return LeaderLevel;
	}

	public String getLeaderName() {
		return LeaderName;
	}

	public boolean getIsChargeLevelUpgrade() {
		return IsChargeLevelUpgrade;
	}

	public boolean getIsChargeSkillUpgrade() {
		return IsChargeSkillUpgrade;
	}

	public int getUpgradeBecome() {
		return UpgradeBecome;
	}

	public int getNextLevelAdd() {
		return NextLevelAdd;
	}
}
