package com.renronex.imrich.ui;

/**
 * The player's shop earnings and the coins of the last income notice, fetched for the main screen
 * (ShopUI.GetNotifyUserInfo). A skeleton: it fetches nothing yet, so every value stays 0 and the
 * callback is not called; its module issue adds the request.
 */
public class ShopModel {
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
