/*
 * Backs a list of recruitable staff, one row per record showing photo, name, sex label and a
 * checkbox. Each record carries its own selected flag, so checkbox changes, selectAll and
 * getSelItems all read and write those flags instead of a separate selection set. Rows are built
 * in getView with optional column weights from the parent's tag. Checkbox changes are reported
 * through ItemSelectCallback, and the caller then collects the chosen ids and names with
 * getSelItems.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.info.StaffInfos;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.ResMgr;

import java.util.ArrayList;
import java.util.List;

public class StaffRecrutListAdapter extends BaseAdapter{

	public interface ItemSelectCallback{
		/**
		 * 当选择某项时调用回调通知(此回调不能对当前涉及的数据做更改)
		 * @param item 数据源
		 */
		void onSelect(Object item);
	}
	
	protected Context _context;
	protected ItemSelectCallback _itemSelCB;
	/**
	 * Held by reference, not copied, and each record's selected flag is the only selection state
	 * the adapter keeps.
	 */
	protected ArrayList<StaffInfos.tagStaffStageList.tagStaffSData> _data;
	
	/**
	 * Toggle for selectAll: 0 after construction or clear, then 1 for the filling pass and 2 for
	 * the clearing pass.
	 */
	protected int _selectState;
	protected int _selectNum;
	protected String[] _sex;
	
	public StaffRecrutListAdapter(Context context, ItemSelectCallback callback) {
		_context = context;
		_itemSelCB = callback;
		// Indexed by StaffSex - 1 in getView, so sex 1 shows the man label and sex 2 the woman
		// label.
		_sex = new String[2];
		_sex[0] = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_man);
		_sex[1] = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_woman);
	}

	@SuppressWarnings("unchecked")
	public void setAlData(ArrayList<StaffInfos.tagStaffStageList.tagStaffSData> list) {
		// The old list object itself is emptied, so anyone still holding it sees it empty after
		// the swap.
		if (_data != null) {
			_data.clear();
		}
		_data = list;
		notifyDataSetChanged();
	}

	public void setArrData(StaffInfos.tagStaffStageList.tagStaffSData[] ResultArr) {
		if (ResultArr != null) {
			ArrayList<StaffInfos.tagStaffStageList.tagStaffSData> data;
			data = new ArrayList<StaffInfos.tagStaffStageList.tagStaffSData>(ResultArr.length);
			for (StaffInfos.tagStaffStageList.tagStaffSData tmp : ResultArr) {
				data.add(tmp);
			}
			setAlData(data);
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
		Object ret = null;
		try {
			if (_data != null) {
				ret = _data.get(position);
			}
		} catch (Exception e) {
		}
		return ret;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int index, View convertView, ViewGroup parent) {
		DefaultHolder holder;
		if (convertView == null) {
			holder = new DefaultHolder();
			LinearLayout ll = (LinearLayout) LayoutInflater.from(_context).inflate(R.layout.staffrecrut_listcell, null, false);
			ll.setBackgroundResource(R.drawable.pub_list_cell_bg_def);
			holder.photoBgRL = (RelativeLayout) ll.findViewById(R.id.staffListCellPhotoBgRL);
			holder.photoImgV = (ImageView) ll.findViewById(R.id.staffListCellPhotoImgV);
			holder.nameTV = (TextView) ll.findViewById(R.id.staffListCellNameTV);
			holder.sexTV = (TextView) ll.findViewById(R.id.staffListCellUnitTV);
			holder.selRL = (RelativeLayout) ll.findViewById(R.id.staffListCellSelRL);
			holder.selCB = (CheckBox) ll.findViewById(R.id.staffListCellSelCB);
			// A focusable checkbox inside a list row would take focus from the row and stop list
			// item clicks.
			holder.selCB.setFocusable(false);
			
			// Optional column weights in the order photo, name, sex, selection; e.g. {2,3,1,1}
			// gives a weight sum of 7. They are applied only when a row is first inflated.
			int[] weight = (int[]) parent.getTag();
			if (weight != null && weight.length == 4) {
				((LinearLayout.LayoutParams) holder.photoBgRL.getLayoutParams()).weight = weight[0];
				int weightSum = weight[0];
				((LinearLayout.LayoutParams) holder.nameTV.getLayoutParams()).weight = weight[1];
				weightSum += weight[1];
				((LinearLayout.LayoutParams) holder.sexTV.getLayoutParams()).weight = weight[2];
				weightSum += weight[2];
				((LinearLayout.LayoutParams) holder.selRL.getLayoutParams()).weight = weight[3];
				ll.setWeightSum(weightSum + weight[3]);
			}

			convertView = ll;
			convertView.setTag(holder);
		} else {
			holder = (DefaultHolder) convertView.getTag();
		}

		// Re-bound on every call so a recycled row's checkbox writes to the record at its current
		// index; it must be set before setChecked below, which can fire it.
		holder.selCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			private int idx = index;

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					_data.get(idx).setSelect(true);
				} else {
					_data.get(idx).setSelect(false);
				}
				if (_itemSelCB != null) {
					// The callback gets null rather than the record, so the receiver reads the
					// selection back, e.g. through getSelItems.
					_itemSelCB.onSelect(null);
				}
			}
		});
		
		StaffInfos.tagStaffStageList.tagStaffSData data = _data.get(index);
		if (data != null) {
			holder.photoImgV.setImageBitmap(ResMgr.getInstance().getBitmapFromAssets(data.StaffPhoto));
			holder.nameTV.setText(data.StaffName);
			holder.sexTV.setText(_sex[data.StaffSex - 1]);
			holder.selCB.setChecked(data.isSelect());
		}

		return convertView;
	}

	private class DefaultHolder {
		public RelativeLayout photoBgRL;
		/**员工照片*/
		public ImageView photoImgV;
		/**员工姓名*/
		public TextView nameTV;
		/**员工性别*/
		public TextView sexTV;
		/**选择容器*/
		public RelativeLayout selRL;
		/**选择按钮*/
		public CheckBox selCB;
	}

	/**
	 * 切换全选状态：选中未选的项直到达到可雇佣数量，再次调用则全部取消
	 * @param canHire
	 *            可雇佣数量
	 */
	public void selectAll(int canHire) {
		// Trace with canHire 5 and 2 records already selected: state goes 0 to 1, doNum is 3, and
		// the first three unselected records in list order get selected. If the limit is already
		// reached it returns without a redraw, but the state has advanced, so the next call clears
		// all.
		if (_data != null) {
			_selectNum = GetselectNum();
			// Maps 0 and 2 to 1, and 1 to 2, so calls alternate between filling and clearing.
			_selectState = _selectState % 2 + 1;
			if (_selectState == 1) {
				int doNum = canHire - _selectNum;
				if (doNum <= 0) {
					return;
				}
				int i = 0;
				while (i < _data.size()) {
					if (!_data.get(i).isSelect()) {
						if (doNum <= 0) break;
						doNum--;
						_data.get(i).setSelect(true);
						_selectNum++;
					}
					i++;
				}
			} else {
				for (int i = 0; i < _data.size(); i++) {
					_data.get(i).setSelect(false);
				}
				_selectNum = 0;
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * 获取选中的数量
	 */
	private int GetselectNum() {
		int selectNum = 0;
		for (int i = 0; i < _data.size(); i++) {
			if (_data.get(i).isSelect()) {
				selectNum++;
			}
		}
		return selectNum;
	}

	/**
	 * 清空所有数据和选框状态
	 */
	public void clear() {
		setArrData(null);
		_selectState = 0;
		_selectNum = 0;
	}

	/**
	 * 返回被选中的数据
	 * @param resetlis
	 *            非空
	 */
	public String getSelItems(List<String[]> resetlis) {
		// Adds an {id, name} pair to resetlis for each selected record and returns the count, a
		// slash and the comma-joined ids; e.g. ids 12 and 40 give "2/12,40", none gives "0/". With
		// no data the list is left untouched.
		if (_data != null) {
			int selItemNum = 0;
			StringBuffer selItemIds = new StringBuffer(200);
			selItemIds.setLength(0);
			String[] arrTmp;
			for (StaffInfos.tagStaffStageList.tagStaffSData data : _data) {
				if (data.isSelect()) {
					arrTmp = new String[2];
					arrTmp[0] = Integer.toString(data.StaffNewId);
					arrTmp[1] = data.StaffName;
					resetlis.add(arrTmp);
					selItemNum++;
					selItemIds.append(arrTmp[0] + ",");
				}
			}
			String tmp = selItemIds.toString().trim();
			if (tmp.endsWith(",")) {
				tmp = tmp.substring(0, tmp.length() - 1);
			}
			return selItemNum + "/" + tmp;
		}
		return "0/";
	}

}
