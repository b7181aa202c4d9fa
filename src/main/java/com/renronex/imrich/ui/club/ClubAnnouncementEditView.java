package com.renronex.imrich.ui.club;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.renronex.imrich.ui.popup.IPopupView;

/**
 * Edits the club note (dialog 118 VK_CLUB_ANNOUNCEMENT) or the club QQ note (dialog 119
 * VK_CLUB_CONTACT), both from ClubAnnouncement. Data is an ArrayList [String note, String qqNote,
 * Integer max length, Integer club id].
 * A skeleton: its module issue gives it its content.
 */
public class ClubAnnouncementEditView extends IPopupView {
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
