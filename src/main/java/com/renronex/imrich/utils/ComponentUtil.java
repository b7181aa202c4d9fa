package com.renronex.imrich.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.TextView;

import com.renronex.imrich.szfy.yxd80.hp.R;

/**
 * Builds the plain widgets that windows create in code, all with the same look.
 */
public class ComponentUtil {
	private static final float TEXT_SIZE_SP = 14;
	private static final int LABEL_COLOR = 0xFFC8B894;

	private Context _context;

	private ComponentUtil(Context context) {
		_context = context;
	}

	public static ComponentUtil getComponents(Context context) {
		return new ComponentUtil(context);
	}

	/**
	 * A common green button with white, centred text.
	 */
	public Button getSimpleButton() {
		Button button = new Button(_context);
		button.setBackgroundResource(R.drawable.pub_btn_bg);
		button.setTextColor(Color.WHITE);
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
		button.setGravity(Gravity.CENTER);
		return button;
	}

	/**
	 * A text view with white text.
	 */
	public TextView getSimpleTextView() {
		TextView tv = new TextView(_context);
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
		return tv;
	}

	/**
	 * A single-line caption in the label colour, vertically centred.
	 */
	public TextView getLabelTextView() {
		TextView tv = new TextView(_context);
		tv.setTextColor(LABEL_COLOR);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setSingleLine();
		return tv;
	}
}
