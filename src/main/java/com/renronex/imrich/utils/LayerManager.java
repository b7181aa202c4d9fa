package com.renronex.imrich.utils;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * The layers of the big map. Layers register themselves (Layer created with isAdd) and are drawn
 * in the order they were added, so a later layer covers an earlier one.
 */
public class LayerManager {
	private static List<Layer> layers = new ArrayList<Layer>();

	public static void addLayer(Layer layer) {
		if (!layers.contains(layer)) {
			layers.add(layer);
		}
	}

	public static void deleteLayer(Layer layer) {
		layers.remove(layer);
	}

	public static void drawLayerManager(Canvas canvas, Paint paint) {
		// A copy, so a layer may unregister itself while the list is drawn.
		Layer[] copy = layers.toArray(new Layer[layers.size()]);
		for (int i = 0; i < copy.length; i++) {
			copy[i].drawSelf(canvas, paint);
		}
	}
}
