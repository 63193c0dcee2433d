/*
 * A single shared manager that keeps the feature flags copied from a built VideoConfiguration. It
 * also offers setters that write capture, codec, logging, USB, layout and platform settings
 * directly into static configuration classes. VideoConfiguration's builder calls several of these
 * setters before build(), and init later copies the rest of the configuration in. Its public
 * fields can be changed by any caller after init.
 */
package org.fenratia.huijian.hd.basemodule.plug;

import android.content.Context;
import android.util.Log;

import com.fenratia.srpaas.base.util.log.SRLog;

import app.push.CaptureConfig;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.capture.UsbCameraConfiger;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.modules.srvideo.configure.SRVideoBaseConfigure;
import org.fenratia.huijian.hd.basemodule.util.MeetingSpUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.SystemUtils;

public class VideoPlugManage {

    /**
     * Used to log frame-rate, codec and root-path choices as they are set.
     */
    private SRLog log = new SRLog(VideoPlugManage.class.getName(), BaseAppConfigure.LOG_LEVE);
    private static VideoPlugManage videoManager;
    private Context mContext;

    public int notifyIcon;
    public int notifyLargeIcon;
    public String notifAppName;

    /**
     * These defaults hold until init runs. isInvite and isParticipantsInvite start false here,
     * while the builder defaults both to true.
     */
    public boolean isInvite = false;
    private boolean isShowInviteToMeetingUI = false; //显示会议邀请函界面
    public boolean isOpenLog = true;
    public boolean isOpenMessage = true;
    public boolean isOpenDialog = true;
    public boolean isOnlive = true;
    public boolean isRecord = true;
    public boolean isChat = true;
    public boolean isLockConference = true;
    public boolean isGalleryPort = false;
    public boolean isFileLog = true;
    public boolean isStatistic = true;
    public boolean isShareSet = false;
    public boolean isShare = true;
    public boolean isOpenVoiceScene = true;
    public boolean isParticipantsInvite = false;
    public boolean isMultiScreenCopy = true; //多屏互动
    public boolean isWiFiSetting = true; //WiFi设置

    private VideoPlugManage() {
    }

    /**
     * Creates the instance lazily on first use. The synchronized re-check stops two threads that
     * arrive together on the first call from each creating one, and every later call returns the
     * same instance.
     */
    public static VideoPlugManage getManager() {
        if (videoManager == null) {
            synchronized (VideoPlugManage.class) {
                if (videoManager == null) {
                    videoManager = new VideoPlugManage();
                }
            }
        }
        return videoManager;
    }

    /**
     * Call this after VideoConfigBuilder.build(). It overwrites every copied field. The layout
     * flag, project type and PTZ switch go into BaseAppConfigure or BaseConfiguration rather than
     * fields here.
     */
    public void init(VideoConfiguration configuration) {
        mContext = configuration.getContext();
        notifyIcon = configuration.getNotifyIcon();
        notifyLargeIcon = configuration.getNotifyLargeIcon();
        notifAppName = configuration.getNotifAppName();
        isInvite = configuration.isInvite();
        isShowInviteToMeetingUI = configuration.isShowInviteToMeetingUI();
        isOpenLog = configuration.isOpenLog();
        isOpenMessage = configuration.isOpenMessage();
        isOpenDialog = configuration.isOpenDialog();
        isOnlive = configuration.isOnlive();
        isLockConference = configuration.isLockConference();
        isRecord = configuration.isRecord();
        isChat = configuration.isChat();
        isGalleryPort = configuration.isGalleryPort();
        isFileLog = configuration.isFileLog();
        isStatistic = configuration.isStatistic();
        isShareSet = configuration.isShareSet();
        isShare = configuration.isShare();
        isOpenVoiceScene = configuration.isOpenVoiceScene();
        isParticipantsInvite = configuration.isParticipantsInvite();
        BaseAppConfigure.isNewLayout = configuration.isMoreLayout();
        BaseConfiguration.projectType = configuration.getSdkProjectCustomTypes();
        BaseAppConfigure.isControlPtz = configuration.isControlPtz();
        isMultiScreenCopy = configuration.getIsMultiScreenCopy();
        isWiFiSetting = configuration.isWiFiSetting();
    }

    /**
     * 设置应用图标
     *
     * @param notifyIcon 图标资源id
     */
    public void setNotifyIcon(int notifyIcon) {
        BaseConfiguration.Resource.appIcon = notifyIcon;
    }

    /**
     * 设置应用图标
     *
     * @param notifyLargeIcon 图标资源id
     */
    public void setNotifyLargeIcon(int notifyLargeIcon) {
        BaseConfiguration.Resource.appLargeIcon = notifyLargeIcon;
    }

    public boolean isShowInviteToMeetingUI() {
        return isShowInviteToMeetingUI;
    }

    public void setProjectType(int projectType) {
        BaseConfiguration.projectType = projectType;
    }
    public void setAppName(String appName) {
        BaseConfiguration.Resource.appName = appName;
    }

    /**
     * 设置采集宽高
     *
     * @param width
     * @param height 1080/720/480/180/90
     */
    public void setCameraCaptureSize(int width, int height) {
        BaseConfiguration.CaptureSize.width = width;
        BaseConfiguration.CaptureSize.height = height;
        // Only heights 1080, 720, 480, 180 and 90 pick a capture profile. Any other height, such
        // as 360, leaves the previous profile in place.
        if (height == 1080) {
            BaseConfiguration.videoCapture = RConstants.eRVideoProfileType.HD1080P;
        } else if (height == 720) {
            BaseConfiguration.videoCapture = RConstants.eRVideoProfileType.HD720P;
        } else if (height == 480) {
            BaseConfiguration.videoCapture = RConstants.eRVideoProfileType.Lowest;
        } else if (height == 180) {
            BaseConfiguration.videoCapture = RConstants.eRVideoProfileType.Standard;
        } else if (height == 90) {
            BaseConfiguration.videoCapture = RConstants.eRVideoProfileType.Low;
        }
        UsbCameraConfiger.CaptureSize.width = width;
        UsbCameraConfiger.CaptureSize.height = height;

        // Only box platforms get an encode rate here. For example, a 1920x1080 capture on a box
        // that is neither 3c nor AM10 gives 12 fps, and 1280x720 gives 20 fps.
        if (PlatFormTypeUtil.isBox()) {
            if (PlatFormTypeUtil.is3c() || PlatFormTypeUtil.isAM10()) {
                getManager().setEncodeFps(16);
            } else {
                if (height >= 1080) {
                    getManager().setEncodeFps(12);
                } else {
                    getManager().setEncodeFps(20);
                }
            }
        }
    }

    /**
     * 设置像机采集的帧率，大于0时生效
     *
     * @param mFps
     */
    public void setCaptureFps(int mFps) {
        log.E("设置采集帧率....mFps" + mFps);
        // Zero or negative rates are ignored and the previous value is kept, although the attempt
        // is still logged.
        if (mFps > 0) {
            BaseConfiguration.CaptureParam.mFps = mFps;
        }
    }

    /**
     * 编码帧率
     * @param mEncodeFps
     */
    public void setEncodeFps(int mEncodeFps) {
        log.E("设置编码帧率....mFps" + mEncodeFps);
        // The same rule applies as for the capture rate: only a positive value replaces the stored
        // encode rate.
        if (mEncodeFps > 0) {
            BaseConfiguration.CaptureParam.mEncodeFps = mEncodeFps;
        }
    }

    /**
     * 设置设备类型
     *
     * @param deviceType
     */
    public void setDeviveType(int deviceType) {
        BaseConfiguration.deviceType = deviceType;
    }

    /**
     * 设置视频编码格式
     * <p>
     * isHardCode 使用硬件编码
     */
    public void setHardCode(boolean isHardCode) {
        log.E("编码解码：设置编码格式====" + isHardCode);
        // Stores the choice in two forms: 1 for hardware or 2 for software in
        // SRVideoBaseConfigure, and a boolean in BaseConfiguration.
        SRVideoBaseConfigure.isHardEncode = isHardCode ? 1 : 2;
        BaseConfiguration.EncodeType.IS_HARD_ENCODE = isHardCode;
    }


    /**
     * 设置视频解码格式
     * <p>
     * isH264 使用H264解码
     */
    public void setH264Decode(boolean isH264) {
        log.E("编码解码：设置解码格式setH264Decode====" + isH264);
        BaseConfiguration.isH264 = isH264;
    }

    public int getPlatformType() {
        return BaseConfiguration.platformType;
    }

    /**
     * 设置平台类型
     *
     * @param platformType
     */
    public void setPlatformType(int platformType) {
        BaseConfiguration.platformType = platformType;
    }


    /**
     * 设置大小码流类型
     * <p>
     * videoBigType-大码流 videoSmallType-小码流
     */
    public void setSelectType(int videoBigType, int videoSmallType) {
        BaseConfiguration.selectVideoType.videoBigType = videoBigType;
        BaseConfiguration.selectVideoType.videoSmallType = videoSmallType;
    }


    /**
     * 设置是否写入文件日志
     */
    public void setSRFileLog(boolean isLog) {
        // One switch drives the manager's own flag and all four static file-logging flags
        // together.
        this.isFileLog = isLog;
        BaseConfiguration.isLogFile = isLog;
        BaseConfiguration.isCrashLogFile = isLog;
        BaseConfiguration.isSDKFile = isLog;
        BaseConfiguration.isNativeFile = isLog;
    }

    /**
     * 设置USB像机的预览回调类型和像机格式
     *
     * @param previewCallbackType 预览回调类型
     * @param cameraFormat        像机格式
     */
    public void setUsbCameraPreviewType(int previewCallbackType, int cameraFormat) {
        UsbCameraConfiger.CaptureParam.previewCallbackType = previewCallbackType;
        UsbCameraConfiger.CaptureParam.cameraFormat = cameraFormat;
    }

    /**
     * 设置应用使用的像机模式  false 为camera  true  camera2
     *
     * @param isCamera2
     */
    public void setCamera2(boolean isCamera2) {
        if (isCamera2) {
            CaptureConfig.camera2Enabled = true;
        } else {
            CaptureConfig.camera2Enabled = false;
        }
        // The mode is reset to 0 on every call, whichever camera API was chosen.
        CaptureConfig.camera2Mode = 0;
    }

    /**
     * 设置应用使用的usb的像机模式  false 为关闭  true  开启
     *
     * @param isUsb
     */
    public void setUsbCamera(boolean isUsb, boolean is720P) {
        Log.e("", "setUsbCamera====BaseConfiguration.isUsb....");
        //用于给插的usb像机使用
        BaseConfiguration.isUsb = isUsb;
    }

    public void setUsbCamera(boolean isUsb) {
        setUsbCamera(isUsb, true);
    }

    /**
     * 设置测试解码，渲染
     * <p>
     * isRender 是否渲染
     * <p>
     * isCode   是否解码
     */
    public void setTestCapture(boolean isRender, boolean isCode) {
        BaseConfiguration.CaptrueRenderCode.isRender = isRender;
        BaseConfiguration.CaptrueRenderCode.isCode = isCode;
    }

    /**
     * 设置本地像机的采集方式
     *
     * @param cameraCaptureSdk 像机采集方式
     */
    public void setLocalCarmeraSvc(boolean cameraCaptureSdk) {
        // False is stored directly. True is stored too, whatever the root-path check finds, and
        // the check only changes the logged message.
        if (!cameraCaptureSdk) {
            BaseAppConfigure.cameraCaptureSdk = cameraCaptureSdk;
        } else {
            if (SystemUtils.CheckRootPathSU()) {
                log.E("setPtzControl=su权限，svc 采集");
                BaseAppConfigure.cameraCaptureSdk = cameraCaptureSdk;
            } else {
                log.E("setPtzControl=无su权限，不可以使用ptz ，svc");
                BaseAppConfigure.cameraCaptureSdk = cameraCaptureSdk;
            }
        }
    }
    /**
     * 设置会议的默认布局数
     * @param maxLayout  会议布局个数
     */
    public void setMaxLayout(Context context , int maxLayout) {
        // Persists the layout count through MeetingSpUtil using the given Context, then updates
        // the in-memory static value.
        MeetingSpUtil.getInstance().setMeetingLayoutNum(context,maxLayout);
        BaseAppConfigure.LayoutMode.MaxLayout = maxLayout;
        log.E("20210401===setMeetingLayoutNum 最大的分屏数据是===" + maxLayout);
    }

    /**
     * 设置是否使用新布局
     * @param isNewLayout 是否使用新布局
     */
    public void setMoreLayout(boolean isNewLayout) {
        // Writes the same static that init fills from the configuration's isMoreLayout, so
        // whichever runs later wins.
        BaseAppConfigure.isNewLayout = isNewLayout;
    }
    /**
     * 多屏互动，
     * @param isMultiScreenCopy 是否开启
     */
    public void setIsMultiScreenCopy(boolean isMultiScreenCopy) {
        BaseConfiguration.isMultiScreenCopy = isMultiScreenCopy;
    }
    /**
     * 是否控制云台，
     * @param isControlPtz 是否开启
     */
    public void setPtzControl(boolean isControlPtz) {
        // Writes the same static that init fills from the configuration's isControlPtz, so a later
        // init overwrites it.
        BaseAppConfigure.isControlPtz = isControlPtz;
    }

    /**
     * WiFi设置，
     * @param isWiFiSetting 是否开启
     */
    public void setIsWiFiSetting(boolean isWiFiSetting) {
        BaseConfiguration.isWiFiSetting = isWiFiSetting;
    }
}
