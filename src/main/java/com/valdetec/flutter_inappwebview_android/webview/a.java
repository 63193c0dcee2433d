/*
 * Static helpers that build Android framework objects: a task description, a regular camera
 * capture session configuration, and a software-allocator setting for an image decoder.
 */
package com.valdetec.flutter_inappwebview_android.webview;

import android.app.ActivityManager;
import android.graphics.ImageDecoder;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.params.SessionConfiguration;

import java.util.List;
import java.util.concurrent.ExecutorService;

public abstract class a {

    public static ActivityManager.TaskDescription e(int color, String name) {
        // Arguments are reordered: label first, then icon resource 0, then the color.
        return new ActivityManager.TaskDescription(name, 0, color);
    }

    public static SessionConfiguration j(List outputConfigs,
                                         ExecutorService executor,
                                         CameraCaptureSession.StateCallback cb) {
        return new SessionConfiguration(SessionConfiguration.SESSION_REGULAR,
                outputConfigs, executor, cb);
    }

    public static void z() {
        // noop
    }

    public static void p(ImageDecoder imageDecoder) {
        // Forces decoded bitmaps into software memory rather than hardware buffers.
        imageDecoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }
}
