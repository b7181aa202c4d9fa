package com.renronex.imrich.info.friend;

/**
 * The player's friends (513 FriendUI.FriendList), shown by FriendsView.
 */
public class FriendListInfo {
	public FriendInfo[] FriendList;

	public FriendInfo[] getFriendList() {
		return FriendList == null ? new FriendInfo[0] : FriendList;
	}

	/** One friend: his level, club and online status (1 online). */
	public static class FriendInfo {
		public String UserId;
		public String NickName;
		public String Club;
		public int Status;
		public int Level;
	}
}
