/*
 * Maps the big map's (row, column) cells onto a background that repeats every 10 by 10 image tiles
 * of 302 by 215 pixels, and rebuilds the visible tiles and areas after each drag. jumpAreaData
 * turns a cell into a starting TileVo, and getAllTile expands that into every tile covering the
 * screen. getAreaByImageNum fills the static areaList and allareaList, which getAllTile clears
 * first and then hands to MapShowData.
 */
package com.renronex.imrich.map.bigmap;

import android.util.FloatMath;

import com.renronex.imrich.data.Global;
import com.renronex.imrich.info.bigmap.MapShowData;

import java.util.ArrayList;
import java.util.List;

public class MapModel { 
	public static String sentToServerStr ;
	/**
	 * Holds only areas whose computed map cell passes MapConfig.InvoidRC, while allareaList gets
	 * every area of a nearby tile regardless.
	 */
	public static List<AreaVo> areaList = new ArrayList<AreaVo>();
	public static List<AreaVo> allareaList = new ArrayList<AreaVo>();
	/**
	 * 通过行、列来算出x,y，然后判断是够在属于第一张铺建底图那个地块
	 * @param row
	 * @param col
	 * @return
	 */
	public static TileVo jumpAreaData(int row, int col) {
		TileVo tilevo = new TileVo();
		float ox = 3020;
		float oy = 2150;
		float value = 0;
		for (int i = 0; i < MapData.mapConfig.length; i++) {
			// Scaling by 1/12 and 1/16 inverts getAreaByImageNum, where each base-map step in x
			// moves row and column by +6 each and each step in y moves them by +8 and -8. For
			// example, a cell 6 rows and 6 columns past entry i gives offsetx 12/12 = 1 and
			// offsety 0/16 = 0, so it matches entry i one base map to the right.
			value = (row + col - (MapData.getRC(i)[0] + MapData.getRC(i)[1])) * 0.083333336f;
			float offsetx = value;
			value = (row - col - (MapData.getRC(i)[0] - MapData.getRC(i)[1])) * 0.0625f;
			float offsety = value;
			
			value = offsetx - (float)Math.floor(offsetx);
			// Only an entry whose two offsets are both whole numbers matches; if none does, the
			// TileVo keeps its default field values.
			if (value == 0.0) {
				float jj = offsety- (float)Math.floor(offsety);
				if (jj == 0) {
					tilevo.tilenum = MapData.mapConfig[i][4];
					tilevo.tilerow = tileToPoint(tilevo.tilenum)[0];
					tilevo.tilecol = tileToPoint(tilevo.tilenum)[1];
					tilevo.isFour = MapData.mapConfig[i][5];
					tilevo.offsetX = MapData.mapConfig[i][2];
					tilevo.offsetY = MapData.mapConfig[i][3];
					
					tilevo.xx = offsetx * ox + tilevo.tilerow * 302;
					tilevo.yy = offsety * oy + tilevo.tilecol * 215;
					
					// getAreaByImageNum adds the entry offset back, so the matched area lands at
					// the screen centre.
					tilevo.x = (float) (Global.screenWidth * 0.5) - tilevo.offsetX;
					tilevo.y = (float) (Global.screenHeight * 0.5) - tilevo.offsetY;
					tilevo.mapRow = row;
					tilevo.mapCol = col;
					break;
				}
			}
		}
		return tilevo;
	}

	/**
	 * Converts a 1-based tile number into the zero-based [remainder, quotient] by 10; tile 23
	 * gives [2, 2] and tile 15 gives [4, 1].
	 */
	public static int[] tileToPoint(int tile) {
		int[] tem = new int[2];
		int x = (tile -1) % 10;
		int y = (tile -1) / 10;
		tem[0] = x;
		tem[1] = y;
		return tem;
	}

	/**
	 * 拖动地图结束后调用此函数，算出当前屏幕左上角tile的行列，然后算出屏内可见的tile的图片编号，
	 * 然后计算x,y
	 * @param tv
	 * @return 所有要在屏内显示的tile
	 */
	public static ArrayList<TileVo> getAllTile(TileVo tv) {
		MapShowData.showdata.clear();
		MapShowData.allshowdata.clear();
		
		areaList.clear();
		allareaList.clear();
		ArrayList<TileVo> list = new ArrayList<TileVo>();
		// Counts whole tiles, with a half-tile margin, that fit left of tv.x; tv.x = 500 gives
		// ceil(651 / 302) = 3.
		int lx = (int) FloatMath.ceil((tv.x + 151) / 302.0f); // 左上角x能容纳的列总数
		int ly = (int) FloatMath.ceil((tv.y + 107) / 215.0f); // 左上角y能容纳的行总数
		
		int Ltemr = tv.tilerow - lx; // 左上角实际开始的行数
		int Ltemc = tv.tilecol - ly; // 左上角实际开始的列数
		
		// 补正------------------------
		if (Ltemc <= 0) {
			// Adding 10 keeps the start index positive, and the loops below fold indices of 10 and
			// above back into 0 to 9.
			Ltemc += 10;
		}
		if (Ltemr <= 0) {
			Ltemr += 10;
		}
		// ------------------------
		
		float x = tv.x - lx * 302;
		float y = tv.y - ly * 215;
		float xx = tv.xx - lx * 302;
		float yy = tv.yy - ly * 215;
		
		int rx = (int) FloatMath.ceil((Global.screenWidth-tv.x+151) / 302.0f); // 把右下角x加入第一行后，还能又容纳多少个总数 
		int ry = (int) FloatMath.ceil((Global.screenHeight-tv.y+107) / 215.0f); // 把右下角y加入第一列后，还能又容纳多少个总数 
		
		
		for (int i = Ltemc; i < (Ltemc + ly + ry); i++) { // 行
			int ti = i;
			if (i >= 10) {
				ti = i - 10;
			}
			
			for (int j = Ltemr; j < (Ltemr + lx + rx); j++) { // 列
				int tj = j;
				if ( j >= 10) {
					tj = j - 10;
				}
				
				TileVo tilevo = new TileVo();
				tilevo.tilenum = ti * 10 + tj + 1 > 100 ? ti * 10 + tj + 1 - 100 : ti * 10 + tj + 1;
				tilevo.x = x + (j - Ltemr) * 302;
				tilevo.y = y + (i - Ltemc) * 215;
				
				tilevo.xx = xx + (j - Ltemr) * 302;
				tilevo.yy = yy + (i - Ltemc) * 215;
				
				tilevo.tilerow = tileToPoint(tilevo.tilenum)[0];
				tilevo.tilecol = tileToPoint(tilevo.tilenum)[1];
				
				getAreaByImageNum(tilevo);
				list.add(tilevo);
			}
		}
		
		MapShowData.showdata = areaList;
		
		MapShowData.allshowdata = allareaList;
		
		return list;
	}

	/**
	 * 由传入的图片编号算出所对应的地块(可能1或4)的相应属性，并加入到数组
	 * @param tv
	 */
	private static void getAreaByImageNum(TileVo tv) {
		// Tiles lying more than about one tile width or height outside the screen add no areas.
		if (tv.x + 302 + 302 < 0 || tv.x - 302 > Global.screenWidth
				|| tv.y + 215 + 215 < 0 || tv.y - 215 > Global.screenHeight) {
			return;
		} else {
			for (int i = 0; i < MapData.mapConfig.length; i++) {
				if (MapData.mapConfig[i][4] == tv.tilenum) {
					// 算出地块所对应中心底图的中心左标
					int mapX = (int) Math.floor((tv.xx + MapData.mapConfig[i][2]) / 3020.0f);
					int mapY = (int) Math.floor((tv.yy + MapData.mapConfig[i][3]) / 2150.0f);

					int r = MapData.getRC(i)[0] + mapX * 6 + mapY * 8;
					int c = MapData.getRC(i)[1] + mapX * 6 - mapY * 8;

					AreaVo av = new AreaVo();
					av.offsetX = MapData.mapConfig[i][2];
					av.offsetY = MapData.mapConfig[i][3];

					av.xx = tv.xx + av.offsetX;
					av.yy = tv.yy + av.offsetY;
					
					av.x = tv.x + av.offsetX;
					av.y = tv.y + av.offsetY;
					
					av.tilenum = tv.tilenum;
					av.isFour = MapData.mapConfig[i][5];
					av.row = MapData.getRC(i)[0];
					av.col = MapData.getRC(i)[1];

					av.mapRow = r;
					av.mapCol = c;

					if (MapConfig.InvoidRC(r, c)) {
						areaList.add(av);
					}
					
					allareaList.add(av);
					
				}
			}
		}
	}
}
