package com.renronex.imrich.info.bizroad;

import com.renronex.imrich.info.createbuilding.CreateBuildInfo;

import java.util.List;
import java.util.Map;

/**
 * Research distribution of the business road school (2314 SchoolUI.ResearchDistr). Each
 * ResearchList entry describes one building type: BuildType, MaxLevelCount (the summed maximum
 * levels), MaxAddPop, Matching, AddPop and BuildPop. Numbers come through Gson as Double or as
 * strings; the getters take either.
 */
public class BizroadDistributionInfo {
	public List<Map<String, ?>> ResearchList;
	public int mySchoolLevel;
	public int MaxFinalLevel;

	public int getDataLen() {
		return ResearchList == null ? 0 : ResearchList.size();
	}

	public int getmySchoolLevel() {
		return mySchoolLevel;
	}

	public int getMaxFinalLevel() {
		return MaxFinalLevel;
	}

	public int getBuildType(Map<String, ?> item) {
		return toInt(item.get("BuildType"));
	}

	public String getBuildName(int type) {
		return CreateBuildInfo.getBuildName(type);
	}

	public int getTotalMaxLevelCount(Map<String, ?> item) {
		return toInt(item.get("MaxLevelCount"));
	}

	public String getMaxAddpop(Map<String, ?> item) {
		return toStr(item.get("MaxAddPop"));
	}

	public String getMatching(Map<String, ?> item) {
		return toStr(item.get("Matching"));
	}

	public String getAddPop(Map<String, ?> item) {
		return toStr(item.get("AddPop"));
	}

	public String getBuildPop(Map<String, ?> item) {
		return toStr(item.get("BuildPop"));
	}

	private static int toInt(Object v) {
		if (v == null) {
			return 0;
		}
		if (v instanceof Number) {
			return ((Number) v).intValue();
		}
		return (int) Double.parseDouble(v.toString());
	}

	/** Whole numbers without ".0": 12.0 → "12". */
	private static String toStr(Object v) {
		if (v == null) {
			return "";
		}
		if (v instanceof Double && (Double) v == Math.rint((Double) v)) {
			return String.valueOf(((Double) v).longValue());
		}
		return v.toString();
	}
}
