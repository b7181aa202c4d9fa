package com.renronex.imrich.info.shop;

/**
 * Shop purchasing (8471 ShopUI.ShopPurchaseUI): what restocking the chosen shops costs. Read by
 * PurchaseView.
 */
public class PurchaseInfo {
	/** Silver for the whole purchase. */
	public double Cost;
}
