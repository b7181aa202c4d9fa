/*
 * onMeasure settles this layout's own size from the specs, the aspect ratio and, when a side is
 * still 0, its children. measureAll then measures every visible child with specs that childSpec
 * builds from that size less padding. onLayout reads the same LayoutParams to turn each child's
 * fractions into a position inside the padding, then shifts it by its gravity. XML children get
 * their params from generateLayoutParams(AttributeSet); checkLayoutParams only accepts this
 * class's LayoutParams.
 */
package com.renronex.imrich.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Places each child by fractions (0..1) of this layout's size: the point (percentX, percentY)
 * is where the child's gravity corner sits (top-left by default; BOTTOM|CENTER_HORIZONTAL puts
 * the child's bottom centre there), and percentWidth/percentHeight give its size (0 keeps the
 * child's own layout_width/layout_height).
 * In XML the fractions are plain attributes on the child, without a namespace
 * (percentX="0.1" ...), next to android:layout_gravity.
 * With an aspect ratio (width / height) set, the side that the parent leaves open follows the
 * other one.
 */
public class PercentageLayout extends ViewGroup {
	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

	private float _aspectRatio = 0;

	public PercentageLayout(Context context) {
		super(context);
	}

	public PercentageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * width / height; 0 or less turns it off.
	 */
	public void setAspectRatio(float ratio) {
		_aspectRatio = ratio;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int wMode = MeasureSpec.getMode(widthMeasureSpec);
		int hMode = MeasureSpec.getMode(heightMeasureSpec);
		int w = MeasureSpec.getSize(widthMeasureSpec);
		int h = MeasureSpec.getSize(heightMeasureSpec);
		if (_aspectRatio > 0) {
			// Width fixed, height open: the height follows the width. For example, ratio 1.5 and
			// width 300 give 200, and an AT_MOST height of 400 keeps min(200, 400) = 200.
			if (wMode == MeasureSpec.EXACTLY && hMode != MeasureSpec.EXACTLY) {
				int want = Math.round(w / _aspectRatio);
				h = hMode == MeasureSpec.AT_MOST ? Math.min(want, h) : want;
			} else if (hMode == MeasureSpec.EXACTLY && wMode != MeasureSpec.EXACTLY) {
				// Height fixed, width open: the width is height times ratio, capped the same way.
				int want = Math.round(h * _aspectRatio);
				w = wMode == MeasureSpec.AT_MOST ? Math.min(want, w) : want;
			} else if (wMode != MeasureSpec.EXACTLY && hMode != MeasureSpec.EXACTLY) {
				// Neither side fixed: an AT_MOST height sets the width, unless that width passes
				// an AT_MOST width limit, in which case the width limit sets the height instead.
				// With the height unspecified, only an AT_MOST width drives the height.
				if (hMode == MeasureSpec.AT_MOST) {
					int want = Math.round(h * _aspectRatio);
					if (wMode == MeasureSpec.AT_MOST && want > w) {
						h = Math.round(w / _aspectRatio);
					} else {
						w = want;
					}
				} else if (wMode == MeasureSpec.AT_MOST) {
					h = Math.round(w / _aspectRatio);
				}
			}
		}
		// Without a ratio, an unspecified side counts as 0, so the wrap pass sizes it.
		if (wMode == MeasureSpec.UNSPECIFIED && _aspectRatio <= 0) {
			w = 0;
		}
		if (hMode == MeasureSpec.UNSPECIFIED && _aspectRatio <= 0) {
			h = 0;
		}
		// First pass. Children with a percent size get a share of w or h; that share is 0 for an
		// open side, so they add nothing to the wrap size.
		measureAll(w, h);
		// With no size given, the layout wraps its children.
		if (w == 0 || h == 0) {
			int maxW = 0, maxH = 0;
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				if (child.getVisibility() == GONE) {
					continue;
				}
				maxW = Math.max(maxW, child.getMeasuredWidth());
				maxH = Math.max(maxH, child.getMeasuredHeight());
			}
			if (w == 0) {
				w = maxW + getPaddingLeft() + getPaddingRight();
			}
			if (h == 0) {
				h = maxH + getPaddingTop() + getPaddingBottom();
			}
			// The second pass measures percent-sized children against the final size.
			measureAll(w, h);
		}
		setMeasuredDimension(w, h);
	}

	private void measureAll(int w, int h) {
		// Padding larger than the size clamps the inner size at 0 rather than letting it go
		// negative.
		int innerW = Math.max(w - getPaddingLeft() - getPaddingRight(), 0);
		int innerH = Math.max(h - getPaddingTop() - getPaddingBottom(), 0);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			child.measure(childSpec(lp.percentWidth, lp.width, innerW),
					childSpec(lp.percentHeight, lp.height, innerH));
		}
	}

	private int childSpec(float percent, int size, int parentSize) {
		// A positive fraction wins over layout_width/height; 0.25 of an inner 400 gives exactly
		// 100.
		if (percent > 0) {
			return MeasureSpec.makeMeasureSpec(Math.round(percent * parentSize), MeasureSpec.EXACTLY);
		}
		if (size == ViewGroup.LayoutParams.MATCH_PARENT) {
			return MeasureSpec.makeMeasureSpec(parentSize, MeasureSpec.EXACTLY);
		}
		if (size == ViewGroup.LayoutParams.WRAP_CONTENT) {
			// WRAP_CONTENT may grow up to the inner size, or without limit when that size is 0.
			return parentSize > 0 ? MeasureSpec.makeMeasureSpec(parentSize, MeasureSpec.AT_MOST)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int innerW = r - l - getPaddingLeft() - getPaddingRight();
		int innerH = b - t - getPaddingTop() - getPaddingBottom();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			int cw = child.getMeasuredWidth();
			int ch = child.getMeasuredHeight();
			// The anchor point is the fraction of the inner size plus padding. For example,
			// percentX 0.5 on an inner width of 300 gives 150; CENTER_HORIZONTAL with an 80-wide
			// child then moves x to 110.
			int x = getPaddingLeft() + Math.round(lp.percentX * innerW);
			int y = getPaddingTop() + Math.round(lp.percentY * innerH);
			// Any other masked value leaves the anchor at the child's left or top edge.
			int hg = lp.gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
			int vg = lp.gravity & Gravity.VERTICAL_GRAVITY_MASK;
			if (hg == Gravity.CENTER_HORIZONTAL) {
				x -= cw / 2;
			} else if (hg == Gravity.RIGHT) {
				x -= cw;
			}
			if (vg == Gravity.CENTER_VERTICAL) {
				y -= ch / 2;
			} else if (vg == Gravity.BOTTOM) {
				y -= ch;
			}
			child.layout(x, y, x + cw, y + ch);
		}
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof LayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		// Only width and height carry over; fractions start at 0 and gravity at top-left.
		return new LayoutParams(p.width, p.height);
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}

	public static class LayoutParams extends ViewGroup.LayoutParams {
		private float percentX, percentY, percentWidth, percentHeight;
		/** Which corner of the child sits at (percentX, percentY); top-left by default. */
		public int gravity = Gravity.TOP | Gravity.LEFT;

		/**
		 * The fractions are given directly; a size of 0 falls back to WRAP_CONTENT in childSpec.
		 */
		public LayoutParams(float x, float y, float w, float h) {
			super(WRAP_CONTENT, WRAP_CONTENT);
			percentX = x;
			percentY = y;
			percentWidth = w;
			percentHeight = h;
		}

		public LayoutParams(int width, int height) {
			super(width, height);
		}

		public LayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
			percentX = readFloat(attrs, "percentX");
			percentY = readFloat(attrs, "percentY");
			percentWidth = readFloat(attrs, "percentWidth");
			percentHeight = readFloat(attrs, "percentHeight");
			// Gravity is read as an int, and top-left stays when the attribute is absent.
			gravity = attrs.getAttributeIntValue(ANDROID_NS, "layout_gravity", gravity);
		}

		private static float readFloat(AttributeSet attrs, String name) {
			// Read with no namespace, so only plain percentX-style attributes count; a missing or
			// unparsable value gives 0.
			String value = attrs.getAttributeValue(null, name);
			if (value == null) {
				return 0;
			}
			try {
				return Float.parseFloat(value.trim());
			} catch (NumberFormatException e) {
				return 0;
			}
		}

		public float getPercentX() {
			return percentX;
		}

		public float getPercentY() {
			return percentY;
		}

		public float getPercentWidth() {
			return percentWidth;
		}

		public float getPercentHeight() {
			return percentHeight;
		}
	}
}
