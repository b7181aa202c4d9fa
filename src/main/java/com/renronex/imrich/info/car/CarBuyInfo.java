package com.renronex.imrich.info.car;

/**
 * Result of buying a car (28676 CarUI.BuyCar).
 */
public class CarBuyInfo {
	public BuyCarInfo BuyCarInfo;
	/** A number when no car is owned, else {CarItem: "<1-based index>"}. */
	public Object CarSateInfo;

	public class BuyCarInfo {
		public int CarItem;
		public float commerce;
		public int add;
		public int CarOwnId;
	}
}
