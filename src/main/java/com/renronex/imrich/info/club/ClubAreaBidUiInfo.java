package com.renronex.imrich.info.club;

/**
 * Club area bid panel (1891).
 */
public class ClubAreaBidUiInfo {
	public int area;
	public String dotime;
	/** The bid so far; 0 = none. */
	public long gcoin;
	public double clubfund;
}
