package com.renronex.imrich.info.club;

/**
 * Brand details (1828 BrandUI.BrandDetail).
 */
public class BrandDetailInfo {
	public BrandInfo BrandInfo;

	public class BrandInfo {
		public String BrandName;
		/** 1 when the player manages the brand. */
		public int isLeader;
	}
}
