package com.renronex.imrich.info.persona;

/**
 * Result of a celebrity daily task (322); read by the persona windows.
 */
public class PersonaDailyExecuteInfo {
	public String Result;
	public String Reward;
}
