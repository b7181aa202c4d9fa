package com.renronex.imrich.ui.interfaces;

/**
 * A tab content that takes data from the window that hosts it.
 */
public interface IData {
	void setData(Object data);
}
