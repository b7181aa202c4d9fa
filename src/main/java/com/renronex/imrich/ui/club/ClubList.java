/*
 * Shows the clubs and lets the player view or apply to one. show requests the list (1793); the
 * reply is kept in _clubs and rendered as one row per club with name, level and member count.
 * Tapping a row stores its position and enables both action buttons, which read _clubs.ClubList at
 * that position. btn1 opens the club card with the id as a String; btn2 sends an apply request
 * (1795), and its reply shows a confirmation message.
 */
package com.renronex.imrich.ui.club;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.club.ClubListInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The list of clubs, popup 404 VK_CLUB_LIST1 (ClubCenter) or 375 VK_CLUB_LIST (main screen, for a
 * player in no club). Data is null. The chosen club's card (393) or applying to join it (1795).
 */
public class ClubList extends IPopupView implements IObserver {
	private View _view;
	private Context _context;
	private ListView _list;
	private ClubListInfo _clubs;
	/**
	 * Stays -1 until a row is tapped, and only a tap enables the two buttons that index with it.
	 */
	private int _selected = -1;

	@Override
	public void init(Context context, int w, int h) {
		_context = context;
		_view = LayoutInflater.from(context).inflate(R.layout.club_list, null);
		_list = (ListView) _view.findViewById(R.id.clubList);
		_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				_selected = position;
				_view.findViewById(R.id.btn1).setEnabled(true);
				_view.findViewById(R.id.btn2).setEnabled(true);
			}
		});
		_view.findViewById(R.id.btn1).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// ClubExplain receives the id converted to a String, while the apply request below
				// sends it unconverted.
				PopupViewMgr.getInstance().popupView(393, ClubExplain.class,
						String.valueOf(_clubs.ClubList[_selected].ClubId), Global.screenWidth, Global.screenHeight, -1,
						true, true, false);
			}
		});
		_view.findViewById(R.id.btn2).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Map<String, Object> obj = new HashMap<String, Object>();
				obj.put("ClubId", _clubs.ClubList[_selected].ClubId);
				Client.getInstance().sendRequestWithWaiting(1795, "ClubUI.ApplyClub", obj);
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
		Client.getInstance().sendRequestWithWaiting(1793, "ClubUI.ClubList", null);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 1793:
			_clubs = (ClubListInfo) aData;
			ArrayList<String> rows = new ArrayList<String>();
			for (ClubListInfo.Club c : _clubs.ClubList) {
				rows.add(_context.getString(R.string.club_list_row, c.ClubName, c.Level, c.Number));
			}
			// Adapter positions equal ClubList indices, and both buttons rely on this.
			_list.setAdapter(new ArrayAdapter<String>(_context, R.layout.club_member_row, rows));
			break;
		case 1795:
			// A 1795 reply shows the applied message with message type 1 and leaves the list as it
			// is.
			PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.club_list_applied), 1);
			break;
		}
	}
}
