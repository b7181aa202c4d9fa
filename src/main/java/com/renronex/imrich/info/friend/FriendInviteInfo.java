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

	/** One friend: his level and online status (1 online). */
	public static class InviteInfo {
		public String UserId;
		public String NickName;
		public int Status;
		public int Level;
	}
}
