/*
 * Single callback receiving the boolean outcome of a screen permission request.
 */
package com.sr.hj.rtc.api.impl.screen;

public interface ScreenPermissionCallback {
    void onScreenPermissionRequest(boolean isAllow);
}
