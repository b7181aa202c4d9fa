/*
 * Public fields only and no methods: the area's values, plus an array with one MemberInfo per
 * member.
 */
package com.renronex.imrich.info.club;

/**
 * Members of a club area (1880).
 */
public class ClubAreaListInfo {
	public int Area;
	public boolean IsPresident;
	public MemberInfo[] MemberInfo;
	public double TotalEarn;

	/**
	 * This is a non-static inner class, so Java code can only create one through an enclosing
	 * ClubAreaListInfo instance.
	 */
	public class MemberInfo {
		public String NickName;
		public int Level;
		public int Ground;
		public int ShopCount;
		public int BuildingCount;
		public double MemberEarn;
	}
}
