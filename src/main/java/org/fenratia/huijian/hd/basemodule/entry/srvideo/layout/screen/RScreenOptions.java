package org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.screen;

/**
 * A screen's options: its IP screen, whether it is hidden, its mode id, name and resolution.
 */
public class RScreenOptions {
	private RIPScreenOptions ip_options;
	private boolean is_hidden;
	private int modeid;
	private String name;
	private RRect resolution;

	public void setIp_options(RIPScreenOptions ip_options) {
		this.ip_options = ip_options;
	}

	public void setIs_hidden(boolean is_hidden) {
		this.is_hidden = is_hidden;
	}

	public void setModeid(int modeid) {
		this.modeid = modeid;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setResolution(RRect resolution) {
		this.resolution = resolution;
	}
}
