/*
 * Groups the constants used by the registration flow into nested holder classes: relative request
 * paths, numeric result and error codes, key names for stored values, password-rule indices and
 * Chinese error texts shown to the user. Nothing here is computed, and callers read the static
 * fields directly. The int codes of different groups overlap (eParameter and capital_letters are
 * both 0), so a value only has meaning together with the group it came from.
 */
package org.fenratia.huijian.hd.basemodule.modules.srbusiness.srregisterbusiness.contant;

public class SRRegisterBusinessConfigure {
    //paas register interface url
    public static class PaasHttpURL {
        public static final String url_verifyCode_get = "/verifyCode/get";
        public static final String url_verifyCode_check = "/verifyCode/check";
        public static final String url_user_register = "/user/register";
        public static final String url_pwd_check = "/system/config";
        public static final String url_user_checkcertcode = "/user/checkCertcode";
        public static final String url_reset_pwd = "/user/resetpwd";
    }

    /**
     * HTTP_SUCCESS_CODE is a String, unlike the int codes 100 to 103, so it can only be compared
     * with a status that is held as text.
     */
    public static class HttpCode {
        public static String HTTP_SUCCESS_CODE = "200";
        public static final int PARAM_ERROR = 100;
        public static final int RESTFUL_FAILED = 101;
        public static final int RESTFUL_EXCEPTION = 102;
        public static final int RESTFUL_EXCEPTION_CALL = 103;
    }

    // send or receive error type
    public static class Error {
        public static final int eParameter = 0;
        public static final int eLogin = 1;
        public static final int eHttp = 2;
    }

    /**
     * SRIMDATA is the name of the preferences store, and every other field is a key inside it
     * whose value equals the field's own name.
     */
    public static class SPData {
        public static final String SRIMDATA = "sharedPreferences";
        public static final String appId = "appId";
        public static final String pwd = "pwd";
        public static final String secretKey = "secretKey";
        public static final String type = "type";
        public static final String verifyCode = "verifyCode";
        public static final String vc = "vc";
        public static final String account = "account";
        public static final String phone = "phone";
        public static final String email = "email";
        public static final String nickname = "nickname";
        public static final String corporationCode = "corporationCode";
        public static final String verifyType = "verifyType";
        public static final String isResetPwd = "isResetPwd";
        public static final String messageType = "messageType";
        public static final String companyID = "companyID";
    }

    //password  check  message
    public static class ePwdCheckMsg {
        public static final int capital_letters = 0;
        public static final int lowercase_letters = 1;
        public static final int digital = 2;
        public static final int special_characters = 3;
        public static final int account = 4;
        public static final int email = 5;
        public static final int phone = 6;
        public static final int nike_name = 7;
    }

    //password  check  error
    public static class ePwdCheckError {
        public static final int SYSTEM_CONFIG_PASSWORD_LENGTH_ERROR = 1;  //密码长度不满足要求
        public static final int SYSTEM_CONFIG_PASSWORD_FORMAT_ERROR = 2; //密码格式非法
        public static final int SYSTEM_CONFIG_PASSWORD_CONTAIN_ERROR = 3;
        public static final int SYSTEM_CONFIG_PASSWORD_INPUT_ERROR =  4;
        public static final int SYSTEM_CONFIG_PASSWORD_SENSITIVE_ERROR =  5;    //密码为敏感字段
        public static final int SYSTEM_CONFIG_PASSWORD_REPEAT_ERROR = 6;
    }

    public static class HttpError {
        public static final String http_server_error = "连接服务器失败";
        public static final String http_no_register_error = "注册账号非法";
        public static final String http_server_field_error = "服务器字段错误";
        public static final String http_register_error = "注册失败";
        public static final String http_pwdcheck_error = "获取密码校验规则失败";
    }
}
