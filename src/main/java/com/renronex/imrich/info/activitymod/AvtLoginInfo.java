package com.renronex.imrich.info.activitymod;

/**
 * Login gift (2035, OnlineUI.GetOnlineDay); read by the login gift window.
 */
public class AvtLoginInfo {
	public DayList[] DayList;

	public class DayList {
		public int Day;
		public int GCoin;
		/** 0 not reached yet, 1 claimable, 2 claimed. */
		public int isdraw;
	}
}
