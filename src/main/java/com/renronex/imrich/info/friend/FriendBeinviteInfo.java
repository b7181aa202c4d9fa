package com.renronex.imrich.info.friend;

/**
 * Cooperation invitations received (518 FriendUI.BeInviteList).
 */
public class FriendBeinviteInfo {
	public InvitedInfo[] InvitedInfo;

	public InvitedInfo[] getInvitedInfo() {
		return InvitedInfo == null ? new InvitedInfo[0] : InvitedInfo;
	}

	public class InvitedInfo {
		public String UserId;
		public String NickName;
		public String Club;
		public int Status;
		public int Level;
		public long Time;
	}
}
