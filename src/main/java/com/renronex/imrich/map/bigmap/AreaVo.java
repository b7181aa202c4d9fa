package com.renronex.imrich.map.bigmap;

/**
 * One plot (land) of the map. Its anchor is the left corner of the plot's diamond, at half its
 * height: x, y on screen, xx, yy on the endless map, offsetX, offsetY inside tile tilenum.
 * mapRow, mapCol are the plot's road and street in the area; row, col the plot's entry in
 * MapData.mapConfig (the same plot in the base picture); isFour -1 for a single plot, 0..3 for
 * a quarter of a 2x2 plot.
 */
public class AreaVo {
	public float offsetX;
	public float offsetY;
	public float xx;
	public float yy;
	public float x;
	public float y;
	public int tilenum;
	public int isFour;
	public int row;
	public int col;
	public int mapRow;
	public int mapCol;
}
