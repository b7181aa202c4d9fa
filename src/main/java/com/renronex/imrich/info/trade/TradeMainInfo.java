package com.renronex.imrich.info.trade;

import java.util.ArrayList;

/**
 * Trade centre main panel (800). Read by the trade windows.
 */
public class TradeMainInfo {
	public int ShipState; // 0 in port, 1 on an expedition, 2 on a delivery
	public int LeftTime; // minutes until the fleet is back
	public ArrayList<Goods> GoodsList;

	public static class Goods {
		public String GoodsId;
		public String Name;
		public int Price;
		public int Num; // held
	}
}
