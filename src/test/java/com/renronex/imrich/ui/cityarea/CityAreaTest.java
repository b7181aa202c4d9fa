package com.renronex.imrich.ui.cityarea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.renronex.imrich.GameRun;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich.utils.ComboBox;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The city-area window from the main screen's city-area label, against the
 * stand-in. The label opens at level 8 and the stand-in player is 7, so every test starts from a
 * copy of the data with the player at 8.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class CityAreaTest extends GameRun {
	/** Starts the main screen with the player at level 8 in area, main mission 7001 open or not. */
	private void start(String area, boolean mission7001) throws Exception {
		replace("PlayerUI.OnLoadPlayer.json", "\"userlevel\": \"7\"", "\"userlevel\": \"8\"");
		replace("PlayerUI.OnLoadPlayer.json", "\"area\": \"1\"", "\"area\": \"" + area + "\"");
		if (mission7001) {
			replace("MissionUI.MissonList.json", "\"MissionId\": 1005", "\"MissionId\": 7001");
		}
		start();
		// as the login sets it from the manager's config
		Global.RESLOADURL = _server.gatewayUrl().replace("/amfphp/gateway.php", "/files/");
		waitCount("MissionUI.MissonList", 1);
	}

	/** Replaces from by to in a data file of the copy, which must hold from. */
	@Override
	protected void replace(String name, String from, String to) throws IOException {
		String text = new String(Files.readAllBytes(new File(data(), name).toPath()), StandardCharsets.UTF_8);
		assertTrue(name + " holds " + from, text.contains(from));
		super.replace(name, from, to);
	}

	/** The label opens the map tab with the city's figures, clubs and level ranges. */
	@Test
	public void labelOpensTheCityMapWithItsAreas() throws Exception {
		start("1", false);
		View view = openCityArea();
		// the three tab buttons in a row over the content, which shows the first tab's alone
		TabHost host = (TabHost) window(128).getView();
		TabWidget tabs = host.getTabWidget();
		assertEquals(3, tabs.getTabCount());
		assertEquals(tabs.getChildTabViewAt(0).getRight(), tabs.getChildTabViewAt(1).getLeft());
		assertEquals(tabs.getChildTabViewAt(0).getTop(), tabs.getChildTabViewAt(2).getTop());
		assertEquals(tabs.getBottom(), host.getTabContentView().getTop());
		assertEquals(View.VISIBLE, host.findViewById(R.id.tab_cityarea_map).getVisibility());
		assertEquals(View.GONE, host.findViewById(R.id.tab_cityarea_thumbnail).getVisibility());
		assertEquals("125000 people", text(view, R.id.cityarea_txt_population));
		assertEquals("12.5%", text(view, R.id.cityarea_txt_develop));
		assertEquals("30.0%", text(view, R.id.cityarea_txt_business));
		assertEquals("Sky Club", text(view, R.id.areas_mark_development));
		assertEquals("Building District(1-9 Lv)\n(not protected)", text(view, R.id.areas_title_js));
		assertEquals("CBD(40-60 Lv)\n(not protected)", text(view, R.id.areas_title_cbd));
		// the company (8) is below area 2 (10): its title turns red
		assertEquals(0xFFFF0000, ((TextView) view.findViewById(R.id.areas_title_fz)).getCurrentTextColor());
		assertTrue(view.findViewById(R.id.areas_title_fz).isEnabled());
		// the entered area is the one shown
		assertEquals(View.VISIBLE, view.findViewById(R.id.areas_construction).getVisibility());
		assertEquals(View.GONE, view.findViewById(R.id.areas_dreamtown).getVisibility());
	}

	/** In town the other tabs stay shut; tapping area 1 enters it and finishes 7001. */
	@Test
	public void tappingAnAreaEntersItAndFinishesTheFirstMission() throws Exception {
		start("0", true);
		View view = openCityArea();
		TabHost host = (TabHost) window(128).getView();
		touch(host.getTabWidget().getChildAt(1), 5, 5);
		assertEquals("Enter a city area to see its map.", ShadowToast.getTextOfLatestToast());
		touch(host.getTabWidget().getChildAt(2), 5, 5);
		assertEquals("Enter a city area to see its core buildings.", ShadowToast.getTextOfLatestToast());
		assertEquals(0, host.getCurrentTab());
		// the hit map has five strips, area 0 to 4 from the left
		final View hit = view.findViewById(R.id.area_map_layout);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return hit.getBackground() != null;
			}
		});
		final int maps = count("MapUI.BuildInfo");
		touch(hit, hit.getWidth() * 3 / 10, hit.getHeight() / 2);
		// the big map loads the area entered
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return count("MapUI.BuildInfo") > maps;
			}
		});
		assertEquals(1, count("MissionUI.FinishMission"));
		assertEquals(1, MapConfig.enterarea);
		assertNull(PopupViewMgr.getInstance().getWindow(128));
	}

	/** The area map shows its radars; a tapped plot inside the area is entered. */
	@Test
	public void areaMapEntersThePlotTapped() throws Exception {
		start("1", false);
		openCityArea();
		TabHost host = (TabHost) window(128).getView();
		host.getTabWidget().getChildTabViewAt(1).performClick();
		waitCount("MapUI.MapMin", 1);
		assertEquals(View.GONE, host.findViewById(R.id.tab_cityarea_map).getVisibility());
		assertEquals(View.VISIBLE, host.findViewById(R.id.tab_cityarea_thumbnail).getVisibility());
		assertParams("{\"Area\":1,\"Row_s\":\"1\",\"Row_e\":40,\"Col_s\":\"1\",\"Col_e\":40,\"Type\":0}", "MapUI.MapMin");
		View view = host.getCurrentView();
		CityPanelView panel = (CityPanelView) view.findViewById(R.id.ca_tb_panel);
		// two radar flags beside the panel and its search icon
		assertEquals(4, ((ViewGroup) panel.getParent()).getChildCount());
		assertEquals(View.INVISIBLE, view.findViewById(R.id.ca_tb_panel_search).getVisibility());
		assertEquals("Building District", text(view, R.id.ca_tb_spinner_area));
		// road 6, street 13 of the 40 x 40 plots
		touch(panel, panel.getWidth() * 12.5f / 40, panel.getHeight() * 5.5f / 40);
		assertEquals("6", text(view, R.id.ca_tb_txt_road));
		assertEquals("13", text(view, R.id.ca_tb_txt_street));
		// a road beyond the area is held to its last road
		EditText road = (EditText) view.findViewById(R.id.ca_tb_txt_road);
		road.setText("45");
		road.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("40", road.getText().toString());
		road.setText("6");
		final int maps = count("MapUI.BuildInfo");
		view.findViewById(R.id.cityarea_btn_enter).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return count("MapUI.BuildInfo") > maps;
			}
		});
		assertEquals(6, MapConfig.currentRow);
		assertEquals(13, MapConfig.currentCol);
		assertNull(PopupViewMgr.getInstance().getWindow(128));
	}

	/** A searchable type shows the search icon; a name searched reloads the map. */
	@Test
	public void searchLooksForANameOfTheTypeShown() throws Exception {
		start("1", false);
		openCityArea();
		TabHost host = (TabHost) window(128).getView();
		host.setCurrentTab(1);
		waitCount("MapUI.MapMin", 1);
		View view = host.getCurrentView();
		replace("MapUI.MapMin.json", "\"Type\": 0", "\"Type\": 4");
		chooseFrom((ComboBox) view.findViewById(R.id.ca_tb_spinner_type), 4);
		waitCount("MapUI.MapMin", 2);
		assertEquals(4, new JSONObject(request("MapUI.MapMin").params).getInt("Type"));
		CityPanelView panel = (CityPanelView) view.findViewById(R.id.ca_tb_panel);
		// the radars go for a type
		assertEquals(2, ((ViewGroup) panel.getParent()).getChildCount());
		View search = view.findViewById(R.id.ca_tb_panel_search);
		assertEquals(View.VISIBLE, search.getVisibility());
		search.performClick();
		idle();
		View dialog = window(131).getView();
		assertEquals("Look for Shops of this area by name.", text(dialog, R.id.ca_search_intro));
		EditText input = (EditText) dialog.findViewById(R.id.ca_search_input);
		input.setText("Sky Mall");
		input.onEditorAction(EditorInfo.IME_ACTION_DONE);
		waitCount("MapUI.MapMin", 3);
		JSONObject params = new JSONObject(request("MapUI.MapMin").params);
		assertEquals("Sky Mall", params.getString("Name"));
		assertEquals(4, params.getInt("Type"));
		assertEquals(1, params.getInt("Area"));
		assertNull(PopupViewMgr.getInstance().getWindow(131));
	}

	/** The core buildings, sorted by a column's header; a row asks for its building. */
	@Test
	public void coreBuildingsSortAndOpenABuilding() throws Exception {
		start("1", false);
		openCityArea();
		TabHost host = (TabHost) window(128).getView();
		host.setCurrentTab(2);
		waitCount("BuildingUI.centerBuild", 1);
		assertParams("{\"area\":\"1\",\"p\":\"1\",\"c\":\"50\",\"order\":\"BuildingId\",\"sort\":\"0\"}", "BuildingUI.centerBuild");
		ListViewFixedStyle lvfs = (ListViewFixedStyle) host.getCurrentView().findViewById(R.id.cityarea_core_list);
		ListView list = lvfs.getContentListView();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Sky Mall", cell(list, 1, 3));
		assertEquals("3", cell(list, 1, 1));
		assertEquals("(7,9)", cell(list, 1, 4));
		// level: ascending; the name column does not sort and keeps the direction; level again
		header(lvfs, 1).performClick();
		waitCount("BuildingUI.centerBuild", 2);
		JSONObject params = new JSONObject(request("BuildingUI.centerBuild").params);
		assertEquals("BuildingLevel", params.getString("order"));
		assertEquals("1", params.getString("sort"));
		header(lvfs, 3).performClick();
		idle();
		assertEquals(2, count("BuildingUI.centerBuild"));
		header(lvfs, 1).performClick();
		waitCount("BuildingUI.centerBuild", 3);
		assertEquals("0", new JSONObject(request("BuildingUI.centerBuild").params).getString("sort"));
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		waitCount("BuildingUI.BuildInfo", 1);
		assertEquals("305", request("BuildingUI.BuildInfo").params);
	}

	/** The last params of method are those of expected, in any order. */
	private void assertParams(String expected, String method) throws Exception {
		JSONObject want = new JSONObject(expected);
		JSONObject got = new JSONObject(request(method).params);
		assertEquals(want.length(), got.length());
		for (java.util.Iterator<String> it = want.keys(); it.hasNext();) {
			String key = it.next();
			assertEquals(key, want.get(key), got.get(key));
		}
	}

	private View openCityArea() {
		_main.findViewById(R.id.cityareaRL).performClick();
		waitCount("MapUI.MapEarth", 1);
		return window(128).getView();
	}

	private void chooseFrom(ComboBox combo, int position) {
		combo.performClick();
		idle();
		ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private static void touch(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
		v.dispatchTouchEvent(down);
		down.recycle();
		idle();
	}

	private static View header(ListViewFixedStyle lvfs, int column) {
		return ((ViewGroup) lvfs.getChildAt(0)).getChildAt(column);
	}

	private static String cell(ListView list, int position, int column) {
		ViewGroup row = (ViewGroup) list.getAdapter().getView(position, null, list);
		return ((TextView) row.getChildAt(column)).getText().toString();
	}
}
