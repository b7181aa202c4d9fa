/*
 * Converts association replies with codes 1281 to 1295 for the client's observers, always
 * notifying under the incoming code. JSON objects become Institute info objects, and 1281 builds
 * an InstituteSeatInfo array from a JSON array. The rest notify with null, and four of them first
 * show msg.obj as a success message.
 */
package com.renronex.imrich.net.handlers;

import android.os.Message;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.info.association.InstituteBallotInfo;
import com.renronex.imrich.info.association.InstituteImpeachInfo;
import com.renronex.imrich.info.association.InstituteManagerInfo;
import com.renronex.imrich.info.association.InstituteOfficialInfo;
import com.renronex.imrich.info.association.InstitutePollInfo;
import com.renronex.imrich.info.association.InstituteSeatInfo;
import com.renronex.imrich.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuildSocietyHandler implements IHandlerCallback {

	@Override
	public boolean handleMessage(Message msg, Client client, Object data) {
		switch (msg.what) {
			case 1281: {
				InstituteSeatInfo[] isi = null;
				try {
					// A JSONException stops the loop and leaves the later slots null; the partly
					// filled array is still sent.
					isi = new InstituteSeatInfo[((JSONArray)data).length()];
					for (int i = 0; i < isi.length; i++) {
						isi[i] = Utils.getObjFromeJSONObject(((JSONArray)data).getJSONObject(i), InstituteSeatInfo.class);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				client.notifyObservers(1281, 0, isi);
			} break;
			case 1283: {//点击办公室信息
				InstituteManagerInfo imi = Utils.getObjFromeJSONObject((JSONObject)data, InstituteManagerInfo.class);
				client.notifyObservers(1283, 0, imi);
			} break;
			case 1282: {//点击总统、官员显示信息
				InstituteOfficialInfo ioi = Utils.getObjFromeJSONObject((JSONObject)data, InstituteOfficialInfo.class);
				client.notifyObservers(1282, 0, ioi);
			}break;

			// The grouped cases pass msg.what, so each keeps its own code; 1294 is not listed and
			// is ignored.
			case 1284:
			case 1288:
			case 1290:
			case 1293:
				client.notifyObservers(msg.what, 0, null);
				break;

			case 1285:
			case 1286:
			case 1291:
			case 1292:
				// The success text comes from msg.obj as a String, not from data.
				client.showSucceedMsg((String) msg.obj, msg.what);
				client.notifyObservers(msg.what, 0, null);
				break;

			case 1287: {//竞选点击信息
				InstitutePollInfo ipi = Utils.getObjFromeJSONObject((JSONObject)data, InstitutePollInfo.class);
				client.notifyObservers(1287, 0, ipi);
			} break;

			case 1289: { // 投票信息
				InstituteBallotInfo ibi = Utils.getObjFromeJSONObject((JSONObject)data, InstituteBallotInfo.class);
				client.notifyObservers(1289, 0, ibi);
			} break;

			case 1295: { //弹劾
				InstituteImpeachInfo iii = Utils.getObjFromeJSONObject((JSONObject)data, InstituteImpeachInfo.class);
				client.notifyObservers(1295, 0, iii);
			}break;
			default:
				break;
		}
		return false;
	}
}
