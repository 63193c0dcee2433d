/*
 * Holds screen-share state for the meeting as a singleton. It records whether a share is running
 * and whether it comes from the local user or another participant, plus screen-share and
 * screenshot flags, a share type and permission string, the current dual-video configurations for
 * the normal and CAS shares, and the shared video's size. clearModelData resets only the three
 * running and source flags, while destroy also clears the screenshot state and drops the
 * singleton. setCurShareState is the one setter with side effects: it can post an event, and when
 * given null it changes the stored configuration in place.
 */
package com.sr.srpaas.rtcvideo.business.model.impl;

import com.sr.hj.rtc.api.model.room.SRConfigureDualVideo;
import com.sr.srpaas.rtcvideo.business.model.IMeetShareModel;
import com.fenratia.srpaas.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.pub.PubLogUtil;

public class MeetShareModelImpl implements IMeetShareModel {

    SRLog log = new SRLog(MeetShareModelImpl.class.getName(), BaseAppConfigure.LOG_LEVE);

    private static MeetShareModelImpl instance;
    private boolean isShare;
    private boolean isOwnSendShare;
    private boolean isOtherSendShare;
    private int isShotScreen = 0;//是否在截屏
    private boolean isScreenShare = false;
    private String sharePerEntry = "";
    private int mShareType = 0;
    /**
     * Null until setCurShareState receives a non-null value. After that, a null argument never
     * clears it and only resets two of its flags.
     */
    private SRConfigureDualVideo dualVideo = null;
    private SRConfigureDualVideo dualCASVideo = null;
    /**
     * Both stay 0 until setShareVideoWH is called. Neither clearModelData nor destroy resets them
     * on this object.
     */
    private int mShareVideoW;
    private int mShareVideoH;

    private MeetShareModelImpl() {
    }


    /**
     * 创建并获取单例模式对象
     */
    public static synchronized MeetShareModelImpl getInstance() {
        // destroy sets instance to null, so the next call here builds a new object with every
        // field at its initializer.
        if (instance == null) {
            synchronized (MeetShareModelImpl.class) {
                if (instance == null) {
                    instance = new MeetShareModelImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void clearModelData() {//清空共享数据
        isOwnSendShare = false;
        isOtherSendShare = false;
        isShare = false;
        log.E("MeetShareModelImpl........clearModelData共享数据....");
    }

    @Override
    public void destroy() {
        // The flags are cleared on this object before the singleton reference is dropped, so
        // holders of the old reference still see the cleared values.
        clearModelData();
        instance = null;
        isShotScreen = 0;
        PubLogUtil.writeToFile("MeetShareModelImpl", "MeetShareModelImpl.......destroy.....");
    }

    @Override
    public boolean isBeingShared() {
        return isShare;
    }

    @Override
    public void setBeingShared(boolean shared) {
        this.isShare = shared;
    }

    @Override
    public boolean isOwnSendShare() {
        return isOwnSendShare;
    }

    @Override
    public void setOwnSendShare(boolean isOwnSendShare) {
        this.isOwnSendShare = isOwnSendShare;
    }

    @Override
    public boolean isOtherSendShare() {
        return isOtherSendShare;
    }

    @Override
    public void setOtherSendShare(boolean isOtherSendShare) {
        this.isOtherSendShare = isOtherSendShare;
    }

    @Override
    public boolean isScreenShare() {
        return isScreenShare;
    }

    @Override
    public void setScreenShare(boolean screenShare) {
        isScreenShare = screenShare;
    }

    @Override
    public int getShotScreen() {
        return isShotScreen;
    }

    @Override
    public void setShotScreen(int iScreen) {
        this.isShotScreen = iScreen;
    }

    @Override
    public String getSharePerParam() {
        return sharePerEntry;
    }

    @Override
    public void setSharePerParam(String sharePerParam) {
        this.sharePerEntry = sharePerParam;
    }

    @Override
    public int getShareType() {
        return mShareType;
    }

    @Override
    public void setShareType(int shareType) {
        mShareType = shareType;
    }

    @Override
    public SRConfigureDualVideo getCurShareState() {
        return dualVideo;
    }

    @Override
    public void setCurShareState(SRConfigureDualVideo o, boolean isReModel) {
        if (o != null) {
            // Stores the caller's own object. With isReModel true, the change_share_par event
            // carries its allow_share_actor value, so getAllow_share_actor must return non-null or
            // the getValue call throws.
            dualVideo = o;
            if (isReModel) {
                EventBusHander.getInstance().handMessageEvent("change_share_par", o.getAllow_share_actor().getValue());
            }
        } else {
            // A null argument keeps the current configuration but turns off its pause-send and
            // allow-mark flags. If none is stored yet, nothing changes.
            if (dualVideo != null) {
                dualVideo.setPauseSendDualVideo(false);
                dualVideo.setAllowMark(false);
            }
        }
        log.E("MeetShareModelImpl......重置当前共享状态...dualVideo:" + GsonUtil.gsonString(dualVideo));
    }

    @Override
    public SRConfigureDualVideo getCASCurShareState() {
        return dualCASVideo;
    }

    @Override
    public void setCurCASShareState(SRConfigureDualVideo o) {
        // Unlike setCurShareState, this replaces the CAS configuration exactly as given, null
        // included, and posts no event.
        dualCASVideo = o;
    }

    @Override
    public int getShareVideoWidth() {
        return mShareVideoW;
    }

    @Override
    public int getShareVideoHeight() {
        return mShareVideoH;
    }

    @Override
    public void setShareVideoWH(int width, int height) {
        this.mShareVideoW = width;
        this.mShareVideoH = height;
    }
}
