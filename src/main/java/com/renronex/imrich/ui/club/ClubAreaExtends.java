/*
 * Shows whether a club's map area can be expanded and sends the expand request. show reads the
 * area id from the popup data, looks up its size id through MapConfig and requests the map detail.
 * Event 1881 then either shows the fixed maximum texts or fills the labels from
 * Client.clubAreaExtendsInfo. The button is enabled only when both the cost and the earnings
 * conditions are met. Its reply, event 1888, reports the new size, broadcasts 37155 and closes
 * window 403, the id under which ClubAreaList opens this popup.
 */
package com.renronex.imrich.ui.club;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.club.ClubAreaExtendsInfo;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.TextSpanUtil;
import com.renronex.imrich.utils.Utils;

public class ClubAreaExtends extends IPopupView implements IObserver {

	private TabHost _tabHost;
	private View view;
	private TextView _tv1;
	private TextView _tv2;
	private TextView _tv3;
	private TextView _tv4;
	/**
	 * Set only in setData, from the shared Client copy. Event 1888 reads SizeNext from it, and
	 * that holds because the button is enabled only on setData's path.
	 */
	private ClubAreaExtendsInfo clubAreaExtends;
	// 记录地图大小的ID
	private int _mapSizeId;
	private int _areaId;
	// 控制显示的颜色
	private int[] ca;
	// 控制显示的内容
	private String[] sa;
	private Button _btn1;
	private String tabName1;

	@Override
	public View getView() {
		return this._tabHost;
	}

	@Override
	public void init(Context context, int w, int h) {
		_tabHost = new TabHostFixedStyle(context);
		_tabHost.setup();
		// tab标签1子视图导入
		view = LayoutInflater.from(context).inflate(R.layout.club_area_extend, null);
		_tabHost.getTabContentView().addView(view);
		// tab标签1加载
		tabName1 = ResMgr.getInstance().getString(R.string.lan_commerce_type_tag_addCocMap);
		_tabHost.addTab(_tabHost.newTabSpec(tabName1).setIndicator(TabHostFixedStyle.createTabBtn(context, tabName1)).setContent(R.id.areaExtends));

		this._tv1 = (TextView) view.findViewById(com.eefn.library.R.id.tv1);
		this._tv2 = (TextView) view.findViewById(com.eefn.library.R.id.tv2);
		this._tv3 = (TextView) view.findViewById(R.id.tv3);
		this._tv4 = (TextView) view.findViewById(R.id.tv4);
		this._btn1 = (Button) view.findViewById(R.id.btn1);

		// ca and sa are parallel two-part arrays for TextSpanUtil. Part 0 is the condition text in
		// the info color, and part 1 is the attained or unattained word. setData overwrites sa[0],
		// sa[1] and ca[1] before each use, so nothing carries over between rows.
		ca = new int[] { ResMgr.getInstance().getColor(R.color.public_text_info), Color.WHITE };
		sa = new String[] { "", "" };
		setEventListener();
	}

	// 设置点击btn事件
	private void setEventListener() {
		_btn1.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {

				Client.getInstance().sendRequestWithWaiting(1888, "ClubMapUI.ClubMapExpand", null);
			}
		});
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);

		// 记录区域编号
		_areaId = (Integer) this.getData();
		// handleEvent compares this size id with 10 to choose the layout that offers no expansion.
		_mapSizeId = MapConfig.getMapSizeId(_areaId);
		// Sent with request id 1881, the case in which handleEvent fills the view. The area id
		// itself is not sent.
		Client.getInstance().sendRequestWithWaiting(1881, "ClubMapUI.ClubMapDetail", null);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
		this.clubAreaExtends = null;
		Client.getInstance().clubAreaExtendsInfo = null;
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 1881:
			// With size id 10, the labels get fixed texts and the button is disabled with the
			// extend_fales icon. setData is skipped, so clubAreaExtends stays null in this state.
			if (_mapSizeId == 10) {
				this._tv1.setText(R.string.lan_commerce_type_tag_Size10);
				this._tv2.setText(R.string.lan_commerce_type_tag_AddMAX);
				this._tv4.setText(R.string.lan_commerce_type_tag_AddMAX);
				this._btn1.setEnabled(false);
				this._btn1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.extend_fales, 0, 0, 0);
			} else {
				this.setData();
			}
			break;
		case 1888:
			// SizeNext comes from the data loaded before the expansion. 37155 is passed to
			// Client.notifyObservers, and closing window 403 then removes this popup.
			PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_AddCocMap, new String[] { String.valueOf(clubAreaExtends.SizeNext) }), 1);
			Client.getInstance().notifyObservers(37155, 0, null);
			PopupViewMgr.getInstance().closeWindowById(403);
			break;
		}

	}

	// 根据返回数据设置界面内容
	private void setData() {
		this.clubAreaExtends = Client.getInstance().clubAreaExtendsInfo;
		this._tv1.setText(clubAreaExtends.Size);
		// Both rows follow one pattern: part 1 turns green with the attained text or red with the
		// unattained text, and part 0 carries the formatted amount. For example, ReachExpandCost
		// true and ReachClubMapEarn false give a green _tv2 row and a red _tv3 row.
		if (clubAreaExtends.ReachExpandCost == true) {
			ca[1] = Color.GREEN;
			sa[1] = ResMgr.getInstance().getString(R.string.pub_cond_attain);
			sa[0] = LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_CocExpandCost, new String[] { Utils.moneyFormat(clubAreaExtends.ExpandCost) });
			this._tv2.setText(TextSpanUtil.getSpannableText(sa, ca));
		} else {
			ca[1] = Color.RED;
			sa[1] = ResMgr.getInstance().getString(R.string.pub_cond_unattain);
			sa[0] = LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_CocExpandCost, new String[] { Utils.moneyFormat(clubAreaExtends.ExpandCost) });
			this._tv2.setText(TextSpanUtil.getSpannableText(sa, ca));
		}
		if (clubAreaExtends.ReachClubMapEarn == true) {
			ca[1] = Color.GREEN;
			sa[1] = ResMgr.getInstance().getString(R.string.pub_cond_attain);
			sa[0] = LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_CocClubMapEarn, new String[] { Utils.moneyFormat(clubAreaExtends.ClubMapEarn) });
			this._tv3.setText(TextSpanUtil.getSpannableText(sa, ca));
		} else {
			ca[1] = Color.RED;
			sa[1] = ResMgr.getInstance().getString(R.string.pub_cond_unattain);
			sa[0] = LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_CocClubMapEarn, new String[] { Utils.moneyFormat(clubAreaExtends.ClubMapEarn) });
			this._tv3.setText(TextSpanUtil.getSpannableText(sa, ca));
		}
		// One template fills _tv4 with both the next size and the next population.
		this._tv4.setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_addSizeNext, new String[] { String.valueOf(clubAreaExtends.SizeNext), String.valueOf(clubAreaExtends.PopulationNext) }));
		// Expanding needs both conditions. If either is false, the button is disabled with the
		// same icon as in the size-10 case.
		if (clubAreaExtends.ReachExpandCost == true && clubAreaExtends.ReachClubMapEarn == true) {
			this._btn1.setEnabled(true);
			this._btn1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.extend, 0, 0, 0);
		} else {
			this._btn1.setEnabled(false);
			this._btn1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.extend_fales, 0, 0, 0);
		}
	}
}
