package com.renronex.imrich.info.shop;

/**
 * A shop's flow rate (303); the last reply is kept in info.
 */
public class ShopFlowrateInfo {
	public static ShopFlowrateInfo info;
}
