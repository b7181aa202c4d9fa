/*
 * Handles car-store replies by parsing the JSON into info objects. Most results go into public
 * fields of the client, and observers are notified under the incoming code. For 28673 to 28675 the
 * notification carries null and the result stays in the client field. 28672 sends 1 or 0 to show
 * whether CarList was replaced, 28676 sends the owned car name, and 28679 sends a new array.
 */
package com.renronex.imrich.net.handlers;

import android.os.Message;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.info.car.CarBuyInfo;
import com.renronex.imrich.info.car.CarStoreListInfo;
import com.renronex.imrich.info.car.ManagermentScoreInfo;
import com.renronex.imrich.info.car.MyGarageListInfo;
import com.renronex.imrich.info.car.SelectMyCarListInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarStoreListHandler implements IHandlerCallback {
	/**
	 * Holds only the latest 28676 result and is cleared at the start of each such reply.
	 */
	private String _OwnCarName;
	@Override
	public boolean handleMessage(Message msg, Client client, Object data) {
		switch (msg.what) {
			case 28672: {// 和carinfo一样，缺少个别字段会返回null，自行判断。
				// Only a JSONObject replaces CarList and sends 1; any other data leaves the
				// previous CarList in place and sends 0.
				if (data instanceof JSONObject) {
					client.CarList = Utils.getObjFromeJSONObject((JSONObject)data, CarStoreListInfo.class);
					client.notifyObservers(msg.what, 0, 1);
				} else {
					client.notifyObservers(msg.what, 0, 0);
				}
			} break;
			case 28673: {// 获取已有汽车
				client.MyCarList = Utils.getObjFromeJSONObject((JSONObject)data, MyGarageListInfo.class);
				client.notifyObservers(msg.what, 0, null);
			} break;
			case 28674: {// 他人车库
				client.othersCarList = Utils.getObjFromeJSONObject((JSONObject)data, MyGarageListInfo.class);
				client.notifyObservers(msg.what, 0, null);
			} break;
			case 28675: {// 经营评分
				client.OperateGrade = Utils.getObjFromeJSONObject((JSONObject)data, ManagermentScoreInfo.class);
				client.notifyObservers(28675, 0, null);
			} break;
			case 28676: {
				client.BuyCar = Utils.getObjFromeJSONObject((JSONObject)data, CarBuyInfo.class);
				_OwnCarName = null;
				if (client.BuyCar != null) {
					// A numeric CarSateInfo gives the name "0". Otherwise CarItem is used as a
					// 1-based index into car_name_list, so CarItem "1" picks the first name.
					if (client.BuyCar.CarSateInfo instanceof Double) {
						_OwnCarName = "0";
					} else {
						String[] owncar = ResMgr.getInstance().
								getStringArray(R.array.car_name_list);
						try {
							JSONObject jsObj = ((JSONObject)data).getJSONObject("CarSateInfo");
							System.out.println(jsObj);
							int d = Integer.parseInt(jsObj.getString("CarItem"));
							System.out.println(d);
							_OwnCarName = owncar[d - 1];
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				// _OwnCarName is reset for each reply, so when BuyCar is null or parsing fails
				// observers receive null.
				client.notifyObservers(msg.what, 0, _OwnCarName);
			} break;
			case 28677:
				client.notifyObservers(msg.what, 0, null);
				break;
			case 28679: {
				SelectMyCarListInfo[] smcl = null;
				try {
					// A JSONException leaves the later slots null, and the partly filled array is
					// still sent to observers.
					smcl = new SelectMyCarListInfo[((JSONArray)data).length()];
					for (int i = 0; i < smcl.length; i++) {
						smcl[i] = Utils.getObjFromeJSONObject(((JSONArray)data).getJSONObject(i), SelectMyCarListInfo.class);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				client.notifyObservers(msg.what, 0, smcl);
			} break;
			case 28680: // 分享车库成功
				client.showSucceedMsg((String) msg.obj, msg.what);
				client.notifyObservers(msg.what, 0, null);
				break;

			default:
				break;
		}
		return false;
	}

}
