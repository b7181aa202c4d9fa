/*
 * Public fields only, with no logic; each double amount has a boolean flag declared right after
 * it.
 */
package com.renronex.imrich.info.club;

/**
 * Club area expansion panel (1888).
 */
public class ClubAreaExtendsInfo {
	public String Size;
	public int SizeNext;
	public int PopulationNext;
	public double ExpandCost;
	public boolean ReachExpandCost;
	public double ClubMapEarn;
	public boolean ReachClubMapEarn;
}
