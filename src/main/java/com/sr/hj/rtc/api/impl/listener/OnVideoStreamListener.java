/*
 * Receives camera preview frames and capture start and stop events; every method has an empty
 * default, so implementers override only what they need.
 */
package com.sr.hj.rtc.api.impl.listener;

public interface OnVideoStreamListener {
    default void onPreviewCallback(byte[] data, int width, int height, boolean isMirrored,
                                   int format, boolean isCapturerBack) {
    }

    default void onStartCaptureListener(boolean isCapturerBack) {
    }
    default void onStopCaptureListener(boolean isCapturerBack) {
    }

}
