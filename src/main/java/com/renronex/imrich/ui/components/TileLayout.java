/*
 * Places children in rows that wrap by width. onMeasure and onLayout run the same pass and must
 * keep the same wrap rule. onMeasure measures each child and adds up the row heights. onLayout
 * then places children using the sizes onMeasure saved, so it must run after a measure pass.
 * onMeasure wraps against the width from the spec, while onLayout wraps against the real bounds,
 * so those two widths should agree.
 */
package com.renronex.imrich.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out like tiles: left to right, starting a new row when the next child does
 * not fit. A child as wide as the layout (MATCH_PARENT) takes a row of its own, so such
 * children stack.
 */
public class TileLayout extends ViewGroup {

	public TileLayout(Context context) {
		super(context);
	}

	public TileLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int wMode = MeasureSpec.getMode(widthMeasureSpec);
		int wSize = MeasureSpec.getSize(widthMeasureSpec);
		// With no width limit, nothing ever wraps and all children share one row.
		int maxW = wMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: wSize - getPaddingLeft() - getPaddingRight();
		int x = 0, rowH = 0, totalH = 0, usedW = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int cw = child.getMeasuredWidth();
			int ch = child.getMeasuredHeight();
			// The x > 0 guard lets a child wider than maxW sit alone on its row rather than
			// leaving an empty row above it. With maxW 300 and widths 120, 120 and 120, the third
			// starts at x=240; 240+120 is 360, which is more than 300, so it wraps.
			if (x > 0 && x + cw > maxW) {
				totalH += rowH;
				x = 0;
				rowH = 0;
			}
			x += cw;
			rowH = Math.max(rowH, ch);
			usedW = Math.max(usedW, x);
		}
		// Adds the last row, which the loop never closed.
		totalH += rowH;
		// An EXACTLY width keeps the spec size even if the rows are narrower.
		int w = wMode == MeasureSpec.EXACTLY ? wSize
				: resolveSize(usedW + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
		int h = resolveSize(totalH + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		setMeasuredDimension(w, h);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int maxW = r - l - getPaddingLeft() - getPaddingRight();
		int x = 0, y = 0, rowH = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int cw = child.getMeasuredWidth();
			int ch = child.getMeasuredHeight();
			// Keeps the wrap rule of onMeasure, so children land where they were measured.
			if (x > 0 && x + cw > maxW) {
				y += rowH;
				x = 0;
				rowH = 0;
			}
			int left = getPaddingLeft() + x;
			int top = getPaddingTop() + y;
			child.layout(left, top, left + cw, top + ch);
			x += cw;
			rowH = Math.max(rowH, ch);
		}
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}
}
