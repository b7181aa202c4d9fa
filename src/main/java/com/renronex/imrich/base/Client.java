/*
 * Makes one Client on first use and, in its constructor, maps each reply event id to an
 * IHandlerCallback. Each request goes out through a new HttpConnection, and its reply comes back
 * as a Message to one of two main-looper handlers. Each reply passes through decodeMsg. It then
 * goes either to its registered handler, which is given this Client, or to onReply's own switch,
 * which stores state and notifies the observers with the event id. Waited requests also end with
 * EVENT_CLOSE_WAITING, and release() drops the observers and the kept state but keeps the handler
 * table.
 */
package com.renronex.imrich.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;

import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.BuildInfo;
import com.renronex.imrich.info.BuildMessageInfo;
import com.renronex.imrich.info.BuildUpGradeInfo;
import com.renronex.imrich.info.ChangePwdInfo;
import com.renronex.imrich.info.CityAreaCoreInfo;
import com.renronex.imrich.info.CityAreaMapInfo;
import com.renronex.imrich.info.CityAreaPanelInfo;
import com.renronex.imrich.info.InteractiveInfo;
import com.renronex.imrich.info.PlayerInfo;
import com.renronex.imrich.info.PushTimeInfo;
import com.renronex.imrich.info.StaffGroupInfo;
import com.renronex.imrich.info.StaffListInfo;
import com.renronex.imrich.info.bigmap.MapShowData;
import com.renronex.imrich.info.bizroad.BizroadDistributionInfo;
import com.renronex.imrich.info.car.CarBuyInfo;
import com.renronex.imrich.info.car.CarStoreListInfo;
import com.renronex.imrich.info.car.ManagermentScoreInfo;
import com.renronex.imrich.info.car.MyGarageListInfo;
import com.renronex.imrich.info.car.SelectMyCarListInfo;
import com.renronex.imrich.info.character.PersonaInfo;
import com.renronex.imrich.info.city.CityContinueRestrictInfo;
import com.renronex.imrich.info.city.CityEliteStaffInfo;
import com.renronex.imrich.info.city.CityLimitRecordInfo;
import com.renronex.imrich.info.city.CitySearchClubInfo;
import com.renronex.imrich.info.city.CitySearchNickNameInfo;
import com.renronex.imrich.info.city.CitySearchReturnInfo;
import com.renronex.imrich.info.club.BrandCreateInfo;
import com.renronex.imrich.info.club.BrandDetailInfo;
import com.renronex.imrich.info.club.BrandMemberListInfo;
import com.renronex.imrich.info.club.BrandRenameInfo;
import com.renronex.imrich.info.club.ClubAccountInfo;
import com.renronex.imrich.info.club.ClubAreaBidUiInfo;
import com.renronex.imrich.info.club.ClubAreaExtendsInfo;
import com.renronex.imrich.info.club.ClubAreaListInfo;
import com.renronex.imrich.info.club.ClubInitInfo;
import com.renronex.imrich.info.club.ClubMapListInfo;
import com.renronex.imrich.info.club.ClubUpgradeInfo;
import com.renronex.imrich.info.club.ClubWarPVEInfo;
import com.renronex.imrich.info.club.MyClubDetailInfo;
import com.renronex.imrich.info.company.CompanyDepartmentInfo;
import com.renronex.imrich.info.company.CompanyDepartmentListInfo;
import com.renronex.imrich.info.company.CompanyFinanceDetailIncomeInfo;
import com.renronex.imrich.info.company.CompanyFinanceDetailOutgoInfo;
import com.renronex.imrich.info.company.CompanyFinanceInfo;
import com.renronex.imrich.info.company.CompanyHistoryInfo;
import com.renronex.imrich.info.company.CompanyInfo;
import com.renronex.imrich.info.company.CompanyLandListInfo;
import com.renronex.imrich.info.company.CompanyLeaderInfo;
import com.renronex.imrich.info.company.CompanyTendencyInfo;
import com.renronex.imrich.info.company.CompanyUpgradeInfo;
import com.renronex.imrich.info.company.DepartmentProgressInfo;
import com.renronex.imrich.info.createbuilding.AreaInfo;
import com.renronex.imrich.info.createbuilding.AreaManageInfo;
import com.renronex.imrich.info.friend.FriendBeinviteInfo;
import com.renronex.imrich.info.friend.FriendCheckInfo;
import com.renronex.imrich.info.friend.FriendInviteInfo;
import com.renronex.imrich.info.password.CkIsBindInfo;
import com.renronex.imrich.info.persona.PersonaDailyExecuteInfo;
import com.renronex.imrich.info.persona.PersonaDailyListInfo;
import com.renronex.imrich.info.persona.PersonaSkillInfo;
import com.renronex.imrich.info.persona.PersonaSkillListInfo;
import com.renronex.imrich.info.process.ProcessExchangeOperationInfo;
import com.renronex.imrich.info.process.ProcessGetExchangeInfo;
import com.renronex.imrich.info.process.ProcessGetReceiveInfo;
import com.renronex.imrich.info.process.ProcessReceiveOperationInfo;
import com.renronex.imrich.info.shop.AdditionInfo;
import com.renronex.imrich.info.shop.AllocateInfo;
import com.renronex.imrich.info.shop.DisseminateInfo;
import com.renronex.imrich.info.shop.GlomInfo;
import com.renronex.imrich.info.shop.GradInfo;
import com.renronex.imrich.info.shop.InvestigateInfo;
import com.renronex.imrich.info.shop.PatrolInfo;
import com.renronex.imrich.info.shop.PurchaseInfo;
import com.renronex.imrich.info.shop.RelocateInfo;
import com.renronex.imrich.info.shop.RivalryInfo;
import com.renronex.imrich.info.shop.ShopListInfo;
import com.renronex.imrich.info.shop.TacticsInfo;
import com.renronex.imrich.info.task.MobileAuthInfo;
import com.renronex.imrich.info.task.MobileAuthUIInfo;
import com.renronex.imrich.info.trade.FuturesDealInfo;
import com.renronex.imrich.info.trade.FuturesLineInfo;
import com.renronex.imrich.info.trade.FuturesListInfo;
import com.renronex.imrich.info.trade.TradeMainInfo;
import com.renronex.imrich.net.HttpConnection;
import com.renronex.imrich.net.handlers.AssociationHandler;
import com.renronex.imrich.net.handlers.AvtModHandler;
import com.renronex.imrich.net.handlers.BuildHandler;
import com.renronex.imrich.net.handlers.BuildSocietyHandler;
import com.renronex.imrich.net.handlers.CarStoreListHandler;
import com.renronex.imrich.net.handlers.ClubHandler;
import com.renronex.imrich.net.handlers.CompanyHandler;
import com.renronex.imrich.net.handlers.FailedHandler;
import com.renronex.imrich.net.handlers.FriendHandler;
import com.renronex.imrich.net.handlers.IHandlerCallback;
import com.renronex.imrich.net.handlers.ManageServerHandler;
import com.renronex.imrich.net.handlers.PersonaHandler;
import com.renronex.imrich.net.handlers.ProcessHandler;
import com.renronex.imrich.net.handlers.SharingHandler;
import com.renronex.imrich.net.handlers.ShopHandler;
import com.renronex.imrich.net.handlers.StaffHandler;
import com.renronex.imrich.net.handlers.TaskHandler;
import com.renronex.imrich.net.handlers.TradeHandler;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.components.TouchEffectThread;
import com.renronex.imrich.ui.manager.GuideMgrEx;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich.utils.XmlUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The hub: sends the requests (AMF over HTTP through HttpConnection), turns each reply into
 * state and observer events on the main thread, and keeps the state the windows read.
 */
public class Client {
	/**
	 * Log tag for the reply failures logged by onReply, decodeMsg and showSucceedMsg.
	 */
	private static final String TAG = "Client";

	/** Event sent after a waited request's reply, and on failures: hides the waiting view. */
	private static final int EVENT_CLOSE_WAITING = 65536;

	/**
	 * getInstance creates this on the first call, without locking, so the constructor's handler
	 * table is built once.
	 */
	private static Client instance;

	public static Client getInstance() {
		if (instance == null) {
			instance = new Client();
		}
		return instance;
	}

	/** 1 while observers are being notified, 2 once done (and after release()). */
	public static volatile int obs_state = 2;

	/**
	 * Tick source shared by the effect views, which add and remove their handlers on it. This
	 * class never assigns it.
	 */
	public static TouchEffectThread gTimerThread;

	/**
	 * Observers are notified in the order they registered; registerObserver refuses duplicates.
	 */
	private List<IObserver> _observers = new ArrayList<IObserver>();
	/** Event id -> the handler that translates its reply. */
	private SparseArray<IHandlerCallback> _handlers = new SparseArray<IHandlerCallback>();

	/** Replies of plain requests and of waited requests (those also close the waiting view). */
	private Handler _replyHandler = new ReplyHandler(false);
	/**
	 * Both handlers deliver on the main looper, so onReply, the IHandlerCallbacks and every
	 * observer run on the main thread, whatever thread HttpConnection replies from.
	 */
	private Handler _waitedReplyHandler = new ReplyHandler(true);

	// State kept for the windows: player, shops, buildings, staff, map.
	private PlayerInfo playerinfo;
	/**
	 * These fields are written by onReply's switch or through the setters below, and release()
	 * resets every one of them to null.
	 */
	private ShopListInfo shopListInfo;
	private PatrolInfo patrolInfo;
	private AdditionInfo additionInfo;
	private DisseminateInfo disseminateInfo;
	private GradInfo gradInfo;
	private InvestigateInfo investigateInfo;
	private RelocateInfo relocateInfo;
	private GlomInfo glomInfo;
	private AllocateInfo allocateInfo;
	private PurchaseInfo purchaseInfo;
	private RivalryInfo rivalryInfo;
	private TacticsInfo tacticsInfo;
	private BuildMessageInfo buildMessageInfo;
	private BuildUpGradeInfo buildUpGradeInfo;
	private BuildInfo buildInfo;
	private PersonaInfo personaInfo;
	private StaffGroupInfo _staffGroupInfo;
	private StaffListInfo _employeesInfo;
	private AreaInfo areaInfo;
	private AreaManageInfo areaManageInfo;
	private ClubMapListInfo clubMapListInfo;
	private BizroadDistributionInfo bizroadDistributionInfo;
	private InteractiveInfo interactiveInfo;

	// Cars
	public CarStoreListInfo CarList;
	public MyGarageListInfo MyCarList;
	public MyGarageListInfo othersCarList;
	public ManagermentScoreInfo OperateGrade;
	public CarBuyInfo BuyCar;
	public SelectMyCarListInfo[] selectMyCarListInfo;

	// Company
	public CompanyUpgradeInfo companyUpgradeInfo;
	public CompanyInfo companyInfo;
	public CompanyDepartmentListInfo departmentListInfo;
	public CompanyDepartmentInfo departmentInfo;
	public CompanyFinanceInfo financeInfo;
	public CompanyFinanceDetailIncomeInfo financeIncomeInfo;
	public CompanyFinanceDetailOutgoInfo financeOutgoInfo;
	public CompanyTendencyInfo tendencyInfo;
	public CompanyHistoryInfo historyInfo;
	public CompanyLeaderInfo leaderInfo;
	public CompanyLandListInfo landListInfo;
	/** Countdowns of the running department actions; always present. */
	public DepartmentProgressInfo gDepartmentProgressInfo = new DepartmentProgressInfo();

	// Persona
	public PersonaInfo nameCardInfo;
	public PersonaSkillListInfo skillListInfo;
	public PersonaSkillInfo skillInfo;
	public PersonaDailyListInfo dailyListInfo;
	public PersonaDailyExecuteInfo dailyExecuteInfo;

	// Staff
	public StaffListInfo seniorExecutiveListInfo;

	// Trade
	public FuturesListInfo futuresListInfo;
	public FuturesLineInfo futuresLineInfo;
	public FuturesDealInfo futuresDealInfo;
	public FuturesListInfo futuresBuyCountInfo;
	public TradeMainInfo tradeMainInfo;

	// Tasks, account, push
	public MobileAuthUIInfo mobileAuthUIInfo;
	public MobileAuthInfo mobileAuthInfo;
	public CkIsBindInfo ckIsBindInfo;
	public ChangePwdInfo changePwdInfo;
	public PushTimeInfo _pushTimeInfo;

	// Clubs and brands
	public MyClubDetailInfo MyClubInfo;
	public ClubUpgradeInfo clubUpgradeInfo;
	public ClubInitInfo clubInitInfo;
	public ClubAccountInfo clubAccountInfo;
	public BrandCreateInfo brandCreateInfo;
	public BrandMemberListInfo brandMemberListInfo;
	public BrandDetailInfo brandDetailInfo;
	public BrandRenameInfo brandRenameInfo;
	public ClubWarPVEInfo clubWarPVEInfo;
	public ClubAreaListInfo clubAreaListInfo;
	public ClubAreaExtendsInfo clubAreaExtendsInfo;
	public ClubAreaBidUiInfo clubAreaBidUiInfo;

	// City
	public CityAreaMapInfo cityAreaMapInfo;
	public CityAreaPanelInfo cityAreaPanelInfo;
	public CityAreaCoreInfo cityAreaCoreInfo;
	public CityContinueRestrictInfo continueRestrict;
	public CityLimitRecordInfo limitRecorInfo;
	public CitySearchClubInfo searchClub;
	public CitySearchNickNameInfo searchNickName;
	public CitySearchReturnInfo searReturnInfo;
	public CityEliteStaffInfo eliteStaffInfo;

	// Silver exchange (process)
	public ProcessExchangeOperationInfo exchangeOperation;
	public ProcessGetExchangeInfo exchangeSliver;
	public ProcessReceiveOperationInfo receiveOperation;
	public ProcessGetReceiveInfo receiveSliver;

	// Friends
	public FriendCheckInfo VerifyInfo;
	public FriendBeinviteInfo InvitedInfo;
	public FriendInviteInfo InviteeInfo;

	/**
	 * Each event id maps to one handler. register uses SparseArray.put, so if an id were listed
	 * twice, the later register call would win. Ids with no entry here fall through to onReply's
	 * switch.
	 */
	private Client() {
		register(new AssociationHandler(), 929, 930, 931, 932, 933, 935, 936, 937, 938, 939, 940,
				941, 942, 943, 944, 945, 946, 947, 948, 949, 950);
		register(new AvtModHandler(), 2033, 2034, 2035, 2036, 2037, 2038, 2039, 2040, 2041, 2042,
				30523, 30524, 30525);
		register(new BuildHandler(), 273, 8449, 8450, 8451, 8452, 8454, 8486, 8502);
		register(new BuildSocietyHandler(), 1281, 1282, 1283, 1284, 1285, 1286, 1287, 1288, 1289,
				1290, 1291, 1292, 1293, 1295);
		register(new CarStoreListHandler(), 28672, 28673, 28674, 28675, 28676, 28677, 28679, 28680);
		register(new ClubHandler(), 1793, 1798, 1811, 1817, 1825, 1826, 1828, 1829, 1830, 1833, 1841,
				1848, 1861, 1862, 1863, 1865, 1875, 1880, 1881, 1889, 1890, 1891, 1892, 1893, 2049);
		register(new CompanyHandler(), 258, 259, 260, 261, 262, 263, 264, 265, 266, 267, 268, 270,
				272, 4106);
		register(new FriendHandler(), 513, 515, 516, 517, 518, 519, 520, 521, 528);
		register(new ManageServerHandler(), 8193, 8195, 8196, 8197, 8200, 9731, 9732, 9733, 9734,
				9735, 16384, 16385, 16386, 30721);
		register(new PersonaHandler(), 2, 306, 307, 308, 313, 315, 316, 317, 321, 322);
		register(new ProcessHandler(), 269, 4352, 4353, 4354, 4356, 4357, 4358, 4359);
		register(new SharingHandler(), 1905, 30508, 30509, 30510, 30522);
		register(new ShopHandler(), 284, 293, 295, 296, 297, 303, 8455, 8456, 8457, 8464, 8465, 8466,
				8467, 8468, 8469, 8470, 8471, 8472, 8473, 8480, 8482, 8483, 8484, 8485, 8487, 8488,
				8489, 8496, 8497, 8498, 8499);
		register(new StaffHandler(), 4110, 4111, 4112, 4113, 4114, 4115, 4116, 4117, 4118, 4119,
				4120, 4122, 4123, 4124, 4126, 4127, 4128, 4129, 4130, 4131, 4132, 4133, 4134, 4135,
				4136, 4137, 4138, 4140, 8481);
		register(new TaskHandler(), 9728, 9729, 9730, 20481, 20483, 20484, 20485, 20486, 20487);
		register(new TradeHandler(), 544, 545, 547, 548, 549, 800, 801, 802, 803, 804, 805, 806,
				807, 808);
	}

	/**
	 * A call with no ids registers nothing. One handler instance serves all its ids and gets
	 * msg.what to tell them apart.
	 */
	private void register(IHandlerCallback handler, int... events) {
		for (int event : events) {
			_handlers.put(event, handler);
		}
	}

	// ---- observers

	public void registerObserver(IObserver o) {
		// contains uses equals, so registering the same observer twice keeps one entry, and that
		// observer is called once per event.
		if (!_observers.contains(o)) {
			_observers.add(o);
		}
	}

	public void unRegisterObserver(IObserver o) {
		// Removes the first equal entry; an observer that was never registered is ignored.
		_observers.remove(o);
	}

	/**
	 * Calls every observer registered now; observers may register, unregister or notify again
	 * from inside handleEvent.
	 */
	public void notifyObservers(int event, int resultCode, Object data) {
		// The state is saved and restored rather than set to 2, so a nested notify from inside
		// handleEvent leaves obs_state at 1 until the outer loop ends. The outer call saves 2 and
		// sets 1; the inner call saves 1 and restores 1; the outer call then restores 2.
		int previousState = obs_state;
		obs_state = 1;
		try {
			// Iterating over a copy lets observers register or unregister during the loop without
			// a ConcurrentModificationException. An observer added mid-loop is first called on the
			// next event, and one removed mid-loop is still called this time.
			IObserver[] snapshot = _observers.toArray(new IObserver[_observers.size()]);
			for (IObserver o : snapshot) {
				// An exception from handleEvent skips the remaining observers and propagates, but
				// the finally block still restores obs_state.
				o.handleEvent(event, resultCode, data);
			}
		} finally {
			obs_state = previousState;
		}
	}

	// ---- requests

	public void sendRequest(int event, String method) {
		// No params, and the default server URL.
		sendRequest(event, method, null, Global.SERVERURL);
	}

	public void sendRequest(int event, String method, Object params) {
		sendRequest(event, method, params, Global.SERVERURL);
	}

	public void sendRequest(int event, String method, Object params, String url) {
		// A new HttpConnection for each request carries the event id. onReply reads the event id
		// back from msg.what, the status from arg1 and the reply text from obj.
		new HttpConnection(_replyHandler, event).sendAndGetData(method, params, url);
	}

	/**
	 * Shows the waiting view until the reply has been handled (event 65536).
	 */
	public void sendRequestWithWaiting(int event, String method, Object params) {
		sendRequestWithWaiting(event, method, params, Global.SERVERURL);
	}

	public void sendRequestWithWaiting(int event, String method, Object params, String url) {
		// The waiting view goes up before sending. onReply closes it through EVENT_CLOSE_WAITING
		// after a handled reply, after a failure reply and when the server cannot be reached.
		PopupViewMgr.getInstance().showWaiting(30000);
		// Replies go to _waitedReplyHandler, the only handler that sends the close event after a
		// successful reply.
		new HttpConnection(_waitedReplyHandler, event).sendAndGetData(method, params, url);
	}

	// ---- replies

	private class ReplyHandler extends Handler {
		/**
		 * Decides whether onReply ends with EVENT_CLOSE_WAITING.
		 */
		private boolean _waited;

		ReplyHandler(boolean waited) {
			// The main looper is named explicitly, so a handler built on any thread still delivers
			// its messages on the main thread.
			super(Looper.getMainLooper());
			_waited = waited;
		}

		@Override
		public void handleMessage(Message msg) {
			onReply(msg, _waited);
		}
	}

	private void onReply(Message msg, boolean waited) {
		// Only arg1 == 2 counts as a reply. Any other value logs msg.obj and sends the close event
		// even for plain requests, which never showed the waiting view.
		if (msg.arg1 != 2) {
			// The server could not be reached.
			Log.e(TAG, "event " + msg.what + ": " + msg.obj);
			notifyObservers(EVENT_CLOSE_WAITING, 0, null);
			PopupViewMgr.getInstance().showMessage(
					ResMgr.getInstance().getString(R.string.no_server_news), 2);
			return;
		}
		// msg.obj must be a String here. decodeMsg returns the body, either a JSONObject or
		// another JSON value such as a string, or null on failure.
		Object data = decodeMsg((String) msg.obj, msg.what);
		if (data == null) {
			// A failure reply, already shown by decodeMsg.
			notifyObservers(EVENT_CLOSE_WAITING, 0, null);
			return;
		}
		// A registered handler takes over fully: it gets the Message, this Client and the decoded
		// body. onReply then notifies no observer for that event itself; only the close event
		// below can still follow.
		IHandlerCallback handler = _handlers.get(msg.what);
		if (handler != null) {
			handler.handleMessage(msg, this, data);
		} else {
			// Events without a handler: most cases store a typed copy of the body, some swap data
			// for that copy, and every case, including default, then reaches the notify call after
			// the switch.
			switch (msg.what) {
			case 1: // PlayerUI.OnLoadPlayer
				// The body is mapped onto the class. data stays the raw JSONObject, so observers
				// of this event read the body, not playerinfo.
				playerinfo = Utils.getObjFromeJSONObject((JSONObject) data, PlayerInfo.class);
				break;
			case 4096: // MessageUI.GetNoReadMess
				interactiveInfo = Utils.getObjFromeJSONObject((JSONObject) data, InteractiveInfo.class);
				break;
			case 36864: // MapUI.BuildInfo, MapUI.MapTown
				// The body is XML: <map showdata="the r,c|... list answered"> with an <a r c uId
				// levelrequest people> per plot, holding its shops <s>, decorations <d> and building <b>.
				MapShowData.mapData = (String) data;
				// The XML is kept both as text in mapData and parsed in bimMapData, and observers
				// get the text.
				MapShowData.bimMapData = XmlUtils.Dom2Map(MapShowData.mapData);
				Object plots = MapShowData.bimMapData.get("map");
				// returnSendStr is the showdata attribute of <map>, or the empty string when "map"
				// did not parse to a Map. String.valueOf turns a missing attribute into the text
				// "null".
				MapShowData.returnSendStr = plots instanceof Map ? String.valueOf(((Map<?, ?>) plots).get("showdata")) : "";
				break;
			case 37156: // ClubMapUI.ClubMapList
				clubMapListInfo = Utils.getObjFromeJSONObject((JSONObject) data, ClubMapListInfo.class);
				break;
			case 37129: // BuildingUI.BlockManagement
				areaManageInfo = Utils.getObjFromeJSONObject((JSONObject) data, AreaManageInfo.class);
				// Observers of event 37129 get the typed AreaManageInfo, not the JSONObject.
				data = areaManageInfo;
				break;
			case 37136: // MapUI.MapSquare: the body is the block's XML text
				areaInfo = new AreaInfo();
				// The body is stored without parsing, and observers get the AreaInfo wrapper.
				areaInfo.xml_data = (String) data;
				data = areaInfo;
				break;
			case 20480: // MissionUI.MissonList: the player's missions, kept by the guide
				// The missions are stored on the guide manager, not in this Client, so release()
				// does not clear them.
				GuideMgrEx.getInstance().gMissionList = Utils.getObjFromeJSONObject((JSONObject) data, GuideMgrEx.MissionList.class);
				data = GuideMgrEx.getInstance().gMissionList;
				break;
			case 20488: // MissionUI.FinishMission: the body {"MisssionId"} goes to the observers as it is
				break;
			case 1008: // MapUI.MapEarth
				cityAreaMapInfo = Utils.getObjFromeJSONObject((JSONObject) data, CityAreaMapInfo.class);
				break;
			case 1009: // MapUI.MapMin
				cityAreaPanelInfo = Utils.getObjFromeJSONObject((JSONObject) data, CityAreaPanelInfo.class);
				break;
			case 1010: // BuildingUI.centerBuild
				cityAreaCoreInfo = Utils.getObjFromeJSONObject((JSONObject) data, CityAreaCoreInfo.class);
				break;
			case 789: // InvestUI.DoLimit
				continueRestrict = Utils.getObjFromeJSONObject((JSONObject) data, CityContinueRestrictInfo.class);
				break;
			case 791: // InvestUI.LimitUserListReCordUI
				// The setter writes the public field limitRecorInfo; the next two cases write
				// searchClub and searchNickName the same way.
				setLimitRecordInfo(Utils.getObjFromeJSONObject((JSONObject) data, CityLimitRecordInfo.class));
				break;
			case 794: // ClubUI.AutoSearchClub
				setSearchClubInfo(Utils.getObjFromeJSONObject((JSONObject) data, CitySearchClubInfo.class));
				break;
			case 795: // ClubUI.AutoSearchPlayer
				setSearchNickNameInfo(Utils.getObjFromeJSONObject((JSONObject) data, CitySearchNickNameInfo.class));
				break;
			case 796: // ClubUI.InvestSearchClub
				searReturnInfo = Utils.getObjFromeJSONObject((JSONObject) data, CitySearchReturnInfo.class);
				break;
			case 4139: // StaffUI.StaffInfoOther
				eliteStaffInfo = Utils.getObjFromeJSONObject((JSONObject) data, CityEliteStaffInfo.class);
				break;
			case 2308: // SchoolUI.UpgradeSchoolUI
			case 2315: // SchoolUI.SchoolInfo: both readers take the whole envelope {"body":{…}}
				// msg.obj is the undecoded reply String, so observers of these two events get
				// text, not a JSONObject.
				data = msg.obj;
				break;
			case 2309: // SchoolUI.UpgradeSchool: its readers only ask again
			case 2316: // SchoolUI.SchoolCommission (appointed or relieved): likewise
				// Observers get the decoded body unchanged, and nothing is stored.
				break;
			case 2314: // SchoolUI.ResearchDistr
				bizroadDistributionInfo = Utils.getObjFromeJSONObject((JSONObject) data, BizroadDistributionInfo.class);
				// The typed copy replaces data, as for event 37129.
				data = bizroadDistributionInfo;
				break;
			// An event id with neither a handler nor a case still reaches the observers with the
			// decoded body.
			default:
				break;
			}
			// resultCode is 0 for every reply that reaches this point. Failures never get here,
			// because decodeMsg already returned null for them.
			notifyObservers(msg.what, 0, data);
		}
		// Sent after the handler or the observers have run. The failure paths above send it
		// themselves and return before reaching this.
		if (waited) {
			notifyObservers(EVENT_CLOSE_WAITING, 0, null);
		}
	}

	/**
	 * The body of a reply {flag, body, message} when flag is 1 (an empty JSONObject when it has
	 * none). Otherwise the failure goes to FailedHandler and, unless that takes it over, its
	 * messages are shown; the result is then null.
	 */
	public Object decodeMsg(String raw, int event) {
		JSONObject envelope;
		try {
			// A reply that does not parse as a JSON object shows the generic no-server message and
			// yields null.
			envelope = new JSONObject(raw);
		} catch (Exception e) {
			Log.e(TAG, "event " + event + ": bad reply " + raw);
			PopupViewMgr.getInstance().showMessage(
					ResMgr.getInstance().getString(R.string.no_server_news), 2);
			return null;
		}
		// optInt gives 0 for a missing or unparseable flag, so such replies take the failure path.
		// For example, {"flag":1,"body":{"a":1}} returns {"a":1}, while {"flag":-2} goes to
		// FailedHandler.
		if (envelope.optInt("flag") == 1) {
			// Only successful replies update LanguageXmlMgr.msgFlag; failure replies leave the
			// previous value.
			keepMsgFlag(envelope);
			Object body = envelope.opt("body");
			// A missing body and JSON null both become an empty JSONObject. Success never returns
			// null, so onReply can tell success from failure by null alone.
			if (body == null || body == JSONObject.NULL) {
				body = new JSONObject();
			}
			return body;
		}
		// A new FailedHandler is made for each failure. When its handleEvent returns false, each
		// text msg_out builds from the envelope is shown.
		if (!new FailedHandler().handleEvent(event, envelope.optInt("flag"), envelope)) {
			for (String text : LanguageXmlMgr.msg_out(envelope, event)) {
				PopupViewMgr.getInstance().showMessage(text, 2);
			}
		}
		return null;
	}

	/**
	 * LanguageXmlMgr.msgFlag takes the first argument of the reply's first message.
	 */
	private void keepMsgFlag(JSONObject envelope) {
		// optJSONObject gives null for a missing or non-object message, which leaves msgFlag
		// unchanged.
		JSONObject message = envelope.optJSONObject("message");
		if (message == null) {
			return;
		}
		Iterator<?> keys = message.keys();
		// Only the first key the iterator yields is read. For example, message {"5":["x","y"]}
		// sets msgFlag to x, while an empty array or a non-array value leaves it as it was.
		if (keys.hasNext()) {
			JSONArray args = message.optJSONArray(keys.next().toString());
			if (args != null && args.length() > 0) {
				LanguageXmlMgr.msgFlag = args.optString(0);
			}
		}
	}

	/**
	 * Shows the texts of the success messages (positive codes) of the reply raw.
	 */
	public void showSucceedMsg(String raw, int event) {
		try {
			JSONObject message = new JSONObject(raw).optJSONObject("message");
			if (message == null) {
				return;
			}
			// A filtered copy of message: codes that start with a minus sign are dropped, so
			// {"3":[…],"-7":[…]} keeps only "3".
			JSONObject succeeded = new JSONObject();
			Iterator<?> keys = message.keys();
			while (keys.hasNext()) {
				String code = keys.next().toString();
				if (!code.startsWith("-")) {
					succeeded.put(code, message.get(code));
				}
			}
			// The copy is wrapped as {"message":…} because msg_out reads the same envelope shape
			// that decodeMsg passes it.
			JSONObject envelope = new JSONObject();
			envelope.put("message", succeeded);
			for (String text : LanguageXmlMgr.msg_out(envelope, event)) {
				PopupViewMgr.getInstance().showMessage(text, 1);
			}
		} catch (JSONException e) {
			// Reply text that is not JSON is only logged, and no message is shown.
			Log.e(TAG, "event " + event + ": bad reply " + raw);
		}
	}

	/**
	 * Forgets the observers and all kept state.
	 */
	public void release() {
		// With the observers cleared, no window hears of later replies until it registers again.
		// The handler table from the constructor stays, because instance is not reset.
		_observers.clear();
		playerinfo = null;
		shopListInfo = null;
		patrolInfo = null;
		additionInfo = null;
		disseminateInfo = null;
		gradInfo = null;
		investigateInfo = null;
		relocateInfo = null;
		glomInfo = null;
		allocateInfo = null;
		purchaseInfo = null;
		rivalryInfo = null;
		tacticsInfo = null;
		buildMessageInfo = null;
		buildUpGradeInfo = null;
		buildInfo = null;
		personaInfo = null;
		_staffGroupInfo = null;
		_employeesInfo = null;
		areaInfo = null;
		areaManageInfo = null;
		clubMapListInfo = null;
		bizroadDistributionInfo = null;
		interactiveInfo = null;

		CarList = null;
		MyCarList = null;
		othersCarList = null;
		OperateGrade = null;
		BuyCar = null;
		selectMyCarListInfo = null;

		companyUpgradeInfo = null;
		companyInfo = null;
		departmentListInfo = null;
		departmentInfo = null;
		financeInfo = null;
		financeIncomeInfo = null;
		financeOutgoInfo = null;
		tendencyInfo = null;
		historyInfo = null;
		leaderInfo = null;
		landListInfo = null;
		// Recreated rather than nulled, so this class never leaves it null.
		gDepartmentProgressInfo = new DepartmentProgressInfo();

		nameCardInfo = null;
		skillListInfo = null;
		skillInfo = null;
		dailyListInfo = null;
		dailyExecuteInfo = null;
		seniorExecutiveListInfo = null;

		futuresListInfo = null;
		futuresLineInfo = null;
		futuresDealInfo = null;
		futuresBuyCountInfo = null;
		tradeMainInfo = null;

		mobileAuthUIInfo = null;
		mobileAuthInfo = null;
		ckIsBindInfo = null;
		changePwdInfo = null;
		_pushTimeInfo = null;

		MyClubInfo = null;
		clubUpgradeInfo = null;
		clubInitInfo = null;
		clubAccountInfo = null;
		brandCreateInfo = null;
		brandMemberListInfo = null;
		brandDetailInfo = null;
		brandRenameInfo = null;
		clubWarPVEInfo = null;
		clubAreaListInfo = null;
		clubAreaExtendsInfo = null;
		clubAreaBidUiInfo = null;

		cityAreaMapInfo = null;
		cityAreaPanelInfo = null;
		cityAreaCoreInfo = null;
		continueRestrict = null;
		limitRecorInfo = null;
		searchClub = null;
		searchNickName = null;
		searReturnInfo = null;
		eliteStaffInfo = null;

		exchangeOperation = null;
		exchangeSliver = null;
		receiveOperation = null;
		receiveSliver = null;

		VerifyInfo = null;
		InvitedInfo = null;
		InviteeInfo = null;

		// Set back to 2 even when release runs inside an observer callback; the enclosing
		// notifyObservers then restores its own saved value in its finally block.
		obs_state = 2;
	}

	// ---- state accessors

	public PlayerInfo getPlayerinfo() {
		// Null until a reply to event 1 or setPlayerinfo fills it, and null again after release.
		return playerinfo;
	}

	public void setPlayerinfo(PlayerInfo playerinfo) {
		this.playerinfo = playerinfo;
	}

	public ShopListInfo getShopListInfo() {
		// onReply's switch has no case that writes this field; only setShopListInfo fills it.
		return shopListInfo;
	}

	public void setShopListInfo(ShopListInfo shopListInfo) {
		this.shopListInfo = shopListInfo;
	}

	public PatrolInfo getPatrolInfo() {
		return patrolInfo;
	}

	public void setPatrolInfo(PatrolInfo patrolInfo) {
		this.patrolInfo = patrolInfo;
	}

	public AdditionInfo getAdditionInfo() {
		return additionInfo;
	}

	public void setAdditionInfo(AdditionInfo additionInfo) {
		this.additionInfo = additionInfo;
	}

	public void setDisseminateInfo(DisseminateInfo disseminateInfo) {
		this.disseminateInfo = disseminateInfo;
	}

	public void setGradInfo(GradInfo gradInfo) {
		this.gradInfo = gradInfo;
	}

	public void setInvestigateInfo(InvestigateInfo investigateInfo) {
		this.investigateInfo = investigateInfo;
	}

	public RelocateInfo getRelocateInfo() {
		return relocateInfo;
	}

	public void setRelocateInfo(RelocateInfo relocateInfo) {
		this.relocateInfo = relocateInfo;
	}

	public void setGlomInfo(GlomInfo glomInfo) {
		this.glomInfo = glomInfo;
	}

	public AllocateInfo getAllocateInfo() {
		return allocateInfo;
	}

	public void setAllocateInfo(AllocateInfo allocateInfo) {
		this.allocateInfo = allocateInfo;
	}

	public PurchaseInfo getPurchaseInfo() {
		return purchaseInfo;
	}

	public void setPurchaseInfo(PurchaseInfo purchaseInfo) {
		this.purchaseInfo = purchaseInfo;
	}

	public void setRivalryInfo(RivalryInfo rivalryInfo) {
		this.rivalryInfo = rivalryInfo;
	}

	public void setTacticsInfo(TacticsInfo tacticsInfo) {
		this.tacticsInfo = tacticsInfo;
	}

	public BuildMessageInfo getBuildMessageInfo() {
		return buildMessageInfo;
	}

	public void setBuildMessageInfo(BuildMessageInfo buildMessageInfo) {
		this.buildMessageInfo = buildMessageInfo;
	}

	public BuildUpGradeInfo getBuildUpGradeInfo() {
		return buildUpGradeInfo;
	}

	public void setBuildUpGradeInfo(BuildUpGradeInfo buildUpGradeInfo) {
		this.buildUpGradeInfo = buildUpGradeInfo;
	}

	public BuildInfo getBuildInfo() {
		return buildInfo;
	}

	public void setBuildInfo(BuildInfo buildInfo) {
		this.buildInfo = buildInfo;
	}

	public PersonaInfo getPersonaInfo() {
		return personaInfo;
	}

	public void setPersonaInfo(PersonaInfo personaInfo) {
		this.personaInfo = personaInfo;
	}

	public StaffGroupInfo get_staffGroupInfo() {
		return _staffGroupInfo;
	}

	public void set_staffGroupInfo(StaffGroupInfo staffGroupInfo) {
		_staffGroupInfo = staffGroupInfo;
	}

	public StaffListInfo get_employeesInfo() {
		return _employeesInfo;
	}

	public void set_employeesInfo(StaffListInfo employeesInfo) {
		_employeesInfo = employeesInfo;
	}

	public void setAreaInfo(AreaInfo areaInfo) {
		// Each reply to event 37136 in onReply replaces this value.
		this.areaInfo = areaInfo;
	}

	public void setAreaManageInfo(AreaManageInfo areaManageInfo) {
		// Each reply to event 37129 replaces this value in the same way.
		this.areaManageInfo = areaManageInfo;
	}

	/** Writes the public field limitRecorInfo. */
	public void setLimitRecordInfo(CityLimitRecordInfo limitRecordInfo) {
		this.limitRecorInfo = limitRecordInfo;
	}

	/** Writes the public field searchClub. */
	public void setSearchClubInfo(CitySearchClubInfo searchClubInfo) {
		this.searchClub = searchClubInfo;
	}

	/** Writes the public field searchNickName. */
	public void setSearchNickNameInfo(CitySearchNickNameInfo searchNickNameInfo) {
		this.searchNickName = searchNickNameInfo;
	}

	public ClubMapListInfo getClubMapListInfo() {
		// In this class, only replies to event 37156 fill this.
		return clubMapListInfo;
	}

	public BizroadDistributionInfo getBizroadDistributionInfo() {
		// Filled by replies to event 2314, and null after release.
		return bizroadDistributionInfo;
	}

	public InteractiveInfo getInteractiveInfo() {
		// Filled by replies to event 4096. It is null before the first such reply and again after
		// release.
		return interactiveInfo;
	}
}
