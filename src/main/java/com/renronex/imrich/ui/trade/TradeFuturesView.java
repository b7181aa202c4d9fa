/*
 * Draws a price chart as a custom View: a background image, five time labels below it, six price
 * labels to its left, a green average line and a white polyline through the prices. setData
 * supplies the rows and price bounds and schedules a redraw. onMeasure derives the chart rectangle
 * from the background's intrinsic size and the measure specs, and onDraw paints everything
 * relative to that rectangle.
 */
package com.renronex.imrich.ui.trade;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.renronex.imrich.szfy.yxd80.hp.R;

import java.util.List;

public class TradeFuturesView extends View
{
	private Drawable _graphicsBackground;
	private Paint _pricePaint, _averagePaint, _ordinatePaint;

	/**
	 * The chart starts one sixth of its own width from the left padding, leaving room for the
	 * price labels.
	 */
	private final float LEFT_PERCENT = 1.0f / 6.0f;
	/**
	 * Total content is 5/4 of the chart width and 137/122 of its height; the extra height lies
	 * below the chart and holds the time labels.
	 */
	private final float WIDTH_PERCENT = 5.0f / 4.0f;
	private final float HEIGHT_PERCENT = 137.0f / 122.0f;
	/**
	 * Inset on each side as a fraction of the chart size, keeping the lines off the background's
	 * edges.
	 */
	private final float DELTA = 1.0f / 120.0f;

	/**
	 * Number of segments across the inner width, so 61 points fill it from edge to edge.
	 */
	private final int X_SIZE = 60;

	private int _chartWidth;
	private int _chartHeight;
	private int _chartX;
	private int _chartY;

	private List<String[]> _data;
	private int _maxPrice;
	private int _minPrice;
	private float _averagePrice;

	public TradeFuturesView(Context context)
	{
		super(context);
		init(context);
	}

	public TradeFuturesView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	private void init(Context context)
	{
		_graphicsBackground = context.getResources().getDrawable(R.drawable.trade_list);
		_pricePaint = new Paint();
		_pricePaint.setAntiAlias(true);
		_pricePaint.setColor(Color.WHITE);
		_pricePaint.setStrokeWidth(context.getResources().getDimension(R.dimen.company_finance_stroke_width));
		_averagePaint = new Paint();
		_averagePaint.setAntiAlias(true);
		_averagePaint.setColor(Color.GREEN);
		_averagePaint.setStrokeWidth(context.getResources().getDimension(R.dimen.company_finance_stroke_width));
		_ordinatePaint = new Paint();
		_ordinatePaint.setAntiAlias(true);
		_ordinatePaint.setColor(Color.RED);
		_ordinatePaint.setTextAlign(Paint.Align.CENTER);
		_ordinatePaint.setTextSize(context.getResources().getDimension(R.dimen.public_text_info));
	}

	public void setGraphicsBackground(Drawable drawable)
	{
		_graphicsBackground = drawable;
		postInvalidate();
	}

	/**
	 * Each row is expected to hold an "HH:MM" time at index 0 and a price at index 2. The
	 * previously passed list is cleared in place before being replaced, so a caller must not reuse
	 * it.
	 */
	public void setData(List<String[]> data, int maxPrice, int minPrice, float averagePrice)
	{
		if (_data != null)
		{
			_data.clear();
		}
		_data = data;
		_maxPrice = maxPrice;
		_minPrice = minPrice;
		_averagePrice = averagePrice;
		postInvalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int contentWidth = 0, contentHeight = 0;
		if (_graphicsBackground != null)
		{
			// For a 400 by 244 background with no padding the view asks for 500 by 274; onMeasure
			// then divides back, so an exact 500 by 274 gives a 400 by 244 chart starting at x =
			// round(400 / 6) = 67.
			contentWidth = Math.round(_graphicsBackground.getIntrinsicWidth() * WIDTH_PERCENT) + getPaddingLeft() + getPaddingRight();
			contentHeight = Math.round(_graphicsBackground.getIntrinsicHeight() * HEIGHT_PERCENT) + getPaddingTop() + getPaddingBottom();
		}

		int mw = measureSize(contentWidth, widthMeasureSpec);
		int mh = measureSize(contentHeight, heightMeasureSpec);

		contentWidth = mw - getPaddingLeft() - getPaddingRight();
		contentHeight = mh - getPaddingTop() - getPaddingBottom();

		_chartWidth = Math.round(contentWidth / WIDTH_PERCENT);
		_chartHeight = Math.round(contentHeight / HEIGHT_PERCENT);

		_chartX = getPaddingLeft() + Math.round(_chartWidth * LEFT_PERCENT);
		_chartY = getPaddingTop();

		setMeasuredDimension(mw, mh);
	}

	/**
	 * EXACTLY takes the given size, AT_MOST caps the desired size at the given one, and
	 * UNSPECIFIED keeps the desired size.
	 */
	private int measureSize(int size, int measureSpec)
	{
		int result = size;

		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if (specMode == MeasureSpec.EXACTLY)
		{
			/* We were told how big to be */
			result = specSize;
		}
		else
		{
			if (specMode == MeasureSpec.AT_MOST)
			{
				/* Use the minimum size we want to be */
				result = Math.min(result, specSize);
			}
		}

		return result;
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		if (_graphicsBackground != null)
		{
			canvas.save();
			_graphicsBackground.setBounds(_chartX, _chartY, _chartX + _chartWidth, _chartY + _chartHeight);
			_graphicsBackground.draw(canvas);
			canvas.restore();
		}

		float x, y, delta;
		int i;
		if (_data != null && _data.size() > 0)
		{
			canvas.save();
			x = _chartX;
			// Subtracting the negative font top moves the baseline down so the text's top sits on
			// the chart's bottom edge.
			y = _chartY + _chartHeight - _ordinatePaint.getFontMetrics().top;
			// Integer division, so the five labels sit at quarter steps of the chart width, from
			// its left edge to its right edge.
			delta = _chartWidth / 4;

			String tmp = _data.get(0)[0];
			// The time comes from the first row, read from characters 0-1 and 3-4; "09:58" gives
			// labels 09:58, 10:03, 10:08, 10:13 and 10:18, with hours wrapping past 23 to 0.
			int hours = Integer.valueOf(tmp.substring(0, 2)), minutes = Integer.valueOf(tmp.substring(3, 5));
			for (i = 0; i < 5; i++)
			{
				String tmp1 = new StringBuilder(String.valueOf(hours < 10 ? "0" + hours : "" + hours)).append(":")
						.append(minutes < 10 ? "0" + minutes : "" + minutes).toString();
				canvas.drawText(tmp1, x, y, _ordinatePaint);
				x += delta;
				minutes += 5;
				if (minutes >= 60)
				{
					minutes -= 60;
					hours++;
				}
				if (hours >= 24)
				{
					hours -= 24;
				}
			}
			canvas.restore();
		}

		// Price labels need both bounds above zero; they are centred in the left margin and spaced
		// evenly from the chart top down to one font height above its bottom.
		if (_maxPrice > 0 && _minPrice > 0)
		{
			canvas.save();
			final float fontHeight = _ordinatePaint.getFontMetrics().bottom - _ordinatePaint.getFontMetrics().top;
			x = getPaddingLeft() + (_chartX - getPaddingLeft()) / 2;
 
			y = _chartY - _ordinatePaint.getFontMetrics().top;
				
			// The difference is divided as a float. For example, 107-100 gives a unit of 1.4, so the
			// labels read 107.0 down to 100.0.
			final float unit = (_maxPrice - _minPrice) / 5f;
			delta = (_chartHeight - fontHeight) / 5f;

			for (i = 0; i < 6; i++)
			{
				String tmp = String.valueOf(_maxPrice - i * unit);
				canvas.drawText(tmp, x, y, _ordinatePaint);
				y += delta;
			}
			canvas.restore();
		}

		// The minimum price maps near the bottom and the maximum to the top. When max equals min,
		// the range counts as 1, so flat prices lie on the bottom line.
		final int range = Math.max(_maxPrice - _minPrice, 1);
		if (_averagePrice > 0)
		{
			canvas.save();
			float x1 = _chartX + _chartWidth * DELTA, x2 = _chartX + _chartWidth * (1f - DELTA);
			// For example min 100, max 110, average 105 and a 240 px chart give y = 240 × 0.5 ×
			// 119/120 = 119 px below the chart top.
			float y1 = _chartHeight * (1f - (_averagePrice - _minPrice) / range) * (1f - DELTA) + _chartY;
			canvas.drawLine(x1, y1, x2, y1, _averagePaint);
			canvas.restore();
		}

		if (_data != null)
		{
			canvas.save();
			float x1 = _chartX + _chartWidth * DELTA;
			float dx = _chartWidth * (1f - DELTA - DELTA) / X_SIZE, x2;
			float y1, y2;
			// Draws one segment per pair of neighbouring rows using the price at index 2; an empty
			// or single-row list draws nothing.
			for (i = 0; i < _data.size() - 1; i++)
			{
				y1 = _chartHeight * (1f - (Float.valueOf(_data.get(i)[2]) - _minPrice) / range) * (1f - DELTA) + _chartY;
				y2 = _chartHeight * (1f - (Float.valueOf(_data.get(i + 1)[2]) - _minPrice) / range) * (1f - DELTA) + _chartY;
				x2 = x1 + dx;
				canvas.drawLine(x1, y1, x2, y2, _pricePaint);
				x1 = x2;
			}
			canvas.restore();
		}
	}
}
