/*
 * Holds fixed settings: three boolean defaults, all false, answer modes with their key under
 * Answer, and two string keys under URL.
 */
package com.sr.srpaas.rtcvideo.contant;

public class RtcConfigure {

    //是否默认选择关闭摄像头
    public static final boolean isCameraCloseChange = false;
    //是否默认打开扬声器
    public static final boolean isLoudSpeaker = false;
    //是否全屏开启
    public static final boolean isfullScreen = false;

    /**
     * The three answer modes take the distinct values 0, 1 and 2.
     */
    public static class Answer {
        //配置自动应答
        public static final String ANSWER_TYPE = "answer_type";
        //提示其他人来接听
        public static final int manual_response = 1;
        //自动回复
        public static final int automatic_reply = 0;
        //拒接来电
        public static final int no_disturbing = 2;
    }

    // 当前的url
    public static class URL {
        /**
         * Each key string equals its constant's name.
         */
        public final static String invite_Url = "invite_Url";
        public final static String proxy_invite_Url = "proxy_invite_Url";
    }

}
