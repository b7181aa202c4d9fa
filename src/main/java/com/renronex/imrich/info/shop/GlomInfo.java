package com.renronex.imrich.info.shop;

/**
 * Area alliance (8466). Read by the shop windows.
 */
public class GlomInfo {
}
