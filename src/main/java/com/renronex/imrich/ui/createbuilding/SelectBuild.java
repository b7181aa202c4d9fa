package com.renronex.imrich.ui.createbuilding;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.animationmanage.AnimationController;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds a public building on the player's plot (popup 8196); its data is a Map {r, c, place}, place
 * being the row/column pairs of the plots it covers (one plot or four). The building types come
 * from BuildingUI.GetCreateBuildInfo (37127 KEY_NET_CREATE_BUILD_INFO, body {BuildList: [{Type,
 * Name, Cost}]}); the chosen one is previewed on its plot (ShowBuildArea) and built under the name
 * typed (BuildingUI.DoCreateBuild, 37128 KEY_NET_START_CREATE_BUILD). Then the "building created"
 * effect plays, the map is reloaded and, once it is, the new building is tapped (MapConfig.ifbuilding).
 */
public class SelectBuild extends IPopupView implements IObserver {
	private Context _context;
	private LinearLayout _view;
	private TextView _locTxt;
	private LinearLayout _list;
	private FrameLayout _preview;
	private ShowBuildArea _showBuildArea;
	private EditText _nameEdit;
	private Button _okBtn;
	/** The chosen row of the list reply. */
	private JSONObject _chosen;
	private Button _chosenBtn;
	private int r, c;
	private int[] place;

	@Override
	public void init(Context context, int w, int h) {
		_context = context;
		_view = new LinearLayout(context);
		_view.setOrientation(LinearLayout.HORIZONTAL);
		_view.setPadding(40, 40, 40, 40);
		_preview = new FrameLayout(context);
		_view.addView(_preview, new LinearLayout.LayoutParams(w / 2, h * 2 / 3));
		LinearLayout right = new LinearLayout(context);
		right.setOrientation(LinearLayout.VERTICAL);
		_view.addView(right);
		_locTxt = new TextView(context);
		_locTxt.setTextSize(18);
		right.addView(_locTxt);
		_list = new LinearLayout(context);
		_list.setOrientation(LinearLayout.VERTICAL);
		right.addView(_list);
		_nameEdit = new EditText(context);
		_nameEdit.setSingleLine(true);
		right.addView(_nameEdit);
		_okBtn = new Button(context);
		_okBtn.setText(R.string.pieceMsg_build);
		_okBtn.setEnabled(false);
		_okBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Map<String, String> tem = params();
				tem.put("Type", _chosen.optString("Type"));
				tem.put("Name", _nameEdit.getText().toString().trim());
				Client.getInstance().sendRequestWithWaiting(37128, "BuildingUI.DoCreateBuild", tem);
			}
		});
		right.addView(_okBtn);
	}

	private Map<String, String> params() {
		Map<String, String> tem = new HashMap<String, String>();
		tem.put("Area", MapConfig.enterarea + "");
		tem.put("Row", r + "");
		tem.put("Col", c + "");
		// "r,c|r,c|..." as the map requests its plots
		String s = "";
		for (int i = 0; i + 1 < place.length; i += 2) {
			s += place[i] + "," + place[i + 1] + "|";
		}
		tem.put("Place", s);
		return tem;
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void show() {
		Map data = (Map) getData();
		r = (Integer) data.get("r");
		c = (Integer) data.get("c");
		place = (int[]) data.get("place");
		_locTxt.setText(MapConfig.getMapLoc(MapConfig.enterarea, r, c));
		Client.getInstance().registerObserver(this);
		Client.getInstance().sendRequestWithWaiting(37127, "BuildingUI.GetCreateBuildInfo", params());
	}

	/**
	 * One button per building type; a tap chooses it and shows it on the plot.
	 */
	private void setList(JSONArray rows) {
		_list.removeAllViews();
		for (int i = 0; rows != null && i < rows.length(); i++) {
			final JSONObject row = rows.optJSONObject(i);
			final Button btn = new Button(_context);
			btn.setText(row.optString("Name") + "  " + ResMgr.getInstance().getString(R.string.createshop_cost)
					+ row.optString("Cost"));
			btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (_chosenBtn != null) {
						_chosenBtn.setSelected(false);
					}
					_chosenBtn = btn;
					_chosen = row;
					btn.setSelected(true);
					_okBtn.setEnabled(true);
					_nameEdit.setText(row.optString("Name"));
					showPreview(row.optInt("Type"));
				}
			});
			_list.addView(btn);
		}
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
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 37127:
			setList(((JSONObject) aData).optJSONArray("BuildList"));
			break;
		case 37128:
			PopupViewMgr.getInstance().closeWindowById(8196);
			AnimationController.getInstance().setBuildingEffect();
			MapConfig.buildrow = r;
			MapConfig.buildcol = c;
			MapConfig.ifbuilding = true;
			Client.getInstance().notifyObservers(36867, 0, null);
			break;
		}
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
		removePreview();
	}
}
