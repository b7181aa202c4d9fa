package com.renronex.imrich.ui.recharge;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One reward of the recharge window: its picture over its text.
 * A skeleton: the picture keeps its size and key but is not loaded yet; its module issue loads it.
 */
public class RechargeRewardItem extends LinearLayout {
	private ImageView _img;
	private TextView _txt;
	private String _imgKey;

	public RechargeRewardItem(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		_img = new ImageView(context);
		_txt = new TextView(context);
		addView(_img, new LinearLayout.LayoutParams(0, 0));
		addView(_txt, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Sets the reward's picture by its key, w by h pixels.
	 */
	public void SetImg(String key, int w, int h) {
		_imgKey = key;
		_img.setLayoutParams(new LinearLayout.LayoutParams(w, h));
	}

	public void SetTxt(String txt) {
		_txt.setText(txt);
	}
}
