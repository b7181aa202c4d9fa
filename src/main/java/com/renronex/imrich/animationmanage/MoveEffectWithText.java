/*
 * Shows a text bubble next to a target view and sways it in place to point at that view. The
 * constructor adds the inflated layout, hidden, to AnimationController's effect container. It then
 * applies the location (bubble background), the direction (builds the TranslateAnimation) and the
 * text, and posts startAni. startAni calls resetPos, which reads the target's screen position and
 * size and sets the bubble's margins, then starts the looping animation. destory stops the
 * animation and detaches the layout.
 */
package com.renronex.imrich.animationmanage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.data.Global;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.ResMgr;

public class MoveEffectWithText {

	/**
	 * Scratch arrays shared by all instances, holding the target's screen position and measured
	 * width/height; each resetPos call overwrites them.
	 */
	private static int _showpos[] = new int[2];
	private static int _showVWH[] = new int[2];

	// 0:垂直 1:水平
	private int direction = 1;// 移动方向
	private RelativeLayout _guide_view;
	private TextView textView;
	private String location = "LEFT";// 相对目标的位置
	private String _textStr; // 文字描述
	private TranslateAnimation _animation;
	private View targetView;

	public MoveEffectWithText(Context context, String textStr, String location,
			int diretion, View target) {
		_guide_view = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.guide_view, null);
		_guide_view.setVisibility(View.INVISIBLE);
		AnimationController.getInstance().getEffectAnimationContain()
				.addView(_guide_view);
		textView = ((TextView) _guide_view.getChildAt(0));
		setLocation(location);
		setDirection(diretion);
		setText(textStr);
		setTargetView(target);
		// Posted rather than run now, because measured sizes are still zero until the inflated
		// view has had a layout pass.
		_guide_view.post(startAni);
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
		Drawable db = null;
		// A branch matches only when location is the same String object as the literal; if none
		// matches, db stays null and the bubble background is cleared.
		if (location == "LEFT") {
			db = ResMgr.getInstance().getDrawableById(R.drawable.guide0, 0, 0);
		}
		if (location == "RIGHT") {
			db = ResMgr.getInstance().getDrawableById(R.drawable.guide1, 0, 0);
		}
		if (location == "TOP") {
			db = ResMgr.getInstance().getDrawableById(R.drawable.guide2, 0, 0);
		}
		if (location == "BOTTOM") {
			db = ResMgr.getInstance().getDrawableById(R.drawable.guide3, 0, 0);
		}
		textView.setBackgroundDrawable(db);
	}

	public View getTargetView() {
		return targetView;
	}

	public void setTargetView(View targetView) {
		this.targetView = targetView;
	}

	private void resetPos() {
		targetView.getLocationOnScreen(_showpos);
		_showVWH[0] = targetView.getMeasuredWidth();
		_showVWH[1] = targetView.getMeasuredHeight();
		// Shows the bubble only when the target's top-left corner is on screen and no closer to
		// the right/bottom edge than half the target's width/height; otherwise it hides the bubble
		// and leaves the margins unchanged.
		if (_showpos[0] >= 0
				&& _showpos[1] >= 0
				&& _showpos[0] <= Global.screenWidth - (_showVWH[0] >> 1)
				&& _showpos[1] <= Global.screenHeight - (_showVWH[1] >> 1)) {
			_guide_view.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams) textView
					.getLayoutParams();
			if (rllp != null) {
				int marl = _showpos[0];
				int mart = _showpos[1];

				int mw = textView.getMeasuredWidth();
				int mh = textView.getMeasuredHeight();
				// Example: a target at (200,300) sized 100x40 and a bubble 80x60 with LEFT give
				// margins (120, 290), so the bubble sits flush left of the target, centred
				// vertically on it.
				if (location == "LEFT") {
					marl = marl - mw;
					mart = mart - ((mh - _showVWH[1]) >> 1);
				}
				if (location == "RIGHT") {
					marl = marl + _showVWH[0];
					mart = mart - ((mh - _showVWH[1]) >> 1);
				}
				// For BOTTOM and TOP the bubble's right edge lines up with the target's horizontal
				// centre; with the numbers above, BOTTOM gives (170, 340).
				if (location == "BOTTOM") {
					marl = marl - mw + (_showVWH[0] >> 1);
					mart = mart + _showVWH[1];
				}
				if (location == "TOP") {
					marl = marl - mw + (_showVWH[0] >> 1);
					mart = mart - mh;
				}
				rllp.leftMargin = marl;
				rllp.topMargin = mart;
				textView.requestLayout();
			}

		} else {
			_guide_view.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 移动方向
	 * 
	 * @return 0:垂直 1:水平
	 */
	public int getDirection() {
		return direction;
	}

	/**
	 * 0 builds a vertical ±2 px sway of 150 ms and 1 a horizontal ±4 px sway of 300 ms, both
	 * reversing forever; any other value leaves _animation as it was.
	 */
	public void setDirection(int direction) {
		this.direction = direction;
		if (direction == 0) {
			_animation = new TranslateAnimation(0, 0, -2, 2);
			_animation.setDuration(150);
			_animation.setRepeatMode(Animation.REVERSE);
			_animation.setRepeatCount(Animation.INFINITE);
		}
		if (direction == 1) {
			_animation = new TranslateAnimation(-4, 4, 0, 0);
			_animation.setDuration(300);
			_animation.setRepeatMode(Animation.REVERSE);
			_animation.setRepeatCount(Animation.INFINITE);
		}
	}

	/**
	 * 文字描述
	 */
	public String getText() {
		return _textStr;
	}

	public void setText(String _textStr) {
		this._textStr = _textStr;
		// Text must be non-null; an empty string keeps whatever text the inflated layout already
		// holds.
		if (!_textStr.equals("")) {
			textView.setText(_textStr);
		}

	}

	public void destory() {
		textView.clearAnimation();
		// With targetView null, a startAni that has not yet run skips its work, so destroying
		// before the first layout starts no animation.
		targetView = null;
		AnimationController.getInstance().getEffectAnimationContain()
				.removeView(_guide_view);
	}

	private Runnable startAni = new Runnable() {
		@Override
		public void run() {
			if (_guide_view != null && targetView != null) {
				resetPos();
				textView.clearAnimation();
				textView.startAnimation(_animation);
				if (!_animation.hasStarted()) {
					_animation.start();
				}
				
			}
		}
	};
}
