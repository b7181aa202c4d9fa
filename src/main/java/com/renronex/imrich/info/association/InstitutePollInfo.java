/*
 * Holds poll totals and an array of Electors. Each elector keeps private fields behind getters.
 * Two of the getters pick between paired values using a type code, where 0 means the first of each
 * pair and 1 the second.
 */
package com.renronex.imrich.info.association;

public class InstitutePollInfo {
	public String CountTicket;
	public String NeedVote;
	public int LastTime;
	public int AssociationCfgId;

	/**
	 * A non-static inner class, so every Electors instance belongs to an enclosing
	 * InstitutePollInfo.
	 */
	public class Electors {
		private String UserId;
		private String Photo;
		private String ClubId;
		private String ClubName;
		private String NickName;
		private String CompanyLevel;
		private int VipLevel;
		private String ACoin;
		private String BCoin;

		/**
		 * type 0 gives ACoin and 1 gives BCoin; any other code returns "".
		 */
		public String getACoin(int type) {
			String tem = "";
			if (type == 0)
				tem = ACoin;
			if (type == 1)
				tem = BCoin;
			return tem;
		}

		private String AssociationAgreeNum;
		private String SocietyAgreeNum;

		public String getUserId() {
			return UserId;
		}

		public String getPhoto() {
			return Photo;
		}

		public String getClubId() {
			return ClubId;
		}

		public String getClubName() {
			return ClubName;
		}

		public String getNickName() {
			return NickName;
		}

		public String getCompanyLevel() {
			return CompanyLevel;
		}

		public int getVipLevel() {
			return VipLevel;
		}

		/**
		 * type 0 gives AssociationAgreeNum and 1 gives SocietyAgreeNum; any other code returns "".
		 */
		public String getVoteNum(int type) {
			if (type == 1)
				return SocietyAgreeNum;
			else if (type == 0)
				return AssociationAgreeNum;
			return "";
		}
	}

	public String Vote;
	public Electors[] UserList;
}
