package org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api;

/**
 * Shared constants and enums. Each numbered enum stores an explicit code, read through getValue(),
 * that is separate from ordinal(). No enum offers a lookup from int, so turning a code back into a
 * constant means scanning values() and matching getValue(). Store and compare codes, not ordinals
 * or names, because reordering or renaming constants changes those but not the codes.
 */
public class RConstants {
    /**
     * Sentinel for "no page". At -1 it lies outside every non-negative page number.
     */
    public static final int RkInvalidPageNumber = -1;
    public static final int RkDefaultVideoStreamId = 0;

    /**
     * Service codes are distinct powers of two, so they can be combined with | and tested with &.
     * For example, Media | Message gives 5, and 5 & Whiteboard is 0. A further service would need
     * 8 to stay unambiguous, because 3 would read as Media | Whiteboard.
     */
    public static final int RkChannelServiceMedia = 1;
    public static final int RkChannelServiceWhiteboard = 2;
    public static final int RkChannelServiceMessage = 4;

    public enum eRoomType
    {
        RoomType_General(0),
        RoomType_Seminar(1);
        private final int value;

        private eRoomType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
    /**
     * Codes start at 1, so getValue() is ordinal() + 1 here: ARROW has ordinal 0 and value 1.
     * Passing ordinal() where a code is expected shifts every tool by one.
     */
    public enum eRToolType {
        //工具分类
        ARROW(1),//箭头
        LINE(2),//线段
        RECT(3),//矩形
        CURVE(4);//曲线
        private int value;
        private eRToolType(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }
    };
    /**
     * Same one-based numbering as eRToolType: Solid is 1 and Dotted is 2, and 0 matches no style.
     */
    public enum eRToolStyle {
        //工具风格
        Solid(1),//实线
        Dotted(2);//虚线
        private int value;
        private eRToolStyle(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }
    };
    /**
     * Codes begin at 1, so 0 does not name any share type.
     */
    public enum eRScreenType
    {
        Share_DeskTop(1),
        Share_Picture(2),
        Share_Whiteboard(3);
        private final int value;

        private eRScreenType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum eRScreenSharePower
    {
        Share_ChairAllow(1),
        Share_AllinAllow(2);
        private int value;
        private eRScreenSharePower(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }
    }
    /**
     * User type codes do not line up with eRTermType for the same kind of device. User_3288 is 6
     * but Term_3288 is 4, and User_Monitor is 4 but Term_Monitor is 5. Translate between the two
     * by constant, not by number.
     */
    public enum eRUserType
    {
        User_Temp(0),
        User_Official(1),
        User_UBox(2),
        User_Standard(3),
        User_Monitor(4),
        User_domain(5),
        User_3288(6),
        User_MonitorRecord(7),
        User_Webrtc(8);
        private final int value;

        private eRUserType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum eRDevType
    {
        Dev_Term(0),
        Dev_MCU(1),
        Dev_Monitor(2),
        Dev_PSTN(3);
        private final int value;

        private eRDevType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Here 0 is Term_Unknown, while in eRUserType 0 is User_Temp. An int left at its default of 0
     * therefore means different things in the two enums.
     */
    public enum eRTermType
    {
        Term_Unknown(0),
        Term_PC(1),
        Term_UBox(2),
        Term_Standard(3),
        Term_3288(4),
        Term_Monitor(5),
        Term_MonitorRecord(6),
        Term_Mobile(7),
        Term_Mac(8),
        Term_Webrtc(9);
        private final int value;

        private eRTermType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
    public enum eRUserListType
    {
        UserList_All(0),
        UserList_OnLine(1),
        UserList_OffLine(2),
        UserList_HandUp(3);
        private final int value;

        private eRUserListType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
    public enum eRChannelState
    {
        RoomState_ToGuest(0),
        RoomState_ToAudience(1),
        RoomState_ToWait(2),
        RoomState_ToParticipants(3),
        RoomState_ToReconnection(4),
        RoomState_ToReJoin(5);
        private final int value;

        private eRChannelState(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum eChannelMode
    {
        RoomMode_Free(0),
        RoomMode_Pres(1);
        private final int value;

        private eChannelMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
    public enum eRNetworkStatus
    {
        NetWork_None(0),
        NetWork_Poor(1),
        NetWork_General(2),
        NetWork_Good(3);
        private final int value;

        private eRNetworkStatus(int value) {
            this.value = value;
        }

        public int getValue() { return value; }
    }

    /**
     * Dev_No (0) is separate from Dev_Close (2), so a zero code does not mean a closed device.
     */
    public enum eRDevSate
    {
        Dev_No(0),
        Dev_Open(1),
        Dev_Close(2);
        private final int value;

        private eRDevSate(int value) {
            this.value = value;
        }

        public int getValue() { return value; }
    }
    public enum eRInviteType
    {
        InviteType_default(0),
        InviteType_Email(1),
        InviteType_SMS(2),
        InviteType_OA(3),
        InviteType_Addr(4);
        private final int value;

        private eRInviteType(int value) {
            this.value = value;
        }

        public int getValue() { return value; }
    }
    /**
     * All codes are negative, running from -1 down to -9, and none is 0, which RResult.OK() uses
     * as its code. A new error needs a fresh negative number such as -10, not one already listed.
     */
    public enum eRErrorType
    {
        Error_Token_empty(-1),
        Error_RoomId_empty(-2),
        Error_EnterRoom_fail(-3),
        Error_No_Permission(-4),
        Error_UserName_empty(-5),
        Error_Invalid_Args(-6),
        Error_Failed(-7),
        Error_Fatal(-8),
        Error_alreadyExist(-9);

        private final int value;

        private eRErrorType(int value) {
            this.value = value;
        }

        public int getValue() { return value; }
    }
    /**
     * No explicit codes here. A constant is identified only by ordinal(), from None at 0 through
     * Bluetooth at 4, so inserting or reordering entries renumbers every later one.
     */
    public enum eRPlayoutType {
        None,
        Speakerphone,
        Earpiece,
        WiredHeadset,
        Bluetooth,
    }
    public enum eRAudioNoiseStatus {
        //关闭
        AudioNoise_Close(0),
        //标准模式
        AudioNoise_Standard(1),
        //AI模式
        AudioNoise_AI(2);
        private final int value;

        private eRAudioNoiseStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
    public enum eRAnnoActionType {
        //添加标注
        AnnoAction_Add(0),
        //撤销标注
        AnnoAction_Undo(1),
        //删除标注
        AnnoAction_AllDel(2);
        private final int value;

        private eRAnnoActionType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
    public enum eRShareDualFlag {
        /**
         * At -1, _default lies outside the 0 to 4 range of the real flags and cannot be confused
         * with any of them.
         */
        _default(-1),
        //暂停发送双流视频
        pauseSendDualVideo(0),
        //允许标注
        allowMark(1),
        //限制时间
        limitTime(2),
        //视频水印
        waterMark(3),

        //双流发送时长
        sharePower(4);
        private final int value;

        private eRShareDualFlag(int value){
            this.value=value;
        }
        public int getValue(){
            return value;
        }
    }

    public enum eRFailoverState {
        Reconnecting(0),
        Success(1),
        Failed(2);

        private final int value;
        private eRFailoverState(int value){
            this.value=value;
        }

        public int getValue(){
            return value;
        }
    }

    public enum eRVideoDeviceState {
        Added(0),
        Removed(1);

        private final int value;

        private eRVideoDeviceState(int value){
            this.value=value;
        }

        public int getValue(){
            return value;
        }
    }

    public enum eRAudioDeviceState {
        Active(0),
        Inactive(1);

        private final int value;

        private eRAudioDeviceState(int value){
            this.value=value;
        }

        public int getValue(){
            return value;
        }
    }

    public enum eRVideoDeviceType {
        Unknown(0),
        Capture(1);

        private final int value;

        private eRVideoDeviceType(int value){
            this.value=value;
        }

        public int getValue(){
            return value;
        }
    }

    public enum eRAudioDeviceType {
        Unknown(0),
        Record(1),
        Playout(2);

        private final int value;

        private eRAudioDeviceType(int value){
            this.value=value;
        }

        public int getValue(){
            return value;
        }
    }

    public enum eRUserLeaveReason {
        Normal(0),
        /*
         * Removed by admin or destroyed
         */
        Expelled(1),
        /*
         * SDK connect lost
         */
        Disconnected(2),
        /*
         * If user owns channel and channel ends, all
         * his/her peers (host and cohosts) will quit too
         */
        ChannelEnd(3),
        /*
         * User ID already exists
         */
        DuplicateUserID(4);

        private final int value;

        private eRUserLeaveReason(int value){
            this.value=value;
        }

        public int getValue(){
            return value;
        }
    }

    public enum eRWBImageState {
        /*
         * Image start loading
         */
        LoadStart(0),
        /*
         * Image load complete
         */
        LoadComplete(1),
        /*
         * Image downlod failed
         */
        LoadFail(2);

        private final int value;

        private eRWBImageState(int value){
            this.value=value;
        }

        public int getValue(){
            return value;
        }
    }

    public enum eRWBSnapshotMode {
        /*
         * Only viewport area will be snapshot
         */
        View(0),
        /*
         * All available board area will be snapshot too
         */
        All(1);

        private final int value;

        private eRWBSnapshotMode(int value){
            this.value=value;
        }

        public int getValue(){
            return value;
        }
    }

    /**
     * Draws (1) and BackgroundImage (2) are separate bits. All is 255, i.e. 0xFF, which has both
     * of those bits set as well as six more.
     */
    public enum eRWBClearType {
        /*
         * Clear user drawing strocks
         */
        Draws(1),
        /*
         * Clear docs
         */
        BackgroundImage(2),
        /*
         * Clear all whiteboard shared data
         */
        All(255);

        private final int value;

        private eRWBClearType(int value){
            this.value=value;
        }

        public int getValue(){
            return value;
        }
    }

    /**
     * The same names carry different codes in eRWBDocType. H5 is 3 here but 2 there, and PDF is 4
     * here but 5 there, so never pass a value from one enum where the other is expected.
     */
    public enum eRWBDocConvertType {
        /*
         * Convert to jpeg images, only first page will be converted if doc is multi-paged.
         */
        JPG(1),
        /*
         * Convert to png images, only first page will be converted if doc is multi-paged.
         */
        PNG(2),
        /*
         * Convert to html5 format, support multi-paged doc.
         */
        H5(3),
        /*
         * Convert to PDF format, only support PPT, PPTX, DOC, DOCX, TXT, PDF files and images.
         */
        PDF(4);

        private final int value;

        private eRWBDocConvertType(int value){
            this.value=value;
        }

        public int getValue(){
            return value;
        }
    }
    public enum eRWBDocType {
        /*
         * Produce when convert client side upload file, support doc, ppt ,pptx.
         */
        NORMAL(1),
        /*
         * Produce when convert client render file,support doc ,ppt, pptx, pdf.
         */
        H5(2),
        /*
         * Doc from server and web html5.
         */
        EXT_HTML(3),
        /*
         * External doc which is not provided by RTC. File specified by a custom URL.
         */
        EXTERNAL(4),
        /*
         * PDF full screen display (scroll display); there are server and client corresponding files
         *
         * Document preview page & whiteboard file
         *
         */
        PDF(5);

        private final int value;

        private eRWBDocType(int value){
            this.value=value;
        }

        public int getValue(){
            return value;
        }
    }

    /**
     * BoldItalic (3) equals Bold (1) | Italic (2), so the code reads as two bits: bit 0 for bold
     * and bit 1 for italic. Normal (0) has neither bit set.
     */
    public enum eRWBFontStyle {
        /*
         * The text is normal.
         */
        Normal(0),
        /*
         * The text is bold.
         */
        Bold(1),
        /*
         * The text is italic.
         */
        Italic(2),
        /*
         * The text is both bold and italic.
         */
        BoldItalic(3);

        private final int value;

        private eRWBFontStyle(int value){
            this.value=value;
        }

        public int getValue(){
            return value;
        }
    }


    public enum eRWBFillType {
        /*
         * Do nothing.
         */
        None(0),
        /*
         * Fill the graphics with the specified color.
         */
        Color(1);

        private final int value;

        private eRWBFillType(int value){
            this.value=value;
        }

        public int getValue(){
            return value;
        }
    }
    public enum eRWBImageScalingMode {
        /*
         * Zoom to fit the region size while maintaining aspect ratio. Arbitrary aspect ratios may result in data distortion resulting from anisotropic scaling of content
         *
         * Automatic scaling so that the content is fully visible
         */
        Fit(0),
        /*
         * Zoom and stretch to exactly fill the drawing area, and cut out the excess.
         *
         * Automatic scaling to maximize the width and height of the drawing area
         */
        AutoFill(1),
        /**
         * Shrink or zoom the picture proportionally so that the image width is fully displayed and the remainder is cut Make the width of the image 100% of the drawing area.The entire drawable area is filled, if the image exceeds the drawing area below, it will be hidden
         */
        FillWidth(2),
        /**
         * Shrinks or zooms the screen proportionally to fully display the entire image and truncates the remainder Make the height of the in-view image 100% of the drawing area
         */
        FillHeight(3),
        /**
         * Center display. If the image is larger than the drawing area, it will be hidden. If it is smaller, it will be stretched to the center
         */
        FitCenter(4);

        private final int value;

        private eRWBImageScalingMode(int value){
            this.value=value;
        }

        public int getValue(){
            return value;
        }
    }

    /**
     * @brief Whiteboard tool mode
     *
     * Enumerated values for whiteboard tool mode.
     */
    public enum eRWBToolType
    {
        /**
         * Indicates empty tool, no drawing.
         */
        None(0),
        /**
         * selection tool
         */
        Select(1),
        /**
         * Free curve tool.
         */
        Path(2),
        /**
         * Straight line tool.
         */
        Line(3),
        /**
         * Rectangular tool.
         */
        Rect(4),
        /**
         * Oval tool.
         */
        Ellipse(5),
        /**
         * Picture tool.
         */
        Image(6),
        /**
         * Text tool.
         */
        Text(7),
        /**
         * eraser tool.
         */
        Delete(8),
        /**
         * Brush tool.
         */
        Brush(9),
        /**
         * Arrows.
         */
        Arrow(10),
        /**
         * Laser pen.
         */
        Laser(15),
        /**
         * Stamp.
         */
        Stamp(16);

        private final int value;

        private eRWBToolType(int value){
            this.value=value;
        }

        /**
         * Codes run from 0 to 10 and then jump to 15 and 16, leaving 11 to 14 unused. getValue()
         * therefore cannot index values(): Laser has ordinal 11 but value 15.
         */
        public int getValue(){
            return value;
        }
    }

    /**
     * @brief Whiteboard role type.
     *
     * Enumered value for role type.
     */
    public enum eRWBRoleType
    {
        /**
         * Admin .
         */
        Admin(0),
        /**
         * Participant.
         */
        Attendee(1),
        /**
         * Audience.
         */
        Viewer(2);

        private final int value;

        private eRWBRoleType(int value){
            this.value=value;
        }

        public int getValue(){
            return value;
        }
    }

    public enum eRVideoCaptureState {
        /*
         * Capture state unknown.
         */
        Unknown(0),
        /*
         * Capture working in normal state.
         */
        Normal(1),
        /*
         * Capture is suspended due to phone call/background or other reasons.
         */
        Suspended(2);

        private final int value;

        private eRVideoCaptureState(int value){
            this.value=value;
        }

        public int getValue(){
            return value;
        }
    }

    public enum eRMediaSubscribeResult {
        /*
         * subscribe succeed
         */
        Success(0),
        /*
         * subscribe failed because of some local SDK state problem
         */
        Failed(1),
        /*
         * target user isn't exist in the channel
         */
        UserNotFound(2),
        /*
         * subscription number reach the max value
         */
        LimitReached(3);

        private final int value;

        private eRMediaSubscribeResult(int value){
            this.value=value;
        }

        public int getValue(){
            return value;
        }
    }

    /**
     * Same names in the same order as eRPlayoutType, and likewise without explicit codes, so the
     * two enums' ordinals match one for one only while both lists stay in step.
     */
    public enum eRAudioDevice {
        None,
        Speakerphone,
        Earpiece,
        WiredHeadset,
        Bluetooth,
    }

    /*
     * kRQualityVeryBad. The quality is very bad.
     *
     * kRQualityBad. The quality is bad.
     *
     * kRQualityPoor. The quality is poor.
     *
     * kRQualityGood. The quality is good.
     *
     * kRQualityExcellent. The quality is excellent.
     *
     */
    public enum eRQualityRating {
        /*
         * The quality is unavailable.
         */
        Unavailable(0),
        /*
         * kRQualityVeryBad. The quality is very bad.
         */
        VeryBad(1),
        /*
         * kRQualityBad. The quality is bad.
         */
        Bad(2),
        /*
         * kRQualityPoor. The quality is poor.
         */
        Poor(3),
        /*
         * kRQualityGood. The quality is good.
         */
        Good(4),
        /*
         * kRQualityExcellent. The quality is excellent.
         */
        Excellent(5);

        /**
         * Unavailable is 0, and the real ratings rise from VeryBad at 1 to Excellent at 5. A plain
         * numeric comparison ranks "unavailable" below the worst rating, so test for it before
         * comparing. eRDeviceRating uses the same layout.
         */
        private final int value;

        private eRQualityRating(int value){
            this.value=value;
        }

        public int getValue(){
            return value;
        }
    }

    public enum eRDeviceRating {
        /*
         * kRDeviceUnavailable. The feature is currently not available.
         */
        Unavailable(0),

        /*
         * kRDeviceVeryBad. The feature works very poorly for most of the voice calls.
         */
        VeryBad(1),
        /*
         * kRDeviceBad. The feature works poorly for many voice calls.
         */
        Bad(2),
        /*
         * kRDeviceFair. The feature works below average for most voice calls.
         */
        Poor(3),
        /*
         * kRDeviceGood. The feature works well in most of the voice calls.
         */
        Good(4),
        /*
         * kRDeviceExcellent. The feature works perfectly in all the voice calls.
         */
        Excellent(5);

        private final int value;

        private eRDeviceRating(int value){
            this.value=value;
        }

        public int getValue(){
            return value;
        }
    }

    /**
     * Unknown takes -1 so General can hold 0, which makes ordinal and code differ by one
     * throughout: Audio has ordinal 2 and value 1.
     */
    public enum eRFeedbackType {
        /*
         * Unknown feedback type.
         */
        Unknown(-1),

        /*
         * General feedback type.
         */
        General(0),

        /*
         * Audio feedback.
         */
        Audio(1),

        /*
         * Video feedback.
         */
        Video(2),

        /*
         * Whiteboard feedback.
         */
        Whiteboard(3),

        /*
         * Screen feedback.
         */
        Screen(4);

        private final int value;

        private eRFeedbackType(int value){
            this.value=value;
        }

        public int getValue(){
            return value;
        }
    }

    public enum eRImageFileFormat {
        /*
         * Image file format JPG.
         */
        JPEG(0),
        /*
         * Image file format PNG.
         */
        PNG(1),
        /*
         * Image file format Bitmap.
         */
        BMP(2);


        private final int value;

        private eRImageFileFormat(int value){
            this.value=value;
        }

        public int getValue(){
            return value;
        }
    }

    /*
     *
     * Video frame rate type.
     */
    public enum eRVideoFrameRateType
    {
        /*
         * Low mode,frame rate
         */
        Low(0),
        /*
         * Standard mode,frame rate is fast
         */
        Standard(1);


        private final int value;

        private eRVideoFrameRateType(int value){
            this.value=value;
        }

        public int getValue(){
            return value;
        }
    }

    /*
     *
     * The reverberation modes for the local user.
     *
     */
    public enum eRAudioReverbMode {
        /*
         * Disable audio reverberation.
         */
        None(0),
        /**
         * The reverberation style typical for KTV venues (enhanced).
         */
        VocalI(1),
        /*
         * The reverberation style typical for KTV venues (enhanced).
         */
        VocalII(2),
        /*
         * Bathroom
         */
        Bathroom(3),
        /*
         * Small room bright
         */
        SmallRoomBright(4),
        /*
         * Small room dark
         */
        SmallRoomDark(5),
        /*
         * Middle room bright
         */
        MediumRoom(6),
        /*
         * Large room bright
         */
        LargeRoom(7),
        /*
         * Echo of a church, the sound of walls
         */
        ChurchHall(8),
        /*
         * Echo in the cathedral, the sound of walls
         */
        Cathedral(9);

        private final int value;

        private eRAudioReverbMode(int value){
            this.value=value;
        }

        public int getValue(){
            return value;
        }

    }

    /**
     * Audio equalization modes.
     */

    public enum eRAudioEqualizationMode {
        /*
         * None equal
         */
        None(0),
        /*
         * Bass
         *
         */
        Bass(1),
        /*
         * Loud
         *
         */
        Loud(2),
        /*
         * Vocal music
         *
         */
        VocalMusic(3),
        /*
         * Strong
         *
         */
        Strong(4),
        /*
         * Pop
         *
         */
        Pop(5),
        /*
         * Live
         *
         */
        Live(6),
        /*
         * Dance music
         *
         */
        DanceMusic(7),
        /*
         * Club
         *
         */
        Club(8),
        /*
         * Soft
         *
         */
        Soft(9),
        /*
         * Rock
         *
         */
        Rock(10),
        /*
         * Party
         *
         */
        Party(11),
        /*
         * Classical
         *
         */
        Classical(12),
        /*
         * Test use
         *
         */
        Test(13);

        private final int value;

        private eRAudioEqualizationMode(int value){
            this.value=value;
        }

        public int getValue(){
            return value;
        }
    }
    /**
     * Codes skip 3 to 5 and 20 to 21, so ordinal() drifts away from getValue().
     * EnableAudioEarMonitoring has ordinal 3 but value 6, and AudioBwe has ordinal 17 but value
     * 22. Java does not reject two constants sharing a code, so a new option must pick a number
     * not already listed.
     */
    public enum eROptionType {
        /*
         * Face beautify
         */
        FaceBeautify(0),
        /*
         * Whether to enable upload random debug logs.
         */
        EnableUploadDebugLogs(1),
        /*
         * Whether to enable upload audio dump.
         */
        EnableUploadAudioDump(2),
        /*
         * Whether to enable audio ears monitor.
         */
        EnableAudioEarMonitoring(6),
        /*
         * Whether to enable builtin transform for panorama.
         */
        PanoOptionBuiltinTransform(7),
        /*
         * Whether to enable upload debug logs at media failures.
         */
        EnableUploadDebugLogsAtFailure(8),
        /*
         * Whether to enable cpu adaption function.
         */
        EnableCpuAdaption(9),
        /*
         * Whether to enable audio pano audio profile.
         */
        EnablePanoAudioProfile(10),
        /*
         * Whether to enable vidoe quad transform.
         */
        VideoQuadTransform(11),
        /*
         * Audio PreProcess Mode.
         */
        AudioPreProcessMode(12),
        /*
         * Audio NoiseSuppression Level.
         */
        AudioNoiseSuppressionLevel(13),
        /*
         * Audio AutoGain Control Level.
         */
        AudioAutoGainControl(14),
        /*
         * Whether to enable video quality adaption.
         */
        EnableVideoQualityAdaption(15),

        /*
         * Audio voice changer mode.
         */
        AudioVoiceChangerMode(16),

        /*
         *
         * Renderer screen optimization option.
         *
         */
        ScreenOptimization(17),
        /*
         *  Set vide brightness option.
         *
         */
        VideoBrightnessAdjuster(18),
        /*
         *  Set vide frame check interval option.
         *
         */
        VideoCaptureStateCheckInterval(19),
        /*
         * Audio bandwidth estimation.
         */
        AudioBwe(22),

        /*
         *  Whether audio starts together with playback.
         *
         */
        AudioStartWithPlayback(23),
        /*
         *
         *  Audio Aec Suppression Level.
         *
         */
        AudioAecSuppressionLevel(24),

        /*
         * Set disable av1 encoder.
         */
        DisableAV1Encoding(25);
        private final int value;

        private eROptionType(int value){
            this.value=value;
        }

        public int getValue(){
            return value;
        }
    }

    /**
     * Audio processors take 1 to 3 and the video preprocessor takes 100. The codes are not
     * contiguous, so VideoTexturePreprocessor has ordinal 3 but value 100.
     */
    public enum eRMediaProcessorType {
        AudioCaptureExProcessor(1),
        AudioCaptureExEffectProcessor(2),
        AudioRenderExProcessor(3),
        VideoTexturePreprocessor(100);
        private final int value;

        private eRMediaProcessorType(int value){
            this.value=value;
        }

        public int getValue(){
            return value;
        }
    }

    public enum eRVideoProfileType {
        Lowest(0),
        Low(1),
        Standard(2),
        HD720P(3),
        HD1080P(4);

        private final int value;

        private eRVideoProfileType(int value){
            this.value=value;
        }

        public int getValue(){
            return value;
        }
    }

    /**
     * Both (3) equals EncodeOnly (1) | DecodeOnly (2), so bit 0 stands for encoding and bit 1 for
     * decoding. None (0) has neither bit set.
     */
    public enum eRVideoHwAccelerationType {
        None(0),
        EncodeOnly(1),
        DecodeOnly(2),
        Both(3);

        private final int value;

        private eRVideoHwAccelerationType(int value){
            this.value=value;
        }

        public int getValue(){
            return value;
        }
    }

    /**
     * Off is 0 and Default is 1, so an int left at 0 maps to Off, not Default.
     */
    public enum eRAudioAecType {
        Off(0),
        Default(1),
        Software(2);

        private final int value;

        private eRAudioAecType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
