package AlroVel;
import com.example.sslvpn_android_sdk.LogTool;
import app.push.PushUtils;
import unnamed.SpaPacketBuilder;

/**
 * Reports client operation results to the controller and defines the string codes used in those
 * messages.
 */
public class ZTServiceManager {
    /**
     * 登录后将切换网关的结果上报控制器
     */
    public void switchGatewayAfterLogin(boolean switchResult, String tipMsg, String needUpdate) {
        // Any exception, whether from getZtAccount() or from the send, is logged and swallowed, so
        // the caller gets no signal that the report was lost.
        try {
            LogTool.Log(4, "switchResultToController", "登录后切换网关成功失败结果" + switchResult);
            // getZtAccount() is called once per argument, so d and g come from two separate reads.
            // The packet carries tipMsg, needUpdate and switchResult. 3000 and true are passed
            // straight through to sendUdpForResult2.
            String value = PushUtils.sendUdpForResult2(getZtAccount().d,
                    getZtAccount().g, SpaPacketBuilder.buildOperationResultPacket(tipMsg, needUpdate, switchResult), 3000, true);
            // The reply is only logged. A null, empty or error reply takes the same path as a good
            // one, and nothing is returned to the caller.
            LogTool.Log(4, "流程13", "登录后切换网关成功失败结果" + value);
        } catch (Exception e) {
            LogTool.printStackTrace(e);
        }
    }

    /**
     * Values are zero-padded strings, so compare them as strings. "018" and "18" do not match, and
     * parsing them to int would lose the padding. Values are not unique, so a lookup from value
     * back to constant cannot tell shared values apart. A first-match search over values() returns
     * whichever constant is declared first.
     */
    public enum ResultCode {
        CAS_SPA_FROM_CLIENT("018"),
        CAS_SPA_FROM_SERVER("019"),
        CUSTOM_PARAMETER("034"),
        CANCEL_ACCOUNT_SUCCESS("091"),
        CANCEL_ACCOUNT_FAIL("090"),
        CANCEL_ACCOUNT("137"),
        SSO_4A_CLIENT_REQUEST("135"),
        SSO_4A_SERVER_RESPONSE("136"),
        NOTICE_SPA_RESPONSE_FROM_CONTROLLER("201"),
        NOTICE_SPA_RESPONSE_FROM_CLIENT("202"),
        GATE_WAY_FILED("204"),
        ILLEGAL_AUTH_BLOCK_FLOW_TO_GATE_WAY("205"),
        ILLEGAL_AUTH_RELEASE_FLOW_TO_GATE_WAY("206"),
        ILLEGAL_AUTH_HANDLE_SUCCESS_FROM_GATE_WAY("207"),
        CLIENT_UPDATE_SPA_TYPE("222"),//客户端更新spa004
        SERVER_HTTPS_TYPE_IS_HANDING("223"),//服务器响应正在响应
        CANCEL_OPERATION_WITH_RESET_PWD("224"),//用户取消操作开启修改密码
        UPDATE_SPA_DATA_WITH_SIM_AUTH("225"),//拿到实名认证code后更新spa
        SMS_AUTH_WITH_GET_CODE("226"),//短信认证页面获取验证码
        SMS_AUTH_WITH_GET_CODE_SUCCESS("227"),//服务端获取验证码成功
        SMS_AUTH_HTTP_TYPE("228"),//短信认证请求type
        SMS_AUTH_SUCCESS("229"),//短信认证成功
        SMS_AUTH_LOGIN_SPA_TYPE("230"),//登录spa008
        EMAIL_AUTH_GET_CODE_HTTP_TYPE("231"),//邮箱获取验证码
        EMAIL_AUTH_GET_CODE_SUCCESS("232"),//邮箱获取验证码成功
        EMAIL_AUTH_SPA_TYPE("233"),//邮箱spa009
        EMAIL_AUTH_HTTP_TYPE("234"),//邮箱认证
        EMAIL_AUTH_LOGIN_SPA_TYPE("235"),//邮箱登录spa
        GET_TOP_TYPE("236"),//获取令牌请求type
        GET_TOP_TYPE_SUCCESS("237"),
        GET_TOP_TYPE_WITH_GET_CODE_FROM_CLIENT("238"),
        GET_TOP_TYPE_WITH_GET_CODE_FROM_SERVER("239"),
        GET_TOP_TYPE_WITH_VERIFY_CODE_FROM_CLIENT("240"),
        GET_TOP_TYPE_WITH_VERIFY_CODE_SUCCESS_FROM_SERVER("241"),
        GET_TOP_TYPE_FAIL("242"),
        SCAN_CODE_SPA_TYPE("243"),
        WECOM_AUTH_TYPE("246"),
        SCAN_CODE_WAIT_REQUEST_TYPE("244"),
        DING_DING_SPA_AUTH_TYPE("253"),
        DING_DING_AUTH_TYPE("257"),
        SCAN_CODE_WAIT_REQUEST_STATE("483"),
        REGISTER_TYPE("495"),
        REGISTER_URL("496"),
        EXTERNAL_TRADE("499"),
        SCAN_CODE_WAIT_RESPONSE_TYPE("089"),
        AUTH_COMMUNICATE_GM_OR_SM_TYPE_025("025"),
        AUTH_COMMUNICATE_TYPE_029("029"),
        AUTH_COMMUNICATE_TYPE_030("030"),
        AUTH_USER_NAME_DOMAIN_031("031"),
        USER_DISPLAY_NAME("011"),
        USER_JOB("012"),
        USER_ADDRESS("032"),
        MANUAL_UPDATE_SUCCESS("033"),
        AUTH_COMMUNICATE_TYPE_036_SMS_AUTH("036"),
        AUTH_COMMUNICATE_TYPE_037_SMS_AUTH("037"),
        AUTH_COMMUNICATE_TYPE_038_SMS_AUTH("038"),
        HEART_BEAT_WITH_NETWORK_CHANGE_FROM_SERVER("074"),
        AUTH_COMMUNICATE_TYPE_039_USER_OFFLINE("039"),
        /**
         * The numbers in these two names differ from their values:
         * AUTH_COMMUNICATE_TYPE_647_SECOND_AUTH carries "646" and
         * AUTH_COMMUNICATE_TYPE_648_PHONE_NUMBER carries "647". Messages carry the value, not the
         * name.
         */
        AUTH_COMMUNICATE_TYPE_647_SECOND_AUTH("646"),
        AUTH_COMMUNICATE_TYPE_648_PHONE_NUMBER("647"),
        USER_LOG_OUT_REASON("662"),
        CUSTOM_TIPS_MSG("699"),//客户端提示信息
        AUTH_COMMUNICATE_TYPE_059("059"),
        AUTH_COMMUNICATE_TYPE_627("627"),
        AUTH_COMMUNICATE_SECOND_AUTH_LOG_OUT("060"),
        /**
         * "001" and "002" here are also the values of AUTH_COMMUNICATE_CLIENT_AUTH_TYPE_LOCAL_AUTH
         * and AUTH_COMMUNICATE_CLIENT_AUTH_TYPE_RADIUS_AUTH. Only the field a value is read from
         * tells them apart.
         */
        AUTH_COMMUNICATE_RESULT_NO_NEED_UPDATE("000"),
        AUTH_COMMUNICATE_RESULT_TIP_NEED_UPDATE("001"),
        AUTH_COMMUNICATE_RESULT_FORCE_NEED_UPDATE("002"),
        /**
         * "032" is shared with USER_ADDRESS, and the next constant's "033" is shared with
         * MANUAL_UPDATE_SUCCESS and PHOTO_URL.
         */
        AUTH_COMMUNICATE_TYPE_UPDATE_BY_CLIENT("032"),
        AUTH_COMMUNICATE_TYPE_UPDATE_BY_SERVER("033"),
        GET_NOTICE_FROM_CLIENT_TYPE("302"),
        RESPONSE_NOTICE_FROM_SERVER("303"),
        UPLOAD_LOGS_TO_SERVER("304"),
        UPLOAD_LOGS_FROM_SERVER_RESPONSE("305"),
        UPLOAD_LOGS_FROM_SERVER_RESPONSE_OK("306"),
        UPLOAD_LOGS_FROM_SERVER_RESPONSE_error("307"),
        USER_END_TIME("308"),//用户到期时间
        CONNECT_GET_LOGIN_TYPE_HTTP("309"),
        CLIENT_OPERATION_RESULT_KEY("310"),//弹框时的提示
        GET_ONLINE_TERMINAL_CLIENT("311"),
        GET_ONLINE_TERMINAL_SERVER("312"),
        OFFLINE_ONLINE_TERMINAL_CLIENT("313"),
        OFFLINE_ONLINE_TERMINAL_SERVER("314"),
        UDP_SPA_RESPONSE_SUCCESS("315"),
        CLIENT_OPERATION_RESULT_KEY_SWITCH_FILED("322"),
        MODIFY_USER_INFO("328"),//修改信息设置key，选择哪些
        MODIFY_USER_INFO_SUCCESS("329"),
        MODIFY_USER_INFO_FAIL("330"),
        SMS_SECOND_AUTH_GET_CODE("331"),//获取短信二次验证码http
        SMS_SECOND_AUTH_GET_CODE_RESPONSE("332"),//获取短信二次验证码响应
        UPLOAD_PHOTO_TO_SERVER("333"),//上传照头像http
        UPLOAD_PHOTO_TYPE("334"),//上传照头像type
        UPLOAD_PHOTO_FROM_SERVER_RESPONSE_OK("335"),
        UPLOAD_PHOTO_FROM_SERVER_RESPONSE_error("336"),
        WEB_APP_TOKEN_REQUEST("337"),//获取WEB应用token
        WEB_APP_TOKEN_REQUEST_SUCCESS("338"),//获取WEB应用token成功
        WEB_APP_TOKEN_REQUEST_FAIL("339"),//获取WEB应用token失败
        SECOND_AUTH_TYPE_SELECT("340"),//二次认证多种方式选择
        SECOND_AUTH_TYPE_SELECT_SUCCESS("341"),//二次认证多种方式选择成功
        SECOND_AUTH_TYPE_SELECT_FAILED("342"),//二次认证多种方式选择失败
        /**
         * PHOTO_URL has the same value as MANUAL_UPDATE_SUCCESS and
         * AUTH_COMMUNICATE_TYPE_UPDATE_BY_SERVER. A reverse lookup on "033" cannot tell which one
         * is meant.
         */
        PHOTO_URL("033"),
        FIND_PW_TYPE_BY_CLIENT("069"),
        FIND_PW_TYPE_FROM_SERVER("070"),
        UPDATE_WITH_AUTH_ASK_STATUS("075"),
        SECOND_AUTH_WITH_EMAIL("076"),
        FIND_PW_TYPE("461"),
        ERROR_CODE("462"),
        PASSWORD_RULES_THIRD("500"),
        ACCOUNT_PASSWORD_RULES("652"),
        ACCOUNT_PASSWORD_LENGTH_RULES("653"),
        FIND_PW_TYPE_EMAIL_KEY("654"),
        UPDATE_NOTICE_SYMBOL("656"),
        NOTICE_OPEN_RED_DOT_SYMBOL("657"),
        USER_SEND_BYTES("658"), //上传流量
        USER_RECEIVE_BYTES("659"), //下载流量
        USER_GET_OPERATION_RECORD_DATE_PARAMETER("663"),
        USER_GET_OPERATION_RECORD_DATA("664"),
        CLIENT_VERSION_FROM_SERVER("665"),
        USER_LAST_LOGIN_INFO("667"), //上次登录信息
        TERMINAL_BRAND_MODEL("668"),//终端品牌型号
        TERMINAL_CPU_MODEL("669"), //终端CPU型号
        TERMINAL_MEMORY_SIZE("670"), //终端内存大小
        TERMINAL_SYSTEM_SET_TIME("671"), //终端系统设置时间
        USER_SECURITY_CODE_KEY("672"), //安全码
        NEW_SPA_MSG_KEY("673"), //新版spa通信key
        CLIENT_OPERATION_RESULT_TO_SERVER("674"),
        NEED_UDP_RESPONSE("677"),
        ZTS_CLIENT_HEART_BEAT_UDP_FLAG("678"), // 控制器发送心跳flag
        GET_TOP_CODE_TYPE_SMS_OR_EMAIL("680"), //获取验证码初始化 短信或者邮箱
        VIRTUAL_IP("681"),  //分配的虚拟地址
        OPERATION_LOG_TYPE("684"),
        SSO_4A_TOKEN("686"),
        SPEED_RATES_SEND("695"),//上传速率
        SPEED_RATES_RECV("696"),//下传速率
        NEW_PASSWORD_RULES_1("703"),// 密码规则有效期
        NEW_PASSWORD_RULES_2("704"),//账号规则长度
        DING_DING_AUTH_CODE("705"),//钉钉授权码
        PERSON_INFO("706"),
        SECOND_TIPS("711"),
        IS_OPEN_CODE_JUDGE("712"),
        IS_OPEN_CODE_JUDGE_NUMBERS("713"),
        IS_OPEN_SMS_GET_CODE_BUTTON("714"),//是否开启短信或者邮箱验证码按钮
        POINT_CODE("715"),
        THIRD_SMS_AUTH_TIPS("716"),
        WEB_RESOURCE_APP_TOKEN("720"),
        SECOND_AUTH_CHOOSES("726"),
        FIND_PW_WITH_GET_SMS_OR_EMAIL_CODE("071"),//找回密码时获取验证码
        FIND_PW_WITH_AUTH_SMS_OR_EMAIL_CODE("072"),//找回密码时验证验证码 spa
        FIND_PW_WITH_RESET_PWD("073"),//找回密码修改用户的密码
        REGISTER_COMMUNICATE_FROM_CLIENT_TO_SERVER("081"),
        REGISTER_CHECK_COMMUNICATE_FROM_SERVER_TO_CLIENT("082"),
        USER_OUT_REASON_COMMUNICATE_TYPE("083"),//用户踢出原因
        USER_GET_OPERATION_RECORD_TYPE("084"),//用户获取操作记录
        USER_RESPONSE_OPERATION_RECORD_TYPE("085"), //操作记录返回
        CONNECT_GET_LOGIN_TYPE_HTTP_FROM_SERVER("088"),//证书登录反馈type
        SPA_AUTH_TYPE_FROM_SERVER_TO_CLIENT_SIM_AUTH("208"),//获取实名认证code
        JIANTONG_GET_GRAPHIC_CAPTCHA("406"),
        JIANTONG_GET_GRAPHIC_CAPTCHA_SUCCESS("407"),
        JIANTONG_GET_GRAPHIC_CAPTCHA_PICTURRE("732"),
        JIANTONG_GET_GRAPHIC_CAPTCHA_FLAG("733"),
        JIANTONG_GET_GRAPHIC_CAPTCHA_VALUE("734"), //图形验证码验证值
        JIANTONG_SMS_AUTH_VERID("735"), //图形验证码验证值 短信认证
        JIANTONG_RESPONSE_DATA("738"), //无差错的json返回体
        JIANGTONG_REFRESH_TOKEN("741"),
        JIANTONG_GET_SMS_CODE_RESET_PWD("408"),//获验证码重置密码
        JIANTONG_GET_SMS_CODE_RESET_PWD_SUCCESS("409"),//获验证码成功
        JIANTONG_RESERT_PWD("410"),
        JIANTONG_RESERT_PWD_CONFIRM_PWD_VALUE("736"), //重置密码确认新密码的值
        JIANTONG_RESERT_PWD_RESULT("411"),//重置密码结果
        JIANGTONG_SMS_AUTH_GET_SMS_CODE("412"),//短信认证获取验证码
        JIANGTONG_SMS_AUTH_SMS_CODE_VERID("735"),//短信认证验证码值 和图形验证码验证值是同一个
        JIANGTONG_SMS_AUTH_GET_SMS_CODE_RESULT("413"),//短信认证获取验证码结果
        JIANGTONG_SMS_AUTH_REQUEST("414"),//短信认证请求
        JIANGTONG_SMS_AUTH_SUCCESS("415"),//短信认证成功
        REGISTER_REGISTER_ACCOUNT("463"),
        REGISTER_REGISTER_REASON("464"),
        REGISTER_DEPARTMENT("465"),
        REGISTER_PERSON_LIABLE("466"),
        REGISTER_END_TIME("467"),
        REGISTER_ACCOUNT_ACCESS("468"),
        REGISTER_DEPARTMENT_OPINION("469"),
        REGISTER_REMARKS("470"),
        REGISTER_REGISTER_PASSWORD("471"),
        REGISTER_ENTRY_NAME("472"),
        REGISTER_APPROVAL_DETAIL("473"),
        CAS_LOGIN_TYPE_VALUE("475"),//cas登录 json 包含cas_login_type
        AUTH_LOGIN_TYPE("477"),//认证登录
        FIRST_LOGIN_TYPE("478"),//首次登录
        WE_CHAT_APP_ID("479"),
        WE_CHAT_AGENT_ID("480"),
        WE_CHAT_HTML_STR("481"),
        ONLINE_TERMINAL_LIST("482"),
        IS_SHOW_PWD("485"),
        MANUAL_CHECK_UPDATE("501"),//手动检查更新
        AUTH_COMMUNICATE_CLIENT_UPDATE_SITUATION("629"), //更新状态
        AUTH_COMMUNICATE_CLIENT_UPDATE_URL("630"),//更新地址
        AUTH_COMMUNICATE_CLIENT_AUTH_TYPE("631"),  //认证类型
        AUTH_COMMUNICATE_CLIENT_SCORE_RANG_TYPE("013"),// 评分分对评分项
        AUTH_COMMUNICATE_CLIENT_SCORE_CHANGE_TYPE("640"),  //分数变化
        AUTH_COMMUNICATE_CLIENT_NOTICE_TYPE("641"),  //公告
        AUTH_COMMUNICATE_CLIENT_AD_TYPE("642"),  //广告
        AUTH_COMMUNICATE_SCORE_SITUATION_651_TYPE("651"),
        WECOM_SCHEMA("700"),//企业微信json
        WECOM_AUTH_CODE("701"),//企业微信授权集合
        DING_DING_APP_CODE("708"),//登录钉钉applicationMes
        DING_DING_AUTH_CALL_BACK_URL("709"),//登录钉钉authCallBackUrl
        AUTH_COMMUNICATE_CLIENT_AD_TYPE_LOGIN_BEFORE("717"),
        AUTH_COMMUNICATE_CLIENT_AD_TYPE_LOGIN_AFTER("718"),
        THIRD_DOWNLOAD_ADDRESS("722"),


        /**
         * These reuse "001" to "004". "001" and "002" match the update-result constants
         * AUTH_COMMUNICATE_RESULT_TIP_NEED_UPDATE and AUTH_COMMUNICATE_RESULT_FORCE_NEED_UPDATE,
         * and "002" and "003" match the Unicode escape-free three-digit values used elsewhere only
         * by meaning, not by field.
         */
        AUTH_COMMUNICATE_CLIENT_AUTH_TYPE_LOCAL_AUTH("001"),
        AUTH_COMMUNICATE_CLIENT_AUTH_TYPE_RADIUS_AUTH("002"),
        AUTH_COMMUNICATE_CLIENT_AUTH_TYPE_4A_AUTH("003"),
        AUTH_COMMUNICATE_CLIENT_AUTH_TYPE_LDAP_AUTH("004"),

        //用户操作结果
        USER_CANCEL_WITH_CHOOSE_GATEWAY("4001"),
        /**
         * The user-cancel values have four digits, so they can never equal any of the three-digit
         * values above.
         */
        USER_CANCEL_WITH_CHOOSE_FIELD("4002"),
        USER_CANCEL_WITH_CHOOSE_SECOND_AUTH("4003"),
        USER_CANCEL_WITH_FORCE_CHANGE_PASSWORD("4004"),
        USER_CANCEL_WITH_BIOMETRICS("4005"),
        USER_CANCEL_WITH_RESET_PWD("4008");



        /**
         * This is the value written into messages. getCode() returns this same field.
         */
        public String code;

        ResultCode(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }

}
