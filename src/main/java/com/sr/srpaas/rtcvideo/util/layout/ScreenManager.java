/*
 * Decides how many screens the layout code should use. getDisplayScreen first asks ScreenToolUtil
 * whether split display is on and, if so, returns the count stored there. Otherwise the am10
 * platform counts its two HDMI outputs from sysfs state files, and every other platform defers to
 * HdmiScreenUtil.
 */
package com.sr.srpaas.rtcvideo.util.layout;

import com.fenratia.srpaas.base.util.log.SRLog;

import java.io.BufferedReader;
import java.io.FileReader;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.HdmiScreenUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class ScreenManager {
	private static ScreenManager instance;
	SRLog log = new SRLog(ScreenManager.class.getName(), BaseAppConfigure.LOG_LEVE);

	public static synchronized ScreenManager getInstance() {
		if (instance == null) {
			instance = new ScreenManager();
		}
		return instance;
	}

	/***
	 * am10的双屏
	 * 
	 * @return
	 */
	private int geteAm10ScreenCount() {
		boolean isHasAm10HDMI1 = isHasAm10HDMI1();
		boolean isHasAm10HDMI2 = isHasAm10HDMI2();
		log.E("am10双屏...geteAm10ScreenCount(): isHasAm10HDMI1:" + isHasAm10HDMI1 + "  isHasAm10HDMI2:" + isHasAm10HDMI2);
		if (isHasAm10HDMI1 && isHasAm10HDMI2) {// 两个HDMI都已连接
			log.E("am10双屏...geteAm10ScreenCount(): " + 2);
			return 2;
		} else {
			log.E("am10双屏...geteAm10ScreenCount(): " + 1);
			return 1;
		}
	}

	private boolean isHasAm10HDMI1() {
		String path = "/sys/class/amhdmitx/amhdmitx0/hpd_state";
		String text = readFile(path);
		// Trimming lets a value such as "1" followed by a newline still match; an unreadable or
		// empty file yields "" and counts as not connected.
		String ret = StringUtil.isEmptyOrNull(text) ? "" : text.trim();
		if (StringUtil.isSameString(ret, "1")) {
			return true;
		} else {
			return false;
		}
	}

	private boolean isHasAm10HDMI2() {
		String path = "/sys/class/mipi2hdmi_state/mipi2hdmi_state";
		String text = readFile(path);
		String ret = StringUtil.isEmptyOrNull(text) ? "" : text.trim();
		if (StringUtil.isSameString(ret, "1")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Reads the whole file in 8192-char chunks; any exception is logged and turned into "", which
	 * the callers treat as not connected.
	 */
	private String readFile(String path) {
		StringBuffer fileData = new StringBuffer();
		try {
			BufferedReader reader = new BufferedReader(new FileReader(path));
			char[] buf = new char[8192];
			int numRead = 0;
			while ((numRead = reader.read(buf)) != -1) {
				String readData = String.valueOf(buf, 0, numRead);
				fileData.append(readData);
			}
			reader.close();
		} catch (Exception e) {
			log.E("获取异常readFileNet  " + e.getLocalizedMessage());
			return "";
		}
		return fileData.toString();
	}

	/***
	 * 获取屏幕个数：包括双屏或者分屏
	 * 
	 * @return
	 */
	public int getDisplayScreen() {

		// 分屏
		if (ScreenToolUtil.getInstance().isAsyncDisplay()) {
			int screenCount = ScreenToolUtil.getInstance().getScreenCount();
			log.E("双屏...getDisplayScreen():...screenCount:" + screenCount);
			return screenCount;
		}
		if (PlatFormTypeUtil.isAm10()) {// 双屏
			return geteAm10ScreenCount();
		} else {
			return HdmiScreenUtil.getInstance().getDisplayScreen();
		}

		
	}

}
