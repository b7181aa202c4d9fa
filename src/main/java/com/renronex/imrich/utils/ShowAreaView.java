package com.renronex.imrich.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.renronex.imrich.ui.createbuilding.ShowAreaLayer;
import com.renronex.imrich.ui.createbuilding.SmallAreaTile;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the block previews: a background picture at (bmpx, bmpy), the grid tiles (smallVec)
 * over it and the buildings (showVec) on top, drawn in that order.
 */
public class ShowAreaView extends View {
	protected Bitmap backgroundBMP;
	protected float bmpx, bmpy;
	protected List<ShowAreaLayer> showVec = new ArrayList<ShowAreaLayer>();
	protected List<SmallAreaTile> smallVec = new ArrayList<SmallAreaTile>();
	private Paint _paint = new Paint();

	public ShowAreaView(Context context) {
		super(context);
		_paint.setAntiAlias(true);
		_paint.setFilterBitmap(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (backgroundBMP != null && !backgroundBMP.isRecycled()) {
			canvas.drawBitmap(backgroundBMP, bmpx, bmpy, _paint);
		}
		for (int i = 0; i < smallVec.size(); i++) {
			smallVec.get(i).drawSelf(canvas, _paint);
		}
		for (int i = 0; i < showVec.size(); i++) {
			showVec.get(i).drawSelf(canvas, _paint);
		}
	}

	/**
	 * Drops every tile and building and frees the background picture.
	 */
	public void destory() {
		for (int i = 0; i < showVec.size(); i++) {
			showVec.get(i).destory();
		}
		showVec.clear();
		for (int i = 0; i < smallVec.size(); i++) {
			smallVec.get(i).destory();
		}
		smallVec.clear();
		if (backgroundBMP != null) {
			backgroundBMP.recycle();
			backgroundBMP = null;
		}
	}
}
