/*
 * Adapts the app's multi-layout video calls onto two services looked up through ModuleUtil. A
 * layout engine supplies member lists, audience and wait-area flags, the share user id and CAS
 * data. A meeting-video business service does the binding, scene and camera work. Many public
 * methods null-check the business service, take a fresh deep-copied member snapshot through
 * getMemberInfos and delegate, and service results come back through OnLayoutCallBack wrappers
 * that re-tag them with fixed "SRVideoActivity:..." strings for the single RLayoutCallBack set by
 * setCallback. bindAndUpdateRLayout dispatches on those same tag strings, and destroy nulls every
 * service field, after which most calls do nothing or return null or false.
 */
package com.sr.srpaas.rrtcvideo.impl;

import android.content.Context;

import com.sr.hj.rtc.api.model.room.RspJoinCasContent;
import com.sr.hj.rtc.api.model.room.SRLayoutInfo;
import com.sr.hj.rtc.api.model.room.TermInfo;
import com.sr.srpaas.rrtcvideo.RLayoutMgr;
import com.sr.srpaas.rrtcvideo.RRtcVideoEngine;
import com.sr.srpaas.rrtcvideo.util.MemberUtil;
import com.sr.srpaas.rtcvideo.business.model.util.DeviceSourceUtil;
import com.sr.srpaas.rtcvideo.util.layout.BindDataClone;
import com.sr.srpaas.rtcvideo.util.layout.BindLayoutUtil2;
import com.sr.srpaas.rtcvideo.util.layout.ScreenManager;
import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.fenratia.huijian.hd.basemodule.callback.OnLayoutCallBack;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.CameraChangeBean;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.CasMemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.SrcidMemeber;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectOptionsExtender;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectStreamOptionVideo;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service.IRtcLayoutBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service.IRtcLayoutEngineService;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service.IRtcMeetingVideoBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srvideobusiness.listener.ISRLayoutBusinessListener;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RLayoutCallBack;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.MeetingSpUtil;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.PubLogUtil;

public class RLayoutMgrImpl implements RLayoutMgr, ISRLayoutBusinessListener {

    /**
     * Used as the tag for most PubLogUtil file entries and as the SRLog prefix.
     */
    String TAG = "RLayoutMgrImpl>>多布局绑定_事件::";
    /**
     * The log level is read from BaseAppConfigure.LOG_LEVE once, when the instance is built.
     */
    SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);//日志打印类

    /**
     * Single app-facing receiver of layout results. It may be null, and each use checks it first.
     * It is read when a service callback fires, not when the request is made, so a later
     * setCallback redirects results of requests still in progress.
     */
    private RLayoutCallBack callback;
    /**
     * Source of member lists, audience and wait-area flags, the share user id and CAS data. Once
     * destroy nulls it, those queries fall back to null, false or 0 in the methods below.
     */
    private IRtcLayoutEngineService layoutEngineService;
    /**
     * Used only to register this object as its listener and to clear its data in destroy; no other
     * method here calls it.
     */
    private IRtcLayoutBusinessService isrLayoutBusinessService;
    /**
     * Carries out the binding, scene, camera and mute work behind most public methods. When it is
     * null, because the lookup failed or destroy ran, those methods return without effect.
     */
    private IRtcMeetingVideoBusinessService isrMeetingVideoBusinessService;
    /**
     * Last member snapshot, rebuilt as a CopyOnWriteArrayList by each getMemberInfos call and null
     * until the first call. updateMemberVideoScene(boolean, RUserInfo) reads it as a fallback
     * before refreshing it.
     */
    private List<MemberInfo> userList;

    /**
     * Fetches the three services from ModuleUtil with the context from EnContext and subscribes
     * this object to the layout business service. Because the fields are nulled just before, each
     * lookup branch runs once per instance. When setVideoLayoutNum is on, it also overwrites the
     * static BaseAppConfigure.LayoutMode.MaxLayout from the saved meeting preference, so building
     * an instance changes that shared global.
     */
    public RLayoutMgrImpl() {
        this.layoutEngineService = null;
        this.isrLayoutBusinessService = null;
        log.E("RRtcLayoutMgrImpl.....init..............");
        //获取多视频布局的数据引擎
        if (this.layoutEngineService == null)
            this.layoutEngineService = ModuleUtil.getInstance().getRtcLayoutEngineService(EnContext.get());
        //获取多视频布局的业务处理层
        if (this.isrLayoutBusinessService == null) {
            PubLogUtil.writeToFile(TAG, "RRtcLayoutMgrImpl.....isrLayoutBusinessService.............000000000.");
            this.isrLayoutBusinessService = ModuleUtil.getInstance().getSRLayoutBusinessService(EnContext.get());
            if (isrLayoutBusinessService != null) {
                PubLogUtil.writeToFile(TAG, "RRtcLayoutMgrImpl.....isrLayoutBusinessService.............1111111111.");
                // Registration lets the layout business service call this object's listener
                // methods. destroy removes it again, and it is skipped when the lookup returned
                // null.
                this.isrLayoutBusinessService.setISRLayoutBusinessListener(this);
            } else {
                PubLogUtil.writeToFile(TAG, "RRtcLayoutMgrImpl.....isrLayoutBusinessService..............22222222");
            }
        } else {
            PubLogUtil.writeToFile(TAG, "RRtcLayoutMgrImpl.....isrLayoutBusinessService..............33333333333");
        }
        if (isrMeetingVideoBusinessService == null) {
            isrMeetingVideoBusinessService = ModuleUtil.getInstance().getSrMeetingVideoBusinessService(EnContext.get());
        }
        //获取用户自定义界面的设置结果
        if (BaseAppConfigure.LayoutMode.setVideoLayoutNum) {
            BaseAppConfigure.LayoutMode.MaxLayout = MeetingSpUtil.getInstance().getMeetingLayoutNum(EnContext.get());
        }
    }

    //从layoutEngineService获取成员列表，缓存到userList，并返回其深拷贝
    private List<MemberInfo> getMemberInfos() {
        // Three separate deep copies are made: one of the engine's list, one stored in userList
        // and one returned. As a result the engine, the cached snapshot and the caller never share
        // MemberInfo objects, and callers may change the result without touching the cache.
        List<MemberInfo> datas = null;
        if (layoutEngineService != null) {
            datas = layoutEngineService.getMemberInfoList();
            datas = BindDataClone.getInstance().deepCopyByJson(datas);
        }
        // userList is cleared even when the engine is missing or returns null, so after destroy
        // the snapshot becomes empty instead of keeping old members, and the caller gets a copy of
        // that empty list.
        if (null == userList) {
            userList = new CopyOnWriteArrayList<>();
        } else {
            userList.clear();
        }

        if (datas != null) {
            userList.addAll(BindDataClone.getInstance().deepCopyByJson(datas));
        }
        return BindDataClone.getInstance().deepCopyByJson(userList);
    }

    //设备开启或关闭时更新,termId终端id、userId用户id、status开或关状态、srcidList数据流id、datas终端数据列表
    private void openOrCloseCameraUpdate(final int termId, final int userId, final int status, final List<Integer> srcidList, final List<MemberInfo> datas) {
        // Shared by openOrCloseCamera and sameTermUpdate. Traced routing: scene mode 7 drops the
        // change on every platform; on mobile, mode 6 takes the vertical-slide path and mode 4 is
        // dropped. Every other case, including modes 6 and 4 on non-mobile platforms, goes to the
        // plain openOrCloseCamera call. Without the business service nothing happens at all.
        if (isrMeetingVideoBusinessService != null) {
            if (BaseConfiguration.VideoSenceMode.Current_Mode == 7) {//场景模式为7时不处理
                return;
            }
            if (PlatFormTypeUtil.isMobile()) {
                if (BaseConfiguration.VideoSenceMode.Current_Mode == 6) {
                    // Only this path reports back. The callback turns status 2 into the openCamera
                    // tag and any other status into closeCamera, and attaches a CameraChangeBean
                    // with user, term, status and source ids. Example: openOrCloseCamera(id, list,
                    // false) gives status 1 and thus the closeCamera tag. datas is deep-copied
                    // once more before it is handed over.
                    isrMeetingVideoBusinessService.openOrCloseCameraFromVerticalSlid(EnContext.get(), userId, status, srcidList, BindDataClone.getInstance().deepCopyByJson(datas), null, new OnLayoutCallBack() {
                        @Override
                        public void onLayoutCallBackResult(Context context, Object... params) {
                            String tag = "";
                            if (status == 2)
                                tag = "SRVideoActivity:openCamera()";
                            else
                                tag = "SRVideoActivity:closeCamera()";
                            if (callback != null)
                                callback.onLayoutCallBackResult(context, tag, new CameraChangeBean(userId, termId, status, srcidList), params);
                        }
                    });
                    // Returning here keeps a vertical-slide update from also running the plain
                    // openOrCloseCamera call further down.
                    return;
                } else if (BaseConfiguration.VideoSenceMode.Current_Mode == 4)
                    return;
            }
            // This plain path passes no callback, so the app hears nothing back from it.
            isrMeetingVideoBusinessService.openOrCloseCamera(EnContext.get(), userId, status, srcidList, BindDataClone.getInstance().deepCopyByJson(datas));
        }
    }

    //改变视频场景
    @Override
    public void activeChangeVideoSence(Context context, String tag, int primaryId, int smallId, OnLayoutCallBack callBack) {
        // The caller's own callback is passed through unchanged, unlike changeVideoScene, which
        // wraps its result and reports it with an empty tag.
        if (isrMeetingVideoBusinessService != null) {
            isrMeetingVideoBusinessService.activeChangeVideoSence(context, tag, primaryId, smallId, callBack);
        }
    }

    //添加和移除设备
    @Override
    public void addOrRemoveCameraDevices(boolean isAdd, MemberInfo memberInfo) {
        if (isrMeetingVideoBusinessService != null) {
            // The snapshot is taken only when the business service exists. The added or removed
            // memberInfo is passed on separately and is not looked up in that snapshot.
            List<MemberInfo> datas = getMemberInfos();
            isrMeetingVideoBusinessService.addOrRemoveCameraDevices(isAdd, memberInfo, datas);
        }
    }

    //绑定和更新布局
    @Override
    public void bindAndUpdateRLayout(String tag, RLayouts newRlayouts, Object object) {
        // Dispatches on tag, and the tags compared are the same strings this class reports through
        // callback, so a reported result can be fed back here. The int handed to the service
        // varies: 2 for termList and updateDisplayCount, 1 for join and leave. Unknown tags use
        // the two-argument overload. A null or empty tag fails every comparison, because the first
        // checks test isEmptyOrNull and the later ones call equals on the literal, so it ends in
        // that last branch.
        PubLogUtil.writeToFile(TAG, "bindAndUpdateRLayout():tag:" + tag);
        if (newRlayouts == null) {
            PubLogUtil.writeToFile(TAG, "bindAndUpdateRLayout():newRlayouts is null,so return.");
            return;
        }
        // object is optional. Here it is only logged; its type decides further down whether the
        // join, leave or page-change follow-up calls run.
        if (object == null) {
            PubLogUtil.writeToFile(TAG, "bindAndUpdateRLayout():obj is null");
        } else {
            if (object instanceof MemberInfo) {
                PubLogUtil.writeToFile(TAG, "bindAndUpdateRLayout():obj instanceof MemberInfo");
            } else if (object instanceof CameraChangeBean) {
                PubLogUtil.writeToFile(TAG, "bindAndUpdateRLayout():obj instanceof CameraChangeBean");
            }
        }

        log.E("RRtcLayoutMgrImpl.....bindAndUpdateRLayout......tag:" + tag + "    newRlayouts:" + GsonUtil.gsonString(newRlayouts) + "     obj:" + GsonUtil.gsonString(object));
        if (!StringUtil.isEmptyOrNull(tag) && tag.equals("SRVideoActivity:termList()")) {//初始化布局
            if (isrMeetingVideoBusinessService != null)
                isrMeetingVideoBusinessService.bindAndUpdateRLayout(tag, 2, newRlayouts);
        } else if (!StringUtil.isEmptyOrNull(tag) && tag.equals("SRVideoActivity:newTermJoin()")) {
            if (isrMeetingVideoBusinessService != null)
                isrMeetingVideoBusinessService.bindAndUpdateRLayout(tag, 1, newRlayouts);
            // The join follow-up needs a MemberInfo. Any other object still gets the layout bound
            // with mode 1, but termJoinOrLeave is skipped and only a log line is written.
            if (object != null && object instanceof MemberInfo) {
                if (isrMeetingVideoBusinessService != null)
                    isrMeetingVideoBusinessService.termJoinOrLeave(newRlayouts, true, (MemberInfo) object);
                else
                    PubLogUtil.writeToFile(TAG, "bindAndUpdateRLayout(newTermJoin):isrMeetingVideoBusinessService == null ,not notify bindVideo from termJoinOrLeave");
            } else {
                PubLogUtil.writeToFile(TAG, "bindAndUpdateRLayout(newTermJoin):obj == null or obj != MemberInfo,not notify bindVideo from termJoinOrLeave");
            }
        } else if (!StringUtil.isEmptyOrNull(tag) && tag.equals("SRVideoActivity:termLeave()")) {
            if (isrMeetingVideoBusinessService != null)
                isrMeetingVideoBusinessService.bindAndUpdateRLayout(tag, 1, newRlayouts);
            // Same rule as the join branch, with false passed to termJoinOrLeave to mark a leave.
            if (object != null && object instanceof MemberInfo) {
                if (isrMeetingVideoBusinessService != null)
                    isrMeetingVideoBusinessService.termJoinOrLeave(newRlayouts, false, (MemberInfo) object);
                else
                    PubLogUtil.writeToFile(TAG, "bindAndUpdateRLayout(termLeave):isrMeetingVideoBusinessService == null ,not notify bindVideo from termJoinOrLeave");
            } else {
                PubLogUtil.writeToFile(TAG, "bindAndUpdateRLayout(termLeave):obj == null or obj != MemberInfo,not notify bindVideo from termJoinOrLeave");
            }
        } else if (!StringUtil.isEmptyOrNull(tag) && (tag.equals("SRVideoActivity:openCamera()") || tag.equals("SRVideoActivity:closeCamera()"))) {
            // The open and close camera tags bind nothing here and return before the generic
            // overload can run.
            return;
        } else if (!StringUtil.isEmptyOrNull(tag) && tag.equals("SRVideoActivity:newChangeScreenPage()")) {
            // Page changes bind the roll-call layout only for a MemberInfo object and an existing
            // service; otherwise nothing is bound.
            if (object != null && object instanceof MemberInfo && isrMeetingVideoBusinessService != null) {
                isrMeetingVideoBusinessService.bindRollCallRLayout((MemberInfo) object, newRlayouts);
            }
        } else if ("SRVideoActivity:updateRollCallMode()".equals(tag) || "SRVideoActivity:updateMobileRollCallMode()".equals(tag)) {
            // The two roll-call tags go to bindRollCallRLayout rather than to
            // bindAndUpdateRLayout, like the page-change tag above.
            if (isrMeetingVideoBusinessService != null)
                isrMeetingVideoBusinessService.bindRollCallRLayout((MemberInfo) object, newRlayouts);
        } else if ("SRVideoActivity:updateDisplayCount()".equals(tag)) {
            if (isrMeetingVideoBusinessService != null)
                isrMeetingVideoBusinessService.bindAndUpdateRLayout(tag, 2, newRlayouts);
        } else if (isrMeetingVideoBusinessService != null) {
            // Generic case for every other tag, including the empty tag that changeVideoScene's
            // callback reports.
            isrMeetingVideoBusinessService.bindAndUpdateRLayout(tag, newRlayouts);
        }

    }

    //只有两个成员且无共享时交换绑定
    @Override
    public void bindExchange() {
        // An exchange happens only for exactly two members and no share user, meaning getDuoUserId
        // returns 0. Example: with two members while one of them shares, the id is nonzero and
        // nothing is exchanged; with three members and no share, nothing is exchanged either.
        if (isrMeetingVideoBusinessService != null) {
            List<MemberInfo> datas = getMemberInfos();
            int duoUserId = layoutEngineService == null ? 0 : layoutEngineService.getDuoUserId();
            if (datas.size() == 2 && duoUserId == 0) {
                isrMeetingVideoBusinessService.bindExchange();
            }
        }
    }

    //点名
    @Override
    public void bindRollCallRLayout(int userid, RLayouts newRlayouts) {
        // The user id is resolved against a fresh snapshot, and MemberUtil's result is passed to
        // the service as the roll-call target without a null check here.
        if (isrMeetingVideoBusinessService != null) {
            List<MemberInfo> mems = getMemberInfos();
            MemberInfo memberInfo = MemberUtil.getMemberInfoBySuid(userid, mems);
            isrMeetingVideoBusinessService.bindRollCallRLayout(memberInfo, newRlayouts);
        }

    }

    //改变视频场景
    @Override
    public void changeVideoScene(String tag, int primaryId, int smallId) {
        if (isrMeetingVideoBusinessService == null) {
            return;
        }
        // Results go to the app with an empty tag and no extra object, which bindAndUpdateRLayout
        // handles in its generic branch.
        isrMeetingVideoBusinessService.changeVideoSence(EnContext.get(), tag, primaryId, smallId, new OnLayoutCallBack() {
            @Override
            public void onLayoutCallBackResult(Context context, Object... params) {
                if (callback != null) {
                    callback.onLayoutCallBackResult(context, "", null, params);
                }
            }
        });
    }

    //多布局销毁清除某些资源是否销毁View布局
    @Override
    public void clearBindLayout(boolean clear) {
        // UI layout data in the business service is cleared first, then the clear flag goes to
        // callback for the app side. When the service is missing, the callback still runs.
        if (isrMeetingVideoBusinessService != null) {
            isrMeetingVideoBusinessService.clearLayoutUIData();
        }
        log.E("===exitClearLayoutUIData=====退会了或断线重连==清除选流==" + "   callback:" + clear + callback);
        if (callback != null) {
            callback.clearBindLayout(clear);
        }
    }

    //刷新或修改layout
    @Override
    public void createOrUpdateScreenLayoutListener(RLayout mainRLayout, RLayout hiddenRLayout) {
        // Layout changes pass straight to callback and are dropped when no callback is set.
        log.E("RRtcLayoutMgrImpl.....createOrUpdateScreenLayoutListener......");
        if (callback != null)
            callback.createOrUpdateScreenLayoutListener(mainRLayout, hiddenRLayout);
    }

    //释放布局相关服务
    public void destroy() {
        // Detaches this object as listener before asking the layout business service to clear all
        // its data, then clears the meeting-video UI data and destroys the engine. Each field is
        // nulled after its own teardown, so a second destroy only writes the log line, and later
        // calls take their null-service paths.
        if (isrLayoutBusinessService != null) {
            isrLayoutBusinessService.removeISRLayoutBusinessListener();
            isrLayoutBusinessService.exitClearLayoutAllData();
            isrLayoutBusinessService = null;
        }
        if (isrMeetingVideoBusinessService != null) {
            isrMeetingVideoBusinessService.clearLayoutUIData();
            isrMeetingVideoBusinessService = null;
        }
        if (layoutEngineService != null) {
            layoutEngineService.destroy();
            layoutEngineService = null;
        }
        PubLogUtil.writeToFile("RRtcLayoutMgrImpl", "RRtcLayoutMgrImpl.....destroy.");
    }

    //下发扩展选流数据
    @Override
    public void extendSendSelectToSdk(List<RSelectOptionsExtender> selectOptionsByScreenExtenderList) {
        log.E("extendSendSelectToSdk=====111===" + selectOptionsByScreenExtenderList);
        // A null list is ignored. Otherwise the list goes to the engine unchanged, with no copy
        // made here.
        if (selectOptionsByScreenExtenderList != null && layoutEngineService != null) {
            //这里把这个选流数据往下透传
            layoutEngineService.extendSendSelectToSdk(selectOptionsByScreenExtenderList);
        }

    }

    //获取全部布局
    @Override
    public RLayouts getAllRLayouts() {
        // Returns null after destroy or when the service lookup failed, so callers must handle
        // null.
        if (isrMeetingVideoBusinessService == null) {
            return null;
        }
        return isrMeetingVideoBusinessService.getAllRLayouts();
    }

    //获取緩存的当前页面选流Infos
    @Override
    public List<TermInfo> getCacheSelectMeetInfos() {
        // Null without a layout engine. Otherwise the engine's cached selection list is returned
        // as is, not deep-copied like the member lists.
        if (layoutEngineService != null) {
            return layoutEngineService.getCacheSelectMeetInfos();
        }
        return null;
    }

    //获取当前会议的CAS大屏数据
    @Override
    public RspJoinCasContent getCurrentCASContent() {
        // Null without a layout engine; the engine's CAS content is returned directly.
        if (layoutEngineService == null) {
            return null;
        }
        return layoutEngineService.getCurrentCASContent();
    }

    //获取单布局
    @Override
    public RLayout getRLayout(int layoutId) {
        // layoutId passes straight through; the result is null without the business service.
        if (isrMeetingVideoBusinessService == null) {
            return null;
        }
        return isrMeetingVideoBusinessService.getRLayout(layoutId);
    }

    //获取当前CAS共享的数据
    @Override
    public SrcidMemeber getSelectCASStreamInfo() {
        // Also read by updateCASLayout(String, RLayouts) in audience mode; null without a layout
        // engine.
        if (layoutEngineService == null) {
            return null;
        }
        return layoutEngineService.getSelectCASStreamInfo();
    }

    /**
     * Sets up the scene for tag, branching on the engine's audience flag, which is false when
     * there is no engine. Non-audience: initVideoSence marks the meeting joined and, outside the
     * wait area, pushes the screen count; termList records the share user and special member;
     * then, outside the wait area, the scene is built from a fresh snapshot and its result
     * reported under the same tag. Audience: the screen count is pushed and initCASLayout is
     * reported at once, without waiting on the service.
     */
    @Override
    public void initVideoScene(String tag) {
        log.E("RRtcLayoutMgrImpl.....initVideoScene..............tag:" + tag + "  :" + isrMeetingVideoBusinessService);
        if (isrMeetingVideoBusinessService != null) {
            boolean isAudience = layoutEngineService == null ? false : layoutEngineService.isAudience();
            log.E("RRtcLayoutMgrImpl.....initVideoScene..............isAudience:" + isAudience);
            if (!isAudience) {//多布局的会议场景下
                if (!StringUtil.isEmptyOrNull(tag) && tag.equals("SRVideoActivity:initVideoSence()")) { //非CAS 模式的时候，初始化布局
                    // joinMeetingStatus(true) runs before the wait-area check, so the meeting
                    // counts as joined even while waiting.
                    isrMeetingVideoBusinessService.joinMeetingStatus(true);
                    boolean isWaitArea = layoutEngineService == null ? false : layoutEngineService.isWaitArea();

                    if (!isWaitArea) {
                        // The screen count is pushed with a null callback, so this step reports
                        // nothing to the app; the scene built below does.
                        int screenNum = ScreenManager.getInstance().getDisplayScreen();
                        log.E("RRtcLayoutMgrImpl.....INIT_VIDEO_SENCE.屏幕个数......screenNum:" + screenNum);
                        isrMeetingVideoBusinessService.updateDisplayCount(EnContext.get(), screenNum, null);
                    } else {
                        log.E("RRtcLayoutMgrImpl.....initVideoScene..............isWaitArea:" + isWaitArea);
                    }
                }
                if (!StringUtil.isEmptyOrNull(tag) && tag.equals("SRVideoActivity:termList()")) { //非CAS 模式的时候，初始化布局
                    MemberInfo specialM = layoutEngineService == null
                            ? null
                            : layoutEngineService.getSpecialTypeMemberInfo();

                    int duoUserId = layoutEngineService == null ? 0 : layoutEngineService.getDuoUserId();
                    // The share id is 0 without an engine, and the special member may be null;
                    // both are passed as they are.
                    isrMeetingVideoBusinessService.setLayoutDuoTermId(duoUserId, specialM);
                }
                // isWaitArea is queried again instead of reused, because the earlier query only
                // exists inside the initVideoSence branch.
                boolean isWaitArea = layoutEngineService == null ? false : layoutEngineService.isWaitArea();
                if (!isWaitArea) {
                    // This local list shadows the userList field; the field itself is still
                    // refreshed inside getMemberInfos.
                    List<MemberInfo> userList = getMemberInfos();
                    if (PlatFormTypeUtil.isMobile())
                        isrMeetingVideoBusinessService.setCurPage(1);
                    isrMeetingVideoBusinessService.initVideoSence(tag, EnContext.get(), userList, new OnLayoutCallBack() {
                        @Override
                        public void onLayoutCallBackResult(Context context, Object... params) {
                            log.E("通知video层去读取xml..." + "tag:" + tag);
                            if (callback != null)
                                callback.onLayoutCallBackResult(context, tag, null, params);
                        }
                    });
                } else {
                    log.E("RRtcLayoutMgrImpl.....initVideoScene,等候区不用初始化布局..........isWaitArea:" + isWaitArea);
                }
            } else {//沉浸式观看场景下

                // initDelayMessage runs only for the initVideoSence tag, and before the meeting is
                // marked joined.
                if (!StringUtil.isEmptyOrNull(tag) && tag.equals("SRVideoActivity:initVideoSence()"))
                    isrMeetingVideoBusinessService.initDelayMessage();

                isrMeetingVideoBusinessService.joinMeetingStatus(true);

                int screenNum = ScreenManager.getInstance().getDisplayScreen();
                log.E("RRtcLayoutMgrImpl.....INIT_VIDEO_SENCE.屏幕个数......screenNum:" + screenNum);
                isrMeetingVideoBusinessService.updateDisplayCount(EnContext.get(), screenNum, null);
                if (PlatFormTypeUtil.isMobile())
                    isrMeetingVideoBusinessService.setCurPage(0);
                // Reported right away with the initCASLayout tag and no params, whatever tag was
                // passed in.
                if (callback != null)
                    callback.onLayoutCallBackResult(EnContext.get(), "SRVideoActivity:initCASLayout()", null);
            }
        }

    }

    //获取当前是否是纯观模式（沉浸性）
    @Override
    public boolean isAudience() {
        // False without a layout engine, the same default initVideoScene and both updateCASLayout
        // overloads use.
        if (layoutEngineService == null) {
            return false;
        }
        boolean isAudience = layoutEngineService.isAudience();//获取当前是否是观众
        return isAudience;
    }

    //设置是否点名模式
    @Override
    public void isRollCallMode(boolean rollCallMode) {
        // The flag goes to the service with the application context; no result is reported through
        // callback from here.
        if (isrMeetingVideoBusinessService != null) {
            isrMeetingVideoBusinessService.isRollCallMode(EnContext.get(), rollCallMode);
        }
    }

    //打开或关闭摄像头   userId用户id、srcidList数据流id、cameraStatus开关状态
    @Override
    public void openOrCloseCamera(final int userId, List<Integer> srcidList, boolean cameraStatus) {
        // Converts the boolean to the status code the update path uses: true gives 2, false gives
        // 1. The term id comes from a fresh snapshot and is 0 when no member has this user id, and
        // the update still runs with 0. Unlike most methods, the snapshot is taken before any
        // check on the business service.
        log.E("RRtcLayoutMgrImpl...openOrCloseCamera....suid:" + userId + "  cameraStatus;" + cameraStatus);
        List<MemberInfo> userList = getMemberInfos();

        final MemberInfo termInfo = MemberUtil.getMemberInfoBySuid(userId, userList);
        final int termId = termInfo == null ? 0 : termInfo.getTermid();
        final int status = cameraStatus ? 2 : 1;
        log.E("RRtcLayoutMgrImpl...openOrCloseCamera....termInfo:" + GsonUtil.gsonString(termInfo) + "   termId:" + termId + "   status:" + status);
        openOrCloseCameraUpdate(termId, userId, status, srcidList, userList);
    }

    //设备开启或关闭垂直滑动时更新   tag、userId用户id、status开或关状态、srcidList数据流id、allBinds布局
    @Override
    public void openOrCloseCameraFromVerticalSlid(String tag, int userId, int status, List<Integer> srcidList, RLayouts allBinds) {
        // With horizontal gliding the layouts are first bound with mode -1. The openCamera and
        // closeCamera tags then bind with mode 1, so a horizontal close issues two binds, -1 then
        // 1, while any other tag skips the second bind. The camera change itself is sent last,
        // with no callback.
        if (isrMeetingVideoBusinessService == null) {
            return;
        }
        if (BaseAppConfigure.CurrentGlideDirection == BaseAppConfigure.GlideDirection.Horizontal) {
            isrMeetingVideoBusinessService.bindAndUpdateRLayout("openOrCloseCameraFromVerticalSlid", -1, allBinds);
        }
        if (tag.equals("SRVideoActivity:closeCamera()"))
            isrMeetingVideoBusinessService.bindAndUpdateRLayout("openOrCloseCameraFromVerticalSlid", 1, allBinds);
        if (tag.equals("SRVideoActivity:openCamera()"))
            isrMeetingVideoBusinessService.bindAndUpdateRLayout("openOrCloseCameraFromVerticalSlid", 1, allBinds);
        List<MemberInfo> datas = getMemberInfos();
        isrMeetingVideoBusinessService.openOrCloseCameraFromVerticalSlid(EnContext.get(), userId, status, srcidList, datas, allBinds, null);
    }

    //是否开麦   userId用户id、cameraStatus开关状态
    @Override
    public void openOrCloseMute(int userId, boolean cameraStatus) {
        // The mute code runs the other way round from the camera one: true gives 1, false gives 2.
        // The snapshot is refreshed before the userId check, so even a call with userId 0 rebuilds
        // userList before returning. Any exception from the lookup or the service is caught and
        // only printed.
        if (isrMeetingVideoBusinessService != null) {
            try {
                List<MemberInfo> datas = getMemberInfos();
                if (userId == 0) {
                    return;
                }
                int status = cameraStatus ? 1 : 2;
                isrMeetingVideoBusinessService.openOrCloseMute(EnContext.get(), userId, status, datas);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void sameTermUpdate(MemberInfo termInfo, boolean cameraStatus) {
        // Uses only the main video source picked by DeviceSourceUtil, as a one-element list, and
        // takes term and user ids from termInfo itself instead of looking them up. The status
        // follows the same rule as openOrCloseCamera: true gives 2, false gives 1.
        int srcid = DeviceSourceUtil.getMainSrcid(termInfo.getListVideoInfo());
        List<Integer> srcidList = new ArrayList<>();
        srcidList.add(srcid);

        List<MemberInfo> userList = getMemberInfos();
        //只处理同一终端
        final int termId = termInfo.getTermid();
        final int status = cameraStatus ? 2 : 1;

        log.E("RRtcLayoutMgrImpl...sameTermUpdate....termInfo:" + GsonUtil.gsonString(termInfo) + "   termId:" + termId + "   status:" + status);
        openOrCloseCameraUpdate(termId, termInfo.getUserId(), status, srcidList, userList);
    }

    //把分屏选流数据透传给回调
    @Override
    public void selectByScreenStreamList(int topScreenPos, List<RLayoutOptions> attachRLayoutOptions, List<RSelectStreamOptionVideo> selectOptionsByScreenExtenderList) {
        // Split-screen selections are not sent to the engine here; they go only to callback, and
        // are dropped without one.
        log.E("RRtcLayoutMgrImpl.....selectByScreenStreamList......tag:" + topScreenPos + "   rLayoutOptions:" + GsonUtil.gsonString(attachRLayoutOptions) + "    selectOptionsByScreenExtenderList:" + GsonUtil.gsonString(selectOptionsByScreenExtenderList));
        if (callback != null)
            callback.selectByScreenStreamList(topScreenPos, attachRLayoutOptions, selectOptionsByScreenExtenderList);
    }

    //设置活动语音   userId用户id
    @Override
    public void setActiveVoice(int userId) {
        // The speaker is resolved by user id in a fresh snapshot, and both the match and the whole
        // snapshot go to the service.
        if (isrMeetingVideoBusinessService != null) {
            List<MemberInfo> datas = getMemberInfos();

            MemberInfo termInfo = MemberUtil.getMemberInfoBySuid(userId, datas);
            isrMeetingVideoBusinessService.setActiveVoice(EnContext.get(), termInfo, datas);
        }
    }

    //多布局的回调
    @Override
    public void setCallback(RLayoutCallBack callback) {
        // Null is accepted and clears the receiver, so later results are dropped; the two branches
        // differ only in what they log.
        if (null == callback) {
            PubLogUtil.writeToFile(TAG, "RRtcLayoutMgrImpl.....setCallback..............callback is null");
        } else {
            PubLogUtil.writeToFile(TAG, "RRtcLayoutMgrImpl.....setCallback..............callback:" + callback + "  :" + isrMeetingVideoBusinessService);
        }
        this.callback = callback;
    }

    @Override
    public void setChairmanVideoSence(List<SRLayoutInfo> screenInfoList) {
        if (isrMeetingVideoBusinessService != null) {
            // Results come back tagged SET_CHAIRMAN_MODE. bindAndUpdateRLayout does not check this
            // tag, so if it is fed back there it takes the generic branch.
            isrMeetingVideoBusinessService.setChairmanVideoSence(EnContext.get(), screenInfoList, new OnLayoutCallBack() {
                @Override
                public void onLayoutCallBackResult(Context context, Object... params) {
                    if (callback != null) {
                        callback.onLayoutCallBackResult(context, "SRVideoActivity:SET_CHAIRMAN_MODE", null, params);
                    }
                }
            });

        }
    }

    @Override
    public void startOrStopOwnShare(boolean isShow) {
        // The flag goes to setOwnShare with no snapshot and no callback;
        // startOrStopOwnShareVideoSence is the call that reports back.
        if (isrMeetingVideoBusinessService != null) {
            isrMeetingVideoBusinessService.setOwnShare(isShow);
        }
    }

    //开始或停止本端共享时更新视频场景
    @Override
    public void startOrStopOwnShareVideoSence(int userId, boolean isStart) {
        // The snapshot is taken before the service null check, so userList is refreshed even when
        // nothing else happens. The reported tag follows isStart: true gives
        // startOwnShareVideoSence(), false gives StopOwnShareVideoSence().
        log.E("RRtcLayoutMgrImpl..startOrStopOwnShareVideoSence...duoUserId:" + userId + "  isStart:" + isStart);
        List<MemberInfo> datas = getMemberInfos();
        if (isrMeetingVideoBusinessService != null)
            isrMeetingVideoBusinessService.startOrStopOwnShareVideoSence(EnContext.get(), userId, datas, isStart, new OnLayoutCallBack() {
                @Override
                public void onLayoutCallBackResult(Context context, Object... params) {
                    if (callback != null) {
                        callback.onLayoutCallBackResult(context, isStart ? "SRVideoActivity:startOwnShareVideoSence()" : "SRVideoActivity:StopOwnShareVideoSence()", null, params);
                    }
                }
            });
    }

    //移动端app切换屏幕，更新布局的变化   allBinds更新的布局
    @Override
    public void switchScreenOrientation(RLayouts allBinds) {
        // A null allBinds is ignored. Otherwise the new layouts go to onScreenRotation without a
        // member snapshot.
        if (isrMeetingVideoBusinessService != null) {
            log.E("RRtcLayoutMgrImpl..switchScreenOrientation: ");
            if (allBinds != null) {
                log.E("RRtcLayoutMgrImpl..switchScreenOrientation    " + GsonUtil.gsonString(allBinds));
                isrMeetingVideoBusinessService.onScreenRotation(allBinds);
            }
        }
    }

    //全场静音、解除全场静音
    @Override
    public void updateAllTermMute(boolean isOperate, int muteStatus) {
        // isOperate and muteStatus pass through unchanged together with a fresh snapshot; no code
        // conversion happens here, unlike openOrCloseMute.
        if (isrMeetingVideoBusinessService != null) {
            List<MemberInfo> datas = getMemberInfos();
            isrMeetingVideoBusinessService.updateAllTermMute(EnContext.get(), isOperate, muteStatus, datas);
        }
    }

    //更新CAS布局
    @Override
    public void updateCASLayout(String tag, RLayouts allBinds) {
        // Acts only in audience mode and ignores the call otherwise. The engine's current CAS
        // share info is sent along with tag and layouts.
        if (isrMeetingVideoBusinessService != null) {
            log.E("RRtcLayoutMgrImpl..isrMeetingVideoBusinessService   " + (isrMeetingVideoBusinessService == null));
            boolean isAudience = layoutEngineService == null ? false : layoutEngineService.isAudience();
            if (isAudience) {
                log.E("RRtcLayoutMgrImpl..layoutEngineService   " + (layoutEngineService == null));
                isrMeetingVideoBusinessService.updateCASLayout(layoutEngineService == null ? null : layoutEngineService.getSelectCASStreamInfo(), tag, allBinds);
            }
        }
    }

    //更新CAS分享终端名
    @Override
    public void updateCasAudienceTermName(int srcid, String termName) {
        // srcid and name go straight to updateCasShareTermName, with no member lookup.
        if (isrMeetingVideoBusinessService != null) {
            isrMeetingVideoBusinessService.updateCasShareTermName(srcid, termName);
        }
    }

    //设置会议模式
    @Override
    public void updateConfMode(boolean isCas) {
        // isCas passes through as is; the result is reported with the updateConfMode() tag.
        log.E("RRtcLayoutMgrImpl..updateConfMode...isChairmanMode:" + isCas);
        if (isrMeetingVideoBusinessService != null) {
            isrMeetingVideoBusinessService.updateConfMode(EnContext.get(), isCas, new OnLayoutCallBack() {
                @Override
                public void onLayoutCallBackResult(Context context, Object... params) {
                    if (callback != null)
                        callback.onLayoutCallBackResult(context, "SRVideoActivity:updateConfMode()", null, params);
                }
            });
        }
    }

    //更新分页显示个数
    @Override
    public void updateDisplayCount(int screenNum) {
        // Unlike the push inside initVideoScene, this one has a callback. Its updateDisplayCount()
        // tag makes bindAndUpdateRLayout bind with mode 2 if the result is fed back.
        if (isrMeetingVideoBusinessService != null) {
            isrMeetingVideoBusinessService.updateDisplayCount(EnContext.get(), screenNum, new OnLayoutCallBack() {
                @Override
                public void onLayoutCallBackResult(Context context, Object... params) {
                    if (callback != null)
                        callback.onLayoutCallBackResult(context, "SRVideoActivity:updateDisplayCount()", null, params);
                }
            });
        }
    }

    /*设置是否共享终端id、视频源id*/
    @Override
    public void updateFocusVideoSence(RUserVideoInfo currUserVideoInfo, boolean isShare) {
        // A SrcidMemeber is built only when isShare is true and info is present, holding the user
        // id and the first entry of getVideoid() as source; otherwise null is sent. Example:
        // isShare false sends null, whatever currUserVideoInfo holds.
        SrcidMemeber srcidMemeber = null;
        if (isShare && currUserVideoInfo != null) {
            srcidMemeber = new SrcidMemeber();
            srcidMemeber.setUserId(currUserVideoInfo.getUserid());
            srcidMemeber.setSrcid(currUserVideoInfo.getVideoid().get(0));
        }

        if (isrMeetingVideoBusinessService != null) {
            log.E("RRtcLayoutMgrImpl..获取到当前没有焦点.......................UPDATE_FOCUS");
            isrMeetingVideoBusinessService.updateFocusVideoSence(EnContext.get(), srcidMemeber, new OnLayoutCallBack() {
                @Override
                public void onLayoutCallBackResult(Context context, Object... params) {
                    if (callback != null)
                        callback.onLayoutCallBackResult(context, "SRVideoActivity:updateFocusVideoSence()", null, params);
                }
            });
        }
    }

    //切换为主会场   userId用户id
    @Override
    public void updateMaster(int userId) {
        // The member is looked up by user id in a fresh snapshot, and the match goes to
        // updateMaster together with that snapshot.
        if (isrMeetingVideoBusinessService != null) {
            List<MemberInfo> datas = getMemberInfos();

            MemberInfo termInfo = MemberUtil.getMemberInfoBySuid(userId, datas);
            isrMeetingVideoBusinessService.updateMaster(termInfo, datas);
        }
    }

    /*
     更新会议多布局的成员入会退会
     @param  isJoin 进会true，退会false
     @param  currUserInfo ，当前用户对象
     */
    @Override
    public void updateMemberVideoScene(final boolean isJoin, final RUserInfo currUserInfo) {
        // Member resolution asks the room-control manager first. If it finds no member, the
        // previous userList snapshot is scanned before getMemberInfos replaces it, and because the
        // scan has no break, the last match wins when ids repeat. The callback reports
        // newTermJoin() or termLeave() by isJoin and hands the resolved member, possibly null, to
        // the app.
        if (isrMeetingVideoBusinessService == null) {
            return;
        }

        MemberInfo termInfo = RRtcVideoEngine.getInstance().getRoomControlMgr().getMemberInfoBySuid(currUserInfo.getUserId());
        if (termInfo != null) {
            log.E("RRtcLayoutMgrImpl...updateMemberVideoScene...终端入会、离会termInfo: " + GsonUtil.gsonString(termInfo));
        }
        // This scan must come before the getMemberInfos call below, which clears and refills
        // userList.
        if (termInfo == null && userList != null) {
            for (MemberInfo info : userList) {
                if (info.getUserId() == currUserInfo.getUserId())
                    termInfo = info;
            }
        }

        final MemberInfo finalTermInfo = termInfo;
        List<MemberInfo> datas = getMemberInfos();
        log.E("RRtcLayoutMgrImpl...updateMemberVideoScene...终端入会、离会....size:" + (datas == null ? 0 : datas.size()));
        if (finalTermInfo != null) {
            log.E("RRtcLayoutMgrImpl...updateMemberVideoScene...终端入会、离会termInfo: " + GsonUtil.gsonString(finalTermInfo));
        }
        isrMeetingVideoBusinessService.updateMemberVideoSence(EnContext.get(), isJoin, termInfo, datas, new OnLayoutCallBack() {
            @Override
            public void onLayoutCallBackResult(Context context, Object... params) {
                String tag = isJoin ? "SRVideoActivity:newTermJoin()" : "SRVideoActivity:termLeave()";
                //把成员信息直接传递给app
                if (callback != null)
                    callback.onLayoutCallBackResult(context, tag, finalTermInfo, params);
                else
                    PubLogUtil.writeToFile(TAG, "updateMemberVideoScene():callback is null,不通知 参会人入离会");
            }
        });
    }

    /**
     * position passes through. The reported tag is one of the two roll-call tags that
     * bindAndUpdateRLayout routes to bindRollCallRLayout.
     */
    @Override
    public void updateMobileRollCallMode(int position) {
        if (isrMeetingVideoBusinessService != null) {
            isrMeetingVideoBusinessService.updateMobileRollCallMode(EnContext.get(), position, new OnLayoutCallBack() {
                @Override
                public void onLayoutCallBackResult(Context context, Object... params) {
                    if (callback != null)
                        callback.onLayoutCallBackResult(context, "SRVideoActivity:updateMobileRollCallMode()", null, params);
                }
            });
        }
    }

    /*设置点名模式*/
    @Override
    public void updateRollCallMode() {
        // Reported with updateRollCallMode(), the other roll-call tag bindAndUpdateRLayout sends
        // to bindRollCallRLayout.
        if (isrMeetingVideoBusinessService != null) {
            isrMeetingVideoBusinessService.updateRollCallMode(EnContext.get(), new OnLayoutCallBack() {
                @Override
                public void onLayoutCallBackResult(Context context, Object... params) {
                    if (callback != null)
                        callback.onLayoutCallBackResult(context, "SRVideoActivity:updateRollCallMode()", null, params);
                }
            });
        }
    }

    /*
     更新共享视频场景
     @param isStart 是否开始共享
     */
    @Override
    public void updateShareVideoScene(final int currCount, final boolean isStart) {
        // The share user id is read once and used for both the service call and the tag. Only a
        // start also records that id and the special member; a stop keeps whatever was recorded
        // earlier. The tag depends on the id, not on isStart: 0 gives
        // OnRecvDualVideoCloseCallBack(), any other id gives OnRecvDualVideoOpenCallBack().
        // Example: isStart true while the engine still reports 0 is reported as a close.
        if (isrMeetingVideoBusinessService != null) {

            int duoUserId = layoutEngineService == null ? 0 : layoutEngineService.getDuoUserId();
            List<MemberInfo> datas = getMemberInfos();

            if (isStart) {//共享开始，特殊类型处理
                MemberInfo specialM = layoutEngineService == null
                        ? null
                        : layoutEngineService.getSpecialTypeMemberInfo();

                if (specialM != null)
                    log.E("RRtcLayoutMgrImpl..------其他终端开启共享了----OnRecvDualVideoOpenCallBack: 投屏终端 specialM:" + specialM.toString());
                isrMeetingVideoBusinessService.setLayoutDuoTermId(duoUserId, specialM);
            }
            log.E("layoutEngineService.getDuoTermId()：  " + duoUserId);
            final int finalTermId = duoUserId;
            isrMeetingVideoBusinessService.updateShareVideoSence(EnContext.get(), duoUserId, datas, new OnLayoutCallBack() {
                @Override
                public void onLayoutCallBackResult(Context context, Object... params) {
                    String tag = finalTermId == 0 ? "SRVideoActivity:OnRecvDualVideoCloseCallBack()" : "SRVideoActivity:OnRecvDualVideoOpenCallBack()";
                    log.E("RRtcLayoutMgrImpl..------更新共享.....Tag:" + tag);
                    if (callback != null)
                        callback.onLayoutCallBackResult(context, tag, null, params);
                }
            });
        }
    }

    @Override
    public void updateTermAudioDevicesStatus(MemberInfo memberInfo) {
        // The changed member is passed as given, next to a fresh snapshot; the snapshot's copy
        // does not replace it.
        if (isrMeetingVideoBusinessService != null) {
            List<MemberInfo> datas = getMemberInfos();
            isrMeetingVideoBusinessService.updateTermAudioDevicesStatus(memberInfo, datas);
        }
    }

    //更新自定义终端名  userId用户id
    @Override
    public void updateTermName(int userId) {
        // The member is re-read by user id from a fresh snapshot instead of being supplied by the
        // caller.
        if (isrMeetingVideoBusinessService != null) {
            List<MemberInfo> datas = getMemberInfos();

            MemberInfo termInfo = MemberUtil.getMemberInfoBySuid(userId, datas);
            isrMeetingVideoBusinessService.updateTermName(EnContext.get(), termInfo, datas);
        }
    }

    //新增视频源优先级设置：   memberInfo终端信息
    @Override
    public void updateTermVideoSourcePriority(MemberInfo memberInfo) {
        // Same shape as updateTermAudioDevicesStatus: the member as given, plus a fresh snapshot.
        if (isrMeetingVideoBusinessService != null) {
            List<MemberInfo> datas = getMemberInfos();
            isrMeetingVideoBusinessService.updateTermVideoSourcePriority(memberInfo, datas);
        }
    }

    //更新CAS选流来源
    @Override
    public void updateCASLayout(boolean isSelectStreams, List<CasMemberInfo> datas, RLayouts allBinds) {
        // Same audience-only gate as the tag overload, but here the caller supplies the CAS member
        // list and selection flag, so the engine's share info is not read.
        if (isrMeetingVideoBusinessService != null) {
            log.E("RRtcLayoutMgrImpl..isrMeetingVideoBusinessService   " + (isrMeetingVideoBusinessService == null));
            boolean isAudience = layoutEngineService == null ? false : layoutEngineService.isAudience();
            if (isAudience) {
                log.E("RRtcLayoutMgrImpl..layoutEngineService   " + (layoutEngineService == null));
                isrMeetingVideoBusinessService.updateCASLayout(isSelectStreams, datas, allBinds);
            }
        }
    }

    /**
     * The app receives a deep copy made with BindLayoutUtil2 before the service runs, while the
     * service gets the caller's own object, so the app sees termInfo as it was on entry. Tags
     * follow isJoin as in the RUserInfo overload, and the file-log entries here use an empty tag.
     */
    @Override
    public void updateMemberVideoScene(final boolean isJoin, final MemberInfo termInfo) {
        if (isrMeetingVideoBusinessService == null) {
            return;
        }
        final MemberInfo finalTermInfo = BindLayoutUtil2.getInstance().deepCopyByJson(termInfo);

        List<MemberInfo> datas = getMemberInfos();
        PubLogUtil.writeToFile("", "RRtcLayoutMgrImpl...updateMemberVideoScene...终端入会、离会....size:" + (datas == null ? 0 : datas.size()));
        if (termInfo != null)
            PubLogUtil.writeToFile("", "RRtcLayoutMgrImpl...updateMemberVideoScene...终端入会、离会termInfo: " + GsonUtil.gsonString(finalTermInfo) + "    " + GsonUtil.gsonString(termInfo));
        isrMeetingVideoBusinessService.updateMemberVideoSence(EnContext.get(), isJoin, termInfo, datas, new OnLayoutCallBack() {
            @Override
            public void onLayoutCallBackResult(Context context, Object... params) {
                String tag = isJoin ? "SRVideoActivity:newTermJoin()" : "SRVideoActivity:termLeave()";
                //把成员信息直接传递给app
                if (callback != null)
                    callback.onLayoutCallBackResult(context, tag, finalTermInfo, params);
                else
                    PubLogUtil.writeToFile(TAG, "updateMemberVideoScene():callback is null,不通知 参会人入离会");
            }
        });

    }

    @Override
    public void updateScreenBind(List<RLayoutOptions> rLayoutOptions) {

    }

    @Override
    public void updateScreenBindSelects(int topScreenPos, List<RLayoutOptions> attachRLayoutOptions, List<RSelectOptionsExtender> selectOptionsByScreenExtenderList) {

    }

    @Override
    public void updateSelectStreams(String tag) {

    }
}
