package com.renronex.imrich.info.shop;

/**
 * Shop tactics (8482). Read by the shop windows.
 */
public class TacticsInfo {
}
