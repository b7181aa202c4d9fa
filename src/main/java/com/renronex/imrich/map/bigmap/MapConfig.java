package com.renronex.imrich.map.bigmap;

import com.renronex.imrich.data.Global;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.utils.XmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * State of the big map shared by the map, the HUD and the windows, and the map settings.
 *
 * Areas: 0 is the town, 1-4 the city areas, ids above 100 club areas. A plot is addressed by
 * road (row) and street (col), both counted from 1.
 *
 * mapConfig is the asset xml/mapconfig.xml read by XmlUtils.Dom2Map. Its elements (any root):
 * <area id="1" rows="60" cols="60" row="30" col="30" min="1" max="60"/> a city area: size of
 *   its mini map (rows x cols), entry plot (row, col) and the valid road/street range min..max
 *   (min defaults to 1, max to the smaller of rows and cols);
 * <clubsize id="3" side="20" min="1" max="20"/> the square of a club area of size id 1..10;
 * <open name="buyGroudName" level="5"/> company level needed for a plot action ("buyGroudName",
 *   "createShopName", "decorateName", "moveStreet");
 * <model type="12" style="2"/> the building style folder of a shop type;
 * <guimo x="2" y="2"/> a shop size (guiX_guiY) that may stand on the map;
 * <logo style="2" size="2_2" logo="1" x="60" y="-40" offset="20" offsetx="10" level="1"
 *   vipy="-30"/> where the logo, level and VIP marks of a shop style and size go.
 * Without an entry: a city or club area is DEFAULT_SIDE square with its entry in the middle,
 * every action is open, a shop type uses style "1", every shop size is allowed.
 *
 * maskConfig is the player's map locations (PlayerInfo mapLocation), with entries
 * <area id="101" size="3" r="12" c="7"/>: for a club area its size id, and the player's plot
 * (r, c) in that area, which becomes the area's entry position.
 */
public class MapConfig {
	/** Side of a city or club area that mapconfig.xml does not describe. */
	public static final int DEFAULT_SIDE = 30;

	public static Map mapConfig = new HashMap();
	public static Map maskConfig = new HashMap();

	public static int enterarea;
	public static int comlevel;
	public static int enterLevel;
	public static int uidSelf;
	public static int currentRow;
	public static int currentCol;
	public static boolean isMoving;
	/** Set with buildrow/buildcol by whoever has just had a building put up there: the map taps that plot once the next map data has arrived. */
	public static boolean ifbuilding;
	public static int buildrow;
	public static int buildcol;

	/** Every area that can be entered: 0..4, then the club areas. */
	public static ArrayList<Integer> clubmaplistAll = cityAreas();

	private static ArrayList<Integer> cityAreas() {
		ArrayList<Integer> list = new ArrayList<Integer>();
		for (int i = 0; i <= 4; i++) {
			list.add(i);
		}
		return list;
	}

	public static void setenterArea(int area) {
		enterarea = area;
	}

	/**
	 * Reads the player's map locations, given as XML text.
	 */
	public static void setmaskConfigXml(String xml) {
		maskConfig = XmlUtils.Dom2Map(xml);
	}

	/**
	 * The club areas from the club map list, after the five city areas.
	 */
	public static void setclubMapList(int[] clubMapList) {
		ArrayList<Integer> list = cityAreas();
		if (clubMapList != null) {
			for (int i = 0; i < clubMapList.length; i++) {
				list.add(clubMapList[i]);
			}
		}
		clubmaplistAll = list;
	}

	/**
	 * Position of area in clubmaplistAll (0..4 city areas, 5.. club areas), or -1.
	 */
	public static int getclubmaplistIndex(int area) {
		return clubmaplistAll.indexOf(area);
	}

	/**
	 * Display name of an area: the city area names, or the club area label with its number.
	 */
	public static String getAreaName(int area) {
		if (area >= 0 && area <= 4) {
			CharSequence[] names = Global.context.getResources().getTextArray(R.array.cityarea_spinner_area_names);
			return String.valueOf(names[area]);
		}
		return String.format(Global.context.getString(R.string.main_txt_clubarea), getclubmaplistIndex(area) - 4);
	}

	/**
	 * The settings of area as one map of strings: rows, cols, row, col (entry), min, max (valid
	 * range), and for a club area its size id.
	 */
	public static Map<String, String> getConfigArea(Integer area) {
		Map<String, String> result = new HashMap<String, String>();
		int id = area;
		int rows, cols, min, max;
		int[] entry = null;
		if (id == 0) {
			rows = MapData.TOWN_ROWS;
			cols = MapData.TOWN_COLS;
			min = 1;
			max = Math.min(rows, cols);
			entry = new int[] { 1, 1 };
		} else {
			Map found;
			if (id > 4) {
				result.put("size", String.valueOf(getMapSizeId(id)));
				found = findEntry(mapConfig, "clubsize", String.valueOf(getMapSizeId(id)));
				int side = getInt(found, "side", DEFAULT_SIDE);
				rows = side;
				cols = side;
			} else {
				found = findEntry(mapConfig, "area", String.valueOf(id));
				rows = getInt(found, "rows", DEFAULT_SIDE);
				cols = getInt(found, "cols", DEFAULT_SIDE);
				if (found != null && found.containsKey("row") && found.containsKey("col")) {
					entry = new int[] { getInt(found, "row", 1), getInt(found, "col", 1) };
				}
			}
			min = getInt(found, "min", 1);
			max = getInt(found, "max", Math.min(rows, cols));
		}
		if (entry == null) {
			entry = new int[] { (min + max) / 2, (min + max) / 2 };
		}
		result.put("id", String.valueOf(id));
		result.put("rows", String.valueOf(rows));
		result.put("cols", String.valueOf(cols));
		result.put("row", String.valueOf(entry[0]));
		result.put("col", String.valueOf(entry[1]));
		result.put("min", String.valueOf(min));
		result.put("max", String.valueOf(max));
		return result;
	}

	/**
	 * {min, max}: the valid road and street range of an area's settings.
	 */
	public static int[] getMinRc(Map<String, String> areaConfig) {
		return new int[] { getInt(areaConfig, "min", 1), getInt(areaConfig, "max", DEFAULT_SIDE) };
	}

	/**
	 * {rows, cols}: the size of an area's mini map.
	 */
	public static int[] getRC(int area) {
		Map<String, String> config = getConfigArea(area);
		return new int[] { getInt(config, "rows", DEFAULT_SIDE), getInt(config, "cols", DEFAULT_SIDE) };
	}

	/**
	 * {row, col} where the map opens in area: the player's own plot there, else the area's entry.
	 */
	public static int[] getDefaultRC(int area) {
		Map own = findEntry(maskConfig, "area", String.valueOf(area));
		if (own != null && own.containsKey("r") && own.containsKey("c")) {
			return new int[] { getInt(own, "r", 1), getInt(own, "c", 1) };
		}
		Map<String, String> config = getConfigArea(area);
		return new int[] { getInt(config, "row", 1), getInt(config, "col", 1) };
	}

	/**
	 * Whether plot (r, c) exists in the entered area: a town plot in the town, otherwise both
	 * road and street within the area's range.
	 */
	public static boolean InvoidRC(int r, int c) {
		if (enterarea == 0) {
			int[][] town = MapData.townmapConfig;
			for (int i = 0; i < town.length; i++) {
				if (town[i][0] == r && town[i][1] == c) {
					return true;
				}
			}
			return false;
		}
		int[] range = getMinRc(getConfigArea(enterarea));
		return r >= range[0] && r <= range[1] && c >= range[0] && c <= range[1];
	}

	/**
	 * Size id (1..10, 10 the largest) of a club area, from the player's map locations; 1 when
	 * unknown.
	 */
	public static int getMapSizeId(int area) {
		return getInt(findEntry(maskConfig, "area", String.valueOf(area)), "size", 1);
	}

	/**
	 * Location text "name(r,c)" of a plot of area.
	 */
	public static String getMapLoc(int area, int r, int c) {
		return getAreaName(area) + getMapLoc(r, c);
	}

	/**
	 * Location text "(r,c)".
	 */
	public static String getMapLoc(int r, int c) {
		return "(" + r + "," + c + ")";
	}

	/**
	 * Whether the company level reaches the level the action key needs.
	 */
	public static boolean judgeOpenLevel(String key) {
		Map found = findEntry(mapConfig, "open", "name", key);
		return comlevel >= getInt(found, "level", 0);
	}

	/**
	 * Whether a shop of guiX by guiY pieces may stand on the map.
	 */
	public static boolean judgeGuimo(String guiX, String guiY) {
		List<Map> sizes = findAll(mapConfig, "guimo");
		if (sizes.isEmpty()) {
			return true;
		}
		for (int i = 0; i < sizes.size(); i++) {
			Map size = sizes.get(i);
			if (guiX.equals(size.get("x")) && guiY.equals(size.get("y"))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The building style folder of a shop type.
	 */
	public static String getBuildModel(String type) {
		Map found = findEntry(mapConfig, "model", "type", type);
		if (found != null && found.get("style") != null) {
			return (String) found.get("style");
		}
		return "1";
	}

	/**
	 * The logo entries of a style, each with size, logo, x, y, offset, offsetx, level and vipy.
	 */
	public static List<Map<String, String>> getLogoInfo(String style) {
		List<Map<String, String>> result = new ArrayList<Map<String, String>>();
		List<Map> logos = findAll(mapConfig, "logo");
		for (int i = 0; i < logos.size(); i++) {
			if (style.equals(logos.get(i).get("style"))) {
				result.add(logos.get(i));
			}
		}
		return result;
	}

	/**
	 * Forgets the player's map state at the end of a game.
	 */
	public static void destory() {
		maskConfig = new HashMap();
		clubmaplistAll = cityAreas();
		enterarea = 0;
		comlevel = 0;
		enterLevel = 0;
		uidSelf = 0;
		currentRow = 0;
		currentCol = 0;
		isMoving = false;
		ifbuilding = false;
		buildrow = 0;
		buildcol = 0;
	}

	private static Map findEntry(Map root, String name, String id) {
		return findEntry(root, name, "id", id);
	}

	private static Map findEntry(Map root, String name, String key, String value) {
		List<Map> list = findAll(root, name);
		for (int i = 0; i < list.size(); i++) {
			if (value.equals(list.get(i).get(key))) {
				return list.get(i);
			}
		}
		return null;
	}

	/**
	 * Every element map named name anywhere under root.
	 */
	@SuppressWarnings("unchecked")
	private static List<Map> findAll(Map root, String name) {
		List<Map> out = new ArrayList<Map>();
		collect(root, name, out);
		return out;
	}

	private static void collect(Object node, String name, List<Map> out) {
		if (node instanceof Map) {
			Map map = (Map) node;
			for (Object key : map.keySet()) {
				Object value = map.get(key);
				if (name.equals(key)) {
					addMaps(value, out);
				}
				collect(value, name, out);
			}
		} else if (node instanceof List) {
			List list = (List) node;
			for (int i = 0; i < list.size(); i++) {
				collect(list.get(i), name, out);
			}
		}
	}

	private static void addMaps(Object value, List<Map> out) {
		if (value instanceof Map) {
			out.add((Map) value);
		} else if (value instanceof List) {
			List list = (List) value;
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i) instanceof Map) {
					out.add((Map) list.get(i));
				}
			}
		}
	}

	private static int getInt(Map map, String key, int def) {
		if (map == null || map.get(key) == null) {
			return def;
		}
		try {
			return Integer.parseInt(String.valueOf(map.get(key)).trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}
}
