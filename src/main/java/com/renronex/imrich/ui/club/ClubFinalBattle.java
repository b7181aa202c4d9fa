/*
 * Shows the final battle's areas, one text row each. show registers and requests the area list
 * (1841), and each reply builds a new adapter for the ListView. Events 2065, 2066 and 2067 send
 * that request again without the waiting indicator, so the list refreshes in place. The tool
 * button opens help topic "5".
 */
package com.renronex.imrich.ui.club;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.club.ClubWarPVPListInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;

import java.util.ArrayList;

/**
 * The club war's final battle, popup 385 VK_CLUB_FINAL_BATTLE (ClubCenter). Data is null. Its
 * areas and the clubs that hold them (1841).
 */
public class ClubFinalBattle extends IPopupView implements IObserver {
	private View _view;
	private Context _context;

	@Override
	public void init(Context context, int w, int h) {
		_context = context;
		// Reuses the preliminary round's layout, which holds the clubWarAreaList list used below.
		_view = LayoutInflater.from(context).inflate(R.layout.club_sea_athletics, null);
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		Client.getInstance().sendRequestWithWaiting(1841, "ClubWarUI.PVPClubWarAreaListUI", null);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		if (iEvent == 1841) {
			String[] names = ResMgr.getInstance().getStringArray(R.array.commerce_war_name_list);
			ArrayList<String> rows = new ArrayList<String>();
			for (ClubWarPVPListInfo.Area a : ((ClubWarPVPListInfo) aData).AreaList) {
				// AreaId indexes commerce_war_name_list from 1, so AreaId 1 reads names[0].
				rows.add(_context.getString(R.string.club_final_row, names[a.AreaId - 1], a.ClubName, a.Score));
			}
			((ListView) _view.findViewById(R.id.clubWarAreaList)).setAdapter(new ArrayAdapter<String>(_context,
					R.layout.club_member_row, rows));
		} else if (iEvent == 2065 || iEvent == 2066 || iEvent == 2067) {
			// a club war push (68800, 68891, 68901): the areas are asked again
			Client.getInstance().sendRequest(1841, "ClubWarUI.PVPClubWarAreaListUI", null);
		}
	}

	@Override
	public void onToolBtnClick(int btnId) {
		// The help topic is the same whatever btnId is passed.
		PopupViewMgr.getInstance().popupView(2451, HelpView.class, "5", Global.screenWidth, Global.screenHeight, 0,
				true, true, false);
	}
}
