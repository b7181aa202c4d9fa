package com.renronex.imrich.info.shop;

/**
 * Advertising (8468). Read by the shop windows.
 */
public class GradInfo {
}
