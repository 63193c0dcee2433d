/*
 * Holds string keys, preference file names, request constants and result codes for the server
 * configuration business, grouped into nested classes by where they are used. Top-level strings
 * name configuration switches and settings. SPData names the entries ServerSpUtil reads and writes
 * in its preference files. SIGNData.domain is the key under which ServerSpUtil saves the domain it
 * later restores. Certcode, Code and TimeOut carry request-related constants.
 */
package org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.contant;

public class ServerBusinessConfigure {
    /**
     * Mutable process-wide flag that starts false; it is the only non-final field at the top
     * level, so any code can change it.
     */
    public static boolean isSetServer = false;
    public static final String isShowDeptName="isShowDeptName";//是否显示部门名称
    /**
     * 网络密码提示语言
     */
    public static final String networkPassword = "networkPassword";
    /**
     * 开启直播提示语言
     */
    public static final String isOnlive = "isOnlive";
    /**
     * "isDeveloperOptions"
     */
    public static final String isDeveloperOptions = "isDeveloperOptions";

    /**
     * 开启录制提示语言
     */
    public static final String isRecord = "isRecord";
    public static final String isBlankScreen = "isBlankScreen";
    /**
     * "isCheckBack"
     */
    public static final String isCheckBack = "isCheckBack";
    public static final String isGalleryPort = "isGalleryPort";
    /**
     * 开启聊天提示语言
     */
    public static final String isChat = "isChat";

    /**
     * 开启视频布局num数 "setVideoLayoutNum"
     */
    public static final String setVideoLayoutNum = "setVideoLayoutNum";

    /**
     * "isTestChangeLayout"
     */
    public static final String isTestChangeLayout = "isTestChangeLayout";

    /** 切换到多画面的等待时长 */
    public static final String changeLayoutTime = "changeLayoutTime";
    /**
     * 是否认证授权
     */
    public static final String hasLicenceAuthorize = "hasLicenceAuthorize";
    /**
     * 音频会议
     */
    public static final String isAudioMeet = "isAudioMeet";
    /**
     * 3288 支持最大宫格数
     */
    public static final String canSetMaxLayout_3288 = "canSetMaxLayout_3288";
    /**
     * 3C 支持最大宫格数
     */
    public static final String canSetMaxLayout_3C = "canSetMaxLayout_3C";

    /**
     * The stored key is upper-case WS_PORT, unlike SPData.WsPort, so the two constants address
     * different entries.
     */
    public static final String wSPort = "WS_PORT";
    public static final String isDebug = "isDebug";
    //强制切流
    public static final String forceChangePushServer = "forceChangePushServer";
    //保存密钥
    public static final String secretKey = "secretKey";
    //-------------------------------------
    public static final String appId = "appId";
    //断开后的自动从新连接次数
    public static final String reconnectNum = "reconnectNum";
    //断开后的自动从新连接时间
    public static final String reconnectTime = "reconnectTime";
    /**
     * Key for the interval between global share-state checks; the interval value and its unit are
     * set wherever this key is read.
     */
    public static final String shareTimeInterval = "shareTimeInterval";//共享检测全局状态时间间隔
    /**
     * These two are client mode values rather than keys: video-only versus everything.
     */
    public static final String SR_CLIENT_MODEL_VIDEO = "video";
    public static final String SR_CLIENT_MODEL_ALL = "all";
    //视频窗口定时检测时间间隔
    public static final String ScreenLabelRemoveAllTimer = "ScreenLabelRemoveAllTimer";
    public static final String isJoinOrLeaveMeetingMsg = "isJoinOrLeaveMeetingMsg";
    public static final String isShowRootUI = "isShowRootUI"; //是否显示，非根账号禁止登录
    public static final String isHideLocalVideo = "isHideLocalVideo"; //是否显示本地视频框
    //是否隐藏会议信息编辑框
    public static final String isHideEditName = "isHideEditName";

    /**
     * These are upper-case keys, unlike the camel-case switches above; lookups must use LOG_LEVE
     * exactly as spelled.
     */
    public static final String HOT_FIX = "HOT_FIX";
    public static final String VERSION_UPDATE = "VERSION_UPDATE";
    public static final String LOG_LEVE= "LOG_LEVE";
    //---------------临时存------------------------
    public static final String isVpnModule = "isVpnModule";//vpn模块
    public static final String isNativeFile = "isNativeFile";//sdk调试本地日志
    public static final String isLogFile = "isLogFile";// 日志文件
    public static final String isSDKFile = "isSDKFile";// sdk 日志文件
    public static final String isStreamInfo = "isStreamInfo";// 分辨率和帧率
    public static final String isLockConference = "isLockConference";// 是否锁定
    public static final String AUDIO_MODEL = "AUDIO_MODEL";
    public static final String isSupportIM = "isSupportIM";//是否支持IM聊天功能

    /**
     * Separate from isSupportIM: one key says whether IM is supported, this one whether IM chat is
     * enabled, as their comments state.
     */
    public static final String isOpenImChat = "isOpenImChat";//是否支持IMchat 功能

    /**
     * SP 属性
     */
    public static class SPData {
        /**
         * Name of the main preference file that ServerSpUtil opens for domains, proxy, IM, REST
         * version and video switches.
         */
        public static final String SPDATA = "sharedPreferences";
        /**
         * A second preference file, which ServerSpUtil uses only for the corporation code.
         */
        public static final String PREFERENCE_NAME = "share_preferences_TV_data";
        public static final String WsPort = "WsPort";
        public static final String WsType_Preferences = "WsType";
        /**
         * Same strings as the top-level appId and secretKey, so either constant reaches the same
         * entry within one preference file.
         */
        public final static String APP_ID = "appId";
        public final static String SECRET_KEY = "secretKey";
        public final static String RESFUL_VERSION = "restfulVersion";
        public final static String IM_DOMAIN = "im_domain";
        public final static String IM_TERRMID = "im_termid";
        public static final String DO_MAIN = "do_main";
        public static final String DO_MAIN_LAST = "do_main_last";//记录上一次的域名
        //私有域名
        public static final String CTRL_DO_MAIN = "ctrl_do_main";
        public static final String LOCAL_DO_MAIN = "local_do_main";
        /**
         * ServerSpUtil.getVideoProperties reads these five boolean keys (including isStreamInfo
         * below) into BaseConfiguration; each repeats a top-level value.
         */
        public static final String isChat = "isChat";
        public static final String isOnlive = "isOnlive";
        public static final String isRecord = "isRecord";
        public static final String isLockConference = "isLockConference";
        // 播放本地页面的代理服务器
        public static final String PROXY_DO_MAIN = "proxy_do_main";
        public static final String isStreamInfo = "isStreamInfo";// 分辨率和帧率
        /**
         * COMPANY_ID holds the proxy company ID written by setProxyCompanyID and updateProDdomain;
         * COMPANY_ID_TV is a separate entry used only by the ForTV setter and getter.
         */
        public final static String COMPANY_ID = "companyID";
        public final static String COMPANY_ID_TV = "tvProxyCompanyID";
        // 是否认证授权
        public final static String HAS_LICENCE_AUTHORIZE = "hasLicenceAuthorize";
        public static final String CORPORATIONCODE = "corporationCode";//企业代码
        public static final String networkPassword = "networkPassword";
    }
    public static class SIGNData {
        /**
         * ServerSpUtil.onSaveCorrectDoMain saves a domain under this key, and restoreDoMain copies
         * it back into do_main.
         */
        public static final String domain = "sr_domain";//用来检测签名
        public static final String again = "sr_again";//用来检测签名
    }
    public static class Certcode {
        public static final String URL = "/user/checkCertcode";
        /**
         * Kept as a String, so it is compared with a response code as text; unlike its neighbours
         * it is not final.
         */
        public static String HTTP_SUCCESS_CODE = "200";
        public static final int errorCode = 100;
    }

    /**
     * Integer codes, one per named failure case; callers match them by value.
     */
    public static class Code {
        public static final int ip_format_error = 23381317;
        public static final int domain_null = 23381315;
        public static final int appId_null = 23381327;
        public static final int url_null = 23381321;
        public static final int exception = 23381328;
        public static final int http_error = 23381320;
        public static final int url_request_failure = 23381325;
        public static final int properties_null = 23381331;
    }

    public static class TimeOut {
        /**
         * Default timeout as a long; its unit depends on the API it is passed to.
         */
        public static final long DEFAULT_TIMEOUT = 10000;
    }
}
