package com.renronex.imrich.info.club;

/**
 * Brand creation panel (1829).
 */
public class BrandCreateInfo {
	/** Shortest and longest name. */
	public int[] NameLenght;
	/** One row per brand that can be created: [1] and [2] texts, [3] the brand type. */
	public String[][] CanCreatList;

	public String[][] getCanCreatList() {
		return CanCreatList;
	}
}
