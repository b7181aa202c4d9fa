/*
 * Rewrites chat text so that emoticon codes and badge markers become <img src="..."/> tags naming
 * images. Codes &01 to &55 map to chat_emo01 to chat_emo55, and markers made of TAG plus a suffix
 * map to the sex, vipgm, medal1 to medal14 and VIP1 to VIP6 images.
 */
package com.renronex.imrich.utils;

/**
 * Emoji 表情与图片的转换
 * 
 */
public class EmojiUtils {
	/**
	 * Prefix character for badge markers, built by Utils.fromCharCode from a fixed code; it is
	 * concatenated unescaped into the replaceAll patterns, so it is read as part of a regular
	 * expression.
	 */
	public static String TAG = Utils.fromCharCode(12688);

	/**
	 * 转换表情为图片标签
	 * 
	 * @param str
	 *            需要转换的字符串
	 * @return 返回转换完成的字符串
	 */
	public static String convertTag(String str) {
		// Each replaceAll scans the whole string, so the method makes 78 passes. & and digits have
		// no regex meaning, so each code matches literally, and the inserted tags contain no &, so
		// later passes can't match inside them. Codes are exactly two digits: &5 alone is left
		// unchanged, and &551 becomes the chat_emo55 tag followed by 1.
		str = str.replaceAll("&01", "<img src=\"chat_emo01\"/>");
		str = str.replaceAll("&02", "<img src=\"chat_emo02\"/>");
		str = str.replaceAll("&03", "<img src=\"chat_emo03\"/>");
		str = str.replaceAll("&04", "<img src=\"chat_emo04\"/>");
		str = str.replaceAll("&05", "<img src=\"chat_emo05\"/>");
		str = str.replaceAll("&06", "<img src=\"chat_emo06\"/>");
		str = str.replaceAll("&07", "<img src=\"chat_emo07\"/>");
		str = str.replaceAll("&08", "<img src=\"chat_emo08\"/>");
		str = str.replaceAll("&09", "<img src=\"chat_emo09\"/>");
		str = str.replaceAll("&10", "<img src=\"chat_emo10\"/>");
		str = str.replaceAll("&11", "<img src=\"chat_emo11\"/>");
		str = str.replaceAll("&12", "<img src=\"chat_emo12\"/>");
		str = str.replaceAll("&13", "<img src=\"chat_emo13\"/>");
		str = str.replaceAll("&14", "<img src=\"chat_emo14\"/>");
		str = str.replaceAll("&15", "<img src=\"chat_emo15\"/>");
		str = str.replaceAll("&16", "<img src=\"chat_emo16\"/>");
		str = str.replaceAll("&17", "<img src=\"chat_emo17\"/>");
		str = str.replaceAll("&18", "<img src=\"chat_emo18\"/>");
		str = str.replaceAll("&19", "<img src=\"chat_emo19\"/>");
		str = str.replaceAll("&20", "<img src=\"chat_emo20\"/>");
		str = str.replaceAll("&21", "<img src=\"chat_emo21\"/>");
		str = str.replaceAll("&22", "<img src=\"chat_emo22\"/>");
		str = str.replaceAll("&23", "<img src=\"chat_emo23\"/>");
		str = str.replaceAll("&24", "<img src=\"chat_emo24\"/>");
		str = str.replaceAll("&25", "<img src=\"chat_emo25\"/>");
		str = str.replaceAll("&26", "<img src=\"chat_emo26\"/>");
		str = str.replaceAll("&27", "<img src=\"chat_emo27\"/>");
		str = str.replaceAll("&28", "<img src=\"chat_emo28\"/>");
		str = str.replaceAll("&29", "<img src=\"chat_emo29\"/>");
		str = str.replaceAll("&30", "<img src=\"chat_emo30\"/>");

		str = str.replaceAll("&31", "<img src=\"chat_emo31\"/>");
		str = str.replaceAll("&32", "<img src=\"chat_emo32\"/>");
		str = str.replaceAll("&33", "<img src=\"chat_emo33\"/>");
		str = str.replaceAll("&34", "<img src=\"chat_emo34\"/>");
		str = str.replaceAll("&35", "<img src=\"chat_emo35\"/>");
		str = str.replaceAll("&36", "<img src=\"chat_emo36\"/>");
		str = str.replaceAll("&37", "<img src=\"chat_emo37\"/>");
		str = str.replaceAll("&38", "<img src=\"chat_emo38\"/>");
		str = str.replaceAll("&39", "<img src=\"chat_emo39\"/>");
		str = str.replaceAll("&40", "<img src=\"chat_emo40\"/>");
		str = str.replaceAll("&41", "<img src=\"chat_emo41\"/>");
		str = str.replaceAll("&42", "<img src=\"chat_emo42\"/>");
		str = str.replaceAll("&43", "<img src=\"chat_emo43\"/>");
		str = str.replaceAll("&44", "<img src=\"chat_emo44\"/>");
		str = str.replaceAll("&45", "<img src=\"chat_emo45\"/>");
		str = str.replaceAll("&46", "<img src=\"chat_emo46\"/>");
		str = str.replaceAll("&47", "<img src=\"chat_emo47\"/>");
		str = str.replaceAll("&48", "<img src=\"chat_emo48\"/>");
		str = str.replaceAll("&49", "<img src=\"chat_emo49\"/>");

		str = str.replaceAll("&50", "<img src=\"chat_emo50\"/>");
		str = str.replaceAll("&51", "<img src=\"chat_emo51\"/>");
		str = str.replaceAll("&52", "<img src=\"chat_emo52\"/>");
		str = str.replaceAll("&53", "<img src=\"chat_emo53\"/>");
		str = str.replaceAll("&54", "<img src=\"chat_emo54\"/>");
		str = str.replaceAll("&55", "<img src=\"chat_emo55\"/>");
		
		
		// Badge markers are replaced after the emoticon codes; each marker is TAG followed by a
		// suffix, so TAG plus "sex_male" becomes the pub_sex_male image.
		str = str.replaceAll(TAG + "sex_male", "<img src=\""+ "pub_sex_male\"/>");
		str = str.replaceAll(TAG + "sex_female", "<img src=\""+ "pub_sex_female\"/>");
		str = str.replaceAll(TAG + "vipgm", "<img src=\""+ "vipgm\"/>");

		// Medals 2 to 14 are replaced before _medal1 because _medal1 is a prefix of _medal10 to
		// _medal14; replacing it first would turn TAG_medal12 into the medal1 tag followed by a
		// stray 2.
		str = str.replaceAll(TAG + "_medal2", "<img src=\""+ "medal2\"/>");
		str = str.replaceAll(TAG + "_medal3", "<img src=\""+ "medal3\"/>");
		str = str.replaceAll(TAG + "_medal4", "<img src=\""+ "medal4\"/>");
		str = str.replaceAll(TAG + "_medal5", "<img src=\""+ "medal5\"/>");
		str = str.replaceAll(TAG + "_medal6", "<img src=\""+ "medal6\"/>");
		str = str.replaceAll(TAG + "_medal7", "<img src=\""+ "medal7\"/>");
		str = str.replaceAll(TAG + "_medal8", "<img src=\""+ "medal8\"/>");
		str = str.replaceAll(TAG + "_medal9", "<img src=\""+ "medal9\"/>");
		str = str.replaceAll(TAG + "_medal10", "<img src=\""+ "medal10\"/>");
		str = str.replaceAll(TAG + "_medal11", "<img src=\""+ "medal11\"/>");
		str = str.replaceAll(TAG + "_medal12", "<img src=\""+ "medal12\"/>");
		str = str.replaceAll(TAG + "_medal13", "<img src=\""+ "medal13\"/>");
		str = str.replaceAll(TAG + "_medal14", "<img src=\""+ "medal14\"/>");
		str = str.replaceAll(TAG + "_medal1", "<img src=\""+ "medal1\"/>");
		
		// Lowercase vip suffixes map to uppercase VIP1 to VIP6 image names; none of these six is a
		// prefix of another, so their order doesn't matter.
		str = str.replaceAll(TAG + "_vip1", "<img src=\""+ "VIP1\"/>");
		str = str.replaceAll(TAG + "_vip2", "<img src=\""+ "VIP2\"/>");
		str = str.replaceAll(TAG + "_vip3", "<img src=\""+ "VIP3\"/>");
		str = str.replaceAll(TAG + "_vip4", "<img src=\""+ "VIP4\"/>");
		str = str.replaceAll(TAG + "_vip5", "<img src=\""+ "VIP5\"/>");
		str = str.replaceAll(TAG + "_vip6", "<img src=\""+ "VIP6\"/>");
		
		return str;
	}

}
