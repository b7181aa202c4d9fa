package com.renronex.imrich.info.shop;

/**
 * A shop's flow rate (303 ShopUI.GetshopPop); the last reply is kept in info.
 */
public class ShopFlowrateInfo {
	public static ShopFlowrateInfo info;
	/** The shop's people a day. */
	public int People;
}
