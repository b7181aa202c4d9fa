/*
 * Shows one company department's executive seats ten per page, and horizontal flings page through
 * them. onShow registers as observer, clears the shared Client.leaderInfo and requests the default
 * page. Event 270, the reply, makes onDataRefresh read leaderInfo to fill labels, seat photos, the
 * seat enable state and the upgrade icon. Tapping a seat does one of three things: it shows a
 * level-requirement message, opens the occupant's StaffInfoView, or opens
 * CommonAppointmentListWindow (id 4611) to fill the seat. Relieve buttons open that same window
 * for an occupied seat. Appointment and upgrade events show messages and refresh.
 */
package com.renronex.imrich.ui.company;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.company.CompanyDepartmentListInfo;
import com.renronex.imrich.info.company.CompanyLeaderInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.build.MyBuildInfoView;
import com.renronex.imrich.ui.common.CommonAppointmentListWindow;
import com.renronex.imrich.ui.interfaces.IData;
import com.renronex.imrich.ui.interfaces.IWindow;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.staff.StaffInfoView;
import com.renronex.imrich.utils.GrayUtils;
import com.renronex.imrich.utils.ResourcesUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class CompanyAppointmentContent implements IWindow, IData, IObserver,
		GestureDetector.OnGestureListener {
	private Context _context;
	private View _view;
	private GestureDetector _detector;

	/**
	 * Must be set before onRefresh does anything; its DepartmentType keys both the requests and
	 * the resource names built below.
	 */
	private CompanyDepartmentListInfo.Department _data;
	/**
	 * Page number taken from the last reply; -1 before the first one, which makes the request
	 * carry no Page parameter.
	 */
	private int _page;
	private TextView _departmentLevelTitle;
	private TextView _departmentLevelLabel;
	private TextView _departmentPeopleTitle;
	private TextView _departmentPeopleLabel;
	private View[] _includes;
	private ImageView[] _arrows;
	private ImageView _upgradeIcon;
	/**
	 * Fling thresholds are in pixels and in pixels per second, the units GestureDetector reports.
	 */
	private static final int FLING_MIN_DISTANCE = 50;
	private static final int FLING_MIN_X_VELOCITY = 500;
	/**
	 * One relieve button per seat; ids are relieve0..relieve9, zero-based, unlike
	 * include1..include10.
	 */
	private View[] mRelieves = new View[10];

	@Override
	public void setData(Object data) {
		_data = (CompanyDepartmentListInfo.Department) data;
	}

	@Override
	public void init(Context context) {
		_context = context;
		_view = LayoutInflater.from(_context).inflate(
				R.layout.company_senior_executive, null);

		// The touch listener forwards every event on the container to this detector.
		_detector = new GestureDetector(this);
		_view.setOnTouchListener(_gestureListener);

		_departmentLevelTitle = (TextView) _view
				.findViewById(R.id.departmentLevelTitle);
		_departmentLevelLabel = (TextView) _view
				.findViewById(R.id.departmentLevelLabel);
		_departmentPeopleTitle = (TextView) _view
				.findViewById(R.id.departmentPeopleTitle);
		_departmentPeopleLabel = (TextView) _view
				.findViewById(R.id.departmentPeopleLabel);

		// Seats are found by resource name, so the layout must contain include1..include10, each
		// with an imageView1 and a textView1.
		int len = 10;
		String pre = "include";
		_includes = new View[len];
		for (int i = 0; i < len; i++) {
			int includeId = ResourcesUtils.getId(R.id.class,
					pre + String.valueOf((i + 1)));
			_includes[i] = _view.findViewById(includeId);
			ItemHolder holder = new ItemHolder();
			holder.index = i;
			holder.logo = (ImageView) _includes[i].findViewById(R.id.imageView1);
			holder.label = (TextView) _includes[i].findViewById(R.id.textView1);
			_includes[i].setTag(holder);
			_includes[i].setOnClickListener(_executiveListener);
		}

		// Nine arrows sit between the ten seats; _arrows[i-1] is treated as the arrow leading into
		// seat i.
		len = 9;
		pre = "arrow";
		_arrows = new ImageView[len];
		for (int i = 0; i < len; i++) {
			int arrowId = ResourcesUtils
					.getId(R.id.class, pre + String.valueOf((i + 1)));
			_arrows[i] = (ImageView) _view.findViewById(arrowId);
		}

		pre = "relieve";
		for (int i = 0; i < mRelieves.length; i++) {
			int relieveId = ResourcesUtils.getId(R.id.class, pre
					+ String.valueOf(i));
			mRelieves[i] = (ImageView) _view.findViewById(relieveId);
			mRelieves[i].setOnClickListener(mStaffRelievesListener);
		}
		
		_upgradeIcon = (ImageView) _view.findViewById(R.id.upgradeIcon);
		_upgradeIcon.setVisibility(View.INVISIBLE);
		// The icon is hidden at once, so it takes no further clicks until the next data refresh
		// shows it again.
		_upgradeIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CompanyLeaderInfo info = Client.getInstance().leaderInfo;
				if(info != null && info.getIsUpgrade()) {
					_upgradeIcon.setVisibility(View.INVISIBLE);
					Map<String, String> param = new HashMap<String, String>();
					param.put("DepartmentType",  _data.DepartmentType);
					Client.getInstance().sendRequest(
							260,
							"CompanyUI.UpgradeDepartment",
							param);
				}
			}
		});
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void onShow() {
		Client.getInstance().registerObserver(this);
		// leaderInfo must be null before onRefresh, so the null check in requestPageData passes
		// and, with _page at -1, the default page is requested.
		clearPage();
		Client.getInstance().leaderInfo = null;
		_page = -1;
		onRefresh();
	}

	@Override
	public void onHide() {
		// Stops the replies from updating this view while it is hidden.
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void onRefresh() {
		if (_data != null) {
			requestPageData(_page);
		}
	}

	private void clearPage() {
		_departmentLevelTitle.setText(null);
		_departmentLevelLabel.setText(null);
		_departmentPeopleTitle.setText(null);
		_departmentPeopleLabel.setText(null);

		for (int i = 0; i < _includes.length; i++) {
			View include = _includes[i];
			ItemHolder horder = (ItemHolder) include.getTag();
			if (horder != null) {
				horder.label.setText(null);
				horder.logo.setImageDrawable(null);
			}
		}
	}

	private void requestPageData(int page) {
		// && binds tighter than ||, so a request goes out when there is no info yet, or when 1 <=
		// page <= pageMax; e.g. with pageMax 3, asking for page 4 or page 0 sends nothing.
		if (Client.getInstance().leaderInfo == null
				|| page <= Client.getInstance().leaderInfo.getPageMax()
				&& page > 0) {
			Map<String, String> param = new HashMap<String, String>();
			param.put("DepartmentType", _data.DepartmentType);
			if (page > 0) {
				param.put("Page", String.valueOf(page));
			}
			// Clearing the shared info first makes onDataRefresh and the click handlers ignore
			// stale data until the reply arrives.
			Client.getInstance().leaderInfo = null;
			Client.getInstance().sendRequestWithWaiting(
					270,
					"CompanyUI.DepartmentLeader", param);
		}
	}

	protected void onDataRefresh() {
		CompanyLeaderInfo info = Client.getInstance().leaderInfo;
		if (info != null && _data != null) {
			// _page follows the page the server returned, not the one requested.
			_page = info.getPage();

			String pre = "company_tag_comdeplevel";
			int titleId = ResourcesUtils.getId(R.string.class, pre + _data.DepartmentType);
			_departmentLevelTitle.setText(titleId);
			_departmentLevelLabel.setText(String.valueOf(info
							.getDepartmentLevel()) + _context.getString(R.string.common_unit_level));
			pre = "company_tag_comdepadmin";
			titleId = ResourcesUtils.getId(R.string.class, pre + _data.DepartmentType);
			_departmentPeopleTitle.setText(titleId);
			_departmentPeopleLabel.setText(String.valueOf(info.getStaff())
					+ "/" + info.getMaxstaff());

			int staffCounts = info.getStaffList().length;
			for (int i = 0; i < _includes.length; i++) {
				View include = _includes[i];
				ItemHolder horder = (ItemHolder) include.getTag();
				if (horder != null) {
					// Each label is the seat number, the level unit and a rank from
					// seniors[page-1]; e.g. page 2, seat index 2 reads "3" + level unit + the
					// charge string. A page outside 1..5 overflows the array.
					horder.label
							.setText(String.valueOf((i + 1))
									+ _context
											.getString(R.string.common_unit_level)
									+ _context
											.getString(this.seniors[info
													.getPage()-1]));

					// Occupied seats are filled in staff-list order from seat 0.
					if (i < staffCounts) {
						horder.info = info.getStaffList()[i];
						horder.logo.setImageDrawable(ResMgr.getInstance()
								.getDrawableFromAssets(
										info.getStaffList()[i].Photo));
						// An occupant whose isAccord is not 1 gets a selected logo. If
						// MyBuildInfoView.changeSwitch is set, the first such occupant's info
						// popup opens and the switch is cleared, so it opens only once.
						if(info.getStaffList()[i].isAccord == 1){
							horder.logo.setSelected(false);
						}else{
							horder.logo.setSelected(true);
							
							if(MyBuildInfoView.changeSwitch){
								PopupViewMgr.getInstance().popupView(						
										81,
										StaffInfoView.class,
										horder.info.StaffId,
										Global.panelWidth,
										Global.panelHeight, 
										R.layout.help_tool_btn, 
										true,
										true, 
										false);
								MyBuildInfoView.changeSwitch = false;
							}
						}
						mRelieves[i].setVisibility(View.VISIBLE);
					} else {
						horder.info = null;
						horder.logo
								.setImageResource(R.drawable.pub_seat);
						horder.logo.setSelected(true);
						mRelieves[i].setVisibility(View.INVISIBLE);
					}

					// Enabled seats depend on the staff count. Fewer than 3 staff enable seats
					// 0-2, 3 to 5 staff enable 0-5, and 6 or more enable all ten. With 4 staff,
					// seats 6-9 and arrows 5-8 are grayed.
					int enableCounts;
					if (staffCounts < 3)
						enableCounts = 3;
					else if (staffCounts < 6)
						enableCounts = 6;
					else
						enableCounts = 10;
					if (i < enableCounts) {
						include.setEnabled(true);
						GrayUtils.setFilterNull(include);
						// Seat 0 has no incoming arrow; the disabled branch never sees i = 0
						// because at least 3 seats are enabled.
						if (i > 0) {
							_arrows[i - 1].setEnabled(true);
							GrayUtils.setFilterNull(_arrows[i - 1]);
						}
					} else {
						include.setEnabled(false);
						GrayUtils.setGray(include);
						_arrows[i - 1].setEnabled(false);
						GrayUtils.setGray(_arrows[i - 1]);
					}
				}
			}

			// The upgrade icon's drawable must be an AnimationDrawable; it animates only while the
			// info reports an upgrade.
			AnimationDrawable animation = (AnimationDrawable)_upgradeIcon.getDrawable();
			if(info.getIsUpgrade()){	
				_upgradeIcon.setVisibility(View.VISIBLE);
				animation.setVisible(true, true);
				animation.start();
			} else {
				_upgradeIcon.setVisibility(View.INVISIBLE);
				animation.setVisible(false, true);
				animation.stop();
			}
		}
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		// 270 is the reply to the DepartmentLeader request.
		case 270: {
			onDataRefresh();
			break;
		}
		case 325: {
			onRefresh();
			break;
		}
		case 8473:
		{
			// For 8473, aData must be a JSONObject; the 1-based JobLevel becomes a 0-based level
			// for getNameByLevel.
			JSONObject feedBackObj = ((JSONObject) aData).optJSONObject("FeedBack");
			if (feedBackObj != null)
			{
				int level = feedBackObj.optInt("JobLevel") - 1;
				
				String name = feedBackObj.optString("Name");
				String tmp = _context.getString(R.string.lan_employee_type_tag_appoint3);
				String msg = LanguageXmlMgr.replaceRegex(tmp, "\\{[Ss]{1}(\\d+)\\}", name, getNameByLevel(level));
				PopupViewMgr.getInstance().showMessage(msg, 1);				
			}
			onRefresh();
			break;
		}
		case 260: {
			PopupViewMgr.getInstance().closeTopWindow();
			break;
		}
		case 8481:{
			// For 8481, msgFlag holds a 1-based level as text; e.g. "13" gives level 12, seat text
			// "3" plus the unit level, and rank seniors[1]. A non-numeric flag throws
			// NumberFormatException.
			int level = Integer.valueOf( LanguageXmlMgr.msgFlag)- 1;
			String tmp = String.valueOf(level % 10 + 1)
						 + _context.getString(R.string.company_tag_unit_level);
			String msg = _context.getString(R.string.lan_employee_type_tag_successTips);
			msg  =   LanguageXmlMgr.replaceRegex(msg, "\\{[Ss]{1}(\\d+)\\}", tmp, _context.getString(this.seniors[level / 10]));
			PopupViewMgr.getInstance().showMessage(msg, 1);				
			onRefresh();
			break;
		}
		default:
			break;
		}
	}

	/**
	 * The level is 0-based: level/10+1 picks the ManagerLevel string, and level%10+1 with the
	 * department's sBM string fills its placeholders; e.g. level 12 uses ManagerLevel2 and "3".
	 */
	private String getNameByLevel(int level) {
		String pre = "lan_employee_type_tag_ManagerLevel";
		int id = ResourcesUtils.getId(R.string.class, pre + (level / 10 + 1));
		String tmp = _context.getString(id);	
		pre = "lan_employee_type_tag_sBM";
		id = ResourcesUtils.getId(R.string.class, pre + _data.DepartmentType);
		return LanguageXmlMgr.replaceRegex(tmp, "\\{[Ss]{1}(\\d+)\\}", String.valueOf(level % 10 + 1), 
										_context.getString(id));
	}
	
	/**
	 * Five ranks, one per page; page p uses seniors[p-1].
	 */
	private final int[] seniors = {
			R.string.company_tag_unit_assistant,
			R.string.company_tag_unit_charge,
			R.string.company_tag_unit_manage,
			R.string.company_tag_unit_major,
			R.string.company_tag_unit_president
	};
	private View.OnTouchListener _gestureListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			_detector.onTouchEvent(event);
			// Returning true consumes every touch on the container, so the detector sees the whole
			// gesture.
			return true;
		}
	};

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Flings that move more vertically than horizontally are ignored.
		if (Math.abs(e1.getX() - e2.getX()) < Math.abs(e1.getY() - e2.getY())) {
			return false;
		} else {
			// A fling moving left more than 50 px at below -500 px/s requests the next page; e.g.
			// from x 300 to x 200 at -800 asks for _page + 1. The mirror-image fling asks for
			// _page - 1.
			if ((e1.getX() - e2.getX()) > FLING_MIN_DISTANCE
					&& velocityX < -FLING_MIN_X_VELOCITY) {
				requestPageData(_page + 1);
			} else if ((e1.getX() - e2.getX()) < -FLING_MIN_DISTANCE
					&& velocityX > FLING_MIN_X_VELOCITY) {
				requestPageData(_page - 1);
			}
		}

		return false;
	}

	private View.OnClickListener _executiveListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			CompanyLeaderInfo info = Client.getInstance().leaderInfo;
			ItemHolder holder = (ItemHolder) v.getTag();

			if (info != null && holder != null) {
				int departmentLevel = info.getDepartmentLevel();
				int level = holder.index + 1;
				// enableLevel is the seat's 0-based index across pages; e.g. page 2, seat index 2
				// gives 12, and a department level below 12 shows the requirement message instead.
				int enableLevel = (info.getPage() - 1) * 10 + level - 1;
				if (departmentLevel < enableLevel) {
					String  tmp = _context.getString(R.string.company_tag_comdepadmintip);
					tmp = LanguageXmlMgr.replaceRegex(tmp, "\\{[Ss]{1}(\\d+)\\}", String.valueOf(enableLevel), String.valueOf(level) +
									  _context.getString(R.string.common_unit_level),
									 _context.getString(seniors[info.getPage()-1]));
					PopupViewMgr.getInstance().showMessage(tmp, 0);
				} else if (holder.info != null) {
					PopupViewMgr.getInstance().popupView(						
							81,
							StaffInfoView.class,
							holder.info.StaffId,
							Global.panelWidth,
							Global.panelHeight, 
							R.layout.help_tool_btn, 
							true,
							true, 
							false);
				} else {
					// An empty seat opens the appointment list with staffId 0 and conditionLevel
					// enableLevel + 1, e.g. 13.
					CommonAppointmentListWindow.Data data = new CommonAppointmentListWindow.Data();
					data.unitId = info.getDepartmentId();
					data.staffId = 0;
					data.conditionLevel = enableLevel + 1;
					PopupViewMgr.getInstance().popupView(						
							4611,  
							CommonAppointmentListWindow.class,
							data,
							Global.screenWidth,
							Global.screenHeight,
							R.layout.help_tool_btn, 
							true,
							true, 
							false);
				}
			}
		}
	};

	private View.OnClickListener mStaffRelievesListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// The seat index is the view's tag parsed as an integer, counted like
			// relieve0..relieve9.
			int clickPos = Integer.parseInt(view.getTag().toString());
			CommonAppointmentListWindow.Data data = new CommonAppointmentListWindow.Data();
			CompanyLeaderInfo info = Client.getInstance().leaderInfo;
			if (info == null) {
				return;
			}
			data.unitId = info.getDepartmentId();
			// Relieve buttons are visible only on occupied seats, so clickPos is expected to be
			// within the staff list.
			data.staffId = info.getStaffList()[clickPos].StaffId;
			int enableLevel = (info.getPage() - 1) * 10
					+ clickPos;
			data.conditionLevel = enableLevel + 1;
			PopupViewMgr.getInstance().popupView(						
					4611,  
					CommonAppointmentListWindow.class,
					data,
					Global.screenWidth,
					Global.screenHeight,
					R.layout.help_tool_btn, 
					true,
					true, 
					false);
		}
	};
	
	@Override
	public Rect[] getRects() {
		// Returns one rect with the container's on-screen bounds, or null if init has not run.
		Rect[] rects = null;

		if (_view != null) {
			rects = new Rect[1];
			rects[0] = new Rect();
			_view.getGlobalVisibleRect(rects[0]);
		}
		return rects;
	}

	/**
	 * Tag stored on each seat view; index is 0..9 on the page, and info is null while the seat is
	 * empty.
	 */
	class ItemHolder {
		public ImageView logo;
		public TextView label;
		public CompanyLeaderInfo.SeniorExecutive info;
		public int index;
	}
}
