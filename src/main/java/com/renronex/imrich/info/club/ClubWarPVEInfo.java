package com.renronex.imrich.info.club;

import java.util.Map;

/**
 * Club war PVE board (1862 ClubWarUI).
 */
public class ClubWarPVEInfo {
	public WarList List;

	public class WarList {
		public Head Head;
		/** Group → slot (both from 1) → defender. */
		public Map<Integer, Map<Integer, User>> User;
		public int NowTime;
		/** Fight log by index; null when empty. */
		public Map<Integer, WordMess> WordMess;
		public int UnusualTag;
		public int NeedScore;
	}

	public class Head {
		public int WarType;
		public int EndTime;
		public TClub TClub;
	}

	public class TClub {
		public String ClubName;
	}

	public class User {
		public String UserId;
		/** 1 = beaten. */
		public int Result;
	}

	public class WordMess {
		/** UserId of the winner. */
		public String Win;
		/** UserId, NickName. */
		public Map<String, String> AUser;
		public Map<String, String> TUser;
		public int EndTime;
		public int CreateTime;
	}
}
