/*
 * setMax, setProgress and setText store their values and invalidate. onDraw paints a rounded
 * track, then a rounded fill of _shown/_max of the inner width, capped at full width, then the
 * text. _progress is the target and _shown is what is drawn. Without animation the two are set
 * equal; with it, the _glide runnable moves _shown toward _progress on the view's message queue.
 */
package com.renronex.imrich.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal bar: a track, the part progress/max filled, and a text centred on it. A max of 0
 * or less draws an empty bar. After openAnimation the fill glides to a new progress instead of
 * jumping.
 */
public class ImRichProgressBar extends View {
	private static final int ANIM_STEPS = 10;
	private static final int ANIM_DELAY = 30;

	private int _max = 100;
	private int _progress = 0;
	/** The progress as drawn; differs from _progress while gliding. */
	private float _shown = 0;
	private String _text = "";
	private boolean _animated = false;
	/**
	 * The amount _shown moves per frame: a tenth of the distance left when setProgress was called.
	 */
	private float _step;

	private Paint _trackPaint = new Paint();
	private Paint _fillPaint = new Paint();
	private Paint _textPaint = new Paint();
	private RectF _rect = new RectF();
	private float _density;

	private Runnable _glide = new Runnable() {
		@Override
		public void run() {
			float diff = _progress - _shown;
			// Snaps to the target when within one step, or when there was nothing to move. Going
			// from 0 to 50 the step is 5; the tenth run finds 5 left and snaps, so the glide takes
			// about ten frames of 30 ms.
			if (Math.abs(diff) <= Math.abs(_step) || _step == 0) {
				_shown = _progress;
			} else {
				_shown += _step;
				postDelayed(this, ANIM_DELAY);
			}
			invalidate();
		}
	};

	public ImRichProgressBar(Context context) {
		this(context, null);
	}

	public ImRichProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		_density = context.getResources().getDisplayMetrics().density;
		_trackPaint.setAntiAlias(true);
		_trackPaint.setColor(0xFF2A2A2A);
		_fillPaint.setAntiAlias(true);
		_fillPaint.setColor(0xFF3CB43C);
		_textPaint.setAntiAlias(true);
		_textPaint.setColor(Color.WHITE);
		_textPaint.setTextAlign(Paint.Align.CENTER);
		_textPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
	}

	public void setMax(int max) {
		_max = max;
		invalidate();
	}

	public int getMax() {
		return _max;
	}

	public int getProgress() {
		return _progress;
	}

	public void setProgress(int progress) {
		_progress = progress;
		// Cancelling the pending glide first means a new target restarts from the value now drawn,
		// with a new step.
		removeCallbacks(_glide);
		if (_animated) {
			_step = (_progress - _shown) / ANIM_STEPS;
			post(_glide);
		} else {
			_shown = progress;
			invalidate();
		}
	}

	public void setText(String text) {
		_text = text == null ? "" : text;
		invalidate();
	}

	public void setTextColor(int color) {
		_textPaint.setColor(color);
		invalidate();
	}

	/**
	 * From now on progress changes glide.
	 */
	public void openAnimation() {
		_animated = true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Paint.FontMetrics fm = _textPaint.getFontMetrics();
		// Height is the text's ascent-to-descent plus 6 dp and width is 120 dp, both resolved
		// against what the parent allows.
		int wantH = (int) Math.ceil(fm.descent - fm.ascent + 6 * _density);
		int wantW = (int) (120 * _density);
		setMeasuredDimension(resolveSize(wantW, widthMeasureSpec), resolveSize(wantH, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth() - getPaddingLeft() - getPaddingRight();
		int h = getHeight() - getPaddingTop() - getPaddingBottom();
		// Half the height as corner radius gives round ends to both track and fill.
		float radius = h / 2f;
		float left = getPaddingLeft();
		float top = getPaddingTop();
		_rect.set(left, top, left + w, top + h);
		canvas.drawRoundRect(_rect, radius, radius, _trackPaint);
		// Nothing is filled for a max of 0 or less, or a value of 0 or less; a value above max
		// fills the whole track.
		if (_max > 0 && _shown > 0) {
			float ratio = Math.min(_shown / _max, 1f);
			_rect.set(left, top, left + w * ratio, top + h);
			canvas.drawRoundRect(_rect, radius, radius, _fillPaint);
		}
		if (_text.length() > 0) {
			Paint.FontMetrics fm = _textPaint.getFontMetrics();
			// Shifting by the mean of ascent and descent centres the glyphs vertically on the bar.
			float baseline = top + h / 2f - (fm.ascent + fm.descent) / 2f;
			canvas.drawText(_text, left + w / 2f, baseline, _textPaint);
		}
	}
}
