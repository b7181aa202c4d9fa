/*
 * Declares numeric codes, grouped by name prefix into KEY_NET_, KEY_MSG_, KEY_SOCKET_, KEY_EVENT_
 * and a few bare KEY_ families, that other code compares incoming or outgoing identifiers against;
 * nothing here runs or holds mutable state. Every field is an implicitly public static final
 * compile-time constant, so its value is copied into each class that uses it when that class is
 * compiled, and changing a value means recompiling those classes too. Most codes are char, which
 * caps them at 0xFFFF; the int codes include values from 0x10000 up to 0xf0013 that no char can
 * hold. Codes in one family mostly run in blocks, and constants with matching names in different
 * families usually hold different numbers, so they must be matched by value, not by name.
 */
package com.renronex.imrich.base;

/**
 * 
 * KEYS
 * 常量定义
 *
 */
public interface KEYS {
	/**
	 * 0x9102 sits in the 0x9100–0x9125 run of map codes, between KEY_NET_ANI_END (0x9101) and
	 * KEY_NET_CREATE_DECORATE (0x9103), and no KEY_NET constant takes it.
	 */
	public static final char	KEY_CHANGE_MAP								= 0x9102;
	/**
	 * Together with KEY_NET_CHATWORD (0x3000) and KEY_NET_CHATENTER (0x3001), the three KEY_EVENT
	 * codes fill 0x3000–0x3004 as one run split across two families.
	 */
	public static final char	KEY_EVENT_SHOW_CHAT_ENTRANCE				= 0x3003;
	public static final char	KEY_EVENT_SHOW_CHAT_MENU					= 0x3004;
	/**
	 * Declared after 0x3003 and 0x3004 but valued 0x3002; declaration order has no effect on the
	 * values.
	 */
	public static final char	KEY_EVENT_REFRESHCONTENT					= 0x3002;
	/**
	 * Follows KEY_NET_GET_MAP_LIST_FINISH (0x9124), so it extends the 0x91xx map run by one.
	 */
	public static final char	KEY_MAP_CLEAR								= 0x9125;

	/**
	 * 0xf0000 is 15 × 65536 = 983040, as the trailing note says. KEY_MSG_SHOW_GUIDE is defined as
	 * this value plus 2, giving 983042 (0xf0002), the one slot left free between
	 * KEY_MSG_COIN_CHANGE (0xf0001) and KEY_MSG_MISSION_TRACK (0xf0003). Changing this base moves
	 * that code with it. With a base one higher, for example, SHOW_GUIDE would become 0xf0003 and
	 * equal MISSION_TRACK.
	 */
	public static final int		KEY_MSG_NOREADNUM_CHANGE					= 0xf0000;																						// =983040;
	/**
	 * 0xeffff is one below KEY_MSG_NOREADNUM_CHANGE, so it lies just outside the 0xf0000–0xf0013
	 * block that most friend, coin and invest messages share.
	 */
	public static final int		KEY_MSG_FRIENDS_CHANGE						= 0xeffff;
	public static final int		KEY_MSG_COIN_CHANGE							= 0xf0001;
	public static final int		KEY_MSG_COIN_CHANGE_RESULT					= 0xf000f;
	/**
	 * The friend messages take 0xf0011–0xf0013, declared out of order: LIST 0xf0011, ADD 0xf0013,
	 * COOPERATION 0xf0012.
	 */
	public static final int		KEY_MSG_FRIEND_LIST							= 0xf0011;
	public static final int		KEY_MSG_FRIEND_ADD							= 0xf0013;
	public static final int		KEY_MSG_FRIEND_COOPERATION					= 0xf0012;
	/**
	 * 0xe1000 pairs with KEY_MSG_set_check (0xe1001). Both are above 0xFFFF, so they need int.
	 */
	public static final int		KEY_MSG_SHOW_STAFF_GUIDE					= 0xe1000;
	/**
	 * 0x145 is a small char-range value directly after KEY_NET_LUXURY_SELL (0x144), unlike the
	 * other KEY_MSG_STAFF codes, which are above 0xFFFF. Any code that tests against it receives
	 * 325 decimal, not a 0x10000-multiple.
	 */
	public static final int		KEY_MSG_STAFF_INFO_CHANGE					= 0x145;
	/**
	 * The ALLTO messages take 0xf0006–0xf0008. KEY_NET_STAFF_STAFF_ALLTO_BUILD holds 0x2126, so
	 * the NET and MSG constants of the same name never compare equal.
	 */
	public static final int		KEY_MSG_STAFF_STAFF_ALLTO_BUILD				= 0xf0006;
	public static final int		KEY_MSG_STAFF_STAFF_ALLTO_SHOP				= 0xf0007;
	public static final int		KEY_MSG_STAFF_STAFF_ALLTO_PATROL			= 0xf0008;
	public static final int		KEY_MSG_STAFF_DISMISS_TOFREE_2				= 0x20000;
	/**
	 * 0x40000 differs from KEY_NET_STAFF_STAFFUP_LEVEL (0x1021). The NET and MSG forms of each
	 * staff action are separate numbers.
	 */
	public static final int		KEY_MSG_STAFF_STAFFUP_LEVEL					= 0x40000;
	public static final int		KEY_MSG_STAFF_APPRAISE_AFTER				= 0x30000;
	public static final int		KEY_MSG_STAFF_STAFF_FUREDU					= 0x50000;
	public static final int		KEY_MSG_STAFF_STAFF_COMMUNICATE				= 0x60000;
	public static final int		KEY_MSG_STAFF_STAFF_TRAIN					= 0x70000;
	/**
	 * 0x72000 and the following 0x71000 fall between KEY_MSG_STAFF_STAFF_TRAIN (0x70000) and
	 * KEY_MSG_STAFF_FILTER (0x80000). They are declared in descending order.
	 */
	public static final int		KEY_MSG_STAFF_OPEN_LEARN					= 0x72000;
	public static final int		KEY_MSG_STAFF_OPEN_FUREDU					= 0x71000;
	/**
	 * 0xd0000 corresponds by name to KEY_NET_STAFF_DO_CHANGE_SKILL, which is 0x1028, so the two
	 * must not be swapped in a comparison.
	 */
	public static final int		KEY_MSG_STAFF_DO_CHANGE_SKILL				= 0xd0000;
	public static final int		KEY_MSG_SKILL_FURTHER						= 0x90000;
	public static final int		KEY_MSG_SKILL_LEARN							= 0xa0000;
	public static final int		KEY_MSG_SKILL_CHANGE_AGAIN					= 0xe0000;
	/**
	 * 0x80000 is placed among the skill codes in the source, but numerically it sits between TRAIN
	 * (0x70000) and SKILL_FURTHER (0x90000).
	 */
	public static final int		KEY_MSG_STAFF_FILTER						= 0x80000;
	public static final int		KEY_MSG_SKILL_FURTHER_AGAIN					= 0xb0000;
	public static final int		KEY_MSG_SKILL_LEARN_AGAIN					= 0xc0000;

	/**
	 * 0xe1001 is the value directly after KEY_MSG_SHOW_STAFF_GUIDE (0xe1000).
	 */
	public static final int		KEY_MSG_set_check							= 0xe1001;

	/**
	 * 0xf000c is unrelated numerically to KEY_NET_INVEST_DO_RESTRICT (0x315). The 0xf0009–0xf000f
	 * values here and below interleave invest, invite and friend messages.
	 */
	public static final int		KEY_MSG_INVEST_DO_RESTRICT					= 0xf000c;
	/**
	 * 0xf0003 is also the value KEY_MSG_SHOW_GUIDE would take if KEY_MSG_NOREADNUM_CHANGE rose by
	 * one, so the two definitions depend on each other.
	 */
	public static final int		KEY_MSG_MISSION_TRACK						= 0xf0003;
	public static final int		KEY_MSG_INVEST_RESTRICT_INFO				= 0xf0009;
	public static final int		KEY_MSG_INVITE_LIST_REFRESH					= 0xf000a;
	public static final int		KEY_MSG_AUTO_SEARCH_FRIEND					= 0xf0010;

	/**
	 * 0xf0004 corresponds by name to KEY_NET_COMPANY_UPDATE_INFO, which is 0x103.
	 */
	public static final int		KEY_MSG_COMPANY_UPDATE_INFO					= 0xf0004;
	public static final int		KEY_MSG_REFRESH_STAFF_LIST					= 0xf0005;
	/**
	 * 0xf000e, while KEY_NET_FRIEND_VERIFY_LIST is 0x203. The MSG friend codes 0xf000b, 0xf000e
	 * and 0xf0011–0xf0013 are scattered through the block rather than grouped.
	 */
	public static final int		KEY_MSG_FRIEND_VERIFY_LIST					= 0xf000e;
	public static final int		KEY_MSG_ALREADY_RESTRICT_LIST				= 0xf000d;
	public static final int		KEY_MSG_FRIEND_BEINVITE_LIST				= 0xf000b;
	/**
	 * A char message code placed at 0x5002, inside the 0x5000–0x5008 run of KEY_NET_MISSION codes.
	 * No NET constant uses 0x5002, and KEY_NET_MISSION_GETADWARDMISSION is the adjacent 0x5001.
	 */
	public static final char	KEY_MSG_GETADWARDMISSION					= 0x5002;
	/**
	 * An int message code at 0x906, the only free value between KEY_NET_BUSINESSUI_UPGRADE_BTN
	 * (0x905) and KEY_NET_BUSINESSUI_LOADCREATEPANEL (0x907).
	 */
	public static final int		KEY_MSG_BUSINESSUI_UPGRADE_BTN_FAILED					= 0x906;
	/**
	 * 0xf014 is a four-hex-digit char value (61460), outside the five-digit 0xf0000–0xf0013 int
	 * block. KEY_MSG_FIND_NOCLUB (0xf015) and KEY_MSG_SEARCHDATA (0xf016) continue this char-range
	 * run.
	 */
	public static final char	KEY_MSG_MISSION_MISSONLIST					= 0xf014;
	
	// -------------------- [ 店铺购买 ]--------------
	public static final char KEY_MSG_BUYCOUNT_FAILED					= 0x0227;
	// ------------------------------------------------------------------
	
	public static final char FRIEND_COUNT_LIMIT                = 0x20d;
	
	
	// -------------------- [仓库详情界面]--------------
	public static final int KEY_MSG_FUTURESBUY_FAILED					= 0x226;
	// ------------------------------------------------------------------
	public static final char KEY_MSG_FUTURES_REFRESH                   =	0x0222;
	// ------------------------------------------------------------------
	
	public static final char KEY_MSG_SHOP_MORALE_REFRESH               =	0x110a;
	/**
	 * 0x1109 and the next 0x1108, with KEY_MSG_SHOP_MORALE_REFRESH (0x110a), continue directly
	 * after KEY_NET_Commerce_StrongSliverTicket (0x1107). This makes 0x1100–0x110a one run mixing
	 * NET, MSG and bare KEY codes.
	 */
	public static final char KEY_SHOP_MORALE_REFRESH                   =	0x1109;
	public static final char KEY_SHOP_PROPAGANDA_REFRESH               =	0x1108;
	// ------------------------------------------------------------------
	
	public static final char KEY_MSG_TRADEGOSELL                       =	0x0323;
	// ------------------------------------------------------------------
	
	public static final int KEY_MSG_SEARCHDATA                         =	0xf016;
	// ------------------------------------------------------------------
	
	
	public static final int KEY_MSG_FORCED_OFFLINE = 0x10002;// 重复登录，强制另一个用户下线（客户端标识）
	/**
	 * 0x10000–0x10003 (these three and KEY_MSG_ENDMAINACTIVITY) are just above the char range,
	 * which is why they are int. 0x10000 is also the lowest multiple in the 0x10000-step staff
	 * block.
	 */
	public static final int KEY_MSG_RELOAD_GAME = 0x10001;// 不掉线，直接重新加载游戏（返回标识）
	public static final int KEY_MSG_CLOSE_WAITING_UI = 0x10000;// 关闭网络等待界面

	// 系统消息
	public static final int KEY_MSG_ENDMAINACTIVITY = 0x10003;// 关闭游戏主Ui
	/**
	 * 0x1103 fills the gap between the section-process codes 0x1100–0x1102 and
	 * KEY_NET_Commerce_LoadExchangePanel (0x1104).
	 */
	public static final int KEY_MSG_PLANNING_PROCESSING = 0x1103;

	/**
	 * 0x1000 opens the 0x1000–0x102c run that mail, news and tip codes share with the staff card
	 * codes. Inside it only 0x100b, 0x1019 and 0x101d are unused by any constant here.
	 */
	public static final char KEY_NET_INTERACTIVE_NOREADNUM = 0x1000;
	/**
	 * 0x2600–0x2607 are declared int, but every value fits in a char, so they can still serve as
	 * case labels in a switch on a char.
	 */
	public static final int KEY_NET_MISSION_MOBILE_AUTH_INFO = 0x2600;// 获取手机号的验证码
	public static final int KEY_NET_MISSION_SEND_MOBILE_NUMBER = 0x2601;// 发送手机到SDK代表做验证
	public static final int KEY_NET_MISSION_CHECK_AUTH_CODE = 0x2602;// 验证验证码
	public static final int KEY_NET_ISBINDING_MOBILE_NUMBER = 0x2603;// 判断是否绑定手机
	public static final int KEY_NET_MOBILE_NUMBER = 0x2604;// 获取已绑定的手机号码
	public static final int KEY_NET_CHECK_AUTH_CODE = 0x2605;// 安全中心 验证验证码
	public static final int KEY_NET_CHANGE_PASSWORD = 0x2606;// 安全中心 修改密码
	public static final int KEY_NET_CHANGE_UI = 0x2607;

	/**
	 * The hunter codes fill 0x6000–0x6006 but are declared out of order, starting with 0x6005.
	 */
	public static final char KEY_NET_HUNTERUI_GETSTORAGE_INFO = 0x6005;// 获取商品详情
	public static final char KEY_NET_HUNTERUI_HUNTERCENTER_INFO = 0x6000;// 获得集团名称
																			// 猎人基本信息
	public static final char KEY_NET_HUNTERUI_REQUESTCOMINFO = 0x6001;// 要求or取消开通信息通路
	public static final char KEY_NET_HUNTERUI_SEARCH_CARD = 0x6003;// 要求或取消卡片区域信息
	public static final char KEY_NET_HUNTERUI_SYNTHESIS = 0x6002;// 要求或取消合成公式数据
	public static final char KEY_NET_HUNTERUI_USECARD = 0x6004;// 使用卡片
	public static final char KEY_NET_NOTIFY_SYNTHESIS = 0x6006;// 主动推送合成完成信息
	/**
	 * 0x2123 and KEY_NET_InteractplotCall (0x2122) sit inside the 0x21xx shop run, between
	 * KEY_NET_STAFF_HUNTER_LIST (0x2121) and KEY_NET_COMPETITION (0x2124).
	 */
	public static final char KEY_NET_InteractPlot = 0x2123;// 互动剧情

	public static final char KEY_NET_InteractplotCall = 0x2122;// 互动剧情CALL

	/**
	 * Mission codes take 0x5000–0x5008, with 0x5002 given to KEY_MSG_GETADWARDMISSION instead of a
	 * NET code.
	 */
	public static final char KEY_NET_MISSION_GETADWARDMISSION = 0x5001;// 获取广告支持的任务
	public static final char KEY_NET_MISSION_AWARD = 0x5004;// 完成任务？？
	public static final char KEY_NET_MISSION_MISSONLIST = 0x5000;// 获取任务列表
	public static final char KEY_NET_MISSION_DAY_LIST = 0x5003;// 任务包括今天的活动
	public static final char KEY_NET_MISSIONUI_FINISHMISSION = 0x5008;// 完成任务
	public static final char KEY_NET_MISSIONUI_NEWTOWNLOAD = 0x5007;// 新手引导
	public static final char KEY_NET_BUY_SUCCESS_CAR_UI = 0x5005;
	public static final char KEY_NET_BUY_SUCCESS_CAR = 0x5006;
	// SOCKET 协议
	public static final char KEY_SOCKET_NOTIFY = 0x2000;// 推送消息
	// 头文件
	public static final char KEY_NET_ANDROID_MAINSERVERLIST = 0x2003;// 获取主服务器列表
	// 从主服登录信息
	public static final char KEY_NET_ANDROID_REGISTERSERVER = 0x2004;// 从主服取分服列表
	/**
	 * The Android login and setup codes run 0x2001–0x2008 after KEY_SOCKET_NOTIFY (0x2000). 0x2002
	 * belongs to KKEY_NET_ANDROID_LOGINGAME.
	 */
	public static final char KEY_NET_ANDROID_CFG = 0x2001;// 获取预启动配置文件
	public static final char KEY_NET_ANDROID_LOGINSERVER = 0x2005;// 服登录
	public static final char KEY_NET_ANDROID_NDREGISTERANDLOGIN = 0x2006;// 注册 或登录
	/**
	 * 0x2007 is also the value of KEY_NET_ANDROID_ACCESSTOKEN. The two compare equal, and Java
	 * rejects a switch that uses both as case labels because the labels duplicate.
	 */
	public static final char KEY_NET_ANDROID_GOOGLEPAYPURCHASE = 0x2007;// 在线充值，去游戏服务器请求创建Google
																		// Play订单
	public static final char KEY_NET_ANDROID_PLAT_LOGIN_VIFY = 0x2008;// 计费网关登录验证
	/**
	 * 0x100a is int but within char range. It sits between KEY_NET_DELMAIL (0x1009) and
	 * KEY_NET_SENDMAIL (0x100c), leaving 0x100b free.
	 */
	public static final int KEY_NET_ANDROID_GET_IMG_URL = 0x100a; // 获取游戏各图片url
	public static final char KEY_NET_ANDROID_NOTICE = 0x4003; // 获取通知公告信息
	/**
	 * 0x4000–0x4002 are the purchase codes, with KEY_NET_ANDROID_NOTICE above at 0x4003, so the
	 * 0x400x run is declared out of order.
	 */
	public static final char KEY_NET_ANDROID_PURCHASECFG = 0x4000;
	public static final char KEY_NET_ANDROID_PURCHASESUBORDER = 0x4001;
	public static final char KEY_NET_ANDROID_PURCHASECREATEORDER = 0x4002;
	public static final char KEY_NET_PUSHTIME_INTERVAL = 0x7801;// 新推送
	/**
	 * 0x3101, with KEY_NET_ANDROID_REG_CHKUSER at 0x3100, is apart from the 0x3000–0x3004 chat
	 * run.
	 */
	public static final char KEY_NET_ANDROID_CREATUSER = 0x3101;
	public static final char KEY_NET_ANDROID_REG_CHKUSER = 0x3100;// 检查用户是否已经在网关注册
	// 聊天
	public static final char KEY_NET_CHATWORD = 0x3000;
	public static final char KEY_NET_CHATENTER = 0x3001;
	// 主要的
	public static final char KEY_NET_PLAYERINFO = 0x1;// 玩家登录信息
	/**
	 * 0x2, with KEY_NET_PLAYERINFO (0x1), are the two smallest codes in the interface.
	 */
	public static final char KEY_NET_PERSONAINFO = 0x2;
	/**
	 * From 0x100 to 0x145, every value except 0x11a is taken by some constant in this interface,
	 * counting the char codes here, 0x114–0x12f below, 0x130–0x144 and KEY_MSG_STAFF_INFO_CHANGE.
	 * A new code in this span will almost certainly collide.
	 */
	public static final char KEY_NET_COMPANY_NAME_CHECK_INFO = 0x100;// 配置文件
	public static final char KEY_NET_COMPANY_CHANGECOMPANYLOGO = 0x10f;// 更换集团公司logo
	/**
	 * 0x130 differs from KKEY_NET_ANDROID_LOGINGAME (0x2002) even though both carry the same
	 * trailing note. Matching a received code against one will not match the other.
	 */
	public static final char KEY_NET_ANDROID_LOGINGAME = 0x130;// 用户登录网关
	public static final char KEY_NET_CREATE_COMPANY_INFO = 0x101;
	public static final char KEY_NET_COMPANY_RENAME_INFO = 0x102;
	public static final char KEY_NET_COMPANY_UPDATE_INFO = 0x103;
	/**
	 * The doubled K is part of the name as used. Its value 0x2002 lies in the 0x2001–0x2008
	 * Android run.
	 */
	public static final char KKEY_NET_ANDROID_LOGINGAME = 0x2002;// 用户登录网关

	public static final char KEY_NET_SECTION_UPDATE_INFO = 0x104;
	public static final char KEY_NET_COMPANYINFO = 0x105;
	public static final char KEY_NET_COMPANY_SECTION_LIST_INFO = 0x106;
	public static final char KEY_NET_COMPANY_SECTION_INFO = 0x107;
	public static final char KEY_NET_IS_SAME_NICK_NAME = 0x13a;// 是否为相同昵称
	public static final char KEY_NET_RE_NICK_NAME = 0x139;// 无重名重错
	public static final char KEY_NET_COMPANY_FINANCE_INFO = 0x108;
	public static final char KEY_NET_COMPANY_FINANCE_LIST_INCOME_INFO = 0x109;
	public static final char KEY_NET_COMPANY_FINANCE_LIST_OUTGO_INFO = 0x10a;
	/**
	 * 0x10c is declared before KEY_NET_COMPANY_TREND_INFO (0x10b). The two trailing notes around
	 * it belong to this line.
	 */
	public static final char KEY_NET_COMPANY_PROGRESS_INFO = 0x10c;// 获取项目进展信息
																	// 回调stafflist
	public static final char KEY_NET_COMPANY_TREND_INFO = 0x10b;// 所有公司产业趋势信息
	public static final char KEY_NET_ON_PAY = 0x138;// 生成一个充值订单，并问支付宝取得订单号
	/**
	 * Shares 0x2007 with KEY_NET_ANDROID_GOOGLEPAYPURCHASE, so any check on 0x2007 cannot tell
	 * which of the two names was meant.
	 */
	public static final char KEY_NET_ANDROID_ACCESSTOKEN = 0x2007;
	/**
	 * 0x1100–0x1102 begin the 0x11xx run continued by KEY_MSG_PLANNING_PROCESSING and the Commerce
	 * codes.
	 */
	public static final char KEY_NET_SECTION_PROCESS_INFO_ALL = 0x1100;
	public static final char KEY_NET_SECTION_PROCESS_INFO_SINGLE = 0x1101;
	public static final char KEY_NET_SECTION_PROCESS_INFO_SINGLE_RESULT = 0x1102;
	public static final char KEY_NET_SECTION_SPEED_UP_INFO = 0x10d;// 加速

	/**
	 * 0x10e and the lord and land codes 0x110–0x113 below fill the company range around
	 * KEY_NET_COMPANY_CHANGECOMPANYLOGO (0x10f).
	 */
	public static final char KEY_NET_LOOKUP_EXEC_INFO = 0x10e; // 经理信息
	public static final char KEY_NET_LORD_LIST = 0x110; // 拥有最多土地的用户
	public static final char KEY_NET_SELLMAPLAND = 0x113; // 出售荒地数量
	public static final char KEY_NET_MAPEMPTYFIELD = 0x112; // 生成荒地
	public static final char KEY_NET_LORD_SPACE = 0x111;
	public static final char KEY_NET_PLAYER_NAME_CARD = 0x132;
	public static final char KEY_NET_SKILLMANAGE_LIST = 0x133;// 获取通用和特有技能列表
	public static final char KEY_NET_SKILLMANAGE_INFO = 0x134;// 单个技能强化

	public static final char KEY_NET_INVESTCENTER_LIST = 0x135; // 重置不同股权
	public static final char KEY_NET_SINGLE_INVESTCENTER_INFO = 0x136; // 获取公司股权详情
	public static final char KEY_NET_ACTIVE_CODE = 0x137; // 激活码充值
	public static final char KEY_NET_SILVER_PROMATE_PROCSS = 0x13B; // 银币信息
	public static final char KEY_NET_SILVER_SKILLPROMATE_PROCSS = 0x13D; // 强化技能
	public static final char KEY_NET_PLAYERUI_CHANGEUSERPHOTO = 0x13e; // 更换头像
	public static final char KEY_NET_PLAYERUI_VIDEOUSERPHOTO = 0x13f; // 获取更换头像信息
	public static final char KEY_NET_PLAYERUI_PLAYERLOGOUT = 0x140; // 登出

	/**
	 * 0x141–0x144 extend the run, and KEY_MSG_STAFF_INFO_CHANGE takes the next value, 0x145.
	 */
	public static final char KEY_NET_DAILY_ROUTINE_MAIN = 0x141;
	public static final char KEY_NET_DAILY_ROUTINE_PROCESS = 0x142;
	public static final char KEY_NET_LUXURY_INFO = 0x143; // 奢侈品出售信息
	public static final char KEY_NET_LUXURY_SELL = 0x144; // 奢侈品出售
	public static final char KEY_NET_STUDY_NEW_SKILL = 0x13c;// 学习新技能
	// 协议号不连续
	public static final char KEY_NET_FRIEND_LIST = 0x201;

	public static final char KEY_NET_FRIEND_GROUP = 0x202;
	public static final char KEY_NET_FRIEND_VERIFY_LIST = 0x203;
	public static final char KEY_NET_FRIEND_VERIFY = 0x204;
	public static final char KEY_NET_FRIEND_VERIFY_SET = 0x205;
	public static final char KEY_NET_FRIEND_BEINVITE_LIST = 0x206;
	public static final char KEY_NET_FRIEND_BEINVITE_DO = 0x207;
	public static final char KEY_NET_FRIEND_INVITE_LIST = 0x208;
	public static final char KEY_NET_FRIEND_INVITE_DO = 0x209;
	public static final char KEY_NET_FRIEND_DEL = 0x20a;
	public static final char KEY_NET_FRIEND_ADD = 0x20b;
	public static final char KEY_NET_FRIEND_RECOMMEND = 0x20c;
	public static final char KEY_NET_DEL_BLACKLIST = 0x20f;
	public static final char KEY_NET_FRIEND_BLACKLIST = 0x210;
	// 交易中心
	public static final char KEY_NET_TRADEINFO = 0x320; // 获取贸易中心商品列表
	/**
	 * Trade codes 0x320–0x328 leave 0x323 to KEY_MSG_TRADEGOSELL.
	 */
	public static final char KEY_NET_TRADEGOODS = 0x321; // 获取贸易中心某商品详情
	public static final char KEY_NET_TRADEBUYGOODS = 0x322; // 购买贸易中心某商品
	public static final char KEY_NET_TRADESHIP = 0x324; // 飞船界面信息
	public static final char KEY_NET_TRADESHIPCOMMISSION = 0x325;
	public static final char KEY_NET_TRADESTART = 0x326; // 发起探险
	public static final char KEY_NET_TRADEDELIVERY = 0x327; // 货运
	public static final char KEY_NET_TRADEDELIVERYGOODS = 0x328; // 货运详情
	public static final char KEY_NET_TRADESHIP_REFESH = 0x773f; // 刷新商品列表

	// 期货
	public static final char KEY_NET_FUTURESLIST = 0x0220; // 期货列表
	/**
	 * Futures codes 0x220–0x225 are followed by KEY_MSG_FUTURESBUY_FAILED (0x226) and
	 * KEY_MSG_BUYCOUNT_FAILED (0x227). KEY_MSG_FUTURES_REFRESH takes 0x222, so 0x220–0x227 are all
	 * used across the two families.
	 */
	public static final char KEY_NET_FUTURESLINE = 0x0221; // 期货行情
	public static final char KEY_NET_FUTURESBUY = 0x0224; // 买方
	public static final char KEY_NET_FUTURESSELL = 0x0223; // 卖方
	public static final char KEY_NET_BUYCOUNT = 0x0225; // 最高买方
	// 店铺
	public static final char KEY_NET_SHOP_ALLUPDATE_INFO = 0x2116; // 是否全体升级
	/**
	 * Shop codes use 0x2107–0x2137 but jump from 0x2109 to 0x2110 and from 0x2133 to 0x2136.
	 * Values such as 0x210a–0x210f look free but lie between neighbours, so check each candidate
	 * value before adding a code.
	 */
	public static final char KEY_NET_SHOP_PURCHASE_INFO = 0x2117;
	public static final char KEY_NET_SHOP_LIST_INFO = 0x2127; // 店铺详细信息
	public static final char KEY_NET_SHOP_UNION_INFO = 0x2110; // 联盟请求
	public static final char KEY_NET_SHOP_UNIONADD_INFO = 0x2111; // 批准联盟请求
	public static final char KEY_NET_SHOP_UNION_ACCEPTPRE = 0x2132;
	public static final char KEY_NET_SHOP_UNION_ACCEPT = 0x2133;
	public static final char KEY_NET_SHOP_GLOM = 0x2113; // 店铺的吸收
	public static final char KEY_NET_SHOP_GLOM_INFO = 0x2112; // 分店大小情况
	public static final char KEY_NET_SHOP_GLOM_LIST_INFO = 0x2114; // 发出的店铺合并申请
	public static final char KEY_NET_SHOP_GLOM_CANCEL_INFO = 0x2115; // 撤销申请
	public static final char KEY_NET_SHOP_MESSAGE_INFO = 0x2109; // 店铺信息
	public static final char KEY_NET_SHOP_PATROL_INFO = 0x2107; // 公司巡逻
	public static final char KEY_NET_SHOP_INTERACTPATROL_INFO = 0x2108; // 店铺巡逻
	public static final char KEY_NET_SHOP_INTERACTHUSTLE = 0x2129;
	public static final char KEY_NET_SHOP_INTERACTSTOPGLOM = 0x2130;
	public static final char KEY_NET_SHOP_INTERACTRECEIVE = 0x2131;
	public static final char KEY_NET_SHOP_GET_STAFF_SUCESS = 0x2137;
	public static final char KEY_NET_STAFF_SHOPLISTBYSTFFUI = 0x2118;
	/**
	 * 0x2119 and KEY_NET_STAFF_ALLTOSHOP (0x2120) differ from KEY_NET_STAFF_ALLTO (0x101e) and
	 * KEY_NET_STAFF_STAFF_ALLTO_BUILD (0x2126), despite the similar names and trailing notes.
	 */
	public static final char KEY_NET_STAFF_STAFF_ALLTO = 0x2119; // 全体调动店铺
	public static final char KEY_NET_STAFF_ALLTOSHOP = 0x2120; // 全体店铺转移
	/**
	 * 0x114 and 0x115 start the KEY_NET_UNIT_SHOP run, which continues through 0x12f.
	 */
	public static final char KEY_NET_UNIT_SHOP_LIST_INFO = 0x114; // 买方/卖方店铺
	public static final char KEY_NET_UNIT_SHOP_INFO = 0x115; // 买方/卖方

	// 购买店铺的相关信息
	public static final char KEY_NET_STAFF_HUNTER_LIST = 0x2121;
	// 详情
	public static final char KEY_NET_UNIT_SHOP_ENEMY_INFO = 0x116; // 竞争情况
	// 兼并界面相关
	public static final char KEY_NET_UNIT_SHOP_JILI_INFO = 0x117; // 集粒
	public static final char KEY_NET_UNIT_SHOP_JILI_DO_INFO = 0x118; // 集粒后相关信息
	public static final char KEY_NET_UNIT_SHOP_XUANCHUAN_INFO = 0x119; // 集宣传
	/**
	 * 0x01aa lies outside the 0x114–0x12f run of its neighbours. 0x11a, between
	 * KEY_NET_UNIT_SHOP_XUANCHUAN_INFO (0x119) and KEY_NET_UNIT_SHOP_CAIGOU_INFO (0x11b), is used
	 * by no constant here.
	 */
	public static final char KEY_NET_UNIT_SHOP_XUANCHUAN_DO_INFO = 0x01aa; // 集宣后相关信息
	/**
	 * 0x120 and 0x121 are three-digit values, distinct from the four-digit 0x2120 and 0x2121 in
	 * the shop run.
	 */
	public static final char KEY_NET_UNIT_SHOP_ALLUPDATE_DO_INFO = 0x120; // 全新升级后相关信息
	public static final char KEY_NET_UNIT_SHOP_REMOVE_DO_INFO = 0x121; // 全新拆除后相关信息
	public static final char KEY_NET_UNIT_SHOP_LAYER_INFO = 0x122; // 移动楼层
	// 移动店铺
	public static final char KEY_NET_UNIT_SHOP_LAYER_DO_INFO = 0x123; // 移动楼层后相关信息
	public static final char KEY_NET_UNIT_SHOP_RENAME_INFO = 0x124; // 重命名
	public static final char KEY_NET_UNIT_SHOP_RENAME_DO_INFO = 0x125; // 完成重命名
	public static final char KEY_NET_UNIT_SHOP_STOCKPRICERATE_DO_INFO = 0x126; // 票面调整率
	public static final char KEY_NET_UNIT_SHOP_USER_SHOP_INFO = 0x127; // 店铺相关信息
	public static final char KEY_NET_UNIT_SHOP_ADD = 0x128; // 添加新店铺
	public static final char KEY_NET_UNIT_SHOP_CORRIVAL = 0x129; // 竞争对?
	public static final char KEY_NET_UNIT_SHOP_BACKOUT = 0x12a; // 撤回申请
	public static final char KEY_NET_UNIT_SHOP_AREAGROUP = 0x12b; // 可移动区域的选取
	public static final char KEY_NET_UNIT_SHOP_MOVELIST = 0x12c; // 待移动店铺列表
	public static final char KEY_NET_UNIT_SHOP_MOVEINFO = 0x12d; // 移动相关信息
	public static final char KEY_NET_UNIT_SHOP_MOVEDO = 0x12e; // 执行移动相关信息
	/**
	 * 0x12f carries the same trailing note as 0x12e but is a separate code.
	 */
	public static final char KEY_NET_UNIT_SHOP_PEOPLE = 0x12f; // 执行移动相关信息
	public static final char KEY_NET_UNIT_SHOP_CAIGOU_INFO = 0x11b; // 执行采购相关信息
	public static final char KEY_NET_UNIT_SHOP_CAIGOU_DO_INFO = 0x11c; // 执行采购相关信息
	public static final char KEY_NET_UNIT_SHOP_UNITSTOCK_INFO = 0x11d; // 执行股票相关信息
	public static final char KEY_NET_UNIT_SHOP_UPDATE_INFO = 0x11e; // 执行升级刚修相关信息
	public static final char KEY_NET_UNIT_SHOP_UPDATE_DO_INFO = 0x11f; // 执行升级刚修最终相关信息
	// 土地表盘相关信息
	public static final char KEY_NET_UNIT_SHOP_IPONE_MOVEINFO = 0x2125; // 判断是否可以移动
	// 到这块土地

	public static final char KEY_NET_SHOP_BE_GLOM_LIST = 0x2128; // 被合并店铺列表

	/**
	 * Corresponds by name to KEY_MSG_STAFF_STAFF_ALLTO_BUILD, which is 0xf0006.
	 */
	public static final char KEY_NET_STAFF_STAFF_ALLTO_BUILD = 0x2126; // 全体店铺转移
	public static final char KEY_NET_COMPETITION = 0x2124; // 开会

	// 建筑相关
	public static final char KEY_NET_BUILD_DATA = 0x2101;
	public static final char KEY_NET_BUILD_MESSAGE_INFO = 0x2102;
	public static final char KEY_NET_BUILD_MESSAGE_INNER = 0x2106;
	public static final char KEY_NET_BUILDING_REMOVE_INFO = 0x2104; // 建筑拆除
	public static final char KEY_NET_BUILDING_UPDATE_INFO = 0x2103; // 建筑升级相关词条
	public static final char KEY_NET_BUILDING_UPDATE_PANEL_INFO = 0x2136; // 建筑升级相关词条
	public static final char KEY_NET_BUILDING_UPGRAD_INFO = 0x2105; // 建筑再次升级相关词条
	/**
	 * 0x771 has three hex digits, while the other share codes here are 0x772c–0x772f. 0x771
	 * directly follows KEY_NET_FINAL_BATTLE_CACHE_CLEAR (0x770).
	 */
	public static final int KEY_NET_GET_SHARE_CENTER_INFO = 0x771; // 进入分享中心
	public static final int KEY_NET_GET_SHARE_BING_INFO = 0x772c; // 进入分享下面信息
	public static final int KEY_NET_GET_SEND_SHARE_INFO = 0x772d; // 进入发送信息
	public static final int KEY_NET_GET_SEND_SHARE_WX = 0x772e; // 进入微信分享
	public static final int KEY_NET_GET_SEND_SHARE_WX_BACK = 0x772f; // 微信分享回调
	/**
	 * 0x726 and 0x727 fall inside the 0x701–0x771 span shared by commerce, brand and commerce-war
	 * codes.
	 */
	public static final char KEY_NET_COMMERCEWAR_PVE_LIST = 0x726;
	public static final char KEY_NET_COMMERCEWAR_PVE_LISTAREA = 0x727;

	/**
	 * 0x1029 belongs numerically to the staff card run 0x100f–0x102c declared further down, though
	 * it is placed here.
	 */
	public static final char KEY_NET_STAFF_STAFF_CHANGE_CONSTITUTE = 0x1029; // 修改职员名字
	/**
	 * 0x1104–0x1107 fill the slot between KEY_MSG_PLANNING_PROCESSING (0x1103) and the shop
	 * refresh codes at 0x1108–0x110a.
	 */
	public static final char KEY_NET_Commerce_LoadExchangePanel = 0x1104;
	public static final char KEY_NET_Commerce_LoadSliverTicket = 0x1105; // 创建交易中心
	public static final char KEY_NET_Commerce_SliverTicket = 0x1106;
	public static final char KEY_NET_Commerce_StrongSliverTicket = 0x1107;
	/**
	 * 0x800 opens the commerce-war 0x80x–0x81x range. The PVE page code on the next line is 0x746,
	 * in the commerce span instead.
	 */
	public static final char KEY_NET_COMMERCEWAR_PVP_PAGE = 0x800;
	public static final char KEY_NET_COMMERCEWAR_PVE_PAGE = 0x746;

	/**
	 * 0x769 is the value directly after KEY_NET_COMMERCE_APPLYPRESIDENT_DO (0x768).
	 */
	public static final char KEY_NET_BAND_APPLY_FAIL = 0x0769; // 金融区申请失败

	/* 卡牌页码 */
	public static final char KEY_NET_STAFF_EMPLOYEE_LIST = 0x100f; // 卡牌列表
	/**
	 * Staff card codes are declared out of numeric order. Only 0x1019 and 0x101d are unused
	 * between 0x100f and 0x102c.
	 */
	public static final char KEY_NET_STAFF_SKILLLEARN = 0x1027; // 学习技能
	public static final char KEY_NET_STAFF_SKILLLEARNUI = 0x1012; // 学习技能ui
	public static final char KEY_NET_STAFF_SKILLLEARNDEL = 0x102a; // 修除技能
	public static final char KEY_NET_STAFF_FURTHER_SKILL_CALL = 0x1011; // 技能进阶记录
	public static final char KEY_NET_DO_FURTHER_SKILL = 0x1026;
	public static final char KEY_NET_STAFF_CHANGE_SKILL_CALL = 0x1013; // 改变技能记录
	public static final char KEY_NET_STAFF_APPRAISE_LIST = 0x1014;
	public static final char KEY_NET_STAFF_APPRAISE_AFTER = 0x1020; // 评估界面
	public static final char KEY_NET_STAFF_STAFFUP_LEVEL = 0x1021;
	public static final char KEY_NET_STAFF_STAFF_COMMUNICATE = 0x1023; // 交流界面
	public static final char KEY_NET_STAFF_STAFF_FUREDU = 0x1022; // 教育界面
	public static final char KEY_NET_STAFF_STAFF_TRAIN = 0x1024;
	public static final char KEY_NET_STAFF_DO_CHANGE_SKILL = 0x1028; // 更换技能
	public static final char KEY_NET_STAFF_FEE = 0x1010; // 要求费用
	public static final char KEY_NET_STAFF_FILTER = 0x1018; // 特技轮换
	public static final char KEY_NET_STAFF_FILTER_ITEM = 0x1017; // 特技
	public static final char KEY_NET_STAFF_RECRUIT_GROUPLIST = 0x1015; // 背包列表
	public static final char KEY_NET_STAFF_RECRUIT_EMPLIST = 0x1016; // 市场列表
	public static final char KEY_NET_STAFF_RECRUIT_EMPLOYEE_HIRE = 0x101f; // 卡牌雇用
	public static final char KEY_NET_STAFF_DISMISS_TOFREE_1 = 0x101b; // 在监狱释放
	public static final char KEY_NET_STAFF_DISMISS_TOFREE_2 = 0x101c; // 职员开除
	public static final char KEY_NET_STAFF_ALLTO = 0x101e;
	public static final char KEY_NET_STAFF_STAFFINFO = 0x1025;
	public static final char KEY_NET_STAFF_CHANGE_NAME = 0x102c; // 改变卡牌名字
	public static final char KEY_NET_STAFF_INFO_OTHER = 0x102b; // 强化记录自我暴露

	/**
	 * Map-editing codes run 0x9101–0x9125 but skip 0x911a–0x911f, jumping from 0x9119 to 0x9120.
	 */
	public static final char KEY_NET_CREATE_DECORATE = 0x9103; // 地图
	public static final char KEY_NET_CREATE_DECORATE_SELECT = 0x9104; // 地图创建详情
	public static final char KEY_NET_CREATE_DECORATE_ADD_DEL = 0x9105; // 添加或者删除场景
	public static final char KEY_NET_START_CREATE_DECORATE = 0x9106;
	public static final char KEY_NET_CREATE_BUILD_INFO = 0x9107; // 拿到店铺信息
	public static final char KEY_NET_START_CREATE_BUILD = 0x9108; // 拿到店铺信息
	public static final char KEY_NET_LOAD_BUILD_IMAGE = 0x9120; // 拿到店铺信息
	public static final char KEY_NET_REMOVE_DECORATE = 0x9112; // 开始删除地图场景装饰
	public static final char KEY_NET_START_REMOVE_DECORATE = 0x9113;
	public static final char KEY_NET_UPDATE_MAP_ROW_COL = 0x9119; // 土地升级
	public static final char KEY_NET_LOAD_CREATESHOP_IMAGE = 0x9121; // 拿地图根据ID
	public static final char KEY_NET_DEL_SHOP = 0x9122;
	/**
	 * 0x9009 belongs to the 0x9000–0x9009 big-map run, not to the 0x91xx codes it is declared
	 * with.
	 */
	public static final char KEY_NET_CLOSE_MAP_PANEL = 0x9009; // 关闭生层的panel
	public static final char KEY_NET_GET_MAP_LIST_FINISH = 0x9124; // 关闭查询的panel
	public static final char KEY_NET_GET_MAP_LIST = 0x9123; // 查询
	public static final char KEY_NET_ANI_END = 0x9101;
	public static final char KEY_NET_AREA_MANAGE = 0x9109;
	public static final char KEY_NET_AREA_MANAGE_DATA = 0x9110;
	public static final char KEY_NET_AREA_MANAGE_DELALL = 0x9111;
	public static final char KEY_NET_SHOP_EXTENDS = 0x9114;
	public static final char KEY_NET_SHOP_EXTENDS_RETURN = 0x9115;
	public static final char KEY_NET_SHOP_MOVE = 0x9116;
	public static final char KEY_NET_SHOP_MOVE_SELECTSHOP = 0x9117;
	public static final char KEY_NET_SHOP_MOVE_START = 0x9118;

	/**
	 * 0x9000–0x9002 start the 0x900x run continued by KEY_NET_REFRESH_MAP (0x9003) and the
	 * shop-creation codes 0x9004–0x9008.
	 */
	public static final char KEY_NET_BUYLORD_DATA = 0x9001; // 买地界面
	public static final char KEY_NET_BUYLORD_OPERA = 0x9002; // 买地000-999
	public static final char KEY_NET_BIGMAP_DATA = 0x9000;// 拿到大地图数据

	/**
	 * 0x770 is followed directly by the int KEY_NET_GET_SHARE_CENTER_INFO (0x771).
	 */
	public static final char KEY_NET_FINAL_BATTLE_CACHE_CLEAR = 0x770;

	/**
	 * 0x30c and 0x30d continue the rank codes 0x301–0x30b.
	 */
	public static final char KEY_NET_StaffRank = 0x30c;// 加入
	public static final char KEY_NET_ContributionRank = 0x30d;// 比赛排行榜

	/**
	 * Invest codes then run without a gap from 0x30e to 0x31c.
	 */
	public static final char KEY_NET_INVEST_CENTER_LIST = 0x30e; // 共享中心
	public static final char KEY_NET_INVEST_CENTER_INFO = 0x30f; // 共享详情
	public static final char KEY_NET_INVEST_FIVEGUDONG_LIST = 0x310; // 股东列表点击股东信息
	public static final char KEY_NET_INVEST_DO_INVEST = 0x311; // 投资
	public static final char KEY_NET_INVEST_RESTRICT_SUPPLY = 0x312; // 限制说明
	public static final char KEY_NET_INVEST_RESTRICT_COMPANY_LIST = 0x313; // 股东限制点击第二个的项目
	public static final char KEY_NET_INVEST_RESTRICT_INFO = 0x314; // 股东限制点击第三个的信息
	public static final char KEY_NET_INVEST_DO_RESTRICT = 0x315; // 执行股东限制操作
	public static final char KEY_NET_INVEST_ALREADY_RESTRICT_LIST = 0x316; // 已经限制的
	public static final char KEY_NET_INVEST_RESTRICT_RECORD = 0x317; // 限制投资记录
	public static final char KEY_NET_INVEST_DELETE_RECORD = 0x318; // 删除限制记录
	public static final char KEY_NET_INVEST_CANCEL_RESTRICT = 0x319; // 取消限制
	public static final char KEY_NET_INVEST_SEARCH_COMMERCE = 0x31a; // 搜索

	public static final char KEY_NET_INVEST_SEARCH_NICKNAME = 0x31b; // 搜索公司名字
	public static final char KEY_NET_INVEST_GET_SEARCH_COMMERCE = 0x31c; // 弹出搜索出来的企业
	/**
	 * 0x331 follows KEY_NET_Map_MapEarth (0x330), away from the 0x320–0x328 trade codes.
	 */
	public static final char KEY_NET_Action_Rounter = 0x331; // 活动的模拟者

	// 车辆
	public static final char KEY_NET_CAR_GET_CAR_LIST = 0x7000;
	/**
	 * Car codes fill 0x7000–0x7008.
	 */
	public static final char KEY_NET_CAR_GET_CAR_OWN_LIST = 0x7001;
	public static final char KEY_NET_CAR_GET_CAR_OWN_LIST2 = 0x7002;// 获得已拥有的车辆列表
	public static final char KEY_NET_CAR_OPERATE_GRADE_LIST = 0x7003;
	public static final char KEY_NET_CAR_BUY_CAR = 0x7004;
	public static final char KEY_NET_CAR_SET_CAR_RIDE = 0x7005;
	public static final char KEY_NET_CAR_SET_CAR_UPDATE = 0x7006;
	public static final char KEY_NET_CAR_SELECT_MY_CAR_LIST = 0x7007;
	public static final char KEY_NET_CAR_OPERA_ADD_SEAT = 0x7008;

	public static final char KEY_NET_CHARACTER_INFO = 0x131;
	/**
	 * City-area codes fill 0x3f0–0x3f4.
	 */
	public static final char KEY_NET_CITYAREA_MAP_MAPEARTH = 0x3f0;
	public static final char KEY_NET_CITYAREA_MAPMIN = 0x3f1;
	public static final char KEY_NET_CENTER_BUILD_LIST_PANEL = 0x3f2;
	public static final char KEY_NET_CITYAREA_MAPSEARCH = 0x3f3;
	public static final char KEY_NET_CHANGE_CITYAREA_ICON = 0x3f4;

	// 行业选举
	public static final char KEY_NET_GETINDUSTRYLIST = 0x3a1;
	/**
	 * Industry election codes fill 0x3a1–0x3b6 without a gap.
	 */
	public static final char KEY_NET_GETELECTIONUI = 0x3a2;
	public static final char KEY_NET_QUITELECTIONEXE = 0x3a3;
	public static final char KEY_NET_GETELECTIONEXE = 0x3a4;
	public static final char KEY_NET_ADDTICKETEXE = 0x3a5;
	public static final char KEY_NET_ADDTICKETEXE_CHANGE = 0x3a6;
	public static final char KEY_NET_GETUSERINFOUI = 0x3a7;
	public static final char KEY_NET_QUITASSOCIATIONEXE = 0x3a8;
	public static final char KEY_NET_STARTIMPEACHEXE = 0x3a9;
	public static final char KEY_NET_GETELECTIONTICKETUI = 0x3aa;
	public static final char KEY_NET_GETELECTIONTICKETEXE = 0x3ab;
	public static final char KEY_NET_GETTICKETINFOUI = 0x3ac;
	public static final char KEY_NET_GETTICKETINFOEXE = 0x3ad;
	public static final char KEY_NET_GETIMPEACHINFOUI = 0x3ae;
	public static final char KEY_NET_IMPEACHEXE = 0x3af;
	public static final char KEY_NET_INDUSTRYADJUSTMENTUI = 0x3b0;
	public static final char KEY_NET_INDUSTRYCLUBUSERLIST = 0x3b1;
	public static final char KEY_NET_INDUSTRYADJUSTMENTEXE = 0x3b2;
	public static final char KEY_NET_INDUSTRYADJUSTMENTBEUI = 0x3b3;
	public static final char KEY_NET_INDUSTRYADJUSTMENTRECORDUI = 0x3b4;
	public static final char KEY_NET_INDUSTRYCANCELADJUSTMENTEXE = 0x3b5;
	public static final char KEY_NET_INDUSTRYDELADJRECORDEXE = 0x3b6;

	/**
	 * Association codes use 0x501–0x50F except 0x50E, and they are declared out of order.
	 */
	public static final char KEY_NET_CHAIRMAN_DEPARTURE = 0x050B;

	public static final char KEY_NET_ASSOCIATION_START_IMPEACH_EXE = 0x50C; // 开始弹劾
																			// 3
	public static final char KEY_NET_ASSOCIATION_IMPEACH_EXE = 0x50D; // 获取弹劾信息
																		// 1
	public static final char KEY_NET_GET_IMPEACH_VOTES_INFO = 0x50F; // 弹劾界面

	public static final char KEY_NET_QUIT_ELECTION_EXE = 0x0506; // 退出选举

	public static final char KEY_NET_GET_CHAIRMAN_ELECTION_EXT = 0x0505; // 获取常驻会长

	public static final char KEY_NET_GET_CHAIRMAN_ELECTION_INFO = 0x0503;
	public static final char KEY_NET_ADDITIONAL_CAMPAIGN_FUNDS = 0x0504;
	public static final char KEY_NET_GET_ELECTION_TICKET_LIST = 0x0507;
	public static final char KEY_NET_GET_ELECTION_TICKET_EXE = 0x0508;
	public static final char KEY_NET_GET_TACKET_INFO = 0x0509;
	public static final char KEY_NET_GET_VOTES_EXE = 0x050A;

	public static final char KEY_NET_GET_ASSOCIATION_CHAIRMAN_INFO = 0x0502; // 标签页核心成员

	public static final char KEY_NET_GET_ASSOCIATION_MAIN_INFO = 0x0501; // 标签页
																			// 历史会长

	public static final char KEY_NET_COMMERCE_LIST = 0x701; // 集团列表
	/**
	 * Commerce codes are spread across 0x701–0x769 and interleaved with brand codes (0x722–0x725,
	 * 0x728, 0x733–0x737, 0x745, 0x747–0x754, 0x765–0x766). Check the whole span before adding a
	 * value in it.
	 */
	public static final char KEY_NET_COMMERCE_EXPLAIN = 0x702; // 集团解释
	public static final char KEY_NET_COMMERCE_TYPE_LIST = 0x704; // 集团tpye
	public static final char KEY_NET_COMMERCE_MYSELF_COMMERCE = 0x706; // 拿到自己的集团
	public static final char KEY_NET_COMMERCE_SET_ADWORD = 0x708; // 集团设置广告的标语
	public static final char KEY_NET_COMMERCE_SET_QQ = 0x709; // 设置QQ
	public static final char KEY_NET_COMMERCE_RENAMECLUB = 0x0717; // 重命名club
	public static final char KEY_NET_COMMERCE_NOTE_UPDATE = 0x0710; // 股东附言和基本信息
	public static final char KEY_NET_COMMERCE_DONATE = 0x0711; // 捐赠店铺和股份
	public static final char KEY_NET_COMMERCE_LOADDONATE = 0x0712; // 加载捐赠页面
	/**
	 * 0x714, then KEY_NET_COMMERCE_VERIFYSETTING (0x715) and VERIFYSETTING2 (0x716), with the
	 * rename codes at 0x717 and 0x718 and KEY_NET_COMMERCE_INIT at 0x719.
	 */
	public static final char KEY_NET_COMMERCE_UPLEVEL = 0x0714;

	public static final char KEY_NET_COMMERCE_EXIT_CLUB = 0x0720;
	public static final char KEY_NET_COMMERCE_LOOK_CLUB_INFO = 0x0729;
	/**
	 * 0x730 carries the same note as KEY_NET_COMMERCE_LIST (0x701), but they are different codes.
	 */
	public static final char KEY_NET_COMMERCE_LIST_UPDATE = 0x0730; // 集团列表
	public static final char KEY_NET_COMMERCE_CHECKNAME = 0x0705; // 集团名字
	public static final char KEY_NET_COMMERCE_GET_ADWORD = 0x0707; // 拿到集团广告标语

	public static final char KEY_NET_COMMERCE_MEMBERLIST = 0x0738; // 集团成员列表

	public static final char KEY_NET_COMMERCE_VERIFY_LIST = 0x0740;
	public static final char KEY_NET_COMMERCE_VERIFY_LIST_CHECKED = 0x0741;

	public static final char KEY_NET_COMMERCE_VERIFYSETTING = 0x715; // 验证设置
	public static final char KEY_NET_COMMERCE_VERIFYSETTING2 = 0x716; // 验证设置
	public static final char KEY_NET_COMMERCE_APPLYCLUB = 0x0703; // 加入集团

	/**
	 * 0x756 and the next 0x757 share a trailing note but are separate codes.
	 */
	public static final char KEY_NET_COMMERCE_KICK_MEMBER = 0x756; // 踢出集团成员
	public static final char KEY_NET_COMMERCE_KICK_MEMBER1 = 0x757; // 踢出集团成员
	public static final char KEY_NET_COMMERCE_VERIFY_CLUBT = 0x0742;
	public static final char KEY_NET_COMMERCE_CLUB_MAP_PROFILE = 0x758; // 集团地图信息头
	public static final char KEY_NET_COMMERCE_CLUB_MAP_DETAIL = 0x759; // 集团地图信息详情
	public static final char KEY_NET_COMMERCE_CLUB_MAP_EXPAND = 0x760; // 集团地图信息详情
	public static final char KEY_NET_COMMERCE_CAP_AREA_INFO = 0x761; // 首都信息列表
	public static final char KEY_NET_COMMERCE_CAP_AREA_LIST = 0x762; // 首都信息列表
	public static final char KEY_NET_COMMERCE_CAP_AREA_BID = 0x764; // 竞选详情
	public static final char KEY_NET_COMMERCE_CAP_AREA_BID_UI = 0x763; // 竞选
	// 集团申请升级
	public static final char KEY_NET_COMMERCE_APPLYPRESIDENT = 0x767; // 申请地位
	public static final char KEY_NET_COMMERCE_APPLYPRESIDENT_DO = 0x768; // 批准或者否定申请

	/**
	 * PVE hit and result codes are 0x801, 0x808 and 0x809, leaving 0x802–0x807 unused by any
	 * constant here.
	 */
	public static final char KEY_NET_COMMERCEWAR_PVE_HIT = 0x801; // 攻打某一区域
	public static final char KEY_NET_COMMERCEWAR_PVE_RESULT = 0x808; // PVE 结果
	public static final char KEY_NET_COMMERCEWAR_PVE_CAN_NOT_START = 0x809; // 不可以进入PVE的动画描述

	public static final char KEY_NET_COMMERCE_APPOINT_CLUB = 0x0755; // 任命

	public static final char KEY_NET_COMMERCE_ACCOUNT_CLUB = 0x0721; // 加入集团

	public static final char KEY_NET_Map_MapEarth = 0x0330;

	public static final char KEY_NET_COMMERCE_QZONE_CLUB = 0x739;

	// 品牌
	public static final char KEY_NET_BRAND_GET_CREATE_VIP = 0x722;
	/**
	 * Brand codes interleave with commerce codes in 0x722–0x766, so values between them are mostly
	 * already taken.
	 */
	public static final char KEY_NET_BRAND_LIST = 0x723;
	public static final char KEY_NET_BRAND_BRAND_DETAIL = 0x724;
	public static final char KEY_NET_BRAND_GET_CREATE_BRAND = 0x725;
	public static final char KEY_NET_BRAND_DO_CREATE_BRAND = 0x728;
	public static final char KEY_NET_BRAND_EXIT_BRAND = 0x733;
	public static final char KEY_NET_BRAND_BRAND_UPGRADE = 0x734;
	public static final char KEY_NET_BRAND_GET_DONATE_INFO = 0x735;
	public static final char KEY_NET_BRAND_BRAND_DONATE = 0x736;
	public static final char KEY_NET_BRAND_APPLY_JOIN_BRAND = 0x737;
	public static final char KEY_NET_BRAND_MEMBER_LIST = 0x745;
	public static final char KEY_NET_BRAND_GET_FIRE_INFO = 0x747;
	public static final char KEY_NET_BRAND_FIRE_MEMBER = 0x748;
	public static final char KEY_NET_BRAND_APPROVE_LIST = 0x749;
	public static final char KEY_NET_BRAND_VERIFY_LIST_CHECKED = 0x750;
	public static final char KEY_NET_BRAND_DO_APPROVE = 0x751;
	public static final char KEY_NET_BRAND_BRAND_MATCH_LIST = 0x752;
	public static final char KEY_NET_BRAND_GET_BRAND_SET = 0x753;
	public static final char KEY_NET_BRAND_GET_BRAND_BRAND_SET = 0x754;
	public static final char KEY_NET_BRAND_MODIFY_BRAND_NAME = 0x765;
	public static final char KEY_NET_BRAND_MODIFY_BRAND_NAME_DO = 0x766;

	// 集团争霸和攻城战
	public static final char KEY_NET_COMMERCE_INIT = 0x719;
	public static final char KEY_NET_COMMERCE_LOAD_RENAME_PANEL = 0x718;
	public static final char KEY_NET_COMMERCE_UPLEVEL_DESC = 0x713;
	public static final char KEY_NET_COMMERCE_MODI_MEMBER_NOTE = 0x744;
	public static final char KEY_NET_COMMERCE_LOOK_MEMBER_INFO = 0x743;
	/**
	 * PVP list codes 0x731 and 0x732 sit in the commerce span, while the hit and result codes
	 * 0x810 and 0x816 are in the 0x81x run.
	 */
	public static final char KEY_NET_COMMERCEWAR_PVP_LIST = 0x731;
	public static final char KEY_NET_COMMERCEWAR_PVP_LISTAREA = 0x732;
	public static final char KEY_NET_COMMERCEWAR_PVP_HIT = 0x810;
	public static final char KEY_NET_COMMERCEWAR_PVP_RESULT = 0x816;

	/**
	 * 0x811–0x815 are int and the surrounding 0x810 and 0x816 are char. Each value fits in a char,
	 * so all of them can still be case labels in a switch on a char or an int.
	 */
	public final static int KEY_SOCKET_COMMERCEWAR_PVP = 0x811;
	public final static int KEY_NET_COMMERCEWAR_PVP_PRO = 0x814;
	public final static int KEY_NET_COMMERCEWAR_PVP_PRO_DO = 0x815;
	public final static int KEY_SOCKET_COMMERCEWAR_RESULT = 0x812;
	public final static int KEY_SOCKET_COMMERCEWAR_START = 0x813;

	/**
	 * 0x773A–0x773E, with KEY_NET_TRADESHIP_REFESH (0x773f), form one run of six consecutive
	 * codes.
	 */
	public static final char KEY_NET_ADDNUM_EXPANDCOUNT = 0x773A;
	public static final char KEY_NET_PRAISE_SPREE_INFO = 0x773B;
	public static final char KEY_NET_RECEIVEP_RAISE = 0x773C;
	public static final char KEY_NET_RECEIVE_PRAISE_CALLBACK = 0x773D;
	public static final char KEY_NET_RECEIVE_UPGRADE = 0x773E;

	public static final char KEY_NET_Ranklist_Club = 0x301;

	public static final char KEY_NET_Ranklist_Grade = 0x302;

	public static final char KEY_NET_Ranklist_ISFUTURES = 0x303;

	public static final char KEY_NET_Ranklist_Run = 0x305;

	public static final char KEY_NET_Ranklist_FUTURES = 0x306;

	public static final char KEY_NET_CompanyCarRank = 0x307;

	public static final char KEY_NET_CompanyBuildingRank = 0x308;

	public static final char KEY_NET_ClubBrandRank = 0x309;

	public static final char KEY_NET_ClubBuildingRank = 0x30a;

	public static final char KEY_NET_ClubEarnRank = 0x30b;

	public static final char KEY_NET_CompanyEarnRank = 0x304;

	/**
	 * 0x9003 and KEY_NET_START_EFFECTS (0x9007) sit in the 0x900x run. KEY_NET_CTRL_THREAD
	 * (0x9100) begins the 0x91xx run.
	 */
	public static final char KEY_NET_REFRESH_MAP = 0x9003;
	public static final char KEY_NET_START_EFFECTS = 0x9007;
	public static final char KEY_NET_CTRL_THREAD = 0x9100;
	// 广告社
	public static final char KEY_NET_GETMAILBOX = 0x1005;
	/**
	 * Mail, news and tip codes fill 0x1001–0x100e apart from 0x100a (the int image-url code) and
	 * 0x100b.
	 */
	public static final char KEY_NET_GETMAILSHOW = 0x1006;
	public static final char KEY_NET_NEWSLIST = 0x1003;
	public static final char KEY_NET_NEWSSHOW = 0x1004;
	public static final char KEY_NET_TIPLIST = 0x1001;
	public static final char KEY_NET_TIPSHOW = 0x1002;
	public static final char KEY_NET_SENDMAIL = 0x100c;
	public static final char KEY_NET_DELMAIL = 0x1009;
	public static final char KEY_NET_SENDMAILBOX = 0x1007;
	public static final char KEY_NET_STAFFGROUPLIST = 0x100e;
	public static final char KEY_NET_STAFFGROUPUNITUI = 0x101a;
	public static final char KEY_NET_DELREPLYMAIL = 0x100d;
	public static final char KEY_NET_DELSUGGESTION = 0x1008;
	// 活动
	public static final char KEY_NET_ACTIVITY_ONLINE = 0x7f1;
	/**
	 * Activity codes fill 0x7f1–0x7fa.
	 */
	public static final char KEY_NET_ACTIVITY_ONLINE_EXE = 0x7f2;
	public static final char KEY_NET_ACTIVITY_ONLOAD = 0x7f3;
	public static final char KEY_NET_ACTIVITY_ONLOAD_EXE = 0x7f4;
	public static final char KEY_NET_ACTIVEFRIENDCODELIST = 0x7f5;
	public static final char KEY_NET_ACTIVEPRESENTCODELIST = 0x7f6;
	public static final char KEY_NET_ACTIVEGETFRIENDLIST = 0x7f7;
	public static final char KEY_NET_ACTIVEGETCLUBUSERLIST = 0x7f8;
	public static final char KEY_NET_ACTIVEPRESENTDO = 0x7f9;
	public static final char KEY_NET_ACTIVITY_ONLINE_UPGRADE = 0x7fa;
	/**
	 * 0x7731 and 0x7732 open the 0x773x values, followed by 0x773A–0x773F.
	 */
	public final static char KEY_NET_SET_GRAY = 0x7731;
	public final static char KEY_NET_SET_COLOR = 0x7732;
	/**
	 * Evaluates at compile time to 0xf0000 + 2 = 0xf0002 (983042), tracking any change to
	 * KEY_MSG_NOREADNUM_CHANGE.
	 */
	public final static int KEY_MSG_SHOW_GUIDE = KEY_MSG_NOREADNUM_CHANGE + 2;//983042;
	/**
	 * An int holding the char-range value 0xf015, not 0xf0015. It compares equal to a char 0xf015
	 * but to nothing in the 0xf00xx message block.
	 */
	public final static int KEY_MSG_FIND_NOCLUB = 0xf015;
	/**
	 * 0x9004–0x9008 fill the rest of the 0x900x run, with 0x9006 for the list code declared after
	 * 0x9004.
	 */
	public static final char KEY_NET_CREATE_SHOP = 0x9004;
	public static final char KEY_NET_CREATE_SHOP_list = 0x9006;
	public static final char KEY_NET_SELECT_SHOP_MOVEBTN = 0x9005;
	public static final char KEY_NET_START_CREATE_SHOP = 0x9008;
	/**
	 * 0x20e completes the 0x201–0x210 friend run.
	 */
	public static final char KEY_NET_ADD_BLACKLIST = 0x20e;
	/**
	 * 0x91c (2332) has three hex digits, so it is not one of the four-digit 0x91xx map codes. It
	 * lies above the 0x900–0x90d business and school codes.
	 */
	public final static int KEY_NET_BIZROAD_ANIMATION = 0x91c;
	/**
	 * Business codes take 0x900–0x909, with 0x906 given to KEY_MSG_BUSINESSUI_UPGRADE_BTN_FAILED.
	 */
	public final static int KEY_NET_BUSINESSUI_MYBUSINESSINFO =0x900;

	public final static int KEY_NET_BUSINESSUI_CLUBSELBUSINESS = 0x909;
	public final static int KEY_NET_BUSINESSUI_CONSRUCTION = 0x903;
	public final static int KEY_NET_BUSINESSUI_LOADDONATEPANNEL = 0x901;
	public final static int KEY_NET_BUSINESSUI_UPGRADE = 0x904;
	public final static int KEY_NET_BUSINESSUI_BONATEBUSINESS = 0x902;
	public final static int KEY_NET_BUSINESSUI_UPGRADE_BTN = 0x905;
	public final static int KEY_NET_BUSINESSUI_LOADCREATEPANEL = 0x907;
	public final static int KEY_NET_BUSINESSUI_CREATEBUSINESS = 0x908;
	/**
	 * School codes take 0x90b–0x90d, and KEY_NET_STUDYDISTRIBUTION takes 0x90a, so 0x900–0x90d
	 * have no gap.
	 */
	public final static int KEY_NET_SCHOOLUI_SCHOOLINFO = 0x90b;
	public final static int KEY_NET_SCHOOLUI_SCHOOL_COMMISSION = 0x90c;
	public final static int KEY_NET_SCHOOLUI_SCHOOL_AFFECT = 0x90d;
	public final static int KEY_NET_STUDYDISTRIBUTION = 0x90a;
}
