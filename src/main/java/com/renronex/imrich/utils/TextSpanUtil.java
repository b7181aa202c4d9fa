package com.renronex.imrich.utils;

import android.graphics.Paint;
import android.graphics.Rect;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Coloured text and text measures.
 */
public class TextSpanUtil {

	/**
	 * The texts joined in order, text i in colour i. A null text counts as empty.
	 */
	public static SpannableString getSpannableText(String[] texts, int[] colors) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < texts.length; i++) {
			if (texts[i] != null) {
				sb.append(texts[i]);
			}
		}
		SpannableString ss = new SpannableString(sb.toString());
		int start = 0;
		for (int i = 0; i < texts.length; i++) {
			int len = texts[i] == null ? 0 : texts[i].length();
			if (len > 0 && i < colors.length) {
				ss.setSpan(new ForegroundColorSpan(colors[i]), start, start + len,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			start += len;
		}
		return ss;
	}

	/**
	 * Width and height in pixels of str drawn with paint: {width, height}.
	 */
	public static int[] getTextWH(Paint paint, String str) {
		Rect bounds = new Rect();
		paint.getTextBounds(str, 0, str.length(), bounds);
		return new int[] { (int) Math.ceil(paint.measureText(str)), bounds.height() };
	}

	/**
	 * Half-width characters to full-width: ' ' becomes the ideographic space, '!'..'~' become
	 * U+FF01..U+FF5E.
	 */
	public static String toSBC(String input) {
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == ' ') {
				c[i] = '\u3000';
			} else if (c[i] > ' ' && c[i] < '\u007f') {
				c[i] = (char) (c[i] + 65248);
			}
		}
		return new String(c);
	}
}
