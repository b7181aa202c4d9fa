/*
 * A plain bean: each private field has a getter and setter that store and return it as given, with
 * no checks, so strings read null until set.
 */
package com.renronex.imrich.info;

/**
 * One elector row of the poll list (InstitutePollView, ElectAdapter).
 */
public class ElectInfo {
	private String imgPath;
	private String name;
	private String attr;
	/**
	 * Money and ticket are held as strings; nothing here parses or formats them.
	 */
	private String money;
	private String ticket;
	private String userId;
	/** Selected in the list. */
	private boolean falg;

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

	public String getAttr() {
		return attr;
	}

	public void setAttr(String attr) {
		this.attr = attr;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getTicket() {
		return ticket;
	}

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * falg starts false, as a Java boolean field does, so a new row is unselected until
	 * setFalg(true).
	 */
	public boolean isFalg() {
		return falg;
	}

	public void setFalg(boolean falg) {
		this.falg = falg;
	}
}
