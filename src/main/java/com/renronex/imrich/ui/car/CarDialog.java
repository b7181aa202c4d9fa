/*
 * A confirmation popup whose text and button action are chosen by the window id it was opened
 * with. show() casts getData() to the shape that id expects, fills the message, makes one button
 * visible and attaches a listener that sends a request to Client or closes windows. Responses
 * arrive in handleEvent while the dialog is registered as an observer between show() and close().
 * Fields filled in show() for ids 407 and 372 are read again in handleEvent, so those responses
 * rely on show() having run for the same id. Id 386 can reopen this same class as id 387 to
 * confirm replacing the current car.
 */
package com.renronex.imrich.ui.car;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renronex.imrich.animationmanage.AnimationController;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CarDialog extends IPopupView implements IObserver{
	private TextView _detailInfo;
	private View view;
	private Context _context;
	private Button _setCarBtn,_confirmBtn;
	private ArrayList<String> _IdList;
	/**
	 * _brandId is set for id 407 and reused by the 1864 response to reload the member list;
	 * clubId, _companyId and this._account are set for id 372.
	 */
	private int _brandId,_account,clubId,_companyId;
	private String _userId,_clubName;
	private ImageView _sign;
	/**
	 * gcoin, _clubName and _account are filled for id 372 and formatted into the success message
	 * when the 1879 response arrives.
	 */
	private Long gcoin;
	
	
	@Override
	public View getView() {
		return view;
	}

	@Override
	public void init(Context context, int w, int h) {

		_context=context;
		view=LayoutInflater.from(context).inflate(R.layout.car_dialog, null);
		_detailInfo=(TextView)view.findViewById(R.id.textView1);
		// Both buttons come from the library resources; each case below makes only the one it
		// needs visible, and the other keeps the layout's visibility.
		_setCarBtn=(Button)view.findViewById(com.eefn.library.R.id.button1);
		_confirmBtn=(Button)view.findViewById(com.eefn.library.R.id.button2);
        _sign=(ImageView)view.findViewById(R.id.imageView1);
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		// An id not listed here leaves the text and buttons as inflated, although the observer
		// registration above has already happened.
		switch(getId()){
		case 386:
			// Expects five strings in the order CarStore builds them: commerce bonus, add bonus,
			// car name, owned-car id, owned-car name.
			ArrayList<String> _data= (ArrayList<String>) getData();
			final String _Commerce=_data.get(0);
			final String _Add=_data.get(1);
			final String _CarName=_data.get(2);
			final String _OwnCarId=_data.get(3);
			final String _OwnCarName=_data.get(4);
			// The id is parsed before any text is set, so a non-numeric id string throws
			// NumberFormatException and the dialog stays empty.
			int carOwnId=Integer.parseInt(_OwnCarId);
			String _info=LanguageXmlMgr.getXmlTextValue(R.string.lan_car_type_tag_careffect, new String[]{_CarName,_Commerce,_Add});
			_detailInfo.setText(_info);
			_setCarBtn.setVisibility(View.VISIBLE);
			final int carOwnId1=carOwnId;
			_setCarBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// "0" means the bought car can be set directly, otherwise ask to change the current car
					if("0".equals(_OwnCarName)){
						Map<String, Object> data=new HashMap<String, Object>();
						if(data!=null){
							data.put("CarOwnId",carOwnId1);
						}
						Client.getInstance().sendRequest(28677,"CarUI.SetCar",data);
					}
					else{
						// This dialog is closed first, then the same class is reopened as id 387
						// with the name at index 0 and the id at index 1, the order case 387
						// reads.
						PopupViewMgr.getInstance().closeWindowById(getId());
						ArrayList<String> list = new ArrayList<String>();
						list.add(_OwnCarName);
						list.add(_OwnCarId);
						// Multiplying before dividing keeps the size in integers without losing
						// it: a panel width of 900 gives 900*2/3 = 600, whereas 2/3 alone would be
						// 0.
						PopupViewMgr.getInstance().popupDialog(ResMgr.getInstance()
								.getString(R.string.lan_car_type_title_changecarTip),
								387, CarDialog.class,list,Global.panelWidth * 2/3,Global.panelHeight * 2/3,false);
					}
				
				}
			});
			break;
		case 387:
			ArrayList<String> _data1= (ArrayList<String>) getData();
			final String _OwnCarName1=_data1.get(0);
			// Reads back the pair built by the 386 branch.
			final int carOwnId2=Integer.parseInt(_data1.get(1));
			_detailInfo.setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_car_type_tag_changeTips, new String[]{_OwnCarName1}));
			_confirmBtn.setVisibility(View.VISIBLE);
			_confirmBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Map<String, Object> data=new HashMap<String, Object>();
					if(data!=null){
						data.put("CarOwnId",carOwnId2);
					}
					Client.getInstance().sendRequest(28677,"CarUI.SetCar",data);
				}
			});
			break;
		case 135:
			_detailInfo.setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_car_type_tag_expandTips,
					new String[]{String.valueOf(Client.getInstance().MyCarList.NullSeat[0].Price)}));
			_confirmBtn.setVisibility(View.VISIBLE);
			_confirmBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Map<String, Object> data=new HashMap<String, Object>();
					if(data!=null){
						data.put("Opera","add");
					}
					Client.getInstance().sendRequest(28680, "CarUI.OperaAddSeat", data);	
					// The dialog closes itself right after sending, because handleEvent has no
					// case for 28680 that would close it.
					PopupViewMgr.getInstance().closeWindowById(135);
				}
			});
			break;
		case 400:
			_detailInfo.setText(ResMgr.getInstance().getString(R.string.lan_brand_type_tag_brandexitTip));
			_confirmBtn.setVisibility(View.VISIBLE);
			_confirmBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The data is read at click time and must be an Integer; the bare brand id,
					// not a map, is the request payload.
					int brandId=(Integer)getData();
					Client.getInstance().sendRequest(1843,"BrandUI.ExitBrand", brandId);
				}
			});
			break;
		case 407:
			_IdList =new ArrayList<String>();
            // Expects brand id (Integer), the list of member id strings, and a member count
            // (Integer) that only feeds the message text.
            ArrayList<Object> _dataInfo = (ArrayList<Object>) getData();
			 _IdList = (ArrayList<String>) _dataInfo.get(1);
			_brandId =(Integer) _dataInfo.get(0);
			int _account=(Integer) _dataInfo.get(2);
			_detailInfo.setText(LanguageXmlMgr.getXmlTextValue(
					R.string.lan_brand_type_tag_fireMemberTip, new String[]{String.valueOf(_account)}));
			_confirmBtn.setVisibility(View.VISIBLE);
			_confirmBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Map<String, Object> data = new HashMap<String, Object>();
					if(data!=null){
						data.put("BrandId", _brandId);
						data.put("BrandUserId", _IdList);
					}
					Client.getInstance().sendRequest(1864,"BrandUI.FireMember",data);
				}
			});
			break;
		case 133:
			_detailInfo.setText(ResMgr.getInstance().getString(R.string.lan_commerce_type_tag_commerce_exit_tip));
			_confirmBtn.setVisibility(View.VISIBLE);
			// getData() must be non-null here; its string form is what gets sent as ClubId.
			final String _clubId=String.valueOf(getData().toString());
			_confirmBtn.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					Map<String, Object> obj = null;
					obj = new HashMap<String, Object>();
					if(obj!=null){
						obj.put("ClubId", _clubId);
					}
					Client.getInstance().sendRequest(1824, "ClubUI.ExitClub", obj);
				}
			});
			break;
		case 372:
			_sign.setVisibility(View.GONE);
			// Expects six entries: club id, company id, user id, count, coin amount as a Long,
			// club name; a different type at any index fails with ClassCastException.
			ArrayList<Object> data=(ArrayList<Object>) getData();
			clubId=(Integer) data.get(0);
			_companyId=(Integer) data.get(1);
			_userId=(String) data.get(2);
			this._account=(Integer) data.get(3);
			gcoin=(Long) data.get(4);
			_clubName=(String) data.get(5);
			_detailInfo.setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_commerce_memkick_tip_01,
					new String[]{""+gcoin,""+this._account}));
	        _confirmBtn.setVisibility(View.VISIBLE);
	        _confirmBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Map<String, Object> obj = null;
					obj = new HashMap<String, Object>();
					if(obj!=null){
						obj.put("ClubId", clubId);
						obj.put("UserId", _userId);
						obj.put("CompanyId", _companyId);
						obj.put("Action", "Kick");
					}
					// The 1879 response reuses clubId, gcoin, _account and _clubName stored above.
					Client.getInstance().sendRequest(1879, "ClubUI.KickMember", obj);
					
				}
			});			
			break;
		    case 515:
		    	// Reads indices 0, 1, 3 and 4, so the list needs at least five entries. Area
		    	// values are 1-based: playArea 1 picks areaList[0], while 0 or a value past the
		    	// array length throws ArrayIndexOutOfBoundsException.
		    	ArrayList<Integer> rank=(ArrayList<Integer>) getData();
		    	int rewardGcoin=rank.get(0);
		    	int rewardSilver=rank.get(1);
		    	int areaId=rank.get(3);
		    	int playArea=rank.get(4);
		    	String areaList[]=ResMgr.getInstance().getStringArray(R.array.playing_area_list);
		    	String commerceNameList[]=ResMgr.getInstance().getStringArray(R.array.commerce_war_name_list);
		    	String playGround=areaList[playArea-1];
		    	String realAreaName=commerceNameList[areaId-1];
		    	_detailInfo.setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_commerceWar_type_tag_notice12, new String[]{playGround,realAreaName,""+rewardGcoin,""+rewardSilver}));
		        _confirmBtn.setVisibility(View.VISIBLE);
		        _confirmBtn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						PopupViewMgr.getInstance().closeWindowById(getId());
						PopupViewMgr.getInstance().closeWindowById(389);
						// Closes this dialog and window 389, then raises event 1904 locally with
						// result 0 and data false, without a server request.
						Client.getInstance().notifyObservers(1904, 0, false);
						
					}
				});			
		    	break;
		    // Same as 515 but without the silver reward at index 1 and without the 1904
		    // notification.
		    case 516:
		    	ArrayList<Integer> rankL=(ArrayList<Integer>) getData();
		    	int rewardGcoinL=rankL.get(0);
		    	int areaIdL=rankL.get(3);
		    	int playAreaL=rankL.get(4);
		    	String areaListL[]=ResMgr.getInstance().getStringArray(R.array.playing_area_list);
		    	String commerceNameListL[]=ResMgr.getInstance().getStringArray(R.array.commerce_war_name_list);
		    	String playGroundL=areaListL[playAreaL-1];
		    	String realAreaNameL=commerceNameListL[areaIdL-1];
		    	_detailInfo.setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_commerceWar_type_tag_notice13, new String[]{playGroundL,realAreaNameL,""+rewardGcoinL}));
		        _confirmBtn.setVisibility(View.VISIBLE);
		        _confirmBtn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						PopupViewMgr.getInstance().closeWindowById(getId());
						PopupViewMgr.getInstance().closeWindowById(389);
						
					}
				});			
		    	break;
		}
	}
	
	@Override
	public void close() {
		// Undoes the registration made in show() and drops the cached popup for this id.
		PopupViewMgr.getInstance().removeCachePopupViewById(getId());
		Client.getInstance().unRegisterObserver(this);
		_context=null;
	}
	
	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		// Each case matches a code passed to sendRequest by a click handler above; iResultCode and
		// aData are never checked, so any event with that code takes the success path.
		switch (iEvent) {
			case 28677:		
				PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.lan_msg_S240002001), 1);	
				// After the car is set, every window is closed and the car view (id 113) is
				// reopened full-screen before the car effect is applied.
				PopupViewMgr.getInstance().closeAllWindow();
				PopupViewMgr.getInstance().popupView(113, Car.class,null,
						Global.screenWidth , Global.screenHeight, R.layout.help_tool_btn,true ,true,false);
				AnimationController.getInstance().setCarEffect();
				break;
			case 1843:
				// After leaving the brand, the create-vip info is requested again and the 400
				// dialog is closed.
				Client.getInstance().sendRequest(1826, "BrandUI.GetCreateVip", null);
				PopupViewMgr.getInstance().closeWindowById(400);
				break;
			case 1864:
				Client.getInstance().sendRequest(1861, "BrandUI.MemberList", _brandId);
				PopupViewMgr.getInstance().closeWindowById(407);
				break;
			case 1824:
				// The local player record is reset to club "0" and area "-1" directly, without
				// waiting for a refresh from the server.
				Client.getInstance().getPlayerinfo().playerinfo.setClubId("0");
				Client.getInstance().getPlayerinfo().playerinfo.setMyArea("-1");
				PopupViewMgr.getInstance().closeAllWindow();
				break;
			case 1879:
				PopupViewMgr.getInstance().showMessage(
						LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_commerce_meminfo_message_01_150020001, 
								new String[]{_clubName,""+gcoin,""+_account}), 1);					
				PopupViewMgr.getInstance().closeWindowById(372);
				// Closes both the kick dialog and window 368, then reloads the member list for the
				// clubId stored in show() and the club info.
				PopupViewMgr.getInstance().closeWindowById(368);

				Map<String, Object> obj = null;
				obj = new HashMap<String, Object>();
				if(obj!=null){
					obj.put("ClubId", clubId);
				}
				Client.getInstance().sendRequest(1848,"ClubUI.MemberList",obj);
				Client.getInstance().sendRequest(1798, "ClubUI.MyClubInfo", null);
				break;
			}
		
		
		
	}
	

}
