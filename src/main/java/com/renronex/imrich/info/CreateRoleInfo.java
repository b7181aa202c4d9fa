package com.renronex.imrich.info;

/**
 * Role check (8194) and suggested name (12544) replies.
 */
public class CreateRoleInfo {
	/** 1 when the account has no role yet. */
	private int CreatNew;
	private String NickName;

	public int getCreatNew() {
		return CreatNew;
	}

	public String getNickName() {
		return NickName;
	}
}
