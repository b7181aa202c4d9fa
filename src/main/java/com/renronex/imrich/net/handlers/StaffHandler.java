/*
 * Routes staff replies from the server to the Client. The group reply and the employee-list reply
 * are parsed and stored on the Client, and observers are then notified with no payload. The
 * executive list is also stored but is sent on with the raw reply. Every other handled code only
 * forwards the raw reply, and handleMessage returns false on every path.
 */
package com.renronex.imrich.net.handlers;

import android.os.Message;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.info.StaffGroupInfo;
import com.renronex.imrich.info.StaffListInfo;
import com.renronex.imrich.utils.Utils;

import org.json.JSONObject;

public class StaffHandler implements IHandlerCallback {
	public static String gCurSelSkillIdsLearn = "";
	public static String gCurSelSkillIdsFuredu = "";
	public static int gCurSkillChangeUIID = 0;
	public static int gOwnId1 = 0;
	public static int gToId1 = 0;
	public static int gOwnId2 = 0;
	public static int gToId2 = 0;
	public static boolean gIsChange = false;
	
	public boolean handleMessage(Message msg, Client C, Object obj) {
		
		switch (msg.what) {
		case 4110:// 员工组信息
			StaffGroupInfo sgi = new StaffGroupInfo();
			// The group info fills itself through dressSelf instead of the generic Utils mapping
			// used for the other parsed replies.
			sgi.dressSelf((JSONObject)obj);
			C.set_staffGroupInfo(sgi);
			C.notifyObservers(4110, 0, null);
			break;
		case 4111:// 所有员工列表
			C.set_employeesInfo(Utils.getObjFromeJSONObject(
					(JSONObject) obj, StaffListInfo.class));
			C.notifyObservers(4111, 0, null);
			break;
		case 4112:
		case 4113:
		case 4114:
		case 4115:
		case 4116:
		case 4117:
		case 4118:
		case 4119:
		case 4120:
		case 4122:
		case 4123:
		case 4124:
		case 4126:
		case 4127:
		case 4128:
			C.notifyObservers(msg.what, 0, obj);
			break;
			
		case 4137://所有高管信息
			// Executives parse into the same StaffListInfo type as the full employee list but go
			// to a separate Client field.
			C.seniorExecutiveListInfo = Utils.getObjFromeJSONObject(
					(JSONObject) obj, StaffListInfo.class);
			C.notifyObservers(msg.what, 0, obj);
			break;
			
		case 4129:
		case 4130:
		case 4131:
		case 4132:
			C.notifyObservers(msg.what, 0, obj);
			break;
		case 4133:
		case 4134:
		case 4135:
		case 4136:
		case 4138:
			C.notifyObservers(msg.what, 0, obj);
			break;
		
		case 8481:
		case 4140:
			C.notifyObservers(msg.what, 0, obj);
			break;
		default:
			break;
		}

		return false;
	}
}
