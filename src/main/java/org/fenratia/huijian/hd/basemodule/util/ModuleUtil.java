/*
 * A single process-wide access point for the app's feature modules. Callers ask the singleton for
 * a service interface and get back whatever ZRouter resolves for a path constant, already
 * initialised. Every typed getter funnels into one generic helper, which casts the routed object
 * to the getter's declared return type, so the interface a getter returns must match what is
 * registered at its path. Init runs on every lookup that finds a service, so a caller that fetches
 * the same service repeatedly triggers init each time.
 */
package org.fenratia.huijian.hd.basemodule.util;

import android.content.Context;

import com.fenratia.drouter.core.ZRouter;

import org.fenratia.huijian.hd.basemodule.configure.PathConstants;
import org.fenratia.huijian.hd.basemodule.modules.base.BaseProviderService;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service.IRtcAudioEngineService;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service.IRtcLayoutBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service.IRtcLayoutEngineService;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service.IRtcMeetEngineService;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service.IRtcMeetingVideoBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service.IRtcRenderStreamService;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service.IRtcShareEngineService;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service.IRtcVideoEngineService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.ISRServerConfigureBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srimbusiness.service.ISRIMBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.service.ISRLoginBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeethistorybusiness.service.ISRJoinMeetHistoryBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeethistorybusiness.service.ISRMeetHistoryBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeetingbusiness.service.ISRMeetingBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srerrorcode.service.ISRErrorCodeService;
import org.fenratia.huijian.hd.basemodule.modules.srlayout.service.ISRVideoUILayoutService;
import org.fenratia.huijian.hd.basemodule.modules.srwebsocket.service.ISRWebSocketService;

/**
 * Hands out the routed services: each getter looks its path up in ZRouter and calls init with the
 * caller's context on the one instance. A path with no route gives null.
 */
public class ModuleUtil {
    /**
     * volatile makes the instance written inside the lock visible to threads doing the unlocked
     * first check, so none of them can see a partly constructed object.
     */
    private static volatile ModuleUtil mInstance;

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private ModuleUtil() {
    }

    public static ModuleUtil getInstance() {
        // The first check skips the lock on every call after creation. The second check, inside
        // the lock, stops two threads that both saw null from each creating an instance.
        if (mInstance == null) {
            synchronized (ModuleUtil.class) {
                if (mInstance == null) {
                    mInstance = new ModuleUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * Because of erasure, this cast only checks against BaseProviderService. The check against the
     * specific interface happens in the calling getter when it returns the value, so a route
     * registered with the wrong type fails there with ClassCastException.
     */
    @SuppressWarnings("unchecked")
    private <T extends BaseProviderService> T getService(Context context, String path) {
        T service = (T) ZRouter.navigation(path);
        if (service != null) {
            // Reached only for a non-null result. It is repeated on each lookup with this call's
            // context, so whichever context the latest caller passed is the one the service
            // receives.
            service.init(context);
        }
        return service;
    }

    /**
     * The getters below differ only in the path constant and the return type. This one uses a
     * top-level constant, while most others use nested groups of PathConstants.
     */
    public ISRErrorCodeService getISRErrorCodeService(Context context) {
        return getService(context, PathConstants.SRERROR_CODE_PATH_SERVICE);
    }

    public ISRWebSocketService getSrWebSocketService(Context context) {
        return getService(context, PathConstants.SRWEBSOCKET_BUSINESS_PATH_SERVICE);
    }

    public ISRVideoUILayoutService getISRVideoUILayoutService(Context context) {
        return getService(context, PathConstants.srlayout.SRPASS_SRVIDEO_UI_LAYOUT_PATH_SERVICE);
    }

    public ISRServerConfigureBusinessService getSRServerConfigureBusinessService(Context context) {
        return getService(context, PathConstants.subServerConfigure.SERVER_CONFIGURE_BUSINESS_PATH_SERVICE);
    }

    public ISRLoginBusinessService getSrLoginBusinessService(Context context) {
        return getService(context, PathConstants.subLogin.LOGIN_BUSINESS_PATH_SERVICE);
    }

    public ISRMeetHistoryBusinessService getSrMeetHistoryBusinessService(Context context) {
        return getService(context, PathConstants.subHistory.HISTORY_BUSINESS_PATH_SERVICE);
    }

    public ISRJoinMeetHistoryBusinessService getSrJoinMeetHistoryBusinessService(Context context) {
        return getService(context, PathConstants.subHistory.JOIN_HISTORY_BUSINESS_PATH_SERVICE);
    }

    public ISRMeetingBusinessService getSrMeetingBusinessService(Context context) {
        return getService(context, PathConstants.subMeeting.MEETING_BUSINESS_PATH_SERVICE);
    }

    public ISRIMBusinessService getSrIMBusinessService(Context context) {
        return getService(context, PathConstants.subIM.IM_BUSINESS_PATH_SERVICE);
    }

    /**
     * The RtcVideo group supplies the paths of the six engine services (meet, audio, video,
     * render, share and layout) and the two business services that follow.
     */
    public IRtcMeetEngineService getRtcMeetEngineService(Context context) {
        return getService(context, PathConstants.RtcVideo.SRPASS_RTCVIDEO_MEETENGINE_PATH_SERVICE);
    }

    public IRtcAudioEngineService getRtcAudioEngineService(Context context) {
        return getService(context, PathConstants.RtcVideo.SRPASS_RTCVIDEO_AUDIONGINE_PATH_SERVICE);
    }

    public IRtcVideoEngineService getRtcVideoEngineService(Context context) {
        return getService(context, PathConstants.RtcVideo.SRPASS_RTCVIDEO_VIDEOENGINE_PATH_SERVICE);
    }

    public IRtcRenderStreamService getRtcRenderStreamService(Context context) {
        return getService(context, PathConstants.RtcVideo.SRPASS_RTCVIDEO_RENDERENGINE_PATH_SERVICE);
    }

    public IRtcShareEngineService getRtcShareEngineService(Context context) {
        return getService(context, PathConstants.RtcVideo.SRPASS_RTCVIDEO_SHAREENGINE_PATH_SERVICE);
    }

    public IRtcLayoutEngineService getRtcLayoutEngineService(Context context) {
        return getService(context, PathConstants.RtcVideo.SRPASS_RTCVIDEO_LAYOUTNGINE_PATH_SERVICE);
    }

    public IRtcLayoutBusinessService getSRLayoutBusinessService(Context context) {
        return getService(context, PathConstants.RtcVideo.LAYOUT_BUSINESS_PATH_SERVICE);
    }

    public IRtcMeetingVideoBusinessService getSrMeetingVideoBusinessService(Context context) {
        return getService(context, PathConstants.RtcVideo.SRPASS_RTCVIDEO_SRLAYOUT_PATH_SERVICE);
    }
}
