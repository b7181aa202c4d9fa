package com.renronex.imrich.ui.popup;

import android.content.Context;

/**
 * A window with no frame: the popup's view shows on a transparent background.
 */
public class NullBgWindow extends BaseWindow {

	public NullBgWindow(Context context) {
		super(context);
	}
}
