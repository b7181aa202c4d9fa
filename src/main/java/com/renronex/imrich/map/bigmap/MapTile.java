/*
 * Draws one background tile as a Layer and copies every position change into its TileVo, so tilevo
 * must be set before any position method runs, and destory leaves the tile unusable.
 */
package com.renronex.imrich.map.bigmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.renronex.imrich.utils.Layer;

public class MapTile extends Layer{
	public AreaVo[] areavoArray = new AreaVo[0];
	public TileVo tilevo;
	
	public MapTile(Bitmap bitmap, int w, int h, boolean isScale) {
		super(bitmap, w, h, isScale);
	}
	
	@Override
	public void modifyPosition(float ox, float oy) {
		// Moves by an offset from the stored origin, not from the current position.
		x=this.orix+ox;
		y=this.oriy+oy;
		tilevo.x = this.orix+ox;
		tilevo.y = this.oriy+oy;
	}
	
	@Override
	public void setPosition(float x, float y) {
		super.setPosition(x, y);
		tilevo.x = x;
		tilevo.y = y;
	}
	
	/**
	 * Only the TileVo's map coordinates change; the drawn position stays.
	 */
	public void setXYPosition(float xx,float yy){
		tilevo.xx = xx;
		tilevo.yy = yy;
	}
	
	@Override
	public void setOriPosition() {
		super.setOriPosition();
		tilevo.x = x;
		tilevo.y = y;
	}
	
	@Override
	public void drawSelf(Canvas paramCanvas, Paint paramPaint) {
		src.left = 0;
		src.top = 0;
		src.right = src.left + w;
		src.bottom = h;
		
		dst.left = (int) x;
		dst.top = (int) y;
		dst.right = dst.left + w;
		dst.bottom = dst.top + h;
		if (bitmap != null && !bitmap.isRecycled()) {
			paramCanvas.drawBitmap(bitmap, src, dst, paramPaint);
		}
	}
	
	@Override
	public void destory(){
		areavoArray = null;
		tilevo = null;
		bitmap.recycle();
		super.destory();
	}
	
}
