/*
 * Callback that hands one RAnnotationInfo to its implementer for painting.
 */
package org.sr.huijian.video.srlayout.listener;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAnnotationInfo;

public interface onWatchShareLabelListener {
    void onPaintLabel(RAnnotationInfo realTimerPaint);
}
