/*
 * Shows the restocking cost of the selected shops and buys the restock. show registers and asks
 * for the cost with the shop ids, and the 8471 reply writes the shop count and the cost. The
 * button sends the purchase with the same ids, and the 284 reply shows a message and closes the
 * window; close unregisters.
 */
package com.renronex.imrich.ui.shop;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 采购: restocking the selected shops (popup 4888 VK_SHOP_PURCHASE from ShopView, data Map
 * {"shopid": "id,id"}). Shows the cost (ShopUI.ShopPurchaseUI, 8471 into Client's PurchaseInfo);
 * the button buys (ShopUI.ShopPurchaseDo, 284) and the window closes.
 */
@SuppressWarnings("unchecked")
public class PurchaseView extends IPopupView implements IObserver {
	private LinearLayout _view;
	private TextView _costTxt;

	@Override
	public void init(Context context, int w, int h) {
		_view = new LinearLayout(context);
		_view.setOrientation(LinearLayout.VERTICAL);
		_view.setPadding(40, 40, 40, 40);
		_costTxt = new TextView(context);
		_costTxt.setTextSize(18);
		_view.addView(_costTxt);
		Button buy = new Button(context);
		buy.setText(R.string.shop_btn_purchase);
		buy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap sends one purchase request covering all the selected shops.
				Client.getInstance().sendRequestWithWaiting(284, "ShopUI.ShopPurchaseDo", params());
			}
		});
		_view.addView(buy);
	}

	/**
	 * Built anew on each call from the data's "shopid" value, sent under "ShopIds", so the cost
	 * request and the purchase carry the same ids.
	 */
	private Map<String, String> params() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("ShopIds", ((Map<String, String>) getData()).get("shopid"));
		return params;
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		Client.getInstance().sendRequestWithWaiting(8471, "ShopUI.ShopPurchaseUI", params());
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 8471:
			String ids = ((Map<String, String>) getData()).get("shopid");
			// The shop count is the number of comma-separated ids, so "12,15,20" gives 3; the cost
			// from PurchaseInfo goes through Utils.moneyFormat.
			_costTxt.setText(LanguageXmlMgr.getXmlTextValue(R.string.shop_purchase_cost, new Object[] {
					ids.split(",").length, Utils.moneyFormat(Client.getInstance().getPurchaseInfo().Cost) }));
			break;
		case 284:
			PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.shop_purchase_done), 1);
			// Closes this window by its own popup id, 4888.
			PopupViewMgr.getInstance().closeWindowById(4888);
			break;
		}
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void onToolBtnClick(int btnId) {
		// Every tool button, whatever its btnId, opens help topic "15" at full screen as popup
		// 2451.
		PopupViewMgr.getInstance().popupView(2451, HelpView.class, "15", Global.screenWidth, Global.screenHeight, 0,
				true, true, false);
	}
}
