package com.renronex.imrich.info.club;

/**
 * Club upgrade panel (1811).
 */
public class ClubUpgradeInfo {
	public ClubInfo ClubInfo;

	public class ClubInfo {
		public int Level;
		public long Fund;
		/** Members now. */
		public int Number;
		public Upgrade Upgrade;
		public Effect Effect;
	}

	public class Upgrade {
		public long Cost;
		/** Members needed. */
		public int Number;
		/** Seconds left of a running upgrade; 0 = none. */
		public int Time;
	}

	/** What the next level gives. */
	public class Effect {
		public long Sliver;
		public double President;
		public double Deputy;
		public double Cluber;
		public int AddDeputy;
	}
}
