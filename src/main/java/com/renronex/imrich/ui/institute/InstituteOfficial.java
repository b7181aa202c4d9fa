/*
 * Shows one association official's profile in a single-tab popup and lets the viewer act on it.
 * init inflates the layout and wraps it in a tab host. show registers this object as an observer
 * and requests the member's data, keyed by the value passed in through getData. handleEvent fills
 * the views from the reply and chooses the chairman or deputy layout and the role of the bottom
 * button. The bottom button sends a resign request after confirmation when the profile is the
 * viewer's own, and an impeach request otherwise; the replies to both trigger list refreshes, and
 * close removes the observer registration.
 */
package com.renronex.imrich.ui.institute;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.association.InstituteOfficialInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.club.ClubExplain;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.namecard.OthersWindow;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

import java.util.HashMap;
import java.util.Map;

/**
 * 协会会员信息界面
 * 
 */
public class InstituteOfficial extends IPopupView implements IObserver {
	public TabHost _host;
	public TextView txtPaceBase,txtPowerBase,txtNickName,txtCompanyName,txtClub,txtPost,txtPower,txtTHCond,txtTenure;

	public TextView tabTitle;

	public String[] typeArrays;

	public Resources _res;

	public Button ivInfo,ivClub,btnRedress,btnBottom;

	public ImageView ivPhoto;

	/**
	 * Request arguments shared by the info, impeach and refresh requests; show stores the viewed
	 * member under "UserId", so it must run before any of them.
	 */
	public Map<String,Object> argOfficial=new HashMap<String, Object>();
	
	public String userId,clubId;
	
	/**
	 * Set from the IsUserMe flag of the latest info reply, and decides whether the bottom button
	 * resigns or impeaches.
	 */
	public boolean isUserMe=false;
	
	@Override
	public View getView() {
		return _host;
	}

	@Override
	public void init(Context context, int w, int h) {
		this._res= context.getResources();
		// Loaded before setTab, which reads index 0 for the tab label; handleEvent later indexes
		// it by AssociationCfgId for deputy titles.
		this.typeArrays=_res.getStringArray(R.array.institute_deacon_types);
		
		View _view = LayoutInflater.from(context).inflate(R.layout.institute_official, null);
		
		ivPhoto = (ImageView)_view.findViewById(R.id.institute_official_img);
		ivInfo = (Button)_view.findViewById(R.id.institute_staff_name_img);
		ivClub = (Button)_view.findViewById(R.id.institute_exists_commerce_img);
		btnBottom=(Button)_view.findViewById(R.id.institute_btn_resign);
		btnRedress=(Button)_view.findViewById(R.id.institute_adjust_price);
		txtNickName=(TextView)_view.findViewById(R.id.institute_staff_name_text);
		txtCompanyName = (TextView)_view.findViewById(R.id.institute_company_name_text);
		txtClub = (TextView)_view.findViewById(R.id.institute_exists_commerce_text);
		txtPost = (TextView)_view.findViewById(R.id.institute_official_text);
		txtPower = (TextView)_view.findViewById(R.id.institute_official_power);
		txtTHCond = (TextView)_view.findViewById(R.id.institute_accuse_cond);
		txtTenure = (TextView)_view.findViewById(R.id.institute_vocation_time_text);
		txtPaceBase = (TextView)_view.findViewById(R.id.official_txt_base);
		txtPowerBase = (TextView)_view.findViewById(R.id.institute_official_power_base);
		
		
		ivInfo.setOnClickListener(OfficialClickListener);
		ivClub.setOnClickListener(OfficialClickListener);
		btnBottom.setOnClickListener(OfficialClickListener);
		btnRedress.setOnClickListener(OfficialClickListener);
		this.setTab(context,_view);
	}
	
	/**
	 * One listener serves all four buttons and dispatches on which view was clicked.
	 */
	public View.OnClickListener OfficialClickListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v.equals(ivInfo)){
				PopupViewMgr.getInstance().popupView(4096,
						OthersWindow.class, userId, Global.panelWidth, Global.panelHeight, 0, true,
						true, false);
			}else if(v.equals(ivClub)){
				PopupViewMgr.getInstance().popupView(
						393, ClubExplain.class, clubId,
						Global.screenWidth, Global.screenHeight, -1, true, true, false);
			}else if(v.equals(btnRedress)){//调价按钮
				PopupViewMgr.getInstance().popupView(
						4883,
						InstituteAdjustView.class, null, Global.screenWidth, Global.screenHeight,
						R.layout.help_tool_btn, true, true, false);
				
			}else if(v.equals(btnBottom)){
				// The button's meaning depends on isUserMe, which stays false until the first info
				// reply arrives.
				if(isUserMe){
					final String btnSure=_res.getString(R.string.institute_ok);
					View.OnClickListener ocl=new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							PopupViewMgr.getInstance().closeTopWindow();
							// Both dialog buttons close the box first, and only the one whose tag
							// equals the confirm text sends the resign request, so this check
							// relies on the dialog tagging its buttons with their labels.
							if(v.getTag().equals(btnSure)){
								//发送退出协会请求
								Client.getInstance().sendRequestWithWaiting(936, "AssociationUI.QuitAssociationEXE", null);
								
							}
							
						}
					};
					String[][] btnArray={
							{btnSure,"0"},
							{_res.getString(R.string.institute_cancel),"0"}};
					
					PopupViewMgr.getInstance().messageBox(
				    		_res.getString(R.string.institute_are_you_sure),
				    		2,
				    		_res.getString(R.string.institute_quit_warn),
				    		0,0, 
				    		btnArray, ocl);
					
				}else{
					//其他人弹劾
					Client.getInstance().sendRequestWithWaiting(937,
							"AssociationUI.StartImpeachExe", argOfficial);
					
				}
			}
		}
	};

	public void setTab(Context context,View _view) {
		_host = new TabHostFixedStyle(context);
		_host.setup();
		_host.getTabContentView().addView(_view);
		
		_host.addTab(_host.newTabSpec(typeArrays[0])
				.setIndicator(TabHostFixedStyle.createTabBtn(context, typeArrays[0]))
				.setContent(R.id.instituteview_official));
		// The current tab's indicator is treated as a group whose first child is a text view;
		// handleEvent later rewrites this label for a chairman or a deputy.
		tabTitle=(TextView)((ViewGroup)_host.getCurrentTabView()).getChildAt(0);
	}

	@Override
	public void show() {
		//添加监听
		Client.getInstance().registerObserver(this);
		// String.valueOf turns a null payload into the text "null" rather than failing.
		userId=String.valueOf(getData());
		argOfficial.put("UserId",userId);
		//发送监听请求
		Client.getInstance().sendRequestWithWaiting(935, "AssociationUI.GetUserInfoUI",argOfficial);
	}

	@Override
	public void close() {
		//删除监听
		Client.getInstance().unRegisterObserver(this);
		
	}
	
	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch(iEvent){
		case 935://协会信息
			// The payload is cast without a check, so event 935 must carry an
			// InstituteOfficialInfo.
			InstituteOfficialInfo ioi=(InstituteOfficialInfo)aData;
			clubId=ioi.ClubId;
			ivPhoto.setBackgroundDrawable(ResMgr.getInstance().getDrawableFromAssets(ioi.Photo));
			
			setOfficialVIPIcon(ioi.VipLevel);
			
			setOfficialTenure(ioi.AssociationStartTime, ioi.AssociationEndTime);
			
			txtPowerBase.setVisibility(View.VISIBLE);
			txtPower.setVisibility(View.VISIBLE);
			
			txtClub.setText(ioi.ClubName);
			txtNickName.setText(ioi.NickName);
			txtCompanyName.setText(ioi.CompanyName+"  LV"+ioi.CompanyLevel);
				// Config id 100 selects the chairman layout, and the adjust-price button is shown
				// only when that chairman is the viewer.
				if(ioi.AssociationCfgId==100){//是会长时会长的样式
					tabTitle.setText(typeArrays[0]);
					txtPost.setText(typeArrays[0]);
					txtPower.setText(R.string.institute_chairman_power);
					txtTHCond.setText(R.string.institute_th_zx_cond);
					if(ioi.IsUserMe==0){
						// Visibility is compared before it is set, which skips redundant calls.
						if(btnRedress.getVisibility()!=View.GONE){
							btnRedress.setVisibility(View.GONE);
						}
					}else if(btnRedress.getVisibility()!=View.VISIBLE){
						btnRedress.setVisibility(View.VISIBLE);
					}
				}else{//属于副会长的样式
					String hz=_res.getString(R.string.institute_official_title);
					tabTitle.setText(hz);
					// Any other config id indexes both arrays directly: for example, id 2 reads
					// typeArrays[2] and institute_shop_types[1], and an id outside either array's
					// range throws.
					txtPost.setText(typeArrays[ioi.AssociationCfgId]+hz);
					String[] replaceStr=new String[2];
					replaceStr[0]=_res.getStringArray(R.array.institute_shop_types)[ioi.AssociationCfgId-1];
					// Adding 0.1 before truncating makes values just under a whole number round
					// up: "2.95" gives 3.05 and then 3, while "1.5" gives 1.6 and then 1.
					replaceStr[1]=(int)(Double.parseDouble(ioi.ShopAdd)+0.1)+"";
					txtPower.setText(LanguageXmlMgr.getXmlTextValue(R.string.institute_official_power, replaceStr));
					txtTHCond.setText(R.string.institute_th_hz_cond);
					if(btnRedress.getVisibility()!=View.GONE){
						btnRedress.setVisibility(View.GONE);
					}
				}
		if(ioi.IsUserMe==0){//不是当前用户
			isUserMe=false;
			// For other members the button is hidden but keeps its space when impeachment isn't
			// allowed; otherwise it becomes an impeach button with its icon cleared.
			if(ioi.IsImpeach==0){//不能进行弹劾操作
				if(btnBottom.getVisibility()!=View.INVISIBLE){
					btnBottom.setVisibility(View.INVISIBLE);
				}
			}else{//显示弹劾按钮
				if(btnBottom.getVisibility()!=View.VISIBLE){
					btnBottom.setVisibility(View.VISIBLE);
				}
				btnBottom.setText(R.string.institute_send_accuse);
				btnBottom.setCompoundDrawables(null, null, null, null);
			}
    	}else{//是当前玩家
    		isUserMe=true;
    		if(btnBottom.getVisibility()!=View.VISIBLE){
    			btnBottom.setVisibility(View.VISIBLE);
			}
    		// The bounds must be set because setCompoundDrawables draws nothing for a drawable
    		// that has no bounds.
    		Drawable left=_res.getDrawable(R.drawable.institetu_resign);
    		left.setBounds(0, 0, left.getIntrinsicWidth(),  left.getIntrinsicHeight());
    		btnBottom.setText(R.string.institute_btn_resign);
			btnBottom.setCompoundDrawables(left, null, null, null);
		}
			
			break;
		case 936://退出工会
			Client.getInstance().sendRequest(929,
					"AssociationUI.GetAssociationListUI",null);
			// After leaving, the association list is requested again without waiting, and window
			// 4870 is closed.
			PopupViewMgr.getInstance().closeWindowById(4870);
			break;
		case 937://弹劾完成
			 // After an impeachment the profile is fetched again with the same request id and
			 // arguments that show uses, and the association list is refreshed.
			 Client.getInstance().sendRequest(935, "AssociationUI.GetUserInfoUI",argOfficial);
			 Client.getInstance().sendRequest(929,
						"AssociationUI.GetAssociationListUI");
		}
	}
	
	public void setOfficialTenure(String start,String end){
		String[] replaceStr=new String[2]; 
		// Drops the first five characters of each time string; a string shorter than five
		// characters throws.
		replaceStr[0] = start.substring(5);
		replaceStr[1] = end.substring(5);
		txtTenure.setText(LanguageXmlMgr.getXmlTextValue(R.string.institute_tenure_of_office, replaceStr));
	}
	
	 /**
	  * Maps a level to one of seven icon names, pub_vip1 to pub_vip7. For example, level 10 falls
	  * in 7..14 and gives pub_vip2, level 0 gives pub_vip6, any negative level gives pub_vip7, and
	  * 40 or more gives pub_vip5.
	  */
	 public void setOfficialVIPIcon(int level){
	    	int vipLevel;
	    	if(level<0){
	    		vipLevel=7;
	    	}else if(level==0){
	    		vipLevel=6;
	    	}else if(level>=1&&level<=6){
	    		vipLevel=1;
	    	}else if(level>=7&&level<=14){
	    		vipLevel=2;
	    	}else if(level>=15&&level<=24){
	    		vipLevel=3;
	    	}else if(level>=25&&level<=39){
	    		vipLevel=4;
	    	}else{//level>=40
	    		vipLevel=5;
	    	}
	    	Drawable vipIcon = _res.getDrawable(ResMgr.getInstance().buildDrawableResId("pub_vip"+vipLevel));
	    	vipIcon.setBounds(0, 0, vipIcon.getIntrinsicWidth(),  vipIcon.getIntrinsicHeight());
	    	// The icon is placed to the right of the nickname and is replaced on each info reply.
	    	txtNickName.setCompoundDrawables(null, null, vipIcon, null);
	 }
}
