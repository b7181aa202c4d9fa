/*
 * Runs a three-tab city area popup (area map, area panel with a road/street grid, and a paged list
 * of core buildings) that asks the server for data and fills its views from the replies. Each tab
 * switch sends one request: 1008 for the map, 1009 for the panel and 1010 for the list.
 * handleEvent reads the matching reply from fields on Client and updates the views. The panel and
 * list requests reuse the argPanel and argCore maps, so a spinner or header click changes only its
 * own keys. Entering an area goes through enterArea, which updates MapConfig, notifies observers
 * with event 37122 and closes all windows.
 */
package com.renronex.imrich.ui.cityarea;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.CityAreaCoreInfo;
import com.renronex.imrich.info.CityAreaCoreInfo.CoreData;
import com.renronex.imrich.info.CityAreaMapInfo;
import com.renronex.imrich.info.CityAreaMapInfo.ClubList;
import com.renronex.imrich.info.CityAreaPanelInfo;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.net.handlers.BuildHandler;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.adapter.CityAreaCoreListAdapter;
import com.renronex.imrich.ui.components.PercentageLayout;
import com.renronex.imrich.ui.manager.GuideMgrEx;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.ComboBox;
import com.renronex.imrich.utils.ComboBox.ListViewItemClickListener;
import com.renronex.imrich.utils.DrawableUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CityAreaView extends IPopupView implements IObserver {
	private TabHost _host;

	private RelativeLayout _mapTab;
	/**
	 * One overlay per area id 0 to 4; the same index is used by setAreaVisible and by the pixel
	 * lookup in MapAreaTouchListener.
	 */
	private ImageView[] areas = new ImageView[5];
	private TextView dream;
	/**
	 * Holds View visibility constants (0 is VISIBLE, 8 is GONE) for each overlay in areas, so area
	 * 0 starts as the one shown.
	 */
	private int[] areasVisble = { 0, 8, 8, 8, 8 };
	/**
	 * Slots 0 to 3 of txtTitles and txtClubs describe areas 1 to 4, which is why handleEvent reads
	 * areaNames[i + 1] and club key i + 1.
	 */
	private TextView[] txtTitles = new TextView[4];
	private TextView[] txtClubs = new TextView[4];
	private TextView txtPopulation, txtDevelop, txtBusiness, txtBoom;
	private CharSequence[] areaNames;

	private RelativeLayout _thumbnailTab;
	private ImageView _panelSearch;
	private CityPanelView _cityPanel;
	private ComboBox _areaSp, _typeSp;
	private TextView _txtRoad, _txtStreet;
	private Button _btnEnterArea;
	/**
	 * Request parameters for MapUI.MapMin, kept between requests; "Area" is later cast back to
	 * Integer, so it must always be stored as an Integer.
	 */
	private Map<String, Object> argPanel = new HashMap<String, Object>();
	/**
	 * Flag ImageViews added to the panel's parent layout; clearRaderFlag removes them and empties
	 * this list.
	 */
	private ArrayList<View> _RaderAL = new ArrayList<View>();

	private ListViewFixedStyle _coreList;
	private ArrayList<CoreData> _dataListCAC = new ArrayList<CoreData>();
	private CityAreaCoreListAdapter caclAdapter = null;
	/**
	 * Request parameters for BuildingUI.centerBuild; "sort" is parsed as an int by
	 * MapCoreTitleClickListener, so it must hold "0" or "1".
	 */
	private Map<String, String> argCore = new HashMap<String, String>();
	/**
	 * Page number from the last 1010 reply; the scroll listener asks for corePage + 1 or corePage
	 * - 1 and waits for the reply to update it.
	 */
	private int corePage = 1;

	private String mapTitle, thumbnailTitle, coreTitle;

	@Override
	public View getView() {
		return _host;
	}

	@Override
	public void init(Context context, int w, int h) {

		// The contents of all three tabs come from this one inflated view, which setTab places in
		// the tab host's content container.
		View _view = LayoutInflater.from(context).inflate(R.layout.cityarea_view, null, false);

		_mapTab = (RelativeLayout) _view.findViewById(R.id.cityarea_map_layout);
		dream = (TextView) _view.findViewById(R.id.areas_title_dream);
		dream.setText(new StringBuilder().append(ResMgr.getInstance().getString(R.string.cityarea_areas_dreamtown))
				.append("\n").append(ResMgr.getInstance().getString(R.string.cityarea_protected_area)).toString());
		_thumbnailTab = (RelativeLayout) _view.findViewById(R.id.cityarea_thumbnail_layout);
		_coreList = (ListViewFixedStyle) _view.findViewById(R.id.cityarea_core_list);
		areaNames = context.getResources().getTextArray(R.array.cityarea_spinner_area_names);

		// setTab runs first because it creates _host, which getView returns and whose tab widget
		// children get the touch listener.
		setTab(context, _view);
		initMapTab(context);
		initThumbnailTab(context);
		initCoreTab(context);

	}

	private void setTab(Context context, View view) {
		_host = new TabHostFixedStyle(context);
		// setup must come before addTab, because it finds the tab widget and content container
		// that addTab uses.
		_host.setup();
		_host.getTabContentView().addView(view);

		mapTitle = context.getResources().getString(R.string.tab_cityarea_map);
		// The localized titles act as tab tags, and onTabChanged compares against these same
		// strings, so the three titles must differ.
		_host.addTab(_host.newTabSpec(mapTitle).setIndicator(TabHostFixedStyle.createTabBtn(context, mapTitle))
				.setContent(R.id.tab_cityarea_map));
		thumbnailTitle = context.getResources().getString(R.string.tab_cityarea_thumbnail);
		_host.addTab(_host.newTabSpec(thumbnailTitle)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, thumbnailTitle)).setContent(R.id.tab_cityarea_thumbnail));
		coreTitle = context.getResources().getString(R.string.tab_cityarea_core);
		_host.addTab(_host.newTabSpec(coreTitle).setIndicator(TabHostFixedStyle.createTabBtn(context, coreTitle))
				.setContent(R.id.tab_cityarea_core));

		_host.setOnTabChangedListener(TabChangeListener);
		// Only tabs 1 and 2 get the blocking listener, so the map tab can always be selected.
		_host.getTabWidget().getChildAt(1).setOnTouchListener(TabTouchListener);
		_host.getTabWidget().getChildAt(2).setOnTouchListener(TabTouchListener);

	}

	private OnTabChangeListener TabChangeListener = new OnTabChangeListener() {

		@Override
		public void onTabChanged(String tabId) {
			// The branch is picked by comparing the trimmed tag with the stored titles.
			if (tabId.trim().equals(mapTitle)) {
				// 当前是地图选项卡,会重新向服务器请求数据
				Client.getInstance().sendRequestWithWaiting(1008, "MapUI.MapEarth", null);
			} else if (tabId.trim().equals(thumbnailTitle)) {
				// The panel background loads only when the tab is first shown; close clears it, so
				// it loads again the next time.
				if (_thumbnailTab.getBackground() == null) {
					DrawableUtils.setViewBackground(_thumbnailTab, "cityarea/city_area_map");
				}
				// Requests the whole grid of the entered area, rows 1 to rect[0] and columns 1 to
				// rect[1], with type 0, whose reply draws the radar flags.
				int areaNum = MapConfig.enterarea;
				int[] rect = MapConfig.getRC(areaNum);

				argPanel.put("Area", areaNum);
				argPanel.put("Row_s", String.valueOf(1));
				argPanel.put("Row_e", rect[0]);
				argPanel.put("Col_e", rect[1]);
				argPanel.put("Col_s", String.valueOf(1));
				argPanel.put("Type", 0);
				Client.getInstance().sendRequestWithWaiting(1009, "MapUI.MapMin", argPanel);
			} else if (tabId.trim().equals(coreTitle)) {
				// Clears the sort icon and asks for page 1 with 50 rows by BuildingId; sort 0 is
				// the value the header listener shows as "Desc".
				_coreList.showSortIcon(-1, "");

				argCore.put("area", String.valueOf(MapConfig.enterarea));
				argCore.put("p", String.valueOf(1));
				argCore.put("c", String.valueOf(50));
				argCore.put("order", "BuildingId");
				argCore.put("sort", String.valueOf(0));
				Client.getInstance().sendRequestWithWaiting(1010, "BuildingUI.centerBuild", argCore);

			}
		}
	};

	private OnTouchListener TabTouchListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			boolean flag = false;
			// While no area is entered, every touch on tabs 1 and 2 is consumed (returns true) so
			// they can't be selected. The warning appears only on ACTION_DOWN, so it shows once
			// per press.
			if (MapConfig.enterarea == 0) {
				if (event.getAction() == MotionEvent.ACTION_DOWN && _host.getTabWidget().getChildAt(1).equals(v)) {
					String unpaneltools = ResMgr.getInstance().getString(R.string.cityarea_warning_unpanel);
					PopupViewMgr.getInstance().showMessage(unpaneltools, 2);
				}
				if (event.getAction() == MotionEvent.ACTION_DOWN && _host.getTabWidget().getChildAt(2).equals(v)) {
					String unblocktools = ResMgr.getInstance().getString(R.string.cityarea_warning_unbuilding);
					PopupViewMgr.getInstance().showMessage(unblocktools, 2);
				}
				flag = true;
			}
			return flag;
		}
	};

	private void initMapTab(Context context) {
		DrawableUtils.setViewBackground(_mapTab, "city/city_map_bg");

		txtTitles[0] = (TextView) _mapTab.findViewById(R.id.areas_title_js);
		txtTitles[1] = (TextView) _mapTab.findViewById(R.id.areas_title_fz);
		txtTitles[2] = (TextView) _mapTab.findViewById(R.id.areas_title_sy);
		txtTitles[3] = (TextView) _mapTab.findViewById(R.id.areas_title_cbd);

		txtClubs[0] = (TextView) _mapTab.findViewById(R.id.areas_mark_construction);
		txtClubs[1] = (TextView) _mapTab.findViewById(R.id.areas_mark_development);
		txtClubs[2] = (TextView) _mapTab.findViewById(R.id.areas_mark_downtown);
		txtClubs[3] = (TextView) _mapTab.findViewById(R.id.areas_mark_cbd);

		txtPopulation = (TextView) _mapTab.findViewById(R.id.cityarea_txt_population);
		txtDevelop = (TextView) _mapTab.findViewById(R.id.cityarea_txt_develop);
		txtBusiness = (TextView) _mapTab.findViewById(R.id.cityarea_txt_business);
		txtBoom = (TextView) _mapTab.findViewById(R.id.cityarea_txt_boom);

		areas[0] = (ImageView) _mapTab.findViewById(R.id.areas_dreamtown);
		areas[1] = (ImageView) _mapTab.findViewById(R.id.areas_construction);
		areas[2] = (ImageView) _mapTab.findViewById(R.id.areas_development);
		areas[3] = (ImageView) _mapTab.findViewById(R.id.areas_downtown);
		areas[4] = (ImageView) _mapTab.findViewById(R.id.areas_cbd);
		for (int i = 0; i < areas.length; i++) {
			// Overlay images are named by area id, city_area_0 to city_area_4, and start with the
			// visibility set in areasVisble.
			DrawableUtils.setImageViewBackground(areas[i], String.format("cityarea/city_area_%d", i), 0);
			areas[i].setVisibility(areasVisble[i]);
		}

		View layout = _mapTab.findViewById(R.id.area_map_layout);
		DrawableUtils.setViewBackground(layout, "cityarea/city_area_line");
		// Taps on the line image choose an area by reading the pixel color under the finger.
		layout.setOnTouchListener(new MapAreaTouchListener());
	}

	private void initThumbnailTab(Context context) {

		_cityPanel = (CityPanelView) _thumbnailTab.findViewById(R.id.ca_tb_panel);
		_panelSearch = (ImageView) _thumbnailTab.findViewById(R.id.ca_tb_panel_search);
		_typeSp = (ComboBox) _thumbnailTab.findViewById(R.id.ca_tb_spinner_type);
		_areaSp = (ComboBox) _thumbnailTab.findViewById(R.id.ca_tb_spinner_area);
		_txtRoad = (TextView) _thumbnailTab.findViewById(R.id.ca_tb_txt_road);
		_txtStreet = (TextView) _thumbnailTab.findViewById(R.id.ca_tb_txt_street);
		_btnEnterArea = (Button) _thumbnailTab.findViewById(R.id.cityarea_btn_enter);

		_areaSp.setDir(1);
		// The area combo box shows no text until a 1009 reply calls setDefaultItem.
		_areaSp.setData(MapConfig.clubmaplistAll, 0);
		_areaSp.setListViewOnClickListener(new MapPanelAeraSpinnerItemSelected());
		_areaSp.setText("");

		_typeSp.setDir(0);
		_typeSp.setData(context.getResources().getTextArray(R.array.cityarea_spinner_type_names), 0);
		_typeSp.setListViewOnClickListener(new MapPanelTypeSpinnerItemSelected());

		_txtRoad.setOnEditorActionListener(MapPanelInputOEAL);
		_txtStreet.setOnEditorActionListener(MapPanelInputOEAL);
		_txtRoad.setOnTouchListener(MapPanelTouchListener);
		_txtStreet.setOnTouchListener(MapPanelTouchListener);
		_cityPanel.setOnTouchListener(MapPanelTouchListener);

		_btnEnterArea.setOnClickListener(MapPanelChildClickListener);
		_panelSearch.setOnClickListener(MapPanelChildClickListener);

	}

	private void initCoreTab(Context context) {
		int[] allotArray = context.getResources().getIntArray(R.array.cityarea_core_lvfs_title_allot);
		String[] titleArray = context.getResources().getStringArray(R.array.cityarea_core_lvfs_title_names);
		_coreList.setTitle(allotArray, titleArray, "CLCCC", new MapCoreTitleClickListener());

		caclAdapter = new CityAreaCoreListAdapter(context, _dataListCAC);
		_coreList.getContentListView().setAdapter(caclAdapter);
		// The scroll listener pages through results at the top and bottom of the list.
		_coreList.getContentListView().setOnScrollListener(MapCoreScrollListener);
		_coreList.getContentListView().setOnItemClickListener(new MapCoreItemClickListener());

	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		// setCurrentTab(0) does not fire onTabChanged when tab 0 is already current, so in that
		// case the map request is sent directly; otherwise the tab switch sends it.
		if (_host.getCurrentTab() == 0) {
			Client.getInstance().sendRequestWithWaiting(1008, "MapUI.MapEarth", null);
		} else {
			_host.setCurrentTab(0);
		}

	}

	@Override
	public void close() {
		// Clears the map and panel replies held on Client; MapAreaTouchListener and the panel
		// touch check treat null as no data.
		Client.getInstance().cityAreaMapInfo = null;
		Client.getInstance().cityAreaPanelInfo = null;

		// Detaches the large background bitmaps of the map, the panel and the area overlays.
		_mapTab.setBackgroundDrawable(null);
		_thumbnailTab.setBackgroundDrawable(null);
		View layout = _mapTab.findViewById(R.id.area_map_layout);
		layout.setBackgroundDrawable(null);

		for (int i = 0; i < areas.length; i++) {
			areas[i].setBackgroundDrawable(null);
		}
		_coreList.getContentListView().setOnItemClickListener(null);
		_areaSp.setListViewOnClickListener(null);
		_typeSp.setListViewOnClickListener(null);
		layout.setOnTouchListener(null);

		TabChangeListener = null;
		TabTouchListener = null;
		MapPanelTouchListener = null;
		MapPanelInputOEAL = null;
		MapPanelChildClickListener = null;
		MapCoreScrollListener = null;
		argPanel = null;

		_dataListCAC = null;
		caclAdapter = null;
		argCore = null;

		_cityPanel.releaseMemory();
		// clearRaderFlag iterates _RaderAL, so it must run before the list is set to null.
		clearRaderFlag();
		_RaderAL = null;

		// The observer is removed last, after the view state has been released.
		Client.getInstance().unRegisterObserver(this);

	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 1008: {
			CityAreaMapInfo camInfo = Client.getInstance().cityAreaMapInfo;
			if (camInfo != null) {
				float[] cityData = camInfo.CityData;
				// Population is cut to an int, while the three percentages print as floats, for
				// example 12.5 becomes "12.5%".
				txtPopulation.setText(new StringBuilder().append((int) cityData[0])
						.append(ResMgr.getInstance().getString(R.string.language_type_title_pop_unit)).toString());
				txtDevelop.setText(new StringBuilder().append(cityData[1]).append("%").toString());
				txtBusiness.setText(new StringBuilder().append(cityData[2]).append("%").toString());
				txtBoom.setText(new StringBuilder().append(cityData[3]).append("%").toString());

				Map<String, ClubList> camCL = camInfo.Club.list;
				for (int i = 0; i < txtClubs.length; i++) {
					// The reply must hold club keys "1" to "4", one for each title slot.
					txtClubs[i].setText(camCL.get(String.valueOf(i + 1)).clubname);
				}

				// AreaLevel[k] is read as the minimum company level for area k, so it needs at
				// least five entries. With {0,10,20,30,40}, title 0 reads "(10-19…)" and title 3
				// reads "(40-60…)".
				int[] areaLeave = camInfo.AreaLevel;
				int red = 0xFFFF0000;
				int green = 0xFF00FF00;
				int[] colors = { red, green };
				int size = txtTitles.length;
				for (int i = 0; i < size; i++) {
					String range;
					if (i == size - 1) {
						range = "(" + areaLeave[i + 1] + "-60" + ResMgr.getInstance().getString(R.string.cityarea_range_level)
								+ ")";
					} else {
						range = "(" + areaLeave[i + 1] + "-" + (areaLeave[i + 2] - 1)
								+ ResMgr.getInstance().getString(R.string.cityarea_range_level) + ")";
					}
					// Below area 1's minimum, all four titles and clubs are disabled and keep
					// their color. Otherwise each title turns red if the level is under its own
					// minimum and green if not. For example, level 25 with the values above gives
					// green, green, red, red.
					if (MapConfig.comlevel < areaLeave[1]) {
						txtTitles[i].setText((areaNames[i + 1])
								+ range
								+ "\n"
								+ ResMgr.getInstance().getString(R.string.cityarea_noprotected_area));
							txtTitles[i].setEnabled(false);
						txtClubs[i].setEnabled(false);
						continue;
					}
					if (MapConfig.comlevel < areaLeave[i+1]) {
						txtTitles[i].setText(new StringBuilder().append((String)areaNames[i+1]).append(range).append("\n").
								append(ResMgr.getInstance().getString(R.string.cityarea_noprotected_area)).toString());
						txtTitles[i].setTextColor(red);
						continue;
					}
					// A title disabled by an earlier reply is enabled again once the level
					// qualifies.
					if (!txtTitles[i].isEnabled()) {
						txtTitles[i].setEnabled(true);
							txtClubs[i].setEnabled(true);
					}
					txtTitles[i].setTextColor(green);
					txtTitles[i].setText((areaNames[i + 1])
							+ range
							+ "\n"
							+ ResMgr.getInstance().getString(R.string.cityarea_noprotected_area));

				}
			}
			// Runs even without map data, so the entered area's overlay is always the one shown.
			setAreaVisible(MapConfig.enterarea);
			break;
		}
		case 1009: {
			CityAreaPanelInfo capInfo = Client.getInstance().cityAreaPanelInfo;
			if (capInfo != null) {
				// Sizes the panel's cached bitmap to the reply's grid before drawing its data.
				_cityPanel.setCacheBitMap(capInfo.Row_e, capInfo.Col_e);
				_cityPanel.setCacheMap(capInfo.xml_data);
				int[] coords = MapConfig.getDefaultRC(capInfo.Area);
				// In the entered area the saved position is marked; in any other area the default
				// position is. setPanelClickFlag takes a zero-based column first and then the row,
				// while road shows the row and street the column.
				if (capInfo.Area == MapConfig.enterarea) {
					_cityPanel.setPanelClickFlag(MapConfig.currentCol - 1, MapConfig.currentRow - 1);
					_txtRoad.setText(new StringBuilder().append(MapConfig.currentRow).toString());
					_txtStreet.setText(new StringBuilder().append(MapConfig.currentCol).toString());
				} else {
					_cityPanel.setPanelClickFlag(coords[1] - 1, coords[0] - 1);
					_txtRoad.setText(String.valueOf(coords[0]));
					_txtStreet.setText(String.valueOf(coords[1]));
				}

				// Type 0 draws flags at the radar cells. Other types remove the flags, and only
				// types 4, 5 and 7 show the search icon.
				if (capInfo.Type == 0) {
					setPanelFlag(_cityPanel.getRadars());
				} else {
					clearRaderFlag();
					if (capInfo.Type == 4 || capInfo.Type == 5 || capInfo.Type == 7) {
						if (_panelSearch.getVisibility() != View.VISIBLE) {
							_panelSearch.setVisibility(View.VISIBLE);
						}
					} else {
						if (_panelSearch.getVisibility() == View.VISIBLE) {
							_panelSearch.setVisibility(View.INVISIBLE);
						}
					}

				}
				// Syncs both combo boxes with the area and type that the reply actually holds.
				_areaSp.setDefaultItem(MapConfig.getclubmaplistIndex(capInfo.Area));
				_typeSp.setDefaultItem(capInfo.Type);

				// Closes the search popup (window 131, opened from MapPanelChildClickListener)
				// once new panel data arrives.
				PopupViewMgr.getInstance().closeWindowById(131);
			}
			break;
		}
		case 1010:
			CityAreaCoreInfo caci = Client.getInstance().cityAreaCoreInfo;
			if (caci != null) {
				// The reply's page replaces corePage, so a request for p=3 that succeeds makes the
				// next bottom scroll ask for page 4.
				if (corePage != caci.p) {
					corePage = caci.p;
				}
				// Each reply replaces the list contents with one page instead of appending to it.
				if (!_dataListCAC.isEmpty()) {
					_dataListCAC.clear();
				}
				for (int i = 0; i < caci.data.length; i++) {
					_dataListCAC.add(caci.data[i]);
				}
				caclAdapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}

	private void enterArea(int areaIndex, Boolean flag) {
		// Entering area 1 while main mission 7001 is still listed also sends the mission finish
		// request.
		if (areaIndex == 1 && GuideMgrEx.getInstance().gMissionList.getMainMission(7001) != null) {
			Client.getInstance().sendRequest(20488, "MissionUI.FinishMission", null);
		}
		MapConfig.setenterArea(areaIndex);
		// The flag is true when entering from typed coordinates and false when entering from a map
		// tap or spinner item 0.
		Client.getInstance().notifyObservers(37122, 0, flag);
		PopupViewMgr.getInstance().closeAllWindow();
	}

	private void setAreaVisible(int areaID) {
		// Hides whichever overlay is currently visible. Then it shows areaID if it is below 5, so
		// an id of 5 or more leaves no overlay shown.
		for (int i = 0; i < areasVisble.length; i++) {
			if (areasVisble[i] == 0) {
				areas[i].setVisibility(View.GONE);
				areasVisble[i] = 8;
			}
		}
		if (areaID < areas.length) {
			areas[areaID].setVisibility(View.VISIBLE);
			areasVisble[areaID] = 0;
		}
	}

	class MapAreaTouchListener implements OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			CityAreaMapInfo camInfo = Client.getInstance().cityAreaMapInfo;
			if (camInfo != null) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// Below area 1's minimum level the tap is consumed and no area can be chosen.
					if (MapConfig.comlevel < camInfo.AreaLevel[1]) {
						return true;
					}
					Bitmap bitmap = ((BitmapDrawable) v.getBackground()).getBitmap();
					// The background is scaled to the view's size so touch coordinates line up
					// with bitmap pixels; this makes a new bitmap on each press.
					bitmap = Bitmap.createScaledBitmap(bitmap, v.getWidth(), v.getHeight(), true);
					int x = (int) event.getX();
					int y = (int) event.getY();
					if (x > bitmap.getWidth()) {
						x = bitmap.getWidth();
					}
					if (x < 0) {
						x = 0;
					}
					if (y > bitmap.getHeight()) {
						y = bitmap.getHeight();
					}
					if (y < 0) {
						y = 0;
					}
					// each area is marked in the line image by its own nearly transparent pixel color
					int pixel = bitmap.getPixel(x, y);
					// Any color not in the table falls back to area 0.
					int visblePosition = 0;
					switch (pixel) {
					case 0x00000000:
						visblePosition = 0;
						break;
					case 0x03000000:
						visblePosition = 1;
						break;
					case 0x030000FF:
						visblePosition = 4;
						break;
					case 0x0300FF00:
						visblePosition = 2;
						break;
					case 0x03FF0000:
						visblePosition = 3;
						break;
					default:
						break;
					}
					// Acts only when the tapped area isn't already the visible one, then shows it
					// and enters it.
					if (areasVisble[visblePosition] != 0) {
						setAreaVisible(visblePosition);
						enterArea(visblePosition, false);
					}
				}
			}
			return false;
		}
	}

	class MapPanelAeraSpinnerItemSelected implements ListViewItemClickListener {
		@Override
		public void onItemClick(int position) {
			// Item 0 enters area 0 at once. Other items request that area's panel using the stored
			// Type and start keys.
			if (position == 0) {
				enterArea(position, false);
			} else {
				argPanel.put("Area", _areaSp.getData(position));
				int[] rect = MapConfig.getRC(_areaSp.getData(position));
				argPanel.put("Row_e", rect[0]);
				argPanel.put("Col_e", rect[1]);
				Client.getInstance().sendRequestWithWaiting(1009, "MapUI.MapMin", argPanel);
			}
		}
	}

	class MapPanelTypeSpinnerItemSelected implements ListViewItemClickListener {
		@Override
		public void onItemClick(int position) {
			// The item position is used as the type code, matching setDefaultItem(capInfo.Type) in
			// the 1009 handler.
			argPanel.put("Type", position);
			Client.getInstance().sendRequestWithWaiting(1009, "MapUI.MapMin", argPanel);
		}
	}

	private OnTouchListener MapPanelTouchListener = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Touching a text field shows its cursor; the editor listener hides it again after
			// Done.
			if (v.equals(_txtRoad) || v.equals(_txtStreet)) {
				((TextView) v).setCursorVisible(true);
			} else if (v.equals(_cityPanel)) {
				// Panel touches are ignored until panel data has arrived.
				if (Client.getInstance().cityAreaPanelInfo == null) {
					return false;
				}
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					int coods[] = ((CityPanelView) v).screenTObitmap(event.getX(), event.getY());
					if (coods[0] < 0 || coods[1] < 0) {
						return true;
					}
					((CityPanelView) v).setPanelClickFlag(coods[1], coods[0]);
					// screenTObitmap returns a zero-based row and column, and negative values mean
					// the touch was outside the grid. For example, {4, 9} shows road 5 and street
					// 10.
					int road = coods[0] + 1;
					int street = coods[1] + 1;
					_txtRoad.setText(String.valueOf(road));
					_txtStreet.setText(String.valueOf(street));

					int[] valid = MapConfig.getMinRc(MapConfig.getConfigArea((Integer) argPanel.get("Area")));
					// Both numbers must lie in the same [min, max] range for the enter button to
					// be enabled. With {1, 20}, road 5 and street 10 pass, while street 25 fails.
					if (street <= valid[1] && street >= valid[0] && road <= valid[1] && road >= valid[0]) {
						_btnEnterArea.setEnabled(true);
					} else {
						_btnEnterArea.setEnabled(false);
					}
				}
			}
			return false;
		}
	};

	private OnEditorActionListener MapPanelInputOEAL = new OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			boolean flag = true;
			// On Done the keyboard is hidden and the value is limited to the reply's row bounds: a
			// value under Row_s becomes "1", one over Row_e becomes Row_e (45 with Row_e 30 shows
			// "30"), and empty becomes "1". Both fields use the row bounds.
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				CharSequence s = v.getText();
				if (s != null && s.toString().trim().length() >= 1) {
					int coord = Integer.parseInt(s.toString().trim());
					CityAreaPanelInfo capInfo = Client.getInstance().cityAreaPanelInfo;
					if (capInfo == null) {
						return flag;
					}
					if (coord < capInfo.Row_s) {
						v.setText("1");
					} else if (coord > capInfo.Row_e) {
						v.setText(new StringBuilder().append(capInfo.Row_e).toString());
					}
				} else {
					v.setText("1");
				}
				v.setCursorVisible(false);
			} else {
				// Returning false for other actions leaves them to the default handling.
				flag = false;
			}
			return flag;
		}
	};

	private OnClickListener MapPanelChildClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.equals(_btnEnterArea)) {
				CharSequence road = _txtRoad.getText();
				CharSequence street = _txtStreet.getText();
				// The same range check as the panel tap runs again here, because typed values
				// bypass it. Only valid values are saved into MapConfig before entering.
				if (!TextUtils.isEmpty(road) && !TextUtils.isEmpty(street)) {
					int row = Integer.parseInt(_txtRoad.getText().toString());
					int col = Integer.parseInt(_txtStreet.getText().toString());
					int[] valid = MapConfig.getMinRc(MapConfig.getConfigArea((Integer) argPanel.get("Area")));
					if (row < valid[0] || row > valid[1] || col < valid[0] || col > valid[1]) {
						String tip = ResMgr.getInstance().getString(R.string.cityarea_error_coordinates);
						PopupViewMgr.getInstance().showMessage(tip, 2);
						return;
					}
					MapConfig.currentRow = row;
					MapConfig.currentCol = col;
					enterArea((Integer) argPanel.get("Area"), true);
				} else {
					String tip = ResMgr.getInstance().getString(R.string.cityarea_error_coordinates);
					PopupViewMgr.getInstance().showMessage(tip, 2);
				}
			} else if (v.equals(_panelSearch)) {
				// Opens the search popup as window 131 with the current type, and a later 1009
				// reply closes that window.
				PopupViewMgr.getInstance().popupView(131,
						CitySearchView.class, argPanel.get("Type"), Global.screenWidth, Global.screenHeight,
						-1, true, true, false);
			}
		}
	};

	/**
	 * Puts one flag at each radar cell, always starting from a cleared set.
	 */
	private void setPanelFlag(ArrayList<int[]> coords) {
		clearRaderFlag();
		int count = coords.size();
		if (count == 0) {
			return;
		}
		Context ct = _cityPanel.getContext();
		Drawable flagDrawable = ct.getResources().getDrawable(R.drawable.city_panel_flag);
		PercentageLayout.LayoutParams panelLP = (PercentageLayout.LayoutParams) _cityPanel.getLayoutParams();
		float panelX = panelLP.getPercentX();
		float panelY = panelLP.getPercentY();
		PercentageLayout.LayoutParams searchLP = (PercentageLayout.LayoutParams) _panelSearch.getLayoutParams();
		float flagWidth = searchLP.getPercentWidth();
		float flagHeight = searchLP.getPercentHeight();
		for (int i = 0; i < count; i++) {
			ImageView flag = new ImageView(ct);
			flag.setBackgroundDrawable(flagDrawable);
			// As with setPanelClickFlag, the cell's pair is passed in reversed order.
			float[] tempC = _cityPanel.bitmapTOscreen(coords.get(i)[1], coords.get(i)[0]);
			// Screen pixels become layout percentages using the search icon's percent-per-pixel
			// ratio. For example, a width of 0.05 over 50 px gives 0.001 per px, so a flag 200 px
			// in sits 0.2 right of the panel's origin. The icon must already be measured.
			float flagX = tempC[0] * flagWidth / _panelSearch.getMeasuredWidth();
			float flagY = tempC[1] * flagHeight / _panelSearch.getMeasuredHeight();
			PercentageLayout.LayoutParams tempLP = new PercentageLayout.LayoutParams(flagX + panelX, flagY + panelY,
					0.0281f, 0.0697f);
			tempLP.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			((PercentageLayout) _cityPanel.getParent()).addView(flag, tempLP);
			// Each flag is tracked so that clearRaderFlag can remove it from the parent later.
			_RaderAL.add(flag);
		}
	}

	private void clearRaderFlag() {
		if (!_RaderAL.isEmpty()) {
			PercentageLayout parent = (PercentageLayout) _cityPanel.getParent();
			for (int i = 0; i < _RaderAL.size(); i++) {
				parent.removeView(_RaderAL.get(i));
			}
			_RaderAL.clear();
		}
	}

	private OnScrollListener MapCoreScrollListener = new OnScrollListener() {
		private int firstItem;
		private int visibleItem;

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// When the last row is visible and the user starts a drag, the next page is requested.
			// Nothing is sent if every row already fits on screen. For example, with 50 rows, 8
			// visible and the first at 42, the sum 42 + 8 equals 50.
			if (firstItem + visibleItem == view.getCount() && scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
				if (view.getCount() == visibleItem) {
					return;
				}
				view.setSelection(visibleItem);
				argCore.put("p", String.valueOf(corePage + 1));
				Client.getInstance().sendRequestWithWaiting(1010, "BuildingUI.centerBuild",
						argCore);
			}

			// When the list is at the top during a drag and a previous page exists, page corePage
			// - 1 is requested.
			if (firstItem == 0 && scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
				if (corePage > 1) {
					argCore.put("p", String.valueOf(corePage - 1));
					view.setSelection(visibleItem);
					Client.getInstance().sendRequestWithWaiting(1010, "BuildingUI.centerBuild",
							argCore);
				}
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// Keeps the latest window of visible rows for onScrollStateChanged.
			visibleItem = visibleItemCount;
			firstItem = firstVisibleItem;
		}
	};

	class MapCoreItemClickListener implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> av, View v, int position, long id) {
			v.setSelected(true);
			// The position indexes _dataListCAC, the list backing the adapter, and the building
			// info request uses that row's BuildingId.
			BuildHandler.sendRequestBuildingInfo(_dataListCAC.get(position).BuildingId);
		}
	}

	class MapCoreTitleClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			argCore.put("p", String.valueOf(1));
			// Every header click of a sortable column returns to page 1 and flips the sort
			// direction. The tag of v is read as the column index.
			int sortUp = Integer.parseInt(argCore.get("sort")) == 0 ? 1 : 0;
			// Tags 0, 1, 2 and 4 set a new order key; any other tag keeps the previous order but
			// still flips the direction. For example, sort "0" becomes 1 and shows "Asc".
			int index = (Integer) v.getTag();
			if (index == 0) {
				argCore.put("order", "BuildingType");
			} else if (index == 1) {
				argCore.put("order", "BuildingLevel");
			} else if (index == 2) {
				argCore.put("order", "CompanyId");
			} else if (index == 3) {
				// Column 3 has no sort key, so no request is sent and the direction stays.
				return;
			} else if (index == 4) {
				argCore.put("order", "Row1");
			}
			argCore.put("sort", String.valueOf(sortUp));
			_coreList.showSortIcon(index, sortUp == 0 ? "Desc" : "Asc");

			Client.getInstance().sendRequestWithWaiting(1010, "BuildingUI.centerBuild",
					argCore);
		}
	}
}
