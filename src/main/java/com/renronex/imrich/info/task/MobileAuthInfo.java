package com.renronex.imrich.info.task;

/**
 * A verification code was sent (9729 MissionUI.MobileAuth, 9732).
 */
public class MobileAuthInfo {
	public RecordInfo RecordInfo;

	public RecordInfo getRecordInfo() {
		return RecordInfo;
	}

	public class RecordInfo {
		/** Seconds until a new code can be asked for. */
		public int ST;
	}
}
