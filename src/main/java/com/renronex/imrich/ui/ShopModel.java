package com.renronex.imrich.ui;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The player's shop earnings and the coins of the last income notice, fetched for the main screen
 * (ShopUI.GetNotifyUserInfo, 295 KEY_NET_UNIT_SHOP_USER_SHOP_INFO, handed on by ShopHandler).
 */
public class ShopModel implements IObserver {
	private int _notify;
	private SeccuessCallBack _callBack;
	private double _userEarn = 0;
	private double _notifyGoldCoin = 0;
	private double _notifySilverCoin = 0;
	private double _notifyGCoin = 0;
	private double _getEstimateEarn = 0;

	/**
	 * Called once the shop info has been stored.
	 */
	public interface SeccuessCallBack {
		void call();
	}

	/**
	 * Asks for the shop info of the income notice notify; cb runs after the reply is stored.
	 */
	public void getUserShopInfo(int notify, SeccuessCallBack cb) {
		_notify = notify;
		_callBack = cb;
		Map<String, String> params = new HashMap<String, String>();
		params.put("Notify", Integer.toString(notify));
		Client.getInstance().registerObserver(this);
		Client.getInstance().sendRequest(295, "ShopUI.GetNotifyUserInfo", params);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		if (iEvent == 295) {
			Client.getInstance().unRegisterObserver(this);
			JSONObject body = (JSONObject) aData;
			_userEarn = body.optDouble("UserEarn", 0);
			_notifyGoldCoin = body.optDouble("NotifyGoldCoin", 0);
			_notifySilverCoin = body.optDouble("NotifySilverCoin", 0);
			_notifyGCoin = body.optDouble("NotifyGCoin", 0);
			_getEstimateEarn = body.optDouble("EstimateEarn", 0);
			_callBack.call();
		}
	}

	public double getUserEarn() {
		return _userEarn;
	}

	public double getNotifyGoldCoin() {
		return _notifyGoldCoin;
	}

	public double getNotifySilverCoin() {
		return _notifySilverCoin;
	}

	public double getNotifyGCoin() {
		return _notifyGCoin;
	}

	public double getGetEstimateEarn() {
		return _getEstimateEarn;
	}
}
