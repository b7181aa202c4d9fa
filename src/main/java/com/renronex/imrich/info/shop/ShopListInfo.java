package com.renronex.imrich.info.shop;

import java.util.Map;

/**
 * One page of the player's shops (8487 ShopUI.ShopList).
 */
public class ShopListInfo {
	public String currentPage;
	public String totalpage;
	/** Shops by list index. */
	public Map<Integer, ShopInfo> ShopList;

	public Map<Integer, ShopInfo> getShopList() {
		return ShopList;
	}

	public class ShopInfo {
		public String shopid;
		/** The shop type, also its logo (images/shop/logo/<type>.jpg). */
		public String type;
		public String name;
		public int level;
		/** Daily income. */
		public float income;
	}
}
