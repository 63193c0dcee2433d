/*
 * Puts the layout operations of ILayoutSubPresenter behind one shared object that hands each call
 * to the layout manager of the RRtcVideoEngine singleton. Every method first gets the manager
 * through getLayoutManager. If the engine or its manager is missing, it returns without effect, or
 * with false, null or an empty list. Otherwise it passes its arguments on unchanged. There are
 * three extra conditions: updateConfMode also needs BaseAppConfigure.isNewLayout, bindExchange
 * runs only on mobile platforms, and bindAndUpdateRLayout writes a file log line when it skips.
 * getCasMember and getCasMembers rebuild one list that the whole instance shares.
 */
package org.sr.present.business.layout;

import android.content.Context;

import com.sr.hj.rtc.api.model.room.RspJoinCasContent;
import com.sr.hj.rtc.api.model.room.TermInfo;
import com.sr.srpaas.rrtcvideo.RLayoutMgr;
import com.sr.srpaas.rrtcvideo.RRtcVideoEngine;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.callback.OnLayoutCallBack;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.CasMemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.SrcidMemeber;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectOptionsExtender;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.pub.PubLogUtil;

/**
 * 功能：显示布局管理类
 */
public class LayoutSubPresenter implements ILayoutSubPresenter {

    /**
     * Tag for both the SRLog instance and the PubLogUtil file entry written by
     * bindAndUpdateRLayout.
     */
    String TAG = LayoutSubPresenter.class.getName();
    SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);

    /**
     * Created on the first getInstance call; nothing in this class ever clears it.
     */
    private static LayoutSubPresenter mInstance;
    /**
     * Shared by getCasMember and getCasMembers. Each call clears and refills this same list, so a
     * list returned earlier changes for its holder when either method runs again.
     */
    private List<CasMemberInfo> casMemberInfos;

    private LayoutSubPresenter() {

    }

    /**
     * Double-checked creation: the lock is taken only while no instance exists, and the inner
     * check stops a second thread that waited on the lock from creating another one.
     */
    public static LayoutSubPresenter getInstance() {
        if (mInstance == null) {
            synchronized (LayoutSubPresenter.class) {
                if (mInstance == null) {
                    mInstance = new LayoutSubPresenter();
                }
            }
        }
        return mInstance;
    }

    /**
     * Looks up the engine singleton and its manager on every call instead of caching them, so the
     * presenter follows an engine or manager created later. Returns null if either one is missing.
     */
    private RLayoutMgr getLayoutManager() {
        if (RRtcVideoEngine.getInstance() != null && RRtcVideoEngine.getInstance().getLayoutMgr() != null) {
            return RRtcVideoEngine.getInstance().getLayoutMgr();
        }
        return null;
    }

    @Override
    public void updateConfMode(boolean isIsSpeakerMode) {
        // When the new-layout flag is off, the mode change is ignored even if a manager exists.
        if (BaseAppConfigure.isNewLayout) {
            if (getLayoutManager() == null) {
                return;
            }
            getLayoutManager().updateConfMode(isIsSpeakerMode);
        }
    }

    @Override
    public void updateMaster(int master) {
        if (getLayoutManager() == null) {
            return;
        }
        getLayoutManager().updateMaster(master);
    }

    @Override
    public boolean audienceHasShare() {
        if (getLayoutManager() == null) {
            return false;
        }
        RspJoinCasContent curContent = getLayoutManager().getCurrentCASContent();
        // Examples: no CAS content gives false, a duovideoterid of 0 or -1 gives false, and a
        // duovideoterid of 5 gives true.
        if (curContent == null || (curContent != null && curContent.getDuovideoterid() <= 0)) {
            return false;
        }
        return true;
    }

    @Override
    public void updateShareVideoScene(int hasContent, boolean isInRunning) {
        if (getLayoutManager() == null) {
            return;
        }
        getLayoutManager().updateShareVideoScene(hasContent, isInRunning);
    }

    @Override
    public void changeLayout(String layout, int displayCount, int focusRtcsn) {
        if (getLayoutManager() == null) {
            return;
        }
        // The interface name changeLayout maps onto the manager's changeVideoScene, with the
        // arguments in the same order.
        getLayoutManager().changeVideoScene(layout, displayCount, focusRtcsn);
    }

    @Override
    public void startOrStopOwnShareVideoSence(int hasContent, boolean isInRunning) {
        if (getLayoutManager() == null) {
            return;
        }
        getLayoutManager().startOrStopOwnShareVideoSence(hasContent, isInRunning);
    }

    @Override
    public void updateFocusVideoSence(RUserVideoInfo info, boolean islock) {
        if (getLayoutManager() == null) {
            return;
        }
        getLayoutManager().updateFocusVideoSence(info, islock);
    }

    @Override
    public void activeChangeVideoSence(Context context, String layout, int maxStream, int focusRtcsn,
                                       OnLayoutCallBack listenerLayout) {
        if (getLayoutManager() == null) {
            return;
        }
        // The context and callback are handed straight to the manager; this class keeps no
        // reference to either.
        getLayoutManager().activeChangeVideoSence(context, layout, maxStream, focusRtcsn,
                listenerLayout);
    }

    @Override
    public void switchScreenOrientation(RLayouts currentLayout) {
        if (getLayoutManager() == null) {
            return;
        }
        getLayoutManager().switchScreenOrientation(currentLayout);
    }

    @Override
    public void startOrStopOwnShare(boolean isClickStart) {
        if (getLayoutManager() == null) {
            return;
        }
        getLayoutManager().startOrStopOwnShare(isClickStart);
    }

    @Override
    public void updateTermName(int rtcsn) {
        if (getLayoutManager() == null) {
            return;
        }
        getLayoutManager().updateTermName(rtcsn);
    }

    @Override
    public void extendSendSelectToSdk(List<RSelectOptionsExtender> streamList) {
        if (getLayoutManager() == null) {
            return;
        }
        getLayoutManager().extendSendSelectToSdk(streamList);
    }

    @Override
    public void updateCASLayout(String layout, RLayouts curLayout) {
        if (getLayoutManager() == null) {
            return;
        }
        getLayoutManager().updateCASLayout(layout, curLayout);
    }

    @Override
    public void updateRollCallMode() {
        if (getLayoutManager() == null) {
            return;
        }
        getLayoutManager().updateRollCallMode();
    }

    @Override
    public void updateCasAudienceTermName(int rtcsn, String userName) {
        if (getLayoutManager() == null) {
            return;
        }
        getLayoutManager().updateCasAudienceTermName(rtcsn, userName);
    }

    @Override
    public void updateDisplayCount(int count) {
        if (getLayoutManager() == null) {
            return;
        }
        getLayoutManager().updateDisplayCount(count);
    }

    @Override
    public void updateAllTermMute(boolean isAllMute, int changeMuteState) {
        if (getLayoutManager() == null) {
            return;
        }
        getLayoutManager().updateAllTermMute(isAllMute, changeMuteState);
    }

    @Override
    public void isRollCallMode(boolean isRollCallMode) {
        if (getLayoutManager() == null) {
            return;
        }
        getLayoutManager().isRollCallMode(isRollCallMode);
    }

    @Override
    public void updateMemberVideoScene(boolean isLive, RUserInfo info) {
        if (getLayoutManager() == null) {
            return;
        }
        getLayoutManager().updateMemberVideoScene(isLive, info);
    }

    @Override
    public void bindExchange() {
        // On other platforms the call does nothing, without even checking for a manager.
        if (PlatFormTypeUtil.isMobile()) {
            if (getLayoutManager() == null) {
                return;
            }
            getLayoutManager().bindExchange();
        }
    }

    @Override
    public void bindAndUpdateRLayout(String action, RLayouts curLayout, Object obj) {
        if (getLayoutManager() == null) {
            // Only this method records in the file log that it was skipped because no manager was
            // available.
            PubLogUtil.writeToFile(TAG, "bindAndUpdateRLayout():getLayoutManager() is null," +
                    "so return,not ->bindAndUpdateRLayout()");
            return;
        }
        getLayoutManager().bindAndUpdateRLayout(action, curLayout, obj);
    }

    @Override
    public void bindRollCallRLayout(int count, RLayouts src_layout_big_small) {
        if (getLayoutManager() == null) {
            return;
        }
        getLayoutManager().bindRollCallRLayout(count, src_layout_big_small);
    }

    @Override
    public void updateMobileRollCallMode(int trynum) {
        if (getLayoutManager() == null) {
            return;
        }
        getLayoutManager().updateMobileRollCallMode(trynum);
    }

    @Override
    public RLayout getRLayout(int max) {
        if (getLayoutManager() == null) {
            // Callers must handle null here, because without a manager there is no layout to
            // return.
            return null;
        }
        return getLayoutManager().getRLayout(max);
    }

    @Override
    public RLayouts getCurrentLayout() {
        if (getLayoutManager() == null) {
            return null;
        }
        // The interface's "current layout" is whatever the manager's getAllRLayouts returns.
        return getLayoutManager().getAllRLayouts();
    }

    @Override
    public void updateCASLayout(boolean isOpenView, List<CasMemberInfo> casOpenLists,
                                RLayouts currentLayout) {
        if (getLayoutManager() == null) {
            return;
        }
        getLayoutManager().updateCASLayout(isOpenView, casOpenLists, currentLayout);
    }

    @Override
    public void openOrCloseCameraFromVerticalSlid(String currentSelected, int count, int displayInfo,
                                                  List<Integer> cameras, RLayouts currentLayout) {
        // Positive check instead of an early return; with no manager the call is simply skipped.
        if (getLayoutManager() != null) {
            getLayoutManager().openOrCloseCameraFromVerticalSlid(currentSelected, count, displayInfo,
                    cameras, currentLayout);
        }
    }

    @Override
    public List<CasMemberInfo> getCasMember() {
        // Clearing before refilling keeps results from earlier calls from piling up in the shared
        // list.
        if (casMemberInfos == null) {
            casMemberInfos = new ArrayList<>();
        } else {
            casMemberInfos.clear();
        }
        // Without a manager the result is the shared list, now empty, never null.
        if (getLayoutManager() == null) {
            return casMemberInfos;
        }
        SrcidMemeber srcid = getLayoutManager().getSelectCASStreamInfo();
        if (srcid != null) {
            // Adds at most one entry, built from the selected stream's user id and srcid with an
            // empty name.
            casMemberInfos.add(new CasMemberInfo(srcid.getUserId(), srcid.getSrcid(), ""));
        }
        // Logged at error level on every call that reaches this point, even when no stream is
        // selected.
        log.E("获取观众流：  " + GsonUtil.gsonString(srcid));
        return casMemberInfos;
    }

    @Override
    public List<CasMemberInfo> getCasMembers() {
        if (casMemberInfos == null) {
            casMemberInfos = new ArrayList<>();
        } else {
            casMemberInfos.clear();
        }
        if (getLayoutManager() == null) {
            return casMemberInfos;
        }
        // The content entry goes in first and the selected stream second, so the list holds zero,
        // one or two entries.
        RspJoinCasContent curContent = getLayoutManager().getCurrentCASContent();
        if (curContent != null && curContent.getDuovideoterid() > 0) {
            // Example: content with duovideoterid 7 plus a selected stream gives [CasMemberInfo(7,
            // 31, duovideoname), CasMemberInfo(userId, srcid, "")].
            casMemberInfos.add(new CasMemberInfo(curContent.getDuovideoterid(), 31,
                    curContent.getDuovideoname()));
        }
        SrcidMemeber srcid = getLayoutManager().getSelectCASStreamInfo();
        if (srcid != null) {
            casMemberInfos.add(new CasMemberInfo(srcid.getUserId(), srcid.getSrcid(), ""));
        }
        // Logs both sources together, whether or not they added entries.
        log.E("获取观众流：  " + GsonUtil.gsonString(curContent)+ "   "+ GsonUtil.gsonString(srcid));
        return casMemberInfos;
    }

    @Override
    public List<TermInfo> getCacheSelectMeetInfos() {
        // Returns null, not an empty list, when no manager is available, unlike the two member
        // queries above.
        if (getLayoutManager() == null) {
            return null;
        }
        return getLayoutManager().getCacheSelectMeetInfos();
    }
}
