package com.renronex.imrich.info.city;

/**
 * Result of a club / player search (796 ClubUI.InvestSearchClub).
 */
public class CitySearchReturnInfo {
	public SearchReturnData SearchReturnData;

	public SearchReturnData getSearchReturnData() {
		return SearchReturnData;
	}

	public class SearchReturnData {
		public String ClubId;
	}
}
