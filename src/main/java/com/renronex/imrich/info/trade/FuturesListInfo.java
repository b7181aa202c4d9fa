package com.renronex.imrich.info.trade;

import java.util.ArrayList;

/**
 * Futures contracts of a zone (544) and the count that can be bought (549). Read by the trade windows.
 */
public class FuturesListInfo {
	public int Count; // contracts held
	public int MaxCount; // the most that can be held
	public String AddNum; // a raise of MaxCount (TradeResidueAdd)
	public String AddCoin; // its gold cost
	public ArrayList<Futures> FuturesList;
	public int BuyNum; // 549

	public static class Futures {
		public String FuturesId;
		public int Type; // lan_futures_type_tag_type<Type>
		public int Price;
		public int Hold;
	}
}
