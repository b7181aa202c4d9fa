/*
 * Lists the player's club members and acts on one. onRefresh sends the club id from Client's
 * shared MyClubInfo to request the members (1848). Each reply stores _members, clears the
 * selection and disables kick before rebuilding the rows. Tapping a member enables kick, which
 * passes a six-item list to confirmation dialog 372. The ledger and leave buttons need no
 * selection. Every club id is read from MyClubInfo, which ClubWindow waits for before showing its
 * tabs.
 */
package com.renronex.imrich.ui.club;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.club.ClubMemberListInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.base.BaseInformationContent;
import com.renronex.imrich.ui.car.CarDialog;
import com.renronex.imrich.ui.manager.PopupViewMgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Club members tab of ClubWindow: the members (1848), kicking the chosen one (dialog 372), the
 * club fund ledger (384) and leaving the club (dialog 133).
 */
public class ClubMember extends BaseInformationContent implements IObserver {
	private View view;
	private Context _context;
	private ListView _list;
	/**
	 * Enabled only while a row of the current list is selected.
	 */
	private Button _kick;
	private ClubMemberListInfo _members;
	private int _selected = -1;

	@Override
	public View getView() {
		return view;
	}

	@Override
	public void init(Context context) {
		super.init(context);
		_context = context;
		view = LayoutInflater.from(context).inflate(R.layout.club_member, null);
		_list = (ListView) view.findViewById(R.id.clubMemberList);
		_kick = (Button) view.findViewById(R.id.btn1);
		_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				_selected = position;
				_kick.setEnabled(true);
			}
		});
		_kick.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The member comes from the list the selection was made in. Each new 1848 reply
				// resets _selected and disables this button, so a position never points into an
				// older list.
				ClubMemberListInfo.Member m = _members.MemberList[_selected];
				// clubId, companyId, userId, kicks left, cost and the club name (CarDialog 372)
				ArrayList<Object> data = new ArrayList<Object>();
				data.add(Client.getInstance().MyClubInfo.MyClubInfo.ClubId);
				data.add(m.CompanyId);
				data.add(m.UserId);
				// The kick count and cost are list-wide values from the reply, not values for each
				// member.
				data.add(_members.KickNum);
				data.add(_members.KickCost);
				data.add(_members.ClubName);
				PopupViewMgr.getInstance().popupDialog(_context.getString(R.string.club_member_kick), 372, CarDialog.class,
						data, Global.panelWidth * 2 / 3, Global.panelHeight * 2 / 3, false);
			}
		});
		view.findViewById(R.id.btn2).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				PopupViewMgr.getInstance().popupView(384, ClubAccount.class, null, Global.screenWidth,
						Global.screenHeight, 0, true, true, false);
			}
		});
		view.findViewById(R.id.btn3).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Leaving passes only the club id to dialog 133; no member selection is involved.
				PopupViewMgr.getInstance().popupDialog(_context.getString(R.string.club_member_exit), 133, CarDialog.class,
						Client.getInstance().MyClubInfo.MyClubInfo.ClubId, Global.panelWidth * 2 / 3,
						Global.panelHeight * 2 / 3, false);
			}
		});
	}

	@Override
	public void onShow() {
		Client.getInstance().registerObserver(this);
		onRefresh();
	}

	@Override
	public void onRefresh() {
		Map<String, Object> obj = new HashMap<String, Object>();
		// The club id is read again on every refresh, so the request follows the current club.
		obj.put("ClubId", Client.getInstance().MyClubInfo.MyClubInfo.ClubId);
		Client.getInstance().sendRequestWithWaiting(1848, "ClubUI.MemberList", obj);
	}

	@Override
	public void onHide() {
		Client.getInstance().unRegisterObserver(this);
		super.onHide();
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		if (iEvent == 1848) {
			_members = (ClubMemberListInfo) aData;
			// Reset because positions from the previous list may not match the new rows.
			_selected = -1;
			_kick.setEnabled(false);
			ArrayList<String> rows = new ArrayList<String>();
			for (ClubMemberListInfo.Member m : _members.MemberList) {
				// Each row shows nickname, level and post, in the list's order.
				rows.add(_context.getString(R.string.club_member_row, m.NickName, m.Level, m.Post));
			}
			_list.setAdapter(new ArrayAdapter<String>(_context, R.layout.club_member_row, rows));
		}
	}
}
