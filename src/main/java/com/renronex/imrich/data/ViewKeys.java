/*
 * Holds only compile-time constants that name views, dialogs and windows by a numeric key; there
 * are no methods and no mutable state, so callers read the fields directly. Most keys are declared
 * char, while the persona, recharge, company, shop, brand-road and city windows are int, and
 * several of those are a base plus a small offset. Four masks split a key into nibble fields: for
 * 0x1203 they give index 3, full-screen field 0, module field 0x0200 and format bit 0x1000.
 * Because every field is static final with a constant initialiser, the compiler inlines the
 * values, so changing one requires recompiling each class that uses it.
 */
package com.renronex.imrich.data;

/**
 * Constants are read statically, as in ViewKeys.VK_TRADE_VIEW, and a char key widens to int when
 * combined with the int masks below.
 */
public class ViewKeys {

	/**
	 * Keeps the low nibble, values 0 to 15: 0x0053 & INDEX_MASK gives 3, and
	 * COMPANY_EXECUTIVE_LIST_WINDOW 0x1203 also gives 3.
	 */
	public static final int INDEX_MASK = 0x000F;
	/**
	 * Keeps bits 4 to 7 without shifting them down, so 0x0053 gives 0x0050 rather than 5, and
	 * 0x0285 gives 0x0080.
	 */
	public static final int FULL_SCREEN_MASK = 0x00F0;// 全屏窗口
	/**
	 * Keeps bits 8 to 11: COMPANY_WINDOW 0x1200 gives 0x0200, SHOP_FLOWRATE_WINDOW 0x1400 gives
	 * 0x0400, and every char key below 0x0100 gives 0.
	 */
	public static final int MODULE_MASK = 0x0F00;// 前4位模块
	/**
	 * Tests bit 12 alone, so PERSONA_WINDOW 0x1100 and VK_HEADHUNTING_VIEW 0x3000 both yield
	 * 0x1000, while VK_INSTITUTE_BUYLORD 0x2000 and VK_BUILD_SOCIETY_MAIN 0x4100 yield 0.
	 * OTHERS_PERSONA_WINDOW has the same value 0x1000 as this mask.
	 */
	public static final int FORMAT_MASK = 0x1000;// 0无格式 1XML配置

	/** 无类型 */
	public static final char VK_WAITING = (char) (0x000A);
	/** 确认框 */
	public static final char VK_MESSAGEBOX = (char) (0x000B);
	/** 秘书命令输入框 */
	public static final char VK_SCRETARY_VIEW = (char) (0x000C);
	/** 好友 */
	public static final char VK_FRIENDS_VIEW = (char) (0x000D);
	/** 加好友 */
	public static final char VK_ADDFRIENDS_VIEW = (char) (0x000E);
	/** 获得联合创建名字 */
	public static final char VK_LAUNCHCOOPERATION_VIEW = (char) (0x000F);
	/** 查询是否好友 */
	public static final char VK_VERIFICATION_VIEW = (char) (0x0010);
	/** 同意联合建立公司 */
	public static final char VK_ACCEPTCOOPERATION_VIEW = (char) (0x0011);
	/** 好友检查 */
	public static final char VK_FRIGHTCHECK_VIEW = (char) (0x0012);
	/** 礼包 */
	public static final char VK_KEYCODEGIFT_VIEW = (char) (0x0013);
	/** 邀请码 */
	public static final char VK_FRIENDSHIPCODE_VIEW = (char) (0x0014);
	/** 兑换码 */
	public static final char VK_GIFTCODE_VIEW = (char) (0x0015);
	/** 每日登陆 */
	public static final char VK_LOGINGIFT_VIEW = (char) (0x0016);
	/** 在线礼包 */
	public static final char VK_ONLINEGIFT_VIEW = (char) (0x0017);
	/** 标志商标 */
	public static final char VK_REPUTABLYGIFT_VIEW = (char) (0x0018);
	/** 经销商菜单菜单 */
	public static final char VK_AVT_MENU_VIEW = 0x0019;
	/** 交易 */
	public static final char VK_TRADE_VIEW = (char) (0x0030);
	/** 交易中心 */
	public static final char VK_TRADE_INFO_VIEW = (char) (0x0031);
	/** 二级市场 */
	public static final char VK_TRADE_STOCK_VIEW = (char) (0x0032);
	/** 交易详情 */
	public static final char VK_TRADE_DETAILS_VIEW = (char) (0x0033);
	/** 船队构成 */
	public static final char VK_FLEETS_CONSTITUTE_VIEW = (char) (0x0034);
	/** 仓库 */
	public static final char VK_CHARTS_VIEW = (char) (0x0021);
	/** 拟定投资 */
	public static final char VK_INVESTMENT_VIEW = (char) (0x0022);
	/** 成员列表 */
	public static final char VK_MEMBERSLIST_VIEW = (char) (0x0023);
	/** 情报搜集 */
	public static final char VK_MEMBERSLOOKUP_VIEW = (char) (0x0024);
	/** 限制区域记录 */
	public static final char VK_LIMITRECORD_VIEW = (char) (0x0026);
	/** 限制商品供给 */
	public static final char VK_LIMITSUPPLY_VIEW = (char) (0x0027);
	/** 停止区域供给 */
	public static final char VK_STOPSUPPLY_VIEW = (char) (0x0025);
	/** 市场肃清 */
	public static final char VK_MARKET_VIEW = (char) (0x0043);
	/** 银行 */
	public static final char VK_SILVER_VIEW = (char) (0x0044);
	/** 晋升处理 */
	public static final char VK_PUBLICIST_VIEW = (char) (0x0042);
	/** 采购处理 */
	public static final char VK_PURCHASE_PROCESS_VIEW = (char) (0x0049);
	/** 收支项 1 */
	public static final char RECEIVE1_DIALOG_VIEW = (char) (0x004B);
	/** 收支项 2 */
	public static final char RECEIVE2_DIALOG_VIEW = (char) (0x004C);
	/** 收支项 3 */
	public static final char RECEIVE3_DIALOG_VIEW = (char) (0x004D);
	/** 企划 */
	public static final char PLANNING_VIEW = (char) (0x0047);
	/** 宣传 */
	public static final char PUBLICIST_VIEW = (char) (0x0048);
	/** 事务 */
	public static final char VK_AFFAIRS_VIEW = (char) (0x0041);
	/** 交易状况 */
	public static final char EXCHANGE2_DIALOG_VIEW = (char) (0x004A);
	/** 成熟度 */
	public static final char EXCHANGE3_DIALOG_VIEW = (char) (0x004F);
	/** 金融管理 */
	public static final char FINANCIAL_VIEW = (char) (0x004E);
	/** 人员管理 */
	public static final char VK_STAFF_VIEW = (char) (0x0050);
	/** 加工部 */
	public static final char VK_PROCESS_VIEW = (char) (0x0040);
	/** 代码发送 */
	public static final char VK_CODE_SEND_VIEW = (char) (0x0020);

	/** 人员信息浮窗 */
	public static final char VK_STAFF_INFO_VIEW = (char) (0x0051);
	/** 采购部管理 */
	public static final char VK_PROCESS_ADMIN_VIEW = (char) (0x0046);
	/** 人员管理 */
	public static final char VK_STAFF_IDENTIFY_VIEW = (char) (0x0052);
	/** 培训 */
	public static final char VK_STAFF_FOSTER_VIEW = (char) (0x0053);
	/** 教育 */
	public static final char VK_STAFF_EDU_VIEW = (char) (0x0054);
	/** 学习技能 */
	public static final char VK_STAFF_SKILL_LEARN = (char) (0x0059);
	/** 培训技能 */
	public static final char VK_STAFF_SKILL_FOSTER = (char) (0x005A);
	/** 转业选择 */
	public static final char VK_STAFF_SKILL_2PROFE_OR_BUSI = (char) (0x005B);
	/** 训练人员 */
	public static final char VK_STAFF_STAFF_TRAIN = (char) (0x0055);
	/** 采购人员 */
	public static final char VK_STAFF_STAFF_COMM = (char) (0x0057);
	/** 培训人员 */
	public static final char VK_STAFF_STAFF_FOSTER = (char) (0x0056);
	/** 教育人员 */
	public static final char VK_STAFF_STAFF_EDU = (char) (0x0058);
	/** 选择人员 */
	public static final char VK_STAFF_STAFF_COMM_B = (char) (0x005F);
	/** 选择人员 */
	public static final char VK_STAFF_STAFF_FOSTER_B = (char) (0x005E);
	/** 选择人员 */
	public static final char VK_STAFF_STAFF_EDU_B = (char) (0x0060);
	/** 选择人员 */
	public static final char VK_STAFF_STAFF_TRAIN_B = (char) (0x005D);
	/** 采购配置结果 */
	public static final char VK_STAFF_COMM_RESULT = (char) (0x0066);
	/** 教育配置结果 */
	public static final char VK_STAFF_EDU_RESULT = (char) (0x0067);
	/** 培训配置结果 */
	public static final char VK_STAFF_FOSTER_RESULT = (char) (0x0065);
	/** 技能修改手续费提示 */
	public static final char VK_STAFF_SKILL_TIP = (char) (0x0062);
	/** 执行技能修改 */
	public static final char VK_STAFF_DO_CHANGE_SKILL = (char) (0x006A);
	/** 选择技能 技能修改 教育 培训 */
	public static final char VK_STAFF_SKILL_LEARN_RESULT = (char) (0x0069);
	/**
	 * The staff result and action keys 0x0064 to 0x006A are declared out of numeric order, so a
	 * new key in this range needs a check of the whole block for a free value.
	 */
	public static final char VK_STAFF_SKILL_FOSTER_RESULT = (char) (0x0068);
	/**
	 * Lowest value of the staff result run; the value just below it, 0x0063, belongs to
	 * VK_DISMISS_STAFF.
	 */
	public static final char VK_STAFF_TRAIN_RESULT = (char) (0x0064);
	/** 人员离职 */
	public static final char VK_STAFF_DISMISS_VIEW = (char) (0x006B);
	/** 人员改名 */
	public static final char VK_STAFF_RENAME_DIALOG = (char) (0x006D);
	/**
	 * Sits between the dismiss key 0x006B and the rename dialog 0x006D, which fills the run 0x006B
	 * to 0x006D.
	 */
	public static final char VK_STAFF_STAFF_INFO_OTHER = (char) (0x006C);
	/** 解雇员工 */
	public static final char VK_DISMISS_STAFF = (char) (0x0063);
	/** 雇用仓库员工 */
	public static final char VK_STAFF_HIGH_SCREEN = (char) (0x0061);

	// 个人信息界面
	/** 个人信息界面 */
	public static final int PERSONA_WINDOW = 0x1100;
	/** 个人加工升级窗口 */
	public static final int PERSONA_PROCESSING_WINDOW = PERSONA_WINDOW + 3;

	/** 信物提升窗口 */
	public static final int PERSONA_VIP_IMPROVE_WINDOW = PERSONA_WINDOW + 1;
	/** 技能提升窗口 */
	public static final int PERSONA_SKILL_IMPROVE_WINDOW = PERSONA_WINDOW + 2;
	/** 他人信息界面 */
	public static final int OTHERS_PERSONA_WINDOW = 0x1000;

	/** 名字 */
	public static final int PERSONA_RENAME_DIALOG = PERSONA_WINDOW + 0x10;
	/** 人物身份事件 */
	public static final int PERSONA_IDENTITY_DIALOP = PERSONA_WINDOW + 0x11;

	// _________________________充值回调
	/** 充值 */
	public static final int RECHARGE_VIEW = 0x1001;
	/** 针对选择的 */
	public static final int VK_RECHARGE_SELECT = RECHARGE_VIEW + 1;
	/** 针对充值的 */
	public static final int VK_RECHARGE_IAP = RECHARGE_VIEW + 2;

	// 公司____信物
	/** 公司信物 */
	public static final int COMPANY_WINDOW = 0x1200;
	/** 地产 */
	public static final int COMPANY_ESTATE_WINDOW = COMPANY_WINDOW + 1;
	/** 员工任命 */
	public static final int COMPANY_APPOINTMENT_WINDOW = COMPANY_WINDOW + 2;
	/** 员工列表 */
	public static final int COMPANY_EXECUTIVE_LIST_WINDOW = COMPANY_WINDOW + 3;

	/** 修改名字 */
	public static final int COMPANY_RENAME_DIALOG = COMPANY_WINDOW + 0x10;

	// 商场_____信物
	/** 商场信物 */
	public static final int SHOP_FLOWRATE_WINDOW = 0x1400;
	/** 土地信息 */
	public static final int SHOP_FLOWRATE_LAND_DIALOG = SHOP_FLOWRATE_WINDOW + 0x10;
	/** 建筑信息 */
	public static final int SHOP_FLOWRATE_BUILDING_DIALOG = SHOP_FLOWRATE_WINDOW + 0x11;
	/** 班次 */
	public static final int SHOP_FLOWRATE_BUSINESS_DIALOG = SHOP_FLOWRATE_WINDOW + 0x12;
	/** 学院 */
	public static final int SHOP_FLOWRATE_INSTITUTE_DIALOG = SHOP_FLOWRATE_WINDOW + 0x13;
	/** 店铺 */
	public static final int SHOP_FLOWRATE_SHOP_DIALOG = SHOP_FLOWRATE_WINDOW + 0x14;
	/** 技能 */
	public static final int SHOP_FLOWRATE_SKILLS_DIALOG = SHOP_FLOWRATE_WINDOW + 0x15;
	/** 建设信物社团 */
	public static final int SHOP_FLOWRATE_BUILD_SOCIETY_DIALOG = SHOP_FLOWRATE_WINDOW + 0x16;

	/** 品牌发展 */
	public static final int BIZROAD_WINDOW = 0x1800;

	/** 品牌发展 */
	public static final int BIZROAD_LOADCREATEPANEEL = 0x1801;
	/** 品牌洞察 */
	public static final int BIZROAD_INSIGHT_DIALOG = BIZROAD_WINDOW + 0x10;
	/** 需求 */
	public static final int BIZROAD_DISTRIBUTION = BIZROAD_WINDOW + 0x11;
	/** 品牌商品匹配 */
	public static final int BIZROAD_MATCHING = BIZROAD_WINDOW + 0x12;

	/** 建筑执事列表 */
	public static final int VK_BUILD_EXECUTIVE_LIST = 0x1901;

	/** 城市奢侈品窗口 */
	public static final int CITY_LUXURY_WINDOW = 0x1A00;
	/** 城市奢侈品NPC窗口 */
	public static final int CITY_LUXURY_NPC_WINDOW = 0x1A01;


	/**
	 * The city-area keys take 0x0080 to 0x0083, and the club keys that follow continue one value
	 * apart from 0x0084.
	 */
	public static final char VK_CITYAREA_VIEW = (char) (0x0080);
	public static final char VK_CITYAREA_THUMBNAIL = (char) (0x0081);
	public static final char VK_CITYAREA_CORE = (char) (0x0082);
	public static final char VK_CITYAREA_SEARCH = (char) (0x0083);
	public static final char VK_CLUB_ANNOUNCEMENT_UPDATE = (char) (0x0084);// 公会布告修改

	public static final char VK_CLUB_EXIT = (char) (0x0085);// 退出公会

	public static final char VK_CLUB_BRAND_VIP = (char) (0x0086);// 品牌观察

	public static final char VK_CAR_EXTEND = (char) (0x0087);// 出车扩展
	/**
	 * Car and club keys from 0x0070 to 0x0079 are spread across this block in no numeric order;
	 * VK_CLUB_APPROVAL_LIST1 takes 0x0079 further down.
	 */
	public static final char VK_MY_CAR = (char) (0x0071);// 我的车
	/**
	 * 0x0182 and 0x0183 fall inside the 0x01XX club range declared later, between
	 * VK_CLUB_FINAL_BATTLE 0x0181 and VK_CLUB_SEA_ATHLETICS 0x0184.
	 */
	public static final char VK_CAR_BUY_SUCCESSFULL_DIALOG = (char) (0x0182);// 购车成功
	public static final char VK_CAR_SETCAR_DIALOG = (char) (0x0183);// 设置车辆

	public static final char VK_CLUB_ANNOUNCEMENT = (char) (0x0076);// 公会布告
	public static final char VK_CLUB_FSEND = (char) (0x0078);
	public static final char VK_CLUB_CONTACT = (char) (0x0077);// 公会联系
	public static final char VK_CLUB_RENAME = (char) (0x0075);// 公会修改名字
	public static final char VK_CLUB_VIEW = (char) (0x0074);// 公会界面
	public static final char VK_INVEST_VIEW = (char) (0x0073);// 投资
	public static final char VK_PARKING_UNOPENED = (char) (0x0072);// 停车场未开放提示
	public static final char VK_CAR_STORE_OPEN = (char) (0x0070);// 车行开张

	/**
	 * 0x2000 to 0x2006 set only bit 13 above the low nibble, so MODULE_MASK, FULL_SCREEN_MASK and
	 * FORMAT_MASK all yield 0 and INDEX_MASK yields 0 to 6.
	 */
	public static final char VK_INSTITUTE_BUYLORD = (char) (0x2000);// 买地主（领主）
	public static final char VK_SELECT_SHOP = (char) (0x2001);// 选择店铺
	public static final char VK_CREATE_SHOP = (char) (0x2002);// 创建店铺
	public static final char VK_CREATE_DECORATE = (char) (0x2003);// 创建装饰
	public static final char VK_SELECT_BUILD = (char) (0x2004);// 为建筑选择注册店铺
	public static final char VK_CREATE_BUILD = (char) (0x2005);// 创建建筑
	public static final char VK_AREA_MANAGE = (char) (0x2006);// 区域管理

	/**
	 * 0x3000 sets bit 12 as well as bit 13, so FORMAT_MASK yields 0x1000 for it, as it does for
	 * VK_TALENT_DIALOG 0x3001 and the 0x31XX sharing keys.
	 */
	public static final char VK_HEADHUNTING_VIEW = (char) (0x3000);// 猎头公司
	public static final char VK_CITY_VIEW = (char) (0x0028);// 城市地图
	/**
	 * Grouped with the sharing keys 0x3102 to 0x3105, one below VK_AVT_EVALUATE 0x3107.
	 */
	public static final char VK_RESIDUE_ADD_VIEW = (char) (0x3106);// 剩余转职点
	public static final char VK_TALENT_DIALOG = (char) (0x3001);// 天赋

	/**
	 * The 0x13XX task, bank and shop keys overlap none of the int windows: persona uses 0x1100 to
	 * 0x1111, company 0x1200 to 0x1210 and shop 0x1400 to 0x1416.
	 */
	public static final char VK_TASK_MAIN = (char) (0x1301);// 任务
	public static final char VK_TASK_VEHICLE = (char) (0x1302);// 出车任务提示
	public static final char VK_SHARING_SHOT = (char) (0x3102);// 游戏分享
	public static final char VK_SHARING_CENTER = (char) (0x3103);// 分享收件箱
	public static final char VK_SHARING_SEND_WORD = (char) (0x3104);// 分享发送话语
	public static final char VK_SHARING_BINDING = (char) (0x3105);// 分享绑定


	public static final char VK_AVT_EVALUATE = (char) (0x3107);// 评价

	// 银行
	public static final char VK_INSTITUTE_MAIN = (char) (0x1305);// 银行首页
	/**
	 * Declared after 0x1305, and no key here takes 0x1303, so the bank block starts at 0x1304.
	 */
	public static final char VK_INSTITUTE_ADJUST = (char) (0x1304);// 调整贷款利息
	public static final char VK_INSTITUTE_OFFICIAL = (char) (0x1306);// 官员选举
	public static final char VK_INSTITUTE_ACCUSE = (char) (0x1307);// 官员解职
	public static final char VK_INSTITUTE_BUY_TICKET = (char) (0x1308);// 召开股东大会
	public static final char VK_INSTITUTE_VOTE = (char) (0x1309);// 股东大会投票
	/**
	 * The hex sequence steps from 0x1309 to 0x1310, so no key in this block uses 0x130A to 0x130F.
	 */
	public static final char VK_INSTITUTE_DIALOG = (char) (0x1310);// 银行信息
	public static final char VK_INSTITUTE_ELECT = (char) (0x1311);// 选举
	public static final char VK_INSTITUTE_MANAGER = (char) (0x1312);// 经营者选举
	/**
	 * 0x1325 lies inside the shop range that follows, between VK_SHOP_EXTEND 0x1324 and
	 * VK_SHOP_INVESTIGATE 0x1326.
	 */
	public static final char VK_INSTITUTE_REMOVE_DAILOG = (char) (0x1325);

	public static final char VK_INSTITUTE_SHIFT_PRICE = (char) (0x1313);// 员工调薪
	public static final char VK_INSTITUTE_RECORD = (char) (0x1314);// 建筑记录

	public static final char VK_MYSHOP = (char) (0x1315);// 店铺首页
	public static final char VK_SHOP_MENAGER = (char) (0x1316);// 员工管理
	public static final char VK_SHOP_LOOK_UP = (char) (0x1328);// 仓库管理
	public static final char VK_SHOP_ADDTION = (char) (0x1323);// 店铺辅助
	public static final char VK_SHOP_GRAD = (char) (0x1317);// 店铺升级
	/**
	 * Has the same value 0x1330 as VK_BUILD_OTHERSMESSAGE, so an equality test cannot tell the two
	 * apart, and Java rejects both as case labels of one switch.
	 */
	public static final char VK_SHOP_POINT_OUT = (char) (0x1330);// 指定配布
	public static final char VK_SHOP_APPOINT = (char) (0x1320);// 所有人委任
	public static final char VK_SHOP_ALLOCATE = (char) (0x1319);// 配布
	public static final char VK_SHOP_PURCHASE = (char) (0x1318);// 采购
	public static final char VK_SHOP_TACTICS = (char) (0x1321);// 经营策略
	public static final char VK_SHOP_RIVALRY = (char) (0x1322);// 抗争
	public static final char VK_SHOP_EXTEND = (char) (0x1324);// 扩建
	/**
	 * VK_SHOP_MOVE 0x1329 and VK_SHOP_RELOCAVE 0x1327 carry the same note but distinct values, so
	 * they stay separate keys.
	 */
	public static final char VK_SHOP_MOVE = (char) (0x1329);// 移动
	public static final char VK_SHOP_RELOCAVE = (char) (0x1327);// 移动
	public static final char VK_SHOP_BE_GLOM = (char) (0x1332);// 兼并

	public static final char VK_SHOP_INVESTIGATE = (char) (0x1326);// 查看内部信息
	public static final char VK_SHOP_RENAME_DIALOG = (char) (0x1331);// 修改名字
	/**
	 * 0x1333 is the highest value in the 0x13XX block, so the next free key above it is 0x1334.
	 */
	public static final char VK_CLUB_TRADEMARK_OWNER = (char) (0x1333);// 公会标志持有者
	
	/** 公会 创建公会 */
	public static final char VK_CLUB_CREATE = (char) (0x0176);
	/** 申请会长 */
	public static final char VK_CLUBAPPLYCHAIRMAN = (char) (0x0201);
	/** 公会列表 */
	public static final char VK_CLUB_LIST = (char) (0x0177);
	/** 公会列表 信息 */
	public static final char VK_CLUB_INFO = (char) (0x0179);
	/** 公会徽章捐赠 */
	public static final char VK_CLUB_TRADEMARK_CREATE = (char) (0x0178);
	/** 公会徽章 设置 */
	public static final char VK_CLUB_TRADEMARK_SETTING = (char) (0x0173);
	/** 公会徽章 捐赠 */
	public static final char VK_CLUB_TRADEMARK_DONATE = (char) (0x0175);
	/** 公会成员列表 信息 解雇 设置副会长 */
	public static final char VK_CLUB_MEMBER_INFO = (char) (0x0170);
	/** 辞退成员 */
	public static final char VK_CLUB_FIRE_MEMBER = (char) (0x0174);
	/** 公会徽章审批 */
	public static final char VK_BRAND_APPROVAL_LIST2 = (char) (0x0171);
	/** 公会徽章成员 */
	public static final char VK_BRAND_MEMBER_LIST2 = (char) (0x0172);
	/** 公会徽章审批新 */
	public static final char VK_CLUB_APPROVAL_LIST1 = (char) (0x0079);

	/** 会长 账户 */
	public static final char VK_CLUB_ACCOUNT = (char) (0x0180);
	/** 公会徽章 海选的信息 */
	public static final char VK_CLUB_SEA_ATHLETICS = (char) (0x0184);
	/** 角色 */
	public static final char VK_CLUB_BATTLE_AGE = (char) (0x0185);
	/** 天赋公会选择 */
	public static final char VK_CLUB_BATTLE_ATHLETICS_AGE = (char) (0x0186);
	/** 公会PVE战斗处理 */
	public static final char VK_CLUB_BATTLE_PROCESSING_WINDOW = (char) (0x0187);
	/** 公会PVE战斗结束 窗口 */
	public static final char VK_CLUB_BATTLE_FIGHT_WINDOW_PVE = (char) (0x0188);
	/** 公会PVE查看对方信息 */
	public static final char VK_CLUB_LOOK_INFO = (char) (0x0189);
	/** 决赛公会列表窗口 */
	public static final char VK_CLUB_FINAL_BATTLE = (char) (0x0181);
	/** 公会PVP战斗结束 窗口 */
	public static final char VK_CLUB_BATTLE_FIGHT_WINDOW_PVP = (char) (0x0202);
	/** 公会PVP战斗结束自己 窗口 */
	public static final char VK_CLUB_BATTLE_FIGHT_END = (char) (0x0203);
	/** 公会PVP战斗结束对方 窗口 */
	public static final char VK_CLUB_BATTLE_FIGHT_END_OTHER = (char) (0x0204);
	/** 职业建公会和加入公会 */
	public static final char VK_BIZROAD_JOIN_DETAIL = (char) (0x3100);
	/** 公会的选择界面 */
	public static final char VK_BIZROAD_CHOOSE = (char) (0x3101);

	/*** 0x01XX的定义 已使用 */

	/** 城市Club的公会专卖特许权界面 */
	public static final char VK_CLUB_BRAND_DONATE = (char) (0x0191);
	/** 品牌公会退出界面 */
	public static final char VK_CLUB_EXIT_BRAND = (char) (0x0190);
	/** 公会专卖特许 */
	public static final char VK_CLUB_AREA = (char) (0x0192);
	/** 公会专卖特许延长 */
	public static final char VK_CLUB_AREA_EXTENDS = (char) (0x0193);
	/** 公会专卖许评价等级窗口 */
	public static final char VK_CLUB_LIST1 = (char) (0x0194);
	/** 标注 */
	public static final char VK_CLUB_REMARK = (char) (0x0195);
	/** 公会成员竞选界面 */
	public static final char VK_BRAND_COMPETE = (char) (0x0196);
	/** 辞退成员 */
	public static final char VK_BRAND_FIRE_MEMEBER = (char) (0x0197);
	/** 任命审批列表界面 */
	public static final char VK_CLUB_TITLE_SPONSOR = (char) (0x0198);
	/** 任命审批界面 */
	public static final char VK_CLUB_TITLE_SPONSOR_UI = (char) (0x0199);
	/** 品牌成员重命名 */
	public static final char VK_BRAND_RENAME = (char) (0x0200);


	// _________________________

	public static final char VK_PLANNING_VIEW = (char) (0x0045); // 企划

	/**
	 * Under the masks, 0x0285 gives index 5, full-screen field 0x0080 and module field 0x0200,
	 * which keeps it clear of the 0x01XX club keys.
	 */
	public static final char VK_CLUB_EXPLAIN = (char) (0x0285); // 公会公告
	/**
	 * Next value after VK_CLUB_EXPLAIN; the two form the only 0x028X keys here.
	 */
	public static final char VK_CLUB_WAR_LOSE = (char) (0x0286); // 公会PVP限时挑战或挑战胜利，或者PVE决赛胜利
	
	/**
	 * 0x4100 to 0x4102 set bit 14, which no mask covers, so MODULE_MASK yields 0x0100, FORMAT_MASK
	 * yields 0 and INDEX_MASK yields 0 to 2.
	 */
	public static final char VK_BUILD_SOCIETY_MAIN = (char) (0x4100); // 建设社团主界面
	public static final char VK_BUILD_SOCIETY_CHAIRMANINFO = (char) (0x4101); // 申请理事长界面
	public static final char VK_BUILD_SOCIETY_ELECTION_INFO = (char) (0x4102); // 竞选界面

	/**
	 * 建筑物的界面 0x9X开头
	 */
	public static final char VK_BUILD_PUBLIC = (char) (0x0090);
	/**
	 * 0x0090 and 0x0091 are the only 0x009X keys here, and both give module field 0 and
	 * full-screen field 0x0090.
	 */
	public static final char VK_BUILD_BUILDMESSAGE = (char) (0x0091); // 建筑气

	/**
	 * Shares 0x1330 with VK_SHOP_POINT_OUT, so either key matches any check meant for the other.
	 */
	public static final char VK_BUILD_OTHERSMESSAGE = (char) (0x1330); // 抗争执事界面

	/**
	 * 大功能
	 */
	/** 设置 */
	public static final char VK_SETTING_VIEW = (char) (0x0990);
	/**
	 * 0x0991 and 0x0992 continue the 0x099X settings block from VK_SETTING_VIEW 0x0990, and
	 * MODULE_MASK yields 0x0900 for each.
	 */
	public static final char VK_SETTING_USERBIND = (char) (0x0991);
	/**
	 * VK_HELP_VIEW 0x0993 and VK_CERTIFICATION_VIEW 0x0994 follow this key directly, with no gaps
	 * in the block.
	 */
	public static final char VK_SETTING_USERLOGIN = (char) (0x0992);
	/** 帮助 */
	public static final char VK_HELP_VIEW = (char) (0x0993);
	/** 证书 */
	public static final char VK_CERTIFICATION_VIEW = (char) (0x0994);
}
