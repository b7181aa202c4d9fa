/*
 * Builds a strip of five department tabs, each a small icon with a level badge, and all five share
 * one CompanyDepartmentDetialContent that shows the selected department. While it is shown, it
 * observes Client, clears Client.departmentListInfo and requests the list. When event 262 arrives,
 * refreshList rebuilds the tab views from that list and onRefresh pushes the current tab's
 * department into the shared detail view. Event 260 plays a text effect and a sound, then requests
 * the list again.
 */
package com.renronex.imrich.ui.company;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.animationmanage.AnimationController;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.company.CompanyDepartmentListInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.base.BaseSubTabWindow;
import com.renronex.imrich.ui.base.SubTabInfo;
import com.renronex.imrich.ui.base.TabManager;
import com.renronex.imrich.ui.interfaces.ITabInfo;
import com.renronex.imrich.ui.setting.SoundEffects;
import com.renronex.imrich.utils.ComponentUtil;

public class CompanyDepartmentContent extends BaseSubTabWindow implements IObserver {
	/**
	 * Parallel arrays indexed by department position 0..4; the length of _icons sets how many tabs
	 * init creates.
	 */
	private int[] _icons;
	private int[] _titles;
	private Context _context;
	/**
	 * Null until the first list response; its indexes line up with the tab indexes.
	 */
	CompanyDepartmentListInfo.Department[] _departments;
	private CompanyDepartmentDetialContent _detailsContent;

	/**
	 * Stored as the tag of each tab view, so the icon and badge can be reached after createTabView
	 * returns.
	 */
	class Holder {
		public ImageView icon;
		public TextView level;
	}

	@Override
	public void init(Context context) {
		super.init(context);
		_context = context;
		_icons = new int[] { R.drawable.company_department_administration,
				R.drawable.company_department_accounting, R.drawable.company_department_planning,
				R.drawable.company_department_publicrelations, R.drawable.company_department_marketing };

		_titles = new int[] { R.string.company_department_administration, R.string.company_department_accounting,
				R.string.company_department_planning, R.string.company_department_publicrelations,
				R.string.company_department_marketing };

		setOnTabSelectedListener(new TabManager.OnTabSelectedListener() {

			@Override
			public void onSelect(ITabInfo info) {
				// Selecting a tab does nothing before the list arrives; afterwards the tab index
				// picks the department.
				if (_departments != null) {
					_detailsContent.setData(_departments[info.getTabIndex()]);
					_detailsContent.onRefresh();
				}
			}
		});

		// The same detail view is added under every tab, so switching tabs only changes its data
		// and re-requests its details.
		_detailsContent = new CompanyDepartmentDetialContent();
		_detailsContent.init(_context);

		for (int i = 0; i < _icons.length; i++) {
			View view = createTabView();
			Holder holder = (Holder) view.getTag();
			if (holder != null) {
				holder.icon.setBackgroundResource(_icons[i]);
				holder.level.setBackgroundResource(R.drawable.pub_num_bg);
				// A placeholder level that stays until refreshList replaces the tab view.
				holder.level.setText("0");
			}

			addTabWithView(view, _context.getString(_titles[i]), _detailsContent);
		}
	}

	/**
	 * Puts the icon in a RelativeLayout, pins the level text to the bottom-right corner and
	 * attaches a Holder as the tag.
	 */
	private View createTabView() {

		RelativeLayout rl = new RelativeLayout(_context);
		ImageView icon = new ImageView(_context);
		rl.addView(icon);
		TextView level = ComponentUtil.getComponents(_context).getSimpleTextView();
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rl.addView(level, lp);
		level.setGravity(Gravity.CENTER);
		level.setTextColor(_context.getResources().getColor(R.color.public_green));
		level.setTextSize(TypedValue.COMPLEX_UNIT_PX, _context.getResources().getDimension(
				R.dimen.public_text_info));
		Holder holder = new Holder();
		holder.icon = icon;
		holder.level = level;
		rl.setTag(holder);
		return rl;
	}

	@Override
	public void onShow() {
		super.onShow();
		Client.getInstance().registerObserver(this);
		// Clearing the cached list first means refreshList and onRefresh see null until the new
		// response arrives.
		Client.getInstance().departmentListInfo = null;
		Client.getInstance().sendRequest(262, "CompanyUI.DepartmentList");

	}

	@Override
	public void onHide() {
		super.onHide();
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
			case 260: {
				AnimationController.getInstance().textEffectInScreenCenter("depupdate");
				SoundEffects.getInstance().playSound(4);
				Client.getInstance().departmentListInfo = null;
				Client.getInstance().sendRequest(262, "CompanyUI.DepartmentList");
				break;
			}
			case 262:
				refreshList();
				break;
			default:
				break;
		}
	}

	public void refreshList() {
		CompanyDepartmentListInfo info = Client.getInstance().departmentListInfo;
		if (info != null) {
			_departments = info.getDepartments();
			if (_departments != null) {
				for (int i = 0; i < _departments.length; i++) {
					// DepartmentType is a 1-based numeric string; for example "3" gives type 2 and
					// so the third title, and a non-numeric value makes Integer.valueOf throw.
					int type = Integer.valueOf(_departments[i].DepartmentType) - 1;
					View view = createTabView();
					Holder holder = (Holder) view.getTag();
					if (holder != null) {
						holder.icon.setBackgroundResource(_icons[i]);
						holder.level.setBackgroundResource(R.drawable.pub_num_bg);
						holder.level.setText(_departments[i].DepartmentLevel);
					}
					// The existing tab at position i gets the new view, and its title is chosen by
					// department type rather than by position.
					getTabInfoAt(i).updateTab(view, _context.getString(_titles[type]));

				}
				onRefresh();
			}
		}
	}

	@Override
	public void onRefresh() {
		CompanyDepartmentListInfo info = Client.getInstance().departmentListInfo;
		if (info != null) {
			_departments = info.getDepartments();
			SubTabInfo tab = getCurrentTabInfo();
			if (tab != null) {
				_detailsContent.setData(_departments[tab.getTabIndex()]);
				_detailsContent.onRefresh();
			}
		}

	}
}
