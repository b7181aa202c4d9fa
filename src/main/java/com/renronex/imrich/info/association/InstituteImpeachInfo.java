package com.renronex.imrich.info.association;

import java.util.Map;

/**
 * Impeachment poll (942, 1295).
 */
public class InstituteImpeachInfo {
	public int LastTime;
	public String Photo;
	public int ImpeachAgreeNum;
	public int ImpeachNoAgreeNum;
	public String NickName;
	public String ImpeachUserNickName;
	/** "CountTicket": the tickets held, as a numeric string. */
	public Map<String, String> TicketInfo;
}
