/*
 * Groups UI and meeting constants in nested static classes: share type codes with a mutable
 * current share type, info page indices, meeting field keys, right-hand menu keys and
 * meeting-control action keys. The MeetControl arrays combine those action keys into fixed lists
 * whose names tie them to roles and device kinds such as host, presenter, offline device and TV.
 * The string values, not the constant names, are what gets compared.
 */
package org.sr.present.configure;

/**
 * ShareType.SHARE_TYPE starts at 0, which matches none of NONE_SHARE (-1), BITMAP_SHARE (1),
 * SCREEN_SHARE (2) or WHITE_BOARD (3), so it equals NONE_SHARE only once something assigns it.
 */
public class SRPresenterConfigure {

    /**
     * 分享的枚举类
     */
    public static class ShareType {

        /**
         * 当前的分享类型
         */
        public static int SHARE_TYPE;
        /**
         * 当前没有分享
         */
        public static final int NONE_SHARE = -1;
        /**
         * 图片分享
         */
        public static final int BITMAP_SHARE = 1;
        /**
         * 桌面分享
         */
        public static final int SCREEN_SHARE = 2;
        /**
         * 白板分享
         */
        public static final int WHITE_BOARD = 3;
    }


    /**
     * 信息显示页枚举
     *
     */
    public static class Page{
        /**
         * 终端
         */
        public static final int TERMINAL_INFO_PAGE = 0;
        /**
         * 视频
         */
        public static final int VIDEO_INFO_PAGE = 1;
        /**
         * 音频
         */
        public static final int AUDIO_INFO_PAGE = 2;
        /**
         * 数据
         */
        public static final int DATA_INFO_PAGE=3;
    }


    /**
     * 会议信息
     */
    public static class Meet{
        /**会议主题*/
        public static final String SUBJECT = "subject";
        /**主持人名字*/
        public static final String MASTER_NAME = "masterName";
        /**用户名*/
        public static final String USERNAME = "userName";
        /**
         * 会议录制状态： 有会议录制
         */
        public static final String RECORD_STATE = "recordState";
        /**
         * 主席用户的用户id
         */
        public static final String CHAIR_USERID = "chairUserId";


    }

    /**
     * 右侧菜单设置
     */
    public static class MoreSet{
        /**允许标注*/
        public static final String ALLOWLABEL = "allowlabel";
        /**聊天*/
        public static final String CHAT = "chat";
        /**邀请*/
        public static final String INVITE = "invite";
        /** 复制直播地址*/
        public static final String COPY_LIVE_ADDRESS = "copy_live_address";
        /**直播*/
        public static final String LIVE = "live";
        /*锁定会议*/
        public static final String LOCKMEET = "lockmeet";
        /**录制*/
        public static final String RECORD = "record";
        /**语音设置*/
        public static final String AUDIO_SET = "audio_set";
        /**取消*/
        public static final String CANCEL = "cancel";
        /** 断开音频*/
        public static final String DISCONNECT_AUDIO = "disconnect_audio";
        /** PTZ控制*/
        public static final String PTZ_CONTROL = "ptz_control";
        /**会议统计信息*/
        public static final String STATISTICSINFO = "statistics";

    }


    /**
     * 会议控制设置
     */
    public static class MeetControl {

        /**
         * 主持人可操作的会议控制设置
         **/
        public static final String MUTE_CONTROL = "mute_control";         // <meetControl type="mute_control"> 麦克风控制权

        public static final String VIDEO_CONTROL = "video_control";             //<meetControl type="video_control">摄像头控制权
        /**
         * Keep values exactly as written: SET_PRESTER holds "set_prestener" and SET_LOCKVIDEO
         * holds "set_locak_video", so renaming a constant must not change its string.
         */
        public static final String SET_PRESTER = "set_prestener";                //<meetControl type="set_prestener">设置主讲
        public static final String SET_LOCKVIDEO = "set_locak_video";            //<meetControl type="set_locak_video"">锁定模式
        public static final String UPDATE_NAME = "update_name";                 //<meetControl type="update_name"">改名
        public static final String KICK_OUT = "kick_out";                        //<meetControl type="kick_out">踢出

        public static final String SET_LOCKCONF = "set_lock_conf";        //是否锁定会议
        public static final String APPLY_SPEAK = "apply_speak";           //申请发言
        public static final String EMAIL_INVITE = "email_invite";       //邮件邀请
        /**
         * INVITE and CANCEL hold the same strings as MoreSet.INVITE and MoreSet.CANCEL, so a
         * lookup keyed only by the string cannot tell which group a value came from.
         */
        public static final String INVITE = "invite";                   //邀请
        public static final String SMS_INVITE = "sms_invite";         //短信邀请
        public static final String CANCEL = "cancel";                  //取消

        /**
         * Unlike the other keys this value is prefixed; SRMicStatus.HAND_UP is a separate int code
         * (2), not this string.
         */
        public static final String HAND_UP = "meet_control_hand_up";
        /** 对麦克风，摄像头控制权,锁定模式进行设置**/
        public static String[] presenterSelfListNoUpdateName = {MUTE_CONTROL, VIDEO_CONTROL, SET_LOCKVIDEO};
        /** 参会终端对麦克风，摄像头控制权,锁定模式进行设置**/
        public static String[] prestentSelfList = {MUTE_CONTROL, VIDEO_CONTROL, SET_LOCKVIDEO, UPDATE_NAME};


        //主持人(设置主讲人Master-Prestener-List-WebRTC) 字段顺序：麦克风控制权，主讲人，锁定模式，踢出
        public static final String[] masterPrestenerList_webRtc = {MUTE_CONTROL, SET_PRESTER, SET_LOCKVIDEO, KICK_OUT};
        //主持人(普通Master-Prestener-List) 字段顺序：麦克风控制权，设置主持人，锁定模式，踢出
        public static final String[] masterPrestenerList = {MUTE_CONTROL, SET_PRESTER, SET_LOCKVIDEO, KICK_OUT};

        public static final int MASTER_SIZE = 2;
        /**麦克风控制权,申请发言,设置主持人,锁定模式,踢出**/
        public static String[] applySpeakList_webRtc = {MUTE_CONTROL, APPLY_SPEAK, SET_PRESTER, SET_LOCKVIDEO, KICK_OUT};
        /**
         * Same five keys in the same order as applySpeakList_webRtc, but a separate array, so
         * editing one leaves the other unchanged. Like most arrays here it is public, static and
         * not final, so any code can replace it or overwrite an element, and every later reader
         * sees the change; the final arrays fix only the reference, not their elements.
         */
        public static String[] applySpeakList = {MUTE_CONTROL, APPLY_SPEAK, SET_PRESTER, SET_LOCKVIDEO, KICK_OUT};
        /**麦克风控制权,摄像头控制权,改名**/
        public static String[] controlList = {MUTE_CONTROL, VIDEO_CONTROL, UPDATE_NAME};
        /**invite邀请,sms_invite短信邀请,email_invite邮件邀请,kick_out踢出**/
        public static String[] notOnlineDevice = {INVITE, SMS_INVITE, EMAIL_INVITE, KICK_OUT};
        /**邀请,踢出**/
        public static String[] notOnlineMeetDevice = {INVITE, KICK_OUT};
        /**踢出**/
        public static String[] specialList = {KICK_OUT};
        /*邀请,踢出**/
        public static String[] notOnlineStandard = {INVITE, KICK_OUT};
        /**踢出,锁定模式**/
        public static String[] OnlineStandard = {KICK_OUT, SET_LOCKVIDEO};
        /**邀请,踢出**/
        public static String[] notOnlineMobile = {INVITE, KICK_OUT};
        /**
         * tempUserList and notOnlineMCUDevice, like specialList, offer only KICK_OUT.
         */
        public static String[] tempUserList = {KICK_OUT};
        public static String[] notOnlineMCUDevice = {KICK_OUT};

        /**
         * Same entries as presenterSelfListNoUpdateName: mute control, video control and lock
         * mode, without UPDATE_NAME.
         */
        public static String[] tv_prestentSelfList = {MUTE_CONTROL, VIDEO_CONTROL, SET_LOCKVIDEO};
        /**
         * 电视主讲设备
         */
        public static String[] tv_prestentSelfList_noVideo = {MUTE_CONTROL, VIDEO_CONTROL};
        /**
         * 电视参会者控制权限
         **/
        public static String[] tv_controlList = {VIDEO_CONTROL, MUTE_CONTROL};

        /**
         * 电视主持人权限
         **/
        public static final String[] tv_masterPrestenerList = {MUTE_CONTROL, SET_PRESTER, SET_LOCKVIDEO, KICK_OUT};
        /**
         * Both TV host lists match masterPrestenerList entry for entry: mute control, set
         * presenter, lock mode, kick out.
         */
        public static final String[] tv_masterPrestenerList_webRtc = {MUTE_CONTROL, SET_PRESTER, SET_LOCKVIDEO, KICK_OUT};
        /**
         * 电视 未上线终端
         **/
        public static String[] tv_notOnlineDevice = {INVITE, SMS_INVITE, EMAIL_INVITE, KICK_OUT};
        /**
         * The tv_ arrays from here to tv_tempUserList copy their non-TV counterparts element for
         * element, so a change meant for both has to be made in each pair.
         */
        public static String[] tv_notOnlineMeetDevice = {INVITE, KICK_OUT};
        public static String[] tv_specialList = {KICK_OUT};
        public static String[] tv_notOnlineStandard = {INVITE, KICK_OUT};
        public static String[] tv_OnlineStandard = {KICK_OUT, SET_LOCKVIDEO};
        public static String[] tv_notOnlineMobile = {INVITE, KICK_OUT};
        public static String[] tv_tempUserList = {KICK_OUT};
        /**
         * Has no non-TV counterpart here and offers only KICK_OUT.
         */
        public static String[] tv_notOnlineHik = {KICK_OUT};
        /**
         * The two integration lists differ only by INVITE, so choosing between them decides
         * whether an invite action is offered.
         */
        public static String[] Invite_Integration = {INVITE, KICK_OUT};
        public static String[] notInvite_Integration = {KICK_OUT};

        /**
         * Both TV apply-speak lists repeat applySpeakList exactly.
         */
        public static String[] tv_applySpeakList = {MUTE_CONTROL, APPLY_SPEAK, SET_PRESTER, SET_LOCKVIDEO, KICK_OUT};
        public static String[] tv_applySpeakList_webRtc = {MUTE_CONTROL, APPLY_SPEAK, SET_PRESTER, SET_LOCKVIDEO, KICK_OUT};

        /**
         * 纯语音的人控制列表
         */
        public static String[] audioPerstentList = {MUTE_CONTROL, SET_LOCKVIDEO, UPDATE_NAME};
        /**
         * Neither audio-only list includes VIDEO_CONTROL; the presenter form adds SET_LOCKVIDEO
         * between mute control and rename.
         */
        public static String[] audioControlList = {MUTE_CONTROL,  UPDATE_NAME};


        /**
         * 右上角更多会议控制
         */
        public final static String PUTALLHANDDOWN = "putAllHandDown";//全员放手
        /**
         * 会话操作集合
         */
        public static String[] MORE_MEETCONTROL = {PUTALLHANDDOWN};

    }

}
