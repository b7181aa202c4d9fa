package com.renronex.imrich.ui.createbuilding;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.bigmap.MapShowData;
import com.renronex.imrich.info.createbuilding.ShoptypeInfo;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Chooses the type of shop to build on a block (popup 8193); its data is a Map {area, r, c}. The
 * shop types come from ShopUI.ShopBuildUI (36868 KEY_NET_CREATE_SHOP, body {ShopList: [{Type, Name,
 * Size "guiX_guiY", Cost}]}); the shop goes up named as typed at the first free place of its size
 * (ShopUI.CreateShop, 36872 KEY_NET_START_CREATE_SHOP, Loc = 1-based tile), then the map is
 * reloaded.
 */
public class SelectShop extends IPopupView implements IObserver {
	private Context _context;
	private LinearLayout _view;
	private TextView _locTxt;
	private LinearLayout _list;
	private Button _okBtn;
	/** The chosen row of the list reply. */
	private JSONObject _chosen;
	private Button _chosenBtn;
	private EditText _nameEdit;
	private Integer area, r, c;

	private Map<String, String> params() {
		Map<String, String> tem = new HashMap<String, String>();
		tem.put("Area", area + "");
		tem.put("Row", r + "");
		tem.put("Col", c + "");
		return tem;
	}

	@Override
	public void init(Context context, int w, int h) {
		_context = context;
		_view = new LinearLayout(context);
		_view.setOrientation(LinearLayout.VERTICAL);
		_view.setPadding(40, 40, 40, 40);
		_locTxt = new TextView(context);
		_locTxt.setTextSize(18);
		_view.addView(_locTxt);
		_list = new LinearLayout(context);
		_list.setOrientation(LinearLayout.VERTICAL);
		_view.addView(_list);
		_nameEdit = new EditText(context);
		_nameEdit.setSingleLine(true);
		_view.addView(_nameEdit);
		_okBtn = new Button(context);
		_okBtn.setText(R.string.pieceMsg_creatshop);
		_okBtn.setEnabled(false);
		_okBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				doAction();
			}
		});
		_view.addView(_okBtn);
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void show() {
		Map data = (Map) getData();
		area = (Integer) data.get("area");
		r = (Integer) data.get("r");
		c = (Integer) data.get("c");
		_locTxt.setText(MapConfig.getMapLoc(area, r, c));
		// the free places of the block, from the map reply
		ShoptypeInfo.setAreaData(MapShowData.getAreaData(MapShowData.getRCDataForShopId(r, c)));
		Client.getInstance().registerObserver(this);
		Client.getInstance().sendRequestWithWaiting(36868, "ShopUI.ShopBuildUI", params());
	}

	/**
	 * One button per row of the list reply; a tap chooses it.
	 */
	private void setList(JSONArray rows) {
		_list.removeAllViews();
		for (int i = 0; rows != null && i < rows.length(); i++) {
			final JSONObject row = rows.optJSONObject(i);
			final Button btn = new Button(_context);
			btn.setText(row.optString("Name") + "  " + row.optString("Size").replace('_', '×') + "  "
					+ ResMgr.getInstance().getString(R.string.createshop_cost) + row.optString("Cost"));
			btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (_chosenBtn != null) {
						_chosenBtn.setSelected(false);
					}
					_chosenBtn = btn;
					_chosen = row;
					btn.setSelected(true);
					_okBtn.setEnabled(true);
					_nameEdit.setText(row.optString("Name"));
				}
			});
			_list.addView(btn);
		}
	}

	private void doAction() {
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

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 36868:
			setList(((JSONObject) aData).optJSONArray("ShopList"));
			break;
		case 36872:
			PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.createshop_success), 1);
			Client.getInstance().notifyObservers(36867, 0, null);
			PopupViewMgr.getInstance().closeWindowById(8193);
			break;
		}
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}
}
