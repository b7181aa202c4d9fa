package com.renronex.imrich.ui.createbuilding;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.renronex.imrich.animationmanage.AnimationController;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Builds a public building on the player's plot (popup 8196); its data is a Map {r, c, place}, place
 * being the row/column pairs of the plots it covers (one plot or four), the area being the one
 * entered (MapConfig.enterarea). The building types come from BuildingUI.GetCreateBuildInfo (37127
 * KEY_NET_CREATE_BUILD_INFO, body {BuildList: [{Type, Name, Cost}]}); the chosen one is previewed on
 * its plot (ShowBuildArea, left of the list) and built under the name typed (BuildingUI.DoCreateBuild,
 * 37128 KEY_NET_START_CREATE_BUILD). Then, with no message, the window closes, the "building created"
 * effect plays, the map is reloaded and, once it is, the new building is tapped (MapConfig.ifbuilding).
 */
public class SelectBuild extends ChooseRowView<JSONObject> {
	private FrameLayout _preview;
	private ShowBuildArea _showBuildArea;
	private EditText _nameEdit;
	private int[] place;

	public SelectBuild() {
		// done() shows no message
		super(8196, 37127, "BuildingUI.GetCreateBuildInfo", 37128, R.string.pieceMsg_build, 0);
	}

	/**
	 * The preview on the left, the location, list, name and OK button on the right.
	 */
	@Override
	protected LinearLayout content(int w, int h) {
		_view.setOrientation(LinearLayout.HORIZONTAL);
		_preview = new FrameLayout(_context);
		_view.addView(_preview, new LinearLayout.LayoutParams(w / 2, h * 2 / 3));
		LinearLayout right = new LinearLayout(_context);
		right.setOrientation(LinearLayout.VERTICAL);
		_view.addView(right);
		return right;
	}

	@Override
	protected void addExtraViews(LinearLayout box) {
		_nameEdit = new EditText(_context);
		_nameEdit.setSingleLine(true);
		box.addView(_nameEdit);
	}

	@Override
	protected void readData(Map data) {
		r = (Integer) data.get("r");
		c = (Integer) data.get("c");
		place = (int[]) data.get("place");
	}

	@Override
	protected Integer area() {
		return MapConfig.enterarea;
	}

	@Override
	protected Map<String, String> params() {
		Map<String, String> tem = super.params();
		// "r,c|r,c|..." as the map requests its plots
		String s = "";
		for (int i = 0; i + 1 < place.length; i += 2) {
			s += place[i] + "," + place[i + 1] + "|";
		}
		tem.put("Place", s);
		return tem;
	}

	@Override
	protected List<JSONObject> rows(Object aData) {
		return jsonRows(((JSONObject) aData).optJSONArray("BuildList"));
	}

	@Override
	protected String rowText(JSONObject row) {
		return row.optString("Name") + "  " + ResMgr.getInstance().getString(R.string.createshop_cost)
				+ row.optString("Cost");
	}

	/**
	 * A chosen building type is shown on the plot.
	 */
	@Override
	protected void onChosen(JSONObject row) {
		_nameEdit.setText(row.optString("Name"));
		showPreview(row.optInt("Type"));
	}

	@Override
	protected void doAction() {
		Map<String, String> tem = params();
		tem.put("Type", _chosen.optString("Type"));
		tem.put("Name", _nameEdit.getText().toString().trim());
		Client.getInstance().sendRequestWithWaiting(37128, "BuildingUI.DoCreateBuild", tem);
	}

	private void showPreview(int type) {
		removePreview();
		BuildItem item = new BuildItem();
		item.type = type;
		// one plot or a block of four
		item.place = place.length / 2;
		_showBuildArea = new ShowBuildArea(_context, _preview.getWidth(), _preview.getHeight(), r, c, item);
		_preview.addView(_showBuildArea);
	}

	private void removePreview() {
		if (_showBuildArea != null) {
			_preview.removeView(_showBuildArea);
			_showBuildArea.destory();
			_showBuildArea = null;
		}
	}

	@Override
	protected void done() {
		PopupViewMgr.getInstance().closeWindowById(8196);
		AnimationController.getInstance().setBuildingEffect();
		MapConfig.buildrow = r;
		MapConfig.buildcol = c;
		MapConfig.ifbuilding = true;
		Client.getInstance().notifyObservers(36867, 0, null);
	}

	@Override
	public void close() {
		super.close();
		removePreview();
	}
}
