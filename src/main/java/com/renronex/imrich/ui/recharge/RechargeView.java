/*
 * Shows a one-tab recharge popup listing rewards and starting a payment. show() registers the view
 * as a client observer and asks for purchase info under code 16384. The reply to that request
 * fills the tip text and the reward row. The recharge button then asks the server to create an
 * order under code 16386. The order reply's server id and order number are handed to the payment
 * SDK, and close() unregisters the observer.
 */
package com.renronex.imrich.ui.recharge;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.eefngame.multisdk.api.EEFN_Listener;
import com.renronex.imrich.UserLoginActivity;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Init;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.PurchaseInfo;
import com.renronex.imrich.info.VersionInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.DrawableUtils;
import com.sdk8849game.EEFN;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeView extends IPopupView implements IObserver
{	
	/**
	 * The inflated layout is placed inside _host, and getView returns the host rather than this
	 * layout.
	 */
	private View _view;
	private TabHost _host;
	private Context _context;
	private Button recharge_btn;
	/**
	 * Set only by the 16384 reply, so it stays null until that reply arrives; showList and the
	 * button handler read from it.
	 */
	private PurchaseInfo purchaseInfo;	
	private ImageView recharge_vipImg;	
	private LinearLayout recharge_price_ll;
	/**
	 * The event codes are the request codes given to sendRequestWithWaiting: 16384 comes from
	 * AskData and 16386 from FgwanPay.
	 */
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch(iEvent)
		{
		case 16384:
			purchaseInfo = (PurchaseInfo) aData;
			TextView t=(TextView)_view.findViewById(R.id.textView1);  
			// The tip string takes the reach-coin amount as its only parameter.
			t.setText(LanguageXmlMgr.getXmlTextValue(R.string.recharge_tips1,new String[]{""+purchaseInfo.getReachCoin()}));
			showList();
			break;
		case 16386:
			try {
				JSONObject jsonObj = new JSONObject(aData.toString());
				// The server id goes to the SDK as text with an S prefix, so ServerId 12 becomes
				// "S12".
				final String sid= "S"+jsonObj.getInt("ServerId");
				final String ordernum=jsonObj.getString("OrderNum");
				final EEFN eefn = new EEFN(_context, UserLoginActivity.appId, UserLoginActivity.appSec);
				// gamePay is posted to a Handler on the calling thread's looper, so it runs in a
				// later message rather than inside handleEvent.
				Handler h=new Handler();				
				h.post(new Runnable(){					
					@Override
					public void run() {
						eefn.gamePay(0,ordernum, sid, new EEFN_Listener() {							
							@Override
							public void onSuccess(Bundle arg0) {
								
							}							
							@Override
							public void onFailture(int arg0, String arg1) {
								// On failure a fixed message is shown with type 2; the success
								// callback does nothing here.
								PopupViewMgr.getInstance().showMessage("\u5145\u503c\u5931\u8d25", 2);
							}
						});
					}					
				});				
			} catch (JSONException e) {
				 // A reply without ServerId or OrderNum ends here, and no payment is started.
				 e.printStackTrace();
			}
			break;
		}
	}	
	public View getView() {
		return _host;
	}

	public void init(Context context, int w, int h) {
		_context = context;
		_view = LayoutInflater.from(context).inflate(R.layout.recharge_view, null, false);
		recharge_vipImg=(ImageView)_view.findViewById(R.id.recharge_vipImg);
		DrawableUtils.setImageViewBackground(recharge_vipImg,"recharge/big_vip",0);
		recharge_price_ll=(LinearLayout)_view.findViewById(R.id.recharge_price_ll);
		recharge_btn=(Button)_view.findViewById(R.id.recharge_btn);
		recharge_btn.setOnClickListener(new ButtonClick());
		setTab(context, _view);
	}
	
	/**
	 * Sends the common login parameters plus userid; the reply comes back through handleEvent as
	 * 16384.
	 */
	private void AskData() {
		HashMap<String, Object> map = VersionInfo.getLoginRegParam();
		map.put("userid", Client.getInstance().getPlayerinfo().playerinfo.getUserid());
		Client.getInstance().sendRequestWithWaiting(16384, "PurchaseAndUI.purchaseInfo", map,Init.MANAGERURL);
	}	
	
	private void setTab(Context context, View view) {
		_host = new TabHostFixedStyle(context);
		_host.setup();
		// The inflated view is added to the tab content before addTab, so that setContent can find
		// recharge_ll inside it.
		_host.getTabContentView().addView(view);
		String tabName = ResMgr.getInstance().getString(R.string.recharge_title);
		_host.addTab(_host.newTabSpec(tabName)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, tabName))
				.setContent(R.id.recharge_ll));
	}
	
	private void showList()
	{
		// The row is cleared first, so a repeated reply rebuilds it instead of appending to it.
		recharge_price_ll.removeAllViews();
		// Each reward icon is one seventh of the row width, so a 700px row gives 70x70 icons.
		int w=recharge_price_ll.getWidth()/7;
		for(int i=0,n=purchaseInfo.getReward().size();i<n;i++)
		{
			// A plus icon goes between items, so n rewards give n items and n-1 separators.
			if(i!=0)
			{
				ImageView img=new ImageView(_context);
				img.setBackgroundResource(R.drawable.pub_ico_add);
				recharge_price_ll.addView(img);
			}
			RechargeRewardItem item=new RechargeRewardItem(_context);
			// The first element of each reward entry is a numeric string. It serves as the image
			// name, and its parsed value is the suffix of the text key: "3" gives
			// recharge_effect3.
			item.SetImg((String)((ArrayList)purchaseInfo.getReward().get(i)).get(0),w,w);
			item.SetTxt(LanguageXmlMgr.getContent("recharge_effect"+Integer.parseInt((String)((ArrayList)purchaseInfo.getReward().get(i)).get(0)),null,null));
			recharge_price_ll.addView(item);
		}
		// A PurReach of 1 switches the big image and both tip lines to the coin variant, replacing
		// the text set in handleEvent.
		if(purchaseInfo.getPurReach()==1)
		{
			DrawableUtils.setImageViewBackground(recharge_vipImg,"recharge/big_coin",0);
			TextView t1=(TextView)_view.findViewById(R.id.textView1);			  
			t1.setText(R.string.recharge_tips6);
			TextView t2=(TextView)_view.findViewById(R.id.textView2);			  
			t2.setText(R.string.recharge_tips8);
		}
	}

	public void show() {
		Client.getInstance().registerObserver(this);	
		AskData();
	}

	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}	
	
	/**
	 * Creates an order with purtype 4401 and money "0"; the 16386 reply carries the order number
	 * used for payment.
	 */
	private void FgwanPay()
	{
		HashMap<String, Object> params = VersionInfo.getLoginRegParam();
		params.put("userid", Client.getInstance().getPlayerinfo().playerinfo.getUserid());
		params.put("serveid",Client.getInstance().getPlayerinfo().playerinfo.getServerid());
		params.put("purtype",4401);
		params.put("money","0");
		Client.getInstance().sendRequestWithWaiting(16386,"PurchaseAndUI.createOrder", params,Init.MANAGERURL);
	}	
	
	class ButtonClick implements View.OnClickListener
	{
		public void onClick(View v) {
			// Payment goes ahead only when OpenRecharge is positive; zero or below shows the
			// not-open message.
			if(purchaseInfo.getOpenRecharge()<=0)
				PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.recharge_no_open), 2);
			else
				FgwanPay();
		}
	}
}
