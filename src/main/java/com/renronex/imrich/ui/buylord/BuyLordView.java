/*
 * Plot purchase window. show reads the plot's row and column from the data, fills the labels,
 * registers for events and asks the server for the price. The 36865 reply shows the cost and
 * enables the buy button. The buy button sends 36866 with the same Area/Row/Col parameters. Its
 * reply shows a success message, notifies event 36867 and closes the window, which unregisters it.
 */
package com.renronex.imrich.ui.buylord;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Buy an unowned plot, popup 8192 VK_INSTITUTE_BUYLORD. Data is the plot's Map {r, c, levelrequest,
 * people, place} (PieceMsg). It asks the price (MapUI.BuyMapUI, 36865 KEY_NET_BUYLORD_DATA, body
 * {Cost}); "Buy land" buys it (MapUI.BuyMap, 36866 KEY_NET_BUYLORD_OPERA), then the map is
 * reloaded and the window closes.
 */
public class BuyLordView extends IPopupView implements IObserver {
	private Context _context;
	private LinearLayout _view;
	private TextView _locTxt;
	private TextView _levelTxt;
	private TextView _peopleTxt;
	private TextView _costTxt;
	private Button _buyBtn;
	/**
	 * Row and column of the plot. They are set in show and used by params for both the price and
	 * the purchase requests.
	 */
	private int r, c;

	@Override
	public void init(Context context, int w, int h) {
		_context = context;
		_view = new LinearLayout(context);
		_view.setOrientation(LinearLayout.VERTICAL);
		_view.setPadding(40, 40, 40, 40);
		_locTxt = addText();
		_levelTxt = addText();
		_peopleTxt = addText();
		_costTxt = addText();
		_buyBtn = new Button(context);
		_buyBtn.setText(R.string.pieceMsg_buylord);
		// Kept disabled until the price reply arrives, so the user cannot buy before seeing the
		// cost.
		_buyBtn.setEnabled(false);
		_buyBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Client.getInstance().sendRequestWithWaiting(36866, "MapUI.BuyMap", params());
			}
		});
		_view.addView(_buyBtn);
	}

	private TextView addText() {
		TextView tv = new TextView(_context);
		tv.setTextSize(18);
		_view.addView(tv);
		return tv;
	}

	private Map<String, String> params() {
		Map<String, String> tem = new HashMap<String, String>();
		// The area always comes from MapConfig.enterarea, so the plot is taken to lie in the area
		// currently entered.
		tem.put("Area", MapConfig.enterarea + "");
		tem.put("Row", r + "");
		tem.put("Col", c + "");
		return tem;
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void show() {
		Map data = (Map) getData();
		// The casts need Integer values under "r" and "c" in the data map.
		r = (Integer) data.get("r");
		c = (Integer) data.get("c");
		_locTxt.setText(MapConfig.getMapLoc(MapConfig.enterarea, r, c));
		_levelTxt.setText(ResMgr.getInstance().getString(R.string.buylord_level) + data.get("levelrequest"));
		_peopleTxt.setText(ResMgr.getInstance().getString(R.string.createshop_people) + data.get("people"));
		// Registering comes before the request, so the price reply is not missed.
		Client.getInstance().registerObserver(this);
		Client.getInstance().sendRequestWithWaiting(36865, "MapUI.BuyMapUI", params());
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 36865:
			_costTxt.setText(ResMgr.getInstance().getString(R.string.createshop_cost)
					+ ((JSONObject) aData).optString("Cost"));
			_buyBtn.setEnabled(true);
			break;
		case 36866:
			PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.buylord_success), 1);
			// Other registered observers receive event 36867 before this window closes.
			Client.getInstance().notifyObservers(36867, 0, null);
			PopupViewMgr.getInstance().closeWindowById(8192);
			break;
		}
	}

	@Override
	public void close() {
		// Once unregistered, replies that arrive late no longer change this window.
		Client.getInstance().unRegisterObserver(this);
	}
}
