package com.renronex.imrich.info.car;

/**
 * A garage (28673 own, 28674 another player's).
 */
public class MyGarageListInfo {
	public CarList[] CarList;
	/** Opened but empty seats. */
	public CarSeat[] CarSeat;
	/** Seats still to open, with their price. */
	public NullSeat[] NullSeat;
	public int CountSeat;

	public class CarList {
		/** 1 = the car in use. */
		public int CarOwnState;
		/** 1-based index into car_name_list. */
		public int CarItem;
		public int CarOwnId;
		public long CarPrice;
		public float Commerce;
		public int Add;
	}

	public class CarSeat {
	}

	public class NullSeat {
		public long Price;
	}
}
