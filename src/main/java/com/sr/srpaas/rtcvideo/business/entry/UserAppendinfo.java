package com.sr.srpaas.rtcvideo.business.entry;

/**
 * Describe:此类用来作为userAppendInfo中的字段数据实体类
 * 	browserKernel	string	浏览器内核
 * 	browserVersion	string	浏览器版本
 * 	model	string	型号，如hp，联想，戴尔(华为手机型号返回空字符串，自行获取)
 * 	padVersion	string	pad版本
 * 	sysName	string	操作系统名称
 * 	sysVersion	string	操作系统版本
 * 	termType string	终端类型：
 * 	            0 ：pc_win &nbsp&nbsp 1： pad_ios
 * 	            2： pad_android &nbsp&nbsp 3：phone_ios
 * 	            4： phone_android &nbsp&nbsp 5：android_bp
 * 	            6：vc	&nbsp&nbsp       7：pc_mac
 *                  8： pc_linux   &nbsp&nbsp         9：web
 *                  10：mini program &nbsp&nbsp       11：phone       12：pad
 * 	webChatVersion   string	网页端微信里面标识
 */
public class UserAppendinfo {
	/**
	 * Every field, termType included, is a String and stays null until its setter runs. Compare
	 * termType against text such as "4", not the int 4.
	 */
	private String browserKernel;
	private String browserVersion;
	private String model;
	private String padVersion;
	private String sysName;
	private String sysVersion;
	private String termType;
	private String webChatVersion;

	public String getBrowserKernel() {
		return browserKernel;
	}

	public String getBrowserVersion() {
		return browserVersion;
	}

	/**
	 * May be an empty string for some phones per the note above, so check for empty as well as
	 * null.
	 */
	public String getModel() {
		return model;
	}

	public String getPadVersion() {
		return padVersion;
	}

	public String getSysName() {
		return sysName;
	}

	public String getSysVersion() {
		return sysVersion;
	}

	/**
	 * Returns the terminal-type code as text, e.g. "9" for web per the table above, or null if it
	 * was never set.
	 */
	public String getTermType() {
		return termType;
	}

	public String getWebChatVersion() {
		return webChatVersion;
	}

	public void setBrowserKernel(String browserKernel) {
		this.browserKernel = browserKernel;
	}

	public void setBrowserVersion(String browserVersion) {
		this.browserVersion = browserVersion;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setPadVersion(String padVersion) {
		this.padVersion = padVersion;
	}

	public void setSysName(String sysName) {
		this.sysName = sysName;
	}

	public void setSysVersion(String sysVersion) {
		this.sysVersion = sysVersion;
	}

	public void setTermType(String termType) {
		this.termType = termType;
	}

	public void setWebChatVersion(String webChatVersion) {
		this.webChatVersion = webChatVersion;
	}
}
