/*
 * Serializable bean pairing a terminal id and a video id with a list of
 * RTranNetScreenOptionsExtender entries, each giving an IP and a video type.
 * RSelectStreamOptionsExtender carries lists of these beans in its trans_params and all_trans
 * fields.
 */
package org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream;

import java.io.Serializable;
import java.util.List;

public class RSDKTransOptionsExtender  implements Serializable {
	private int termid;
	private int videoid;
	private List<RTranNetScreenOptionsExtender> trans_options;
	public int getTermid() {
		return termid;
	}
	public List<RTranNetScreenOptionsExtender> getTrans_options() {
		return trans_options;
	}
	public int getVideoid() {
		return videoid;
	}
	public void setTermid(int termid) {
		this.termid = termid;
	}
	public void setTrans_options(List<RTranNetScreenOptionsExtender> trans_options) {
		this.trans_options = trans_options;
	}
	public void setVideoid(int videoid) {
		this.videoid = videoid;
	}

	@Override
	public String toString() {
		return "RSDKTransOptionsExtender{" +
				"termid=" + termid +
				", videoid=" + videoid +
				", trans_options=" + trans_options +
				'}';
	}

	/**
	 * Keeps the caller's list reference, so later edits to that list show through this object.
	 */
	public RSDKTransOptionsExtender(int termid, int videoid, List<RTranNetScreenOptionsExtender> trans_options) {
		this.termid = termid;
		this.videoid = videoid;
		this.trans_options = trans_options;
	}

	/**
	 * Leaves both ids at 0 and trans_options null.
	 */
	public RSDKTransOptionsExtender(){}
}
