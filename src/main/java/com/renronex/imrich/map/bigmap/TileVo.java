package com.renronex.imrich.map.bigmap;

/**
 * One 302x215 tile of the big map picture. tilenum is 1..100 in the 10x10 base picture, tilerow
 * and tilecol its column and row there (x and y index). x, y is the top-left corner on screen,
 * xx, yy the same point on the endless map. For the tile MapModel.jumpAreaData centres, mapRow,
 * mapCol is the centred plot, offsetX, offsetY its anchor inside the tile and isFour its shape.
 */
public class TileVo {
	public int tilenum;
	public int tilerow;
	public int tilecol;
	public int isFour;
	public int mapRow;
	public int mapCol;
	public float offsetX;
	public float offsetY;
	public float x;
	public float y;
	public float xx;
	public float yy;
}
