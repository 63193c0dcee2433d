/*
 * Declares the video meeting service contract: meeting, activity and finished-UI flags with their
 * setters, an SDK init check, a render listener that can be set and removed, and forwarding of
 * stream selection options to the SDK.
 */
package org.fenratia.huijian.hd.basemodule.modules.srbusiness.srvideobusiness.service;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectOptionsExtender;
import org.fenratia.huijian.hd.basemodule.modules.base.BaseProviderService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srvideobusiness.listener.ISRVideoRenderListener;

public interface ISRVideoBusinessService extends BaseProviderService {
    int getExtenderMeetingStatus();

    void setExtenderMeetingStatus(int meetingStatus);

    void exitClearDataConference(boolean flag);

    boolean getMeetingStatus();

    void setFinishedUI(boolean flag);

    boolean getMeetingActivity();

    void setMeetingActivity(boolean flag);

    boolean isInitSdk();

    void removeSdkCallBackListener();

    void setSdkCallBackListener(ISRVideoRenderListener iSRVideoRenderListener);

    void sendSdkSelect(List<RSelectOptionsExtender> options);
}
