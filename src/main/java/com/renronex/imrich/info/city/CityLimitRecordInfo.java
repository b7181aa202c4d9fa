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
		public String NickName;
		public String ClubName;
		/** When the restriction was made, "yyyy-MM-dd HH:mm"; the list sorts by it. */
		public String Time;
	}
}
