/*
 * Shows a two-tab popup: a garage tab listing the player's cars and seats with the selected car's
 * details, and a management score tab with earnings, rank, current car and a drawn grade. show()
 * registers the popup as a Client observer and sends the car-list and grade requests; each
 * response arrives in handleEvent under the same id the request used. The car-list result (28679)
 * sums Commerce and Add into totals and then asks for the garage (28673). The garage result
 * becomes info, is fed to MyCarAdapter, and row 0 is shown through setData. Clicks and setData
 * index into info's arrays, so they depend on the garage response having arrived; close()
 * unregisters and clears the Client fields read here.
 */
package com.renronex.imrich.ui.car;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TableLayout;
import android.widget.TextView;

import com.renronex.imrich.animationmanage.AnimationController;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.car.ManagermentScoreInfo;
import com.renronex.imrich.info.car.MyGarageListInfo;
import com.renronex.imrich.info.car.SelectMyCarListInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.adapter.MyCarAdapter;
import com.renronex.imrich.ui.city.CityChartsView;
import com.renronex.imrich.ui.components.ImRichPicChar;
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

public class Car extends IPopupView implements IObserver {
	private TabHost _TabhHost;
	private String tabName;
	private String tabName1;
	private Context _context;
	private ImRichPicChar _rangePic;
	/**
	 * Garage snapshot taken from Client.MyCarList on event 28673; its CarList, CarSeat and
	 * NullSeat arrays drive the list rows, setData and the click handlers.
	 */
	private MyGarageListInfo info;
	// 我的车库
	private View carView;
	private Button _carStoreCV;
	private Button _setCarCV;
	private Button _carStoreSV;
	private Button _chartsSV;
	private Button _extendBtn;
	private TextView _carN;
	public RelativeLayout _rankRL;
	/**
	 * Index roles: 0 car name, 1 price, 2 car Add text, 3 total Add, 4 seat state, 5 seat price, 6
	 * seat count, 7 car Commerce text, 8 total Commerce.
	 */
	private TextView[] _myCarDetail;
	/**
	 * Panel 0 shows an owned car, panel 1 an unopened seat, panel 2 the no-car view; the click
	 * handler and setData hide the others when they show one.
	 */
	private TableLayout[] _myCarTabL;
	private ListView _list;
	private String carNInfo;
	/**
	 * Number of entries in the last non-empty car-list response, shown as the car count; stays 0
	 * until event 28679 brings a non-empty list.
	 */
	private int _length;
	/**
	 * Running totals of Commerce and Add over every car in the car-list response, shown next to
	 * each selected car's own values.
	 */
	private float _commerceAll = 0;
	private int _addAll;
	private String _add;
	private String _commerce;
	private String _commerceAllInfo;
	private String _addAllInfo;
	private int _OwnCarId;
	private String _OwnCarName;
	private String[] carList;
	private MyCarAdapter _mycaradapter;

	// 经营评分
	private TextView[] _scoreDetail;
	private View ScoreView;
	private ImageView _carViewIV;
	private ImageView _nocarIV;
	private ImageView _ScoreViewIV;

	@Override
	public View getView() {
		return _TabhHost;
	}

	@Override
	public void init(Context context, int ww, int wh) {
		_context = context;
		_TabhHost = new TabHostFixedStyle(context);
		// A TabHost built in code needs setup() before tabs can be added.
		_TabhHost.setup();
		// The car tab is added first, so it is tab 0, which onToolBtnClick relies on to pick its
		// help topic.
		initCarViewTab();
		initScoreViewTab();
		// Attached after both tabs exist, so tab changes caused while adding them reach no
		// listener and send no request.
		_TabhHost.setOnTabChangedListener(TabChangeListener);
		// Car name table indexed by CarItem - 1, so CarItem 1 maps to entry 0.
		carList = ResMgr.getInstance().getStringArray(R.array.car_name_list);
		setEventListener();
	}

	private void initScoreViewTab() {
		ScoreView = LayoutInflater.from(_context).inflate(
				R.layout.car_managerment_score, null);
		// The inflated view goes into the tab content first so setContent can find
		// R.id.managermentscore inside it.
		_TabhHost.getTabContentView().addView(ScoreView);
		tabName = ResMgr.getInstance().getString(
				R.string.car_my_managerment_score);
		_TabhHost.addTab(_TabhHost.newTabSpec(tabName)
				.setIndicator(TabHostFixedStyle.createTabBtn(_context, tabName))
				.setContent(R.id.managermentscore));
		_rankRL = (RelativeLayout) ScoreView.findViewById(R.id.rl1);
		_carStoreSV = (Button) ScoreView.findViewById(R.id.carstore);
		_chartsSV = (Button) ScoreView.findViewById(R.id.charts);
		_ScoreViewIV = (ImageView) ScoreView.findViewById(R.id.imageView1);
		_scoreDetail = new TextView[] {
				(TextView) ScoreView.findViewById(com.eefn.library.R.id.tv1),
				(TextView) ScoreView.findViewById(com.eefn.library.R.id.tv2),
				(TextView) ScoreView.findViewById(R.id.tv3),
				(TextView) ScoreView.findViewById(R.id.tv4) };
	}

	private void initCarViewTab() {
		carView = LayoutInflater.from(_context).inflate(R.layout.car_my_car,
				null);
		_TabhHost.getTabContentView().addView(carView);
		tabName1 = ResMgr.getInstance().getString(R.string.my_car);
		_TabhHost.addTab(_TabhHost.newTabSpec(tabName1)
				.setIndicator(
						TabHostFixedStyle.createTabBtn(_context, tabName1))
				.setContent(R.id.mycar));
		_carStoreCV = (Button) carView.findViewById(R.id.btn1);
		_setCarCV = (Button) carView.findViewById(R.id.btn2);
		_extendBtn = (Button) carView.findViewById(R.id.btn3);
		_carN = (TextView) carView.findViewById(R.id.carN);
		_carViewIV = (ImageView) carView.findViewById(R.id.imageView1);
		_nocarIV = (ImageView) carView.findViewById(R.id.nocar);
		_list = (ListView) carView.findViewById(R.id.listView1);
		_myCarDetail = new TextView[] {
				(TextView) carView.findViewById(com.eefn.library.R.id.tv1),
				(TextView) carView.findViewById(com.eefn.library.R.id.tv2),
				(TextView) carView.findViewById(R.id.tv3),
				(TextView) carView.findViewById(R.id.tv4),
				(TextView) carView.findViewById(R.id.tv5),
				(TextView) carView.findViewById(R.id.tv6),
				(TextView) carView.findViewById(R.id.tv7),
				(TextView) carView.findViewById(R.id.tv33),
				(TextView) carView.findViewById(R.id.tv44) };
		_myCarTabL = new TableLayout[] {
				(TableLayout) carView.findViewById(R.id.tab1),
				(TableLayout) carView.findViewById(R.id.tab2),
				(TableLayout) carView.findViewById(R.id.tab3) };
		_mycaradapter = new MyCarAdapter(_context);
		_list.setAdapter(_mycaradapter);
		// Hidden until setData shows an owned car row.
		_carViewIV.setVisibility(View.GONE);
	}

	private void setEventListener() {
		_carStoreSV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PopupViewMgr.getInstance().popupView(
						112,
						CarStore.class,
						null,
						Global.screenWidth,
						Global.screenHeight,
						R.layout.help_tool_btn,
						true,
						true,
						false);
			}
		});
		_chartsSV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				PopupViewMgr.getInstance()
						.popupView(
								33,
								CityChartsView.class,
								Integer.valueOf(13),
								Global.screenWidth,
								Global.screenHeight,
								0,
								true,
								true,
								false);

			}
		});
		_carStoreCV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PopupViewMgr.getInstance()
						.popupView(
								112,
								CarStore.class,
								null,
								Global.screenWidth,
								Global.screenHeight,
								R.layout.help_tool_btn,
								true,
								true,
								false);
			}
		});
		_setCarCV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the first car's state decides the branch: state 0 gives the marker "0",
				// which sends SetCar directly; otherwise the car name is looked up (CarItem 3
				// gives car[2]) and a confirmation dialog opens.
				if (info.CarList[0].CarOwnState == 0) {
					_OwnCarName = "0";
				} else {
					String[] car = ResMgr.getInstance().getStringArray(
							R.array.car_name_list);
					_OwnCarName = car[info.CarList[0].CarItem - 1];
				}
				if (_OwnCarName == "0") {
					Map<String, Object> obj = new HashMap<String, Object>();
					if (obj != null) {
						// _OwnCarId is the CarOwnId of the car row most recently shown by setData.
						obj.put("CarOwnId", _OwnCarId);
					}
					// Answered as event 28677, which shows a message, plays the car effect and
					// reloads the garage.
					Client.getInstance().sendRequestWithWaiting(
							28677,
							"CarUI.SetCar",
							obj);
					// All windows close and this popup reopens, so the garage is fetched again
					// through a new show().
					PopupViewMgr.getInstance().closeAllWindow();
					PopupViewMgr.getInstance().popupView(
							113,
							Car.class,
							null,
							Global.screenWidth,
							Global.screenHeight,
							R.layout.help_tool_btn,
							true,
							true,
							false);
				} else {
					// CarDialog receives the car name first and the selected car id, as a string,
					// second.
					ArrayList<String> list = new ArrayList<String>();
					list.add(_OwnCarName);
					list.add(String.valueOf(_OwnCarId));
					PopupViewMgr.getInstance()
							.popupDialog(
									_context.getText(
											R.string.lan_car_type_title_changecarTip)
											.toString(),
									387,
									CarDialog.class,
									list,
									Global.panelWidth * 2 / 3,
									Global.panelHeight * 2 / 3,
									false);
				}
			}
		});
		_extendBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PopupViewMgr
						.getInstance()
						.popupDialog(
								ResMgr.getInstance()
										.getString(
												R.string.lan_car_type_title_expandcarTip)
										.toString(),
								135,
								CarDialog.class,
								null,
								Global.panelWidth * 2 / 3,
								Global.panelHeight * 2 / 3,
								false);

			}
		});
		_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				_mycaradapter.setSelectItem(position);
				// Rows run cars first, then seats, then one extension row; with 2 cars and 3 seats
				// the extension row is position 5.
				if (position == info.CarList.length + info.CarSeat.length) {
					_extendBtn.setVisibility(View.VISIBLE);
					_myCarTabL[1].setVisibility(View.VISIBLE);
					_carN.setVisibility(View.GONE);
					if (_myCarTabL[0].getVisibility() == View.VISIBLE) {
						_myCarTabL[0].setVisibility(View.GONE);
						_carStoreCV.setVisibility(View.GONE);
						_setCarCV.setVisibility(View.GONE);
						_carViewIV.setVisibility(View.GONE);
					}
					if (_myCarTabL[2].getVisibility() == View.VISIBLE) {
						_myCarTabL[2].setVisibility(View.GONE);
						_carStoreCV.setVisibility(View.GONE);
					}
					_myCarDetail[4].setText(ResMgr.getInstance().getString(
							R.string.lan_car_type_tag_unopened));
					// The price is formatted with grouping separators, so 12000 shows as 12,000.
					_myCarDetail[5].setText(String.format("%1$,1d",
							info.NullSeat[0].Price));
					_myCarDetail[6].setText(String.valueOf(info.CountSeat));
				}
				// For the extension row setData changes nothing more, because its no-car branch
				// excludes this position and the row is never a car row.
				setData(position);
			}
		});
	}

	/**
	 * Three cases: a car row fills panel 0; an empty garage shows the no-car panel for any row but
	 * the extension row; other positions, such as seat rows when cars exist, only move the
	 * selection.
	 */
	private void setData(int position) {
		_mycaradapter.setSelectItem(position);
		if (position < info.CarList.length) {
			MyGarageListInfo.CarList data = _mycaradapter.getData().CarList[position];
			_OwnCarId = data.CarOwnId;
			// The set-car button is disabled for a car whose CarOwnState is 1 and enabled for any
			// other state.
			if (data.CarOwnState == 1) {
				_setCarCV.setEnabled(false);
			} else {
				_setCarCV.setEnabled(true);
			}
			if (_myCarTabL[1].getVisibility() == View.VISIBLE) {
				_extendBtn.setVisibility(View.GONE);
				_myCarTabL[1].setVisibility(View.GONE);
				_carN.setVisibility(View.VISIBLE);
			}
			if (_myCarTabL[2].getVisibility() == View.VISIBLE) {
				_myCarTabL[2].setVisibility(View.GONE);
				_carStoreCV.setVisibility(View.GONE);
				_carViewIV.setVisibility(View.GONE);
			}
			_myCarTabL[0].setVisibility(View.VISIBLE);
			_carStoreCV.setVisibility(View.VISIBLE);
			_setCarCV.setVisibility(View.VISIBLE);
			_carViewIV.setVisibility(View.VISIBLE);
			_myCarDetail[0].setText(carList[data.CarItem - 1]);
			_myCarDetail[1].setText(Utils.moneyFormat(data.CarPrice));
			_commerce = LanguageXmlMgr.getXmlTextValue(
					R.string.lan_car_type_tag_CarEffectValue2,
					new String[] { String.valueOf(data.Commerce) });
			_myCarDetail[7].setText(_commerce);
			_add = LanguageXmlMgr.getXmlTextValue(
					R.string.lan_car_type_tag_CarEffectValue1,
					new String[] { String.valueOf(data.Add) });
			_myCarDetail[2].setText(_add);
			// The totals come from event 28679 and are the same whichever row is selected.
			_commerceAllInfo = LanguageXmlMgr.getXmlTextValue(
					R.string.lan_car_type_tag_CarEffectValue2,
					new String[] { String.valueOf(_commerceAll) });
			_myCarDetail[8].setText(_commerceAllInfo);
			_addAllInfo = LanguageXmlMgr.getXmlTextValue(
					R.string.lan_car_type_tag_CarEffectValue1,
					new String[] { String.valueOf(_addAll) });
			_myCarDetail[3].setText(_addAllInfo);
			// The picture path is built from the car item, so CarItem 4 gives "car/b4".
			String imagepath = "car/b" + data.CarItem;
			DrawableUtils.setImageViewBackground(
					_carViewIV,
					imagepath,
					0);
			if (_carViewIV.getBackground() != null) {
				// Alpha 153 of 255 draws the picture at 60 percent opacity.
				_carViewIV.getBackground().setAlpha(153);
			}
		} else if (info.CarList.length == 0
				&& position != info.CarList.length + info.CarSeat.length) {
			_setCarCV.setVisibility(View.GONE);
			_extendBtn.setVisibility(View.GONE);
			_myCarTabL[2].setVisibility(View.VISIBLE);
			_carStoreCV.setVisibility(View.VISIBLE);
			_extendBtn.setVisibility(View.GONE);
			_carN.setVisibility(View.VISIBLE);
			DrawableUtils.setImageViewBackground(
					_nocarIV,
					"car/no_car",
					0);
			_nocarIV.setImageResource(R.drawable.car_no_car);
			// The count shown here is a fixed "0"; after setData(0) returns, handleEvent
			// overwrites it with _length.
			carNInfo = LanguageXmlMgr.getXmlTextValue(
					R.string.lan_car_type_tag_myCarNum,
					new String[] { "0" });
			_carN.setText(carNInfo);
		}
	}

	private TabHost.OnTabChangeListener TabChangeListener = new TabHost.OnTabChangeListener() {

		@Override
		public void onTabChanged(String tabId) {
			// Tab tags are the tab titles, so each tab switch reloads its own data: the garage for
			// the car tab and the grade for the score tab.
			if (tabId.trim().equals(tabName1)) {
				Client.getInstance().sendRequestWithWaiting(
						28673,
						"CarUI.SelectMyGarageList",
						null);
			} else if (tabId.trim().equals(tabName)) {
				Client.getInstance().sendRequestWithWaiting(
						28675,
						"CarUI.OperateGrade",
						null);
			}
		}
	};

	@Override
	public void onToolBtnClick(int btnId) {
		// Tab 0 is the car tab, which gets help topic "37"; the score tab gets "39".
		if (_TabhHost.getCurrentTab() == 0) {
			PopupViewMgr.getInstance().popupView(2451,
					HelpView.class,
					"37",
					Global.screenWidth,
					Global.screenHeight,
					0,
					true,
					true,
					false);
		} else {
			PopupViewMgr.getInstance().popupView(2451,
					HelpView.class,
					"39",
					Global.screenWidth,
					Global.screenHeight,
					0,
					true,
					true,
					false);
		}
	}

	@Override
	public void show() {
		// Registering before sending lets the responses reach handleEvent.
		Client.getInstance().registerObserver(this);
		Client.getInstance().sendRequestWithWaiting(
				28679,
				"CarUI.SelectMyCarList",
				null);
		Client.getInstance().sendRequestWithWaiting(
				28675,
				"CarUI.OperateGrade",
				null);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
		// Clears the Client fields this popup reads, so a 28675 event seen before a new grade
		// arrives is skipped by the null check.
		Client.getInstance().OperateGrade = null;
		Client.getInstance().MyCarList = null;
		Client.getInstance().selectMyCarListInfo = null;
		_context = null;
		_rangePic = null;
		_ScoreViewIV = null;
		_carViewIV = null;
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		// Event ids match the request ids sent by this class; the 28680 case handles an event this
		// class never requests.
		switch (iEvent) {
		case 28675:
			// The grade is read from Client.OperateGrade rather than from aData.
			ManagermentScoreInfo Info = Client.getInstance().OperateGrade;
			if (Info != null) {
				_scoreDetail[0].setText(Utils.moneyFormat(Info.WeekEarn));
				_scoreDetail[1].setText(Utils.moneyFormat(Info.IncreaseEarn));
				_scoreDetail[2].setText(String.valueOf(Info.NowRank));
				_scoreDetail[3].setText(String.valueOf(carList[Info.CarItem - 1]));
				String imageCarpath = "car/b" + Info.CarItem;
				DrawableUtils.setImageViewBackground(
						_ScoreViewIV,
						imageCarpath,
						0);
				if (_ScoreViewIV.getBackground() != null) {
					_ScoreViewIV.getBackground().setAlpha(153);
				}
				// The previous grade graphic is removed first, so repeated grade events leave only
				// one drawing in the layout.
				if (_rangePic != null) {
					_rankRL.removeView(_rangePic);
				}
				_rangePic = new ImRichPicChar(_context);
				_rankRL.addView(_rangePic);
				// The grade's decimal text is split into single characters, which ImRichPicChar
				// receives together with the file-name pattern.
				_rangePic.setString(
						String.valueOf(Info.OperateGrade).split(""),
						"pub_num_%s.png");
			}
			break;
		case 28673:
			info = Client.getInstance().MyCarList;
			if (info != null) {
				_mycaradapter.setData(info);
				// Selects the first row, then replaces the count text set by setData with the
				// number of cars from the car-list response.
				setData(0);
				carNInfo = LanguageXmlMgr.getXmlTextValue(
						R.string.lan_car_type_tag_myCarNum,
						new String[] { String.valueOf(_length) });
				_carN.setText(carNInfo);
			}
			break;
		case 28679:
			// The garage request is sent before the totals below are computed from this response.
			Client.getInstance().sendRequestWithWaiting(
					28673,
					"CarUI.SelectMyGarageList",
					null);
			SelectMyCarListInfo[] selectMyCarList = (SelectMyCarListInfo[]) aData;
			// An empty response leaves the earlier totals unchanged; Add values 10 and 5 give
			// _addAll 15.
			if (selectMyCarList.length != 0) {
				_length = selectMyCarList.length;
				_commerceAll = selectMyCarList[0].Commerce;
				_addAll = selectMyCarList[0].Add;
				for (int i = 1; i < _length; i++) {
					_commerceAll += selectMyCarList[i].Commerce;
					_addAll += selectMyCarList[i].Add;
				}
			}
			break;
		case 28677:
			PopupViewMgr.getInstance().showMessage(
					ResMgr.getInstance().getString(
							R.string.lan_msg_S240002001),
					1);
			// A successful set-car result also reloads the garage so the list and buttons reflect
			// the new current car.
			AnimationController.getInstance().setCarEffect();
			Client.getInstance().sendRequestWithWaiting(
					28673,
					"CarUI.SelectMyGarageList",
					null);
			break;
		case 28680:
			// Any 28680 event triggers a garage reload.
			Client.getInstance().sendRequestWithWaiting(
					28673,
					"CarUI.SelectMyGarageList",
					null);
			break;
		}

	}

}
