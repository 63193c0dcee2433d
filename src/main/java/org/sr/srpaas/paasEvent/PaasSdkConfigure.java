/*
 * Meeting room states are given two ways: as plain int constants, and as an enum that pairs each
 * number with a fixed display message. The two sets are kept separately, so a state added to or
 * renumbered in one must be changed in the other too.
 */
package org.sr.srpaas.paasEvent;

public class PaasSdkConfigure {

    /**
     * 当前会议的状态
     */
    public static final int MEETING_LOAD = 0;//会议正在加载
    public static final int MEETING_ING = 1;//会议成功(会议中)
    public static final int MEETING_FAILER = 2;//会议失败
    public static final int MEETING_LEAVE_ING = 3;//会议结束或者离开中
    public static final int MEETING_LEAVE_OR_END_SUCCESS = 4;//会议结束或者离开成功
    public static final int MEETING_WAITING = 5;//处于呼叫等待中
    public static final int MEETING_RECONNECT_ING = 6;//会议重连中
    public static final int AGAIN_JOIN_GCAS = 7;//变为嘉宾
    public static final int AGAIN_JOIN_ACAS =8;//变为观众
    public static final int MEETING_LINEUP_ING = 9;//进入排队中

    /**
     * Values 0 to 9 match the int constants above. onRoomState sends getValue and getMsg to
     * MeetingListener.onMeetingState.
     */
    public enum RoomStateCode {

        /**
         * No lookup from int to entry exists here; the mapping lives in the switch in
         * HuiJianSDKEvent.onRoomState, so a new entry also needs a case there, or its code is
         * reported as value 4.
         */
        MEETING_LOAD(0, "会议正在加载中"),
        MEETING_ING(1, "会议成功(会议中)"),
        MEETING_FAILER(2, "会议失败"),
        MEETING_LEAVE_ING(3, "会议结束或者离开中"),
        MEETING_LEAVE_OR_END_SUCCESS(4, "会议结束或者离开成功"),
        MEETING_WAITING(5, "处于呼叫等待中"),
        MEETING_RECONNECT_ING(6, "会议重连中"),
        AGAIN_JOIN_GCAS(7, "变为嘉宾"),
        AGAIN_JOIN_ACAS(8, "变为观众"),
        MEETING_LINEUP_ING(9, "进入排队中");

        /**
         * These defaults are always replaced by the constructor, and nothing in the enum changes
         * them afterwards, so each entry keeps the pair it was declared with.
         */
        private int value = 0;
        private String msg = "";

        private RoomStateCode(int value, String msg) {
            this.value = value;
            this.msg = msg;
        }

        public String getMsg() {
            return msg;
        }

        public int getValue() {
            return value;
        }
    }
}
