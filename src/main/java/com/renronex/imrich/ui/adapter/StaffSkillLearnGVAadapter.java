/*
 * A grid adapter that lists a skill set's skills, lets the user tick the ones not yet learned, and
 * reports the total fee. setData turns the Skill map into the row list that getCount, getItem and
 * getView read. Ids restored through setCurSelItemStr are applied as rows are bound. On the first
 * click they are applied to every row and then dropped. After each change the selection map
 * _curSel feeds getCost and getCurSelItemStr.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.renronex.imrich.info.StaffInfos;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.ResMgr;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The skill grid of StaffSkillLearnView, over the skills of a tagSkillLearn: each row is
 * Skill's [skill id, flash fee]; skills in SkillLearned are shown but cannot be picked. The
 * running cost of the selection is reported through ShowCostCallback.
 */
public class StaffSkillLearnGVAadapter extends BaseAdapter {

	/**
	 * Called with the new total fee each time the selection changes or a restored row is bound.
	 */
	public static interface ShowCostCallback {
		void show(int cost);
	}

	/**
	 * Icons are loaded from this assets folder as "<skill id>.jpg".
	 */
	private static final String BIG_ICON = "images/staff/learn_skill/";
	/**
	 * The skill id is appended to this prefix to form the language key of the skill's name.
	 */
	private static final String LAN_TAG = "lan_employee_type_tag_skillid";

	protected Context _context;
	protected ShowCostCallback _callback;
	protected StaffInfos.tagSkillLearn _item;
	/**
	 * Each row is {skill id, fee}; null until setData is first called.
	 */
	protected ArrayList<int[]> _data;
	/** Selected rows by skill id. */
	protected Map<Integer, int[]> _curSel = new LinkedHashMap<Integer, int[]>();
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
			// Row order is whatever order the Skill map's entry set yields.
			for (Map.Entry<Integer, int[]> entry : item.Skill.entrySet()) {
				_data.add(entry.getValue());
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Returns 0 before setData, so getView, which reads _item, is never reached without data;
		// setData(null) also gives 0 rows.
		return (_data != null) ? _data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (_data == null) ? null : _data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, not skill ids, since rows carry no separate key.
		return position;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(_context).inflate(R.layout.staff_skill_furedu_checkbox,
					null, false);
		}
		final int[] data = _data.get(index);
		final CheckBox cb = (CheckBox) convertView.findViewById(R.id.tempCB1);
		// The box itself does not take clicks, so its tick only changes through the parent's
		// listener, which keeps it matched to _curSel.
		cb.setClickable(false);
		ViewGroup cbParent = (ViewGroup) cb.getParent();
		boolean learned = _item.SkillLearned != null && _item.SkillLearned.containsKey(data[0]);
		cbParent.setEnabled(!learned);
		cb.setEnabled(!learned);
		((ImageView) convertView.findViewById(R.id.tempImgV1)).setImageBitmap(ResMgr.getInstance().getBitmapFromAssets(
				BIG_ICON + data[0] + ".jpg"));
		((TextView) convertView.findViewById(R.id.tempTV1)).setText(Integer.toString(data[1]));
		((TextView) convertView.findViewById(R.id.tempTV2)).setText(LanguageXmlMgr.getContent(LAN_TAG + data[0], null,
				null));
		// A restored id is applied only when its row is bound, and the cost is reported again.
		// With restored "3,7", binding row 3 reports only skill 3's fee until row 7 is bound or
		// the first click applies the rest.
		if (!learned && isInCurSelStr(data[0])) {
			_curSel.put(data[0], data);
			if (_callback != null) {
				_callback.show(getCost());
			}
		}
		// Set on every bind because a recycled view may still show another skill's tick.
		cb.setChecked(_curSel.containsKey(data[0]));
		// Replaced on every bind so the listener acts on this row's data, not on the row the
		// recycled view held before.
		cbParent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Applies any restored ids not yet bound and clears them. Without this, binding a
				// row later would re-select a skill the user had just deselected.
				applyCurSelStr();
				if (_curSel.containsKey(data[0])) {
					_curSel.remove(data[0]);
				} else {
					_curSel.put(data[0], data);
				}
				cb.setChecked(_curSel.containsKey(data[0]));
				if (_callback != null) {
					_callback.show(getCost());
				}
			}
		});
		return convertView;
	}

	private void applyCurSelStr() {
		if (_curSelItemIds != null && _data != null) {
			for (int[] d : _data) {
				boolean learned = _item.SkillLearned != null && _item.SkillLearned.containsKey(d[0]);
				if (!learned && isInCurSelStr(d[0])) {
					_curSel.put(d[0], d);
				}
			}
		}
		_curSelItemIds = null;
	}

	/**
	 * Compares text, so an id must match exactly. From "3, 7" the split gives " 7", which does not
	 * match 7.
	 */
	private boolean isInCurSelStr(int id) {
		if (_curSelItemIds != null) {
			for (String s : _curSelItemIds) {
				if (s.equals(Integer.toString(id))) {
					return true;
				}
			}
		}
		return false;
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
		StringBuilder ids = new StringBuilder();
		// _curSel is a LinkedHashMap, so ids come out in the order they were selected: selecting 7
		// and then 3 gives "7,3".
		for (Integer id : _curSel.keySet()) {
			if (ids.length() > 0) {
				ids.append(",");
			}
			ids.append(id);
		}
		return ids.toString();
	}

	/**
	 * The cost of the selection; 0 when nothing is selected.
	 */
	public int getCost() {
		int cost = 0;
		for (int[] data : _curSel.values()) {
			// Adds each selected row's fee: fees 200 and 350 give 550.
			cost += data[1];
		}
		return cost;
	}

	/**
	 * Keeps the restored ids. clearSelect drops both.
	 */
	public void clearCurSel() {
		_curSel.clear();
	}

	public void clearSelect() {
		_curSel.clear();
		// Also drops the restored ids, so rows bound later are not ticked again.
		_curSelItemIds = null;
	}
}
