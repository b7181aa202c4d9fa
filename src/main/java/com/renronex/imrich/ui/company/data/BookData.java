package com.renronex.imrich.ui.company.data;

import android.content.Context;

import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.ui.components.ebook.EBook;

/**
 * The pages of the company history that the EBook of the history tab shows. It is a registered
 * observer only while that tab is shown, and is reset on every show.
 * A skeleton: it has no page yet; its module issue fetches the history.
 */
public class BookData implements IObserver {
	private Context _context;
	private EBook _ebook;

	public BookData(Context context) {
		_context = context;
	}

	public void setEBook(EBook ebook) {
		_ebook = ebook;
	}

	/**
	 * Starts again from the first page.
	 */
	public void reset() {
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
	}
}
