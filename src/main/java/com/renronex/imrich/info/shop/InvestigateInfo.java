package com.renronex.imrich.info.shop;

/**
 * Market survey (8484). Read by the shop windows.
 */
public class InvestigateInfo {
}
