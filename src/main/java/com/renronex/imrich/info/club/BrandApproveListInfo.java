package com.renronex.imrich.info.club;

/**
 * Those who asked to join a brand (1865 BrandUI.ApproveList).
 */
public class BrandApproveListInfo {
	public Apply[] ApplyList;

	public class Apply {
		public int BrandUserId;
		public String NickName;
		public int Level;
	}
}
