/*
 * Club upgrade panel. onShow registers as an observer, and onRefresh sends request 1811 for the
 * club id taken from Client.MyClubInfo. Event 1811 reads Client.clubUpgradeInfo, fills the text
 * views with level, fund, cost, member limit and effects, and enables the upgrade button only when
 * the conditions hold, starting a countdown when a wait time is pending. The button sends 1812;
 * its reply reloads club info with 1798, and that reply requests 1811 again so the panel shows the
 * new state. A Handler-posted runnable ticks the countdown each second, and onHide stops it and
 * clears the cached info.
 */
package com.renronex.imrich.ui.club;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.club.ClubUpgradeInfo;
import com.renronex.imrich.info.club.MyClubDetailInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.base.BaseInformationContent;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * 俱乐部升级界面
 *
 */
public class ClubUpgrade extends BaseInformationContent implements
IObserver {

	private View view;
	private Button _upgrade;
	/**
	 * Indexes 0 to 10 map to the views tv1 to tv11, and index 11 is the countdown label.
	 */
	private TextView[] _upgradeText;
	private ClubUpgradeInfo upgradeInfo;
	private MyClubDetailInfo myclubinfo;
	/**
	 * Set by onRefresh and reused by the button, the 1798 reply and the countdown end; it stays at
	 * its old value if MyClubInfo is null.
	 */
	private int _clubId;
	private int _level;
	private long _fund;
	private long _cost;
	private int _number;
	private int _numberNow;
	private String _numberinfo;
	private String _costinfo;
	private String _sliver;
	private String _president;
	private String _deputy;
	private String _cluber;
	private String _AddDeputy;
	/**
	 * Remaining wait, split by setVoteTime and decremented by runnable one second per tick.
	 */
	private int _hour;
	private int _min;
	private int _sec;
	/**
	 * The Handler binds to the looper of the thread that constructs this object, and runnable is
	 * posted to it.
	 */
	private Handler timeHandler = new Handler();


	@Override
	public View getView() {
		return view;
	}



	@Override
	public void init(Context context) {
		super.init(context);
		view = LayoutInflater.from(context).inflate(R.layout.club_upgrade, null);
		_upgrade = (Button)view.findViewById(R.id.btn1);
		_upgradeText = new TextView[12];
		_upgradeText[0] = (TextView)view.findViewById(com.eefn.library.R.id.tv1);
		_upgradeText[1] = (TextView)view.findViewById(com.eefn.library.R.id.tv2);
		_upgradeText[2] = (TextView)view.findViewById(R.id.tv3);
		_upgradeText[3] = (TextView)view.findViewById(R.id.tv4);
		_upgradeText[4] = (TextView)view.findViewById(R.id.tv5);
		_upgradeText[5] = (TextView)view.findViewById(R.id.tv6);
		_upgradeText[6] = (TextView)view.findViewById(R.id.tv7);
		_upgradeText[7] = (TextView)view.findViewById(R.id.tv8);
		_upgradeText[8] = (TextView)view.findViewById(R.id.tv9);
		_upgradeText[9] = (TextView)view.findViewById(R.id.tv10);
		_upgradeText[10] = (TextView)view.findViewById(R.id.tv11);
		_upgradeText[11] = (TextView)view.findViewById(R.id.Time);
		this.setEventListener();
		}

private void setEventListener() {
    _upgrade.setOnClickListener(new View.OnClickListener() {
            //升级按钮
                public void onClick(View v) {
                	 Map<String, Object> obj = new HashMap<String, Object>();
                     if (obj != null) {
                         obj.put("ClubId", _clubId);
                     }
                     Client.getInstance().sendRequest(
                             1812, "ClubUI.UpgradeClub",
                             obj);
                }
          });
}

@Override
public void onRefresh() {
	//先获取玩家信息，判断俱乐部id
		myclubinfo = Client.getInstance().MyClubInfo;
		// Without club info no request is sent, and the panel keeps its previous content.
		if (myclubinfo != null) {
			 _clubId = myclubinfo.MyClubInfo.ClubId;
			 Map<String, Object> obj = new HashMap<String, Object>();
             if (obj != null) {
                 obj.put("ClubId", _clubId);
             }
             Client.getInstance().sendRequestWithWaiting(
                     1811, "ClubUI.LoadUpgradePannel",
                     obj);
		}
}

@Override
public void onHide() {
	// Passing 0 removes any pending tick, so runnable stops reposting itself while the panel is
	// hidden.
	setVoteTime(0);
	Client.getInstance().unRegisterObserver(this);
	upgradeInfo = null;
	Client.getInstance().clubUpgradeInfo=null;
	super.onHide();
}

@Override
public void onShow() {
	Client.getInstance().registerObserver(this);
	this.onRefresh();
}

@Override
public void handleEvent(int iEvent, int iResultCode, Object aData) {
	{
		switch (iEvent) {
		case 1812: {
			//升级
			 Client.getInstance().sendRequest(1798, "ClubUI.MyClubInfo", null);
		}
			break;

		case 1811: {
			//获取信息
			upgradeInfo =Client.getInstance().clubUpgradeInfo;
			// Event 37155 is sent before the null check, so it fires even when no upgrade info
			// arrived.
			Client.getInstance().notifyObservers(37155, 0, null);
			if(upgradeInfo!=null){
			    _level = upgradeInfo.ClubInfo.Level;
			    _fund = upgradeInfo.ClubInfo.Fund;
				_cost = upgradeInfo.ClubInfo.Upgrade.Cost;
				_number = upgradeInfo.ClubInfo.Upgrade.Number;
				_numberNow = upgradeInfo.ClubInfo.Number;
				_upgradeText[0].setText(new StringBuilder().append(_level).toString());
				// %1$,1d adds locale grouping separators; for example, 1234567 is shown as
				// 1,234,567 in an English locale.
				_upgradeText[1].setText(String.format("%1$,1d", _fund));
				 _costinfo = LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_commerce_uplevel_06,new String[]{String.format("%1$,1d", _cost)});
				_upgradeText[2].setText(_costinfo);
				 _numberinfo = LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_commerce_uplevel_07,new String[]{String.valueOf(_number)});
				_upgradeText[3].setText(_numberinfo);

				if (_fund >= _cost) {
					_upgradeText[4].setText(R.string.lan_commerce_type_tag_commerce_creat_where_yes);
					_upgradeText[4].setTextColor(Color.GREEN);
				} else {
					_upgradeText[4].setText(R.string.lan_commerce_type_tag_commerce_creat_where_no);
				 	_upgradeText[4].setTextColor(Color.RED);
				}

				// The member condition passes when the current member count is at most the
				// upgrade's Number.
				if (_numberNow <= _number) {
					_upgradeText[5].setText(R.string.lan_commerce_type_tag_commerce_creat_where_yes);
					_upgradeText[5].setTextColor(Color.GREEN);
				} else {
					_upgradeText[5].setText(R.string.lan_commerce_type_tag_commerce_creat_where_no);
					_upgradeText[5].setTextColor(Color.RED);
				}

				 _sliver = LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_commerce_uplevel_01,new String[]{new StringBuilder().append( upgradeInfo.ClubInfo.Effect.Sliver).toString()});
				_president = LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_commerce_uplevel_02,new String[]{new StringBuilder().append((int) upgradeInfo.ClubInfo.Effect.President).toString()});
				 _deputy = LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_commerce_uplevel_03,new String[]{new StringBuilder().append((int) upgradeInfo.ClubInfo.Effect.Deputy).toString()});
				 _cluber = LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_commerce_uplevel_04,new String[]{new StringBuilder().append((int) upgradeInfo.ClubInfo.Effect.Cluber).toString()});
				 // The extra-deputy line is written only when AddDeputy is non-zero; otherwise
				 // tv11 keeps whatever text it had.
				 if(upgradeInfo.ClubInfo.Effect.AddDeputy!=0){
					 _AddDeputy=LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_commerce_uplevel_05,new String[]{new StringBuilder().append(upgradeInfo.ClubInfo.Effect.AddDeputy).toString()});
					 _upgradeText[10].setText(_AddDeputy);
				 }

				_upgradeText[6].setText(_sliver);
				_upgradeText[7].setText(_president);
				_upgradeText[8].setText(_deputy);
				_upgradeText[9].setText(_cluber);

				// Failing either the fund or the member condition disables the button at any
				// level.
				if(_fund>=_cost&&_numberNow<=_number){
					// From level 6 up, a non-zero Upgrade.Time in seconds blocks the button and
					// starts the countdown; below level 6 the time is ignored.
					if(_level>=6){
						if(upgradeInfo.ClubInfo.Upgrade.Time==0){
							_upgradeText[11].setVisibility(View.GONE);
							_upgrade.setEnabled(true);
							_upgrade.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_up, 0, 0, 0);
						}else{
							setVoteTime(upgradeInfo.ClubInfo.Upgrade.Time);
							_upgradeText[11].setVisibility(View.VISIBLE);
							_upgrade.setEnabled(false);
							_upgrade.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_up_false,  0, 0, 0);
						}
					}else{
						_upgradeText[11].setVisibility(View.GONE);
						_upgrade.setEnabled(true);
						_upgrade.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_up, 0, 0, 0);
					}

				}else{
					_upgrade.setEnabled(false);
					_upgrade.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_up_false,  0, 0, 0);
				}

			}
		}
			break;
		case 1798: {
			Map<String, Object> obj = new HashMap<String, Object>();
            if (obj != null) {
                obj.put("ClubId", _clubId);
            }
            Client.getInstance().sendRequest(
                    1811, "ClubUI.LoadUpgradePannel",
                    obj);

		}
		break;

		}
	}

}

/**
 * Countdown tick that borrows from minutes and hours when a field drops below zero; for example,
 * 1:00:00 becomes 0:59:59. Once hours go negative the wait is over, so it requests fresh panel
 * data, hides the label and returns without reposting.
 */
protected Runnable runnable = new Runnable() {

	@Override
	public void run() {
		// handler自带方法实现定时器
		_sec--;
		if(_sec<0){
			_min--;
			_sec=59;
			if(_min<0){
				_hour--;
				_min=59;
				if(_hour<0){
					Map<String, Object> obj = new HashMap<String, Object>();
		            if (obj != null) {
		                obj.put("ClubId", _clubId);
		            }
		            Client.getInstance().sendRequest(
		                    1811, "ClubUI.LoadUpgradePannel",
		                    obj);

					_upgradeText[11].setVisibility(View.GONE);
					timeHandler.removeCallbacks(runnable);
					return;
				}
			}
		}

		// Reposting itself every 1000 ms keeps the countdown going until the end case or
		// setVoteTime(0) removes it.
		_upgradeText[11].setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_commerce_uplevel_08,new String[]{String.valueOf(_hour),String.valueOf(_min),String.valueOf(_sec)}));
		timeHandler.postDelayed(this, 1000);
	}
};


/**
 * Splits secondTotal into hours, minutes and seconds; for example, 3725 gives 1 h 2 min 5 s.
 * Earlier callbacks are removed first so only one chain of ticks runs, and values below 1 stop the
 * countdown and hide its label.
 */
public void setVoteTime(int secondTotal) {
	if (secondTotal < 1) {
		// 停止倒计时
		timeHandler.removeCallbacks(runnable);
		_upgradeText[11].setVisibility(View.GONE);
	} else {
		// 秒
		_hour = secondTotal / 3600;
		_min = (secondTotal % 3600) / 60;
		_sec = secondTotal % 60;
		timeHandler.removeCallbacks(runnable);
		timeHandler.postDelayed(runnable, 1000);
	}
}

}
