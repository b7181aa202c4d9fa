/*
 * Two int counts with plain getters and setters; each reads 0 until set.
 */
package com.renronex.imrich.info;

/**
 * Unread message and suggestion counts (4096).
 */
public class InteractiveInfo {
	private int Mess;
	private int Sugg;

	public int getMess() {
		return Mess;
	}

	public void setMess(int mess) {
		Mess = mess;
	}

	public int getSugg() {
		return Sugg;
	}

	public void setSugg(int sugg) {
		Sugg = sugg;
	}
}
