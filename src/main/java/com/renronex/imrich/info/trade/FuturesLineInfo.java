package com.renronex.imrich.info.trade;

/**
 * A contract's price line (545). Read by the trade windows.
 */
public class FuturesLineInfo {
}
