/*
 * Holds payment and recharge settings: app id and key, SMS pay entries, reward tables, icon timing
 * values, the service phone, pay-type maps and lists, and product data. Every method stores or
 * returns a field directly. Lists and maps are passed by reference, so a caller that edits a
 * returned collection changes this object's state. Nothing checks input, and the only defaults are
 * the explicit zero initialisers and the language defaults.
 */
package com.renronex.imrich.info;

import java.util.ArrayList;
import java.util.HashMap;

public class PurchaseInfo {
	private String AppId;// 验证appid，验证区分运营商
	private String AppKey;// appkey，用于vertifyOrder时的参数
	/**
	 * Each entry maps Object keys to String values. The list is null until setSmsPay runs, so a
	 * caller must check it before iterating.
	 */
	private ArrayList<HashMap<Object, String>> smsPay;// 短信充值数据
	private String locationUrl;// 定位请求地址
	/**
	 * A table of string rows; it stays null until setReward is called.
	 */
	private ArrayList<ArrayList<String>> Reward;// 充值奖励
	private double PurRare;// icon灰色度
	private int PurTotal;// icon随机刷新时间区间上限
	private int PurReach;// icon强制消失
	private String Tel;// 客服电话
	private HashMap<String, ArrayList<String>> Optional;// 获取运营商对应id
	/**
	 * A table of double rows; it is null until setExtraCfg is called.
	 */
	private ArrayList<ArrayList<Double>> ExtraCfg;// 随机奖励
	private int OpenRecharge;
	/**
	 * ReachCoin and Self start at 0, the same as the int default, and both have setters.
	 */
	private int ReachCoin = 0;
	private HashMap<String, String> PurType;// 充值方式
	private ArrayList<String> PurIDArr;
	private ArrayList<String> PurTypeArr;
	private int Self = 0;
	private String companyName;
	/**
	 * googleProduct, googleForceOpen and PurUrl have getters but no setters in this class. They
	 * start as null, 0 and null.
	 */
	private ArrayList<HashMap<Object, String>> googleProduct;
	private int googleForceOpen = 0;
	private String PurUrl;// 充值地址

	public String getAppId() {
		return AppId;
	}

	public void setAppId(String id) {
		AppId = id;
	}

	public String getAppKey() {
		return AppKey;
	}

	public void setAppKey(String key) {
		AppKey = key;
	}

	public ArrayList<HashMap<Object, String>> getSmsPay() {
		return smsPay;
	}

	public void setSmsPay(ArrayList<HashMap<Object, String>> way) {
		smsPay = way;
	}

	public String getLocationUrl() {
		return locationUrl;
	}

	public void setLocationUrl(String locationUrl) {
		this.locationUrl = locationUrl;
	}

	public ArrayList<ArrayList<String>> getReward() {
		return Reward;
	}

	public void setReward(ArrayList<ArrayList<String>> reward) {
		Reward = reward;
	}

	public double getPurRare() {
		return PurRare;
	}

	/**
	 * The parameter name differs from the field, but the method still writes PurRare. setPurTotal
	 * and setPurReach follow the same pattern.
	 */
	public void setPurRare(double CoinRare) {
		this.PurRare = CoinRare;
	}

	public int getPurTotal() {
		return PurTotal;
	}

	public void setPurTotal(int CoinTotal) {
		this.PurTotal = CoinTotal;
	}

	public int getPurReach() {
		return PurReach;
	}

	public void setPurReach(int CoinReach) {
		this.PurReach = CoinReach;
	}

	public String getTel() {
		return Tel;
	}

	public void setTel(String tel) {
		Tel = tel;
	}

	public HashMap<String, ArrayList<String>> getOptional() {
		return Optional;
	}

	public void setOptional(HashMap<String, ArrayList<String>> optional) {
		Optional = optional;
	}

	public ArrayList<ArrayList<Double>> getExtraCfg() {
		return ExtraCfg;
	}

	public void setExtraCfg(ArrayList<ArrayList<Double>> extraCfg) {
		ExtraCfg = extraCfg;
	}

	public int getOpenRecharge() {
		return OpenRecharge;
	}

	public void setOpenRecharge(int openRecharge) {
		OpenRecharge = openRecharge;
	}

	public int getReachCoin() {
		return ReachCoin;
	}

	public void setReachCoin(int reachCoin) {
		ReachCoin = reachCoin;
	}

	public HashMap<String, String> getPurType() {
		return PurType;
	}

	public void setPurType(HashMap<String, String> purType) {
		PurType = purType;
	}

	/**
	 * PurIDArr and PurTypeArr are set separately, and nothing here keeps them the same length or
	 * in matching order.
	 */
	public ArrayList<String> getPurIDArr() {
		return PurIDArr;
	}

	public void setPurIDArr(ArrayList<String> purIDArr) {
		PurIDArr = purIDArr;
	}

	public ArrayList<String> getPurTypeArr() {
		return PurTypeArr;
	}

	public void setPurTypeArr(ArrayList<String> purTypeArr) {
		PurTypeArr = purTypeArr;
	}

	public int getSelf() {
		return Self;
	}

	public void setSelf(int self) {
		this.Self = self;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public ArrayList<HashMap<Object, String>> getGoogleProduct() {
		return googleProduct;
	}

	public int getGoogleForceOpen() {
		return googleForceOpen;
	}

	public String getPurUrl() {
		return PurUrl;
	}

}
