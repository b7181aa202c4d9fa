package com.renronex.imrich.info.friend;

/**
 * Pending friend requests and the reply setting (515 FriendUI.FriendVerifyList).
 */
public class FriendCheckInfo {
	/** Reply setting: 0 accept all, 1 verify each, 2 refuse all. */
	public int ReplySetValue;
	public FriendCheck[] FriendChecks;

	public FriendCheck[] getFriendChecks() {
		return FriendChecks == null ? new FriendCheck[0] : FriendChecks;
	}

	/** One request: the player asking, his level, club and online status (1 online). */
	public static class FriendCheck {
		public String UserId;
		public String NickName;
		public String Club;
		public int Status;
		public int Level;
	}
}
