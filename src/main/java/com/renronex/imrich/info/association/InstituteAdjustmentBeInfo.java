/*
 * Public fields and no methods; the price bounds and each row's price stay strings, and nothing
 * here parses them.
 */
package com.renronex.imrich.info.association;

/**
 * Price adjustment records (947, 948).
 */
public class InstituteAdjustmentBeInfo {
	public int LastCount;
	public String MaxPrice;
	public String MinPrice;
	public UserInfo[] UserInfo;

	public class UserInfo {
		public String Photo;
		public String CompanyName;
		public String CompanyLevel;
		public String ClubName;
		public String PriceNum;
		public String UserId;
		public int VipLevel;
		public String PriceId;
	}
}
