/*
 * Turns one feedback record into display text. A private record type holds the id, the title key
 * and its parameters, time, state and vote counts, and the outer class exposes these through
 * getters. Title and content are filled only by dressSelf. dressSelf looks up the localized title
 * and builds an HTML-style content string, whose body depends on whether the caller passes a
 * ClassType1, a ClassType2 or something else. Card lists inside a ClassType2 payload are turned
 * into a sentence by getCardInfo.
 */
package com.renronex.imrich.info;

import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.ResMgr;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 反馈信息
 */
public class SuggestionInfo {
	/**
	 * dressSelf and every record getter read through this field, so it must be non-null before any
	 * of them is called.
	 */
	private tagSuggestion suggestinfo;
	/**
	 * Returned by getShengyu. It has no setter and is not changed within this class.
	 */
	private int shenyu;
	/**
	 * A value held for callers through setTmp and getTmp; no logic in this class reads it.
	 */
	private Object tmp;

	public Object getTmp() {
		return tmp;
	}

	public void setTmp(Object tmp) {
		this.tmp = tmp;
	}

	public void dressSelf(Object obj) {
		suggestinfo.dressSelf(obj);
	}

	public String getSuggestionid() {
		return suggestinfo.suggestionid;
	}

	public String getTitlemid() {
		return suggestinfo.titlemid;
	}

	public String[] getTitleparameter() {
		return suggestinfo.titleparameter;
	}

	public String[] getContentparameter() {
		return suggestinfo.contentparameter;
	}

	public long getTime() {
		return suggestinfo.time;
	}

	public int getState() {
		return suggestinfo.state;
	}

	public int getUp() {
		return suggestinfo.up;
	}

	public int getDown() {
		return suggestinfo.down;
	}

	public String getTitle() {
		return suggestinfo.title;
	}

	public String getContent() {
		return suggestinfo.content;
	}

	public tagSuggestion getInfo() {
		return suggestinfo;
	}

	public int getShengyu() {
		return shenyu;
	}

	/**
	 * Payload shape in which contentparameter.value holds one parameter row for each content line.
	 */
	public class ClassType1 {
		public tagSP1 contentparameter;

		public class tagSP1 {
			public int type;
			public String[][] value;
		}
	}

	/**
	 * Payload shape whose list needs a map at index 2 for card text to be built.
	 */
	public class ClassType2 {

		public List<?> contentparameter;
	}

	/**
	 * 格式化显示
	 */
	private class tagSuggestion {

		/**
		 * 反馈id
		 */
		private String suggestionid;
		/**
		 * 标题多语言key
		 */
		private String titlemid;
		/**
		 * 标题多语言参数
		 */
		private String[] titleparameter;
		/**
		 * 内容多语言参数
		 */
		private String[] contentparameter;
		/**
		 * 反馈时间
		 */
		private long time;
		/**
		 * 反馈状态
		 */
		private int state;
		/**
		 * 赞
		 */
		private int up;
		/**
		 * 踩
		 */
		private int down;

		/**
		 * 标题内容
		 */
		private String title;
		/**
		 * 内容
		 */
		private String content;

		/**
		 * Uses titlemid, titleparameter and contentparameter, so these must already hold the
		 * record's values when this runs.
		 */
		public void dressSelf(Object obj) {
			title = LanguageXmlMgr.getContent(
					"lan_mail_records_record",
					new String[] { "id", titlemid, "title" },
					titleparameter);

			// 265 is only the starting capacity; the buffer grows as text is appended.
			StringBuffer sb = new StringBuffer(265);
			sb.append("<font>");
			sb.append(ResMgr.getInstance().getString(
					R.string.New_Interactive_09));
			sb.append("<br>");
			// The runtime type of obj picks the branch. Null or any other type falls to the last
			// branch, which uses contentparameter unchanged.
			if (obj instanceof ClassType1) {

				ClassType1 t1 = (ClassType1) obj;
				// Each parameter row gives one localized line followed by <br>, so three rows give
				// three lines.
				for (int i = 0; i < t1.contentparameter.value.length; i++) {
					sb.append(LanguageXmlMgr.getContent(
							"lan_mail_records_record", new String[] { "id",
									titlemid, "content" },
							t1.contentparameter.value[i]));
					sb.append("<br>");
				}

			} else if (obj instanceof ClassType2) {
				ClassType2 t2 = (ClassType2) obj;
				// A list of two or fewer items adds no body line. For a longer list, item 2 must
				// be a Map, and contentparameter needs at least three slots, because slot 2 is
				// overwritten in place with the card text.
				if (t2.contentparameter.size() > 2) {
					contentparameter[2] = getCardInfo((Map<?, ?>) t2.contentparameter
							.get(2));

					sb.append(LanguageXmlMgr.getContent(
							"lan_mail_records_record", new String[] { "id",
									titlemid, "content" },
							contentparameter));
				}
			} else {
				sb.append(LanguageXmlMgr.getContent(
						"lan_mail_records_record",
						new String[] { "id", titlemid, "content" },
						contentparameter));
			}

			sb.append("</font>");
			/** 格式化内容 */
			this.content = sb.toString();

		}

		/**
		 * A non-null "new" list takes priority over "pace". "new" gives one keycode phrase per
		 * entry and ends with keycodeEnd1. "pace" gives one processCode phrase per entry, each
		 * followed by a full-width comma, and ends with keycodeEnd2. If neither key is present,
		 * the result is an empty string. Two pace entries give phrase1，phrase2， followed by the
		 * end text.
		 */
		private String getCardInfo(Map<?, ?> data) {

			boolean keyFlag = false;
			boolean processFlag = false;
			Map<?, ?> mapTmp;
			List<?> li;
			Iterator<?> it;
			String str = "";
			if (data.get("new") != null) {
				li = (List<?>) data.get("new");
				it = li.iterator();
				while (it.hasNext()) {
					mapTmp = (Map<?, ?>) it.next();
					// card is cast to String here, so a card value that is not a String throws
					// ClassCastException; the pace branch passes card and num as plain objects.
					str += LanguageXmlMgr.getXmlTextValue(R.string.keycode,
							new String[] { (String) mapTmp.get("card") });
				}
				keyFlag = true;
			} else if (data.get("pace") != null) {
				li = (List<?>) data.get("pace");
				it = li.iterator();
				while (it.hasNext()) {
					mapTmp = (Map<?, ?>) it.next();
					if (keyFlag) {
						str += "，"
								+ LanguageXmlMgr.getXmlTextValue(
										R.string.processCode,
										new Object[] { mapTmp.get("card"),
												mapTmp.get("num") });
					} else {
						str += LanguageXmlMgr.getXmlTextValue(
								R.string.processCode,
								new Object[] { mapTmp.get("card"),
										mapTmp.get("num") })
								+ "，";
					}
				}
				processFlag = true;
			}
			// 最后
			if (keyFlag && processFlag) {
				str += LanguageXmlMgr
						.getXmlTextValue(R.string.keycodeEnd3, null);
			} else if (keyFlag) {
				str += LanguageXmlMgr
						.getXmlTextValue(R.string.keycodeEnd1, null);
			} else if (processFlag) {
				str += LanguageXmlMgr
						.getXmlTextValue(R.string.keycodeEnd2, null);
			}
			return str;
		}

	}

}
