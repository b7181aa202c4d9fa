package com.renronex.imrich.info;

import android.text.TextUtils;

import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Chat line helpers: builds the html lines shown by EmojiTextView from socket messages, keeps
 * the recent lines and the blacklist, and decodes the links the lines carry.
 */
public class ChatInfo {
	/** Channel whose name prefixes system lines, and the colour type of those lines. */
	public static final int CHANNEL_SYSTEM = 7;
	public static final int WORD_SYSTEM = 5;
	public static final int CHANNEL_BULLETIN = 6;
	/** Chat channels a line is sent to (chat_type). */
	public static final int CHANNEL_WORLD = 1;
	public static final int CHANNEL_CLUB = 2;
	public static final int CHANNEL_PRIVATE = 3;

	/** Separator inside a link: "event:Opt^*^Body". */
	public static final String LINK_SPLIT = "^*^";
	public static final int MAX_WORDS = 50;

	private static final String[] WORD_COLORS = { "#ffffff", "#ffffff", "#66ccff", "#ff99ff",
			"#ffcc00", "#ff6600", "#00ff00", "#ff3333" };

	/** The recent lines, oldest first (read by the chat window). */
	public static ArrayList<String> words = new ArrayList<String>();
	/** The type of each line in words (its chat channel, or WORD_SYSTEM). */
	public static ArrayList<Integer> wordTypes = new ArrayList<Integer>();
	/** User ids whose chat lines are dropped. */
	public static ArrayList<Integer> blackList = new ArrayList<Integer>();

	public static String getChannelName(int channel) {
		return LanguageXmlMgr.getContent("lan_chat_type_tag_channel" + channel, null, null);
	}

	/**
	 * Colours the line for its type, keeps it in the recent lines and returns it.
	 */
	public static String addWord(int type, String word) {
		String color = WORD_COLORS[(type >= 0 && type < WORD_COLORS.length) ? type : 0];
		String line = "<font color='" + color + "'>" + word + "</font>";
		words.add(line);
		wordTypes.add(type);
		while (words.size() > MAX_WORDS) {
			words.remove(0);
			wordTypes.remove(0);
		}
		return line;
	}

	/**
	 * The line for a message: system tips (30100, 90200, 90500-90502) under the system
	 * channel, otherwise msgType is the chat channel and the line is "【channel】name: text".
	 */
	public static String ShowText(ChatFormatInfo info, int msgType) {
		ChatFormatInfo.ChatBody body = info.getChatBody();
		if (body == null) {
			return "";
		}
		switch (msgType) {
		case 30100:
		case 90200:
		case 90500:
		case 90501:
		case 90502:
			return addWord(WORD_SYSTEM, "【" + getChannelName(CHANNEL_SYSTEM) + "】 " + getTipText(body));
		default:
			String word = "【" + getChannelName(msgType) + "】";
			if (body.getChat_userid() != null) {
				word += userLink(body.getChat_userid(), body.getChat_nickname()) + ": ";
			}
			// "&" stays in the text: "&01".."&55" are the emoji codes.
			word += body.getChat_content() == null ? ""
					: Utils.ToDBC(body.getChat_content()).replace("<", "&lt;").replace(">", "&gt;");
			return addWord(msgType, word);
		}
	}

	/** The text of a bulletin shown in the notice bar. */
	public static String bulletinStr(ChatFormatInfo info) {
		ChatFormatInfo.ChatBody body = info.getChatBody();
		if (body == null) {
			return "";
		}
		return "【" + getChannelName(CHANNEL_BULLETIN) + "】 " + getTipText(body);
	}

	public static boolean checkBlackList(int userId) {
		return blackList.contains(userId);
	}

	/**
	 * "Opt^*^Body" → {"Opt": Opt, "Body": Body}; null when the text is not such a link.
	 */
	public static HashMap<String, Object> LinkDeCode(String link) {
		int idx = link.indexOf(LINK_SPLIT);
		if (idx <= 0) {
			return null;
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("Opt", link.substring(0, idx));
		map.put("Body", link.substring(idx + LINK_SPLIT.length()));
		return map;
	}

	/** A tip id with its arguments, a language id, or the plain text. */
	private static String getTipText(ChatFormatInfo.ChatBody body) {
		if (body.getTipid() != null) {
			List<String> args = body.getArgs() != null ? body.getArgs() : body.getTiparg();
			Object[] params = args == null ? null : args.toArray();
			return LanguageXmlMgr.getContent("lan_chat_tip_" + body.getTipid(), null, params);
		}
		if (body.getLangid() != null) {
			return LanguageXmlMgr.getContent(body.getLangid(), null, null);
		}
		return body.getChat_content() == null ? "" : body.getChat_content();
	}

	/** The sender's name as a link that opens the personal menu (Opt "Personal", Body "id^*^name"). */
	private static String userLink(String userId, String name) {
		String n = name == null ? userId : name;
		return "<a href='event:Personal" + LINK_SPLIT + userId + LINK_SPLIT + escapeHtml(n.replace(LINK_SPLIT, ""))
				+ "'>" + escapeHtml(n) + "</a>";
	}

	/**
	 * The text with the html markup characters written as entities, after ToDBC, which setEmojiText
	 * applies later and which would turn full-width ones into markup.
	 */
	private static String escapeHtml(String s) {
		return TextUtils.htmlEncode(Utils.ToDBC(s));
	}
}
