/*
 * Shows how far each bonus source of one shop has filled, as labelled progress bars under a single
 * tab. init() wraps the inflated layout in a TabHostFixedStyle and builds one row, a label and a
 * bar, for each entry of _additionTitles. show() takes the shop id and type from the popup data
 * and requests 296. When event 296 arrives, handleEvent reads the AdditionInfo cached on Client,
 * picks this shop's entry and writes value/max into the total bar and every row. close() clears
 * that cache and unregisters, and the tool button opens a help page.
 */
package com.renronex.imrich.ui.shop;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.shop.AdditionInfo;
import com.renronex.imrich.info.shop.AdditionInfo.Addition;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.components.ImRichProgressBar;
import com.renronex.imrich.ui.components.TileLayout;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.ComponentUtil;
import com.renronex.imrich.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 显示店铺加成条界面 
 */
public class AddtionView extends IPopupView implements IObserver{

	private ScrollView _scrollView;
	/**
	 * This is what getView() returns, so it stays null until init() runs.
	 */
	private TabHost _host = null;
	private ImageView _shopImage;
	private ImRichProgressBar _totalProgressBar;
	
	/**
	 * Popup data kept from show() so handleEvent can reuse its "key" (shop id) and "type" (logo
	 * name).
	 */
	private Map<String , String> map;
	private TileLayout _tileLayout;
	
	/**
	 * Row i shows _additionTitles[i], and handleEvent fills rows by fixed indexes 0 to 16.
	 * Reordering or resizing this array must be matched there.
	 */
	private int[] _additionTitles ={//加成标题
			R.string.lan_shop_type_tag_vip_add,R.string.lan_shop_type_tag_fixture_add,R.string.lan_shop_type_tag_dep_add,
			R.string.lan_shop_type_tag_club_add,R.string.lan_shop_type_tag_other_add,R.string.lan_shop_type_tag_brand_add,
			R.string.lan_shop_type_tag_manage_add,R.string.lan_shop_type_tag_skill_add,R.string.lan_shop_type_tag_quality_add,
			R.string.lan_shop_type_tag_staff_add,R.string.lan_shop_type_tag_jointadvocacy_add,R.string.lan_shop_type_tag_FriendInvite_add,
			R.string.lan_shop_type_tag_holdings_add,R.string.lan_shop_type_tag_industry_add,R.string.lan_shop_type_tag_clubcap_add,
			R.string.lan_shop_type_tag_businessroad,R.string.lan_shop_type_tag_others_add
			};
	/**
	 * One bar per title at the same index, created in init() and filled in handleEvent.
	 */
	private ImRichProgressBar[] _progressBars;

	@Override
	public View getView() {
		return _host;
	}
	@Override
	public void init(Context context, int w, int h) {
		View _view = LayoutInflater.from(context).inflate(R.layout.shop_addtion, null);
		// A TabHost built in code needs setup() before tabs are added. The inflated layout then
		// goes into the tab content so setContent(R.id.shop_ll) can find its view by id.
		_host = new TabHostFixedStyle(context);
		_host.setup();
		_host.getTabContentView().addView(_view);
		String shop_addtion_title = context.getResources().getString(R.string.shop_addtion_title);
		_host.addTab(_host.newTabSpec(shop_addtion_title).setIndicator(TabHostFixedStyle.createTabBtn(context, shop_addtion_title)).setContent(R.id.shop_ll));
		
		_shopImage  = (ImageView)_view.findViewById(R.id.imageView1);
		_totalProgressBar = (ImRichProgressBar)_view.findViewById(R.id.imRichProgressBar1);
		_scrollView = (ScrollView)_view.findViewById(R.id.scrollView1);
		
		_tileLayout = (TileLayout)_view.findViewById(R.id.tileLayout1);
		
		_progressBars = new ImRichProgressBar[_additionTitles.length];
		
		// Each row is a horizontal LinearLayout: a right-aligned label 7 ems wide, so all bars
		// start at the same x, then a bar filling the remaining width.
		for(int i=0;i<_additionTitles.length;i++){
			LinearLayout ll = new LinearLayout(context);
			_tileLayout.addView(ll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			
			TextView label = ComponentUtil.getComponents(context).getLabelTextView();
			label.setEms(7);
			label.setGravity(Gravity.RIGHT);
			label.setText(_additionTitles[i]);
			ll.addView(label);
			
			_progressBars[i] = new ImRichProgressBar(context);
			ll.addView(_progressBars[i], new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		// Each opening starts at the top of the list.
		_scrollView.scrollTo(0, 0);
		Map<String, String> mapShopId = new HashMap<String, String>();
		// The data must be a Map<String, String> holding "key" and "type".
		map = (Map<String, String>) getData();
		mapShopId.put("ShopId", map.get("key"));
		Client.getInstance().sendRequestWithWaiting(296, "ShopUI.GetshopAdd", mapShopId);
	}
	@Override
	public void close() {
		// Drops the AdditionInfo that handleEvent reads, so nothing from this shop stays cached on
		// Client after the popup closes.
		Client.getInstance().setAdditionInfo(null);
		Client.getInstance().unRegisterObserver(this);
	}
	@SuppressWarnings("unchecked")
	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch(iEvent){
		case 296:
			AdditionInfo info = Client.getInstance().getAdditionInfo();
			// With no info cached, the event leaves the view unchanged.
			if(info!=null){
				HashMap<String, Addition> mapAddtion = info.body;
				// The body is keyed by the shop id that show() sent; the string concatenation
				// turns the map value into that key.
				Addition addition = mapAddtion.get(""+map.get("key"));
				String type=map.get("type");
				// The logo is loaded from assets named after the type, e.g. type "5" loads
				// images/shop/logo/5.jpg.
				_shopImage.setImageDrawable(ResMgr.getInstance().getDrawableFromAssets("images/shop/logo/"+type+".jpg"));
				
				_totalProgressBar.setMax(addition.MaxCountshop);
				// Bars take a rounded value while the text is built from the unrounded one through
				// Utils.removeZero. For example, Countshop 12.6 sets progress 13, but the label
				// uses 12.6.
				_totalProgressBar.setProgress(Math.round(addition.Countshop));
				_totalProgressBar.setText(Utils.removeZero(addition.Countshop)+"/"+addition.MaxCountshop);
				_progressBars[0].setMax(addition.maxVip);
				_progressBars[0].setProgress(Math.round(addition.Vip));
				_progressBars[0].setText(Utils.removeZero(addition.Vip)+"/"+addition.maxVip);
				_progressBars[1].setMax(addition.maxFixture);
				// The fixture row counts both fixture fields together, e.g. 3 and 2 give 5/max.
				_progressBars[1].setProgress(Math.round(addition.Fixture+addition.FixturePerfect));
				_progressBars[1].setText(Utils.removeZero(addition.Fixture+addition.FixturePerfect)+"/"+addition.maxFixture);
				_progressBars[2].setMax(addition.maxDep);
				_progressBars[2].setProgress(Math.round(addition.Dep));
				_progressBars[2].setText(Utils.removeZero(addition.Dep)+"/"+addition.maxDep);
				_progressBars[3].setMax(addition.maxClub);
				_progressBars[3].setProgress(Math.round(addition.Club));
				_progressBars[3].setText(Utils.removeZero(addition.Club)+"/"+addition.maxClub);
				_progressBars[4].setMax(addition.maxOther);
				_progressBars[4].setProgress(Math.round(addition.Other));
				_progressBars[4].setText(Utils.removeZero(addition.Other)+"/"+addition.maxOther);
				_progressBars[5].setMax(addition.maxBrand);
				_progressBars[5].setProgress(Math.round(addition.Brand));
				_progressBars[5].setText(Utils.removeZero(addition.Brand)+"/"+addition.maxBrand);
				_progressBars[6].setMax(addition.maxManage);
				_progressBars[6].setProgress(Math.round(addition.Manage));
				_progressBars[6].setText(Utils.removeZero(addition.Manage)+"/"+addition.maxManage);
				_progressBars[7].setMax(addition.maxSkill);
				_progressBars[7].setProgress(Math.round(addition.Skill));
				_progressBars[7].setText(Utils.removeZero(addition.Skill)+"/"+addition.maxSkill);
				_progressBars[8].setMax(addition.maxQuality);
				_progressBars[8].setProgress(Math.round(addition.Quality));
				_progressBars[8].setText(Utils.removeZero(addition.Quality)+"/"+addition.maxQuality);
				_progressBars[9].setMax(addition.maxStaffSkill);
				_progressBars[9].setProgress(Math.round(addition.StaffSkill));
				_progressBars[9].setText(Utils.removeZero(addition.StaffSkill)+"/"+addition.maxStaffSkill);
				_progressBars[10].setMax(addition.maxJointAdvocacy);
				_progressBars[10].setProgress(Math.round(addition.JointAdvocacy));
				_progressBars[10].setText(Utils.removeZero(addition.JointAdvocacy)+"/"+addition.maxJointAdvocacy);
				_progressBars[11].setMax(addition.maxFriendInvitedAdd);
				_progressBars[11].setProgress(Math.round(addition.FriendInvitedAdd));
				_progressBars[11].setText(Utils.removeZero(addition.FriendInvitedAdd)+"/"+addition.maxFriendInvitedAdd);
				_progressBars[12].setMax(addition.maxHoldings);
				_progressBars[12].setProgress(Math.round(addition.Holdings));
				_progressBars[12].setText(Utils.removeZero(addition.Holdings)+"/"+addition.maxHoldings);
				_progressBars[13].setMax(addition.maxIndustry);
				_progressBars[13].setProgress(Math.round(addition.Industry));
				_progressBars[13].setText(Utils.removeZero(addition.Industry)+"/"+addition.maxIndustry);
				_progressBars[14].setMax(addition.maxClubCap);
				_progressBars[14].setProgress(Math.round(addition.ClubCap));
				_progressBars[14].setText(Utils.removeZero(addition.ClubCap)+"/"+addition.maxClubCap);
				_progressBars[15].setMax(addition.maxBusinessAdd);
				// BusinessAdd is passed to the bar without rounding.
				_progressBars[15].setProgress(addition.BusinessAdd);
				_progressBars[15].setText(Utils.removeZero(addition.BusinessAdd)+"/"+addition.maxBusinessAdd);
				// The last row always shows an empty 0/0 bar.
				_progressBars[16].setMax(0);
				_progressBars[16].setProgress(0);
				_progressBars[16].setText("0/0");
			}
			break;
		}
	}
	

	@Override
	public void onToolBtnClick(int btnId) { 
		// Any tool button opens help topic "14" as popup 2451; btnId is not checked.
		PopupViewMgr.getInstance().popupView(2451, HelpView.class,"14",Global.screenWidth, Global.screenHeight, 0, true,true,false);
	}
}
