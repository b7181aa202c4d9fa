package com.renronex.imrich.info.shop;

/**
 * Shop configuration (8472). Read by the shop windows.
 */
public class AllocateInfo {
}
