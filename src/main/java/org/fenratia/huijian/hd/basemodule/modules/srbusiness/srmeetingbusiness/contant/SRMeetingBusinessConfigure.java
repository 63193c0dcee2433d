/*
 * Constant groups for the meeting business module: preference keys, background choices, relative
 * server paths, user-facing error texts and numeric result codes.
 */
package org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeetingbusiness.contant;

public class SRMeetingBusinessConfigure {

    public static class SPData {
        /**
         * Same file name as SRIMDATA in the history module, so both modules' keys live in one
         * preferences file and must not collide.
         */
        public static final String SRIMDATA = "sharedPreferences";
        public static final String appId = "appId";
        public static final String secretKey = "secretKey";
        public static final String confid = "confid";
        public static final String QUICK_JOIN = "quick_join";
        public static final String QUICK_JOIN_FIRST_NAME = "quick_join_first_name";
        public static final String QUICK_JOIN_FIRST_ID = "quick_join_first_id";
        public static final String QUICK_JOIN_SECOND_NAME = "quick_join_second_name";
        public static final String QUICK_JOIN_SECOND_ID = "quick_join_second_id";
        public static final String QUICK_JOIN_DOMAIN = "quick_join_domain";
        public static final String SETTING_CENTER = "setting_center";
        public static final String SETTING_CENTER_VIDEO_LAYOUT_NUM = "setting_center_video_layout_num";
        public static final String SETTING_CENTER_VIEW_NICKNAME = "setting_center_view_nickname";
        public static final String SETTING_CENTER_BACKGROUND = "setting_center_background";
    }

    /**
     * Four background options numbered 0 to 3.
     */
    public static class SettingBackGound {
        public static final int SETTING_CENTER_BACKGROUND_00 = 0;
        public static final int SETTING_CENTER_BACKGROUND_01 = 1;
        public static final int SETTING_CENTER_BACKGROUND_02 = 2;
        public static final int SETTING_CENTER_BACKGROUND_03 = 3;
    }

    /**
     * Paths only, each starting with a slash, with no host part.
     */
    public static class PaasHttpURL {
        public static final String url_meeting_list = "/conference/list";
        public static final String url_meeting_detail = "/conference/get";
        public static final String url_meeting_haspwd = "/conference/haspwd";
        public static final String url_meeting_invite = "/conference/inviteOnline";
    }

    /**
     * Messages in Chinese meaning a server field error, failure to get the meeting list, and
     * failure to get meeting information.
     */
    public static class HttpError {
        public static final String http_server_field_error = "服务器字段错误";
        public static final String http_meeting_list_error = "获取会议列表失败";
        public static final String http_meeting_detail_error = "获取会议信息失败";
    }

    public static class HttpCode {
        public static final int RESTFUL_EXCEPTION = 102;
        public static final int RESTFUL_EXCEPTION_CALL = 103;
        public static final int RESTFUL_FAILED = 101;
        public static final int PARAM_ERROR = 100;
        /**
         * The only non-final member of HttpCode: a String form of 200 for comparing codes held as
         * text, while HTTP_SUCCESS_CODE_200 serves int comparisons.
         */
        public static String HTTP_SUCCESS_CODE = "200";
        public static final int HTTP_SUCCESS_CODE_200 = 200;

    }

    public static class Error {
        /**
         * Shares the value 100 with HttpCode.PARAM_ERROR, so a bare 100 cannot be told apart
         * without knowing which group produced it.
         */
        public static final int s_Register_Fail = 100;

        public static final int eParameter = 0;

        public static final int eLogin = 1;

        public static final int eHttp = 2;

        public static final int eImLoginError = 3;

        public static final int eUpdateUserError = 4;

        /**
         * A success code kept in the Error group, so a value from this group is not always a
         * failure.
         */
        public static final int eUpdateUserSuccess = 5;
    }
}
