package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renronex.imrich.info.club.ClubWarPVEInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;

import java.util.Map;

/**
 * The slot grid of ClubBattlePage: one cell a defender slot of user group 1 (slots from 1), with
 * its title and how its fight went. A slot's Result 1 is a win of the defenders (A), 2 a win of
 * the attacking club (T), which gives the score of both sides.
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
		return count(1);
	}

	public int getTScore() {
		return count(2);
	}

	private int count(int result) {
		int n = 0;
		for (ClubWarPVEInfo.User u : _users.get(1).values()) {
			if (u.Result == result) {
				n++;
			}
		}
		return n;
	}

	/**
	 * Marks that a slot is being attacked: no slot takes a click until the board comes again.
	 */
	public void setState() {
		_attacking = true;
		notifyDataSetChanged();
	}

	@Override
	public boolean isEnabled(int position) {
		return !_attacking;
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
			convertView = LayoutInflater.from(_context).inflate(R.layout.club_pve_cell, parent, false);
		}
		((TextView) convertView.findViewById(R.id.clubCell1)).setText(_titles[position]);
		int result = _users.get(1).get(position + 1).Result;
		TextView state = (TextView) convertView.findViewById(R.id.clubCell2);
		state.setText(result == 1 ? R.string.club_pve_lost : result == 2 ? R.string.club_pve_won : R.string.club_pve_open);
		convertView.setBackgroundColor(result == 1 ? 0xFF8B1A1A : result == 2 ? 0xFF1F6B2A : 0xFF2F3F5F);
		return convertView;
	}
}
