/*
 * Contract for attaching local and remote video rendering to a given FrameLayout container.
 */
package org.sr.present.business.videoStream;

import android.widget.FrameLayout;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;

public interface IVideoStreamSubPresenter {

    void onRenderLocalView(FrameLayout videoGroup, int use);

    void onRenderRemoteView(FrameLayout preVideoView, int use, RConstants.eRVideoProfileType type);
}
