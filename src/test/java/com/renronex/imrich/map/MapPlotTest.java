/*
 * Drives the big map's plots from the main screen against a local GameServer: opening a plot's
 * block-management window, deleting shops and decorations, abandoning an empty block, tapping
 * buildings, and the plot action panel whose buttons open the shop, decorate, build, relocate and
 * buy windows. Each test calls start, which may first override some reply files, then waits until
 * plot (18,22) has loaded with uId 10001 and keeps the map view in _map. Taps are placed from a
 * plot's AreaTile position; checks read recorded request parameters and, through field, private
 * fields of the windows. _maps carries a MapUI.BuildInfo count from the last action into
 * closedAndReloaded.
 */
package com.renronex.imrich.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.renronex.imrich.GameRun;
import com.renronex.imrich.animationmanage.AnimationController;
import com.renronex.imrich.animationmanage.CreateBuildingEffect;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.info.bigmap.MapShowData;
import com.renronex.imrich.map.bigmap.AreaTile;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.createbuilding.ShowBuildArea;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.IPopupView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The big map's plots against the stand-in: the plot panel, block management and a tap on a
 * building, from the main screen as LoginActivity leaves it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class MapPlotTest extends GameRun {
	/**
	 * The view that taps go to: the first child of the maplevel container, taken once the plots
	 * have loaded.
	 */
	private View _map;
	/** MapUI.BuildInfo requests before the last window action. */
	private int _maps;

	/** Starts the main screen; replies maps a method to a body replacing its stand-in file. */
	private void start(Map<String, String> replies) throws Exception {
		// Each override is wrapped in a success reply (flag 1, empty message) and written as
		// method plus .json before the game starts, e.g. key MapUI.MapSquare becomes file
		// MapUI.MapSquare.json.
		for (Map.Entry<String, String> e : replies.entrySet()) {
			write(e.getKey() + ".json", "{\"flag\": 1, \"body\": " + e.getValue() + ", \"message\": {}}");
		}
		start();
		// Plot (18,22) with uId 10001 is the sign that the map data has arrived, so every test
		// starts from the same loaded map.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return MapShowData.getPosForArea(18, 22) != null && MapShowData.getPosForArea(18, 22).uId == 10001;
			}
		});
		_map = ((ViewGroup) _main.findViewById(R.id.maplevel)).getChildAt(0);
	}

	@Test
	public void ownBuiltPlotOpensBlockManagement() throws Exception {
		start(new HashMap<String, String>());
		final IPopupView area = openBlock(18, 22);
		// BlockManagement gets Area, Row and Col as quoted strings, unlike MapUI.SellMap below,
		// whose numbers are unquoted.
		String block = request("BuildingUI.BlockManagement").params;
		assertTrue(block, block.contains("\"Area\":\"1\"") && block.contains("\"Row\":\"18\"") && block.contains("\"Col\":\"22\""));
		assertTrue(request("MapUI.MapSquare").params.contains("\"Row\":\"18\""));
		View v = area.getView();
		assertEquals("1", text(v, R.id.shoptxt));
		assertEquals("1", text(v, R.id.decoratetxt));
		assertEquals("15%", text(v, R.id.areaaddtxt));
		TextView loc = (TextView) v.findViewById(R.id.areamanageloc).findViewById(R.id.textview_loc);
		// The expected label comes from MapConfig.getMapLoc, so the test follows its format
		// instead of fixing one.
		assertEquals(MapConfig.getMapLoc(1, 18, 22), loc.getText().toString());
		assertEquals("Clear all shops", text(v, R.id.fastdelbtn));

		// shop slot 1 is selected: its figures; details asks for the shop
		assertEquals("1200", text(v, R.id.incometxt));
		assertEquals("30", text(v, R.id.people));
		assertEquals("2×2", text(v, R.id.sizetxt));
		v.findViewById(R.id.areamanagedetailbtn).performClick();
		waitCount("ShopUI.ShopInfo", 1);
		assertTrue(request("ShopUI.ShopInfo").params.contains("\"ShopId\":\"501\""));

		// the location label jumps the map there and closes the window
		loc.performClick();
		idle();
		// Clicking the label closed window 8198 and moved the map, leaving MapConfig.currentRow at
		// the plot's row, 18.
		assertNull(PopupViewMgr.getInstance().getWindow(8198));
		assertEquals(18, MapConfig.currentRow);
	}

	@Test
	public void deleteShopAndClearAllRefreshBlockAndMap() throws Exception {
		start(new HashMap<String, String>());
		IPopupView area = openBlock(18, 22);
		// Taken before the delete: the map must be asked once more, and areainfo must become a new
		// object, for the refresh to count.
		int maps = count("MapUI.BuildInfo");
		Object old = field(area, "areainfo");
		area.getView().findViewById(R.id.delshopbtn).performClick();
		confirm();
		reloaded(area, old);
		assertTrue(request("ShopUI.DeleteShopDo").params.contains("\"ShopId\":\"501\""));
		waitCount("MapUI.BuildInfo", maps + 1);

		old = field(area, "areainfo");
		area.getView().findViewById(R.id.fastdelbtn).performClick();
		confirm();
		reloaded(area, old);
		assertTrue(request("ShopUI.BackoutAll").params.contains("\"Col\":\"22\""));
		// the grid is laid out once per refresh
		assertEquals(49, tiles(area, "showDecorateManageArea"));
		// occupied counts grid tiles whose _paintType is 100; after clearing all shops four such
		// tiles remain.
		assertEquals(4, occupied(area));
	}

	@Test
	public void removeADecorationInDeleteMode() throws Exception {
		start(new HashMap<String, String>());
		IPopupView area = openBlock(18, 22);
		View v = area.getView();
		v.findViewById(R.id.delDecorateBtn).performClick();
		idle();
		// The grid's showVec holds its drawn layers; the first one is tapped at its centre, in the
		// grid's own coordinates.
		Object grid = field(area, "showDecorateManageArea");
		java.util.List layers = (java.util.List) field(grid, "showVec");
		com.renronex.imrich.utils.Layer tree = (com.renronex.imrich.utils.Layer) layers.get(0);
		Object old = field(area, "areainfo");
		tap((View) grid, tree.x + tree.w / 2, tree.y + tree.h / 2);
		reloaded(area, old);
		// RemoveFixture's parameters are the bare id, not a JSON object.
		assertEquals("601", request("BuildingUI.RemoveFixture").params);
		assertEquals(49, tiles(area, "showDecorateManageArea"));
	}

	@Test
	public void emptyBlockIsAbandoned() throws Exception {
		Map<String, String> replies = new HashMap<String, String>();
		// MapSquare answers with an empty mapsquare XML document held in a JSON string, so the
		// block has nothing on it and its button offers to abandon the land.
		replies.put("MapUI.MapSquare", "\"<?xml version=\\\"1.0\\\" encoding=\\\"utf-8\\\"?><mapsquare></mapsquare>\"");
		start(replies);
		IPopupView area = openBlock(18, 22);
		assertEquals("Abandon land", text(area.getView(), R.id.fastdelbtn));
		area.getView().findViewById(R.id.fastdelbtn).performClick();
		confirm();
		waitCount("MapUI.SellMap", 1);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return PopupViewMgr.getInstance().getWindow(8198) == null;
			}
		});
		String sell = request("MapUI.SellMap").params;
		assertTrue(sell, sell.contains("\"Area\":1") && sell.contains("\"Row\":18") && sell.contains("\"Col\":22"));
	}

	@Test
	public void tapOnABuildingAsksForItsInformation() throws Exception {
		// a level-3 shop: its level badge is drawn on the map
		replace("MapUI.BuildInfo.json", "lv=\\\"2\\\"", "lv=\\\"3\\\"");
		// replace has changed the building's lv attribute from 2 to 3 in the reply file before
		// start reads it.
		start(new HashMap<String, String>());
		AreaTile at = MapShowData.getPosForArea(18, 22);
		// the shop (pic 2_2_1, piece 24) stands on piece point (111.8, 0) of its plot
		tap(_map, at.x + 150, at.y - 40);
		waitCount("ShopUI.ShopInfo", 1);
		assertTrue(request("ShopUI.ShopInfo").params.contains("\"ShopId\":\"501\""));
		// A tap on a building asks for its information without opening block window 8198.
		assertNull(PopupViewMgr.getInstance().getWindow(8198));
		// a public building (pic 1_1_1_0 on piece 1) asks for the building's information
		at = MapShowData.getPosForArea(19, 21);
		tap(_map, at.x + 30, at.y - 30);
		waitCount("BuildingUI.BuildInfo", 1);
		assertEquals("701", request("BuildingUI.BuildInfo").params);
	}

	@Test
	public void ownEmptyPlotPanelOpensShopAndDecorate() throws Exception {
		start(new HashMap<String, String>());
		// company level 7: open shop (3) and decorate (5) are on, build (10) and relocate (8) off
		panel(18, 21);
		// setGuideForPieceMsg(1) returns a rect only while the panel is up; the helpers use the
		// same call as that check.
		Rect bottom = PopupViewMgr.getInstance().getMapLayer().setGuideForPieceMsg(1);
		assertNotNull(bottom);
		// Presses at (243,75) and (118,137) hit the build and relocate boxes; with both off,
		// windows 8196 and 4903 stay closed.
		press(18, 21, 243, 75);
		press(18, 21, 118, 137);
		idle();
		assertNull(PopupViewMgr.getInstance().getWindow(8196));
		assertNull(PopupViewMgr.getInstance().getWindow(4903));

		// The box at (118,0) opens shop window 8193; choose then picks a row and presses the
		// window's action button.
		press(18, 21, 118, 0);
		IPopupView shop = window(8193);
		waitCount("ShopUI.ShopBuildUI", 1);
		choose(shop, "Grocery");
		waitCount("ShopUI.CreateShop", 1);
		String create = request("ShopUI.CreateShop").params;
		assertTrue(create, create.contains("\"Type\":\"1\"") && create.contains("\"Name\":\"Grocery\"")
				&& create.contains("\"Loc\":\"1\"") && create.contains("\"Row\":\"18\""));
		// closedAndReloaded compares with the BuildInfo count that choose stored just before the
		// action button was pressed.
		closedAndReloaded(8193);

		panel(18, 21);
		press(18, 21, 0, 75);
		IPopupView decorate = window(8195);
		waitCount("BuildingUI.GetCreateFixture", 1);
		choose(decorate, "Fountain");
		waitCount("BuildingUI.CreateFixture", 1);
		assertTrue(request("BuildingUI.CreateFixture").params.contains("\"Type\":\"2\""));
		closedAndReloaded(8195);
	}

	@Test
	public void buildAndRelocateOpenAtTheirLevels() throws Exception {
		start(new HashMap<String, String>());
		// Raising comlevel after start turns build and relocate on for the presses below without
		// another reply file.
		MapConfig.comlevel = 10;
		panel(18, 21);
		press(18, 21, 243, 75);
		IPopupView build = window(8196);
		waitCount("BuildingUI.GetCreateBuildInfo", 1);
		assertTrue(request("BuildingUI.GetCreateBuildInfo").params.contains("\"Place\":\"18,21|\""));
		// a chosen type is shown standing on its plot
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return findStarting(build(), "Bank") != null;
			}
		});
		findStarting(build.getView(), "Bank").performClick();
		idle();
		assertTrue(field(build, "_showBuildArea") instanceof ShowBuildArea);
		choose(build, "Bank");
		waitCount("BuildingUI.DoCreateBuild", 1);
		assertTrue(request("BuildingUI.DoCreateBuild").params.contains("\"Name\":\"Bank\""));
		closedAndReloaded(8196);
		// the "building created" effect plays on the effect layer
		ViewGroup effects = AnimationController.getInstance().getEffectAnimationContain();
		// Scans every child of the effect layer, so any one CreateBuildingEffect among them
		// passes.
		boolean playing = false;
		for (int i = 0; i < effects.getChildCount(); i++) {
			playing |= effects.getChildAt(i) instanceof CreateBuildingEffect;
		}
		assertTrue(playing);

		panel(18, 21);
		press(18, 21, 118, 137);
		IPopupView relocate = window(4903);
		waitCount("IphoneUI.ShopMoveListUI", 1);
		choose(relocate, "Walker Deli");
		waitCount("IphoneUI.ShopMoveDo", 1);
		String move = request("IphoneUI.ShopMoveDo").params;
		assertTrue(move, move.contains("\"ShopId\":\"502\"") && move.contains("\"Col\":\"21\""));
		closedAndReloaded(4903);
	}

	@Test
	public void buyAnUnownedPlotAndLookAtAnOwnersCard() throws Exception {
		start(new HashMap<String, String>());
		panel(17, 21);
		// On this plot the box at (118,0) opens no window 4096, while the box at (118,137) opens
		// buy window 8192.
		press(17, 21, 118, 0);
		idle();
		assertNull(PopupViewMgr.getInstance().getWindow(4096));
		press(17, 21, 118, 137);
		IPopupView buy = window(8192);
		// buy() is looked up on each poll and texts turns a missing window into an empty list, so
		// the wait can start before the window exists.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return texts(buy()).contains("Cost: 5000");
			}
		});
		assertTrue(texts(buy.getView()).toString(), texts(buy.getView()).contains("Level needed: 3"));
		// Buying does not go through choose, so the BuildInfo count that closedAndReloaded
		// compares with is taken here, just before the button.
		_maps = count("MapUI.BuildInfo");
		clickText(buy.getView(), "Buy land");
		waitCount("MapUI.BuyMap", 1);
		assertTrue(request("MapUI.BuyMap").params.contains("\"Row\":\"17\""));
		closedAndReloaded(8192);

		// On plot (16,22) the same box opens window 4096.
		panel(16, 22);
		press(16, 22, 118, 0);
		window(4096);
	}

	@Test
	public void blockButtonsOpenShopDecorateOrTheOwnersCard() throws Exception {
		start(new HashMap<String, String>());
		IPopupView own = openBlock(18, 22);
		own.getView().findViewById(R.id.createdecorateBtn).performClick();
		window(8195);
		// Closing all windows between steps makes openBlock wait for a fresh block window instead
		// of finding the old one.
		PopupViewMgr.getInstance().closeAllWindow();
		own = openBlock(18, 22);
		own.getView().findViewById(R.id.createshopBtn).performClick();
		window(8193);
		PopupViewMgr.getInstance().closeAllWindow();

		IPopupView other = openBlock(17, 22);
		// On block (17,22) the shop button is invisible and the decorate button is relabelled;
		// clicking it opens window 4096.
		assertEquals(View.INVISIBLE, other.getView().findViewById(R.id.createshopBtn).getVisibility());
		assertEquals("Owner's card", text(other.getView(), R.id.createdecorateBtn));
		other.getView().findViewById(R.id.createdecorateBtn).performClick();
		window(4096);
	}

	@Test
	public void panelClosesOnRequestAndTouchesLock() throws Exception {
		start(new HashMap<String, String>());
		panel(18, 21);
		// Event 36873 is sent straight to the observers, and after idling the panel is gone.
		Client.getInstance().notifyObservers(36873, 0, null);
		idle();
		assertNull(PopupViewMgr.getInstance().getMapLayer().setGuideForPieceMsg(1));
		// After event 37120 a tap on the plot no longer brings the panel up; the check runs right
		// after the tap, without idling.
		Client.getInstance().notifyObservers(37120, 0, null);
		AreaTile at = MapShowData.getPosForArea(18, 21);
		tap(_map, at.x + 20, at.y);
		assertNull(PopupViewMgr.getInstance().getMapLayer().setGuideForPieceMsg(1));
	}

	// ---- helpers

	/** Taps plot (r,c) and checks its action panel is up. */
	private void panel(int r, int c) {
		AreaTile at = MapShowData.getPosForArea(r, c);
		// Taps 20 px right of the plot's position; the panel must be up at once, with no idling.
		tap(_map, at.x + 20, at.y);
		assertNotNull(PopupViewMgr.getInstance().getMapLayer().setGuideForPieceMsg(1));
		// the panel takes its place on screen when drawn
		_map.draw(new Canvas(Bitmap.createBitmap(_map.getWidth(), _map.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	/** Taps the panel button whose 124 px box starts at (bx, by) of the panel of plot (r,c). */
	private void press(int r, int c, int bx, int by) {
		// The panel is 367×266 px, centred across the tile's width and on its y; adding 62, half a
		// 124 px box, hits the box's centre. E.g. at.x 100, at.w 200, at.y 300, bx 243, by 75:
		// left = 100 + 100 - 183 = 17, top = 300 - 133 = 167, tap at (322, 304).
		AreaTile at = MapShowData.getPosForArea(r, c);
		int left = (int) at.x + at.w / 2 - 367 / 2;
		int top = (int) at.y - 266 / 2;
		tap(_map, left + bx + 62, top + by + 62);
	}

	private View build() {
		return PopupViewMgr.getInstance().getWindow(8196).getView();
	}

	private IPopupView buy() {
		return PopupViewMgr.getInstance().getWindow(8192);
	}

	/** Chooses the row named name of a window's list, then presses its action button. */
	private void choose(final IPopupView w, final String name) {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return findStarting(w.getView(), name) != null;
			}
		});
		findStarting(w.getView(), name).performClick();
		idle();
		// Read by reflection; the chosen row must have enabled it.
		Button ok = (Button) field(w, "_okBtn");
		assertTrue(ok.isEnabled());
		// Stored just before the action button, so closedAndReloaded only counts BuildInfo
		// requests that come after it.
		_maps = count("MapUI.BuildInfo");
		ok.performClick();
		idle();
	}

	/** Waits for window id to close and the map to be asked again since the last action. */
	private void closedAndReloaded(final int id) {
		// Copied into a final local for the anonymous Callable; the window must be gone and the
		// map asked again.
		final int maps = _maps;
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return PopupViewMgr.getInstance().getWindow(id) == null && count("MapUI.BuildInfo") > maps;
			}
		});
		assertNull(PopupViewMgr.getInstance().getWindow(id));
		assertTrue(count("MapUI.BuildInfo") > maps);
	}

	private static void clickText(View v, String text) {
		findStarting(v, text).performClick();
		idle();
	}

	private static List<String> texts(IPopupView w) {
		// A missing window yields an empty list, so polls before the window opens return false
		// instead of throwing.
		return w == null ? new ArrayList<String>() : texts(w.getView());
	}

	/** Taps the left corner of plot (r,c), away from its buildings, and waits for the block. */
	private IPopupView openBlock(int r, int c) {
		AreaTile at = MapShowData.getPosForArea(r, c);
		tap(_map, at.x + 20, at.y);
		// Three things must hold: window 8198 is open, a MapUI.MapSquare request was made, and the
		// window's areainfo field is filled.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return PopupViewMgr.getInstance().getWindow(8198) != null && count("MapUI.MapSquare") > 0
						&& field(PopupViewMgr.getInstance().getWindow(8198), "areainfo") != null;
			}
		});
		IPopupView area = PopupViewMgr.getInstance().getWindow(8198);
		assertNotNull(area);
		return area;
	}

	/** Waits until the block has been read again (37136 brings a new AreaInfo). */
	private void reloaded(final IPopupView area, final Object old) {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Object now = field(area, "areainfo");
				// Compared by identity: a new AreaInfo object counts even if its content equals
				// the old one.
				return now != null && now != old;
			}
		});
		assertTrue(field(area, "areainfo") != old);
	}

	private void confirm() {
		// Idles first so confirm box 11 is shown, then presses its child tagged OK.
		idle();
		IPopupView box = PopupViewMgr.getInstance().getWindow(11);
		assertNotNull(box);
		box.getView().findViewWithTag("OK").performClick();
		idle();
	}

	private static int tiles(Object area, String name) {
		// Size of the smallVec list inside the named grid field, i.e. its tile count.
		return ((java.util.List) field(field(area, name), "smallVec")).size();
	}

	private static int occupied(Object area) {
		int n = 0;
		for (Object t : (java.util.List) field(field(area, "showDecorateManageArea"), "smallVec")) {
			if ((Integer) field(t, "_paintType") == 100) {
				n++;
			}
		}
		return n;
	}

	private static Object field(Object o, String name) {
		// Walks from the object's class up through its superclasses, moving on when a class does
		// not declare name; the first class declaring it wins, so a subclass field hides a
		// same-named one above it, and private fields are opened with setAccessible.
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				java.lang.reflect.Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		// No class in the chain declares it: fails with the field's name.
		throw new RuntimeException(name);
	}
}
