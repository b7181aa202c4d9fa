/*
 * Holds resource and update settings as plain fields with matching getters and setters: a checksum
 * string, resource, interface, log, web and help addresses, the config version, two on/off
 * switches and a new-package address. No method computes or checks anything, so each getter
 * returns exactly what was last stored, or the field's initial value.
 */
package com.renronex.imrich.info;

/**
 * 资源相关配置
 */
public class ManageCfgInfo {
	private String uid;
	private String PSTR1;// md5加密值
	private String RESURL;// 服务器资源自动更新路径
	private String AMFURL;// 后台amf接口路径
	private String RESVERSION;// 最新配置数据文件版本号

	private String RESLOGNAME;// 资源配置日志文件
	private String RESLOADURL;// 联运网页地址

	private String HELPURL;// 帮助文档地址

	/**
	 * Switch values are ints where 0 means off and 1 means on. This one starts at 0 and has a
	 * getter but no setter in this class.
	 */
	private int RES_UPDATE_OPEN = 0;// 服务器资源自动更新开关(0
									// 关闭|1开启)
	private int FORCEUPDATE = 0;// 强制资源更新(0 关闭|1开启)
	/**
	 * Starts as an empty string rather than null, so getNEWAPKURL returns "" until set, unlike the
	 * other String fields here.
	 */
	private String NEWAPKURL = "";

	public String getRESLOADURL() {
		return RESLOADURL;
	}

	public void setRESLOADURL(String rESLOADURL) {
		RESLOADURL = rESLOADURL;
	}

	public String getHELPURL() {
		return HELPURL;
	}

	public void setHELPURL(String hELPURL) {
		HELPURL = hELPURL;
	}

	public String getRESLOGNAME() {
		return RESLOGNAME;
	}

	public void setRESLOGNAME(String rESLOGNAME) {
		RESLOGNAME = rESLOGNAME;
	}

	public String getAMFURL() {
		return AMFURL;
	}

	public String getRESVERSION() {
		return RESVERSION;
	}

	public void setRESVERSION(String rESVERSION) {
		RESVERSION = rESVERSION;
	}

	public void setAMFURL(String aMFURL) {
		AMFURL = aMFURL;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getRESURL() {
		return RESURL;
	}

	public void setRESURL(String rESURL) {
		RESURL = rESURL;
	}

	public String getPSTR1() {
		return PSTR1;
	}

	public void setPSTR1(String pSTR1) {
		PSTR1 = pSTR1;
	}

	public int getFORCEUPDATE() {
		return FORCEUPDATE;
	}

	public void setFORCEUPDATE(int forceupdate) {
		FORCEUPDATE = forceupdate;
	}

	public String getNEWAPKURL() {
		return NEWAPKURL;
	}

	public void setNEWAPKURL(String newapkurl) {
		NEWAPKURL = newapkurl;
	}

	public int getRES_UPDATE_OPEN() {
		return RES_UPDATE_OPEN;
	}

}
