/*
 * Builds a tab host with one tab per RANK_EVENTS entry, all sharing a single list whose
 * RankAdapter is refilled for whichever tab is current. Switching tabs clears the rows and sends
 * the request pair at the same index. handleEvent fills the adapter only when the reply's event
 * matches the current tab's event. show registers the observer and picks the starting tab, then
 * either requests directly or lets the tab-change listener do it. Row taps act only on the staff
 * ranking, opening popup 108 with that row's StaffId and UserId.
 */
package com.renronex.imrich.ui.city;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ServiceID;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The rankings window (popup 33): a tab per ranking of KEYS' rank ids 0x301 to 0x30D (0x303 only
 * asks whether futures are open and is no ranking). The car windows pass 13, which opens the car
 * ranking; other data, or none, opens the first. A tab asks the server for its list
 * {RankList: [{Rank, Name, Value}]}; a row of the staff ranking, which also carries StaffId and
 * UserId, opens that staff member (108).
 */
public class CityChartsView extends IPopupView implements IObserver {
	/**
	 * Indexed by tab position and kept parallel to RANK_METHODS and to the city_charts_tab_names
	 * array, with 12 entries each. Reordering one without the others would send the wrong request
	 * or accept the wrong reply.
	 */
	private static final int[] RANK_EVENTS = new int[] { KEYS.KEY_NET_Ranklist_Club, KEYS.KEY_NET_Ranklist_Grade,
			KEYS.KEY_NET_CompanyEarnRank, KEYS.KEY_NET_Ranklist_Run, KEYS.KEY_NET_Ranklist_FUTURES,
			KEYS.KEY_NET_CompanyCarRank, KEYS.KEY_NET_CompanyBuildingRank, KEYS.KEY_NET_ClubBrandRank,
			KEYS.KEY_NET_ClubBuildingRank, KEYS.KEY_NET_ClubEarnRank, KEYS.KEY_NET_StaffRank,
			KEYS.KEY_NET_ContributionRank };
	/** The data of the car windows (Car, CarStore). */
	private static final int CAR_CHARTS = 13;
	/**
	 * Service method names in the same order as RANK_EVENTS; sendRankRequest pairs them by the
	 * current tab index.
	 */
	private static final String[] RANK_METHODS = new String[] { ServiceID.Ranklist_Club, ServiceID.Ranklist_Grade,
			ServiceID.CompanyEarnRank, ServiceID.Ranklist_Run, ServiceID.Ranklist_FUTURES,
			ServiceID.CompanyCarRank, ServiceID.CompanyBuildingRank, ServiceID.ClubBrandRank,
			ServiceID.ClubBuildingRank, ServiceID.ClubEarnRank, ServiceID.StaffRank,
			ServiceID.ContributionRank };

	/**
	 * Kept so RankAdapter can build row views.
	 */
	private Context _context;
	private TabHostFixedStyle _host;
	private ListViewFixedStyle _chartsLVFS;
	private RankAdapter _adapter;

	@Override
	public View getView() {
		return _host;
	}

	@Override
	public void init(Context context, int w, int h) {
		_context = context;
		_host = new TabHostFixedStyle(context);
		// A TabHost that is not created by a TabActivity needs setup before tabs can be added.
		_host.setup();
		LinearLayout ll = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.city_charts_view, null, false);
		_host.getTabContentView().addView(ll);
		String[] names = ResMgr.getInstance().getStringArray(R.array.city_charts_tab_names);
		// names[i] is read for each event, so the names array must be at least as long as
		// RANK_EVENTS.
		for (int i = 0; i < RANK_EVENTS.length; i++) {
			// every tab shows the one list, refilled for it
			_host.addTab(_host.newTabSpec(names[i])
					.setIndicator(TabHostFixedStyle.createTabBtn(context, names[i]))
					.setContent(R.id.charts));
		}
		// each added tab hid the shared view; the first tab, current, shows it
		ll.setVisibility(View.VISIBLE);
		_chartsLVFS = (ListViewFixedStyle) ll.findViewById(R.id.chartsListLVFS);
		// The same allot weights size the row columns in RankAdapter.getView, which keeps the
		// header and the rows aligned.
		_chartsLVFS.setTitle(ResMgr.getInstance().getIntArray(R.array.city_charts_lvfs_title_allot),
				ResMgr.getInstance().getStringArray(R.array.city_charts_lvfs_title_names), "CLC", null);
		_adapter = new RankAdapter();
		_chartsLVFS.getContentListView().setAdapter(_adapter);
		_chartsLVFS.getContentListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows of other rankings carry no staff ids, so taps on them are ignored.
				if (RANK_EVENTS[_host.getCurrentTab()] != KEYS.KEY_NET_StaffRank) {
					return;
				}
				JSONObject row = _adapter.getItem(position);
				Map<String, Object> data = new HashMap<String, Object>();
				// opt puts null into the map when a row lacks the key.
				data.put("StaffId", row.opt("StaffId"));
				data.put("UserId", row.opt("UserId"));
				PopupViewMgr.getInstance().popupView(108, CityChartsStaffInfoView.class, data,
						Global.screenWidth, Global.screenHeight, 0, true, true, false);
			}
		});
		// Attached after the tabs are built, so building them sends no request; requests start
		// from show.
		_host.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				sendRankRequest();
			}
		});
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		int tab = 0;
		// Comparing through Integer.valueOf(13).equals handles null or non-Integer data without a
		// cast failure.
		if (Integer.valueOf(CAR_CHARTS).equals(getData())) {
			for (int i = 0; i < RANK_EVENTS.length; i++) {
				if (RANK_EVENTS[i] == KEYS.KEY_NET_CompanyCarRank) {
					tab = i;
				}
			}
		}
		// Setting the tab that is already current fires no tab-change event, so that case requests
		// directly; any other tab requests through the listener.
		if (tab == _host.getCurrentTab()) {
			sendRankRequest();
		} else {
			_host.setCurrentTab(tab);
		}
	}

	private void sendRankRequest() {
		// Emptied first so the previous tab's rows are not shown while the new list is awaited.
		_adapter.setRows(null);
		int tab = _host.getCurrentTab();
		Client.getInstance().sendRequestWithWaiting(RANK_EVENTS[tab], RANK_METHODS[tab], null);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		// only the list of the tab shown; a late reply of another tab is dropped
		if (iEvent == RANK_EVENTS[_host.getCurrentTab()] && aData instanceof JSONObject) {
			// A reply without RankList gives null, which the adapter shows as an empty list.
			_adapter.setRows(((JSONObject) aData).optJSONArray("RankList"));
		}
	}

	/**
	 * Backs the shared list with the current tab's JSONArray; every row has three columns, for
	 * rank, name and value.
	 */
	private class RankAdapter extends BaseAdapter {
		private JSONArray _rows;

		void setRows(JSONArray rows) {
			_rows = rows;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// Null rows, set while waiting or when a reply has no list, count as zero.
			return _rows == null ? 0 : _rows.length();
		}

		@Override
		public JSONObject getItem(int position) {
			return _rows.optJSONObject(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row already has its three text views, so it is only refilled; new ones
			// are built when convertView is null.
			LinearLayout row = (LinearLayout) convertView;
			if (row == null) {
				row = new LinearLayout(_context);
				row.setMinimumHeight(48);
				row.setGravity(Gravity.CENTER_VERTICAL);
				// Columns are sized from the first three allot weights, with zero width plus
				// weight, so the allot array needs at least three entries.
				int[] allot = ResMgr.getInstance().getIntArray(R.array.city_charts_lvfs_title_allot);
				for (int i = 0; i < 3; i++) {
					TextView tv = new TextView(_context);
					tv.setTextColor(Color.WHITE);
					tv.setSingleLine();
					// The name column is left-aligned; rank and value are centred.
					tv.setGravity(i == 1 ? Gravity.LEFT : Gravity.CENTER);
					row.addView(tv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, allot[i]));
				}
			}
			// optString yields an empty string for a missing field, so a partial row still draws.
			JSONObject item = getItem(position);
			((TextView) row.getChildAt(0)).setText(item.optString("Rank"));
			((TextView) row.getChildAt(1)).setText(item.optString("Name"));
			((TextView) row.getChildAt(2)).setText(item.optString("Value"));
			return row;
		}
	}
}
