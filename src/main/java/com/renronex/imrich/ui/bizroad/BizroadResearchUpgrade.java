/*
 * Shows the upgrade panel for the player's company level and lets the player upgrade it. show()
 * registers this view as an observer and sends request 2308; handleEvent parses the "body" object
 * of the reply with Gson into BizroadUpgradeParm and fills the five text views. The upgrade button
 * sends request 2309, and when event 2309 comes back the panel asks for 2308 again so the level
 * and cost refresh. init must run before show, because handleEvent writes into the views created
 * there; close unregisters the observer.
 */
package com.renronex.imrich.ui.bizroad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.LinkText;
import com.renronex.imrich.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class BizroadResearchUpgrade extends IPopupView implements IObserver{

	private View _view;
	/**
	 * Order is fixed: level, current effect, next effect, cost, condition, and handleEvent
	 * addresses them by index 0 to 4.
	 */
	private TextView[] textView;
	private Button upgradeBtn;
	/**
	 * Gson fills these fields by matching JSON keys to the field names, so renaming a field stops
	 * it being read from the reply body; nothing else sets them.
	 */
	class BizroadUpgradeParm{
		private int StaffState;//员工状态
		private int PositionState;//职务状态
		private int IsTopLevel;//是否顶层
		private int MySchoolLevel;//我的公司等级
		private int UpgradeCost;//升级花费
		private String NowAdd;//当前描述
		private String NextAdd;//下级描述
		public String getNowAdd() {
			return NowAdd;
		}
		public int getStaffState() {
			return StaffState;
		}
		public int getPositionState() {
			return PositionState;
		}
		public int getIsTopLevel() {
			return IsTopLevel;
		}
		public int getMySchoolLevel() {
			return MySchoolLevel;
		}
		public int getUpgradeCost() {
			return UpgradeCost;
		}
		public String getNextAdd() {
			return NextAdd;
		}
	}
	
	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch(iEvent){
		case 2308:
			Gson gson = new Gson();
			try {
				// A reply that is not JSON or has no "body" object throws JSONException, which is
				// only printed, so the views keep their previous text.
				JSONObject jsObj = new JSONObject(aData.toString())
						.getJSONObject("body");
				BizroadUpgradeParm bizroadUpgradeParm = gson.fromJson(jsObj.toString(),BizroadUpgradeParm.class);
				
				textView[0].setText(bizroadUpgradeParm.getMySchoolLevel()+"");
				
				textView[1].setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_bizroad_type_tag_upgradecureffdes,new String[]{bizroadUpgradeParm.getNowAdd()}));
				textView[2].setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_bizroad_type_tag_upgradecureffdes,new String[]{bizroadUpgradeParm.getNextAdd()}));
				textView[3].setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_bizroad_type_tag_upgradeConditioneffdes1,new String[]{Utils.moneyFormat(bizroadUpgradeParm.getUpgradeCost())}));
				
				// At top level the next effect and the cost both show the summit text, the cost in
				// gray, and the condition line is cleared. Otherwise the cost is red when the
				// player's usergb is below the cost and green when it is equal or higher.
				if(bizroadUpgradeParm.getIsTopLevel() == 1){//已达到最高级 ，没有下一级
					textView[2].setText(R.string.lan_bizroad_type_tag_upgradesummit);
					textView[3].setText(R.string.lan_bizroad_type_tag_upgradesummit);
					textView[3].setTextColor(ResMgr.getInstance().getColor(R.color.pub_task_text_gray));
					textView[4].setText("");
				}else{
					if(Client.getInstance().getPlayerinfo().playerinfo.getUsergb() < bizroadUpgradeParm.getUpgradeCost()){//玩家钱不够升级下一级
						textView[3].setTextColor(ResMgr.getInstance().getColor(R.color.pub_text_red));
					}else{
						textView[3].setTextColor(ResMgr.getInstance().getColor(R.color.pub_task_text_green));
					}
					// Position is checked before staff, so when both fail only the position
					// message and its link are shown. The condition line names the next level, for
					// example MySchoolLevel 3 gives "4".
					if(bizroadUpgradeParm.getPositionState() == 0){//当前职务未达到升级的要求
						textView[4].setTextColor(ResMgr.getInstance().getColor(R.color.pub_text_red));
						// The text holds a <br> and an anchor; LinkText makes the anchor
						// clickable, and the callback ignores the link string and always opens the
						// BizroadConstitute popup at full screen size.
						String txt = LanguageXmlMgr.getXmlTextValue(R.string.lan_bizroad_type_tag_upgradeConditioneffdes2, new String[]{(bizroadUpgradeParm.getMySchoolLevel()+1)+""})+"<br>"+ResMgr.getInstance().getString(R.string.lan_bizroad_type_tag_upgradeNoReach1)+"<a href=\"#FF0000:BIZROADAPPOINT|0\">"+ResMgr.getInstance().getString(R.string.lan_bizroad_type_tag_appoint)+"</a>"+")";
						LinkText.addHtmlLinkSupport(textView[4], txt, new LinkText.CallBack() {
					        @Override
					        public void onClick(String link) {
					        	PopupViewMgr.getInstance().popupView(6160, BizroadConstitute.class,
							            null, Global.screenWidth, Global.screenHeight, 0, true, true, false);
					        }
					    },-1);
					}else if(bizroadUpgradeParm.getStaffState() == 0){//员工不足，升级不了
						textView[4].setTextColor(ResMgr.getInstance().getColor(R.color.pub_text_red));
						String txt = LanguageXmlMgr.getXmlTextValue(R.string.lan_bizroad_type_tag_upgradeConditioneffdes2, new String[]{(bizroadUpgradeParm.getMySchoolLevel()+1)+""})+"<br>"+ResMgr.getInstance().getString(R.string.lan_bizroad_type_tag_upgradeNoReach)+"<a href=\"#FF0000:BIZROADAPPOINT|0\">"+ResMgr.getInstance().getString(R.string.lan_bizroad_type_tag_replace)+"</a>"+")";
						LinkText.addHtmlLinkSupport(textView[4], txt, new LinkText.CallBack() {
					        @Override
					        public void onClick(String link) {
					        	PopupViewMgr.getInstance().popupView(6160, BizroadConstitute.class,
							            null, Global.screenWidth, Global.screenHeight, 0, true, true, false);
					        }
					    },-1);
					}else{//职务和员工条件都满足
						textView[4].setTextColor(ResMgr.getInstance().getColor(R.color.pub_task_text_green));
						// With both conditions met the text is plain, so a newline is used instead
						// of <br> and no link is attached.
						textView[4].setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_bizroad_type_tag_upgradeConditioneffdes2, new String[]{(bizroadUpgradeParm.getMySchoolLevel()+1)+""})+"\n"+ResMgr.getInstance().getString(R.string.pub_cond_attain));
					}
				}
				
				
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		// The upgrade result itself is not read; asking for 2308 again shows the new level, cost
		// and conditions.
		case 2309:
			askData();
			break;
		}
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void init(Context context, int w, int h) {
		
		_view= (LinearLayout)LayoutInflater.from(context).inflate(R.layout.bizroad_research_upgrade_view, null, false);
		textView = new TextView[]{
				(TextView)_view.findViewById(R.id.bizroad_research_level),
				(TextView)_view.findViewById(R.id.bizroad_research_cur_effect),
				(TextView)_view.findViewById(R.id.bizroad_research_next_effect),
				(TextView)_view.findViewById(R.id.bizroad_research_need_pay),
				(TextView)_view.findViewById(R.id.bizroad_research_need_condition)};
		upgradeBtn = (Button)_view.findViewById(R.id.bizroad_research_upgrade);
		upgradeBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Client.getInstance().sendRequestWithWaiting(2309, "SchoolUI.UpgradeSchool",null);
			}
		});
	}

	@Override
	public void show() {
		// Registration comes before the request so that the reply to 2308 can reach handleEvent.
		Client.getInstance().registerObserver(this);
		askData();
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}
	
	private void askData(){
		Client.getInstance().sendRequest(2308, "SchoolUI.UpgradeSchoolUI", null);
	}

}
