/*
 * Collects shared constants for the video meeting module in nested static holder classes: default
 * audio states, meeting, chat, call and invite codes, string keys for messages, settings and live
 * info, and error codes. Nothing here runs beyond class initialization, where speakState is read
 * once from the SDK's AudioDevice enum. Several fields are static but not final (AudioStreamModel,
 * RECORD_SCREEN_TYPE, CAS_SCREEN_TYPE, sponsorType, lineupErrorCode, server_connection_exception,
 * isHeadsetSpeakerOn and the Special fields), so any code can reassign them and every later reader
 * in the process sees the new value.
 */
package com.sr.srpaas.rtcvideo.business.contant;

import com.sr.hj.rtc.api.contant.AudioDevice;

public class Configure {

    public static class Default{
        /**
         * Copied from the SDK enum when Default is first loaded, so callers can compare it against
         * a plain int.
         */
        public static final int speakState = AudioDevice.Speakerphone.getValue();//扬声器
        public static final boolean allMuteState = false;//全体静音
        public static final boolean micState = false;//麦克风默认关闭
    }

    public static class Meet {
        public static final int AUDIO_MEET=1;
        public static final int VIDEO_MEET=2;
        public static final String WaitGroupName="等候区";
        public static final int WaitGroupType=1;
    }

    public static class Chat{
        /**
         * Chat type codes, followed by key strings whose values equal their own field names.
         */
        public static final int Single=0;
        public static final int Group=1;

        public static final String from_suid="from_suid";
        public static final String to_suid="to_suid";
        public static final String from_termId="from_termId";
        public static final String message="message";
        public static final String type="type";
    }


    public static class Call{
        /**
         * Call progress codes in order: no call, ringing, in a call.
         */
        public static final int NoCall=0;
        public static final int CallRing=1;
        public static final int Calling=2;
    }

    public static class Volume{
        public static final int open=180;
        public static final int close=0;
    }

    public static class Invite{
        public static final int INVITE=0;
        public static final int SMS_INVITE=1;
        public static final int EMAIL_INVITE=2;
    }


    /**
     * Audio mixing mode codes; AUDIO_NORMAL and STREAM_Model both hold 0, and all four can be
     * reassigned at runtime.
     */
    public static class AudioStreamModel {
        public static int AUDIO_NORMAL = 0;//混音+归一化模式
        public static int AUDIO_MODEL = 3;//混音模式
        public static int AUDIO_MODEL_0 = 2;//只混音,不做其他任何处理。混音人数不能超过5个。超了会抛出异常
        public static int STREAM_Model = 0;//强混流模式
    }

    /**
     * Screen type codes, kept apart from the 0, 1 and 2 values listed for MP.screentype.
     */
    public static int RECORD_SCREEN_TYPE = 4; // 录制,水印
    public static int CAS_SCREEN_TYPE = 6; // 级联,透传流

    public static class MP{
        public static final String screenid="screenid";//屏幕ID
        public static final String screentype="screentype";//屏幕类型  0为共享屏幕，1为摄像头  2为级联的摄像头画面(区别无)
        public static final String addordel="addordel";//0为增加，1为删除
        public static final String channelid="channelid";//通道号
    }

    public static class shareParam{
        public static final int shareSrcId=31;
        public static final int SCREEN_SHARE_DELAY_TIME = 500; //屏幕共享延时
    }

    public static class flag {
        public static final int renderFlag=4;
        public static final int SR_FORMAT_RAW_TYPE_YUV420=0;
        public static final int SR_FORMAT_RAW_TYPE_264=6;
    }

    public static int sponsorType = 1;//0表示用户角色是嘉宾/客户端 主持人权限 1代表是普通参会者/终端  >0为用户自己的角色ID

    public static class CameraMode {
        public static final int CAMERA_INLAY = 1;//内置摄像头
        public static final int CAMERA_USB = 2;//外置摄像头
    }

    public static class Set{
        public static final String TERM_ID = "term_id";
        public static final String CONF_ID = "confid";
        public static final String CONF_CAMERA_NAME = "conf_camera_name";
        public static final String GMEETING_ROOMINFO="GroupMeetingRoomInfo";
        public static final String RSP_JOIN_CAS="RspJoinCasContent";
    }

    /**
     * STOP has ordinal 0 and START ordinal 1, so any stored ordinal() depends on this order.
     */
    public enum num {
        STOP,
        START
    }
    public static int lineupErrorCode = 851968;//终端处于排队中
    public static int server_connection_exception = 917517;//服务器连接异常
    public static boolean isHeadsetSpeakerOn = true;//耳机（true）和扬声器（false）切换
    public static class Live {
        public static final String LIVESTATE = "livestate";
        public static final String LIVEINFO = "LiveSetting";
        public static final String LIVEPALYURL = "liveplayurl";
    }

    public static class isShotScreen {
        public static final int isShotScreen_0 = 0;//截屏
    }

    public static class SRVIdeoMessage {
        public static final String update_Camera_UI = "updateCameraUI";
        public static final String DIS_CAMER_FAILER_DIALOG = "dis_camera_failer_dialog";//摄像头打开失败提示弹框
        public static final String CAMER_HIDE_VIEW = "camer_hide_view";//更换摄像头的布局的遮挡布局
        public static final String REFRESH_LIST_UI = "refresh_camera_list";//刷新摄像头列表
        public static final String NO_CAMERA_LIST = "no_camera_list";//没有摄像头
    }

    /**
     * nspclterid and nspcltype hold key strings; SPECIALTYPE holds the current type and starts at
     * 1.
     */
    public static class Special {
        public static String nspclterid = "nspclterid";//传递终端ID的标识
        public static String nspcltype = "nspcltype";//传递终端类型的标识,1.zoom终端,2.rtsp推流地址
        public static int SPECIALTYPE = 1;//默认为1  1表示zoom终端 2表示rtsp推流地址(扩展)
    }


}
