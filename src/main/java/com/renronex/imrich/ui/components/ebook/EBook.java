package com.renronex.imrich.ui.components.ebook;

import android.content.Context;
import android.view.View;

import com.renronex.imrich.ui.company.data.BookData;

/**
 * The page view of the company history book. It shows the pages its BookData holds; BookData
 * tells it when they change.
 */
public class EBook extends View {
	private BookData _data;

	public EBook(Context context) {
		super(context);
	}

	public void setData(BookData data) {
		_data = data;
		invalidate();
	}
}
