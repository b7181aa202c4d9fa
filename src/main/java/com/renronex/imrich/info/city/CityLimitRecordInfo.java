package com.renronex.imrich.info.city;

/**
 * Restriction records (791 InvestUI.LimitUserListReCordUI).
 */
public class CityLimitRecordInfo {
	public LimitRecord[] LimitRecord;

	public LimitRecord[] getLimitRecor() {
		return LimitRecord;
	}

	public class LimitRecord {
		public String RejectId;
		public String UserId;
	}
}
