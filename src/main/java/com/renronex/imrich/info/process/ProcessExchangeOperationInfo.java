package com.renronex.imrich.info.process;

/**
 * Result of a silver ticket exchange (4358).
 */
public class ProcessExchangeOperationInfo {
	public ProcessInfoData ProcessInfoData;

	public ProcessInfoData getProcessInfoData() {
		return ProcessInfoData;
	}

	public class ProcessInfoData {
		/** 1 done, 2 / other: a prompt dialog. */
		public int flag;
		public double SliveTicket;
		public int ExchangeNum;
	}
}
