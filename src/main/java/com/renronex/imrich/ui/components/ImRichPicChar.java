package com.renronex.imrich.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.renronex.imrich.utils.DrawableUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a text as a row of pictures, one per character: each character is put into the file
 * name pattern ("pub_num_%s.png" turns '8' into pub_num_8.png) and read from the assets under
 * images/picchar/.
 */
public class ImRichPicChar extends View {
	private static final String ASSET_DIR = "images/picchar/";

	private List<Drawable> _pics = new ArrayList<Drawable>();

	public ImRichPicChar(Context context) {
		super(context);
	}

	/**
	 * Empty strings in chars are skipped; a character without a picture leaves no gap.
	 */
	public void setString(String[] chars, String pattern) {
		_pics.clear();
		for (int i = 0; i < chars.length; i++) {
			if (chars[i] == null || chars[i].length() == 0) {
				continue;
			}
			Drawable d = DrawableUtils.getDrawableFromAsset(ASSET_DIR + String.format(pattern, chars[i]));
			if (d != null) {
				_pics.add(d);
			}
		}
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = 0, h = 0;
		for (int i = 0; i < _pics.size(); i++) {
			w += _pics.get(i).getIntrinsicWidth();
			h = Math.max(h, _pics.get(i).getIntrinsicHeight());
		}
		setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(h + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int x = getPaddingLeft();
		int top = getPaddingTop();
		for (int i = 0; i < _pics.size(); i++) {
			Drawable d = _pics.get(i);
			int w = d.getIntrinsicWidth();
			d.setBounds(x, top, x + w, top + d.getIntrinsicHeight());
			d.draw(canvas);
			x += w;
		}
	}
}
