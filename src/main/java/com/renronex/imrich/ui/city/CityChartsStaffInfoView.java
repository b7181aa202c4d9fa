/*
 * Popup showing another staff member's details in a single-tab TabHost. init must run first to
 * inflate the layout and find its views. show registers this observer and sends request 4139. When
 * event 4139 arrives, showStaffInfo reads the shared Client.eliteStaffInfo and fills the fields
 * and a 2x5 skill grid. close unregisters the observer and clears that shared info so stale data
 * isn't shown next time.
 */
package com.renronex.imrich.ui.city;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.city.CityEliteStaffInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.components.ImRichSkill2;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.LinkText;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;

public class CityChartsStaffInfoView extends IPopupView implements IObserver {

	/**
	 * Indexed by savvy, so savvy must be 0 to 4. Index 0 has no colour.
	 */
	private static String[] cfgSavvyColor = new String[] { "", "#00CC00",
			"#00CBFF", "#FF00FF", "#FF6600" };
	private TabHost _mainHost;

	private TextView _staffInfoPowerTV; //  体力值
	private TextView _staffInfoLoyaltyTV; //  忠诚值
	private TextView _staffInfoNameTV;
	private TextView _staffInfoExpTV;
	private TextView _staffLevelTV;// 等级
	private TextView _staffIQTV;// 智慧
	private TextView _staffSalaryTV;// 员工工资
	private ImageView _staffFaceImgV;
	private RelativeLayout _staffSkillListLL;
	private static final int STAFFNAME = 60;// 员工UI中技能图片和对应的名称的间距

	/**
	 * A judge of 0 hides the savvy as an uncoloured "???". Example: savvy 2 with judge 1 gives
	 * "<font color='#00CBFF'>" plus the text for "Savvy2" from "lan_employee_type_tag".
	 */
	public static String getSavvyStr(int savvy, int judge) {
		String color = cfgSavvyColor[savvy];
		String strlangage;
		if (judge != 0) {
			String[] arrTmp = new String[1];
			arrTmp[0] = "Savvy" + savvy;
			strlangage = LanguageXmlMgr.getContent("lan_employee_type_tag",
					arrTmp, null);
		} else {
			strlangage = "???";
			color = "";
		}
		return "<font color='" + color + "'>" + strlangage + "</font>";
	}
	
	@Override
	public View getView() {
		return _mainHost;
	}

	@Override
	public void init(Context context, int w, int h) {
		View mView = LayoutInflater.from(context).inflate(
				R.layout.staff_other_info_view, null, false);
		_staffFaceImgV = (ImageView) mView.findViewById(R.id.staffFaceImgV);
		_staffLevelTV = (TextView) mView.findViewById(R.id.staffLevelTV);
		_staffIQTV = (TextView) mView.findViewById(R.id.staffIQTV);
		_staffSalaryTV = (TextView) mView.findViewById(R.id.staffSalaryTV);
		_staffInfoNameTV = (TextView) mView.findViewById(R.id.staffInfoNameTV);
		_staffInfoExpTV = (TextView) mView.findViewById(R.id.staffInfoExpTV);
		_staffInfoPowerTV = (TextView) mView.findViewById(R.id.staffInfoPowerTV);
		_staffInfoLoyaltyTV = (TextView) mView
				.findViewById(R.id.staffInfoLoyaltyTV);

		_staffSkillListLL = (RelativeLayout) mView.findViewById(R.id.staffSkillListLL);
		_mainHost = new TabHostFixedStyle(context);
		_mainHost.setup();
		_mainHost.getTabContentView().addView(mView);
		String tabName = context
				.getResources()
				.getString(R.string.lan_employee_type_title_employeeinfo);
		_mainHost.addTab(_mainHost
				.newTabSpec(tabName)
				.setIndicator(
						TabHostFixedStyle.createTabBtn(context, tabName))
				.setContent(R.id.staffInfoTab));
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		Client.getInstance().sendRequestWithWaiting(
				4139, "StaffUI.StaffInfoOther",
				getData());
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
		Client.getInstance().eliteStaffInfo = null;
	}



	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 4139:
			showStaffInfo();
			break;
		default:
			break;

		}

	}

	private void showStaffInfo() {
		String strTmp = "";
		final CityEliteStaffInfo _staffInfo = Client.getInstance().eliteStaffInfo;
		// The event may arrive before the data is stored, or after close cleared it. In that case
		// the view is left unchanged.
		if (_staffInfo == null || _staffInfo.getEliteStaffData() == null) {
			return;
		}
		final CityEliteStaffInfo.EliteStaffData data = _staffInfo.getEliteStaffData();
		_staffFaceImgV.setImageBitmap(ResMgr.getInstance().getBitmapFromAssets(data.Photo));
		_staffLevelTV.setText(Integer.toString(data.Level));

		LinkText.addHtmlLinkSupport(_staffIQTV,getSavvyStr(data.Savvy,data.Judge), null);
		_staffSalaryTV.setText(data.Pay);
		_staffInfoNameTV.setText(data.Name);

		// Shown as "current/max" followed by a green "(LVn)". Because of the font tag it needs
		// HTML support rather than setText.
		strTmp = Integer.toString(data.Experience) + "/"
				+ Integer.toString(data.ExperienceMax)
				+ "<font color='#00FF00'>(LV" + data.ExperienceLevel + ")</font>";
		LinkText.addHtmlLinkSupport(_staffInfoExpTV, strTmp, null);

		strTmp = Integer.toString(data.Power) + "/"
				+ Integer.toString(data.PowerMax)
				+ "<font color='#00FF00'>(LV" + data.PowerLevel + ")</font>";
		LinkText.addHtmlLinkSupport(_staffInfoPowerTV, strTmp, null);


		strTmp = Integer.toString(data.Loyalty) + "/"
				+ Integer.toString(data.LoyaltyMax)
				+ "<font color='#00FF00'>(LV" + data.LoyaltyLevel + ")</font>";
		LinkText.addHtmlLinkSupport(_staffInfoLoyaltyTV, strTmp, null);

		createHaveSkills(_staffSkillListLL, data);

	}

	public void createHaveSkills(ViewGroup vg, CityEliteStaffInfo.EliteStaffData data) {
		// The grid is built before the null check, so empty cells appear even when there are no
		// skills.
		createSkillUI((RelativeLayout) vg);//创建UI
		String[] sortMaps;
		if (data != null && data.Skill != null) {
			sortMaps = sortSkill(data.Skill);
		} else {
			return;
		}
		// Cell i gets the i-th skill in ascending id order. Past the tenth skill, getChildAt
		// returns null, and createSkillTipS skips a null cell when its args are present.
		for (int i = 0; i < sortMaps.length; i++) {
			String[] skill = data.Skill.get(sortMaps[i]); //id level
			ImRichSkill2 tmpV = (ImRichSkill2) vg.getChildAt(i);
			createSkillTipS(tmpV, skill, sortMaps[i]);
		}
	}
	
	private void createSkillUI(RelativeLayout vg) {
		int cellW, maginLR;
		//屏幕的宽度-->最顶层LL的横向剩余空间-->skill，精准算法 --> skill/physical 实际大小
		int w =vg.getMeasuredWidth() -vg.getPaddingLeft() -vg.getPaddingRight();
		cellW = (w -vg.getPaddingLeft()*6) / 5;//cell大小
		maginLR = vg.getPaddingLeft(); //左右间距大小
		int totalH = vg.getPaddingTop() + 5 + cellW*2 + vg.getPaddingBottom();
		// The height covers two rows of cells, the 5px gap between rows, the padding, and 60px
		// more for the labels under each cell.
		vg.getLayoutParams().height = totalH +60;
		vg.requestLayout();

		
		for (int i = 0; i < 2; i++) {//N行
			for (int j = 0; j < 5; j++) {//N列
				RelativeLayout.LayoutParams rllp;
				rllp = new RelativeLayout.LayoutParams(cellW, cellW+30);
				// Column j starts at j*(padding + cellW), and the second row starts at 5 + cellW +
				// 30, below the first row's 30px label area.
				rllp.setMargins(maginLR*j + cellW*j,
						i*5 + cellW*i + i*30, 0, 0); //行间距  下面的距离
				ImRichSkill2 tmpIRS = new ImRichSkill2(Global.context);
				tmpIRS.setLayoutParams(rllp);
				
				tmpIRS.create(Global.context);
				// New cells are appended after any children vg already has.
				vg.addView(tmpIRS);
				tmpIRS.setClickable(true);
				tmpIRS.setVisibility(View.VISIBLE);
				
			}
		}
	}


	public void createSkillTipS(ImRichSkill2 stv, String[] args, String key) {
		// args is expected to hold [id, level]. Non-null args of any other length leave the cell
		// untouched.
		if (stv != null && args != null && args.length == 2) {
	        Drawable topDrawable = ResMgr.getInstance().getDrawableFromAssets(
	        		"images/staff/learn_skill/"+key+".jpg");
			// Skill ids up to 10 pass true and higher ids pass false. The image is loaded from
			// "images/staff/learn_skill/<key>.jpg".
			stv.setSkillState(topDrawable, 5, Integer.parseInt(key) > 10 ? false:true);
			int level = Integer.parseInt(args[1]);
			
			stv.setText(Integer.toString(level));
			
			stv.setStaffName(LanguageXmlMgr.getContent("lan_employee_type_tag_skillid"+key, null, null));
			stv.setPar(0);
			
		} else if(args == null) {
			stv.setSkillState(null, 1, Integer.parseInt(key) > 10 ? false:true);
			stv.setText("");
		}
	}
	
/**
 * Keys must be Strings holding integers. Otherwise toArray or parseInt throws. They are sorted by
 * number, so "2", "10" and "9" come out as 2, 9, 10 rather than in string order.
 */
private String[] sortSkill(Map<?, ?> map) {
		
		String[] name = map.keySet().toArray(
				new String[map.size()]);// idList
		
		Arrays.sort(name, new Comparator<String>() {

			@Override
			public int compare(String s1, String s2) {
				int one = Integer.parseInt(s1);
				int other = Integer.parseInt(s2);
				if (other == one) {
					return 0;
				} else if (one > other) {
					return 1;
				} else {
					return -1;
				}
			}

		});
		return name;
	}
}
