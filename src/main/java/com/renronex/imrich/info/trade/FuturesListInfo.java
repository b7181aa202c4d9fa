package com.renronex.imrich.info.trade;

/**
 * Futures contracts of a zone (544) and the count that can be bought (549). Read by the trade windows.
 */
public class FuturesListInfo {
}
