package com.renronex.imrich.info.process;

/**
 * Result of receiving silver tickets (4359 ClubUI.StrongSliverTicket).
 */
public class ProcessReceiveOperationInfo {
	public SliverData SliverData;

	public SliverData getSliverData() {
		return SliverData;
	}

	public class SliverData {
		/** 1, 2 or other: which result dialog opens. */
		public int flag;
	}
}
