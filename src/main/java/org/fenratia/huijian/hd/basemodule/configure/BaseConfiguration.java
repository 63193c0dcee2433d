/*
 * Keeps each setting in a public static field with a plain initializer, so the whole process
 * shares one copy and an assignment from anywhere changes it for every reader. The nested classes
 * only group fields by topic and hold no instance state. Nothing here saves the values, so a new
 * process begins again from these initializers.
 */
package org.fenratia.huijian.hd.basemodule.configure;

import android.graphics.Color;

import com.fenratia.srpaas.base.util.BaseUtil;
import com.sr.hj.rtc.api.contant.SREnginePlatFormType;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;

/**
 * Process-wide settings of the meeting SDK. The host sets them through VideoPlugManage and
 * VideoConfiguration, the server's client configuration (SRServerConfigureBusinessServiceImpl)
 * overwrites many of them, and every part reads them. The feature switches start as
 * VideoConfiguration's defaults.
 */
public class BaseConfiguration {
    /**
     * Both start as empty strings, not null, so a read before the host assigns them gets an empty
     * value.
     */
    public static String appId = "";
    public static String secretKey = "";
    /** A phone unless the host says otherwise (VideoPlugManage.setPlatformType). */
    public static int platformType = SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID.getValue();
    public static int projectType = 0;
    public static int deviceType = 0;
    /** Whether an activity of the app is in the foreground. */
    public static boolean isCheckBack = false;
    public static boolean isThirdUse = false;
    public static boolean HOT_FIX = false;
    public static boolean VERSION_UPDATE = false;
    public static boolean hasLicenceAuthorize = false;
    public static boolean isVpnModule = false;
    public static boolean isDeveloperOptions = false;
    public static boolean isTouchEdition = false;

    public static boolean isLogFile = false;
    public static boolean isCrashLogFile = false;
    public static boolean isSDKFile = false;
    public static boolean isNativeFile = false;
    /**
     * Computed once, when the class is first loaded; a later change of storage is not seen unless
     * the field is reassigned.
     */
    public static String sdCardPath = BaseUtil.getSDPath();
    /**
     * A path with a leading slash but no storage root, unlike sdCardPath.
     */
    public static String crashLogFilePath = "/logs/crash";

    public static boolean isH264 = false;
    public static boolean isUsb = false;
    public static boolean isUsbCamera = false;
    public static boolean isManyLayout = true;
    public static boolean isChat = true;
    public static boolean isOnlive = true;
    public static boolean isRecord = true;
    public static boolean isLockConference = true;
    public static boolean isGalleryPort = false;
    public static boolean isStreamInfo = true;
    public static boolean isShare = true;
    public static boolean isShareSet = false;
    public static boolean isSwitchCamera = true;
    public static boolean isTermList = true;
    public static boolean isOpenVoiceScene = true;
    public static boolean isParticipantsInvite = true;
    public static boolean isJoinOrLeaveMeetingMsg = true;
    public static boolean isMoreInvite = true;
    public static boolean isOpenInvite = true;
    public static boolean isMultiScreenCopy = true;
    public static boolean isWiFiSetting = true;
    public static boolean isHideEditName = false;
    public static boolean isShowDeptName = false;
    public static boolean isSupportIM = false;
    public static boolean isOpenImChat = false;
    public static boolean isOpenAudioDenoise = false;
    public static boolean isDisConnectAudio = false;
    public static boolean isAllowLabel = false;
    public static boolean askForPresidiumStatus = true;

    public static int reconnectNum = 3;
    public static int reconnectTime = 2;
    public static int lineupNum = 3;
    public static int ScreenLabelRemoveAllTimer = 0;
    public static int shareTimeInterval = 1000;
    public static String networkPassword = "";
    public static String pushServer_WSPort = "";
    /**
     * Defaults to ws, the WebSocket scheme without TLS, while pushServer_WSPort starts empty.
     */
    public static String pushServer_WSType = "ws";
    /**
     * The default capture profile is HD720P, in step with CaptureSize's 1280x720.
     */
    public static RConstants.eRVideoProfileType videoCapture = RConstants.eRVideoProfileType.HD720P;

    /**
     * The int fields start at 0, which Android never assigns as a resource id, so each means no
     * resource until the host sets it; the strings start empty.
     */
    public static class Resource {
        public static int appIcon;
        public static int appLargeIcon;
        public static int loginIcon;
        public static String appName = "";
        public static String versionNum = "";
        public static boolean contactUs;
        public static String linkUrl = "";
        public static String authorities = "";
        public static String CONNECT_JOIN_URL = "";
        public static String company = "";
        public static String platformInfo = "";
        public static String meetingStr = "";
        public static String recordingScreenStr = "";
    }

    public static class CaptureSize {
        /**
         * 1280x720 is VideoSizeType's 720P entry, so VideoSizeType.getResolution(1280, 720) gives
         * 0x0A; a size that matches no entry, such as 1280x800, falls back to 0x0A as well.
         */
        public static int width = 1280;
        public static int height = 720;
    }

    public static class CaptureParam {
        /**
         * Capture starts at 15 frames per second.
         */
        public static int mFps = 15;
        /** 0 keeps the encoder's own rate. */
        public static int mEncodeFps = 0;
    }

    public static class EncodeType {
        public static boolean IS_HARD_ENCODE = true;
    }

    public static class CaptrueRenderCode {
        public static boolean isRender = false;
        public static boolean isCode = false;
    }

    /** Scene modes: 1 large, 2 gallery, 3 driver, 4 share, 6 browse, 7 audience. */
    public static class VideoSenceMode {
        /**
         * Starts at 1, the same value as SenceView.LARGE_MODE_VIEW; unlike SenceView's constants
         * it is not final and can be reassigned as the scene changes.
         */
        public static int Current_Mode = 1;
    }

    public static class SenceView {
        public static final int LARGE_MODE_VIEW = 1;
        public static final int SHARE_MODE_VIEW = 4;
    }

    /** Stream types of VideoSizeType: 0 closed, 15/16 desktop share open/closed, 10 720P, 3 180P. */
    public static class selectVideoType {
        /**
         * VideoSizeType.getWHByType returns 0 for both closeType and closeShareVideoType, so
         * neither code asks for a picture size.
         */
        public static final int closeType = 0;
        public static final int selectShareVideoType = 0x0F;
        public static final int closeShareVideoType = 0x10;
        /**
         * Unlike the three codes above, these two are not final, so the big and small stream codes
         * can be changed at run time.
         */
        public static int videoBigType = 0x0A;
        public static int videoSmallType = 0x03;
    }

    public static class defalutCamera {
        public static int default_local_usb_camerID = 0;
    }

    /** Annotation tools: the brush and the eraser. */
    public static class Pen {
        public static final int PEN = 1;
        public static final int E_PEN = 2;
    }

    public static class Label {
        /**
         * Each is an ARGB int from android.graphics.Color, so RedColor is 0xFFFF0000, fully
         * opaque.
         */
        public static final int RedColor = Color.RED;
        public static final int BlueColor = Color.BLUE;
        public static final int GreenColor = Color.GREEN;
        public static final int YellowColor = Color.YELLOW;
        public static final int BlackColor = Color.BLACK;
        public static final int WhiteColor = Color.WHITE;
    }
}
