package com.renronex.imrich.info.activitymod;

/**
 * Online gift (2033, 2042).
 */
public class AvtOnlineInfo {
	public OnlineList OnlineList;
	/** Seconds left until the gift can be claimed. */
	public int Onlineleft;

	public class OnlineList {
		/** 1 claimable, 2 all claimed. */
		public int isdraw;
		public int GCoin;
		public int minute;
	}
}
