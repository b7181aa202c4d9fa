package com.renronex.imrich.ui.build;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import com.renronex.imrich.utils.Utils;

/**
 * The picture of a building, for its place and building type
 * (images/buildingswf/build/{type}_{place}_1_0.png); it is added to the build frame of
 * MyBuildInfoView and OthersBuildInfoView and fills it. w and h are the frame's size when known.
 */
public class BuildAppearance extends View {
	private Bitmap _bitmap;

	public BuildAppearance(Context context, int w, int h, int place, int type) {
		super(context);
		_bitmap = Utils.getBitmap("images/buildingswf/build/" + type + "_" + place + "_1_0.png", true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (_bitmap != null) {
			canvas.drawBitmap(_bitmap, null, new Rect(0, 0, getWidth(), getHeight()), null);
		}
	}

	/**
	 * Drops the picture; the view draws nothing afterwards.
	 */
	public void destory() {
		_bitmap = null;
	}
}
