package com.renronex.imrich.ui.club;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.renronex.imrich.ui.popup.IPopupView;

/**
 * The fight of one club-war PVE attack, popup 392 VK_CLUB_BATTLE_FIGHT_WINDOW_PVE (ClubBattlePage).
 * Data is an ArrayList [String attacker id, String attacker name, String target name,
 * String target logo, String[][][] fight words, Integer ground].
 * A skeleton: its module issue gives it its content.
 */
public class ClubFightProcessPage extends IPopupView {
	private FrameLayout _view;

	@Override
	public void init(Context context, int w, int h) {
		_view = new FrameLayout(context);
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void show() {
	}

	@Override
	public void close() {
	}
}
