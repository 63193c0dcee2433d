/*
 * Holds process-wide meeting state and the integer and string codes that describe it. Four mutable
 * static fields record the audience flag, the current meeting state, the hardware-encode setting
 * as an int, and the conference id. Any class may read or write them. Nested classes group
 * constants into separate code spaces: meeting state, rectangle type, video and audio device
 * state, content type, and exit-reason texts.
 */
package org.fenratia.huijian.hd.basemodule.modules.srvideo.configure;

public class SRVideoBaseConfigure {
    public static boolean isAudience = false;
    /**
     * Starts at 0, which equals MeetState.MEETING_LOAD, so a state never assigned reads as
     * loading.
     */
    public static int meetingState = 0;
    /**
     * An int rather than a boolean, defaulting to 0.
     */
    public static int isHardEncode = 0;
    public static String confId = "";

    /**
     * Values run 0 to 3 and 5 to 12; no state uses 4. MEETING_WAITING (7) and MEETING_LINEUP_ING
     * (12) carry the same queuing comment but are distinct values. AGAIN_JOIN_GCAS (10) and
     * AGAIN_JOIN_ACAS (11) are also distinct.
     */
    public static class MeetState{
        public static final int MEETING_LOAD = 0;//数据加载中
        public static final int MEETING_ING = 1;//会议创建成功
        public static final int MEETING_FAILER = 2;//会议创建失败
        public static final int MEETING_SDK_ING = 3;//调用sdk接口
        public static final int MEETING_LEAVE_ING = 5;//离开会议中
        public static final int MEETING_LEAVE_OR_END_SUCCESS = 6;//离开会议成功
        public static final int MEETING_WAITING = 7;//排队中
        public static final int MEETING_LEAVE_WAITING_ING = 8;//正在离开会议排队
        public static final int MEETING_RECONNECT_ING = 9;//重连中
        public static final int AGAIN_JOIN_GCAS = 10;//再次加入会议
        public static final int AGAIN_JOIN_ACAS = 11;//再次加入会议
        public static final int MEETING_LINEUP_ING = 12;//排队中
    }

    /**
     * Codes 0 to 5 for kinds of rectangle.
     */
    public static class rectType{
        public static final int share = 0;
        public static final int voice = 1;
        public static final int focus = 2;
        public static final int local = 3;
        public static final int fixed = 4;
        public static final int poll = 5;
    }

    /**
     * videoOption and audioOption use the same three values, so for both, 0 means no device, 1
     * closed and 2 open.
     */
    public static class videoOption{
        public static final int no_device = 0;
        public static final int close = 1;
        public static final int open = 2;
    }

    public static class audioOption{
        public static final int no_device = 0;
        public static final int close = 1;
        public static final int open = 2;
    }

    /**
     * Codes 0 to 7, with 0 marked as unspecified.
     */
    public static class contentType{
        public static final int unknow = 0; //未制定
        public static final int pc = 1;//pc市场
        public static final int ubox = 2; //ubox市场
        public static final int standard = 3; //标准
        public static final int android_3288 = 4; //android_3288
        public static final int monitor = 5;//监控
        public static final int monitor_record = 6;//监控记录
        public static final int mobile = 7; //手机市场
    }


    /**
     * Literal reason texts, so any comparison with them depends on exact spelling, case and
     * spacing. For example, g_strChairEndRoom and g_strMcChairEndRoom differ only by the "mc "
     * prefix.
     */
    public static class ExitReason{
        public static final String g_strDropTerm = "chair del participants";
        public static final String g_strWebToAudience = "ccs del participants and join cas conf";
        public static final String g_strSameAudientExit = "same terminal enter cas conf"; //相同观众终端进入CAS,退出AS
        public static final String g_strToAudience = "chair del participants and join cas conf"; //变为观众,退出AS

        public static final String g_strExitWaitArea = "Exit Wait Area"; //退出会议

        public static final String g_strExitCasRoom = "Exit Cas Room"; //离开观众会议
        public static final String g_strReallyWorride = "You really worried!"; //自动重连失败，退出会议
        /**
         * Shares its comment with g_strReallyWorride, but the two texts differ.
         */
        public static final String g_strAutoConnect = "Ter HeartBeat Stopped"; //自动重连失败，退出会议
        public static final String g_strExitRoomReason = "Exit Room"; //正常的退出
        public static final String g_strJoinRoomReason = "Join Room Failure";
        public static final String g_strToWait = "exit main room then to waiting room";
        public static final String g_strChairEndRoom = "chair close conf";  //与会者被结束会议
        public static final String g_strKickedExit = "ter Join Conf twice"; //再次以与会状态加入会议被踢

        public static final String g_strToReconnectCasJoin = "Reconnect Cas Join"; //观众主动离开会议进入重连
        public static final String g_strToGuest = "Audient To Guest";
        public static final String g_strToReconnectJoin = "Reconnect Join"; //与会主动离开会议进入重连
        public static final String g_strMcChairEndRoom  = "mc chair close conf";//主持人断线或结束会议
    }
}
