/*
 * Builds the staff group list from a network JSON object. dressSelf reads the group array, the
 * maximum task count, the last group and a per-group count map, then relabels each group whose key
 * contains a dash with a localized title and its count. A static entry, gFilterItem with key "-8",
 * is created by the first constructor call and shared by all instances. Getters return the stored
 * fields, and tagGroup's toString returns the group's display name.
 */
package com.renronex.imrich.info;

import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.utils.Utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 员工分组信息vo
 */
public class StaffGroupInfo {

	/**
	 * Null until dressSelf or setGroupInfo assigns it.
	 */
	private tagGroup[] GroupInfo;
	/**
	 * 公司最大员工执行任务数
	 */
	private String MaxExeNum;
	/**
	 * 最后一个分组
	 */
	private String LastGroup;
	/**
	 * 各个分组下的员工数量 key--组id value--数量
	 */
	private Map<String, String> CountInfo;

	/** 模拟全部 */
	public static tagGroup gFilterItem;

	/**
	 * Creates the shared filter entry only on the first construction; later instances reuse it.
	 * Because tagGroup is an inner class, that entry keeps a reference to the first StaffGroupInfo
	 * that was built.
	 */
	public StaffGroupInfo() {
		if (gFilterItem == null) {
			gFilterItem = new tagGroup();
			gFilterItem.Key = "-8";
			gFilterItem.Num = 0;
			gFilterItem.Name = LanguageXmlMgr.getXmlTextValue(
					R.string.lan_employee_type_title_HighScreen, null);
		}
	}

	/**
	 * 根据数据构建自己
	 * 
	 * @param netData
	 */
	@SuppressWarnings("unchecked")
	public void dressSelf(JSONObject netData) {
		// Assigned before the try block, so GroupInfo is replaced even when a later key is
		// missing. The loop below needs it to be non-null.
		this.GroupInfo = Utils.getArrFromJSONObjectByTag(
				"GroupInfo", netData, tagGroup[].class);

		// A missing MaxExeNum, LastGroup or CountInfo throws JSONException. The exception is
		// printed and the method ends: fields already assigned keep their new values and the rest
		// keep their old ones.
		try {
			MaxExeNum = netData.getString("MaxExeNum");
			LastGroup = netData.getString("LastGroup");

			JSONObject jsobj = netData.getJSONObject("CountInfo");
			Iterator<?> key = jsobj.keys();
			// A new map is built on every call, so counts from an earlier dressSelf are dropped.
			CountInfo = new HashMap<String, String>();
			while (key.hasNext()) {
				String ks = key.next().toString();
				String kv = jsobj.getString(ks);
				CountInfo.put(ks, kv);
			}

			String tagHead = "lan_employee_type_tag";
			// 刷新一下
			for (int i = 0; i < GroupInfo.length; i++) {
				// Only keys containing a dash are relabeled; other groups keep the Name they were
				// parsed with. replace removes every dash, so "-3" becomes "3".
				if (GroupInfo[i].Key.indexOf("-") != -1) {
					// 去掉前面的"-"
					String ks = GroupInfo[i].Key.replace("-", "");
					// 拿到最新的数量counttemp
					String counttemp = CountInfo.get(GroupInfo[i].Key);
					// For key "-3" with CountInfo {"-3": "7"}, the label found under "3gpIndex" is
					// trimmed, then joined with a newline and "(7)", and Num becomes 7. The count
					// must be an integer string, or parseInt throws NumberFormatException, which
					// the JSONException catch does not handle.
					if (counttemp != null) {
						String strtemp = LanguageXmlMgr.getContent(tagHead,
								new String[] { ks + "gpIndex" }, null);
						GroupInfo[i].Name = strtemp.trim() + "\n("
								+ counttemp + ")";
						GroupInfo[i].Num = Integer.parseInt(counttemp);
					} else {
						// A dashed key with no count entry is blanked to an empty Name and Num 0.
						GroupInfo[i].Name = "";
						GroupInfo[i].Num = 0;
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public tagGroup[] getGroupInfo() {
		return GroupInfo;
	}

	public void setGroupInfo(tagGroup[] groupInfo) {
		GroupInfo = groupInfo;
	}

	public String getMaxExeNum() {
		return MaxExeNum;
	}

	public void setMaxExeNum(String maxExeNum) {
		MaxExeNum = maxExeNum;
	}

	public String getLastGroup() {
		return LastGroup;
	}

	public void setLastGroup(String lastGroup) {
		LastGroup = lastGroup;
	}

	public Map<String, String> getCountInfo() {
		return CountInfo;
	}

	public void setCountInfo(Map<String, String> countInfo) {
		CountInfo = countInfo;
	}

	/**
	 * 一个组信息
	 */
	public class tagGroup {
		private String Key;

		private String Name;

		private int Num;

		public String getName() {
			return Name;
		}

		public void setName(String name) {
			Name = name;
		}

		public int getNum() {
			return Num;
		}

		public void setNum(int num) {
			Num = num;
		}

		public String getKey() {
			return Key;
		}

		public void setKey(String key) {
			Key = key;
		}

		@Override
		public String toString() {
			// Returns Name, so anything that shows a group by its string form shows the label,
			// including the "(count)" suffix added in dressSelf.
			return this.Name;
		}
	}

}
