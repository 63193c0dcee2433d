/*
 * Contract for content-sharing state: whether sharing is active, whether self or another member
 * sends it, share type, a parameter string, screen-share and screenshot values, and the share
 * video size. It keeps two SRConfigureDualVideo states, a plain one and a CAS one, each with its
 * own setter.
 */
package com.sr.srpaas.rtcvideo.business.model;

import com.sr.hj.rtc.api.model.room.SRConfigureDualVideo;

public interface IMeetShareModel {
    int getShareVideoWidth();

    int getShareVideoHeight();

    /**
     * Width and height are set in one call and read back through two separate getters.
     */
    void setShareVideoWH(int videoWidth, int videoHeight);

    boolean isBeingShared();

    void setBeingShared(boolean beingShared);

    int getShareType();

    void setShareType(int sharetype);
    String  getSharePerParam();

    void setSharePerParam(String perParam);

    void clearModelData();

    SRConfigureDualVideo getCurShareState();

    /**
     * Unlike setCurCASShareState, this setter also takes a boolean for whether the share is
     * received.
     */
    void setCurShareState(SRConfigureDualVideo shareState, boolean shareReceives);

    SRConfigureDualVideo getCASCurShareState();

    void setCurCASShareState(SRConfigureDualVideo CASshareState);

    boolean isOwnSendShare();

    void setOwnSendShare(boolean ownSendShare);

    boolean isOtherSendShare();

    void setOtherSendShare(boolean ownSendShare);

    boolean isScreenShare();

    void setScreenShare(boolean screenShare);

    int getShotScreen();

    void setShotScreen(int shotScreen);

    void destroy();
}
