package com.renronex.imrich.info.createbuilding;

/**
 * Block management data (37129 BuildingUI.BlockManagement).
 */
public class AreaManageInfo {
	/** The block's bonus, a percentage as an integer string. */
	public String Addtion;
}
