/*
 * Shows a popup of staff action buttons and sends each click either to a follow-up popup or to a
 * refusal message. There are four main actions (train, foster, communicate, promote) and four
 * skill actions. init builds its own single-tab host with only the four main buttons. init2 wires
 * an already inflated layout that also holds the skill buttons. setData stores the record, then
 * shows, disables or hides each button; the click listener reads the same record back through
 * getData to build the next popup's argument. While shown, the view observes client events that
 * either close it or replay a skill click.
 */
package com.renronex.imrich.ui.staff;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TableLayout;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.StaffInfos;
import com.renronex.imrich.net.handlers.StaffHandler;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.TextSpanUtil;

public class StaffSkillsFosterView extends IPopupView implements IObserver {
	private RelativeLayout _staffTrainRL;// 培训
	private RelativeLayout _staffFosterRL;// 深造
	private RelativeLayout _staffCommRL;// 沟通
	private RelativeLayout _staffEduRL;// 晋级
	/**
	 * The four skill button fields are looked up only by init2; after init alone they stay null,
	 * which initButton tolerates by skipping null buttons.
	 */
	private RelativeLayout _staffSkillLearnRL;// 技能习得
	private RelativeLayout _staffSkillFosterRL;// 技能晋级
	private RelativeLayout _staffSkill2ProfeRL;// 技能专精
	private RelativeLayout _staffSkill2BusiRL;// 技能跨系
	/**
	 * Declared as ViewGroup because init assigns a TableLayout and init2 a LinearLayout; initData
	 * only needs setVisibility from it.
	 */
	private ViewGroup _staffActionVG;
	private TextView _eduTxt;

	private TabHost _mainHost;

	private Context _context;

	public static final int[] BTN_TXT_COLORS = new int[] { R.color.public_text_level, R.color.public_text_disable };
	/**
	 * Each row pairs an enabled background (index 0) with a disabled one (index 1). setData
	 * addresses rows by fixed index: 0 promote, 1 train, 2 foster, 3 communicate, 4 skill promote,
	 * 5 skill learn, 6 skill specialize, 7 skill cross.
	 */
	public static final int[][] BTN_BG_DRAWABLE_IDS = new int[][] { { R.drawable.staff_jinxiu1, R.drawable.staff_jinxiu2 }, { R.drawable.staff_peixun1, R.drawable.staff_peixun2 },
			{ R.drawable.staff_shenzao1, R.drawable.staff_shenzao2 }, { R.drawable.staff_goutong1, R.drawable.staff_goutong2 }, { R.drawable.staff_skill_uplevel1, R.drawable.staff_skill_uplevel2 },
			{ R.drawable.staff_skill_learn1, R.drawable.staff_skill_learn2 }, { R.drawable.staff_skill_toprofe1, R.drawable.staff_skill_toprofe2 },
			{ R.drawable.staff_skill_tobusi1, R.drawable.staff_skill_tobusi2 } };

	/**
	 * Used by resetBtnSize2; for a background 36 px high this gives round(36 × 29/36) = 29, then 5
	 * is added for a top padding of 34.
	 */
	public static final float BTN_TOP_PADING_FACTOR = 29f / 36f;// 主按钮的顶部Padding计算因子
	/**
	 * The *_1 factors are applied by resetBtnSize1 to the train button's background; for a 190 px
	 * high background this gives 26 px top/bottom padding, a 50 px first child and 4 px top
	 * padding on the second child.
	 */
	public static final float BTN_TB_PADING_FACTOR_1 = 26f / 190f;// 主按钮的上下Padding计算因子
	/**
	 * For a 434 px wide background, round(434 × 0.42626727) = 185 px left padding and round(434 ×
	 * 0.03456221) = 15 px right padding.
	 */
	public static final float BTN_L_PADING_FACTOR_1 = 0.42626727F;// 主按钮的左Padding计算因子
	public static final float BTN_R_PADING_FACTOR_1 = 0.03456221F;// 主按钮的右Padding计算因子
	public static final float BTN_TV1_H_FACTOR_1 = 50f / 190f;// 主按钮上lev文本View的高度计算因子
	public static final float BTN_TV1_MB_FACTOR_1 = 4f / 190;// 主按钮上第二个文本View的顶部Padding计算因子

	@Override
	public View getView() {
		// Returns the tab host built by init; when only init2 was used, this field was never
		// assigned.
		return _mainHost;
	}

	/**
	 * 初始化
	 *
	 * @param context
	 */
	@Override
	public void init(Context context, int w, int h) {
		_context = context;
		_mainHost = new TabHostFixedStyle(_context);
		// A TabHost created in code rather than from a TabActivity needs setup() before any tab
		// can be added.
		_mainHost.setup();

		RelativeLayout rl = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.staff_skills_foster_view2, null, false);
		// The layout must be inside the tab content view before addTab, because setContent
		// resolves staffSkillsFosterTab by id within that container.
		_mainHost.getTabContentView().addView(rl);

		String tabName = context.getResources().getString(R.string.process_staff_foster);
		TabHost.TabSpec newTab = _mainHost.newTabSpec(tabName);
		View indicatorView = TabHostFixedStyle.createTabBtn(context, tabName);
		newTab.setIndicator(indicatorView);
		newTab.setContent(R.id.staffSkillsFosterTab);
		_mainHost.addTab(newTab);

		rl.setBackgroundResource(R.drawable.pub_content_bg);

		_staffTrainRL = (RelativeLayout)rl.findViewById(R.id.staffTrainRL);
		_staffFosterRL = (RelativeLayout)rl.findViewById(R.id.staffFosterRL);
		_staffCommRL = (RelativeLayout)rl.findViewById(R.id.staffCommRL);
		_staffEduRL = (RelativeLayout)rl.findViewById(R.id.staffEduRL);
		_staffActionVG = (TableLayout)rl.findViewById(R.id.staffSkillsFosterTab);
		_eduTxt = (TextView)rl.findViewById(R.id.TextView8);

		String eduString = TextSpanUtil.toSBC(_context.getString(R.string.lan_employee_type_tag_advancedStudyInfo));
		_eduTxt.setText(eduString);

		// This path wires only the four main buttons; the skill button fields are not looked up
		// here.
		initData();

		// 待布局完成后再按背景尺寸调整按钮
		_staffTrainRL.post(new Runnable() {
            public void run() {
				// Posting defers the resize until after init returns, so the train button's
				// background is in place when resetBtnSize1 reads its intrinsic size.
				resetBtnSize1();
            }
        });
	}
	/*
	* 初始化2版UI的操作按钮
	* */
	public void init2(RelativeLayout rl, int w, int h) {
		// The caller passes an already inflated layout; w and h are not used in this method.
		_staffActionVG = (LinearLayout)rl.findViewById(R.id.staffFosterActionLL);

		_staffTrainRL = (RelativeLayout)rl.findViewById(R.id.staffTrainRL);
		_staffFosterRL = (RelativeLayout)rl.findViewById(R.id.staffFosterRL);
		_staffCommRL = (RelativeLayout)rl.findViewById(R.id.staffCommRL);
		_staffEduRL = (RelativeLayout)rl.findViewById(R.id.staffEduRL);

		_staffSkillLearnRL = (RelativeLayout)rl.findViewById(R.id.staffSkillLearnRL);
		_staffSkillFosterRL = (RelativeLayout)rl.findViewById(R.id.staffSkillFosterRL);
		_staffSkill2ProfeRL = (RelativeLayout)rl.findViewById(R.id.staffSkill2ProfeRL);
		_staffSkill2BusiRL = (RelativeLayout)rl.findViewById(R.id.staffSkill2BusiRL);

		initData();
		initData2();

		// handleEvent later passes getId() to closeWindowById to close this view.
		setId(-1);	// 设置对话框id

		// 待布局完成后再按背景尺寸调整按钮
		_staffTrainRL.post(new Runnable() {
            public void run() {
				// resetBtnSize2 touches all eight buttons, so it relies on init2 having looked up
				// the skill buttons first.
				resetBtnSize2();
            }
        });
	}

	public void initData() {
		// Needs _staffActionVG and the four main button fields set beforehand; all buttons share
		// one listener that tells them apart by view identity.
		_staffActionVG.setVisibility(View.VISIBLE);

		_staffTrainRL.setOnClickListener(onBtnClick);
		_staffFosterRL.setOnClickListener(onBtnClick);
		_staffCommRL.setOnClickListener(onBtnClick);
		_staffEduRL.setOnClickListener(onBtnClick);
	}

	public void initData2() {
		_staffSkillLearnRL.setOnClickListener(onBtnClick);
		_staffSkillFosterRL.setOnClickListener(onBtnClick);
		_staffSkill2ProfeRL.setOnClickListener(onBtnClick);
		_staffSkill2BusiRL.setOnClickListener(onBtnClick);
	}

	/*
	* 重新设置主操作按钮的尺寸，1版UI对应
	* */
	public void resetBtnSize1() {
	    // 上下Padding，为按钮背景drawable高度的百分比
	    int ptb = Math.round(_staffTrainRL.getBackground().getIntrinsicHeight() * BTN_TB_PADING_FACTOR_1);
	    // 左Padding，为按钮背景drawable宽度的百分比
		int pl = Math.round(_staffTrainRL.getBackground().getIntrinsicWidth() * BTN_L_PADING_FACTOR_1);
		// 右Padding，为按钮背景drawable宽度的百分比
		int pr = Math.round(_staffTrainRL.getBackground().getIntrinsicWidth() * BTN_R_PADING_FACTOR_1);
		// lev文本View的高度，为按钮背景drawable高度的百分比
		int tv1H = Math.round(_staffTrainRL.getBackground().getIntrinsicHeight() * BTN_TV1_H_FACTOR_1);
		// 第二个文本View的顶部Padding，为按钮背景drawable高度的百分比
		int tv1MB = Math.round(_staffTrainRL.getBackground().getIntrinsicHeight() * BTN_TV1_MB_FACTOR_1);

		// All four buttons receive identical values, computed from the train button's background
		// alone.
		ViewGroup vg;
		// 培训
		vg = _staffTrainRL;
		doResize(vg, ptb, pl, pr, tv1H, tv1MB);
		// 深造
		vg = _staffFosterRL;
		doResize(vg, ptb, pl, pr, tv1H, tv1MB);
		// 沟通
		vg = _staffCommRL;
		doResize(vg, ptb, pl, pr, tv1H, tv1MB);
		// 晋级
		vg = _staffEduRL;
		doResize(vg, ptb, pl, pr, tv1H, tv1MB);
	}

	/*
	* 调整主操作按钮的各项设置。上下、左右padding，第一个子View的高度和第二个子View的顶部padding
	* @param vg 操作按钮的View
	* @param ptb padding top/bottom像素
	* @param pl padding left像素
	* @param pr padding right像素
	* @param tv1H 第一个子View的高度像素
	* @param tv1MB 第二个子View的顶部padding像素
	* */
	private void doResize(ViewGroup vg, int ptb, int pl, int pr, int tv1H, int tv1MB) {
		// Top and bottom share the same value ptb, while left and right are set separately.
		vg.setPadding(pl, ptb, pr, ptb);
		// Expects at least two children: the first gets its height forced through its existing
		// layout params, the second gets only its top padding replaced.
		vg.getChildAt(0).getLayoutParams().height = tv1H;
		vg.getChildAt(1).setPadding(0, tv1MB, 0, 0);
	}
	/*
	* 重新设置主操作按钮的尺寸，2版UI对应
	* */
	public void resetBtnSize2() {
		// The padding grows with the background's intrinsic height, so larger button art pushes
		// the content further down.
		int pt = Math.round(_staffTrainRL.getBackground().getIntrinsicHeight() * BTN_TOP_PADING_FACTOR);
		pt += 5;

		// Only top padding is set; left, right and bottom are reset to 0 on every button.
		_staffTrainRL.setPadding(0, pt, 0, 0);
		_staffFosterRL.setPadding(0, pt, 0, 0);
		_staffCommRL.setPadding(0, pt, 0, 0);
		_staffEduRL.setPadding(0, pt, 0, 0);

		_staffSkillLearnRL.setPadding(0, pt, 0, 0);
		_staffSkillFosterRL.setPadding(0, pt, 0, 0);
		_staffSkill2ProfeRL.setPadding(0, pt, 0, 0);
		_staffSkill2BusiRL.setPadding(0, pt, 0, 0);
	}

	/**
	 * 操作按钮点击事件
	 */
	private View.OnClickListener onBtnClick = new View.OnClickListener() {
		// Branches compare v by reference, so for a given click only the branch for that button
		// does anything.
		public void onClick(View v) {
			String text = null;
			String data = null;
			if (v == _staffTrainRL) // 培训
			{
				// createPopupData returns "all" when the stored data is that string, which selects
				// the batch view below; otherwise it returns "1/<StaffId>" or "0/".
				data = createPopupData();// 弹窗数据
				if (data != null) {
					if (!data.toString().equals("all")) {
						// For the single-staff path the stored record is read again, to compare
						// the current stat with its cap.
						StaffInfos.tagStaffFullInfo staffInfo = (StaffInfos.tagStaffFullInfo)getData();
						if (staffInfo != null && staffInfo.StaffData != null) {
							// At or above the cap only a tip is shown. For example, Experience 100
							// with ExperienceMax 100 gives the tip and no dialog.
							if (staffInfo.StaffData.Experience >= staffInfo.StaffData.ExperienceMax) {
								text = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_empPeiXunTip);// 提示信息
								PopupViewMgr.getInstance().showMessage(text, 2);
							} else {
								// The id string built by createPopupData becomes the data of
								// StaffActionEffectView.
								PopupViewMgr.getInstance().popupDialog(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_trainTitle),
										85, StaffActionEffectView.class, data, 0, 0, false);
							}
						}
					} else {
						// Batch mode opens a full-screen view with null data, so no staff id is
						// passed.
						PopupViewMgr.getInstance().popupView(93, StaffBatchTrainView.class, null, Global.screenWidth, Global.screenHeight, 0, true, true, false);
					}
				}
			}
			if (v == _staffFosterRL) // 深造
			{
				data = createPopupData();// 弹窗数据
				if (data != null) {
					if (!data.toString().equals("all")) {
						StaffInfos.tagStaffFullInfo staffInfo = (StaffInfos.tagStaffFullInfo)getData();
						if (staffInfo != null && staffInfo.StaffData != null) {
							if (staffInfo.StaffData.Power >= staffInfo.StaffData.PowerMax) {
								text = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_empShenZaoTip);// 提示信息
								PopupViewMgr.getInstance().showMessage(text, 2);
							} else {
								PopupViewMgr.getInstance().popupDialog(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_studyTitle),
										86, StaffActionEffectView.class, data, 0, 0, false);
							}
						}
					} else {
						PopupViewMgr.getInstance().popupView(94, StaffBatchFosterView.class, null, Global.screenWidth, Global.screenHeight, 0, true, true, false);
					}
				}
			}
			if (v == _staffCommRL) // 沟通
			{
				data = createPopupData();// 弹窗数据
				if (data != null) {
					if (!data.toString().equals("all")) {
						StaffInfos.tagStaffFullInfo staffInfo = (StaffInfos.tagStaffFullInfo)getData();
						if (staffInfo != null && staffInfo.StaffData != null) {
							if (staffInfo.StaffData.Loyalty >= staffInfo.StaffData.LoyaltyMax) {
								text = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_empGouTongTip);// 提示信息
								PopupViewMgr.getInstance().showMessage(text, 2);
							} else {
								PopupViewMgr.getInstance().popupDialog(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_communicateTitle), 87,
										StaffActionEffectView.class, data, 0, 0, false);
							}
						}
					} else {
						PopupViewMgr.getInstance().popupView(95, StaffBatchCommView.class, null, Global.screenWidth, Global.screenHeight, 0, true, true, false);
					}
				}
			}
			if (v == _staffEduRL) // 晋级
			{
				data = createPopupData();// 弹窗数据
				if (data != null) {
					if (!data.toString().equals("all")) {
						StaffInfos.tagStaffFullInfo staffInfo = (StaffInfos.tagStaffFullInfo)getData();
						if (staffInfo != null && staffInfo.StaffData != null) {
							// Promotion opens StaffUplevelView with the help tool button layout,
							// not the action-effect dialog used by the other three main actions.
							if (staffInfo.StaffData.Level >= staffInfo.StaffData.MaxLevel) {
								text = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_empJinQiuTip);// 提示信息
								PopupViewMgr.getInstance().showMessage(text, 2);
							} else {
								PopupViewMgr.getInstance().popupView(88, StaffUplevelView.class, data, Global.screenWidth, Global.screenHeight, R.layout.help_tool_btn, true, true, false);
							}
						}
					} else {
						PopupViewMgr.getInstance().popupView(96, StaffBatchEduView.class, null, Global.screenWidth, Global.screenHeight, 0, true, true, false);
					}
				}
			}

			if (v == _staffSkillLearnRL) {   // 技能习得
				StaffInfos.tagStaffFullInfo staffInfo = (StaffInfos.tagStaffFullInfo)getData();
				if (staffInfo == null || staffInfo.StaffData == null) {
					return;
				}
				// Negative SkillLearn values are refusal codes: -3, -2 and -1 each show their own
				// message, any other negative value returns silently, and zero or above opens the
				// learning view.
				if (staffInfo.StaffData.SkillLearn < 0) {
					if (staffInfo.StaffData.SkillLearn == -3) {
						text = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_canLearn_3);
						PopupViewMgr.getInstance().showMessage(text, 2);
					} else  if (staffInfo.StaffData.SkillLearn == -2) {
						text = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_canLearn_2);
						PopupViewMgr.getInstance().showMessage(text, 2);
					} else if (staffInfo.StaffData.SkillLearn == -1) {
						text = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_canLearn_1);
						PopupViewMgr.getInstance().showMessage(text, 2);
					}
					return;
				}
				// Here createPopupData2 returns the same record just checked, since getData is
				// already known to be staff info.
				StaffInfos.tagStaffFullInfo data2 = createPopupData2();// 弹窗数据
				PopupViewMgr.getInstance().popupView(89, StaffSkillLearnView.class, data2, Global.screenWidth, Global.screenHeight, R.layout.help_tool_btn, true, true, false);
			}
			if (v == _staffSkillFosterRL) {   // 技能晋级
				StaffInfos.tagStaffFullInfo staffInfo = (StaffInfos.tagStaffFullInfo)getData();
				if (staffInfo == null || staffInfo.StaffData == null) return;
				// OpFurther false blocks skill promotion with a message before any view opens.
				if (staffInfo.StaffData.OpFurther == false) {
					text = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_noSkillFur);
					PopupViewMgr.getInstance().showMessage(text, 2);
					return;
				}
				StaffInfos.tagStaffFullInfo data2 = createPopupData2();// 弹窗数据
				PopupViewMgr.getInstance().popupView(90, StaffSkillFureduView.class, data2, Global.screenWidth, Global.screenHeight, R.layout.help_tool_btn, true, true, false);
			}
			if (v == _staffSkill2ProfeRL) {   // 技能专精
				StaffInfos.tagStaffFullInfo staffInfo = (StaffInfos.tagStaffFullInfo)getData();
				if (staffInfo == null || staffInfo.StaffData == null) return;
				// 检测是否可以洗技能
				if (!checkCanChange(staffInfo)) return;
				StaffInfos.tagStaffFullInfo data2 = createPopupData2();// 弹窗数据
				// Records which of the two buttons opened the shared skill-change view;
				// skillChangeAgain reads this value to replay the right button.
				StaffHandler.gCurSkillChangeUIID = 1;
				PopupViewMgr.getInstance().popupView(91, StaffSkillChangeView.class, data2, Global.screenWidth, Global.screenHeight, R.layout.help_tool_btn, true, true, false);
			}
			if (v == _staffSkill2BusiRL) {   // 技能跨系
				StaffInfos.tagStaffFullInfo staffInfo = (StaffInfos.tagStaffFullInfo)getData();
				if (staffInfo == null || staffInfo.StaffData == null) return;
				// 检测是否可以洗技能
				if (!checkCanChange(staffInfo)) return;
				StaffInfos.tagStaffFullInfo data2 = createPopupData2();// 弹窗数据
				StaffHandler.gCurSkillChangeUIID = 2;
				// Same view id as the specialize branch, but layout 0 is passed instead of the
				// help tool button layout.
				PopupViewMgr.getInstance().popupView(91, StaffSkillChangeView.class, data2, Global.screenWidth, Global.screenHeight, 0, true, true, false);
			}
		}

		// Both checks run even after the first fails, so when both flags block, showMessage is
		// called twice and false is returned.
		private boolean checkCanChange(StaffInfos.tagStaffFullInfo staffInfo) {
			boolean result = true;
			String text;
			// 第3技能没开放，不可以洗
			if (!staffInfo.StaffData.CanChangeSkill) {
				text = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_130011012);
				PopupViewMgr.getInstance().showMessage(text, 2);
				result = false;
			}
			if (staffInfo.StaffData.OpChange == false) {
				text = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_noSkillChange);
				PopupViewMgr.getInstance().showMessage(text, 2);
				result = false;
			}
			return result;
		}
	};

	/**
	 * 为每个等级不同的按钮设置它是否可用状态
	 * @param btnRl 要设置的按钮
	 * @param isOpen  这个按钮是否可用。1：可用。0：不可用。其它：视图不可见
	 * @param bgIds 此按钮不同状态的背景图片。包括可用或不可用
	 */
	private void initButton(RelativeLayout btnRl, int isOpen, int[] bgIds) {
		// The null guard lets setData run after init, when the skill buttons were never looked up.
		if (btnRl != null)  {
			// isOpen 1 enables the button with bgIds[0], 0 disables it with bgIds[1], and any
			// other value, such as 2 or -1, hides it with GONE.
			if (isOpen == 1) {										// 可使用
				btnRl.setVisibility(View.VISIBLE);
				btnRl.setEnabled(true);
				btnRl.setBackgroundDrawable(ResMgr.getInstance().getDrawableById(bgIds[0], 0, 0));
				if (btnRl.getChildCount() > 0) {
					TextView tv = (TextView)btnRl.getChildAt(0);
					// The first child is cast to TextView; its text turns green when the button is
					// open and white when it is closed.
					tv.setTextColor(btnRl.getContext().getResources().getColor(R.color.public_green));
				}
			} else if (isOpen == 0) {								// 不可使用
				btnRl.setVisibility(View.VISIBLE);
				btnRl.setEnabled(false);
				btnRl.setBackgroundDrawable(ResMgr.getInstance().getDrawableById(bgIds[1], 0, 0));
				if (btnRl.getChildCount() > 0) {
					TextView tv = (TextView)btnRl.getChildAt(0);
					tv.setTextColor(btnRl.getContext().getResources().getColor(R.color.pub_task_text_white));
				}
			} else {												// 不可见
				btnRl.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void setData(Object data) {
		// super.setData stores the value that getData and the click branches read later. Only a
		// staff record refreshes the buttons; a String such as "all" leaves their states as they
		// were.
		super.setData(data);
		if (data instanceof StaffInfos.tagStaffFullInfo) {
			StaffInfos.tagStaffFullInfo staffInfo = (StaffInfos.tagStaffFullInfo)data;
			// When ButtonShow is null, every button is shown but disabled.
			if (staffInfo != null && staffInfo.ButtonShow != null) {			// 刷按钮
				initButton(_staffSkillFosterRL, staffInfo.ButtonShow.StaffSkillUp, BTN_BG_DRAWABLE_IDS[4]);
				initButton(_staffSkillLearnRL, staffInfo.ButtonShow.StaffSkillLearn, BTN_BG_DRAWABLE_IDS[5]);
				initButton(_staffSkill2ProfeRL, staffInfo.ButtonShow.StaffChangeSkill, BTN_BG_DRAWABLE_IDS[6]);
				initButton(_staffSkill2BusiRL, staffInfo.ButtonShow.StaffChangeSkill2, BTN_BG_DRAWABLE_IDS[7]);
				initButton(_staffFosterRL, staffInfo.ButtonShow.StaffFurEdu, BTN_BG_DRAWABLE_IDS[2]);
				initButton(_staffTrainRL, staffInfo.ButtonShow.StaffTrain, BTN_BG_DRAWABLE_IDS[1]);
				initButton(_staffEduRL, staffInfo.ButtonShow.StaffUpLevel, BTN_BG_DRAWABLE_IDS[0]);
				initButton(_staffCommRL, staffInfo.ButtonShow.StaffCommunicate, BTN_BG_DRAWABLE_IDS[3]);
			} else {							// 默认
				initButton(_staffSkillFosterRL, 0, BTN_BG_DRAWABLE_IDS[4]);
				initButton(_staffSkillLearnRL, 0, BTN_BG_DRAWABLE_IDS[5]);
				initButton(_staffSkill2ProfeRL, 0, BTN_BG_DRAWABLE_IDS[6]);
				initButton(_staffSkill2BusiRL, 0, BTN_BG_DRAWABLE_IDS[7]);
				initButton(_staffFosterRL, 0, BTN_BG_DRAWABLE_IDS[2]);
				initButton(_staffTrainRL, 0, BTN_BG_DRAWABLE_IDS[1]);
				initButton(_staffEduRL, 0, BTN_BG_DRAWABLE_IDS[0]);
				initButton(_staffCommRL, 0, BTN_BG_DRAWABLE_IDS[3]);
			}
		}
	}

	/**
	 * 生成单个员工的操作需要的数据
	 *
	 * @return 单个员工操作的标识和id，或者"all"表示批量操作
	 */
	public String createPopupData() {
		// Example: a staff record with StaffId 42 yields "1/42"; a stored String is returned
		// unchanged; anything else, including null, yields "0/".
		String data = null;
		// 生成数据
		if (getData() instanceof String) {
			data = (String)getData();
		} else if (getData() instanceof StaffInfos.tagStaffFullInfo) {
			StaffInfos.tagStaffFullInfo staffInfo = (StaffInfos.tagStaffFullInfo)getData();
			if (staffInfo == null) {
				data = "0/";
			} else {
				data = "1/" + staffInfo.StaffData.StaffId;
			}
		} else {
			data = "0/";
		}

		return data;
	}

	/**
	 * 生成技能操作需要的数据
	 *
	 * @return 员工的完整信息，数据不是员工信息时返回null
	 */
	public StaffInfos.tagStaffFullInfo createPopupData2() {
		// Returns null for String data, but the skill click branches only call this after
		// confirming the stored data is a staff record.
		StaffInfos.tagStaffFullInfo data = null;
		// 生成数据
		if (getData() instanceof StaffInfos.tagStaffFullInfo) {
			data = (StaffInfos.tagStaffFullInfo)getData();
		}
		return data;
	}

	/**
	 * 帮助按钮事件
	 */
	@Override
	public void onToolBtnClick(int btnId) {
		// Opens the help view full screen, passing the topic string "48" as its data; btnId is not
		// used.
		PopupViewMgr.getInstance().popupView(2451, HelpView.class, "48", Global.screenWidth, Global.screenHeight, 0, true, true, false);
	}

	/**
	 * 显示界面时，开始观察事件
	 */
	@Override
	public void show() {
		// Registration here is paired with close; until close runs, this view keeps receiving
		// handleEvent calls.
		Client.getInstance().registerObserver(this);
	}

	/**
	 * 关闭界面时，停止观察事件
	 */
	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		// The first four codes close this window by its id; 462848 and 466944 replay the skill
		// promote and skill learn clicks; any other code is ignored.
		switch (iEvent) {
		case 262144:			// 收到这些消息时关闭本窗口
		case 327680:
		case 393216:
		case 458752:
			PopupViewMgr.getInstance().closeWindowById(getId());
			break;
		case 462848:			// 再次执行技能晋级
			// performClick runs the listener again, so every precondition check and message
			// repeats before the view reopens.
			_staffSkillFosterRL.performClick();
			break;
		case 466944:			// 再次执行技能习得
			_staffSkillLearnRL.performClick();
			break;
		default:
			break;
		}
	}

	/*
	* 技能晋级、习得、转换，再来一次操作
	* */
	public void skillFosterAgain() {
		// These three methods replay the same clicks that handleEvent triggers, for callers that
		// hold a direct reference.
		_staffSkillFosterRL.performClick();
	}
	public void skillLearnAgain() {
		_staffSkillLearnRL.performClick();
	}
	public void skillChangeAgain() {
		// A value of 2 replays the cross-system button; any other value, including 1, replays the
		// specialize button.
		if (StaffHandler.gCurSkillChangeUIID == 2) {
			_staffSkill2BusiRL.performClick();
		} else {
			_staffSkill2ProfeRL.performClick();
		}
	}
}
