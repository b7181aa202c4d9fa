/*
 * A one-tab popup that lists a brand's members and lets a manager open the approval list or fire
 * one member. show reads the brand id from getData and requests the list, and handleEvent case
 * 1861 loads the reply from Client.brandMemberListInfo into the adapter and the count label. A row
 * tap may store that member's id and enable fire. The fire click sends request 1863 with the brand
 * id and a one-element id list, and case 1863 opens CarDialog with that same list plus the amount
 * from aData. Event 1873 reloads the list, and close unregisters the popup and clears the shared
 * reply.
 */
package com.renronex.imrich.ui.club;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.club.BrandMemberListInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.adapter.BrandMemberListAdapter;
import com.renronex.imrich.ui.car.CarDialog;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 品牌成员列表
 */
public class BrandMemberList extends IPopupView implements IObserver{
	private TabHost _TabHost;
	private View view;
	private Context _context;
	private int _brandId;//品牌id
	/**
	 * Member id from the last tapped row whose UserType is 2; the fire button sends it.
	 */
	private int _brandUserId;
	private BrandMemberListInfo brandMemberList;
	private TextView _tv1,_tv2;
	private Button _btn1,_btn2,_btn3,_btn4;
	private BrandMemberListAdapter _brandmemberadapter;
	private ListViewFixedStyle _memberList;
	private BrandMemberListInfo.MemberListData _data;
	/**
	 * Rebuilt on each fire click and reused by case 1863, so a fire click must come before its
	 * 1863 reply.
	 */
	private ArrayList<String> _idList;

	@Override
	public View getView() {
		return _TabHost;
	}

	@Override
	public void init(Context context, int w, int h) {
		_context = context;
		_TabHost = new TabHostFixedStyle(context);
		// A TabHost built outside a TabActivity must have setup() called before addTab.
		_TabHost.setup();
		view = LayoutInflater.from(context).inflate( R.layout.club_member_list, null);
		view.setBackgroundResource(R.drawable.pub_content_bg);
		_TabHost.getTabContentView().addView(view);
		String tabName1 = ResMgr.getInstance().getString(R.string.club_member_list);
		// setContent(R.id.rl) looks the id up inside the tab content view, which is why the
		// inflated layout is added to it first.
		_TabHost.addTab(_TabHost.newTabSpec(tabName1).setIndicator(TabHostFixedStyle.createTabBtn(context,tabName1)).setContent(R.id.rl));
		_memberList = (ListViewFixedStyle) view.findViewById(R.id.memberlist);
		_tv1 = (TextView) view.findViewById(com.eefn.library.R.id.tv1);
		_tv2 = (TextView) view.findViewById(com.eefn.library.R.id.tv2);
		_btn1 = (Button) view.findViewById(R.id.fsend);
		_btn2 = (Button) view.findViewById(R.id.approve);
		_btn3 = (Button) view.findViewById(R.id.btn3);
		_btn4 = (Button) view.findViewById(R.id.btn4);
		_btn1.setVisibility(View.GONE);
		_btn2.setVisibility(View.GONE);
		_btn3.setVisibility(View.VISIBLE);
		_btn4.setVisibility(View.VISIBLE);
		_tv1.setText(R.string.lan_brand_type_tag_memberNumber);
		// Column widths and names come from resources, and header clicks go to
		// onBrandMemberListTitleSort.
		_memberList.setTitle(ResMgr.getInstance().getIntArray(R.array.club_memberlist_lvfs_title_allot),
				ResMgr.getInstance().getStringArray(R.array.club_memberlist_lvfs_title_names),
				onBrandMemberListTitleSort);
		_brandmemberadapter = new BrandMemberListAdapter(context);
		_memberList.getContentListView().setAdapter(_brandmemberadapter);
		// Fire starts disabled and greyed, and only a tap on a UserType 2 row enables it.
		_btn3.setEnabled(false);
		_btn3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.club_ico_fire_false, 0, 0, 0);
		setEventListener();
	}
	private void setEventListener() {
		
		//审批申请列表
		_btn4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Opens the approval list popup and passes the current _brandId to it.
				PopupViewMgr.getInstance().popupView(
						369,
						BrandApprovalList.class,_brandId,
						Global.screenWidth, Global.screenHeight, 0,
						true, true, false);
			}
		});
		
		//开除成员
		_btn3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				_idList = new ArrayList<String>();
				_idList.add(String.valueOf(_brandUserId));
				Map<String, Object> obj = new HashMap<String, Object>();
				if(obj != null) {
					obj.put("BrandId", _brandId);
					obj.put("BrandUserId", _idList);
				}
				// The reply lands in handleEvent case 1863, which opens the confirm dialog.
				Client.getInstance().sendRequest(1863, "BrandUI.GetFireInfo", obj);
			}
		});
		
		//成员列表
		_memberList.getContentListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes the adapter's list, so it follows whatever order the last
				// sort left.
				_data = _brandmemberadapter.getList().get(position);
				// This needs brandMemberList loaded by case 1861. If either permission flag is 1,
				// both buttons show; otherwise both are hidden.
				if(brandMemberList.Info.btn_Approve == 1 || brandMemberList.Info.btn_Fire == 1){
					_btn3.setVisibility(View.VISIBLE);
					_btn4.setVisibility(View.VISIBLE);
					// UserType 1 can never be fired. UserType 2 enables fire and moves the
					// highlight and the id that fire sends. Any other type leaves all three as
					// they were.
					if(_data.UserType == 1){
						_btn3.setEnabled(false);
						_btn3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.club_ico_fire_false, 0, 0, 0);
					}else {
						if (_data.UserType == 2)
						{
							_brandUserId = _data.BrandUserId;//成员id
							_brandmemberadapter.setSelectItem(position);
							_btn3.setEnabled(true);
							_btn3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.club_ico_fire, 0, 0, 0);
						}
						_brandmemberadapter.notifyDataSetChanged();
						_brandmemberadapter.notifyDataSetInvalidated();
					}
				} else{
						_btn3.setVisibility(View.GONE);
						_btn4.setVisibility(View.GONE);
				}
			}
		});
	}
	
	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		// getData must hold an Integer; unboxing a null here throws NullPointerException.
		_brandId = (Integer) getData();
		Client.getInstance().sendRequest(1861, "BrandUI.MemberList", _brandId);//品牌成员列表接口
	}
	@Override
	public void close() {
		PopupViewMgr.getInstance().removeCachePopupViewById(370);
		Client.getInstance().unRegisterObserver(this);
		brandMemberList = null;
		_context = null;
		// Clears the shared reply so a later reader of Client.brandMemberListInfo does not get
		// this brand's list.
		Client.getInstance().brandMemberListInfo = null;
	}
	
	public void onRefresh(){
		Client.getInstance().sendRequest(1861, "BrandUI.MemberList", _brandId);
	}
	
	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 1861:
			brandMemberList = Client.getInstance().brandMemberListInfo;
			// An empty MemberList array is passed to the adapter as null rather than as a
			// zero-length array.
			if(brandMemberList.MemberList.length != 0){
				_brandmemberadapter.setArrData(brandMemberList.MemberList);
			}else {
				_brandmemberadapter.setArrData(null);
			}
				// With 12 members and a cap of 30, the label reads "12/30".
				_tv2.setText(brandMemberList.Info.BrandUserNum + "/" + brandMemberList.Info.MaxBrandUserNum);
				// Every reload disables fire again, even for the leader, until a row is tapped.
				// Approval is enabled only when isLeader is 1.
				if(1 == Client.getInstance().brandDetailInfo.BrandInfo.isLeader){//品牌经理,可以申请审批
					_btn3.setEnabled(false);
					_btn4.setEnabled(true);
				}else {
					_btn3.setEnabled(false);
					_btn4.setEnabled(false);
				}
			break;
		case 1863:
			// aData must be an Integer amount; it becomes the third item passed to CarDialog.
			int _account = (Integer)aData;//获取开除成员金额
			ArrayList<Object> list = new ArrayList<Object>();
			list.add(_brandId);
			list.add(_idList);
			list.add(_account);
			// The dialog is 4/5 of the screen width and 2/3 of its height, e.g. 1280x720 gives
			// 1024x480.
			PopupViewMgr.getInstance().popupDialog(_context.getText(R.string.club_fire_member).toString(), 407, CarDialog.class, list,Global.screenWidth * 4 / 5, Global.screenHeight * 2 / 3, false);
			break;
		case 1873:
			onRefresh();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 品牌成员列表升序降序
	 */
	private View.OnClickListener onBrandMemberListTitleSort = new View.OnClickListener() {
		// One flag is shared by all columns and flips on every header click. Tapping Level shows
		// "Desc", and tapping EndowTotal next shows "Asc".
		private boolean sortUp = false;
		public void onClick(View v) {
			sortUp = !sortUp;
			// The tag holds the column index. Only 1, 2 and 4 sort, and other columns still flip
			// sortUp.
			int index = (Integer) v.getTag();
			if (index == 1) {
				_brandmemberadapter.setDataSort("Level", sortUp);
				_memberList.showSortIcon(index, sortUp ? "Desc" : "Asc");
			} else if (index == 2) {
				_brandmemberadapter.setDataSort("EndowTotal", sortUp);
				_memberList.showSortIcon(index, sortUp ? "Desc" : "Asc");
			} else if (index == 4) {
				_brandmemberadapter.setDataSort("State", sortUp);
				_memberList.showSortIcon(index, sortUp ? "Desc" : "Asc");
			}
		}
	};
}
