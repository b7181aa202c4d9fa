package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renronex.imrich.info.StaffInfos;

import java.util.ArrayList;
import java.util.Map;

/**
 * The skill grid of StaffSkillLearnView, over the skills of a tagSkillLearn. The running cost of
 * the selection is reported through ShowCostCallback.
 * A skeleton: rows are blank and nothing can be selected until its module issue fills it.
 */
public class StaffSkillLearnGVAadapter extends BaseAdapter {

	public static interface ShowCostCallback {
		void show(int cost);
	}

	protected Context _context;
	protected ShowCostCallback _callback;
	protected StaffInfos.tagSkillLearn _item;
	protected ArrayList<int[]> _data;
	/**
	 * Ids restored through setCurSelItemStr, kept for the rows to be bound.
	 */
	protected String[] _curSelItemIds;

	public StaffSkillLearnGVAadapter(Context c, ShowCostCallback callback) {
		_context = c;
		_callback = callback;
	}

	public void setData(StaffInfos.tagSkillLearn item) {
		_item = item;
		_data = new ArrayList<int[]>();
		if (item != null && item.Skill != null) {
			for (Map.Entry<Integer, int[]> entry : item.Skill.entrySet()) {
				_data.add(entry.getValue());
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (_data != null) ? _data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (_data == null) ? null : _data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = new View(_context);
		}
		return convertView;
	}

	/**
	 * Null is ignored.
	 */
	public void setCurSelItemStr(String curSelItemIds) {
		if (curSelItemIds != null) {
			_curSelItemIds = curSelItemIds.split(",");
		}
	}

	/**
	 * Returns the selected skill ids joined by commas; "" when nothing is selected.
	 */
	public String getCurSelItemStr() {
		return "";
	}

	/**
	 * The cost of the selection; 0 when nothing is selected.
	 */
	public int getCost() {
		return 0;
	}

	/**
	 * Keeps the restored ids. clearSelect drops both.
	 */
	public void clearCurSel() {
	}

	public void clearSelect() {
		_curSelItemIds = null;
	}
}
