/*
 * Serializable device states for a conference: mic, camera, speaker and a creator flag. The four
 * constructors each set a different subset of the fields; any field not passed stays false or 0.
 */
package org.sr.srpaas.entry;

import java.io.Serializable;

public class SRConfProperty implements Serializable {
	private boolean micOn;
	private boolean cameraOn;
	/**
	 * The speaker state is an int while mic and camera are booleans, and isSpeakerOn returns that
	 * int; the two- and three-argument constructors leave it 0.
	 */
	private int speakerOn;
	private boolean mSetting;//是否是创建者

	public boolean isCameraOn() {
		return cameraOn;
	}

	public boolean isMicOn() {
		return micOn;
	}

	public int isSpeakerOn() {
		return speakerOn;
	}

	public boolean ismSetting() {
		return mSetting;
	}

	public void setCameraOn(boolean cameraOn) {
		this.cameraOn = cameraOn;
	}

	public void setMicOn(boolean micOn) {
		this.micOn = micOn;
	}

	public void setSpeakerOn(int speakerOn) {
		this.speakerOn = speakerOn;
	}

	public void setmSetting(boolean mSetting) {
		this.mSetting = mSetting;
	}

	/**
	 * 
	 * @param micOn
	 *            mic是否打开.
	 * @param cameraOn
	 *            camera是否打开.
	 */
	public SRConfProperty(boolean micOn, boolean cameraOn) {
		this.micOn = micOn;
		this.cameraOn = cameraOn;
	}

	/**
	 * 
	 * @param micOn
	 *            mic是否打开.
	 * @param cameraOn
	 *            camera是否打开.
	 * @param mSetting
	 *            是否是创建者.
	 */
	public SRConfProperty(boolean micOn, boolean cameraOn, boolean mSetting) {
		this.micOn = micOn;
		this.cameraOn = cameraOn;
		this.mSetting = mSetting;
	}

	/**
	 * 
	 * @param speakerOn
	 *            speaker是否打开.
	 * @param micOn
	 *            mic是否打开.
	 * @param cameraOn
	 *            camera是否打开.
	 * @param mSetting
	 *            是否是创建者.
	 */
	public SRConfProperty(int speakerOn, boolean micOn, boolean cameraOn, boolean mSetting) {
		this.speakerOn = speakerOn;
		this.micOn = micOn;
		this.cameraOn = cameraOn;
		this.mSetting = mSetting;
	}

	/**
	 * Leaves every flag false and speakerOn 0 until the setters are called.
	 */
	public SRConfProperty() {
	}

}
