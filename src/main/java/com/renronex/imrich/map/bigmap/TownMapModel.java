package com.renronex.imrich.map.bigmap;

import com.renronex.imrich.data.Global;
import com.renronex.imrich.info.bigmap.MapShowData;

import java.util.ArrayList;
import java.util.List;

/**
 * Plot positions of the town (area 0), a single fixed picture.
 */
public class TownMapModel {
	private static final int TILE_W = 220;
	private static final int TILE_H = 120;

	/**
	 * The anchor {x, y} of town plot (r, c) in the town picture (the first plot when (r, c) is
	 * not a town plot). It also lists every town plot in MapShowData.allshowdata and showdata,
	 * placed for a picture drawn so that this anchor is at the screen centre.
	 */
	public static int[] jumpAreaData(int r, int c) {
		int[][] town = MapData.townmapConfig;
		int[] tem = new int[] { town[0][2], town[0][3] };
		for (int i = 0; i < town.length; i++) {
			if (town[i][0] == r && town[i][1] == c) {
				tem = new int[] { town[i][2], town[i][3] };
				break;
			}
		}
		float originX = Global.screenWidth / 2 - tem[0];
		float originY = Global.screenHeight / 2 - tem[1];
		List<AreaVo> all = new ArrayList<AreaVo>();
		List<AreaVo> shown = new ArrayList<AreaVo>();
		for (int i = 0; i < town.length; i++) {
			AreaVo av = new AreaVo();
			av.mapRow = town[i][0];
			av.mapCol = town[i][1];
			av.row = av.mapRow;
			av.col = av.mapCol;
			av.isFour = -1;
			av.xx = town[i][2];
			av.yy = town[i][3];
			int tx = town[i][2] / TILE_W;
			int ty = town[i][3] / TILE_H;
			av.tilenum = ty * 10 + tx + 1;
			av.offsetX = town[i][2] - tx * TILE_W;
			av.offsetY = town[i][3] - ty * TILE_H;
			av.x = originX + av.xx;
			av.y = originY + av.yy;
			all.add(av);
			if (MapConfig.InvoidRC(av.mapRow, av.mapCol)) {
				shown.add(av);
			}
		}
		MapShowData.allshowdata = all;
		MapShowData.showdata = shown;
		return tem;
	}
}
