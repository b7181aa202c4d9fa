/*
 * Shows a two-tab popup for changing one staff member's skill. When it opens, it sends request
 * 4115 with the staff id, and the reply fills four grid adapters with owned and target skills,
 * greys some options and restores earlier selections. Grid callbacks store the chosen owned skill
 * (ownId) and target skill (toId) both here and in StaffHandler's static fields, show the price
 * and enable the pay buttons. A pay button checks those choices and the player's gold, may ask for
 * confirmation, then sends request 4136. Its reply closes the popup and forwards the result as
 * event 851968.
 */
package com.renronex.imrich.ui.staff;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.PlayerInfo;
import com.renronex.imrich.info.StaffInfos.tagNeedSkill;
import com.renronex.imrich.info.StaffInfos.tagSkillChange;
import com.renronex.imrich.info.StaffInfos.tagStaffActionBack;
import com.renronex.imrich.info.StaffInfos.tagStaffFullInfo;
import com.renronex.imrich.net.handlers.ProcessHandler;
import com.renronex.imrich.net.handlers.StaffHandler;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.adapter.StaffSkillChangeGVAadapter;
import com.renronex.imrich.ui.adapter.StaffSkillChangeGVAadapter.ItemSelectCallback;
import com.renronex.imrich.ui.components.ImRichMoneyCostTV;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 员工改造视图面板
 */
public class StaffSkillChangeView extends IPopupView implements IObserver
{
	/**
	 * Ids 1 to 10, passed to the constructor of _toShopGVAdapter, the target grid of the second
	 * tab.
	 */
	public static final int[] PRO_SKILLS = new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 };
	/**
	 * Ids 11 to 15, passed to the constructor of _toProGVAdapter, the target grid of the first
	 * tab.
	 */
	public static final int[] SHOP_SKILLS = new int[] { 11, 12, 13, 14, 15 };

	//页面组件
	private Context _context;
	/**
	 * Root view returned by getView; it holds the first tab from init and gains the second tab
	 * only inside bindSkillItem.
	 */
	private TabHost _mainHost;
	private RelativeLayout _staff2SkillProTab; //屋主员工技能提升
	private RelativeLayout _staff2SkillShopTab; //店铺员工技能提升
	private Button _staffChangeGoldPayBtn;
	private Button _staffChangeSPayBtn; //改造按钮
	private Button _staff2SGoldPayBtn;
	private Button _staff2SSPayBtn;
	private ImRichMoneyCostTV _staff2PIMCTV; //价格提示框
	private ImRichMoneyCostTV _staff2SIMCTV; //价格提示框

	private GridView _staffFurEduHaveGV;
	private GridView _staffFurEduHaveGV2;
	private GridView _staffFurEdu2ProSkillGV;
	private GridView _staffFurEdu2ShopGV;
	/**
	 * The have adapters list owned skills and the to adapters list target skills; the first pair
	 * feeds the first tab and the second pair the second tab, and their callbacks write ownId and
	 * toId.
	 */
	private StaffSkillChangeGVAadapter _haveGVAdapter;
	private StaffSkillChangeGVAadapter _haveGV2Adapter;
	private StaffSkillChangeGVAadapter _toProGVAdapter;
	private StaffSkillChangeGVAadapter _toShopGVAdapter;

	private TextView _needSkillTV1;
	private LinearLayout _staffFurEduNeedLL;
	private String _tab2PRO;
	private String _tab2BUSI;

	//数据
	private int _payBy = 0;
	/**
	 * Price of the currently selected target skill, taken from element 3 of its grid item; the pay
	 * click compares it with the player's gold when paying with gold.
	 */
	private int _needGlodCoin = 0;
	/**
	 * Staff id taken from the popup data in show and sent again as StaffId in the change request.
	 */
	private int _empId = 0;
	/**
	 * Last 4115 reply; null until it arrives, and close does not clear it.
	 */
	private tagSkillChange _skillItems;
	/**
	 * Skill id chosen in an owned-skill grid; 0 means nothing is chosen and makes the pay click
	 * show a tip instead.
	 */
	public int ownId = 0;
	/**
	 * Target skill id chosen in a target grid; 0 blocks the pay click, and a value equal to ownId
	 * makes onClickBtnFun send nothing.
	 */
	public int toId = 0;
	/**
	 * Replaced by ChangeFirst.Up in bindSkillItem; its values are the owned skill ids that stay
	 * selectable on the first tab.
	 */
	public Map<Integer, Integer> skillid = new HashMap<Integer, Integer>();

	@Override
	public View getView()
	{
		return _mainHost;
	}

	@Override
	public void init(Context context, int w, int h)
	{
		// Every view and adapter that show, close and the event handlers use is created here, so
		// init must run before them.
		this._context = context;
		_mainHost = new TabHostFixedStyle(this._context);
		_mainHost.setup();
		// One inflated layout holds both tab pages, and each tab points at its page by view id.
		RelativeLayout rl = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.staff_skill_change_view, null, false);
		_mainHost.getTabContentView().addView(rl);
		_tab2PRO = context.getResources().getString(R.string.lan_employee_type_tag_operatenew1); //页签1
		// Only the first tab is added now; the second one is added in bindSkillItem when the reply
		// has no ChangeFirst.
		_mainHost.addTab(_mainHost.newTabSpec(_tab2PRO).setIndicator(TabHostFixedStyle.createTabBtn(context, _tab2PRO)).setContent(R.id.staff2SkillProTab));
		_tab2BUSI = context.getResources().getString(R.string.lan_employee_type_tag_operatenew2); //页签2
		//初始化组件对象
		_staff2SkillProTab = (RelativeLayout) rl.findViewById(R.id.staff2SkillProTab); //屋主员工技能提升
		_staff2SkillShopTab = (RelativeLayout) rl.findViewById(R.id.staff2SkillShopTab); //店铺员工技能提升
		//屋主页签
		_staffChangeGoldPayBtn = (Button) _staff2SkillProTab.findViewById(R.id.staffChangeGoldPayBtn);
		_staffChangeSPayBtn = (Button) _staff2SkillProTab.findViewById(R.id.staffChangeSPayBtn);
		_staff2PIMCTV = (ImRichMoneyCostTV) _staff2SkillProTab.findViewById(R.id.staff2PIMCTV);
		_staffFurEduHaveGV = (GridView) _staff2SkillProTab.findViewById(R.id.staffFurEduHaveGV);
		_needSkillTV1 = (TextView) _staff2SkillProTab.findViewById(R.id.needSkillTV1);
		_staffFurEduNeedLL = (LinearLayout) _staff2SkillProTab.findViewById(R.id.staffFurEduNeedLL);
		_staffFurEdu2ProSkillGV = (GridView) _staff2SkillProTab.findViewById(R.id.staffFurEdu2ProSkillGV);

		//店主页签
		_staff2SGoldPayBtn = (Button) _staff2SkillShopTab.findViewById(R.id.staff2SGoldPayBtn);
		_staff2SSPayBtn = (Button) _staff2SkillShopTab.findViewById(R.id.staff2SSPayBtn);
		_staff2SIMCTV = (ImRichMoneyCostTV) _staff2SkillShopTab.findViewById(R.id.staff2SIMCTV);
		_staffFurEduHaveGV2 = (GridView) _staff2SkillShopTab.findViewById(R.id.staffFurEduHave2GV);
		_staffFurEdu2ShopGV = (GridView) _staff2SkillShopTab.findViewById(R.id.staffFurEdu2ShopGV);

		//gridView注册adapter
		_haveGVAdapter = new StaffSkillChangeGVAadapter(context, null, havaGVItemSel);
		_staffFurEduHaveGV.setAdapter(_haveGVAdapter);
		_toProGVAdapter = new StaffSkillChangeGVAadapter(context, SHOP_SKILLS, toProItemSel2);
		_staffFurEdu2ProSkillGV.setAdapter(_toProGVAdapter);
		_haveGV2Adapter = new StaffSkillChangeGVAadapter(context, null, havaGVItemSel2);
		_staffFurEduHaveGV2.setAdapter(_haveGV2Adapter);
		_toShopGVAdapter = new StaffSkillChangeGVAadapter(context, PRO_SKILLS, toShopGVItemSel2);
		_staffFurEdu2ShopGV.setAdapter(_toShopGVAdapter);

		//事件订阅
		_mainHost.setOnTabChangedListener(onTabchange);
		_staffChangeGoldPayBtn.setOnClickListener(checkClick);
		_staffChangeSPayBtn.setOnClickListener(checkClick);
		_staff2SGoldPayBtn.setOnClickListener(checkClick);
		_staff2SSPayBtn.setOnClickListener(checkClick);

		//缺省禁用按钮
		_staffChangeGoldPayBtn.setEnabled(false);
		_staffChangeSPayBtn.setEnabled(false);
		_staff2SGoldPayBtn.setEnabled(false);
		_staff2SSPayBtn.setEnabled(false);
	}

	@Override
	public void show()
	{
		// Registering here lets handleEvent receive the reply to the request sent below; close
		// removes the registration.
		Client.getInstance().registerObserver(this);
		// Only a tagStaffFullInfo payload starts the request; any other data leaves the grids
		// empty.
		if (getData() instanceof tagStaffFullInfo)
		{
			tagStaffFullInfo slid = (tagStaffFullInfo) getData();
			if (null != slid && null != slid.StaffData)
			{
				Map<String, String> obj = new HashMap<String, String>();
				obj.put("StaffId", Integer.toString(slid.StaffData.StaffId));
				this._empId = slid.StaffData.StaffId;
				// The reply arrives as event 4115 in handleEvent, which stores it and calls
				// bindSkillItem.
				Client.getInstance().sendRequestWithWaiting(4115, "StaffUI.ChangeSkillCall", obj); //发送请求
				slid.createNeedSkills(_needSkillTV1, _staffFurEduNeedLL);
			}
		}
	}

	@Override
	public void close()
	{
		Client.getInstance().unRegisterObserver(this);
		// Resets the choices and the price so a reopened popup needs fresh selections;
		// StaffHandler's static ids, _skillItems and the added tab are not reset.
		this._payBy = 0;
		this._needGlodCoin = 0;
		this._empId = 0;
		this.ownId = 0;
		this.toId = 0;
		_staffChangeGoldPayBtn.setEnabled(false);
		_staffChangeSPayBtn.setEnabled(false);
		_staff2SGoldPayBtn.setEnabled(false);
		_staff2SSPayBtn.setEnabled(false);
	}

	@Override
	public void onToolBtnClick(int btnId)
	{
		// Every tool button opens the same help popup, whatever btnId is.
		PopupViewMgr.getInstance().popupView(2451, HelpView.class, "31", Global.screenWidth, Global.screenHeight, 0, true, true, false);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData)
	{
		switch (iEvent)
		{
		case 4115:
			//技能改造数据返回
			JSONObject aData1 = (JSONObject) aData;
			// If the parse yields null, bindSkillItem clears all four grids.
			this._skillItems = Utils.getObjFromeJSONObject(aData1, tagSkillChange.class);
			bindSkillItem();
			break;
		case 4136: //员工改造
			// The popup closes first, then the result code goes to other observers as event
			// 851968.
			PopupViewMgr.getInstance().closeWindowById(this.getId());
			Client.getInstance().notifyObservers(851968, iResultCode, new tagStaffActionBack((JSONObject) aData));
			showProcess();
			break;
		default:
			break;
		}
	}

	public void showProcess()
	{
		ProcessHandler.showADProcess(103);

	}

	/**
	 * 绑定技能列表
	 */
	public void bindSkillItem()
	{
		// With no data, all four grids are emptied and neither the tab nor any selection changes.
		if (null == this._skillItems)
		{
			this._haveGVAdapter.setArrData(null);
			this._toProGVAdapter.setArrData(null);
			this._haveGV2Adapter.setArrData(null);
			this._toShopGVAdapter.setArrData(null);
		}
		else
		{
			this._haveGVAdapter.setArrData(_skillItems.HaveSkillArr);
			// The first tab's target list leaves out skills the staff member already has; see
			// removeArrayItem for the null gaps this leaves.
			this._toProGVAdapter.setArrData(removeArrayItem(_skillItems.NoSkillArr, _skillItems.HaveSkillArr));
			//没有ChangeFirst时才显示第二个页签
			if (null == this._skillItems.ChangeFirst)
			{
				this._mainHost.addTab(this._mainHost.newTabSpec(_tab2BUSI).setIndicator(TabHostFixedStyle.createTabBtn(this._context, _tab2BUSI)).setContent(R.id.staff2SkillShopTab));
				this._haveGV2Adapter.setArrData(_skillItems.HaveSkillArr);
				this._toShopGVAdapter.setArrData(_skillItems.NoSkillArr);
			}
			// StaffHandler's static fields outlive this view, so the last used tab and its
			// selected owned and target ids are restored here; value 2 means the second tab.
			if (StaffHandler.gCurSkillChangeUIID == 2)
			{
				this._mainHost.setCurrentTab(1);
				this._toShopGVAdapter.setCurSelById(StaffHandler.gToId2);
				this._haveGV2Adapter.setCurSelById(StaffHandler.gOwnId2);
			}
			else
			{
				this._mainHost.setCurrentTab(0);
				this._toProGVAdapter.setCurSelById(StaffHandler.gToId1);
				this._haveGVAdapter.setCurSelById(StaffHandler.gOwnId1);
			}
			//技能灰化
			if (null != this._skillItems.ChangeFirst)
			{

				// Greys each owned skill whose id (element 1) matches no value of ChangeFirst.Up:
				// j counts the keys seen, and an item is added only when the last key passes
				// without a match. Example: with Up values 5 and 7 and owned ids 5.0 and 9.0, only
				// 9.0 is greyed. An empty Up greys nothing.
				Object[][] haveObject = _skillItems.HaveSkillArr;
				skillid = _skillItems.ChangeFirst.Up;
				ArrayList<Double> ids = new ArrayList<Double>();
				if (skillid != null)
				{
					for (int i = 0; i < haveObject.length; i++)
					{
						int j = 0;
						for (int key : skillid.keySet())
						{
							j++;
							if (Double.valueOf(skillid.get(key).intValue()).equals((Double) haveObject[i][1]))
							{
								break;
							}
							if (j == skillid.size())
							{
								ids.add((Double) haveObject[i][1]);
							}
						}
					}
					this._haveGVAdapter.setGreyItem(ids);
				}
				else
				{
					// Without ChangeFirst or its Up map the method ends here, so target greying
					// and the price update below run only when both exist.
					return;
				}
			}
			else
			{
				return;
			}
			tagStaffFullInfo slid = (tagStaffFullInfo) getData();
			// Target greying also needs the staff data that was passed to show.
			if (null == slid || null == slid.StaffData)
			{
				return;
			}

			//技能灰化
			Object[][] targetSkill = removeArrayItem(this._skillItems.NoSkillArr, _skillItems.HaveSkillArr);
			ArrayList<Double> ashingID = new ArrayList<Double>();
			Map<Integer, tagNeedSkill> needSkill = null;
			// The staff member's Job picks the needed-skill map: 4 uses BuildSkill, 3 DepSkill,
			// and 11 or 21 ShipSkill; any other job ends the method.
			if (slid.StaffData.Job == 4)
			{
				needSkill = slid.StaffData.BuildSkill;
			}
			else if (slid.StaffData.Job == 3)
			{
				needSkill = slid.StaffData.DepSkill;
			}
			else if (slid.StaffData.Job == 11 || slid.StaffData.Job == 21)
			{
				needSkill = slid.StaffData.ShipSkill;
			}
			if (null == needSkill)
			{
				return;
			}
			// For each needed skill id, the first 10 target slots are scanned: a match sets
			// select, and every other non-null slot is queued for greying. The first needed id
			// with a match greys the queue and stops; otherwise the queue is cleared for the next
			// id. Example: with needed id 4 and targets 2.0 and 4.0, select becomes 4 and 2.0 is
			// greyed.
			boolean isMeet = false;
			int select = 0;
			for (int key : needSkill.keySet())
			{
				for (int j = 0; j < 10; j++)
				{
					if (targetSkill[j] != null)
					{
						if (Double.valueOf(key).equals(targetSkill[j][1]))
						{
							select = key;
							isMeet = true;
						}
						else
						{
							ashingID.add((Double) targetSkill[j][1]);
						}
					}
				}
				if (isMeet)
				{
					this._toProGVAdapter.setGreyItem(ashingID);
					break;
				}
				else if (ashingID.size() != 0)
				{
					ashingID.clear();
				}
			}
			// select stays 0 when no needed skill is among the targets; gToId1 then keeps its old
			// value, while the grid selection is still set to id 0.
			if (select != 0)
			{
				StaffHandler.gToId1 = Double.valueOf(select).intValue();
			}
			this.ownId = StaffHandler.gOwnId1;
			this._toProGVAdapter.setCurSelById(select);

			// The price shown is the cost of the item selected in the target grid.
			int cost = this._toProGVAdapter.getCurSelCost();
			this._staff2PIMCTV.setMoneyText("" + cost, "/" + cost);
		}

	}

	/**
	 * Returns a fixed 15-slot array where slot i holds longObjects[i] only if its id (element 1)
	 * matches no id in shortObject; other slots stay null, so callers must skip nulls. Example:
	 * ids 1, 2, 3 checked against 2 give slots row1, null, row3, then nulls. longObjects may hold
	 * at most 15 rows, and an empty shortObject copies nothing because the inner loop never runs.
	 */
	private Object[][] removeArrayItem(Object[][] longObjects, Object[][] shortObject)
	{
		Object[][] middleObjects = new Object[15][];
		for (int i = 0; i < longObjects.length; i++)
		{
			for (int j = 0; j < shortObject.length; j++)
			{
				if (longObjects[i][1].equals(shortObject[j][1]))//Id相等则不保留
				{
					break;
				}
				else if (j == shortObject.length - 1)
				{
					middleObjects[i] = longObjects[i];
					break;
				}
			}
		}
		return middleObjects;
	}

	/**
	 * 屋主页签GridView监听
	 */
	private ItemSelectCallback havaGVItemSel = new ItemSelectCallback()
	{
		@Override
		public void onSelect(Object[] obj)
		{
			// A valid owned item carries an ArrayList in element 3, and its id is element 1,
			// stored as a Double.
			if (null != obj && obj.length >= 4 && obj[3] instanceof ArrayList)
			{
				StaffHandler.gOwnId1 = ((Double) obj[1]).intValue();
				StaffSkillChangeView.this.ownId = StaffHandler.gOwnId1;
				StaffSkillChangeView.this.toId = StaffHandler.gToId1;
				int cost = StaffSkillChangeView.this._toProGVAdapter.getCurSelCost();
				StaffSkillChangeView.this._staff2PIMCTV.setMoneyText("" + cost, "/" + cost);
				// Choosing the owned skill that is also the target blanks the price, in line with
				// onClickBtnFun, which sends nothing when ownId equals toId.
				if (StaffSkillChangeView.this.ownId == StaffSkillChangeView.this.toId)
				{
					StaffSkillChangeView.this._staff2PIMCTV.setMoneyText("", "/");
				}
			}
			else
			{
				StaffSkillChangeView.this._staff2PIMCTV.setMoneyText("", "/");
			}

		}
	};

	/**
	 * 屋主店铺人员部门切换GridView监听
	 */
	private ItemSelectCallback havaGVItemSel2 = new ItemSelectCallback()
	{
		@Override
		public void onSelect(Object[] obj)
		{
			if (null != obj && obj.length >= 4 && obj[3] instanceof ArrayList)
			{
				// On the second tab, the list in element 3 of the owned item decides which target
				// skills are greyed.
				StaffSkillChangeView.this._toShopGVAdapter.setGreyItem((ArrayList<Double>) obj[3]);
				StaffHandler.gOwnId2 = ((Double) obj[1]).intValue();
				StaffSkillChangeView.this.ownId = StaffHandler.gOwnId2;
				StaffSkillChangeView.this.toId = StaffHandler.gToId2;
				int cost = StaffSkillChangeView.this._toShopGVAdapter.getCurSelCost();
				StaffSkillChangeView.this._staff2SIMCTV.setMoneyText("" + cost, "/" + cost);
			}
			else
			{
				StaffSkillChangeView.this._staff2SIMCTV.setMoneyText("", "/");
			}

		}
	};

	/**
	 * 屋主页签提升价格GridView监听
	 */
	private ItemSelectCallback toProItemSel2 = new ItemSelectCallback()
	{
		@Override
		public void onSelect(Object[] o)
		{
			// Target items must carry their price as a Double in element 3; anything else is
			// ignored and leaves the buttons as they were.
			if (null == o || o.length < 4 || !(o[3] instanceof Double))
			{
				return;
			}
			StaffSkillChangeView.this._needGlodCoin = ((Double) o[3]).intValue();
			StaffHandler.gToId1 = ((Double) o[1]).intValue();
			StaffSkillChangeView.this.toId = StaffHandler.gToId1;
			String costStr = Integer.toString(StaffSkillChangeView.this._needGlodCoin);
			StaffSkillChangeView.this._staff2PIMCTV.setMoneyText(costStr, "/" + costStr);
			// A price of 0 or less keeps both pay buttons of this tab disabled.
			boolean isValid = (StaffSkillChangeView.this._needGlodCoin > 0);
			StaffSkillChangeView.this._staffChangeGoldPayBtn.setEnabled(isValid);
			StaffSkillChangeView.this._staffChangeSPayBtn.setEnabled(isValid);
		}
	};

	/**
	 * 店铺部门人员切换提升价格GridView监听
	 */
	private ItemSelectCallback toShopGVItemSel2 = new ItemSelectCallback()
	{
		@Override
		public void onSelect(Object[] o)
		{
			if (null == o || o.length < 4 || !(o[3] instanceof Double))
			{
				return;
			}
			StaffSkillChangeView.this._needGlodCoin = ((Double) o[3]).intValue();
			StaffHandler.gToId2 = ((Double) o[1]).intValue();
			StaffSkillChangeView.this.toId = StaffHandler.gToId2;
			String costStr = Integer.toString(StaffSkillChangeView.this._needGlodCoin);
			StaffSkillChangeView.this._staff2SIMCTV.setMoneyText(costStr, "/" + costStr);
			boolean isValid = (StaffSkillChangeView.this._needGlodCoin > 0);
			StaffSkillChangeView.this._staff2SGoldPayBtn.setEnabled(isValid);
			StaffSkillChangeView.this._staff2SSPayBtn.setEnabled(isValid);
		}
	};

	private OnTabChangeListener onTabchange = new OnTabChangeListener()
	{
		@Override
		public void onTabChanged(String tabName)
		{
			// Tab names are the localized labels from init, so the first label gives 1 and any
			// other gives 2; bindSkillItem reads this value to restore the tab.
			if (tabName.equals(_tab2PRO))
			{
				StaffHandler.gCurSkillChangeUIID = 1;
			}
			else
			{
				StaffHandler.gCurSkillChangeUIID = 2;
			}
		}
	};

	private OnClickListener checkClick = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			String msg = "";
			if (v == _staffChangeGoldPayBtn)
			{
				// _payBy 1 is the gold button of either tab and 2 is the other button; the value
				// is sent as CoinType.
				_payBy = 1;
			}
			if (v == _staffChangeSPayBtn)
			{
				_payBy = 2;
			}
			if (v == _staff2SGoldPayBtn)
			{
				_payBy = 1;
			}
			if (v == _staff2SSPayBtn)
			{
				_payBy = 2;
			}
			//简单检查
			if (ownId == 0 && msg.length() == 0)
			{
				// A missing owned skill is reported first; the msg length checks keep only the
				// first message when both ids are 0.
				msg = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_chgTip1);
			}
			if (toId == 0 && msg.length() == 0)
			{
				msg = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_chgTip2);
			}
			if (msg.length() > 0)
			{
				PopupViewMgr.getInstance().showMessage(msg, 2);
			}
			else
			{
				PlayerInfo pi = Client.getInstance().getPlayerinfo();
				// Gold is checked only when _payBy is 1; the other pay type goes straight on.
				if (_payBy == 1 && pi.playerinfo.getUsergold() < _needGlodCoin)
				{
					PopupViewMgr.getInstance().showNoGoldPanel(_needGlodCoin);
				}
				else
				{
					// If the target skill is in LearningSkill, a confirm box names it, and only
					// its first button, matched by its tag text, sends the request.
					if (_skillItems != null && _skillItems.LearningSkill != null && _skillItems.LearningSkill.containsKey(toId))
					{
						final String[][] btns = { { ResMgr.getInstance().getString(R.string.language_type_tag_okbtn), "0" }, { ResMgr.getInstance().getString(R.string.language_type_tag_canclebtn), "0" } };
						String[] replaces = new String[] { LanguageXmlMgr.getContent("lan_employee_type_tag_skillid" + toId, null, null) };
						String title = ResMgr.getInstance().getString(R.string.language_type_tag_tip);
						String content = LanguageXmlMgr.getXmlTextValue(R.string.lan_employee_type_tag_tip2, replaces);
						PopupViewMgr.getInstance().messageBox(title, 0, content, 0, 0, btns, new OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								PopupViewMgr.getInstance().closeTopWindow();
								if (v.getTag().toString().equals(btns[0][0]))
								{
									onClickBtnFun();
								}
							}
						});
					}
					else
					{
						onClickBtnFun();
					}

				}
			}
		}
	};

	/**
	 * 点击某种付费方式触发动作
	 */
	private void onClickBtnFun()
	{
		// The same owned and target id sends nothing and shows no message; otherwise the reply
		// comes back as event 4136 in handleEvent.
		if (ownId != toId)
		{
			Map<String, String> obj = new HashMap<String, String>();
			obj.put("StaffId", Integer.toString(_empId));
			obj.put("CoinType", Integer.toString(_payBy));
			obj.put("SkillType", Integer.toString(ownId));
			obj.put("ToSkill", Integer.toString(toId));
			Client.getInstance().sendRequestWithWaiting(4136, "StaffUI.StaffChangeSkill", obj); //改造
		}
	}

}
