/*
 * Declares the screen-share contract: requesting, applying for, ending and chair-ending a share,
 * selecting a share stream, screen configuration for the normal and CAS cases, and annotation
 * labels. Commands return RResult, and events go through the RMeetShareCallback set here.
 */
package org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service;

import android.app.Activity;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAnnotationInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RScreenConfig;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.modules.base.BaseProviderService;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.callback.RMeetShareCallback;

public interface IRtcShareEngineService extends BaseProviderService
{

    RResult SRRTCShareDesktopEnd();

    RResult SRRTCChairShareDesktopEnd();

    RResult SRRTCShareDesktopApply(boolean isClose);


    /**
     * Needs the caller's Activity, an int coderate level and two boolean flags; setScreenConfig
     * also takes a coderateLevel int.
     */
    RResult SRRTCShareDesktopRequest(Activity mRootActivity, int coderateLevel, boolean isAudio, boolean isIPad);

    /**
     * isShare and isSmall are ints, not booleans, so any int value compiles.
     */
    RResult SRRTCSelectShareStream(int duoId, int isShare, int isSmall);

    /**
     * value is untyped, so the compiler cannot check what is passed.
     */
    RResult setScreenConfig(int coderateLevel, Object value);

    /**
     * getScreenConfig and getCasScreenConfig are separate RScreenConfig getters for the normal and
     * CAS cases.
     */
    RScreenConfig getScreenConfig();

    RScreenConfig getCasScreenConfig();

    void setCallBack(RMeetShareCallback callback);

    RResult sendShareLabel(RAnnotationInfo mCircleLable);

    void destroy();
}
