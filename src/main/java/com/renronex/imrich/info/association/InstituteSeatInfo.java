package com.renronex.imrich.info.association;

import java.util.Map;

/**
 * One seat of the association / build society board (929, 1281).
 */
public class InstituteSeatInfo {
	public int Type;
	public int IsElection;
	public int State;
	public int LastTime;
	/** NickName, UserId, Photo of the holder; empty when the seat is free. */
	public Map<String, String> UserInfo;
}
