package com.renronex.imrich.info.club;

import java.util.List;

/**
 * The player's club (1798 ClubUI.MyClubInfo).
 */
public class MyClubDetailInfo {
	public MyClubInfo MyClubInfo;

	public class MyClubInfo {
		public int ClubId;
		public int Level;
		public String Note;
		public String qqNote;
		public boolean EditNotePower;
		public boolean ClubQQPower;
		/** [open (Boolean), [from, to] when closed]. */
		public List<?> OpenDoublePVE;
	}
}
