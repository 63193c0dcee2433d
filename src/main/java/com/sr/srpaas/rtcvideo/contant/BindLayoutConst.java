/*
 * Holds integer constants for layout binding: a block of message codes from 22100 to 22129, then a
 * few fixed values for polling, the shared-screen rect and speaker switching. Each code in the
 * block is distinct, so a handler can switch on them.
 */
package com.sr.srpaas.rtcvideo.contant;

public class BindLayoutConst {
    //***************  转换 start **************************//
    public final static int POLLING_RECT = 22100;
    public final static int BIND_RECT = 22101;
    public final static int CHANGE_SPEAK_TERM = 22102;
    public final static int CHANGE_MIC_STATUS = 22103;
    public final static int CHANGE_CAMERA_STATUS = 22104;
    public final static int CHANGE_FOCUS_STATUS = 22105;
    public final static int TERM_JOIN_OR_LEAVE = 22106;
    public final static int CHANGE_SHARE = 22107;
    public final static int UPDATE_ALL_TERM_MUTE = 22108;
    public final static int UPDATE_TERM_NAME = 22109;
    public final static int UPDATE_TERM_AUDIO_DEVICES_STATUS = 22110;
    public final static int ADD_OR_REMOVE_CAMERA_DEVICES = 22111;
    public final static int UPDATE_TERM_VIDEO_SOURCE_PRIORITY = 22112;
    public final static int FINISH_ROllCALL_FOR_FOCUS_NOTIFY = 22113;
    public final static int CANCLED_FOCUS = 22114;
    public final static int CHANGE_SPEAK_RECT_ID = 22115;
    /**
     * Numbering jumps from 22115 to 22120 here and skips 22122 below, so a new code should take an
     * unlisted value to avoid a clash.
     */
    public final static int BIND_ROLL_CALL_RECT = 22120;
    public final static int BIND_SCREEN_CHANGED = 22121;
    public final static int BIND_CAS = 22123;
    public final static int BIND_EXCHANGE = 22124;
    public final static int BIND_CAS_MEMBER = 22125;
    public final static int UPDATE_CAS_TERM_NAME = 22126;
    public final static int BIND_RECT_TERM_LIST = 22127;
    public final static int UPDATE_MASTER = 22128;
    public final static int CLEAN_BIND_DATE = 22129;

    public static final int POLLING_TIME = 15000; //轮询的时间间隔

    public final static int SHARING_RECT_VIDEO_ID = 31;//共享画面的id
    public final static int SHARING_RECT_VIDEO_STATUS = 2;//共享画面的显示状态
    public final static int SPEAK_DELAY_TIME = 1500;//发言者延迟切换的时间
    /**
     * At 0, this sits below every code in the 22100 block and cannot be mistaken for one.
     */
    public static final int NOTIFY_DEFAULT = 0;
}
