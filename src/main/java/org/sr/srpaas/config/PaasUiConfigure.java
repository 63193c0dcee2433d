/*
 * Groups UI configuration constants into nested holders: invite keys and invite channel codes,
 * participant terminal type codes, participant list filter codes, and enums for participant
 * categories and participant control messages. Only Invite.isOpenInvite can change at run time;
 * every other member is a final constant or an enum value.
 */
package org.sr.srpaas.config;

/**UI的配置参数
 */
public class PaasUiConfigure {

    public static class Invite {
        /**
         * Mutable global switch, true by default, that any code may reassign, so it is
         * process-wide shared state rather than a per-instance setting.
         */
        public static boolean isOpenInvite = true;

        public static final String COMPANYID = "companyID";
        public static final String conf_id = "confId";
        public static final String conf_pwd = "password";
        public static final String nike_name = "nikename";
        public static final String conf_subject = "confSubject";
        public static final String invite_content = "inviteContent";
        // 统一邀请入口
        // 邮件邀请
        public static final int EMAIL_INVITE = 2;
        // 短信邀请
        public static final int SMS_INVITE = 1;
        // 复制地址邀请
        public static final int COPY_ADDRESS = 3;
        // 会议通知
        public static final int MEETSYS_INVITE = 4;
        // 马上邀请
        public static final int  INVITE = 0;
        // 即时邀请
        public static final int  IM_INVITE = 5;
        /**
         * A second key set beside the one above: conf_id maps to "confId" while INVITE_CONFID maps
         * to "invite_confid", so a value must be read back with the same constant it was written
         * with.
         */
        public static final String INVITE_CONFID = "invite_confid";
        public static final String INVITE_CONPWD = "invite_conpwd";
        public static final String INVITE_TYPE = "invite_type";
        public static final String INVITE_TERMID = "invite_termid";
        public static final String INVITE_TERMNAME = "invite_termname";
        public static final String INVITE_ISADDUSER = "imIsAddUser";
        public static final String INVITE_IM_SELECTED_USERS = "imSelectedIds";
        public static final String domain_name = "domainName";
        public static final String conf_name = "confName";

    }

    /**会议成员
     */
    public static class eTermType {
        /**
         * Values 0 to 9 each appear once but out of declaration order (4 is eTermType3288, 7 is
         * eTermTypeMobile), so match terminals by value, not by position.
         */
        public static final int eTermTypeUnknow = 0;  //未知
        public static final int eTermTypePC = 1;      //C5_PC
        public static final int eTermTypeUBox = 2;    //C5_UBox
        public static final int eTermTypeStandara = 3;//(1080P_H264)支持H264
        public static final int eTermTypeMonitor = 5;//Common(1080P_H264)监视器
        public static final int eTermTypeMonitorRecord = 6;//Common(1080P_H264)监视器
        public static final int eTermTypeMac = 8;//H5终端
        public static final int eTermTypeMobile = 7;//(3288手机)
        public static final int eTermTypeWebrtc = 9;//WebRTC
        public static final int eTermType3288 = 4;//(3288)
    }

    public static class Filtrate{
        public final static int allSelected = 0;
        public final static int onlineSelected = 1;
        public final static int handupSelected = 2;
    }

    /**
     * The trailing comments give each constant's ordinal(); nothing fixes those numbers, so
     * reordering the constants changes them.
     */
    public enum filter {
        normal,//0
        guest,//1
        audience//2
    }

    public enum MsgFlag {
        MUTE,
        UNMUTE,
        SETMASTER,
        ALL_MUTE,
        ALL_UN_MUTE,
        FORCE_MUTE,
        UN_FORCE_MUTE,
        AGREE_HAND_UP,
        REFUSE_HAND_UP
        ;
    }
}
