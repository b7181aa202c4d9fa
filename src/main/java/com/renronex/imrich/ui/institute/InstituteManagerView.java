/*
 * Shows a one-tab popup for a single association post, with the user's election conditions, funds
 * and current candidates, and lets the user stand for, quit or vote in that election. show
 * registers the view as an observer and sends request 930 with the post id taken from getData.
 * handleEvent then fills the condition lines, buttons and candidate list from the
 * InstituteManagerInfo it receives. Standing sends 932 and confirming a quit sends 931; their
 * responses make handleEvent re-send 930 and 929 so the panel refreshes. Every request and popup
 * here shares one argManager map, so a key put into it stays for later calls.
 */
package com.renronex.imrich.ui.institute;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.association.InstituteManagerInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.namecard.OthersWindow;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.BitmapUtil;
import com.renronex.imrich.utils.TextSpanUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class InstituteManagerView extends IPopupView implements IObserver {
	protected TabHost _host;
	protected Resources _res;
	protected TextView currentPost, powerText, txtFund;
	protected TextView[] txtCond=new TextView[4];
	protected Button btnElection,btnVote;
	protected String postTitle;
	/**
	 * Post id from getData, or -1 until show runs. The value 100 selects the chairman layout; any
	 * other value indexes typeArrays, and that value minus one indexes the shop type array.
	 */
	protected int _type=-1;
	/**
	 * Mirrors IsThisElection from the last 930 response and decides whether the election button
	 * quits or joins.
	 */
	protected boolean isElection=false;
	
	/**
	 * Shared argument map: show sets AssociationCfgId, the fund and vote buttons set type to 0,
	 * and the same map goes out with the election requests.
	 */
	protected Map<String, Integer> argManager = new HashMap<String, Integer>();
	
	// 候选人列表
	public class ElectorInfo {
		/**
		 * Vote count as received, inserted as text into the adapter's vote format string.
		 */
		public String aan;
		public String name;
		public String userId;
		public String photo;
	}
	/**
	 * Backing list shared with mAdapter; handleEvent clears and refills it in place and then
	 * notifies the adapter, so replacing the reference would detach it from the list view.
	 */
	protected ArrayList<ElectorInfo> dataIMI = new ArrayList<ElectorInfo>();
	protected ElectorListAdapter mAdapter = null;
	protected ListView listElection = null;
	/**
	 * Page-up and page-down markers shown or hidden by ElectorScrollListener.
	 */
	protected View _listTop;
	protected View _listBottom;
	
	public class ElectorListAdapter extends BaseAdapter {
		protected ArrayList<ElectorInfo> _data;
		private Context _context;
		private String userVote;
		private class ViewHolder {
			TextView txtVote;
			TextView txtName;
			View imgPhoto;
		}
		public ElectorListAdapter(Context context,ArrayList<ElectorInfo> list) {
			_data = list;
			_context=context;
			// Format string whose placeholder receives ElectorInfo.aan in getView.
			userVote=context.getResources().getString(R.string.institute_vote_getting);
		}
		@Override
		public int getCount() {
			// A null list gives an empty list view instead of throwing.
			return _data != null ? _data.size() : 0;
		}
		@Override
		public Object getItem(int position) {
			return _data == null ? null : _data.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are inflated once and then recycled; the ViewHolder kept in the tag avoids
			// repeating the findViewById lookups.
			if (convertView == null) {
				holder = new ViewHolder();				
				convertView=LayoutInflater.from(_context).inflate(R.layout.elector_list_item, null, false);
				holder.txtVote=(TextView)convertView.findViewById(R.id.elector_vote_num);
				holder.txtName=(TextView)convertView.findViewById(R.id.elector_name);
				holder.imgPhoto=convertView.findViewById(R.id.elector_icon);
				convertView.setTag(holder);
			}
			else{
				holder=(ViewHolder)convertView.getTag();
			}
			
			ElectorInfo info=_data.get(position);
			// A null entry leaves a recycled row showing whatever it last held.
			if(info!=null){
				holder.txtName.setText(info.name);
				holder.txtVote.setText(String.format(userVote,info.aan));
				holder.imgPhoto.setBackgroundDrawable(ResMgr.getInstance().getDrawableFromAssets(info.photo));
			}
			return convertView;
		}
	}
	
	private View.OnClickListener ManagerClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.institute_my_money_img:
				argManager.put("type", 0);
				PopupViewMgr.getInstance().popupDialog(_res.getString(R.string.institute_add_money), 
						4880, InstituteAdditionalFunds.class, argManager, 
						Global.panelWidth*4/5,Global.panelHeight*2/3,false);
				break;
			// If the user is already standing, this asks to quit. Otherwise it sends 932, and
			// handleEvent answers that by refreshing the panel.
			case R.id.institute_bnt_election:
				if(isElection)
					QuitElection();
				else
					Client.getInstance().sendRequestWithWaiting(932,"AssociationUI.GetElectionEXE",argManager);
				break;
			case R.id.institute_bny_vote:
				// The vote view receives the shared map with type 0, plus whatever
				// AssociationCfgId show last set.
				argManager.put("type", 0);
				PopupViewMgr.getInstance().popupView(4881, InstitutePollView.class,
						argManager, Global.panelWidth,Global.panelHeight,
						R.layout.help_tool_btn, true,true,false);
				
				break;
			default:
				break;
			}
		}
	};
	@Override
	public View getView() {
		return _host;
	}
	/**
	 * Must run before show: it builds every view, binds the adapter to dataIMI and wraps the
	 * layout in a single-tab host, which getView returns.
	 */
	@Override
	public void init(Context context,int w,int h) {
		_res = context.getResources();
		tabContent=_res.getString(R.string.institute_title);
		postTitle=_res.getString(R.string.institute_official_post);
		typeArrays=_res.getStringArray(R.array.institute_deacon_types);
		View _view = LayoutInflater.from(context).inflate(R.layout.institute_manager, null);
		
		currentPost=(TextView)_view.findViewById(R.id.manager_current_post);
		powerText=(TextView)_view.findViewById(R.id.manager_power_text);
		txtFund=(TextView)_view.findViewById(R.id.institute_my_ticket_text);
		txtCond[0]=(TextView)_view.findViewById(R.id.institute_election_cond1);
		txtCond[1]=(TextView)_view.findViewById(R.id.institute_election_cond2);
		txtCond[2]=(TextView)_view.findViewById(R.id.institute_election_cond3);
		txtCond[3]=(TextView)_view.findViewById(R.id.institute_election_cond4);
		btnElection=(Button)_view.findViewById(R.id.institute_bnt_election);
		btnVote=(Button)_view.findViewById(R.id.institute_bny_vote);
        _listTop     = _view.findViewById(R.id.manager_page_up);
        _listBottom  = _view.findViewById(R.id.manager_page_down);        
		// 列表初始化
		mAdapter = new ElectorListAdapter(context,dataIMI);
		listElection = (ListView)_view.findViewById(R.id.manager_listview);
		listElection.setDivider(null);
		listElection.setAdapter(mAdapter);
		listElection.setOnScrollListener(new ElectorScrollListener());
		listElection.setOnItemClickListener(new ElectorItemClick());
		setTab(context, _view);
		btnElection.setOnClickListener(ManagerClickListener);
		btnVote.setOnClickListener(ManagerClickListener);
		_view.findViewById(R.id.institute_my_money_img).setOnClickListener(ManagerClickListener);
	}
	
	/**
	 * Wraps the inflated layout in a TabHostFixedStyle with one tab. tabTitle keeps the tab
	 * button's first child so changeTabName can rename it later.
	 */
	protected void setTab(Context context,View view){
		_host=new TabHostFixedStyle(context);
		_host.setup();
		_host.getTabContentView().addView(view);
		_host.addTab(_host.newTabSpec(tabContent)
				.setIndicator(TabHostFixedStyle.createTabBtn(context,tabContent))
				.setContent(R.id.tab_institute_manager));
		tabTitle=(TextView)((ViewGroup)_host.getCurrentTabView()).getChildAt(0);
	}
	
	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		// getData must hold an Integer; null would throw when unboxed.
		_type=(Integer)getData();
		
		// The chairman post (100) has only three conditions, so the fourth line is hidden and the
		// tab is named straight from typeArrays[0].
		if(_type==100){
			if(txtCond[3].getVisibility()!=View.GONE)
				txtCond[3].setVisibility(View.GONE);
			changeTabName(typeArrays[0]);
			currentPost.setText(typeArrays[0]);
			powerText.setText(R.string.institute_chairman_power);
		}
		else{
			if(txtCond[3].getVisibility()!=View.VISIBLE)
				txtCond[3].setVisibility(View.VISIBLE);
			// For other posts the tab name is the type name followed by the tab title. For
			// example, _type 2 shows typeArrays[2] plus tabContent, and the power text uses shop
			// index 1.
			changeTabName(new StringBuilder(String.valueOf(typeArrays[_type])).append(tabContent).toString());
			currentPost.setText(new StringBuilder(String.valueOf(typeArrays[_type])).append(postTitle).toString());
			powerText.setText(getDeaconPower(_type));
		}
		
		// Candidates left from a previously shown post are dropped before the new request.
		if (!dataIMI.isEmpty())
			dataIMI.clear();
		
		argManager.put("AssociationCfgId", _type);
		// The response is handled in handleEvent case 930.
		Client.getInstance().sendRequestWithWaiting(930, "AssociationUI.GetElectionUI",argManager);
	}
	@Override
	public void close() {
		// Stops further events; show registers the view again.
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 930:
			InstituteManagerInfo imi = (InstituteManagerInfo)aData;
			// Each flag writes its own txtCond entry, so the order of these calls does not change
			// the result.
			setCondState(0,imi.Condition1);
			setCondState(2,imi.Condition3);
			setCondState(1,imi.Condition2);			
			setCondState(3,imi.Condition4);
			
			txtFund.setText(imi.ACoin);
			if(imi.IsThisElection==0){
				isElection=false;			
				btnElection.setText(R.string.institute_bnt_select);
				// Standing is enabled only when the first three conditions are met and the fourth
				// is met as well. The chairman post skips the fourth condition.
				if(imi.Condition1==1&&imi.Condition2==1
						&&imi.Condition3==1&&(imi.Condition4==1||_type==100))
					setButtonEnable(btnElection,true);				
				else
					setButtonEnable(btnElection,false);
			}
			else if(imi.IsThisElection==1){
				isElection=true;
				btnElection.setText(R.string.institute_bnt_fade);
				setButtonEnable(btnElection,true);
				}
			// An ArrayList here means no candidates, so voting is disabled and any shown list is
			// emptied. Otherwise ElectionInfo is a map whose values are per-candidate maps.
			if(imi.ElectionInfo instanceof ArrayList){
				setButtonEnable(btnVote,false);
				if(!dataIMI.isEmpty()){					
					dataIMI.clear();
					mAdapter.notifyDataSetChanged();
				}
			}
			else{
				if (!dataIMI.isEmpty()) {
					dataIMI.clear();
				}
				setButtonEnable(btnVote,true);
				// Only the map values are used. Each field is read by key and cast to String, and
				// a key that is absent leaves that field null.
				Iterator<?> it = ((Map)imi.ElectionInfo).values().iterator();
				while(it.hasNext()){
					ElectorInfo tempEI=new ElectorInfo();
					Map<?,?> tempValue=(Map<?,?>)it.next();
					tempEI.aan = (String) tempValue.get("AssociationAgreeNum");
					tempEI.name = (String) tempValue.get("NickName");
					tempEI.userId = (String) tempValue.get("UesrId");
					tempEI.photo = (String) tempValue.get("Photo");
					dataIMI.add(tempEI);
				}
				mAdapter.notifyDataSetChanged();
			}
			
			break;
		case 932:
		case 931:
			// Standing (932) or quitting (931) refreshes both the election panel and the
			// association list without a waiting dialog.
			Client.getInstance().sendRequest(930,"AssociationUI.GetElectionUI",argManager);
			Client.getInstance().sendRequest(929,"AssociationUI.GetAssociationListUI");
			break;
		}
	}
	@Override
	public void onToolBtnClick(int btnId) {
		String helpID;
		// The help page id depends on the post: one for chairman, another for every other post.
		if(_type==100)
			helpID="58";
		else
			helpID="45";
		PopupViewMgr.getInstance().popupView(2451,
				HelpView.class, helpID,Global.screenWidth,Global.screenHeight,
				0,true,false,false);
	}
	
	
	class ElectorItemClick implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Opens the clicked candidate's profile popup by user id.
			String selectUserId=((ElectorInfo)mAdapter.getItem(position)).userId;
			PopupViewMgr.getInstance().popupView(4096,
						OthersWindow.class, selectUserId,Global.panelWidth,Global.panelHeight,
						0,true,true,false);
		}
	}
	
	class ElectorScrollListener implements AbsListView.OnScrollListener {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
			// Example: when all rows fit on screen, the last position is visible, so only the
			// bottom marker is hidden. The top marker keeps its previous state because the first
			// branch wins.
			if(view.getLastVisiblePosition() == (view.getCount() - 1))
				_listBottom.setVisibility(View.INVISIBLE);
			else if(firstVisibleItem == 0)
			{
				_listTop.setVisibility(View.INVISIBLE);
			}
			else
			{
				if(_listTop.getVisibility()!=View.VISIBLE)
				_listTop.setVisibility(View.VISIBLE);
				if(_listBottom.getVisibility()!=View.VISIBLE)
				_listBottom.setVisibility(View.VISIBLE);
			}
		}
	}
	
	private TextView tabTitle;
	private String tabContent;
	private String[] typeArrays;
	
	/**
	 * resetTabBtnSize lets the tab button resize for the new label.
	 */
	private void changeTabName(CharSequence name){
		tabTitle.setText(name);
		((TabHostFixedStyle)_host).resetTabBtnSize();
	}
	/**
	 * Does nothing when the button is already in the requested state, so the icon is rebuilt only
	 * on a change.
	 */
	protected void setButtonEnable(Button btn,boolean able){
		if(btn.isEnabled()!=able){
			Drawable leftDra=null;
			if(btn.equals(btnElection))
				leftDra=_res.getDrawable(R.drawable.bnt_select);
			else if(btnVote.equals(btn))
				leftDra=_res.getDrawable(R.drawable.institute_vote);
			// The size is read from the coloured icon before greying, so the grey copy gets the
			// same bounds.
			int bW=leftDra.getIntrinsicWidth();
			int bH=leftDra.getIntrinsicHeight();
			if(!able)
				leftDra=new BitmapDrawable(BitmapUtil.getGrayBitmap(((BitmapDrawable)leftDra).getBitmap()));
			leftDra.setBounds(0, 0, bW, bH);
			btn.setCompoundDrawables(leftDra, null, null, null);
			btn.setEnabled(able);
		}		
	}
	private CharSequence getDeaconPower(int type){
		String[] shopArrays=_res.getStringArray(R.array.institute_shop_types);
		String powerVal=_res.getString(R.string.institute_deacon_power);
		// Fills the {S0} placeholder with this post's shop type; type 1 uses shopArrays[0].
		return powerVal.replace("{S0}", shopArrays[type-1]);
	}
	private void setCondState(int cond,int state){
		// Text and colour pairs: index 0 is the condition label in the info colour, and index 1 is
		// the attained or unattained status with a colour chosen by state. A state other than 0 or
		// 1 leaves the status empty with colour -1.
		int[] ca={_res.getColor(R.color.public_text_info),-1};
		String[] sa={"",""};
		if(state==0){
			ca[1]=-65536;
			sa[1]=_res.getString(R.string.pub_cond_unattain);
		}
		else if(state==1){
			ca[1]=-16711936;
			sa[1]=_res.getString(R.string.pub_cond_attain);
		}
		// Chairman lines use the cond5, cond6 and cond4 strings, while other posts use cond1 to
		// cond4 in order.
		switch (cond) {
		case 0:
			if(_type==100)
				sa[0]=_res.getString(R.string.institute_election_cond5);
			else
				sa[0]=_res.getString(R.string.institute_election_cond1);
			break;
		case 1:
			if(_type==100)
				sa[0]=_res.getString(R.string.institute_election_cond6);
			else
				sa[0]=_res.getString(R.string.institute_election_cond2);
			break;
		case 2:
			if(_type==100)
				sa[0]=_res.getString(R.string.institute_election_cond4);
			else
				sa[0]=_res.getString(R.string.institute_election_cond3);
			break;
		case 3:			
			sa[0]=_res.getString(R.string.institute_election_cond4);
			break;
		}
		txtCond[cond].setText(TextSpanUtil.getSpannableText(sa, ca));
	}

	
	private void QuitElection(){
		final String btnSure = _res.getString(R.string.institute_bnt_fade);
		View.OnClickListener exitListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupViewMgr.getInstance().closeTopWindow();
				// Both buttons share this listener, and either press closes the dialog first. Only
				// a tag equal to the confirm label sends request 931.
				if (v.getTag().equals(btnSure))
					Client.getInstance().sendRequestWithWaiting(931,"AssociationUI.QuitElectionEXE",null);
			}
		};
		String[][] btnArray = {{ btnSure, "0" },{ _res.getString(R.string.common_cancel), "0" }};
		PopupViewMgr.getInstance().messageBox(_res.getString(R.string.language_type_tag_tip),
				2, _res.getString(R.string.institute_quit_election), 0, 0, btnArray, exitListener);
	}
	
	
}
