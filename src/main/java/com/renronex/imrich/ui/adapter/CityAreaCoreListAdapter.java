/*
 * Builds each row of the core building list in code as five text columns, sized by the weights in
 * cityarea_core_lvfs_title_allot. It then fills the columns with the building's type name, level,
 * company, name and map location. The adapter reads the list it was given at construction, so the
 * owner's refills show after notifyDataSetChanged.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.info.CityAreaCoreInfo.CoreData;
import com.renronex.imrich.info.createbuilding.CreateBuildInfo;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.ResMgr;

import java.util.ArrayList;

/**
 * The core buildings of an area, one page at a time (columns type, level, company, name,
 * location). The list is CityAreaView's own, which it refills before calling
 * notifyDataSetChanged.
 */
public class CityAreaCoreListAdapter extends BaseAdapter {
	private Context _context;
	private ArrayList<CoreData> _data;

	public CityAreaCoreListAdapter(Context context, ArrayList<CoreData> data) {
		_context = context;
		_data = data;
	}

	@Override
	public int getCount() {
		// Reads the shared list's size on every call, so the count follows the owner's refills.
		return _data.size();
	}

	@Override
	public Object getItem(int position) {
		return _data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout row = (LinearLayout) convertView;
		// Only a new row builds its columns; a recycled row already has them and is just refilled.
		if (row == null) {
			row = new LinearLayout(_context);
			row.setMinimumHeight(48);
			row.setGravity(Gravity.CENTER_VERTICAL);
			// Each column gets width 0 and its weight from this array, so the columns split the
			// row in proportion. The setters below reach children 0 to 4, so the array needs five
			// weights.
			int[] allot = ResMgr.getInstance().getIntArray(R.array.cityarea_core_lvfs_title_allot);
			for (int i = 0; i < allot.length; i++) {
				TextView tv = new TextView(_context);
				tv.setTextColor(Color.WHITE);
				tv.setSingleLine();
				// The second column, which holds the level, is left-aligned; every other column is
				// centered.
				tv.setGravity(i == 1 ? Gravity.LEFT : Gravity.CENTER);
				row.addView(tv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, allot[i]));
			}
		}
		CoreData item = _data.get(position);
		((TextView) row.getChildAt(0)).setText(CreateBuildInfo.getBuildName(item.BuildingType));
		((TextView) row.getChildAt(1)).setText(String.valueOf(item.BuildingLevel));
		((TextView) row.getChildAt(2)).setText(item.CompanyName);
		((TextView) row.getChildAt(3)).setText(item.BuildingName);
		((TextView) row.getChildAt(4)).setText(MapConfig.getMapLoc(item.Row1, item.Col1));
		return row;
	}
}
