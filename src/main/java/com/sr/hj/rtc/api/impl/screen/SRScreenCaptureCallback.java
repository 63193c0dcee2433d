/*
 * A single callback that starts a screen share using a dual-video configuration.
 */
package com.sr.hj.rtc.api.impl.screen;

import com.sr.hj.rtc.api.model.room.SRConfigureDualVideo;

/**
 * 屏幕分享回调
 */
public interface SRScreenCaptureCallback {
    void startScreenShare(SRConfigureDualVideo dualVideoConfig);

}
