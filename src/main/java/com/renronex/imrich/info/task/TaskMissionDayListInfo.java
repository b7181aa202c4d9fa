package com.renronex.imrich.info.task;

/**
 * Daily mission list (20483); read by the task window.
 */
public class TaskMissionDayListInfo {
}
