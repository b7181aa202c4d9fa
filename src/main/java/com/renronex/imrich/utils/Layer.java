/*
 * Abstract base for drawable layers holding a bitmap, source and destination rectangles, current
 * and original positions and a size. The constructor can register the layer with LayerManager, and
 * destory unregisters it and drops its references.
 */
package com.renronex.imrich.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * 层的基类
 * 
 */
public abstract class Layer {

	/** 图片信息 **/
	public Bitmap bitmap;
	/** 位置 **/
	public Rect src;

	/** 位置 **/
	public Rect dst;

	/** 位置 **/
	public float x, y, orix, oriy, offsetx;

	/** 尺寸 **/
	public int w, h;

	public Canvas _canvas;

	public Paint _paint;

	/**
	 * 唯一构造
	 * 
	 * @param bitmap
	 *            图片信息
	 * @param w
	 *            贴图尺寸
	 * @param h
	 *            贴图尺寸
	 */
	protected Layer(Bitmap bitmap, int w, int h, boolean isAdd) {
		this.bitmap = bitmap;
		this.w = w;
		this.h = h;
		this.src = new Rect();
		this.dst = new Rect();
		if (isAdd) {
			LayerManager.addLayer(this);
		}
	}

	/**
	 * 设置位置
	 * 
	 * @param x
	 * @param y
	 */
	public void setPosition(float x, float y) {
		// Moves both the current and the original position; setOriPosition later takes the current
		// x, y as the new original.
		this.x = x;
		this.y = y;
		this.orix = x;
		this.oriy = y;
	}

	/**
	 * 设置位置
	 */
	public void setOriPosition() {
		this.orix = x;
		this.oriy = y;
	}

	public void modifyPosition(float offsetx, float offsety) {

	}

	public void drawSelf(Canvas c, Paint p) {
		_canvas = c;
		_paint = p;
	}

	public void drawArea(Canvas c, Paint p) {

	}

	public void destory() {
		_canvas = null;
		_paint = null;
		LayerManager.deleteLayer(this);
		src = null;
		dst = null;
		bitmap = null;
	}

}
