package com.renronex.imrich.info.club;

/**
 * Brand members (1861).
 */
public class BrandMemberListInfo {
	public MemberListData[] MemberList;
	public Info Info;

	public class Info {
		/** 1 when the player may approve / fire. */
		public int btn_Approve;
		public int btn_Fire;
		public int BrandUserNum;
		public int MaxBrandUserNum;
	}

	public class MemberListData {
		public int BrandUserId;
		public String NickName;
		/** 1 manager, 2 member. */
		public int UserType;
		public int Level;
		public long EndowTotal;
		/** 1 online. */
		public int State;
	}
}
