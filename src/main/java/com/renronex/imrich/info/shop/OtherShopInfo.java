package com.renronex.imrich.info.shop;

import com.renronex.imrich.info.bigmap.MapShowData;
import com.renronex.imrich.info.createbuilding.AreaInfo;
import com.renronex.imrich.utils.XmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One shop and its block (8457 ShopUI.ShopInfo). The reply is an XML text whose first 49 and
 * last 12 characters are its wrapper, e.g.
 * <?xml version="1.0" encoding="utf-8"?><shopdatas>ITEMS</shopdatas>; ShopHandler wraps ITEMS
 * in <datas>. ITEMS are the block's shops (<s .../>) and decorations (<d .../>) with the big
 * map's attributes (see MapShowData.getAreaData).
 */
public class OtherShopInfo {
	/** The block's shops and decorations in draw order (MapShowData.getAreaData maps). */
	public List areaDataArray = new ArrayList();
	/** The shop's own attributes (n, pic, type, uId, sId, lv, name, ...). */
	public Map shopData = new HashMap();

	private Map _datas = new HashMap();

	public void getXMLData(String xml) {
		_datas = AreaInfo.findDatas(XmlUtils.Dom2Map(xml));
		if (_datas == null) {
			_datas = new HashMap();
		}
	}

	/** Builds the block's list and picks the shop with this id. */
	public void getAreaData(String shopId) {
		List shops = itemList("s");
		Map plot = new HashMap();
		plot.put("s", shops);
		plot.put("d", itemList("d"));
		areaDataArray = MapShowData.getAreaData(plot);
		shopData = new HashMap();
		for (int i = 0; i < shops.size(); i++) {
			Map shop = (Map) shops.get(i);
			if (shopId.equals(shop.get("sId"))) {
				shopData = shop;
				break;
			}
		}
	}

	/** The owner's user id, "0" when the shop was not found. */
	public String getUserid() {
		Object uid = shopData.get("uId");
		return uid == null ? "0" : (String) uid;
	}

	private List itemList(String name) {
		Object v = _datas.get(name);
		List list = new ArrayList();
		if (v instanceof List) {
			for (Object o : (List) v) {
				if (o instanceof Map) {
					list.add(o);
				}
			}
		}
		return list;
	}
}
