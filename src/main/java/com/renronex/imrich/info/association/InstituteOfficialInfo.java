/*
 * Plain holder of public fields with no methods. Unlike InstituteManagerInfo, SCPace and STPace
 * are ints here, so values cannot be copied between the two types without converting them.
 */
package com.renronex.imrich.info.association;

public class InstituteOfficialInfo {

	public String NickName;
	public int AssociationCfgId;
	public int BuildId;
	public String ClubId;
	public String Photo;
	public String CompanyName;
	public String CompanyLevel;
	public double Effect;
	public String ClubName;
	public String ClubLevel;
	public String ShopAdd;
	public String CompanyId;
	public String ClubType;
	public int SCPace;
	public int STPace;
	public int SLevel;
	public int VipLevel;
	public String AssociationEndTime;
	public String AssociationStartTime;
	public int SocietyCfgId;
	public int IsUserMe;
	public int IsImpeach;
	public int IsMax;
	public String SocietyEndTime;
	public String SocietyStartTime;
	public int IsStartImpeach;
}
