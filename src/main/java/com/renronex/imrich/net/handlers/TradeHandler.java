/*
 * Routes trading-centre and futures replies to the Client. Parsed replies are stored on Client
 * fields, and observers still receive the raw JSON as payload. Code 805 also shows one toast per
 * entry of its message object before notifying.
 */
package com.renronex.imrich.net.handlers;

import android.os.Message;
import android.widget.Toast;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.info.trade.FuturesDealInfo;
import com.renronex.imrich.info.trade.FuturesLineInfo;
import com.renronex.imrich.info.trade.FuturesListInfo;
import com.renronex.imrich.info.trade.TradeMainInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.ResourcesUtils;
import com.renronex.imrich.utils.Utils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class TradeHandler implements IHandlerCallback {
	
	public boolean handleMessage(Message msg, Client C, Object obj) {
		
		switch (msg.what) {
		case 544://分区合约列表
			C.futuresListInfo = Utils.getObjFromeJSONObject(
					(JSONObject) obj, FuturesListInfo.class);
			C.notifyObservers(msg.what, 0, obj);
			break;
		case 545://合约行情图
			C.futuresLineInfo = Utils.getObjFromeJSONObject(
					(JSONObject) obj, FuturesLineInfo.class);
			C.notifyObservers(msg.what, 0, obj);
			break;
		case 547:
		case 548:
			// Codes 547 and 548 share one Client field, so it holds whichever of the two arrived
			// last.
			C.futuresDealInfo = Utils.getObjFromeJSONObject(
					(JSONObject) obj, FuturesDealInfo.class);
			C.notifyObservers(msg.what, 0, obj);
			break;
		case 549://可买合约数量
			// The buy-count reply reuses FuturesListInfo but is kept apart from the contract list
			// of code 544.
			C.futuresBuyCountInfo = Utils.getObjFromeJSONObject(
					(JSONObject) obj, FuturesListInfo.class);
			C.notifyObservers(msg.what, 0, obj);
			break;
		case 800://交易中心主界面
			C.tradeMainInfo = Utils.getObjFromeJSONObject(
					(JSONObject) obj, TradeMainInfo.class);
			C.notifyObservers(msg.what, 0, obj);
			break;
		case 801:
		case 802:
		case 803:
		case 804:
		case 806:
		case 807:
		case 808:
			C.notifyObservers(msg.what, 0, obj);
			break;
		case 805://员工不足 提示员工不足
			try {
				// The "message" object maps each key to an array, and the array's first element is
				// inserted into the text.
				JSONObject jsonobj = new JSONObject((String) msg.obj);
				jsonobj = jsonobj.getJSONObject("message");
				 
				  Iterator<?> in = jsonobj.keys();
				  while(in.hasNext()){
					  String iTem = in.next().toString();
					  // Each key selects the string resource lan_employee_type_tag_<key>, and
					  // placeholders such as {S1} or {s2} are replaced with the array's first
					  // element. For example, key 3 with ["5"] shows lan_employee_type_tag_3 with
					  // 5 inserted.
					  String str = ResMgr.getInstance().getString(ResourcesUtils.getId(R.string.class,"lan_employee_type_tag_"+iTem));
					  str = LanguageXmlMgr.replaceRegex(str,
												"\\{[Ss]{1}(\\d+)\\}",
												 jsonobj.optJSONArray(iTem).getString(0));
					  PopupViewMgr.getInstance().showMessage(str, Toast.LENGTH_LONG);
				  }
				
				
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			 // Runs even after a JSONException, so observers are notified whether or not the
			 // toasts were shown.
			 C.notifyObservers(msg.what, 0, obj);
			break;
		
		default:
			break;
		}
		
		return false;
	}

}
