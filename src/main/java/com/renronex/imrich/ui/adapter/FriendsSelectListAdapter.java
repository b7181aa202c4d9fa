package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.szfy.yxd80.hp.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The friends windows' lists of players (friends_listcell rows) with a multiple selection whose
 * user ids their buttons send. A row's checkbox toggles the row and notifies the window's event so
 * it rebuilds its selected ids. Each list gives its rows' user id, columns and sort keys.
 */
public abstract class FriendsSelectListAdapter<T> extends BaseAdapter {
	protected Context _context;
	protected ArrayList<T> _data;
	/** The selected rows; kept by row, so a sort keeps them. */
	protected Set<T> _selected;
	/** What a row's checkbox notifies. */
	private final int _selectEvent;

	protected FriendsSelectListAdapter(Context context, int selectEvent) {
		_context = context;
		_data = new ArrayList<T>();
		_selected = new HashSet<T>();
		_selectEvent = selectEvent;
	}

	/** The user id a selected row sends. */
	protected abstract String userId(T item);

	/** Compares two rows by the column key, smallest first. */
	protected abstract int compare(String key, T a, T b);

	/** Fills a row's columns. */
	protected abstract void bind(T item, View row);

	/**
	 * Replaces the rows (null empties the list) and drops the selection.
	 */
	public void setArrData(T[] arr) {
		_data.clear();
		_selected.clear();
		if (arr != null) {
			Collections.addAll(_data, arr);
		}
		notifyDataSetChanged();
	}

	/**
	 * Toggles the row at position.
	 */
	public void selectItem(int position) {
		T item = _data.get(position);
		if (!_selected.remove(item)) {
			_selected.add(item);
		}
		notifyDataSetChanged();
	}

	/**
	 * Selects every row, or clears the selection when every row is already selected.
	 */
	public void selectAll() {
		if (_data.size() > 0 && _selected.size() == _data.size()) {
			_selected.clear();
		} else {
			_selected.addAll(_data);
		}
		notifyDataSetChanged();
	}

	/**
	 * Adds the user ids of the selected rows to out, in row order.
	 */
	public void getSelItems(List<String> out) {
		for (T item : _data) {
			if (_selected.contains(item)) {
				out.add(userId(item));
			}
		}
	}

	/**
	 * Sorts by the column key; sortUp puts the largest first (the "Desc" icon).
	 */
	public void setDataSort(final String key, final boolean sortUp) {
		Collections.sort(_data, new Comparator<T>() {
			public int compare(T a, T b) {
				int r = FriendsSelectListAdapter.this.compare(key, a, b);
				return sortUp ? -r : r;
			}
		});
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(_context).inflate(R.layout.friends_listcell, parent, false);
		}
		T item = _data.get(position);
		bind(item, convertView);
		CheckBox cb = (CheckBox) convertView.findViewById(R.id.friendCellCB);
		cb.setChecked(_selected.contains(item));
		cb.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				selectItem(position);
				Client.getInstance().notifyObservers(_selectEvent, 0, null);
			}
		});
		return convertView;
	}
}
