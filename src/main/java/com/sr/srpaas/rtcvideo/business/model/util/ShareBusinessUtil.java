/*
 * Converts screen-share (dual video) settings, stop-share commands and annotation marks between
 * the engine's SR objects and the app's R objects, and gates desktop sharing on a MIUI
 * background-start permission. Each converter writes into one lazily created static object for its
 * type and returns it. A second call therefore overwrites what the first call returned, so callers
 * must use or copy a result before converting again. destroy() drops every cached object so that
 * later calls build fresh ones. The enum mappers translate share-actor values, change flags and
 * share power, and fall back to a fixed default for unmatched input.
 */
package com.sr.srpaas.rtcvideo.business.model.util;

import android.app.Activity;

import com.sr.hj.rtc.api.contant.SRConfigureDualVideoChangeFlags;
import com.sr.hj.rtc.api.contant.SREngineShareActorType;
import com.sr.hj.rtc.api.model.room.SRConferenceCmdStopShareDualVideo;
import com.sr.hj.rtc.api.model.room.SRConfigureDualVideo;
import com.sr.hj.rtc.api.model.room.SRScreenLableAttr;
import com.sr.srpaas.rtcvideo.business.contant.Configure;
import com.sr.srpaas.rtcvideo.business.util.rom.FloatWindowManager;
import com.sr.srpaas.rtcvideo.business.util.rom.MiuiUtils;
import com.sr.srpaas.rtcvideo.business.util.rom.RomUtils;
import com.fenratia.srpaas.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAnnotationInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RScreenConfig;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.util.MarkSwitchUtil;

public class ShareBusinessUtil {
    static SRLog log = new SRLog(ShareBusinessUtil.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Cached outputs: each one is created on first use by its getter and then reused and
     * overwritten by later calls, with no synchronization around them.
     */
    private static RAnnotationInfo annotationInfo = null;
    private static RScreenConfig screenConfig = null;
    private static SRScreenLableAttr srScreenLabel = null;
    private static SRConferenceCmdStopShareDualVideo stopShareDualVideo = null;
    private static SRConfigureDualVideo dualVideo = null;

    /**
     * Objects already handed out keep their contents; they are simply no longer reused by later
     * calls.
     */
    public static void destroy() {
        annotationInfo = null;
        screenConfig = null;
        srScreenLabel = null;
        stopShareDualVideo = null;
        dualVideo = null;
    }


    /**
     * A null argument clears nothing: it returns the last cached config, which is null before the
     * first non-null call or after destroy().
     */
    public static RScreenConfig getRScreenConfig(SRConfigureDualVideo dualVideo) {
        if (dualVideo == null) {
            return screenConfig;
        }
        if (screenConfig == null) {
            screenConfig = new RScreenConfig();
        }
        screenConfig.setWaterMark(dualVideo.isWaterMark());
        screenConfig.setPause(dualVideo.isPauseSendDualVideo());
        screenConfig.setAllowMark(dualVideo.isAllowMark());
        screenConfig.setShareLimitTimes(dualVideo.getShareLimitTimes());
        // Only MASTER maps to chair-only sharing. NONE and ALLIN both become Share_AllinAllow, so
        // converting back through getScreenConfig turns an original NONE into ALLIN.
        if (dualVideo.getAllow_share_actor().getValue() == SREngineShareActorType.SR_SHARE_ACTOR_TYPE_ALLOW_MASTER.getValue()) {
            screenConfig.setSharePower(RConstants.eRScreenSharePower.Share_ChairAllow);
        } else {
            screenConfig.setSharePower(RConstants.eRScreenSharePower.Share_AllinAllow);
        }

        return screenConfig;
    }

    /**
     * Stamps the global sponsor type from Configure and the given user id onto the cached command;
     * every call returns the same object.
     */
    public static SRConferenceCmdStopShareDualVideo getSRConferenceCmdStopShareDualVideo(int userId) {
        if (stopShareDualVideo == null) {
            stopShareDualVideo = new SRConferenceCmdStopShareDualVideo();
        }
        stopShareDualVideo.setSponsortype(Configure.sponsorType);
        stopShareDualVideo.setDuovideoterid(userId);
        return stopShareDualVideo;
    }

    /**
     * Resets only the media type, shared audio and actor fields, to 0, 0 and ALLIN. The mark,
     * watermark, pause and limit fields keep whatever a previous caller wrote into this same
     * object.
     */
    public static SRConfigureDualVideo getSRConfigureDualVideo() {
        if (dualVideo == null) {
            dualVideo = new SRConfigureDualVideo();
        }
        dualVideo.setAvtype(0);
        dualVideo.setSharedaudio(0);
        dualVideo.setAllow_share_actor(SREngineShareActorType.SR_SHARE_ACTOR_TYPE_ALLOW_ALLIN);
        return dualVideo;
    }

    /**
     * Writes into the given engine object and returns that same object, which may be the cached
     * one from getSRConfigureDualVideo(). A null config returns dualVideo unchanged, while a
     * non-null config with a null dualVideo throws NullPointerException.
     */
    public static SRConfigureDualVideo getScreenConfig(RScreenConfig config, SRConfigureDualVideo dualVideo) {
        if (config == null) {
            return dualVideo;
        }
        dualVideo.setAllowMark(config.isAllowMark());
        dualVideo.setWaterMark(config.isWaterMark());
        dualVideo.setPauseSendDualVideo(config.isPause());
        dualVideo.setShareLimitTimes(config.getShareLimitTimes());
        // AllinAllow maps to ALLIN and ChairAllow to MASTER; any other value, including null, maps
        // to NONE.
        dualVideo.setAllow_share_actor(getSREngineShareActorType(config.getSharePower()));
        return dualVideo;
    }

    /**
     * Compares the flag against each constant's value in turn. An unmatched value falls back to
     * PAUSE_SEND_DUALVIDEO_STATUS_CHANGE, so it looks the same as a real pause change.
     */
    public static SRConfigureDualVideoChangeFlags getSRConfigureDualVideoChangeFlag(int changeFlag) {
        if (changeFlag == SRConfigureDualVideoChangeFlags.PAUSE_SEND_DUALVIDEO_STATUS_CHANGE.getValue()) {
            return SRConfigureDualVideoChangeFlags.PAUSE_SEND_DUALVIDEO_STATUS_CHANGE;
        } else if (changeFlag == SRConfigureDualVideoChangeFlags.ALLOW_MARK_STATUS_CHANGE.getValue()) {
            return SRConfigureDualVideoChangeFlags.ALLOW_MARK_STATUS_CHANGE;
        } else if (changeFlag == SRConfigureDualVideoChangeFlags.ALLOW_SHARE_ACTOR_STATUS_CHANGE.getValue()) {
            return SRConfigureDualVideoChangeFlags.ALLOW_SHARE_ACTOR_STATUS_CHANGE;
        } else if (changeFlag == SRConfigureDualVideoChangeFlags.SHARE_LIMITTIMES_STATUS_CHANGE.getValue()) {
            return SRConfigureDualVideoChangeFlags.SHARE_LIMITTIMES_STATUS_CHANGE;
        } else if (changeFlag == SRConfigureDualVideoChangeFlags.SHARE_WATERMARK_STATUS_CHANGE.getValue()) {
            return SRConfigureDualVideoChangeFlags.SHARE_WATERMARK_STATUS_CHANGE;
        }
        return SRConfigureDualVideoChangeFlags.PAUSE_SEND_DUALVIDEO_STATUS_CHANGE;
    }

    /**
     * Unmatched integer values fall back to NONE.
     */
    public static SREngineShareActorType getSREngineShareActorType(int allow_share_actor) {
        if (allow_share_actor == SREngineShareActorType.SR_SHARE_ACTOR_TYPE_ALLOW_NONE.getValue()) {
            return SREngineShareActorType.SR_SHARE_ACTOR_TYPE_ALLOW_NONE;
        } else if (allow_share_actor == SREngineShareActorType.SR_SHARE_ACTOR_TYPE_ALLOW_MASTER.getValue()) {
            return SREngineShareActorType.SR_SHARE_ACTOR_TYPE_ALLOW_MASTER;
        } else if (allow_share_actor == SREngineShareActorType.SR_SHARE_ACTOR_TYPE_ALLOW_ALLIN.getValue()) {
            return SREngineShareActorType.SR_SHARE_ACTOR_TYPE_ALLOW_ALLIN;
        }
        return SREngineShareActorType.SR_SHARE_ACTOR_TYPE_ALLOW_NONE;
    }

    public static SREngineShareActorType getSREngineShareActorType(RConstants.eRScreenSharePower sharePower) {
        if (sharePower == RConstants.eRScreenSharePower.Share_AllinAllow) {
            return SREngineShareActorType.SR_SHARE_ACTOR_TYPE_ALLOW_ALLIN;
        } else if (sharePower == RConstants.eRScreenSharePower.Share_ChairAllow) {
            return SREngineShareActorType.SR_SHARE_ACTOR_TYPE_ALLOW_MASTER;
        }
        return SREngineShareActorType.SR_SHARE_ACTOR_TYPE_ALLOW_NONE;
    }

    /**
     * Only 1 selects chair-only sharing; every other value, including 0 and negatives, gives
     * Share_AllinAllow.
     */
    public static RConstants.eRScreenSharePower getScreenSharePower(int sharePower) {
        if (sharePower == 1) {
            return RConstants.eRScreenSharePower.Share_ChairAllow;
        }
        return RConstants.eRScreenSharePower.Share_AllinAllow;
    }

    public static boolean requestRecordDesktop() {
        return true;
    }

    /**
     * Returns false only on a MIUI ROM that lacks the background-start permission, after asking
     * the float-window manager to request or show it; otherwise it returns true. The permission
     * check runs before the ROM check, so it is evaluated on every device.
     */
    public static boolean requestShareDesktopPerim(Activity activity) {
        log.E("requestShareDesktopPerim()...桌面共享，权限请求");
        boolean ret = MiuiUtils.hasBackgroundStartPermissionInMIUI(activity);
        if (RomUtils.checkIsMiuiRom() && !ret) {
            FloatWindowManager.getInstance().applyOrShowBackgroundStartPermission(activity);
            return false;
        } else {
            return requestRecordDesktop();
        }
    }

    /**
     * Converts operation, line and tool codes through MarkSwitchUtil and turns the two corner
     * coordinates into points. srScreenLabel is read without a null check. This parameter shadows
     * the static field of the same name, so that cache is left untouched.
     */
    public static RAnnotationInfo getRAnnotationInfo(int labelTerId, SRScreenLableAttr srScreenLabel) {
        if (annotationInfo == null) {
            annotationInfo = new RAnnotationInfo();
        }
        annotationInfo.setUserId(labelTerId);
        annotationInfo.setActionType(MarkSwitchUtil.getAnnoActionType(srScreenLabel.getOperatetype()));
        annotationInfo.setLeftPoint(MarkSwitchUtil.getPoint(srScreenLabel.getLeftuppoints_x(), srScreenLabel.getLeftuppoints_y()));
        annotationInfo.setRightPoint(MarkSwitchUtil.getPoint(srScreenLabel.getRightdownpoints_x(), srScreenLabel.getRightdownpoints_y()));
        annotationInfo.setShareWidth(srScreenLabel.getResolution_x());
        annotationInfo.setShareHeight(srScreenLabel.getResolution_y());
        annotationInfo.setLineColor(srScreenLabel.getLablecolor());
        annotationInfo.setLineStyle(MarkSwitchUtil.getToolStyle(srScreenLabel.getLinetype()));
        annotationInfo.setToolType(MarkSwitchUtil.getToolType(srScreenLabel.getLabletype()));
        annotationInfo.setLineWidth(srScreenLabel.getLablesize());
        return annotationInfo;
    }

    /**
     * Reverses getRAnnotationInfo into the cached label. With null info nothing is written, and
     * the previous label (or null) is returned. Both corner points of info must be non-null.
     */
    public static SRScreenLableAttr getScreenLableAttr(int labelTerId, RAnnotationInfo info) {
        if (info != null) {
            if (srScreenLabel == null) {
                srScreenLabel = new SRScreenLableAttr();
            }
            srScreenLabel.setLabelterid(labelTerId);
            srScreenLabel.setOperatetype(MarkSwitchUtil.getOperateType(info.getActionType()));
            srScreenLabel.setLeftuppoints_x(info.getLeftPoint().getPointX());
            srScreenLabel.setLeftuppoints_y(info.getLeftPoint().getPointY());
            srScreenLabel.setRightdownpoints_x(info.getRightPoint().getPointX());
            srScreenLabel.setRightdownpoints_y(info.getRightPoint().getPointY());
            srScreenLabel.setResolution_x(info.getShareWidth());
            srScreenLabel.setResolution_y(info.getShareHeight());
            srScreenLabel.setLablecolor(info.getLineColor());
            srScreenLabel.setLinetype(MarkSwitchUtil.getLineType(info.getLineStyle()));
            srScreenLabel.setLabletype(MarkSwitchUtil.getLabelType(info.getToolType()));
            srScreenLabel.setLablesize(info.getLineWidth());
        }
        return srScreenLabel;
    }


    /**
     * Normalizes the actor type in place by looking its value up again, so any value outside NONE,
     * MASTER and ALLIN becomes NONE; a null argument is returned as null.
     */
    public static SRConfigureDualVideo getSRConfigureDualVideo(SRConfigureDualVideo configureDualVideo) {
        if (configureDualVideo != null) {
            configureDualVideo.setAllow_share_actor(getSREngineShareActorType(configureDualVideo.getAllow_share_actor().getValue()));
        }
        return configureDualVideo;
    }
}
