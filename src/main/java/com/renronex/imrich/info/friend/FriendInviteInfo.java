package com.renronex.imrich.info.friend;

/**
 * Friends that can be invited to cooperate (520 FriendUI.FriendInviteList).
 */
public class FriendInviteInfo {
	/** Cost of one invitation. */
	public int InviteFriendCost;
	public InviteInfo[] InviteInfo;

	public InviteInfo[] getInviteInfo() {
		return InviteInfo == null ? new InviteInfo[0] : InviteInfo;
	}

	public class InviteInfo {
		public String UserId;
		public String NickName;
		public String Club;
		public int Status;
		public int Level;
		public long Time;
	}
}
