/*
 * Shows the club hub, whose five image buttons each open a club popup by id. The area button
 * requires club level 30. The battle button requires a live socket, and the athletics button
 * requires a live socket and club level 5. The coin and list buttons open without checks. onShow
 * registers the observer, loads the background and fills the double-reward label; onHide reverses
 * the registration and the background.
 */
package com.renronex.imrich.ui.club;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.base.BaseSubTabWindow;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.SocketMgr;
import com.renronex.imrich.ui.process.ProcessSilverView;
import com.renronex.imrich.utils.DrawableUtils;

import java.util.List;

public class ClubCenter extends BaseSubTabWindow implements IObserver{
	
	private ImageView _area,_coin,_athletic,_battle,_list;
	private View  view;
	
	private Context _context;
	private LinearLayout _centerLayout;
	private TextView _haveDouble;

	@Override
	public View getView() {
		return view;
	}


	@Override
	public void init(Context context) {
		super.init(context);
		
		_context = context;
		
		view = LayoutInflater.from(context).inflate(R.layout.club_center_view, null);
		
		_centerLayout= (LinearLayout)view.findViewById(R.id.clubCenter);
	
		_area = (ImageView)view.findViewById(R.id.area);
		_coin = (ImageView)view.findViewById(R.id.coin);
		_athletic = (ImageView)view.findViewById(R.id.athletic);
		_battle = (ImageView)view.findViewById(R.id.battle);
		_list = (ImageView)view.findViewById(com.eefn.library.R.id.list); 
		_haveDouble = (TextView)view.findViewById(R.id.textView1);
		
		// Insets the whole view on every side by the gold border margin.
		RelativeLayout.LayoutParams viewLP = 
				new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
						LinearLayout.LayoutParams.MATCH_PARENT);
		
		int margin = context.getResources().getDimensionPixelSize(R.dimen.pub_gold_border_margin);
		viewLP.setMargins(margin, margin, margin, margin);
		view.setLayoutParams(viewLP);
		
		setEventListener();
	}

	private void setEventListener() {
		
		MyListener listener = new MyListener();
		_area.setOnClickListener(listener);
		_coin.setOnClickListener(listener);
		_list.setOnClickListener(listener);
		_athletic.setOnClickListener(listener);
		_battle.setOnClickListener(listener);
		
	}
	
	public class MyListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			int id = v.getId();
			
			switch(id){
			case R.id.area:
				// Levels below 30 get a message with "30" filled in, and no popup opens.
				if(Client.getInstance().MyClubInfo.MyClubInfo.Level < 30){
					PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(
							R.string.lan_commerce_type_tag_openLEVEL, new String[]{"30"}), 
							2);
					
					return ;
				}
				PopupViewMgr.getInstance().popupView(402, ClubAreaList.class, 
						null, Global.screenWidth, Global.screenHeight, 0, true, true,false);
				break;
			
			case R.id.coin:
				PopupViewMgr.getInstance().popupView(68, ProcessSilverView.class, 
						null, Global.screenWidth, Global.screenHeight, R.layout.help_tool_btn, true, true,false);
				break;
			case com.eefn.library.R.id.list:
				PopupViewMgr.getInstance().popupView(404, ClubList.class, 
						null, Global.screenWidth, Global.screenHeight, -1, true, true,false);
				break;
			
			case R.id.athletic:
				// Both the athletics and battle buttons check the socket first. Athletics also
				// needs club level 5.
				if(!SocketMgr.getInstance().isConnected()){
					PopupViewMgr.getInstance().showMessage(_context.getString(R.string.commercewar_tag_CocWar_Error_01), 2);
				}else{
					if(Client.getInstance().MyClubInfo.MyClubInfo.Level < 5){
						PopupViewMgr.getInstance().showMessage(_context.getString(R.string.lan_commerce_type_tag_T0179), 2);
						
					}else{
						PopupViewMgr.getInstance().popupView(388,
								ClubSeaAthletics.class, null, Global.screenWidth, Global.screenHeight,
								R.layout.help_tool_btn, true, true,false);
					}
				}
				break;
			case R.id.battle:
				if(!SocketMgr.getInstance().isConnected()){
					PopupViewMgr.getInstance().showMessage(_context.getString(R.string.commercewar_tag_CocWar_Error_01), 2);
				}else{
					PopupViewMgr.getInstance().popupView(385,
							ClubFinalBattle.class, null, Global.screenWidth, Global.screenHeight,
							R.layout.club_tool_btn, true, true,false);
				}
				break;
			default:
				
				break;
			}
			
		}
	}


	@Override
	public void onShow() {
		Client.getInstance().registerObserver(this);
		DrawableUtils.setViewBackground(_centerLayout, "club/club_center_bg");
		
		// OpenDoublePVE holds a Boolean at index 0, and when that is false, a two-value list at
		// index 1.
		if(Client.getInstance().MyClubInfo != null){
			List<?> list = Client.getInstance().MyClubInfo.MyClubInfo.OpenDoublePVE;
			if(list != null){
				if((Boolean) list.get(0) == false){
					// Splits index 1's text at the comma and strips the brackets. For example,
					// "[10, 12]" gives "10" and " 12", with the space kept.
					_haveDouble.setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_notDouble, 
							new  String[]{list.get(1).toString().split(",")[0].replace("[", ""),
										  list.get(1).toString().split(",")[1].replace("]", "")}));
				}else if((Boolean) list.get(0) == true){
					_haveDouble.setText(R.string.lan_commerce_type_tag_haveDouble);
				}else{
					_haveDouble.setText(R.string.lan_commerce_type_tag_haveDouble);
				}
			}
		}
	}


	@Override
	public void onHide() {

		Client.getInstance().unRegisterObserver(this);
		// Removes the background that onShow set.
		DrawableUtils.setViewBackground(_centerLayout, null);
	}


	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		
		
	}


}
