package com.renronex.imrich.info.task;

/**
 * Task car list (20485); read by the task window.
 */
public class TaskCarList {
}
