/*
 * Shows a one-tab price adjustment panel driven by server replies. show registers the window and
 * calls ask, which sends both requests; each reply fills only its own views. The cancel button
 * sends 949. That reply shows a message and calls ask again, so the range, the count and the
 * pending line all refresh together. The up and down buttons share one listener that opens the
 * record window.
 */
package com.renronex.imrich.ui.institute;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.association.InstituteAdjustmentBeInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The chairman's price adjustment, popup 4883 VK_INSTITUTE_SHIFT_PRICE (InstituteOfficial): the
 * highest and lowest price and the adjustments left (947), the pending adjustment {Price, Count}
 * (944) with its cancel (949, then both are asked again), and the price up (3) / price down (4)
 * records, popup 4884 VK_INSTITUTE_RECORD, which ask 947 again when they close.
 */
public class InstituteAdjustView extends IPopupView implements IObserver {
	private TabHostFixedStyle _host;
	private TextView _maxPrice, _minPrice, _lastCount, _pending;
	private View _cancel;

	/**
	 * Shared by both record buttons. The clicked view's id picks the data: adjust_range_up gives
	 * 3, and any other view gives 4.
	 */
	private View.OnClickListener onRecord = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			PopupViewMgr.getInstance().popupView(4884, InstituteRecordView.class,
					v.getId() == R.id.adjust_range_up ? 3 : 4, Global.screenWidth, Global.screenHeight, 0,
					true, true, false);
		}
	};

	@Override
	public void init(Context context, int w, int h) {
		View view = LayoutInflater.from(context).inflate(R.layout.institute_adjust_price, null, false);
		_maxPrice = (TextView) view.findViewById(R.id.adjust_txt_range_up);
		_minPrice = (TextView) view.findViewById(R.id.adjust_txt_range_down);
		_lastCount = (TextView) view.findViewById(R.id.adjust_remain_company);
		view.findViewById(R.id.adjust_range_up).setOnClickListener(onRecord);
		view.findViewById(R.id.adjust_range_down).setOnClickListener(onRecord);
		_pending = (TextView) view.findViewById(R.id.adjust_revise_company);
		// Kept as a field so the 944 reply can show or hide it.
		_cancel = view.findViewById(R.id.adjust_cancel);
		_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Client.getInstance().sendRequestWithWaiting(949, "AssociationUI.CancelAdjustmentEXE", null);
			}
		});
		_host = new TabHostFixedStyle(context);
		_host.setup();
		_host.getTabContentView().addView(view);
		String title = ResMgr.getInstance().getString(R.string.institute_adjust_price);
		_host.addTab(_host.newTabSpec(title).setIndicator(TabHostFixedStyle.createTabBtn(context, title))
				.setContent(R.id.institute_adjust_ll));
	}

	@Override
	public View getView() {
		return _host;
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		ask();
	}

	/**
	 * Sends 947 with Type 1 and a waiting indicator, then 944 without one. show and the 949 reply
	 * both use this method.
	 */
	private void ask() {
		HashMap<String, Object> arg = new HashMap<String, Object>();
		arg.put("Type", 1);
		Client.getInstance().sendRequestWithWaiting(947, "AssociationUI.AdjustmentBeUI", arg);
		Client.getInstance().sendRequest(944, "AssociationUI.AdjustmentUI", null);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 947:
			// The 947 reply arrives as an already-parsed info object, while 944 arrives as a raw
			// JSONObject.
			InstituteAdjustmentBeInfo info = (InstituteAdjustmentBeInfo) aData;
			_maxPrice.setText(info.MaxPrice);
			_minPrice.setText(info.MinPrice);
			_lastCount.setText(String.valueOf(info.LastCount));
			break;
		case 944:
			JSONObject pending = (JSONObject) aData;
			// optInt returns 0 when Count is missing, so a missing count means nothing is pending:
			// the text is cleared and cancel is hidden. For Price "15" and Count 2, both values
			// fill the pending text and cancel becomes visible.
			boolean has = pending.optInt("Count") > 0;
			_pending.setText(has ? LanguageXmlMgr.getXmlTextValue(R.string.institute_adjust_pending,
					new Object[] { pending.optString("Price"), pending.optInt("Count") }) : "");
			_cancel.setVisibility(has ? View.VISIBLE : View.GONE);
			break;
		case 949:
			PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.lan_msg_S420017001), 1);
			// Asks again so the adjustment count and the pending line reflect the cancellation.
			ask();
			break;
		}
	}

	@Override
	public void onToolBtnClick(int btnId) {
		// Opens help topic "47" at full screen size.
		PopupViewMgr.getInstance().popupView(2451, HelpView.class, "47", Global.screenWidth, Global.screenHeight, 0,
				true, true, false);
	}
}
