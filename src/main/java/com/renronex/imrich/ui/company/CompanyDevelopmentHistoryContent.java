/*
 * Wraps an EBook page view in a padded frame and binds it to a BookData that is both the book's
 * data source and a Client observer. Each time the tab shows, BookData is registered and reset,
 * and it is unregistered when the tab hides.
 */
package com.renronex.imrich.ui.company;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.company.data.BookData;
import com.renronex.imrich.ui.components.ebook.EBook;
import com.renronex.imrich.ui.interfaces.IWindow;

public class CompanyDevelopmentHistoryContent implements IWindow {
	private View _view;
	private EBook _ebook;
	private BookData _bookData;

	@Override
	public void init(Context context) {
		FrameLayout fl = new FrameLayout(context);
		_view = fl;
		fl.setBackgroundResource(R.drawable.pub_right_btn_bg);
		int padding = context.getResources().getDimensionPixelSize(R.dimen.public_dialog_content_padding);
		fl.setPadding(padding, padding, padding, padding);
		_ebook = new EBook(context);
		fl.addView(_ebook, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		_ebook.setBackgroundResource(R.drawable.page_book);

		_bookData = new BookData(context);
		_ebook.setData(_bookData);
		// The link runs both ways: the book reads from BookData, and BookData holds a reference to
		// the book.
		_bookData.setEBook(_ebook);
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void onShow() {
		Client.getInstance().registerObserver(_bookData);
		_bookData.reset();
	}

	@Override
	public void onHide() {
		Client.getInstance().unRegisterObserver(_bookData);
	}

	/**
	 * Empty because page content comes through BookData's own observer events.
	 */
	@Override
	public void onRefresh() {
	}

	/**
	 * Returns the frame's on-screen bounds as a single rectangle, or null if init has not run.
	 */
	@Override
	public Rect[] getRects() {
		Rect[] rects = null;
		if (_view != null) {
			rects = new Rect[1];
			rects[0] = new Rect();
			_view.getGlobalVisibleRect(rects[0]);
		}
		return rects;
	}

}
