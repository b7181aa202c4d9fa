package com.renronex.imrich.info.shop;

import java.util.ArrayList;

/**
 * Shop relocation (8485 IphoneUI.ShopMoveListUI): the player's shops that may move to the plot
 * asked about. Read by RelocateView.
 */
public class RelocateInfo {
	public ArrayList<ShopItem> ShopList;

	public static class ShopItem {
		public String ShopId;
		public String Name;
		/** "guiX_guiY" */
		public String Size;
	}
}
