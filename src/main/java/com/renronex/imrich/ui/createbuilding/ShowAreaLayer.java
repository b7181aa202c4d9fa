package com.renronex.imrich.ui.createbuilding;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.renronex.imrich.utils.Layer;

/**
 * A building or decoration drawn on a ShowAreaView. sId is the shop or decoration id that a tap
 * reports; startLoc is the grid tile (0..48) it stands on.
 */
public class ShowAreaLayer extends Layer {
	public int sId;
	private int _startLoc;

	public ShowAreaLayer(Bitmap bitmap, int w, int h, boolean isAdd) {
		super(bitmap, w, h, isAdd);
	}

	public void setStartLoc(int startLoc) {
		_startLoc = startLoc;
	}

	/**
	 * Moves the layer by an offset from the position saved at the last setPosition or
	 * setOriPosition, so drag events never accumulate.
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
