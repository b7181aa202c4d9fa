/*
 * Handles building replies. It stores parsed building info on the client, opens the own-building
 * or other-building popup for building messages, and forwards the other codes to observers.
 * sendRequestBuildingInfo sends its request with code 8450, the code the popup branch handles.
 */
package com.renronex.imrich.net.handlers;

import android.os.Message;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.info.BuildInfo;
import com.renronex.imrich.info.BuildMessageInfo;
import com.renronex.imrich.info.BuildUpGradeInfo;
import com.renronex.imrich.ui.build.MyBuildInfoView;
import com.renronex.imrich.ui.build.OthersBuildInfoView;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.utils.Utils;

import org.json.JSONObject;

public class BuildHandler implements IHandlerCallback {

	@Override
	public boolean handleMessage(Message msg, Client client, Object data) {
		boolean consumed = false;
		switch (msg.what) {
			// 8454 sets consumed and falls into 8450; the flag only changes the third popupView
			// argument from 0 to 1.
			case 8454:
				consumed = true;
			case 8450: {
				BuildMessageInfo bmi = Utils.getObjFromeJSONObject((JSONObject)data, BuildMessageInfo.class);
				client.setBuildMessageInfo(bmi);

				// The parsed info is stored even when it is null. A popup opens only when it has
				// BuildInfo: window 145 when is_self is 1, 4912 otherwise. Observers of 65536 are
				// notified in every case.
				if (bmi != null && bmi.BuildInfo != null) {
					if (bmi.BuildInfo.is_self == 1) {
						PopupViewMgr.getInstance().popupView(145,
								MyBuildInfoView.class,
								consumed ? 1 : 0,
								Global.screenWidth, Global.screenHeight,
								-1,
								false, true, false);

					} else {
						PopupViewMgr.getInstance().popupView(4912,
								OthersBuildInfoView.class,
								consumed ? 1 : 0,
								Global.screenWidth, Global.screenHeight,
								-1,
								false, true, false);
					}
				}
				client.notifyObservers(65536, 0, 0);// 主界面更新
			} break;
			case 8486:
				client.notifyObservers(8486, 0, data);
				break;
			case 8451: {
				BuildUpGradeInfo buildUpGradeInfo = Utils.getObjFromeJSONObject((JSONObject)data, BuildUpGradeInfo.class);
				client.setBuildUpGradeInfo(buildUpGradeInfo);
				client.notifyObservers(8451, 0, null);
			} break;
			case 8449: {
				BuildInfo buildInfo = Utils.getObjFromeJSONObject((JSONObject)data, BuildInfo.class);
				client.setBuildInfo(buildInfo);
				client.notifyObservers(8449, 0, null);
			} break;

			case 8452:
				// Closes window 145, the own-building popup. After notifying 36867 and 8452, it
				// falls into case 273, so observers of 273 also receive data.
				PopupViewMgr.getInstance().closeWindowById(145);
				Client.getInstance().notifyObservers(36867, 0, null);
				client.notifyObservers(8452, 0, null);
				// falls through
			case 273:
				client.notifyObservers(273, 0, data);
				break;
			case 8502:
				client.notifyObservers(8502, 0, null);
				break;
			default:
				break;
		}
		return false;
	}

	public static void sendRequestBuildingInfo(int buildId) {
		Client.getInstance().sendRequestWithWaiting(8450, "BuildingUI.BuildInfo", buildId);
	}
}
