package com.renronex.imrich.info.friend;

/**
 * Pending friend requests (515 FriendUI.FriendVerifyList).
 */
public class FriendCheckInfo {
	/** Reply setting: 0, 1 or 2. */
	public int ReplySetValue;
	public FriendCheck[] FriendChecks;

	public FriendCheck[] getFriendChecks() {
		return FriendChecks == null ? new FriendCheck[0] : FriendChecks;
	}

	public class FriendCheck {
		public String UserId;
		public String NickName;
		public String Club;
		public int Status;
		public int Level;
		public long Time;
	}
}
