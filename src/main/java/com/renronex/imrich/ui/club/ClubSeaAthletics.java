/*
 * Lists the preliminary round's areas and opens the war board for one. show registers and requests
 * the areas (1830). Each reply is kept in _areas and rendered as rows of area name, ground name,
 * gcoin and silver. Tapping a row builds a five-integer list for board 389 from the matching
 * AreaList entry. Events 2065 to 2067 send the request again without the waiting indicator. The
 * tool button opens help topic "4".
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
import com.renronex.imrich.info.club.ClubWarPVEListInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;

import java.util.ArrayList;

/**
 * The club war's preliminary round, popup 388 VK_CLUB_SEA_ATHLETICS (ClubCenter). Data is null.
 * Its areas (1830, asked again when a war board closes); an area opens its war board 389 with
 * [gcoin reward, silver reward, state, area, ground].
 */
public class ClubSeaAthletics extends IPopupView implements IObserver {
	private View _view;
	private Context _context;
	private ListView _list;
	/**
	 * Holds the last 1830 reply. Row clicks index into it, so the rows shown must come from this
	 * same object.
	 */
	private ClubWarPVEListInfo _areas;

	@Override
	public void init(Context context, int w, int h) {
		_context = context;
		_view = LayoutInflater.from(context).inflate(R.layout.club_sea_athletics, null);
		_list = (ListView) _view.findViewById(R.id.clubWarAreaList);
		_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// position equals the AreaList index because the rows are built in AreaList order.
				ClubWarPVEListInfo.Area area = _areas.AreaList[position];
				// The order of these adds fixes each value's position in the list the board
				// receives.
				ArrayList<Integer> data = new ArrayList<Integer>();
				data.add(area.Gcoin);
				data.add(area.Silver);
				data.add(area.State);
				data.add(area.AreaId);
				data.add(area.Ground);
				PopupViewMgr.getInstance().popupView(389, ClubBattlePage.class, data, Global.screenWidth,
						Global.screenHeight, R.layout.help_tool_btn, true, true, false);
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
		Client.getInstance().sendRequestWithWaiting(1830, "ClubWarUI.PVEClubWarAreaListUI", null);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		if (iEvent == 1830) {
			_areas = (ClubWarPVEListInfo) aData;
			String[] names = ResMgr.getInstance().getStringArray(R.array.commerce_war_name_list);
			String[] grounds = ResMgr.getInstance().getStringArray(R.array.playing_area_list);
			ArrayList<String> rows = new ArrayList<String>();
			for (ClubWarPVEListInfo.Area a : _areas.AreaList) {
				// Both AreaId and Ground index their arrays from 1: Ground 2 reads grounds[1], and
				// AreaId 1 reads names[0].
				rows.add(_context.getString(R.string.club_war_area_row, names[a.AreaId - 1], grounds[a.Ground - 1], a.Gcoin,
						a.Silver));
			}
			_list.setAdapter(new ArrayAdapter<String>(_context, R.layout.club_member_row, rows));
		} else if (iEvent == 2065 || iEvent == 2066 || iEvent == 2067) {
			// a club war push (68800, 68891, 68901): the areas are asked again
			Client.getInstance().sendRequest(1830, "ClubWarUI.PVEClubWarAreaListUI", null);
		}
	}

	@Override
	public void onToolBtnClick(int btnId) {
		PopupViewMgr.getInstance().popupView(2451, HelpView.class, "4", Global.screenWidth, Global.screenHeight, 0,
				true, true, false);
	}
}
