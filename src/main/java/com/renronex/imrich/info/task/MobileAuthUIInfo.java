package com.renronex.imrich.info.task;

/**
 * Phone verification panel (9728 MissionUI.MobileAuthUI).
 */
public class MobileAuthUIInfo {
	/** [0]: the length of a phone number. */
	public int[] Num;
	public CfgInfo CfgInfo;
	public RecordUiInfo RecordUiInfo;

	public CfgInfo getCfgInfo() {
		return CfgInfo;
	}

	public RecordUiInfo getRecordUiInfo() {
		return RecordUiInfo;
	}

	public class CfgInfo {
		/** Wrong codes allowed. */
		public int ErrorTimes;
	}

	public class RecordUiInfo {
		/** Wrong codes entered so far. */
		public int ETimes;
		/** The number entered before, or null. */
		public String Mobile;
		/** Seconds until a new code can be asked for; 0 = now. */
		public int ST;
	}
}
