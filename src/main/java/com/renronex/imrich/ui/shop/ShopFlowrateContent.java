package com.renronex.imrich.ui.shop;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.shop.ShopFlowrateInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.interfaces.IData;
import com.renronex.imrich.ui.interfaces.IWindow;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;

import java.util.HashMap;
import java.util.Map;

/**
 * The flow-rate tab of ShopFlowrateWindow. The window hands it its data {area, shopid, r, c}; when
 * shown it asks for the shop's people (ShopUI.GetshopPop, 303, kept by ShopHandler in
 * ShopFlowrateInfo.info) and shows its actual flow rate.
 */
public class ShopFlowrateContent implements IWindow, IData, IObserver {
	private View _view;
	private TextView _actualTxt;
	private Object _data;

	@Override
	public void init(Context context) {
		_view = LayoutInflater.from(context).inflate(R.layout.shop_flowrate_layout, null);
		_actualTxt = (TextView) _view.findViewById(R.id.shop_actual_flowrate_textview);
	}

	/**
	 * Runs before init (the window gets its data first), so it only keeps the data.
	 */
	@Override
	public void setData(Object data) {
		_data = data;
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void onShow() {
		Client.getInstance().registerObserver(this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("ShopId", String.valueOf(((Map) _data).get("shopid")));
		Client.getInstance().sendRequestWithWaiting(303, "ShopUI.GetshopPop", params);
	}

	@Override
	public void onHide() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		if (iEvent == 303 && ShopFlowrateInfo.info != null) {
			_actualTxt.setText(LanguageXmlMgr.getXmlTextValue(R.string.shop_flowrate_actual,
					new Object[] { ShopFlowrateInfo.info.People }));
		}
	}

	@Override
	public Rect[] getRects() {
		return null;
	}
}
