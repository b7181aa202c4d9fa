/*
 * Shows a popup for teaching a staff member new skills, paid in gold. show registers the view as
 * an observer and requests the learnable skills (event 4114). When the static
 * StaffHandler.gCurSelSkillIdsLearn is empty, show also fills it with every key of the staff
 * member's job skill map. The 4114 reply loads the adapter and then applies that stored selection.
 * The learn button sends request 4135 with the selection and fee if the player has enough gold.
 * Its reply closes the popup, shows the result message and rebroadcasts the result as event
 * 655360.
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
import com.renronex.imrich.net.handlers.StaffHandler;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.adapter.StaffSkillLearnGVAadapter;
import com.renronex.imrich.ui.components.ImRichMoneyCostTV;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.Utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 员工学习技能的自定义View
 *
 */
public class StaffSkillLearnView extends  IPopupView implements IObserver{
	private Context _context;
	private TabHost _mainHost;

	private TextView _tempTV1;
	private LinearLayout _staffLearnReqSkillLL;
	private GridView _staffSkillLearnGV;
	private Button _staffSkillLearnBtn;
	private StaffSkillLearnGVAadapter _skillLearnGVAdapter;
	private ImRichMoneyCostTV _staffSkillLearnCostIMCTV;
	private StaffInfos.tagSkillLearn _skillLearnItem;

	/**
	 * Fee sent as FlashFee; the callback writes it, and the click handler reads it again from the
	 * adapter. It is reset to 0 in close.
	 */
	private int _flashFee;

	/**
	 * Staff data set in show and cleared in close; the learn click does nothing while it is null.
	 */
	private StaffInfos.tagStaffFullInfo _slid;

	private StaffSkillLearnGVAadapter.ShowCostCallback ShowCost = new StaffSkillLearnGVAadapter.ShowCostCallback() {
		public void show(int cost) {
			// The fee is stored before the sign check, so a negative cost is recorded but leaves
			// the label and button unchanged.
			StaffSkillLearnView.this._flashFee = cost;
			if(cost >= 0 ){
				String costStr = Integer.toString(cost);
				_staffSkillLearnCostIMCTV.setMoneyText(costStr,null);
				// A cost of 0 disables the learn button; any positive cost enables it.
				boolean isEnableSubmit = cost > 0;
				_staffSkillLearnBtn.setEnabled(isEnableSubmit);
			}
		};
	};

	private View.OnClickListener gotoLearn = new View.OnClickListener() {
		public void onClick(View v) {
			String str = _skillLearnGVAdapter.getCurSelItemStr();
			// The current cost is taken from the adapter at click time.
			_flashFee = _skillLearnGVAdapter.getCost();
			// A blank selection, a negative fee or missing staff data makes the click do nothing,
			// with no message.
			if(str.trim().length() != 0 && _flashFee >= 0 && _slid != null){
				PlayerInfo pi = Client.getInstance().getPlayerinfo();
				if(pi.playerinfo.getUsergold() < _flashFee)
					PopupViewMgr.getInstance().showNoGoldPanel( _flashFee);
				else{
					// The selection is saved statically before sending, so the next show reuses it
					// instead of rebuilding the default.
					StaffHandler.gCurSelSkillIdsLearn = str;

					Map<String, String> obj = new HashMap<String, String>();
					obj.put("StaffId", Integer.toString(_slid.StaffData.StaffId));
					obj.put("StaffSkills", StaffHandler.gCurSelSkillIdsLearn);
					obj.put("FlashFee", Integer.toString(_flashFee));
					Client.getInstance().sendRequestWithWaiting(4135, "StaffUI.StaffSkillLearn", obj);
				}
			}

		};
	};

	@Override
	public View getView() {
		return _mainHost;
	}

	@Override
	public void init(Context context, int w, int h) {
		this._context = context;

		_mainHost = new TabHostFixedStyle(_context);
		_mainHost.setup();

		RelativeLayout rl = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.staff_skill_learn_view, null, false);
		_mainHost.getTabContentView().addView(rl);

		String tabName = context.getResources().getString(R.string.lan_employee_type_title_skillLearn);
		TabHost.TabSpec trainingTabSpec = _mainHost.newTabSpec(tabName)
				.setIndicator(TabHostFixedStyle.createTabBtn(context,tabName))
				.setContent(R.id.staffSkillLearnTab);
		_mainHost.addTab(trainingTabSpec);

		_tempTV1 = (TextView) rl.findViewById(R.id.tempTV1);
		_staffLearnReqSkillLL = (LinearLayout) rl.findViewById(R.id.staffLearnReqSkillLL);
		_staffSkillLearnBtn = (Button) rl.findViewById(R.id.staffSkillLearnBtn);
		_staffSkillLearnGV = (GridView) rl.findViewById(R.id.staffSkillLearnGV);
		_skillLearnGVAdapter = new StaffSkillLearnGVAadapter(context, ShowCost);
		_staffSkillLearnGV.setAdapter(_skillLearnGVAdapter);

		_staffSkillLearnCostIMCTV = (ImRichMoneyCostTV) rl.findViewById(R.id.staffSkillLearnCostIMCTV);
		// The cost label starts at "0" and is reset to "0" again in close.
		_staffSkillLearnCostIMCTV.setMoneyText("0",null);

		_staffSkillLearnBtn.setOnClickListener(gotoLearn);
		_staffSkillLearnBtn.setEnabled(false);
	}

	@Override
	public void show() {
		// The view registers before the request, so the 4114 reply reaches handleEvent.
		Client.getInstance().registerObserver(this);
		if(getData() instanceof StaffInfos.tagStaffFullInfo){
			_slid = (StaffInfos.tagStaffFullInfo)getData();
			if(_slid != null && _slid.StaffData !=null){
				Map<String, String> obj = new HashMap<String, String>();
				obj.put("StaffId", Integer.toString(_slid.StaffData.StaffId));
				Client.getInstance().sendRequestWithWaiting(4114, "StaffUI.StaffSkillLearnUI", obj);

				_slid.createNeedSkills(_tempTV1, _staffLearnReqSkillLL);

				_skillLearnGVAdapter.clearCurSel();
				// The stored selection is applied to the adapter later, in bindLearnSkillData,
				// once the 4114 data has arrived.
				if(TextUtils.isEmpty(StaffHandler.gCurSelSkillIdsLearn))
					setNeedSelItem(_slid);
			}
		}
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);

		_skillLearnGVAdapter.clearSelect();
		_flashFee = 0;
		_slid = null;
		_staffSkillLearnCostIMCTV.setMoneyText("0",null);
		_staffSkillLearnBtn.setEnabled(false);
	}

	@Override
	public void onToolBtnClick(int btnId){
		PopupViewMgr.getInstance().popupView(2451, HelpView.class,
				"21", Global.screenWidth, Global.screenHeight, 0, true, true, false);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch(iEvent){
			case 4114:{
				JSONObject obj = (JSONObject)aData;
				_skillLearnItem = Utils.getObjFromeJSONObject(obj, StaffInfos.tagSkillLearn.class);
				bindLearnSkillData();
				break;
			}
			case 4135:{
				// The message is read from the reply first, so it can be shown in the result
				// popup.
				StaffInfos.tagStaffActionBack  acb = new StaffInfos.tagStaffActionBack((JSONObject)aData);
				String htmlStr = acb.getMsg();
				PopupViewMgr.getInstance().closeWindowById(getId());
				showProcess(htmlStr);
				// Other observers get the result code and the parsed action result as event
				// 655360.
				Client.getInstance().notifyObservers(655360, iResultCode, acb);
				break;
			}
		}
	}


	/**
	 * Picks the skill map by job: 4 gives BuildSkill, 3 gives DepSkill, and 11 or 21 gives
	 * ShipSkill. Every key is selected with no Bool filter, so keys 2 and 4 give "2,4". Other jobs
	 * or a null map leave the static string unchanged.
	 */
	private void setNeedSelItem(StaffInfos.tagStaffFullInfo _slid) {
		Map<Integer, ?> temp = null;
		if(_slid.StaffData.Job == 4 &&
				_slid.StaffData.BuildSkill != null){
			temp = _slid.StaffData.BuildSkill;
		}else if(_slid.StaffData.Job == 3 &&
				_slid.StaffData.DepSkill!=null){
			temp = _slid.StaffData.DepSkill;
		}else if((_slid.StaffData.Job == 11
				|| _slid.StaffData.Job == 21) &&
				_slid.StaffData.ShipSkill != null){
			temp = _slid.StaffData.ShipSkill;
		}
		else
			return;

		StringBuffer ret = new StringBuffer(50);
		Integer key;
		ret.setLength(0);
		for(Iterator itr = temp.keySet().iterator(); itr.hasNext();){
			key= (Integer)itr.next();
			ret.append(key+",");
		}

		String tmp = ret.toString().trim();
		if(tmp.endsWith(","))
			tmp = tmp.substring(0, tmp.length()-1);
		StaffHandler.gCurSelSkillIdsLearn = tmp;
	}

	public void showProcess(String htmlStr) {
		// Opens StaffActionResultView under id 105 with the message text as its data.
		PopupViewMgr.getInstance().popupView(105, StaffActionResultView.class,
				htmlStr, Global.screenWidth, Global.screenHeight, 0, true, true, false);
	}

	private void bindLearnSkillData(){
		// The data is set before the selection, so the stored skill ids are applied to the loaded
		// items.
		_skillLearnGVAdapter.setData(_skillLearnItem);
		_skillLearnGVAdapter.setCurSelItemStr(StaffHandler.gCurSelSkillIdsLearn);
	}

}
