/*
 * Holds the exchange panel's values in one nested object, which is null until something assigns
 * it.
 */
package com.renronex.imrich.info.process;

/**
 * Silver ticket exchange panel (4356 ClubUI.LoadExchangePanel).
 */
public class ProcessGetExchangeInfo {
	public GetExchangeData SliverTicketData;

	public GetExchangeData getSliverTicketData() {
		return SliverTicketData;
	}

	/**
	 * Not static, so each instance needs an enclosing ProcessGetExchangeInfo.
	 */
	public class GetExchangeData {
		public int OwnSliver;
		public double SliverTicketLimit;
		public int DevoteNum;
		public int TodayRecevie;
		public double SingerTicket;
		public double SkillTicket;
	}
}
