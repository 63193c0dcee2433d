/*
 * Defines string keys for stored settings. The top-level constants name configuration options,
 * SPData names stored session and server entries with PREFERENCE_NAME as the store name, and
 * SIGNData holds one more key. Several key texts match mutable flags in BaseAppConfigure, such as
 * isDebug, LOG_LEVE, isTestChangeLayout and setVideoLayoutNum, but nothing here ties a key to its
 * flag. The constants are only names; reading and writing the values is left to the callers.
 */
package org.fenratia.huijian.hd.basemodule.configure;

public class BaseCommonConfigure {
    public static final String serverId = "123456";
    /** 环信AppId */
    public static final String appId = "appId";
    /** 环信密钥 */
    public static final String secretKey = "secretKey";
    /** 是否录制 */
    public static final String isRecord = "isRecord";
    /** 是否将日志存为文件 */
    public static final String isLogFile = "isLogFile";
    /** 是否保存SDK日志文件 */
    public static final String isSDKFile = "isSDKFile";
    /** 是否回顾 */
    public static final String isCheckBack = "isCheckBack";
    /** 是否开启聊天 */
    public static final String isChat = "isChat";
    /** 是否开启直播 */
    public static final String isOnlive = "isOnlive";
    /** 是否查询流信息 */
    public static final String isStreamInfo = "isStreamInfo";
    /** 是否云端授权 */
    public static final String hasLicenceAuthorize = "hasLicenceAuthorize";
    public static final String VERSION_UPDATE = "VERSION_UPDATE";
    /** 是否开启语音会议选项 */
    public static final String isAudioMeet = "isAudioMeet";
    /** 是否开启画廊视图 */
    public static final String isGalleryPort = "isGalleryPort";
    /** 是否开启根目录悬浮按钮 */
    public static final String isShowRootUI = "isShowRootUI";
    /**
     * 日志总配置,修改时需重新打包
     */
    public final static String isDebug= "isDebug";//是否要log(如：此时请将isDebug与isLogger都置为true)
    /** 是否开启视频布局数据测试 */
    public final static String isTestChangeLayout= "isTestChangeLayout";
    /** 是否开启strtc日志文件 */
    public static final String LOG_LEVE = "LOG_LEVE";

    /** 每页显示画面的个数 */
    public static final String setVideoLayoutNum = "setVideoLayoutNum";

    /**
     * Key names for stored session and server data. The keys with a third_ prefix keep a second
     * set of credentials apart from the regular ones, and confId is the one third-party key
     * without that prefix.
     */
    public static class SPData{

        /**
         * Same text as the top-level appId key, just as SECRET_KEY matches the top-level
         * secretKey, so both sets address the same entry when used with one store.
         */
        public static final String APP_ID = "appId";
        public static final String TOKEN = "token";
        public static final String IM_DOMAIN = "im_domain";
        public static final String PASS_URL_ROOT = "pass_url_root";
        public static final String COMPANY_ID = "companyID";
        public static final String RESFUL_VERSION = "restfulVersion";
        /**
         * DO_MAIN, DO_MAIN_LAST, LOCAL_DO_MAIN, PROXY_DO_MAIN and THIRD_DOMAIN are all distinct
         * texts, so each keeps its own stored value.
         */
        public static final String DO_MAIN="do_main";
        public static final String DO_MAIN_LAST="do_main_last";
        public static final String LOCAL_DO_MAIN="local_do_main";
        public static final String PROXY_DO_MAIN="proxy_do_main";
        public static final String IM_TERRMID = "im_termid";
        public static final String INVITE_URL = "invite_url";
        public static final String NICKNAME="meetNickname";
        public static final String SPDATA="sharedPreferences";
        public static final String SUID="suid";
        public static final String CORPORATIONCODE="corporationCode";
        public static final String SECRET_KEY = "secretKey";
        /** 用于记录登陆成功是的企业Id */
        public static final String LOGIN_COMPANY_ID="Login_success_companyID";
        /** 用于记录主持人得到的账号密码 */
        public static final String ForPresidium="ForPresidium";
        /** 第三方默认的账号 */
        public static final String THIRD_USERNAME="third_username";
        /** 第三方默认用户 */
        public static final String THIRD_UID="third_uid";
        /** 第三方默认会议id */
        public static final String confId="confId";
        /** 第三方密钥 */
        public static final String THIRD_SECRET_KEY="third_secretKey";
        /** 第三方服务器编号 */
        public static final String THIRD_DOMAIN="third_domain";
        /** 第三方认证地址 */
        public static final String THIRD_PASS_URL_ROOT = "third_pass_url_root";
        /** 第三方账号token */
        public static final String THIRD_TOKEN="third_token";
        /** 第三方账号appid */
        public static final String THIRD_APP_ID = "third_app_id";
        /** 第三方账号companyId */
        public static final String THIRD_COMPANY_ID = "third_company_id";
        public static final String UUID="init_uuid_value";

        /**
         * Its text differs from SPDATA's, so the two constants name different stores and cannot
         * stand in for each other.
         */
        public static final String PREFERENCE_NAME = "share_preferences_TV_data";
    }

    /**
     * Holds a single key, sr_domain, whose text differs from every domain key in SPData.
     */
    public static class SIGNData{
        //协同加签的域名
        public static final String domain = "sr_domain";
    }


}
