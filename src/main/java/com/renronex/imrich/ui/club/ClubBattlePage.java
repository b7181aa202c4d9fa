/*
 * Runs a club battle screen against computer-controlled opponents for one area. show reads the
 * area from the popup's data list and requests the battle state. handleEvent fills the opponent
 * grid, the score and the fight log from that reply, and starts the countdown. Tapping a grid cell
 * sends an attack request; the reply opens the fight page and asks for fresh state. A later event
 * resets the countdown and may open a win or lose dialog. The countdown, the cached battle info
 * and the adapter are fields shared by handleEvent, the click listener and close.
 */
package com.renronex.imrich.ui.club;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.club.ClubWarHitByPVEInfo;
import com.renronex.imrich.info.club.ClubWarPVEInfo;
import com.renronex.imrich.net.handlers.ProcessHandler;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.adapter.ClubPVEAdapter;
import com.renronex.imrich.ui.car.CarDialog;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.ComponentUtil;
import com.renronex.imrich.utils.TextSpanUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ClubBattlePage extends IPopupView implements IObserver{

	private TabHostFixedStyle _TabHost;

	private View view;
	private TextView _timer,aClub,tClub,_score;
	private Context _context;
	private GridView gridView;

	
	private ClubPVEAdapter _clubPVEAdapter;

	
	/**
	 * Gives each log label its natural width and the row's full height.
	 */
	LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
	ClubWarPVEInfo clubWarPVE;
	ClubWarHitByPVEInfo clubWarHitByPVEInfo;
	
	private LinearLayout  listLayout;
	TextView _wordMess;
	
	/**
	 * warType comes from the battle header and is sent with every attack request.
	 */
	private int len,warType;
	private int[] image;
	private String[]title;
	
	/**
	 * tUserId and _usetTime are set from the last attack reply and read by event 2056.
	 */
	private int tUserId,_usetTime;
	private int _hour;
	private int _min;
	private int _sec;
	private int _id;
	private int AreaId;
	/**
	 * colors and texts are parallel arrays passed to TextSpanUtil; slot i of texts is drawn in
	 * colors[i]. They are reused for every log row.
	 */
	private int[] colors;
	private String[] texts;
	private int _position;
	private ArrayList<Integer> _data;
	private Integer ground;
	
	@Override
	public View getView() {

		return _TabHost;
	}

	/**
	 * Must run before show, because show and handleEvent use the views looked up here.
	 */
	@Override
	public void init(Context context, int screenWidth, int screenHeight) {

		_context = context;

		_TabHost = new TabHostFixedStyle(context);

		_TabHost.setup();

		LayoutInflater inflater = LayoutInflater.from(context);
		view = inflater.inflate(R.layout.club_fight_view, null);

		_TabHost.getTabContentView().addView(view);
		
		String tabName1 = ResMgr.getInstance().getString(R.string.club_battle_age);
		// Adds one tab whose content is the view with id R.id.r from the inflated layout.
		_TabHost.addTab(_TabHost.newTabSpec(tabName1).setIndicator(
				TabHostFixedStyle.createTabBtn(context, tabName1)).setContent(
				R.id.r));
		listLayout= ((LinearLayout) view.findViewById(R.id.linearLayout1));
		
		colors = new int[]{
				 ResMgr.getInstance().getColor(R.color.public_text_info),
 				-1,
 				 ResMgr.getInstance().getColor(R.color.public_text_info),
  				 ResMgr.getInstance().getColor(R.color.public_text_info)
 				};
 		
 		texts =  new String[]{
 				"",
 				"",
 				"",
 				""
 				};
		
		setEventListener();
		
		initText();
	}
			
	/**
	 * Sends request 1862 with only the area id; the answer arrives in handleEvent as event 1862.
	 */
	private void setData(int AreaId){
		Map<String, Object> obj = new HashMap<String, Object>();
		if(obj != null){
			obj.put("AreaId", AreaId);
		}
		Client.getInstance()
				.sendRequest(1862,"ClubWarUI.GetClubWarHitByPVE", obj);
	}
	
	private void initText(){
		aClub = (TextView)view.findViewById(com.eefn.library.R.id.tv2);
		tClub = (TextView)view.findViewById(R.id.tv3);
		_score = (TextView)view.findViewById(R.id.score);
		_timer = (TextView)view.findViewById(R.id.tv20);
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		// The list must hold at least five entries: index 3 is the area id and index 4 is passed
		// on to the fight page. The whole list is also sent with every attack and given to the
		// result dialogs.
		_data  = (ArrayList<Integer>) getData();
		
		
		AreaId = _data.get(3);
		ground = _data.get(4);
		setData(AreaId);
	}

	@Override
	public void close() {
		// Asks for the area list again and drops cached popup 389. After unregistering, every
		// field handleEvent reads is cleared and the countdown stops.
		timeHandler.removeCallbacks(runnable);
		Client.getInstance()
				.sendRequest(1830,"ClubWarUI.PVEClubWarAreaListUI", null);
		PopupViewMgr.getInstance().removeCachePopupViewById(
				389);
		Client.getInstance().unRegisterObserver(this);
		listLayout.removeAllViews();
		Client.getInstance().clubWarPVEInfo = null;
		clubWarPVE = null;
		clubWarHitByPVEInfo = null;
		_clubPVEAdapter = null;
		gridView.setAdapter(null);
		_context = null;
	}

	/** 事件的监听和处理 **/
	private void setEventListener() {
		
		gridView = (GridView) view.findViewById(R.id.grid);
		gridView.setOnItemClickListener(new ItemClickListener());
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch(iEvent){
		case 1862:
			// Event 1862 reads the battle info that Client stored, not aData.
			clubWarPVE = Client.getInstance().clubWarPVEInfo;

			// Only row 1 of the User map is shown, and its entries are read with keys 1 to len.
			// For example, a size of 4 needs keys 1 to 4.
			len = clubWarPVE.List.User.get(1).size();
			warType = clubWarPVE.List.Head.WarType;
			image = new int[len];
			title = new String[len];
			for(int i = 0;i<len;i++){
				// image holds each entry's parsed UserId, not a drawable id. The title key is that
				// id appended to the name prefix; for example, UserId "3" gives
				// lan_commerceWar_type_tag_name3.
				image[i]=(Integer.parseInt(clubWarPVE.List.User.get(1).get(i+1).UserId));
				title[i]=(LanguageXmlMgr.getContent("lan_commerceWar_type_tag_name"+Integer.parseInt(clubWarPVE.List.User.get(1).get(i+1).UserId),null,null));
			}
			
			_clubPVEAdapter = new ClubPVEAdapter(title, image, clubWarPVE.List.User, _context);
			
			gridView.setAdapter(_clubPVEAdapter);

			// Shows the two adapter scores as "a:t", for example "2:3".
			_score.setText(_clubPVEAdapter.getAScore()+":"+_clubPVEAdapter.getTScore());
			
			aClub.setText(ResMgr.getInstance().getString(R.string.lan_commerceWar_type_tag_CocWar_NpcTeam1));
			tClub.setText(getAclubName(clubWarPVE.List.Head.TClub.ClubName));
			
			// The log is rebuilt from each reply.
			listLayout.removeAllViews();
			if(clubWarPVE.List.WordMess != null){
				// Declared outside the loop, so an entry whose winner matches neither side keeps
				// the names from the previous entry, or null on the first entry.
				String _winName = null,_lostName= null;
				// Starts the countdown from the seconds left until the battle's end time.
				setVoteTime(clubWarPVE.List.Head.EndTime - clubWarPVE.List.NowTime);
				Iterator<Integer> keys = clubWarPVE.List.WordMess.keySet().iterator();
					while(keys.hasNext()){
						LinearLayout lin1 = new LinearLayout(_context);
						lin1.setOrientation(LinearLayout.HORIZONTAL);
						_wordMess = ComponentUtil.getComponents(_context)
								.getLabelTextView();
						_wordMess.setSingleLine(false);
						lin1.addView(_wordMess,labelParams);
						int index = keys.next();
						int _winId = Integer.parseInt(clubWarPVE.List.WordMess.get(index).Win);
						int _aUser = Integer.parseInt(clubWarPVE.List.WordMess.get(index).AUser.get("UserId"));
						int _tUser = Integer.parseInt(clubWarPVE.List.WordMess.get(index).TUser.get("UserId"));
						// Fight length in seconds; for example, CreateTime 100 and EndTime 145
						// give 45.
						int _winTime = clubWarPVE.List.WordMess.get(index).EndTime - clubWarPVE.List.WordMess.get(index).CreateTime;
						// The attacking side's name comes from the language file keyed by its id,
						// and the defending side's name comes from its NickName.
						if(_aUser == _winId){
							_winName = LanguageXmlMgr.getContent("lan_commerceWar_type_tag_name"+_aUser,null,null);
							_lostName = clubWarPVE.List.WordMess.get(index).TUser.get("NickName");
						}else if(_tUser == _winId){
							_lostName = LanguageXmlMgr.getContent("lan_commerceWar_type_tag_name"+_aUser,null,null);
							_winName = clubWarPVE.List.WordMess.get(index).TUser.get("NickName");
						}
						
						colors[1] = Color.GREEN;
						
						texts[0] = _winName;
						texts[1] = ResMgr.getInstance().getString(R.string.commercewar_tag_CocWar_Win);
						texts[2] = _lostName;
						texts[3] = new StringBuilder(_context.getString(R.string.commercewar_tag_CocWar_UseTime)).append(_winTime).append(_context.getString(R.string.commercewar_tag_CocWar_Sec)).toString();
						
						
						_wordMess.setText(TextSpanUtil
								.getSpannableText(texts, colors));
						listLayout.addView(lin1);
					}
			}else{
				listLayout.removeAllViews();
			}
			break;
		// Event 2049 is the attack reply; aData is parsed as a string. The log is cleared here and
		// rebuilt by the next 1862 reply.
		case 2049:
			listLayout.removeAllViews();
			clubWarHitByPVEInfo = new ClubWarHitByPVEInfo();
			clubWarHitByPVEInfo.getData(aData.toString());
			if(clubWarHitByPVEInfo.pveBody != null){
				Iterator<Integer> keys = clubWarHitByPVEInfo.pveBody.RData.Datas.keySet().iterator();
					while(keys.hasNext()){
						int index = keys.next();
						String aUserUserId= clubWarHitByPVEInfo.pveBody.RData.Datas.get(index).AUser.get("UserId");
						String aUserName= clubWarHitByPVEInfo.pveBody.RData.Datas.get(index).AUser.get("NickName");
						String tUserName= clubWarHitByPVEInfo.pveBody.RData.Datas.get(index).TUser.get("NickName");
						String tUserImage= clubWarHitByPVEInfo.pveBody.RData.Datas.get(index).TUser.get("Logo");
						
						String[][][]_word = clubWarHitByPVEInfo.pveBody.RData.Datas.get(index).Word;   
						
						_usetTime = clubWarHitByPVEInfo.pveBody.RData.Datas.get(index).EndTime- clubWarHitByPVEInfo.pveBody.RData.Datas.get(index).CreateTime;
						tUserId = Integer.parseInt(clubWarHitByPVEInfo.pveBody.RData.Datas.get(index).TUser.get("UserId"));
						// Builds the fight page's data in a fixed order: attacker id, attacker
						// name, target name, target logo, the Word array, then ground.
						ArrayList<Object> list = new ArrayList<Object>();
						list.add(aUserUserId);
						list.add(aUserName);
						list.add(tUserName);
						list.add(tUserImage);
						list.add(_word);
						list.add(ground);
						_id = clubWarHitByPVEInfo.pveBody.RData.AreaId;
						
						// The fight page opens only when the reply belongs to the area this page
						// shows.
						if(_id == AreaId){
							PopupViewMgr.getInstance().popupView(392, ClubFightProcessPage.class, list, 
									Global.screenWidth,Global.screenHeight, 0, true,true,false);
						}
						// Runs once for each reply entry, asking for fresh battle state each time.
						setData(AreaId );
						
					}
			}
			break;
		// Needs clubWarPVE and the adapter from an earlier 1862 reply. The countdown is reset to
		// the time left minus the last fight length; for example, 600 − 45 gives 555 s, shown as
		// 9:15.
		case 2056:
			setVoteTime((clubWarPVE.List.Head.EndTime - clubWarPVE.List.NowTime)- _usetTime);	
			// The battle ends when the target score reaches 5, or when unusualWin holds.
			if(_clubPVEAdapter.getTScore() >=5 || (clubWarPVE.List.UnusualTag !=0&& unusualWin( clubWarPVE.List.UnusualTag, clubWarPVE.List.NeedScore , 
					_clubPVEAdapter.getTScore()))){
				// Dialog 515 is shown when the current player is the last attacked target's user
				// id, and 516 otherwise. Both stop the countdown.
				if(Client.getInstance().getPlayerinfo().getPlayerinfo().getUserid() == tUserId){
					PopupViewMgr.getInstance().popupDialog(ResMgr.getInstance().getString(R.string.commercewar_title_CocWar_Prompt).toString(), 
							515, CarDialog.class, _data, 
							Global.panelWidth*2/3, Global.panelHeight*2/3, false);
					timeHandler.removeCallbacks(runnable);
				}else{
					PopupViewMgr.getInstance().popupDialog(ResMgr.getInstance().getString(R.string.commercewar_title_CocWar_Prompt).toString(), 
							516, CarDialog.class, _data, 
							Global.panelWidth*2/3, Global.panelHeight*2/3, false);
					timeHandler.removeCallbacks(runnable);
				}
			}else{
				// _position is the grid cell last tapped, so +1 matches the 1-based User keys.
				if(clubWarPVE.List.User.get(1).get(_position+1).Result ==1 &&
						Client.getInstance().getPlayerinfo().getPlayerinfo().getUserid() == tUserId){
					PopupViewMgr.getInstance().popupDialog(
							_context.getText(R.string.lan_commerceWar_type_tag_CocWar_Tip19)
									.toString(),
							117,
							ClubWarLoseDialog.class, null, Global.panelWidth*2/3, 
							Global.panelHeight*2/3, false);
					break;
				}
			}
			break;
		case 4355:
			ProcessHandler.showPDProcess();

			break;
		}
		
	}
	
	/**
	 * 工具栏按钮事件
	 * 
	 * @param btnId
	 */
	@Override
	public void onToolBtnClick(int btnId) {
		
		PopupViewMgr.getInstance().popupView(2451,
        		HelpView.class, "3", Global.screenWidth, Global.screenHeight, 0, true, true, false);
	}

	
	/**
	 * Sends the tapped cell as 1-based "Poin", along with the area, war type and the popup data,
	 * and stores the cell for event 2056.
	 */
	class ItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Map<String, Object> obj = new HashMap<String, Object>();
			obj.put("AreaId", AreaId);
			obj.put("Poin", position+1);
			obj.put("Type", warType);
			obj.put("TmpData", _data);
			
			Client.getInstance().sendRequest(2049,"ClubWarUI.DoClubWarHitByPVE", obj);
			_clubPVEAdapter.setState();
			_position = position;
		}
	}	
	
	/**
	 * clubName must be non-null. If it contains "[CLUBNAME", every digit in it is joined in order
	 * and appended to the NPC team key; for example, "[CLUBNAME12]" gives NpcTeam12. A name
	 * without digits gives the bare key. Any other name is returned unchanged.
	 */
	public String getAclubName(String clubName){
		String ClubName;
		if(clubName.indexOf("[CLUBNAME")!=-1){
			String digits = "";
			String s = clubName.trim();
			if(s != null && !"".equals(s)){
				for(int i=0;i<s.length();i++){
					if(s.charAt(i)>='0' && s.charAt(i)<='9'){
						digits = digits + s.charAt(i);
					}
				}
			}
			ClubName = LanguageXmlMgr.getContent("lan_commerceWar_type_tag_CocWar_NpcTeam"+digits,null,null);
		}else{
			ClubName = clubName;
		}
		return ClubName;
	}
	
	private Handler timeHandler = new Handler();
	/**倒计时，每秒减一秒，时间耗尽后提示并关闭窗口*/
	protected Runnable runnable = new Runnable() {
		@Override
		public void run() {
			_sec--;
			if (_sec < 0) {
				_min--;
				_sec = 59;
				if (_min < 0) {
					_hour--;
					_min = 59;
					if (_hour < 0) {
						PopupViewMgr.getInstance().showMessage(
								ResMgr.getInstance().getString(
										R.string.lan_commerceWar_type_tag_CocWar_Tip19), 2);
						timeHandler.removeCallbacks(runnable);
						PopupViewMgr.getInstance().closeWindowById(getId());
						return;
					}
				}
			}
			_timer.setText(LanguageXmlMgr.getXmlTextValue(R.string.commercewar_tag_CocWar_TimeUsed, 
					new String[]{new StringBuilder().append(_min).toString(),
								 new StringBuilder().append(_sec).toString()}));
			
			timeHandler.postDelayed(this, 1000);
		}
	};
	
	/**
	 * Splits the total into hours, minutes and seconds; for example, 3725 gives 1, 2 and 5.
	 * Removing the callback before posting keeps a single tick chain. A total below 1 only clears
	 * the text.
	 */
	public void setVoteTime(int secondTotal) {
		if (secondTotal < 1) {
			_timer.setText("");
		} else {
			_hour = secondTotal / 3600;
			_min = (secondTotal % 3600) / 60;
			_sec = secondTotal % 60;

			timeHandler.removeCallbacks(runnable);
			timeHandler.postDelayed(runnable, 1000);
		}
	}

	/**
	 * True only when the tag is 1, needScore is positive and Tscore is at least needScore.
	 */
	boolean unusualWin(int unusualTag, int needScore, int Tscore){
		boolean result = true;
		
		if(unusualTag ==1 && needScore > 0){
			if(Tscore >= needScore){
				result = true;
			}else{
				result = false;
			}
		}else{
			result = false;
		}
		
		return result;
	}
  }
