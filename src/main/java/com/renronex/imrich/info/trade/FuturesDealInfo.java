package com.renronex.imrich.info.trade;

/**
 * A futures deal (547, 548). Read by the trade windows.
 */
public class FuturesDealInfo {
	public int Price;
	public int Profit; // a sale's gain, below 0 a loss
}
