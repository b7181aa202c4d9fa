/*
 * Shows one building's details in a popup with two tabs: an info tab (name, bonuses, upkeep, map
 * location, star level, removal cooldown, appearance) and an upgrade tab (next-level effect,
 * manager slots, staffing and skill conditions). init inflates the layout and builds the tabs.
 * show reads the building snapshot from Client, registers this view as an observer and fills the
 * info tab. Switching to the upgrade tab either renders max-level text locally or requests upgrade
 * data. Server replies reach handleEvent, which rebinds one of the tabs. close unregisters the
 * observer and asks the map to redraw if an upgrade or appointment happened meanwhile.
 */
package com.renronex.imrich.ui.build;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.animationmanage.AnimationController;
import com.renronex.imrich.animationmanage.MoveEffectWithText;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.BuildMessageInfo;
import com.renronex.imrich.info.BuildUpGradeInfo;
import com.renronex.imrich.info.createbuilding.CreateBuildInfo;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.common.CommonAppointmentListWindow;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.ui.staff.StaffInfoView;
import com.renronex.imrich.utils.BitmapUtil;
import com.renronex.imrich.utils.DrawableUtils;
import com.renronex.imrich.utils.TimeUtil;
import com.renronex.imrich.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Receives server replies through handleEvent only while registered, which show starts and close
 * ends.
 */
public class MyBuildInfoView extends IPopupView implements IObserver {
	/**
	 * Saved by init; later used to inflate skill rows, build the BuildAppearance and read colours.
	 */
	Context context = null;

	/**
	 * Root returned by getView; setTab places the inflated layout inside it as the content of both
	 * tabs.
	 */
	TabHost _host;
	/**
	 * Inflated build_message layout; getUpgradeInfo looks up views through it directly.
	 */
	View view;
	// ///////////////////////////////////////第一页
	private RelativeLayout _buildMessageItem1 = null;
	// ///第一页文本
	private TextView _build_menager = null;			//建筑名称
	private TextView _build_radiation_block_text = null;			//辐射面积
	private TextView build_radiation_block_text_title;
	private TextView build_add_person_text_title;
	private TextView _build_add_person_text = null;			//加人
	private TextView _build_defeng_cost = null;                       //维护费
	private TextView build_text_item1;
	private TextView build_text_item2;
	private TextView build_text_item3;
	private TextView build_text_item4;
	private ImageView _build_xin = null;               //星星上
	private TextView areamanageloc;
	
	private Button infoUpdataBtn;
	// ///第一页按钮
	private Button _build_bnt_remove = null;			//删除
	private Button _build_bnt_upgrade = null;

	// ///第二页布局
	private RelativeLayout _build_upgrade = null;
	// ///第二页文本
	private TextView effect_upgrade_text = null;                                // 升级后提示信息
	private TextView _build_address = null;

	/**
	 * Type threshold used by isCompanyBuilding and bingUpgradeInfo: type 100 counts as a company
	 * building, type 99 as a residence.
	 */
	private final int BUILDING_DISTINGUISH = 100;//办公楼建筑ID从100开始
	/**
	 * Set once in show; every later handler, listener and request id reads this reference.
	 */
	BuildMessageInfo.BuildInfo buildInfo;
	String buildName = null;
	FrameLayout build_fram = null;
	Bitmap bm = null;
	/**
	 * Appearance view added to build_fram by bindBuildInfo; close calls destory on the latest one.
	 */
	BuildAppearance area = null;
	/**
	 * Size of build_fram, captured in show before bindBuildInfo passes it to BuildAppearance.
	 */
	int width = 0;
	int height = 0;
	BuildUpGradeInfo.Info data = null;
	LinearLayout build_skill = null;
	/**
	 * Skill ids of the last manager entry that carried a Skill map, parallel by index to dataList;
	 * reset to null at the start of each bingUpgradeInfo.
	 */
	ArrayList<Integer> keylist = null;
	/**
	 * Required manager count from the upgrade reply; num below is the count currently filled.
	 */
	int mustNum = 0;
	int num = 0;
	String StaffIds = null;
	String tag = "1";
	ArrayList<BuildUpGradeInfo.Yourclass> dataList = null;
	/**
	 * Job level to manager info, taken from buildInfo.Manager; StaffAppointClick looks slots up in
	 * it by job level.
	 */
	Map<Integer, BuildMessageInfo.ManagerInfo> managerMap = null;
	/**
	 * The five slot arrays below share one indexing: index i is job level i + 1.
	 */
	ImageView[] build_manager_img;
	RelativeLayout[] build_managerRL;
	LinearLayout[] build_managerRLall;
	ImageView[] changeStaff;
	/**
	 * Staff id from the last appointment reply; setSkill opens that staff's detail when
	 * changeSwitch is set.
	 */
	private static int _staffId;

	/**
	 * One-shot request: setSkill opens the staff detail only when this is true and the skill
	 * condition is unmet, then clears it.
	 */
	public static boolean changeSwitch = false;
	ImageView building_img;// 显示建筑物图
	LinearLayout imag_ll;
	TextView[] staffname;
	TextView [] jobname;
	public MyBuildInfoView() {
	}
	@Override
	public View getView() {
		return this._host;
	}

	@Override
	public void init(Context context,int screenW,int screenH) {
		view = LayoutInflater.from(context).inflate(R.layout.build_message,
				null);
		this.context = context;
		setTab(context, view);
	}

	/**
	 * Order matters here: the frame size is read before bindBuildInfo uses it, and buildInfo is
	 * set before setCurrentTab, whose tab listener reads it.
	 */
	public void show() {
		width = build_fram.getWidth();
		height = build_fram.getHeight();
		buildInfo = Client.getInstance().getBuildMessageInfo().BuildInfo;
		// The popup data is the page index as text, "0" for info and "1" for upgrade; TabHost
		// ignores a request for the tab already current, so "0" does not run the tab listener.
		int tab = Integer.parseInt(getData().toString());// 得到传过来的页面
		// 设置当前页面
		_host.setCurrentTab(tab);
		Client.getInstance().registerObserver(this);

		// The first slot's placeholder size becomes the decode size for every manager photo in
		// setStaffImage, so it must be set before bindBuildInfo.
		Drawable db = build_manager_img[0].getDrawable();
		imagewidth = db.getIntrinsicWidth();
		imageheight = db.getIntrinsicHeight();  

		bindBuildInfo();
	}

	/**
	 * Besides unregistering, posts event 8452 once when updateFlag shows an upgrade or appointment
	 * succeeded, then stops the hint animation.
	 */
	public void close() {
		PopupViewMgr.getInstance().removeCachePopupViewById(this.getId());
		Client.getInstance().unRegisterObserver(this);
		if(area!=null)area.destory();
		if(updateFlag){
			updateFlag = false;
			Client.getInstance().notifyObservers(8452, 0, null);//更新地图
		}
		this.destoryAni();
	}

	/**
	 * Both tabs share one inflated view; the content ids pick which section each tab shows. The
	 * rest collects widget references used by the binders.
	 */
	public void setTab(Context context, View _view) {

		_host = new TabHostFixedStyle(context);
		_host.setup();
		_host.getTabContentView().addView(_view);

		String build_public = context.getResources().getString(
				R.string.build_message_item);
		String build_company = context.getResources().getString(
				R.string.build_upgrade);

		_host.addTab(_host
				.newTabSpec(build_public)
				.setIndicator(
						TabHostFixedStyle.createTabBtn(context, build_public))
				.setContent(R.id.buildMessageItem1));
		_host.addTab(_host
				.newTabSpec(build_company)
				.setIndicator(
						TabHostFixedStyle.createTabBtn(context, build_company))
				.setContent(R.id.build_upgrade));
		// ///////////////////////////////////////////第一页
		_buildMessageItem1 = (RelativeLayout) _view
				.findViewById(R.id.buildMessageItem1);
		_build_menager = (TextView) _buildMessageItem1
				.findViewById(R.id.build_menager);
		_build_radiation_block_text = (TextView) _buildMessageItem1
				.findViewById(R.id.build_radiation_block_text);
		build_add_person_text_title = (TextView) _buildMessageItem1
		.findViewById(R.id.build_add_person_text_title);
		build_radiation_block_text_title = (TextView) _buildMessageItem1
		.findViewById(R.id.build_radiation_block_text_title);
		_build_add_person_text = (TextView) _buildMessageItem1
				.findViewById(R.id.build_add_person_text);
		_build_defeng_cost = (TextView) _buildMessageItem1
				.findViewById(R.id.build_defeng_cost);
		_build_xin = (ImageView) _buildMessageItem1.findViewById(R.id.build_xin);
		_build_bnt_remove = (Button) _buildMessageItem1
				.findViewById(R.id.build_bnt_remove);
		infoUpdataBtn =  (Button) _buildMessageItem1
		.findViewById(R.id.infoUpdataBtn);
		_build_address = (TextView) _buildMessageItem1.findViewById(R.id.build_address);
		// The location text sits inside an included block, so it is found through that block's id.
		areamanageloc = (TextView) _view.findViewById(R.id.areamanageloc).findViewById(R.id.textview_loc);
		
		// ///////////////////////////////////////////第二页布局
		_build_upgrade = (RelativeLayout) _view.findViewById(R.id.build_upgrade);
		build_skill = (LinearLayout) _build_upgrade
				.findViewById(R.id.build_skill_ll);
		build_text_item1 = (TextView) _build_upgrade
				.findViewById(R.id.Build_text_item1);
		build_text_item2 = (TextView) _build_upgrade
				.findViewById(R.id.build_text_item2);
		build_text_item3 = (TextView) _build_upgrade
				.findViewById(R.id.Build_text_item3);
		build_text_item4 = (TextView) _build_upgrade
				.findViewById(R.id.build_text_item4);
		effect_upgrade_text = (TextView) _build_upgrade
				.findViewById(R.id.upgrade_effect_text);
		_build_bnt_upgrade = (Button) _build_upgrade
				.findViewById(R.id.build_bnt_upgrade);
		// Five manager slots; the same child ids are searched inside each slot, so array position
		// i matches slot i + 1 in every array below.
		build_managerRLall = new LinearLayout[] {
				(LinearLayout) _build_upgrade.findViewById(R.id.build_manager_rl1),
				(LinearLayout) _build_upgrade.findViewById(R.id.build_manager_rl2),
				(LinearLayout) _build_upgrade.findViewById(R.id.build_manager_rl3),
				(LinearLayout) _build_upgrade.findViewById(R.id.build_manager_rl4),
				(LinearLayout) _build_upgrade.findViewById(R.id.build_manager_rl5)

		};
		build_managerRL = new RelativeLayout[] {
				(RelativeLayout) build_managerRLall[0].findViewById(R.id.logoico),
				(RelativeLayout) build_managerRLall[1].findViewById(R.id.logoico),
				(RelativeLayout) build_managerRLall[2].findViewById(R.id.logoico),
				(RelativeLayout) build_managerRLall[3].findViewById(R.id.logoico),
				(RelativeLayout) build_managerRLall[4].findViewById(R.id.logoico)

		};
		build_manager_img = new ImageView[] {
				(ImageView) build_managerRL[0]
						.findViewById(R.id.build_manager_img1),
				(ImageView) build_managerRL[1]
						.findViewById(R.id.build_manager_img1),
				(ImageView) build_managerRL[2]
						.findViewById(R.id.build_manager_img1),
				(ImageView) build_managerRL[3]
						.findViewById(R.id.build_manager_img1),
				(ImageView) build_managerRL[4]
						.findViewById(R.id.build_manager_img1)

		};
		jobname = new TextView[] {
				(TextView) build_managerRL[0]
						.findViewById(R.id.staff_job),
				(TextView) build_managerRL[1]
		                    			.findViewById(R.id.staff_job),
		                    	(TextView) build_managerRL[2]
                    			.findViewById(R.id.staff_job),
                    	(TextView) build_managerRL[3]
            			.findViewById(R.id.staff_job),
            	(TextView) build_managerRL[4]
    			.findViewById(R.id.staff_job)
		};
		changeStaff = new ImageView[] {
				(ImageView) build_managerRLall[0]
						.findViewById(R.id.changeico),
				(ImageView) build_managerRLall[1]
		                    			.findViewById(R.id.changeico),
		                    	(ImageView) build_managerRLall[2]
                    			.findViewById(R.id.changeico),
                    	(ImageView) build_managerRLall[3]
            			.findViewById(R.id.changeico),
            	(ImageView) build_managerRLall[4]
    			.findViewById(R.id.changeico)
		};
		
		staffname = new TextView[] {
				(TextView) build_managerRL[0]
						.findViewById(R.id.staff_name),
				(TextView) build_managerRL[1]
		                    			.findViewById(R.id.staff_name),
		                    	(TextView) build_managerRL[2]
                    			.findViewById(R.id.staff_name),
                    	(TextView) build_managerRL[3]
            			.findViewById(R.id.staff_name),
            	(TextView) build_managerRL[4]
    			.findViewById(R.id.staff_name)
		};
		// One listener serves all ten views; it reads the job level from a tag two parents above
		// the clicked view, so the layout must keep that tag at that depth.
		StaffAppointClick staffClick = new StaffAppointClick();
		changeStaff[0].setOnClickListener(staffClick);
		changeStaff[1].setOnClickListener(staffClick);
		changeStaff[2].setOnClickListener(staffClick);
		changeStaff[3].setOnClickListener(staffClick);
		changeStaff[4].setOnClickListener(staffClick);
		build_managerRL[0].setOnClickListener(staffClick);
		build_managerRL[1].setOnClickListener(staffClick);
		build_managerRL[2].setOnClickListener(staffClick);
		build_managerRL[3].setOnClickListener(staffClick);
		build_managerRL[4].setOnClickListener(staffClick);
		
		// handleEvent reads these titles back by JobLevel - 1 to compose the appointment message.
		jobname[0].setText(LanguageXmlMgr.getXmlTextValue(R.string.language_type_tag_BuildStaff1, null));
		jobname[1].setText(LanguageXmlMgr.getXmlTextValue(R.string.language_type_tag_BuildStaff2, null));
		jobname[2].setText(LanguageXmlMgr.getXmlTextValue(R.string.language_type_tag_BuildStaff3, null));
		jobname[3].setText(LanguageXmlMgr.getXmlTextValue(R.string.language_type_tag_BuildStaff4, null));
		jobname[4].setText(LanguageXmlMgr.getXmlTextValue(R.string.language_type_tag_BuildStaff5, null));

		
		// Container for the BuildAppearance; its measured size is read in show.
		build_fram = (FrameLayout) _buildMessageItem1
				.findViewById(R.id.build_fram);

		
		// Tab 0 starts the upgrade hint; tab 1 stops it first, then loads upgrade data.
		_host.setOnTabChangedListener(
				new TabHost.OnTabChangeListener() {
					@Override
					public void onTabChanged(String tabId) {
						if(_host.getCurrentTab() == 0){
							setAni();
						}else{
							destoryAni();
							getUpgradeInfo();
						}
					}
				});
		
		setEventListener();
	}

	/**
	 *  设置事件处理监听
	 */
	private void setEventListener() {
		//点击删除建筑
		_build_bnt_remove.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cooldown in seconds counted from the last bindBuildInfo. With can_remove_time
				// 120 and 45 s elapsed, 75 s remain and TimeUtil gets 75000 ms. Once expired, the
				// cooldown is zeroed and the normal button background restored.
				if(can_remove_time>0){
					long past_time = (System.currentTimeMillis()-get_info_time)/1000;
					if(past_time<can_remove_time){
						int current_leave_time = Long.valueOf(can_remove_time-past_time).intValue();
						String str = TimeUtil.getTimeString2(current_leave_time*1000);
						PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.build_tip_delete_build, new String[]{str}),2);
						return;
					}else{
						can_remove_time = 0;
						_build_bnt_remove.setBackgroundResource(R.drawable.pub_btn_bg);
					}
				}
				
				//弹出除窗口, 由用户选择是否拆除建筑
				HashMap<String, Integer> map = new HashMap<String, Integer>();
				// Passed to BuildRemoveView; company buildings also pass their current staff and
				// land bonuses.
				map.put("buildId", buildInfo.BuildingId);
				if(isCompanyBuilding()){
					map.put("addStaff", buildInfo.NowaddStaff);
					map.put("addLand", buildInfo.NowaddLand);
				}
				// Dialog is two thirds of the screen less 20 px wide and two thirds high: a
				// 1280x720 screen gives 833x480.
				PopupViewMgr.getInstance().popupDialog(
						ResMgr.getInstance().getString(
								R.string.build_remove_titile), 4901,
						BuildRemoveView.class,map, Global.screenWidth * 2/3-20,
						Global.screenHeight * 2/3, false);

			}
		});
		
		// Request id 8502 matches the handleEvent case that reports success.
		_build_bnt_upgrade.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Client
				.getInstance()
				.sendRequestWithWaiting(
						8502,
						"BuildingUI.UpgradeBuilding",
						buildInfo.BuildingId);

			}
		});
		// Changing the tab fires the tab listener, which loads upgrade data.
		infoUpdataBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				_host.setCurrentTab(1);
			}
		});
	}

	/**
	 * Event ids match the request ids sent from this view: 8451 upgrade data, 8454 building info,
	 * 8502 upgrade done, 8481 and 8486 appointment replies; 8473 and 983045 trigger a re-query.
	 */
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case 8451:
			bingUpgradeInfo();
			break;
		case 8454:
			bindBuildInfo();
			break;
		case 8502:
			// 升级成功
			AnimationController.getInstance().textEffectInScreenCenter("build_update");
			updateFlag = true;//代表建筑物升级，返回时 同时更新地图建筑物
			refreshInfo();
			break;
		case 8481:
		case 8486:
			// Closes the appointment window, then names the building and the job in the message.
			// JobLevel 3 reads jobname[2].
			PopupViewMgr.getInstance().closeTopWindow();
			JSONObject json = ((JSONObject)aData).optJSONObject("FeedBack");
			if(json!=null){
				int level = json.optInt("JobLevel");
				int type = Integer.parseInt(buildInfo.BuildingType);
				String buildname = CreateBuildInfo.getBuildName(type);
				String name = (String)(jobname[level-1].getText());
				String [] str = new String[]{buildname,name};
				String msg = LanguageXmlMgr.getContent("lan_employee_type_tag_appoint5", null, str);
				PopupViewMgr.getInstance().showMessage(msg, 1);//提交成功
			}
			// Kept for setSkill, which may open this staff member's detail after the refresh.
			_staffId = ((JSONObject)aData).optInt("StaffId");
			updateFlag = true;
			refreshInfo();
			break;
		case 8473:
			refreshInfo();
			break;
		case 983045:
			getUpgradeInfo();
			break;
		default:
			break;
		}
	}
	// 查询后显示数据
	private void refreshInfo(){
		// The 8454 reply rebinds the info tab through bindBuildInfo.
		Client.getInstance().sendRequestWithWaiting(
				8454, "BuildingUI.BuildInfo", buildInfo.BuildingId);
	}
	
	/**
	 * Level 5 and above is treated as the top: current stats are shown locally with no request,
	 * the conditions block and upgrade button are hidden, and all five slots are shown. Lower
	 * levels request 8451 data.
	 */
	private void getUpgradeInfo(){
		if(buildInfo.BuildingLevel>=5){
			String effect_txt = "";
			if(!isCompanyBuilding()){//住宅
				// Residence text uses radiation, population per block and total population;
				// Radiate 4 and Pop 200 give 50 (integer division).
				effect_txt = LanguageXmlMgr.getXmlTextValue(R.string.build_max_level_detail,
					new Object[]{buildInfo.Radiate, buildInfo.Pop/buildInfo.Radiate, buildInfo.Pop});
				
			}else{//办公楼
				// Staff and land are each passed twice to fill the template's four placeholders.
				effect_txt = LanguageXmlMgr.getXmlTextValue(R.string.build_next_level_detailA,
						new String[] { buildInfo.NowaddStaff+"", buildInfo.NowaddLand+"", buildInfo.NowaddStaff+"", buildInfo.NowaddLand+"" });
			}
			TextView effect_txt_view = (TextView)(view.findViewById(R.id.upgrade_effect_text));
			effect_txt_view.setText(effect_txt);
			TextView effect_label_view = (TextView)(view.findViewById(R.id.upgrade_effect_title));
			effect_label_view.setText(R.string.persona_currentPrice);
			view.findViewById(R.id.build_condition_ll).setVisibility(View.INVISIBLE);
			_build_bnt_upgrade.setVisibility(View.GONE);
			for(int i = 0;i<build_managerRL.length;i++){
				((View)build_managerRLall[i].getParent()).setVisibility(View.VISIBLE);
			}
			
		}else{
			_build_bnt_upgrade.setVisibility(View.VISIBLE);
			TextView effect_label_view = (TextView)(view.findViewById(R.id.upgrade_effect_title));
			effect_label_view.setText(R.string.build_upgradeEffect);
			view.findViewById(R.id.build_condition_ll).setVisibility(View.VISIBLE);
			Client.getInstance().sendRequestWithWaiting(8451,
					"BuildingUI.GetUpgradeBuilding", buildInfo.BuildingId);
		}
	}
	
	/**
	 * Fills the upgrade tab from Client's upgrade data: visible slot count, required-count text,
	 * next job title, effect text, skill rows and the two condition labels.
	 */
	private void bingUpgradeInfo() {

		BuildUpGradeInfo buildUpgradeInfo = Client.getInstance()
				.getBuildUpGradeInfo();
		// A reply without any skill map must find both lists null, not emptied by the last one.
		keylist = null;
		dataList = null;
		if (buildUpgradeInfo != null) {
			data = buildUpgradeInfo.getInfo();
			if (data == null) {
				return;
			}
			mustNum = data.ManagerMustNum;
			num = data.ManagerNum;
			setLinearLayoutIsVisibilityNum(mustNum);

			build_text_item1.setText(ResMgr.getInstance().getString(
					R.string.lan_employee_type_tag_state4)
					+ mustNum
					+ ResMgr.getInstance().getString(
							R.string.language_type_tag_StaffPix));
			// Title for the next level: level 1 shows BuildStaff2 and so on up to level 4 with
			// BuildStaff5; other levels keep BuildStaff1.
			int staffJobId = R.string.language_type_tag_BuildStaff1;
			switch (data.BuildingLevel) {
			case 1:
				staffJobId = R.string.language_type_tag_BuildStaff2;
				break;
			case 2:
				staffJobId = R.string.language_type_tag_BuildStaff3;
				break;
			case 3:
				staffJobId = R.string.language_type_tag_BuildStaff4;
				break;
			case 4:
				staffJobId = R.string.language_type_tag_BuildStaff5;
				break;
			}
			build_text_item3.setText(ResMgr.getInstance().getString(
					staffJobId));
			int type = Integer.parseInt(buildInfo.BuildingType);
			String effect_txt = "";
			// Same type threshold as isCompanyBuilding; company text uses next-level bonuses,
			// residence text uses the NextLevel entry.
			if(type>=BUILDING_DISTINGUISH){//办公楼
				effect_txt = LanguageXmlMgr.getXmlTextValue(R.string.build_current_level_detail_COM,
					new String[] { data.NextaddStaff+"", data.NextaddLand+"", Utils.moneyFormat(data.Maintain)});
			}else{
				effect_txt = LanguageXmlMgr.getXmlTextValue(R.string.build_current_level_detail,
					new Object[]{data.NextLevel.RadiatePop+"", data.NextLevel.Pop+"", Utils.moneyFormat(data.NextLevel.Maintain)});
				
			}
			effect_upgrade_text.setText(effect_txt);
			Map<Integer, BuildUpGradeInfo.TagSkillStaffId> map = data.Managers;
			// Old skill rows are removed before the null check so a reply without managers shows
			// none.
			build_skill.removeAllViews();
			if (map == null) {
				return;
			}
			ArrayList<BuildUpGradeInfo.TagSkillStaffId> arraylist = new ArrayList<BuildUpGradeInfo.TagSkillStaffId>();
			// Entries are collected in the map's key iteration order.
			for (Iterator<?> iter = map.keySet().iterator(); iter.hasNext();) {
				int key = (Integer) iter.next();
				arraylist.add(map.get(key));
			}
			Map<Integer, BuildUpGradeInfo.Yourclass> mapitem;
			for (int i = 0; i < arraylist.size(); i++) {
				BuildUpGradeInfo.TagSkillStaffId skillStaff = arraylist.get(i);
				mapitem = skillStaff.Skill;
				if (mapitem == null) {
					continue;
				}
				// 每个有技能要求的职位都重新收集列表, 只保留最后一个
				keylist = new ArrayList<Integer>();
				dataList = new ArrayList<BuildUpGradeInfo.Yourclass>();
				for (Iterator<?> it = mapitem.keySet().iterator(); it.hasNext();) {
					Integer key = (Integer) it.next();
					keylist.add(key);
					dataList.add(mapitem.get(key));
				}
			}
			// Null here means no manager entry carried a Skill map, so the skill condition is shown
			// as met and the manager count condition follows the required and actual counts.
			if (keylist == null || dataList == null) {
				boolean countMet = mustNum == num;
				build_text_item2.setText(countMet ? R.string.pub_cond_attain : R.string.pub_cond_unattain);
				build_text_item2.setTextColor(ResMgr.getInstance().getColor(countMet ? R.color.pub_task_text_green : R.color.pub_text_red));
				build_text_item4.setText(R.string.build_tip_reach);
				build_text_item4.setTextColor(ResMgr.getInstance().getColor(R.color.pub_task_text_green));
				return;
			}
			// setSkillList builds rows and setSkill sets the condition labels from the same lists;
			// clearing them afterwards leaves nothing for the next reply, which resets them to
			// null anyway.
			setSkillList(keylist, dataList);
			setSkill(mustNum, num, dataList);
			keylist.clear();
			dataList.clear();
		}

	}

	private long get_info_time;
	private int can_remove_time;
	private void bindBuildInfo() {
		// Start time of the removal cooldown read by the remove button.
		get_info_time = System.currentTimeMillis();
		can_remove_time = buildInfo.DeleteLastTime;
		areamanageloc.setText(MapConfig.getMapLoc(buildInfo.Area, buildInfo.Row1, buildInfo.Col1));
		// Tag joins area, row and column with underscores: area 3, row 12, col 7 gives "3_12_7".
		areamanageloc.setTag(new StringBuilder(String.valueOf(buildInfo.Area)).append("_")
				.append(buildInfo.Row1).append("_")
				.append(buildInfo.Col1).toString());
		// Dimmed background while a cooldown is pending; the remove listener restores it once
		// expired.
		if(can_remove_time>0){
			_build_bnt_remove.setBackgroundResource(R.drawable.pub_btn_bg_unabled);
		}else{
			_build_bnt_remove.setBackgroundResource(R.drawable.pub_btn_bg);
		}
		buildName = buildInfo.BuildingName;
		_build_defeng_cost.setText(Utils.moneyFormat(buildInfo.Maintain));
		if(!isCompanyBuilding()){
			build_add_person_text_title.setText(R.string.build_add_person);
			build_radiation_block_text_title.setText(R.string.build_radiation_block);
			_build_radiation_block_text.setText(buildInfo.Radiate+"");
			if(buildInfo.SchoolAddPop>0){
				// School bonus is shown in a font tag after the count: Pop 80, MaxPop 100,
				// SchoolAddPop 10 gives "80/100+10".
				String sText = buildInfo.Pop + "/" + buildInfo.MaxPop + "<font color='0x00ff00'>" + "+" + buildInfo.SchoolAddPop + "</font>";
				_build_add_person_text.setText(Html.fromHtml(sText));
			}else{
				_build_add_person_text.setText(buildInfo.Pop + "/" + buildInfo.MaxPop);
			}
		}else{//办公楼显示
			// Company buildings reuse the residence labels: the radiation field shows added staff
			// and the person field shows added land.
			build_add_person_text_title.setText(R.string.build_add_field);
			build_radiation_block_text_title.setText(R.string.build_add_staff_num);
			_build_radiation_block_text.setText(buildInfo.NowaddStaff+"");
			_build_add_person_text.setText(buildInfo.NowaddLand+"");
		}
		int type = Integer.parseInt(buildInfo.BuildingType);

		_build_menager.setText(buildInfo.BuildingName + "  " + CreateBuildInfo.getBuildName(type));
		// A new appearance is created on each bind, sized by the frame dimensions captured in
		// show.
		area = new BuildAppearance(context, width, height, buildInfo.Place,
				type);
		build_fram.addView(area);
		setBuildingLevel();
		managerMap = buildInfo.Manager;
		// Slots are filled only when at least one manager exists.
		if (managerMap != null && managerMap.size() > 0) {
			setStaffImage(managerMap);
		}
	}
	
	public void setBuildingLevel() {
		// Star image path comes from the level: level 3 gives "images/building/lv/3".
		String levelPath = "images/building/lv/" + buildInfo.BuildingLevel;
		DrawableUtils.setImageViewBackground(_build_xin, levelPath,1);
	}

	/**
	 * Uses the lists as parallel arrays: row i gets skill id list[i] and requirement data[i]. The
	 * icon and name come from the skill id, the level from the entry.
	 */
	public void setSkillList(ArrayList<Integer> list,
			ArrayList<BuildUpGradeInfo.Yourclass> data) {
		for (int i = 0; i < data.size(); i++) {
			LinearLayout ll = (LinearLayout) LayoutInflater.from(context)
					.inflate(R.layout.skill, null);
			TextView text_item1 = (TextView) ll
					.findViewById(R.id.Build_text_item1);
			TextView text_item2 = (TextView) ll
					.findViewById(R.id.build_text_item2);
			
			int key = list.get(i);
			BuildUpGradeInfo.Yourclass info = data.get(i);
			String level = info.SkillLevel;
			String state = info.SkillState;
			
			Drawable drawableLeft = DrawableUtils.getDrawableFromAsset("images/staff/skill/"+key+".png");
			// setCompoundDrawables draws nothing without bounds, so they are set from the
			// drawable's minimum size.
			drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
			text_item1.setCompoundDrawables(drawableLeft, null, null, null);
			text_item1.setText(LanguageXmlMgr.getXmlTextValue(R.string.build_skill_tips,
							new String[] {
									LanguageXmlMgr.getContent("lan_employee_type_tag_skillid"+key, null, null),
									level }));

			setText(state, text_item2);
			
			build_skill.addView(ll);
		}
	}

	/**
	 * State is trimmed and parsed: 1 marks the condition met in green, any other number unmet in
	 * red; non-numeric text throws NumberFormatException.
	 */
	public void setText(String state, TextView t) {

		if (Integer.parseInt(state.trim()) == 1) {
			t.setText(R.string.pub_cond_attain);
			t.setTextColor(ResMgr.getInstance().getColor(R.color.pub_task_text_green));
		} else {
			t.setText(R.string.pub_cond_unattain);
			t.setTextColor(context.getResources().getColor(R.color.pub_text_red));
		}

	}
	/**
	 * Equal counts make the staffing condition met, and the skill condition depends on the states.
	 * Unequal counts mark both unmet and reset slot num's frame. For example mustNum 3 and num 3
	 * frames slot index 2.
	 */
	public void setSkill(int mustNum, int num, ArrayList<BuildUpGradeInfo.Yourclass> data) {

		boolean isBol = true;
		if (mustNum == num) {
			build_text_item2.setText(R.string.pub_cond_attain);
			build_text_item2.setTextColor(ResMgr.getInstance().getColor(R.color.pub_task_text_green));
			// Stops at the first "0"; any other state counts as met, and an empty list leaves the
			// skill condition met.
			for (int i = 0; i < data.size(); i++) {
				if (data.get(i).SkillState.equals("0")) {
					isBol = false;
					break;
				} else {
					isBol = true;
				}
			}
			if (isBol) {
				build_text_item4.setText(R.string.build_tip_reach);
				build_text_item4.setTextColor(ResMgr.getInstance().getColor(R.color.pub_task_text_green));
				build_managerRL[num - 1].findViewById(R.id.RelativeLayout2)
						.setBackgroundResource(R.drawable.trade_cargo_periphery_defualt);
			} else {
				build_text_item4.setText(R.string.build_tip_unreach);
				build_text_item4.setTextColor(ResMgr.getInstance().getColor(R.color.pub_text_red));// 设置红色
				build_managerRL[num - 1].findViewById(R.id.RelativeLayout2)
						.setBackgroundResource(R.drawable.trade_cargo_periphery_selected);// 设置黄色背景
				// Opens the staff detail only on request and resets the switch so it opens once.
				if(changeSwitch){
					PopupViewMgr.getInstance().popupView(
							   81,
								StaffInfoView.class, Integer.valueOf(_staffId), Global.panelWidth,
								Global.panelHeight, R.layout.help_tool_btn, true, true,false);				  
					changeSwitch = false;
				}
			}

		} else {
			build_text_item2.setText(R.string.pub_cond_unattain);
			build_text_item4.setText(R.string.pub_cond_unattain);
			build_text_item2
					.setTextColor(ResMgr.getInstance().getColor(R.color.pub_text_red));
			build_text_item4
					.setTextColor(ResMgr.getInstance().getColor(R.color.pub_text_red));
			build_managerRL[num].findViewById(R.id.RelativeLayout2)
					.setBackgroundResource(R.drawable.trade_cargo_periphery_defualt);// 设置默认背景
		}
	}

	/**
	 * Hides all five slots, then shows the first num: num 2 leaves slots 1 and 2 visible.
	 */
	public void setLinearLayoutIsVisibilityNum(int num) {
		for(int i = 0;i<build_managerRLall.length;i++){
			((View)build_managerRLall[i].getParent()).setVisibility(View.INVISIBLE);
		}
		for(int i = 0;i<num;i++){
			((View)build_managerRLall[i].getParent()).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Photo decode size, set in show from the first slot's placeholder drawable.
	 */
	private int imagewidth = 0;
	private int imageheight = 0;
	/**
	 * Map keys are job levels, so key k fills slot k - 1. Entries are applied in reverse key
	 * order; each photo is decoded to the placeholder size, and the name and change icon are
	 * shown.
	 */
	public void setStaffImage(Map<Integer, BuildMessageInfo.ManagerInfo> map) {
		Iterator<?> it = map.keySet().iterator();
		ArrayList<Integer> array = new ArrayList<Integer>();
		ArrayList<BuildMessageInfo.ManagerInfo> arrayInfo = new ArrayList<BuildMessageInfo.ManagerInfo>();
		Bitmap bm = null;
		while (it.hasNext()) {
			int key = (Integer) it.next();
			array.add(key);
			arrayInfo.add(map.get(key));
		}
		for (int i = array.size() - 1; i >= 0; i--) {
			BuildMessageInfo.ManagerInfo info = arrayInfo.get(i);
			bm = ResMgr.getInstance().getBitmapFromAssets(info.Photo);
			bm = BitmapUtil.decodeBitmap(bm, imageheight, imagewidth);
			build_manager_img[array.get(i) - 1].setImageBitmap(bm);
			TextView textview = (TextView) build_managerRL[array.get(i) - 1]
					.findViewById(R.id.staff_name);
			textview.setVisibility(View.VISIBLE);
			textview.setText(info.Name);
			changeStaff[array.get(i) - 1].setVisibility(View.VISIBLE);
		}

	}

	public void setPhoto(String path) {
		build_manager_img[0].setImageBitmap(ResMgr.getInstance()
				.getBitmapFromAssets(path));
	}

	/**
	 * Hides the change icon on all five slots.
	 */
	public void setFormerImage() {
		for (int i = 0; i < 5; i++) {
			changeStaff[i].setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * Set by a successful upgrade or appointment; close reads it to post the map refresh.
	 */
	private boolean updateFlag = false;
	/**
	 * Parses the type text each call: "105" is a company building, "40" is not.
	 */
	private boolean isCompanyBuilding(){
		return Integer.parseInt(buildInfo.BuildingType)>=BUILDING_DISTINGUISH;
	}
	public class StaffAppointClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			if (buildInfo == null) {
				return;
			}
			
			// Job level comes from a tag two levels above the clicked view.
			int jobLevel = Integer.parseInt(((View)v.getParent().getParent()).getTag().toString());
			CommonAppointmentListWindow.Data data = new CommonAppointmentListWindow.Data();
			data.unitId = buildInfo.BuildingId;
			// Staff id 0 stands for an empty slot in the appointment window data.
			if(managerMap!=null && managerMap.get(jobLevel)!=null){
				data.staffId = Integer.parseInt(managerMap.get(jobLevel).StaffId);
			}else{
				data.staffId = 0;
			}
			//任免状态
			if(managerMap!=null && managerMap.get(jobLevel)!=null && managerMap.get(jobLevel).State!=0){
				data.frontFix = true;
				
			}else{
				data.frontFix = false;
			}
			data.unitType = Integer.parseInt(buildInfo.BuildingType);
			data.conditionLevel = jobLevel;//升级条件等级
			// The change icon opens the appointment list. A slot click opens the list when empty,
			// otherwise that staff member's detail.
			if(v instanceof ImageView){
				PopupViewMgr.getInstance().popupView(
						6401, CommonAppointmentListWindow.class,
						data, Global.screenWidth,
						Global.screenHeight, 0, true, true, false);
			}else{ 
				if(data.staffId==0){
					//为空
					PopupViewMgr.getInstance().popupView(
							6401, CommonAppointmentListWindow.class,
							data, Global.screenWidth,
							Global.screenHeight, 0, true, true, false);
				}else{
					PopupViewMgr.getInstance().popupView(
							81,
							StaffInfoView.class, Integer.valueOf(data.staffId), Global.panelWidth,
							Global.panelHeight, R.layout.help_tool_btn, true, true,false);
				}
			}
		}
	}
	private MoveEffectWithText mewText = null;
	/**
	 * The hint runs only when the server flag btn_up is "1", the building is a residence below its
	 * max level and no hint is already running; it points at infoUpdataBtn.
	 */
	private void setAni() {
		if(buildInfo.btn_up.equals("1") 
				&& !isCompanyBuilding() 
				&& mewText==null 
				&& buildInfo.BuildingLevel!=buildInfo.BuildingMaxLevel){
			mewText = new MoveEffectWithText(context, ResMgr.getInstance().getString(
					R.string.build_update_tips), "LEFT",1,infoUpdataBtn);
			
		}
	}
	/**
	 * Nulling after destory lets setAni create a new hint on the next return to tab 0.
	 */
	private void destoryAni(){
		if(mewText!=null){
			mewText.destory();
			mewText = null;
		}
	}
}
