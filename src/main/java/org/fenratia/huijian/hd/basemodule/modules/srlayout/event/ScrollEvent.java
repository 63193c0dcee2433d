/*
 * A process-wide Observable that tells observers to set up the scroll layout vertically.
 * getInstance creates the single instance lazily, using double-checked locking on a volatile
 * field. Each notification reuses one shared NotifyCmd, so observers must read its type and data
 * during the callback.
 */
package org.fenratia.huijian.hd.basemodule.modules.srlayout.event;

import java.util.Observable;

/**
 * 数据观察类
 *
 */

public class ScrollEvent extends Observable{

	private static volatile ScrollEvent instance;

	private ScrollEvent() {
		if (notifyCmd == null) {
			notifyCmd = new NotifyCmd();
		}
	}

	public static ScrollEvent getInstance() {
		if (instance == null) {
			synchronized (ScrollEvent.class) {
				if (instance == null) {
					instance = new ScrollEvent();
				}
			}
		}
		return instance;
	}

	private NotifyCmd notifyCmd;


	private synchronized NotifyCmd getNotifyCmd(NotifyType notifyType, Object data) {
		if (notifyCmd == null) {
			notifyCmd = new NotifyCmd();
		}
		notifyCmd.setType(notifyType);
		notifyCmd.setData(data);
		return notifyCmd;
	}

	public enum NotifyType {
		INIT_VERTICAL,
	}

	public void initScrollLayoutVertical() {
		// Observable.notifyObservers does nothing unless the changed flag is set first, so this
		// call must come before the notify.
		setChanged();
		notifyObservers(getNotifyCmd(NotifyType.INIT_VERTICAL, ""));
	}

	public static class NotifyCmd {

		public NotifyType type;
		public Object data;

		public void setType(NotifyType type) {
			this.type = type;
		}

		public void setData(Object data) {
			this.data = data;
		}
	}


}
