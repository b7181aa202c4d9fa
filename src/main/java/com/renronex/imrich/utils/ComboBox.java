package com.renronex.imrich.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renronex.imrich.map.bigmap.MapConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down chooser: shows the chosen item's label; a tap opens the list below it (dir 0) or
 * above it (dir 1), and picking an item shows its label and tells the listener the position.
 * Setting data or a default item does not call the listener.
 */
public class ComboBox extends TextView {

	public interface ListViewItemClickListener {
		void onItemClick(int position);
	}

	private List<String> _labels = new ArrayList<String>();
	/** Rows given as String[][] (column 0 is the label). */
	private String[][] _arrData;
	/** Area ids given as a list. */
	private List<Integer> _data;
	private int _dir = 0;
	private int _selected = -1;
	private ListViewItemClickListener _listener;
	private PopupWindow _popup;

	public ComboBox(Context context) {
		this(context, null);
	}

	public ComboBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine();
		setGravity(Gravity.CENTER_VERTICAL);
		setClickable(true);
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showList();
			}
		});
	}

	/**
	 * 0 opens the list downwards, 1 upwards.
	 */
	public void setDir(int dir) {
		_dir = dir;
	}

	/**
	 * Rows of strings; the first column of each row is its label.
	 */
	public void setData(String[][] rows, int selected) {
		_arrData = rows;
		_data = null;
		_labels.clear();
		for (int i = 0; i < rows.length; i++) {
			_labels.add(rows[i].length > 0 ? rows[i][0] : "");
		}
		setDefaultItem(selected);
	}

	public void setData(CharSequence[] labels, int selected) {
		_arrData = null;
		_data = null;
		_labels.clear();
		for (int i = 0; i < labels.length; i++) {
			_labels.add(String.valueOf(labels[i]));
		}
		setDefaultItem(selected);
	}

	/**
	 * Area ids, labelled with their area names.
	 */
	public void setData(List<Integer> areas, int selected) {
		_arrData = null;
		_data = new ArrayList<Integer>(areas);
		_labels.clear();
		for (int i = 0; i < _data.size(); i++) {
			_labels.add(MapConfig.getAreaName(_data.get(i)));
		}
		setDefaultItem(selected);
	}

	/**
	 * The area id at position (data given as a list).
	 */
	public Integer getData(int position) {
		return _data.get(position);
	}

	/**
	 * The row at position (data given as String[][]).
	 */
	public String[] getArrData(int position) {
		return _arrData[position];
	}

	/**
	 * Shows the item at position as chosen, without calling the listener.
	 */
	public void setDefaultItem(int position) {
		if (position >= 0 && position < _labels.size()) {
			_selected = position;
			setText(_labels.get(position));
		}
	}

	public void setListViewOnClickListener(ListViewItemClickListener listener) {
		_listener = listener;
	}

	private void showList() {
		if (_labels.isEmpty() || (_popup != null && _popup.isShowing())) {
			return;
		}
		Context context = getContext();
		ListView list = new ListView(context);
		list.setBackgroundDrawable(new ColorDrawable(0xE0202020));
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, _labels) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView tv = (TextView) super.getView(position, convertView, parent);
				tv.setTextColor(position == _selected ? Color.YELLOW : Color.WHITE);
				return tv;
			}
		};
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				_popup.dismiss();
				setDefaultItem(position);
				if (_listener != null) {
					_listener.onItemClick(position);
				}
			}
		});
		int width = Math.max(getWidth(), 1);
		int height = measureListHeight(list, adapter, width);
		_popup = new PopupWindow(list, width, height, true);
		_popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		_popup.setOutsideTouchable(true);
		if (_dir == 1) {
			_popup.showAsDropDown(this, 0, -(getHeight() + height));
		} else {
			_popup.showAsDropDown(this);
		}
	}

	/**
	 * Height of all rows, but at most half the screen.
	 */
	private int measureListHeight(ListView list, ListAdapter adapter, int width) {
		int total = 0;
		int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST);
		int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, list);
			item.measure(widthSpec, heightSpec);
			total += item.getMeasuredHeight();
		}
		total += list.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
		int max = getResources().getDisplayMetrics().heightPixels / 2;
		return Math.max(Math.min(total, max), 1);
	}
}
