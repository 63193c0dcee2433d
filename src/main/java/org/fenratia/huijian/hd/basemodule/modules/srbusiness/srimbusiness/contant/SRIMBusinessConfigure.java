/*
 * Collects the constants for the chat feature: error codes, messages shown to the user, the
 * SharedPreferences file name and keys, the server endpoint URLs and the HTTP status values.
 */
package org.fenratia.huijian.hd.basemodule.modules.srbusiness.srimbusiness.contant;

public class SRIMBusinessConfigure {

    public static class Error {
        public static final int im_no_posts = 1;
        /**
         * These two codes are not consecutive, so nothing should rely on them being adjacent.
         */
        public static final int im_request_error = 100;
    }

    public static class HttpError {
        public static final String http_no_posts = "暂无聊天消息";
        public static final String http_no_contacts = "通讯录获取失败";
    }

    public static class SPData {
        /**
         * IMLoginSpUtil opens the SharedPreferences file under this name and stores its two keys
         * in it.
         */
        public static final String SRIMDATA = "sharedPreferences";
        public static final String IM_USER_ID = "im_user_id";
        public static final String IM_USER_NAME = "im_user_name";
    }

    public static class PaasHttpURL {
        /**
         * Every endpoint below is built by joining this base onto its path when the class is
         * initialised, so changing it moves all of them together.
         */
        public static final String url = "http://203.0.113.10:8084";
        public static final String login_Url = url + "/api/v4/users/login";
        public static final String channels_Url = url + "/api/v4/channels";
        public static final String websocket_Url = url + "/api/v4/websocket";
        public static final String getUser_Url = url + "/api/v4/users";
        public static final String channels_direct = url + "/api/v4/channels/direct";
        public static final String logOut_Url = url + "/api/v4/users/logout";
        public static final String getUsersById_Url = url + "/api/v4/users/ids";
        public static final String auto_login_Url = url + "/api/v4/users/login/cws";

        /**
         * This is the same string as getUser_Url, so both names point to one endpoint.
         */
        public static final String get_teams_id = getUser_Url;
        public static final String create_posts = url + "/api/v4/posts";
    }

    public static class HttpCode {
        /**
         * Unlike the other constants, these two status values are not final, so code at runtime
         * can reassign them.
         */
        public static int HTTP_SUCCESS_CODE = 200;
        public static int HTTP_ERROR_CODE = 400;
    }
}
