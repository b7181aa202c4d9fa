/*
 * Each time the window is shown it registers for server events and requests the building list. The
 * 8449 reply rebuilds one button per building from the client's BuildInfo. A removal event (8452)
 * asks for the list again. close unregisters, so replies that arrive after the window closes are
 * ignored.
 */
package com.renronex.imrich.ui.build;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.BuildInfo;
import com.renronex.imrich.info.createbuilding.CreateBuildInfo;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.net.handlers.BuildHandler;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.popup.IPopupView;

/**
 * The building main window (popup 144, bottom button 9): the player's buildings of
 * BuildingUI.BuildList (8449), one button each, which opens the building's info (8450). A removed
 * building (8452) leaves the list.
 */
public class BuildMainView extends IPopupView implements IObserver {
	private Context _context;
	private View _view;
	private LinearLayout _list;

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void init(Context context, int w, int h) {
		_context = context;
		ScrollView scroll = new ScrollView(context);
		_list = new LinearLayout(context);
		_list.setOrientation(LinearLayout.VERTICAL);
		scroll.addView(_list);
		_view = scroll;
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		// Registering comes before the request, so the reply cannot arrive before this window is
		// listening.
		Client.getInstance().sendRequestWithWaiting(8449, "BuildingUI.BuildList", null);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 8449: {
			BuildInfo info = Client.getInstance().getBuildInfo();
			// Each reply rebuilds the whole list, so old rows are cleared first to avoid
			// duplicates.
			_list.removeAllViews();
			// With no BuildInfo or no List, the loop does not run and the list stays empty.
			for (int i = 0; info != null && info.List != null && i < info.List.length; i++) {
				final BuildInfo.Building building = info.List[i];
				Button row = new Button(_context);
				// The label joins name, type name, level with its unit, and map location,
				// separated by two spaces. BuildingType is parsed as an int, so it must hold
				// digits.
				row.setText(building.BuildingName + "  "
						+ CreateBuildInfo.getBuildName(Integer.parseInt(building.BuildingType)) + "  "
						+ building.BuildingLevel + _context.getString(R.string.common_unit_level) + "  "
						+ MapConfig.getMapLoc(building.Area, building.Row1, building.Col1));
				row.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The row does not open a window directly; it sends the building-info
						// request through BuildHandler.
						BuildHandler.sendRequestBuildingInfo(building.BuildingId);
					}
				});
				_list.addView(row);
			}
			break;
		}
		case 8452:
			// The list is requested again from the server instead of removing the row here, so the
			// rows always match the server's list.
			Client.getInstance().sendRequestWithWaiting(8449, "BuildingUI.BuildList", null);
			break;
		default:
			break;
		}
	}
}
