package com.renronex.imrich.ui.popup;

/**
 * Base of the popup views that build their own TabHostFixedStyle as their view (AreaManage,
 * BuildSocietyView). Subclasses call super.close() from their close().
 */
public abstract class InnerTabView extends IPopupView {

	@Override
	public void close() {
	}
}
