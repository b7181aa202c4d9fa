/*
 * Five public fields and no methods; the values are held just as they are set.
 */
package com.renronex.imrich.info.club;

/**
 * Another club's card (1833 ClubUI.LookClubInfo).
 */
public class ClubLookInfo {
	public String ClubName;
	public int Level;
	public String President;
	public int Number;
	public String Note;
}
