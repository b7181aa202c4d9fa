/*
 * A one-tab popup that lists a club's account entries for a three-day window. show reads the club
 * id from Client.MyClubInfo and calls sendRequest. Each radio change sets a Type filter of 0,
 * -1001 or -1002 and calls sendRequest again. sendRequest builds the date range, sets the title
 * and sends request 1825, and case 1825 loads FundInfo.Current into the adapter.
 */
package com.renronex.imrich.ui.club;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.club.ClubAccountInfo;
import com.renronex.imrich.info.club.MyClubDetailInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.adapter.ClubAccountAdapter;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 组织账目明细
 */
public class ClubAccount extends IPopupView implements IObserver {

	private ListView _List;
	private ClubAccountAdapter _clubaccountadapter;
	private ClubAccountInfo clubAccount;
	private TabHostFixedStyle _TabHost;
	private View view;
	private Context _context;
	private MyClubDetailInfo myclubinfo;
	private int _clubId;
	private RadioGroup _radioGtoup;
	private RadioButton _radiobtn1;
	private TextView title;
	/**
	 * Must be at least 3, because sendRequest reads date[2]; a smaller value throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private int days = 3;
	/**
	 * Sent as "Type"; it stays 0 until a radio button other than the first is checked.
	 */
	private int _type = 0;
	@Override
	public View getView() {
		return _TabHost;
	}

	@Override
	public void init(Context context, int w, int h) {
		_context = context;
		_TabHost = new TabHostFixedStyle(context);
		_TabHost.setup();
		view = LayoutInflater.from(context).inflate(R.layout.club_account, null);
		_TabHost.getTabContentView().addView(view);
		String tabName1 = ResMgr.getInstance().getString(R.string.club_account);
		_TabHost.addTab(_TabHost.newTabSpec(tabName1).setIndicator(TabHostFixedStyle.createTabBtn(context,tabName1)).setContent(R.id.rl));
		_List = (ListView) view.findViewById(R.id.listView1);
		_clubaccountadapter = new ClubAccountAdapter(_context);
		_List.setAdapter(_clubaccountadapter);
		_radioGtoup = (RadioGroup) view.findViewById(R.id.radioGroup1);
		_radiobtn1 = (RadioButton) view.findViewById(R.id.radioButton1);
		title = (TextView) view.findViewById(R.id.tv4);
		_radiobtn1.setSelected(true);
		setEventListener();
	}
	
	private void setEventListener(){
		_radioGtoup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup v, int checkedId) {
				switch (checkedId) {
				case R.id.radioButton1:
					_type = 0;
					sendRequest();
					break;
				case R.id.radioButton2:
					_type = -1001;
					sendRequest();
					break;
				case R.id.radioButton3:
					_type = -1002;
					sendRequest();
					break;
				}
			}
		});
	}
	
	private void sendRequest(){
		Locale  locate = Locale.US;  
		Calendar calendar = Calendar.getInstance();  
		String date[] = new String[days];  
		// Walks back one day per step from today, so date[0] is today, date[1] yesterday and
		// date[2] two days ago. Locale.US keeps the digits ASCII.
		for(int i=0; i<days; i++){
			date[i] = new SimpleDateFormat("yyyy-MM-dd",locate ).format(calendar.getTime());  
			calendar.add(Calendar.DATE, -1);
		}
		// The title shows the oldest date, then 至, then today, matching StartDate and EndDate
		// below.
		title.setText(new StringBuilder(String.valueOf(date[2])).append(" 至 ").append(date[0]).toString());
		Map<String, Object> obj = new HashMap<String, Object>();
		if(obj != null) {
			obj.put("StartDate", date[2]);
			obj.put("EndDate", date[0]);
			obj.put("ClubId", _clubId);
			obj.put("Type", _type);
		}
		// The reply is handled in case 1825, which reads Client.clubAccountInfo.
		Client.getInstance().sendRequestWithWaiting(1825, "ClubUI.AccountClub", obj);
	}
	
	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		myclubinfo = Client.getInstance().MyClubInfo;
		// Without club info no request is sent and the list stays empty.
		if(myclubinfo != null) {
			_clubId = myclubinfo.MyClubInfo.ClubId;
			sendRequest();
		}
	}
	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
		clubAccount = null;
		_context = null;
		Client.getInstance().clubAccountInfo = null;
	}
	
	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
				case 1825:
					clubAccount = Client.getInstance().clubAccountInfo;
					// An empty Current array is passed to the adapter as null.
					if (clubAccount.FundInfo.Current.length == 0){
						_clubaccountadapter.setArrData(null);
					}else {
						_clubaccountadapter.setArrData(clubAccount.FundInfo.Current);
					}
					break;
				default:
					break;
		}
	}
}
