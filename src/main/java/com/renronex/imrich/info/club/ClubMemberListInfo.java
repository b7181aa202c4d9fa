package com.renronex.imrich.info.club;

/**
 * The members of the player's club (1848 ClubUI.MemberList) and what kicking one costs.
 */
public class ClubMemberListInfo {
	public String ClubName;
	/** Gold a kick costs. */
	public long KickCost;
	/** Kicks left today. */
	public int KickNum;
	public Member[] MemberList;

	public class Member {
		public String UserId;
		public int CompanyId;
		public String NickName;
		public int Level;
		public String Post;
	}
}
