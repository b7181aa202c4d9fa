package com.renronex.imrich.info.club;

/**
 * The player's club state (1817).
 */
public class ClubInitInfo {
	/** 3 member, 2 no club, 1 must name the club. */
	public int MemberStatus;
}
