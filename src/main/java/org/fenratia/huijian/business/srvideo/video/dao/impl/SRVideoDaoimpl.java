/*
 * Keeps video-conference state as plain fields in one process-wide instance obtained through
 * getInstance. The getters and setters read and write those fields directly, and clearConfersnce
 * puts them back to their starting values. The listener, stream-selection and SDK-init methods
 * carry no logic in this class: they do nothing or report false.
 */
package org.fenratia.huijian.business.srvideo.video.dao.impl;

import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.List;

import org.fenratia.huijian.business.srvideo.video.dao.ISRVideoDao;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectOptionsExtender;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srvideobusiness.listener.ISRVideoRenderListener;

public class SRVideoDaoimpl implements ISRVideoDao {

    SRLog log = new SRLog(SRVideoDaoimpl.class.getName(), BaseAppConfigure.LOG_LEVE);
    private boolean isUboxMeeting = false;
    /**
     * Holds a status code, not a flag: it starts at 0, and the service writes meeting status
     * constants here such as default, wait, in-meeting and rejoin.
     */
    private int isExtenderMeeting = 0;
    private boolean isInwaitgroup = false;
    private boolean cameraMirror = false;
    private boolean isMeetingActivity = false;//自己这边会议UI是否启动
    private boolean isFinishUI = false;
    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile SRVideoDaoimpl instance;

    public static SRVideoDaoimpl getInstance() {
        if (instance == null) {
            synchronized (SRVideoDaoimpl.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an instance.
                if (instance == null) {
                    instance = new SRVideoDaoimpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void clearConfersnce() {
        isUboxMeeting = false;
        isExtenderMeeting = 0;
        cameraMirror = false;
        isInwaitgroup = false;
        isMeetingActivity = false;
        isFinishUI = false;
    }

    @Override
    public boolean getCameraMirror() {
        return cameraMirror;
    }

    @Override
    public void setCameraMirror(boolean cameraMirror) {
        this.cameraMirror = cameraMirror;
    }

    @Override
    public int getExtenderMeeting() {
        return isExtenderMeeting;
    }

    @Override
    public boolean getFinishedUI() {
        return isFinishUI;
    }

    @Override
    public boolean getMeetingActivity() {
        return this.isMeetingActivity;
    }

    @Override
    public boolean getUboxIsMeeting() {
        return isUboxMeeting;
    }

    @Override
    public void removeSdkCallBackListener() {
    }

    @Override
    public boolean isInitSdk() {
        return false;
    }

    @Override
    public void sendSdkSelect(List<RSelectOptionsExtender> selets) {

    }

    @Override
    public void setSdkCallBackListener(ISRVideoRenderListener sdkCallBackListener) {
    }

    @Override
    public void setExtenderMeeting(int isExtenderMeeting) {
        this.isExtenderMeeting = isExtenderMeeting;
    }

    @Override
    public void setFinishedUI(boolean isFinishUI) {
        this.isFinishUI = isFinishUI;
    }

    @Override
    public void setMeetingActivity(boolean isMeetingAc) {
        this.isMeetingActivity = isMeetingAc;
    }

    @Override
    public void setUboxIsMeeting(boolean isUboxMeeting) {
        this.isUboxMeeting = isUboxMeeting;
    }
}
