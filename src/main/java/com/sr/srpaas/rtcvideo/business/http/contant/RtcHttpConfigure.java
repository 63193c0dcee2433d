/*
 * Holds the error codes and REST paths that RtcHttpServiceImpl uses: each path is appended to the
 * server base URL, Error.eHttp reports transport failures, PARAM_ERROR a response that parsed to
 * null, and RESTFUL_EXCEPTION a request that threw or an error code that was not numeric.
 */
package com.sr.srpaas.rtcvideo.business.http.contant;

public class RtcHttpConfigure {

    public static class Error {
        public static final int eParameter = 0;//参数错误
        public static final int eHttp = 2;//http请求发生错误
    }

    public static class HttpCode {
        /**
         * Compared as a string with the response code; it is not final.
         */
        public static String HTTP_SUCCESS_CODE = "200";//数据请求成功
        public static final int PARAM_ERROR = 100; // mRequestJsonParams为空
        public static final int RESTFUL_FAILED = 101; // url、url为null或者为空时，mPostReqBody不足以形成拉取url，调用eCbft_GetUrlParamsFailed回调
        public static final int RESTFUL_EXCEPTION = 102; // 异常错误
        public static final int RESTFUL_EXCEPTION_CALL = 103; // 异常错误
    }

    public static class PaasHttpURL {
        //申请成为嘉宾
        public static final String APPLY_GUEST = "/audient/askForPresidium";
        public static final String GET_AUDIENCE_LIST = "/audient/list"; // 获取观众列表
        public static final String APPLY_GUEST_PERMISSION = "/audient/getAskForPresidiumStatus";
        //取消申请成为嘉宾
        public static final String CANCEL_APPLY_GUEST = "/audient/cancelForPresidium";
    }
}
