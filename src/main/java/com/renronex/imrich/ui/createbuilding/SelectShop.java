package com.renronex.imrich.ui.createbuilding;

import android.widget.EditText;
import android.widget.LinearLayout;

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
 * Chooses the type of shop to build on a block (popup 8193); its data is a Map {area, r, c}. The
 * shop types come from ShopUI.ShopBuildUI (36868 KEY_NET_CREATE_SHOP, body {ShopList: [{Type, Name,
 * Size "guiX_guiY", Cost}]}); the shop goes up named as typed (a name field under the list, filled
 * with the chosen type's name) at the first free place of its size (ShopUI.CreateShop, 36872
 * KEY_NET_START_CREATE_SHOP, Loc = 1-based tile), then the map is reloaded.
 */
public class SelectShop extends ChooseRowView<JSONObject> {
	private EditText _nameEdit;

	public SelectShop() {
		super(8193, 36868, "ShopUI.ShopBuildUI", 36872, R.string.pieceMsg_creatshop, R.string.createshop_success);
	}

	@Override
	protected void addExtraViews(LinearLayout box) {
		_nameEdit = new EditText(_context);
		_nameEdit.setSingleLine(true);
		box.addView(_nameEdit);
	}

	@Override
	protected void beforeList() {
		// the free places of the block, from the map reply
		ShoptypeInfo.setAreaData(MapShowData.getAreaData(MapShowData.getRCDataForShopId(r, c)));
	}

	@Override
	protected List<JSONObject> rows(Object aData) {
		return jsonRows(((JSONObject) aData).optJSONArray("ShopList"));
	}

	@Override
	protected String rowText(JSONObject row) {
		return row.optString("Name") + "  " + row.optString("Size").replace('_', '×') + "  "
				+ ResMgr.getInstance().getString(R.string.createshop_cost) + row.optString("Cost");
	}

	@Override
	protected void onChosen(JSONObject row) {
		_nameEdit.setText(row.optString("Name"));
	}

	@Override
	protected void doAction() {
		int loc = ShoptypeInfo.getFreeLoc(_chosen.optString("Size"));
		if (loc < 0) {
			PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.createshop_noroom), 1);
			return;
		}
		Map<String, String> tem = params();
		tem.put("Type", _chosen.optString("Type"));
		tem.put("Name", _nameEdit.getText().toString().trim());
		tem.put("Loc", (loc + 1) + "");
		Client.getInstance().sendRequestWithWaiting(36872, "ShopUI.CreateShop", tem);
	}
}
