package com.renronex.imrich.info.createbuilding;

import com.renronex.imrich.info.bigmap.MapShowData;
import com.renronex.imrich.utils.XmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One 7×7 block of the map (37136 MapUI.MapSquare). xml_data is the raw reply, an XML text
 * whose first 49 and last 12 characters are its wrapper, e.g.
 * <?xml version="1.0" encoding="utf-8"?><mapsquare>ITEMS</mapsquare>; AreaManage wraps ITEMS
 * in <datas> and hands the result to getXMLData. ITEMS are the block's shops and decorations
 * with the big map's attributes (see MapShowData.getAreaData), shops also carrying income,
 * people and name:
 * <s n="9" pic="2_2_1" type="3" uId="7" club="0" sId="15" brand="0" lv="1" abo="0" name=".." npc="0"
 * income="1200" people="30"/>, <d n="1" type="2" uId="7" club="0" sId="16" brand="0" pic="2" npc="0"/>,
 * and optionally <info overflow="1"/> when the shops hold more people than the block allows.
 */
public class AreaInfo {
	public String xml_data;
	public int shopnum;
	public int decoratenum;
	public boolean shopOverFlow;
	/** The block's shops and decorations in draw order (MapShowData.getAreaData maps). */
	public List areaDataArray = new ArrayList();
	/** The shops: {"type": String, "sid": Integer}. */
	public List shopDataArray = new ArrayList();

	/** The <datas> element's content. */
	private Map _datas = new HashMap();
	/** Shop attributes by shop id. */
	private Map<Integer, Map> _shops = new HashMap<Integer, Map>();

	public void getXMLData(String xml) {
		_datas = findDatas(XmlUtils.Dom2Map(xml));
		if (_datas == null) {
			_datas = new HashMap();
		}
	}

	/** Builds the lists and counts from the data read by getXMLData. */
	public void getAreaData() {
		Map plot = new HashMap();
		List shops = itemList("s");
		List decorates = itemList("d");
		plot.put("s", shops);
		plot.put("d", decorates);
		areaDataArray = MapShowData.getAreaData(plot);

		shopDataArray = new ArrayList();
		_shops.clear();
		for (int i = 0; i < shops.size(); i++) {
			Map shop = (Map) shops.get(i);
			int sid = Integer.parseInt((String) shop.get("sId"));
			_shops.put(sid, shop);
			Map item = new HashMap();
			item.put("type", shop.get("type"));
			item.put("sid", sid);
			shopDataArray.add(item);
		}
		shopnum = shops.size();
		decoratenum = decorates.size();
		List info = itemList("info");
		shopOverFlow = info.size() > 0 && "1".equals(((Map) info.get(0)).get("overflow"));
	}

	public String getIncome(int sid) {
		return shopValue(sid, "income");
	}

	public String getPeople(int sid) {
		return shopValue(sid, "people");
	}

	/** The shop's size in tiles, e.g. "2×2" for pic "2_2_1". */
	public CharSequence getSize(int sid) {
		String pic = shopValue(sid, "pic");
		String[] parts = pic.split("_");
		if (parts.length < 2) {
			return pic;
		}
		return parts[0] + "×" + parts[1];
	}

	public String getName(Integer sid) {
		return shopValue(sid, "name");
	}

	private String shopValue(int sid, String key) {
		Map shop = _shops.get(sid);
		if (shop == null || shop.get(key) == null) {
			return "";
		}
		return (String) shop.get(key);
	}

	/** The items of one element name, always as a list of attribute maps. */
	private List itemList(String name) {
		Object v = _datas.get(name);
		if (v instanceof List) {
			List list = new ArrayList();
			for (Object o : (List) v) {
				if (o instanceof Map) {
					list.add(o);
				}
			}
			return list;
		}
		return new ArrayList();
	}

	/** The value of the first "datas" element found, or null. */
	public static Map findDatas(Map map) {
		for (Object key : map.keySet()) {
			Object v = map.get(key);
			if ("datas".equals(key)) {
				// XmlUtils puts an element with children as a one-item list.
				if (v instanceof List && ((List) v).size() > 0 && ((List) v).get(0) instanceof Map) {
					return (Map) ((List) v).get(0);
				}
				return v instanceof Map ? (Map) v : new HashMap();
			}
			if (v instanceof Map) {
				Map found = findDatas((Map) v);
				if (found != null) {
					return found;
				}
			} else if (v instanceof List) {
				for (Object o : (List) v) {
					if (o instanceof Map) {
						Map found = findDatas((Map) o);
						if (found != null) {
							return found;
						}
					}
				}
			}
		}
		return null;
	}
}
