package com.renronex.imrich.ui.company.data;

import android.content.Context;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.company.CompanyHistoryInfo;
import com.renronex.imrich.ui.components.ebook.EBook;

/**
 * The pages of the company history that the EBook of the history tab shows: one record of
 * CompanyUI.DevelopmentDetails (268) a page. It is a registered observer only while that tab is
 * shown, and is reset on every show.
 */
public class BookData implements IObserver {
	private Context _context;
	private EBook _ebook;
	private int _page;

	public BookData(Context context) {
		_context = context;
	}

	public void setEBook(EBook ebook) {
		_ebook = ebook;
	}

	/**
	 * Starts again from the first page and asks for the history.
	 */
	public void reset() {
		_page = 0;
		Client.getInstance().historyInfo = null;
		Client.getInstance().sendRequest(268, "CompanyUI.DevelopmentDetails");
		_ebook.refresh();
	}

	public int getPageCount() {
		CompanyHistoryInfo info = Client.getInstance().historyInfo;
		return info == null || info.List == null ? 0 : info.List.length;
	}

	/** The 0-based page shown. */
	public int getPage() {
		return _page;
	}

	/** The record of the page shown, or null when there is none. */
	public CompanyHistoryInfo.Record getRecord() {
		return _page < getPageCount() ? Client.getInstance().historyInfo.List[_page] : null;
	}

	/** Turns one page forward (step 1) or back (step -1), staying inside the book. */
	public void turn(int step) {
		int page = _page + step;
		if (page >= 0 && page < getPageCount()) {
			_page = page;
			_ebook.refresh();
		}
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		if (iEvent == 268) {
			_ebook.refresh();
		}
	}
}
