/*
 * Lists the capital areas and drives bidding for one. onRefresh requests the area list (1890); the
 * reply is kept in _areas and rendered as one row per area. Tapping a row stores its position in
 * _selected, enables the bid button and asks for that area's top bid (1889), which is shown in
 * _info. The bid button opens the bid panel and then requests the panel's data (1891). Both later
 * requests build their body with area(), which reads _areas at _selected. They therefore depend on
 * the list reply and a tap having come first.
 */
package com.renronex.imrich.ui.club;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.club.ClubCapAreaInfo;
import com.renronex.imrich.info.club.ClubCapAreaListInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.base.BaseInformationContent;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Capital areas tab of ClubWindow: the areas clubs bid for (1890), the bidding for the chosen one
 * (1889), and its bid panel (popup 409 VK_CLUB_TITLE_SPONSOR_UI, data the area's shop count),
 * which the panel's data (1891) fills.
 */
public class ClubCapital extends BaseInformationContent implements IObserver {
	private View view;
	private Context _context;
	private ListView _list;
	private TextView _info;
	private ClubCapAreaListInfo _areas;
	/**
	 * Stays -1 until a row is tapped. It indexes _areas.AreaList in area() and in the bid button
	 * handler.
	 */
	private int _selected = -1;

	@Override
	public View getView() {
		return view;
	}

	@Override
	public void init(Context context) {
		super.init(context);
		_context = context;
		view = LayoutInflater.from(context).inflate(R.layout.club_capital, null);
		_list = (ListView) view.findViewById(R.id.clubCapitalList);
		_info = (TextView) view.findViewById(R.id.tv1);
		_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				_selected = position;
				// The bid button is enabled only here, once an area has been chosen.
				view.findViewById(R.id.btn1).setEnabled(true);
				Client.getInstance().sendRequestWithWaiting(1889, "ClubCapUI.GetClupCapAreaInfoUI", area());
			}
		});
		view.findViewById(R.id.btn1).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The panel's data is the chosen area's ShopNum, taken from the same list entry
				// that area() reads.
				PopupViewMgr.getInstance().popupView(409, ClubAreaBidUI.class, _areas.AreaList[_selected].ShopNum,
						Global.screenWidth, Global.screenHeight, 0, true, true, false);
				// The panel shows what 1891 brings once it listens: after its show(), which
				// PopupViewMgr posts to its view.
				PopupViewMgr.getInstance().getWindow(409).getView().post(new Runnable() {
					public void run() {
						Client.getInstance().sendRequestWithWaiting(1891, "ClubCapUI.DoClupCapAreaUI", area());
					}
				});
			}
		});
	}

	/**
	 * Builds the body {Area: id} for both 1889 and 1891 from the selected row. A fresh map is made
	 * on each call.
	 */
	private Map<String, Object> area() {
		Map<String, Object> obj = new HashMap<String, Object>();
		obj.put("Area", _areas.AreaList[_selected].Area);
		return obj;
	}

	@Override
	public void onShow() {
		Client.getInstance().registerObserver(this);
		onRefresh();
	}

	@Override
	public void onRefresh() {
		Client.getInstance().sendRequestWithWaiting(1890, "ClubCapUI.GetClupCapAreaListUI", null);
	}

	@Override
	public void onHide() {
		Client.getInstance().unRegisterObserver(this);
		super.onHide();
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 1890:
			_areas = (ClubCapAreaListInfo) aData;
			ArrayList<String> rows = new ArrayList<String>();
			// Each row pairs the area's localized name with its shop count. The name is looked up
			// by appending the Area number to a language key, so Area 3 uses the key ending in
			// area3.
			for (ClubCapAreaListInfo.CapArea a : _areas.AreaList) {
				rows.add(_context.getString(R.string.club_capital_row,
						LanguageXmlMgr.getContent("lan_commerce_type_tag_commerce_bidArea_area" + a.Area, null, null), a.ShopNum));
			}
			// Each reply sets a new adapter, replacing the whole list. Row positions equal
			// AreaList indices, and the item click relies on this.
			_list.setAdapter(new ArrayAdapter<String>(_context, R.layout.club_member_row, rows));
			break;
		case 1889:
			ClubCapAreaInfo info = (ClubCapAreaInfo) aData;
			// A TopBid of 0 is shown as "no bid". Otherwise the line shows the top club's name and
			// the formatted amount.
			_info.setText(info.TopBid == 0 ? _context.getString(R.string.club_capital_no_bid)
					: _context.getString(R.string.club_capital_top_bid, info.ClubName, Utils.moneyFormat(info.TopBid)));
			break;
		}
	}
}
