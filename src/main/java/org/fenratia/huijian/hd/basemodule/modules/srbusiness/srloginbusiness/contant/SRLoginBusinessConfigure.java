/*
 * Groups the login module's constants into nested static classes: login-state and screen codes,
 * error codes with Chinese messages, license-activation codes and messages, request paths,
 * stored-data keys, VPN and fingerprint keys, join types, scheme words, parameter names and
 * sr_-prefixed keys, plus three top-level ints. There are no methods, and every field is static
 * and, apart from HttpCode.HTTP_SUCCESS_CODE, final. Several groups repeat values from one another
 * or from the living module's configure class, so code comparing against them depends on those
 * values staying equal.
 */
package org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.contant;

public class SRLoginBusinessConfigure {
    //登录验证
    public static class Login {
        /**
         * s_no_Login and default_login are both 0, and s_Login_load and ad_login are both 1, so an
         * int compared against them cannot tell a not-logged-in state from default-login mode, or
         * logging-in from AD login; the meaning comes from which stored field the value was read
         * from.
         */
        public final static int s_no_Login = 0;//没有登录
        public final static int s_Login_load = 1;//登陆中
        public final static int ad_login = 1;
        public final static int hj_Login_success = 2;//登陆成功
        public final static int hj_Login_fail = 3;//登陆失败
        public final static int default_login = 0;
    }

    /**
     * Three distinct codes 0 to 2; LOGIN_AT shares 0 with the login states above, so a value's
     * meaning depends on which group it is checked against.
     */
    public static class UI {
        public final static int LOGIN_AT = 0;//login
        public final static int MAIN_AT = 1;//main
        public final static int MEET_AT = 2;//meet
    }


    //接口错误码
    public static class Error {
        /**
         * eParameter 0 and eHttp 2 equal the living module's Error values, so both modules report
         * those failures with identical codes; change them together.
         */
        public static final int eParameter = 0;//参数错误
        public static final int eLogin = 1;//登陆错误
        public static final int eHttp = 2;//http服务错误
        public static final int eImLoginError = 3;//im登录错误
        public static final int eUpdateUserError = 4;//更新用户失败
        public static final int eUpdateUserSuccess = 5;//更新用户成功
        /**
         * 100 also equals HttpCode.PARAM_ERROR, so a bare 100 is ambiguous unless the caller knows
         * which group produced it.
         */
        public static final int s_Register_Fail = 100;//注册失败
    }

    //http错误
    public static class HttpError {
        /**
         * http_server_field_error and http_get_Livinglist_error repeat the living module's
         * HttpError text exactly.
         */
        public static final String http_login_error = "登录失败";
        public static final String http_parm_error = "参数错误";
        public static final String http_no_meet_error = "会议不存在";
        public static final String http_meet_error = "入会失败";
        public static final String http_no_login_error = "账号不存在";
        public static final String http_server_error = "连接服务器失败";
        public static final String http_no_register_error = "注册账号非法";
        public static final String http_invite_error = "邀请失败";
        public static final String http_register_error = "注册失败";
        public static final String http_modify_error = "修改失败";
        public static final String http_resetpwd_error = "修改密码失败";
        public static final String http_server_field_error = "服务器字段错误";
        public static final String http_get_Livinglist_error = "获取直播列表失败";
        public static final String http_get_meetinglist_error = "获取会议列表失败";
    }

    //接口错误码
    public static class HttpLicenseAuthorizeErrorCode {
        /**
         * Activation results 610 to 621 and 625, plus 303 for a server error; each has a message
         * in HttpLicenseAuthorizeError named as the code without the _CODE suffix, and that
         * pairing is by name only, with no map in this class.
         */
        public static final int HTTP_LICENSE_NO_FACTORY_NUMBER_ERROR_CODE = 610;//厂商编码为空
        public static final int HTTP_LICENSE_DEVICE_TYPE_ERROR_CODE = 611;//设备类型为空
        public static final int HTTP_LICENSE_CPU_SERIAL_ERROR_CODE = 612;//CPU序列号为空
        public static final int HTTP_LICENSE_DISK_SERIAL_ERROR_CODE = 613;//硬盘序列号为空
        public static final int HTTP_LICENSE_DEVICE_UUID_ERROR_CODE = 614;//设备UUID为空
        public static final int HTTP_LICENSE_SIGN_ERROR_CODE = 615;//参数sign为空
        public static final int HTTP_LICENSE_FACTORY_NUMBER_ERROR_CODE = 616;//厂商编码不存在
        public static final int HTTP_LICENSE_NO_DEVICE_TYPE_CODE = 617;//厂商设备类型不存在
        public static final int HTTP_LICENSE_NO_ACTIVE_POINT_ERROR_CODE = 618;//厂商无剩余点数激活
        public static final int HTTP_LICENSE_INVALID_ERROR_CODE = 619;//请求无效
        public static final int HTTP_LICENSE_AUTHORIZATION_EXPIRES_CODE = 620;//授权时间未到
        public static final int HTTP_LICENSE_AUTHORIZATION_EXPIRES_DEVICE_NOT_EXISTS_CODE = 621;//延期设备不存在
        public static final int HTTP_LICENSE_AUTHORIZATION_TIME_EXPIRES_CODE = 625;//授权时间已过期

        /**
         * FAILED 0 and SUCCESS 1 are a separate two-value registration outcome, distinct from the
         * server's HTTP_LICENSE_SUCCESS of 200, so a check against 1 does not match a 200
         * response.
         */
        public static final int FAILED = 0;//注册失败
        public static final int SUCCESS = 1;//注册成功
        public static final int HTTP_LICENSE_SUCCESS = 200;//成功

        /**
         * 303 lies outside 610 to 625, so a range check on that span alone misses server errors.
         */
        public static final int HTTP_LICENSE_SERVER_ERROR_CODE = 303;//服务器错误
    }


    //授权错误原因
    public static class HttpLicenseAuthorizeError {
        public static final String HTTP_LICENSE_NO_FACTORY_NUMBER_ERROR = "厂商编码为空";//厂商编码为空
        public static final String HTTP_LICENSE_DEVICE_TYPE_ERROR = "设备类型为空";//设备类型为空
        public static final String HTTP_LICENSE_CPU_SERIAL_ERROR = "CPU序列号为空";//CPU序列号为空
        public static final String HTTP_LICENSE_DISK_SERIAL_ERROR = "硬盘序列号为空";//硬盘序列号为空
        public static final String HTTP_LICENSE_DEVICE_UUID_ERROR = "设备UUID为空";//设备UUID为空
        public static final String HTTP_LICENSE_SIGN_ERROR = "参数sign为空";//参数sign为空
        public static final String HTTP_LICENSE_FACTORY_NUMBER_ERROR = "厂商编码不存在";//厂商编码不存在
        public static final String HTTP_LICENSE_NO_DEVICE_TYPE = "厂商设备类型不存在";//厂商设备类型不存在
        public static final String HTTP_LICENSE_NO_ACTIVE_POINT_ERROR = "厂商无剩余点数激活";//厂商无剩余点数激活
        public static final String HTTP_LICENSE_SERVER_ERROR = "服务器错误";//服务器错误

        public static final String HTTP_LICENSE_INVALID_ERROR = "请求无效";
        public static final String HTTP_LICENSE_AUTHORIZATION_EXPIRES = "授权时间未到";
        public static final String HTTP_LICENSE_AUTHORIZATION_EXPIRES_DEVICE_NOT_EXISTS = "延期设备不存在";
        public static final String HTTP_LICENSE_AUTHORIZATION_TIME_EXPIRES = "授权时间已过期";
    }

    //授权设备类型
    public static class LicenseSystemType {
        /**
         * Device types start at 1, so 0 matches none of them.
         */
        public static final int LICENSE_DEVICE_ANDROID = 1;
        public static final int LICENSE_DEVICE_UBUNTU = 2;
        public static final int LICENSE_DEVICE_KYLIN = 3;
    }

    //审核私钥
    public static class LicenseAuthorizePrivateKey {
        public static final String LICENSE_KEY_RESTFUL_INFO = "LICENSE_KEY_RESTFUL_INFO_PLACEHOLDER";
        public static final String LICENSE_KEY_FACTORY_INFO = "LICENSE_KEY_FACTORY_INFO_PLACEHOLDER";
        public static final String LICENSE_KEY_LOCAL_FILE = "LICENSE_KEY_LOCAL_FILE_PLACEHOLDER";
    }


    //paas V-safe加签类型
    public static class VSafeConfigure {
        //paas V-safe加签数据
        public static final String REQUEST_KEY_V_SAFE = "data";
        //paas V-safe加签类型
        public static final String TYPE_V_SAFE = "1";
        //data 加签类型
        public static final String TYPE_ENCRYPT_ALG_NONE = "0";
        //paas 加密算法
        public static final String ENCRYPTION_TYPE_V_SAFE = "Signature-Alg";
    }

    //接口请求地址存放
    public static class PaasHttpURL {
        /**
         * Paths start with a slash and carry no host, so a base address goes in front; the license
         * path has its own /terlicense/api prefix unlike the /user, /terminal, /conference and
         * /message ones.
         */
        public static final String url_user_login = "/user/login";//登录
        public static final String url_user_register = "/user/register";//注册
        public static final String url_user_resetpwd = "/user/resetpwd";//修改密码
        public static final String url_user_update = "/user/update";
        public static final String url_terminal_license_authorize = "/terlicense/api/active";//设备授权码注册
        public static final String url_terminal_register = "/terminal/register";//设备授权码注册
        public static final String url_user_conference_update = "/conference/update";//更新会议info
        public static final String url_message_send="/message/send";//发送邀请短信

    }

    //paas sharedPreferences data
    public static class SPData {
        /**
         * Every lookup must use the exact string, since a key differing only in case or spelling
         * names a different entry.
         */
        public static final String SRIMDATA = "sharedPreferences";
        public static final String appId = "appId";
        public static final String TOKEN = "token";
        public static final String secretKey = "secretKey";
        /**
         * CONFID and confId hold the same string, so either name reaches one entry; the same holds
         * for COMPANY_ID and companyID below.
         */
        public static final String CONFID = "confId";
        public static final String confId = "confId";
        public static final String THIRDCONFID = "thirdConfId";
        public static final String CONFNAME = "confName";//会议名称
        public static final String COMPANY_ID = "companyID";
        public static final String CORPORATIONCODE = "corporationCode";
        public static final String ForPresidium = "ForPresidium";
        public static final String CONFCATEGORY = "confCategory";
        public static final String USER_TYPE = "userType";
        public static final String TH_TYPE = "th_type";
        public static final String EMAIL="email";
        public static final String PHONE = "phone";
        public static final String NICKNAME = "nickname";
        public static final String duty = "duty";
        public static final String companyID = "companyID";
        public static final String UID = "uid";
        public static final String ACCOUNT = "account";
        public static final String SUID = "suid";//小写
        public static final String loginType = "loginType";
        public static final String PWD = "PWD";//登录使用的账号和密码
        public static final String type = "type";//用户类型
        public static final String HJ_LOGIN_STATE = "hj_login_state";//登录状态
        public static final String INVITE_URL = "invite_url";//邀请短信模板
        public static final String DO_MAIN = "do_main";//登录模式：服务器地址
        public static final String LOGIN_ACCOUNT = "login_account";//登录使用的账号
        public static final String LOGIN_AD_ACCOUNT = "login_ad_account";//登录使用的AD账号
        /**
         * The stored 0 and 1 match Login.default_login and Login.ad_login.
         */
        public static final String LOGIN_CHECK = "login_check";//0：默认登录；1：AD登录
        public static final String LOCAL_DO_MAIN = "local_do_main";//本地登录地址
        public static final String PROXY_DO_MAIN = "proxy_do_main";//代理登录地址
        /**
         * This string differs from COMPANY_ID and companyID, so it is a separate entry from them.
         */
        public static final String LOGIN_COMPANYID = "Login_success_companyID";
        public static final String UUID = "init_uuid_value";
        public static final String EXCLUSIVECONF = "exclusiveConf";//专属会议ID
        public static final String EXCLUSIVECONF_NAME = "exclusiveConfName";//专属会议名称
        public static final String adDomain = "adDomain";//用于标记是否AD域
        public static final String i18n = "i18n";//区域代码
        public static final String deptName = "deptName";// 部门名称
        public static final String hasEdgeGroup = "hasEdgeGroup";
        public static final String isAgreement = "isAgreement";
        public static final String stServer = "stServer";
        public static final String PASS_URL_ROOT = "pass_url_root";
        public static final String VERSION_CODE = "version_code";
    }

    //paas VPN
    public static class VPN {
        /**
         * Every key here starts with vpn_, which no SPData key does, so the two sets never
         * collide.
         */
        public static final String VPN_USER = "vpn_user";//对接VPN账号标记
        public static final String VPN_PWD = "vpn_pwd";//对接VPN账号密码
        public static final String VPN_PORT = "vpn_port";//对接VPN的端口号
        public static final String VPN_IP = "vpn_ip";//对接VPN服务器IP
        public static final String VPN_LOGIN_STATUS = "vpn_login_status";//对接VPN服务器登录状态
    }

    //paas 指纹
    public static class Finger {
        /**
         * REGISTER 1 and LOGIN 0 are fingerprint mode codes, while the two members below are
         * string keys.
         */
        public static final int REGISTER = 1;//注册状态
        public static final int LOGIN = 0;//登录状态
        public static final String OPEN_FINGER_LOGIN_STATE = "open_finger_login_state";//是否开启指纹登录状态
        public static final String LAST_PROCESSID = "lase_processID";//业务层使用
    }

    //接口错误码
    public static class HttpCode {
        /**
         * Not final, so unlike every other field here it is read at runtime rather than inlined;
         * it is a String for a status held as text, while the codes below are ints, and the living
         * module's HttpCode has the same values.
         */
        public static String HTTP_SUCCESS_CODE = "200";
        public static final int PARAM_ERROR = 100;//参数错误
        public static final int RESTFUL_FAILED = 101;//restful返回错误
        public static final int RESTFUL_EXCEPTION = 102;//restful出现异常
        public static final int RESTFUL_EXCEPTION_CALL = 103;//restful直播回调类型错误

    }

    //入会类型
    public static class JoinType {
        /**
         * Values run 0, 2 to 4 and 10 to 18; no member uses 1 or 5 to 9, so such a value matches
         * no join type.
         */
        public static final int NO_TYPE = 0;
        public static final int JOIN_CONF = 2;//加入会议
        public static final int START_CONF = 3;//直接开会
        public static final int START_AUDIO_CONF = 4;//语音开会
        public static final int TH_START_TYPE = 10;//通话开会
        public static final int TH_JOIN_TYPE = 11;//通话入会
        public static final int TH_END_TYPE = 12;//通话挂断
        public static final int TH_JM_TYPE = 13;//通话接听
        public static final int TH_INVITE_TYPE = 14;//通话邀请
        public static final int JOIN_CONF_ACAS = 15;//ACAS入会
        public static final int JOIN_CONF_GCAS = 16;//GCAS入会
        public static final int SING_START_TYPE = 17;
        public static final int SING_JOIN_TYPE = 18;
    }

    public static class Scheme {
        /**
         * start_app and START_APP differ only in letter case; equals treats them as separate
         * words, while equalsIgnoreCase matches either.
         */
        public final static String start_app = "startapp";
        public final static String START_APP = "startApp";
        public final static String START = "start";
        public final static String JOIN = "join";
        public final static String END = "end";
        public final static String JM = "jm";
    }

    /**
     * The matched names are mostly lower case, e.g. MeetingNumber holds "meetingnumber" and
     * NickName "nickname", so the field's casing is not the text that is matched.
     */
    public static class Param {
        public final static String companyID = "companyID";
        public final static String MeetingNumber = "meetingnumber";
        public final static String appid = "appid";
        public final static String secretKey = "secretKey";
        public final static String token = "token";
        public final static String uid = "uid";
        public final static String pwd = "pwd";
        public final static String NickName = "nickname";
        public final static String T = "t";
        public final static String ID = "id";
        public final static String Domain = "domain";
    }

    public static class SIGNData {

        /**
         * Each key carries the sr_ prefix, so sr_uid never equals Param.uid's "uid" even where
         * both sets share one map.
         */
        public static final String appid = "sr_appid";
        public static final String secretKey = "sr_secretKey";
        public static final String token = "sr_token";
        public static final String uid = "sr_uid";
        public static final String nickname = "sr_nickname";
        public static final String account = "sr_account";
        public static final String email = "sr_email";
        public static final String phone = "sr_phone";
        public static final String duty = "sr_duty";
        public static final String department = "sr_department";
        public static final String type = "sr_type";
        public static final String again = "sr_again";//重新登录，从会议界面回到登录界面进行再次登录标识
        public static final String meetingnumber = "sr_meetingnumber";//本场会议号
        public static final String pwd = "sr_pwd";
        public static final String exclusiveConfId = "sr_exclusiveConfId";
        public static final String exclusiveConfName = "sr_exclusiveConfName";
    }

    /**
     * HUIJIAN 1 and IM 2 reuse values found in unrelated groups here, so they only mean something
     * where a caller expects this set.
     */
    public static final int ANDROID_TV = 6;
    public static final int HUIJIAN = 1;//会见
    public static final int IM = 2;//IM会话
}
