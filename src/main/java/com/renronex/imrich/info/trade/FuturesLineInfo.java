package com.renronex.imrich.info.trade;

import java.util.ArrayList;

/**
 * A contract's price line (545). Read by the trade windows.
 */
public class FuturesLineInfo {
	public ArrayList<String[]> Line; // rows {"HH:MM", volume, price}, as TradeFuturesView draws them
	public int MaxPrice;
	public int MinPrice;
	public float AvgPrice;
}
