package com.renronex.imrich.ui.createbuilding;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.renronex.imrich.utils.Layer;

/**
 * One of the 49 small tiles of a block's grid. Its bitmap is shared with the other tiles (the
 * owner recycles it), so destory leaves it alone.
 */
public class SmallAreaTile extends Layer {
	/** 0 = free, 100 = occupied by a shop. */
	private int _paintType;

	public SmallAreaTile(Bitmap bitmap, int w, int h, boolean isAdd) {
		super(bitmap, w, h, isAdd);
	}

	public void setPaint(int paintType) {
		_paintType = paintType;
	}

	/**
	 * Moves the tile by an offset from the position saved at the last setPosition or
	 * setOriPosition.
	 */
	@Override
	public void modifyPosition(float ox, float oy) {
		x = orix + ox;
		y = oriy + oy;
	}

	@Override
	public void drawSelf(Canvas c, Paint p) {
		super.drawSelf(c, p);
		src.set(0, 0, w, h);
		dst.set((int) x, (int) y, (int) x + w, (int) y + h);
		if (bitmap != null && !bitmap.isRecycled()) {
			c.drawBitmap(bitmap, src, dst, p);
		}
	}
}
