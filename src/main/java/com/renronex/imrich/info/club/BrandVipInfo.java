package com.renronex.imrich.info.club;

/**
 * The player's brand (1826 BrandUI.GetCreateVip): its id, 0 when in none, and the brand type the
 * player may create.
 */
public class BrandVipInfo {
	public int BrandId;
	public int BrandType;
}
