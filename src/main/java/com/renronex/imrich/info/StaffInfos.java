/*
 * Holds the data shapes for staff records read from server JSON, plus the logic that draws a staff
 * member's required and owned skills into slot views. tagStaffActionBack wraps one reply
 * JSONObject and turns its parts into counts, staff maps and localized message text.
 * tagStaffFullInfo is filled with StaffData and ButtonShow. Its createNeedSkillsV2 then rebuilds a
 * grid of ten slots in three steps: showSkillsV2 places the skills the job requires, owned skills
 * are merged in, and guide reads the id and level lists both steps recorded. The tutorial
 * animation is a static field shared by every instance, so a new one appears only after destoryAni
 * clears the old one.
 */
package com.renronex.imrich.info;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.animationmanage.MoveEffectWithText;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.net.handlers.StaffHandler;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.components.ImRichSkill;
import com.renronex.imrich.ui.components.ImRichSkill2;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.staff.StaffUplevelView;
import com.renronex.imrich.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class StaffInfos
{
	/**
	 * Pairs a label with an int; toString returns only the label, so anything that renders the
	 * object through toString shows the label.
	 */
	public static class tagItemData
	{
		public tagItemData(String strLabel, int data)
		{
			this.label = strLabel;
			this.data = data;
		}
		
		public String label;
		public int data;
		
		@Override
		public String toString()
		{
			return this.label;
		}
	}
	
	/**
	 * Same label pairing as tagItemData, but the carried data is a String.
	 */
	public static class tagCBoxData
	{
		public tagCBoxData(String strLabel, String data)
		{
			this.label = strLabel;
			this.data = data;
		}
		
		public String label;
		public String data;
		
		@Override
		public String toString()
		{
			return this.label;
		}
	}
	public static class tagStaffStageList
	{
		public class tagStaffSData
		{
			public String StaffName;
			public int StaffNewId;
			public int StaffSex;
			public String StaffPhoto;
			
			private boolean select;
			public boolean isSelect()
			{
				return select;
			}
			public void setSelect(boolean select)
			{
				this.select = select;
			}
		}
		public String NowStaffNum;
		public int CanHire;
		public int CompPoplation;
		public tagStaffSData[] StaffData;
	}
	
	public static class tagStaffStageGroup
	{
		public Object[][] StaffStageData;
		
		/**
		 * Returns "" when the table is null or either index is out of range, otherwise the cell
		 * cast to String, so cells read here must hold Strings.
		 */
		public String getStrData(int idx0, int idx1)
		{
			String res = "";
			if (StaffStageData != null && idx0 >= 0 && idx0 < StaffStageData.length
					&& idx1 >= 0 && idx1 < StaffStageData[idx0].length)
			{
				res = (String) StaffStageData[idx0][idx1];
			}
			return res;
		}
		
		/**
		 * Numbers in the untyped table arrive as Double and intValue truncates them, e.g. 3.9
		 * gives 3; any column other than 2, or a row out of range, yields 0.
		 */
		public int getIntData(int idx0, int idx1)
		{
			int res = 0;
			// only column 2 holds a number
			if (StaffStageData != null && idx0 >= 0 && idx0 < StaffStageData.length && idx1 == 2)
			{
				res = ((Double) StaffStageData[idx0][idx1]).intValue();
			}
			return res;
		}
	}
	
	public static class tagStaffActionCost
	{
		public Map<String, Double>	Coin;
		public Map<Integer, Double> Fee;
		/** 最大的解雇员工数量*/
		public int MaxCanFire;
	}
	
	/** 升级员工所需要的信息*/
	public static class tagStaffActionCostUL
	{
		public Map<String, Double>	Coin;
		
		public Map<Integer, Double> Fee;
		
		public tagNeed				Need;
		
		public static class tagNeed
		{
			public double AddExperience;			// 经验值
			public double AddLoyalty;				// 忠诚值
			public double AddPower;					// 体力值
			public Map<Integer, Double>	Cost;
			public double Time;
			public int State;
		}
	}
	
	/** 员工基本信息*/
	public static class tagStaffBaseInfo
	{
		public int	LogoCount;
		/** 员工ID*/
		public int	StaffId;
		/** 所在公司ID*/
		public int	CompanyId;
		/** 名字*/
		public String	Name;
		public String	StaffSign;
		public int	RenameCount;
		public int	MaxRename;		 
		public int VipRename;
		/** 单元ID*/
		public int	UnitId;
		/** 员工级别*/
		public int	Level;
		/** 最大员工级别*/
		public int	MaxLevel;
		public String[]	Unit;
		/** 薪水*/
		public String	Pay;
		/** 员工性别*/
		public int	Sex;
		public String	Photo;
		public int	Power_;			
		public int	Power;					
		public int	Loyalty_;				
		public int	Loyalty;				
		public int	Experience_;			
		public int	Experience;				
		public int	Savvy;					
		/** 判断力*/
		public int	Judge;					
		/** 最高判断力*/
		public int	MaxJudge;				
		public int	SkillLearn;				
		
		public int	Fit;					
		
		/**
		 * createNeedSkills and createNeedSkillsV2 branch on values 4, 3, 11 and 21 to choose
		 * between BuildSkill, DepSkill and ShipSkill.
		 */
		public int	Job;
		public int	Sgroup;
		public int	StaffType;
		public String	UserId;
		
		/**
		 * Owned skills keyed by the skill id as a decimal string; the second item of each array is
		 * the level as text, which createNeedSkillsV2 reads and compares.
		 */
		public Map<String, String[]> Skill;
		/** 部门技能*/
		public Map<Integer, tagNeedSkill> DepSkill;
		/**
		 * For Job 3 a value of 0 or less shows the no-skill note instead of slots; otherwise Level
		 * is compared against it.
		 */
		public int	DepStaffLevel;				
		public Map<Integer, tagNeedSkill> ShipSkill;
		/** 建设技能*/
		public Map<Integer, tagNeedSkill> BuildSkill;
		/** 员工状态*/
		public int	State;
		public int	CanDisMiss;				
		/** 最大经验值*/
		public int	ExperienceMax;			
		public int	ExperienceLevel;		
		public int	PowerMax;
		public int PowerLevel;				
		public int	LoyaltyMax;				
		public int	LoyaltyLevel;			
		public int	JobLevel;				
		public boolean CanChangeSkill;		
		public int	ChangeSkill1;			
		public int	ChangeSkill2;			
		public boolean OpFurther;		
		public boolean OpChange;	
		public String[]	OpImg;
		/** 对应创建时间*/
		public long TimeCreated;
	}

	/**
	 * Every getter tolerates a null reply and then returns 0, null or "" instead of failing.
	 */
	public static class tagStaffActionBack
	{
		private JSONObject _data;
		
		public tagStaffActionBack(JSONObject data)
		{
			setData(data);
		}
		
		public void setData(JSONObject data)
		{
			_data = data;
		}
		
		/**
		 * optInt yields 0 when the StaffNum key is absent.
		 */
		public int getStaffNum()
		{
			int ret = 0;
			if (_data != null)
				ret = _data.optInt("StaffNum");
			
			return ret;
		}
		
		public JSONObject getNowCoin()
		{
			JSONObject ret = null;
			if (_data != null)
				ret = _data.optJSONObject("coin");
			
			return ret;
		}
		
		/**
		 * Maps the whole reply onto ClassType1 and hands back its NewStaff map, or null when the
		 * mapping returns null.
		 */
		public Map<Integer, tagStaffBaseInfo> getNewStaff()
		{
			ClassType1 ret = Utils.getObjFromeJSONObject(_data, ClassType1.class);

			return ret == null ? null : ret.NewStaff;
		}
		
		public Map<Integer, tagStaffBaseInfo> getStaffData()
		{
			ClassType2 ret = Utils.getObjFromeJSONObject(_data, ClassType2.class);

			return ret == null ? null : ret.StaffData;
		}
		
		
		/**
		 * Strips a dot followed by digits from each parameter, e.g. "12.0" becomes "12" and "3.75"
		 * becomes "3", then fills the template "lan_employee_type_tag_"+Tip with them. A missing
		 * FuncTip or Param raises an exception inside the try, and "" is returned.
		 */
		public String getFuncTip()
		{
			String ret = "";
			try {
				if (_data != null)
				{
					JSONObject jobj = _data.optJSONObject("FuncTip") ;
					String tip = jobj.optString("Tip");
					JSONArray param = jobj.optJSONArray("Param");
					String[] params = new String[param.length()];
					for (int i = 0; i < param.length(); i++)
					{
						params[i] = param.optString(i);
						params[i] = params[i].replaceAll("(\\.{1}\\d+)", "");
					}
					
					ret = LanguageXmlMgr.getContent("lan_employee_type_tag_" + tip, null, params);
				}
			} catch (Exception e) {
			}

			return ret;
		}
		
		/**
		 * Msg is an array of arrays whose first item names the template. A second item is a skill
		 * id whose localized name goes into the {S<digit>} or [PROCESS] placeholders. A third adds
		 * a level image tag, and a fourth a second skill name, all passed to replaceRegex in that
		 * order. Lines are joined with "<br/>", with none after the last. A null reply returns
		 * null, and any parse failure returns "".
		 */
		public String getMsg()
		{
			String ret = null;
			StringBuffer buf = new StringBuffer(100);
			try {
				if (_data != null)
				{
					JSONArray Msg = _data.optJSONArray("Msg");
					for (int i = 0; i < Msg.length(); i++)
					{
						JSONArray aMsg = Msg.getJSONArray(i);
						String tip = aMsg.getString(0);
						String str = LanguageXmlMgr.getContent("lan_employee_type_tag_" + tip, null, null);
						
						if (aMsg.length() == 2)
						{
							String str1 = LanguageXmlMgr.getContent("lan_employee_type_tag_skillid" + aMsg.getString(1), null, null);
							str = LanguageXmlMgr.replaceRegex(str, "\\{[Ss]{1}(\\d)\\}|\\[(PROCESS){1}\\]", str1);
						}
						
						if (aMsg.length() == 3)
						{
							String str1 = LanguageXmlMgr.getContent("lan_employee_type_tag_skillid" + aMsg.getString(1), null, null);
							str = LanguageXmlMgr.replaceRegex(str, "\\{[Ss]{1}(\\d)\\}|\\[(PROCESS){1}\\]", str1, "<img src='_level_" + aMsg.getString(2) + "'/>");
						}
						
						if (aMsg.length() == 4)
						{
							String str1 = LanguageXmlMgr.getContent("lan_employee_type_tag_skillid" + aMsg.getString(1), null, null);
							String str3 = LanguageXmlMgr.getContent("lan_employee_type_tag_skillid" + aMsg.getString(3), null, null);
							str = LanguageXmlMgr.replaceRegex(str, "\\{[Ss]{1}(\\d)\\}|\\[(PROCESS){1}\\]", str1, "<img src='_level_" + aMsg.getString(2) + "'/>", str3);
						}
						if (i == Msg.length() - 1)
							buf.append(str);
						else
							buf.append(str+"<br/>");
					}
					ret = buf.toString();

				}
			} catch (Exception e) {
				ret = "";
			}

			return ret;
		}
		
		/**
		 * Target shapes for Utils.getObjFromeJSONObject, each exposing just the one map the
		 * matching getter returns.
		 */
		public class ClassType1
		{
			public Map<Integer, tagStaffBaseInfo> NewStaff;
		}
		
		public class ClassType2
		{
			public Map<Integer, tagStaffBaseInfo> StaffData;
		}
		
	}
	
	/** 
	 * 获取某个员工的完整信息
	 **/
	public static class tagStaffFullInfo
	{
		/** 员工基本信息*/
		public tagStaffBaseInfo					StaffData;		
		/** 员工操作按扭信息*/
		public tagButtonShow					ButtonShow;
		/* 员工相关的按扭顺序 */
		public String[]						ButtonOrder;
		
		/* 内部运算使用 */
		ArrayList<String>						_keyaList = new ArrayList<String>();
		/**
		 * Runs in parallel with _keyaList: index n holds, as text, the required level of the skill
		 * whose id sits at _keyaList index n, which is also slot n.
		 */
		ArrayList<String>						_needSkillLevel = new ArrayList<String>();
		/**
		 * _keyaList2 and _haveSkillLevel run in parallel, holding owned skill ids and levels in
		 * the ascending id order produced by sortSkill.
		 */
		ArrayList<String>						_keyaList2 = new ArrayList<String>();
		ArrayList<String>						_haveSkillLevel = new ArrayList<String>();
		private static MoveEffectWithText guideText = null;//教程动画
		/**
		 * Extra pixel height reserved per row for the skill name; each slot gets half of it added
		 * to its square size.
		 */
		private static int STAFFNAME = 60;
		/**
		 * 显示目标位置应该的到的技能信息
		 * @param noteTV
		 * @param ll
		 */
		public void createNeedSkills(TextView noteTV, ViewGroup ll)
		{
			// Always creates ten ImRichSkill children before choosing the map by Job, so
			// showSkills can fill at most ten of them. Jobs without a matching non-null map hide
			// both views.
			ll.removeAllViews();
			for (int i = 0; i < 10; i++)
			{
				ImRichSkill tmpIRS = new ImRichSkill(
						Global.context);
				ll.addView(tmpIRS);
			}


			String sBuild = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_buildSkill) + ":";
			if (this.StaffData.Job == 4 && this.StaffData.BuildSkill != null)
			{
				if (noteTV != null)
					noteTV.setText(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_gaoguan) + sBuild);
				showSkills(ll, this.StaffData.BuildSkill, true, false);
			}
			else if (this.StaffData.Job == 3 && this.StaffData.DepSkill != null)
			{
				if (noteTV != null)
					noteTV.setText(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_gaoguan) + sBuild);
				// The level comparison only selects the isReach flag handed to showSkills.
				int lvastrict = this.StaffData.DepStaffLevel;
				if (lvastrict > 0)
				{
					if (this.StaffData.Level >= lvastrict)
					{
						showSkills(ll, this.StaffData.DepSkill, true, true);
					}
					else
					{
						showSkills(ll, this.StaffData.DepSkill, false, true);
					}
				}
				else
				{
					if (noteTV != null)
						noteTV.setText(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_noSkill));
				}
			}
			else if (this.StaffData.Job == 11 && this.StaffData.ShipSkill != null)
			{
				if (noteTV != null)
					noteTV.setText(sBuild);
				showSkills(ll, this.StaffData.ShipSkill, true, false);
			}
			else if (this.StaffData.Job == 21 && this.StaffData.ShipSkill != null)
			{
				if (noteTV != null)
					noteTV.setText(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_gaoguan) + sBuild);
				showSkills(ll, this.StaffData.ShipSkill, true, false);
			}
			else
			{
				ll.setVisibility(View.GONE);
				noteTV.setVisibility(View.GONE);
			}
		}
		
		private String getBigIcon(String skillid)
		{
			return "images/staff/learn_skill/" + skillid + ".jpg";
		}
		
		/**
		 * The group must already be measured, because slot size comes from its measured width.
		 * With width 520 and padding 10 on each side, w is 500 and dw is (500-60)/5=88. The panel
		 * height becomes 2*88+top+5+bottom+60. Slot (i,j) then sits at left j*(10+88) and top
		 * i*(5+88+30).
		 */
		private boolean createSkillUI(RelativeLayout vg)
		{
			int w = vg.getMeasuredWidth()
					- vg.getPaddingLeft()
					- vg.getPaddingRight();
			int dw = (w - vg.getPaddingLeft() * 6) / 5;
			
			vg.getLayoutParams().height = dw * 2 + vg.getPaddingTop() + 5
					+ vg.getPaddingBottom()+STAFFNAME;
			vg.requestLayout();

			// 2 rows of 5 skill slots
			for (int i = 0; i < 2; i++)
			{
				for (int j = 0; j < 5; j++)
				{
					RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(dw, dw+STAFFNAME/2);
					rllp.setMargins(
							vg.getPaddingLeft() * j + dw * j, 
							i * 5 + dw * i + STAFFNAME/2*i, 0, 0);

					ImRichSkill2 tmpIRS = new ImRichSkill2(Global.context);
					tmpIRS.setLayoutParams(rllp);
					tmpIRS.create(Global.context);
					vg.addView(tmpIRS);
					tmpIRS.setClickable(true);
					tmpIRS.setVisibility (View.VISIBLE); 
				}
			}
			
			return true;
		}
	
		
		
		/*
		 * 第一次进入时调用	 教程
		 */
		public void guide(RelativeLayout vg){//教程 动画推荐学习技能
			// With no owned skills but some required ones, the animation points at slot 0 with the
			// learn text. Otherwise it walks each required id in slot order against the owned
			// list. A required id missing from every owned entry points at its slot with the learn
			// text, and an owned one below the required level points there with the shenzao text.
			// Example: required [3,7], owned [3] at the required level: id 3 matches and breaks,
			// id 7 is missing, so slot 1 is chosen.
			String str = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_learn);
			String str1 = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_shenzao);
			if(_keyaList2.size()==0&&_keyaList.size()!=0){//没有技能，并且需要了学习的技能
				ImRichSkill2 tmpV = ((ImRichSkill2)vg.getChildAt(0));
				setAni(tmpV,vg,str);
			}else{
				for(int n=0;n<_keyaList.size();n++){
					for(int m=0;m<_keyaList2.size();m++){
						if(!_keyaList.get(n).equals(_keyaList2.get(m))){
							if(m==_keyaList2.size()-1){
								ImRichSkill2 tmpV = ((ImRichSkill2)vg.getChildAt(n));
								setAni(tmpV,vg,str);
								return;
							}
							continue;
						}
						if(Integer.valueOf(_needSkillLevel.get(n)).intValue()>Integer.valueOf(_haveSkillLevel.get(m)).intValue()){//需求技能大于当前技能
							ImRichSkill2 tmpV = ((ImRichSkill2)vg.getChildAt(n));	
							setAni(tmpV,vg,str1);
							return;
						}else{
							break;
						}
						
					}
					
				}
			}
		}
		
		private void setAni(ImRichSkill2 tmpv, RelativeLayout vg,String str){
			// A new animation is made only when none exists and the popup manager reports id 81 on
			// top; later calls do nothing until destoryAni resets the shared field.
			if(guideText==null&&PopupViewMgr.getInstance().checkTop(81)){
				guideText = new MoveEffectWithText(vg.getContext(),str, "LEFT", 1,tmpv);
			}

		}
		
		public MoveEffectWithText getAni(){
			return guideText;
		}
		
		public void destoryAni(){
			if(guideText!=null){
				guideText.destory();
				guideText=null;
			}
		}
		/**
		 * createNeedSkillsV2
		 * 
		 * @param noteTV tip info panel
		 * @param vg skill panel, rebuilt on each call
		 * @param first show the tutorial guide
		 */
		public void createNeedSkillsV2(TextView noteTV, RelativeLayout vg, boolean isNoNeedHide, boolean first)
		{
			// Each call tears down the previous slots, rebuilds ten new ones and clears all four
			// lists before refilling them. Without that clearing, ids from the previous staff
			// would shift every slot index the lists map to. The Job table matches
			// createNeedSkills, but this version leaves both views visible when no job matches.
			int skillSize =0;
			int i = 0;
			if(vg.getChildCount()>0){
				skillSize= vg.getChildCount();
				if(skillSize>0){
					
					for(i=0 ;i<skillSize;i++){
						((ImRichSkill2)vg.getChildAt(i)).removeAniHandler();
					}
					System.gc();
				}
				vg.removeAllViews();
			}
			// The slot grid is rebuilt unconditionally, so owned skills still get slots even when
			// no required-skill map applies.
			createSkillUI(vg);
			_keyaList.clear();
			_needSkillLevel.clear();
			_keyaList2.clear();
			_haveSkillLevel.clear();
			String sBuild = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_buildSkill) + ":";
			if (this.StaffData.Job == 4 && this.StaffData.BuildSkill != null)
			{
				if (noteTV != null)
					noteTV.setText(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_gaoguan) + sBuild);
				showSkillsV2(vg, this.StaffData.BuildSkill, true, false);
			}
			else if (this.StaffData.Job == 3 && this.StaffData.DepSkill != null)
			{
				if (noteTV != null)
					noteTV.setText(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_gaoguan) + sBuild);
				int lvastrict = this.StaffData.DepStaffLevel;
				if (lvastrict > 0)
				{
					if (this.StaffData.Level >= lvastrict)
					{
						showSkillsV2(vg, this.StaffData.DepSkill, true, true);
					}
					else
					{
						showSkillsV2(vg, this.StaffData.DepSkill, false, true);
					}
				}
				else
				{
					if (noteTV != null)
						noteTV.setText(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_noSkill));
				}
			}
			else if (this.StaffData.Job == 11 && this.StaffData.ShipSkill != null)
			{
				if (noteTV != null)
					noteTV.setText(sBuild);
				showSkillsV2(vg, this.StaffData.ShipSkill, true, false);
			}
			else if (this.StaffData.Job == 21 && this.StaffData.ShipSkill != null)
			{
				if (noteTV != null)
					noteTV.setText(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_gaoguan) + sBuild);
				showSkillsV2(vg, this.StaffData.ShipSkill, true, false);
			}
			
			{
				i = 0;
				int m =0;
				
				int count = vg.getChildCount();
			
				if (this.StaffData != null && this.StaffData.Skill != null)
				{
					// 使能拥有的技能
					String[] sortMaps=sortSkill(this.StaffData.Skill);    //sortMap依次是按id大小排列的key
					// The id that triggers the stop on ids above 10 is already recorded as owned,
					// so guide treats it as owned. Because keys arrive in ascending order, every
					// later key is above 10 as well.
					for(String key:sortMaps){
						String[] skill = this.StaffData.Skill.get(key);
						_keyaList2.add(key);
						_haveSkillLevel.add(skill[1]);
						/*
						 * 不能改造的人，不再显示高级技能
						 */
						if(this.ButtonShow.StaffChangeSkill2==0&&Integer.valueOf(key)>10){
							break;
						}
							
						if (!_keyaList.contains(key))
						{
							// Owned skills not required go into the first free slot after the
							// required ones, at _keyaList.size()+i. getChildAt returns null past
							// the last slot, which the null check absorbs.
							if (i < count)//skip the empty view
							{
								ImRichSkill2 tmpV = ((ImRichSkill2)vg.getChildAt(_keyaList.size() +i));
								if (tmpV != null && skill != null && skill.length == 2)
								{
									tmpV.setVisibility(View.VISIBLE);
									
									Drawable topd = ResMgr.getInstance().getDrawableFromAssets(getBigIcon(key));
									
									// The last argument is true for ids up to 10, the same split
									// every slot-state call in this class uses.
									tmpV.setSkillState(topd, 5,Integer.parseInt(key) <= 10);
									int lvt = Integer.parseInt(skill[1]);
									tmpV.setText(Integer.toString(lvt));
									tmpV.setStaffName(LanguageXmlMgr.getContent("lan_employee_type_tag_skillid" + key, null, null));
									tmpV.setPar(0);
									// A click on an extra owned skill opens the change flow only
									// when the job listed some required skills.
									if(_keyaList.size()!=0){
										tmpV.setOnClickListener(openSkillChange);
									}
								}
								i++;
							}
						}
						else if (m < count)// 当前技能ID已存在在需求技能中
						{
							for(int n=0;n<_keyaList.size();n++){
								if (_keyaList.get(n).equals(key))
								{
									ImRichSkill2 tmpV = ((ImRichSkill2)vg.getChildAt(n));
									if (tmpV != null && skill != null && skill.length == 2)
									{
										tmpV.setStaffName(LanguageXmlMgr.getContent("lan_employee_type_tag_skillid" + key, null, null));
										int needLevel = Integer.valueOf(_needSkillLevel.get(n));
										int haveLevel = Integer.valueOf(skill[1]);
										
										if (needLevel > haveLevel)
										{
											// Example: owned level 2 against required level 4
											// shows "2→4" and sets par 1; equal levels keep the
											// required-level text written by showSkillsV2.
											tmpV.setText(haveLevel + "→" + needLevel);
											tmpV.setPar(1);
										
										}
										else if (needLevel < haveLevel)
										{
											tmpV.setText(Integer.toString(haveLevel));
											tmpV.setPar(0);
										}
										else
										{
											tmpV.setPar(0);
										}
									}
									break;
								}
								continue;
							}
						}
						// m counts owned entries handled so far and guards the required-slot
						// branch against running past the slot count.
						m++;
					}
				}
			}
			if(first){//第一次进入 显示
				guide(vg);
			}
			
		}
		
		/*
		 * 技能排序
		 */
		private String[] sortSkill(Map<?, ?> map){
			    // Sorts keys by numeric value, so "10" follows "9" rather than "1"; keys must be
			    // strings holding integers or the parse throws.
			    final String[] keyArray =map.keySet().toArray(new String[map.size()]);  
			    Arrays.sort(keyArray, new Comparator<String>() {  
			        public int compare(String str1, String str2) {  
			        	int v1 = Integer.parseInt(str1);
						int v2 = Integer.parseInt(str2);
			            if (v2 == v1)  
			                return 0;  
			            else if (v1 > v2)  
			                return 1;  
			            else  
			                return -1;  
			        }  
			    });  
			return keyArray;
		}
		
		/**
		 * Fills slot i for each required skill in the map's iteration order and records id and
		 * level before drawing, so list index n always means slot n. Bool 3 and owned skills get
		 * state 3 with the exchange click, and Bool 1 gets state 2 with no click. Unowned skills
		 * show the "_b" icon and the learn click. Skills beyond the slot count are dropped.
		 */
		private void showSkillsV2(RelativeLayout ll, Map<Integer, tagNeedSkill> obj, boolean isReach, boolean isdel)
		{
			ll.setVisibility(View.VISIBLE);
			Iterator<Integer> it = obj.keySet().iterator();
			int count = ll.getChildCount();
			int i = 0;
			while (it.hasNext() && i < count)
			{
				Integer skillId = it.next();
				String element = String.valueOf(skillId);
				_keyaList.add(element);
				
				tagNeedSkill skill = obj.get(skillId);
				_needSkillLevel.add(String.valueOf(skill.Level));
				ImRichSkill2 tvTmp = ((ImRichSkill2)ll.getChildAt(i));
				if (tvTmp != null && skill != null)
				{
					tvTmp.setVisibility(View.VISIBLE);
					tvTmp.setStaffName(
							LanguageXmlMgr.getContent(
									"lan_employee_type_tag_skillid" + skillId, null, null));
					if (skill.Bool == 3)
					{
						Drawable topd = ResMgr.getInstance().getDrawableFromAssets(getBigIcon(skillId+""));
						
						tvTmp.setSkillState(topd, 3, skillId <= 10);
						tvTmp.setTag(skillId);
						tvTmp.setOnClickListener(openFuredu);
					}
					else if (skill.Bool == 1)
					{
						Drawable topd = ResMgr.getInstance().getDrawableFromAssets(getBigIcon(skillId+""));
						
						tvTmp.setSkillState(topd, 2, skillId <= 10);
					}
					else
					{
						if (this.StaffData != null && this.StaffData.Skill != null && this.StaffData.Skill.containsKey(Integer.toString(skillId)))
						{
							Drawable topd = ResMgr.getInstance().getDrawableFromAssets(getBigIcon(skillId+""));
							// 当前技能已拥有
							tvTmp.setSkillState(topd, 3,skillId <= 10);
							tvTmp.setTag(skillId);
							tvTmp.setOnClickListener(openFuredu);
							
						}
						else
						{
							
							Drawable topd = ResMgr.getInstance().getDrawableFromAssets(getBigIcon(skillId+"_b"));
							tvTmp.setSkillState(topd, 3, skillId <= 10);
							tvTmp.setTag(skillId);
							tvTmp.setPar(0);
							tvTmp.setOnClickListener(openLearn);
						}
					}
					tvTmp.setText(
							Integer.toString(skill.Level));
				}

				i = i + 1;
			}
		}
		
		/*
		 * 点击学习技能
		 */
		private View.OnClickListener openLearn=new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				destoryAni();
				// Below level 5 it opens popup 88 with data "1/"+StaffId, e.g. "1/1234". Otherwise
				// it clears the learn selection and posts notification 466944.
				if(StaffData.Level<5){
					String data = "1/"+StaffData.StaffId;
					
					PopupViewMgr.getInstance().popupView(88,
							StaffUplevelView.class,
							data, Global.screenWidth,
		                    Global.screenHeight, R.layout.help_tool_btn, true, true,false);
				}else{
					StaffHandler.gCurSelSkillIdsLearn = "";
					Client.getInstance().notifyObservers(
							466944,
							0,
							null);
				}
			}
		};
		
		
		/*
		 * 打开技能交流界面
		 */
		private View.OnClickListener openFuredu=new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				destoryAni();
				// Clears the exchange selection before posting notification 462848, so the next
				// screen starts with nothing chosen.
				StaffHandler.gCurSelSkillIdsFuredu = "";
				Client.getInstance().notifyObservers(
						462848,
						0,
						null);
			}
		};
		
		/*
		 * 打开技能改造界面
		 */
		private View.OnClickListener openSkillChange=new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				destoryAni();
				// Acts only when StaffChangeSkill is 1, so the value passed with notification
				// 917504 is always 1.
				if (ButtonShow.StaffChangeSkill == 1)
				{
					int isChange = ButtonShow.StaffChangeSkill;
					
					Client.getInstance().notifyObservers(
							917504,
							0,
							isChange);
				}
			}
		};
		
		
		/**
		 * Picks the slot state from Bool: 3 gives 3, 1 gives 2, and anything else gives 3 if the
		 * staff owns the skill or 1 if not; the text is always the required level.
		 */
		public void createSkillTipS(ImRichSkill stv, int skillId, tagNeedSkill args, boolean isProSkill)
		{
			if (stv != null && args != null)
			{
				stv.setVisibility(View.VISIBLE);

				Drawable topd = ResMgr.getInstance().getDrawableFromAssets(args.Image);
				if (args.Bool == 3)
				{
					stv.setSkillState(topd, 3, isProSkill);
				}
				else if (args.Bool == 1)
				{
					stv.setSkillState(topd, 2, isProSkill);
				}
				else
				{
					if (this.StaffData != null && this.StaffData.Skill != null && this.StaffData.Skill.containsKey(Integer.toString(skillId)))
					{
						stv.setSkillState(topd, 3, isProSkill);
					}
					else
					{
						stv.setSkillState(topd, 1, isProSkill);
					}
				}

				stv.setText(
						Integer.toString(args.Level));
			}
		}

		/**
		 * A two-item array of icon path and level gives state 2, and parsing normalizes the level,
		 * e.g. "07" shows "7". A null array blanks the slot with state 1, while any other length
		 * leaves it untouched.
		 */
		public void createSkillTipS(ImRichSkill stv, String[] args, boolean isProSkill)
		{
			if (stv != null && args != null && args.length == 2)
			{
				Drawable topd = ResMgr.getInstance().getDrawableFromAssets(args[0]);
				stv.setSkillState(topd, 2, isProSkill);

				int lvt = Integer.parseInt(args[1]);
				stv.setText(Integer.toString(lvt));
			}
			else if (args == null)
			{
				stv.setSkillState(null, 1, isProSkill);
				stv.setText("");
			}
		}

		/**
		 * Feeds each required skill to createSkillTipS in map iteration order, stopping when the
		 * ten slots run out.
		 */
		private void showSkills(ViewGroup ll, Map<Integer, tagNeedSkill> obj, boolean isReach, boolean isdel)
		{
			ll.setVisibility(View.VISIBLE);
			Iterator<Integer> it = obj.keySet().iterator();
			int count = ll.getChildCount();
			int i = 0;
			while (it.hasNext() && i < count)
			{
				Integer skillId = it.next();
				tagNeedSkill skill = obj.get(skillId);
				ImRichSkill tvTmp = ((ImRichSkill)ll.getChildAt(i));

				createSkillTipS(tvTmp, skillId, skill, skillId <= 10);

				i = i + 1;
			}
		}
		/**
		 * 员工操作按扭的相关信息类
		 */
		public class tagButtonShow
		{
			public int StaffCommunicate;		// 交流按扭
			public int StaffSkillLearn;			// 技能学习
			public int StaffSkillUp;			// 技能升级
			public int StaffUpLevel;			// 升级
			/**
			 * StaffChangeSkill must be 1 for openSkillChange to act; a StaffChangeSkill2 of 0
			 * makes createNeedSkillsV2 stop listing owned skills at the first id above 10.
			 */
			public int StaffChangeSkill;		// 改造
			public int StaffChangeSkill2;		// 改造
			public int StaffTrain;				// 培训
			public int StaffFurEdu;
		}
	}
	
	public static class tagGroupUtil
	{
		public Map<String, String[]> UnitInfo;
		
		public String getString(int pos, int idx)
		{
			String ret = "";
			
			return ret;
		}
	}
	
	public static class tagSkillLearn
	{
		public int HaveSkillNum;
		public Map<Integer, Map<Integer, Integer>> Cfg;
		public Map<Integer,int[]>	Skill;
		public Map<Integer, Integer> SkillLearned;			
		public int	SkillLearnedCount;
	}
	
	public static class tagSkillChange
	{
		public Map<Integer, Integer> LearningSkill;
		
		public Object[][] HaveSkillArr;
		public Object[][] NoSkillArr;
		
		public ChangeFirst 			ChangeFirst;
		public static class ChangeFirst
		{
			public Map<Integer, Integer> Up;
			public int[] Down;
		}
	}
	
	public static class tagFurtherSkill
	{
		public Map<Integer, String[]> SkillArr;
	}
	
	public static class tagFilter
	{
		public String UserId;
		public String FilterItemPay;
		public String FilterItemExperience;
		public String FilterItemShop;
		public String FilterItemLoyalty;
		public String FilterItemPower;
		public String FilterItemSkillTotal;
		public String FilterItemSkillCount;
		public String FilterItemLevel;
		public String FilterItemSavvy;
		public String FilterItemDepartment;
		public String FilterItemSkill;
		public String FilterItemBuilding;
	}
	
	public static class tagNeedSkill
	{
		public int Level;
		/**
		 * Values 3 and 1 select the slot states in showSkillsV2 and createSkillTipS; any other
		 * value falls back to checking whether the staff owns the skill.
		 */
		public int Bool;			
		public String Image;
	}
}
