/*
 * Lists the members' figures for the player's club area and offers to enter the area or open the
 * expansion popup. show registers this popup as an observer and requests the profile. Event 1880
 * takes Client.clubAreaListInfo, stores the area index and writes it into the player info. It also
 * shows the expand button only to a president and fills the adapter and the total. Header clicks
 * re-sort the adapter by column, and close clears the shared info and the adapter data.
 */
package com.renronex.imrich.ui.club;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.club.ClubAreaListInfo;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.adapter.ClubAreaListAdapter;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.Utils;

public class ClubAreaList extends IPopupView implements IObserver {

	private TabHost _TabHost;
	private View view;
	private TextView _tv1;
	private Button _extendsBtn;
	private Button _intoBtn;
	// 表示是第几个区域
	private int _areaIndex;
	private ListViewFixedStyle _clubAreaListLVFS;
	private ClubAreaListAdapter _clubarealistadapter;
	private ClubAreaListInfo clubAreaList;

	@Override
	public View getView() {
		return this._TabHost;
	}

	@Override
	public void init(Context context, int w, int h) {
		_TabHost = new TabHostFixedStyle(context);
		_TabHost.setup();
		// tab标签1子视图导入
		view = LayoutInflater.from(context).inflate(R.layout.club_area, null);
		_TabHost.getTabContentView().addView(view);
		// tab标签1加载
		String tabName1 = ResMgr.getInstance().getString(R.string.club_area);
		_TabHost.addTab(_TabHost.newTabSpec(tabName1).setIndicator(TabHostFixedStyle.createTabBtn(context, tabName1)).setContent(R.id.rl));

		this._clubAreaListLVFS = (ListViewFixedStyle) view.findViewById(com.eefn.library.R.id.list);
		this._extendsBtn = (Button) view.findViewById(R.id.btn1);
		this._intoBtn = (Button) view.findViewById(R.id.btn2);
		setEventListener();
		// 初始化创建表格样式
		this._clubAreaListLVFS.setTitle(ResMgr.getInstance().getIntArray(R.array.club_area_list_lvfs_title_allot), ResMgr.getInstance().getStringArray(R.array.club_area_list_lvfs_title_names), onclubAreaListClick);

		_clubarealistadapter = new ClubAreaListAdapter(context);
		_clubAreaListLVFS.getContentListView().setAdapter(_clubarealistadapter);
		_tv1 = (TextView)view.findViewById(com.eefn.library.R.id.tv2);
		
	}

	private void setEventListener() {
		this._extendsBtn.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens ClubAreaExtends under window id 403, which that popup closes after a
				// successful expansion. _areaIndex travels as its Integer data.
				PopupViewMgr.getInstance().popupView(403, ClubAreaExtends.class, _areaIndex, Global.screenWidth, Global.screenHeight, 0, true, true, false);
			}
		});
		this._intoBtn.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The area is set in MapConfig first. Then 37122 is sent with false and all
				// windows close.
				MapConfig.setenterArea(_areaIndex);
				Client.getInstance().notifyObservers(37122, 0, false);
				PopupViewMgr.getInstance().closeAllWindow();
			}
		});
	}

	private View.OnClickListener onclubAreaListClick = new View.OnClickListener() {
		// One flag serves every column, so each header click flips it. For example, clicking Level
		// sorts with sortUp true and shows "Desc"; clicking Ground next sorts with false and shows
		// "Asc". A tag other than 1 to 5 flips the flag without sorting.
		private boolean sortUp = false;

		@Override
		public void onClick(View v) {
			sortUp = !sortUp;
			// The clicked header view's tag must hold an Integer column index.
			int index = (Integer) v.getTag();
			if(index==1){
				_clubarealistadapter.setDataSort("Level", sortUp);
				_clubAreaListLVFS.showSortIcon(index, sortUp ? "Desc" : "Asc");
			}else if(index==2){
				_clubarealistadapter.setDataSort("Ground", sortUp);
				_clubAreaListLVFS.showSortIcon(index, sortUp ? "Desc" : "Asc");
			}else if(index==3){
			_clubarealistadapter.setDataSort("ShopCount", sortUp);
			_clubAreaListLVFS.showSortIcon(index, sortUp ? "Desc" : "Asc");
			}else if(index==4){
				_clubarealistadapter.setDataSort("BuildingCount", sortUp);
				_clubAreaListLVFS.showSortIcon(index, sortUp ? "Desc" : "Asc");
			}else if(index==5){
				_clubarealistadapter.setDataSort("MemberEarn", sortUp);
				_clubAreaListLVFS.showSortIcon(index, sortUp ? "Desc" : "Asc");
			}
		}
	};

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		Client.getInstance().sendRequestWithWaiting(1880, "ClubMapUI.ClubMapProfile", null);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
		Client.getInstance().clubAreaListInfo = null;
		this._clubarealistadapter.setArrData(null);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 1880:
			this.clubAreaList = Client.getInstance().clubAreaListInfo;
			_areaIndex = this.clubAreaList.Area;
			// The area index is also kept in the player info, as a string.
			Client.getInstance().getPlayerinfo().playerinfo.setMyArea(_areaIndex+"");
			// INVISIBLE rather than GONE, so the button keeps its place in the layout for players
			// who are not president.
			if (clubAreaList.IsPresident == true) {
				_extendsBtn.setVisibility(View.VISIBLE);
			} else {
				_extendsBtn.setVisibility(View.INVISIBLE);
			}
			// MemberInfo must be non-null here. An empty array clears the adapter and shows a
			// total of "0" instead of TotalEarn.
			if (clubAreaList.MemberInfo.length != 0) {
				_clubarealistadapter.setArrData(clubAreaList.MemberInfo);
				_tv1.setText(Utils.moneyFormat(clubAreaList.TotalEarn));
			} else {
				_clubarealistadapter.setArrData(null);
				_tv1.setText("0");
			}
			break;
		}
	}
}
