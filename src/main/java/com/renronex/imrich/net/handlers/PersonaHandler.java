/*
 * Handles replies about the player's character: profile and name card, skills, nickname changes,
 * VIP upgrades and daily tasks. handleMessage parses the string in msg.obj. Data cases store a
 * Gson- or decode-built object on the Client. Message cases read the reply's "message" object,
 * whose keys are result codes, and show localized popups built from resource strings with their
 * placeholders filled. Each handled code then notifies observers with the raw msg.obj; unknown
 * codes return false without notifying.
 */
package com.renronex.imrich.net.handlers;

import android.os.Message;

import com.google.gson.Gson;
import com.renronex.imrich.animationmanage.AnimationController;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.info.character.PersonaInfo;
import com.renronex.imrich.info.persona.PersonaDailyExecuteInfo;
import com.renronex.imrich.info.persona.PersonaDailyListInfo;
import com.renronex.imrich.info.persona.PersonaSkillInfo;
import com.renronex.imrich.info.persona.PersonaSkillListInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.ResourcesUtils;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonaHandler implements IHandlerCallback {

	@Override
	public boolean handleMessage(Message msg, Client client, Object data) {
		switch (msg.what) {
			case 2: // /人物信息
				try {
					Gson gson = new Gson();
					// Profile data sits one level deeper, under body.PersonaInfo; the name card in
					// 306 has the same shape but goes to a different field.
					JSONObject jObj = new JSONObject((String) msg.obj)
							.getJSONObject("body").getJSONObject(
									"PersonaInfo");
					// Only this case stores through a setter instead of writing a Client field
					// directly.
					client.setPersonaInfo(gson.fromJson(jObj.toString(),
							PersonaInfo.class));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 306: // /人物名片信息
				try {
					Gson gson = new Gson();
					JSONObject jObj = new JSONObject((String) msg.obj)
							.getJSONObject("body").getJSONObject(
									"PersonaInfo");
					client.nameCardInfo = gson
							.fromJson(jObj.toString(), PersonaInfo.class);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 307: // 技能信息列表
				try {
					Gson gson = new Gson();
					JSONObject jObj = new JSONObject((String) msg.obj)
							.getJSONObject("body");
					client.skillListInfo = gson.fromJson(jObj.toString(),
							PersonaSkillListInfo.class);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 308: // 获取技能信息枚
				try {
					Gson gson = new Gson();
					JSONObject jObj = new JSONObject((String) msg.obj)
							.getJSONObject("body");
					client.skillInfo = gson.fromJson(jObj.toString(),
							PersonaSkillInfo.class);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 313: // 修正昵称
				try {
					/*获取messages的内容*/
					JSONObject jsonObject = new JSONObject((String) msg.obj)
							.getJSONObject("message");
					/*获取messages的key值*/
					Iterator<?> iterator = jsonObject.keys();
					// Every key in message is checked, so one reply can show several popups; keys
					// other than the two handled below show nothing.
					while (iterator.hasNext()) {
						String msgKeysString = iterator.next().toString();
						String senString = null;
						//通过后台返回的message的key来判断提示。
						if (msgKeysString.equals("110004001")) {
							//判断Json的值是否为空
							if (jsonObject.optJSONArray(msgKeysString).isNull(0)) {
								//获取默认值
								senString = ResMgr
										.getInstance()
										.getString(
												R.string.persona_type_tag_renickname4);
							}
							else {
								//获取值，并判断值是否为0
								String nameString = jsonObject.optJSONArray(
										msgKeysString).getString(0);
								// A null first element or the string "0" both fall back to the
								// default renickname text; any other value fills the template's
								// placeholder.
								if ("0".equals(nameString)) {
									senString = ResMgr
											.getInstance()
											.getString(
													R.string.persona_type_tag_renickname4);
								}
								else {
									//替换值，{s2}替换成实际值。通过正则表达。
									senString = ResMgr
											.getInstance()
											.getString(
													R.string.persona_type_tag_reNickNameFlag110004001);
									// The pattern matches placeholders such as {s2} or {S1}, one s
									// or S followed by digits, and nameString is passed as the
									// replacement.
									senString = LanguageXmlMgr
											.replaceRegex(
													senString,
													"\\{[Ss]{1}(\\d+)\\}",
													nameString);
								}
							}
						}
						else if (msgKeysString.equals("110004002")) {
							senString = ResMgr
									.getInstance()
									.getString(
											R.string.persona_type_tag_nicklasttip);
						}
						if (senString != null) {
							//发送提示。
							PopupViewMgr.getInstance().showMessage(senString, 1);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 315: // vip升级枚
				String msgStr = (String) msg.obj;

				// The success message is shown before parsing, so it still appears if the upgrade
				// block is missing and the catch below runs.
				client.showSucceedMsg(msgStr, msg.what);

				try {
					JSONObject call = new JSONObject(msgStr)
							.getJSONObject("body").getJSONObject("upgrade");
					// The VIP level is written through the Client singleton's player info, not
					// through the client argument.
					Client.getInstance().getPlayerinfo().getPlayerinfo()
					.setViplevel(call.getString("vipLevel"));
				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;
			case 316: // 技能学习
				try {
					/*获取messages的内容*/
					JSONObject jsonObject = new JSONObject((String) msg.obj)
							.getJSONObject("message");
					/*获取messages的key值*/
					Iterator<?> iterator = jsonObject.keys();
					while (iterator.hasNext()) {
						String msgKeysString = iterator.next().toString();
						//通过后台返回的message的key来判断提示。
						if (msgKeysString.equals("110010001")) {
							//获取技能id
							String skillName = jsonObject.optJSONArray(
									msgKeysString).optString(0);
							//通过技能id得到技能的名称
							skillName = PersonaSkillInfo.getSkillFullName(skillName);
							//替换值，替换成实际值。
							//注：{1}中填写replaceParamsArray的索引
							String[] replaceParamsArray = new String[2];
							// Index 0 stays null because the template's placeholder number is used
							// as the array index, so {1} takes the skill name.
							replaceParamsArray[1] = skillName;
							skillName = LanguageXmlMgr.getXmlTextValue(
									R.string.persona_type_tag_skillStudySuccess, replaceParamsArray);
							//发送提示。
							PopupViewMgr.getInstance().showMessage(skillName, 1);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 317: // 更新技能提升
				try {
					/*获取messages的内容*/
					JSONObject jsonObject = new JSONObject((String) msg.obj)
							.getJSONObject("message");
					/*获取messages的key值，只处理第一个*/
					Iterator<?> iterator = jsonObject.keys();
					// Only the first key is read; its array holds the coin amount at index 0 and
					// the skill id at index 1.
					if (iterator.hasNext()) {
						String msgKeysString = iterator.next().toString();
						JSONArray jArray = jsonObject.optJSONArray(msgKeysString);
						String coin = jArray.optString(0);
						//通过技能id得到技能的名称
						String skillName = PersonaSkillInfo.getSkillNameById(jArray.optString(1));
						//通过后台返回的message的key来判断提示。
						if (msgKeysString.equals("110008001") || msgKeysString.equals("110008002")
								|| msgKeysString.equals("110008003") || msgKeysString.equals("110008004")) {
							// The resource id is looked up by name, so each of the four codes
							// needs a string named persona_type_tag_skillPromateFlag followed by
							// the code, e.g. persona_type_tag_skillPromateFlag110008003.
							int id = ResourcesUtils.getId(R.string.class,
									"persona_type_tag_skillPromateFlag" + msgKeysString);
							//替换值，替换成实际值。
							//注：{n}中填写replaceParamsArray的索引
							String[] replaceParamsArray = new String[3];
							// Placeholders {1} and {2} take the coin amount and the skill name;
							// index 0 is left null.
							replaceParamsArray[1] = coin;
							replaceParamsArray[2] = skillName;
							skillName = LanguageXmlMgr.getXmlTextValue(id, replaceParamsArray);
							//发送提示。
							PopupViewMgr.getInstance().showMessage(skillName, 1);
							//成功增加文字特效
							if ("110008002".equals(msgKeysString)
									|| "110008004".equals(msgKeysString)) {
								//显示特效
								AnimationController.getInstance().textEffectInScreenCenter(
										"manageskillupdate");
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 321: // 名人日常任务列时
				PersonaDailyListInfo cdtf = new PersonaDailyListInfo();
				// decode gets the whole reply string, not its body.
				cdtf.decode(msg.obj.toString());
				client.dailyListInfo = cdtf;
				break;
			case 322: // 执行名人日常任枚
				try {
					Gson gson = new Gson();
					JSONObject jObj = new JSONObject((String) msg.obj)
							.getJSONObject("body");
					client.dailyExecuteInfo = gson.fromJson(jObj.toString(),
							PersonaDailyExecuteInfo.class);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			default:
				return false;
		}
		// Unlike the company handler, observers get the raw reply string as the payload.
		client.notifyObservers(msg.what, 0, msg.obj);
		return false;
	}
}
