/*
 * Holds an IP address and a validity flag for one screen as a plain mutable bean whose toString
 * prints both values.
 */
package org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.screen;

public class RIPScreenOptions {
	/**
	 * Until the setters run, a new instance reports an empty IP and is_valid false.
	 */
	private String ip="";
	private boolean is_valid=false;
	public String getIp() {
		return ip;
	}
	public boolean isIs_valid() {
		return is_valid;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public void setIs_valid(boolean is_valid) {
		this.is_valid = is_valid;
	}
	@Override
	public String toString() {
		return "RIPScreenOptions{" +
				"is_valid=" + is_valid +
				", ip='" + ip + '\'' +
				'}';
	}
}
