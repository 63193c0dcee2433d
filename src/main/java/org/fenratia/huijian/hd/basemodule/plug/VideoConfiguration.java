/*
 * Gathers an app's conference feature switches, notification icon and name, and capture and codec
 * settings through a nested builder, then freezes the switches into a configuration object. Many
 * builder setters also write at once into static settings in BaseConfiguration, BaseAppConfigure
 * and CaptureConfig, or into the VideoPlugManage singleton. Those writes take effect when each
 * setter runs, before build() is called, and a later call overwrites an earlier one. build()
 * copies the builder's recorded fields into the configuration and rejects a missing Context.
 * VideoPlugManage.init then reads the configuration through its getters.
 */
package org.fenratia.huijian.hd.basemodule.plug;

import android.content.Context;

import com.sr.hj.rtc.api.contant.SREnginePlatFormType;
import com.sr.hj.rtc.api.contant.SR_CFG_SELECT_VIDEO_STREAM;
import com.fenratia.srpaas.base.util.log.SRLog;

import app.push.CaptureConfig;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.capture.UsbCameraConfiger;
import org.fenratia.huijian.hd.basemodule.util.SystemUtils;

import camera2.OrientationState;

/**
 * Holds the builder's recorded values after build(). The four public fields stay mutable, so code
 * can change them after construction.
 */
public class VideoConfiguration {
    private Context context; //上下文
    private boolean isOpenLog; //日志打印
    private int notifIcon; //应用图标
    private int notifyLargeIcon; //应用大图标
    private String notifAppName = ""; //应用名称
    private boolean isInvite = true; //邀请函
    private boolean isShowInviteToMeetingUI = false;  //显示会议邀请函界面，用于开关接口
    /**
     * Public and mutable after build. setMoreLayout below also writes it, but a change made here
     * does not reach BaseAppConfigure.isNewLayout unless VideoPlugManage.init is run again.
     */
    public boolean isMoreLayout = true;//是否选择多布局
    private boolean isOpenMessage = true; //加入或离开会议提示
    private boolean isOpenDialog = true; //会议结束弹框提示
    private boolean isOnlive = true;//直播开关
    private boolean isRecord = true;//是否支持录制
    private boolean isChat = true;//是否支持聊天
    private boolean isLockConference = true;//是否开启锁定会议
    private boolean isGalleryPort = false;//是否竖向中间相册
    private boolean isFileLog = true;//是否支持文件日志
    private boolean isStatistic = true;//是否支持会议统计
    private boolean isShareSet = false;//是否支持入会默认关闭共享屏幕
    private boolean isShare = true;//是否支持共享相关配置
    private boolean isOpenVoiceScene = true;//是否支持会议的场景模式
    private boolean isParticipantsInvite = true;//是否支持呼叫外部设备
    private int sdkProjectCustomTypes = 0;//项目定制类型
    public boolean isControlPtz = true;  //控制摄像头，放大镜头 等
    public boolean isMultiScreenCopy = true; //多屏互动
    public boolean isWiFiSetting = true; //WiFi设置

    /**
     * Private, so the builder is the only way to create an instance. It copies the builder field
     * by field and does not check anything. The null-Context check happens in build() after this
     * returns.
     */
    private VideoConfiguration(VideoConfigBuilder builder) {
        context = builder.ctx;
        notifAppName = builder.notifAppName;
        notifIcon = builder.notifyIcon;
        notifyLargeIcon = builder.notifyLargeIcon;
        isInvite = builder.isInvite;
        isShowInviteToMeetingUI = builder.isShowInviteToMeetingUI;
        isOpenLog = builder.isOpenLog;
        isOpenMessage = builder.isOpenMessage;
        isOpenDialog = builder.isOpenDialog;
        isOnlive = builder.isOnlive;
        isRecord = builder.isRecord;
        isChat = builder.isChat;
        isLockConference = builder.isLockConference;
        isGalleryPort = builder.isGalleryPort;
        isFileLog = builder.isFileLog;
        isStatistic = builder.isStatistic;
        isShareSet = builder.isShareSet;
        isShare = builder.isShare;
        isOpenVoiceScene = builder.isOpenVoiceScene;
        isParticipantsInvite = builder.isParticipantsInvite;
        isMoreLayout = builder.isMoreLayout;
        sdkProjectCustomTypes = builder.sdkProjectCustomTypes;
        isControlPtz = builder.isControlPtz;
        isMultiScreenCopy = builder.isMultiScreenCopy;
        isWiFiSetting = builder.isWiFiSetting;
    }

    /**
     * Each setter returns the same builder, so calls can be chained. Setters that write to static
     * settings do so immediately, so those values stay applied even if build() is never called or
     * fails.
     */
    public static class VideoConfigBuilder {
        private boolean isOpenLog;

        /**
         * Used only by setLocalCarmeraSvc to report the root-path check.
         */
        private SRLog log = new SRLog(VideoConfiguration.class.getName(), BaseAppConfigure.LOG_LEVE);
        private Context ctx; //上下文
        private int notifyIcon; //应用图标
        private int notifyLargeIcon; //应用大图标
        private String notifAppName; //应用名称

        private boolean isInvite = true; //邀请函
        private boolean isShowInviteToMeetingUI = false; //显示会议邀请函界面，用于开关接口
        private boolean isOpenMessage = true; //加入或离开会议提示
        private boolean isOpenDialog = true; //会议结束弹框提示
        private boolean isOnlive = true;//直播开关
        private boolean isRecord = true;//是否支持录制
        private boolean isChat = true;//是否支持聊天
        private boolean isLockConference = true;//是否开启锁定会议
        private boolean isGalleryPort = false;//是否，竖向中间相册
        private boolean isFileLog = true;//是否支持文件日志
        private boolean isStatistic = true;//是否支持会议统计
        private boolean isShareSet = false;//是否支持，入会默认关闭共享屏幕
        private boolean isShare = true;//是否支持共享相关配置
        private boolean isOpenVoiceScene = true;//是否支持会议的场景模式
        private boolean isParticipantsInvite = true;//是否支持呼叫外部设备
        private boolean isMoreLayout = true;//是否选择多布局

        private int sdkProjectCustomTypes = 0;//项目定制类型

        public boolean isControlPtz = true;  //控制摄像头，放大镜头 等
        public boolean isMultiScreenCopy = true; //多屏互动
        public boolean isWiFiSetting = true; //WiFi设置

        /**
         * A null Context is accepted here and only rejected when build() is called.
         */
        public VideoConfigBuilder(Context ctx) { //建造者模式
            this.ctx = ctx;
        }

        public VideoConfiguration build() {
            VideoConfiguration configuration = new VideoConfiguration(this);
            // The check runs after the object is built. When it throws, any static settings
            // already written by earlier setter calls stay in place.
            if (configuration.context == null) {
                throw new IllegalArgumentException("Please Set Context.");
            }
            return configuration;
        }

        /**
         * 设置应用图标
         *
         * @param notifyIcon 图标资源id
         */
        public VideoConfigBuilder notifyIcon(int notifyIcon) {
            this.notifyIcon = notifyIcon;
            // The icon is also written straight into the shared resource settings, so it applies
            // without waiting for build() or init.
            BaseConfiguration.Resource.appIcon = notifyIcon;
            return VideoConfigBuilder.this;
        }

        /**
         * 设置应用图标和大图标
         *
         * @param notifyIcon      图标资源id
         * @param notifyLargeIcon 图标资源id
         */
        public VideoConfigBuilder notifyIcon(int notifyIcon, int notifyLargeIcon) {
            // Overload that records and publishes both the small and the large icon in one call.
            this.notifyIcon = notifyIcon;
            this.notifyLargeIcon = notifyLargeIcon;
            BaseConfiguration.Resource.appIcon = notifyIcon;
            BaseConfiguration.Resource.appLargeIcon = notifyLargeIcon;
            return VideoConfigBuilder.this;
        }

        /**
         * 设置应用名称
         *
         * @param appName 名称
         */
        public VideoConfigBuilder notifAppName(String appName) {
            this.notifAppName = appName;
            BaseConfiguration.Resource.appName = appName;
            return VideoConfigBuilder.this;
        }


        /**
         * 设置是否开启邀请函
         *
         * @param isInvite 是否开启，邀请函
         */
        public VideoConfigBuilder setInvite(boolean isInvite) {
            this.isInvite = isInvite;
            BaseConfiguration.isMoreInvite = false;
            return VideoConfigBuilder.this;
        }

        /**
         * 设置，多布局
         *
         * @param isMoreLayout 是否开启，多布局
         */
        public VideoConfigBuilder setMoreLayout(boolean isMoreLayout) {
            // Only recorded on the builder. It reaches BaseAppConfigure.isNewLayout through the
            // configuration when VideoPlugManage.init runs.
            this.isMoreLayout = isMoreLayout;
            return VideoConfigBuilder.this;
        }

        /**
         * 设置会议开始时，展示会议邀请函界面
         *
         * @param isShowInviteToMeetingUI 是否
         */
        public VideoConfigBuilder setShowInviteToMeetingUI(boolean isShowInviteToMeetingUI) {
            // Only recorded. VideoPlugManage later exposes it through its own
            // isShowInviteToMeetingUI getter.
            this.isShowInviteToMeetingUI = isShowInviteToMeetingUI;
            return VideoConfigBuilder.this;
        }

        /**
         * 设置像机的格式  false 为camera  true  camera2
         *
         * @param isCamera2 是否
         */
        public VideoConfigBuilder setCamera2(boolean isCamera2) {
            // Not stored on the builder. It goes straight to the manager, which sets
            // CaptureConfig.camera2Enabled and resets camera2Mode to 0.
            VideoPlugManage.getManager().setCamera2(isCamera2);
            return VideoConfigBuilder.this;
        }

        /**
         * 设置，入会默认不公屏
         *
         * @param isShareSet 是否入会默认关闭共享屏幕
         */
        public VideoConfigBuilder setSRShareSet(boolean isShareSet) {
            this.isShareSet = isShareSet;
            // Recorded for the configuration and also published to the static share setting at
            // once.
            BaseConfiguration.isShareSet = isShareSet;
            return VideoConfigBuilder.this;
        }


        /**
         * 是否支持相关屏幕共享设置
         * 默认  true 拥有
         *
         * @param isShare 是否默认支持
         */
        public VideoConfigBuilder setSRShare(boolean isShare) {
            // Only recorded on the builder, unlike its neighbours, so nothing static changes until
            // init copies it into the manager.
            this.isShare = isShare;
            return VideoConfigBuilder.this;
        }


        /**
         * 设置，会议场景模式
         *
         * @param isOpenVoiceScene 是否
         */
        public VideoConfigBuilder setSRVoiceScene(boolean isOpenVoiceScene) {
            this.isOpenVoiceScene = isOpenVoiceScene;
            BaseConfiguration.isOpenVoiceScene = isOpenVoiceScene;
            return VideoConfigBuilder.this;
        }

        /**
         * 设置系统日志
         * isOpenLog （true为开启，false为关闭）
         *
         * @param isOpenLog 是否开启log
         */
        public VideoConfigBuilder setSRLog(boolean isOpenLog) {
            this.isOpenLog = isOpenLog;
            // The logging switch is applied immediately. It is applied again whenever the built
            // configuration's isOpenLog() getter is read.
            SRLog.DebugType.setSRLog(isOpenLog);
            return VideoConfigBuilder.this;
        }


        /**
         * 设置系统加入或离开会议的提示
         * （true为开启，false为关闭）

         * @param isOpenMessage 是否开启加入或离开会议提示
         */
        public VideoConfigBuilder setSRMessageAlert(boolean isOpenMessage) {
            this.isOpenMessage = isOpenMessage;
            BaseConfiguration.isJoinOrLeaveMeetingMsg = isOpenMessage;
            return VideoConfigBuilder.this;
        }

        /**
         * Only recorded. It reaches the manager's isOpenDialog field through init.
         */
        public VideoConfigBuilder setSREndMeetingDialog(boolean isOpenDialog) {
            this.isOpenDialog = isOpenDialog;
            return VideoConfigBuilder.this;
        }

        public VideoConfigBuilder setSROnlive(boolean isOnlive) {
            this.isOnlive = isOnlive;
            BaseConfiguration.isOnlive = isOnlive;
            return VideoConfigBuilder.this;
        }

        public VideoConfigBuilder setSRRecord(boolean isRecord) {
            this.isRecord = isRecord;
            BaseConfiguration.isRecord = isRecord;
            return VideoConfigBuilder.this;
        }

        /**
         * 是否支持聊天 ,默认true  为支持
         * @param isChat 是否开启聊天功能
         */
        public VideoConfigBuilder setSRChat(boolean isChat) {
            this.isChat = isChat;
            BaseConfiguration.isChat = isChat;
            return VideoConfigBuilder.this;
        }

        public VideoConfigBuilder setSRLockConference(boolean isLock) {
            this.isLockConference = isLock;
            BaseConfiguration.isLockConference = isLock;
            return VideoConfigBuilder.this;
        }

        public VideoConfigBuilder setGalleryPort(boolean isPort) {
            this.isGalleryPort = isPort;
            BaseConfiguration.isGalleryPort = isPort;
            return VideoConfigBuilder.this;
        }

        public VideoConfigBuilder setSRFileLog(boolean isLog) {
            this.isFileLog = isLog;
            // Delegates to the manager, which sets four static file-log flags and its own
            // isFileLog field from this one value.
            VideoPlugManage.getManager().setSRFileLog(isLog);
            return VideoConfigBuilder.this;
        }

        public VideoConfigBuilder setSRStatisticInfo(boolean isStatistic) {
            this.isStatistic = isStatistic;
            // Statistics are published under the static name isStreamInfo.
            BaseConfiguration.isStreamInfo = isStatistic;
            return VideoConfigBuilder.this;
        }

        /**
         * 设置，是否，支持呼叫外部设备
         * @param isParticipants 是否
         */
        public VideoConfigBuilder setSRParticipantsInvite(boolean isParticipants) {
            this.isParticipantsInvite = isParticipants;
            BaseConfiguration.isParticipantsInvite = false;
            return VideoConfigBuilder.this;
        }

        /**
         * 设置本地像机的采集方式
         * @param cameraCaptureSdk 像机采集方式
         */
        public VideoConfigBuilder setLocalCarmeraSvc(boolean cameraCaptureSdk) {
            // Both branches store the same argument. The root-path check only decides which
            // message is logged.
            if (SystemUtils.CheckRootPathSU()) {
                log.E("20210915...setLocalCarmeraSvc():setPtzControl=su权限，可以使用ptz ，svc");
                BaseAppConfigure.cameraCaptureSdk = cameraCaptureSdk;
            } else {
                log.E("20210915...setLocalCarmeraSvc():setPtzControl=无su权限，不可以使用ptz ，svc");
                BaseAppConfigure.cameraCaptureSdk = cameraCaptureSdk;
            }
            return VideoConfigBuilder.this;
        }

        /**
         * 设置，硬编解/软编解码   设置参会者视频展示窗体的 解码方式
         *
         * @param isHardEncode（true为硬件编码，false为软件编码）
         * @param isH264Decode（true为H264解码）
         */
        public VideoConfigBuilder setHardCodeDecode(boolean isHardEncode, boolean isH264Decode) {
            // Both codec choices go to the manager. The encoder choice is stored as 1 for hardware
            // and 2 for software in SRVideoBaseConfigure.
            VideoPlugManage.getManager().setHardCode(isHardEncode);
            VideoPlugManage.getManager().setH264Decode(isH264Decode);
            return VideoConfigBuilder.this;
        }


        /**
         * 设置，采集宽高
         *
         * @param width  采集宽
         * @param height 采集高
         */
        public VideoConfigBuilder setCameraCaptureSize(int width, int height) {
            // Unlike VideoPlugManage.setCameraCaptureSize, this writes only the two sizes and
            // leaves the capture profile and encode frame rate unchanged.
            BaseConfiguration.CaptureSize.width = width;
            BaseConfiguration.CaptureSize.height = height;

            UsbCameraConfiger.CaptureSize.width = width;
            UsbCameraConfiger.CaptureSize.height = height;
            return VideoConfigBuilder.this;
        }

        /**
         * 设置 ，应用，旋转角度
         *
         * @param rotationX X方向角度，小于0按0处理
         * @param rotationY Y方向角度，小于0按0处理
         */
        public VideoConfigBuilder setCameraRotation(int rotationX, int rotationY) {
            //确保方向状态实例已创建
            OrientationState.getInstance();
            // Negative angles are clamped to zero and there is no upper bound. For example, (-90,
            // 270) stores rotationX = 0 and rotationY = 270.
            CaptureConfig.rotationX = rotationX < 0 ? 0 : rotationX;
            CaptureConfig.rotationY = rotationY < 0 ? 0 : rotationY;
            return VideoConfigBuilder.this;
        }

        /**
         * 设置，平台类型
         *
         * @param platformType 平台类型
         */
        public VideoConfigBuilder setPlatformType(int platformType) {
            // Pass-through: the integer is stored in BaseConfiguration.platformType by the
            // manager.
            VideoPlugManage.getManager().setPlatformType(platformType);
            return VideoConfigBuilder.this;
        }

        /**
         * 设置， 采集 ， 码流 类型。
         *
         * @param videoBigType,videoSmallType 大码流，小码流
         */
        public VideoConfigBuilder setSelectType(int videoBigType, int videoSmallType) {
            // Pass-through: both values are stored in BaseConfiguration.selectVideoType by the
            // manager.
            VideoPlugManage.getManager().setSelectType(videoBigType, videoSmallType);
            return VideoConfigBuilder.this;
        }


        /**
         * 设置Android Tv的采集码流，设置本地像机为USB的硬件像机
         */
        public VideoConfigBuilder setPlatformType(boolean isAndroidTv) {
            // Passing false changes nothing. Passing true goes through the manager's
            // setCameraCaptureSize, which at height 720 also selects the HD720P capture profile.
            // On box devices it also sets the encode rate to 16 fps (3c or AM10) or 20 fps.
            if (isAndroidTv) {
                //设置采集宽高为720P
                VideoPlugManage.getManager().setCameraCaptureSize(1280, 720);
                //设置大码流720P，小码流360P
                VideoPlugManage.getManager().setSelectType(SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_720P.getValue(), SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_360P.getValue());
                //设置设备类型
                VideoPlugManage.getManager().setDeviveType(1);
                //设置平台类型为Android TV
                VideoPlugManage.getManager().setPlatformType(SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID_TV.getValue());
            }
            return VideoConfigBuilder.this;
        }

        /**
         * 设置，安卓设置视频模式为，USB模式
         * @param isUsb 是否，用于给插的USB，像机使用
         */
        public VideoConfigBuilder setUsbCamera(boolean isUsb) {
            //设置usb的应用使用
            VideoPlugManage.getManager().setUsbCamera(isUsb);
            // Runs whatever isUsb is, so every call resets the USB preview callback type and
            // camera format to these fixed values.
            VideoPlugManage.getManager().setUsbCameraPreviewType(4, 1);
            return VideoConfigBuilder.this;
        }

        /**
         * 相册，多屏互动， 是否接入 ， 默认接入 true
         *
         * @param isMultiScreenCopy 是否开启
         */
        public VideoConfigBuilder setIsMultiScreenCopy(boolean isMultiScreenCopy) {
            // Recorded for the configuration and published to the static multi-screen setting at
            // once.
            this.isMultiScreenCopy = isMultiScreenCopy;
            BaseConfiguration.isMultiScreenCopy = isMultiScreenCopy;
            return VideoConfigBuilder.this;
        }

        /**
         * WiFi设置  ， 默认接入 true
         *
         * @param isWiFiSetting 是否开启
         */
        public VideoConfigBuilder setIsWiFiSetting(boolean isWiFiSetting) {
            // Recorded for the configuration and published to the static Wi-Fi setting at once.
            this.isWiFiSetting = isWiFiSetting;
            BaseConfiguration.isWiFiSetting = isWiFiSetting;
            return VideoConfigBuilder.this;
        }

        /**
         * 是否，打开，云台 ， 默认 true
         *
         * @param isControlPtz 是否开启
         */
        public VideoConfigBuilder setIsControlPtz(boolean isControlPtz) {
            // Only recorded. init copies it into BaseAppConfigure.isControlPtz.
            this.isControlPtz = isControlPtz;
            return VideoConfigBuilder.this;
        }

        /**
         * 是否，项目版本， 默认 0
         *
         * @param sdkProjectCustomTypes 项目定制类型
         */
        public VideoConfigBuilder setSdkProjectCustomTypes(int sdkProjectCustomTypes) {
            // Only recorded. init copies it into BaseConfiguration.projectType.
            this.sdkProjectCustomTypes = sdkProjectCustomTypes;
            return VideoConfigBuilder.this;
        }
    }

    public String getNotifAppName() {
        return notifAppName;
    }

    public boolean isInvite() {
        return isInvite;
    }

    /**
     * Reading this flag also re-applies it to SRLog.DebugType, so VideoPlugManage.init re-applies
     * the logging switch when it reads it.
     */
    public boolean isOpenLog() {
        SRLog.DebugType.setSRLog(isOpenLog);
        return isOpenLog;
    }

    public boolean isOpenMessage() {
        return isOpenMessage;
    }

    public boolean isOpenDialog() {
        return isOpenDialog;
    }

    public boolean isOnlive() {
        return isOnlive;
    }

    public boolean isRecord() {
        return isRecord;
    }

    public boolean isChat() {
        return isChat;
    }

    public boolean isLockConference() {
        return isLockConference;
    }

    public boolean isGalleryPort() {
        return isGalleryPort;
    }

    public boolean isFileLog() {
        return isFileLog;
    }

    public boolean isStatistic() {
        return isStatistic;
    }

    public boolean isShareSet() {
        return isShareSet;
    }

    public boolean isShare() {
        return isShare;
    }

    public boolean isOpenVoiceScene() {
        return isOpenVoiceScene;
    }

    public boolean isParticipantsInvite() {
        return isParticipantsInvite;
    }

    public int getSdkProjectCustomTypes() {
        return sdkProjectCustomTypes;
    }

    public Context getContext() {
        return context;
    }

    public int getNotifyIcon() {
        return notifIcon;
    }

    public int getNotifyLargeIcon() {
        return notifyLargeIcon;
    }

    public boolean isShowInviteToMeetingUI() {
        return isShowInviteToMeetingUI;
    }

    public boolean isMoreLayout() {
        return isMoreLayout;
    }

    /**
     * Changes only this object's field. Static settings are untouched until init reads the
     * configuration again.
     */
    public void setMoreLayout(boolean moreLayout) {
        isMoreLayout = moreLayout;
    }

    public boolean getIsMultiScreenCopy() {
        return isMultiScreenCopy;
    }

    /**
     * Changes only this object's field. The builder's setter also wrote
     * BaseConfiguration.isMultiScreenCopy, and this one does not.
     */
    public void setIsMultiScreenCopy(boolean isMultiScreenCopy) {
        this.isMultiScreenCopy = isMultiScreenCopy;
    }

    public boolean isControlPtz() {
        return isControlPtz;
    }

    public boolean isWiFiSetting() {
        return isWiFiSetting;
    }
}
