/*
 * Turns server replies with codes 929 to 950 into typed objects and passes them to the client's
 * observers under the same code. Codes that carry a JSON object are converted by
 * Utils.getObjFromeJSONObject into the matching Institute info class. 929 converts a JSON array
 * one element at a time, and 944 passes the raw data through. The other codes notify with null,
 * some after first showing the text in msg.obj as a success message. Codes not listed, such as
 * 934, fall to the default branch and do nothing.
 */
package com.renronex.imrich.net.handlers;

import android.os.Message;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.info.association.InstituteAdjustmentBeInfo;
import com.renronex.imrich.info.association.InstituteBallotInfo;
import com.renronex.imrich.info.association.InstituteClubListInfo;
import com.renronex.imrich.info.association.InstituteImpeachInfo;
import com.renronex.imrich.info.association.InstituteManagerInfo;
import com.renronex.imrich.info.association.InstituteOfficialInfo;
import com.renronex.imrich.info.association.InstitutePollInfo;
import com.renronex.imrich.info.association.InstituteSeatInfo;
import com.renronex.imrich.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssociationHandler implements IHandlerCallback {

	@Override
	public boolean handleMessage(Message msg, Client client, Object data) {
		switch (msg.what) {
			case 929: {//获取架构信息列表
				// A JSONException stops the loop and leaves the later slots null; the partly
				// filled array is still sent to observers.
				InstituteSeatInfo[] isi = null;
				try {
					isi = new InstituteSeatInfo[((JSONArray)data).length()];
					for (int i = 0; i < isi.length; i++) {
						isi[i] = Utils.getObjFromeJSONObject(((JSONArray)data).getJSONObject(i), InstituteSeatInfo.class);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				client.notifyObservers(929, 0, isi);
			}break;
			case 930: {//点击办公室信息
				InstituteManagerInfo imi = Utils.getObjFromeJSONObject((JSONObject)data, InstituteManagerInfo.class);
				client.notifyObservers(930, 0, imi);
			}break;

			case 931:
				// The text shown comes from msg.obj, cast to String, not from data.
				client.showSucceedMsg((String) msg.obj, msg.what);//弹出辞职信息
				client.notifyObservers(931, 0, null);//点击官员辞职
				break;

			case 932://董事会信息
				client.showSucceedMsg((String) msg.obj, msg.what);
				client.notifyObservers(932, 0, null);
				break;
			case 933: //解散协会失败
				client.notifyObservers(933, 0, null);
				break;
			case 935: {//点击总统、局长、官员时显示的信息界面
				InstituteOfficialInfo ioi = Utils.getObjFromeJSONObject((JSONObject)data, InstituteOfficialInfo.class);
				client.notifyObservers(935, 0, ioi);
			}break;

			case 936:
				client.showSucceedMsg((String) msg.obj, msg.what);
				client.notifyObservers(936, 0, null);
				break;
			case 937:
				client.showSucceedMsg((String) msg.obj, msg.what);
				client.notifyObservers(937, 0, null);
				break;

			case 938: {//投票
				InstitutePollInfo ipi = Utils.getObjFromeJSONObject((JSONObject)data, InstitutePollInfo.class);
				client.notifyObservers(938, 0, ipi);
			} break;
			case 939: //投票成功
				client.notifyObservers(939, 0, null);
				break;
			case 940: {//投票
				InstituteBallotInfo ibi = Utils.getObjFromeJSONObject((JSONObject)data, InstituteBallotInfo.class);
				client.notifyObservers(940, 0, ibi);
			} break;
			case 941: //章程信息
				client.notifyObservers(941, 0, null);
				break;
			case 942: {
				InstituteImpeachInfo iii = Utils.getObjFromeJSONObject((JSONObject)data, InstituteImpeachInfo.class);
				client.notifyObservers(942, 0, iii);
			} break;
			case 943:
				client.notifyObservers(943, 0, null);
				break;
			case 944: //查看显示信息
				// The data is passed on without conversion.
				client.notifyObservers(944, 0, data);
				break;
			case 945: {//现在所在的社团
				// Parses the string form of data by the "ClubList" tag, so this case does not
				// depend on data being a JSONObject.
				InstituteClubListInfo icli = Utils.getObjFromJSONStringByTag("ClubList", data.toString(), InstituteClubListInfo.class);
				client.notifyObservers(945, 0, icli);
			} break;
			case 946:
				client.notifyObservers(946, 0, null);
				break;

			case 947: {//接经费
				InstituteAdjustmentBeInfo iabi = Utils.getObjFromeJSONObject((JSONObject)data, InstituteAdjustmentBeInfo.class);
				client.notifyObservers(947, 0, iabi);
			} break;
			case 948: {//接经费成功(不用理)
				// Uses the same class as 947.
				InstituteAdjustmentBeInfo iri = Utils.getObjFromeJSONObject((JSONObject)data, InstituteAdjustmentBeInfo.class);
				client.notifyObservers(948, 0, iri);
			} break;
			case 949: //支付
				client.notifyObservers(949, 0, null);
				break;
			case 950: //接经费提交成功
				client.notifyObservers(950, 0, null);
				break;
			default:
				break;
		}
		return false;
	}

}
