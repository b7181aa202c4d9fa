package com.renronex.imrich.ui.createbuilding;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.info.bigmap.MapShowData;
import com.renronex.imrich.info.createbuilding.ShoptypeInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Decorates a block (popup 8195); its data is a Map {area, r, c}. The decorations come from
 * BuildingUI.GetCreateFixture (37123 KEY_NET_CREATE_DECORATE, body {FixtureList: [{Type, Name,
 * Cost}]}); the chosen one is put on the first free tile (BuildingUI.CreateFixture, 37126
 * KEY_NET_START_CREATE_DECORATE, Loc = 1-based tile), then the map is reloaded.
 */
public class CreateDecorate extends ChooseRowView<JSONObject> {
	public CreateDecorate() {
		super(8195, 37123, "BuildingUI.GetCreateFixture", 37126, R.string.create_decorate,
				R.string.create_decorate_success);
	}

	@Override
	protected void beforeList() {
		// the free places of the block, from the map reply
		ShoptypeInfo.setAreaData(MapShowData.getAreaData(MapShowData.getRCDataForShopId(r, c)));
	}

	@Override
	protected List<JSONObject> rows(Object aData) {
		return jsonRows(((JSONObject) aData).optJSONArray("FixtureList"));
	}

	@Override
	protected String rowText(JSONObject row) {
		return row.optString("Name") + "  " + ResMgr.getInstance().getString(R.string.createshop_cost)
				+ row.optString("Cost");
	}

	@Override
	protected void doAction() {
		int loc = ShoptypeInfo.getFreeLoc("1_1");
		if (loc < 0) {
			PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.createshop_noroom), 1);
			return;
		}
		Map<String, String> tem = params();
		tem.put("Type", _chosen.optString("Type"));
		tem.put("Loc", (loc + 1) + "");
		Client.getInstance().sendRequestWithWaiting(37126, "BuildingUI.CreateFixture", tem);
	}
}
