/*
 * Builds the association seat board from the 929 reply. Each InstituteSeatInfo becomes a vertical
 * box holding a title and an InstituteSeatView, and the boxes get equal widths across _seats. show
 * registers the window and sends the request; close unregisters and clears the seats. removeSeats
 * stops each seat's countdown before removing the views, because every seat keeps posting to its
 * own handler once a second. Two shared listeners route taps on a seat's photo or countdown by
 * that seat's status.
 */
package com.renronex.imrich.ui.institute;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.association.InstituteSeatInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

import java.util.HashMap;

/**
 * The association's seat board, popup 4869 VK_INSTITUTE_MAIN, opened from the city window: the
 * chairman (type 100) and the deputies (types 1...) as seats from 929. A seat below status 3
 * opens its official (4870), otherwise its election (4882); the countdown of an election (status
 * 3) opens the poll (4881), of an impeachment (status 2) the impeachment poll (4871).
 */
public class InstituteView extends IPopupView implements IObserver {
	private TabHostFixedStyle _host;
	private LinearLayout _seats;
	private Context _context;
	/**
	 * Title strings by seat type. The chairman, type 100, uses index 0, and every other type is
	 * used directly as the index.
	 */
	private String[] _typeArrays;

	@Override
	public View getView() {
		return _host;
	}

	@Override
	public void init(Context context, int w, int h) {
		_context = context;
		_typeArrays = context.getResources().getStringArray(R.array.institute_deacon_types);
		_seats = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.instituteview, null, false);
		_host = new TabHostFixedStyle(context);
		_host.setup();
		_host.getTabContentView().addView(_seats);
		String tabName = ResMgr.getInstance().getString(R.string.institute_board_title);
		_host.addTab(_host.newTabSpec(tabName).setIndicator(TabHostFixedStyle.createTabBtn(context, tabName))
				.setContent(R.id.institute_frame));
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		Client.getInstance().sendRequestWithWaiting(929, "AssociationUI.GetAssociationListUI", null);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
		// Clearing on close stops every seat's one-second countdown while the window is hidden.
		removeSeats();
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 929: {
			InstituteSeatInfo[] isi = (InstituteSeatInfo[]) aData;
			// Old seats, and their timers, are removed first, so a repeated reply rebuilds the
			// board instead of adding to it.
			removeSeats();
			for (int i = 0; i < isi.length; i++) {
				LinearLayout box = new LinearLayout(_context);
				box.setOrientation(LinearLayout.VERTICAL);
				TextView title = new TextView(_context);
				title.setTextColor(0xFFFFFFFF);
				// For example, type 100 reads entry 0 and type 2 reads entry 2.
				title.setText(_typeArrays[isi[i].Type == 100 ? 0 : isi[i].Type]);
				InstituteSeatView seat = new InstituteSeatView(_context);
				seat.setDeaconType(isi[i].Type);
				seat.setElectionState(isi[i].IsElection);
				// as on the society board: a seat in state 1 with time left is shown as state 0
				if (isi[i].State == 1 && isi[i].LastTime > 0)
					seat.setSeatStatus(0);
				else
					seat.setSeatStatus(isi[i].State);
				// A positive LastTime starts the seat's countdown; zero or less leaves the time
				// text empty.
				seat.setVoteTime(isi[i].LastTime);
				// With an empty UserInfo the seat keeps its default background, no name, and a
				// null owner id.
				if (!isi[i].UserInfo.isEmpty()) {
					seat.setSeatNickName(isi[i].UserInfo.get("NickName"));
					seat.setSeatOwnerId(isi[i].UserInfo.get("UserId"));
					seat.setSeatDrawable(ResMgr.getInstance().getDrawableFromAssets(isi[i].UserInfo.get("Photo")));
				}
				seat.setSeatClickListener(seatOnClickListener);
				seat.setTimeClickListener(timeOnClickListener);
				box.addView(title);
				box.addView(seat);
				// A width of 0 with weight 1 gives each box an equal share of the row.
				_seats.addView(box, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			}
		}
			break;
		}
	}

	private void removeSeats() {
		// This relies on the box layout built for 929: index 0 is the title and index 1 is the
		// seat.
		for (int i = 0; i < _seats.getChildCount(); i++) {
			((InstituteSeatView) ((LinearLayout) _seats.getChildAt(i)).getChildAt(1)).removeTimer();
		}
		_seats.removeAllViews();
	}

	private View.OnClickListener seatOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The listener sits on the seat's photo or countdown, both direct children of the
			// seat, so the parent is the seat.
			InstituteSeatView seat = (InstituteSeatView) v.getParent();
			// Statuses 0 to 2 open the official with the owner id. Status 3 and above opens the
			// election with the seat type and a help tool button.
			if (seat.getSeatStatus() < 3)
				PopupViewMgr.getInstance().popupView(4870, InstituteOfficial.class, seat.getSeatOwnerId(),
						Global.screenWidth, Global.screenHeight, 0, true, true, false);
			else
				PopupViewMgr.getInstance().popupView(4882, InstituteManagerView.class, seat.getDeaconTpye(),
						Global.screenWidth, Global.screenHeight, R.layout.help_tool_btn, true, true, false);
		}
	};

	private View.OnClickListener timeOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			InstituteSeatView seat = (InstituteSeatView) v.getParent();
			// Status 3 opens the poll at panel size with a map of the seat type and type 0. Status
			// 2 opens the impeachment poll with {owner id, seat type, 0}. Any other status does
			// nothing.
			if (seat.getSeatStatus() == 3) {
				HashMap<String, Integer> arg = new HashMap<String, Integer>();
				arg.put("AssociationCfgId", seat.getDeaconTpye());
				arg.put("type", 0);
				PopupViewMgr.getInstance().popupView(4881, InstitutePollView.class, arg, Global.panelWidth,
						Global.panelHeight, R.layout.help_tool_btn, true, true, false);
			} else if (seat.getSeatStatus() == 2) {
				Object[] data = { seat.getSeatOwnerId(), seat.getDeaconTpye(), 0 };
				PopupViewMgr.getInstance().popupView(4871, InstituteImpeachView.class, data, Global.screenWidth,
						Global.screenHeight, R.layout.help_tool_btn, true, true, false);
			}
		}
	};
}
