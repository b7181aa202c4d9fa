package com.renronex.imrich.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renronex.imrich.szfy.yxd80.hp.R;

/**
 * A seek bar view with a draggable thumb. The user can touch the bar and
 * drag left or right to set the current progress level.
 * <p>
 * Clients can attach an {@link ImRichSeekBar.OnSeekBarChangeListener}
 * to be notified of the user's actions.
 */
public class ImRichSeekBar extends View {

	public ImRichSeekBar(Context context) {
		this(context, null);
	}

	public ImRichSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init();
	}

	private Drawable _backgroundDrawable;
	private Drawable _processDrawable;
	private int _max = 0;
	private int _process = 0;
	private Drawable _thumbDrawable;
	private int _thumbOffset = 1;

	private Boolean _backgroundFollow = false; // 连皮肤通道也要动
	private int _backgroundDrawableW = 0;

	/**
	 * Needs the track drawable already set; its minimum width is the threshold onDraw uses in
	 * following mode.
	 */
	public void setBackGroundFoolow(Boolean f) {
		this._backgroundFollow = f;
		_backgroundDrawableW = _backgroundDrawable.getMinimumWidth();
	}

	private void init() {
		this.setTrackDrawable(getContext().getResources().getDrawable(R.drawable.public_track));
		this.setThumbDrawable(getContext().getResources().getDrawable(R.drawable.public_thumb));
		// Progress 0 maps to paddingLeft and max maps to width minus paddingRight.
		this.setPadding(30, 4, 30, 4);
	}

	public void changeSkin(int track,int thumb)
	{
		this.setTrackDrawable(getContext().getResources().getDrawable(track));
		this.setThumbDrawable(getContext().getResources().getDrawable(thumb));
	}
	private void resize() {
		// 当有背景图的时候，控件大小和它一样
		this.setMinimumWidth(_backgroundDrawable.getIntrinsicWidth());
		this.setMinimumHeight(_backgroundDrawable.getIntrinsicHeight());
	}

	/**
	 * 设置背景Drawable
	 * 
	 * @param d
	 */
	public void setTrackDrawable(Drawable d) {
		_backgroundDrawable = d;
		resize();
	}

	/**
	 * 获取背景Drawable
	 * 
	 * @return Drawable
	 */
	public Drawable getTrackDrawable() {
		return _backgroundDrawable;
	}

	/**
	 * 设置走块Drawable
	 * 
	 * @param d
	 */
	public void setProcessDrawable(Drawable d) {
		_processDrawable = d;
	}

	/**
	 * 获取走块Drawable
	 * 
	 * @return Drawable
	 */
	public Drawable getProcessDrawable() {
		return _processDrawable;
	}

	/**
	 * 设置按钮Drawable
	 * 
	 * @param d
	 */
	public void setThumbDrawable(Drawable d) {
		_thumbDrawable = d;
	}

	/**
	 * 获取按钮Drawable
	 * 
	 * @return Drawable
	 */
	public Drawable getThumbDrawable() {
		return _thumbDrawable;
	}

	/**
	 * 设置按钮偏移
	 * 
	 * @param offset
	 */
	public void setThumbOffset(int offset) {
		_thumbOffset = offset;
	}

	/**
	 * 获取按钮偏移
	 * 
	 * @return offset
	 */
	public int getThumbOffset() {
		return _thumbOffset;
	}

	/**
	 * Ignored; the track drawable is used as the background.
	 * 
	 * @param background
	 *            Background image
	 */
	public void setBackgroundDrawable(Drawable background) {
		// 直接通过 setTrackDrawable(Drawable d)/setProcessDrawable(Drawable d)
		// 进行初始化
		return;
	}

	/**
	 * Get the background image
	 * 
	 * @return Drawable The background image
	 */
	public Drawable getBackground() {
		return _backgroundDrawable;
	}

	/**
	 * 获取最大值
	 * 
	 * @return int Max value
	 */
	public int getMax() {
		return _max;
	}

	/**
	 * 设置最大值
	 * 
	 * @param max
	 *            Max value
	 */
	public void setMax(int max) {
		// Negative max becomes 0; with max 0 every touch yields 0 and the fill stays at
		// paddingLeft.
		_max = max < 0 ? 0 : max;
	}

	/**
	 * 获取当前值
	 * 
	 * @return int Process value
	 */
	public int getProgress() {
		return _process;
	}

	/**
	 * 设置当前值，会回调 OnSeekBarChangeListener.onProgressChanged 方法
	 * 
	 * @param process
	 *            Process value
	 */
	public void setProgress(int process) {
		// Only the lower bound is clamped; a value above max is stored and reported but drawn at
		// the track end. Unchanged values fire no callback; fromUser is true.
		process = process < 0 ? 0 : process;
		if (_process == process) {
			return;
		}

		onProcessRefresh(process, true);
	}

	/**
	 * 设置当前值，回调 OnSeekBarChangeListener.onProgressChanged 时 fromUser 为 false
	 * 
	 * @param process
	 *            Process value
	 */
	public void setProgressByApplication(int process) {
		// Clamped to 0..max, and the listener fires even when the value is unchanged.
		process = process < 0 ? 0 : process;
		process = process > this._max ? this._max: process;
		onProcessRefresh(process, false);
	}

	/**
	 * 按最大值的百分比增加进度
	 */
	public void increaseProgress(int per) {
		// Step is a percent of max, truncated: max 50, per 3 gives 1.5, so progress rises by 1;
		// it stops at max.
		double x = _max * (per / 100.0);
		int process = _process + (int) x;
		process = process > this._max ? this._max : process;
		setProgress(process);
	}

	public void decreaseProgress(int per) {
		double x = _max * (per / 100.0);
		int process = _process - (int) x;
		// setProgress stops the result at 0.
		setProgress(process);
	}

	/**
	 * 获取走块长度
	 * 
	 * @return length
	 */
	private int getPosition() {
		double scale = 0.0;
		// With max 0 this is 0/0, which is NaN, so the guard below uses 0.
		scale = (double) Math.min(_process, _max) / _max;
		if (Double.isNaN(scale)) {
			scale = 0.0;
		}
		int trackWidth = this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
		// E.g. width 260, padding 30 each side, progress 25 of 100: 30 + 200 × 0.25 = 80.
		return (int) (this.getPaddingLeft() + trackWidth * scale);
	}

	/**
	 * 获取按钮绘制矩形
	 * 
	 * @return Rect
	 */
	private Rect getThumbBounds() {
		int newH = this.getHeight();
		int width = _thumbDrawable.getIntrinsicWidth();
		int height = _thumbDrawable.getIntrinsicHeight();

		// Thumb is scaled to the view height, keeping its aspect: 20x40 at height 20 becomes
		// 10x20.
		double zoom = newH / (double)height;
		int newW = (int)(width * zoom);
		newH = (int)(height * zoom);

		Rect r = new Rect(0, 0, newW , newH);
		// Left edge = position − newW/2 + _thumbOffset; position 80, newW 10, offset 1 gives 76.
		r.offset(this.getPosition() - (newW / 2) + this._thumbOffset, 0);
		return r;
	}

	/**
	 * A callback that notifies clients when the progress level has been
	 * changed. This includes changes that were initiated by the user through a
	 * touch gesture as well as changes that were initiated programmatically.
	 */
	public interface OnSeekBarChangeListener {

		/**
		 * Notification that the progress level has changed. Clients can use the
		 * fromUser parameter to distinguish user-initiated changes from those
		 * that occurred programmatically.
		 * 
		 * @param seekBar
		 *            The SeekBar whose progress has changed
		 * @param progress
		 *            The current progress level. This will be in the range 0..
		 *            max where max was set by
		 *            {@link ImRichSeekBar#setMax(int)}.
		 * @param fromUser
		 *            True if the progress change was initiated by the user.
		 */
		void onProgressChanged(ImRichSeekBar seekBar, int progress, boolean fromUser);

		/**
		 * Notification that the user has started a touch gesture. Clients may
		 * want to use this to disable the SeekBar from changing progress from
		 * motion events.
		 * 
		 * @param seekBar
		 *            The SeekBar in which the touch gesture began
		 */
		void onStartTrackingTouch(ImRichSeekBar seekBar);

		/**
		 * Notification that the user has finished a touch gesture. Clients may
		 * want to use this to re-enable the SeekBar.
		 * 
		 * @param seekBar
		 *            The SeekBar in which the touch gesture began
		 */
		void onStopTrackingTouch(ImRichSeekBar seekBar);
	}

	private OnSeekBarChangeListener _onSeekBarChangeListener;

	/**
	 * 设置Seekbar改变监听
	 * 
	 * @param listener
	 *            OnSeekBarChangeListener
	 */
	public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
		_onSeekBarChangeListener = listener;
	}

	protected void onProcessRefresh(int process, boolean fromUser) {
		this._process = process;
		invalidate();

		if (_onSeekBarChangeListener != null) {
			_onSeekBarChangeListener.onProgressChanged(this, getProgress(), fromUser);
		}
	}

	protected void onStartTrackingTouch() {
		if (_onSeekBarChangeListener != null) {
			_onSeekBarChangeListener.onStartTrackingTouch(this);
		}
	}

	protected void onStopTrackingTouch() {
		if (_onSeekBarChangeListener != null) {
			_onSeekBarChangeListener.onStopTrackingTouch(this);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			onStartTrackingTouch();
			// falls through to update the progress at the touch point
		case MotionEvent.ACTION_MOVE:
			// Fires the listener on every move event, even when the value is unchanged.
			onProcessRefresh(getProcessByX(event.getX()), true);
			break;
		case MotionEvent.ACTION_UP:
			onStopTrackingTouch();
			break;
		case MotionEvent.ACTION_CANCEL:
			onStopTrackingTouch();
			break;
		default:
			break;
		}
		// Returning true keeps MOVE, UP and CANCEL events coming after DOWN.
		return true;
	}

	private int getProcessByX(float x) {
		// E.g. x 130, paddings 30, width 260: per 0.5, max 100 gives 50; touches outside the track
		// clamp to 0 or max.
		float per = (x - this.getPaddingLeft()) / (float) (this.getWidth() - this.getPaddingLeft() - this.getPaddingRight());
		int result = (int) (_max * per);
		result = result < 0 ? 0 : result;
		result = result > this._max ? this._max : result;
		return result;
	}

	/**
	 * 测量
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 自身测量的大小叠加上padding值，内容大小=bitmap大小+padding
		int dw = _backgroundDrawable.getIntrinsicWidth() + getPaddingLeft() + getPaddingRight();
		// Needs a track drawable; init sets one before the first measure.
		int dh = _backgroundDrawable.getIntrinsicHeight() + getPaddingTop() + getPaddingBottom();

		// 最终测量的大小，为上面的内容大小和其他参数的综合考虑后的大小
		dw = measureSize(dw, widthMeasureSpec);
		dh = measureSize(dh, heightMeasureSpec);

		// 设置测量值大小
		setMeasuredDimension(dw, dh);
	}

	private int measureSize(int defaultSize, int measureSpec) {
		int result = defaultSize;
		int specMode = View.MeasureSpec.getMode(measureSpec);
		int specSize = View.MeasureSpec.getSize(measureSpec);

		// EXACTLY takes the parent's size, AT_MOST caps the content size, anything else keeps it.
		if (specMode == View.MeasureSpec.EXACTLY) {
			result = specSize;
		} else if (specMode == View.MeasureSpec.AT_MOST) {
			result = Math.min(result, specSize);
		} else {
			result = defaultSize;
		}

		return result;
	}

	private int getPosTmp = 0;

	/**
	 * 绘制
	 */
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();

		// Computed once so the background, fill and thumb share one position.
		getPosTmp = getPosition();

		// 绘制背景
		if (_backgroundDrawable != null) {
			if (_backgroundFollow == true) {
				// In following mode the track stretches to the fill end once the fill passes its
				// minimum width plus half the left padding; before that it is drawn in the thumb's
				// bounds.
				if (_backgroundDrawableW + this.getPaddingLeft() / 2 < getPosTmp) {
					_backgroundDrawable.setBounds(this.getPaddingLeft(), this.getPaddingTop(), getPosTmp, this.getHeight() - this.getPaddingBottom());
				} else {
					_backgroundDrawable.setBounds(this.getThumbBounds());
				}
			} else {
				// Right edge stops at half the right padding: width 260, padding 30 gives 245.
				_backgroundDrawable.setBounds(this.getPaddingLeft(), this.getPaddingTop(), this.getWidth() - this.getPaddingRight() / 2, this.getHeight() - this.getPaddingBottom());
			}
			_backgroundDrawable.draw(canvas);
		}

		// 绘制走块
		if (_processDrawable != null) {
			_processDrawable.setBounds(this.getPaddingLeft(), this.getPaddingTop(), getPosTmp, this.getHeight() - this.getPaddingBottom());
			_processDrawable.draw(canvas);
		}

		// 绘制按钮
		if (_thumbDrawable != null) {
			// Drawn last so the thumb sits over the track and fill.
			_thumbDrawable.setBounds(this.getThumbBounds());
			_thumbDrawable.draw(canvas);
		}

		canvas.restore();
	}
}
