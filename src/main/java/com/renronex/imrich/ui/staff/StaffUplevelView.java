/*
 * Drives the staff uplevel popup: a one-tab view with gold, silver and G-coin pay buttons and
 * their cost labels. show registers this view as an observer, reads a "count/ids" data string,
 * labels the selected count and requests the action cost. The 4112 event stores that cost in
 * _cost, and bindInof fills the labels and enables the buttons. A button click either opens the
 * no-gold panel or sends StaffUI.StaffUpLevel under id 4129. The 4129 reply closes the popup and
 * rebroadcasts the result, and close unregisters the observer and resets the labels.
 */
package com.renronex.imrich.ui.staff;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.StaffInfos;
import com.renronex.imrich.net.handlers.ProcessHandler;
import com.renronex.imrich.net.handlers.StaffHandler;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 员工进化界面
 * 
 * 员工增幅主界面
 * 
 */
public class StaffUplevelView extends IPopupView implements IObserver {

	/**
	 * 标签页容器
	 */
	private TabHost _mainHost;

	private Context _context;

	private TextView _staffUpLevelSelNumTV;

	private Button _staffUpLevelGoldPayBtn;

	private TextView _staffUpLevelGoldCostTV;

	private Button _staffUpLevelSPayBtn;
	private TextView _staffUpLevelSCostTV;
	private Button _staffUpLevelGPayBtn;
	private TextView _staffUpLevelGCostTV;
	private ImageView _staffUpLevelImgV;

	private TextView _staffUpLevelNoteTV;
	private TextView _staffUpLevelBottomTV;
	private TextView _staffadditionalCostTV1;
	private TextView _staffadditionalCostTV2;
	private TextView _staffadditionalCostTV3;
	/**
	 * init overwrites all three slots from the layout. The initializer only fixes the length at
	 * three, which the loop in bindInof depends on.
	 */
	private TextView _additionalCostTV[] = { _staffadditionalCostTV1,
			_staffadditionalCostTV2, _staffadditionalCostTV3 };

	/**
	 * Holds the cost reply from event 4112. While it is null or has no Fee, clicks send nothing.
	 */
	private StaffInfos.tagStaffActionCostUL _cost;
	/**
	 * The data string split on '/'. Element 0 is the selected count shown in the label, and
	 * element 1 is the comma-separated staff ids sent to the server.
	 */
	private String[] _paramArr;

	private final int ACTION_TYPE = 3;

	public StaffUplevelView() {

	}

	@Override
	public void init(Context context, final int mwidth, final int mheight) {
		this._context = context;
		_mainHost = new TabHostFixedStyle(_context);
		_mainHost.setup();

		// 添加并且实例化子界面
		RelativeLayout rl = (RelativeLayout) LayoutInflater.from(context)
				.inflate(R.layout.staff_uplevel_view, null, false);
		_mainHost.getTabContentView().addView(rl);

		String tabName = context.getResources().getString(
				R.string.lan_employee_type_tag_upLevelFurther);
		_mainHost.addTab(_mainHost
				.newTabSpec(tabName)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, tabName))
				.setContent(R.id.staffUpLevelTab));

		_staffUpLevelGoldPayBtn = (Button) rl
				.findViewById(R.id.staffUpLevelGoldPayBtn);
		_staffUpLevelSPayBtn = (Button) rl.findViewById(R.id.staffUpLevelSPayBtn);
		_staffUpLevelGPayBtn = (Button) rl.findViewById(R.id.staffUpLevelGPayBtn);
		_staffUpLevelImgV = (ImageView) rl.findViewById(R.id.staffUpLevelImgV);
		_staffUpLevelSelNumTV = (TextView) rl
				.findViewById(R.id.staffUpLevelSelNumTV);
		_staffUpLevelGCostTV = (TextView) rl
				.findViewById(R.id.staffUpLevelGCostTV);
		_staffUpLevelSCostTV = (TextView) rl
				.findViewById(R.id.staffUpLevelSCostTV);
		_staffUpLevelGoldCostTV = (TextView) rl
				.findViewById(R.id.staffUpLevelGoldCostTV);
		_staffUpLevelNoteTV = (TextView) rl
				.findViewById(R.id.staffUpLevelNoteTV);
		_staffUpLevelBottomTV = (TextView) rl
				.findViewById(R.id.staffUpLevelNoteTVBottom);

		_additionalCostTV[0] = (TextView) rl.findViewById(R.id.additionalGCostTV1);
		_additionalCostTV[1] = (TextView) rl.findViewById(R.id.additionalGCostTV2);
		_additionalCostTV[2] = (TextView) rl.findViewById(R.id.additionalGCostTV3);

		_staffUpLevelImgV.setImageBitmap(ResMgr.getInstance()
				.getBitmapFromAssets("images/staff/micro/0.jpg"));

		_staffUpLevelGoldPayBtn.setTag("gold");
		_staffUpLevelGoldPayBtn.setOnClickListener(onClickBtnCB);

		_staffUpLevelSPayBtn.setTag("silver");
		_staffUpLevelSPayBtn.setOnClickListener(onClickBtnCB);

		_staffUpLevelGPayBtn.setTag("gCoin");
		_staffUpLevelGPayBtn.setOnClickListener(onClickBtnCB);

	}

	private View.OnClickListener onClickBtnCB=new View.OnClickListener() 
	{	
		@Override
		public void onClick(View v) 
		{
			// Clicks do nothing until show has parsed a non-blank id list.
			if(_paramArr != null && _paramArr[1].trim().length() > 0) 
			{
				if(_cost != null && _cost.Fee != null) 
				{
					String pay=null;
					int payType;
					
					// 按钮tag决定支付币种: 1金币 2银币 3G币
					pay=v.getTag().toString();
					if(pay.equals("silver"))
					{
						payType=2;
					}
					else if(pay.equals("gCoin"))
					{
						payType=3;
					}
					else
					{
						payType=1;
					}
					
					// The gold fee is Fee key 1. Example: a fee of 500 with a GoldCoin balance of
					// 300 and gold chosen opens the no-gold panel with 500 instead of sending.
					// With no GoldCoin entry, or with silver or G-coin chosen, the request is sent
					// without a balance check.
					long needGlodCoin = 0;
					Double glodCoin = _cost.Fee.get(1);
					if (glodCoin == null)
						//若金币没有需要花费,则需要花费为0
						needGlodCoin = 0;
					else
						needGlodCoin = glodCoin.longValue();
					Double haveGold=_cost.Coin.get("GoldCoin");
					
					if (payType == 1
							&& haveGold != null
							&& haveGold.intValue()	< needGlodCoin)
					{
						PopupViewMgr.getInstance().showNoGoldPanel(needGlodCoin);
					} 
					else 
					{
						// Example: data "1/15" sends CoinType, StaffIds 15 and ActionType 1, while
						// "2/15,27" omits ActionType.
						Map<String, String> actionObj = new HashMap<String, String>();
						actionObj.put("CoinType", Integer.toString(payType));
						actionObj.put("StaffIds", _paramArr[1]);
						// 只选了一个员工时(无逗号分隔)才带上ActionType
						if (_paramArr[1].indexOf(',') == -1) 
						{
							actionObj
									.put("ActionType",
											Integer
													.toString(1));
						}
						// The reply returns through handleEvent under the same id, 4129.
						Client.getInstance().sendRequestWithWaiting(4129, "StaffUI.StaffUpLevel", actionObj);
					}
				}
			}
		}
	};

	@Override
	public View getView() {
		return _mainHost;
	}

	@Override
	public void onToolBtnClick(int btnId) {
		PopupViewMgr.getInstance().popupView(
				2451,
				HelpView.class,
				"33",
				Global.screenWidth,
				Global.screenHeight,
				0,
				true,
				true,
				false);
	}

	@Override
	public void show() {
		// Registering here and unregistering in close means events are handled only while the
		// popup is open.
		Client.getInstance().registerObserver(this);
		if (this.getData() != null
				&& this.getData() instanceof java.lang.String) {
			_paramArr = ((String) this.getData()).split("/");
			// Only a two-part string updates the label and requests the cost for these ids with
			// ACTION_TYPE. The reply arrives as event 4112.
			if (_paramArr.length == 2) {
				// 在这设置人数
				String strTmp = _paramArr[0]
						+ ResMgr.getInstance().getString(R.string.lan_employee_type_tag_people);
				_staffUpLevelSelNumTV.setText(strTmp);
				StaffCommonListView.sendStrffActionCost(ACTION_TYPE,
						_paramArr[1]);
			}
		}
	}

	@Override
	public void close() {
		// 关闭界面时需要将数据全部还原
		Client.getInstance().unRegisterObserver(this);
		// The buttons stay disabled until the next cost reply reaches bindInof, so a reopened
		// popup can't pay before its own cost arrives.
		_paramArr = null;
		_staffUpLevelSelNumTV.setText("0");
		_staffUpLevelGCostTV.setText("0");
		_staffUpLevelSCostTV.setText("0");
		_staffUpLevelGoldCostTV.setText("0");
		_staffUpLevelGoldPayBtn.setEnabled(false);
		_staffUpLevelSPayBtn.setEnabled(false);
		_staffUpLevelGPayBtn.setEnabled(false);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {

		switch (iEvent) {
		case 4112:
			// Parses the reply into the cost object, then bindInof refreshes the labels and
			// buttons.
			JSONObject jsonData = (JSONObject) aData;
			_cost = Utils.getObjFromeJSONObject(jsonData,
					StaffInfos.tagStaffActionCostUL.class);
			bindInof();
			break;
		case 4129:
			// On the upgrade reply the popup closes itself and rebroadcasts the result to other
			// observers as event 262144, wrapped in tagStaffActionBack. It then calls showProcess
			// and sets StaffHandler.gIsChange.
			PopupViewMgr.getInstance().closeWindowById(getId());
			Client.getInstance().notifyObservers(
					262144,
					iResultCode,
					new StaffInfos.tagStaffActionBack(((JSONObject) aData))
									);
			showProcess();
			StaffHandler.gIsChange = true;
			break;
		}

	}

	public void showProcess() {
		ProcessHandler
				.showADProcess(3 /* 进化 */);
	}

	public void bindInof() {

		// Fee keys 1, 2 and 3 fill the gold, silver and G-coin labels, and a missing key shows 0.
		// A null cost or fee only zeroes the labels and leaves the buttons as they were.
		if (_cost != null && _cost.Fee != null) {
			// 启用支付按钮
			_staffUpLevelGoldPayBtn.setEnabled(true);
			_staffUpLevelSPayBtn.setEnabled(true);
			_staffUpLevelGPayBtn.setEnabled(true);

			Double goldcost = _cost.Fee.get(1);
			Double scost = _cost.Fee.get(2);
			Double gcost = _cost.Fee.get(3);
			String goldcostStr = "0";
			String scostStr = "0";
			String gcostStr = "0";
			if (goldcost != null) {
				goldcostStr = Utils.moneyFormat(goldcost);
			}
			if (scost != null) {
				scostStr = Utils.moneyFormat(scost);
			}
			if (gcost != null) {
				gcostStr = Utils.moneyFormat(gcost);
			}

			_staffUpLevelGCostTV.setText(gcostStr);
			_staffUpLevelSCostTV.setText(scostStr);

			_staffUpLevelGoldCostTV.setText(goldcostStr);

			// A positive Need.Cost entry for key 3 adds an extra charge. For example, 20.0 shows "
			// +  20" on all three labels and fills the multi-line tip with 20 and Need.Time
			// truncated to an int, and the bottom note becomes visible. Otherwise the single-line
			// default tip is used and the bottom note is hidden.
			if (_cost.Need != null && _cost.Need.Cost != null
					&& _cost.Need.Cost.get(3)!=null && _cost.Need.Cost.get(3).doubleValue()>0 ) {
				
				for (int i = 0; i < 3; i++) {
					_additionalCostTV[i].setVisibility(View.VISIBLE);
					_additionalCostTV[i].setText("  +  " + ( _cost.Need.Cost.get(3)).intValue() );
				}
				
				String[] arr = { 
						 (_cost.Need.Cost.get(3)).intValue() + ""
						, Double.valueOf(_cost.Need.Time).intValue() + "" 
						};

				_staffUpLevelNoteTV.setSingleLine(false);
				_staffUpLevelNoteTV
						.setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_employee_type_tag_actionTips_v587, arr));

				_staffUpLevelBottomTV.setVisibility(View.VISIBLE);

			} else {
			
				_staffUpLevelNoteTV.setSingleLine(true);
				_staffUpLevelNoteTV
				.setText(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_actionTips));
				_staffUpLevelBottomTV.setVisibility(View.GONE);
				
			}
		} else {
			_staffUpLevelGCostTV.setText("0");
			_staffUpLevelSCostTV.setText("0");
			_staffUpLevelGoldCostTV.setText("0");
		}

	}
}
