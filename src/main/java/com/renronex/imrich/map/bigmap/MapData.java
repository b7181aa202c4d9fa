package com.renronex.imrich.map.bigmap;

/**
 * The fixed plot tables of the map pictures.
 *
 * City and club areas: an endless plot grid drawn on copies of one 3020x2150 picture made of
 * 10x10 tiles of 302x215 ("bigmap/map_1.jpg" .. "bigmap/map_100.jpg", row by row). Plot (r, c)
 * has its anchor (left corner of its diamond, at half height) at
 * x = ORIGIN_X + (r + c) * PLOT_DX, y = ORIGIN_Y + (r - c) * PLOT_DY
 * on the endless map, so one copy to the right is (r+6, c+6) and one copy down (r+8, c-8), and
 * one copy holds 96 plots.
 *
 * Town (area 0): one 2200x1200 picture of 10x10 tiles of 220x120 ("bigmap/town/town_N.jpg")
 * with the TOWN_ROWS x TOWN_COLS plots of townmapConfig laid out on the same slopes.
 */
public class MapData {
	/** Picture size of one copy. */
	public static final int COPY_W = 3020;
	public static final int COPY_H = 2150;
	public static final int TILE_W = 302;
	public static final int TILE_H = 215;
	/** Screen step of one road (r) or street (c): one copy is 12 steps wide and 16 steps high. */
	public static final float PLOT_DX = COPY_W / 12f;
	public static final float PLOT_DY = COPY_H / 16f;
	/** Anchor of plot (0, 0) in the base picture. */
	public static final float ORIGIN_X = 100;
	public static final float ORIGIN_Y = 60;

	public static final int TOWN_ROWS = 4;
	public static final int TOWN_COLS = 4;
	/** Anchor of town plot (1, 1) in the town picture. */
	public static final float TOWN_ORIGIN_X = 220;
	public static final float TOWN_ORIGIN_Y = 600;

	/**
	 * Every plot of the base picture: {row, col, offsetX, offsetY, tilenum, isFour}, offsets
	 * being the anchor inside tile tilenum (1..100). All plots are single (isFour -1).
	 */
	public static int[][] mapConfig;

	/**
	 * The town plots: {row, col, x, y}, (x, y) being the anchor in the town picture.
	 */
	public static int[][] townmapConfig;

	static {
		// One copy holds r + c = 0..11 and r - c = 0..15 with both of the same parity.
		mapConfig = new int[96][];
		int n = 0;
		for (int k = 0; k < 12; k++) {
			for (int m = k % 2; m < 16; m += 2) {
				int r = (k + m) / 2;
				int c = (k - m) / 2;
				float x = ORIGIN_X + k * PLOT_DX;
				float y = ORIGIN_Y + m * PLOT_DY;
				int tx = (int) (x / TILE_W);
				int ty = (int) (y / TILE_H);
				mapConfig[n++] = new int[] { r, c, Math.round(x - tx * TILE_W),
						Math.round(y - ty * TILE_H), ty * 10 + tx + 1, -1 };
			}
		}
		townmapConfig = new int[TOWN_ROWS * TOWN_COLS][];
		n = 0;
		for (int r = 1; r <= TOWN_ROWS; r++) {
			for (int c = 1; c <= TOWN_COLS; c++) {
				townmapConfig[n++] = new int[] { r, c,
						Math.round(TOWN_ORIGIN_X + (r + c - 2) * PLOT_DX),
						Math.round(TOWN_ORIGIN_Y + (r - c) * PLOT_DY) };
			}
		}
	}

	/**
	 * {row, col} of mapConfig entry i.
	 */
	public static int[] getRC(int i) {
		return new int[] { mapConfig[i][0], mapConfig[i][1] };
	}
}
