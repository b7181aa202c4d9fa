package com.renronex.imrich.info.friend;

/**
 * Cooperation invitations received (518 FriendUI.BeInviteList).
 */
public class FriendBeinviteInfo {
	public InvitedInfo[] InvitedInfo;

	public InvitedInfo[] getInvitedInfo() {
		return InvitedInfo == null ? new InvitedInfo[0] : InvitedInfo;
	}

	/** One invitation: who sent it, his level and club, and when ("yyyy-MM-dd HH:mm"). */
	public static class InvitedInfo {
		public String UserId;
		public String NickName;
		public String Club;
		public int Level;
		public String Time;
	}
}
