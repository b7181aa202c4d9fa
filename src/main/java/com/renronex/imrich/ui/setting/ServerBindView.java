/*
 * Shows a one-tab popup for binding an account, with username, password and confirmation fields.
 * On a click the fields are trimmed and checked in order: empty username, then empty password,
 * then a confirmation that does not match. The first failed check shows its message. Otherwise a
 * register request is sent under code 8196. While the popup is shown it observes the client, and
 * the 8196 reply rebroadcasts event 65537 to the other observers.
 */
package com.renronex.imrich.ui.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Init;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.VersionInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

import java.util.HashMap;

public class ServerBindView extends IPopupView implements IObserver
{
	
	
	private TabHost _host;

	
	private Button setting_bind_btn;
	private RelativeLayout rl;
	
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch(iEvent)
		{
		case 8196: //account registered
			// The reply's result code and data are not inspected; any 8196 event rebroadcasts
			// 65537 with result 0 and no data.
			Client.getInstance().notifyObservers(65537, 0, null);			
			break;
		}
	}

	public View getView() {
		return _host;
	}

	public void init(Context context, int w, int h) {


		_host = new TabHostFixedStyle(context);
		_host.setup();		
		rl = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.setting_serverbind_view, null, false);		
		_host.getTabContentView().addView(rl);		
		// The tab title is the string form of the data object given to this popup, so that data
		// must be set before init.
		String tabName = this.getData().toString();
		_host.addTab(_host.newTabSpec(tabName)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, tabName))
				.setContent(R.id.setting_binduser_rl));		
		setting_bind_btn = (Button) rl.findViewById(R.id.setting_bind_btn);
		setting_bind_btn.setOnClickListener(new BindUserClick());
	}

	

	public void show() {
		Client.getInstance().registerObserver(this);	
	}

	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}
	
	class BindUserClick implements View.OnClickListener{
		@Override
		public void onClick(View v) {						
			String username = ((EditText)rl.findViewById(R.id.setting_binduser_textView)).getText().toString().trim();
			String password = ((EditText)rl.findViewById(R.id.setting_bindpwd_textView)).getText().toString().trim();
			String cfpwd = ((EditText)rl.findViewById(R.id.setting_bindcfpwd_textView)).getText().toString().trim();
			if (username.equals("")) {
				PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.reg_account_error1, new String[0]),2);
			} else if(password.equals("")){
				PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.reg_password_error1, new String[0]),2);
			} else if(!cfpwd.equals(password)) {
				PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.reg_password_error6, new String[0]),2);
			} else {
				HashMap<String, Object> hashMap = VersionInfo.getLoginRegParam();
				hashMap.put("UserAccount", username);
				// The confirmation value is sent; at this point it equals the password.
				hashMap.put("UserPasswd", cfpwd);
				Client.getInstance().sendRequestWithWaiting(
						8196,
						"AndroidGameUI.RegisterServer", hashMap,Init.MANAGERURL);
			}
		}
	}
}
