package com.renronex.imrich.ui.components.ebook;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.renronex.imrich.info.company.CompanyHistoryInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.company.data.BookData;

/**
 * The page view of the company history book. It shows the page its BookData is on (title, date,
 * text and page number) and is refreshed by it; a tap on the right half turns forward, on the left
 * half back.
 */
public class EBook extends TextView {
	private BookData _data;

	public EBook(Context context) {
		super(context);
		setTextColor(Color.BLACK);
		setPadding(20, 20, 20, 20);
	}

	public void setData(BookData data) {
		_data = data;
		refresh();
	}

	/**
	 * Shows the page BookData is on; nothing while it has no page.
	 */
	public void refresh() {
		SpannableStringBuilder page = new SpannableStringBuilder();
		CompanyHistoryInfo.Record record = _data.getRecord();
		if (record != null) {
			append(page, record.Title, R.dimen.company_development_title);
			append(page, "\n" + record.Date, R.dimen.company_development_date);
			append(page, "\n" + record.Text, R.dimen.company_development_text);
			append(page, "\n\n" + (_data.getPage() + 1) + "/" + _data.getPageCount(), R.dimen.company_development_page);
		}
		setText(page);
	}

	private void append(SpannableStringBuilder page, String text, int sizeRes) {
		int start = page.length();
		page.append(text);
		page.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(sizeRes)), start, page.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && _data != null) {
			_data.turn(event.getX() > getWidth() / 2 ? 1 : -1);
		}
		return true;
	}
}
