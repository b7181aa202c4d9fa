/*
 * Shows a one-tab ticket purchase panel. show uses the data to choose between the society and
 * association calls, and asks for the current prices and limit; either reply fills the same three
 * labels. Both buy buttons share onBuy, which checks the count and sends it with a coin type taken
 * from the button that was tapped. This window never handles the purchase reply itself.
 */
package com.renronex.imrich.ui.institute;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.association.InstituteBallotInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

import java.util.HashMap;
import java.util.Map;

/**
 * Buys election tickets, popup 4872 VK_INSTITUTE_BUY_TICKET (InstituteImpeachView,
 * InstitutePollView). Data is an Integer: 1 for a build society (1289 / 1290), otherwise the
 * association (940 / 941). The window that opened it closes it on 941 / 1290.
 */
public class InstituteBuyTicket extends IPopupView implements IObserver {
	private TabHostFixedStyle _host;
	private TextView _gPrice, _tPrice, _topLimit;
	private EditText _input;
	/**
	 * Set in show from the data, before any buy tap can read it in onBuy.
	 */
	private boolean _isSociety;

	private View.OnClickListener onBuy = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String count = _input.getText().toString().trim();
			// An empty count or one below 1 sends nothing.
			if (count.length() == 0 || Integer.parseInt(count) < 1) {
				return;
			}
			Map<String, Object> obj = new HashMap<String, Object>();
			obj.put("Ticket", Integer.parseInt(count));
			// 1 G-coins, 2 tokens
			obj.put("CoinType", v.getId() == com.eefn.library.R.id.button1 ? 1 : 2);
			if (_isSociety)
				Client.getInstance().sendRequestWithWaiting(1290, "BuildSocietyUI.GetTicketInfoEXE", obj);
			else
				Client.getInstance().sendRequestWithWaiting(941, "AssociationUI.GetTicketInfoEXE", obj);
		}
	};

	@Override
	public void init(Context context, int w, int h) {
		LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.institute_ballot_trading, null, false);
		_gPrice = (TextView) view.findViewById(R.id.bt_txt_gcoin_price);
		_tPrice = (TextView) view.findViewById(R.id.bt_txt_tcoin_price);
		_topLimit = (TextView) view.findViewById(R.id.bt_txt_tcoin_toplimit);
		_input = (EditText) view.findViewById(R.id.institute_inport_ticket_edittext);
		view.findViewById(com.eefn.library.R.id.button1).setOnClickListener(onBuy);
		view.findViewById(com.eefn.library.R.id.button2).setOnClickListener(onBuy);
		_host = new TabHostFixedStyle(context);
		_host.setup();
		_host.getTabContentView().addView(view);
		String title = ResMgr.getInstance().getString(R.string.institute_buy_ticket);
		_host.addTab(_host.newTabSpec(title).setIndicator(TabHostFixedStyle.createTabBtn(context, title))
				.setContent(R.id.buy_ticket_ll));
	}

	@Override
	public View getView() {
		return _host;
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		// Only a boxed Integer 1 means society; null or any other value means association.
		_isSociety = Integer.valueOf(1).equals(getData());
		if (_isSociety)
			Client.getInstance().sendRequestWithWaiting(1289, "BuildSocietyUI.GetTicketInfoUI", null);
		else
			Client.getInstance().sendRequestWithWaiting(940, "AssociationUI.GetTicketInfoUI", null);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 940:
		// Both info replies parse to the same InstituteBallotInfo type, so one branch fills the
		// labels for either case.
		case 1289:
			InstituteBallotInfo ibi = (InstituteBallotInfo) aData;
			_gPrice.setText(ibi.GCoinPrice);
			_tPrice.setText(ibi.TCoinPrice);
			_topLimit.setText(ibi.TopLimit);
			break;
		}
	}
}
