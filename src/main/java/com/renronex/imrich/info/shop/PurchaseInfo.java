package com.renronex.imrich.info.shop;

/**
 * Shop purchasing (8471). Read by the shop windows.
 */
public class PurchaseInfo {
}
