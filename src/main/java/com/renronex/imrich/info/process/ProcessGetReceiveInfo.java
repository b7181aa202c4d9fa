/*
 * Holds the receive panel's values in one nested object; the getter returns that object itself,
 * not a copy.
 */
package com.renronex.imrich.info.process;

/**
 * Silver ticket receive panel (4357 ClubUI.LoadSliverTicket).
 */
public class ProcessGetReceiveInfo {
	public GetReceiveData SliverTicketData;

	public GetReceiveData getSliverTicketData() {
		return SliverTicketData;
	}

	/**
	 * Not static: instances need an enclosing object.
	 */
	public class GetReceiveData {
		public String ClubId;
		public int OwnSliver;
		public int SliverTicketLimit;
		public int StrongCost;
		public int TodayStrongRecevie;
		public double SingerTicket;
		public double SkillSliver;
	}
}
