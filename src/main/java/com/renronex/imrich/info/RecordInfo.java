/*
 * A plain bean: each private field has a getter and setter that store and return it unchanged,
 * with no checks, so strings read null until set.
 */
package com.renronex.imrich.info;

/**
 * One row of the price adjustment records (InstituteRecordView, RecordAdapter).
 */
public class RecordInfo {
	private String imgPath;
	private String name;
	private String level;
	private String club;
	/**
	 * Held as text; nothing here parses or checks the range.
	 */
	private String range;
	private String userId;
	/**
	 * The one int field: it reads 0 until set, where the strings read null.
	 */
	private int vipLevel;
	private String itemId;
	/** Selected in the list. */
	private boolean flag;

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getClub() {
		return club;
	}

	public void setClub(String club) {
		this.club = club;
	}

	public String getRange() {
		return range;
	}

	public void setRange(String range) {
		this.range = range;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getVipLevel() {
		return vipLevel;
	}

	public void setVipLevel(int vipLevel) {
		this.vipLevel = vipLevel;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	/**
	 * flag starts false, so a new row is unselected until setFlag(true).
	 */
	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}
}
