/*
 * Holds a player's data: todayIncome plus a nested Player with profile, currency, server, chat and
 * feature-level fields, and further nested praise and share settings. Values go in through setters
 * or public fields and come out through getters. Only setUserlevel does more than store: it also
 * copies the level, as an int, into the shared static MapConfig.comlevel. Every nested type is an
 * inner (non-static) class, so creating one needs an instance of the enclosing class.
 */
package com.renronex.imrich.info;

import com.renronex.imrich.map.bigmap.MapConfig;

import java.util.Map;

public class PlayerInfo {
	/**
	 * Both fields are public as well as having accessors, so code can read and write them without
	 * going through the setters.
	 */
	public long todayIncome;
	public Player playerinfo;

	public long getTodayIncome() {
		return todayIncome;
	}

	public void setTodayIncome(long todayIncome) {
		this.todayIncome = todayIncome;
	}

	public Player getPlayerinfo() {
		return playerinfo;
	}

	public void setPlayerinfo(Player playerinfo) {
		this.playerinfo = playerinfo;
	}

	/**
	 * Inner class, so each Player is bound to an enclosing PlayerInfo and is created as info.new
	 * Player().
	 */
	public class Player {
		/**
		 * String fields start as null, so any getter returns null for a value that was never set.
		 */
		private String AutoOpenTime;
		private String ShopNum;
		private String FriendLevelLimit;
		private String TimeTemporaryVip;
		private String MarkUrl;
		private String MyArea;
		private String LoginerUrl;
		private String buildLimitLevel;
		private String payUrl;
		private boolean FriendNotify;
		private String area;
		private String companyname;
		private String usernickname;
		private String userimageurl;
		private String userlevel;
		private String secretary;
		private String secresex;
		/**
		 * Kept by reference: setRouter stores the caller's array and getRouter hands back that
		 * same array, so a caller that edits the returned array changes the stored one.
		 */
		private String[] router;
		private double usersilver;
		private double usergb;
		private double usergold;
		private String clubname;
		private String viplevel;
		private String serverid;
		private String enterCityLevel;
		private String ChatIp;
		private int ChatPort;
		private int toPreIncomTopTime;
		/**
		 * Public fields with no accessors, reached directly as in
		 * player.PraiseInfo.Condition.CompanyLevel. Each level starts as null until assigned.
		 */
		public praiseInfo PraiseInfo;
		public shareSend ShareSend;

		public String getChatIp() {
			return ChatIp;
		}

		public void setChatIp(String chatIp) {
			ChatIp = chatIp;
		}

		public int getChatPort() {
			return ChatPort;
		}

		public void setChatPort(int chatPort) {
			ChatPort = chatPort;
		}

		private String clubId;
		private String MapLocation;

		public String getMapLocation() {
			return MapLocation;
		}

		public void setMapLocation(String mapLocation) {
			MapLocation = mapLocation;
		}

		public String getClubId() {
			return clubId;
		}

		public void setClubId(String clubId) {
			this.clubId = clubId;
		}

		private String VerifyUrl;
		private String OpenVerify;
		private String OnlineTimeDay;
		/**
		 * Public and also exposed through getBusinessType and setBusinessType, so both paths read
		 * and write the same field.
		 */
		public int businessType;
		/**
		 * Both have getters but no setters in this class, and they start at 0.
		 */
		private int HunterOpenLevel;
		private int businessOpenLevel;

		private int userid;
		private String PopuVerify;

		public int getUserid() {
			return userid;
		}

		public void setUserid(int userid) {
			this.userid = userid;
		}

		public double getUsergb() {
			return usergb;
		}

		public void setUsergb(double usergb) {
			this.usergb = usergb;
		}

		public double getUsergold() {
			return usergold;
		}

		public void setUsergold(double usergold) {
			this.usergold = usergold;
		}

		public double getUsersilver() {
			return usersilver;
		}

		public void setUsersilver(double usersilver) {
			this.usersilver = usersilver;
		}

		public String getUsernickname() {
			return usernickname;
		}

		public void setUsernickname(String usernickname) {
			this.usernickname = usernickname;
		}

		public String getUserimageurl() {
			return userimageurl;
		}

		public void setUserimageurl(String userimageurl) {
			this.userimageurl = userimageurl;
		}

		public String getClubname() {
			return clubname;
		}

		public void setClubname(String clubname) {
			this.clubname = clubname;
		}

		public String getArea() {
			return area;
		}

		public void setArea(String area) {
			this.area = area;
		}

		public String getServerid() {
			return serverid;
		}

		public void setServerid(String serverid) {
			this.serverid = serverid;
		}

		public String getViplevel() {
			return viplevel;
		}

		public void setViplevel(String viplevel) {
			this.viplevel = viplevel;
		}

		public String getCompanyname() {
			return companyname;
		}

		public void setCompanyname(String companyname) {
			this.companyname = companyname;
		}

		public String getUserlevel() {
			return userlevel;
		}

		/**
		 * Stores the string first and then parses it. For "12", userlevel becomes "12" and
		 * MapConfig.comlevel becomes 12. A null or non-numeric value such as "5a" throws
		 * NumberFormatException after userlevel has already changed, which leaves
		 * MapConfig.comlevel at its old value.
		 */
		public void setUserlevel(String userlevel) {
			this.userlevel = userlevel;
			// The target is static, so whichever Player had its level set last decides the value
			// that every reader of MapConfig.comlevel sees.
			MapConfig.comlevel = Integer.parseInt(userlevel);
		}

		public int getToPreIncomTopTime() {
			return toPreIncomTopTime;
		}

		public void setToPreIncomTopTime(int toPreIncomTopTime) {
			this.toPreIncomTopTime = toPreIncomTopTime;
		}

		public String getSecretary() {
			return secretary;
		}

		public void setSecretary(String secretary) {
			this.secretary = secretary;
		}

		public String getSecresex() {
			return secresex;
		}

		public void setSecresex(String secresex) {
			this.secresex = secresex;
		}

		public String[] getRouter() {
			return router;
		}

		public void setRouter(String[] router) {
			this.router = router;
		}

		public String getEnterCityLevel() {
			return enterCityLevel;
		}

		public void setEnterCityLevel(String enterCityLevel) {
			this.enterCityLevel = enterCityLevel;
		}

		public String getPayUrl() {
			return payUrl;
		}

		public void setPayUrl(String payUrl) {
			this.payUrl = payUrl;
		}

		public String getBuildLimitLevel() {
			return buildLimitLevel;
		}

		public void setBuildLimitLevel(String buildLimitLevel) {
			this.buildLimitLevel = buildLimitLevel;
		}

		public String getOpenVerify() {
			return OpenVerify;
		}

		public void setOpenVerify(String openVerify) {
			OpenVerify = openVerify;
		}

		public String getOnlineTimeDay() {
			return OnlineTimeDay;
		}

		public void setOnlineTimeDay(String onlineTimeDay) {
			OnlineTimeDay = onlineTimeDay;
		}

		public String getVerifyUrl() {
			return VerifyUrl;
		}

		public void setVerifyUrl(String verifyUrl) {
			VerifyUrl = verifyUrl;
		}

		public String getPopuVerify() {
			return PopuVerify;
		}

		public void setPopuVerify(String popuVerify) {
			PopuVerify = popuVerify;
		}

		public String getAutoOpenTime() {
			return AutoOpenTime;
		}

		public void setAutoOpenTime(String autoOpenTime) {
			AutoOpenTime = autoOpenTime;
		}

		public String getShopNum() {
			return ShopNum;
		}

		public void setShopNum(String shopNum) {
			ShopNum = shopNum;
		}

		public String getTimeTemporaryVip() {
			return TimeTemporaryVip;
		}

		public void setTimeTemporaryVip(String timeTemporaryVip) {
			this.TimeTemporaryVip = timeTemporaryVip;
		}

		public String getMarkUrl() {
			return MarkUrl;
		}

		public void setMarkUrl(String MarkUrl) {
			this.MarkUrl = MarkUrl;
		}

		public String getMyArea() {
			return MyArea;
		}

		public void setMyArea(String MyArea) {
			this.MyArea = MyArea;
		}

		public String getLoginerUrl() {
			return LoginerUrl;
		}

		public void setLoginerUrl(String LoginerUrl) {
			this.LoginerUrl = LoginerUrl;
		}

		public boolean getFriendNotify() {
			return FriendNotify;
		}

		public void setFriendNotify(boolean FriendNotify) {
			this.FriendNotify = FriendNotify;
		}

		public String getFriendLevelLimit() {
			return FriendLevelLimit;
		}

		public void setFriendLevelLimit(String FriendLevelLimit) {
			this.FriendLevelLimit = FriendLevelLimit;
		}

		public int getBusinessType() {
			return businessType;
		}

		public void setBusinessType(int businesstype) {
			businessType = businesstype;
		}

		public int getHunterOpenLevel() {
			return HunterOpenLevel;
		}

		public int getbusinessOpenLevel() {
			return businessOpenLevel;
		}

		/**
		 * IsOpen and Condition are public fields with no accessors; only State is reached through
		 * getState and setState.
		 */
		public class praiseInfo {
			public int IsOpen;
			public condition Condition;
			private int State;

			public int getState() {
				return State;
			}

			public void setState(int state) {
				State = state;
			}

			/**
			 * Carries one int, CompanyLevel, read directly as a public field.
			 */
			public class condition {
				public int CompanyLevel;
			}
		}

		/**
		 * IsShare and the two Integer-to-Integer maps are public with no accessors, and the maps
		 * stay null until assigned.
		 */
		public class shareSend {

			public int IsShare;
			public Map<Integer, Integer> OpenShare;
			public Map<Integer, Integer> OpenType;
		}
	}

}
