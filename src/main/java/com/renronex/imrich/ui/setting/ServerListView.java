/*
 * Shows a settings popup with a server-grid tab and a sound tab. show() hides the bind button,
 * selects the first tab and requests the server list under code 8195. That reply reveals the
 * button and fills the grid, marking the last-login server. Tapping a server sends a login request
 * under 8193, and its reply broadcasts 65537. The sliders store volumes through MusicEffects and
 * SoundEffects. The bind button either broadcasts 65539 or opens ServerBindView, depending on the
 * bind flag.
 */
package com.renronex.imrich.ui.setting;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.Init;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.ServerListInfo;
import com.renronex.imrich.info.VersionInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.components.ImRichSeekBar;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.LocalStorageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class ServerListView extends IPopupView implements IObserver {

	private Context _context;
	private TabHost _host;
	private RelativeLayout rl;
	private GridView setting_serverlist_gridView;
	private Button setting_bind_btn;
	private ImRichSeekBar musicSeekBar;
	private ImRichSeekBar effectSeekBar;
	private String _tabname;
	/**
	 * Holds the last 8195 reply. The bind handler reads it, and the button stays hidden until this
	 * is set.
	 */
	ServerListInfo serverListInfo;
	/**
	 * Grid icons indexed by ServerStatus; index 6 is kept for the last-login server.
	 */
	private int [] server_state_arr;

	/**
	 * The last progress seen for each slider, so the volume and storage are touched only when the
	 * value changes.
	 */
	private int bgMusicTmp = 0;
	private int effectMusicTmp = 0;
	
	
	@Override
	public View getView() {
		return _host;
	}

	@Override
	public void init(Context context, int w, int h) {
		_context = context;
		_host = new TabHostFixedStyle(context);
		_host.setup();
		// Entries 0 and 4 share a drawable, as do 3 and 5; the last entry is chosen by the
		// last-login match, not by status.
		server_state_arr = new int [] {
			R.drawable.setting_server_state2,
			R.drawable.setting_server_state1,
			R.drawable.setting_server_state3,
			R.drawable.setting_server_state5,
			R.drawable.setting_server_state2,
			R.drawable.setting_server_state5,
			R.drawable.setting_server_state4
		};
		// Both tab contents live in this one layout, and addTab finds them by id after it has been
		// added.
		rl = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.setting_serverlist_view, null, false);
		_host.getTabContentView().addView(rl);
		
		String tabName = ResMgr.getInstance().getString(R.string.setting_serverset);
		_host.addTab(_host.newTabSpec(tabName)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, tabName))
				.setContent(R.id.setting_server_rl));
		tabName = ResMgr.getInstance().getString(R.string.setting_sound);
		_host.addTab(_host.newTabSpec(tabName)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, tabName))
				.setContent(R.id.setting_sound_rl));
		setting_serverlist_gridView = (GridView)rl.findViewById(R.id.setting_serverlist_gridView);
		setting_bind_btn = (Button)rl.findViewById(R.id.setting_bind_btn);
		setting_bind_btn.setOnClickListener(new BindBtnClick());
		musicSeekBar = (ImRichSeekBar)rl.findViewById(R.id.setting_bgsound_seekbar);
		musicSeekBar.changeSkin(R.drawable.public_track_sleek, R.drawable.public_thumb_sleek);
		musicSeekBar.setBackGroundFoolow(true);
		musicSeekBar.setMax(100);
		// Volume is stored as a fraction, so it is scaled back to progress, e.g. "0.5" gives 50,
		// rounded: "0.29999998" is 30, not 29. A missing value means full volume.
		String str = LocalStorageUtils.GetString("MUSICVOLUME");
		if(str==null){
			str="1";
		}
		Float p=Float.valueOf(str);
		p = p*100;
        musicSeekBar.setProgress(Math.round(p));
		musicSeekBar.setOnSeekBarChangeListener(new ImRichSeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(ImRichSeekBar seekBar) {
			}
			
			@Override
			public void onStartTrackingTouch(ImRichSeekBar seekBar) {
			}
			
			@Override
			public void onProgressChanged(ImRichSeekBar seekBar, int process,
					boolean fromUser) {
				if(bgMusicTmp != process){
					// MusicEffects saves MUSICVOLUME itself, so nothing is stored here;
					// out-of-range progress is ignored there.
					MusicEffects.getInstance().playerBgMusicVolume(process);
				}
				bgMusicTmp = process;
			}
		});
		
		effectSeekBar = (ImRichSeekBar)rl.findViewById(R.id.setting_clicksound_seekbar);
		effectSeekBar.changeSkin(R.drawable.public_track_sleek, R.drawable.public_thumb_sleek);
		effectSeekBar.setBackGroundFoolow(true);
		effectSeekBar.setMax(100);
		// The click volume uses the same 0–1 fraction format and defaults to 1, which gives
		// progress 100.
		String str1 = LocalStorageUtils.GetString("CLICKVOLUME");
		if(str1==null){
			str1="1";
		}
		Float p1=Float.valueOf(str1);
		p1 = p1*100;
		effectSeekBar.setProgress(Math.round(p1));
		effectSeekBar.setOnSeekBarChangeListener(new ImRichSeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(ImRichSeekBar seekBar) {
			}
			
			@Override
			public void onStartTrackingTouch(ImRichSeekBar seekBar) {
			}
			
			@Override
			public void onProgressChanged(ImRichSeekBar seekBar, int process,
					boolean fromUser) {
				if(effectMusicTmp != process){
					SoundEffects.getInstance().SetEffectVolume(process);
					// Stored as a fraction, so progress 30 saves about 0.3, which init rounds back
					// to 30.
					LocalStorageUtils.SaveString("CLICKVOLUME", String.valueOf(0.01f*process));
				}
				effectMusicTmp = process;
			}
		});

		
	}

	/**
	 * Only the common login parameters are sent; the reply arrives as 8195.
	 */
	private void AskServerListData() {
		HashMap<String, Object> hashMap = VersionInfo
				.getLoginRegParam();
		Client.getInstance()
				.sendRequestWithWaiting(8195,
						"AndroidGameUI.MainServerList", hashMap,Init.MANAGERURL);
	}

	@SuppressWarnings("unchecked")
	private void UpdateUIServerList(Object obj) {
		serverListInfo = (ServerListInfo)obj;		
		TextView setting_curserver_tv = (TextView)rl.findViewById(R.id.setting_curserver_tv);
		// Stays 0 when there is no last-login map, so in that case only a server with id 0 would
		// be marked current.
		int curServerId = 0;
		// A list value leaves the label empty; any other value is read as a map holding ServerName
		// and ServerId.
		if(serverListInfo.getLastLoginServerInfo() instanceof ArrayList){
				setting_curserver_tv.setText("");
		}else{
			LinkedHashMap<String,String> map = (LinkedHashMap<String,String>)serverListInfo.getLastLoginServerInfo();
			setting_curserver_tv.setText(map.get("ServerName"));
			curServerId = Integer.parseInt(map.get("ServerId"));
		}
		TextView setting_curuser_tv = (TextView)rl.findViewById(R.id.setting_curuser_tv);
		setting_curuser_tv.setText(serverListInfo.getAccount().getUserName() + ResMgr.getInstance().getString(R.string.setting_cur_user));
		// Any non-zero bind flag relabels the button, while the click handler tests for exactly 1.
		if(serverListInfo.getIsBindUser()!=0){
			setting_bind_btn.setText(R.string.setting_btn_change);
		}
		ArrayList<?> m = (ArrayList<?>)serverListInfo.getServerList();
		ArrayList<HashMap<String,Object>> lstImageItem = new ArrayList<HashMap<String,Object>>();
		for(Iterator<?> it = m.iterator();it.hasNext();) {
			LinkedHashMap<String,Object> map = (LinkedHashMap<String,Object>)it.next();
			HashMap<String, Object> map1 = new HashMap<String, Object>();
			
			// Status and id are parsed through Float and truncated, so "2.0" becomes 2.
			Float ServerStatusfloat = Float.valueOf(map.get("ServerStatus").toString());
			int state = ServerStatusfloat.intValue() ;
			Float ServerIdfloat = Float.valueOf(map.get("ServerId").toString());
			int ServerId = ServerIdfloat.intValue() ;
			// The last-login server replaces its status icon with index 6.
			if(curServerId==ServerId){
				state = 6;
			}
			map1.put("ItemImage", server_state_arr[state]);
			map1.put("ItemName",map.get("ServerName"));
			// ServerId is bound to no view but stays in the item map for the click handler.
			map1.put("ServerId",ServerId);
			lstImageItem.add(map1);
		}
		SimpleAdapter saImageItems = new SimpleAdapter(_context,
				lstImageItem, 
				R.layout.setting_server_gv_item, 
				new String[] {"ItemImage","ItemName"}, 
				new int[] {R.id.setting_ItemImage,R.id.setting_ItemText}
		);
		setting_serverlist_gridView.setAdapter(saImageItems);
		// A transparent selector hides the default highlight on tap.
		setting_serverlist_gridView.setSelector(new ColorDrawable(0));
		setting_serverlist_gridView.setOnItemClickListener(new ItemClickListener());
	}
	
	class ItemClickListener implements AdapterView.OnItemClickListener{//click listener for the server GridView
		@SuppressWarnings("unchecked")
		@Override
		public void onItemClick(AdapterView<?> arg0,//The AdapterView where the click happened
			    View arg1,//The view within the AdapterView that was clicked
			    int arg2,//The position of the view in the adapter
			    long arg3//The row id of the item that was clicked
		) {			
			// The item is the map built in UpdateUIServerList, and its Integer ServerId is sent as
			// text.
			HashMap<String, Object> item=(HashMap<String, Object>) arg0.getItemAtPosition(arg2);			
			SelectServer(item.get("ServerId").toString());
		}
	}	
	
	@Override
	public void show() {
		// Hidden until the 8195 reply, because the bind handler reads serverListInfo.
		setting_bind_btn.setVisibility(View.INVISIBLE);
		Client.getInstance().registerObserver(this);
		// Each show starts on the server tab.
		_host.setCurrentTab(0);
		AskServerListData();
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}
	
	/**
	 * The user id is sent as a string, and the reply arrives as 8193.
	 */
	public void SelectServer(String SvrId){
		HashMap<String, Object> hashMap = VersionInfo.getLoginRegParam();
		hashMap.put("UserId", String.valueOf(Client.getInstance().getPlayerinfo().playerinfo.getUserid()));
		hashMap.put("ServerId", SvrId);

		Client.getInstance().sendRequestWithWaiting(8193,
				"AndroidGameUI.MainLoginServer", hashMap,Init.MANAGERURL);
	}
	

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch(iEvent)
		{
			case 8195: //server list received
				setting_bind_btn.setVisibility(View.VISIBLE);
				UpdateUIServerList(aData);
				break;
			case 8193://server re-selected
				//refresh user info
				Client.getInstance().notifyObservers(65537, 0, null);
				break;
			// Closes the top popup, then shows a success message with type 1.
			case 9734:
				PopupViewMgr.getInstance().closeTopWindow();
				PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.setting_amend_success),1);
				break;
		}
	}
	
	
	class BindBtnClick implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// The button's current label becomes the title of the bind popup.
			String title = setting_bind_btn.getText().toString();
			// Only a flag of exactly 1 broadcasts 65539; any other value opens the bind popup.
			if (serverListInfo.getIsBindUser() == 1) {
				Client.getInstance().notifyObservers(65539, 0, null);
			} else {
				PopupViewMgr.getInstance().popupView(2449, ServerBindView.class, title,
								Global.screenWidth, Global.screenHeight, 0, true, true, false);
			}
		}
	}
}
