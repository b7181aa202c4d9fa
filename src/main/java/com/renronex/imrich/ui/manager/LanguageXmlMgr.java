package com.renronex.imrich.ui.manager;

import com.renronex.imrich.ui.popup.LinkText;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Texts of the language resources with their {S<n>} / {s<n>} placeholders filled: {S<n>} takes
 * the value at index n of the values passed; a placeholder without a value stays as it is. A
 * string name the resources lack gives the name itself.
 */
public class LanguageXmlMgr {
	private static final Pattern PLACEHOLDER = Pattern.compile("\\{[Ss](\\d+)\\}");

	/** First argument of the message of the latest successful reply (Client.decodeMsg). */
	public static String msgFlag = "";
	/** Called with the command of a tapped chat link; none by default. */
	public static LinkText.CallBack gCmdRun = null;

	/**
	 * The string resId with {S<n>} replaced by params[n]; params may be null.
	 */
	public static String getXmlTextValue(int resId, Object[] params) {
		return fill(ResMgr.getInstance().getString(resId), params);
	}

	/**
	 * The string named tag, or tag + "_" + the path parts joined with "_" when path is given,
	 * with {S<n>} replaced by params[n].
	 */
	public static String getContent(String tag, String[] path, Object[] params) {
		StringBuilder name = new StringBuilder(tag);
		if (path != null) {
			for (String p : path) {
				name.append('_').append(p);
			}
		}
		return fill(getStringByName(name.toString()), params);
	}

	/**
	 * Replaces the k-th match of regex in src with reps[k]; a single value replaces every match.
	 * Matches beyond the values stay as they are.
	 */
	public static String replaceRegex(String src, String regex, String... reps) {
		if (src == null) {
			return "";
		}
		Matcher m = Pattern.compile(regex).matcher(src);
		StringBuffer sb = new StringBuffer();
		int k = 0;
		while (m.find()) {
			String rep;
			if (reps.length == 1) {
				rep = reps[0];
			} else if (k < reps.length) {
				rep = reps[k];
			} else {
				rep = m.group();
			}
			m.appendReplacement(sb, Matcher.quoteReplacement(rep == null ? "" : rep));
			k++;
		}
		m.appendTail(sb);
		return sb.toString();
	}

	/**
	 * Texts of the reply's "message" entries, one per key: lan_msg_<abs code> for a negative code,
	 * lan_msg_S<code> for a positive one, {S<n>} filled from the entry's arguments.
	 */
	public static List<String> msg_out(JSONObject envelope, int event) {
		List<String> texts = new ArrayList<String>();
		JSONObject message = envelope.optJSONObject("message");
		if (message == null) {
			return texts;
		}
		Iterator<?> keys = message.keys();
		while (keys.hasNext()) {
			String code = keys.next().toString();
			String name = code.startsWith("-") ? "lan_msg_" + code.substring(1) : "lan_msg_S" + code;
			Object[] args = null;
			JSONArray arr = message.optJSONArray(code);
			if (arr != null) {
				args = new Object[arr.length()];
				for (int i = 0; i < args.length; i++) {
					args[i] = arr.isNull(i) ? null : arr.opt(i);
				}
			}
			texts.add(fill(getStringByName(name), args));
		}
		return texts;
	}

	private static String getStringByName(String name) {
		int id = ResMgr.getInstance().buildStringResId(name);
		return id == 0 ? name : ResMgr.getInstance().getString(id);
	}

	private static String fill(String text, Object[] params) {
		if (text == null) {
			return "";
		}
		if (params == null) {
			return text;
		}
		Matcher m = PLACEHOLDER.matcher(text);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			int n = Integer.parseInt(m.group(1));
			String rep = (n < params.length && params[n] != null) ? String.valueOf(params[n]) : m.group();
			m.appendReplacement(sb, Matcher.quoteReplacement(rep));
		}
		m.appendTail(sb);
		return sb.toString();
	}
}
