package com.renronex.imrich.map.bigmap;

import android.graphics.Bitmap;

import com.renronex.imrich.utils.BitmapUtil;
import com.renronex.imrich.utils.Layer;

/**
 * A plot on screen, used for hit tests and as the anchor of its buildings (it is not drawn).
 * (x, y) is the left corner of the plot's diamond at half its height, so the diamond picture
 * spans x..x+w and y-h/2..y+h/2. uId (owner, 0 for none), levelrequest (company level needed to
 * buy it) and people come from the map reply (BuildView).
 */
public class AreaTile extends Layer {
	public AreaVo av;
	public int uId;
	public int levelrequest;
	public int people;

	public AreaTile(Bitmap bitmap, int w, int h, boolean isAdd) {
		super(bitmap, w, h, isAdd);
	}

	@Override
	public void modifyPosition(float offsetx, float offsety) {
		// Moves from the position saved at the last setPosition or setOriPosition.
		x = orix + offsetx;
		y = oriy + offsety;
	}

	/**
	 * Whether (x, y) is on the plot's diamond.
	 */
	public boolean isClick(int x, int y) {
		return BitmapUtil.isCollisePointWithBitmap(x, y, this, 0, h / 2);
	}
}
