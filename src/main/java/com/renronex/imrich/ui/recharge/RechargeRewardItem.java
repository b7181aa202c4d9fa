package com.renronex.imrich.ui.recharge;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.utils.DrawableUtils;

/**
 * One reward of the recharge window: its picture (image "recharge/<key>") over its text.
 */
public class RechargeRewardItem extends LinearLayout {
	private ImageView _img;
	private TextView _txt;

	public RechargeRewardItem(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.recharge_reward_item, this, true);
		_img = (ImageView) findViewById(R.id.recharge_reward_item_img);
		_txt = (TextView) findViewById(R.id.recharge_reward_item_tv);
	}

	/**
	 * Sets the reward's picture by its key, w by h pixels.
	 */
	public void SetImg(String key, int w, int h) {
		_img.setLayoutParams(new LinearLayout.LayoutParams(w, h));
		DrawableUtils.setImageViewBackground(_img, "recharge/" + key, 1);
	}

	public void SetTxt(String txt) {
		_txt.setText(txt);
	}
}
