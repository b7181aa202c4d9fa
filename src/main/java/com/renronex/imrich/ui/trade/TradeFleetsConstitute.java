/*
 * Shows a ten-slot fleet crew panel inside a single-tab TabHost and keeps it in step with server
 * data. init inflates the layout, sizes the slot icons, wires the click listeners and wraps the
 * view in the tab host. show registers as an observer and sends request 804, and handleEvent
 * parses the reply into shipInfoMap and tradeFee before fillShopInfo redraws every slot. The two
 * click listeners read those maps to open either a staff info popup or the appointment window, and
 * they set done so that close sends request 800.
 */
package com.renronex.imrich.ui.trade;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.build.MyBuildInfoView;
import com.renronex.imrich.ui.common.CommonAppointmentListWindow;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.ui.staff.StaffInfoView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TradeFleetsConstitute extends IPopupView implements IObserver
{
	private TabHost _host;
	private View _view;
	/**
	 * Staff data from the 804 reply, keyed by slot position "1" to "10", each holding string
	 * fields such as Logo, SkillState, StaffId and NeedCompanyLevel; it stays null until the first
	 * reply, and both listeners return early while it is.
	 */
	private HashMap<String, HashMap<String, String>> shipInfoMap;
	/**
	 * HunterCoin part of the same reply, passed unchanged to the appointment window as its
	 * tradeFee.
	 */
	private HashMap<String, Integer> tradeFee;
	/**
	 * Set when an appointment window is opened or event 8481 or 805 arrives, and cleared by show;
	 * close uses it to decide whether to send request 800.
	 */
	private Boolean done = false;
	/**
	 * Relieve buttons indexed by slot position minus one, so index 0 is the sailor (position 1)
	 * and index 9 the captain (position 10), matching the order in setItemImage.
	 */
	private View[] mRelieves = new View[10];
	private double _staffId;
	
	@Override
	public View getView()
	{
		// Returns the tab host built in setTab, so it is null until init has run.
		return _host;
	}

	@Override
	public void init(Context context, int w, int h)
	{
		// setClickLinstener fills mRelieves here, and setItemImage indexes that array later, so
		// init must run before any 804 reply is handled.
		_view = LayoutInflater.from(context).inflate(R.layout.trade_fleets_view, null, false);
		drawContentView(_view);
		setClickLinstener(_view);
		setTab(context, _view);
	}
	
	@Override
	public void onToolBtnClick(int btnId)
	{
		PopupViewMgr.getInstance().popupView(2451, HelpView.class, "11", Global.screenWidth, Global.screenHeight, 0, true, true,
				false);
	}

	private void drawContentView(View parent)
	{
		View layout = parent.findViewById(R.id.trade_fleets_constitute_title);
		View txt = parent.findViewById(R.id.trade_fleets_txt_captain);
		// Measures with unspecified specs so the title block and the captain text report their
		// natural heights before layout.
		layout.measure(0, 0);
		// Splits the height left after padding and four text lines into five equal squares; for
		// example a 500 px block with 10 px top and bottom padding and 20 px text gives (500 - 20
		// - 80) / 5 = 80, so each icon becomes 80 by 80.
		int existsSizer = (layout.getMeasuredHeight() - layout.getPaddingTop() - layout.getPaddingBottom() - txt.getMeasuredHeight() * 4) / 5;
		LinearLayout.LayoutParams itemLP = new LinearLayout.LayoutParams(existsSizer, existsSizer);
		parent.findViewById(R.id.captain_icon).setLayoutParams(itemLP);
		parent.findViewById(R.id.engineer_icon).setLayoutParams(itemLP);
		parent.findViewById(R.id.electrican_icon).setLayoutParams(itemLP);
		parent.findViewById(R.id.correspondent_icon).setLayoutParams(itemLP);
		parent.findViewById(R.id.sailor_icon).setLayoutParams(itemLP);
		parent.findViewById(R.id.third_mate_icon).setLayoutParams(itemLP);
		parent.findViewById(R.id.bosun_icon).setLayoutParams(itemLP);
		parent.findViewById(R.id.pilot_icon).setLayoutParams(itemLP);
		parent.findViewById(R.id.second_mate_icon).setLayoutParams(itemLP);
		parent.findViewById(R.id.mate_icon).setLayoutParams(itemLP);

		// The three connectors between rows get a top margin of half an icon side, 40 px in the
		// example above, and each is anchored beside its row.
		RelativeLayout.LayoutParams[] lp = new RelativeLayout.LayoutParams[3];
		for (int i = 0; i < 3; i++)
		{
			lp[i] = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp[i].setMargins(0, existsSizer / 2, 0, 0);
		}

		lp[0].addRule(RelativeLayout.RIGHT_OF, R.id.trade_fleets_captain);
		parent.findViewById(R.id.trade_1to2_dep).setLayoutParams(lp[0]);

		lp[1].addRule(RelativeLayout.LEFT_OF, R.id.trade_fleets_row2);
		lp[1].addRule(RelativeLayout.ALIGN_TOP, R.id.trade_fleets_row2);
		parent.findViewById(R.id.trade_2to3_dep).setLayoutParams(lp[1]);

		lp[2].addRule(RelativeLayout.RIGHT_OF, R.id.trade_fleets_row3);
		lp[2].addRule(RelativeLayout.ALIGN_TOP, R.id.trade_fleets_row3);
		parent.findViewById(R.id.trade_3to4_dep).setLayoutParams(lp[2]);
	}

	private void setTab(Context context, View view)
	{
		_host = new TabHostFixedStyle(context);
		_host.setup();
		// The inflated view must sit inside the tab content container so setContent can find
		// trade_fleets_constitute_title in it by id.
		_host.getTabContentView().addView(view);

		String tabName = context.getResources().getString(R.string.trade_fleets_constitute_title);
		_host.addTab(_host
				.newTabSpec(tabName)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, tabName))
				.setContent(R.id.trade_fleets_constitute_title));
	}

	private void setClickLinstener(View parent)
	{
		// All ten icons share one listener, which reads the slot position from the tag of the
		// first child of the icon's parent LinearLayout.
		parent.findViewById(R.id.captain_icon).setOnClickListener(fleetsViewClickListener);
		parent.findViewById(R.id.engineer_icon).setOnClickListener(fleetsViewClickListener);
		parent.findViewById(R.id.electrican_icon).setOnClickListener(fleetsViewClickListener);
		parent.findViewById(R.id.correspondent_icon).setOnClickListener(fleetsViewClickListener);
		parent.findViewById(R.id.sailor_icon).setOnClickListener(fleetsViewClickListener);
		parent.findViewById(R.id.third_mate_icon).setOnClickListener(fleetsViewClickListener);
		parent.findViewById(R.id.bosun_icon).setOnClickListener(fleetsViewClickListener);
		parent.findViewById(R.id.pilot_icon).setOnClickListener(fleetsViewClickListener);
		parent.findViewById(R.id.second_mate_icon).setOnClickListener(fleetsViewClickListener);
		parent.findViewById(R.id.mate_icon).setOnClickListener(fleetsViewClickListener);
		mRelieves[0] = parent.findViewById(R.id.sailor_relieve);
		mRelieves[1] = parent.findViewById(R.id.correspondent_relieve);
		mRelieves[2] = parent.findViewById(R.id.electrican_relieve);
		mRelieves[3] = parent.findViewById(R.id.engineer_relieve);
		mRelieves[4] = parent.findViewById(R.id.pilot_relieve);
		mRelieves[5] = parent.findViewById(R.id.bosun_relieve);
		mRelieves[6] = parent.findViewById(R.id.third_mate_relieve);
		mRelieves[7] = parent.findViewById(R.id.second_mate_relieve);
		mRelieves[8] = parent.findViewById(R.id.mate_relieve);
		mRelieves[9] = parent.findViewById(R.id.captain_relieve);
		// Each relieve button must carry its slot position as its tag, which
		// fleetsRelievesListener parses as an integer.
		for (int i = 0; i < mRelieves.length; i++)
		{
			mRelieves[i].setOnClickListener(fleetsRelievesListener);
		}

	}
	
	public void askData()
	{
		Client.getInstance().sendRequest(804, "TradeUI.ShipInfo", null);
	}

	@Override
	public void show()
	{
		// Reset before each fresh load; registering before the request is sent lets the 804 reply
		// reach handleEvent.
		done = false;
		Client.getInstance().registerObserver(this);
		askData();
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData)
	{
		switch (iEvent)
		{
		case 804:
			Gson gson = new Gson();
			try
			{
				// The payload is parsed twice, once for its Staff object and once for its
				// HunterCoin object; a missing key throws JSONException before either map is
				// assigned, so the exception is only printed and the previous maps and slot images
				// stay in place.
				JSONObject jsObj = new JSONObject(aData.toString()).getJSONObject("Staff");
				JSONObject jsObjHunterCoin = new JSONObject(aData.toString()).getJSONObject("HunterCoin");
				shipInfoMap = gson.fromJson(jsObj.toString(),
				new TypeToken<HashMap<String, HashMap<String, String>>>()
				{
				}.getType());
				tradeFee = gson.fromJson(jsObjHunterCoin.toString(),
				new TypeToken<HashMap<String, Integer>>()
				{
				}.getType());
				fillShopInfo();
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			break;
		// Event 805 has no break, so after closing the window it also runs the 8481 steps: done is
		// set, the success message shows and the data is requested again.
		case 805:
			// the appointment list is closed, as the building's is
			PopupViewMgr.getInstance().closeWindowById(R.layout.trade_fleets_view);
		case 8481:
			done = true;
			PopupViewMgr.getInstance().showMessage(
					ResMgr.getInstance().getString(R.string.lan_employee_type_tag_actionSuccess), 1);
			askData();
			break;
		case 30527:	
			askData();
			break;
		default:
			break;
		}
	}

	@Override
	public void close()
	{
		Client.getInstance().unRegisterObserver(this);
		// Request 800 is sent only if an appointment window was opened or an action succeeded
		// since the last show.
		if (done)
			Client.getInstance().sendRequest(800, "TradeUI.TradeInfo", null);
		fleetsViewClickListener = null;
		fleetsRelievesListener = null;
	}
	
	private void fillShopInfo()
	{
		// Builds keys "1" to "10" to match the keys of shipInfoMap; each key is expected to be
		// present, as setItemImage reads the item without a null check.
		for (int i = 1; i <= 10; i++)
		{
			String pos = new StringBuilder(String.valueOf(i)).toString();
			HashMap<String, String> item = shipInfoMap.get(pos);
			setItemImage(pos, item);
		}
	}

	private void setItemImage(String pos, HashMap<String, String> item)
	{
		// The position picks the icon image and its background container; positions outside 1 to
		// 10 leave both ids at 0.
		int posInt = Integer.parseInt(pos);
		int staffImageId = 0;
		int staffBgId = 0;
		switch (posInt)
		{
		case 1:	
			staffImageId = R.id.sailor_icon_img;
			staffBgId = R.id.sailor_icon;
			break;
		case 2:
			staffImageId = R.id.correspondent_icon_img;
			staffBgId = R.id.correspondent_icon;
			break;
		case 3:
			staffImageId = R.id.electrican_icon_img;
			staffBgId = R.id.electrican_icon;
			break;
		case 4:
			staffImageId = R.id.engineer_icon_img;
			staffBgId = R.id.engineer_icon;
			break;
		case 5:
			staffImageId = R.id.pilot_icon_img;
			staffBgId = R.id.pilot_icon;
			break;
		case 6:
			staffImageId = R.id.bosun_icon_img;
			staffBgId = R.id.bosun_icon;
			break;
		case 7:
			staffImageId = R.id.third_mate_icon_img;
			staffBgId = R.id.third_mate_icon;
			break;
		case 8:
			staffImageId = R.id.second_mate_icon_img;
			staffBgId = R.id.second_mate_icon;
			break;
		case 9:
			staffImageId = R.id.mate_icon_img;
			staffBgId = R.id.mate_icon;
			break;
		case 10:
			staffImageId = R.id.captain_icon_img;
			staffBgId = R.id.captain_icon;
			break;

		}
		// Only slots with a Logo get an image and a visible relieve button. Slots without one are
		// cleared and their button hidden.
		if (item.get("Logo") != null)
		{
			((ImageView) _view.findViewById(staffImageId)).setBackgroundDrawable(ResMgr.getInstance().getDrawableFromAssets(item.get("Logo")));
			// SkillState "1" clears the selected state; any other value marks the slot selected,
			// and a missing value leaves the selection as it was.
			if (item.get("SkillState") != null)
			{
				if (!item.get("SkillState").equals("1"))
				{
					((RelativeLayout)_view.findViewById(staffBgId)).setSelected(true);
					// The static MyBuildInfoView.changeSwitch is cleared right after use, so only
					// the first such slot in a refresh opens the staff info popup.
					if (MyBuildInfoView.changeSwitch)
					{
						// StaffId is parsed as a Double and truncated, so both "12" and "12.0"
						// give 12.
						PopupViewMgr.getInstance().popupView(81, StaffInfoView.class, Integer.valueOf(Double.valueOf(item.get("StaffId")).intValue()), Global.panelWidth,
								Global.panelHeight, R.layout.help_tool_btn, true, true, false);
						MyBuildInfoView.changeSwitch = false;
					}
				}
				else
				{
					((RelativeLayout)_view.findViewById(staffBgId)).setSelected(false);
				}
			}
			// Position 1 shows mRelieves[0], the sailor button, and so on up to position 10 and
			// the captain button.
			mRelieves[posInt - 1].setVisibility(View.VISIBLE);
		}
		else
		{
			((ImageView) _view.findViewById(staffImageId)).setBackgroundDrawable(null);
			((RelativeLayout)_view.findViewById(staffBgId)).setSelected(false);
			mRelieves[posInt - 1].setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Maps a slot position to its localized role name in the same order as setItemImage; any other
	 * position gives an empty string.
	 */
	private String getJobName(int pos)
	{
		String str = "";
		switch (pos)
		{
		case 1:
			str = ResMgr.getInstance().getString(R.string.trade_fleets_sailor);
			break;
		case 2:
			str = ResMgr.getInstance().getString(R.string.trade_fleets_correspondent);
			break;
		case 3:
			str = ResMgr.getInstance().getString(R.string.trade_fleets_electrican);
			break;
		case 4:
			str = ResMgr.getInstance().getString(R.string.trade_fleets_engineer);
			break;
		case 5:
			str = ResMgr.getInstance().getString(R.string.trade_fleets_pilot);
			break;
		case 6:
			str = ResMgr.getInstance().getString(R.string.trade_fleets_bosun);
			break;
		case 7:
			str = ResMgr.getInstance().getString(R.string.trade_fleets_third_mate);
			break;
		case 8:
			str = ResMgr.getInstance().getString(R.string.trade_fleets_second_mate);
			break;
		case 9:
			str = ResMgr.getInstance().getString(R.string.trade_fleets_mate);
			break;
		case 10:
			str = ResMgr.getInstance().getString(R.string.trade_fleets_captain);
			break;
		}
		return str;
	}
	
	private View.OnClickListener fleetsViewClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// The tag is read before the null check, so the first child of the clicked icon's
			// parent must carry a numeric tag even when no data has arrived yet.
			int clickPos = Integer.parseInt(((LinearLayout) v.getParent()).getChildAt(0).getTag().toString());
			if (shipInfoMap == null)
				return;
			// Checks run in order: company level, then the previous slot, then whether the slot is
			// filled. For example a user level of 5 against NeedCompanyLevel 8 shows showfeettip2
			// with "8" and stops.
			int companyLevel = Integer.parseInt(Client.getInstance().getPlayerinfo().playerinfo.getUserlevel());
			int needLevel = Integer.parseInt(shipInfoMap.get(new StringBuilder(String.valueOf(clickPos)).toString()).get("NeedCompanyLevel"));
			if (companyLevel < needLevel)
			{
				PopupViewMgr.getInstance().showMessage(
						LanguageXmlMgr.getXmlTextValue(R.string.showfeettip2, new String[] { new StringBuilder(String.valueOf(needLevel)).toString() }),
						2);
				return;
			}
			// Slots unlock in sequence: clicking position 3 while position 2 has SkillState "0"
			// shows showfeettip3 with the correspondent's name. Position 1 has no predecessor and
			// skips this check.
			if (clickPos > 1 && Integer.parseInt(shipInfoMap.get(new StringBuilder(String.valueOf(clickPos - 1)).toString()).get("SkillState")) == 0)
			{
				PopupViewMgr.getInstance().showMessage(
						LanguageXmlMgr.getXmlTextValue(R.string.showfeettip3, new String[] {  getJobName(clickPos- 1) }),
						2);
				return;
			}
			
			String StaffId = shipInfoMap.get(new StringBuilder(String.valueOf(clickPos)).toString()).get("StaffId");
			// A filled slot opens the staff info popup for that staff id; an empty one opens the
			// appointment window instead.
			if (StaffId != null)
			{
				PopupViewMgr.getInstance().popupView(81, StaffInfoView.class, Integer.valueOf(Double.valueOf(StaffId).intValue()), Global.panelWidth,
						Global.panelHeight, R.layout.help_tool_btn, true, true, false);
			}
			else
			{
				// The appointment data carries the slot position as conditionLevel together with
				// the HunterCoin fee table.
				CommonAppointmentListWindow.Data data = new CommonAppointmentListWindow.Data();
				data.unitId = 0;
				if (shipInfoMap.get(new StringBuilder(String.valueOf(clickPos)).toString()).get("StaffId") != null)
					data.staffId = Double.valueOf(shipInfoMap.get(new StringBuilder(String.valueOf(clickPos)).toString()).get("StaffId")).intValue();
				data.conditionLevel = clickPos;
				data.tradeFee = tradeFee;
				done = true;
				// frontFix is false only when SkillState parses to 0; any other number sets it
				// true.
				if (Integer.parseInt(shipInfoMap.get(new StringBuilder(String.valueOf(clickPos)).toString()).get("SkillState")) == 0)
				{
			   		data.frontFix = false;
			   	}
			   	else
			   	{
			   		data.frontFix = true;
			   	}
				PopupViewMgr.getInstance().popupView(R.layout.trade_fleets_view, CommonAppointmentListWindow.class, data, Global.screenWidth, Global.screenHeight,
						0, true, true, false);

			}
		}
	};

	private View.OnClickListener fleetsRelievesListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Unlike the icon listener, this one skips the level and order checks and always opens
			// the appointment window, passing the slot's current staff id when one exists.
			int clickPos = Integer.parseInt(v.getTag().toString());
			if (shipInfoMap == null)
				return;
			CommonAppointmentListWindow.Data data = new CommonAppointmentListWindow.Data();
			data.unitId = 0;
			if (shipInfoMap.get(new StringBuilder(String.valueOf(clickPos)).toString()).get("StaffId") != null)
				data.staffId = Double.valueOf(shipInfoMap.get(new StringBuilder(String.valueOf(clickPos)).toString()).get("StaffId")).intValue();
			data.conditionLevel = clickPos;
			data.tradeFee = tradeFee;
			done = true;
			if (Integer.parseInt(shipInfoMap.get(new StringBuilder(String.valueOf(clickPos)).toString()).get("SkillState")) == 0)
			{
		   		data.frontFix = false;
		   	}
		   	else
		   	{
		   		data.frontFix = true;
		   	}
			PopupViewMgr.getInstance().popupView(R.layout.trade_fleets_view, CommonAppointmentListWindow.class, data,
					Global.screenWidth, Global.screenHeight, 0, true, true, false);
		}
	};
}
