/*
 * Holds the split-display flag and screen count that ScreenManager reads; setScreenCount updates
 * both and posts the flag as an async_display event. Until that first call the flag is false and
 * the count is -1.
 */
package com.sr.srpaas.rtcvideo.util.layout;

import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;

public class ScreenToolUtil {

	private int screenCount = -1;
	private boolean isAsyncDisplay = false;

	public static volatile ScreenToolUtil instance;

	/**
	 * Double-checked locking on the volatile field creates one instance and skips the lock after
	 * the first call.
	 */
	public static ScreenToolUtil getInstance() {
		if (instance == null) {
			synchronized (ScreenToolUtil.class) {
				if (instance == null) {
					instance = new ScreenToolUtil();
				}
			}
		}
		return instance;
	}

	public int getScreenCount() {
		return screenCount;
	}

	public boolean isAsyncDisplay() {
		return isAsyncDisplay;
	}

	/***
	 * @param isAsyncDisplay 是不是分屏
	 * @param screenCount 屏幕数(双屏时)，或者是分屏个数(分屏时)
	 */
	public void setScreenCount(boolean isAsyncDisplay, int screenCount) {
		this.screenCount = screenCount;
		this.isAsyncDisplay = isAsyncDisplay;
		EventBusHander.getInstance().handMessageEvent("async_display", isAsyncDisplay);
	}
}
