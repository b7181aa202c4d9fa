package com.renronex.imrich.utils;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

/**
 * Greys out a whole view (with its children) for disabled entries, and undoes it.
 */
public class GrayUtils {

	public static void setGray(View v) {
		ColorMatrix cm = new ColorMatrix();
		cm.setSaturation(0);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(cm));
		// The view is drawn into its own layer, and the layer is composed through the grey
		// filter.
		v.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
	}

	public static void setFilterNull(View v) {
		v.setLayerType(View.LAYER_TYPE_NONE, null);
	}
}
