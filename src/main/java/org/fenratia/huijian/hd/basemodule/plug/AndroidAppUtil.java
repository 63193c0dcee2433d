/*
 * Defines shared string key constants for meeting id, password, participant list and subject. A
 * nested group holds keys for username, member, EXTRA_TERMID, EXTRA_CONFID and the invite URLs.
 */
package org.fenratia.huijian.hd.basemodule.plug;

public class AndroidAppUtil {
//    拟会
    public static final String EXTRA_MEETING_ID="extra_meeting_id";
    public static final String EXTRA_MEETING_PSW="extra_meeting_psw";
    public static final String EXTRA_PARTICIPANT_LIST="extra_participant_list";
    public static final String EXTRA_SUBJECT="extra_subject";

    /**
     * Keeps these keys apart from the top-level ones; each value is the lowercase form of its
     * constant name.
     */
    public static class MyPrivate{
        public static final String EXTRA_USERNAME="extra_username";//对外邀请提供自己的用户名
        public static final String EXTRA_MEMBER="extra_member";
        public static final String EXTRA_TERMID="extra_termid";
        public static final String EXTRA_CONFID="extra_confid";
        public static final String EXTRA_INVITE_URL="extra_invite_url";
        public static final String EXTRA_PROXY_INVITE_URL="extra_proxy_invite_url";
    }


}
