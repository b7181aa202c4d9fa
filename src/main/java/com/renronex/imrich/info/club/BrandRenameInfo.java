package com.renronex.imrich.info.club;

/**
 * Brand rename panel (1893) and result (1894).
 */
public class BrandRenameInfo {
	public String MaxNum;
	public String RenewNum;
	/** Shortest and longest name. */
	public int[] Length;
	public String btn_ModifyName;
}
