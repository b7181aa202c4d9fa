package com.renronex.imrich.info.club;

/**
 * Brand details (1862 with the member list).
 */
public class BrandDetailInfo {
	public BrandInfo BrandInfo;

	public class BrandInfo {
		/** 1 when the player manages the brand. */
		public int isLeader;
	}
}
