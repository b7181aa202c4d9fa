package com.renronex.imrich.info.shop;

import java.util.Map;

/**
 * One page of the patrol list (8455 interactUI.patrolShopList).
 */
public class PatrolInfo {
	public String PageCurrent;
	public String PageTotal;
	/** Hours of protection bought. */
	public int ProtectTime;
	/** Server time, seconds. */
	public String CurrentTime;
	/** Shops by list index. */
	public Map<Integer, ShopList> ShopList;

	public Map<Integer, ShopList> getShopList() {
		return ShopList;
	}

	public class ShopList {
		public String shopid;
		/** The shop type, also its logo (images/shop/logo/<type>.jpg). */
		public String type;
		public String Name;
		/** When the patrol ends, seconds. */
		public long PatrolTime;
	}
}
