/*
 * Shows a one-tab popup with two switchable panels, one for exchanging silver tickets and one for
 * receiving them, and drives them through server round trips. show registers this view as an
 * observer and requests department info (event 263). When that reply arrives, handleEvent loads
 * both panels (4356, 4357), and those replies fill the text views from data cached on Client. The
 * two action buttons send 4358 and 4359; each reply reloads its panel and then shows a message or
 * dialog chosen by the result flag. close unregisters the observer and clears the cached exchange
 * result.
 */
package com.renronex.imrich.ui.process;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.company.CompanyDepartmentInfo;
import com.renronex.imrich.info.process.ProcessExchangeOperationInfo;
import com.renronex.imrich.info.process.ProcessGetExchangeInfo;
import com.renronex.imrich.info.process.ProcessGetReceiveInfo;
import com.renronex.imrich.info.process.ProcessReceiveOperationInfo;
import com.renronex.imrich.net.handlers.ProcessHandler;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements IObserver so that Client delivers request replies through handleEvent; every reply's
 * data is read back from Client fields, not from the event arguments.
 */
public class ProcessSilverView extends IPopupView implements IObserver {

	/**
	 * Fields ending in R belong to the receive panel (filled by showReceiveData); the unsuffixed
	 * _mysilver, _residual, _SkillTicket and _SingerTicket belong to the exchange panel.
	 */
	private TextView _residualR;
	private TextView _mysilverR;
	private TextView _costgold;
	private TextView _SkillTicketR;
	private TextView _SingerTicketR;

	private TabHost _host;
	private RelativeLayout _exchangeLL, _receiveLL, _exchangeRL, _receiveRL;
	private RelativeLayout _exchangebg, _receivebg;
	private ImageView _exchange, _receive;
	private Button _exchangeBtn,_receiveBtn;
	private TextView _exchangeTxt, _receiveTxt, _mysilver, _contribution,_residual;
	private TextView _SkillTicket, _SingerTicket;

	/**
	 * Label colours from resources: gold marks the selected panel's label and green the other one.
	 */
	private int _gold, _green;

	/**
	 * Holds the dialog key ("Exchange2", "Receive1", ...) last passed to popupDialog as its
	 * argument.
	 */
	public String _type;

	@Override
	public View getView() {
		return this._host;
	}

	@Override
	public void init(Context context, int viewWidth, int viewHeight) {
		this._host = new TabHostFixedStyle(context);
		// TabHost.setup() must run before addTab when the host is not inside a TabActivity, or
		// adding the tab fails.
		this._host.setup();
		LinearLayout rl = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.process_silver_view, null, false);
		// The layout is added to the tab content before addTab so that setContent(R.id.silverTab)
		// can find that id inside it.
		this._host.getTabContentView().addView(rl);
		String tabName = ResMgr.getInstance().getString(R.string.process_coin_centre);
		this._host.addTab(this._host.newTabSpec(tabName).setIndicator(TabHostFixedStyle.createTabBtn(context, tabName)).setContent(R.id.silverTab));

		this._exchangeLL = (RelativeLayout) rl.findViewById(R.id.exchangeLL);
		this._exchangeRL = (RelativeLayout) rl.findViewById(R.id.exchangeRL);
		this._exchangebg = (RelativeLayout) rl.findViewById(R.id.exchange);
		this._exchange = (ImageView) rl.findViewById(R.id.exchangeIV);
		this._exchangeBtn =(Button) rl.findViewById(R.id.morale_exchangebtn);
		this._exchangeTxt = (TextView) rl.findViewById(R.id.txt_exchange);
		this._mysilver = (TextView) rl.findViewById(R.id.mysilver);
		this._contribution = (TextView) rl.findViewById(R.id.contribution_number);
		this._residual = (TextView) rl.findViewById(R.id.residual);
		this._SkillTicket = (TextView) rl.findViewById(R.id.SkillTicket);
		this._SingerTicket = (TextView) rl.findViewById(R.id.SingerTicket);

		this._receiveLL = (RelativeLayout) rl.findViewById(R.id.receiveLL);
		this._receiveRL = (RelativeLayout) rl.findViewById(R.id.receiveRL);
		this._receivebg = (RelativeLayout) rl.findViewById(R.id.receive);
		this._receive = (ImageView) rl.findViewById(R.id.receiveIV);
		this._receiveBtn =(Button) rl.findViewById(R.id.morale_receivebtn);
		this._receiveTxt = (TextView) rl.findViewById(R.id.txt_receive);

		this._mysilverR =(TextView) rl.findViewById(R.id.silver);
		this._costgold =(TextView) rl.findViewById(R.id.gold);
		this._residualR=(TextView) rl.findViewById(R.id.residue);
		this._SkillTicketR =(TextView) rl.findViewById(R.id.canget);
		this._SingerTicketR =(TextView) rl.findViewById(R.id.Single_canget);
		this._gold = context.getResources().getColor(R.color.public_gold);
		this._green = context.getResources().getColor(R.color.public_green);
		// Listeners are attached only after every view above has been looked up, because they
		// reference those fields.
		this.setEventListener();

		// Starts with the exchange panel marked as selected: the receive marker is hidden and the
		// exchange background is selected.
		this._receive.setVisibility(View.INVISIBLE);
		this._exchangebg.setSelected(true);
	}

	private void setEventListener() {
		this._exchangeRL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exchangeProcessing();
			}
		});
		this._receiveRL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				receiveProcessing();
			}
		});
		
		this._receiveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the ClubId from the last receive-panel reply, so nothing is sent until a
				// 4357 reply has filled receiveSliver.
				ProcessGetReceiveInfo receive = Client.getInstance().receiveSliver;
				if (receive != null) {
					ProcessGetReceiveInfo.GetReceiveData receiveData = receive.getSliverTicketData();
					Map<String, Object> obj = new HashMap<String, Object>();
					obj.put("ClubId", receiveData.ClubId);
					obj.put("Action", "Receive");
					// 4359 is the id under which the reply returns to handleEvent, which then
					// reloads the panel and shows the result dialog.
					Client.getInstance().sendRequestWithWaiting(4359, "ClubUI.StrongSliverTicket", obj);
				}
			}	
		});
		
		this._exchangeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Needs departmentInfo from the 263 reply; a tap before that reply arrives is
				// ignored.
				CompanyDepartmentInfo info = Client.getInstance().departmentInfo;
				if (info != null) {
					Map<String, Object> obj = new HashMap<String, Object>();
					obj.put("UserId", info.getUserId());
					obj.put("CompanyId", info.getCompanyId());
					obj.put("ClubId", info.getClubId());
					obj.put("Action", "Receive");
					Client.getInstance().sendRequestWithWaiting(4358, "ClubUI.SliverTicket", obj);
				}
			}	
		});
	}

	@Override
	public void show() {
		// Registration comes before the request so that the 263 reply reaches handleEvent.
		Client.getInstance().registerObserver(this);
		this.sendSectionInfoRequest();
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
		PopupViewMgr.getInstance().removeCachePopupViewById(this.getId());
		// Only exchangeOperation is cleared here; receiveOperation keeps its last value.
		Client.getInstance().exchangeOperation = null;
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		// Event ids match those passed to sendRequestWithWaiting: 263 department info, 4356 and
		// 4357 panel loads, 4358 and 4359 button actions. iResultCode and aData are not read.
		switch (iEvent){
		case 263:
			// Both loads wait for department info because each one sends its ClubId.
			this.sendExchangeRequest();// 兑换请求
			this.sendReceiveRequest();
			break;
		case 4356:
			this.showExchangeData();
			break;
		case 4357:
				this.showReceiveData();
				break;
		case 4358:
			// The reload is only sent here; the refreshed numbers arrive later as event 4356,
			// while the result popup below is shown immediately from exchangeOperation.
			ProcessHandler.showFDProcess();
			sendExchangeRequest();
			this.exchangeResultsProcessing();
			break;
		case 4359:
			this.sendReceiveRequest();
			this.receiveResultsProcessing();
			break;
		}
	}

	/**
	 * Switches to the receive panel by updating the marker, label colours, selected backgrounds
	 * and layout visibility, then requests fresh receive data so the panel is reloaded on every
	 * switch.
	 */
	private void receiveProcessing() {
		this._exchange.setVisibility(View.INVISIBLE);
		this._receive.setVisibility(View.VISIBLE);
		this._exchangeTxt.setTextColor(this._green);
		this._receiveTxt.setTextColor(this._gold);
		this._exchangebg.setSelected(false);
		this._receivebg.setSelected(true);
		this._receiveLL.setVisibility(View.VISIBLE);
		this._exchangeLL.setVisibility(View.GONE);
		this.sendReceiveRequest();
	}

	/**
	 * Mirror of receiveProcessing: selects the exchange panel and reloads its data each time it is
	 * shown.
	 */
	private void exchangeProcessing() {
		this._exchange.setVisibility(View.VISIBLE);
		this._receive.setVisibility(View.INVISIBLE);
		this._exchangeTxt.setTextColor(this._gold);
		this._receiveTxt.setTextColor(this._green);
		this._exchangebg.setSelected(true);
		this._receivebg.setSelected(false);
		this._receiveLL.setVisibility(View.GONE);
		this._exchangeLL.setVisibility(View.VISIBLE);
		this.sendExchangeRequest();
	}

	/**
	 * flag 1 shows a message with the ticket count and ExchangeNum, but only when the truncated
	 * SliveTicket is nonzero (2.7 shows 2; 0.5 shows nothing). flag 2 opens dialog 74 with key
	 * "Exchange2", and any other flag opens 79 with "Exchange3". Dialogs are 4/5 of the panel
	 * width by 2/3 of its height, e.g. 800x400 for a 1000x600 panel.
	 */
	private void exchangeResultsProcessing() {
		ProcessExchangeOperationInfo exchangeOperationInfo = Client.getInstance().exchangeOperation;
		if (exchangeOperationInfo != null) {
			ProcessExchangeOperationInfo.ProcessInfoData processInfo = exchangeOperationInfo.getProcessInfoData();
			if (processInfo.flag == 1) {
				if ((int) processInfo.SliveTicket != 0)
				PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_title_CocForceGainPanelTip, new String[] { String.valueOf((int) processInfo.SliveTicket), String.valueOf(processInfo.ExchangeNum) }),1);
			} else {
				if (processInfo.flag == 2) {
					this._type = "Exchange2";
					PopupViewMgr.getInstance().popupDialog(ResMgr.getInstance().getString(R.string.lan_commerce_type_title_CocSilvercoinPrompt), 74, ProcessDialogView.class, this._type, Global.panelWidth * 4 / 5, Global.panelHeight * 2 / 3, false);
				} else {
					this._type = "Exchange3";
					PopupViewMgr.getInstance().popupDialog(ResMgr.getInstance().getString(R.string.lan_commerce_type_title_CocSilvercoinPrompt), 79, ProcessDialogView.class, this._type, Global.panelWidth * 4 / 5, Global.panelHeight * 2 / 3, false);
				}
			}
		}
	}

	/**
	 * Chooses the dialog from the receive result: flag 1 gives 75 with "Receive1", flag 2 gives 76
	 * with "Receive2", and any other value gives 77 with "Receive3". The sizing matches the
	 * exchange dialogs.
	 */
	private void receiveResultsProcessing() {
		ProcessReceiveOperationInfo receiveOperationInfo = Client.getInstance().receiveOperation;
		if (receiveOperationInfo != null) {
			ProcessReceiveOperationInfo.SliverData sliver = receiveOperationInfo.getSliverData();
			if (sliver.flag == 1) {
				this._type = "Receive1";
				PopupViewMgr.getInstance().popupDialog(ResMgr.getInstance().getString(R.string.lan_commerce_type_title_CocForceGainPanel), 75, ProcessDialogView.class, this._type, Global.panelWidth * 4 / 5, Global.panelHeight * 2 / 3, false);
			} else if (sliver.flag == 2) {
				this._type = "Receive2";
				PopupViewMgr.getInstance().popupDialog(ResMgr.getInstance().getString(R.string.lan_commerce_type_title_CocForceGainPanel), 76, ProcessDialogView.class, this._type, Global.panelWidth * 4 / 5, Global.panelHeight * 2 / 3, false);
			} else {
				this._type = "Receive3";
				PopupViewMgr.getInstance().popupDialog(ResMgr.getInstance().getString(R.string.lan_commerce_type_title_CocForceGainPanel), 77, ProcessDialogView.class, this._type, Global.panelWidth * 4 / 5, Global.panelHeight * 2 / 3, false);
			}
		}
	}
	private void showExchangeData() {
		ProcessGetExchangeInfo exchangeInfo = Client.getInstance().exchangeSliver;
		if (exchangeInfo != null) {
			ProcessGetExchangeInfo.GetExchangeData exchange = exchangeInfo.getSliverTicketData();     
			// Shows owned/limit with the limit cast to int, so a limit of 300.0 prints "/300". The
			// receive panel appends its limit without a cast, so its text follows that field's own
			// type.
			this._mysilver.setText(new StringBuilder().append(exchange.OwnSliver).append("/").append((int) exchange.SliverTicketLimit).toString());
			this._contribution.setText(String.valueOf(exchange.DevoteNum));
			this._residual.setText(String.valueOf(exchange.TodayRecevie));
			this._SingerTicket.setText(String.valueOf((int)exchange.SingerTicket));
			// The skill value is truncated to int and prefixed with "+", e.g. 5.9 shows "+5".
			this._SkillTicket.setText("+"+(int)exchange.SkillTicket);
		}
	}
	private void showReceiveData() {
		ProcessGetReceiveInfo receive = Client.getInstance().receiveSliver;
		if (receive != null) {
			ProcessGetReceiveInfo.GetReceiveData receiveData = receive.getSliverTicketData();     
			this._mysilverR.setText(new StringBuilder().append(receiveData.OwnSliver).append("/").append(receiveData.SliverTicketLimit).toString());
			this._costgold.setText(String.valueOf(receiveData.StrongCost));
			this._residualR.setText(String.valueOf(receiveData.TodayStrongRecevie));
			this._SingerTicketR.setText(String.valueOf((int)receiveData.SingerTicket));
			this._SkillTicketR.setText("+"+(int)receiveData.SkillSliver);
		}
	}
	private void sendSectionInfoRequest() {
		Map<String, Object> obj = new HashMap<String, Object>();
		// The department type is sent as the string "2"; the 263 reply then triggers both panel
		// loads in handleEvent.
		obj.put("DepartmentType", "2");
		Client.getInstance().sendRequestWithWaiting(263, "CompanyUI.DepartmentInfo", obj);
	}
	/**
	 * Sends nothing while departmentInfo is null, so a receive-panel switch before the 263 reply
	 * leaves the panel unfilled.
	 */
	private void sendReceiveRequest() {
		CompanyDepartmentInfo info = Client.getInstance().departmentInfo;
		if (info != null) {
			Map<String, Object> obj = new HashMap<String, Object>();
			obj.put("ClubId", info.getClubId());
			Client.getInstance().sendRequestWithWaiting(4357, "ClubUI.LoadSliverTicket", obj);
		}
	}
	/**
	 * Same guard as sendReceiveRequest; this is also the reload sent after an exchange action.
	 */
	private void sendExchangeRequest() {
		CompanyDepartmentInfo info = Client.getInstance().departmentInfo;
		if (info != null) {
			Map<String, Object> obj = new HashMap<String, Object>();
			obj.put("ClubId", info.getClubId());
			Client.getInstance().sendRequestWithWaiting(4356, "ClubUI.LoadExchangePanel", obj);
		}
	}
	@Override
	public void onToolBtnClick(int btnId) {
		// btnId is ignored; the help page depends on the visible panel: "23" for exchange and "24"
		// for receive.
		if(_exchangeLL.getVisibility() ==View.VISIBLE){
		PopupViewMgr.getInstance().popupView(2451, HelpView.class, "23", Global.screenWidth, Global.screenHeight,
				0, true, true, false);
		}else{
		PopupViewMgr.getInstance().popupView(2451, HelpView.class, "24", Global.screenWidth, Global.screenHeight,
				0, true, true, false);	
		}
	}

}
