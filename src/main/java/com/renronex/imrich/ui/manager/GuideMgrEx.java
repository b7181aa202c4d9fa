package com.renronex.imrich.ui.manager;

import android.app.Activity;

/**
 * The new-player guide: which guide steps to show and the player's open missions.
 * A skeleton: it shows no guide yet and knows no mission; its module issue fills it.
 */
public class GuideMgrEx {
	private static GuideMgrEx _instance;
	private Activity _activity;
	/**
	 * True while a guide drama is playing.
	 */
	private boolean _inTalking = false;
	public MissionList gMissionList = new MissionList();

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
	 * Shows the guide of the given kind for a mission (kind 1: the mission's award was taken).
	 */
	public void showHaveGuide(int type, int missionId) {
	}

	public void setInTalking(boolean inTalking) {
		_inTalking = inTalking;
	}

	/**
	 * The player's missions.
	 */
	public static class MissionList {
		/**
		 * The open main mission with this id, or null when it is not open.
		 */
		public Object getMainMission(int missionId) {
			return null;
		}
	}
}
