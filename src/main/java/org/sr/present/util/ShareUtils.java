/*
 * Derives screen-sharing settings and state from the SRVideoPresenter singleton. shareConfigSwitch
 * copies the presenter's RScreenConfig (the audience variant for audience members) onto a new
 * SRConfigureDualVideo. The predicates combine the presenter's sharing flags, and isAllowShare
 * decides whether the local user may start sharing.
 */
package org.sr.present.util;

import com.sr.hj.rtc.api.model.room.SRConfigureDualVideo;
import com.sr.srpaas.rtcvideo.business.model.util.ShareBusinessUtil;
import com.fenratia.srpaas.base.util.log.SRLog;

import org.sr.present.business.SRVideoPresenter;
import org.sr.present.configure.SRPresenterConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RScreenConfig;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

public class ShareUtils {

    private static SRLog log = new SRLog(ShareUtils.class.getSimpleName(), BaseAppConfigure.LOG_LEVE);

    /**
     * 根据是否为听众获取对应的共享配置
     */
    public static SRConfigureDualVideo shareConfigSwitch() {

        // A fresh object is returned even when no RScreenConfig exists, holding whatever values
        // the SRConfigureDualVideo constructor sets.
        SRConfigureDualVideo shareConfig = new SRConfigureDualVideo();
        RScreenConfig rScreenConfig;
        if (SRVideoPresenter.getInstance().isAudience()) {
            //获取听众辅流配置
            rScreenConfig = SRVideoPresenter.getInstance().getCasAudienceShareConfig();
        } else {
            rScreenConfig = SRVideoPresenter.getInstance().getShareConfig();
        }

        if (rScreenConfig == null) {
            return shareConfig;
        }

        // Audience members always get marking and the watermark turned off and a share limit of 0.
        // The pause flag and share power are copied the same way as for other users.
        if (SRVideoPresenter.getInstance().isAudience()) {
            shareConfig.setAllowMark(false);
            shareConfig.setWaterMark(false);
            shareConfig.setPauseSendDualVideo(rScreenConfig.isPause());
            // The share power enum's int value is converted by
            // ShareBusinessUtil.getSREngineShareActorType. getSharePower() is dereferenced, so it
            // must not be null.
            shareConfig.setAllow_share_actor(ShareBusinessUtil.getSREngineShareActorType(rScreenConfig.getSharePower().getValue()));
            shareConfig.setShareLimitTimes(0);
        } else {
            shareConfig.setAllowMark(rScreenConfig.isAllowMark());
            shareConfig.setWaterMark(rScreenConfig.isWaterMark());
            shareConfig.setPauseSendDualVideo(rScreenConfig.isPause());
            shareConfig.setAllow_share_actor(ShareBusinessUtil.getSREngineShareActorType(rScreenConfig.getSharePower().getValue()));
            shareConfig.setShareLimitTimes(rScreenConfig.getShareLimitTimes());
        }
        return shareConfig;
    }

    public static boolean isShareScreen() {
        // True only while a share is in progress and the presenter reports it as a screen share.
        if (SRVideoPresenter.getInstance().isBeingShared()) {
            if (SRVideoPresenter.getInstance().isScreenShare()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isScreenShare() {
        //屏幕共享
        final boolean isScreenShare;
        // Reads the static SRPresenterConfigure.ShareType.SHARE_TYPE, which is true only for the
        // value 2, without looking at presenter state.
        if (SRPresenterConfigure.ShareType.SHARE_TYPE == 2) {
            isScreenShare = true;
        } else {
            isScreenShare = false;
        }
        return isScreenShare;
    }

    /**
     * 是否是自己辅流共享
     */
    public static boolean isOwnShare(){
        // True only while a share is in progress and the presenter reports the local user as its
        // sender.
        if(SRVideoPresenter.getInstance().isBeingShared()){
            if(SRVideoPresenter.getInstance().isOwnSendShare()){
                return true;
            }
        }
        return false;
    }

    /**
     * 是否是别人共享
     */
    public static boolean isOtherShare(){
        // Same pattern as isOwnShare, but for a share sent by another user.
        if(SRVideoPresenter.getInstance().isBeingShared()){
            if(SRVideoPresenter.getInstance().isOtherSendShare()){
                return true;
            }
        }
        return false;
    }

    public static boolean isAllowShare() {
        //盒子允许
        if (PlatFormTypeUtil.isBox()) {
            log.E("isAllowShare():isBox,return");
            return true;
        }
        //主持人可以开启
        if (SRVideoPresenter.getInstance().isMaster()) {
            log.E("isAllowShare():isMaster,return");
            return true;
        }

        final RScreenConfig rScreenConfig=SRVideoPresenter.getInstance().getShareConfig();
        //没有配置信息
        if(rScreenConfig==null){
            log.E("isAllowShare():isSharing,return");
            return true;
        }
        log.E("isAllowShare():getAllow_share_actor:" + rScreenConfig.getSharePower());
        //所有人允许
        if(rScreenConfig.getSharePower().getValue() == RConstants.eRScreenSharePower.Share_AllinAllow.getValue()){
            log.E("isAllowShare():所有人可共享,return");
            return true;
        }
        return false;
    }
}
