/*
 * Confirmation popup for a bulk staff action (train, further study, communicate or dismiss) on
 * staff picked elsewhere. init reads the popup id to pick the action type and configure the
 * buttons. show parses the "count/ids" data, registers this view as a Client observer and asks the
 * server for the cost. handleEvent stores the cost reply in _cost and fills the cost label. A
 * button click sends the action request, and its reply closes the popup and is re-broadcast to
 * other observers. init must run before show, and the observer stays registered until close.
 */
package com.renronex.imrich.ui.staff;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.StaffInfos;
import com.renronex.imrich.net.handlers.ProcessHandler;
import com.renronex.imrich.net.handlers.StaffHandler;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class StaffActionEffectView extends IPopupView implements IObserver{
	private RelativeLayout _mainView;
	/**
	 * Data split on "/": index 0 is the selected count, index 1 is the staff id string; nulled in
	 * close so later clicks do nothing.
	 */
	private String[] _paramArr;
	private TextView _staffActionSelNumTV;//选中人数
	private TextView _staffActionCostTV;//费用
	private TextView _staffActionEffectNoteTV;//效果说明
	private Button _staffActionBtn;//左侧按钮
	private Button _staffActionBtn1;//右侧按钮
	/**
	 * Set only in init from the popup id: 6, 4, 5, or 100 for dismissal; it selects both the cost
	 * request and the action service.
	 */
	private int ACTION_TYPE;
	/**
	 * Parsed from the 4112 or 4123 reply; both click handlers return early while it is null.
	 */
	private StaffInfos.tagStaffActionCost _cost;
	@Override
	public View getView() {
		return _mainView;
	}

    /**
     * Makes the note scroll as a single-line marquee with unlimited repeats (-1); a marquee only
     * runs while the view has focus, hence the focusable flags and requestFocus in show.
     */
    private void opentTextEffect(TextView tv)
    {
    	tv.setEllipsize(TextUtils.TruncateAt.END);  
    	tv.setSingleLine(true);
    	tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);   
    	tv.setMarqueeRepeatLimit(-1);
    	tv.setFocusable(true);  
    	tv.setFocusableInTouchMode(true);  	
    }
    
	@Override
	public void init(Context context, int w, int h) {
		_mainView = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.staff_action_effect_dialog, null, false);
		_staffActionSelNumTV = (TextView) _mainView.findViewById(R.id.staffActionSelNumTV);
		_staffActionCostTV   = (TextView) _mainView.findViewById(R.id.staffActionCostTV);
		_staffActionEffectNoteTV = (TextView) _mainView.findViewById(R.id.staffActionEffectNoteTV);
        _staffActionBtn  = (Button) _mainView.findViewById(R.id.staffActionBtn);
        _staffActionBtn1  = (Button) _mainView.findViewById(R.id.staffActionBtn1);         

        _staffActionBtn.setOnClickListener(onClickActionFun);   
        opentTextEffect(_staffActionEffectNoteTV);
        // Centers the left button when it is the only one shown, because the right button is set
        // to GONE for the three non-dismiss actions.
        RelativeLayout.LayoutParams layoutParams =  new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);        
		// For example, id 86 gives ACTION_TYPE 4, which later maps to service
		// "StaffUI.StaffFurEdu" and reply id 4130.
		switch (getId()) {
		case 85://培训
			ACTION_TYPE = 6;
			_staffActionEffectNoteTV.setText(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_trainInfo));
			_staffActionBtn.setText(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_operate1));	
			_staffActionBtn.setLayoutParams(layoutParams);			
			_staffActionBtn1.setVisibility(View.GONE);
			break;
		case 86://进修
			ACTION_TYPE = 4;
			_staffActionEffectNoteTV.setText(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_studyInfo));
			_staffActionBtn.setText(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_operate2));	
			_staffActionBtn.setLayoutParams(layoutParams);	
			_staffActionBtn1.setVisibility(View.GONE);
			break;
		case 87://沟通
			ACTION_TYPE = 5;
			_staffActionEffectNoteTV.setText(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_communicateInfo));
			_staffActionBtn.setText(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_operate3));	
			_staffActionBtn.setLayoutParams(layoutParams);	
			_staffActionBtn1.setVisibility(View.GONE);
			break;		
		case 99://解聘
			ACTION_TYPE = 100;
			_staffActionEffectNoteTV.setText(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_effectMsg));
			_staffActionBtn.setText(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_payForDismiss2));
			// The dismissal handler sends this tag as CoinType, so each button pays with a
			// different currency.
			_staffActionBtn.setTag("2");//钱币型
			_staffActionBtn.setOnClickListener(onClickDismissFun);
			_staffActionBtn1.setText(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_payForDismiss1));
			_staffActionBtn1.setTag("1");//元宝型
			_staffActionBtn1.setVisibility(View.VISIBLE);
			_staffActionBtn1.setOnClickListener(onClickDismissFun);
			break;		
		default:
			break;
		}
		
	}

	/**
	 * Registers before sending any request so the cost reply reaches handleEvent.
	 */
	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		Map<String, String> obj;
		if(null != getData())
		{
			if (getData() instanceof String) {
				_paramArr = ((String)getData()).split("/");
				// Any shape other than exactly "count/ids" leaves the popup without a cost request
				// and without the marquee focus.
				if(_paramArr.length != 2)
					return;
				String strTmp = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_people);
				if(ACTION_TYPE == 100)//解聘
				{
					// For data "3/12,15,18" the label reads "3" plus the people suffix, and the
					// ids "12,15,18" are sent as StaffIds.
					_staffActionSelNumTV.setText(new StringBuilder().append(_paramArr[0]).append(strTmp).toString());
					obj = new HashMap<String, String>();
					obj.put("StaffIds", _paramArr[1]);
					obj.put("Action","Fee");
					Client.getInstance().sendRequestWithWaiting(4123, "StaffUI.StaffDismiss", obj);	
				}
				else
				{
					_staffActionSelNumTV.setText(new StringBuilder().append(_paramArr[0]).append(strTmp).toString());
					StaffCommonListView.sendStrffActionCost(ACTION_TYPE,_paramArr[1]);		
				}				
			}
			
			_staffActionEffectNoteTV.requestFocus();
		}
	}
	
	/**
	 * Shows the Fee entry under key 3 with the cash icon, or "0" when that entry, Fee or _cost is
	 * missing; this is the price for coin type 3 sent by onClickActionFun.
	 */
	public void bindInof()
	{
		String s;
		if(null != _cost && null != _cost.Fee)
		{
			Double cost = _cost.Fee.get(3);//默认钱币型
			s = cost == null ? "0" : Utils.moneyFormat(cost.doubleValue());
			_staffActionCostTV.setText(s);
			_staffActionCostTV.setCompoundDrawablesWithIntrinsicBounds(0,
					0, R.drawable.main_top_cash, 0);			
		}
		else
		{
			_staffActionCostTV.setText("0");
		}
	}
	
	/**
	 * Builds the dismissal price from Fee keys 1 and 2, each with its own suffix: with both
	 * present the text is "<fee1><payS1>/<fee2><payS2>"; a missing key drops its part, and the "/"
	 * is appended only after key 1.
	 */
	public void bindDisMissInfo()
	{
		if(null != _cost && null != _cost.Fee)
		{
			String goldStr = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_payS1);
			String sStr = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_payS2);
			Double goldcost = _cost.Fee.get(1);
			Double scost = _cost.Fee.get(2);
			StringBuffer strbuf =  new StringBuffer(30);
			if(goldcost != null)
			{
				strbuf.append(Utils.moneyFormat(goldcost.doubleValue()));
				strbuf.append(goldStr);
				strbuf.append("/");
			}
			if(scost != null)
			{
				strbuf.append(Utils.moneyFormat(scost.doubleValue()));
				strbuf.append(sStr);
			}			
			_staffActionCostTV.setText(strbuf.toString());
		}
		else
		{
			_staffActionCostTV.setText("0");
		}			
	}
	
	/**
	 * Any type other than 3 to 6 yields an empty service name.
	 */
	private String getServiceID(int type)
	{
		String serviceID = "";
		if(type == 3)
		{
			serviceID = "StaffUI.StaffUpLevel";
		}
		else if(type == 4)
		{
			serviceID = "StaffUI.StaffFurEdu";
		}
		else if(type == 5)
		{
			serviceID = "StaffUI.StaffCommunicate";
		}
		else if(type == 6)
		{
			serviceID = "StaffUI.StaffTrain";
		}
		return serviceID;
	}	
	
	private char getServiceBackID(int type)		
	{
		char serviceID = 0;
		if(type == 3)
		{
			serviceID = '\u1021';
		}
		else if(type == 4)
		{
			serviceID = '\u1022';
		}
		else if(type == 5)
		{
			serviceID = '\u1023';
		}
		else if(type == 6)
		{
			serviceID = '\u1024';
		}	
		return serviceID;
	}
	
	/**
	 * Runs the non-dismissal action; it needs show to have set _paramArr and a cost reply to have
	 * set _cost.
	 */
	private View.OnClickListener onClickActionFun = new View.OnClickListener(){
		@Override
		public void onClick(View v) {			
			if(null == _paramArr || _paramArr.length < 2 || null == _cost)
				return;
			int tmp;
			Integer pt = (Integer)v.getTag();
			// Only ACTION_TYPE 3 takes the coin type from the button tag; every other action pays
			// with coin type 3.
			if(ACTION_TYPE == 3)//升级时按按钮标记付费
				tmp = pt;
			else
				tmp = 3;
			
			if(null == _cost.Coin || null == _cost.Fee)
				return;
			double glodCoin = _cost.Coin.get("GoldCoin").longValue();
			double needGlodCoin = _cost.Fee.get(2) == null ? 0 : _cost.Fee.get(2).longValue();
			// The balance check runs only for coin type 1: it compares the GoldCoin balance
			// against Fee key 2 and opens the no-gold panel instead of sending.
			if(tmp == 1 && glodCoin < needGlodCoin)
			{
				PopupViewMgr.getInstance().showNoGoldPanel(needGlodCoin);
			}
			else
			{
				Map<String, String> actionObj = new HashMap<String, String>();
				actionObj.put("CoinType", Integer.toString(tmp));
				actionObj.put("StaffIds", _paramArr[1]);
				if(ACTION_TYPE == 3)
				{
					// A single id has no comma, so ActionType is sent only for one staff member.
					if(_paramArr[1].indexOf(',') == -1)
						actionObj.put("ActionType", Integer.toString(1));
				}					
				Client.getInstance().sendRequestWithWaiting(getServiceBackID(ACTION_TYPE), getServiceID(ACTION_TYPE), actionObj);					
			}
		}
	};
	
	/**
	 * Validates the selected count against the server's MaxCanFire before sending request 4124
	 * with the pressed button's coin type.
	 */
	private View.OnClickListener onClickDismissFun = new View.OnClickListener(){
		@Override
		public void onClick(View v) {			
			if(null == _paramArr || _paramArr.length < 2 || null == _cost)
				return;		
			if(_cost.MaxCanFire <= 0)
			{
				String msg = LanguageXmlMgr.getXmlTextValue(R.string.lan_employee_type_tag_130017004,null);
				PopupViewMgr.getInstance().showMessage(msg, 2);
			}
			else if(Integer.parseInt(_paramArr[0]) > _cost.MaxCanFire)
			{
				String[] tmp = new String[] {_cost.MaxCanFire + ""};
				String msg = LanguageXmlMgr.getContent("lan_employee_type_tag_disMissTip", null, tmp);
				PopupViewMgr.getInstance().showMessage(msg, 2);
			}
			else
			{		
				String coinType = (String)v.getTag();				
				Map<String, String> obj = new HashMap<String, String>();
				obj.put("StaffIds", _paramArr[1]);
				obj.put("CoinType", coinType);
				Client.getInstance().sendRequestWithWaiting(4124, "StaffUI.StaffDismiss", obj);	
			}

		}
	};	

	/**
	 * Passes the current action type to ProcessHandler after a successful action reply.
	 */
	public void showProcess()
	{
		ProcessHandler.showADProcess(ACTION_TYPE);
	}

	
	@Override
	public void close() {
		// Unregistering stops replies from reaching this closed popup; clearing _paramArr makes
		// both click handlers return early.
		Client.getInstance().unRegisterObserver(this);
		_paramArr = null;
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		Object aData1;
		switch (iEvent) {
		// 4112 is the cost reply for the three non-dismiss actions; 4123 answers the dismissal fee
		// request from show.
		case 4112:
			aData1 = (JSONObject)aData;
			_cost = Utils.getObjFromeJSONObject((JSONObject)aData1, StaffInfos.tagStaffActionCost.class);
			bindInof();
			break;
		case 4123:
			aData1 = (JSONObject)aData;
			_cost = Utils.getObjFromeJSONObject((JSONObject)aData1, StaffInfos.tagStaffActionCost.class);
			bindDisMissInfo();
			break;
		case 4124:
			// The dismissal result is parsed before the window closes, then forwarded to other
			// observers as event 131072 with the original result code.
			StaffInfos.tagStaffActionBack acb = new StaffInfos.tagStaffActionBack((JSONObject)aData);
			PopupViewMgr.getInstance().closeWindowById(getId());
			Client.getInstance().notifyObservers(131072, iResultCode, acb);
			break;
		// Replies to the further-study, communicate and train requests: each closes the popup,
		// re-broadcasts the result under its own event id, runs showProcess and sets the static
		// StaffHandler.gIsChange flag.
		case 4130:
			PopupViewMgr.getInstance().closeWindowById(getId());
			Client.getInstance().notifyObservers(327680, iResultCode, new StaffInfos.tagStaffActionBack((JSONObject)aData));	
			showProcess();
			StaffHandler.gIsChange = true;
			break;
		case 4131:
			PopupViewMgr.getInstance().closeWindowById(getId());
			Client.getInstance().notifyObservers(393216, iResultCode, new StaffInfos.tagStaffActionBack((JSONObject)aData));	
			showProcess();
			StaffHandler.gIsChange = true;
			break;
		case 4132:
			PopupViewMgr.getInstance().closeWindowById(getId());
			Client.getInstance().notifyObservers(458752, iResultCode, new StaffInfos.tagStaffActionBack((JSONObject)aData));	
			showProcess();
			StaffHandler.gIsChange = true;
			break;			
		default:
			break;
		}
	
	}

}
