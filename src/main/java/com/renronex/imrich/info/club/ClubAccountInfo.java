package com.renronex.imrich.info.club;

/**
 * Club fund records (1825).
 */
public class ClubAccountInfo {
	public FundInfo FundInfo;

	public class FundInfo {
		/** Records of the current period. */
		public Current[] Current;
	}

	public class Current {
		public String Time;
		public String NickName;
		/** What the fund was given or spent for. */
		public String Content;
		/** Given (above 0) or spent. */
		public long Fund;
	}
}
