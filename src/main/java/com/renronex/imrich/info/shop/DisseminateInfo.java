package com.renronex.imrich.info.shop;

/**
 * Promotion discounts (8464). Read by the shop windows.
 */
public class DisseminateInfo {
}
