/*
 * Lays out its children side by side, each sized to the whole layout, and moves between them by
 * touch or by moveshop(). onMeasure gives every child the layout's exact size, and onLayout places
 * the visible children at multiples of the width. Touches reach the children until
 * onInterceptTouchEvent sees a horizontal move beyond the touch slop. From then on onTouchEvent
 * drags the pages with scrollBy and, on release, picks a page by fling speed or by position.
 * snapToScreen animates to that page with the Scroller, which computeScroll advances each frame.
 * _curScreen is set by snapToScreen and read back by onLayout to restore the scroll.
 */
package com.renronex.imrich.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.renronex.imrich.base.Client;

import java.util.HashMap;

/**
 * Pages side by side, each as large as this layout (used from layouts). A swipe or moveshop()
 * scrolls to the next or previous page. Each page change is notified as event 36869 with a
 * HashMap {"ismin": first page, "ismax": last page}, so the owner can hide its arrows.
 */
public class ScrollLayout extends ViewGroup {
	private static final int EVENT_PAGE_CHANGED = 36869;
	/**
	 * Fling speed in pixels per second, since the velocity is computed with
	 * computeCurrentVelocity(1000); slower releases snap to the page that shows most.
	 */
	private static final int SNAP_VELOCITY = 600;
	/**
	 * Duration in milliseconds of each snap animation given to startScroll.
	 */
	private static final int SNAP_TIME = 400;

	private Scroller _scroller;
	private VelocityTracker _velocityTracker;
	private int _curScreen = 0;
	private int _touchSlop;
	private float _lastMotionX;
	private boolean _isDragging = false;

	public ScrollLayout(Context context) {
		this(context, null);
	}

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		_scroller = new Scroller(context);
		// Horizontal distance a finger must move before onInterceptTouchEvent treats the gesture
		// as a page drag.
		_touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// EXACTLY forces every page to the layout's full size, so page i starts at i * width.
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childWidthSpec, childHeightSpec);
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		int childLeft = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				child.layout(childLeft, 0, childLeft + width, height);
				childLeft += width;
			}
		}
		// Keeps the current page in place when the size changes.
		if (_scroller.isFinished()) {
			scrollTo(_curScreen * width, 0);
		}
	}

	/**
	 * 0 moves to the previous page, 1 to the next.
	 */
	public void moveshop(int direction) {
		if (direction == 0) {
			snapToScreen(_curScreen - 1);
		} else if (direction == 1) {
			snapToScreen(_curScreen + 1);
		}
	}

	private void snapToScreen(int whichScreen) {
		// Clamps to the existing pages, e.g. with 3 children -1 becomes 0 and 5 becomes 2. Then,
		// with width 480, page 1 and scrollX 300, delta is 180, animated over SNAP_TIME.
		int screen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		int delta = screen * getWidth() - getScrollX();
		if (delta != 0) {
			_scroller.startScroll(getScrollX(), 0, delta, 0, SNAP_TIME);
			invalidate();
		}
		// The change is notified even when delta is 0, e.g. moveshop(0) on the first page.
		_curScreen = screen;
		HashMap<String, Boolean> data = new HashMap<String, Boolean>();
		data.put("ismin", _curScreen == 0);
		data.put("ismax", _curScreen >= getChildCount() - 1);
		Client.getInstance().notifyObservers(EVENT_PAGE_CHANGED, 0, data);
	}

	/**
	 * After a slow swipe: the page that shows most.
	 */
	private void snapToDestination() {
		int width = getWidth();
		// Rounds to the nearest page: with width 480, scrollX 250 gives (250 + 240) / 480 = 1, and
		// scrollX 230 gives 470 / 480 = 0.
		snapToScreen((getScrollX() + width / 2) / width);
	}

	@Override
	public void computeScroll() {
		// True while the snap animation runs; postInvalidate asks for another frame, which calls
		// computeScroll again until the Scroller finishes.
		if (_scroller.computeScrollOffset()) {
			scrollTo(_scroller.getCurrX(), _scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			_lastMotionX = ev.getX();
			// A touch that lands during a snap animation is taken at once, so the finger can catch
			// the moving page.
			_isDragging = !_scroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			// Only a move beyond the slop steals the gesture from the child; a smaller one leaves
			// taps to the pages.
			if (Math.abs(ev.getX() - _lastMotionX) > _touchSlop) {
				_isDragging = true;
				_lastMotionX = ev.getX();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			_isDragging = false;
			break;
		}
		return _isDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (_velocityTracker == null) {
			_velocityTracker = VelocityTracker.obtain();
		}
		_velocityTracker.addMovement(event);
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!_scroller.isFinished()) {
				// Stops the snap where it is, so the drag continues from the current scroll
				// position.
				_scroller.abortAnimation();
			}
			_lastMotionX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			// A finger moving left gives a positive delta, which scrolls toward the next page on
			// the right.
			int deltaX = (int) (_lastMotionX - x);
			_lastMotionX = x;
			scrollBy(deltaX, 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			_velocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int) _velocityTracker.getXVelocity();
			// A positive velocity means the finger moved right, toward the previous page, which is
			// taken only if it exists; otherwise the nearest page wins.
			if (velocityX > SNAP_VELOCITY && _curScreen > 0) {
				snapToScreen(_curScreen - 1);
			} else if (velocityX < -SNAP_VELOCITY && _curScreen < getChildCount() - 1) {
				snapToScreen(_curScreen + 1);
			} else {
				snapToDestination();
			}
			// The tracker is released after each gesture and obtained again on the next touch.
			_velocityTracker.recycle();
			_velocityTracker = null;
			_isDragging = false;
			break;
		}
		return true;
	}
}
