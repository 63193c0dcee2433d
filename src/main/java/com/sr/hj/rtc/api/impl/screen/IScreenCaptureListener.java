/*
 * Notified of the width and height of the screen being shared.
 */
package com.sr.hj.rtc.api.impl.screen;

/**
 * 屏幕分享监听
 */
public interface IScreenCaptureListener {
    void onScreenSize(int width, int height);
}
