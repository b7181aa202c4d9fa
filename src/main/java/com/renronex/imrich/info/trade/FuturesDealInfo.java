package com.renronex.imrich.info.trade;

/**
 * A futures deal (547, 548). Read by the trade windows.
 */
public class FuturesDealInfo {
}
