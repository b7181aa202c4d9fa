/*
 * Backs a multi-choice grid of skills with a checkbox per cell, each row a String[] holding the
 * level at [1], the skill id at [2] and the cost at [3]. setArrData orders rows by ascending map
 * key, and _curSel maps skill id to row for every checked cell. Ids restored through
 * setCurSelItemStr stay pending in _curSelItemIds until their rows are drawn or the first click
 * merges them. Each change reports the summed cost through ShowCostCallback, and getCurSelItemStr
 * turns the choice back into a comma-joined id string.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.ResMgr;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class StaffSkillFureduGVAadapter extends BaseAdapter{

	public static interface ShowCostCallback{
		void show(int cost);
	}
	
	private static final String BIG_ICON = "images/staff/learn_skill/";
	private static final String LAN_TAG = "lan_employee_type_tag_skillid";
	
	protected Context _context;
	protected ArrayList<String[]> _data;
	/**
	 * Keyed by skill id, so a row checked twice is still counted once.
	 */
	protected Map<String, String[]> _curSel;
	/**
	 * Ids restored from a string, compared as text with each row's [2]; null once a click has
	 * merged them into _curSel.
	 */
	protected String[] _curSelItemIds;
	protected ShowCostCallback _callback;

	public StaffSkillFureduGVAadapter(Context c, ShowCostCallback callback) {
		_context = c;
		_curSel = new HashMap<String, String[]>();
		_callback = callback;
	}

	@SuppressWarnings("unchecked")
	public void setAlData(ArrayList<String[]> list) {
		if (_data != null) {
			_data.clear();
		}
		_data = list;
		notifyDataSetChanged();
	}

	/**
	 * 
	 * @param ResultArr
	 *            按KEY升序排列，VALUE中[1]为等级，[2]为技能id，[3]为花费
	 */
	@SuppressWarnings("unchecked")
	public void setArrData(Map<Integer, String[]> ResultArr) {
		// E.g. keys 5, 1 and 3 give rows in the order 1, 3, 5.
		if (ResultArr != null) {
			ArrayList<String[]> AlData = new ArrayList<String[]>(ResultArr.size());
			;
			Integer[] keys = ResultArr.keySet().toArray(
					new Integer[ResultArr.size()]);
			Arrays.sort(keys, new Comparator() {
				@Override
				public int compare(Object arg0, Object arg1) {
					return ((Integer) arg1) == ((Integer) arg0) ? 0 : ((Integer) arg0) > ((Integer) arg1) ? 1 : -1;
				}
			});
			for (int i = 0; i < keys.length; i++) {
				AlData.add(ResultArr.get(keys[i]));
			}

			setAlData(AlData);
		} else {
			setAlData(null);
		}
	}

	@Override
	public int getCount() {
		return (_data != null) ? _data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		Object item = null;
		try{
			item = (_data == null) ? null : _data.get(position);
		}catch(Exception e){
			item = null;
		}
		return item;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int index, View convertView, ViewGroup parent) {
		DefaultHolder holder;
		if(convertView == null){
			holder = new DefaultHolder();
			RelativeLayout ll = (RelativeLayout) LayoutInflater.from(_context).inflate(R.layout.staff_skill_furedu_checkbox, null, false);
			
			holder.tempImgV1 = (ImageView) ll.findViewById(R.id.tempImgV1);
			((ViewGroup)holder.tempImgV1.getParent()).setClickable(false);
			holder.tempTV1 = (TextView) ll.findViewById(R.id.tempTV1);
			holder.tempTV2 = (TextView) ll.findViewById(R.id.tempTV2);
			holder.tempCB1 = (CheckBox) ll.findViewById(R.id.tempCB1);
			// The checkbox takes no clicks itself; the container's listener below flips it.
			holder.tempCB1.setClickable(false);
			
			convertView = ll;
			convertView.setTag(holder);
		}else{
			holder = (DefaultHolder) convertView.getTag();
		}
		((ViewGroup)holder.tempCB1.getParent()).setOnClickListener(null);
		((ViewGroup)holder.tempCB1.getParent()).setOnClickListener(new View.OnClickListener() {
			// Captures the index at bind time; the listener is re-bound on every call so a
			// recycled cell acts on the row it now shows.
			private int idx = index;

			@Override
			public void onClick(View v) {
				// After any click, only _curSel decides which rows are selected, so restored ids of
				// rows not drawn yet join it first.
				for (String[] r : _data) {
					if (r != null && r.length >= 4 && isInCurSelStr(r[2])) {
						_curSel.put(r[2], r);
					}
				}
				_curSelItemIds = null;
				CheckBox cb = (CheckBox) v.findViewById(R.id.tempCB1);
				// Flipped by hand since the checkbox is not clickable; the map entry then follows
				// its new state.
				cb.setChecked(!cb.isChecked());
				String[] d = _data.get(idx);
				if(d != null && d.length >= 4){
					if(cb.isChecked()){
						_curSel.put(d[2], d);
					}else{
						_curSel.remove(d[2]);
					}
					
					if(_callback != null){
						_callback.show(getCost());
					}
				}
				
			}
		});
		
		
		String[] data = _data.get(index);
		if(data != null && data.length >= 4){
			// Rows at level 10 or above are disabled, so their cell takes no clicks and cannot be
			// chosen.
			if(Integer.parseInt(data[1]) >= 10){
				holder.tempCB1.setEnabled(false);
				((ViewGroup)holder.tempCB1.getParent()).setEnabled(false);
			}else{
				holder.tempCB1.setEnabled(true);
				((ViewGroup)holder.tempCB1.getParent()).setEnabled(true);
			}
			holder.tempImgV1.setImageBitmap(ResMgr.getInstance().getBitmapFromAssets(BIG_ICON + data[2] + ".jpg"));
			holder.tempTV1.setText(data[1]);
			holder.tempTV2.setText(LanguageXmlMgr.getContent(LAN_TAG + data[2], null, null));
			// A pending id checks the cell, joins _curSel and reports the new total each time its
			// row is drawn.
			if(isInCurSelStr(data[2])){
				holder.tempCB1.setChecked(true);
				_curSel.put(data[2], data);
				if(_callback != null){
					_callback.show(getCost());
				}
			}else{
				holder.tempCB1.setChecked(_curSel.containsKey(data[2]));
			}
		}
		return convertView;
	}

	public void clearCurSel() {
		// Keeps the pending ids, which join _curSel again as their rows are drawn; clearSelect
		// drops both.
		_curSel.clear();
	}

	public void clearSelect() {
		_curSel.clear();
		_curSelItemIds = null;
	}

	public String getCurSelItemStr() {
		// Order follows HashMap iteration, not the grid; each id goes through Integer.parseInt, so
		// a non-numeric id throws.
		Iterator<Map.Entry<String, String[]>> iter = _curSel.entrySet().iterator();
		StringBuffer selItemIds = new StringBuffer(200);
		selItemIds.setLength(0);
		String[] arrTmp;
		while (iter.hasNext()) {
			Map.Entry<String, String[]> entry = iter.next();
			arrTmp = entry.getValue();
			selItemIds.append(Integer.parseInt(arrTmp[2]) + ",");
		}
		String tmp = selItemIds.toString().trim();
		if (tmp.endsWith(",")) {
			tmp = tmp.substring(0, tmp.length() - 1);
		}
		return tmp;
	}

	public void setCurSelItemStr(String curSelItemIds) {
		// A null string is ignored; e.g. "4,9" becomes the pending ids "4" and "9".
		if (curSelItemIds != null) {
			_curSelItemIds = curSelItemIds.split(",");
		}
	}

	private boolean isInCurSelStr(String id) {
		boolean ret = false;
		if (_curSelItemIds != null) {
			String[] arrTmp = _curSelItemIds;
			for (int i = 0; i < arrTmp.length; i++) {
				if (id.equals(arrTmp[i])) {
					ret = true;
					break;
				}
			}
		}
		return ret;
	}
	
	private int getCost(){
		// Sums [3] of every chosen row, e.g. costs "100" and "250" give 350; 0 when none is
		// chosen.
		Iterator<Map.Entry<String, String[]>> iter = _curSel.entrySet().iterator();
		int cost = 0;
		while (iter.hasNext()) {
			Map.Entry<String, String[]> entry = iter.next();
			cost += Integer.parseInt(entry.getValue()[3]);
		}
		
		return cost;
	}
	
	private class DefaultHolder{
		public ImageView tempImgV1;
		public TextView tempTV1;
		public TextView tempTV2;
		public CheckBox tempCB1;
	}
}
