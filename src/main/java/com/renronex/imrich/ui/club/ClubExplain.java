/*
 * Requests one club's public information when shown and fills three text fields from the reply.
 * show registers and sends 1833 with the popup data as ClubId. handleEvent writes the name, a
 * formatted line of level, president and member count, and the note. The observer stays registered
 * until close.
 */
package com.renronex.imrich.ui.club;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.club.ClubLookInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.popup.IPopupView;

import java.util.HashMap;
import java.util.Map;

/**
 * Another club's information, popup 393 VK_CLUB_LOOK_INFO (InstituteOfficial, ClubList). Data is
 * the club id as a String.
 */
public class ClubExplain extends IPopupView implements IObserver {
	private View _view;
	private Context _context;

	@Override
	public void init(Context context, int w, int h) {
		_context = context;
		_view = LayoutInflater.from(context).inflate(R.layout.club_explain, null);
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		Map<String, Object> obj = new HashMap<String, Object>();
		// The id is sent exactly as getData returns it, which here is a String.
		obj.put("ClubId", getData());
		Client.getInstance().sendRequestWithWaiting(1833, "ClubUI.LookClubInfo", obj);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		if (iEvent == 1833) {
			// Only 1833 is handled; other events pass through without effect.
			ClubLookInfo club = (ClubLookInfo) aData;
			((TextView) _view.findViewById(R.id.tv1)).setText(club.ClubName);
			((TextView) _view.findViewById(R.id.tv2)).setText(_context.getString(R.string.club_explain_info, club.Level,
					club.President, club.Number));
			((TextView) _view.findViewById(R.id.tv3)).setText(club.Note);
		}
	}
}
