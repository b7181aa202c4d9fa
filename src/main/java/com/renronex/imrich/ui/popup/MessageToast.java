package com.renronex.imrich.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.renronex.imrich.szfy.yxd80.hp.R;

/**
 * Short messages and floating coin numbers. setText or setValue prepares what the next show()
 * shows: a toast with the text, or the numbers rising from their screen positions.
 */
public class MessageToast {
	private static final float TEXT_SP = 16;
	private static final float NUMBER_SP = 18;
	private static final int NUMBER_TIME = 1500;
	private static final int NUMBER_RISE = 40;
	// Number colour by coin type: 1 gold, 2 silver, 3 cash.
	private static final int[] COIN_COLORS = { Color.WHITE, 0xFFFFD700, 0xFFE0E0E0, 0xFF00FF00 };

	private Context _context;
	private Toast _toast;
	private boolean _isNumbers;
	private String[] _cost;
	private int[] _coinType;
	private int[][] _pos;
	private Handler _handler = new Handler();

	public MessageToast(Context context) {
		_context = context;
	}

	/**
	 * type 1 marks a success and 2 an error with their icons; other values (0, Toast.LENGTH_*)
	 * show the text alone.
	 */
	public void setText(String msg, int type) {
		_isNumbers = false;
		LinearLayout layout = new LinearLayout(_context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setBackgroundResource(R.drawable.toast_bg);
		int iconRes = 0;
		if (type == 1) {
			iconRes = R.drawable.toast_icon_right;
		} else if (type == 2) {
			iconRes = R.drawable.toast_icon_error;
		}
		if (iconRes > 0) {
			ImageView icon = new ImageView(_context);
			icon.setImageResource(iconRes);
			layout.addView(icon);
		}
		TextView text = new TextView(_context);
		text.setTextColor(Color.WHITE);
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SP);
		text.setPadding(10, 0, 10, 0);
		text.setText(msg);
		layout.addView(text);

		// A new message replaces the one still showing.
		if (_toast != null) {
			_toast.cancel();
		}
		_toast = Toast.makeText(_context, msg, Toast.LENGTH_SHORT);
		_toast.setGravity(Gravity.CENTER, 0, 0);
		_toast.setView(layout);
	}

	/**
	 * cost[i] (null = nothing) rises from the screen point pos[i] in the colour of coinType[i].
	 */
	public void setValue(String[] cost, int[] coinType, int[][] pos) {
		_isNumbers = true;
		_cost = cost;
		_coinType = coinType;
		_pos = pos;
	}

	public void show() {
		if (_isNumbers) {
			showNumbers();
		} else if (_toast != null) {
			_toast.show();
		}
	}

	private void showNumbers() {
		FrameLayout layer = new FrameLayout(_context);
		for (int i = 0; i < _cost.length; i++) {
			if (_cost[i] == null) {
				continue;
			}
			TextView num = new TextView(_context);
			num.setText(_cost[i]);
			num.setTextSize(TypedValue.COMPLEX_UNIT_SP, NUMBER_SP);
			int type = _coinType[i];
			num.setTextColor(type > 0 && type < COIN_COLORS.length ? COIN_COLORS[type] : COIN_COLORS[0]);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.leftMargin = _pos[i][0];
			lp.topMargin = _pos[i][1];
			layer.addView(num, lp);

			AnimationSet anim = new AnimationSet(true);
			anim.addAnimation(new TranslateAnimation(0, 0, 0, -NUMBER_RISE));
			anim.addAnimation(new AlphaAnimation(1f, 0f));
			anim.setDuration(NUMBER_TIME);
			anim.setFillAfter(true);
			num.startAnimation(anim);
		}

		// A screen-sized window over the activity that takes no touches and goes after the rise.
		final PopupWindow window = new PopupWindow(layer, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setTouchable(false);
		window.setClippingEnabled(false);
		View parent = ((Activity) _context).getWindow().getDecorView();
		window.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
		_handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (window.isShowing()) {
					window.dismiss();
				}
			}
		}, NUMBER_TIME);
	}
}
