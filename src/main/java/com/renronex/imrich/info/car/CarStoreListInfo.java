package com.renronex.imrich.info.car;

/**
 * Cars for sale (28672 CarUI.SelectBuyCarList).
 */
public class CarStoreListInfo {
	public CarStoreList[] CarList;
	/** The player's operating rank. */
	public int rank;

	public CarStoreList[] getCarList() {
		return CarList;
	}

	public class CarStoreList {
		/** 1-based index into car_name_list. */
		public int CarItem;
		public long price;
		public int add;
		public float commerce;
		/** Rank needed to buy; 0 = anyone. */
		public int rank;
	}
}
