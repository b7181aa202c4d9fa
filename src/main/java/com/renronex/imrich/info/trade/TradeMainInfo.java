package com.renronex.imrich.info.trade;

/**
 * Trade centre main panel (800). Read by the trade windows.
 */
public class TradeMainInfo {
}
