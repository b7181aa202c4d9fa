/*
 * Shows a popup for raising a staff member's existing skills, paid in gold or silver. show
 * registers the view as an observer and asks the server for the upgradable skills (event 4113). It
 * also draws the required-skill views and restores a default or remembered selection from the
 * static StaffHandler.gCurSelSkillIdsFuredu. The grid adapter reports the total cost through
 * showCost, which stores it and enables the two pay buttons. A button click validates the
 * selection, checks gold if needed and sends request 4134. Its reply closes the popup, starts the
 * process animation and rebroadcasts the result as event 589824. close unregisters the view and
 * resets its state.
 */
package com.renronex.imrich.ui.staff;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.PlayerInfo;
import com.renronex.imrich.info.StaffInfos;
import com.renronex.imrich.net.handlers.ProcessHandler;
import com.renronex.imrich.net.handlers.StaffHandler;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.adapter.StaffSkillFureduGVAadapter;
import com.renronex.imrich.ui.components.ImRichMoneyCostTV;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.Utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class StaffSkillFureduView extends IPopupView implements IObserver {
	private Context _context;

	private TabHost _mainHost;
	private GridView _staffFureduGV;
	private TextView _tempTV1;
	private LinearLayout _staffFurEduReqSkillLL;
	private Button _staffFurEduGoldPayBtn;
	private Button _staffFurEduSPayBtn;
	private StaffSkillFureduGVAadapter _gvAdapter;
	private ImRichMoneyCostTV _staffFureduCostIRMCTV;
	/**
	 * Parsed reply of event 4113; when it is null, bindFurtherSkillData empties the grid.
	 */
	private StaffInfos.tagFurtherSkill _furtherSkill;

	/**
	 * Last non-negative cost reported by the adapter, compared with the player's gold for gold
	 * payments; reset to 0 in close.
	 */
	private long _needGlodCoin;
	/**
	 * Set in show from the staff member's StaffId and cleared in close; the click handler does
	 * nothing while it is null.
	 */
	private String _empId;
	/**
	 * Receives the total cost from the grid adapter and keeps the label, the stored cost and both
	 * buttons in step.
	 */
	private StaffSkillFureduGVAadapter.ShowCostCallback showCost = new StaffSkillFureduGVAadapter.ShowCostCallback() {
		@Override
		public void show(int cost) {
			// Negative costs are ignored, so the previous text and button state stay. A cost of
			// 120 shows "120" and "/120", stores 120 and enables both buttons; a cost of 0 shows
			// "0" and disables them.
			if(cost >= 0){
				String costStr = Integer.toString(cost);
				_staffFureduCostIRMCTV.setMoneyText(costStr,"/"+costStr);

				_needGlodCoin = cost;
				boolean isEnableSubmit = _needGlodCoin > 0;
				_staffFurEduGoldPayBtn.setEnabled(isEnableSubmit);
				_staffFurEduSPayBtn.setEnabled(isEnableSubmit);
			}
		}
	};
	/**
	 * One listener serves both pay buttons; the tag set in init tells them apart.
	 */
	private View.OnClickListener onClickBtnFun = new View.OnClickListener() {
		public void onClick(View v) {
			if(_empId == null)
				return;

			// An empty grid means there is nothing to upgrade, so a message is shown instead of
			// sending a request.
			if(_gvAdapter.getCount()==0){
				String msg = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_noSkillFur);
				PopupViewMgr.getInstance().showMessage(msg, 2);
				return;
			}

			String selIds = _gvAdapter.getCurSelItemStr();
			if(selIds == null || selIds.length()==0){
				String msg = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_noSkillSel);
				PopupViewMgr.getInstance().showMessage(msg, 2);
				return;
			}
			// The selection is saved before the gold check, so it is still restored on the next
			// show even if payment fails here.
			StaffHandler.gCurSelSkillIdsFuredu= selIds;

			// 1 = gold, 2 = silver
			int coinType = 2;
			// Only the "Gold" tag selects gold; any other tag pays with silver.
			if(v.getTag().toString().equals("Gold")) {
				coinType = 1;
			}
			PlayerInfo pi = Client.getInstance().getPlayerinfo();
			// Only gold payments are checked against the balance locally; silver requests are sent
			// without a check.
			if(coinType == 1 && pi.playerinfo.getUsergold() < _needGlodCoin){
				PopupViewMgr.getInstance().showNoGoldPanel( _needGlodCoin);
			}else{
				Map<String, String> obj = new HashMap<String, String>();
				obj.put("StaffId", _empId);
				obj.put("CoinType", Integer.toString(coinType));
				obj.put("SkillType", selIds);
				// The reply arrives as event 4134 in handleEvent, which only happens while the
				// view is registered, between show and close.
				Client.getInstance().sendRequestWithWaiting(4134, "StaffUI.StaffSkillUp", obj);
			}
		};
	};

	@Override
	public View getView() {
		return _mainHost;
	}

	@Override
	public void init(Context context,int w, int h) {
		this._context = context;

		_mainHost = new TabHostFixedStyle(_context);
		// A TabHost built in code needs setup() before tabs can be added.
		_mainHost.setup();

		// The layout is inflated without a parent and put into the tab content frame, so
		// setContent can find R.id.staffFurEduTab inside it.
		RelativeLayout rl = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.staff_furedu_view, null, false);
		_mainHost.getTabContentView().addView(rl);

		String tabName = context.getResources().getString(R.string.lan_employee_type_title_SkillFurther);
		TabHost.TabSpec trainingTabSpec = _mainHost.newTabSpec(tabName)
				.setIndicator(TabHostFixedStyle.createTabBtn(context,tabName))
				.setContent(R.id.staffFurEduTab);
		_mainHost.addTab(trainingTabSpec);


		_staffFureduGV = (GridView) rl.findViewById(R.id.staffFureduGV);
		_gvAdapter = new StaffSkillFureduGVAadapter(context, showCost);
		_staffFureduGV.setAdapter(_gvAdapter);

		_tempTV1 = (TextView) rl.findViewById(R.id.tempTV1);
		_staffFurEduReqSkillLL = (LinearLayout) rl.findViewById(R.id.staffFurEduReqSkillLL);
		_staffFurEduGoldPayBtn = (Button) rl.findViewById(R.id.staffFurEduGoldPayBtn);
		_staffFurEduSPayBtn = (Button) rl.findViewById(R.id.staffFurEduSPayBtn);
		_staffFureduCostIRMCTV = (ImRichMoneyCostTV) rl.findViewById(R.id.staffFureduCostIRMCTV);

		// Both buttons stay disabled until the adapter reports a positive cost.
		_staffFurEduGoldPayBtn.setEnabled(false);
		_staffFurEduGoldPayBtn.setTag("Gold");
		_staffFurEduGoldPayBtn.setOnClickListener(onClickBtnFun);

		_staffFurEduSPayBtn.setEnabled(false);
		_staffFurEduSPayBtn.setTag("Silver");
		_staffFurEduSPayBtn.setOnClickListener(onClickBtnFun);

	}

	@Override
	public void show() {
		// Both buttons are set to three quarters of the gold button's measured width; a measured
		// width of 200 gives 150.
		final int w = _staffFurEduGoldPayBtn.getMeasuredWidth() * 3/4;
		_staffFurEduGoldPayBtn.getLayoutParams().width =w;
		_staffFurEduSPayBtn.getLayoutParams().width = w;

		// The view registers before sending the request, so the 4113 reply is not missed.
		Client.getInstance().registerObserver(this);
		// A null or different data object fails this test, and then no request is sent.
		if(getData() instanceof StaffInfos.tagStaffFullInfo){
			StaffInfos.tagStaffFullInfo slid = (StaffInfos.tagStaffFullInfo)getData();
			if(slid != null && slid.StaffData !=null){
				Map<String, String> obj = new HashMap<String, String>();
				_empId = Integer.toString(slid.StaffData.StaffId);
				obj.put("StaffId", _empId);
				Client.getInstance().sendRequestWithWaiting(4113, "StaffUI.SkillUpCall", obj);


				slid.createNeedSkills(_tempTV1, _staffFurEduReqSkillLL);

				// The order matters: setNeedSelItem may fill the static selection string, which
				// the next line then applies to the adapter.
				_gvAdapter.clearCurSel();
				setNeedSelItem(slid);
				_gvAdapter.setCurSelItemStr(StaffHandler.gCurSelSkillIdsFuredu);
			}
		}
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);

		_gvAdapter.clearSelect();
		_empId = null;
		_needGlodCoin=0;

		_staffFurEduGoldPayBtn.setEnabled(false);
		_staffFurEduSPayBtn.setEnabled(false);
	}

	@Override
	public void onToolBtnClick(int btnId){
		PopupViewMgr.getInstance().popupView(2451, HelpView.class,
				"22", Global.screenWidth, Global.screenHeight, 0, true, true, false);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch(iEvent){
			case 4113:{
				JSONObject obj = (JSONObject)aData;
				// The JSON reply becomes a tagFurtherSkill whose SkillArr feeds the grid.
				_furtherSkill = Utils.getObjFromeJSONObject(obj, StaffInfos.tagFurtherSkill.class);
				bindFurtherSkillData();
				break;
			}

			case 4134:{
				// The popup closes itself by its own id before the progress animation and the
				// rebroadcast.
				PopupViewMgr.getInstance().closeWindowById(getId());
				showProcess();
				StaffInfos.tagStaffActionBack acb = new StaffInfos.tagStaffActionBack((JSONObject)aData);
				// Other observers get the result code and the parsed action result as event
				// 589824.
				Client.getInstance().notifyObservers(589824, iResultCode, acb);
				break;
			}
		}
	}

	/**
	 * Builds a default selection only when the static string is empty. It takes the skill map that
	 * matches the job: 4 gives BuildSkill, 3 gives DepSkill, and 11 or 21 gives ShipSkill. Any
	 * other job, or a null map, leaves the string unchanged. Keys whose tagNeedSkill has Bool 0
	 * are joined with commas, so {5: Bool 0, 7: Bool 1, 9: Bool 0} gives "5,9" in map iteration
	 * order.
	 */
	private void setNeedSelItem(StaffInfos.tagStaffFullInfo _slid) {
		if(TextUtils.isEmpty(StaffHandler.gCurSelSkillIdsFuredu)) {
			Map<Integer, ?> temp = null;
			if (_slid.StaffData.Job == 4 &&
					_slid.StaffData.BuildSkill != null) {
				temp = _slid.StaffData.BuildSkill;
			} else if (_slid.StaffData.Job == 3 &&
					_slid.StaffData.DepSkill != null) {
				temp = _slid.StaffData.DepSkill;
			} else if ((_slid.StaffData.Job == 11|| _slid.StaffData.Job == 21) &&
					_slid.StaffData.ShipSkill != null) {
				temp = _slid.StaffData.ShipSkill;
			} else
				return;


			StringBuffer ret = new StringBuffer(50);
			Integer key;
			StaffInfos.tagNeedSkill ns;
			ret.setLength(0);
			for (Iterator itr = temp.keySet().iterator(); itr.hasNext(); ) {
				key = (Integer) itr.next();
				ns = (StaffInfos.tagNeedSkill) temp.get(key);
				if (ns != null && ns.Bool == 0) {
					ret.append(key + ",");
				}
			}
			// The trailing comma is removed; a map with no matching entries gives an empty string.
			String tmp = ret.toString().trim();
			if(tmp.endsWith(","))
				tmp = tmp.substring(0, tmp.length()-1);

			StaffHandler.gCurSelSkillIdsFuredu = tmp;
		}
	}

	public void showProcess() {
		ProcessHandler.showADProcess(101);

	}

	private void bindFurtherSkillData(){
		// A missing reply empties the grid rather than leaving old skills shown.
		if(_furtherSkill == null)
			_gvAdapter.setArrData(null);
		else{
			_gvAdapter.setArrData(_furtherSkill.SkillArr);
		}
	}

}
