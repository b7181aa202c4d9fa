package com.renronex.imrich.info.car;

/**
 * One of the player's cars (28679 CarUI.SelectMyCarList, an array).
 */
public class SelectMyCarListInfo {
	public float Commerce;
	public int Add;
}
