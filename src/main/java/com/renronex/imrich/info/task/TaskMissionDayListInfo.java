package com.renronex.imrich.info.task;

/**
 * Daily mission list (20483 MissionDayUI.MissionDayList); read by the task window.
 */
public class TaskMissionDayListInfo {
	public DayMission[] DayList;

	public class DayMission {
		public int Id;
		public String Name;
		/** Done today, out of MaxNum. */
		public int Num;
		public int MaxNum;
		/** What the award gives, as text. */
		public String Award;
		/** 1 open, 2 done (the award can be taken), 3 award taken. */
		public int State;
	}
}
