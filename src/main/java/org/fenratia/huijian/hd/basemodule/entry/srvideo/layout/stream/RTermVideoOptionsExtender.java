/*
 * Serializable pair of a terminal id and a video id with getters, setters and a constructor that
 * takes both values.
 */
package org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream;

import java.io.Serializable;

public class RTermVideoOptionsExtender implements Serializable {
	private int termid;
	private int videoid;
	public int getTermid() {
		return termid;
	}
	public int getVideoid() {
		return videoid;
	}
	public void setTermid(int termid) {
		this.termid = termid;
	}
	public void setVideoid(int videoid) {
		this.videoid = videoid;
	}

	@Override
	public String toString() {
		return "RTermVideoOptionsExtender{" +
				"termid=" + termid +
				", videoid=" + videoid +
				'}';
	}

	/**
	 * Parameter order is termid first, then videoid; both are plain ints, so reversed arguments
	 * compile without error.
	 */
	public RTermVideoOptionsExtender(int termid, int videoid) {
		this.termid = termid;
		this.videoid = videoid;
	}

	public RTermVideoOptionsExtender(){}
}
