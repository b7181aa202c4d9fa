package com.renronex.imrich.ui.popup;

import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Puts HTML text (font colours, line breaks, links) in a TextView. A link written
 * {@code <a href="#FF0000:COMMAND">} is drawn in that colour and gives COMMAND to the callback;
 * any other href is given whole.
 */
public class LinkText {

	public interface CallBack {
		void onClick(String link);
	}

	public static void addHtmlLinkSupport(TextView textView, String html, CallBack callBack) {
		addHtmlLinkSupport(textView, html, callBack, -1);
	}

	/**
	 * linkColor colours links whose href gives no colour; -1 leaves them in the text colour.
	 */
	public static void addHtmlLinkSupport(TextView textView, String html, CallBack callBack, int linkColor) {
		SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(html));
		URLSpan[] urls = text.getSpans(0, text.length(), URLSpan.class);
		for (URLSpan url : urls) {
			int start = text.getSpanStart(url);
			int end = text.getSpanEnd(url);
			text.removeSpan(url);
			String link = url.getURL();
			int color = linkColor;
			boolean hasColor = linkColor != -1;
			int colon = link.indexOf(':');
			if (link.startsWith("#") && colon > 0) {
				color = Color.parseColor(link.substring(0, colon));
				hasColor = true;
				link = link.substring(colon + 1);
			}
			text.setSpan(new LinkSpan(link, color, hasColor, callBack), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		textView.setText(text);
		if (urls.length > 0) {
			textView.setMovementMethod(LinkMovementMethod.getInstance());
		}
	}

	private static class LinkSpan extends ClickableSpan {
		private String _link;
		private int _color;
		private boolean _hasColor;
		private CallBack _callBack;

		LinkSpan(String link, int color, boolean hasColor, CallBack callBack) {
			_link = link;
			_color = color;
			_hasColor = hasColor;
			_callBack = callBack;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			if (_hasColor) {
				ds.setColor(_color);
			}
			ds.setUnderlineText(true);
		}

		@Override
		public void onClick(View widget) {
			if (_callBack != null) {
				_callBack.onClick(_link);
			}
		}
	}
}
