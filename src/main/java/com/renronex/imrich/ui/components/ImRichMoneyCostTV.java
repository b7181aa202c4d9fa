package com.renronex.imrich.ui.components;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A cost text: the gold price, then, when given, the second price text (such as "/120" for the
 * silver price) in the silver colour.
 */
public class ImRichMoneyCostTV extends TextView {
	private static final int GOLD_COLOR = 0xFFFFD200;
	private static final int SILVER_COLOR = 0xFFD8D8D8;

	public ImRichMoneyCostTV(Context context) {
		super(context);
	}

	public ImRichMoneyCostTV(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * second may be null, for a gold-only price.
	 */
	public void setMoneyText(String first, String second) {
		String a = first == null ? "" : first;
		String b = second == null ? "" : second;
		SpannableString ss = new SpannableString(a + b);
		if (a.length() > 0) {
			ss.setSpan(new ForegroundColorSpan(GOLD_COLOR), 0, a.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		if (b.length() > 0) {
			ss.setSpan(new ForegroundColorSpan(SILVER_COLOR), a.length(), a.length() + b.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		setText(ss);
	}
}
