/*
 * A single-tab store popup for buying cars. show() registers as an observer and requests the car
 * list; the 28672 response either shows a closed-store image or loads Client.CarList into the
 * adapter and selects the first row. Selecting a row fills the detail texts and stores the car
 * item and its required rank, which the buy button checks before sending CarUI.BuyCar. The 28676
 * response packs the bought car into five strings, opens CarDialog with id 386 and requests the
 * list again.
 */
package com.renronex.imrich.ui.car;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TableLayout;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.car.CarBuyInfo;
import com.renronex.imrich.info.car.CarStoreListInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.adapter.CarStoreAdapter;
import com.renronex.imrich.ui.city.CityChartsView;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.DrawableUtils;
import com.renronex.imrich.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CarStore extends IPopupView implements IObserver {
	private TabHost tabHost;
	private View view;
	private LinearLayout carStoreOpenLL;
	private RelativeLayout carStoreCloseRl;
	private ImageView carStoreCloseIV;
	private TableLayout detailTL;
	private CarStoreAdapter _carStoreAdapter;
	/**
	 * Indices 0 to 8 follow the order built in initview(); setData writes 0 to 4, 7 and 8.
	 */
	private TextView _carStoreText[];
	private ListView _list;
	private Button buyBtn;
	private Button chartsBtn;

	private String carNameArray[];
	private String imagepath;

	/**
	 * Item number of the selected row; it is what the buy request sends.
	 */
	private int _CarItem;
	private String _Commerce;
	private String _Add;
	private String _OwnCarId;
	private String _CarName;
	private String _OwnCarName;
	/**
	 * _Myrank comes from the list response and needRankLevel from the selected row; a 0 in either
	 * changes how the buy check below decides.
	 */
	private int _Myrank;
	private int needRankLevel=0;
	private int _buyCarItem;

	@Override
	public View getView() {
		// The tab host, not the inflated layout, is the popup's root; the layout sits inside the
		// tab content.
		return tabHost;
	}

	@Override
	public void init(Context context, int w, int h) {
		
		tabHost = new TabHostFixedStyle(context);
		// setup() must run before addTab when a TabHost is not created by a TabActivity.
		tabHost.setup();
		
		view = LayoutInflater.from(context).inflate(R.layout.car_store_open,null);
		// The inflated layout is added to the tab content first so that
		// setContent(R.id.carstoreopen) can find that view by id.
		tabHost.getTabContentView().addView(view);	
		
		String tabName = ResMgr.getInstance().getString(R.string.car_store);

			tabHost.addTab(tabHost.newTabSpec(tabName)
					.setIndicator(TabHostFixedStyle.createTabBtn(context, tabName))
					.setContent(R.id.carstoreopen));
		
		carStoreCloseIV = (ImageView) view.findViewById(R.id.carStoreClose);
		carStoreOpenLL = (LinearLayout) view.findViewById(R.id.carStoreOpen);
		carStoreCloseRl = (RelativeLayout) view.findViewById(R.id.carStoreCloseRl);
		detailTL = (TableLayout) view.findViewById(R.id.tabl);
		
		_carStoreAdapter = new CarStoreAdapter(context);
		_list = (ListView) view.findViewById(com.eefn.library.R.id.list);
		_list.setAdapter(_carStoreAdapter);
		
		initview();
		
	}

	private void initview() {
		_carStoreText = new TextView[] { 
				(TextView) view.findViewById(R.id.carName),
				(TextView) view.findViewById(R.id.price), 
				(TextView) view.findViewById(R.id.sellPrice),
				(TextView) view.findViewById(R.id.shopadd), 
				(TextView) view.findViewById(R.id.commerce),
				(TextView) view.findViewById(R.id.shopinfo),
				(TextView) view.findViewById(R.id.commerceinfo),
				(TextView) view.findViewById(R.id.rank),
				(TextView) view.findViewById(R.id.rankinfo)
				};
		
		buyBtn=(Button) view.findViewById(R.id.carbuy);
		chartsBtn=(Button) view.findViewById(R.id.charts);
				
		
        carNameArray = ResMgr.getInstance().getStringArray(R.array.car_name_list);
		
		setEventListener();
	}

	private void setEventListener() {

		_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				setData(position);
			}
		});
		
		buyBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// A smaller rank number passes. The buy goes through when needRankLevel is 0, or
				// when _Myrank is non-zero and not above it: rank 3 against a need of 5 buys, rank
				// 7 shows the message. _Myrank 0 with a non-zero need is refused.
				if(_Myrank==0||needRankLevel==0){
					if(_Myrank==0&&needRankLevel!=0){
						PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.
								getXmlTextValue(R.string.lan_msg_240004009, new Object[]{needRankLevel}), 2);
					    return;
					}
				}
				
				else if(_Myrank>needRankLevel){
					PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.
							getXmlTextValue(R.string.lan_msg_240004009, new Object[]{needRankLevel}), 2);
				    return;
				}
				
				
				Map<String, Object> obj=new HashMap<String, Object>();
				if(obj!=null){
					obj.put("CarItem",_CarItem);
				}
				Client.getInstance().sendRequest(28676, "CarUI.BuyCar", obj);
				
			}
		});
		
		chartsBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PopupViewMgr.getInstance().popupView(33, CityChartsView.class, Integer.valueOf(13),
				          Global.screenWidth, Global.screenHeight,0,true,true,false);
			}
		});
		
	}

	private void setData(int position) {

		// The row is highlighted before its data is read from the adapter.
		_carStoreAdapter.setSelectItem(position);

		CarStoreListInfo.CarStoreList data = _carStoreAdapter
				.getData().get(position);
		
		_CarItem = data.CarItem;
		// CarItem is 1-based: item 1 shows carNameArray[0].
		_carStoreText[0].setText(carNameArray[data.CarItem - 1]);
		// The comma flag groups digits, so a price of 1234567 prints as 1,234,567 with the default
		// locale's separator.
		_carStoreText[1].setText(String.format("%1$,1d", data.price));
		_carStoreText[2].setText(Utils.moneyFormat(data.price));
		_carStoreText[3].setText(LanguageXmlMgr.getXmlTextValue(R.string.shop_add,
				new String[] { String.valueOf(data.add) }));
		_carStoreText[4].setText(LanguageXmlMgr.getXmlTextValue(R.string.commerce_add,
				new String[] { String.valueOf(data.commerce) }));
		// A rank of 0 is shown as no requirement and leaves the status text empty.
		needRankLevel=data.rank;
		if(data.rank==0){
		_carStoreText[7].setText(R.string.lan_car_type_tag_BuyCarRequirementAll);
		_carStoreText[8].setText("");
		}
		else{
		_carStoreText[7].setText(LanguageXmlMgr.getXmlTextValue
				(R.string.lan_car_type_tag_BuyCarRequirementValue, new String[] { String.valueOf(data.rank) }));
		// Shown as met (green) when the required rank is at least OperateGrade.NowRank and NowRank
		// is non-zero, e.g. need 5 with NowRank 3; this uses NowRank, while the buy button checks
		// _Myrank.
		if(data.rank>=Client.getInstance().OperateGrade.NowRank&&
				Client.getInstance().OperateGrade.NowRank!=0){
			_carStoreText[8].setText(R.string.pub_cond_attain);			
			_carStoreText[8].setTextColor(Color.GREEN);
		}
		else{
			_carStoreText[8].setText(R.string.pub_cond_unattain);
			_carStoreText[8].setTextColor(Color.RED);
		   }
	    }
		// The background is picked per car, e.g. item 4 loads "car/b4"; alpha 153 of 255 makes it
		// 60% opaque.
		imagepath = "car/b" + data.CarItem;
		DrawableUtils.setViewBackground(this.detailTL, imagepath);
		if(this.detailTL.getBackground()!=null)
		  this.detailTL.getBackground().setAlpha(153);

	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		// The list is requested again on every show; the view stays as inflated until the response
		// arrives.
		Client.getInstance().sendRequest(28672, "CarUI.SelectBuyCarList", null);

	}

	@Override
	public void close() {
		 Client.getInstance().unRegisterObserver(this);
		 // Clears the list kept on Client when the store closes.
		 Client.getInstance().CarList=null;
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {

		switch (iEvent) {
		case 28672:
			// aData is a count; 0 switches to the closed-store panel and any other value to the
			// list.
			int n = (Integer) aData;
			if (n == 0) {
				if (carStoreCloseRl.getVisibility() != View.VISIBLE) {
					carStoreOpenLL.setVisibility(View.GONE);
					carStoreCloseRl.setVisibility(View.VISIBLE);
				}
				DrawableUtils.setImageViewBackground(carStoreCloseIV,
						"car/car_store_bg", 0);
				carStoreCloseIV
						.setImageResource(R.drawable.car_weekend_open);
			} else {
				if (carStoreOpenLL.getVisibility() != View.VISIBLE) {
					carStoreOpenLL.setVisibility(View.VISIBLE);
					carStoreCloseRl.setVisibility(View.GONE);
				}
				CarStoreListInfo CarStoreList = Client.getInstance().CarList;
				_carStoreAdapter.setArrData(CarStoreList.getCarList());
				// setData(0) reads the first row, so the list must hold at least one entry here.
				setData(0);
				_Myrank = CarStoreList.rank;
			}
			break;
			
		case 28676:
			// aData is the current car's name; CarDialog treats "0" as no car to replace.
			_OwnCarName = (String) aData;
			CarBuyInfo carbuy=Client.getInstance().BuyCar;
			_buyCarItem = carbuy.BuyCarInfo.CarItem;
			_CarName = carNameArray[_buyCarItem - 1];
			_Commerce = String.valueOf(carbuy.BuyCarInfo.commerce);
			_Add = String.valueOf(carbuy.BuyCarInfo.add);
			_OwnCarId = String.valueOf(carbuy.BuyCarInfo.CarOwnId);

			// The order must match what CarDialog's 386 branch reads: commerce, add, name, owned
			// id, owned name.
			ArrayList<String> list = new ArrayList<String>();
			list.add(_Commerce);
			list.add(_Add);
			list.add(_CarName);
			list.add(_OwnCarId);
			list.add(_OwnCarName);

			PopupViewMgr.getInstance().popupDialog(ResMgr.getInstance()
					.getString(R.string.lan_car_type_title_buycarTip).toString(),
					386, CarDialog.class,list,Global.panelWidth * 2/3,Global.panelHeight * 2/3,false);
			
			// The list is requested again so the store reflects the purchase.
			Client.getInstance().sendRequest(28672, "CarUI.SelectBuyCarList", null);
			_carStoreAdapter.notifyDataSetChanged();
			break;
		}

	}

	@Override
	public void onToolBtnClick(int btnId) {
		// The tool button opens help page "38" full-screen.
		PopupViewMgr.getInstance().popupView(2451, HelpView.class, "38",
				Global.screenWidth, Global.screenHeight,0,true, true,false);
	}

}
