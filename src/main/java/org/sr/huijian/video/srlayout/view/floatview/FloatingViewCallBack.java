/*
 * Notified by FloatingView.remove, on the main thread, once removal has finished.
 */
package org.sr.huijian.video.srlayout.view.floatview;

public interface FloatingViewCallBack {

    void onComplete();
}
