/*
 * Holds the shared names and numeric codes of messages exchanged between the paasui side and
 * rtcvideo. The string constants form colon-separated topic paths, each built by appending a
 * segment to its parent path. The nested enums give each kind of action a fixed int code, read
 * through getValue. CallbackWebSocketUtil uses PASSUI and RTCVIDEO as the from, sign and to fields
 * of its headers.
 */
package org.sr.present.postman.wb;

public class RRtcVideoV2 {

    public static boolean isStart = false;
    /**
     * Root of the paths below; RPublic and RRooms prefix their strings with it.
     */
    public static String RTCVIDEOV2 = "v2:paasui";
    public static String PASSUI = "paasui";
    public static String RTCVIDEO = "rtcvideo";

    public static class RPublic {
        /**
         * Evaluates to "v2:paasui:rpublic".
         */
        public static String PUBLIC = RRtcVideoV2.RTCVIDEOV2 + ":rpublic";
    }

    /**
     * Paths nest by concatenation: ROOM_ID_LOCK is "v2:paasui:rooms" + ":room" + ":id" + ":lock",
     * which gives "v2:paasui:rooms:room:id:lock". The fields are not final and are computed once,
     * when RRooms is first initialized, so assigning a new RTCVIDEOV2 after that doesn't change
     * them.
     */
    public static class RRooms {
        public static String ROOMS = RRtcVideoV2.RTCVIDEOV2 + ":rooms";
        public static String ROOM = ROOMS + ":room";
        public static String ROOM_ID = ROOM + ":id";
        public static String ROOM_ID_LOCK = ROOM_ID + ":lock";
        public static String ROOM_ID_RECORD = ROOM_ID + ":record";
        public static String ROOM_ID_LIVE = ROOM_ID + ":live";
        public static String ROOM_ID_MUTE = ROOM_ID + ":mute";
        public static String ROOM_ID_MEDIA = ROOM_ID + ":media";
        public static String ROOM_ID_NOISE = ROOM_ID + ":noise";
        public static String ROOM_ID_INVITE = ROOM_ID + ":invite";
        public static String ROOM_ID_NETWORK = ROOM_ID + ":network";
        public static String ROOM_ID_ROLLCALL = ROOM_ID + ":rollCall";
        public static String ROOM_ID_AUDIENCE = ROOM_ID + ":audience";
        public static String ROOM_ID_LIST = ROOM_ID + ":list";
        public static String ROOM_ID_VIDEO = ROOM_ID + ":video";

        /**
         * Per-participant paths, e.g. TERMS_ID_HAND is "v2:paasui:rooms:terms:id:handUp".
         */
        public static String TERMS = ROOMS + ":terms";
        public static String TERMS_ID = TERMS + ":id";
        public static String TERMS_ID_NAME = TERMS_ID + ":name";
        public static String TERMS_ID_HAND = TERMS_ID + ":handUp";
        public static String TERMS_ID_DROP = TERMS_ID + ":drop";
        public static String TERMS_ID_TRANSFER = TERMS_ID + ":transfer";
        public static String TERMS_ID_LOCK = TERMS_ID + ":lockFocusVideo";
        public static String TERMS_ID_CAMERA = TERMS_ID + ":camera";
        public static String TERMS_ID_LOUD = TERMS_ID + ":loud";
        public static String TERMS_ID_PRESIDIUM = TERMS_ID + ":presidium";
        public static String TERMS_ID_SPEAKER = TERMS_ID + ":speaker";

        public static String SHARE = ROOMS + ":share";
        public static String SHARE_ID = SHARE + ":id";
        public static String SHARE_ID_OPTION = SHARE_ID + ":option";
        public static String SHARE_ID_MARK = SHARE_ID + ":mark";
        public static String SHARE_ID_WATER = SHARE_ID + ":water";
        public static String SHARE_ID_POWER = SHARE_ID + ":power";
        public static String SHARE_ID_TIME = SHARE_ID + ":time";

        public static String LAYOUTS = ROOMS + ":layouts";
        public static String LAYOUTS_ID = LAYOUTS + ":id";
        /**
         * Its value ends in ":option", the same suffix SHARE_ID_OPTION uses under the share path.
         */
        public static String LAYOUTS_ID_OPERATION = LAYOUTS_ID + ":option";
        public static String LAYOUTS_ID_CURRENT = LAYOUTS_ID + ":current";

        public static String CHAT = ROOMS + ":chat";
        public static String CHAT_ID = CHAT + ":id";
        public static String CHAT_ID_TERM = CHAT_ID + ":term";
    }

    /**
     * Two-state switch: on carries 0 and off carries 1.
     */
    public enum Action {
        on(0), off(1);
        private int Value;

        Action(int value) {
            this.Value = value;
        }

        public int getValue() {
            return this.Value;
        }
    }

    /**
     * rtcvideo:rooms => p5+v2
     */
    public enum RRoomAction {
        /**
         * Codes run 0 to 14 in declaration order, so each equals the constant's ordinal;
         * Room_Error is 14.
         */
        Room_ToGuest(0), Room_ToAudience(1), Room_ToWait(2), Room_ToParticipants(3),
        Room_AutoConnect(4), Room_Start(5), Room_Join(6), Room_Leave(7),
        Room_End(8), Room_Info(9), Room_DetailInfo(10), Room_Mode(11),
        Room_ApplyToGuest(12), Room_CancelApplyToGuest(13), Room_Error(14);
        private int Value;

        RRoomAction(int value) {
            this.Value = value;
        }

        public int getValue() {
            return this.Value;
        }
    }

    /**
     * rtcvideo:term:rooms
     */
    public enum RTermAction {
        /**
         * Codes here are not unique: Term_JoinAudient shares 0 with Term_Join, and
         * Term_LeaveAudient shares 1 with Term_Leave. getValue alone therefore can't tell the
         * audience constants from the others, so compare the enum constants themselves when that
         * matters.
         */
        Term_Join(0), Term_Leave(1), Term_JoinAudient(0), Term_LeaveAudient(1);
        private int Value;

        RTermAction(int value) {
            this.Value = value;
        }

        public int getValue() {
            return this.Value;
        }
    }

    /**
     * rtcvideo:hand:rooms
     */
    public enum RHandAction {
        /**
         * Codes 0 to 4 follow declaration order.
         */
        Hand_Up(0), Hand_Down(1), Hand_ReplyHandUp(2), Hand_RefuseHandUp(3),
        Hand_PutAllHandDown(4);
        private int Value;

        RHandAction(int value) {
            this.Value = value;
        }

        public int getValue() {
            return this.Value;
        }
    }

    /**
     * rtcvideo:audio:rooms
     */
    public enum RAudioAction {
        /**
         * Codes 0 to 7 come in pairs, an even code for the mute constant and the next odd code for
         * its unmute partner, e.g. Audio_AllMute 4 and Audio_AllUnMute 5.
         */
        Audio_Mute(0), Audio_UnMute(1), Audio_TermMute(2), Audio_TermUnMute(3),
        Audio_AllMute(4), Audio_AllUnMute(5), Audio_ForceMute(6), Audio_ForceUnMute(7);

        private int Value;

        RAudioAction(int value) {
            this.Value = value;
        }

        public int getValue() {
            return this.Value;
        }
    }

    /**
     * rtcvideo:share:*:*
     */
    public enum RShareAction {
        /**
         * Codes 0 to 11 follow declaration order; Share_ChairStopScreen is 11.
         */
        Share_Start(0), Share_Stop(1), Share_UserStart(2), Share_UserStop(3),
        Share_Pause(4), Share_Resume(5), Share_UserApply(6), Share_AgreeUserScreen(7),
        Share_RefuseUserScreen(8), Share_Subscribe(9), Share_UnSubscribe(10),Share_ChairStopScreen(11);
        private int Value;

        RShareAction(int value) {
            this.Value = value;
        }

        public int getValue() {
            return this.Value;
        }
    }

    /**
     * rtcvideo:stats:rooms
     */
    public enum RMediaStatsAction {
        /**
         * Codes 0 to 6: the send and receive stats alternate (video 0/1, audio 2/3, screen 4/5),
         * and bandwidth receive is 6.
         */
        Media_VideoSendStats(0), Media_VideoRecvStats(1), Media_AudioSendStats(2),
        Media_AudioRecvStats(3), Media_ScreenSendStats(4), Media_ScreenRecvStats(5),
        Media_BandWidthRecvStats(6);
        private int Value;

        RMediaStatsAction(int value) {
            this.Value = value;
        }

        public int getValue() {
            return this.Value;
        }
    }

    /**
     * rtcvideo:Pesidium
     */
    public enum RPesidiumAction {
        /**
         * Codes 0 to 3. As in the other enums here, each constant keeps its code in a private
         * field set by the constructor.
         */
        Pesidium_AcceptToPresidium(0), Pesidium_RefuseToPresidium(1),
        Pesidium_ApplyState(2), Pesidium_ProhibitState(3);
        private int Value;

        RPesidiumAction(int value) {
            this.Value = value;
        }

        public int getValue() {
            return this.Value;
        }
    }

    /**
     * rtcvideo:rollCall
     */
    public enum RRollCallAction {
        /**
         * RRollCallAction and RLiveAction below each carry just two codes, 0 and 1.
         */
        RollCall_Status(0), RollCall_User(1);
        private int Value;

        RRollCallAction(int value) {
            this.Value = value;
        }

        public int getValue() {
            return this.Value;
        }
    }

    /**
     * rtcvideo:live
     */
    public enum RLiveAction {
        Live_Status(0), Live_Info(1);
        private int Value;

        RLiveAction(int value) {
            this.Value = value;
        }

        public int getValue() {
            return this.Value;
        }
    }
}
