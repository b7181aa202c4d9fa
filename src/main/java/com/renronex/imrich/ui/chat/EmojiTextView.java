/*
 * Renders chat text in a TextView with inline emoji images and clickable links. setEmojiText
 * converts emoji tags, parses the result as HTML with emojiGetter supplying images, and then swaps
 * every URLSpan for a ClickerSpan coloured by the link's content. A click runs the shared
 * LanguageXmlMgr.gCmdRun callback and then LinkFun, which decodes the link and acts on it.
 * emoHeight is shared state: each text setter refreshes it from getFontHeight before parsing, so
 * the emoji are sized to the current text size.
 */
package com.renronex.imrich.ui.chat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Html.ImageGetter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.info.ChatInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.LinkText;
import com.renronex.imrich.utils.EmojiUtils;
import com.renronex.imrich.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class EmojiTextView extends TextView {
	private Context context;

	public EmojiTextView(Context context) {
		super(context);
		this.context = context;
		this.setShadowLayer(0.1f, 1, 1, Color.BLACK);
	}

	public EmojiTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public EmojiTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	private int emoHeight = 20;

	/**
	 * Loads "emo/<src>.png" from assets and scales it to emoHeight while keeping its aspect ratio,
	 * offset 3px from the left. For example, with emoHeight 26 and a 40x40 image the bounds are
	 * 3..29 by 0..26. If the asset is missing, the IOException is printed and null is returned.
	 */
	private ImageGetter emojiGetter = new ImageGetter() {

		@Override
		public Drawable getDrawable(String src) {
			Drawable d = null;
			try {
				InputStream is = context.getAssets().open(
						"emo/" + src + ".png");
				d = Drawable.createFromStream(is, null);
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (d != null) {
				d.setBounds(
						3,
						0,
						((emoHeight * d.getIntrinsicWidth()) / d
								.getIntrinsicHeight()) + 3,
						emoHeight);
			}
			return d;
		}
	};

	public void setEmojiText(String txt) {
		// The height must be set before Html.fromHtml, because emojiGetter reads it while parsing.
		emoHeight = getFontHeight();
		txt = EmojiUtils.convertTag(Utils.ToDBC(txt));
		this.setMovementMethod(LinkMovementMethod.getInstance());
 		Spanned sp = Html.fromHtml(txt, emojiGetter, null);
		this.setText(sp);
		CharSequence text = this.getText();
		// Span positions are read from sp_1 but applied to style, which is a copy of the same
		// text, so the indices match.
		if (text instanceof Spannable) {
			int end = text.length();
			Spannable sp_1 = (Spannable) this.getText();
			URLSpan[] urls = sp_1.getSpans(0, end, URLSpan.class);
			SpannableStringBuilder style = new SpannableStringBuilder(text);

			if (urls != null) {
				for (URLSpan url : urls) {
					style.removeSpan(url);
					
					ClickerSpan clicker;
					// Links without "Opt_Type_X" get a colour and an underline. Links with it keep
					// their default text colour and get no underline.
					if ((url.getURL()).indexOf("Opt_Type_X") == -1) {
						int iStartItem = (url.getURL()).indexOf("ITEMLINK");
						if (iStartItem != -1) {
							// The grade is the text after "ITEMLINK" plus one separator character,
							// up to the first "^*^". A link without "^*^", or with a non-numeric
							// grade, throws here.
							String sTmp = (url.getURL())
									.substring(iStartItem + 9,
											(url.getURL()).indexOf("^*^"));
							int iTmp = Integer.parseInt(sTmp);
							// Grades 11 to 14 are shown purple, grades of 15 and above gold, and
							// anything lower in opaque green.
							if (iTmp >= 11 && iTmp < 15) {
								int textColor = ResMgr.getInstance().getColor(
										R.color.pub_purple);
								style.setSpan(
										new ForegroundColorSpan(textColor),
										sp_1.getSpanStart(url),
										sp_1.getSpanEnd(url),
										Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							} else if (iTmp >= 15) {
								int textColor = ResMgr.getInstance().getColor(
										R.color.public_gold);
								style.setSpan(
										new ForegroundColorSpan(textColor),
										sp_1.getSpanStart(url),
										sp_1.getSpanEnd(url),
										Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							} else {
								int textColor = 0xff00ff00;
								style.setSpan(
										new ForegroundColorSpan(textColor),
										sp_1.getSpanStart(url),
										sp_1.getSpanEnd(url),
										Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
						} else {
							int textColor = 0xff00ff00;
							style.setSpan(new ForegroundColorSpan(textColor),
									sp_1.getSpanStart(url),
									sp_1.getSpanEnd(url),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
						clicker = new ClickerSpan(url.getURL(),
								LanguageXmlMgr.gCmdRun, true);
					} else {
						clicker = new ClickerSpan(url.getURL(),
								LanguageXmlMgr.gCmdRun, false);
					}
					style.setSpan(clicker, sp_1.getSpanStart(url),
							sp_1.getSpanEnd(url),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
			this.setText(style);
		}
	}

	// 去除除了表情和阴影外的样式
	public void setNoClickText(String txt) {
		emoHeight = getFontHeight();
		txt = EmojiUtils.convertTag(txt);
		this.setMovementMethod(LinkMovementMethod.getInstance());
		Spanned sp = Html.fromHtml(txt, emojiGetter, null);
		this.setText(sp);
		CharSequence text = this.getText();
		if (text instanceof Spannable) {
			int end = text.length();
			Spannable sp_1 = (Spannable) this.getText();

			URLSpan[] urls = sp_1.getSpans(0, end, URLSpan.class);

			SpannableStringBuilder style = new SpannableStringBuilder(text);

			if (urls != null) {
				for (URLSpan url : urls) {
					style.removeSpan(url);
				}
			}
			this.setText(style);
		}
	}
	
	/**
	 * Parses the HTML without an image getter and strips every URLSpan, so link text stays visible
	 * but does nothing on click.
	 */
	public void setMissionLink(String txt) {
		this.setMovementMethod(LinkMovementMethod.getInstance());
		Spanned sp = Html.fromHtml(txt);
		this.setText(sp);
		CharSequence text = this.getText();
		if (text instanceof Spannable) {
			int end = text.length();
			Spannable sp_1 = (Spannable) this.getText();

			URLSpan[] urls = sp_1.getSpans(0, end, URLSpan.class);

			SpannableStringBuilder style = new SpannableStringBuilder(text);

			if (urls != null) {
				for (URLSpan url : urls) {
					style.removeSpan(url);
				}
			}
			this.setText(style);
		}
	}
	
    /**
     * The "event:" prefix is removed only when it starts the string. If ChatInfo.LinkDeCode
     * returns null, the raw string is opened only when Utils.isUrl accepts it. A decoded
     * "Personal" link passes its Body to observers as event 12292.
     */
    public void LinkFun(String x)
    {
		String sTmp = x;
		int iStart = sTmp.indexOf("event:");
		if (iStart == 0) {
			sTmp = sTmp.substring(6, sTmp.length());
		}
		HashMap<String,Object> linkInfo = new HashMap<String,Object>();
    	linkInfo = ChatInfo.LinkDeCode(sTmp);
    	if (linkInfo == null) {
    	    if (Utils.isUrl(sTmp)) {
    	    	Utils.openUrl(sTmp);
    	    }
    	} else {
    		String opt = linkInfo.get("Opt").toString();
    		// 聊天消息查看
    		if (opt.equals("Personal")) {
    			Client.getInstance().notifyObservers(12292, 0, linkInfo.get("Body"));
    		} else if (opt.equals("ShowClub")) {
    		} else if (opt.equals("pvpEvent")) {
    		}
    	}
    }
	
	private class ClickerSpan extends ClickableSpan {
		private String cmdString;
		private LinkText.CallBack mcb;
		private Boolean underLine = false;

		ClickerSpan(String str, LinkText.CallBack callback, Boolean _underLine) {
			cmdString = str;
			mcb = callback;
			underLine = _underLine;
		}

		/**
		 * This does not call super, so ClickableSpan's default link colour is never applied and
		 * the ForegroundColorSpan colour set in setEmojiText shows instead.
		 */
		@Override
		public void updateDrawState(TextPaint ds) {
			if (underLine) {
				ds.setUnderlineText(true);
				} else {
				ds.setUnderlineText(false);
			}
		}

		@Override
		public void onClick(View widget) {
			// The callback runs first, then LinkFun always runs, even when there is no callback.
			if (mcb != null) {
				mcb.onClick(cmdString);
			}
			LinkFun(cmdString);
		}
	}
	
	/**
	 * Example: a font top of -19.0 and a descent of 4.9 give ceil(23.9) + 2 = 26px.
	 */
	public int getFontHeight()
	{
	    float fontSize = getTextSize();
	    Paint paint = new Paint();
	    paint.setTextSize(fontSize);
	    Paint.FontMetrics fm = paint.getFontMetrics();
	    return (int) Math.ceil(fm.descent - fm.top)+2;
	}

}
