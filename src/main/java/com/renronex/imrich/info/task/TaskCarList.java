package com.renronex.imrich.info.task;

/**
 * The cars a car mission offers as its reward (20485 CarUI.BuySuccessCarUI); read by the task
 * window, which takes one with 20486 CarUI.BuySuccessCar.
 */
public class TaskCarList {
	public Car[] CarList;

	public class Car {
		/** The car's number in the car lists (1-based). */
		public int CarItem;
		public String Name;
		/** Income the car adds, as text. */
		public String Add;
	}
}
