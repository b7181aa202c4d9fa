/*
 * Popup with a single tab for a rating reward. show registers the view as an observer and asks for
 * the reward info (30523). The reply decides whether the receive button is enabled and shows the
 * reward amount with its currency unit. The receive button sends 30524. The rate button sends
 * 30525 only when the com.android.vending package is installed, and the 30525 reply then starts
 * Utils.startSearchIDIntent.
 */
package com.renronex.imrich.ui.activitymod;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.DrawableUtils;
import com.renronex.imrich.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class AvtEvaluateView extends IPopupView implements IObserver{

	private TabHost		_host;
	private Context _context;
	private TextView	_txtGiftNum;
	private Button		_receiveBtn;
	private Button		_evaluateBtn;
	/**
	 * Holds the unit text picked from the last 30523 reply; it is used only to build the gift
	 * amount line.
	 */
	private String cashTpye;
	
	@Override
	public View getView() {
		return _host;
	}

	@Override
	public void init(Context context, int w, int h) {
		_context = context;
		View _view = LayoutInflater.from(context).inflate(R.layout.avt_evaluate_view,
				null, false);
		DrawableUtils.setViewBackground(_view.findViewById(R.id.online_trunk), "activitymod/avt_evaluate_view_bg");
		// The tab is built before the buttons are looked up; those lookups still work because the
		// same inflated view is searched.
		this.setTab(context, _view);
		_txtGiftNum = (TextView)_view.findViewById(R.id.ol_gift_num);
		_receiveBtn = (Button)_view.findViewById(R.id.avt_btn_ol_receive);
		_evaluateBtn = (Button)_view.findViewById(R.id.avt_evaluate_btn);
		this.setEventListener();

	}
	
	private void setEventListener() {
		_receiveBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Client.getInstance().sendRequestWithWaiting(30524, "PraiseSpreeUI.ReceivePraise", null);
			}});
		
		_evaluateBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// The install check comes before sending; without that package the install prompt
				// string is shown with type 2 instead.
				if(Utils.isAppInstalled(_context, "com.android.vending"))
					Client.getInstance().sendRequestWithWaiting(30525, "PraiseSpreeUI.CallBackFunc", null);
				else
					PopupViewMgr.getInstance().showMessage(
							ResMgr.getInstance().getString(R.string.install_googleplay), 2);
			}});
	}

	private void setTab(Context context, View view) {
		_host = new TabHostFixedStyle(context);
		_host.setup();
		_host.getTabContentView().addView(view);
		String tabName = context.getResources().getString(
				R.string.avt_reputably_title);
		// The content id online_title_bar must be inside the view added just above for addTab to
		// find it.
		_host.addTab(_host
				.newTabSpec(tabName)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, tabName))
				.setContent(R.id.online_title_bar));
	}
	
	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		Client.getInstance().sendRequestWithWaiting(30523, "PraiseSpreeUI.PraiseSpreeInfo", null);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch(iEvent) {
		case 30523:
			JSONObject jsObj = (JSONObject)aData;
			int isReceive = jsObj.optInt("IsReceive");
			// IsReceive of 0, or a missing key since optInt then yields 0, disables the receive
			// button; any other value enables it.
			if(isReceive == 0)
				_receiveBtn.setEnabled(false);
			else
				_receiveBtn.setEnabled(true);
			
			try {
				// Only the first Cash entry is read: Type 1 maps to uint_jbi, Type 2 to uint_ybi
				// and any other value to uint_gbi.
				int Type = ((JSONObject)jsObj.getJSONObject("ReceiveList").getJSONArray("Cash").get(0)).optInt("Type");
				if(Type == 1)
					cashTpye = ResMgr.getInstance().getString(R.string.uint_jbi);
				else if(Type == 2)
					cashTpye = ResMgr.getInstance().getString(R.string.uint_ybi);
				else
					cashTpye = ResMgr.getInstance().getString(R.string.uint_gbi);
				
				int Number = ((JSONObject)jsObj.getJSONObject("ReceiveList").optJSONArray("Cash").get(0)).optInt("Number");
				String txt = _context.getResources().getString(R.string.avt_txt_giftnum);
				// For example, Type 2 with Number 50 shows the avt_txt_giftnum text followed by
				// "50" and the uint_ybi unit.
				_txtGiftNum.setText(txt + Number+cashTpye);
			} catch (JSONException e) {
				// A missing ReceiveList or Cash key lands here and leaves the gift text as it was;
				// the button state set above still stands.
				e.printStackTrace();
			}
			break;
		case 30525:
			Utils.startSearchIDIntent();
			break;
		}
	}
}
