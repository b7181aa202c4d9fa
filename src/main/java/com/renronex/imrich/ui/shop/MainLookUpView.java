/*
 * Shows another player's shop without any request or observer. init builds a vertical layout of a
 * larger name text over a smaller info text, and each show fills both from the data.
 */
package com.renronex.imrich.ui.shop;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.info.shop.OtherShopInfo;
import com.renronex.imrich.ui.popup.IPopupView;

/**
 * The read-only look-up window of another player's shop (popup 4904 VK_SHOP_LOOK_UP from
 * ShopHandler's 8457 reply, data OtherShopInfo): its name, level, income and people.
 */
public class MainLookUpView extends IPopupView {
	private LinearLayout _view;
	private TextView _nameTxt;
	private TextView _infoTxt;

	@Override
	public void init(Context context, int w, int h) {
		_view = new LinearLayout(context);
		_view.setOrientation(LinearLayout.VERTICAL);
		_view.setPadding(40, 40, 40, 40);
		_nameTxt = new TextView(context);
		_nameTxt.setTextSize(20);
		_view.addView(_nameTxt);
		_infoTxt = new TextView(context);
		_infoTxt.setTextSize(16);
		_view.addView(_infoTxt);
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void show() {
		// The data must be an OtherShopInfo; its shopData map supplies the name and the other
		// attributes.
		OtherShopInfo info = (OtherShopInfo) getData();
		_nameTxt.setText((String) info.shopData.get("name"));
		// Uses the same formatter as ShopManagerView, so both windows show level, income and
		// people alike.
		_infoTxt.setText(ShopManagerView.shopInfoText(info.shopData));
	}

	@Override
	public void close() {
	}
}
