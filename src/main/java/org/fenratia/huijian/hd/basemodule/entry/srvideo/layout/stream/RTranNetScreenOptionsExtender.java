/*
 * Serializable pair of an IP string and an integer video type. RSDKTransOptionsExtender keeps a
 * list of these in trans_options.
 */
package org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream;

import java.io.Serializable;

public class RTranNetScreenOptionsExtender implements Serializable {
	private String ip;
	private int videotype;
	public String getIp() {
		return ip;
	}
	public int getVideotype() {
		return videotype;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public void setVideotype(int videotype) {
		this.videotype = videotype;
	}

	@Override
	public String toString() {
		return "RTranNetScreenOptionsExtender{" +
				"ip='" + ip + '\'' +
				", videotype=" + videotype +
				'}';
	}

	/**
	 * Takes ip first and videotype second and stores both without checking them.
	 */
	public RTranNetScreenOptionsExtender(String ip, int videotype) {
		this.ip = ip;
		this.videotype = videotype;
	}

	/**
	 * Leaves ip null and videotype 0.
	 */
	public RTranNetScreenOptionsExtender(){}
}
