package org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.screen;

/**
 * One screen of RScreens: its id and options.
 */
public class RScreen {
	private int id;
	private RScreenOptions options;

	public void setId(int id) {
		this.id = id;
	}

	public void setOptions(RScreenOptions options) {
		this.options = options;
	}
}
