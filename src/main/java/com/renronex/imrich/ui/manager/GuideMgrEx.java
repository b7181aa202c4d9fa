package com.renronex.imrich.ui.manager;

import android.app.Activity;

import com.renronex.imrich.map.bigmap.AreaTile;
import com.renronex.imrich.map.bigmap.MapLevel;
import com.renronex.imrich.szfy.yxd80.hp.R;

/**
 * The new-player guide: the player's missions (gMissionList, from 20480 MissionUI.MissonList)
 * and the map guide a mission asks for once the mission before it is finished.
 */
public class GuideMgrEx {
	private static GuideMgrEx _instance;
	private Activity _activity;
	/**
	 * True while a guide drama is playing.
	 */
	private boolean _inTalking = false;
	public MissionList gMissionList = new MissionList();

	/**
	 * The hint shown with each map guide flag of setGuideBuyLoad (index = flag).
	 */
	private static final int[] MAP_TIPS = { 0, R.string.guide_tip_buy_land, R.string.guide_tip_own_land,
			R.string.guide_tip_shop_land };

	public static GuideMgrEx getInstance() {
		if (_instance == null) {
			_instance = new GuideMgrEx();
		}
		return _instance;
	}

	private GuideMgrEx() {
	}

	public void init(Activity activity) {
		_activity = activity;
	}

	/**
	 * The next getInstance starts a new guide.
	 */
	public void destory() {
		_activity = null;
		_instance = null;
	}

	/**
	 * Shows the guide of the given kind for a mission. Kind 1 comes when the mission list has been
	 * reloaded after missionId was finished: the first open main mission with a map guide shows
	 * it. Nothing shows while a drama plays or when no mission was finished (id 0).
	 */
	public void showHaveGuide(int type, int missionId) {
		if (type != 1 || missionId == 0 || _inTalking || _activity == null) {
			return;
		}
		Mission mission = gMissionList.getGuideMission();
		if (mission != null && guideBuyLand(mission.MissionId, mission.Guide) != null) {
			PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(MAP_TIPS[mission.Guide]), 2);
		}
	}

	public void setInTalking(boolean inTalking) {
		_inTalking = inTalking;
	}

	/**
	 * Map guide: moves the big map to the plot a mission needs (flag 1 an empty plot in town, 2 an
	 * empty plot of the player's, 3 a plot with a shop). Null when the map has no such plot.
	 */
	public AreaTile guideBuyLand(int missionId, int flag) {
		MapLevel map = PopupViewMgr.getInstance().getMapLayer();
		return map == null ? null : map.setGuideBuyLoad(missionId, flag);
	}

	/**
	 * The player's missions.
	 */
	public static class MissionList {
		public Mission[] MainList;

		/**
		 * The open main mission with this id, or null when it is not open.
		 */
		public Mission getMainMission(int missionId) {
			if (MainList != null) {
				for (Mission mission : MainList) {
					if (mission.MissionId == missionId && mission.State == 1) {
						return mission;
					}
				}
			}
			return null;
		}

		/**
		 * The first open main mission with a map guide, or null.
		 */
		public Mission getGuideMission() {
			if (MainList != null) {
				for (Mission mission : MainList) {
					if (mission.State == 1 && mission.Guide > 0 && mission.Guide < MAP_TIPS.length) {
						return mission;
					}
				}
			}
			return null;
		}
	}

	public static class Mission {
		public int MissionId;
		public String Name;
		/** What to do, as text. */
		public String Info;
		/** What the award gives, as text. */
		public String Award;
		/** 1 open, 2 done (the award can be taken). */
		public int State;
		/** The map guide flag (see guideBuyLand); 0 none. */
		public int Guide;
	}
}
