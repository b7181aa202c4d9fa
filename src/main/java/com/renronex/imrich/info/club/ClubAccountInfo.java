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
	}
}
