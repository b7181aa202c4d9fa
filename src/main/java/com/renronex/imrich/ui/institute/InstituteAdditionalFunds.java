/*
 * Reads an amount and, when button1 is tapped, sends it as Money to one of two server calls,
 * chosen by the type in the data map. The window gets replies only between show and close. A reply
 * to either call closes the window and asks for the matching election screen again, passing the
 * same data map.
 */
package com.renronex.imrich.ui.institute;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.IPopupView;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds campaign funds, dialog 4880 VK_INSTITUTE_DIALOG (InstituteManagerView,
 * BuildSocietyManagerView). Data is the election's Map: type 0 with AssociationCfgId (933), type 1
 * with SocietyCfgId (1284). Once paid it closes and the election is asked for again.
 */
public class InstituteAdditionalFunds extends IPopupView implements IObserver {
	private View _view;
	private EditText _input;

	@Override
	public void init(Context context, int w, int h) {
		_view = LayoutInflater.from(context).inflate(R.layout.institute_additional_funds, null, false);
		_input = (EditText) _view.findViewById(R.id.institute_input_edittext);
		_view.findViewById(com.eefn.library.R.id.button1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String money = _input.getText().toString().trim();
				// An empty amount or one below 1, such as "0", sends nothing and leaves the dialog
				// open.
				if (money.length() == 0 || Long.parseLong(money) < 1) {
					return;
				}
				Map<?, ?> arg = (Map<?, ?>) getData();
				Map<String, Object> obj = new HashMap<String, Object>();
				obj.put("Money", Long.parseLong(money));
				// Only a boxed Integer 1 selects the society call. A missing type, or any other
				// value, falls through to the association call.
				if (Integer.valueOf(1).equals(arg.get("type"))) {
					obj.put("SocietyCfgId", arg.get("SocietyCfgId"));
					Client.getInstance().sendRequestWithWaiting(1284, "BuildSocietyUI.AddTicketEXE", obj);
				} else {
					obj.put("AssociationCfgId", arg.get("AssociationCfgId"));
					Client.getInstance().sendRequestWithWaiting(933, "AssociationUI.AddTicketEXE", obj);
				}
			}
		});
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 933:
			// The window closes first, and then the election's own map from getData is sent as the
			// argument of the refresh request.
			PopupViewMgr.getInstance().closeWindowById(getId());
			Client.getInstance().sendRequest(930, "AssociationUI.GetElectionUI", getData());
			break;
		case 1284:
			// Same pattern as 933, but it asks for the society chairman's election instead.
			PopupViewMgr.getInstance().closeWindowById(getId());
			Client.getInstance().sendRequest(1283, "BuildSocietyUI.GetChairmanElectionUI", getData());
			break;
		}
	}
}
