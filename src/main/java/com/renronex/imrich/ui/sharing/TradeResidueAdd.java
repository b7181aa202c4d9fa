/*
 * Popup with two actions driven by two strings from the popup data: an amount and a gold cost. The
 * gold button opens a confirm box whose text has its placeholders filled with those two values.
 * After Yes and an affordability check, it sends request 30522; when that event returns,
 * handleEvent closes the popup, drops the cached futures list and requests the futures config
 * again with 544. The share button opens the sharing view only for players at level 5 or above.
 * show() registers the observer and loads the data, and close() unregisters it.
 */
package com.renronex.imrich.ui.sharing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;

import java.util.ArrayList;

public class TradeResidueAdd extends IPopupView implements IObserver {

	private Button _goldBtn;
	private Button _shareBtn;
	private View view;
	private Context _context;
	private String _addNum;
	private String _coin;
	@Override
	public View getView() {
		return view;
	}

	@Override
	public void init(Context context, int w, int h) {
		_context=context;
		view = LayoutInflater.from(context).inflate(R.layout.trade_residue_view, null);
		_goldBtn = (Button)view.findViewById(com.eefn.library.R.id.button1);
		_shareBtn = (Button)view.findViewById(com.eefn.library.R.id.button2);
		setEventListener();
	}
	
	private void setEventListener() {
		_goldBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String title=_context.getString(R.string.lan_futures_type_tag_refurbishcountimprove);
				String content=_context.getString(R.string.lan_futures_type_tag_add);
				// Matches tokens such as {S1} or {s2} and captures the digits; _addNum and _coin
				// are handed to replaceRegex as the replacement values.
				String regex="\\{[Ss]{1}(\\d+)\\}";
				 content=LanguageXmlMgr.replaceRegex(content,regex,String.valueOf(_addNum), String.valueOf(_coin));
				// Final so the nested box listener can compare the clicked button's tag with the
				// Yes label.
				final String btnYes=_context.getString(R.string.language_type_tag_okbtn);
				final String btnNo=_context.getString(R.string.language_type_tag_canclebtn);
				String[][] buttonArray={
						{btnYes,String.valueOf(R.drawable.pub_ico_accept)},
						{btnNo,String.valueOf(R.drawable.pub_ico_reject)}
				};
				PopupViewMgr.getInstance().messageBox(title,2, content, 0, 0, buttonArray, new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						PopupViewMgr.getInstance().closeTopWindow();
						// Cancel only closes the box.
						if(!btnYes.equals(v.getTag())){
							return;
						}
						// Yes: the cost is compared with the player's gold; only when the gold
						// covers the cost is 30522 sent.
						// _coin must parse as a number.
						if(Double.parseDouble(_coin)>Client.getInstance().getPlayerinfo().getPlayerinfo().getUsergold()){
							PopupViewMgr.getInstance().showNoGoldPanelExtend(Double.parseDouble(_coin));
						}else{
							String btn=(String)v.getTag();
							if(btn.equals(btnYes)){
								Client.getInstance().sendRequest(30522,"FuturesUI.AddNumExpandCount");
							}
						}						
					}
				});	
			}
		});
		_shareBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The level is kept as a string and parsed here: "4" shows the not-reached
				// message, "5" opens the sharing view, and a non-numeric value throws
				// NumberFormatException.
				if(Integer.parseInt(Client.getInstance().getPlayerinfo().playerinfo.getUserlevel())<5){
					PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.lan_sharing_company_level_no_reached),2);
				}else{
					PopupViewMgr.getInstance().popupView(12547, SharingMainView.class,0,Global.screenWidth,Global.screenHeight, -1, false,true,false);
				}
			}
		});
	}

	@SuppressWarnings("unchecked")
	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		ArrayList<String> _data=(ArrayList<String>)getData();
		_addNum=_data.get(0);
		_coin=_data.get(1);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 30522:
			PopupViewMgr.getInstance().closeWindowById(getId());
			// The cached futures list is cleared before the config is requested again with 544.
			Client.getInstance().futuresListInfo = null;
			Client.getInstance().sendRequestWithWaiting(544, "FuturesUI.getFuturesCfg", null);
			break;
		}
	}

}
