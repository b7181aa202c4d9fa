package com.renronex.imrich.info.company;

import java.util.HashMap;

/**
 * Countdowns of running department actions (staff training and the like), by progress id: the
 * seconds still needed and how many seconds one gold coin buys when speeding up.
 */
public class DepartmentProgressInfo {
	private HashMap<Integer, Long> _needTimes = new HashMap<Integer, Long>();
	private HashMap<Integer, Long> _timeRates = new HashMap<Integer, Long>();

	/** Starts or replaces a countdown: needTimes seconds, timeRate seconds per gold coin. */
	public void setProgress(int id, long needTimes, long timeRate) {
		_needTimes.put(id, needTimes);
		_timeRates.put(id, timeRate);
	}

	/** Counts step seconds off the countdown, never below 0. */
	public void reduceNeedTimes(int id, int step) {
		long left = getNeedTimes(id) - step;
		_needTimes.put(id, left < 0 ? 0 : left);
	}

	public long getNeedTimes(int id) {
		Long t = _needTimes.get(id);
		return t == null ? 0 : t;
	}

	/** Gold coins that finish the countdown now (rounded up); 0 when no rate is known. */
	public long getTimeRate(int id) {
		Long rate = _timeRates.get(id);
		if (rate == null || rate <= 0) {
			return 0;
		}
		return (getNeedTimes(id) + rate - 1) / rate;
	}
}
