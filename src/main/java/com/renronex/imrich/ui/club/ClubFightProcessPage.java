package com.renronex.imrich.ui.club;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.utils.ComponentUtil;

import java.util.ArrayList;

/**
 * The fight of one club-war PVE attack, popup 392 VK_CLUB_BATTLE_FIGHT_WINDOW_PVE (ClubBattlePage).
 * Data is an ArrayList [String attacker id, String attacker name, String target name,
 * String target logo, String[][][] fight words, Integer ground]. It shows both sides and the
 * fight's words, round by round; once it is closed the fight is over for the board (2056).
 */
public class ClubFightProcessPage extends IPopupView {
	private View _view;
	private Context _context;

	@Override
	public void init(Context context, int w, int h) {
		_context = context;
		_view = LayoutInflater.from(context).inflate(R.layout.club_fight_process, null);
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void show() {
		ArrayList<?> data = (ArrayList<?>) getData();
		((TextView) _view.findViewById(R.id.tv1)).setText(_context.getString(R.string.club_fight_sides, data.get(1),
				data.get(2)));
		LinearLayout words = (LinearLayout) _view.findViewById(R.id.linearLayout1);
		for (String[][] round : (String[][][]) data.get(4)) {
			for (String[] line : round) {
				TextView text = ComponentUtil.getComponents(_context).getLabelTextView();
				text.setSingleLine(false);
				text.setText(TextUtils.join(" ", line));
				words.addView(text);
			}
		}
	}

	@Override
	public void close() {
		Client.getInstance().notifyObservers(2056, 0, null);
	}
}
