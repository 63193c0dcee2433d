/*
 * Wraps a list of RScreen objects in one bean so the list can be passed around or mapped as a
 * single object.
 */
package org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.screen;

import java.util.List;

public class RScreens {
	/**
	 * Stays null until setScreens is called; the getter returns the stored list itself.
	 */
	List<RScreen> screens;

	public List<RScreen> getScreens() {
		return screens;
	}

	public void setScreens(List<RScreen> screens) {
		this.screens = screens;
	}

	@Override
	public String toString() {
		return "RScreens{" +
				"screens=" + screens +
				'}';
	}
}
