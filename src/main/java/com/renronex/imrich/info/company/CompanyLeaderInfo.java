package com.renronex.imrich.info.company;

/**
 * One page of a department's senior executives (270).
 */
public class CompanyLeaderInfo {
	private int DepartmentId;
	private int DepartmentLevel;
	private boolean IsUpgrade;
	/** 1-based page and page count. */
	private int Page;
	private int PageMax;
	private int Staff;
	private int Maxstaff;
	private SeniorExecutive[] StaffList;

	public int getDepartmentId() {
		return DepartmentId;
	}

	public int getDepartmentLevel() {
		return DepartmentLevel;
	}

	public boolean getIsUpgrade() {
		return IsUpgrade;
	}

	public int getPage() {
		return Page;
	}

	public int getPageMax() {
		return PageMax;
	}

	public int getStaff() {
		return Staff;
	}

	public int getMaxstaff() {
		return Maxstaff;
	}

	public SeniorExecutive[] getStaffList() {
		return StaffList;
	}

	public class SeniorExecutive {
		public String Photo;
		/** 1 = the seat's staff meets the condition. */
		public int isAccord;
		public int StaffId;
	}
}
