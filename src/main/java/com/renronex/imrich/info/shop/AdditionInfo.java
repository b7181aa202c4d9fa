/*
 * Maps each shop id to one Addition; looking up an id the reply lacks returns null from the
 * HashMap, and body itself is null until assigned.
 */
package com.renronex.imrich.info.shop;

import java.util.HashMap;

/**
 * A shop's bonuses (296 ShopUI.GetshopAdd), parsed from the whole reply: body is keyed by shop
 * id.
 */
public class AdditionInfo {
	public HashMap<String, Addition> body;

	/** Each bonus and its maximum. */
	public class Addition {
		/**
		 * The cap of Countshop is MaxCountshop, capitalised unlike the other max fields.
		 */
		public float Countshop;
		public int MaxCountshop;
		public float Vip;
		public int maxVip;
		public float Fixture;
		/**
		 * FixturePerfect has no cap field of its own; maxFixture follows it.
		 */
		public float FixturePerfect;
		public int maxFixture;
		public float Dep;
		public int maxDep;
		public float Club;
		public int maxClub;
		public float Other;
		public int maxOther;
		public float Brand;
		public int maxBrand;
		public float Manage;
		public int maxManage;
		public float Skill;
		public int maxSkill;
		public float Quality;
		public int maxQuality;
		public float StaffSkill;
		public int maxStaffSkill;
		public float JointAdvocacy;
		public int maxJointAdvocacy;
		public float FriendInvitedAdd;
		public int maxFriendInvitedAdd;
		public float Holdings;
		public int maxHoldings;
		public float Industry;
		public int maxIndustry;
		public float ClubCap;
		public int maxClubCap;
		/**
		 * BusinessAdd is an int, unlike the float bonuses above.
		 */
		public int BusinessAdd;
		public int maxBusinessAdd;
	}
}
