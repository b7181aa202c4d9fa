package com.renronex.imrich.ui.shop;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.shop.RelocateInfo;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;


/**
 * Moves one of the player's shops to a plot (popup 4903 VK_SHOP_RELOCAVE); its data is a Map
 * {r, c, "Area"}. The shops that may move there come from IphoneUI.ShopMoveListUI (8485
 * KEY_NET_UNIT_SHOP_IPONE_MOVEINFO, read by ShopHandler into Client.getRelocateInfo()); the chosen
 * one moves (IphoneUI.ShopMoveDo, 302 KEY_NET_UNIT_SHOP_MOVEDO), then the map is reloaded.
 */
public class RelocateView extends IPopupView implements IObserver {
	private Context _context;
	private LinearLayout _view;
	private TextView _locTxt;
	private LinearLayout _list;
	private Button _okBtn;
	/** The chosen shop. */
	private RelocateInfo.ShopItem _chosen;
	private Button _chosenBtn;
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
		_okBtn = new Button(context);
		_okBtn.setText(R.string.pieceMsg_relocate);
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
		area = (Integer) data.get("Area");
		r = (Integer) data.get("r");
		c = (Integer) data.get("c");
		_locTxt.setText(MapConfig.getMapLoc(area, r, c));
		Client.getInstance().registerObserver(this);
		Client.getInstance().sendRequestWithWaiting(8485, "IphoneUI.ShopMoveListUI", params());
	}

	/**
	 * One button per shop that may move here; a tap chooses it.
	 */
	private void setList(List<RelocateInfo.ShopItem> rows) {
		_list.removeAllViews();
		for (int i = 0; rows != null && i < rows.size(); i++) {
			final RelocateInfo.ShopItem row = rows.get(i);
			final Button btn = new Button(_context);
			btn.setText(row.Name + "  " + row.Size.replace('_', '×'));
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
				}
			});
			_list.addView(btn);
		}
	}

	private void doAction() {
		Map<String, String> tem = params();
		tem.put("ShopId", _chosen.ShopId);
		Client.getInstance().sendRequestWithWaiting(302, "IphoneUI.ShopMoveDo", tem);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 8485:
			setList(Client.getInstance().getRelocateInfo().ShopList);
			break;
		case 302:
			PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.relocate_success), 1);
			Client.getInstance().notifyObservers(36867, 0, null);
			PopupViewMgr.getInstance().closeWindowById(4903);
			break;
		}
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}
}
