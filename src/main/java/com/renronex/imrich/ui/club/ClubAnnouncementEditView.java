/*
 * Edits one club text, chosen by this popup's id: 118 edits the note and any other id edits the QQ
 * note. show unpacks the data list to prefill the editor, apply the optional length limit and keep
 * the club id. The save button sends 1800 or 1801 to match the id. Either reply broadcasts 1808
 * and closes the window. The observer is registered only while the window is shown.
 */
package com.renronex.imrich.ui.club;

import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.IPopupView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Edits the club note (dialog 118 VK_CLUB_ANNOUNCEMENT) or the club QQ note (dialog 119
 * VK_CLUB_CONTACT), both from ClubAnnouncement. Data is an ArrayList [String note, String qqNote,
 * Integer max length, Integer club id]. Once saved it tells ClubAnnouncement (1808) and closes.
 */
public class ClubAnnouncementEditView extends IPopupView implements IObserver {
	private View _view;
	private EditText _edit;
	/**
	 * Taken from the data in show and sent with every save.
	 */
	private int _clubId;

	@Override
	public void init(Context context, int w, int h) {
		_view = LayoutInflater.from(context).inflate(R.layout.club_announcement_edit, null);
		_edit = (EditText) _view.findViewById(R.id.ed1);
		_view.findViewById(R.id.btn1).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Map<String, Object> obj = new HashMap<String, Object>();
				obj.put("ClubId", _clubId);
				// The popup id picks both the field name and the request sent.
				if (getId() == 118) {
					obj.put("Note", _edit.getText().toString());
					Client.getInstance().sendRequestWithWaiting(1800, "ClubUI.EditNote", obj);
				} else {
					obj.put("qqNote", _edit.getText().toString());
					Client.getInstance().sendRequestWithWaiting(1801, "ClubUI.EditClubQQ", obj);
				}
			}
		});
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		ArrayList<?> data = (ArrayList<?>) getData();
		// Index 0 holds the note and index 1 the QQ note, picked by the same id test as the save.
		_edit.setText((String) data.get(getId() == 118 ? 0 : 1));
		// ClubAnnouncement gives 0 when it has no limit
		int max = (Integer) data.get(2);
		if (max > 0) {
			// Added after the prefill, so a longer existing text is shown in full; the cap governs
			// input from here on.
			_edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(max) });
		}
		// The data must hold an Integer at index 3.
		_clubId = (Integer) data.get(3);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		// Either save reply ends the edit, whichever field was saved.
		if (iEvent == 1800 || iEvent == 1801) {
			// Broadcast with no data so registered observers can reload the club texts.
			Client.getInstance().notifyObservers(1808, 0, null);
			// Closes by its own id, which works for both the 118 and the 119 window.
			PopupViewMgr.getInstance().closeWindowById(getId());
		}
	}
}
