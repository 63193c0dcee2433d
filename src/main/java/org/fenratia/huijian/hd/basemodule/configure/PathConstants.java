/*
 * Builds route path strings by joining a root slash, a module segment and a trailing "/service" or
 * "/view" suffix. The public results are constants on the outer class and in numbered nested
 * holder classes, one per module. Private segment constants are shared by several public paths, so
 * changing one segment changes every path built from it. All values are compile-time constants, so
 * classes that read them hold the text inlined and must be recompiled after a change.
 */
package org.fenratia.huijian.hd.basemodule.configure;

public class PathConstants {

    /**
     * PATH_SERVICE and PATH_VIEW already begin with the root slash, so appending them to a segment
     * adds its separator, e.g. "/" + "service" gives "/service".
     */
    private static final String PATH_ROOT = "/";
    private static final String PATH_SERVICE = PATH_ROOT + "service";
    private static final String PATH_VIEW = PATH_ROOT + "view";

    /**
     * These segments carry no leading slash; each path that uses one prefixes PATH_ROOT itself,
     * giving e.g. "/srbusiness/srdeveloper/service".
     */
    private static final String SUBMODULE_DEVELOPER = "srbusiness/srdeveloper";
    private static final String SUBMODULE_INITIALIZE = "srbusiness/initiallize";
    private static final String SUBMODULE_SRREGISTER = "srbusiness/srregister";
    private static final String SUBMODULE_SRHISTORY = "srbusiness/srmeethistory";
    private static final String SUBMODULE_SRMEETING = "srbusiness/srmeeting";
    private static final String SUBMODULE_SRLIVING = "srbusiness/srliving";
    private static final String SUBMODULE_SRVIDEO_DEVICE = "srbusiness/srvideo/device";
    private static final String SUBMODULE_SRVIDEO_VIDOE = "srbusiness/srvideo/video";
    private static final String SUBMODULE_SRVIDEO_LAYOUT = "srbusiness/srvideo/layout";
    private static final String SUBMODULE_SRPASS_SRVIDEO_LAYOUT = "srbusiness/srvideo/srpasslayout";
    private static final String SUBMODULE_GO = "srbusiness/srgo";
    private static final String SUBMODULE_SRLOGIN = "srbusiness/srlogin";
    private static final String SUBMODULE_SERVER_CONFIGURE = "srbusiness/server/configure";
    private static final String SUBMODULE_SRIM = "srbusiness/srim";
    private static final String SUBMODULE_SRMEETING_VIDEO = "srbusiness/srmeeting/video";

    /**
     * Traced: "/" + "initialize" + "/service" gives "/initialize/service", and
     * INITIALIZE_PATH_VIEW below gives "/initialize/view" from the same module segment.
     */
    public static final String INITIALIZE_PATH_SERVICE = PATH_ROOT + "initialize" + PATH_SERVICE;


    public static final String SRERROR_CODE_PATH_SERVICE = PATH_ROOT + "srerrorcode" + PATH_SERVICE;
    public static final String SSRERROR_CODE_PATH_VIEW = PATH_ROOT + "srerrorcode" + PATH_VIEW;

    public static final String SRVIDEO_PATH_SERVICE = PATH_ROOT + "srvideo" + PATH_SERVICE;

    /**
     * The "/audio" piece carries its own slash, so the result is "/srbusiness/audio/service" with
     * no doubled or missing separator.
     */
    public static final String AUDIO_BUSINESS_PATH_SERVICE = PATH_ROOT + "srbusiness" + "/audio" + PATH_SERVICE;

    public static final String SRWEBSOCKET_BUSINESS_PATH_SERVICE = PATH_ROOT + "srwebsocket" + PATH_SERVICE;
    public static final String SRWEBSOCKET_BUSINESS_PATH_VIEW = PATH_ROOT + "srwebsocket" + PATH_VIEW;


    public static final String SRBIOMETRICS_SERVICE = PATH_ROOT + "srbiometrics" + PATH_SERVICE;
    public static final String SRVIDEO_PATH_VIEW = PATH_ROOT + "srvideo" + PATH_VIEW;
    /**
     * Here the extra piece comes after the view suffix, giving "/srvideo/view/demo", while the
     * submodule paths insert theirs before "/service".
     */
    public static final String SRVIDEO_PATH_VIEW_DEMO = PATH_ROOT + "srvideo" + PATH_VIEW + "/demo";
    public static final String SRVIDEO_PATH_EXTENDER_VIEW = PATH_ROOT + "srvideo" + PATH_VIEW + "/extender";
    public static final String INITIALIZE_PATH_VIEW = PATH_ROOT + "initialize" + PATH_VIEW;
    public static final String SRVERSION_UPDATE_SERVICE = PATH_ROOT + "srversionUpdate" + PATH_SERVICE;
    public static final String SRVERSION_UPDATE_PATH_VIEW = PATH_ROOT + "srversionUpdate" + PATH_VIEW;


    /**
     * Traced: "/" + "srbusiness/srgo" + "/service" gives "/srbusiness/srgo/service".
     */
    public static final String SR_GO_RESTFUL_PATH_SERVICE = PATH_ROOT + SUBMODULE_GO + PATH_SERVICE;


    /**
     * 0-Rtc模块
     */
    public static class RtcVideo {
        /**
         * Every path in this holder starts from the "/rtcvideo" segment and ends in "/service",
         * with an optional engine piece between them, e.g. "/rtcvideo/audio/service".
         */
        public static final String SRPASS_RTCVIDEO_PATH_SERVICE = PATH_ROOT + "rtcvideo" + PATH_SERVICE;
        public static final String SRPASS_RTCVIDEO_VIDEOENGINE_PATH_SERVICE = PATH_ROOT + "rtcvideo" + "/video" + PATH_SERVICE;
        public static final String SRPASS_RTCVIDEO_HEAD_PATH_SERVICE = PATH_ROOT + "rtcvideo" + "/headset" + PATH_SERVICE;
        public static final String SRPASS_RTCVIDEO_PHONE_PATH_SERVICE = PATH_ROOT + "rtcvideo" + "/phone" + PATH_SERVICE;
        public static final String SRPASS_RTCVIDEO_AUDIONGINE_PATH_SERVICE = PATH_ROOT + "rtcvideo" + "/audio" + PATH_SERVICE;

        public static final String SRPASS_RTCVIDEO_LAYOUTNGINE_PATH_SERVICE = PATH_ROOT + "rtcvideo" + "/layout" + PATH_SERVICE;
        public static final String SRPASS_RTCVIDEO_RENDERENGINE_PATH_SERVICE = PATH_ROOT + "rtcvideo" + "/render" + PATH_SERVICE;
        public static final String SRPASS_RTCVIDEO_MEETENGINE_PATH_SERVICE = PATH_ROOT + "rtcvideo" + "/meet" + PATH_SERVICE;
        public static final String SRPASS_RTCVIDEO_SHAREENGINE_PATH_SERVICE = PATH_ROOT + "rtcvideo" + "/share" + PATH_SERVICE;
        /**
         * Two pieces are inserted here, giving "/rtcvideo/video/business/service", one level
         * deeper than the "/rtcvideo/video/service" path above.
         */
        public static final String SRPASS_RTCVIDEO_SRLAYOUT_PATH_SERVICE = PATH_ROOT + "rtcvideo" + "/video" + "/business" + PATH_SERVICE;

        /**
         * This constant has the same simple name as one in subSRVideo, so callers tell them apart
         * by the holder class they name.
         */
        public static final String LAYOUT_BUSINESS_PATH_SERVICE = PATH_ROOT + "rtcvideo" + "/srlayout" + PATH_SERVICE;

    }


    /**
     * 1-初始化
     */
    public static class subInitialize {
        public static final String INITIALIZE_BUSINESS_PATH_SERVICE = PATH_ROOT + SUBMODULE_INITIALIZE + PATH_SERVICE;
    }

    /**
     * 2-开发者模块
     */
    public static class developer {
        public static final String DEVELOPER_BUSINESS_PATH_SERVICE = PATH_ROOT + SUBMODULE_DEVELOPER + PATH_SERVICE;

    }

    /**
     * 3-第三方登录
     */
    public static class subLogin {
        public static final String LOGIN_BUSINESS_PATH_SERVICE = PATH_ROOT + SUBMODULE_SRLOGIN + PATH_SERVICE;
    }


    /**
     * 4-历史记录模块
     */
    public static class subHistory {
        public static final String HISTORY_BUSINESS_PATH_SERVICE = PATH_ROOT + SUBMODULE_SRHISTORY + PATH_SERVICE;
        /**
         * The "/join" piece sits between the module segment and the suffix, giving
         * "/srbusiness/srmeethistory/join/service" next to the plain
         * "/srbusiness/srmeethistory/service".
         */
        public static final String JOIN_HISTORY_BUSINESS_PATH_SERVICE = PATH_ROOT + SUBMODULE_SRHISTORY + "/join" + PATH_SERVICE;

    }

    /**
     * 5-直播模块
     */
    public static class subLiving {
        public static final String LIVING_BUSINESS_PATH_SERVICE = PATH_ROOT + SUBMODULE_SRLIVING + PATH_SERVICE;
    }


    /**
     * 6-Device模块
     */
    public static class subDevice {
        public static final String DEVICE_BUSINNESS_PATH_SERVICE = PATH_ROOT + SUBMODULE_SRVIDEO_DEVICE + PATH_SERVICE;
    }

    /**
     * 7-SRVideo模块
     */
    public static class subSRVideo {
        public static final String LAYOUT_BUSINESS_PATH_SERVICE = PATH_ROOT + SUBMODULE_SRVIDEO_VIDOE + PATH_SERVICE;

        public static final String VIDEO_BUSINESS_PATH_SERVICE = PATH_ROOT + SUBMODULE_SRVIDEO_LAYOUT + PATH_SERVICE;

        /**
         * Traced: "/" + "srbusiness/srvideo/srpasslayout" + "/service" gives
         * "/srbusiness/srvideo/srpasslayout/service".
         */
        public static final String SRPASS_LAYOUT_BUSINESS_PATH_SERVICE = PATH_ROOT + SUBMODULE_SRPASS_SRVIDEO_LAYOUT + PATH_SERVICE;
    }

    /**
     * 8-Meeting模块
     */
    public static class subMeeting {
        public static final String MEETING_BUSINESS_PATH_SERVICE = PATH_ROOT + SUBMODULE_SRMEETING + PATH_SERVICE;

        /**
         * This path and the "/go" path below both extend the meeting segment, giving
         * "/srbusiness/srmeeting/video/service" and "/srbusiness/srmeeting/go/service".
         */
        public static final String MEETING_VIDEO_BUSINESS_PATH_SERVICE = PATH_ROOT + SUBMODULE_SRMEETING_VIDEO + PATH_SERVICE;

        public static final String GO_MEETING_RESTFUL_BUSINESS_PATH_SERVICE = PATH_ROOT + SUBMODULE_SRMEETING + "/go" + PATH_SERVICE;
    }


    /**
     * 9-注册模块
     */
    public static class subRegister {
        public static final String REGISTER_BUSINESS_PATH_SERVICE = PATH_ROOT + SUBMODULE_SRREGISTER + PATH_SERVICE;

    }

    /**
     * 10-srpaasvideo
     */
    public static class srpassVideo {
        /**
         * This path and the srlayout one below use a top-level segment outside "srbusiness", e.g.
         * "/srpaasvideo/service".
         */
        public static final String SRVIDEO_SRPASS_PATH_SERVICE = PATH_ROOT + "srpaasvideo" + PATH_SERVICE;

    }

    /**
     * 11-srlayout
     */
    public static class srlayout {
        public static final String SRPASS_SRVIDEO_UI_LAYOUT_PATH_SERVICE = PATH_ROOT + "srlayout" + PATH_SERVICE;
    }

    /**
     * 12-ServerConfigure
     */
    public static class subServerConfigure {
        public static final String SERVER_CONFIGURE_BUSINESS_PATH_SERVICE = PATH_ROOT + SUBMODULE_SERVER_CONFIGURE + PATH_SERVICE;
    }

    /**
     * 13-IM
     */
    private static final String IMMODULE_SERVICE = "immodule/router";

    public static class subIM {
        /**
         * The segment is declared above this holder and is not under "srbusiness", so the path is
         * "/immodule/router/service".
         */
        public static final String IM_BUSINESS_PATH_SERVICE = PATH_ROOT + IMMODULE_SERVICE + PATH_SERVICE;
    }

}
