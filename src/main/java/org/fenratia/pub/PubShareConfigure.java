/*
 * Holds app-wide constants and two mutable flags: SharedPreferences key names grouped in SPData,
 * state codes for the label float view, and static booleans for meeting and reconnect state.
 * Nothing here reads or writes storage. The flags are plain static fields with no synchronization,
 * shared by any code that sets or reads them.
 */
package org.fenratia.pub;

public class PubShareConfigure {

    public static final String SETTING_CENTER_FORGE_AP_VERSION = "forge.cubic.ap.version";
    /**
     * 是否正在会议中
     **/
    public static boolean isMeetingActivity = false;
    /**
     * 是否正在重连
     **/
    public static boolean isReconnecting = false;
    /**
     * Each of these is a key name whose value equals its identifier, not the setting's value.
     */
    public static final String isNetPassword = "isNetPassword";
    public static final String isAutoAnswer = "isAutoAnswer";
    public static final String isTouchMode = "isTouchMode";
    /**
     * 收到会议时是否显示提示框
     **/
    public static final boolean isShowNotification = true;

    /**
     * Unlike the keys above, these are not final, so any code can reassign them at run time.
     */
    public static String enableDeviceGroup = "enableDeviceGroup";
    public static String enableDeviceGroupList = "enableDeviceGroupList";
    public static String sdklog = "sdklog";
    public static String open_sdk_log = "open_sdk_log";
    public static String video_audio_protocol = "video_audio_protocol";

    public static String closeSdklog = "./app,srlogstop";
    public static String openSdklog = "./app,srlogstart";


    /***
     *会议SharedPreferences参数
     *
     */
    public static class SPData {
        /**
         * 会议SharedPreferences参数
         **/
        public static final String SPDATA = "sharedPreferences";
        /**
         * 存储到本地的LOCAL_ROOMID参数名字
         **/
        public static final String LOCAL_ROOMID = "local_roomid";
        /**
         * 存储到本地的ORIGIN_ROOMID参数名字
         **/
        public static final String ORIGIN_ROOM_ID = "origin_room_id";//origin_room_id
        /**
         * 存储到本地的LOCAL_COMPANYID参数名字
         **/
        public static final String LOCAL_COMPANYID = "local_companyid";
        /**
         * 存储到本地的LOCAL_ROOMPWD参数名字
         **/
        public static final String LOCAL_ROOMPWD = "local_roompwd";
        /**
         * 存储到本地的LOCAL_NIKENAME参数名字
         **/
        public static final String LOCAL_NIKENAME = "local_nikename";
        /**
         * 存储到本地的LOCAL_MIC参数名字
         **/
        public static final String LOCAL_MIC = "local_mic";
        /**
         * 存储到本地的LOCAL_CAMERA参数名字
         **/
        public static final String LOCAL_CAMERA = "local_camera";
        /**
         * 存储到本地的LOCAL_USERID参数名字
         **/
        public static final String LOCAL_USERID = "local_userid";

        /**
         * 存储用户Token
         **/
        public static final String LOCAL_TOKEN = "local_token";

        public static final String RECONNECT = "reconnect";
        public static final String PID = "pid";
        public static final String MAC_ADDRESS = "macAddress";
        public static final String MEET_EXIT_STATE = "meetExit";
        public static final String IS_LEAVE_MEET = "isLeaveMeet";//是否离开过会议
        public static final String HJ_LOGIN_STATE = "hj_login_state";//手动点击登录状态
        //标签浮层是否显示状态保存
        public static final String LABEL_FLOAT_VIEW_STATE = "label_float_view_state";
    }


    /**
     * Integer codes for the label float view: 0 means shown, 1 hidden.
     */
    public static class LabelViewState{
        public static final int STATE_SHOW = 0;
        public static final int STATE_HIDE = 1;//隐藏
    }
}
