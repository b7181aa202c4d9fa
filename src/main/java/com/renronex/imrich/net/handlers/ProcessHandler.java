package com.renronex.imrich.net.handlers;

import android.os.Message;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.info.process.ProcessExchangeOperationInfo;
import com.renronex.imrich.info.process.ProcessGetExchangeInfo;
import com.renronex.imrich.info.process.ProcessGetReceiveInfo;
import com.renronex.imrich.info.process.ProcessReceiveOperationInfo;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.process.ProcessView;
import com.renronex.imrich.ui.staff.StaffActionResultView;
import com.renronex.imrich.utils.Utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Silver ticket replies (4356-4359) and the department processes: the countdown of each
 * department (progress id = department type: 1 administrative, 2 financial, 3 planning) is kept
 * in Client.gDepartmentProgressInfo. Observers are notified with the same code as msg.what.
 */
public class ProcessHandler implements IHandlerCallback {
	/** The staff result window (100-106) that the next 4354 reply opens. */
	private static int _adWindowId;
	/** The department whose process the last speed-up was for. */
	private static int _speedUpId;

	@Override
	public boolean handleMessage(Message msg, Client client, Object data) {
		switch (msg.what) {
		case 269: // 加速完成
			client.gDepartmentProgressInfo.reduceNeedTimes(_speedUpId,
					(int) client.gDepartmentProgressInfo.getNeedTimes(_speedUpId));
			break;
		case 4352: // 部门进程 {DepartmentType: {NeedTime, TimeRate, ...}}
		case 4353:
		case 4354: {
			JSONObject all = (JSONObject) data;
			for (Iterator<String> it = all.keys(); it.hasNext();) {
				String type = it.next();
				JSONObject process = all.optJSONObject(type);
				if (process != null) {
					client.gDepartmentProgressInfo.setProgress(Integer.parseInt(type),
							process.optLong("NeedTime"), process.optLong("TimeRate"));
				}
			}
			// 人事部: the staff action's result window
			if (msg.what == 4354 && all.optJSONObject("1") != null) {
				PopupViewMgr.getInstance().popupView(_adWindowId, StaffActionResultView.class,
						all.optJSONObject("1"), Global.screenWidth, Global.screenHeight, 0, true, true, false);
			}
		} break;
		case 4356:
			client.exchangeSliver = Utils.getObjFromeJSONObject((JSONObject) data, ProcessGetExchangeInfo.class);
			break;
		case 4357:
			client.receiveSliver = Utils.getObjFromeJSONObject((JSONObject) data, ProcessGetReceiveInfo.class);
			break;
		case 4358:
			client.exchangeOperation = Utils.getObjFromeJSONObject((JSONObject) data, ProcessExchangeOperationInfo.class);
			break;
		case 4359:
			client.receiveOperation = Utils.getObjFromeJSONObject((JSONObject) data, ProcessReceiveOperationInfo.class);
			break;
		}
		client.notifyObservers(msg.what, 0, data);
		return false;
	}

	private static void sendProcessRequest(int event, int departmentType) {
		Map<String, String> obj = new HashMap<String, String>();
		obj.put("DepartmentType", String.valueOf(departmentType));
		Client.getInstance().sendRequestWithWaiting(event, "CompanyUI.DepartmentProcess", obj);
	}

	/** Silver exchange done (ProcessSilverView): reloads the financial department's countdown. */
	public static void showFDProcess() {
		sendProcessRequest(4353, 2);
	}

	/** Club war action still running (ClubBattlePage): the process window shows the planning one. */
	public static void showPDProcess() {
		PopupViewMgr.getInstance().popupView(64, ProcessView.class, null, Global.screenWidth,
				Global.screenHeight, 0, false, true, false);
	}

	/**
	 * Staff action done (staff windows): the administrative department's process comes back as
	 * 4354 and opens the result window of the action: 6 train 100, 4 further study 101,
	 * 5 communicate 102, 3 promote 103, 101 skill further study 104, 103 skill change 106.
	 */
	public static void showADProcess(int actionType) {
		switch (actionType) {
		case 6:
			_adWindowId = 100;
			break;
		case 4:
			_adWindowId = 101;
			break;
		case 5:
			_adWindowId = 102;
			break;
		case 3:
			_adWindowId = 103;
			break;
		case 101:
			_adWindowId = 104;
			break;
		case 103:
			_adWindowId = 106;
			break;
		default:
			return;
		}
		sendProcessRequest(4354, 1);
	}

	/** Finishes the process of department progressId now for gold; its reply is 269. */
	public static void goldSpeedUp(int progressId) {
		_speedUpId = progressId;
		Map<String, String> obj = new HashMap<String, String>();
		obj.put("DepartmentType", String.valueOf(progressId));
		Client.getInstance().sendRequestWithWaiting(269, "CompanyUI.ProcessSpeed", obj);
	}
}
