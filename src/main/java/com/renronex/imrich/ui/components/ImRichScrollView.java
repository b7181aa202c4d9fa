/*
 * Scroll view that shows an up arrow while content is scrolled past the top and a down arrow while
 * content extends below the visible area, both centered horizontally. The two arrow drawables are
 * static, so they are loaded once and shared by every instance. requestLayout and onScrollChanged
 * only set the two flags, and onDraw reads them.
 */
package com.renronex.imrich.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.renronex.imrich.szfy.yxd80.hp.R;

public class ImRichScrollView extends ScrollView {
	private static Drawable _topIcon;
	private static Drawable _bottomIcon;
	private boolean _isDrawTop;
	private boolean _isDrawBottom;

	public ImRichScrollView(Context context) {
		super(context);
		create(context);
	}

	public ImRichScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		create(context);
	}

	public ImRichScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		create(context);
	}

	private void create(Context context) {
		_isDrawTop = false;
		_isDrawBottom = false;
		// In the layout editor no icons are loaded and no padding is set; the null checks in
		// onDraw cover that case.
		if (this.isInEditMode() == false) {
			if (_topIcon == null) {
				_topIcon = context.getResources().getDrawable(R.drawable.pub_page_up);;
			}

			if (_bottomIcon == null) {
				_bottomIcon = context.getResources().getDrawable(R.drawable.pub_page_down);
			}

			// Both paddings use the top icon's height, so content sits clear of both arrows.
			int iconH = _topIcon.getIntrinsicHeight();
			this.setPadding(0, iconH, 0, iconH);
		}
	}

	public void requestLayout () {
		super.requestLayout();
		// Example: height 400 with paddings of 20 gives 360; a scroll range of 500 exceeds it, so
		// the down arrow is shown.
		int contentmaxh = this.getHeight() - this.getPaddingTop() - this.getPaddingBottom();
		int contenth = this.computeVerticalScrollRange();
		if (contentmaxh >= contenth) {
			_isDrawBottom = false;
		} else {
			_isDrawBottom = true;
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (t <= 0) {
			_isDrawTop = false;
		} else {
			_isDrawTop = true;
		}
		
		// Example: height 400 at t 100 reaches 500, and a range of 500 hides the down arrow.
		if (this.getHeight() + t >= this.computeVerticalScrollRange()) {
			_isDrawBottom = false;
		} else {
			_isDrawBottom = true;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();

		int centerw = this.getWidth() >> 1;
		int iconw;
		int iconh;

		if (_isDrawTop == true && _topIcon != null) {
			iconw = _topIcon.getIntrinsicWidth();
			iconh = _topIcon.getIntrinsicHeight();
			// The canvas is in scrolled content coordinates, so adding getScrollY keeps the icon
			// at the visible top edge.
			_topIcon.setBounds(centerw - (iconw >> 1), this.getScrollY(), centerw + (iconw >> 1), this.getScrollY() + iconh);
			_topIcon.draw(canvas);
		}

		if (_isDrawBottom == true && _bottomIcon != null) {
			iconw = _bottomIcon.getIntrinsicWidth();
			iconh = _bottomIcon.getIntrinsicHeight();
			_bottomIcon.setBounds(centerw - (iconw >> 1), this.getScrollY() + this.getHeight() - iconh, centerw + (iconw >> 1), this.getScrollY() + this.getHeight());
			_bottomIcon.draw(canvas);
		}

		canvas.restore();
	}
}
