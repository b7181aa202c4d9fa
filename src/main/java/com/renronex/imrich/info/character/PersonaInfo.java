package com.renronex.imrich.info.character;

/**
 * The "PersonaInfo" part of replies 2 (own) and 306 (name card); read by the persona windows.
 * The name card fills the company, club, area and income fields; the own persona the job,
 * leadership, strategy and charm.
 */
public class PersonaInfo {
	public int UserId;
	public String NickName;
	public String Identity;
	public String CompanyName;
	public String CompanyLevel;
	public String BusinessJob;
	public String Leader;
	public String Strategy;
	public String Charm;
	public String VipLevel;
	public String ClubName;
	public String ClubDuty;
	public String Area;
	public String Income;
}
