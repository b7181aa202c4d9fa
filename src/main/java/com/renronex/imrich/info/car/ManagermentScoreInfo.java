package com.renronex.imrich.info.car;

/**
 * Operating score (28675 CarUI.OperateGrade).
 */
public class ManagermentScoreInfo {
	public double WeekEarn;
	public double IncreaseEarn;
	public int NowRank;
	/** 1-based index into car_name_list. */
	public int CarItem;
	public int OperateGrade;
}
