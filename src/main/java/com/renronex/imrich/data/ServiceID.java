/*
 * Defines string constants that identify requests. Each value is a group and an action joined by
 * one dot, such as "MapUI.BuyMap", which has group "MapUI" and action "BuyMap". The class has no
 * methods and no instance state: callers read the public static final fields directly, and because
 * each is initialised with a literal, each is a constant expression that can serve as a switch
 * case label. Related constants sit in blocks, but several groups are spread over more than one
 * block, and some blocks mix groups. A few field names hold identical strings, so code that
 * compares values cannot tell those fields apart.
 */
package com.renronex.imrich.data;

/**
 * No constructor is declared, so Java supplies a public no-argument one. An instance adds nothing,
 * since every field is static and is reached through the class name, for example ServiceID.MapMin.
 */
public class ServiceID {
    /**
     * The Interactive_ field prefix never appears in the values. This block spans the
     * SuggestionUI, CityNewsUI and MessageUI groups, and within a group a ListUI action and an
     * InfoUI action form a pair, as CityNewsListUI and CityNewsInfoUI do.
     */
    public static final String Interactive_SuggestionShow = "SuggestionUI.SuggestionInfoUI"; // 建议信息显示
    public static final String Interactive_SuggestionList = "SuggestionUI.SuggestionListUI"; // 建议列表显示
    public static final String Interactive_NewsList = "CityNewsUI.CityNewsListUI"; // 市政新闻列表
    public static final String Interactive_NewsShow = "CityNewsUI.CityNewsInfoUI"; // 市政新闻显示
    /**
     * DelFaMessage and DelSouMessage differ only in the Fa or Sou token, as do MessageFaListUI and
     * MessageSouListUI and the two InfoUI values below. Swapping that token turns one value into
     * its counterpart with no other visible change.
     */
    public static final String Interactive_DelSendEmail = "MessageUI.DelFaMessage"; // 删除已发邮件
    public static final String Interactive_DelSuggestion = "SuggestionUI.DelSuggestion"; // 删除建议信息
    public static final String Interactive_DelEmail = "MessageUI.DelSouMessage"; // 删除邮件
    public static final String Interactive_SendEmailBoxShow = "MessageUI.MessageFaInfoUI"; // 已发邮件信息
    public static final String Interactive_SendEmailBox = "MessageUI.MessageFaListUI"; // 已发邮件列表
    public static final String Interactive_GetEmailShow = "MessageUI.MessageSouInfoUI"; // 邮件信息
    public static final String Interactive_SendEmail = "MessageUI.InsMessage"; // 发送邮件
    public static final String Interactive_GetEmailBox = "MessageUI.MessageSouListUI"; // 邮件列表
    public static final String Interactive_NoReadNum = "MessageUI.GetNoReadMess"; // 未读邮件数


    /**
     * These two values share the action ShopPopUI and differ only in group, ShopUI against
     * IphoneUI. Their existing comments are identical, so the group text is all that separates
     * them. ShopPopListUI under ShopUI, further down, is a different action.
     */
    public static final String COMPETITIONFORONE = "ShopUI.ShopPopUI";           // 竞争力信息
    public static final String COMPETITION = "IphoneUI.ShopPopUI";           // 竞争力信息
    // 买地 建房使用
    public static final String LOAD_MAP_DATA = "MapUI.BuildInfo"; // 加载地图数据
    /**
     * The four DiceUI actions mix their capitalisation: getDiceInfo, checkDiceProcess,
     * Throwthedice and Receivedice. Java string equality is case-sensitive, so the text must match
     * exactly: "DiceUI.GetDiceInfo" would not equal GETDICEINFO.
     */
    public static final String GETDICEINFO = "DiceUI.getDiceInfo";
    public static final String CHECKPROCESS = "DiceUI.checkDiceProcess";
    public static final String DICEPLAYING = "DiceUI.Throwthedice";
    public static final String GETREWARD = "DiceUI.Receivedice";
    /**
     * BUYLORD and STARTBUYLORD differ only by the trailing UI on the action, BuyMapUI against
     * BuyMap. That one suffix is the whole difference between the two steps their comments number.
     */
    public static final String BUYLORD = "MapUI.BuyMapUI"; // 买地1（开始）
    public static final String STARTBUYLORD = "MapUI.BuyMap"; // 买地2（执行）
    public static final String CREAT_BUILD = "BuildingUI.GetCreateBuildInfo"; // 建房（初始化）
    /**
     * Holds the same string as BUILDING_CHECK_NAME_INFO further down, "BuildingUI.CheckBuildName".
     * The two cannot both be case labels in one switch, and any handler keyed on the value
     * receives both.
     */
    public static final String CREAT_BUILD_CHECKNAME = "BuildingUI.CheckBuildName"; // 建房 (检查是否重名)
    public static final String CREAT_BUILD_START = "BuildingUI.DoCreateBuild"; // 建房(开始)
    /**
     * MapUI constants are split across three places: this block, LOAD_MAP_DATA above, and the run
     * from MapSearch to LORD_SPACE under the futures heading. Searching for the text "MapUI."
     * finds them all, which the section headings do not.
     */
    public static final String GETAREAINFO = "MapUI.MapSquare"; // 周围地图信息
    public static final String MAPEMPTYFIELD = "MapUI.GetEmptyField";
    public static final String MapMin = "MapUI.MapMin"; // 缩小地图

    // 期货相关接口
    public static final String checkOpenFuturesGam = "FuturesUI.checkOpenFuturesGam"; // 判断今日是否开盘
    /**
     * Field names here do not track the action text. GamFutures holds CurGamInfo, while the action
     * GamFutures is held by the field beting, so matching a field name to its value picks the
     * wrong constant.
     */
    public static final String GamFutures = "FuturesUI.CurGamInfo"; // 当前交易信息
    public static final String GamLast = "FuturesUI.LastGamInfo";// 上期交易信息
    public static final String beting = "FuturesUI.GamFutures"; // 下注
    public static final String GETCASH = "FuturesUI.GetGam"; // 领取结算奖励
    /**
     * FuturesList holds getFuturesCfg, which starts lower-case like getFuturesLine below, while
     * BuyFutures and SellFutures start upper-case. The case is part of each value.
     */
    public static final String FuturesList = "FuturesUI.getFuturesCfg"; // 期货列表
    public static final String FuturesBuy = "FuturesUI.BuyFutures"; // 买入
    public static final String FuturesSell = "FuturesUI.SellFutures"; // 卖出
    public static final String FuturesLine = "FuturesUI.getFuturesLine"; // 折线图
    /**
     * From here to LORD_SPACE the values are MapUI actions, although they sit below the futures
     * heading. ACTIVE_CODE and COCMAPBUY, which follow, belong to PlayerUI and ClubMapUI.
     */
    public static final String MapSearch = "MapUI.MapSearch"; // 搜索地图
    public static final String MapUI_MapTown = "MapUI.MapTown"; // 市级地图
    public static final String Map_MapEarth = "MapUI.MapEarth"; // 地球级地图
    public static final String LORD_LIST = "MapUI.MapList"; // 地块列表
    public static final String SELLMAPLAND = "MapUI.SellMap"; // 卖地
    public static final String LORD_SPACE = "MapUI.GoMapSpace"; // 进入地块空间
    /**
     * PlayerUI.activeCode is separate from the ActiveCodeUI group in the next block. The similar
     * names share no value.
     */
    public static final String ACTIVE_CODE = "PlayerUI.activeCode"; // 验证激活码
    /**
     * Uses the same ClubMapUI group as the Commerce_ClubMap constants in the club map block
     * further down.
     */
    public static final String COCMAPBUY = "ClubMapUI.BuyClubMap";

    // 激活码相关
    public static final String ACTIVEFRIENDCODELIST = "ActiveCodeUI.FriendCodeList";
    public static final String ACTIVEGETCLUBUSERLIST = "ActiveCodeUI.getClubUserList";
    public static final String ACTIVEGETFRIENDLIST = "ActiveCodeUI.getFriendList";
    public static final String ACTIVEPRESENTCODELIST = "ActiveCodeUI.PresentCodeList";
    public static final String ACTIVEPRESENTDO = "ActiveCodeUI.PresentDo";

    // 团购相关请求
    public static final String TRADESTART = "TradeUI.TradeStart"; // 团购信息请求
    public static final String TRADESHIP = "TradeUI.ShipInfo"; // 运输实时信息请求
    public static final String TRADESHIPCOMMISSION = "TradeUI.ShipCommission"; // 出口仓库操作
    public static final String TRADEINFO = "TradeUI.TradeInfo"; // 团购历史交易记录请求
    public static final String TRADEGOODS = "TradeUI.TradeGoods"; // 购买货物请求
    public static final String TRADEDELIVERY = "TradeUI.DeliverInfo"; // 晒描述条件信息
    public static final String TRADEDELIVERYGOODS = "TradeUI.DeliverGoods"; // 晒描述执行条件信息
    public static final String TRADEBUYGOODS = "TradeUI.BuyGoods"; // 运输货物购买
    /**
     * Test is the one group in this class without the UI suffix.
     */
    public static final String TEST = "Test.Abc";

    /**
     * PlayerUI actions mix lower-case starts, such as onPay and activeCode, with upper-case ones,
     * such as LoginGame. The exact case is part of each value.
     */
    public static final String ON_PAY = "PlayerUI.onPay"; // 取值信息

    // ------------------------------------------公司界面相关request----------------------------------------------------
    public static final String COMPANY_INFO = "CompanyUI.GetCompanyInfo"; // 公司信息
    /**
     * COMPANY_PROGRESS_INFO and COMPANY_TREND_INFO both build on the word Development, as
     * DevelopmentDetails and GetDevelopment. Only the Details suffix and the Get prefix separate
     * them.
     */
    public static final String COMPANY_PROGRESS_INFO = "CompanyUI.DevelopmentDetails"; // 发展详情
    public static final String COMPANY_TREND_INFO = "CompanyUI.GetDevelopment"; // 公司发展趋势
    public static final String COMPANY_NAME_CHECK_INFO = "CompanyUI.CheckCompanyName"; // 公司改名（检查名字）
    public static final String COMPANY_RENAME_INFO = "CompanyUI.ChangeCompanyName"; // 公司改名（执行）
    public static final String COMPANY_SECTION_LIST_INFO = "CompanyUI.DepartmentList"; // 部门列表
    public static final String COMPANY_SECTION_INFO = "CompanyUI.DepartmentInfo"; // 部门信息
    public static final String CREATE_COMPANY_INFO = "CompanyUI.InitCompany"; // 创建新公司
    public static final String COMPANY_UPDATE_INFO = "CompanyUI.UpgradeCompany"; // 提升公司等级
    public static final String COMPANY_FINANCE_LIST_INFO = "CompanyUI.GetFinanceList"; // 自带科技列表
    public static final String COMPANY_FINANCE_INFO = "CompanyUI.GetFinance"; // 提升自带科技等级
    public static final String SECTION_PROCESS_INFO = "CompanyUI.DepartmentProcess"; // 部门研发
    public static final String SECTION_SPEED_UP_INFO = "CompanyUI.ProcessSpeed"; // 部门研发加速
    /**
     * From here the company heading also covers ChangePwdUI, FriendUI, AttentionUI and MissionUI
     * constants. checkAuthCode and MobileAuth also appear under MissionUI in
     * MISSION_CHECK_AUTH_CODE and MISSION_SEND_MOBILE_NUMBER, and those values differ from these
     * only in group.
     */
    public static final String CHECK_AUTH_CODE = "ChangePwdUI.checkAuthCode"; // 验证码验证
    public static final String ISBINDING_MOBILE_NUMBER = "ChangePwdUI.ckIsBind"; // 手机号是否被绑定验证
    public static final String MOBILE_NUMBER = "ChangePwdUI.MobileAuth"; // 手机号绑定
    /**
     * FriendUI field names and actions diverge in places. FRIEND_VERIFY_SET holds ReplySet and
     * FRIEND_RECOMMEND holds RecommendList, while FRIEND_COUNT_LIMIT holds getFriendCountLimit,
     * the only FriendUI action that starts lower-case.
     */
    public static final String BLACKLIST = "FriendUI.BlackList"; // 好友黑名单查询
    public static final String FRIEND_VERIFY_LIST = "FriendUI.FriendVerifyList"; // 验证器查询
    public static final String FRIEND_RECOMMEND = "FriendUI.RecommendList"; // 推荐列表
    public static final String FRIEND_COUNT_LIMIT = "FriendUI.getFriendCountLimit"; // 好友数量上限
    /**
     * FRIEND_INVITE_DO and FRIEND_BEINVITE_DO differ by the Be prefix, FriendInvite against
     * BeInvite. Their list counterparts add List to each, giving FriendInviteList and
     * BeInviteList.
     */
    public static final String FRIEND_INVITE_DO = "FriendUI.FriendInvite"; // 邀请好友执行
    public static final String FRIEND_INVITE_LIST = "FriendUI.FriendInviteList"; // 好友邀请列表请求
    public static final String FRIEND_BEINVITE_DO = "FriendUI.BeInvite"; // 同意加好友执行
    public static final String FRIEND_BEINVITE_LIST = "FriendUI.BeInviteList"; // 加好友列表查询
    public static final String FRIEND_VERIFY_SET = "FriendUI.ReplySet"; // 回复设置
    public static final String DEL_BLACKLIST = "FriendUI.DelBlackList"; // 从黑名单中删除好友
    public static final String ADD_BLACKLIST = "FriendUI.AddBlackList"; // 加入黑名单
    public static final String FRIEND_VERIFY = "FriendUI.FriendVerify"; // 回复执行
    public static final String FRIEND_DEL = "FriendUI.DelFriend"; // 删除好友
    public static final String FRIEND_ADD = "FriendUI.AddFriend"; // 加好友执行
    public static final String FRIEND_LIST = "FriendUI.FriendList"; // 好友列表查询
    public static final String FRIEND_GROUP = "FriendUI.FriendGroup"; // 好友分组
    public static final String AUTO_SEARCH_FRIEND = "FriendUI.AutoSearchFriend"; // 搜索好友
    /**
     * AttentionUI appears only in these two constants.
     */
    public static final String AttentionSendMsg = "AttentionUI.AttentionSendMsg"; // 关注发送消息
    public static final String AttentionUser = "AttentionUI.AttentionUser"; // 关注用户
    public static final String CHANGE_PASSWORD = "ChangePwdUI.ChangePwdMobile"; // 修改密码
    /**
     * MissionUI constants are split between this block and the task block that follows. MISSION_
     * and Mission_ fields both use MissionUI, while MISSION_AWARD and MISSION_DAY_LIST use the
     * separate MissionDayUI group.
     */
    public static final String MISSION_MOBILE_AUTH_INFO = "MissionUI.MobileAuthUI"; // 右下角信息显示(未绑定显示)
    public static final String MISSION_SEND_MOBILE_NUMBER = "MissionUI.MobileAuth"; // 传送验证码（绑定手机任务）
    public static final String MISSION_CHARGE_FINISH = "MissionUI.IsFinishChargeMission"; // 充值任务完成验证(打开接任务的面板)
    public static final String MISSION_CHECK_AUTH_CODE = "MissionUI.checkAuthCode"; // 检查验证码是否相同（绑定手机任务）

    // 任务相关
    public static final String MISSIONUI_LEVELTOWNLOAD = "MissionUI.LevelTownLoad";
    public static final String MISSIONUI_NEWTOWNLOAD = "MissionUI.NewTownLoad";
    public static final String MISSIONUI_NEWTOWNLOAD2 = "MissionUI.NewTownLoad2";
    public static final String MISSION_AWARD = "MissionDayUI.MissionAward"; // 每日任务奖励
    public static final String MISSION_DAY_LIST = "MissionDayUI.MissionDayList"; // 每日任务列表
    /**
     * Mission_MissonList holds the action spelled MissonList, and Mission_GetAdwardMission holds
     * getAdwardMission. A string comparison matches only these exact spellings.
     */
    public static final String Mission_AbandonMission = "MissionUI.AbandonMission"; // 放弃任务
    public static final String Mission_AcceptMission = "MissionUI.DoAcceptMission"; // 接受任务
    public static final String Mission_FinishMission = "MissionUI.FinishMission"; // 完成任务
    public static final String Mission_GetAdwardMission = "MissionUI.getAdwardMission"; // 领取任务奖励
    public static final String Mission_GetMissionByNpc = "MissionUI.GetMissionByNpc";
    public static final String Mission_IsAchieveMission = "MissionUI.IsAchieveMission";
    public static final String Mission_MissionAbleList = "MissionUI.MissionAbleList"; // 可接任务列表
    public static final String Mission_MissionAcceptList = "MissionUI.MissionAcceptList"; // 已接任务列表
    public static final String Mission_MissionEnter = "MissionUI.MissionEnter";
    public static final String Mission_MissionTrack = "MissionUI.MissionTrack"; // 任务追踪
    public static final String Mission_MissonList = "MissionUI.MissonList"; // 任务列表
    public static final String Mission_SetMissionEnter = "MissionUI.SetMissionEnter";

    /**
     * SKILLMANAGE_INFO and SKILLMANAGE_LIST, under the skill heading further down, share the
     * PlayerUI group and the skillManage stem, ending in Info and List.
     */
    public static final String SKILLMANAGE_INFO = "PlayerUI.skillManageInfo";
    /**
     * PraiseSpreeUI appears only in these three constants. CallBackFunc is the only one of their
     * actions without the word Praise.
     */
    public static final String PRAISE_SPREE_INFO = "PraiseSpreeUI.PraiseSpreeInfo"; // 自己图标是否显示
    public static final String RECEIVE_PRAISE = "PraiseSpreeUI.ReceivePraise"; // 自己领取红包
    public static final String RECEIVE_PRAISE_CALLBACK = "PraiseSpreeUI.CallBackFunc"; // 领取红包回调
    /**
     * GetUpgradeBuilding and UpgradeBuilding differ only by the Get prefix. BUILDING_INFO holds
     * BuildInfo, the same action text as LOAD_MAP_DATA under MapUI.
     */
    public static final String BUILDING_UPDATE_PANEL_INFO = "BuildingUI.GetUpgradeBuilding"; // 获取建筑升级信息（升级前面板）
    public static final String BUILDING_UPDATE_INFO = "BuildingUI.UpgradeBuilding"; // 升级建筑
    public static final String BUILDING_INFO = "BuildingUI.BuildInfo"; // 获取建筑信息(执行)
    /**
     * centerBuild starts lower-case, while every other BuildingUI action starts upper-case.
     */
    public static final String CENTER_BUILD_LIST_PANEL = "BuildingUI.centerBuild"; // 中心建筑列表
    public static final String BUILDING_REMOVE_INFO = "BuildingUI.RemoveBuilding"; // 拆除建筑
    // 改建筑名字相关接口
    public static final String BUILDING_CHECK_NAME_INFO = "BuildingUI.CheckBuildName"; // 检名
    public static final String LOAD_FACILITY_CREATE_INFO = "BuildingUI.GetCreateFixture"; // 装修初始化
    public static final String FACILITY_REMOVE_INFO = "BuildingUI.RemoveFixture"; // 拆除装修
    public static final String FACILITY_CREATE_INFO = "BuildingUI.CreateFixture"; // 创建装修
    public static final String CREAT_DECORATE_INIT = "BuildingUI.GetCreateFixture"; // 装修初始化
    public static final String CREAT_DECORATE_START = "BuildingUI.CreateFixture"; // 创建装修
    // 买车相关接口
    public static final String Car_GetCarOwnList = "CarUI.SelectMyGarageList"; // 拥有汽车列表
    public static final String Car_GetCarOwnList2 = "CarUI.SelectOtherGarageList"; // 拥有汽车列表
    public static final String Car_GetCarsList = "CarUI.SelectBuyCarList"; // 汽车列表
    /**
     * Car_BuyCar, BUY_SUCCESS_CAR and BUY_SUCCESS_CAR_UI hold BuyCar, BuySuccessCar and
     * BuySuccessCarUI, and the last two differ only by the UI suffix. Car_OperateGradeList holds
     * OperateGrade and Car_SetCarRide holds SetCar.
     */
    public static final String Car_BuyCar = "CarUI.BuyCar"; // 购买汽车
    public static final String Car_OperateGradeList = "CarUI.OperateGrade"; // 升级列表
    public static final String Car_SetCarRide = "CarUI.SetCar"; // 设为座驾
    public static final String Car_OperaAddSeat = "CarUI.OperaAddSeat"; // 增加座位
    public static final String Car_SelectMyCarList = "CarUI.SelectMyCarList"; // 我的汽车列表
    public static final String BUY_SUCCESS_CAR = "CarUI.BuySuccessCar"; // 购车成功
    public static final String BUY_SUCCESS_CAR_UI = "CarUI.BuySuccessCarUI"; // 购车成功界面
    /**
     * A CompanyUI constant placed after the car block. The other CompanyUI values sit under the
     * company heading and near SECTION_UPDATE_INFO.
     */
    public static final String COMPANY_CHANGECOMPANYLOGO = "CompanyUI.ChangeCompanyLogo";

    /**
     * vipUpgrade and SilverSkillPromate, held by the two SILVER_ constants, are both PlayerUI
     * actions but differ in the case of their first letter.
     */
    public static final String SILVER_PROMATE_PROCSS = "PlayerUI.vipUpgrade"; // 银牌等级提升
    /**
     * TransactionUI constants are spread through several blocks: LUXURY_INFO and LUXURY_SELL here,
     * and DAILY_ROUTINE_MAIN and DAILY_ROUTINE_PROCESS inside the staff block.
     */
    public static final String LUXURY_INFO = "TransactionUI.GetPriceUI"; // 奢侈品销售主面板
    public static final String STAFFTOUI = "StaffUI.StaffToUI"; // 普通职员列表
    public static final String CHANGE_UI = "ChangePwdUI.ChangeUI"; // 说明信息

    /**
     * The BUSINESSUI_ field prefix does not fix the group: these values use ClubUI, SchoolUI and
     * BusinessUI. BUSINESSUI_CLUBSELBUSINESS holds the ClubUI action JoinBusiness.
     */
    public static final String BUSINESSUI_CLUBSELBUSINESS = "ClubUI.JoinBusiness"; // 选择公会
    public static final String BUSINESSUI_CONSRUCTION = "SchoolUI.SchoolAffect"; // 建设商学院并使其生效
    // 商学院升级
    public static final String BUSINESSUI_UPGRADE = "SchoolUI.UpgradeSchoolUI";
    public static final String BUSINESSUI_UPGRADE_BTN = "SchoolUI.UpgradeSchool";
    public static final String SCHOOLUI_SCHOOLINFO = "SchoolUI.SchoolInfo";
    public static final String SCHOOLUI_SCHOOL_COMMISSION = "SchoolUI.SchoolCommission";
    public static final String STUDYDISTRIBUTION = "SchoolUI.ResearchDistr";
    /**
     * loadCreatePanel and LoadDonatePannel also occur as ClubUI actions, in Commerce_Type_List and
     * Commerce_LoadDonate. The BusinessUI values are still different strings because their group
     * differs, and the Pannel spelling is part of the value.
     */
    public static final String BUSINESSUI_LOADCREATEPANEL = "BusinessUI.loadCreatePanel";
    public static final String BUSINESSUI_CREATEBUSINESS = "BusinessUI.CreateBusiness";
    public static final String BUSINESSUI_MYBUSINESSINFO = "BusinessUI.MyBusinessInfo";
    public static final String BUSINESSUI_LOADDONATEPANNEL = "BusinessUI.LoadDonatePannel"; // 加载捐赠面板
    public static final String BUSINESSUI_BONATEBUSINESS = "BusinessUI.DonateBusiness"; // 捐赠

    public static final String SILVER_SKILLPROMATE_PROCSS = "PlayerUI.SilverSkillPromate"; // 银牌技能等级提升

    /**
     * studySkillManager belongs to PlayerUI, while the staff skill-learning actions,
     * StaffSkillLearn and its neighbours, belong to StaffUI.
     */
    public static final String STUDY_NEW_SKILL = "PlayerUI.studySkillManager"; // 管理学习
    public static final String HAVE_FREE_STAFF = "StaffUI.HaveFreeStaff"; // 有无散员
    public static final String BUILDING_LIST_INFO = "BuildingUI.BuildList"; // 获取建筑列表信息
    public static final String SECTION_UPDATE_INFO = "CompanyUI.UpgradeDepartment"; // 升级部门
    public static final String LUXURY_SELL = "TransactionUI.SellTransAction"; // 奢侈品销售
    /**
     * LOOKUP_EXEC_INFO holds DepartmentLeader in the CompanyUI group. The field name shares no
     * word with its action.
     */
    public static final String LOOKUP_EXEC_INFO = "CompanyUI.DepartmentLeader"; // 查(查看部长信息)
    /**
     * CREAT_SHOP_INIT holds the same string as SHOP_SHOPV5UI, "ShopUI.ShopBuildUI", so the two
     * cannot be told apart by value.
     */
    public static final String CREAT_SHOP_INIT = "ShopUI.ShopBuildUI"; // 店铺建设初始化
    public static final String CREAT_SHOP_CHECKNAME = "ShopUI.DoSelShopNameUI"; // 店铺重名字检查
    public static final String CREAT_SHOP_START = "ShopUI.CreateShop"; // 建设店铺
    /**
     * ShopListByStaffUI is a ShopUI action, even though the field carries the STAFF_ prefix.
     */
    public static final String STAFF_SHOPLISTBYSTFFUI = "ShopUI.ShopListByStaffUI";

    /**
     * AREA_MANAGER holds BlockManagement, a BuildingUI action whose text shares no word with the
     * field name.
     */
    public static final String AREA_MANAGER = "BuildingUI.BlockManagement"; // 区域管理

    /**
     * STAFF_STAFFGROUP_INFO and STAFF_STAFFGROUP_LIST both hold "StaffUI.StaffGroupInfo", and
     * STAFF_STAFFLIST and STAFF_EMPLOYEE_LIST both hold "StaffUI.StaffList". Each pair is one
     * identifier under two names, so the two cannot both appear as case labels in a single switch.
     */
    public static final String STAFF_STAFFGROUP_INFO = "StaffUI.StaffGroupInfo"; // 获取员工所在分组的信息
    public static final String STAFF_STAFFLIST = "StaffUI.StaffList"; // 员工列表请求
    public static final String STAFF_EMPLOYEE_LIST = "StaffUI.StaffList"; // 员工列表请求
    public static final String STAFF_STAFFUP_LEVEL = "StaffUI.StaffUpLevel"; // 升级
    public static final String STAFF_STAFF_CHANGE_SKILL_CALL = "StaffUI.ChangeSkillCall"; // 改变职业技能调用
    /**
     * Both DAILY_ROUTINE_ constants use the TransactionUI group, although they sit among StaffUI
     * constants. TransactionShowUI and TransactionAction share only the Transaction stem.
     */
    public static final String DAILY_ROUTINE_MAIN = "TransactionUI.TransactionShowUI"; // 日常作业界面显示
    public static final String STAFF_DO_CHANGE_SKILL = "StaffUI.StaffChangeSkill"; // 改变职业技能
    public static final String STAFF_STAFFCHANGEPHOTO = "StaffUI.StaffChangePhoto"; // 改变图片
    /**
     * STAFF_STAFF_CHANGE_CONSTITUTE holds ShopManagerCall, which has no partner without the Call
     * suffix here. ChangeSkillCall and SkillUpCall do have such partners, StaffChangeSkill and
     * StaffSkillUp.
     */
    public static final String STAFF_STAFF_CHANGE_CONSTITUTE = "StaffUI.ShopManagerCall"; // 改变店长构成调用
    public static final String STAFF_STAFF_FURTHER_SKILL_CALL = "StaffUI.SkillUpCall"; // 改变技能深造调用
    public static final String STAFF_DO_FURTHER_SKILL = "StaffUI.StaffSkillUp"; // 执行技能深造
    public static final String DAILY_ROUTINE_PROCESS = "TransactionUI.TransactionAction"; // 日常作业完成
    public static final String STAFF_STAFF_FEE = "StaffUI.StaffFee"; // 离职费用
    /**
     * STAFF_DISMISS_TOFREE holds StaffDismiss and STAFF_STAFF_ALLTO holds StaffAllot.
     * STAFF_ALLTOSHOP, further down, holds the separate action AlltoShop.
     */
    public static final String STAFF_DISMISS_TOFREE = "StaffUI.StaffDismiss"; // 解雇员工
    public static final String STAFF_STAFF_ALLTO = "StaffUI.StaffAllot"; // 分配卖场
    public static final String STAFF_STAFF_TRAIN = "StaffUI.StaffTrain"; // 训练
    public static final String STAFF_STAFF_COMMUNICATE = "StaffUI.StaffCommunicate"; // 交流

    public static final String STAFF_STAFF_FUREDU = "StaffUI.StaffFurEdu"; // 深造
    /**
     * Holds the same value as STAFF_REMOVEOUT_GROUP, "StaffUI.StaffRemoveGroup", though the two
     * comments differ. By value they are one identifier.
     */
    public static final String STAFF_STAFF_DELETE_GROUPINFO = "StaffUI.StaffRemoveGroup"; // 删除
    public static final String STAFF_STAFF_CHANGE_GROUPINFO = "StaffUI.StaffChangeGroup"; // 改变团队
    public static final String STAFF_STAFFGROUP_LIST = "StaffUI.StaffGroupInfo"; // 分组信息
    public static final String STAFF_STAFFINFO = "StaffUI.StaffInfo"; // 职员信息请求

    /**
     * The three recruitment actions, NewStaffStage, NewStaffList and StaffHire, share no common
     * stem. STAFF_RECRUIT_GROUPLIST holds NewStaffStage.
     */
    public static final String STAFF_RECRUIT_GROUPLIST = "StaffUI.NewStaffStage"; // 新人招聘团体列表
    public static final String STAFF_RECRUIT_EMPLIST = "StaffUI.NewStaffList"; // 新人招聘职员列表
    public static final String STAFF_RECRUIT_EMPLOYEE_HIRE = "StaffUI.StaffHire"; // 新人招聘雇佣员工

    /**
     * CHAIRMAN_DEPARTURE is a BuildSocietyUI value placed among StaffUI constants. The other
     * BuildSocietyUI constants sit in the vote block and the new-association block.
     */
    public static final String CHAIRMAN_DEPARTURE = "BuildSocietyUI.QuitSocietyEXE";// 辞职

    public static final String STAFF_CHANGE_NAME = "StaffUI.StaffChangeName"; // 改变职员名称

    public static final String STAFF_ADD_GROUP = "StaffUI.AddGroup"; // 添加分组

    /**
     * StaffHunter under StaffUI is separate from the HunterUI group near the end of the class.
     */
    public static final String STAFF_HUNTER_LIST = "StaffUI.StaffHunter"; // 添加猎头列表
    public static final String STAFF_ALLSTAFFNUM = "StaffUI.AllStaffNum"; // 各职能所拥有的人数
    public static final String STAFF_ALLTOSHOP = "StaffUI.AlltoShop";
    /**
     * StaffFilter and StaffFilterItem differ only by the Item suffix. STAFF_APPRAISE_LIST and
     * STAFF_APPRAISE_AFTER hold StaffAppraisalList and StaffAppraisal, which differ only by List.
     */
    public static final String STAFF_FILTER = "StaffUI.StaffFilter";
    public static final String STAFF_FILTER_ITEM = "StaffUI.StaffFilterItem";
    public static final String STAFF_APPRAISE_LIST = "StaffUI.StaffAppraisalList";
    public static final String STAFF_APPRAISE_AFTER = "StaffUI.StaffAppraisal";
    public static final String STAFF_INFO_OTHER = "StaffUI.StaffInfoOther";
    /**
     * STAFF_CHANGE_G_NAME holds StaffRenameGroup, while the next field repeats the value held by
     * STAFF_STAFF_DELETE_GROUPINFO.
     */
    public static final String STAFF_CHANGE_G_NAME = "StaffUI.StaffRenameGroup";// 修改分组名字
    public static final String STAFF_REMOVEOUT_GROUP = "StaffUI.StaffRemoveGroup";// 移出分组
    /**
     * StaffSkillLearn, StaffSkillLearnDel and StaffSkillLearnUI share one stem and differ only by
     * the Del and UI suffixes.
     */
    public static final String STAFF_SKILLLEARN = "StaffUI.StaffSkillLearn"; // 技能学习
    public static final String STAFF_SKILLLEARNDEL = "StaffUI.StaffSkillLearnDel"; // 删除学习技能
    public static final String STAFF_SKILLLEARNUI = "StaffUI.StaffSkillLearnUI"; // 技能学习界面

    /**
     * StaffGroupUnitUI is distinct from StaffGroupInfo, which is held twice above.
     */
    public static final String STAFFGROUPUNITUI = "StaffUI.StaffGroupUnitUI";// 分组管理界面

    // --------------------------------店铺相关request----------
    public static final String UNIT_SHOP_INFO = "ShopUI.ShopInfo"; // 打开店铺信息
    // --店铺升级
    public static final String UNIT_SHOP_UPDATE_INFO = "ShopUI.UpShopLevelUI"; // 店铺升级加载
    // --店铺仓储
    public static final String UNIT_SHOP_BACKOUT = "ShopUI.BackoutAll";
    public static final String UNIT_SHOP_ALLUPDATE_DO_INFO = "ShopUI.UpAllShopLevel"; // 一键升级
    // --店铺采购
    public static final String UNIT_SHOP_CAIGOU_INFO = "ShopUI.ShopPurchaseUI"; // 店铺采购(加载采购面板)
    public static final String UNIT_SHOP_CAIGOU_DO_INFO = "ShopUI.ShopPurchaseDo"; // 店铺采购(加载采购面板上的缺货项)
    // --店铺刺激
    public static final String UNIT_SHOP_JILI_INFO = "ShopUI.ShopImpelUI"; // 店铺刺激加载
    public static final String UNIT_SHOP_JILI_DO_INFO = "ShopUI.ShopImpelDo"; // 店铺刺激确定
    /**
     * GetshopPop and GetshopAdd write shop in lower case inside the action, and that exact text is
     * part of the value.
     */
    public static final String UNIT_SHOP_PEOPLE = "ShopUI.GetshopPop";
    public static final String UNIT_SHOP_ADD = "ShopUI.GetshopAdd";
    // --修改店铺名相关接口
    public static final String UNIT_SHOP_RENAME_INFO = "ShopUI.ShopChangeNameUI"; // 获取商店现有名字
    public static final String UNIT_SHOP_RENAME_DO_INFO = "ShopUI.ShopChangeName";
    // --店铺扩展
    public static final String SHOP_EXTENDS = "ShopUI.ExpandShopUI";
    // --店铺扩展完成后店铺加载列表 SHOPV5UI
    public static final String SHOP_SHOPV5UI = "ShopUI.ShopBuildUI";
    // --店铺广告
    public static final String UNIT_SHOP_XUANCHUAN_INFO = "ShopUI.ShopAdvertisementUI"; // 店铺广告加载
    public static final String UNIT_SHOP_XUANCHUAN_DO_INFO = "ShopUI.ShopAdvertisementDo"; // 店铺广告确定
    // --爆仓删除
    public static final String UNIT_SHOP_REMOVE_DO_INFO = "ShopUI.DeleteShopDo"; // 删除店铺
    // 股票变动
    public static final String UNIT_SHOP_STOCKPRICERATE_DO_INFO = "ShopUI.GetFluctuation2"; // 股票变动
    // --店铺扩层
    public static final String UNIT_SHOP_LAYER_INFO = "ShopUI.UpShopLayerUI"; // 店铺扩层加载
    public static final String UNIT_SHOP_LAYER_DO_INFO = "ShopUI.UpShopLayerDo"; // 店铺扩层确定
    public static final String UNIT_SHOP_LIST_INFO = "ShopUI.ShopList";
    // --个单位店
    public static final String UNIT_SHOP_UNITSTOCK_INFO = "ShopUI.ShopPurchaseOneUI"; // 单个商品信息
    // --店铺竞争对手
    public static final String UNIT_SHOP_CORRIVAL = "ShopUI.ShopPopListUI";
    public static final String UNIT_SHOP_ENEMY_INFO = "ShopUI.ShopPopListUI";
    public static final String UNIT_SHOP_AREAGROUP = "ShopUI.ShopAreaGroup";
    public static final String UNIT_SHOP_USER_SHOP_INFO = "ShopUI.GetNotifyUserInfo";
    // --店铺搬迁
    public static final String UNIT_SHOP_MOVEDO = "ShopUI.ShopMoveDo";
    public static final String UNIT_SHOP_MOVEINFO = "ShopUI.ShopMoveInfoUI";
    public static final String UNIT_SHOP_MOVELIST = "ShopUI.ShopMoveListUI";
    public static final String UNIT_SHOP_IPONE_MOVE = "IphoneUI.ShopMoveUI";
    public static final String UNIT_SHOP_IPONE_MOVEINFO = "IphoneUI.ShopMoveListUI";
    public static final String UNIT_SHOP_IPONE_MOVE_DO = "IphoneUI.ShopMoveDo";
    // --店铺联盟
    public static final String SHOP_UNION = "ShopUnionUI.ShopUnionList";
    public static final String SHOP_UNION_ACCEPT = "ShopUnionUI.ShopUnionAccept";
    public static final String SHOP_UNION_ACCEPTPRE = "ShopUnionUI.ShopUnionAcceptPre";
    public static final String SHOP_UNION_INVITE = "ShopUnionUI.ShopUnionAdd";
    public static final String SHOP_UNION_REJECT = "ShopUnionUI.ShopUnionReject";
    // --投票相关接口
    public static final String GET_VOTES_EXE = "BuildSocietyUI.GetTicketInfoEXE"; // 投票执行
    public static final String GET_TACKET_INFO = "BuildSocietyUI.GetTicketInfoUI"; // 投票信息界面
    // --分享相关接口
    public static final String GET_SHARE_CENTER_INFO = "ShareSendUI.SendUI"; // 分享拉取分享信息
    public static final String GET_SHARE_BING_INFO = "ShareSendUI.SendTypeUI"; // 分享绑定Team信息
    public static final String SEND_SHARE_INFO = "ShareSendUI.SendDo"; // 分享执行
    public static final String SEND_SHARE_WX = "ShareSendUI.SendWx"; // 微信好友分享
    // --商会相关
    public static final String GETELECTIONUI = "AssociationUI.GetElectionUI";// 参选界面
    public static final String GETELECTIONEXE = "AssociationUI.GetElectionEXE";// 参选执行
    public static final String GETELECTIONTICKETUI = "AssociationUI.GetElectionTicketUI";// 选票列表
    public static final String IMPEACHEXE = "AssociationUI.ImpeachEXE";// 弹劾执行
    /**
     * StartImpeachExe here ends in Exe, while ASSOCIATION_START_IMPEACH_EXE under BuildSocietyUI
     * ends in EXE. String comparison is case-sensitive, so the case of that suffix is part of each
     * value.
     */
    public static final String STARTIMPEACHEXE = "AssociationUI.StartImpeachExe";// 部门经理提交弹劾申请
    /**
     * GetElectionTicketEXE, GEtUSERINFOUI and QuitAssociationEXE break the all-capitals field
     * naming of this block. Java identifiers are case-sensitive, so code must refer to them with
     * exactly this casing.
     */
    public static final String GetElectionTicketEXE = "AssociationUI.GetElectionTicketEXE";// 执行投票
    public static final String QUITELECTIONEXE = "AssociationUI.QuitElectionEXE";// 放弃参选执行
    public static final String GETIMPEACHINFOUI = "AssociationUI.GetImpeachInfoUI";// 弹劾信息列表(部长级以上)
    public static final String GETINDUSTRYLIST = "AssociationUI.GetAssociationListUI";// 获取商会列表
    public static final String GETTICKETINFOUI = "AssociationUI.GetTicketInfoUI";// 获取弹劾投票信息列表
    public static final String GETTICKETINFOEXE = "AssociationUI.GetTicketInfoEXE";// 获取弹劾投票操作
    public static final String GEtUSERINFOUI = "AssociationUI.GetUserInfoUI";// 获取用户参选等信息列表(部长级以上)
    public static final String QuitAssociationEXE = "AssociationUI.QuitAssociationEXE";// 退出商会
    /**
     * The INDUSTRY fields hold AssociationUI adjustment actions. AdjustmentEXE and AdjustmentUI
     * differ only in suffix, and DelAdjRecordEXE shortens the stem to Adj.
     */
    public static final String INDUSTRYADJUSTMENTRECORDUI = "AssociationUI.AdjustmentRecordUI";// 获取商会调价记录信息列表
    public static final String INDUSTRYADJUSTMENTBEUI = "AssociationUI.AdjustmentBeUI";// 获取商会调价监督信息列表
    public static final String INDUSTRYADJUSTMENTEXE = "AssociationUI.AdjustmentEXE";// 提交调价申请
    public static final String INDUSTRYDELADJRECORDEXE = "AssociationUI.DelAdjRecordEXE";// 删除调价记录
    public static final String INDUSTRYCANCELADJUSTMENTEXE = "AssociationUI.CancelAdjustmentEXE";// 取消调价申请
    public static final String INDUSTRYADJUSTMENTUI = "AssociationUI.AdjustmentUI";// 调价申请界面
    /**
     * Holds a ClubUI action, although it sits among AssociationUI constants.
     */
    public static final String INDUSTRYCLUBUSERLIST = "ClubUI.IndustryClubUserList";// 商会公会成员列表
    // --在线奖励
    public static final String Activity_OnLine = "OnlineUI.getOnlinePackage";
    public static final String Activity_OnLine_Exe = "OnlineUI.ExeOnlinePackage";
    public static final String Activity_OnLoad = "OnlineUI.GetOnlineDay";
    public static final String Activity_OnLoad_Exe = "OnlineUI.ExeOnlineDay";

    /**
     * PeopleActivityUI covers these three constants. ActivityOpen holds checkActivityTime, which
     * starts lower-case.
     */
    public static final String QuanMinActivityList = "PeopleActivityUI.GetActivityList";
    public static final String QuanMinExeActivity = "PeopleActivityUI.ExeActivityList";

    public static final String ActivityOpen = "PeopleActivityUI.checkActivityTime";

    // 技能管理
    public static final String SKILLMANAGE_LIST = "PlayerUI.skillManageList";

    // 公会模块信息请求
    public static final String Commerce_Get_Adword = "ClubUI.LoadNotePannel"; // 获取公会留言信息
    public static final String Commerce_Set_Adword = "ClubUI.EditNote"; // 设置公会留言信息
    public static final String Commerce_Set_QQ = "ClubUI.EditClubQQ"; // 设置公会QQ信息
    public static final String Commerce_Init = "ClubUI.getMemberStatus"; // 申请公会初始化操作
    public static final String Commerce_VerifyClubt = "ClubUI.VerifyClub"; // 公会认证上任
    public static final String Commerce_MemberList = "ClubUI.MemberList"; // 成员列表
    public static final String Commerce_VerifyList = "ClubUI.VerifyList"; // 验证列表
    public static final String Commerce_VerifySetting = "ClubUI.VerifySetting"; // 验证设置
    public static final String Commerce_LookClubInfo = "ClubUI.LookClubInfo"; // 查看公会
    public static final String Commerce_LookMemberInfo = "ClubUI.LookMemberInfo"; // 查看成员
    public static final String Commerce_ApplyClub = "ClubUI.ApplyClub"; // 申请公会执行
    public static final String Commerce_CheckName = "ClubUI.CreateClub"; // 创建公会
    public static final String Commerce_List = "ClubUI.ClubList"; // 创建公会，获取公会列表
    public static final String Commerce_Recruit = "ClubUI.RecruitSetting"; // 招募设置
    public static final String Commerce_Explain = "ClubUI.ClubListInfo"; // 招募设置-新版说明
    public static final String Commerce_LoadDonate = "ClubUI.LoadDonatePannel"; // 公会捐赠信息
    public static final String Commerce_Donate = "ClubUI.DonateClub"; // 公会捐赠
    public static final String Commerce_Type_List = "ClubUI.loadCreatePanel"; // 公会类型列表
    public static final String Commerce_MySelf_Commerce = "ClubUI.MyClubInfo"; // 自己所加入的公会信息
    /**
     * LoadExchangePanel sits beside ExchangeSliver, and LoadSliverTicket beside SliverTicket and
     * StrongSliverTicket. The Sliver spelling is part of each value.
     */
    public static final String Commerce_LoadExchangePanel = "ClubUI.LoadExchangePanel"; // 加载兑换面板
    public static final String Commerce_ExchangeSliver = "ClubUI.ExchangeSliver"; // 兑换为银牌
    public static final String Commerce_LoadSliverTicket = "ClubUI.LoadSliverTicket";
    public static final String Commerce_SliverTicket = "ClubUI.SliverTicket";
    public static final String Commerce_StrongSliverTicket = "ClubUI.StrongSliverTicket";
    public static final String Commerce_AppointClub = "ClubUI.AppointClub"; // 公会任命
    public static final String Commerce_ModiMemberNote = "ClubUI.ModiMemberNote"; // 修改备注
    public static final String Commerce_UpLevel = "ClubUI.UpgradeClub"; // 公会升级
    public static final String Commerce_UpLevel_Desc = "ClubUI.LoadUpgradePannel"; // 公会升级描述
    /**
     * acceptInvite and rejectInvite start lower-case, unlike InviteJoin and the ClubUI actions
     * around them.
     */
    public static final String Commerce_AcceptInvite = "ClubUI.acceptInvite"; // 接受邀请
    public static final String Commerce_RejectInvite = "ClubUI.rejectInvite"; // 拒绝邀请
    public static final String Commerce_InviteJoin = "ClubUI.InviteJoin"; // 邀请加盟
    public static final String Commerce_KickMember = "ClubUI.KickMember"; // 踢出成员
    public static final String Commerce_ExitClub = "ClubUI.ExitClub"; // 退出公会
    public static final String Commerce_TownJoin = "ClubUI.ApplyClubOnTown"; // 从市级进入公会列表
    public static final String Commerce_TownMemberList = "ClubUI.TownMemberList"; // 市级公会人物列表
    /**
     * ApplyPresident and DoApplyPresident differ only by the Do prefix.
     */
    public static final String Commerce_ApplyPresident = "ClubUI.ApplyPresident"; // 申请会长
    public static final String Commerce_DoApplyPresident = "ClubUI.DoApplyPresident"; // 申请会长执行
    public static final String Commerce_AccountClub = "ClubUI.AccountClub"; // 结算公会
    public static final String Commerce_QzoneClub = "ClubUI.QzoneClub"; // Qzone
    /**
     * Holds UploadLogo, the same action as Brand_UploadLoge under BrandUI, so the two values
     * differ only by group.
     */
    public static final String Commerce_UploadLoge = "ClubUI.UploadLogo"; // 上传公会标志
    public static final String Commerce_RenameClub = "ClubUI.RenameClub"; // 公会改名
    public static final String Commerce_LoadRenamePanel = "ClubUI.LoadRenamePanel"; // 加载改名面板

    /* 公会地图 */
    public static final String Commerce_ClubMapProfile = "ClubMapUI.ClubMapProfile";
    public static final String Commerce_ClubMapList = "ClubMapUI.ClubMapList";
    public static final String Commerce_ClubMapDetail = "ClubMapUI.ClubMapDetail";
    public static final String Commerce_ClubMapExpand = "ClubMapUI.ClubMapExpand";

    // 公会区域争夺
    public static final String CommerceCapAreaBid = "ClubCapUI.DoClupCapArea";
    public static final String CommerceCapAreaBidUI = "ClubCapUI.DoClupCapAreaUI";
    public static final String CommerceCapAreaInfo = "ClubCapUI.GetClupCapAreaInfoUI";
    public static final String CommerceCapAreaList = "ClubCapUI.GetClupCapAreaListUI";

    // 公会战
    public static final String CommerceWar_PVE_HIT = "ClubWarUI.DoClubWarHitByPVE";
    public static final String CommerceWar_PVE_List = "ClubWarUI.PVEClubWarAreaListUI";
    public static final String CommerceWar_PVE_ListArea = "ClubWarUI.PVEClubWarAreaMessUI";
    public static final String CommerceWar_PVE_PAGE = "ClubWarUI.GetClubWarHitByPVE";
    public static final String CommerceWar_PVP_HIT = "ClubWarUI.DoClubWarHitByPVP";
    public static final String CommerceWar_PVP_List = "ClubWarUI.PVPClubWarAreaListUI";
    public static final String CommerceWar_PVP_ListArea = "ClubWarUI.PVPClubWarAreaMessUI";
    public static final String CommerceWar_PVP_PAGE = "ClubWarUI.GetClubWarHitByPVP";
    public static final String CommerceWar_PVP_PRO = "ClubWarUI.GetClubWarProByPVP";
    public static final String CommerceWar_PVP_PRO_DO = "ClubWarUI.DoClubWarProByPVP";

    // 品牌
    public static final String Brand_ApplyJoinBrand = "BrandUI.ApplyJoinBrand";
    public static final String Brand_ApproveList = "BrandUI.ApproveList";
    public static final String Brand_BrandDetail = "BrandUI.BrandDetail";
    public static final String Brand_BrandDonate = "BrandUI.BrandDonate";
    public static final String Brand_BrandMatchList = "BrandUI.BrandMatchList";
    public static final String Brand_BrandSet = "BrandUI.BrandSet";
    public static final String Brand_BrandUpgrade = "BrandUI.BrandUpgrade";
    public static final String Brand_CheckBrandName = "BrandUI.CheckBrandName";
    public static final String Brand_DoApprove = "BrandUI.DoApprove";
    public static final String Brand_DoCreateBrand = "BrandUI.DoCreateBrand";
    public static final String Brand_ExitBrand = "BrandUI.ExitBrand";
    public static final String Brand_FireMember = "BrandUI.FireMember";
    public static final String Brand_GetBrandSet = "BrandUI.GetBrandSet";
    public static final String Brand_GetCreateBrand = "BrandUI.GetCreateBrand";
    public static final String Brand_GetCreateVip = "BrandUI.GetCreateVip";
    public static final String Brand_GetDonateInfo = "BrandUI.GetDonateInfo";
    public static final String Brand_GetFireInfo = "BrandUI.GetFireInfo";
    public static final String Brand_List = "BrandUI.BrandList";
    public static final String Brand_MemberList = "BrandUI.MemberList";
    public static final String Brand_ModifyBrandName = "BrandUI.ModifyBrandName";
    public static final String Brand_UploadLoge = "BrandUI.UploadLogo";

    // 聊天
    public static final String Chat_Config = "ChatUI.LoadChatConfig";
    public static final String Chat_GetKey = "ChatUI.ChatEnter";
    public static final String Chat_GetWord = "ChatUI.GetWord";
    public static final String Chat_Horn = "ChatUI.SuonaChat"; // 喇叭
    public static final String Chat_WorldChat = "ChatUI.WorldChat";

    // 互动
    public static final String InteractBeGlomShopUserList = "interactUI.beGlomShopUserList";
    public static final String InteractHustle = "interactUI.hustle";
    public static final String InteractPatrol = "interactUI.patrol";
    public static final String InteractPatrolShopList = "interactUI.patrolShopList";
    public static final String InteractPlomShopList = "interactUI.glomShopList";
    public static final String InteractPlot = "interactUI.plot";
    public static final String InteractPrompt = "interactUI.glom";
    public static final String InteractStopGlom = "interactUI.stopGlom";
    public static final String InteractcanGlomShopList = "interactUI.canGlomShopList";
    public static final String InteractplotCall = "interactUI.plotCall";
    public static final String Interactreceive = "interactUI.receive";

    /**
     * ASSOCIATION_START_IMPEACH_EXE and ADDITIONAL_CAMPAIGN_FUNDS are BuildSocietyUI values.
     * ADDTICKETEXE, between them, holds the same action, AddTicketEXE, under AssociationUI.
     */
    public static final String ASSOCIATION_START_IMPEACH_EXE = "BuildSocietyUI.StartImpeachEXE";
    public static final String ADDTICKETEXE = "AssociationUI.AddTicketEXE";
    public static final String ADDITIONAL_CAMPAIGN_FUNDS = "BuildSocietyUI.AddTicketEXE"; // 追加竞选资金
    /**
     * IsSameNickName and getPushTime are further PlayerUI actions, kept outside the player block
     * at the end of the class.
     */
    public static final String IS_SAME_NICK_NAME = "PlayerUI.IsSameNickName"; // 是否同名
    public static final String PUSHTIME_INTERVAL = "PlayerUI.getPushTime";              // 推送通知间隔
    /*----------------------------------------------------------------------------------------------------------------------*/
    public static final String FESTIVALGETNATIONALDAY = "FestivalUI.GetNationalDay";
    public static final String FESTIVALSHOWNATIONALDAY = "FestivalUI.ShowNationalDay";
    public static final String FESTIVALCHECKNATIONALDAY = "FestivalUI.CheckNationalDay";

    // 支付
    public static final String ANDROID_GOOGLEPAYPURCHASE = "PurchaseAndUI.googlePay";
    public static final String ANDROID_PURCHASECFG = "PurchaseAndUI.purchaseInfo";
    public static final String ANDROID_PURCHASECREATEORDER = "PurchaseAndUI.createOrder";
    public static final String ANDROID_PURCHASESUBORDER = "PurchaseAndUI.subOrder";
    public static final String ANDROID_LOGINGAME = "PlayerUI.LoginGame";
    public static final String ANDROID_ACCESSTOKEN = "PlatformUI.get360AccessToken";
    public static final String ANDROID_YXD_VED = "PlatformUI.GameDuo";
    // 我的勋章
    public static final String Honor_medal_Data = "HonorUI.GetHonorDone";   //获取已获得勋章信息
    public static final String Honor_Rank_Data = "HonorUI.GetHonorRank";    //获取勋章排行榜
    public static final String Honor_Wall_Data = "HonorUI.GetHonorWalUI";   //获取勋章墙
    // 新商会
    public static final String GET_ASSOCIATION_MAIN_INFO = "BuildSocietyUI.GetSocietyListUI";// 商会信息界面
    public static final String GET_ASSOCIATION_CHAIRMAN_INFO = "BuildSocietyUI.GetUserInfoUI";      // 主席信息列表
    public static final String QUIT_ELECTION_EXE = "BuildSocietyUI.QuitElectionEXE";      // 取消主席竞选
    public static final String GET_CHAIRMAN_ELECTION_INFO = "BuildSocietyUI.GetChairmanElectionUI";      // 主席竞选报名
    public static final String GET_CHAIRMAN_ELECTION_EXT = "BuildSocietyUI.GetChairmanElectionExe";      // 主席报名
    public static final String GET_ELECTION_TICKET_LIST = "BuildSocietyUI.GetElectionTicketUI";      // 主席竞选投票列表
    public static final String GET_ELECTION_TICKET_EXE = "BuildSocietyUI.GetElectionTicketEXE";      // 主席投票
    public static final String GET_IMPEACH_VOTES_INFO = "BuildSocietyUI.GetImpeachInfoUI";      // 主席弹劾投票信息
    public static final String ASSOCIATION_IMPEACH_EXE = "BuildSocietyUI.ImpeachEXE";      // 主席弹劾

    //排行榜
    public static final String RankTitle = "RankUI.getRankTitle";                                        //标题
    public static final String StaffRank = "RankUI.getStaffRank";                                        //贡献榜
    public static final String CompanyEarnRank = "RankUI.getCompanyEarnRank";                      //收入榜
    public static final String CompanyBuildingRank = "RankUI.getCompanyBuildingRank";          //地产榜
    public static final String CompanyCarRank = "RankUI.getCompanyCarRank";                        //座驾榜
    public static final String ClubEarnRank = "RankUI.getClubEarnRank";                                //收入榜
    public static final String ClubBuildingRank = "RankUI.getClubBuildingRank";                    //地产榜
    public static final String ClubBrandRank = "RankUI.getClubBrandRank";                              //品牌榜
    public static final String ContributionRank = "RankUI.getBusinessEndowRank";                  //捐献榜
    public static final String Ranklist_Club = "RankUI.getClubRank";                                  //公会榜
    public static final String Ranklist_FUTURES = "RankUI.getFuturesRank";                            //期货榜
    public static final String Ranklist_Grade = "RankUI.getLevelRank";                                //等级榜
    /**
     * getIsFutures is the one RankUI action that ends in neither Rank nor Title.
     */
    public static final String Ranklist_ISFUTURES = "RankUI.getIsFutures";
    public static final String Ranklist_Run = "RankUI.getIncreaseRank";                               //增长榜

    //====服务协议====
    public static final String ANDROID_NDREGISTERANDLOGIN = "AndroidGameUI.NdRegisterAndLogin";
    public static final String ANDROID_REGISTERSERVER = "AndroidGameUI.RegisterServer";
    public static final String ANDROID_MAINLOGINSERVER = "AndroidGameUI.MainLoginServer";
    public static final String ANDROID_LOGINSERVER = "AndroidGameUI.LoginServer";
    public static final String ANDROID_MAINSERVERLIST = "AndroidGameUI.MainServerList";
    public static final String ANDROID_GET_IMG_URL = "AndroidGameUI.getImageByLv";
    public static final String ANDROID_STEPLOG = "AndroidGameUI.androidStepLog"; //新手引导的步骤信息

    /*----------------------------------------------------------------------------------------------------------------------*/

    public static final String BuyCount = "FuturesUI.buyFuturesNum"; // 购买或出售多个期货

    public static final String AddNumExpandCount = "FuturesUI.AddNumExpandCount"; // 为期货盘增加容量上限

    /**
     * UpLoadUI appears only in UpLoad_Data.
     */
    public static final String UpLoad_Data = "UpLoadUI.UpLoad"; // 上传数据

    /**
     * These hold PlayerUI actions. INVEST_CENTER_LIST and INVEST_CENTER_INFO, further down, hold
     * different strings, InvestUI.GetPurCenterList and InvestUI.GetPurCenterInfo, despite the
     * near-identical field names.
     */
    public static final String INVESTCENTER_LIST = "PlayerUI.investCenterList";//投资中心信息
    public static final String SINGLE_INVESTCENTER_INFO = "PlayerUI.investCenterInfo";//某公会供应人才信息

    /**
     * HunterUI appears only in these five constants. HUNTERUI_REQUESTCOMINFO holds getCombinCfg
     * and HUNTERUI_SYNTHESIS holds combinCard.
     */
    public static final String HUNTERUI_HUNTERCENTER_INFO = "HunterUI.HunterCenterInfo";    // 获取猎卡大师信息
    public static final String HUNTERUI_REQUESTCOMINFO = "HunterUI.getCombinCfg";// 请求合成配方列表
    public static final String HUNTERUI_SYNTHESIS = "HunterUI.combinCard";    // 请求卡片合成
    public static final String HUNTERUI_GETSTORAGE_INFO = "HunterUI.getStorageInfo";    // 请求卡片库存列表
    public static final String HUNTERUI_SEARCH_CARD = "HunterUI.SearchCard";    // 搜索猎卡

    // 联运激活码
    public static final String ACTIVE_ROUTER_DONE = "RouterUI.ActiveRouter";
    public static final String ACTIVE_ROUTER_READ = "RouterUI.DelRouter";
    public static final String Action_Rounter = "RouterUI.GetActiveRouter2";
    /**
     * ANDROID_CREATUSER and ANDROID_REG_CHKUSER use the CreatUserUI group, while RE_NICK_NAME
     * holds a PlayerUI action.
     */
    public static final String ANDROID_CREATUSER = "CreatUserUI.CreatUser";
    public static final String ANDROID_REG_CHKUSER = "CreatUserUI.GetNickName";
    public static final String RE_NICK_NAME = "PlayerUI.ReNickName";
    // 联运结束
    public static final String PLAYERUI_VIDEOUSERPHOTO = "PlayerUI.VideoUserPhoto";
    public static final String PLAYERUI_PLAYERLOGOUT = "PlayerUI.PlayerLogOut";
    public static final String PLAYERUI_CHANGEUSERPHOTO = "PlayerUI.ChangeUserPhoto";
    public static final String ERROR_LOGINOUT = "PlayerUI.LoginOut";
    public static final String REGISTER_UI = "PlayerUI.RegPage";
    public static final String LOGIN_INI = "PlayerUI.OnLoadPlayer";
    public static final String CHARACTER_INFO = "PlayerUI.PersonaInfo";
    public static final String PLAYER_NAME_CARD = "PlayerUI.PlayerCard";
    /**
     * The INVEST_ constants mix two groups. INVEST_SEARCH_COMMERCE through
     * INVEST_RESTRICT_COMPANY_LIST, and INVEST_RESTRICT_SUPPLY, hold ClubUI actions; the rest hold
     * InvestUI actions.
     */
    public static final String INVEST_FIVEGUDONG_LIST = "InvestUI.Get5GuDongList";
    public static final String INVEST_CENTER_LIST = "InvestUI.GetPurCenterList";
    public static final String INVEST_CENTER_INFO = "InvestUI.GetPurCenterInfo";
    public static final String INVEST_SEARCH_COMMERCE = "ClubUI.AutoSearchClub";
    public static final String INVEST_SEARCH_NICKNAME = "ClubUI.AutoSearchPlayer";
    public static final String INVEST_GET_SEARCH_COMMERCE = "ClubUI.InvestSearchClub";
    public static final String INVEST_RESTRICT_COMPANY_LIST = "ClubUI.InvestClubMembers";
    /**
     * InvestUI limit actions appear under RESTRICT field names: LimitInfo, DoLimit, DelLimitUser,
     * LimitUserListUI and LimitUserListReCordUI. The last two differ only by ReCord.
     */
    public static final String INVEST_RESTRICT_INFO = "InvestUI.LimitInfo";
    public static final String INVEST_DO_INVEST = "InvestUI.DoInvest";
    public static final String INVEST_RESTRICT_SUPPLY = "ClubUI.InvestClubList";
    public static final String INVEST_DO_RESTRICT = "InvestUI.DoLimit";
    public static final String INVEST_CANCEL_RESTRICT = "InvestUI.DelLimitUser";
    public static final String INVEST_ALREADY_RESTRICT_LIST = "InvestUI.LimitUserListUI";
    public static final String INVEST_RESTRICT_RECORD = "InvestUI.LimitUserListReCordUI";
    /**
     * Holds DelReCord, with the same ReCord capitalisation as LimitUserListReCordUI.
     */
    public static final String INVEST_DELETE_RECORD = "InvestUI.DelReCord";
}
