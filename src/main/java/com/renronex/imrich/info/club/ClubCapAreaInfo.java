package com.renronex.imrich.info.club;

/**
 * The bidding for one capital area (1889 ClubCapUI.GetClupCapAreaInfoUI).
 */
public class ClubCapAreaInfo {
	/** The club bidding most, empty when none. */
	public String ClubName;
	public long TopBid;
}
