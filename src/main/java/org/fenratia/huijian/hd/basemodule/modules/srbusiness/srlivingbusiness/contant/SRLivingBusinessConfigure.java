/*
 * Holds the living module's constants in nested static classes: signing keys, error and HTTP
 * result codes, Chinese error messages, stored-data keys and request paths, plus one top-level
 * int. Several groups share names and values with the login module's configure class.
 */
package org.fenratia.huijian.hd.basemodule.modules.srbusiness.srlivingbusiness.contant;

public class SRLivingBusinessConfigure {

    //paas V-safe加签类型
    public static class VSafeConfigure {
        //paas V-safe
        public static final String  TYPE_V_SAFE="1";
        //paas V-safe加签数据
        public static final String REQUEST_KEY_V_SAFE="data";
        //paas 加密算法
        public static final String ENCRYPTION_TYPE_V_SAFE="Signature-Alg";
    }


    //接口错误码
    public static class Error {
        /**
         * No code 1 is defined here, unlike the login module's Error class, where 1 is a login
         * error; 0 and 2 match that class.
         */
        public static final int eParameter = 0;//参数错误
        public static final int eHttp = 2;//http服务错误
    }

    //接口错误码
    public static class HttpCode {
        /**
         * Not final, so it is read at runtime rather than inlined into callers; it is a String for
         * matching a status held as text, whereas the codes below are ints from 100 to 103.
         */
        public static String HTTP_SUCCESS_CODE = "200";
        public static final int PARAM_ERROR = 100;//参数错误
        public static final int RESTFUL_FAILED = 101;//restful返回错误
        public static final int RESTFUL_EXCEPTION = 102;//restful出现异常
        public static final int RESTFUL_EXCEPTION_CALL = 103;//restful直播回调类型错误

    }
    //http错误
    public static class HttpError {
        public static final String http_meeting_detail_error = "直播记录失败";
        public static final String http_get_Livinglist_error = "获取直播列表失败";
        public static final String http_server_field_error = "服务器字段错误";
    }
    //paas sharedPreferences data
    public static class SPData {
        public static final String token = "token";
        public static final String appId = "appId";
        public static final String secretKey = "secretKey";
        public static final String confid = "confid";
        public static final String protocol = "protocol";//会议协议类型
    }

    //接口请求地址存放
    public static class PaasHttpURL {
        /**
         * Paths carry no host, so a base address must be put in front of them.
         */
        public static final String url_livingSingle_streamAddr = "/live/streamAddr";//获取直播地址
        public static final String url_living_list = "/live/list";//获取直播列表
        public static final String url_living_record = "/live/terWatchIt";//直播记录（直播观看）统计
    }


    public static final int project_type=1;

}
