package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renronex.imrich.info.club.ClubWarPVEInfo;

import java.util.Map;

/**
 * The slot grid of ClubBattlePage: one cell a defender slot, with its title and image, out of
 * the board's user groups (group, then slot, both from 1). It also gives the score of both sides.
 * A skeleton: its module issue gives its cells their content and counts the scores.
 */
public class ClubPVEAdapter extends BaseAdapter {
	private Context _context;
	private String[] _titles;
	private int[] _images;
	private Map<Integer, Map<Integer, ClubWarPVEInfo.User>> _users;
	// true once a slot has been attacked and its reply is awaited
	private boolean _attacking;

	public ClubPVEAdapter(String[] titles, int[] images, Map<Integer, Map<Integer, ClubWarPVEInfo.User>> users, Context context) {
		_titles = titles;
		_images = images;
		_users = users;
		_context = context;
	}

	public int getAScore() {
		return 0;
	}

	public int getTScore() {
		return 0;
	}

	/**
	 * Marks that a slot is being attacked.
	 */
	public void setState() {
		_attacking = true;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (_titles != null) ? _titles.length : 0;
	}

	@Override
	public Object getItem(int position) {
		return _titles[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = new View(_context);
		}
		return convertView;
	}
}
