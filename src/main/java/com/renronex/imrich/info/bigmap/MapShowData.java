/*
 * Shared static state and lookups for the big map. bimMapData holds parsed data under "map", whose
 * "a" list has one map per area, with row and column stored as strings under "r" and "c".
 * getAreaData turns an area's "s", "d" and "b" lists into uniform building maps with a render url,
 * then AreaSort puts them in drawing order. The town scans apply these steps to each
 * MapData.townmapConfig pair. All fields are mutable statics with no locking.
 */
package com.renronex.imrich.info.bigmap;

import com.renronex.imrich.map.bigmap.AreaTile;
import com.renronex.imrich.map.bigmap.AreaVo;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.map.bigmap.MapData;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapShowData {
	/**
	 * 整个大地图显示所要的所有数据对象
	 */
	public static Map bimMapData = new HashMap();

	/**
	 * 当前屏幕显示所要的数据对象
	 */
	public static List<AreaVo> showdata = new ArrayList<AreaVo>();

	public static List<AreaVo> allshowdata = new ArrayList<AreaVo>();

	/**
	 * 当前屏幕显示的瓦块对象
	 */
	public static List<AreaTile> areaTileData = new ArrayList<AreaTile>();

	/**
	 * 所有的瓦块对象
	 */
	public static List<AreaTile> allareaTileData = new ArrayList<AreaTile>();

	public static String mapData;

	/**
	 * 瓦块块和建筑物的绘制顺序，从左到右，从上到下布局
	 * */
	public static int[] piece_sort = { 7, 14, 6, 21, 13, 5, 28, 20, 12, 4, 35,
			27, 19, 11, 3, 42, 34, 26, 18, 10, 2, 49, 41, 33, 25, 17, 9, 1,
			48, 40, 32, 24, 16, 8, 47, 39, 31, 23, 15, 46, 38, 30, 22, 45, 37,
			29, 44, 36, 43 };

	/**瓦块的宽高数据*/
	public static float[][] PIECE_DATA = { { 0, 0 },
			{ 18.5f, -10.35f }, { 37.35f, -21.25f }, { 55.8f, -32 },
			{ 74.45f, -42.8f }, { 93.1f, -53.65f }, { 111.65f, -64.45f },
			{ 18.5f, 11.15f }, { 37.35f, 0 }, { 55.8f, -10.35f },
			{ 74.45f, -21.3f }, { 93.1f, -32.0f }, { 111.65f, -42.8f },
			{ 130.35f, -53.65f }, { 37.2f, 22.05f }, { 55.8f, 11.15f },
			{ 74.45f, 0 }, { 93.1f, -10.45f }, { 111.65f, -21.25f },
			{ 130.4f, -32.1f }, { 149.05f, -42.8f }, { 56.05f, 32.85f },
			{ 74.45f, 21.95f }, { 93.1f, 11.15f }, { 111.8f, 0 },
			{ 130.35f, -10.45f }, { 149.05f, -21.25f }, { 167.75f, -32 },
			{ 74.35f, 43.65f }, { 93.1f, 32.85f }, { 111.8f, 21.95f },
			{ 130.6f, 11.15f }, { 149.05f, .35f }, { 167.65f, -10.35f },
			{ 186.4f, -21.25f }, { 93.1f, 54.45f }, { 111.8f, 43.65f },
			{ 130.35f, 32.9f }, { 149.05f, 22f }, { 167.65f, 11.15f },
			{ 186.4f, .3f }, { 205.1f, -10.35f }, { 111.8f, 65.2f },
			{ 130.35f, 54.45f }, { 149.05f, 43.65f }, { 167.65f, 32.85f },
			{ 186.4f, 22f }, { 205.1f, 11.2f }, { 223.55f, .3f } };

	// 上次的数据请求
	public static String lastSendStr = "";
	// 发送数据请求
	public static String currentSendStr = "";
	// 返回数据请求
	public static String returnSendStr = "";

	/**
	 * 获取某个地区的数据
	 * 
	 * @param _r 地区在列表中的序号
	 * @return 地区数据，没有时为null
	 */
	public static Map getRCData(int _r) {
		// The null check covers only the field. A "map" entry must be present, because getClass is
		// called on it.
		if (bimMapData == null) {
			return null;
		}
		Object mapdata = bimMapData.get("map");
		// The match is on the exact class name, so a "map" value of any other Map class, for
		// example a LinkedHashMap, returns null.
		if (mapdata.getClass().getName().equals("java.util.HashMap")) {
			List dataArr = (List) ((Map) mapdata).get("a");
			// _r is an index into the "a" list, not a row number; an index out of range throws
			// IndexOutOfBoundsException.
			return (Map) dataArr.get(_r);
		}
		return null;
	}

	/**
	 * 通过行列获取某个地区数据，找不到时返回最后一个地区
	 * 
	 * @param _r 行
	 * @param _c 列
	 * @return
	 */
	public static Map getRCDataForShopId(int _r, int _c) {
		if (bimMapData == null) {
			return null;
		}
		// Starts from an empty list, so a "map" value that is not a HashMap skips the loop and
		// returns null.
		List dataArr = new ArrayList();
		Map obj = new HashMap();
		Object mapdata = bimMapData.get("map");
		if (mapdata.getClass().getName().equals("java.util.HashMap")) {
			obj = (Map) mapdata;
			dataArr = (List) obj.get("a");
		}
		Map dd = null;
		for (int i = 0; i < dataArr.size(); i++) {
			dd = (Map) dataArr.get(i);
			// "r" and "c" are parsed on every pass; a non-numeric value throws
			// NumberFormatException.
			if ((Integer.parseInt((String) dd.get("r"))) == _r
					&& Integer.parseInt((String) dd.get("c")) == _c) {
				return dd;
			}
		}
		// With no match, dd still holds the last area checked, so the last area of the list comes
		// back, or null when the list is empty.
		return dd;
	}

	/**
	 * 获取某地区的所有建筑数据(店铺，建筑，装饰)
	 * 
	 * @param _obj某地区数据对象
	 * @return areaDataArray整个地区建筑数据数组
	 */
	public static List getAreaData(Map _obj) {
		// Each entry gets a zero-based "startLoc", and AreaSort later orders entries by startLoc +
		// 1.
		List areaDataArray = new ArrayList();
		List citybuildArray;
		if (_obj.containsKey("s")) {
			citybuildArray = (List) _obj.get("s");
			for (int i = 0; i < citybuildArray.size(); i++) {
				Map onebuid = (Map) citybuildArray.get(i);
				Map buildObj = new HashMap();
				// A shop pic must hold at least three numeric underscore-separated parts,
				// guiX_guiY_floor; fewer parts throw ArrayIndexOutOfBoundsException.
				String[] temName = ((String) onebuid.get("pic")).split("_");
				int guiX = Integer.parseInt(temName[0]);
				int guiY = Integer.parseInt(temName[1]);
				int floor = Integer.parseInt(temName[2]);
				int startLoc = Integer.parseInt((String) onebuid.get("n"));
				buildObj.put("startLoc", startLoc - 1);
				buildObj.put("guiX", guiX);
				buildObj.put("guiY", guiY);
				buildObj.put("floor", floor);
				buildObj.put("type", onebuid.get("type"));
				buildObj.put("uid", onebuid.get("uId"));
				buildObj.put("club", Integer.parseInt((String) onebuid
						.get("club")));
				buildObj.put("sid", Integer.parseInt((String) onebuid.get("sId")));
				buildObj.put("brand", Integer.parseInt((String) onebuid
						.get("brand")));
				buildObj.put("level", onebuid.get("lv"));
				buildObj.put("abo", onebuid.get("abo"));
				buildObj.put("openShoptype", (String) onebuid.get("type"));
				buildObj.put("bname", (String) onebuid.get("name"));
				buildObj.put("flag", "s");
				buildObj.put("size", "1");
				// Example: guiY 2, guiX 3, n 10 gives 2*7 - (8 - (10-3)) = 14 - 1 = 13.
				int realLoc = guiY * 7 - (8 - (startLoc - guiX));
				buildObj.put("realLoc", realLoc);
				buildObj.put("pic", (String) onebuid.get("pic"));
				buildObj.put("NpcID", Integer.parseInt((String) onebuid
						.get("npc")));
				buildObj.put("data", new ArrayList());
				// The model name picks the folder under buildingswf/shop, and the shop url gets no
				// ".png" suffix, unlike the other two kinds.
				String styletype = MapConfig
						.getBuildModel((String) onebuid.get("type"));
				buildObj.put("styletype", styletype);
				String url = "buildingswf/shop/" + styletype + "/"
						+ (String) onebuid.get("pic");
				buildObj.put("url", url);
				areaDataArray.add(buildObj);
			}
		}

		if (_obj.containsKey("d")) {
			citybuildArray = (List) _obj.get("d");
			for (int i = 0; i < citybuildArray.size(); i++) {
				Map onebuid = (Map) citybuildArray.get(i);
				Map buildObj = new HashMap();
				int startLoc = Integer.parseInt((String) onebuid.get("n"));
				buildObj.put("startLoc", startLoc - 1);
				// For decorations realLoc is the raw one-based n, and guiX and guiY are fixed at
				// 1.
				buildObj.put("realLoc", startLoc);
				buildObj.put("guiX", 1);
				buildObj.put("guiY", 1);
				buildObj.put("type", Integer.parseInt((String) onebuid
						.get("type")));
				buildObj.put("uid", onebuid.get("uId"));
				buildObj.put("club", Integer.parseInt((String) onebuid
						.get("club")));
				buildObj.put("sid", Integer.parseInt((String) onebuid.get("sId")));
				buildObj.put("brand", Integer.parseInt((String) onebuid
						.get("brand")));
				buildObj.put("openDecoratetype", Integer
						.parseInt((String) onebuid.get("type")));
				buildObj.put("bname", "xxx");
				buildObj.put("flag", "d");
				buildObj.put("size", "1");
				buildObj.put("pic", (String) onebuid.get("pic"));
				buildObj.put("NpcID", Integer.parseInt((String) onebuid
						.get("npc")));
				buildObj.put("data", new ArrayList());
				String url = "buildingswf/decorate/"
						+ (String) onebuid.get("pic") + ".png";
				buildObj.put("url", url);
				areaDataArray.add(buildObj);
			}
		}

		if (_obj.containsKey("b")) {
			// Only the first "b" entry is used; an empty list throws IndexOutOfBoundsException.
			Map onebuid = (Map) ((List) _obj.get("b")).get(0);
			Map buildObj = new HashMap();
			int startLoc = Integer.parseInt((String) onebuid.get("n"));
			buildObj.put("startLoc", startLoc - 1);
			buildObj.put("realLoc", startLoc);
			buildObj.put("guiX", 7);
			buildObj.put("guiY", 7);
			buildObj
					.put("type", Integer.parseInt((String) onebuid.get("type")));
			buildObj.put("uid", onebuid.get("uId"));
			buildObj.put("club", Integer.parseInt((String) onebuid.get("club")));
			buildObj.put("sid", Integer.parseInt((String) onebuid.get("sId")));
			buildObj.put("brand", Integer.parseInt((String) onebuid
					.get("brand")));
			buildObj.put("level", Integer.parseInt((String) onebuid.get("lv")));
			buildObj.put("openBuildingtype", Integer.parseInt((String) onebuid
					.get("type")));
			buildObj.put("bname", (String) onebuid.get("name"));
			buildObj.put("flag", "b");
			// "size" is the second underscore part of pic, so "12_2" gives "2".
			buildObj.put("size", ((String) onebuid.get("pic")).split("_")[1]);
			buildObj.put("pic", (String) onebuid.get("pic"));
			buildObj.put("NpcID", Integer.parseInt((String) onebuid.get("npc")));
			buildObj.put("data", new ArrayList());
			String url = "buildingswf/build/" + (String) onebuid.get("pic")
					+ ".png";
			buildObj.put("url", url);
			areaDataArray.add(buildObj);
		}
		return AreaSort(areaDataArray);
	}

	/**
	 * For each piece_sort position in order, this appends every entry whose startLoc + 1 equals
	 * that position, so entries on the same tile keep their input order. Entries whose position is
	 * not in piece_sort are dropped. Example: piece_sort starts 7, 14, 6, so startLoc 6 is drawn
	 * before startLoc 13, and startLoc 13 before startLoc 5.
	 */
	public static List AreaSort(List arr) {
		List temArr = new ArrayList();
		int len = arr.size();
		int len2 = piece_sort.length;
		if (len > 0) {
			for (int l = 0; l < len2; l++) {
				for (int k = 0; k < len; k++) {
					Map tem = (Map) arr.get(k);
					// "startLoc" holds an Integer; String.valueOf lets the same parse also accept
					// a String.
					int depth = Integer
							.parseInt(String.valueOf(tem.get("startLoc"))) + 1;
					if (depth == piece_sort[l]) {
						temArr.add(tem);
					}
				}
			}
			return temArr;
		} else {
			return temArr;
		}
	}

	/**
	 * Example: type "3" looks up the key "language_type_tag_shop3".
	 */
	public static String getShopName(String type) {
		String _str = "";
		_str = LanguageXmlMgr.getContent("language_type_tag_shop" + type, null,
				null);
		return _str;
	}

	public static String getBuildName(String type) {
		String _str = "";
		_str = LanguageXmlMgr.getContent("language_type_tag_build" + type,
				null, null);
		return _str;
	}

	/*
	 * 地皮上没有建筑的他人领地
	 */
	public static int[] getEnptyLordInTown() {
		// Scans townmapConfig in order and returns the first {r, c} whose area has no entries and
		// whose uId is not MapConfig.uidSelf, or null if none. A pair with no matching area is
		// tested against the last area, because getRCDataForShopId falls back to it.
		int[] tem = null;
		for (int i = 0; i < MapData.townmapConfig.length; i++) {
			int r = MapData.townmapConfig[i][0];
			int c = MapData.townmapConfig[i][1];
			Map map = MapShowData.getRCDataForShopId(r, c);
			// uId must be numeric; otherwise parseInt throws NumberFormatException.
			int uid = Integer.parseInt((String) map.get("uId"));
			List list = MapShowData.getAreaData(map);
			if (list.size() == 0 && uid != MapConfig.uidSelf) {
				tem = new int[] { r, c };
				break;
			}
		}
		return tem;
	}

	/*
	 * 地皮上没有建筑自己的领地
	 */
	public static int[] getEnptySelfLordInTown() {
		// Same scan as getEnptyLordInTown, but the empty area must belong to MapConfig.uidSelf.
		int[] tem = null;
		for (int i = 0; i < MapData.townmapConfig.length; i++) {
			int r = MapData.townmapConfig[i][0];
			int c = MapData.townmapConfig[i][1];
			Map map = MapShowData.getRCDataForShopId(r, c);
			int uid = Integer.parseInt((String) map.get("uId"));
			List list = MapShowData.getAreaData(map);
			if (list.size() == 0 && uid == MapConfig.uidSelf) {
				tem = new int[] { r, c };
				break;
			}
		}
		return tem;
	}

	/*
	 * 地皮上至少有一个建筑的自己地
	 */
	public static int[] getHaveShopArea() {
		// Same scan again, this time for the first area of MapConfig.uidSelf that has at least one
		// entry.
		int[] tem = null;
		for (int i = 0; i < MapData.townmapConfig.length; i++) {
			int r = MapData.townmapConfig[i][0];
			int c = MapData.townmapConfig[i][1];
			Map map = MapShowData.getRCDataForShopId(r, c);
			int uid = Integer.parseInt((String) map.get("uId"));
			List list = MapShowData.getAreaData(map);
			if (list.size() > 0 && uid == MapConfig.uidSelf) {
				tem = new int[] { r, c };
				break;
			}
		}
		return tem;
	}

	/**
	 * 
	 * @param r 行
	 * @param c 列
	 * @return
	 */
	public static AreaTile getPosForArea(int r, int c) {
		// Linear search of allareaTileData that returns the first tile whose av.mapRow and
		// av.mapCol equal r and c, or null when no tile matches.
		AreaTile tem = null;
		for (int i = 0; i < allareaTileData.size(); i++) {
			AreaTile at = allareaTileData.get(i);
			if (at.av.mapRow == r && at.av.mapCol == c) {
				tem = at;
				break;
			}
		}
		return tem;
	}
	
}
