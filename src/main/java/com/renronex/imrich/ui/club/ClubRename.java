/*
 * Collects a club name and sends it for the player's club. The button rejects empty input with a
 * message; otherwise it sends 1815 with the text as ClubName. On the 1815 reply handleEvent closes
 * this dialog and requests the member status (1817), whose reply is handled by other observers.
 * The observer is registered between show and close.
 */
package com.renronex.imrich.ui.club;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;

import java.util.HashMap;
import java.util.Map;

/**
 * The dialog of a player whose club status is 1 (the club must be named first), dialog 645 (main
 * screen club button). Data is null. Once named (1815) it asks the status again, which opens the
 * club window.
 */
public class ClubRename extends IPopupView implements IObserver {
	private View _view;
	private EditText _name;

	@Override
	public void init(Context context, int w, int h) {
		_view = LayoutInflater.from(context).inflate(R.layout.club_rename, null);
		_name = (EditText) _view.findViewById(R.id.ed1);
		_view.findViewById(R.id.btn1).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// TextUtils.isEmpty treats null and zero-length text alike. A name made only of
				// spaces still passes and is sent.
				if (TextUtils.isEmpty(_name.getText())) {
					PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.club_rename_empty), 2);
				} else {
					Map<String, Object> obj = new HashMap<String, Object>();
					obj.put("ClubName", _name.getText().toString());
					Client.getInstance().sendRequestWithWaiting(1815, "ClubUI.RenameClub", obj);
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
		if (iEvent == 1815) {
			// The dialog is closed by its id 645 before the status request goes out.
			PopupViewMgr.getInstance().closeWindowById(645);
			Client.getInstance().sendRequestWithWaiting(1817, "ClubUI.getMemberStatus", null);
		}
	}
}
