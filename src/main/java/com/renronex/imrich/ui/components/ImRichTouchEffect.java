package com.renronex.imrich.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.View;

/**
 * The topmost full-screen layer: where a finger goes down it draws a ring that widens and fades
 * out. It never keeps a touch, so the views below get every event.
 */
public class ImRichTouchEffect extends View {
	private static final int FRAMES = 8;
	private static final int FRAME_DELAY = 30;
	private static final float MAX_RADIUS_DP = 28;

	private Paint _paint = new Paint();
	private float _x, _y;
	/** Frame of the ring now shown, or -1 when there is none. */
	private int _frame = -1;
	private float _maxRadius;
	private boolean _destroyed = false;

	private Runnable _nextFrame = new Runnable() {
		@Override
		public void run() {
			if (_frame < 0) {
				return;
			}
			_frame++;
			if (_frame >= FRAMES) {
				_frame = -1;
			} else {
				postDelayed(this, FRAME_DELAY);
			}
			invalidate();
		}
	};

	public ImRichTouchEffect(Context context) {
		super(context);
		_paint.setAntiAlias(true);
		_paint.setStyle(Paint.Style.STROKE);
		_paint.setColor(0xFFFFFFFF);
		float density = context.getResources().getDisplayMetrics().density;
		_paint.setStrokeWidth(3 * density);
		_maxRadius = MAX_RADIUS_DP * density;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!_destroyed && event.getAction() == MotionEvent.ACTION_DOWN) {
			_x = event.getX();
			_y = event.getY();
			removeCallbacks(_nextFrame);
			_frame = 0;
			invalidate();
			postDelayed(_nextFrame, FRAME_DELAY);
		}
		// Not consumed: the touch goes on to the views below.
		return false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (_frame < 0) {
			return;
		}
		float progress = (_frame + 1) / (float) FRAMES;
		_paint.setAlpha((int) (200 * (1 - progress)));
		canvas.drawCircle(_x, _y, _maxRadius * progress, _paint);
	}

	/**
	 * Stops the ring and takes the layer off the screen.
	 */
	public void destory() {
		_destroyed = true;
		_frame = -1;
		removeCallbacks(_nextFrame);
		if (getParent() instanceof ViewGroup) {
			((ViewGroup) getParent()).removeView(this);
		}
	}
}
