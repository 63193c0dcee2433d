/*
 * Declares the layout operations that the presentation layer asks for: conference mode, master,
 * focus, shared content, roll call, CAS audience streams, muting and orientation changes, plus
 * queries for the current layouts and selected members. LayoutSubPresenter implements every method
 * by forwarding it to the video engine's layout manager.
 */
package org.sr.present.business.layout;

import android.content.Context;

import com.sr.hj.rtc.api.model.room.TermInfo;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.callback.OnLayoutCallBack;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.CasMemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectOptionsExtender;

/**
 * 功能：显示布局管理类
 */
public interface ILayoutSubPresenter {

    void updateConfMode(boolean isIsSpeakerMode);

    void updateMaster(int rtcsn);

    /**
     * In LayoutSubPresenter this is true only when a layout manager exists and its current CAS
     * content has a positive duovideoterid.
     */
    boolean audienceHasShare();

    void updateShareVideoScene(int hasContent, boolean opret);

    void changeLayout(String layout, int displayCount, int focusRtcsn);

    void startOrStopOwnShareVideoSence(int type, boolean isOpent);

    void updateFocusVideoSence(RUserVideoInfo info, boolean islock);

    void activeChangeVideoSence(Context context, String layout, int maxStream, int focusRtcsn,
                                OnLayoutCallBack listenerLayout);

    void switchScreenOrientation(RLayouts currentLayout);

    void startOrStopOwnShare(boolean sharing);

    void updateTermName(int rtcsn);

    void extendSendSelectToSdk(List<RSelectOptionsExtender> streamList);

    /**
     * Overload that takes a layout string; the variant further down takes the list of opened CAS
     * members instead.
     */
    void updateCASLayout(String layout, RLayouts currentLayout);

    void updateRollCallMode();

    void updateCasAudienceTermName(int rtcsn, String userName);

    void updateDisplayCount(int count);

    void updateAllTermMute(boolean isAllMute, int termId);

    void isRollCallMode(boolean isRollCallMode);

    void updateMemberVideoScene(boolean close, RUserInfo info);

    void bindExchange();

    void bindAndUpdateRLayout(String layout, RLayouts currentLayout, Object obj);

    void bindRollCallRLayout(int count, RLayouts src_layout_big_small);

    void updateMobileRollCallMode(int i);

    /**
     * In LayoutSubPresenter, returns null when no layout manager is available.
     */
    RLayout getRLayout(int count);

    RLayouts getCurrentLayout();

    void updateCASLayout(boolean isOpenView, List<CasMemberInfo> casOpenLists,
                         RLayouts currentLayout);

    void openOrCloseCameraFromVerticalSlid(String currentSelected, int count, int displayInfo,
                                           List<Integer> cameras, RLayouts currentLayout);

    /**
     * Returns at most the selected CAS stream, while getCasMembers also puts the current CAS
     * content entry in front of it.
     */
    List<CasMemberInfo> getCasMember();

    List<CasMemberInfo> getCasMembers();

    /**
     * Unlike the two member queries, this can return null instead of an empty list.
     */
    List<TermInfo> getCacheSelectMeetInfos();
}
