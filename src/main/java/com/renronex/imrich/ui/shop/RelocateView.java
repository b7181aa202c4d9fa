package com.renronex.imrich.ui.shop;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.info.shop.RelocateInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.createbuilding.ChooseRowView;

import java.util.List;
import java.util.Map;

/**
 * Moves one of the player's shops to a plot (popup 4903 VK_SHOP_RELOCAVE); its data is a Map
 * {r, c, "Area"}. The shops that may move there come from IphoneUI.ShopMoveListUI (8485
 * KEY_NET_UNIT_SHOP_IPONE_MOVEINFO, read by ShopHandler into Client.getRelocateInfo()); the chosen
 * one moves (IphoneUI.ShopMoveDo, 302 KEY_NET_UNIT_SHOP_MOVEDO), then the map is reloaded.
 */
public class RelocateView extends ChooseRowView<RelocateInfo.ShopItem> {
	public RelocateView() {
		super(4903, 8485, "IphoneUI.ShopMoveListUI", 302, R.string.pieceMsg_relocate, R.string.relocate_success);
	}

	/**
	 * Its data names the area "Area".
	 */
	@Override
	protected void readData(Map data) {
		area = (Integer) data.get("Area");
		r = (Integer) data.get("r");
		c = (Integer) data.get("c");
	}

	/**
	 * The shops that may move here.
	 */
	@Override
	protected List<RelocateInfo.ShopItem> rows(Object aData) {
		return Client.getInstance().getRelocateInfo().ShopList;
	}

	@Override
	protected String rowText(RelocateInfo.ShopItem row) {
		return row.Name + "  " + row.Size.replace('_', '×');
	}

	@Override
	protected void doAction() {
		Map<String, String> tem = params();
		tem.put("ShopId", _chosen.ShopId);
		Client.getInstance().sendRequestWithWaiting(302, "IphoneUI.ShopMoveDo", tem);
	}
}
