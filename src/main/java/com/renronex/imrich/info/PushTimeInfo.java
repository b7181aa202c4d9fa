package com.renronex.imrich.info;

/**
 * 推送消息更新
 */
public class PushTimeInfo {
	/**
	 * 服务器时间戳
	 */
	public int Time;
}
