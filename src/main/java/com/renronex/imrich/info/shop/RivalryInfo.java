package com.renronex.imrich.info.shop;

/**
 * Advertising competition (297). Read by the shop windows.
 */
public class RivalryInfo {
}
