package com.renronex.imrich.map.build;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.renronex.imrich.info.bigmap.MapShowData;
import com.renronex.imrich.map.bigmap.AreaTile;
import com.renronex.imrich.net.handlers.BuildHandler;
import com.renronex.imrich.net.handlers.ShopHandler;
import com.renronex.imrich.utils.BitmapUtil;
import com.renronex.imrich.utils.Layer;
import com.renronex.imrich.utils.LayerManager;
import com.renronex.imrich.utils.LoadBuildImgToMap;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * The shops, decorations and public buildings standing on the plots of the big map.
 *
 * The map reply (MapShowData.bimMapData) holds {"map": {"a": [plot, ...]}}, a plot being a map
 * of strings r, c, uId (owner, "0" none), levelrequest and people (optional, 0 when absent) with
 * the lists "s" (shops), "d" (decorations) and "b" (one public building) that
 * MapShowData.getAreaData reads. Each building is a layer anchored at its piece of the plot
 * (MapShowData.PIECE_DATA from the plot's left corner), its picture standing on that piece.
 * The layers are kept in drawing order: plots in MapShowData.areaTileData order, buildings in
 * getAreaData order, all above the map tiles.
 */
public class BuildView {
	/** Anchor height of a decoration picture, as the block view uses. */
	private static final float DECORATE_OFFSET = 10;

	private Vector<BuildLayer> _builds = new Vector<BuildLayer>();

	/**
	 * A building on the map; taps on a shop or public building open its info.
	 */
	private static class BuildLayer extends Layer {
		String plotKey;
		String flag;
		String type;
		int sid;

		BuildLayer(Bitmap bitmap, int w, int h) {
			super(bitmap, w, h, false);
		}

		@Override
		public void modifyPosition(float ox, float oy) {
			x = orix + ox;
			y = oriy + oy;
		}

		@Override
		public void drawSelf(Canvas c, Paint p) {
			super.drawSelf(c, p);
			if (bitmap != null && !bitmap.isRecycled()) {
				c.drawBitmap(bitmap, x, y, p);
			}
		}

		@Override
		public void destory() {
			// The picture was made for this layer alone.
			if (bitmap != null) {
				bitmap.recycle();
			}
			super.destory();
		}
	}

	public BuildView() {
	}

	/**
	 * Puts up the buildings of the requested plots from the latest map reply, and fills each
	 * plot's owner, level request and people. isFresh rebuilds every plot; otherwise only plots
	 * without buildings on screen yet are added, and plots no longer requested lose theirs.
	 */
	public void showBuild(Boolean isFresh) {
		if (isFresh) {
			deleteBuild(true);
		} else {
			deleteBuild(false);
		}
		Set<String> built = new HashSet<String>();
		for (int i = 0; i < _builds.size(); i++) {
			built.add(_builds.get(i).plotKey);
		}
		List<AreaTile> plots = MapShowData.areaTileData;
		for (int i = 0; i < plots.size(); i++) {
			AreaTile at = plots.get(i);
			Map plot = findPlot(at.av.mapRow, at.av.mapCol);
			if (plot == null) {
				continue;
			}
			at.uId = getInt(plot, "uId");
			at.levelrequest = getInt(plot, "levelrequest");
			at.people = getInt(plot, "people");
			String key = plotKey(at);
			if (built.contains(key)) {
				continue;
			}
			built.add(key);
			List data = MapShowData.getAreaData(plot);
			for (int j = 0; j < data.size(); j++) {
				BuildLayer layer = createLayer(at, key, (Map) data.get(j));
				if (layer != null) {
					_builds.add(layer);
				}
			}
		}
		reorder();
	}

	/**
	 * Handles a tap at (x, y): the frontmost shop or public building under it opens its info.
	 * Decorations let the tap through.
	 */
	public boolean isClickBuild(int x, int y) {
		for (int i = _builds.size() - 1; i >= 0; i--) {
			BuildLayer layer = _builds.get(i);
			if ("d".equals(layer.flag) || !BitmapUtil.isCollisePointWithBitmap(x, y, layer, 0, 0)) {
				continue;
			}
			if ("s".equals(layer.flag)) {
				int type = 0;
				try {
					type = Integer.parseInt(layer.type);
				} catch (NumberFormatException e) {
				}
				ShopHandler.sendShopInfoRequest(layer.sid, type);
			} else {
				BuildHandler.sendRequestBuildingInfo(layer.sid);
			}
			return true;
		}
		return false;
	}

	public int getBuildVecSize() {
		return _builds.size();
	}

	public void recordOriPosition(int i) {
		_builds.get(i).setOriPosition();
	}

	public void logic(int i, float dx, float dy) {
		_builds.get(i).modifyPosition(dx, dy);
	}

	/**
	 * isAll true takes every building off the map; false only those of plots that are no longer
	 * among the requested plots.
	 */
	public void deleteBuild(boolean isAll) {
		Set<String> keep = new HashSet<String>();
		if (!isAll) {
			for (int i = 0; i < MapShowData.areaTileData.size(); i++) {
				keep.add(plotKey(MapShowData.areaTileData.get(i)));
			}
		}
		for (int i = _builds.size() - 1; i >= 0; i--) {
			BuildLayer layer = _builds.get(i);
			if (!keep.contains(layer.plotKey)) {
				_builds.remove(i);
				layer.destory();
			}
		}
	}

	private BuildLayer createLayer(AreaTile at, String key, Map oneData) {
		String flag = (String) oneData.get("flag");
		int startLoc = Integer.parseInt(String.valueOf(oneData.get("startLoc")));
		Map returnMap;
		if ("s".equals(flag)) {
			returnMap = LoadBuildImgToMap.GetLoadBuildImg((String) oneData.get("url"),
					(String) oneData.get("pic"), true, String.valueOf(oneData.get("type")),
					String.valueOf(oneData.get("level")), 10);
		} else {
			returnMap = LoadBuildImgToMap.GetLoadBuildImg((String) oneData.get("url"),
					(String) oneData.get("pic"), false, "", "", 10);
		}
		if (returnMap == null || returnMap.get("bitmap") == null) {
			return null;
		}
		Bitmap bmp = (Bitmap) returnMap.get("bitmap");
		float offset = "d".equals(flag) ? DECORATE_OFFSET
				: Float.parseFloat(String.valueOf(returnMap.get("offsetx")));
		BuildLayer layer = new BuildLayer(bmp, bmp.getWidth(), bmp.getHeight());
		// The picture's bottom stands offset pixels below the piece point.
		float sx = at.x + MapShowData.PIECE_DATA[startLoc][0];
		float sy = at.y + offset - bmp.getHeight() + MapShowData.PIECE_DATA[startLoc][1];
		layer.setPosition(sx, sy);
		layer.plotKey = key;
		layer.flag = flag;
		layer.type = String.valueOf(oneData.get("type"));
		layer.sid = (Integer) oneData.get("sid");
		return layer;
	}

	/**
	 * Registers the building layers again in drawing order, after every other layer.
	 */
	private void reorder() {
		List<BuildLayer> ordered = new ArrayList<BuildLayer>();
		List<AreaTile> plots = MapShowData.areaTileData;
		for (int i = 0; i < plots.size(); i++) {
			String key = plotKey(plots.get(i));
			for (int j = 0; j < _builds.size(); j++) {
				if (key.equals(_builds.get(j).plotKey)) {
					ordered.add(_builds.get(j));
				}
			}
		}
		_builds.clear();
		_builds.addAll(ordered);
		for (int i = 0; i < ordered.size(); i++) {
			LayerManager.deleteLayer(ordered.get(i));
			LayerManager.addLayer(ordered.get(i));
		}
	}

	/**
	 * The reply's data of plot (r, c), or null when the reply has none for it.
	 */
	private static Map findPlot(int r, int c) {
		if (MapShowData.bimMapData == null || !(MapShowData.bimMapData.get("map") instanceof Map)) {
			return null;
		}
		Object list = ((Map) MapShowData.bimMapData.get("map")).get("a");
		if (!(list instanceof List)) {
			return null;
		}
		List plots = (List) list;
		String rs = String.valueOf(r);
		String cs = String.valueOf(c);
		for (int i = 0; i < plots.size(); i++) {
			Object item = plots.get(i);
			if (item instanceof Map && rs.equals(((Map) item).get("r")) && cs.equals(((Map) item).get("c"))) {
				return (Map) item;
			}
		}
		return null;
	}

	private static String plotKey(AreaTile at) {
		return at.av.mapRow + "_" + at.av.mapCol;
	}

	private static int getInt(Map map, String key) {
		Object value = map.get(key);
		if (value == null) {
			return 0;
		}
		try {
			return Integer.parseInt(String.valueOf(value).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
