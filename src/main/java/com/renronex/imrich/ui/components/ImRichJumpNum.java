package com.renronex.imrich.ui.components;

import android.graphics.drawable.Drawable;

import com.renronex.imrich.utils.DrawableUtils;

/**
 * The digit pictures of the jumping numbers (income and cost effects). Rows 0-9 are the digits,
 * row 10 the plus sign and row 11 the minus sign; column 0 is the rising (gain) style, column 1
 * the falling (loss) style. They come from the assets
 * images/effect/jumpnum/up/{0..9,plus,minus}.png and images/effect/jumpnum/down/....
 * The drawables are shared by every user.
 */
public class ImRichJumpNum {
	private static final String[] STYLE_DIRS = { "images/effect/jumpnum/up/", "images/effect/jumpnum/down/" };

	public static Drawable[][] NUM_IMGS = new Drawable[12][2];

	static {
		for (int style = 0; style < STYLE_DIRS.length; style++) {
			for (int i = 0; i < 12; i++) {
				String name = i < 10 ? String.valueOf(i) : (i == 10 ? "plus" : "minus");
				NUM_IMGS[i][style] = DrawableUtils.getDrawableFromAsset(STYLE_DIRS[style] + name + ".png");
			}
		}
	}
}
