package com.renronex.imrich.info.city;

/**
 * Result of restricting again (789 InvestUI.DoLimit).
 */
public class CityContinueRestrictInfo {
	/** Players restricted. */
	public int usernum;
}
