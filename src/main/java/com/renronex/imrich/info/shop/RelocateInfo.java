package com.renronex.imrich.info.shop;

/**
 * Shop relocation (8485). Read by the shop windows.
 */
public class RelocateInfo {
}
