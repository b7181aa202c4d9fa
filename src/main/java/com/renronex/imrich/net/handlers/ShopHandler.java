/*
 * Turns shop-related server replies into client state and observer notifications, and opens the
 * shop window when shop details arrive. sendShopInfoRequest records the shop id in gShopId before
 * sending request 8457. handleMessage reads gShopId when message 8457 is handled, and the renewal
 * reply 293 requests that shop again. Most cases map the JSON reply onto an info class with
 * Utils.getObjFromeJSONObject, store it on the Client and notify observers with no payload, so
 * observers read the stored object. handleMessage returns false on every path.
 */
package com.renronex.imrich.net.handlers;

import android.os.Message;
import android.widget.Toast;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.info.shop.AdditionInfo;
import com.renronex.imrich.info.shop.AllocateInfo;
import com.renronex.imrich.info.shop.DisseminateInfo;
import com.renronex.imrich.info.shop.GlomInfo;
import com.renronex.imrich.info.shop.GradInfo;
import com.renronex.imrich.info.shop.InvestigateInfo;
import com.renronex.imrich.info.shop.OtherShopInfo;
import com.renronex.imrich.info.shop.PatrolInfo;
import com.renronex.imrich.info.shop.PurchaseInfo;
import com.renronex.imrich.info.shop.RelocateInfo;
import com.renronex.imrich.info.shop.RivalryInfo;
import com.renronex.imrich.info.shop.ShopFlowrateInfo;
import com.renronex.imrich.info.shop.ShopListInfo;
import com.renronex.imrich.info.shop.TacticsInfo;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.shop.MainLookUpView;
import com.renronex.imrich.ui.shop.ShopManagerView;
import com.renronex.imrich.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopHandler implements IHandlerCallback {
	/**
	 * Shop id of the most recent details request; case 8457 uses it for the area data and case 293
	 * re-requests it.
	 */
	public static int gShopId = 0;

	public static void sendShopInfoRequest(int shopId, int sType) {
		Map<String, String> postData = new HashMap<String, String>();

		gShopId = shopId;

		postData.put("ShopId", Integer.toString(shopId));
		postData.put("Type", "1");

		Client.getInstance().sendRequestWithWaiting(8457, "ShopUI.ShopInfo", postData);
	}

	// 处理消息
	public boolean handleMessage(Message msg, Client C, Object obj) {

		switch (msg.what) {
		case 8455: // 区域巡逻 
			C.setPatrolInfo(Utils.getObjFromeJSONObject(
					(JSONObject) obj, PatrolInfo.class));
			C.notifyObservers(8455, 0, null);
			break;
		case 8456: //区域巡逻更新
			C.notifyObservers(8456, 0, null);
			break;
		case 8464: //宣传优惠
			C.setDisseminateInfo(Utils.getObjFromeJSONObject(
					(JSONObject) obj, DisseminateInfo.class));
			C.notifyObservers(8464, 0, null);
			break;
		case 8465: //宣传优惠更新
			C.notifyObservers(8465, 0, null);
			break;
			
		case 8468: //广告推广
			C.setGradInfo(Utils.getObjFromeJSONObject(
					(JSONObject) obj, GradInfo.class));
			C.notifyObservers(8468, 0, null);
			break;
		case 8469:
		case 8489:
			C.notifyObservers( msg.what, 0, null);
			break;
			
		case 8484: //市场调研
			C.setInvestigateInfo(Utils.getObjFromeJSONObject(
					(JSONObject) obj, InvestigateInfo.class));
			C.notifyObservers(8484, 0, null);
			break;
		case 8470:
			C.notifyObservers(8470, 0, null);
			break;
			
		case 295: // ShopUI.GetNotifyUserInfo: the shop earnings go to ShopModel as they came
			C.notifyObservers(295, 0, obj);
			break;
		case 296: // 增值服务
			JSONObject jsonObj;
			// Unlike the other cases, this parses the text of msg.obj instead of casting obj; on a
			// JSONException it only logs and breaks without notifying.
			try {
				jsonObj = new JSONObject(msg.obj.toString());
				C.setAdditionInfo(Utils.getObjFromeJSONObject(jsonObj, AdditionInfo.class));
				C.notifyObservers(296, 0, null);
				return false;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 8487: // 店铺信息列表
			C.setShopListInfo(Utils.getObjFromeJSONObject(
					(JSONObject) obj, ShopListInfo.class));
			C.notifyObservers(8487, 0, null);
			break;
		case 8485: // 搬迁店面
			C.setRelocateInfo(Utils.getObjFromeJSONObject(
					(JSONObject) obj, RelocateInfo.class));
			C.notifyObservers(8485, 0, null);
			break;
		case 8466: // 区域联盟
			C.setGlomInfo(Utils.getObjFromeJSONObject((JSONObject) obj,
					GlomInfo.class));
			C.notifyObservers(8466, 0, null);
			break;
		case 8467:
		case 8488:
		case 8496:
		case 8497:
		case 8498:
		case 8499:
			// These codes pass the raw reply to observers without storing anything on the Client.
			C.notifyObservers(msg.what, 0, obj);
			break;
		case 284:
			C.notifyObservers(284, 0, null);
			// no break: continues into the allocate case
		case 8472: // 经营配置
			C.setAllocateInfo(Utils
					.getObjFromeJSONObject((JSONObject) obj,
							AllocateInfo.class));
			C.notifyObservers(8472, 0, null);
			break;
		case 8473:
			C.notifyObservers(8473, 0, obj);
			break;
		case 8480:
			C.notifyObservers(8480, 0, obj);
			break;
		case 8457: // 店铺信息
			OtherShopInfo shopInfo = new OtherShopInfo();
			// The reply is a raw string: "<datas>" goes after its first 49 characters and
			// "</datas>" before its last 12. For a 100-character reply the wrapped span is
			// characters 49 to 87. A reply shorter than 61 characters makes substring throw.
			String s = (String) obj;
			int len = s.length();
			String str = s.substring(0, 49) + "<datas>";
			str += s.substring(49, len - 12) + "</datas>";
			str += s.substring(len - 12);
			shopInfo.getXMLData(str);
			// The area id comes from gShopId, not from the reply, so it is correct only if
			// sendShopInfoRequest ran for this shop.
			shopInfo.getAreaData(Integer.toString(gShopId));

			// A non-numeric user id throws NumberFormatException here, before any window opens.
			int uid = Integer.parseInt(shopInfo.getUserid());

			// The player's own shop opens the manager view as window 4886; anyone else's shop
			// opens the look-up view as window 4904.
			if (uid == MapConfig.uidSelf) {
				PopupViewMgr.getInstance().popupView(4886, ShopManagerView.class, shopInfo,
						Global.screenWidth, Global.screenHeight,
						R.layout.help_tool_btn, true, true, false);
			} else {
				PopupViewMgr.getInstance().popupView(4904, MainLookUpView.class, shopInfo,
						Global.screenWidth, Global.screenHeight,
						R.layout.map_loc_rc, true, true, false);
			}
			C.notifyObservers(65536, 0, 0);
			
			break;
		case 293: // 续租
			PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(
											R.string.lan_msg_S140003008),
					Toast.LENGTH_LONG);
			// After the renewal toast, window 4913 is closed and the shop details are requested
			// again, so the shop window opens again through case 8457.
			PopupViewMgr.getInstance().closeWindowById(4913);
			sendShopInfoRequest(gShopId, 1);
			break;
			
		case 8471: // 进购
			C.setPurchaseInfo(Utils.getObjFromeJSONObject(
					(JSONObject) obj, PurchaseInfo.class));
			C.notifyObservers(8471, 0, null);
			break;
			
		case 303: // 流水查询
			// This reply is kept in ShopFlowrateInfo's static field rather than on the Client, and
			// observers also get the raw JSON.
			ShopFlowrateInfo.info = Utils.getObjFromeJSONObject(
					(JSONObject) obj, ShopFlowrateInfo.class);
			C.notifyObservers(msg.what, 0, obj);
			break;
		case 297: // 广告竞争
			C.setRivalryInfo(Utils.getObjFromeJSONObject(
					(JSONObject) obj, RivalryInfo.class));
			C.notifyObservers(297, 0, null);
			break;
		case 8482: // 策略
			C.setTacticsInfo(Utils.getObjFromeJSONObject(
					(JSONObject) obj, TacticsInfo.class));
			C.notifyObservers(8482, 0, null);
			break;
		case 8483:
			C.notifyObservers(8483, 0, obj);
			break;
		default:
			break;
		}

		return false;
	}

}
