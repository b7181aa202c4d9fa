package com.renronex.imrich.info.createbuilding;

import com.renronex.imrich.map.bigmap.MapConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Where a new shop fits in the 7×7 block being managed.
 */
public class ShoptypeInfo {
	public static final int GRID = 7;

	/**
	 * One map per shop size that still fits: free start location (0-based, row-major) → the size
	 * "guiX_guiY". Empty when no shop fits.
	 */
	public static List<Map<Integer, String>> useSize = new ArrayList<Map<Integer, String>>();

	/**
	 * Marks the tiles taken by the block's items (MapShowData.getAreaData maps: startLoc, guiX,
	 * guiY) and fills useSize with the free placements of every valid shop size.
	 */
	public static void setAreaData(List data) {
		boolean[] used = new boolean[GRID * GRID];
		for (int i = 0; i < data.size(); i++) {
			Map item = (Map) data.get(i);
			int startLoc = Integer.parseInt(String.valueOf(item.get("startLoc")));
			int guiX = item.get("guiX") == null ? 1 : Integer.parseInt(String.valueOf(item.get("guiX")));
			int guiY = item.get("guiY") == null ? 1 : Integer.parseInt(String.valueOf(item.get("guiY")));
			int line = startLoc / GRID;
			int row = startLoc % GRID;
			for (int x = row; x < row + guiX && x < GRID; x++) {
				for (int y = line; y < line + guiY && y < GRID; y++) {
					used[y * GRID + x] = true;
				}
			}
		}

		List<Map<Integer, String>> sizes = new ArrayList<Map<Integer, String>>();
		for (int gx = 1; gx <= GRID; gx++) {
			for (int gy = 1; gy <= GRID; gy++) {
				if (!MapConfig.judgeGuimo(String.valueOf(gx), String.valueOf(gy))) {
					continue;
				}
				Map<Integer, String> free = new HashMap<Integer, String>();
				for (int loc = 0; loc < GRID * GRID; loc++) {
					if (fits(used, loc, gx, gy)) {
						free.put(loc, gx + "_" + gy);
					}
				}
				if (free.size() > 0) {
					sizes.add(free);
				}
			}
		}
		useSize = sizes;
	}

	/**
	 * The first free start location (0-based) of an item of size "guiX_guiY" in useSize, or -1
	 * when it fits nowhere.
	 */
	public static int getFreeLoc(String size) {
		int loc = -1;
		for (int i = 0; i < useSize.size(); i++) {
			for (Map.Entry<Integer, String> e : useSize.get(i).entrySet()) {
				if (size.equals(e.getValue()) && (loc < 0 || e.getKey() < loc)) {
					loc = e.getKey();
				}
			}
		}
		return loc;
	}

	private static boolean fits(boolean[] used, int loc, int gx, int gy) {
		int line = loc / GRID;
		int row = loc % GRID;
		if (row + gx > GRID || line + gy > GRID) {
			return false;
		}
		for (int x = row; x < row + gx; x++) {
			for (int y = line; y < line + gy; y++) {
				if (used[y * GRID + x]) {
					return false;
				}
			}
		}
		return true;
	}
}
