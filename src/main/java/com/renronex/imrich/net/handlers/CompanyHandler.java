/*
 * Turns server replies for company features into fields on the shared Client, then tells observers
 * about them. handleMessage switches on msg.what. Most branches parse the string in msg.obj, take
 * its "body" object and fill one Client field through Gson or a decode call. Each handled code
 * then falls through to one notifyObservers call with that code and a null payload. Code 259 can
 * also send a follow-up request under code 4106, and the 4106 reply comes back here to batch-load
 * images; unknown codes return false without notifying.
 */
package com.renronex.imrich.net.handlers;

import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renronex.imrich.animationmanage.AnimationController;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.Init;
import com.renronex.imrich.info.VersionInfo;
import com.renronex.imrich.info.company.CompanyDepartmentInfo;
import com.renronex.imrich.info.company.CompanyDepartmentListInfo;
import com.renronex.imrich.info.company.CompanyFinanceDetailIncomeInfo;
import com.renronex.imrich.info.company.CompanyFinanceDetailOutgoInfo;
import com.renronex.imrich.info.company.CompanyFinanceInfo;
import com.renronex.imrich.info.company.CompanyHistoryInfo;
import com.renronex.imrich.info.company.CompanyInfo;
import com.renronex.imrich.info.company.CompanyLandListInfo;
import com.renronex.imrich.info.company.CompanyLeaderInfo;
import com.renronex.imrich.info.company.CompanyTendencyInfo;
import com.renronex.imrich.info.company.CompanyUpgradeInfo;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.utils.AsynImageLoader;
import com.renronex.imrich.utils.Utils;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompanyHandler implements IHandlerCallback {
	@Override
	public boolean handleMessage(Message msg, Client client, Object data) {
		// Each case that breaks reaches the notifyObservers call after the switch, so adding a
		// case here also notifies observers with that code; only default skips it.
		switch (msg.what) {
		// Code 260 stores nothing but still falls through to the final notification.
		case 260:
			break;
		case 258: // 升阶
			client.showSucceedMsg((String) msg.obj, msg.what);
			break;
		case 259: // 获取可升阶枚
			try {
				Gson gson = new Gson();
				JSONObject jObj = new JSONObject((String) msg.obj)
						.getJSONObject("body");
				// The assignment sits inside the try, so if parsing throws,
				// client.companyUpgradeInfo keeps its previous value and the null check and the
				// animation below read that older object.
				client.companyUpgradeInfo = gson.fromJson(jObj.toString(),
						CompanyUpgradeInfo.class);

				if (client.companyUpgradeInfo != null) {
					int newLevel = client.companyUpgradeInfo.getUpgradeLevel();
					// Observers hear code 983044 with the new level and code 1012 with
					// MapConfig.enterarea before the generic notification at the end of the
					// switch.
					client.notifyObservers(983044,
							0, newLevel);
					client.notifyObservers(1012, 0,
							MapConfig.enterarea);
					// The image request is sent only when Utils.getNetWorkType returns 1; its
					// reply arrives later as code 4106 and is handled by this same method.
					if (Utils.getNetWorkType(Global.context) == 1) {
						HashMap<String, Object> map = VersionInfo
								.getLoginRegParam();
						// The new level is added as the clv parameter on top of the login
						// parameters.
						map.put("clv", newLevel);
						Client.getInstance().sendRequest(
								4106,
								"AndroidGameUI.getImageByLv", map,
								Init.MANAGERURL);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// This runs even after a parse failure; with no upgrade info, or with getIsUp false,
			// the effect is called with rank 0.
			if (client.companyUpgradeInfo != null && client.companyUpgradeInfo.getIsUp())
				AnimationController.getInstance().companyUpRankEffect(
						client.companyUpgradeInfo.getUpRank());
			else
				AnimationController.getInstance().companyUpRankEffect(0);

			break;
		case 261: // 获取用户集团枚
			try {
				Gson gson = new Gson();
				JSONObject jObj = new JSONObject((String) msg.obj)
						.getJSONObject("body");
				client.companyInfo = gson.fromJson(jObj.toString(),
						CompanyInfo.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 262:// /获取部门
			// Here the whole reply, not its body, goes to decode, and the new object replaces
			// client.departmentListInfo once decode returns; the finance, income, outgo and
			// tendency cases follow the same pattern.
			CompanyDepartmentListInfo cdif = new CompanyDepartmentListInfo();
			cdif.decode(msg.obj.toString());
			client.departmentListInfo = cdif;
			break;
		case 263:// /获取部门
			try {
				Gson gson = new Gson();
				JSONObject jObj = new JSONObject((String) msg.obj)
						.getJSONObject("body");
				client.departmentInfo = gson.fromJson(jObj.toString(),
						CompanyDepartmentInfo.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 264:// 集团财务信息
			CompanyFinanceInfo financeInfo = new CompanyFinanceInfo();
			financeInfo.decode(msg.obj.toString());
			client.financeInfo = financeInfo;
			break;
		case 265:
			CompanyFinanceDetailIncomeInfo icmInfo = new CompanyFinanceDetailIncomeInfo();
			icmInfo.decode(msg.obj.toString());
			client.financeIncomeInfo = icmInfo;
			break;
		case 266:
			CompanyFinanceDetailOutgoInfo ogInfo = new CompanyFinanceDetailOutgoInfo();
			ogInfo.decode(msg.obj.toString());
			client.financeOutgoInfo = ogInfo;
			break;
		case 267:
			CompanyTendencyInfo tyInfo = new CompanyTendencyInfo();
			tyInfo.decode(msg.obj.toString());
			client.tendencyInfo = tyInfo;
			break;
		case 268: // 获取用户集团历史记录枚
			try {
				Gson gson = new Gson();
				JSONObject jObj = new JSONObject((String) msg.obj)
						.getJSONObject("body");
				client.historyInfo = gson.fromJson(jObj.toString(),
						CompanyHistoryInfo.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 270: // 获取领袖界面信枚
			try {
				Gson gson = new Gson();
				JSONObject jObj = new JSONObject((String) msg.obj)
						.getJSONObject("body");
				client.leaderInfo = gson.fromJson(jObj.toString(),
						CompanyLeaderInfo.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 272:
			try {
				Gson gson = new Gson();
				JSONObject jObj = new JSONObject((String) msg.obj)
						.getJSONObject("body");
				client.landListInfo = gson.fromJson(jObj.toString(),
						CompanyLandListInfo.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 4106:
			try {
				Gson gson = new Gson();
				JSONObject jObj = new JSONObject((String) msg.obj)
						.getJSONObject("body");
				// A missing list throws JSONException, which the catch below handles, so no images
				// are loaded.
				JSONArray jArr = jObj.getJSONArray("list");

				if (null != jArr) {
					String xcont = jArr.toString();
					// The anonymous TypeToken subclass keeps the generic type, so Gson yields a
					// collection of strings that goes to the image loader in one batch.
					Type tyType = new TypeToken<Collection<String>>() {
					}.getType();
					Collection<String> list = gson.fromJson(xcont, tyType);
					AsynImageLoader.getInstance().getImgBatch(list);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			return false;
		}

		// The payload is null, so observers must read the updated Client fields themselves; both
		// exits of the method return false.
		client.notifyObservers(msg.what, 0, null);
		return false;
	}

}
