/*
 * Declares the store for per-conference video state: whether the local meeting UI is running and
 * has finished, the meeting flag and status code, and camera mirroring. It also declares hooks for
 * an SDK render listener and for sending the selected streams.
 */
package org.fenratia.huijian.business.srvideo.video.dao;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectOptionsExtender;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srvideobusiness.listener.ISRVideoRenderListener;

public interface ISRVideoDao {
    void setMeetingActivity(boolean isMeetingActivity);

    boolean getMeetingActivity();

    void setFinishedUI(boolean isFinishUI);

    boolean getFinishedUI();

    void setSdkCallBackListener(ISRVideoRenderListener sdkCallBackListener);

    void removeSdkCallBackListener();

    void clearConfersnce();

    /**
     * Returns a status code rather than a flag; the service stores meeting status constants
     * through setExtenderMeeting.
     */
    int getExtenderMeeting();

    void setUboxIsMeeting(boolean isMeeting);

    boolean getUboxIsMeeting();

    void setExtenderMeeting(int isExtenderMeeting);

    boolean isInitSdk();

    boolean getCameraMirror();

    void setCameraMirror(boolean cameraMirror);

    void sendSdkSelect(List<RSelectOptionsExtender> selets);


}
