/*
 * Builds the box in init as a vertical layout: a content row with a hidden icon and the text, over
 * a centred row of buttons. setContent and setButtons fill those views, so they must come after
 * init, whose fields they use; both can be called again to replace what is shown. getView returns
 * the root layout, and show and close do nothing.
 */
package com.renronex.imrich.ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.utils.ComponentUtil;

/**
 * The message box (popup 11, in a DialogWindow): a text with an optional icon above a row of
 * buttons. The callback gets the clicked button, whose tag is its label; it closes the box itself.
 */
public class MessageBox extends IPopupView {
	private static final float CONTENT_TEXT_SP = 16;
	private static final float BUTTON_TEXT_SP = 16;

	/**
	 * Kept so that setButtons can ask ComponentUtil for buttons made for this same context.
	 */
	private Context _context;
	private LinearLayout _view;
	private ImageView _iconView;
	private TextView _contentView;
	private LinearLayout _btnLayout;

	@Override
	public void init(Context context, int width, int height) {
		_context = context;
		_view = new LinearLayout(context);
		_view.setOrientation(LinearLayout.VERTICAL);
		_view.setPadding(20, 20, 20, 20);

		LinearLayout contentRow = new LinearLayout(context);
		contentRow.setOrientation(LinearLayout.HORIZONTAL);
		contentRow.setGravity(Gravity.CENTER);
		_iconView = new ImageView(context);
		_iconView.setVisibility(View.GONE);
		contentRow.addView(_iconView);
		_contentView = new TextView(context);
		_contentView.setTextColor(Color.WHITE);
		_contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, CONTENT_TEXT_SP);
		_contentView.setGravity(Gravity.CENTER_VERTICAL);
		_contentView.setPadding(10, 0, 0, 0);
		contentRow.addView(_contentView);
		// Height 0 with weight 1 gives the content row all the height the button row leaves, so
		// the buttons stay at the bottom.
		_view.addView(contentRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

		_btnLayout = new LinearLayout(context);
		_btnLayout.setOrientation(LinearLayout.HORIZONTAL);
		_btnLayout.setGravity(Gravity.CENTER);
		_view.addView(_btnLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * contentIcon: 0 none, 1 exclamation, 2 question mark.
	 */
	public void setContent(CharSequence content, int contentIcon) {
		_contentView.setText(content);
		// Any contentIcon other than 1 or 2 leaves iconRes at 0, so 3, for example, shows the text
		// alone.
		int iconRes = 0;
		if (contentIcon == 1) {
			iconRes = R.drawable.pub_exclamation;
		} else if (contentIcon == 2) {
			iconRes = R.drawable.pub_question_mark;
		}
		// A second call without an icon hides the icon set by the first, since the view is reused.
		if (iconRes > 0) {
			_iconView.setImageResource(iconRes);
			_iconView.setVisibility(View.VISIBLE);
		} else {
			_iconView.setVisibility(View.GONE);
		}
	}

	/**
	 * One button per row of btns: {label, drawable id in decimal or "0" for no icon}.
	 */
	public void setButtons(String[][] btns, View.OnClickListener cb) {
		// Clearing first lets setButtons run again without adding to the old buttons.
		_btnLayout.removeAllViews();
		for (int i = 0; i < btns.length; i++) {
			Button btn = ComponentUtil.getComponents(_context).getSimpleButton();
			btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, BUTTON_TEXT_SP);
			btn.setText(btns[i][0]);
			btn.setTag(btns[i][0]);
			// {"OK"} or {"OK", "0"} gives a text-only button; any other second entry is parsed as
			// a decimal drawable id for the left side, and a non-numeric one makes parseInt throw
			// NumberFormatException.
			if (btns[i].length > 1 && !"0".equals(btns[i][1])) {
				btn.setCompoundDrawablesWithIntrinsicBounds(Integer.parseInt(btns[i][1]), 0, 0, 0);
			}
			// Every button shares cb, which tells them apart by the label tag set above.
			btn.setOnClickListener(cb);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.setMargins(15, 0, 15, 0);
			_btnLayout.addView(btn, lp);
		}
	}

	@Override
	public View getView() {
		return _view;
	}

	/**
	 * All state lives in the views that init built, so there is nothing to start here or to
	 * release in close.
	 */
	@Override
	public void show() {
	}

	@Override
	public void close() {
	}
}
