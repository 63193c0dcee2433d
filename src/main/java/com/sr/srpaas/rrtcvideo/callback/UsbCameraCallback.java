/*
 * Single-method listener told of a camera device change and a status flag.
 */
package com.sr.srpaas.rrtcvideo.callback;

import com.sr.hj.rtc.api.model.room.SRCameraDevice;

public interface UsbCameraCallback {
	public void OnCameraChange(boolean status, SRCameraDevice device);

}
