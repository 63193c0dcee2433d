/*
 * Binds meeting members to the windows (rects) of the phone's video layouts and turns each meeting
 * event into a new binding plus matching stream requests. Public methods copy their input into a
 * Message for one HandlerThread, whose handleMessage calls private handlers that share the current
 * layouts, bindings, member lists and role members. Most rebinds call getLayoutMessage to refresh
 * the mLayoutMessage snapshot, then bindingLayoutData to pick a binder, compare with the old
 * binding and find windows to close. notifyUpdateBindLayout stores the result, builds stream
 * requests through BindLayoutStream and closeStream, and hands both to BindSendUtil.
 */
package com.sr.srpaas.rtcvideo.util.layout.phone;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.sr.srpaas.rtcvideo.contant.BindLayoutConst;
import com.sr.srpaas.rtcvideo.util.layout.BindDataClone;
import com.sr.srpaas.rtcvideo.util.layout.BindLayoutUtil2;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.VideoSizeType;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RSizeF;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectOptionsExtender;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectStreamOptionVideo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectStreamOptionVideos;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RTermVideoOptionsExtender;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.pub.PubLogUtil;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.CasMemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayoutRect;
import java.util.Collections;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RDeviceInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import app.task.TaskHelpers;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import com.sr.srpaas.rtcvideo.util.layout.BindSendUtil;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptionsList;
import android.os.Message;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.SrcidMemeber;

public class BindPhoneLayout {
    SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    /**
     * Tag prefix for this class; writeLogToFile and several direct PubLogUtil calls pass the same
     * text as a literal rather than reading this constant, so changing it here does not change
     * those log lines.
     */
    private final static String TAG = "BindPhoneLayout>多布局绑定_@@@@@::";
    private final boolean isDebug = false;//是否要显示日志， false：不显示。
    private final boolean isLogToFile = true;//是否要输出日志到文件。
    /**
     * Single background thread whose Looper runs every posted binding message one at a time, in
     * posting order. All handler code that edits the shared fields below runs on it.
     * cleanBindLayoutData1 quits it, and this class starts it only from the constructor, so an
     * instance cannot bind again after cleanup.
     */
    private HandlerThread mWorkThread = new HandlerThread(BindPhoneLayout.class.getName() + " work thread");
    /**
     * Created in startWorkThread and set to null at the end of cleanBindLayoutData1. Every public
     * poster checks it for null before sending, so calls made after cleanup are dropped without
     * any error or log.
     */
    private Handler mWorkHandler; //工作thread handler

    private Context mContext;
    /**
     * The four ids below remember which rect holds the local, focus (lock), share and speaker
     * window of the binding being built; -1 means none. resetRectId clears them before a rebind,
     * setRectId fills them as rects are bound, and setRectIdForRLayoutOptions copies the non -1
     * values into the finished RLayoutOptions.
     */
    private int mLocalRectId = -1;//自己的rectId
    private int mLockRectId = -1;//锁定者的rectId
    private int mShareRectId = -1;//共享者的rectId
    private int mSpeakingRectId = -1;//当前发言人的rectId
    /**
     * Set by changedSpeakingTerm1 to the user id of the speaker before the latest change, or -1
     * when there was none. BindLayoutStream uses it to find the speaker's main rect when an extra
     * speaker inset rect is present.
     */
    private int mCurSpeakingTermId = -1;//当前发言人的termId
    /**
     * Binding most recently built or sent. notifyUpdateBindLayout replaces it with a JSON copy of
     * what it sends, and the cascade handlers and bindingLayoutData assign it directly. The
     * camera, mic and priority handlers edit the rect objects inside this list in place before
     * sending it again.
     */
    private List<RLayoutOptions> mCurBindLayouts = null;
    /**
     * Layouts the current binding was built from; bindingLayoutData and the cascade handlers
     * replace it, and BindLayoutStream reads it for panel sizes.
     */
    private RLayouts mCurLayouts = null;
    /**
     * Stream selection produced by the last BindLayoutStream run; null after cleanup or when that
     * run returned early.
     */
    private RSelectStreamOptionVideos mCurStreams = null;
    /**
     * Chairman mode seen by the last bindingLayoutData call. setPanelToDefault keeps a rect's rect
     * option in this mode instead of forcing it to 3, and getLayoutMessage passes it as the
     * current mode of a new snapshot.
     */
    private boolean isChairmanMode = false;
    /**
     * Gate for notifyUpdateBindLayout: while false, bindings are still computed and stored in
     * fields, but nothing is sent. Set by joinMeetingStatus and cleared by cleanBindLayoutData1.
     */
    private boolean isInMeeting = false;
    /**
     * Every known member including self. getLayoutMessage reloads it from BindLayoutUtil2 on a
     * full refresh; join, leave and status handlers edit it in between. Lists created here are
     * wrapped with Collections.synchronizedList.
     */
    private List<MemberInfo> mAllMemberList = null;
    /**
     * User id of the focus (locked) member, or -1. The focus handler and join/leave updates change
     * it; setRectId compares against it to mark a local rect as the lock rect too.
     */
    private int mFocusTermID = -1;//焦点画面term
    /**
     * User id of this device's own member, refreshed on every getLayoutMessage call; isSelf and
     * the self-removal steps compare against it. Stays -1 until the first refresh.
     */
    private int mSelfTermID = -1;//自己的term
    /**
     * Role members: focus, local user, sharer, active speaker, host, a share member passed with
     * the last share event, and the member called in roll call. The status handlers keep the
     * copies stored in these fields in step with the lists by matching user ids.
     */
    private MemberInfo mFocusInfo;
    private MemberInfo mLocalInfo;
    private MemberInfo mSharingInfo;
    private MemberInfo mSpeakInfo;
    private MemberInfo mMasterInfo;
    private MemberInfo mSpecialTypeTerm;
    private MemberInfo mRollCallInfo;//点到
    /**
     * Snapshot that bindingLayoutData reads: current and changed layouts, current binding, member
     * list, chairman and roll-call flags. getLayoutMessage builds or refreshes it, and
     * changedLayoutMessage_forFinishBind writes the finished result back.
     */
    private LayoutMessage mLayoutMessage;
    /**
     * Roll-call flag. isRollCallMode writes it from the caller's thread, while the worker thread
     * reads it when choosing the roll-call binder and when skipping join/leave rebinds.
     */
    private boolean ismRollCall = false;
    /**
     * Rotation cache for the gallery layout: remote members only, self removed.
     * getBindMemberList_GalleryLayout takes pages from its head or tail and moves the taken
     * members, so the list order encodes which page is shown.
     */
    private List<MemberInfo> mMemberInfoList = null;
    /**
     * Remote members for the browse layout, self removed; getBindMemberList_BrowserLayout counts
     * camera-on entries in this order to find the member for a page.
     */
    private List<MemberInfo> mBrowserMemberInfoList = null;

    /**
     * Keeps the context for screen metrics. The thread field is a fresh HandlerThread that is not
     * alive yet, so construction starts the worker thread and builds its handler.
     */
    public BindPhoneLayout(Context context) {
        this.mContext = context;
        if (!mWorkThread.isAlive()) {
            startWorkThread();
        }
    }

    /**
     * 实时码流通知绑定布局
     * @param layoutList
     */
    private RSelectStreamOptionVideos BindLayoutStream(List<RLayoutOptions> layoutList, List<RLayoutRectOptions> curRectList,
                                                     List<RLayoutOptions> selectStreamLayoutList) {
        // Builds the stream selection for a binding. For each layout entry, closeStream first adds
        // close requests for the windows listed in selectStreamLayoutList; then each bound remote
        // rect of the main screen gets an open request whose size class comes from its panel size
        // times the screen height. Returns null without touching mCurStreams when the list is
        // empty or no current layouts exist; otherwise the result is stored in mCurStreams and
        // returned.
        if (layoutList == null||layoutList.size() <= 0) {
            writeLogToFile("BindLayoutStream():layoutList is null,so return null.!!!!");
            return null;
        }
        RSelectStreamOptionVideos selectStreamOptionVideos = new RSelectStreamOptionVideos();
        List<RSelectStreamOptionVideo> selectStreamOptionVideoList = new ArrayList<>();
        // Screen height in pixels; panel sizes from the layout are relative, so multiplying by
        // this gives the pixel height used to choose a video size class.
        int phoneHeight = DisplayUtil.getScreenMetrics(mContext).y;
        if (mCurLayouts == null||mCurLayouts.getLayouts() == null
                ||mCurLayouts.getLayouts().size() <= 0) {
            writeLogToFile("BindLayoutStream():mCurLayouts is null,so return null.!!!!");
            return null;
        }
        // Main layout of the current layouts, chosen by BindPhoneLayoutUtil; its panel sizes are
        // paired with rects by list position below.
        RLayout rlayout = BindPhoneLayoutUtil.getInstance().getRLayout(mCurLayouts.getLayouts());
        for (int i = 0; i < layoutList.size(); i++) {//RLayoutOptions
            RLayoutOptions rLayoutOptions = layoutList.get(i);
            if (rLayoutOptions == null) {
                continue;
            }
            List<RSelectOptionsExtender> selectOptionsExtenderList = new ArrayList<>();
            RSelectStreamOptionVideo selectStreamOption = new RSelectStreamOptionVideo();//RSelectStreamOptionVideo
            selectStreamOption.setModid(rLayoutOptions.getModeid());
            List<RLayoutRectOptions> tempRectList_curToRect = rLayoutOptions.getRects();
            List<RLayoutRectOptions> rectList_curToRect = tempRectList_curToRect;
            // An entry without rects is skipped, unless the current layouts form a share-picture
            // layout, which is allowed through so its stream option can still be registered. The
            // mode check receives a JSON copy of mCurLayouts.
            if (!BindPhoneLayoutMode.getInstance().isSharePictureLayout(
                    BindDataClone.getInstance().deepCopyByJson(mCurLayouts)) && (rectList_curToRect == null || rectList_curToRect.size() <= 0)) {
                continue;
            }
            // closeStream is where selectStreamOption is added to the output list together with
            // the extender list created above; open requests appended to that same list later in
            // this loop therefore belong to this option.
            closeStream(selectStreamOptionVideoList,selectStreamOption,selectOptionsExtenderList,rLayoutOptions.getModeid(),selectStreamLayoutList);

         printDebugLog("BindLayoutStream():选择视频流 closeStream："
                 +"  layoutStreams:"+selectStreamOptionVideoList.toString());

            List<RSizeF> corresPanelRects = null;
            // Only mode 10001, which closeStream marks as the main screen, gets panel sizes; every
            // other mode leaves corresPanelRects null and is skipped by the next check, so it
            // receives close requests only.
            if (rLayoutOptions.getModeid() == 10001) {
                corresPanelRects = BindPhoneLayoutUtil.getInstance().getPanelSizeList(rlayout);
                printDebugLog("BindLayoutStream():通知更新 布局 。。。主屏：");
            }
            // Without panel sizes no rect can be sized, so the entry contributes nothing beyond
            // what closeStream already added.
            if (corresPanelRects == null||corresPanelRects.size() <= 0 || rectList_curToRect == null){
                printDebugLog("BindLayoutStream():通知更新 布局 。。。panelSizeList is null, return.");
                continue;
            }
            int curListSize = rectList_curToRect.size();
            // When there are more rects than panels, the rect whose rect id is the last index is
            // treated as a speaker inset. specRectIndex becomes the list index of the rect showing
            // mCurSpeakingTermId outside that inset, or stays -1. Example: 5 rects, 4 panels,
            // speaker shown by the rect at index 2 with rect id 2, so specRectIndex is 2 and the
            // inset with rect id 4 is sized from panel 2.
            int specRectIndex = -1;
            //计算发言人插窗 ，角标，-1代表没有插窗
            if(rectList_curToRect.size()>corresPanelRects.size()){
                // This pass only finds and logs the inset rect; it sets no value.
                for(int rectIndex=0;rectIndex<rectList_curToRect.size();rectIndex++){
                    RLayoutRectOptions rl = rectList_curToRect.get(rectIndex);
                    if(rl!=null&&rl.getRectid()==rectList_curToRect.size()-1){
                        printDebugLog("BindLayoutStream():选择视频流："
                                +"  addRect："+rl.toString());
                        break;
                    }
                }
                // Looks for the speaker's own rect, excluding the inset, so the inset can borrow
                // that rect's panel size.
                for(int rectIndex=0;rectIndex<rectList_curToRect.size();rectIndex++){
                    RLayoutRectOptions rl = rectList_curToRect.get(rectIndex);
                    if(rl!=null&&rl.getTermid()==mCurSpeakingTermId
                            &&rl.getRectid()!=rectList_curToRect.size()-1
                    ){
                        specRectIndex=rectIndex;
                        break;
                    }
                }
            }
            // Rects are walked by position; position j is paired with panel j, so the rect list
            // and the panel list must be in the same order.
            for (int j = 0; j < curListSize; j++) {//RLayoutRectOptions
                RLayoutRectOptions rLayoutRectOptions = rectList_curToRect.get(j);
                if (rLayoutRectOptions == null) {
                    printDebugLog("BindLayoutStream():forj j:" + j + " rect is null，continue...");
                    continue;
                }
                // Rects showing the local user (LOCAL type, or FOCUS or SPEAKER on self) never get
                // a stream request. When the snapshot holds exactly one member and it is self, the
                // rect's video_option is refreshed from the camera status, which changes the
                // layoutOptionsList passed by the caller.
                if(rLayoutRectOptions.getRecttype() == BindLayoutUtil2.RectType.LOCAL.getType()
                ||(rLayoutRectOptions.getRecttype() == BindLayoutUtil2.RectType.FOCUS.getType()
                        &&isSelf(rLayoutRectOptions.getTermid()))
                        ||(rLayoutRectOptions.getRecttype() == BindLayoutUtil2.RectType.SPEAKER.getType()
                            && isSelf(rLayoutRectOptions.getTermid()))){
                    LayoutMessage layoutMessage = mLayoutMessage;
                    List<MemberInfo> memberInfoList = layoutMessage == null ? null : layoutMessage.getAllMemberList();
                    if (memberInfoList == null || memberInfoList.size() != 1) {
                        continue;
                    }
                    MemberInfo memberInfo = memberInfoList.get(0);
                    if (memberInfo == null||!memberInfo.isSelf()) {
                        continue;
                    }
                    HandlerMsg handlerMsg = BindPhoneLayoutUtil.getInstance().getCameraStatus(memberInfo);
                    rLayoutRectOptions.setVideo_option(handlerMsg.getMsgInt1());
                    continue;
                }
                // Unbound rects (term id 0 or below, as set by setPanelToDefault) have no stream
                // to open.
                if(rLayoutRectOptions.getTermid()<=0){
                    continue;
                }
                // A video option of 1 means no video or offline per the note below, so no stream
                // is requested; a share rect is still requested because its stream is the shared
                // screen, not the camera.
                if(rLayoutRectOptions.getVideo_option()==1
                ){//没有视频，或者下线
                    //共享画面除外
                    if(rLayoutRectOptions.getRecttype() != BindLayoutUtil2.RectType.SHARING.getType()) {
                  continue;
                    }
                }
                // Each request names the term and its video id; the size class and delay are
                // filled in below.
                RSelectOptionsExtender selectOptionsExtender = new RSelectOptionsExtender();
                RTermVideoOptionsExtender rTermVideoOptionsExtender = new RTermVideoOptionsExtender();
                rTermVideoOptionsExtender.setTermid(rLayoutRectOptions.getTermid());
                rTermVideoOptionsExtender.setVideoid(rLayoutRectOptions.getVideoid());
                selectOptionsExtender.setTermsrcid(rTermVideoOptionsExtender);
                // The inset rect is sized from the panel of the speaker's main rect. If no such
                // rect was found, the request keeps no size class but is still added.
                if(rectList_curToRect.size()>corresPanelRects.size()
                        &&rLayoutRectOptions.getRectid()==rectList_curToRect.size()-1){
                    //最后一个插窗,针对发言人插窗处理
                    if(specRectIndex!=-1 && corresPanelRects.size()>specRectIndex){
                        RSizeF rSizeF = corresPanelRects.get(specRectIndex);
                        // The width of the speaker's panel, scaled by the screen height, is used
                        // for the inset. Example: width 0.25 on a 1920 pixel screen passes 480 to
                        // getTypeByHeight.
                        int vtype = VideoSizeType.getTypeByHeight(1, rSizeF.getW() * phoneHeight);
                        selectOptionsExtender.setVideotype(limitVideoType(vtype));
                    }
                }else{
                    // Rects beyond the panel list have no panel to pair with and are skipped.
                    if(j>=corresPanelRects.size()){
                        printDebugLog("BindLayoutStream(): j >= panelSizeList.size(): j:"+j+" panelSizeList.size():"+corresPanelRects.size());
                        continue;
                    }
                    // The speaker's main rect is marked delayed only while an inset for the
                    // speaker exists; every other request is marked not delayed.
                    if(rLayoutRectOptions.getTermid()==mCurSpeakingTermId&&
                            (specRectIndex!=-1&&rectList_curToRect.size()>corresPanelRects.size())){
                        selectOptionsExtender.setDelay(true);
                    }else{
                        selectOptionsExtender.setDelay(false);
                    }

                    RSizeF rSizeF = corresPanelRects.get(j);
                    // A share rect asks for the desktop-open class; any other rect asks for the
                    // class matching its pixel height, e.g. panel height 0.5 on a 1920 pixel
                    // screen gives 960. limitVideoType then caps the result.
                    int videoType = rLayoutRectOptions.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()?
                            VideoSizeType.SR_CFG_DESKTOP_OPEN.getType()
                            : VideoSizeType.getTypeByHeight(1, rSizeF.getH() * phoneHeight);
                    selectOptionsExtender.setVideotype(limitVideoType(videoType));
                }

                // No replacement source is given, so each request stands alone.
                selectOptionsExtender.setReplaceid(null);
                selectOptionsExtenderList.add(selectOptionsExtender);
            }
        }
        //selectStreamOptionVideo setSelectStreamOptionVideos
        selectStreamOptionVideos.setSelectStreamOptionVideos(selectStreamOptionVideoList);
        // Stored so the last selection sent can be read back; it is replaced on every successful
        // run.
        mCurStreams = selectStreamOptionVideos;
        return selectStreamOptionVideos;
    }



    /**本地相机插拔
     * @param info
     */
    private void addOrRemoveCameraDevices1(boolean add, MemberInfo info) {
        // Handles a camera being plugged in or removed for one member: updates the shared cache
        // and role fields, and, if the member is bound, refreshes the video option and video id of
        // each of its rects and sends the edited binding with the rects that lost video as windows
        // to close.
        printDebugLog("addOrRemoveCameraDevices1()1:相机插拔："+add);
        // Members without a positive user id cannot be matched to rects, so the event is ignored.
        if(info == null || info.getUserId() <= 0){
            writeLogToFile("addOrRemoveCameraDevices1()1:相机插拔："+"term is null !!!");
            return;
        }
        writeLogToFile("addOrRemoveCameraDevices1()1:通知更新 相机插拔："+"isAdd:"+add+" term："+info);
        int termId = info.getUserId();



        // The shared cache in BindLayoutUtil2 is updated before the local role fields, so later
        // lookups through either see the new device set.
        BindLayoutUtil2.getInstance().changedCameraDevices(info);
        changedMemList_FromCameraDevices(add,info);
        // A member not shown in any current rect needs no resend.
        boolean isTermExist = BindPhoneLayoutUtil.getInstance().isTermExistInBindLayout2(mCurBindLayouts,termId);
        if(!isTermExist){
            //不在当前布局就无需再刷新
            writeLogToFile("addOrRemoveCameraDevices1():相机插拔:参会人不在当前布局");
            return;
        }
        printDebugLog("addOrRemoveCameraDevices1():term："+info);
        if (mCurBindLayouts == null) {
            return;
        }
        printDebugLog("addOrRemoveCameraDevices1():mCurBindLayout2s is not null");
        // curRectList collects, across all layouts, the remote non-share rects of this member
        // whose camera now reports option 1; it is later passed as the close list, and every copy
        // layout that found such a rect points to this same list.
        List<RLayoutRectOptions> curRectList = new ArrayList<>();
        List<RLayoutOptions> curLayoutOptionsList = new ArrayList<>();
        /**RLayoutOptions*/
        int size1 = mCurBindLayouts.size();
        for (int layoutIndex = 0; layoutIndex < mCurBindLayouts.size(); layoutIndex++) {
            RLayoutOptions curLayoutOptions = mCurBindLayouts.get(layoutIndex);
            if (curLayoutOptions == null) {
                continue;
            }
            int curModeId = curLayoutOptions.getModeid();
            List<RLayoutRectOptions> rectList = curLayoutOptions.getRects();
            int curLayoutStyleId = curLayoutOptions.getLayoutstyle();
            if (rectList == null) {
                continue;
            }
            RLayoutOptions curLayoutOptions1 = new RLayoutOptions();
            curLayoutOptions1.setModeid(curModeId);
            for (int j = 0; j < rectList.size(); j++) {
                RLayoutRectOptions curRectOptions = rectList.get(j);
                if (curRectOptions == null) {
                    continue;
                }
                if (curRectOptions.getTermid() != termId) {
                    continue;
                }
                // Camera status is read from a JSON copy of the member; msgInt1 is the video
                // option and msgInt2 the video id.
                HandlerMsg handlerMsg = BindPhoneLayoutUtil.getInstance().getCameraStatus(BindLayoutUtil2.getInstance().deepCopyByJson(info));
                int type = handlerMsg.getMsgInt1();
                // Share rects keep the sharing video option and video id they were bound with, so
                // unplugging a camera does not break a screen share.
                if(curRectOptions.getRecttype() != BindLayoutUtil2.RectType.SHARING.getType()) {
                    curRectOptions.setVideo_option(type);
                    curRectOptions.setVideoid(handlerMsg.getMsgInt2());
                }
                if (type == 1) {//没有视频
                    // The local user's rects and share rects are left out of the close list; when
                    // mLocalInfo is null nothing is added.
                    if(mLocalInfo!=null&&curRectOptions.getTermid()!=mLocalInfo.getUserId()
                    &&curRectOptions.getRecttype() != BindLayoutUtil2.RectType.SHARING.getType()){
                        printDebugLog("addOrRemoveCameraDevices1():curLayoutOptions：rect：" + curRectOptions);
                        curRectList.add(curRectOptions);
                        curLayoutOptions1.setRects(curRectList);
                    }
                }
            }
            // A copy layout is added for every non-null layout with a rect list, even when it
            // collected no rects.
            curLayoutOptionsList.add(curLayoutOptions1);
        }
        // mCurBindLayouts has been edited in place above, so the resend carries the new camera
        // state.
        notifyUpdateBindLayout("addOrRemoveCameraDevices1:userId:"+termId,BindLayoutConst.ADD_OR_REMOVE_CAMERA_DEVICES,mCurBindLayouts,curRectList,curLayoutOptionsList);
    }



    /**绑定主显示的内容
     * @param tag
     * @param isChangedLayout
     * @param layout
     * @param layoutMessage
     */
    private RLayoutOptions bindAutoModeLayout(String tag, boolean isAddOrRemove, boolean isChangedLayout, RLayout layout, LayoutMessage layoutMessage, RLayoutOptions mCurBindLayout) {
        // Builds the single main-screen RLayoutOptions for a non-drive layout: fills defaults (-1
        // special ids, style 0, toSet 1), binds rects with the lecture, gallery or browse binder
        // matching the layout, then records and copies the special rect ids. Returns null only for
        // a null layout.
        PubLogUtil.writeToFile(TAG, "bindAutoModeLayout" + "   tag:  " + tag + "   layout: " + GsonUtil.gsonString(layout));
        printDebugLog("bindAutoModeLayout()::isChangedLayout :" + isChangedLayout);
        if (layout == null) {
            printDebugLog("bindAutoModeLayout():layout is null ");
            return null;
        }
        // The three mode checks come from BindPhoneLayoutMode; if none matches, the empty list
        // created below is bound.
        boolean isLectureMode = BindPhoneLayoutMode.getInstance().isLectureLayout(layout);
        boolean isGalleryMode = BindPhoneLayoutMode.getInstance().isGalleryLayout(layout);
        boolean isBrowseMode = BindPhoneLayoutMode.getInstance().isBrowseLayout(layout);
        // Members come from the snapshot; a null snapshot leaves memberList null, which makes each
        // binder return null.
        List<MemberInfo> memberList = layoutMessage != null ? layoutMessage.getAllMemberList() : null;
        if (layoutMessage != null) {
            int memberCount = (memberList == null ? 0 : memberList.size());
            printDebugLog("bindAutoModeLayout():参会人个数:" + memberCount);
        } else {
            printDebugLog("bindAutoModeLayout(): layoutMessage is null !!!");
        }

        List<RLayoutRectOptions> rectList = new ArrayList<>();
        RLayoutOptions bindLayout = null;


        // Special ids must start from -1 before binding, because setRectId only writes ids it
        // finds; stale ids from the previous binding would otherwise be copied into this one by
        // setRectIdForRLayoutOptions.
        resetRectId();
        int modeId = layout.getModeid();
        layout.getCurrentPage(true);
        bindLayout = new RLayoutOptions();
        bindLayout.setSpeaker_rectid(-1);
        bindLayout.setShare_rectid(-1);
        bindLayout.setLock_rectid(-1);
        bindLayout.setModeid(modeId);
        bindLayout.setLayoutstyle(0);
        bindLayout.setToSet("1");

        // A binder may return null, in which case the options are sent with a null rect list.
        if (isLectureMode) {//演讲者模式
            printDebugLog("bindAutoModeLayout()::..演讲者布局");
            rectList = bindLectureLayout_forNormal(layout, memberList);
        } else if (isGalleryMode) {//画廊模式
            printDebugLog("bindAutoModeLayout()::..画廊布局");
            // Gallery and browse need both the previous and the new layout to tell whether the
            // page moved forward, backward or stayed.
            RLayout oldGalleryLayout = layoutMessage == null || layoutMessage.getCurRLayout() == null ? null :
                    BindPhoneLayoutUtil.getInstance().getRLayout(layoutMessage.getCurRLayout().getLayouts());
            RLayout newGalleryLayout = layoutMessage == null || layoutMessage.getChangeRLayout() == null ? null :
                    BindPhoneLayoutUtil.getInstance().getRLayout(layoutMessage.getChangeRLayout().getLayouts());
            rectList = bindGalleryLayout(oldGalleryLayout, newGalleryLayout, memberList);
        } else if (isBrowseMode) {//浏览模式
            printDebugLog("bindAutoModeLayout()::..浏览布局");
            RLayout oldGalleryLayout = layoutMessage == null || layoutMessage.getCurRLayout() == null ? null :
                    BindPhoneLayoutUtil.getInstance().getRLayout(layoutMessage.getCurRLayout().getLayouts());
            RLayout newGalleryLayout = layoutMessage == null || layoutMessage.getChangeRLayout() == null ? null :
                    BindPhoneLayoutUtil.getInstance().getRLayout(layoutMessage.getChangeRLayout().getLayouts());
            rectList = bindBrowserLayout(oldGalleryLayout, newGalleryLayout, memberList);
        }
        printDebugLog("bindAutoModeLayout(): 新的布局绑定完成 》》》： mShareRectId:" + mShareRectId + " mLockRectId:" + mLockRectId + " mSpeakingRectId:" + mSpeakingRectId + " mLocalRectId:" + mLocalRectId);
        bindLayout.setRects(rectList);
        // Runs setRectId again over the final LOCAL, SPEAKER, FOCUS and SHARING rects so the
        // remembered ids match the list actually bound.
        changedBindLayoutsRectId(rectList, modeId);
        // Only ids other than -1 are copied, so the -1 defaults set above stay when no such rect
        // was bound.
        setRectIdForRLayoutOptions(bindLayout);
        return bindLayout;
    }



    private void bindCasLayout1(HandlerMsg handlerMsg_cas) {
        // Binds a cascade view: a single TERM rect with rect id 0 showing the given term and video
        // id on the first layout, with audio and video options 2. It works out which previous
        // rects to close, replaces the current layouts and binding, sends, and writes the result
        // back into mLayoutMessage.
        writeLogToFile("bindCasLayout1():");

        if (handlerMsg_cas == null) {
            writeLogToFile("bindCasLayout1():handlerMsg_cas is null,return.!!!");
            return;
        }
        // Fields as packed by bindCasLayout(int, int, String, RLayouts): msgInt1 term id, msgInt2
        // video id, str1 display name, object1 the layouts.
        int termId_ren = handlerMsg_cas.getMsgInt1();
        int videoId_ren = handlerMsg_cas.getMsgInt2();
        String userName_ren = handlerMsg_cas.getStr1();
        RLayouts layouts = (RLayouts) handlerMsg_cas.getObject1();

        if (layouts == null || layouts.getLayouts() == null || layouts.getLayouts().size() <= 0) {
            writeLogToFile("bindCasLayout1():layouts is null,return.!!!");
            return;
        }
        printDebugLog("bindCasLayout1():layouts:" + layouts.toString());
        // Only the first layout is bound; any further layouts are ignored here.
        RLayout layout = layouts.getLayouts().get(0);
        if (layout == null) {
            writeLogToFile("bindCasLayout1():layout is null,return.!!!");
            return;
        }
        int layoutstyle = layout.getLayoutstyle();
        RLayoutOptions rLayoutOptions = new RLayoutOptions();
        List<Integer> local_rectids = new ArrayList<>();
        rLayoutOptions.setModeid(layout.getModeid());
        rLayoutOptions.setLayoutstyle(layoutstyle);
        rLayoutOptions.setToSet("1");
        rLayoutOptions.setLocal_rectids(local_rectids);
        rLayoutOptions.setLock_rectid(-1);
        rLayoutOptions.setShare_rectid(-1);
        rLayoutOptions.setSpeaker_rectid(-1);
        RLayoutRectOptions rLayoutRectOptions = new RLayoutRectOptions();
        rLayoutRectOptions.setRectoption(3);
        rLayoutRectOptions.setRectid(0);
        rLayoutRectOptions.setSizeLevel(rLayoutRectOptions.getSizeLevel());
        rLayoutRectOptions.setRecttype(BindLayoutUtil2.RectType.TERM.getType());
        rLayoutRectOptions.setIsR(0);
        rLayoutRectOptions.setContenttype(0);
        rLayoutRectOptions.setNickname(userName_ren);
        rLayoutRectOptions.setAudio_option(2);
        rLayoutRectOptions.setVideo_option(2);
        rLayoutRectOptions.setTermid(termId_ren);
        rLayoutRectOptions.setVideoid(videoId_ren);
        // With a positive term id, setRectId records this rect as the share rect when the video id
        // equals the sharing video id; a plain TERM rect otherwise leaves the ids unchanged.
        setRectId("bindCasLayout1", rLayoutRectOptions);
        List<RLayoutRectOptions> rLayoutRectOptionsList = new ArrayList<>();
        rLayoutRectOptionsList.add(rLayoutRectOptions);
        rLayoutOptions.setRects(rLayoutRectOptionsList);
        List<RLayoutOptions> rLayoutOptionsList = new ArrayList<>();
        rLayoutOptionsList.add(rLayoutOptions);
        // closeRects removes entries from the rect lists it walks, so both the new and the
        // previous binding are passed as JSON copies instead of the stored lists.
        List<RLayoutOptions> rLayoutOptions_cur =
                BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(rLayoutOptionsList);
        List<RLayoutOptions> rLayoutOptions_brfore =
                BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(mCurBindLayouts);

        List<RLayoutRectOptions> closeRects = closeRects("bindCasLayout1", rLayoutOptions_brfore, rLayoutOptions_cur);

        // Fields are replaced before notifying; notifyUpdateBindLayout also stores its own copy of
        // the list as mCurBindLayouts.
        mCurLayouts = layouts;
        mCurBindLayouts = rLayoutOptionsList;
        // closeRects1 returns a copy of the previous binding; closeStream turns its main-screen
        // rects into close requests.
        notifyUpdateBindLayout("bindCasLayout1", BindLayoutConst.NOTIFY_DEFAULT, rLayoutOptionsList, closeRects,
                closeRects1("bindCasLayout1", rLayoutOptions_brfore, mCurBindLayouts));
        printDebugLog("bindCasLayout1():绑定完成 ****** end 。。end");
        // The snapshot must match what was just sent, because the next bindingLayoutData compares
        // against its binding list.
        changedLayoutMessage_forFinishBind(mCurLayouts, mCurBindLayouts);
    }

    private void bindCasLayoutMember(HandlerMsg handlerMsg_cas) {
        // Binds cascade members delivered as a list. One member fills the first layout, and also
        // the second when the factor is 2; two members go one per layout in reverse order when
        // there are two layouts, or both into rects 0 and 1 of the first layout. Any other member
        // count leaves the new binding empty, which notifyUpdateBindLayout does not send.
        if (handlerMsg_cas == null) {
            writeLogToFile("bindCasLayoutMember():handlerMsg_cas is null,return.");
            return;
        }
        List<CasMemberInfo> casMemberInfoList = (List<CasMemberInfo>) handlerMsg_cas.getObject2();
        // The boolean packed by bindCasLayout from its isEnable argument; when false with a single
        // member, the send uses the BIND_CAS_MEMBER option.
        boolean isClearCas = handlerMsg_cas.getMsgBoolean1();
        List<CasMemberInfo> casMemberInfoList_local =
                BindLayoutUtil2.getInstance().deepCopyCasMemberInfosByJson(casMemberInfoList);
        RLayouts layouts = (RLayouts) handlerMsg_cas.getObject1();
        // The factor value packed by bindCasLayout; 2 means the single member is shown on the
        // second layout as well.
        int num = handlerMsg_cas.getMsgInt1();
        if (layouts == null || layouts.getLayouts() == null || layouts.getLayouts().size() <= 0) {
            writeLogToFile("bindCasLayoutMember():layouts is null,return.!!!");
            return;
        }
        printDebugLog("bindCasLayoutMember():layouts:" + layouts.toString() + "     casMembers: "
                + GsonUtil.gsonString(casMemberInfoList_local));
        int callType = BindLayoutConst.NOTIFY_DEFAULT;
        List<RLayoutOptions> casBindOptions = new ArrayList<>();
        if (casMemberInfoList_local.size() == 1) {
            RLayoutOptions casBindOption =
                    getCasBindOptions(layouts.getLayouts().get(0), casMemberInfoList_local.get(0));
            casBindOptions.add(casBindOption);
            if (num == 2) {
                casBindOption =
                        getCasBindOptions(layouts.getLayouts().get(1), casMemberInfoList_local.get(0));
                casBindOptions.add(casBindOption);
            }
        } else if (casMemberInfoList_local.size() == 2) {
            // With two members and two layouts, the second member goes to the first layout and the
            // first member to the second.
            if (layouts.getLayouts().size() == 2) {
                RLayoutOptions casBindOption =
                        getCasBindOptions(layouts.getLayouts().get(0), casMemberInfoList_local.get(1));
                casBindOptions.add(casBindOption);
                casBindOption =
                        getCasBindOptions(layouts.getLayouts().get(1), casMemberInfoList_local.get(0));
                casBindOptions.add(casBindOption);
            } else {
                // With two members and one layout, both share the first layout as rects 0 and 1.
                RLayoutOptions casBindOption =
                        getCasBindOptions(layouts.getLayouts().get(0), casMemberInfoList_local.get(0),
                                casMemberInfoList_local.get(1));
                casBindOptions.add(casBindOption);
            }
        }
        printDebugLog("bindCasLayoutMember  casBindOptions:" + GsonUtil.gsonString(casBindOptions) + "  casMembers: "
                + GsonUtil.gsonString(casMemberInfoList_local));
        List<RLayoutOptions> rLayoutOptions_cur =
                BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(casBindOptions);
        List<RLayoutOptions> rLayoutOptions =
                BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(mCurBindLayouts);
        // Computes windows of the previous binding that no longer show the same term; both
        // arguments are JSON copies because closeRects edits them.
        List<RLayoutRectOptions> closeRects = closeRects("bindCasLayoutMember", rLayoutOptions, rLayoutOptions_cur);
        // Fields are replaced even when the new binding is empty.
        mCurLayouts = layouts;
        mCurBindLayouts = casBindOptions;
        // The default option is kept when clearing or when two members are bound.
        if (!isClearCas && casMemberInfoList_local.size() == 1) {
            callType = BindLayoutConst.BIND_CAS_MEMBER;
        }

        notifyUpdateBindLayout("bindCasLayoutMember", callType, casBindOptions, closeRects,
                closeRects1("bindCasLayout1", rLayoutOptions, mCurBindLayouts));
        printDebugLog("bindCasLayoutMember():绑定完成 ****** end 。。end");
        changedLayoutMessage_forFinishBind(mCurLayouts, mCurBindLayouts);
    }

    private List<RLayoutRectOptions> bindBrowserLayout(RLayout layout, RLayout changeLayout,
                                                        List<MemberInfo> list) {
        // Browse binding shows one member in every rect of the new layout. The member for the new
        // page is taken from mBrowserMemberInfoList, and each rect gets it with a rect type chosen
        // in order: local, focus, speaker, then plain term. Returns null when the new layout has
        // no rects, the member list is empty, or no member comes back.
        printDebugLog("bindBrowserLayout():");
        if (changeLayout == null || changeLayout.getRects() == null || changeLayout.getRects().size() <= 0) {
            String dataStr = "bindBrowserLayout():changeLayout is null or layout.getRects() is null,not bind " +
                    "term,so return !!!";
            writeLogToFile(dataStr);
            return null;
        }
        if (list == null || list.size() <= 0) {
            String dataStr = "bindBrowserLayout():memberInfoList is null or memberInfoList.size <= 0," +
                    "not bind term,so return !!!";
            writeLogToFile(dataStr);
            return null;
        }
        // Page numbers are compared so that staying on the same non-zero page returns no member
        // and the old binding stands.
        int changePage = changeLayout.getBindCurPage();
        int curPage = -1;
        // The old page is used only when the paging mode did not change; otherwise the browse list
        // is rebuilt from the snapshot and curPage stays -1, so the same-page check cannot match.
        // Example: entering browse at page 0 gives curPage -1, and page 0 is resolved.
        if (layout != null && !BindPhoneLayoutMode.getInstance().isChangedPageMode(layout, changeLayout)) {
            curPage = layout.getBindCurPage();
        } else {
            printDebugLog("getBindMemberList_BrowserLayout():变更为浏览布局了..........................");
            initBrowserLayoutMemberinfos("getBindMemberList_BrowserLayout", mLayoutMessage.getAllMemberList());
        }
        printDebugLog("getBindMemberList_BrowserLayout():当前页.." + ":: curPage:" + curPage + "  changePage:" + changePage);
        // getBindMemberList_BrowserLayout counts camera-on members to find the one for changePage.
        MemberInfo bindMemberInfo = getBindMemberList_BrowserLayout("bindBrowserLayout", curPage, changePage);
        if (bindMemberInfo == null) {
            String dataStr = "bindBrowserLayout():bindMemberInfo is null,not bind video,so return null!!!";
            writeLogToFile(dataStr);
            return null;
        }
        List<RLayoutRect> rLayoutRectList = changeLayout.getRects();
        List<RLayoutRectOptions> rLayoutRectOptionsList = new ArrayList<>();
        for (int rectIndex = 0; rectIndex < rLayoutRectList.size(); rectIndex++) {
            RLayoutRect rLayoutRect = rLayoutRectList.get(rectIndex);
            if (rLayoutRect == null) {
                printDebugLog("bindBrowserLayout():窗口 rLayoutRect 【" + rectIndex + "】 is null");
                continue;
            }
            RLayoutRectOptions rLayoutRectOptions = new RLayoutRectOptions();
            rLayoutRectOptions.setRectid(rLayoutRect.getRectid());
            rLayoutRectOptions.setSizeLevel(rLayoutRect.getSizeLevel());
            // Self goes first so the local window is always typed LOCAL, even if self is also
            // focus or speaking.
            if (bindMemberInfo.isSelf()) {
                setPanelToTerm("bindBrowserLayout(Local)", rLayoutRectOptions,
                        BindLayoutUtil2.RectType.LOCAL.getType(), bindMemberInfo);
            } else if (mFocusInfo != null && bindMemberInfo.getUserId() == mFocusInfo.getUserId()) {
                setPanelToTerm("bindBrowserLayout(FOCUS)", rLayoutRectOptions,
                        BindLayoutUtil2.RectType.FOCUS.getType(), bindMemberInfo);
            } else if (bindMemberInfo.isSpeaking()) {
                setPanelToTerm("bindBrowserLayout(SPEAKER)", rLayoutRectOptions,
                        BindLayoutUtil2.RectType.SPEAKER.getType(), bindMemberInfo);
            } else {
                setPanelToTerm("bindBrowserLayout(TERM)", rLayoutRectOptions,
                        BindLayoutUtil2.RectType.TERM.getType(), bindMemberInfo);
            }
            rLayoutRectOptionsList.add(rLayoutRectOptions);
        }
        String dataStr = "bindBrowserLayout():绑定结果：rects：" + (rLayoutRectOptionsList.size() <= 0 ? " is null !!!!" :
                rLayoutRectOptionsList.toString());
        printDebugLog(dataStr);
        return rLayoutRectOptionsList;
    }

    private List<RLayoutRectOptions> bindGalleryLayout(RLayout layout, RLayout changeLayout,
                                                       List<MemberInfo> list) {
        // Gallery binding gives one member per rect: rect 0 gets the local member, placed first by
        // getBindMemberList_GalleryLayout, the others get the next page of remote members from the
        // rotation cache, and rects past the member list are cleared. Returns null when the new
        // layout has no rects, no members exist, or no page could be taken.
        printDebugLog("bindGalleryLayout():");
        if (changeLayout == null || changeLayout.getRects() == null || changeLayout.getRects().size() <= 0) {
            String dataStr = "bindGalleryLayout():changeLayout is null or layout.getRects() is null," +
                    "not bind term,so return !!!";
            writeLogToFile(dataStr);
            return null;
        }
        if (list == null || list.size() <= 0) {
            String dataStr = "bindGalleryLayout():memberInfoList is null or memberInfoList.size<=0," +
                    "not bind term,so return !!!";
            writeLogToFile(dataStr);
            return null;
        }
        int curPage = -1;
        int curStyle = -1;
        // The new layout's style is used as the page size: its value minus one remote slots per
        // page, since one slot holds self.
        int changePage = changeLayout.getBindCurPage();
        int changeStyle = changeLayout.getLayoutstyle();
        // Old page and style are passed only when the paging mode is unchanged; otherwise -1 makes
        // the cache treat the request as a move to a new page.
        if (!BindPhoneLayoutMode.getInstance().isChangedPageMode(layout, changeLayout)) {
            curStyle = layout.getLayoutstyle();
            curPage = layout.getBindCurPage();
        }
        printDebugLog("getBindMemberList_GalleryLayout():当前页..." + ":: curPage:" + curPage + "  changePage:" + changePage);
        // This call rotates mMemberInfoList as a side effect, so calling it twice for the same
        // event would advance the page twice.
        List<MemberInfo> bindMemberList = getBindMemberList_GalleryLayout("bindGalleryLayout", curPage, curStyle, changePage, changeStyle);
        if (bindMemberList == null || bindMemberList.size() <= 0) {
            String dataStr = "bindGalleryLayout():bindMemberList is null,not bind video,so return null!!!";
            writeLogToFile(dataStr);
            return null;
        }
        // Rects are paired with members by list index, not by rect id.
        List<RLayoutRect> rLayoutRectList = changeLayout.getRects();
        List<RLayoutRectOptions> rLayoutRectOptionsList = new ArrayList<>();
        for (int rectIndex = 0; rectIndex < rLayoutRectList.size(); rectIndex++) {
            RLayoutRect rLayoutRect = rLayoutRectList.get(rectIndex);
            if (rLayoutRect == null) {
                printDebugLog("bindGalleryLayout():窗口 rLayoutRect 【" + rectIndex + "】 is null");
                continue;
            }
            RLayoutRectOptions rLayoutRectOptions = new RLayoutRectOptions();
            rLayoutRectOptions.setRectid(rLayoutRect.getRectid());
            rLayoutRectOptions.setSizeLevel(rLayoutRect.getSizeLevel());
            // Members are paired with rects by index: rect rectIndex gets member rectIndex. A null rect skips
            // its member as well, so later pairs do not shift. Rects beyond the member list stay
            // unbound.
            if (rectIndex >= bindMemberList.size()) {
                rLayoutRectOptionsList.add(setPanelToDefault(rLayoutRectOptions));
                continue;
            }
            MemberInfo bindMemberInfo = bindMemberList.get(rectIndex);
            if (bindMemberInfo.isSelf()) {
                setPanelToTerm("bindGalleryLayout(Local)", rLayoutRectOptions,
                        BindLayoutUtil2.RectType.LOCAL.getType(), bindMemberInfo);
            } else if (mFocusInfo != null && bindMemberInfo.getUserId() == mFocusInfo.getUserId()) {
                setPanelToTerm("bindGalleryLayout(FOCUS)", rLayoutRectOptions,
                        BindLayoutUtil2.RectType.FOCUS.getType(), bindMemberInfo);
            } else if (bindMemberInfo.isSpeaking()) {
                setPanelToTerm("bindGalleryLayout(SPEAKER)", rLayoutRectOptions,
                        BindLayoutUtil2.RectType.SPEAKER.getType(), bindMemberInfo);
            } else {
                setPanelToTerm("bindGalleryLayout(TERM)", rLayoutRectOptions,
                        BindLayoutUtil2.RectType.TERM.getType(), bindMemberInfo);
            }
            rLayoutRectOptionsList.add(rLayoutRectOptions);
        }
        String dataStr = "bindGalleryLayout():绑定结果：rects：" + (rLayoutRectOptionsList.size() <= 0 ? " is null !!!!" :
                rLayoutRectOptionsList.toString());
        printDebugLog(dataStr);
        return rLayoutRectOptionsList;
    }

    private List<RLayoutRectOptions> bindLectureLayout_forNormal(RLayout changeLayout,
                                                                 List<MemberInfo> memberInfoList) {
        // Lecture binding uses only the first two rects after sortLayoutForSizeLevel: position 0
        // becomes the big window and position 1 the small one; further rects are not returned.
        // With a single member and no share, self goes big and the small rect is cleared;
        // otherwise the share or no-share helper fills both windows. Returns null when the layout
        // has no rects or there are no members.
        printDebugLog("bindLectureLayout_forNormal():");
        if (changeLayout == null || changeLayout.getRects() == null || changeLayout.getRects().size() <= 0) {
            PubLogUtil.writeToFile("BindPhoneLayout>多布局绑定_@@@@@::", "bindLectureLayout_forNormal():changeLayout is null or layout.getRects() is null," +
                    "not bind term,so return !!!");
            return null;
        }
        if (memberInfoList == null || memberInfoList.size() <= 0) {
            PubLogUtil.writeToFile("BindPhoneLayout>多布局绑定_@@@@@::", "bindLectureLayout_forNormal():memberInfoList is null or memberInfoList.size<=0," +
                    "not bind term,so return !!!");
            return null;
        }

        List<RLayoutRect> layoutRectList = changeLayout.getRects();
        // The sorted list decides which rect is big; the rect ids themselves are kept, so a big
        // window may have any rect id.
        List<RLayoutRect> sortLayoutRectList =
                BindPhoneLayoutUtil.getInstance().sortLayoutForSizeLevel(layoutRectList);
        // Share, focus and speaker presence come from role fields, not from the member list, so
        // they reflect the last refresh of those fields.
        boolean hasShare = isHasSharing(changeLayout);
        boolean hasFocus = isHasFocus();
        boolean hasSpeaking = isHasSpeaking();
        List<RLayoutRectOptions> rects = new ArrayList<>();

        // A null rect at position 0 or 1 leaves its window null; the helpers below then return
        // null for it and a null entry is added to the rect list.
        RLayoutRectOptions rLayoutRectOptions_big = null;
        RLayoutRectOptions rLayoutRectOptions_small1 = null;
        for (int rectIndex = 0; rectIndex < sortLayoutRectList.size(); rectIndex++) {
            RLayoutRect rLayoutRect = sortLayoutRectList.get(rectIndex);
            if (rLayoutRect == null) {
                printDebugLog("bindLectureLayout_forNormal():窗口 rLayoutRect 【" + rectIndex + "】 is null");
                continue;
            }
            if (rectIndex == 0) {
                rLayoutRectOptions_big = new RLayoutRectOptions();
                rLayoutRectOptions_big.setRectid(rLayoutRect.getRectid());
                rLayoutRectOptions_big.setSizeLevel(rLayoutRect.getSizeLevel());
            }
            if (rectIndex == 1) {
                rLayoutRectOptions_small1 = new RLayoutRectOptions();
                rLayoutRectOptions_small1.setRectid(rLayoutRect.getRectid());
                rLayoutRectOptions_small1.setSizeLevel(rLayoutRect.getSizeLevel());
            }
        }
        // 只有自己
        if (memberInfoList.size() == 1 && !hasShare) {
            // Only self is present and nothing is shared, so the small window has nothing to show
            // and is reset to the unbound state.
            if (rLayoutRectOptions_big != null) {
                rLayoutRectOptions_big = bindRectLocal(rLayoutRectOptions_big);
                rects.add(rLayoutRectOptions_big);
            }
            if (rLayoutRectOptions_small1 != null) {
                rects.add(setPanelToDefault(rLayoutRectOptions_small1));
            }
            return rects;
        } else if (hasShare) {
            // A share takes precedence over focus and speaker for the big window.
            bindLectureLayout_forNormal_Share(rects, rLayoutRectOptions_big, rLayoutRectOptions_small1, hasFocus, hasSpeaking);
        } else {
            bindLectureLayout_forNormal_NoShare(rects, rLayoutRectOptions_big, rLayoutRectOptions_small1, hasFocus, hasSpeaking,
                    memberInfoList);
        }
        return rects;
    }

    // 无共享时候 多布局绑定
    private void bindLectureLayout_forNormal_NoShare(List<RLayoutRectOptions> rects,
                                                     RLayoutRectOptions rLayoutRectOptions_big,
                                                     RLayoutRectOptions rLayoutRectOptions_small1,
                                                     boolean hasFocus, boolean hasSpeaking,
                                                     List<MemberInfo> memberInfoList) {
        // Without a share, a focus member other than self takes the big window and self the small
        // one; when self is the focus or there is no focus, the speaker check and then the host
        // check decide.
        printDebugLog("bindLectureLayout_forNormal_NoShare():::");
        if (rects == null) {
            printDebugLog("bindLectureLayout_forNormal_NoShare():::rects is null,not add item,so return");
            return;
        }

        // 判断有无焦点的时候  优先焦点
        if (hasFocus) {
            // hasFocus guarantees mFocusInfo is not null here.
            if (mFocusInfo.getUserId() != mSelfTermID) {
                rects.add(setPanelToFocus(rLayoutRectOptions_big));
                rects.add(bindRectLocal(rLayoutRectOptions_small1));
            } else {
                bindRect_forCheckSpeaker(hasSpeaking, rects, rLayoutRectOptions_big, rLayoutRectOptions_small1,
                        memberInfoList);
            }
        } else {
            bindRect_forCheckSpeaker(hasSpeaking, rects, rLayoutRectOptions_big, rLayoutRectOptions_small1,
                    memberInfoList);
        }
    }

    // 有共享时候 多布局绑定
    private void bindLectureLayout_forNormal_Share(List<RLayoutRectOptions> rects,
                                                   RLayoutRectOptions rLayoutRectOptions_big,
                                                   RLayoutRectOptions rLayoutRectOptions_small1,
                                                   boolean hasFocus, boolean hasSpeaking) {
        // With a share, the big window shows the shared screen. The small window shows a focus
        // member other than self, else the active speaker, else self.
        printDebugLog("bindLectureLayout_forNormal_Share():::");
        if (rects == null) {
            printDebugLog("bindLectureLayout_forNormal_Share():::rects is null,not add item,so return");
            return;
        }

        // setPanelToSharing returns null when no sharer is stored, which adds a null entry.
        rects.add(setPanelToSharing(rLayoutRectOptions_big));
        // 判断有无焦点的时候  优先焦点
        if (hasFocus) {
            // A focus on self does not take the small window, since self would then appear where a
            // remote view is expected; speaker or self is chosen instead.
            if (mFocusInfo.getUserId() != mSelfTermID) {
                rects.add(setPanelToFocus(rLayoutRectOptions_small1));
            } else {
                if (hasSpeaking) {
                    rects.add(setPanelToSpeaker(rLayoutRectOptions_small1));
                } else {
                    rLayoutRectOptions_small1 = bindRectLocal(rLayoutRectOptions_small1);
                    rects.add(rLayoutRectOptions_small1);
                }
            }
        } else {
            if (hasSpeaking) {
                rects.add(setPanelToSpeaker(rLayoutRectOptions_small1));
            } else {
                rLayoutRectOptions_small1 = bindRectLocal(rLayoutRectOptions_small1);
                rects.add(rLayoutRectOptions_small1);
            }
        }
    }

    private RLayoutOptions bindLectureLayout_forRollCall(MemberInfo memberInfo,
                                                         RLayout rLayout_roll) {
        // Roll-call binding on mode 10001: rects with size level 0 show the called member, rects
        // with size level 1 show the local member, and rects with any other level are added with
        // default values only. Lock, speaker and local ids are set when the member placed is the
        // focus, the speaker or self. Returns null for a missing member or a layout without rects.
        printDebugLog("bindLectureLayout_forRollCall(点名)");
        // rLayout_roll is read before the null checks, so the caller must pass a layout;
        // bindingLayoutData checks it first.
        List<RLayoutRect> rollLayoutRects = rLayout_roll.getRects();
        if (memberInfo == null) {
            writeLogToFile("bindLectureLayout_forRollCall(点名)::memberInfo" +
                    " is null,return null !!!");
            return null;
        }
        if (rollLayoutRects == null || rollLayoutRects.size() <= 0) {
            writeLogToFile("bindLectureLayout_forRollCall(点名)::rollLayoutRects is null or size <=0,return null !!!");
            return null;
        }
        // Special ids start at -1 and an empty local id list; they are filled while rects are
        // bound.
        RLayoutOptions rLayoutOptions = new RLayoutOptions();
        List<Integer> local_rectids = new ArrayList<>();
        rLayoutOptions.setModeid(10001);
        rLayoutOptions.setLayoutstyle(rLayout_roll.getLayoutstyle());
        rLayoutOptions.setToSet("1");
        rLayoutOptions.setLocal_rectids(local_rectids);
        rLayoutOptions.setLock_rectid(-1);
        rLayoutOptions.setShare_rectid(-1);
        rLayoutOptions.setSpeaker_rectid(-1);
        List<RLayoutRectOptions> rLayoutRectsNew = new ArrayList<>();
        // Rects are visited in layout order, so with several level-0 rects the called member
        // appears in each.
        for (int i = 0; i < rollLayoutRects.size(); i++) {
            RLayoutRect rRollLayoutRect = rollLayoutRects.get(i);
            if (rRollLayoutRect == null) {
                continue;
            }
            RLayoutRectOptions rLayoutRectOptions_roll = new RLayoutRectOptions();
            // Size level 0 is the called member's window.
            if (rRollLayoutRect.getSizeLevel() == 0) {
                rLayoutRectOptions_roll.setRectoption(3);
                rLayoutRectOptions_roll.setRectid(rRollLayoutRect.getRectid());
                rLayoutRectOptions_roll.setIsR(0);
                int signType = BindLayoutUtil2.RectType.TERM.getType();
                // The focus case sets lock_rectid to 0 in both branches, regardless of the rect's
                // own id.
                if (memberInfo.getUserId() == mFocusTermID) {
                    rLayoutOptions.setLock_rectid(0);
                    signType = BindLayoutUtil2.RectType.FOCUS.getType();
                }
                // The member counts as speaker when flagged speaking or equal to mSpeakInfo.
                // Checks run in order and self comes last, so a speaking self ends up typed LOCAL
                // while speaker_rectid keeps 0.
                if (memberInfo.isSpeaking() || (mSpeakInfo != null && memberInfo.getUserId() == mSpeakInfo.getUserId())) {
                    signType = BindLayoutUtil2.RectType.SPEAKER.getType();
                    rLayoutOptions.setSpeaker_rectid(0);
                }
                if (memberInfo.isSelf()) {
                    // Clearing first keeps exactly one local id.
                    local_rectids.clear();
                    local_rectids.add(0);
                    signType = BindLayoutUtil2.RectType.LOCAL.getType();
                }
                setPanelToTerm("bindLectureLayout_forRollCall", rLayoutRectOptions_roll,
                        signType, memberInfo);
            } else if (rRollLayoutRect.getSizeLevel() == 1) {
                // Size level 1 holds the local preview; its rect id is recorded as a local id and
                // as isR before the local member is even looked up.
                int rollRectId = rRollLayoutRect.getRectid();
                local_rectids.add(rollRectId);
                // If getLocalMemberInfo returns null the rect keeps only its option, id and isR.
                MemberInfo localMember = BindLayoutUtil2.getInstance().getLocalMemberInfo();
                rLayoutRectOptions_roll.setRectoption(3);
                rLayoutRectOptions_roll.setRectid(rRollLayoutRect.getRectid());
                rLayoutRectOptions_roll.setIsR(rollRectId);
                if (localMember != null) {
                    int signType = BindLayoutUtil2.RectType.TERM.getType();
                    if (localMember.getUserId() == mFocusTermID) {
                        rLayoutOptions.setLock_rectid(0);
                        signType = BindLayoutUtil2.RectType.FOCUS.getType();
                    }
                    if (localMember.isSelf()) {
                        local_rectids.clear();
                        local_rectids.add(rollRectId);
                        signType = BindLayoutUtil2.RectType.LOCAL.getType();
                    }
                    setPanelToTerm("bindLectureLayout_forRollCall", rLayoutRectOptions_roll, signType,
                            localMember);
                }
            }
            rLayoutRectsNew.add(rLayoutRectOptions_roll);
        }
        rLayoutOptions.setRects(rLayoutRectsNew);
        return rLayoutOptions;
    }

    /**
     * 绑定本地
     */
    private RLayoutOptions bindLocalMember(RLayout changeLayout) {
        // Drive-mode binding: a single rect 0 on mode 10001 showing the member returned by
        // getLocalMemberInfo. It is typed LOCAL when it is self, FOCUS when it is the focus term
        // and not self, else TERM; local_rectids is [0] even when no member is found.
        MemberInfo localTerm = BindLayoutUtil2.getInstance().getLocalMemberInfo();
        RLayoutOptions rLayoutOptions = new RLayoutOptions();
        List<Integer> localRects = new ArrayList<>();
        localRects.add(0);
        rLayoutOptions.setModeid(10001);
        rLayoutOptions.setLayoutstyle( changeLayout == null ? 0 : changeLayout.getLayoutstyle());
        rLayoutOptions.setToSet("1");
        rLayoutOptions.setLocal_rectids(localRects);
        rLayoutOptions.setLock_rectid(-1);
        rLayoutOptions.setShare_rectid(-1);
        rLayoutOptions.setSpeaker_rectid(-1);

        RLayoutRectOptions rLayoutRectOptions = new RLayoutRectOptions();
        rLayoutRectOptions.setRectoption(3);
        rLayoutRectOptions.setRectid(0);
        rLayoutRectOptions.setIsR(0);
        // Without a local member the rect stays unbound apart from its option, id and isR.
        if(localTerm != null ){
            int rectType = BindLayoutUtil2.RectType.TERM.getType();
            if(localTerm.getUserId() == mFocusTermID){
                rLayoutOptions.setLock_rectid(0);
                rectType = BindLayoutUtil2.RectType.FOCUS.getType();
            }
            // The self check runs after the focus check, so a self focus is typed LOCAL while
            // lock_rectid stays 0.
            if(localTerm.isSelf()){
                localRects.clear();
                localRects.add(0);
                rectType = BindLayoutUtil2.RectType.LOCAL.getType();
            }
            setPanelToTerm("bindLocalMember", rLayoutRectOptions, rectType, localTerm);
        }

        List<RLayoutRectOptions> rects = new ArrayList<>();
        rects.add(rLayoutRectOptions);
        rLayoutOptions.setRects(rects);
        return rLayoutOptions;
    }

    /**
     * Binds mLocalInfo into the rect as LOCAL and returns the same rect; setPanelToTerm leaves the
     * rect unchanged when mLocalInfo or the rect is null, and a null rect is returned as null.
     */
    private RLayoutRectOptions bindRectLocal(RLayoutRectOptions rLayoutRectOptions){
        setPanelToTerm("bindRectLocal", rLayoutRectOptions, BindLayoutUtil2.RectType.LOCAL.getType(), mLocalInfo);
        return rLayoutRectOptions;
    }
    /**
     * Binds the given member as a plain TERM window and returns the same rect; a null member
     * leaves the rect unchanged.
     */
    private RLayoutRectOptions bindRectTerm(RLayoutRectOptions rLayoutRectOptions, MemberInfo memberInfo){
        setPanelToTerm("bindRectTerm", rLayoutRectOptions, BindLayoutUtil2.RectType.TERM.getType(), memberInfo);
        return rLayoutRectOptions;
    }

    /**
     * 绑定主持人窗口
     */
    private void bindRect_forCheckMaster(List<RLayoutRectOptions> rects,
                                         RLayoutRectOptions rLayoutRectOptions,
                                         RLayoutRectOptions rLayoutRectOptions2,
                                         List<MemberInfo> terms){
        // Fills the big and small windows when no remote speaker applies: a host other than self
        // goes big, otherwise the first remote member from terms; self always takes the small
        // window.
        printDebugLog("bindLectureLayout_forNormal()::bindRect_forCheckMaster():" );
        if(rects == null){
            printDebugLog("bindLectureLayout_forNormal()::bindRect_forCheckMaster():rects is null,not add item,so return" );
            return;
        }

        //当前是否有主持人
        if(mMasterInfo != null && mMasterInfo.getUserId() != mSelfTermID){//终端当主持人

            // A host other than self is preferred over an arbitrary remote member because it is a
            // stable choice across rebinds.
            printDebugLog("bindLectureLayout_forNormal()::bindRect_forCheckMaster(): 主持人不是本地:"
                    + "masterName:" + mMasterInfo.getUserName()
                    + " getUserId:" + mMasterInfo.getUserId());
            rects.add(bindRectTerm(rLayoutRectOptions ,mMasterInfo));

            //本地窗口
            rects.add(bindRectLocal(rLayoutRectOptions2));

        }else {//无主持人或本地当主持人，绑定第一个远端
            printDebugLog("bindLectureLayout_forNormal()::bindRect_forCheckMaster():远端 " );

            // getFirstRemoteMember may return nothing; the big rect is then added without member
            // data.
            MemberInfo firstMemberInfo = BindPhoneLayoutUtil.getInstance().getFirstRemoteMember(terms);
            rects.add(bindRectTerm(rLayoutRectOptions, firstMemberInfo));

            //本地窗口
            rects.add(bindRectLocal(rLayoutRectOptions2));
        }
    }
    /**
     * 绑定语音激励窗口
     */
    private void bindRect_forCheckSpeaker(boolean isNotAutoLayout, List<RLayoutRectOptions> rects,
                                          RLayoutRectOptions rLayoutRectOptions,
                                          RLayoutRectOptions rLayoutRectOptions2,
                                          List<MemberInfo> terms){

        // The first argument carries the hasSpeaking flag from the callers. With an active speaker
        // other than self, the speaker goes big and self small; every other case is handed to
        // bindRect_forCheckMaster.
        printDebugLog("bindLectureLayout_forNormal()::bindRect_forCheckSpeaker():" + "isHasSpeaking:" + isNotAutoLayout + " mSelfTermID:" + mSelfTermID);

        // A speaker equal to mSelfTermID falls through to the host check so self is not shown in
        // both windows.
        if(isNotAutoLayout){
            //当前是否有语音激励
            if(mSpeakInfo != null && mSpeakInfo.getUserId() != mSelfTermID){//有语音激励

                printDebugLog("bindLectureLayout_forNormal()::bindRect_forCheckSpeaker():语音激励不是本地:" );
                rects.add(setPanelToSpeaker(rLayoutRectOptions));
                //本地窗口
                rects.add(bindRectLocal(rLayoutRectOptions2));
            }else {
                printDebugLog("bindLectureLayout_forNormal()::bindRect_forCheckSpeaker():去检测是否绑定主持人:" );
                bindRect_forCheckMaster(rects, rLayoutRectOptions, rLayoutRectOptions2, terms);
            }
        }else {
            bindRect_forCheckMaster(rects, rLayoutRectOptions, rLayoutRectOptions2, terms);
        }
    }
    /**
     * 绑定布局数据
     */
    private void bindingLayoutData(String tag, int bindType, boolean ismRollCall, boolean isSpeaking, MemberInfo roller, LayoutMessage layoutMessage){
        // Central rebinding step on the worker thread. It reads the snapshot, builds a new main
        // RLayoutOptions for the changed layouts with the roll-call, drive or auto binder, decides
        // whether anything changed, works out windows to close, stores the new layouts, sends only
        // when something changed, and finally writes the result back into mLayoutMessage. A null
        // snapshot, missing changed layouts or an empty layout list ends it early.
        writeLogToFile("bindingLayoutData(start):-------------------通知更新 开始绑定 tag:" + tag );
        if(layoutMessage == null){
            writeLogToFile("bindingLayoutData(start):*********layoutMessage is null， so return !!!");
            return;
        }

        printDebugLog("bindingLayoutData():" + layoutMessage.toString());

        layoutMessage.getAllMemberList();

        // Previous binding from the snapshot; it is copied before comparison and before close
        // rects are worked out.
        List<RLayoutOptions> curLayouts = layoutMessage.getLayoutBindList();

        RLayouts changeLayouts = layoutMessage.getChangeRLayout();

        RLayouts mCurLayout = layoutMessage.getCurRLayout();

        boolean chairmanMode = layoutMessage.isChairmanMode();

        boolean mCurIsChairmanMode = layoutMessage.isCurChairmanMode();

        // True when the chairman mode of this request differs from the mode of the last bind; it
        // is passed to bindAutoModeLayout.
        boolean isChairmanChanged = chairmanMode != mCurIsChairmanMode;

        writeLogToFile("bindingLayoutData():通知更新 开始绑定 tag:" + tag + " isRollCall:" + ismRollCall
                + " isSpeaking:" + isSpeaking + " isChairmanMode:" + chairmanMode + " isCurChairmanMode:" + mCurIsChairmanMode
                + " memberInfo:" + (roller == null ?" is null !!!" : roller.toString()) );

        writeLogToFile("bindingLayoutData():通知更新 开始绑定 tag:" + tag + " changeLayouts:" + (changeLayouts == null ? " is null !!! ": changeLayouts));

        // Stored before the early returns below, so the mode changes even when no binding is
        // produced.
        isChairmanMode = chairmanMode;

        if(changeLayouts == null){
            writeLogToFile("bindingLayoutData():changeLayouts is null,so return !!!");
            return;
        }

        List<RLayout> changeLayoutList = changeLayouts.getLayouts();
        if(changeLayoutList == null || changeLayoutList.size() <=0){
            writeLogToFile("bindingLayoutData():changeLayoutList is null or size <= 0,so return !!!");
            return;
        }

        boolean isChangedBindLayout = false;
        boolean isChangedBindCurPage_BrowserLayout = false;
        List<RLayoutOptions> changeBindLayouts = new ArrayList<>();
        // Main layout of the changed layouts; all binders below work on this one layout.
        RLayout changeLayout  = BindPhoneLayoutUtil.getInstance().getRLayout(changeLayoutList);
        List<RLayoutOptions> bindLayouts = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(curLayouts);
        // Main options of the previous binding, used as the comparison base.
        RLayoutOptions curBind = BindPhoneLayoutUtil.getInstance().getRLayoutOptions(bindLayouts);
        // The parameter, not the field, decides the roll-call path, so callers can force normal
        // binding by passing false.
        if(ismRollCall){//点名

            if(changeLayout != null){
                // A null result means no called member or no rects, and the whole bind is
                // abandoned without touching any field.
                RLayoutOptions changeBind = bindLectureLayout_forRollCall(roller, changeLayout);
                if(changeBind == null ){
                    writeLogToFile("bindingLayoutData(点名):绑定窗口的数据 rLayoutOptions is null，return!!!");
                    return;
                }
                // Roll-call binds are sent only when isChangedForBindLayout reports a difference.
                isChangedBindLayout = isChangedForBindLayout(curBind, changeBind);

                if(isChangedBindLayout){
                    writeLogToFile("bindingLayoutData(点名):绑定窗口终端，检测选流：窗口数据有变更");
                }

                changeBindLayouts.add(changeBind);
                printDebugLog("bindingLayoutData(点名):" + ">>>>>>>>>>>>>>>>>>>>>>>>" + "绑定完成 :::" + changeBind);
            }

        } else {
            // Outside roll call a missing main layout abandons the bind.
            if(changeLayout == null){
                writeLogToFile("bindingLayoutData()::changeLayout is null,not bind video,so return !!!");
                return;
            }


            RLayoutOptions changeBind;
            BindLayoutUtil2.getInstance().isAutoLayout(changeLayout);
            // Drive mode always counts as changed, since it replaces any other binding with a
            // single local window.
            if (BindPhoneLayoutMode.getInstance().isDriverLayout(changeLayout)) {//驾驶模式

                printDebugLog("bindingLayoutData(驾驶模式)::" + "驾驶模式");
                changeBind = bindLocalMember(changeLayout);
                printDebugLog("bindingLayoutData(驾驶模式)::>>>>>>>>>>>>>>>>>>>>>>>>>绑定完成：" + changeBind);
                isChangedBindLayout = true;
            } else {//非驾驶模式

                // With no current layouts or an empty current list, the meeting had no layout set
                // yet, so the new binding always counts as changed. A current RLayouts whose list
                // is null goes to the other branch, where curLayout stays null.
                if(mCurLayout == null || (mCurLayout.getLayouts() != null && mCurLayout.getLayouts().size() <=0)){
                    printDebugLog("bindingLayoutData()::mCurLyout is null or mCurLayouts.getLayouts().size() <=0,会议未设置布局");
                    changeBind = bindAutoModeLayout("000", isChairmanChanged, true , changeLayout, layoutMessage, curBind);
                    isChangedBindLayout = true;
                } else {
                    List<RLayout> curLayoutList = mCurLayout.getLayouts();
                    RLayout curLayout = null;
                    if(curLayoutList!=null && curLayoutList.size() > 0){
                        curLayout = curLayoutList.get(0);
                    }
                    // A layout or mode change counts as changed outright. A browse page change is
                    // tracked separately, so turning a page still sends even when the rect data
                    // compares equal.
                    isChangedBindLayout = BindPhoneLayoutMode.getInstance().isChangedLayout(curLayout, changeLayout);
                    isChangedBindCurPage_BrowserLayout = BindPhoneLayoutMode.getInstance().isChangedBindCurPage_BrowserLayout(curLayout, changeLayout);

                    if (!isChangedBindLayout) {//布局没有变更
                        //检测绑定窗口是否变更
                        printDebugLog("bindingLayoutData(绑定窗口终端)::" + "布局 模式未变更： " + " isChangedBindLayout:" + isChangedBindLayout + "");
                        // With the same layout the binding is still rebuilt, because members,
                        // roles or states may have moved, and then compared rect by rect.
                        changeBind = bindAutoModeLayout("111", isChairmanChanged, false, changeLayout, layoutMessage, curBind);
                        if(curBind != null) {
                            printDebugLog("bindingLayoutData(布局模式 未 被变更)::..窗口绑定:curBind:" + curBind);
                        }

                        if(changeBind != null){
                            printDebugLog("bindingLayoutData(布局模式 未 被变更)::..窗口绑定:changeBind:" + changeBind);
                        }

                        isChangedBindLayout = isChangedForBindLayout(curBind, changeBind);
                        if(isChangedBindLayout){
                            printDebugLog("bindingLayoutData(布局模式 未 被变更)::" + "..窗口绑定数据有变更");
                        }
                    } else {//布局有变更
                        printDebugLog("bindingLayoutData(布局模式 已 被变更)::");
                        // After a layout change the new binding is sent without comparison.
                        changeBind = bindAutoModeLayout("222", isChairmanChanged, true, changeLayout, layoutMessage, curBind);

                    }
                }

            }

            // changeBind can be null when the binder found nothing; it is still added as an
            // element.
            changeBindLayouts.add(changeBind);

            printDebugLog("bindingLayoutData(绑定窗口终端)::" + "--------" +  "绑定完成.8888---------------------------" + "isChangedBindLayout2:" + isChangedBindLayout + " isChangedBindCurPage_BrowserLayout:" + isChangedBindCurPage_BrowserLayout);

        }

        // Close rects compare JSON copies of the previous and new bindings, because closeRects
        // removes entries from the lists it walks.
        List<RLayoutOptions> deepCopyNewBind = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(changeBindLayouts);
        List<RLayoutRectOptions> mCloseRects = closeRects("bindingLayout00", BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(curLayouts), deepCopyNewBind);
        // Current layouts are replaced on every run, while the stored binding is replaced here
        // only on a change; notifyUpdateBindLayout also stores its own copy when it sends.
        mCurLayouts = changeLayouts;
        if(isChangedBindLayout){
            mCurBindLayouts = changeBindLayouts;
        }

        if(mCurBindLayouts == null){
            PubLogUtil.writeToFile("BindPhoneLayout>" + "多布局绑定_@@@@@::", "bindingLayoutData():绑定完成 tag:" + tag  + "--------------------- ，mCurBindLayouts is null");
        }else {
            PubLogUtil.writeToFile("BindPhoneLayout>" + "多布局绑定_@@@@@::", "bindingLayoutData():绑定完成 tag:" + tag  + "--------------------- ，mCurBindLayouts:" + mCurBindLayouts.toString());
        }
        // Sends only when the rects changed or the browse page moved; otherwise the previous
        // binding stays on screen and no streams are reselected.
        if(!isChangedBindLayout && !isChangedBindCurPage_BrowserLayout) {
            PubLogUtil.writeToFile("BindPhoneLayout>" + "多布局绑定_@@@@@::", "bindingLayoutData():" + "tag:" + tag + "----------------------------------绑定完成.." + "绑定数据未变更，不通知更新");
        }else {
            //通知更新绑定
            notifyUpdateBindLayout(tag + ":" + "bindingLayoutData11：", bindType, changeBindLayouts, mCloseRects, closeRects1("handleMessage", curLayouts, mCurBindLayouts));
        }

        PubLogUtil.writeToFile("BindPhoneLayout>" + "多布局绑定_@@@@@::", "bindingLayoutData():" + "tag:" + tag + "----------------------------------绑定完成.." + "8888-end....\n...\n...bind_end");

        // Runs whether or not a send happened, so the snapshot always reflects the latest layouts.
        changedLayoutMessage_forFinishBind(mCurLayouts, mCurBindLayouts);
    }

    /**
     * 内部调用的重新绑定
     */
    private void bindingLayout_forWithIn(String tag, int bindType, RLayouts layouts) {
        // Rebind started from inside another handler. During roll call the existing snapshot is
        // reused as is; otherwise getLayoutMessage first refreshes it for the given layouts,
        // reloading members for the bind types it lists, and bindingLayoutData then binds.
        printDebugLog("bindingLayout_forWithIn()::内部调用 tag:" + tag + " bindType:" + bindType);
        if(ismRollCall){//点名
            bindingLayoutData("bindingLayout_forWithIn(点名):::" + tag, bindType, ismRollCall, false, ismRollCall ? mRollCallInfo : null, mLayoutMessage);
        }else {
            // The refresh must come first, because bindingLayoutData only reads mLayoutMessage and
            // would otherwise bind against stale layouts.
            getLayoutMessage("bindingLayout_forWithIn(内部调用)::tag:" + tag, bindType, ismRollCall, layouts, isChairmanMode);
            bindingLayoutData("bindingLayout_forWithIn(内部调用)::tag:" + tag, bindType, ismRollCall, false, ismRollCall ? mRollCallInfo : null, mLayoutMessage);
        }
    }

    private void changedBindLayoutsRectId( List<RLayoutRectOptions> mCurRects, int bindType) {
        // Calls setRectId for every bound rect with a positive term id whose type is LOCAL,
        // SPEAKER, FOCUS or SHARING, so the remembered ids follow the final rect list.
        printDebugLog("changedBindLayoutsRectId(): " );
        if(mCurRects!=null && mCurRects.size() > 0){
            for (int x = 0; x < mCurRects.size(); x++) {
                RLayoutRectOptions rectLayout = mCurRects.get(x);
                if(rectLayout != null && rectLayout.getTermid() > 0 && (rectLayout.getRecttype() == BindLayoutUtil2.RectType.LOCAL.getType()
                    || rectLayout.getRecttype() == BindLayoutUtil2.RectType.SPEAKER.getType()
                    || rectLayout.getRecttype() == BindLayoutUtil2.RectType.FOCUS.getType()
                    || rectLayout.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()
                )){
                    setRectId("changedBindLayoutsRectId", rectLayout);
                }
            }
        }
    }

    private void cancledFocus(List<RLayoutOptions> bindLayouts, MemberInfo manager) {

        // Removes the focus. Lecture layouts are rebound completely; gallery and browse keep their
        // members and only clear lock_rectid and retype the first FOCUS rect, to SPEAKER when the
        // previous focus member is speaking, which also records speaker_rectid, else to TERM.
        // Other layouts send nothing.
        writeLogToFile("cancledFocus():通知更新 取消焦点 curFocusInfo：" + " term：" + (manager==null ? " is null !!!" : manager.toString()));

        // The lecture binder chooses windows by role, so dropping the focus can change who is
        // shown and a full rebind is needed.
        if(BindPhoneLayoutMode.getInstance().isLectureLayout(mCurLayouts)){//演讲者布局
            writeLogToFile("cancledFocus()::当前是演讲者布局,走重新绑定流程");
            bindingLayoutData("cancledFocus", BindLayoutConst.CANCLED_FOCUS, false, false, null, mLayoutMessage);
        } else if(BindPhoneLayoutMode.getInstance().isBrowseLayout(mCurLayouts)  || BindPhoneLayoutMode.getInstance().isGalleryLayout(mCurLayouts)){//画廊与浏览模式只需要改数据
            printDebugLog("cancledFocus()::当前是画廊||浏览布局,变更焦点rectid");

            // bindLayouts comes from the snapshot and is edited in place before being sent.
            RLayoutOptions rLayoutOptions = BindPhoneLayoutUtil.getInstance().getRLayoutOptions(bindLayouts);

            if(rLayoutOptions != null){
                //清除lock_rectid
                rLayoutOptions.setLock_rectid(-1);
                List<RLayoutRectOptions> rLayoutRectOptionsList = rLayoutOptions.getRects();
                if(rLayoutRectOptionsList!=null && rLayoutRectOptionsList.size() > 0){
                    for (int i = 0; i < rLayoutRectOptionsList.size(); i++) {
                        RLayoutRectOptions rLayoutRectOptions = rLayoutRectOptionsList.get(i);
                        // Only the first FOCUS rect is retyped; the loop stops there.
                        if(rLayoutRectOptions !=null && rLayoutRectOptions.getRecttype() == BindLayoutUtil2.RectType.FOCUS.getType()) {
                            //判断是否正在语音激励
                            if(manager!=null && manager.isSpeaking()){
                                rLayoutRectOptions.setRecttype(BindLayoutUtil2.RectType.SPEAKER.getType());
                                mSpeakingRectId = rLayoutRectOptions.getRectid();
                                rLayoutOptions.setSpeaker_rectid(mSpeakingRectId);
                            }else{
                                rLayoutRectOptions.setRecttype(BindLayoutUtil2.RectType.TERM.getType());
                            }
                            break;
                        }
                    }
                }
            }

            // Sent even when no options were found, in which case notifyUpdateBindLayout sends
            // nothing for a null or empty list.
            notifyUpdateBindLayout("cancledFocus", BindLayoutConst.CANCLED_FOCUS, bindLayouts, null, null);
        }

    }

    private void changedLayoutMessage_forFinishBind(RLayouts rLayouts, List<RLayoutOptions> RLayoutOptions) {

        // Stores JSON copies of the finished layouts and binding, plus the current chairman mode,
        // in mLayoutMessage so the next bind compares against what was actually produced; without
        // a snapshot it only logs.
        List<RLayoutOptions> deepCopyList = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(RLayoutOptions);
        RLayouts deepCopyRLayouts = BindLayoutUtil2.getInstance().deepCopyByJson(rLayouts);
        if(mLayoutMessage != null){
            mLayoutMessage.setCurRLayout(deepCopyRLayouts);
            mLayoutMessage.setLayoutBindList(deepCopyList);
            mLayoutMessage.setIsChairmanMode(isChairmanMode);
        }else {
            printDebugLog("changedLayoutMessage_forFinishBind()::mLayoutMessage is null");
        }
        printDebugLog("changedLayoutMessage_forFinishBind():绑定完成更新布局数据-------------------------------------" + "mLayoutMessage:"
                + (mLayoutMessage==null?" is null !!!": mLayoutMessage.toString()));
    }

    /**通知更新 参会人入退会Data*/
    private void changedMemData_FromTermJoinOrLeave(RLayouts layouts, RLayouts allRLayouts,
                                                    boolean isNewJoin, MemberInfo memInfo){
        // Updates role fields and member lists for a join or leave. The shared cache in
        // BindLayoutUtil2 is updated first. On leave, every role held by that member is cleared
        // and the member is removed from all three lists; on join, roles are assigned from its
        // flags and changedMemList_FromAdd inserts it.
        writeLogToFile("changedMemData_FromTermJoinOrLeave()::通知更新 参会人入退会：isNewJoin："+isNewJoin
                +",changeLayouts:"+(layouts == null?" is null !!!":layouts.toString()));
        BindLayoutUtil2.getInstance().termJoinOrLeave(isNewJoin, memInfo);
        if (memInfo != null) {
            printDebugLog("changedMemData_FromTermJoinOrLeave():termJoinOrLeave::参会人："+GsonUtil.gsonString(memInfo));
            int termId = memInfo.getUserId();
            // A leaving member can no longer be speaker, focus, sharer or host, so those fields
            // are cleared to keep the binders from placing it.
            if (!isNewJoin) {//退会
                if (mSpeakInfo != null && (mSpeakInfo.getUserId() == memInfo.getUserId())) {
                    mSpeakInfo = null;
                }

                if (termId == mFocusTermID) {
                    mFocusTermID = -1;
                    mFocusInfo = null;
                }

                if(mSharingInfo != null && (mSharingInfo.getUserId() == memInfo.getUserId())){
                    mSharingInfo = null;
                    printDebugLog("共享为空了  changedMemData_FromTermJoinOrLeave   00");
                }

                if (mMasterInfo != null && (mMasterInfo.getUserId() == memInfo.getUserId())) {
                    mMasterInfo = null;
                }
            } else { //新增
                // A joining remote member that is already speaking becomes the speaker; self is
                // never stored as speaker here.
                if(!memInfo.isSelf() && memInfo.isSpeaking()){
                    mSpeakInfo = memInfo;
                }

                // A joining member whose id equals the focus id takes over mFocusInfo, so the
                // focus window shows its current data.
                if (termId == mFocusTermID) {
                    mFocusTermID = termId;
                    mFocusInfo = memInfo;
                }

                if (memInfo.isShare()) {
                    mSharingInfo = memInfo;
                }
            }
            // Created here so the leave and add paths below can edit it without a null check.
            if (mBrowserMemberInfoList == null) {
                mBrowserMemberInfoList = Collections.synchronizedList(new ArrayList<MemberInfo>());
            }
            if(!isNewJoin) {
                changedMemList_FromLeave(memInfo);
            }else {
                changedMemList_FromAdd(layouts, allRLayouts, memInfo);
            }
        }
    }

    /** Adds a newly joined member to the gallery, browse and all-member lists. */
    private void changedMemList_FromAdd(RLayouts layouts, RLayouts allRLayouts, MemberInfo memberInfo){
        // Adds a joined member to the cached lists. Self, speaking and focus members are not added
        // to any list, since the binders place them through their roles. In gallery or browse
        // layouts the member goes into mMemberInfoList at a computed position or at the end of
        // mBrowserMemberInfoList; in every layout it is appended to mAllMemberList when absent.
        if(memberInfo == null || memberInfo.getUserId() <= 0){
            writeLogToFile("changedMemList_FromAdd()::memberInfo is null !!!");
            return;
        }
        if(memberInfo.isSelf() || memberInfo.isSpeaking() || memberInfo.getUserId() == mFocusTermID){
            writeLogToFile("changedMemList_FromAdd()::memberInfo is isSelf || isSpeaking || focus !!!");
            return;
        }
        boolean isHasNoBindRect = false;
        // The page position used below comes from allRLayouts, the current layouts, while the
        // layout type comes from the changed layouts.
        if(BindPhoneLayoutMode.getInstance().isGalleryLayout(layouts)
                || BindPhoneLayoutMode.getInstance().isBrowseLayout(layouts)) {
            // curpage and the page count stay -1 when no current layout is found.
            int termCount = -1;
            int curpage = -1;
            RLayouts curLayouts = allRLayouts;
            if (curLayouts != null && curLayouts.getLayouts() != null && curLayouts.getLayouts().size() > 0) {
                printDebugLog("changedMemList_FromAdd()::isLastPageFromAutoLayout():curLayouts is null");

                RLayout rLayout = BindPhoneLayoutUtil.getInstance().getRLayout(curLayouts.getLayouts());
                if (rLayout != null) {
                    curpage = rLayout.getCurrentPage(true);
                    termCount = rLayout.getPage(true);
                }
            }
            // isHasNoBindRect reports whether the snapshot binding has an empty rect; here it is
            // only logged.
            RLayoutOptions newRLayoutOptions = BindPhoneLayoutUtil.getInstance().getRLayoutOptions(
                    mLayoutMessage.getLayoutBindList());
            RLayoutOptions libraryRLayoutOptions = BindDataClone.getInstance().deepCopyByJson(newRLayoutOptions);
            if (libraryRLayoutOptions != null && libraryRLayoutOptions.getRects() != null
                    && libraryRLayoutOptions.getRects().size() > 0) {
                List<RLayoutRectOptions> listRpp = libraryRLayoutOptions.getRects();
                for (int i = 0; i < listRpp.size(); i++) {
                    RLayoutRectOptions myLayoutRect = listRpp.get(i);
                    if (myLayoutRect != null) {
                        if (myLayoutRect.getTermid() <= 0) {
                            isHasNoBindRect = true;
                            break;
                        }
                    }
                }
            }
            if(mMemberInfoList == null){
                mMemberInfoList = Collections.synchronizedList(new ArrayList<MemberInfo>());
            }
            if(mBrowserMemberInfoList == null){
                mBrowserMemberInfoList = Collections.synchronizedList(new ArrayList<MemberInfo>());
            }
            // Gallery inserts at a position derived from the current page, so that a newcomer
            // lands after the members already shown instead of shifting the visible page.
            if (BindPhoneLayoutMode.getInstance().isGalleryLayout(layouts)){
                List<MemberInfo> memInfoList = mMemberInfoList;
                MemberInfo mem = BindPhoneLayoutUtil.getInstance().getMemberInfo(memInfoList, memberInfo.getUserId());
                if (mem == null) {
                    printDebugLog("changedMemList_FromAdd(画廊)::参会人入退会，当前布局的 curPage" + curpage
                            + ", countPage:" + termCount
                            + " isHasNoBindRect:" + isHasNoBindRect);
                    int index = 0;
                    int allMemSize = 0;
                    if (mAllMemberList != null) {
                        allMemSize = mAllMemberList.size();
                    }
                    if (allMemSize > 0) {
                        // index = allMemSize - (MaxLayout - 1) * (curpage + 1) - 1, counting back
                        // from the end of the member list by the slots up to the current page. For
                        // example, with 10 members on page 0 the index is 10 - (MaxLayout - 1) -
                        // 1. A negative index appends at the end.
                        index = allMemSize - (BaseAppConfigure.LayoutMode.MaxLayout - 1) * (curpage + 1) - 1;
                    }
                    printDebugLog("changedMemList_FromAdd(画廊)::mMemberInfoList............参会人入退会 11111111:index:" + index + " allMemSize:" + allMemSize);

                    // Checked by user id again before inserting, so a member is never held twice
                    // in the gallery cache.
                    if (!BindPhoneLayoutUtil.getInstance().isInMemList(memberInfo.getUserId(), mMemberInfoList)) {
                        if (index < 0) {
                            mMemberInfoList.add(memberInfo);
                        } else {
                            mMemberInfoList.add(index, memberInfo);
                        }
                    }
                }
            }

            // Browse simply appends; its order is only used for counting camera-on members.
            if (BindPhoneLayoutMode.getInstance().isBrowseLayout(layouts)){
                List<MemberInfo> memInfoList = mBrowserMemberInfoList;
                MemberInfo mem = BindPhoneLayoutUtil.getInstance().getMemberInfo(memInfoList, memberInfo.getUserId());
                if (mem == null) {
                    printDebugLog("changedMemList_FromAdd(浏览)::参会人入退会，当前布局的 curPage" + curpage + ", countPage:" + termCount + " isHasNoBindRect:" + isHasNoBindRect);
                    mBrowserMemberInfoList.add(memberInfo);
                }
            }

        }
        if(mAllMemberList == null){
            mAllMemberList = Collections.synchronizedList(new ArrayList<MemberInfo>());
        }
        // Both lookups must fail before the member is appended, which keeps mAllMemberList free of
        // duplicate user ids.
        MemberInfo mem = BindPhoneLayoutUtil.getInstance().getMemberInfo(mAllMemberList, memberInfo.getUserId());
        if (mem == null && !BindPhoneLayoutUtil.getInstance().isInMemList(memberInfo.getUserId(), mAllMemberList)) {
            printDebugLog("changedMemList_FromAdd()::mAllMemberList:"+ (mAllMemberList != null && mAllMemberList.size() > 0? mAllMemberList.size() : " is null"));
            mAllMemberList.add(memberInfo);
        }
    }
    private void changedMemList_FromCameraDevices(boolean isOn, MemberInfo memberInfo){
        // Replaces each role field that holds this user with the new MemberInfo object after a
        // camera plug change, so binders read the new device set; the speaker field is replaced
        // only when the member is not self.
        if(memberInfo == null || memberInfo.getUserId() <= 0){
            return;
        }
        int termId = memberInfo.getUserId();
        if (mSharingInfo != null && mSharingInfo.getUserId() == termId) {
            mSharingInfo = memberInfo;
        }
        if (mFocusInfo != null && mFocusInfo.getUserId() == termId) {
            mFocusInfo = memberInfo;
        }
        if (mSpeakInfo != null && mSpeakInfo.getUserId() == termId) {
            if(!memberInfo.isSelf()) {
                mSpeakInfo = memberInfo;
            }
        }
        if (mLocalInfo != null && mLocalInfo.getUserId() == termId) {
            mLocalInfo = memberInfo;
        }
        if (mMasterInfo != null && mMasterInfo.getUserId() == termId) {
            mMasterInfo = memberInfo;
        }
        if (mRollCallInfo != null && mRollCallInfo.getUserId() == termId) {
            mRollCallInfo = memberInfo;
        }

        if(mAllMemberList != null && mAllMemberList.size() > 0){
            for(int i = 0; i < mAllMemberList.size(); i++){
                MemberInfo member = mAllMemberList.get(i);
                if(member != null && member.getUserId() == termId){
                    break;
                }
            }
        }
        if(mMemberInfoList != null && mMemberInfoList.size() > 0){
            for(int i = 0; i < mMemberInfoList.size(); i++){
                MemberInfo member = mMemberInfoList.get(i);
                if(member != null && member.getUserId() == termId){
                    break;
                }
            }
        }
        if(mBrowserMemberInfoList != null && mBrowserMemberInfoList.size() > 0){
            for(int i = 0; i < mBrowserMemberInfoList.size(); i++){
                MemberInfo member = mBrowserMemberInfoList.get(i);
                if(member != null && member.getUserId() == termId){
                    break;
                }
            }
        }
    }

    /**
     * Same role refresh as changedMemList_FromCameraDevices, used after a camera priority change,
     * so the role fields hold the member object carrying the new priority.
     */
    private void changedMemList_FromCameraPriority(MemberInfo memberInfo){
        if(memberInfo == null || memberInfo.getUserId() <= 0){
            return;
        }
        int termId = memberInfo.getUserId();
        if (mSharingInfo != null && mSharingInfo.getUserId() == termId) {
            mSharingInfo = memberInfo;
        }
        if (mFocusInfo != null && mFocusInfo.getUserId() == termId) {
            mFocusInfo = memberInfo;
        }
        if (mSpeakInfo != null && mSpeakInfo.getUserId() == termId) {
            if(!memberInfo.isSelf()) {
                mSpeakInfo = memberInfo;
            }
        }
        if (mLocalInfo != null && mLocalInfo.getUserId() == termId) {
            mLocalInfo = memberInfo;
        }
        if (mMasterInfo != null && mMasterInfo.getUserId() == termId) {
            mMasterInfo = memberInfo;
        }
        if (mRollCallInfo != null && mRollCallInfo.getUserId() == termId) {
            mRollCallInfo = memberInfo;
        }
        if(mAllMemberList != null && mAllMemberList.size() > 0){
            for(int i = 0; i < mAllMemberList.size(); i++){
                MemberInfo member = mAllMemberList.get(i);
                if(member != null && member.getUserId() == termId){
                    break;
                }
            }
        }
        if(mMemberInfoList != null && mMemberInfoList.size() > 0){
            for(int i = 0; i < mMemberInfoList.size(); i++){
                MemberInfo member = mMemberInfoList.get(i);
                if(member != null && member.getUserId() == termId){
                    break;
                }
            }
        }
        if(mBrowserMemberInfoList != null && mBrowserMemberInfoList.size() > 0){
            for(int i = 0; i < mBrowserMemberInfoList.size(); i++){
                MemberInfo member = mBrowserMemberInfoList.get(i);
                if(member != null && member.getUserId() == termId){
                    break;
                }
            }
        }
    }

    private void changedMemList_FromCameraStatus(RLayouts layouts, RLayouts allRLayouts, MemberInfo memberInfo,int type){
        // Copies the new video device list and video state onto every role field and onto the
        // first matching entry of each list, editing the stored objects in place. A missing video
        // state becomes Dev_Close and a missing device list becomes null.
        if(memberInfo == null || memberInfo.getUserId() <= 0){
            return;
        }
        printDebugLog("changedMemList_FromCameraStatus():  "+ GsonUtil.gsonString(memberInfo));
        int termId = memberInfo.getUserId();
        MemberInfo info = BindLayoutUtil2.getInstance().deepCopyByJson(memberInfo);
        List<RDeviceInfo> listVideoInfo = null;
        // Dev_Close is the default, so a member reported without a state is shown as camera off
        // rather than keeping an older open state.
        RConstants.eRDevSate eVideoState = RConstants.eRDevSate.Dev_Close;
        if(info.getListVideoInfo() != null){
            listVideoInfo = info.getListVideoInfo();
        }
        if(info.getVideoState() != null){
            eVideoState = info.getVideoState();
        }
        // Role fields are edited instead of replaced, so other fields of the stored objects stay
        // as they were.
        if (mSharingInfo != null && mSharingInfo.getUserId() == termId) {
            mSharingInfo.setListVideoInfo(listVideoInfo);
            mSharingInfo.setVideoState(eVideoState);
        }
        if (mFocusInfo != null && mFocusInfo.getUserId() == termId) {
            mFocusInfo.setListVideoInfo(listVideoInfo);
            mFocusInfo.setVideoState(eVideoState);
        }
        if (mSpeakInfo != null && mSpeakInfo.getUserId() == termId) {
            mSpeakInfo.setListVideoInfo(listVideoInfo);
            mSpeakInfo.setVideoState(eVideoState);
        }
        if (mLocalInfo != null && mLocalInfo.getUserId() == termId) {
            mLocalInfo.setListVideoInfo(listVideoInfo);
            mLocalInfo.setVideoState(eVideoState);
        }
        if (mMasterInfo != null && mMasterInfo.getUserId() == termId) {
            mMasterInfo.setListVideoInfo(listVideoInfo);
            mMasterInfo.setVideoState(eVideoState);
        }
        if (mRollCallInfo != null && mRollCallInfo.getUserId() == termId) {
            mRollCallInfo.setListVideoInfo(listVideoInfo);
            mRollCallInfo.setVideoState(eVideoState);
        }

        if(mAllMemberList != null && mAllMemberList.size() > 0){
            for(int i = 0; i < mAllMemberList.size(); i++){
                MemberInfo member = mAllMemberList.get(i);
                if(member != null && member.getUserId() == termId){
                    member.setListVideoInfo(listVideoInfo);
                    member.setVideoState(eVideoState);
                    break;
                }
            }
        }
        if(mMemberInfoList != null && mMemberInfoList.size() > 0){
            for(int i = 0; i < mMemberInfoList.size(); i++){
                MemberInfo member = mMemberInfoList.get(i);
                if(member != null && member.getUserId() == termId){
                    member.setListVideoInfo(listVideoInfo);
                    member.setVideoState(eVideoState);

                    break;
                }
            }
        }

        if(mBrowserMemberInfoList != null && mBrowserMemberInfoList.size() > 0){
            for(int i = 0; i < mBrowserMemberInfoList.size(); i++){
                MemberInfo member = mBrowserMemberInfoList.get(i);
                if(member != null && member.getUserId() == termId){
                    member.setListVideoInfo(listVideoInfo);
                    member.setVideoState(eVideoState);

                    break;
                }
            }
        }
    }//本地用户


    /**
     * Copies the member's audio state onto each role field and list entry with the same user id.
     * All matching entries in mAllMemberList are updated, while the gallery and browse lists stop
     * at the first match. Null members and non-positive ids are ignored.
     */
    private void changedMemList_FromChangedTermAudioStatus(MemberInfo termInfo) {
        if (termInfo == null) {
            return;
        }
        int curUserId = termInfo.getUserId();
        if (curUserId <= 0) {
            return;
        }

        // The state is taken as sent, including null.
        RConstants.eRDevSate changedDevSate = termInfo.getAudioState();

        //正在共享的与会人
        if (mSharingInfo != null && mSharingInfo.getUserId() == curUserId) {
            mSharingInfo.setAudioState(changedDevSate);
        }
        //焦点参会人
        if (mFocusInfo != null && mFocusInfo.getUserId() == curUserId) {
            mFocusInfo.setAudioState(changedDevSate);
        }
        //正在发言的与会人
        if (mSpeakInfo != null && mSpeakInfo.getUserId() == curUserId) {
            mSpeakInfo.setAudioState(changedDevSate);
        }
        //当前与会人员
        if (mLocalInfo != null && mLocalInfo.getUserId() == curUserId) {
            mLocalInfo.setAudioState(changedDevSate);
        }
        //主持人
        if (mMasterInfo != null && mMasterInfo.getUserId() == curUserId) {
            mMasterInfo.setAudioState(changedDevSate);
        }
        //点名人
        if (mRollCallInfo != null && mRollCallInfo.getUserId() == curUserId) {
            mRollCallInfo.setAudioState(changedDevSate);
        }

        //要求全部与会人列表
        if (mAllMemberList != null && mAllMemberList.size() > 0) {
            // This loop does not stop at the first match, so duplicate ids in the all-member list
            // are all updated.
            for (int i = 0; i < mAllMemberList.size(); i++) {
                MemberInfo all = mAllMemberList.get(i);
                if (all != null && all.getUserId() == curUserId) {
                    all.setAudioState(changedDevSate);
                }
            }
        }
        //正常的与会列表
        if (mMemberInfoList != null && mMemberInfoList.size() > 0) {
            for (int i = 0; i < mMemberInfoList.size(); i++) {
                MemberInfo member = mMemberInfoList.get(i);
                if (member != null && member.getUserId() == curUserId) {
                    member.setAudioState(changedDevSate);
                    break;
                }
            }
        }

        //正在非共享后，浏览者的与会列表
        if (mBrowserMemberInfoList != null && mBrowserMemberInfoList.size() > 0) {
            for (int i = 0; i < mBrowserMemberInfoList.size(); i++) {
                MemberInfo member = mBrowserMemberInfoList.get(i);
                if (member != null && member.getUserId() == curUserId) {
                    member.setAudioState(changedDevSate);
                    break;
                }
            }

        }
    }

    /**
     * 变更参会人姓名
     */
    private void changedMemList_FromChangedTermName(MemberInfo termInfo) {
        // Copies the new display name onto each role field and the first matching entry of each
        // list; null members and non-positive ids are ignored.
        if (termInfo == null) {
            return;
        }
        int curUserId = termInfo.getUserId();
        if (curUserId <= 0) {
            return;
        }
        String curUserName = termInfo.getUserName();

        //正在共享的与会人
        if (mSharingInfo != null && mSharingInfo.getUserId() == curUserId) {
            mSharingInfo.setUserName(curUserName);
        }
        //焦点参会人
        if (mFocusInfo != null && mFocusInfo.getUserId() == curUserId) {
            mFocusInfo.setUserName(curUserName);
        }
        //正在发言的与会人
        if (mSpeakInfo != null && mSpeakInfo.getUserId() == curUserId) {
            mSpeakInfo.setUserName(curUserName);
        }
        //当前与会人员
        if (mLocalInfo != null && mLocalInfo.getUserId() == curUserId) {
            mLocalInfo.setUserName(curUserName);
        }
        //主持人
        if (mMasterInfo != null && mMasterInfo.getUserId() == curUserId) {
            mMasterInfo.setUserName(curUserName);
        }
        //点名人
        if (mRollCallInfo != null && mRollCallInfo.getUserId() == curUserId) {
            mRollCallInfo.setUserName(curUserName);
        }

        //要求全部与会人列表
        if (mAllMemberList != null && mAllMemberList.size() > 0) {
            for (int i = 0; i < mAllMemberList.size(); i++) {
                MemberInfo all = mAllMemberList.get(i);
                if (all != null && all.getUserId() == curUserId) {
                    all.setUserName(curUserName);
                    break;
                }
            }
        }

        //正常的与会列表
        if (mMemberInfoList != null && mMemberInfoList.size() > 0) {
            for (int i = 0; i < mMemberInfoList.size(); i++) {
                MemberInfo member = mMemberInfoList.get(i);
                if (member != null && member.getUserId() == curUserId) {
                    member.setUserName(curUserName);
                    break;
                }
            }
        }

        //正在非共享后，浏览者的与会列表
        if (mBrowserMemberInfoList != null && mBrowserMemberInfoList.size() > 0) {
            for (int i = 0; i < mBrowserMemberInfoList.size(); i++) {
                MemberInfo member = mBrowserMemberInfoList.get(i);
                if (member != null && member.getUserId() == curUserId) {
                    member.setUserName(curUserName);
                    break;
                }
            }

        }
    }

    /**
     * 退出与会人，更新会议分组
     */
    private void changedMemList_FromLeave(MemberInfo termInfo) {
        // Removes the first entry with this user id from each of the three lists; a missing entry
        // in one list does not stop the others.
        if (termInfo == null) {
            return;
        }
        int curUserId = termInfo.getUserId();
        if (curUserId <= 0) {
            return;
        }

        //要求全部与会人列表
        if (mAllMemberList != null && mAllMemberList.size() > 0) {
            // Removing by index inside the loop is fine here because the loop ends right after the
            // removal.
            for (int i = 0; i < mAllMemberList.size(); i++) {
                MemberInfo all = mAllMemberList.get(i);
                if (all != null && all.getUserId() == curUserId) {
                    mAllMemberList.remove(i);
                    break;
                }
            }
        }

        //正常的与会列表中删除
        removeTerm_FromMemberList("changedMemList_FromLeave", curUserId);

        //正在非共享后，浏览者的与会列表
        removeTerm_FromBrowserMemberList("changedMemList_FromLeave", curUserId);
    }


    /**
     * 变更参会人麦克风状态
     */
    private void changedMemList_FromMicStatus(int micUserId, int audioState) {
        // Applies a mic status to the cache and to every stored copy of the member. Unknown users
        // are ignored. Only audioState 1 mutes; 0, 2 and any other value leave isAudioMute false.
        // The state written comes from getMicState.
        if (micUserId <= 0) {
            return;
        }
        // The member must be in mAllMemberList; a user missing there is not updated anywhere, even
        // if a role field holds it.
        MemberInfo curMemberInfo = BindPhoneLayoutUtil.getInstance().getMemberInfo(mAllMemberList, micUserId);
        if (curMemberInfo != null) {
            RConstants.eRDevSate audioDeviceState = curMemberInfo.getAudioState();
            boolean isAudioMute = false;
            // A member without a mic is only logged; its state is still overwritten below.
            if (audioDeviceState == RConstants.eRDevSate.Dev_No) {
                writeLogToFile("changedMemList_FromMicStatus(),termId："+curMemberInfo.getUserId() + " name: "+curMemberInfo.getUserName() +"  AudioDeviceState："+curMemberInfo.getAudioState()+ "  无麦克风");
            }
            // 只有状态 1 视为闭音
            switch (audioState) {
                // Values outside 0 to 2 match no case and leave the default of not muted.
                case 0:
                    isAudioMute = false;
                    break;
                case 1: //麦克风闭音
                    isAudioMute = true;
                    break;
                case 2: //麦克风开音
                    isAudioMute = false;
                    break;
            }

            printDebugLog("changedMemList_FromMicStatus:变更麦克风状态：audioDeviceState:" + audioDeviceState + " isAudioMute:" + isAudioMute);
            // The shared cache is updated before the local copies.
            BindLayoutUtil2.getInstance().changedMicStatus(micUserId, isAudioMute);

            //正在共享的与会人
            if (mSharingInfo != null && mSharingInfo.getUserId() == micUserId) {
                mSharingInfo.setAudioState(BindLayoutUtil2.getInstance().getMicState(isAudioMute));
            }
            //焦点参会人
            if (mFocusInfo != null && mFocusInfo.getUserId() == micUserId) {
                mFocusInfo.setAudioState(BindLayoutUtil2.getInstance().getMicState(isAudioMute));
            }
            //正在发言的与会人
            if (mSpeakInfo != null && mSpeakInfo.getUserId() == micUserId) {
                mSpeakInfo.setAudioState(BindLayoutUtil2.getInstance().getMicState(isAudioMute));
            }
            //当前与会人员
            if (mLocalInfo != null && mLocalInfo.getUserId() == micUserId) {
                mLocalInfo.setAudioState(BindLayoutUtil2.getInstance().getMicState(isAudioMute));
            }
            //主持人
            if (mMasterInfo != null && mMasterInfo.getUserId() == micUserId) {
                mMasterInfo.setAudioState(BindLayoutUtil2.getInstance().getMicState(isAudioMute));
            }
            //点名人
            if (mRollCallInfo != null && mRollCallInfo.getUserId() == micUserId) {
                mRollCallInfo.setAudioState(BindLayoutUtil2.getInstance().getMicState(isAudioMute));
            }

            //要求全部与会人列表
            if (mAllMemberList != null && mAllMemberList.size() > 0) {
                for (int i = 0; i < mAllMemberList.size(); i++) {
                    MemberInfo all = mAllMemberList.get(i);
                    if (all != null && all.getUserId() == micUserId) {
                        all.setAudioState(BindLayoutUtil2.getInstance().getMicState(isAudioMute));
                        break;
                    }
                }
            }

            //正常的与会列表
            if (mMemberInfoList != null && mMemberInfoList.size() > 0) {
                for (int i = 0; i < mMemberInfoList.size(); i++) {
                    MemberInfo member = mMemberInfoList.get(i);
                    if (member != null && member.getUserId() == micUserId) {
                        member.setAudioState(BindLayoutUtil2.getInstance().getMicState(isAudioMute));
                        break;
                    }
                }
            }

            //正在非共享后，浏览者的与会列表
            if (mBrowserMemberInfoList != null && mBrowserMemberInfoList.size() > 0) {
                for (int i = 0; i < mBrowserMemberInfoList.size(); i++) {
                    MemberInfo member = mBrowserMemberInfoList.get(i);
                    if (member != null && member.getUserId() == micUserId) {
                        member.setAudioState(BindLayoutUtil2.getInstance().getMicState(isAudioMute));
                        break;
                    }
                }

            }
        }

    }

    /**
     * 变更参会人共享状态
     */
    private void changedMemList_FromShared(int shareUserId, int micUserId) {
        // Sets the share flag on one member of the all-member and gallery lists. isSharing is true
        // only when the new sharer id micUserId is positive. With a previous sharer (shareUserId
        // above 0) that member is updated, otherwise the new sharer is. Example: previous 7, new 0
        // marks member 7 as not sharing; previous 0, new 9 marks member 9 as sharing.
        boolean isSharing = true;
        if (micUserId <= 0) {
            isSharing = false;
        }
        //要求全部与会人列表
        if (mAllMemberList != null && mAllMemberList.size() > 0) {
            // Only the first matching entry in each list is changed.
            for (int i = 0; i < mAllMemberList.size(); i++) {
                MemberInfo all = mAllMemberList.get(i);
                if (all != null) {
                    if (shareUserId <= 0) {
                        if (all.getUserId() == micUserId) {
                            all.setShare(isSharing);
                            break;
                        }
                    } else {
                        if (all.getUserId() == shareUserId) {
                            all.setShare(isSharing);
                            break;
                        }
                    }
                }
            }
        }

        //正常的与会列表
        if (mMemberInfoList != null && mMemberInfoList.size() > 0) {
            for (int i = 0; i < mMemberInfoList.size(); i++) {
                MemberInfo memberInfo = mMemberInfoList.get(i);
                if (memberInfo != null) {
                    if (shareUserId <= 0) {
                        if (memberInfo.getUserId() == micUserId) {
                            memberInfo.setShare(isSharing);
                            break;
                        }
                    } else {
                        if (memberInfo.getUserId() == shareUserId) {
                            memberInfo.setShare(isSharing);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * 变更参会人说话状态
     *
     * @param curInfo 当前正在说话的终端（变更前）
     * @param newInfo 现在说话的终端
     */
    private void changedMemList_FromSpeaking(MemberInfo curInfo, MemberInfo newInfo) {
        // Moves the speaking flag from the old speaker to the new one in every stored copy. When
        // no old speaker is given but the local member is speaking, the local member is taken as
        // the old one. The old speaker object is cleared unless it is self.
        printDebugLog("changedMemList_FromSpeaking():::curInfo:" + (curInfo == null ? "" : curInfo.toString()));
        printDebugLog("changedMemList_FromSpeaking():::newInfo:" + (newInfo == null ? "" : newInfo.toString()));

        // Treating a speaking local member as the old speaker lets the update run through the same
        // path.
        if (curInfo == null) {
            if (mLocalInfo != null && mLocalInfo.isSpeaking()) {
                curInfo = mLocalInfo;
            }
        }

        //语音激励布局改变
        if (newInfo != null) {
            // Role fields with the new id are set speaking; existing flags on other role fields
            // are left alone except for the roll-call member.
            int curUserId = newInfo.getUserId();
            //正在共享的与会人
            if (mSharingInfo != null && mSharingInfo.getUserId() == curUserId) {
                mSharingInfo.setSpeaking(true);
            }
            //焦点参会人
            if (mFocusInfo != null && mFocusInfo.getUserId() == curUserId) {
                mFocusInfo.setSpeaking(true);
            }
            //正在发言的与会人
            if (mSpeakInfo != null && mSpeakInfo.getUserId() == curUserId) {
                mSpeakInfo.setSpeaking(true);
            }
            //当前与会人员
            if (mLocalInfo != null && mLocalInfo.getUserId() == curUserId) {
                mLocalInfo.setSpeaking(true);
            }
            //主持人
            if (mMasterInfo != null && mMasterInfo.getUserId() == curUserId) {
                mMasterInfo.setSpeaking(true);
            }
            //点名人
            if (mRollCallInfo != null) {
                // The roll-call member is speaking only while it is the new speaker, so its flag
                // is reset on every change.
                if (mRollCallInfo.getUserId() == curUserId) {
                    mRollCallInfo.setSpeaking(true);
                } else {
                    mRollCallInfo.setSpeaking(false);
                }
            }
        }

        //变更前的说话人若不是本地用户，置为 false
        if (curInfo != null) {
            // Self keeps its own speaking flag, since local speaking is tracked apart from the
            // remote speaker.
            if (!curInfo.isSelf()) {
                curInfo.setSpeaking(false);
            }
        }

        //要求所成员列表
        if (newInfo != null) {
            int newUserId = newInfo.getUserId();

            if (mAllMemberList != null && mAllMemberList.size() > 0) {
                // The first speaking entry in the all-member list is cleared before the new
                // speaker is set, so the new speaker ends up flagged even if it was the one
                // cleared.
                for (int i = 0; i < mAllMemberList.size(); i++) {
                    MemberInfo all = mAllMemberList.get(i);
                    if (all != null && all.isSpeaking()) {
                        if (all.isSpeaking()) {
                            printDebugLog("changedMemList_FromSpeaking():mAllMemberList: 当前语音激励置为 false；" + "getUserId:" + all.getUserId());
                            all.setSpeaking(false);
                            break;
                        }
                    }
                }
                for (int i = 0; i < mAllMemberList.size(); i++) {
                    MemberInfo all = mAllMemberList.get(i);
                    if (all != null && all.getUserId() == newUserId) {
                        printDebugLog("changedMemList_FromSpeaking():mAllMemberList: 新的语音激励置为 true；");
                        all.setSpeaking(true);
                        break;
                    }
                }
            }

            //正常的与会列表
            if (mMemberInfoList != null && mMemberInfoList.size() > 0) {
                // The gallery cache clears every speaking entry, not just the first, then flags
                // the new speaker.
                for (int i = 0; i < mMemberInfoList.size(); i++) {
                    MemberInfo member = mMemberInfoList.get(i);
                    if (member != null && member.isSpeaking()) {
                        if (member.isSpeaking()) {
                            printDebugLog("changedMemList_FromSpeaking():mMemberInfoList: 当前语音激励置为 false；" + "getUserId:" + member.getUserId());
                            member.setSpeaking(false);
                        }
                    }
                }
                for (int i = 0; i < mMemberInfoList.size(); i++) {
                    MemberInfo member = mMemberInfoList.get(i);
                    if (member != null && member.getUserId() == newUserId) {
                        printDebugLog("changedMemList_FromSpeaking():mMemberInfoList: 新的语音激励置为 true；");
                        member.setSpeaking(true);
                        break;
                    }
                }
            }
        }

        // Ensures the gallery cache exists for later reads, even when no member was flagged.
        if (mMemberInfoList == null) {
            mMemberInfoList = Collections.synchronizedList(new ArrayList<MemberInfo>());
        }

        printDebugLog("BindMemberlist..changedMemList_FromSpeaking() end ::mAllMemberList:" + (mAllMemberList == null ? "" : (mAllMemberList.size() < 10 ? mAllMemberList.toString() : "" + mAllMemberList.size())));
        printDebugLog("BindMemberlist..changedMemList_FromSpeaking() end ::mMemberInfoList:" + (mMemberInfoList == null ? "" : mMemberInfoList.toString()));

    }


    /**
     * notify 变更麦克风是否开启
     *
     * @param audioDevState 设备状态
     */
    private void changedMicStatus1(int userId, int audioDevState) {
        // Applies a mic change to the binding. Member data is updated first, then, for every bound
        // rect of this user whose audio_option differs from the new value, the option is replaced
        // when it is currently above 0 and the whole edited binding is sent. A send happens for
        // each differing rect, including one whose option stayed at 0.
        writeLogToFile("changedMicStatus()1:通知更新" + " 麦克风开关 userId："+userId+ " isMute:"+audioDevState);
        changedMemList_FromMicStatus(userId, audioDevState);
        if (mCurBindLayouts != null) {
            int bindSize = mCurBindLayouts.size();
            for (int j = 0; j < mCurBindLayouts.size(); j++) {
                RLayoutOptions bindOption = mCurBindLayouts.get(j);
                if (bindOption != null) {
                    List<RLayoutRectOptions> curRects = bindOption.getRects();
                    int layoutstyle = bindOption.getLayoutstyle();
                    if (curRects == null || curRects.size() <= 0) {
                        continue;
                    }

                    for (int n = 0; n < curRects.size(); n++) {
                        RLayoutRectOptions curRProps = curRects.get(n);
                        if (curRProps != null && curRProps.getTermid() == userId) {
                            // Rects already showing the new state need no send.
                            if (curRProps.getAudio_option() == audioDevState) {
                                continue;
                            }

                            // An option of 0 or below is kept, so such a rect keeps its state
                            // while others switch.
                            if (curRProps.getAudio_option() > 0) {
                                curRProps.setAudio_option(audioDevState);
                            }
                            // mCurBindLayouts is passed while still being looped over;
                            // notifyUpdateBindLayout stores a copy of it.
                            notifyUpdateBindLayout("changedMicStatus:userId:" + userId, BindLayoutConst.CHANGE_MIC_STATUS,
                                    mCurBindLayouts, null, null);
                        }
                    }
                }
            }
        }
    }//当前是否点名了


    /**
     * 变更语音激励
     * @param oldmemberInfo 当前语音激励
     * @param memberInfo 新的语音激励
     * @param layoutMessage
     */
    private void changedSpeakingTerm1(MemberInfo oldmemberInfo, MemberInfo memberInfo,
                                      LayoutMessage layoutMessage ) {

        // Handles a new active speaker. mCurSpeakingTermId becomes the previous speaker's id, or
        // -1. Nothing else changes when the new speaker is null, is self, or equals the previous
        // remote speaker. Otherwise mSpeakInfo and member flags are updated, lecture layouts are
        // rebound, and gallery or browse only move speaker_rectid to a rect already showing the
        // new speaker.
        int speakerTermId = -1;
        String oldTermName = "";
        if(null != oldmemberInfo){
            speakerTermId = oldmemberInfo.getUserId();
            oldTermName = oldmemberInfo.getUserName();
        }
        // Set before the early returns, so BindLayoutStream uses the previous speaker's id even
        // when this change is ignored.
        mCurSpeakingTermId = speakerTermId ;
        // The focus member loses its speaking flag when the previous speaker was someone else.
        if (null != mFocusInfo){
            if (oldmemberInfo != null && oldmemberInfo.getUserId() != mFocusInfo.getUserId()) {
                mFocusInfo.setSpeaking(false);
            }
        }
        writeLogToFile("changedSpeakingTerm1()::通知更新 变更语音激励:当前 mCurSpeakingTermId:" + mCurSpeakingTermId
                + " curSpeakingTermName:"+ oldTermName);
        if (memberInfo == null) {
            PubLogUtil.writeToFile("BindPhoneLayout>多布局绑定_@@@@@::", "changedSpeakingTerm1()::memberInfo is null");
            return;
        }
        // A repeat of the current remote speaker causes no rebind. When mLocalInfo is null this
        // check does not apply and processing continues.
        if (mCurSpeakingTermId == memberInfo.getUserId() &&
                mLocalInfo != null && mCurSpeakingTermId != mLocalInfo.getUserId()) {
            //语音激励为他人
            writeLogToFile("changedSpeakingTerm1()::通知更新 变更语音激励: 新的语音激励为当前语音激励，不更新");
            return;
        }
        writeLogToFile("changedSpeakingTerm1():通知更新 新的语音激励 Termid："+ memberInfo.getUserId() +
                ", name:"+ memberInfo.getUserName() +  ", isSpeaking:"+ memberInfo.isSpeaking());
        // A local speaker never replaces mSpeakInfo, so the remote speaker window keeps its
        // member.
        if (memberInfo.isSelf()) {
            PubLogUtil.writeToFile("BindPhoneLayout>多布局绑定_@@@@@::", "changedSpeakingTerm1()::通知更新 变更语音激励: 新的语音激励 为 本地，不更新:");
            return;
        }
        this.mSpeakInfo = memberInfo;
        writeLogToFile("changedSpeakingTerm1()::通知更新 变更语音激励: 新语音激励Info:" + GsonUtil.gsonString(mSpeakInfo));


        // Flags are moved before any binding, because the binders read isSpeaking from the stored
        // members.
        changedMemList_FromSpeaking(oldmemberInfo, memberInfo);//通知更新 人员状态
        // Without a current binding there is nothing to update.
        if (mCurBindLayouts != null && mCurBindLayouts.size() > 0) {
            printDebugLog("changedSpeakingTerm1()::mCurBindLayout2s：" + mCurBindLayouts);
            List<MemberInfo> allMembers = layoutMessage == null ? null : layoutMessage.getAllMemberList();
            if (allMembers != null && allMembers.size() > 0){
                RLayouts curLayouts = layoutMessage == null ? null : layoutMessage.getCurRLayout();
                if (curLayouts != null && curLayouts.getLayouts().size() > 0){
                    // The lecture binder picks its windows from the speaker role, so a full rebind
                    // is needed and the gallery path below is skipped.
                    if (BindPhoneLayoutMode.getInstance().isLectureLayout(curLayouts)){
                        //演讲者布局
                        writeLogToFile("changedSpeakingTerm1()::当前是演讲者布局执行演讲者布局绑定流程");
                        // During roll call the called member is passed instead of the new speaker,
                        // so roll-call binding keeps the called member in view.
                        bindingLayoutData("changedSpeakingTerm001",
                                BindLayoutConst.CHANGE_SPEAK_TERM, ismRollCall, true,
                                ismRollCall ? mRollCallInfo : memberInfo, layoutMessage);
                        return;
                    } else if (BindPhoneLayoutMode.getInstance().isBrowseLayout(curLayouts) ||
                            BindPhoneLayoutMode.getInstance().isGalleryLayout(curLayouts)){
                        writeLogToFile("changedSpeakingTerm1()::当前是 画廊 || 浏览 布局");

                        boolean isExist = false;
                        // Gallery and browse keep their members; only the speaker id moves, and it
                        // is edited in a JSON copy that is then sent.
                        List<RLayoutOptions> bindLayouts = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(mCurBindLayouts);
                        //构造语音激励数据，变更语音激励数据
                        RLayoutOptions curLayoutOptions = BindPhoneLayoutUtil.getInstance().getRLayoutOptions(bindLayouts);
                        // If the new speaker is not on the visible page, nothing is sent and the
                        // old speaker id stays.
                        if (curLayoutOptions != null){
                            List<RLayoutRectOptions> rrLists = curLayoutOptions.getRects();
                            if (rrLists == null || rrLists.size() <= 0) {
                                return;
                            }
                            for (int j = 0; j < rrLists.size(); j++) {
                                RLayoutRectOptions rectOptions = rrLists.get(j);
                                if (rectOptions.getTermid() == memberInfo.getUserId()) {
                                    // The speaker rect id follows the rect already holding the new
                                    // speaker; no rect is rebound.
                                    curLayoutOptions.setSpeaker_rectid(rectOptions.getRectid());//重新赋值
                                    isExist = true;
                                    break;
                                }
                            }
                        }
                        printDebugLog("changedSpeakingTerm1()::isExist：："+ isExist);
                        if (isExist){
                            notifyUpdateBindLayout("changedSpeakingTerm333", BindLayoutConst.CHANGE_SPEAK_RECT_ID, bindLayouts, null, null);
                        }
                    }
                }else {
                    writeLogToFile("changedSpeakingTerm1()::curLayouts is null,so return !!!!");
                }
            }else {
                writeLogToFile("changedSpeakingTerm1()::allMenberList is null,so return.!!!");
            }
        }else {
            writeLogToFile("changedSpeakingTerm1()::mCurBindLayout2s：mCurBindLayout2s is null");
        }
    }

    /**
     * 清除 布局绑定 数据
     */
    private void cleanBindLayoutData1() {
        // Tears down on the worker thread: marks the meeting as left so later sends are dropped,
        // quits the looper, resets every rect id, binding, list, snapshot and role field, and
        // clears the shared BindLayoutUtil2 cache. mWorkHandler is set to null last, after which
        // the public methods drop their calls.
        PubLogUtil.writeToFile("", "cleanBindLayoutData()"

                + "..BindLayout2...." + "清除 布局绑定 数据");
        // Cleared first so any send still reached during teardown is suppressed.
        isInMeeting = false;
        // Removes callbacks and messages whose token is this instance from the queue.
        mWorkHandler.removeCallbacksAndMessages(this);
        // Looper.quit stops the loop without running messages still queued; the current message
        // finishes running.
        mWorkThread.quit();
        mLocalRectId = -1;
        mLockRectId = -1;
        mShareRectId = -1;
        mSpeakingRectId = -1;
        // Bindings, streams and layouts are dropped so a later event cannot compare against the
        // ended meeting.
        mCurBindLayouts = null;
        mCurStreams = null;
        mCurLayouts = null;
        if (null != mAllMemberList) {
            mAllMemberList.clear();
            mAllMemberList = null;
        }
        if (null != mMemberInfoList) {
            mMemberInfoList.clear();
            mMemberInfoList = null;
        }
        if (null != mBrowserMemberInfoList){
            mBrowserMemberInfoList.clear();
            mBrowserMemberInfoList = null;
        }
        mLayoutMessage = null;

        mSharingInfo = null;
        printDebugLog("共享为空了  cleanBindLayoutData   00");

        mFocusTermID = -1;
        mFocusInfo = null;
        mSpeakInfo = null;
        mLocalInfo = null;
        mMasterInfo = null;
        mSelfTermID = -1;
        ismRollCall = false;
        mRollCallInfo = null;
        resetPollingData();//清除 轮询数据
        // The shared cache outlives this object, so it is cleared explicitly.
        BindLayoutUtil2.getInstance().cleanData();
        mWorkHandler = null;
        mSpecialTypeTerm = null;
    }




    /**
     * 关闭不需要的数据流
     */
    private List<RLayoutRectOptions> closeRects(String type, List<RLayoutOptions> bindLayout, List<RLayoutOptions> curBindLayout) {
        // Returns JSON copies of the main-screen rects of the previous binding (bindLayout) whose
        // streams are no longer needed in the new one (curBindLayout). Rects showing self are
        // dropped; a rect is dropped when the new binding still shows the same term, and a share
        // rect only when the new binding also shows that term's share. Example: old [term 5, self,
        // term 8 share], new [term 5, term 8 camera] leaves only the term 8 share rect.
        printDebugLog(TaskHelpers.concat("closeRects(): 需要关闭数据流: type:", type));
        List<RLayoutRectOptions> closeRects = new ArrayList<>();
        // Only the main options of each side are compared; other layouts never produce close rects
        // here.
        RLayoutOptions mainCurRlay = BindPhoneLayoutUtil.getInstance().getRLayoutOptions(bindLayout);
        RLayoutOptions mainBindRlay = BindPhoneLayoutUtil.getInstance().getRLayoutOptions(curBindLayout);
        List<RLayoutRectOptions> mainCurs = mainCurRlay == null ? null : mainCurRlay.getRects();
        List<RLayoutRectOptions> mainBinds = mainBindRlay == null ? null : mainBindRlay.getRects();
        //1.去重，过滤本地数据流
        if (mainCurs != null && mainCurs.size() > 0) {
            // Entries are removed from the list being walked, which is why callers pass JSON
            // copies.
            for (int i = 0; i < mainCurs.size(); i++) {
                if (i < 0){
                    break;
                }
                RLayoutRectOptions rectOptions = mainCurs.get(i);
                // The local preview is never closed through this path, since self is not received
                // as a remote stream.
                if (isSelf(rectOptions.getTermid())) {//我自己数据流 删除
                    printDebugLog("closeRects(): 需要关闭数据流: closeRects:555555555555:" + rectOptions);
                    // After removal the next entry moves to index i, so i is stepped back to
                    // revisit that index.
                    mainCurs.remove(i);
                    i--;
                }else {
                    if (i < 0){
                        break;
                    }
                    //绑定的数据流是否有存在当前的实体ID
                    if (mainBinds != null && mainBinds.size() > 0) {
                        // The i >= 0 bound stops the inner loop after a removal that stepped i
                        // below 0.
                        for (int j = 0; j < mainBinds.size() && i >= 0; j++) {
                            RLayoutRectOptions bindRectOptions = mainBinds.get(j);
                            if (bindRectOptions == null) {
                                continue;
                            }
                            // For a share rect only a share rect of the same term keeps the
                            // stream; a camera rect of that term does not, so the share stream is
                            // closed.
                            if (bindRectOptions.getTermid() == rectOptions.getTermid() &&
                                    rectOptions.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()) {
                                if (bindRectOptions.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()) {
                                    printDebugLog("closeRects(): 需要关闭数据流: closeRects:6666666666:" + bindRectOptions);
                                    mainCurs.remove(i);
                                    i--;
                                }
                            } else if (bindRectOptions.getTermid() == rectOptions.getTermid()) {
                                // For a non-share rect any rect of the same term in the new
                                // binding keeps the stream.
                                printDebugLog("closeRects(): 需要关闭数据流: closeRects:777777777777:" + bindRectOptions);
                                mainCurs.remove(i);
                                i--;
                                break;
                            }
                        }
                    }
                }
            }
            // A second pass removes any self rect still present.
            for (int i = 0; i < mainCurs.size(); i++) {
                if (i < 0){
                    break;
                }
                RLayoutRectOptions rectOptions = mainCurs.get(i);
                if (isSelf(rectOptions.getTermid())) {//我自己数据流 删除
                    printDebugLog("closeRects(): 需要关闭数据流: closeRects:88888888888:" + rectOptions);
                    mainCurs.remove(i);
                    i--;
                }
            }
            if (mainCurs.size() > 0){
                // The remaining rects are returned as copies so callers can edit them freely.
                closeRects.addAll(BindLayoutUtil2.getInstance().deepCopyRLayoutRecListByJson(mainCurs));
            }
        }
        printDebugLog("closeRects(): 需要关闭数据流: closeRects:"+ closeRects.toString());
        return closeRects;
    }


    /**
     * 关闭不需要的数据流
     */
    private List<RLayoutOptions> closeRects1(String type,
                                   List<RLayoutOptions> curBindLayoutDatas,
                                   List<RLayoutOptions> bindLayoutDatas) {
        // Applies the closeRects filtering, without the second self pass, to the main-screen rects
        // of the previous binding (curBindLayoutDatas) against the new one. The filtered list is
        // only logged; the return value is a JSON copy of curBindLayoutDatas taken after the loop
        // has edited the rect list obtained from it, and closeStream treats that copy's
        // main-screen rects as the streams to close.
        printDebugLog(TaskHelpers.concat("closeRects1(): 需要关闭数据流: type:", type));
        List<RLayoutRectOptions> closeRects = new ArrayList<>();
        // The first argument is the previous binding and the second the new one, the reverse of
        // the names in closeRects.
        RLayoutOptions otherLayoutOptions = BindPhoneLayoutUtil.getInstance().getRLayoutOptions(curBindLayoutDatas);
        RLayoutOptions curLayoutOptions = BindPhoneLayoutUtil.getInstance().getRLayoutOptions(bindLayoutDatas);
        List<RLayoutRectOptions> otherRects = otherLayoutOptions == null ? null : otherLayoutOptions.getRects();
        List<RLayoutRectOptions> curRects = curLayoutOptions == null ? null : curLayoutOptions.getRects();
        //1.去重，过滤本地数据流
        if (otherRects != null && otherRects.size() > 0) {
            // Same remove-and-step-back walk as in closeRects.
            for (int i = 0; i < otherRects.size(); i++) {
                if (i < 0){
                    break;
                }
                RLayoutRectOptions rectOptions = otherRects.get(i);
                if (isSelf(rectOptions.getTermid())) {//我自己数据流 删除
                    printDebugLog("closeRects1(): 主屏 不需要关闭数据流: closeRects:555555555555:" + rectOptions);
                    otherRects.remove(i);
                    i--;
                }else {
                    if (i < 0){
                        break;
                    }
                    //绑定的数据流是否有存在当前的实体ID
                    if (curRects != null && curRects.size() > 0) {
                        for (int j = 0; j < curRects.size() && i >= 0; j++) {
                            RLayoutRectOptions bindRectOptions = curRects.get(j);
                            if (bindRectOptions == null) {
                                continue;
                            }
                            if (bindRectOptions.getTermid() == rectOptions.getTermid() &&
                                    rectOptions.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()) {
                                if (bindRectOptions.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()) {
                                    printDebugLog("closeRects1():  主屏 不需要关闭数据流: closeRects:6666666666:" + bindRectOptions);
                                    otherRects.remove(i);
                                    i--;
                                }
                            } else if (bindRectOptions.getTermid() == rectOptions.getTermid()) {
                                printDebugLog("closeRects1():  主屏 不需要关闭数据流: closeRects:777777777777:" + bindRectOptions);
                                otherRects.remove(i);
                                i--;
                                break;
                            }
                        }
                    }
                }
            }
            if (otherRects.size() > 0){
                printDebugLog("closeRects1(): 主屏 需要关闭数据流: closeRects:9999999999:" + otherRects);
                closeRects.addAll(
                        BindLayoutUtil2.getInstance().deepCopyRLayoutRecListByJson(otherRects));
            }
        }
        printDebugLog("closeRects1(): 需要关闭数据流: closeRects:"+ closeRects.toString());
        printDebugLog("closeRects1(): 需要关闭数据流: >>>>>>:"+ (curBindLayoutDatas == null ? "  is null": curBindLayoutDatas.toString()));
        // The copy is taken after the filtering, so any removals visible through the options
        // obtained above are part of the result.
        return BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(curBindLayoutDatas);
    }




    /**
     * 关闭无用流（过滤）
     * @param videoStreams 选择的视频流列表
     * @param curStreamVideo 当前视频流
     * @param usrestens 扩展参数列表
     * @param recttype 屏幕模式
     * @param closeRects1 需要关闭的布局数据
     */
    private void closeStream(List<RSelectStreamOptionVideo> videoStreams,
                             RSelectStreamOptionVideo curStreamVideo,
                             List<RSelectOptionsExtender> usrestens,
                             int recttype,
                             List<RLayoutOptions> closeRects1){
        // Adds close requests for a stream option and registers the option in videoStreams. With a
        // close list, the last entry with mode 10001 is used, stopping at the first null entry;
        // only a main-screen option gets one close request per rect with a term id other than -1
        // and is then added. With a close list and any other mode nothing is added. With no close
        // list the option is added unchanged.
        if (closeRects1 != null) {
            printDebugLog("closeStream():通知更新 布局 选择视频流：" +
                    "  需要关闭的数据流：closeRects.size："+ closeRects1.size()
                    + ",需要关闭的数据流:"+ closeRects1.toString());
            RLayoutOptions mainLayoutOptions = null;
            if (closeRects1.size() > 0) {
                for (int i = 0; i < closeRects1.size(); i++) {
                    RLayoutOptions layoutOptions = closeRects1.get(i);
                    if (layoutOptions == null) {
                        // A null entry ends the search, so a main entry after it is not found.
                        break;
                    }
                    if (layoutOptions.getModeid() == 10001) {//主屏
                        mainLayoutOptions = layoutOptions;
                    }
                }
            }
            List<RLayoutRectOptions> rLayoutRectOptions = mainLayoutOptions == null ?
                    null : mainLayoutOptions.getRects();
            // The recttype parameter carries the layout mode id passed by BindLayoutStream.
            if (recttype == 10001) {//主屏
                if (rLayoutRectOptions != null) {
                    for (int i = 0; i < rLayoutRectOptions.size(); i++) {
                        RLayoutRectOptions rectOptions = rLayoutRectOptions.get(i);
                        // Unbound rects have term id -1 and no stream to close.
                        if (rectOptions != null && rectOptions.getTermid() != -1){
                            RSelectOptionsExtender usrenten = new RSelectOptionsExtender();
                            RTermVideoOptionsExtender termsrcid = new RTermVideoOptionsExtender();

                            termsrcid.setTermid(rectOptions.getTermid());//结束终端ID
                            termsrcid.setVideoid(rectOptions.getVideoid());//结束终端 视频方向
                            usrenten.setTermsrcid(termsrcid);
                            // A sharing video id closes the desktop stream; any other id closes
                            // the camera stream.
                            if (rectOptions.getVideoid() == BindLayoutConst.SHARING_RECT_VIDEO_ID) {
                                usrenten.setVideotype(VideoSizeType.SR_CFG_DESKTOP_CLOSE.getType());
                            } else {
                                usrenten.setVideotype(VideoSizeType.SR_CFG_VIDEO_CLOSE.getType());
                            }
                            usrestens.add(usrenten);
                        }
                    }
                }else{
                    printDebugLog("closeStream():需要关闭的端 is null");
                }
                // Registered only once the close requests are in the list, so open requests
                // appended by BindLayoutStream follow them.
                curStreamVideo.setExt_params(usrestens);
                videoStreams.add(curStreamVideo);
            }
        }else{
            printDebugLog("closeStream():closeRects1 is null !!! ");
            // Without a close list the option still has to be registered, or its open requests
            // would never be sent.
            curStreamVideo.setExt_params(usrestens);
            videoStreams.add(curStreamVideo);
        }

    }

    private void exchangeBindData1(RLayouts mChangeRLayout) {
        // Swaps the two windows of a two-rect main binding. In a JSON copy of the rects, rect ids
        // 0 and 1 trade places; the share, lock, speaker and first local ids are flipped as well,
        // any non-negative id becoming 1 if it was 0 and 0 otherwise. Bindings without exactly two
        // main rects are left unchanged and nothing is sent.
        writeLogToFile("exchangeBindData1():互换绑定");
        if (mChangeRLayout == null || mChangeRLayout.getLayouts() == null || mChangeRLayout.getLayouts().size() <= 0) {
            writeLogToFile("exchangeBindData1():layouts is null or getLayouts is null,so return.!!!");
            return;
        }
        // The edited binding is a JSON copy; notifyUpdateBindLayout stores it as the new current
        // binding when it sends.
        List<RLayoutOptions> curBindRects = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(mCurBindLayouts);
        printDebugLog("exchangeBindData1():当前绑定curBindRects:" + (curBindRects == null ? " is null." : curBindRects.toString()));
        // Returns quietly when there are no main options.
        RLayoutOptions layoutOptions = BindPhoneLayoutUtil.getInstance().getRLayoutOptions(curBindRects);
        if (layoutOptions == null)
            return;
        List<RLayoutRectOptions> layoutRectOptionsList = layoutOptions.getRects();
        // Both checks for one rect read the original id while only the copy is renumbered; editing
        // the original in place would let the second check turn a new 1 back into 0.
        List<RLayoutRectOptions> copylayoutRectOptionsList = BindLayoutUtil2.getInstance().deepCopyRLayoutRecListByJson(layoutRectOptionsList);
        // Only a two-rect binding can be swapped.
        if (layoutRectOptionsList != null && layoutRectOptionsList.size() == 2) {
            for (int i = 0; i < layoutRectOptionsList.size(); i++) {
                RLayoutRectOptions layoutRectOptions = layoutRectOptionsList.get(i);
                if (layoutRectOptions != null) {
                    //功能：只能互换索引值为0和1的位置绑定
                    if (layoutRectOptions.getRectid() == 0) {
                        // The copy keeps list order, so index i refers to the same rect in both
                        // lists.
                        copylayoutRectOptionsList.get(i).setRectid(1);
                    }
                    if (layoutRectOptions.getRectid() == 1) {
                        copylayoutRectOptionsList.get(i).setRectid(0);
                    }
                }
            }
            // Example: share id 0 becomes 1, share id 1 becomes 0, and -1 stays -1.
            int sharerectid = layoutOptions.getShare_rectid();
            int lockrectid = layoutOptions.getLock_rectid();
            int activerectid = layoutOptions.getSpeaker_rectid();
            List<Integer> local_rectids = layoutOptions.getLocal_rectids();
            if (sharerectid >= 0) {
                sharerectid = sharerectid == 0 ? 1 : 0;
            }
            layoutOptions.setShare_rectid(sharerectid);

            if (lockrectid >= 0) {
                lockrectid = lockrectid == 0 ? 1 : 0;
            }
            layoutOptions.setLock_rectid(lockrectid);

            if (activerectid >= 0) {
                activerectid = activerectid == 0 ? 1 : 0;
            }
            layoutOptions.setSpeaker_rectid(activerectid);

            // Only the first local id is flipped, and the list is reduced to that single id.
            if (local_rectids != null && local_rectids.size() > 0) {
                int localId = local_rectids.get(0);
                if (localId >= 0) {
                    local_rectids.clear();
                    localId = localId == 0 ? 1 : 0;
                    local_rectids.add(localId);
                }
            }
            layoutOptions.setLocal_rectids(local_rectids);
            // The renumbered copy replaces the rects, so the rect order in the list is kept and
            // only the ids change.
            layoutOptions.setRects(copylayoutRectOptionsList);
        } else {
            return;
        }
        printDebugLog("exchangeBindData1():互换绑定curBindRects:" + (curBindRects == null ? " is null." : curBindRects.toString()));
        notifyUpdateBindLayout("exchangeBindData1", BindLayoutConst.BIND_RECT, curBindRects, null, null);
    }

    /**
     * 获取浏览模式下绑定的与会人
     *
     * @param tag        标识
     * @param curPage    当前页码
     * @param changePage 切换页码
     */
    private MemberInfo getBindMemberList_BrowserLayout(String tag, int curPage, int changePage) {
        // Picks the browse member for changePage: it counts members with camera on, in list order,
        // and returns the one whose count reaches changePage, counting from 0. If no camera-on
        // member reaches that count, the last list entry is returned. Example: [A off, B on, C on]
        // with changePage 1 returns C. Returns null for an empty list, or when the page is
        // unchanged and not 0.
        printDebugLog("getBindMemberList_BrowserLayout()::  tag: " + tag);
        if (mBrowserMemberInfoList == null || mBrowserMemberInfoList.size() <= 0) {
            writeLogToFile("getBindMemberList_BrowserLayout():mBrowserMemberInfoList is null,so return null!!!");
            return null;
        }
        printDebugLog("getBindMemberList_BrowserLayout()::当前页:: curPage:" + curPage + "  changePage:" + changePage);
        // Page 0 is resolved even when unchanged, so entering browse or reseeding always shows
        // someone.
        if (changePage == curPage && changePage != 0) {
            writeLogToFile("getBindMemberList_BrowserLayout():changePage == curPage,so return null!!!");
            return null;
        }
        MemberInfo memberInfo = null;
        for (int i = 0; i < mBrowserMemberInfoList.size(); i++) {
            printDebugLog("getBindMemberList_BrowserLayout(): mBrowserMemberInfoList:【" + i + " 】" + mBrowserMemberInfoList.get(i).getUserName() + " " + mBrowserMemberInfoList.get(i).getUserId());
        }
        // tempIndex counts only camera-on members, so members without video are skipped when
        // turning pages.
        int tempIndex = -1;
        for (int i = 0; i < mBrowserMemberInfoList.size(); i++) {
            memberInfo = mBrowserMemberInfoList.get(i);
            if (memberInfo != null) {
                if (BindPhoneLayoutUtil.getInstance().isCameraOn(memberInfo)) {
                    tempIndex++;
                    printDebugLog("getBindMemberList_BrowserLayout(): index:【" + tempIndex);
                    if (tempIndex == changePage) {
                        break;
                    }
                }
            }
        }
        // After a full loop without a match, memberInfo holds the last entry, not null.
        return memberInfo;
    }

    /**
     * 选看的时候获取绑定的与会人
     * <p>
     * 用一整份终端数据作缓存，按翻页方向截取本页的与会人，并把截取过的与会人移至缓存末尾或开头；返回列表首位为本地与会人。
     *
     * @param tag             标识
     * @param curPage         请求所在页
     * @param curLayoutType   当前布局类型
     * @param changePage      请求翻到所在页
     * @param changeLayoutRow 请求后布局类型
     */
    private List<MemberInfo> getBindMemberList_GalleryLayout(String tag, int curPage, int curLayoutType,
                                                             int changePage, int changeLayoutRow) {
        // Lazily seeds the rotation cache from the snapshot's member list with self removed; a
        // move to page 0 reseeds it and then treats the request as same-page. The returned list
        // starts with mLocalInfo.
        if (mMemberInfoList == null) {
            printDebugLog("getBindMemberList_GalleryLayout():  tag: " + tag + "  mMemberInfoList is null,set value...");
            mMemberInfoList = BindDataClone.getInstance().deepCopyByJson(mLayoutMessage.getAllMemberList());
            removeTerm_FromMemberList("remove_self", mSelfTermID);
        } else {
            // Reseeding on page 0 undoes earlier rotations, so the first page always starts from
            // the member list order.
            if (changePage == 0) {
                printDebugLog("getBindMemberList_GalleryLayout():  tag: " + tag + " 变更到第0页 ，mMemberInfoList重新赋值");
                mMemberInfoList.clear();
                mMemberInfoList = BindDataClone.getInstance().deepCopyByJson(mLayoutMessage.getAllMemberList());
                removeTerm_FromMemberList("remove_self", mSelfTermID);
                curPage = 0;
            }
        }
        // The page count of the changed layout tells when a backward move lands on the last page.
        RLayouts changeLayouts = BindDataClone.getInstance().deepCopyByJson(mLayoutMessage.getChangeRLayout());
        RLayout rLayout = BindPhoneLayoutUtil.getInstance().getRLayout(changeLayouts.getLayouts());
        int pageCount = rLayout.getBindPages();
        printDebugLog("getBindMemberList_GalleryLayout():" + "当前页:: curPage:" + curPage + " curlayoutType:" + curLayoutType + "  changePage:" + changePage + " changelayoutType:" + changeLayoutRow + " changePageCount:" + pageCount);
        List<MemberInfo> autoMemberList = null;
        // needSize is the style value of the new layout minus one slot for self, capped at the
        // cache size. Example: style 4 with 2 cached members gives needSize 2.
        int needSize = changeLayoutRow - 1;
        int size = mMemberInfoList == null ? 0 : mMemberInfoList.size();
        if (mMemberInfoList != null) {
            if (needSize > size) {
                needSize = size;
                printDebugLog("getBindMemberList_GalleryLayout():  size: " + needSize);
            }
            int sizemax = mMemberInfoList.size();
            printDebugLog("getBindMemberList_GalleryLayout():needSize:  " + needSize + "  memberListSize:" + sizemax);
            // A negative changePage takes no members, and the result is null.
            if (changePage >= 0) {
                //两个页码相同
                if (changePage == curPage) {
                    printDebugLog("getBindMemberList_GalleryLayout(changePage == curPage):..  start:0");
                    // Page 0 takes the head and rotates it to the tail: [A,B,C,D,E] with needSize
                    // 2 returns [A,B] and leaves [C,D,E,A,B].
                    if (changePage == 0) {
                        autoMemberList = BindLayoutUtil2.getInstance().deepCopyByJson(mMemberInfoList.subList(0, needSize));
                        mMemberInfoList.subList(0, needSize).clear();
                        mMemberInfoList.addAll(mMemberInfoList.size(), autoMemberList);
                    } else {
                        // The same non-zero page re-reads the tail, which holds the members
                        // rotated there last: [C,D,E,A,B] returns [A,B] again.
                        int start = sizemax - needSize;
                        printDebugLog("getBindMemberList_GalleryLayout(!isFirst):.. start:" + start);
                        autoMemberList = BindLayoutUtil2.getInstance().deepCopyByJson(mMemberInfoList.subList(start, sizemax));
                    }
                } else if (changePage > curPage) {

                    printDebugLog("getBindMemberList_GalleryLayout(changePage > curPage):>>>   start:0");
                    printDebugLog("getBindMemberList_GalleryLayout():>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>:");
                    // Moving forward works like page 0: take the head and rotate it to the tail.
                    autoMemberList = BindLayoutUtil2.getInstance().deepCopyByJson(mMemberInfoList.subList(0, needSize));
                    mMemberInfoList.subList(0, needSize).clear();
                    mMemberInfoList.addAll(mMemberInfoList.size(), autoMemberList);
                } else {
                    printDebugLog("getBindMemberList_GalleryLayout():<<<<<<<<<<<<<< start:0");
                    // Moving back to the last page takes the tail without rotating.
                    if (changePage == pageCount - 1) {
                        printDebugLog("getBindMemberList_GalleryLayout():<<<<<<<<<<<<<< 取尾巴:");
                        autoMemberList = BindLayoutUtil2.getInstance().deepCopyByJson(mMemberInfoList.subList(sizemax - needSize, sizemax));
                    } else {
                        // Moving back elsewhere, the members of the page being left are first
                        // moved from the tail to the head. Their count is the current style minus
                        // one, or the new page size when the current style is MaxLayout or above.
                        int currentType_num = curLayoutType;
                        int maxBoundValue = BaseAppConfigure.LayoutMode.MaxLayout;
                        if (currentType_num >= maxBoundValue) {
                            currentType_num = changeLayoutRow - 1;
                        } else {
                            currentType_num = currentType_num - 1;
                        }
                        // Example: [E,A,B,C,D] showing [C,D] with 2 per page gives start 3; [C,D]
                        // moves to the head giving [C,D,E,A,B], and the new tail [A,B] is
                        // returned.
                        int start = sizemax - currentType_num;
                        printDebugLog("getBindMemberList_GalleryLayout():<<<<<<<<<<<<<<  start:" + start);
                        List<MemberInfo> tempStartOld = BindLayoutUtil2.getInstance().deepCopyByJson(mMemberInfoList.subList(start, sizemax));
                        mMemberInfoList.subList(start, sizemax).clear();
                        mMemberInfoList.addAll(0, tempStartOld);
                        autoMemberList = BindLayoutUtil2.getInstance().deepCopyByJson(mMemberInfoList.subList(sizemax - needSize, sizemax));

                    }
                }
            }
        } else {
            printDebugLog("getBindMemberList_GalleryLayout():mMemberInfoList is null !!! ");
        }

        // Self is placed at index 0 for the gallery binder, and may be null when mLocalInfo is not
        // set.
        if (autoMemberList != null) {
            autoMemberList.add(0, mLocalInfo);
        } else {
            printDebugLog("getBindMemberList_GalleryLayout():autoMemberList is null !!! ");
        }
        return autoMemberList;
    }

    private List<MemberInfo> getBrowserCommonMemberList(List<MemberInfo> allmemberinfoList) {
        // Returns a JSON copy of the list without the first entry whose id equals mSelfTermID;
        // null for a null or empty input.
        List<MemberInfo> confereeList = BindLayoutUtil2.getInstance().deepCopyByJson(allmemberinfoList);
        if (confereeList != null && confereeList.size() > 0) {
            for (int i = 0; i < confereeList.size(); i++) {
                MemberInfo memberInfo = confereeList.get(i);
                if (memberInfo != null && memberInfo.getUserId() == mSelfTermID) {
                    printDebugLog("getBrowserCommonMemberList():remove 自己");
                    confereeList.remove(i);
                    break;
                }
            }
            return BindLayoutUtil2.getInstance().deepCopyByJson(confereeList);
        }
        return null;
    }


    /**
     * 获取级联后的主屏或子屏绑定数据
     *
     * @param args 需要绑定的级联与会人
     */
    private RLayoutOptions getCasBindOptions(RLayout rLayout, CasMemberInfo... args) {
        // Builds options for one cascade layout with one rect per member, rect ids 0, 1 and so on
        // in argument order, audio and video options 2. A member whose source id equals the
        // sharing video id gets a SHARING rect and share_rectid points at the first such rect.
        // Returns null for a null layout.
        if (rLayout == null) {
            writeLogToFile("bindCasLayout1():layout is null,return.");
            return null;
        }
        List<RLayoutRectOptions> rectOptionsList = new ArrayList<>();
        RLayoutOptions rLayoutOptions = new RLayoutOptions();
        int layoutstyle = rLayout.getLayoutstyle();
        // Argument order decides rect ids, so callers control which member takes which window.
        for (int i = 0; i < args.length; i++) {
            CasMemberInfo casMemberInfo = args[i];
            RLayoutRectOptions rectOptions = new RLayoutRectOptions();
            rectOptions.setRectoption(3);
            rectOptions.setRectid(i);
            rectOptions.setSizeLevel(rectOptions.getSizeLevel());
            // The source id, not a flag, marks a shared screen.
            if (casMemberInfo.getSrcid() == BindLayoutConst.SHARING_RECT_VIDEO_ID) {
                rectOptions.setRecttype(BindLayoutUtil2.RectType.SHARING.getType());
            } else {
                rectOptions.setRecttype(BindLayoutUtil2.RectType.TERM.getType());
            }
            rectOptions.setIsR(0);
            rectOptions.setContenttype(0);
            rectOptions.setNickname(casMemberInfo.getName());
            rectOptions.setAudio_option(2);
            rectOptions.setVideo_option(2);
            rectOptions.setTermid(casMemberInfo.getTermId());
            rectOptions.setVideoid(casMemberInfo.getSrcid());
            rectOptionsList.add(rectOptions);
        }

        ArrayList<Integer> local_rectIds = new ArrayList<>();
        rLayoutOptions.setModeid(rLayout.getModeid());
        rLayoutOptions.setLayoutstyle(layoutstyle);
        rLayoutOptions.setToSet("1");
        rLayoutOptions.setLocal_rectids(local_rectIds);
        rLayoutOptions.setLock_rectid(-1);
        rLayoutOptions.setSpeaker_rectid(-1);
        rLayoutOptions.setShare_rectid(-1);
        rLayoutOptions.setRects(rectOptionsList);
        // Only the first share rect is recorded.
        for (int i = 0; i < rectOptionsList.size(); i++) {
            if (rectOptionsList.get(i).getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()) {
                rLayoutOptions.setShare_rectid(i);
                break;
            }
        }
        return rLayoutOptions;
    }

    private void getLayoutMessage(String logType, int bindType, boolean isRollCall,
                                  RLayouts layouts, boolean curChairmanMode) {//curChairmanMode是否是主席模式
        // Refreshes mLayoutMessage before a bind. A full reload happens when the page mode differs
        // between the current and new layouts or bindType is term list, host update or share
        // change: caches are dropped, members and roles reloaded from BindLayoutUtil2, and a new
        // snapshot built from JSON copies. Otherwise only the member list is refreshed, and the
        // new layouts are stored only when the current page differs.
        printDebugLog("getLayoutMessage()::--------:tag:" + logType + " bindType:" + bindType);
        RLayout changelayout = null;
        if (layouts != null && layouts.getLayouts() != null && layouts.getLayouts().size() > 0) {
            printDebugLog("getLayoutMessage()::--------::changelayouts:" + layouts.toString());
            changelayout = BindPhoneLayoutUtil.getInstance().getRLayout(layouts.getLayouts());
        }
        RLayout curLayout = null;
        if (mCurLayouts != null && mCurLayouts.getLayouts() != null && mCurLayouts.getLayouts().size() > 0) {
            printDebugLog("getLayoutMessage()::--------:mCurLayouts:" + mCurLayouts.toString());
            curLayout = BindPhoneLayoutUtil.getInstance().getRLayout(mCurLayouts.getLayouts());
        }
        // Missing layouts leave page 0 and an empty mode on that side.
        int curPage = 0, changePage = 0;
        String curLayoutMode = "", changelayoutMode = "";
        if (curLayout != null) {
            curLayout.getLayoutstyle();
            curLayoutMode = curLayout.getPageMode();
            curPage = curLayout.getCurrentPage(true);
        }
        if (changelayout != null) {
            changelayout.getLayoutstyle();
            changelayoutMode = changelayout.getPageMode();
            changePage = changelayout.getCurrentPage(true);
        }
        // A mode change, a new term list, a host change or a share change can change who is placed
        // where, so these reload everything.
        boolean isGetNewData = false;
        if (!StringUtil.isSameString(curLayoutMode, changelayoutMode) || bindType == BindLayoutConst.BIND_RECT_TERM_LIST
                || bindType == BindLayoutConst.UPDATE_MASTER || bindType == BindLayoutConst.CHANGE_SHARE) {
            isGetNewData = true;
        }
        MemberInfo currentMemberInfo = BindLayoutUtil2.getInstance().getCurrentMemberInfo(false);
        // The self id is refreshed on every call, so isSelf follows the current member even
        // without a full reload.
        mSelfTermID = currentMemberInfo == null ? -1 : currentMemberInfo.getUserId();
        writeLogToFile("getLayoutMessage():tag:" + logType + " isGetNewData:" + isGetNewData + " isChairmanMode:" +
                isChairmanMode + " ischairmanMode:" + curChairmanMode + " isRollCall:" + isRollCall + "  changePage:" + changePage + " mSelfTermID:" + mSelfTermID);

        if (isGetNewData) {
            writeLogToFile("getLayoutMessage()::数据重新获取:");
            printDebugLog("getLayoutMessage()::数据重新获取:");
            // Both caches are dropped so the gallery and browse lists are rebuilt from the fresh
            // member list.
            if (mMemberInfoList != null) {
                mMemberInfoList.clear();
                mMemberInfoList = null;
            }
            if (mBrowserMemberInfoList != null) {
                mBrowserMemberInfoList.clear();
                mBrowserMemberInfoList = null;
            }
            //所有终端数据和成员数据
            mAllMemberList = BindLayoutUtil2.getInstance().getMemberInfoList();
            initBrowserLayoutMemberinfos("getLayoutMessage", mAllMemberList);
            mSharingInfo = BindLayoutUtil2.getInstance().getSharingMemberInfo();
            mFocusTermID = BindLayoutUtil2.getInstance().getFocusTermId();
            mFocusInfo = BindLayoutUtil2.getInstance().getFocusMemberInfo();
            mMasterInfo = BindLayoutUtil2.getInstance().getMasterInfo();
            MemberInfo speakMemberInfo = BindLayoutUtil2.getInstance().getCurrentSpeakInfo();
            // A self or missing speaker leaves mSpeakInfo as it was.
            if (speakMemberInfo != null && !speakMemberInfo.isSelf()) {
                mSpeakInfo = speakMemberInfo;
            }

            //获取当前用户信息
            mLocalInfo = BindLayoutUtil2.getInstance().getCurrentMemberInfo(true);

            // Role values are logged so a wrong placement can be traced to the data loaded here.
            writeLogToFile("getLayoutMessage()::mLocalInfo:" + (mLocalInfo == null ? "" : mLocalInfo.toString()));
            writeLogToFile("getLayoutMessage()::mSpeakInfo:" + (mSpeakInfo == null ? "" : mSpeakInfo.toString()));
            writeLogToFile("getLayoutMessage()::mSharingInfo:" + (mSharingInfo == null ? "" : mSharingInfo.toString()));
            writeLogToFile("getLayoutMessage()::mFocusInfo:" + GsonUtil.gsonString(mFocusInfo));
            // The snapshot holds JSON copies, so edits made while binding do not reach the stored
            // fields.
            List<RLayoutOptions> layoutBindList = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(mCurBindLayouts);
            RLayouts curRLayout = BindLayoutUtil2.getInstance().deepCopyByJson(mCurLayouts);
            RLayouts changeRLayout = BindLayoutUtil2.getInstance().deepCopyByJson(layouts);

            LayoutMessage message = new LayoutMessage();
            message.setCurRLayout(curRLayout);
            message.setChangeRLayout(changeRLayout);
            message.setLayoutBindList(layoutBindList);
            // The requested mode and the mode of the last bind are stored separately;
            // bindingLayoutData compares them.
            message.setIsChairmanMode(curChairmanMode);
            message.setIsCurChairmanMode(isChairmanMode);
            message.setAllMemberList(BindLayoutUtil2.getInstance().deepCopyByJson(mAllMemberList));
            message.setIsRollCall(isRollCall);
            message.setRollCallInfo(BindLayoutUtil2.getInstance().deepCopyByJson(mRollCallInfo));
            mLayoutMessage = message;
        } else {
            // A missing snapshot is created empty; with equal pages its changed layouts stay null
            // and bindingLayoutData then stops early.
            if (mLayoutMessage == null)mLayoutMessage = new LayoutMessage();
            mLayoutMessage.setAllMemberList(BindLayoutUtil2.getInstance().deepCopyByJson(mAllMemberList));
            // The new layouts are only taken over when the page moved, so a same-page event keeps
            // the previously stored changed layouts.
            if (curPage != changePage)mLayoutMessage.setChangeRLayout(BindLayoutUtil2.getInstance().deepCopyByJson(layouts));
        }
        printDebugLog("getLayoutMessage()::mLayoutMessage:" + mLayoutMessage.toString());
    }

    private void initBrowserLayoutMemberinfos(String tag, List<MemberInfo> allmemberinfoList) {//获取浏览模式下的与会人
        // Replaces the browse list contents with the remote members of the given list; a null or
        // empty source leaves the existing list untouched, and the list is created when missing.
        List<MemberInfo> confereeList = getBrowserCommonMemberList(allmemberinfoList);
        if (mBrowserMemberInfoList == null)mBrowserMemberInfoList = Collections.synchronizedList(new ArrayList<MemberInfo>());

        if (confereeList != null && confereeList.size() > 0) {
            mBrowserMemberInfoList.clear();
            List<MemberInfo> copybrowserlist = BindLayoutUtil2.getInstance().deepCopyByJson(confereeList);
            mBrowserMemberInfoList.addAll(copybrowserlist);
        }
    }

    private boolean isChangedForBindLayout(RLayoutOptions oldOptions,
                                           RLayoutOptions newOptions) {
        // Decides whether a new binding differs from the old one. True when only the new exists,
        // when rect counts differ, when a rect with the same rect id differs in a compared field,
        // when local ids appear, disappear, change count or change their first value, or when the
        // speaker, lock or share id differs. False when the new binding is null or either rect
        // list is null.
        if (oldOptions == null && newOptions != null) {
            return true;
        }
        // Without a new binding there is nothing to send, so the result is false.
        if (oldOptions != null && newOptions != null) {
            //得到各个RLayoutRectOptions
            List<RLayoutRectOptions> oldRects = oldOptions.getRects();
            List<RLayoutRectOptions> newRects = newOptions.getRects();
            // A missing rect list on either side is treated as no change.
            if (oldRects == null || newRects == null) {
                return false;
            }
            // A different number of rects always means a different layout on screen.
            if (oldRects.size() != newRects.size()) {
                return true;
            }
            boolean isSame = true;
            boolean isChanged = false;
            // Each old rect is compared with every new rect sharing its rect id; the first
            // mismatch stops both loops.
            for (int i = 0; i < oldRects.size(); i++) {
                RLayoutRectOptions oldItem = oldRects.get(i);
                for (int j = 0; j < newRects.size(); j++) {
                    RLayoutRectOptions newItem = newRects.get(j);
                    if (oldItem != null && newItem != null
                            && oldItem.getRectid() == newItem.getRectid()) {
                        //进行比较
                        isSame = isEquleForRLayoutRectOptions(oldItem, newItem);
                        if (!isSame) {
                            isChanged = true;
                            break;
                        } else {
                            continue;
                        }
                    }
                }
                if (!isSame) {
                    break;
                }
            }
            //局部变化的：    local_rectids   speaker_rectid   share_rectid
            List<Integer> oldLocal_rectids = oldOptions.getLocal_rectids();
            List<Integer> newLocal_rectids = newOptions.getLocal_rectids();
            // Local ids present on one side only count as a change; an empty list against null
            // does not.
            if ((oldLocal_rectids != null && oldLocal_rectids.size() > 0
                    && newLocal_rectids == null)
                    || ((oldLocal_rectids == null && newLocal_rectids != null
                    && newLocal_rectids.size() > 0))) {
                return true;
            }
            if (oldLocal_rectids != null && newLocal_rectids != null) {
                //两个都不等于空，那么就直接比较大小
                if (oldLocal_rectids.size() != newLocal_rectids.size()) {
                    return true;
                }
                // Only the first local id is compared, since the binders set at most one.
                if (oldLocal_rectids.size() != 0 && oldLocal_rectids.size() == newLocal_rectids.size()) {
                    if (oldLocal_rectids.get(0).intValue() != newLocal_rectids.get(0).intValue()) {
                        return true;
                    }
                }
            }
            // With equal special ids, the rect comparison above decides.
            if (oldOptions.getSpeaker_rectid() == newOptions.getSpeaker_rectid()
                    && oldOptions.getLock_rectid() == newOptions.getLock_rectid()
                    && oldOptions.getShare_rectid() == newOptions.getShare_rectid()) {
                //各个rectid都相同时，由上面各个框的比较结果决定
                return isChanged;
            } else {
                printDebugLog("isChangedForBindLayout()：local_rectids || Speaker_rectid || Share_rectid 变更 33333");
                return true;
            }
        }
        return false;
    }

    private boolean isEquleForRLayoutRectOptions(RLayoutRectOptions oldOption,
                                                 RLayoutRectOptions newOption) {
        // Compares rect type, content type, term, audio option, video id, video option, nickname
        // and rect option. Null arguments and differing rect ids count as equal; size level and
        // isR are not compared.
        if (oldOption == null || newOption == null) {
            return true;
        }
        // Rects with different ids are not compared here, because callers pair them by id first.
        if (oldOption.getRectid() == newOption.getRectid()) {
            if (newOption.getRecttype() != oldOption.getRecttype()) {
                printDebugLog("isEquleForRLayoutRectOptions():getRecttype getRectid: " + newOption.getRectid());
                return false;
            }
            if (newOption.getContenttype() != oldOption.getContenttype()) {
                printDebugLog("isEquleForRLayoutRectOptions():getContenttype getRectid: " + newOption.getRectid());
                return false;
            }
            if (newOption.getTermid() != oldOption.getTermid()) {
                printDebugLog("isEquleForRLayoutRectOptions():getTermid getRectid: " + newOption.getRectid());
                return false;
            }

            if (newOption.getAudio_option() != oldOption.getAudio_option()) {
                printDebugLog("isEquleForRLayoutRectOptions():getAudio_option getRectid: " + newOption.getRectid());
                return false;
            }
            if (newOption.getVideoid() != oldOption.getVideoid()) {
                printDebugLog("isEquleForRLayoutRectOptions():getVideoid getRectid: " + newOption.getRectid());
                return false;
            }
            if (newOption.getVideo_option() != oldOption.getVideo_option()) {
                printDebugLog("isEquleForRLayoutRectOptions():getVideo_option getRectid: " + newOption.getRectid());
                return false;
            }
            if (!StringUtil.isSameString(newOption.getNickname(), oldOption.getNickname())) {
                printDebugLog("isEquleForRLayoutRectOptions():getNickname getRectid: " + newOption.getRectid());
                return false;
            }
            if (newOption.getRectoption() != oldOption.getRectoption()) {
                printDebugLog("isEquleForRLayoutRectOptions():getRectoption getRectoption: " + newOption.getRectoption());
                return false;
            }
        }
        return true;
    }

    /**
     * Focus counts only when a focus member with a positive user id is stored.
     */
    private boolean isHasFocus() {
        return mFocusInfo != null && mFocusInfo.getUserId() > 0;
    }

    /**
     * Gallery and browse report no share, so their binders never reserve a share window; other
     * layouts report one when the stored sharer is flagged as sharing.
     */
    private boolean isHasSharing(RLayout rLayout) {
        if (BindPhoneLayoutMode.getInstance().isGalleryLayout(rLayout)) {
            return false;
        }
        if (BindPhoneLayoutMode.getInstance().isBrowseLayout(rLayout)) {
            return false;
        }
        return mSharingInfo != null && mSharingInfo.isShare();
    }

    /**
     * A speaker counts only while the stored speaker is still flagged as speaking.
     */
    private boolean isHasSpeaking() {
        return mSpeakInfo != null && mSpeakInfo.isSpeaking();
    }

    /**
     * Compares with mSelfTermID, which is -1 until getLayoutMessage runs; in that state a term id
     * of -1, as on unbound rects, also counts as self.
     */
    private boolean isSelf(int termId) {
        return termId == mSelfTermID;
    }

    /**
     * Publishes a binding: nothing is sent outside a meeting or for an empty list. Otherwise the
     * list is copied into mCurBindLayouts and the snapshot, a stream selection is built by
     * BindLayoutStream using bindLayouts as the close source, and both go to BindSendUtil with the
     * option code.
     */
    private void notifyUpdateBindLayout(String tag, int option,
                                        List<RLayoutOptions> layoutOptionsList,
                                        List<RLayoutRectOptions> closeRects,
                                        List<RLayoutOptions> bindLayouts) {
        printDebugLog("notifyUpdateBindLayout(): " + " tag: " + tag);
        // Outside a meeting even mCurBindLayouts is not updated, so a later send after rejoining
        // starts from the older binding.
        if (!isInMeeting) {
            PubLogUtil.writeToFile("BindPhoneLayout>多布局绑定_@@@@@::", "notifyUpdateBindLayout()::*****：通知更新布局刷新, 离开会议了，不用通知绑定了!!!!");
            return;
        }
        if (closeRects == null || closeRects.size() <= 0) {
            printDebugLog("notifyUpdateBindLayout()::***：通知更新布局刷新,tag:" + tag + ","
                    + "closeRects is null");
        }
        // An empty list is logged and dropped, so callers may pass an empty binding without
        // effect.
        if (layoutOptionsList != null && layoutOptionsList.size() > 0) {
            // The stored binding is replaced before streams are chosen, so handlers running after
            // this read exactly what was sent.
            mCurBindLayouts = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(layoutOptionsList);
            if (mLayoutMessage == null) {
                mLayoutMessage = new LayoutMessage();
            }
            // The copy sent to the UI is taken before BindLayoutStream runs; BindLayoutStream can
            // still rewrite video_option on local rects of layoutOptionsList itself.
            List<RLayoutOptions> curBindLayouts = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(layoutOptionsList);
            mLayoutMessage.setLayoutBindList(BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(layoutOptionsList));
            // closeRects is passed as BindLayoutStream's second argument; bindLayouts becomes the
            // close list that closeStream uses for main-screen windows.
            RSelectStreamOptionVideos SelectStream = BindLayoutStream(layoutOptionsList, closeRects, bindLayouts);
            RLayoutOptionsList rOptionsList = new RLayoutOptionsList();
            rOptionsList.setLayouts(curBindLayouts);
            PubLogUtil.writeToFile("BindPhoneLayout>多布局绑定_@@@@@::", "notifyUpdateLayout(多布局_界面_事件通知):通知更新布局-绑定--tag:【" + tag + "】------------------------------ option:" + option + ",:" + rOptionsList);
            PubLogUtil.writeToFile("BindPhoneLayout>多布局绑定_@@@@@::", "notifyUpdateLayout(多布局_界面_事件通知):通知更新布局-选流--tag:【" + tag + "】------------------------------ option:" + option + ",:" + SelectStream);
            // Binding and stream choice are sent together with the option code that names the
            // triggering event.
            BindSendUtil.getInstance().sendBindSelectsToExtender(option, SelectStream, rOptionsList);

        } else {
            PubLogUtil.writeToFile("BindPhoneLayout>多布局绑定_@@@@@::", "notifyUpdateBindLayout()::***：通知更新布局刷新,tag:" + tag + ","
                    + "layoutOptionsList is null，不用通知绑定了");
        }
    }

    /**
     * 横竖屏状态切换--旋转
     */
    private void onScreenRotation1(RLayouts item) {
        // Rotation resends the current binding with BIND_RECT, so BindLayoutStream picks stream
        // sizes again for the new screen height.
        String mtag = "onScreenChange";
        int oppition = BindLayoutConst.BIND_RECT;
        notifyUpdateBindLayout(mtag, oppition, mCurBindLayouts, null, null);
    }

    /**
     * Returns an empty string and writes nothing, so each printDebugLog call only costs building
     * its message.
     */
    private String printDebugLog(String msg) {
        return "";
    }

    /**
     * Removes the first browse entry with this user id and returns whether one was removed;
     * non-positive ids return false at once.
     */
    private boolean removeTerm_FromBrowserMemberList(String tag, int userID) {
        String strResult = tag;
        printDebugLog("removeTerm_FromBrowserMemberList()::  " + strResult);
        if (userID <= 0) {
            return false;
        }
        if (mBrowserMemberInfoList != null && mBrowserMemberInfoList.size() > 0) {
            for (int i = 0; i < mBrowserMemberInfoList.size(); i++) {
                MemberInfo memberInfo = mBrowserMemberInfoList.get(i);
                if (memberInfo != null && memberInfo.getUserId() == userID) {
                    printDebugLog("removeTerm_FromBrowserMemberList():从mBrowserMemberInfoList移除 :termName:" + memberInfo.getUserName() + " getUserId:" + memberInfo.getUserId());
                    if (mBrowserMemberInfoList != null) {
                        mBrowserMemberInfoList.remove(i);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 将成员从成员列表中除去
     */
    private boolean removeTerm_FromMemberList(String tag, int userId) {
        // Removes the first gallery cache entry with this user id and returns whether one was
        // removed; non-positive ids return false at once.
        printDebugLog("removeTerm_FromMemberList():  " + tag);
        if (userId <= 0) {
            return false;
        }
        if (mMemberInfoList != null && mMemberInfoList.size() > 0) {
            for (int i = 0; i < mMemberInfoList.size(); i++) {
                MemberInfo memberInfo = mMemberInfoList.get(i);
                if (memberInfo != null && memberInfo.getUserId() == userId) {
                    printDebugLog("removeTerm_FromMemberList():从mMemberList移除 :termName:" + memberInfo.getUserName() + " userId:" + memberInfo.getUserId());
                    if (mMemberInfoList != null) {
                        mMemberInfoList.remove(i);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sets the four remembered rect ids back to -1, the same reset as resetRectId.
     */
    private void resetPollingData() {
        mLocalRectId = -1;
        mLockRectId = -1;
        mShareRectId = -1;
        mSpeakingRectId = -1;
    }


    /**
     * Sets the four remembered rect ids back to -1 so a new binding starts without ids from the
     * last one.
     */
    private void resetRectId() {
        mLocalRectId = -1;
        mLockRectId = -1;
        mShareRectId = -1;
        mSpeakingRectId = -1;
    }

    /**
     * Writes the display name, audio option from getAudioStatus, video option and video id from
     * getCameraStatus (msgInt1 and msgInt2) and the term id. Both arguments must be non-null.
     */
    private void setPanelCommonInfo(RLayoutRectOptions rect, MemberInfo memberInfo) {
        HandlerMsg msg = BindPhoneLayoutUtil.getInstance().getCameraStatus(memberInfo);
        rect.setNickname(memberInfo.getUserName());
        rect.setAudio_option(BindPhoneLayoutUtil.getInstance().getAudioStatus(memberInfo));
        rect.setVideo_option(msg.getMsgInt1());
        rect.setTermid(memberInfo.getUserId());
        rect.setVideoid(msg.getMsgInt2());
    }

    /**
     * Resets a rect to the unbound state: term and video id -1, rect type 5, content type unknown,
     * empty name, audio and video options 0. The rect option is forced to 3 except in chairman
     * mode, which keeps it. Returns the same rect, or null for null.
     */
    private RLayoutRectOptions setPanelToDefault(RLayoutRectOptions rect) {
        if (rect == null) {
            return null;
        }

        // Chairman mode keeps the rect option already set on the rect.
        rect.setRectoption(isChairmanMode ? rect.getRectoption() : 3);
        rect.setSizeLevel(rect.getSizeLevel());
        rect.setRecttype(5);
        rect.setIsR(0);
        rect.setContenttype(BindLayoutUtil2.TermType.TYPE_unknow.getType());
        rect.setNickname("");
        rect.setAudio_option(0);
        rect.setVideo_option(0);
        rect.setTermid(-1);
        rect.setVideoid(-1);
        return rect;
    }

    /**
     * Binds mFocusInfo as a FOCUS window and records its rect as the lock rect. When the focus is
     * self, the rect is retyped LOCAL and recorded again, which sets the local id and, when
     * mFocusTermID matches, the lock id. Returns null when no focus member is stored or the rect
     * is null.
     */
    private RLayoutRectOptions setPanelToFocus(RLayoutRectOptions rect) {
        if (mFocusInfo == null) {
            writeLogToFile("setPanelToFocus():memberInfo is null,return");
            return null;
        }
        if (rect == null) {
            writeLogToFile("setPanelToFocus():rect is null,return ！！！");
            return null;
        }
        // The type is set before setPanelCommonInfo and setRectId, because setRectId chooses which
        // id to record by rect type.
        rect.setRecttype(BindLayoutUtil2.RectType.FOCUS.getType());
        if (mFocusInfo.getTermType() == null) {
            rect.setContenttype(0);
        } else {
            rect.setContenttype(mFocusInfo.getTermType().getValue());
        }
        setPanelCommonInfo(rect, mFocusInfo);
        setRectId("setPanelToFocus00", rect);
        printDebugLog("setPanelToFocus():setRectId :mLockRectId:" + mLockRectId);
        //焦点画面与本地画面关联
        if (mFocusInfo.isSelf()) {
            // Self focus is shown as the local preview; setRectId still marks it as the lock rect
            // through the focus id.
            rect.setRecttype(BindLayoutUtil2.RectType.LOCAL.getType());
            setRectId("setPanelToFocus11", rect);
        }
        return rect;
    }

    /**
     * Binds the sharer's screen: SHARING type, content type 0, the sharer's name and audio, the
     * fixed sharing video status and video id. setRectId then records it as the share rect through
     * that video id. Returns null when no sharer is stored or the rect is null.
     */
    private RLayoutRectOptions setPanelToSharing(RLayoutRectOptions rect) {
        if (mSharingInfo == null) {
            writeLogToFile("setPanelToSharing():memberInfo is null,return");
            return null;
        }
        if (rect == null) {
            writeLogToFile("setPanelToSharing():rect is null,return ！！！");
            return null;
        }
        rect.setRecttype(BindLayoutUtil2.RectType.SHARING.getType());
        rect.setContenttype(0);
        rect.setNickname(mSharingInfo.getUserName());
        rect.setAudio_option(BindPhoneLayoutUtil.getInstance().getAudioStatus(mSharingInfo));
        // Fixed values are used instead of the camera state, because the shared screen has its own
        // stream.
        rect.setVideo_option(BindLayoutConst.SHARING_RECT_VIDEO_STATUS);
        rect.setTermid(mSharingInfo.getUserId());
        rect.setVideoid(BindLayoutConst.SHARING_RECT_VIDEO_ID);
        setRectId("setPanelToSharing", rect);
        printDebugLog("setPanelToSharing():setRectId :mShareRectId:" + mShareRectId);
        return rect;
    }

    /**
     * Binds mSpeakInfo as a SPEAKER window and records its rect as the speaker rect; a self
     * speaker is retyped LOCAL and recorded again. setRectId also resets the speaker id to -1
     * whenever the speaker is the local user. Returns null when no speaker is stored or the rect
     * is null.
     */
    private RLayoutRectOptions setPanelToSpeaker(RLayoutRectOptions rect) {
        if (mSpeakInfo == null) {
            writeLogToFile("setPanelToSpeaker():memberInfo is null,return");
            return null;
        }
        if (rect == null) {
            writeLogToFile("setPanelToSpeaker():rect is null,return ！！！");
            return null;
        }
        printDebugLog("setPanelToSpeaker():Rectid:【" + rect.getRectid() + "】，memberInfo" + mSpeakInfo.toString());
        rect.setRecttype(BindLayoutUtil2.RectType.SPEAKER.getType());
        if (mSpeakInfo.getTermType() == null) {
            rect.setContenttype(0);
        } else {
            rect.setContenttype(mSpeakInfo.getTermType().getValue());
        }
        setPanelCommonInfo(rect, mSpeakInfo);
        setRectId("setPanelToSpeaker00", rect);
        printDebugLog("setPanelToSpeaker():setRectId :mSpeakingRectId:" + mSpeakingRectId);
        //本地画面与说话人画面关联
        if (mSpeakInfo.isSelf()) {
            // A self speaker is shown as the local preview, not as a remote stream.
            rect.setRecttype(BindLayoutUtil2.RectType.LOCAL.getType());
            setRectId("setPanelToSpeaker", rect);
        }
        return rect;
    }

    /**
     * General binder used by the other helpers: sets the rect type, isR 0, content type from the
     * member's terminal type (0 when unknown) and the common member data, then records special
     * ids. Does nothing when the member or the rect is null.
     */
    private void setPanelToTerm(String tag, RLayoutRectOptions rect, int type, MemberInfo memberInfo) {
        printDebugLog("setPanelToTerm  tag: " + tag);
        if (memberInfo == null) {
            writeLogToFile("setPanelToTerm():memberInfo is null,return ！！！");
            return;
        }
        if (rect == null) {
            writeLogToFile("setPanelToTerm():rect is null,return ！！！");
            return;
        }
        // Size level is written back unchanged; the value from the layout rect stays.
        rect.setSizeLevel(rect.getSizeLevel());
        rect.setRecttype(type);
        rect.setIsR(0);
        // A missing terminal type falls back to content type 0.
        if (memberInfo.getTermType() == null) {
            rect.setContenttype(0);
        } else {
            rect.setContenttype(memberInfo.getTermType().getValue());
        }
        setPanelCommonInfo(rect, memberInfo);
        setRectId("setPanelToTerm", rect);
    }

    /**
     * 记录本地、焦点、发言人、共享画面所在的rect编号
     */
    private void setRectId(String tag, RLayoutRectOptions rect) {
        printDebugLog("setRectId():  from:  " + tag);
        // Only rects with a positive term id count. The checks are independent, so one rect can
        // set several ids: LOCAL sets the local id and also the lock id when it is the focus term,
        // SPEAKER sets the speaker id, the sharing video id sets the share id, and FOCUS sets the
        // lock id.
        if (rect != null && rect.getTermid() > 0) {
            int rectidTemp = rect.getRectid();
            if (rect.getRecttype() == BindLayoutUtil2.RectType.LOCAL.getType()) {
                mLocalRectId = rectidTemp;
                printDebugLog("setRectId() :mLocalRectId:" + mLocalRectId);
                if (mFocusTermID == rect.getTermid()) {//焦点画面与本地画面关联
                    mLockRectId = rectidTemp;
                    printDebugLog("setRectId() :mLockRectId:" + mLockRectId);
                }
            }

            if (rect.getRecttype() == BindLayoutUtil2.RectType.SPEAKER.getType()) {
                mSpeakingRectId = rectidTemp;
                printDebugLog("setRectId():mSpeakingRectId:" + mSpeakingRectId);
            }

            if (rect.getVideoid() == BindLayoutConst.SHARING_RECT_VIDEO_ID) {
                mShareRectId = rectidTemp;
                printDebugLog("setRectId():mShareRectId:" + mShareRectId);
            }

            if (rect.getRecttype() == BindLayoutUtil2.RectType.FOCUS.getType()) {
                mLockRectId = rectidTemp;
                printDebugLog("setRectId():mLockRectId:" + mLockRectId);
            }

            // The speaker id is cleared whenever the speaker is the local user, whatever rect was
            // just recorded.
            if (mSpeakInfo != null && mLocalInfo != null && mSpeakInfo.getUserId() == mLocalInfo.getUserId()) {
                mSpeakingRectId = -1;
                printDebugLog("setRectId():mSpeakingRectId = -1,语音激励为本地");
            }
        }
    }

    /**
     * 补全绑定布局各个框所在rectid
     */
    private void setRectIdForRLayoutOptions(RLayoutOptions layoutOptions) {
        // Copies only ids that are not -1 into the options, so defaults set by the caller stay
        // when no such rect was bound; the local id replaces local_rectids with a one-item list.
        printDebugLog("setRectIdForRLayoutOptions(): mShareRectId:" + mShareRectId
                + " mLockRectId:" + mLockRectId + "  mSpeakingRectId:" + mSpeakingRectId
                + " mLocalRectId:" + mLocalRectId);
        if (layoutOptions == null) {
            writeLogToFile("setRectIdForRLayoutOptions(): layoutOptions is null,so return.");
            return;
        }

        if (mShareRectId != -1) {
            layoutOptions.setShare_rectid(mShareRectId);
        }

        if (mLockRectId != -1) {
            layoutOptions.setLock_rectid(mLockRectId);
        }

        if (mSpeakingRectId != -1) {
            layoutOptions.setSpeaker_rectid(mSpeakingRectId);
        }

        if (mLocalRectId != -1) {
            List<Integer> Local_rectids = new ArrayList<Integer>();
            Local_rectids.add(mLocalRectId);
            layoutOptions.setLocal_rectids(Local_rectids);
        }
    }

    private void startWorkThread() {
        // Starts the looper thread and builds the handler. Each message code is routed to its
        // handler, and all state changes made by posted messages run here, one at a time, in
        // posting order.
        mWorkThread.start();
        // The handler is bound to the worker Looper, so handleMessage runs on that thread no
        // matter which thread posted.
        mWorkHandler = new Handler(mWorkThread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                writeLogToFile("handleMessage()::-----------------msg.what:" + message.what);
                // Every case reads the payload packed by the matching public method; the casts
                // rely on that packing.
                switch (message.what) {

                    // Roll call: the called member is stored, the snapshot refreshed for the
                    // roll-call layouts, and the roll-call binder runs when the flag is set.
                    case BindLayoutConst.BIND_ROLL_CALL_RECT: // BIND_ROLL_CALL_RECT
                        HandlerMsg rollCallMsg = (HandlerMsg) message.obj;
                        RLayouts rollCallLayouts = (RLayouts) rollCallMsg.getObject1();
                        MemberInfo memberInfo = (MemberInfo) rollCallMsg.getObject2();
                        // Stored before the refresh so the snapshot's roll-call member is the new
                        // one.
                        mRollCallInfo = memberInfo;
                        if (memberInfo != null) {
                            writeLogToFile("handleMessage(BIND_ROLL_CALL_RECT)::isRollCall:" + ismRollCall + "  memberInfo:" + memberInfo.toString());
                        }
                        getLayoutMessage("BIND_ROLL_CALL_RECT", BindLayoutConst.BIND_ROLL_CALL_RECT, ismRollCall, rollCallLayouts, false);
                        bindingLayoutData("BIND_ROLL_CALL_RECT", BindLayoutConst.BIND_ROLL_CALL_RECT, ismRollCall, false, memberInfo, mLayoutMessage);
                        break;
                    // Speaker change: the snapshot is refreshed first, so the lecture rebind in
                    // changedSpeakingTerm1 sees current members.
                    case BindLayoutConst.CHANGE_SPEAK_TERM: // CHANGE_SPEAK_TERM
                        //切换语音激励，收到返回的绑定数据
                        MemberInfo speakMemInfo = (MemberInfo) ((HandlerMsg) message.obj).getObject2();
                        // While the stored speaker is the local user the change is ignored;
                        // returning ends handling of this message.
                        if (mSpeakInfo != null && mLocalInfo != null && mSpeakInfo.getUserId() == mLocalInfo.getUserId()) { //语音激励的是本地，不处理
                            PubLogUtil.writeToFile("BindPhoneLayout>多布局绑定_@@@@@::", "CHANGE_SPEAK_TERM,语音激励是本地，不处理，so return !!!");
                            return;
                        }
                        // The previous speaker is read before any refresh, since
                        // changedSpeakingTerm1 replaces mSpeakInfo.
                        MemberInfo oldSpeakInfo = BindPhoneLayout.this.mSpeakInfo;
                        // The refresh only runs once a snapshot exists.
                        if (mLayoutMessage != null)
                            getLayoutMessage("CHANGE_SPEAK_TERM::内部调用", BindLayoutConst.CHANGE_SPEAK_TERM, ismRollCall, mCurLayouts, isChairmanMode);
                        changedSpeakingTerm1(oldSpeakInfo, speakMemInfo, mLayoutMessage);

                        break;
                    case BindLayoutConst.CHANGE_MIC_STATUS:
                        // arg1 holds the user id and arg2 the mute value, as set by
                        // changedMicStatus, and they reach changedMicStatus1 in that order.
                        int status = message.arg1;
                        int userId = message.arg2;
                        changedMicStatus1(status, userId);

                        break;
                    case BindLayoutConst.CHANGE_CAMERA_STATUS: // CHANGE_CAMERA_STATUS
                        HandlerMsg camMsg = (HandlerMsg) message.obj;
                        if (camMsg == null) {
                            writeLogToFile("CHANGE_CAMERA_STATUS:camMsg is null!!!,so return.");
                            return;
                        }
                        changedCameraStatus1(camMsg);

                        break;
                    // Focus change: a missing or non-positive id, or an id with no matching
                    // member, cancels focus; otherwise the new focus is stored and applied.
                    case BindLayoutConst.CHANGE_FOCUS_STATUS: //切换焦点，

                        SrcidMemeber srcmem = (SrcidMemeber) message.obj;
                        // A JSON copy of the old focus is kept, because the focus field is
                        // replaced before the cancel or change handler runs.
                        MemberInfo oldFocusInfo = BindLayoutUtil2.getInstance().deepCopyByJson(mFocusInfo);
                        boolean isHasFocus = oldFocusInfo != null && oldFocusInfo.getUserId() > 0;
                        int temID = -1;
                        // temID stays -1 here, and when getMemberInfo finds no member for it the
                        // focus is cancelled below.
                        if (srcmem == null || srcmem.getUserId() <= 0) {
                            printDebugLog("changedFocus():焦点变更，srcidmemeber is null ，or termid 《=0");
                            mLockRectId = -1;
                        } else {
                            printDebugLog("changedFocus()焦点变更:temID:" + srcmem.getUserId());
                            temID = srcmem.getUserId();
                            // Re-selecting the current focus changes nothing.
                            if (isHasFocus && oldFocusInfo.getUserId() == temID) {
                                writeLogToFile("changedFocus():.变更的焦点 为当前 焦点，不处理");
                                return;
                            }
                        }
                        // The new focus must be a known member; the lookup uses mAllMemberList.
                        MemberInfo newFocusInfo = BindPhoneLayoutUtil.getInstance().getMemberInfo(mAllMemberList, temID);
                        List<RLayoutOptions> layoutOptionLists = mLayoutMessage == null ? null : mLayoutMessage.getLayoutBindList();
                        if (newFocusInfo == null) {
                            BindPhoneLayout.this.mFocusInfo = null;
                            mFocusTermID = -1;
                            cancledFocus(layoutOptionLists, oldFocusInfo);

                        } else {
                            // The focus field and id are set before changedFocus runs, because a
                            // lecture rebind reads them.
                            writeLogToFile("通知更新：焦点变更 newFocusInfo：" + newFocusInfo.toString());
                            mFocusInfo = newFocusInfo;
                            mFocusTermID = temID;
                            changedFocus(layoutOptionLists, oldFocusInfo, newFocusInfo);
                        }

                        break;
                    // Join or leave: member lists are updated first, then the snapshot takes the
                    // new layouts and members, then termJoinOrLeave1 decides whether to rebind.
                    case BindLayoutConst.TERM_JOIN_OR_LEAVE:    //多方通话   data change to curlayout
                        HandlerMsg staMsg = (HandlerMsg) message.obj;
                        RLayouts layoutData = (RLayouts) staMsg.getObject1();
                        MemberInfo termInfo = (MemberInfo) staMsg.getObject2();
                        boolean isJoin = staMsg.getMsgBoolean1();
                        // The boolean from the payload, packed by termJoinOrLeave, is read as the
                        // join flag.
                        changedMemData_FromTermJoinOrLeave(layoutData, mCurLayouts, isJoin, termInfo);
                        if (mLayoutMessage != null) {
                            mLayoutMessage.setChangeRLayout(layoutData);
                            mLayoutMessage.setAllMemberList(BindLayoutUtil2.getInstance().deepCopyByJson(mAllMemberList));
                        }
                        termJoinOrLeave1(layoutData, isJoin, termInfo, mLayoutMessage);

                        break;

                    case BindLayoutConst.CHANGE_SHARE: // CHANGE_SHARE

                        // arg1 is the new sharer's id, 0 or below when sharing ended; obj is the
                        // member passed by changedShare.
                        int shareTermID = message.arg1;
                        MemberInfo shareTerm = (MemberInfo) message.obj;
                        mSpecialTypeTerm = shareTerm;

                        // Flags are updated against the previous sharer before mSharingInfo is
                        // replaced.
                        changedMemList_FromShared(mSharingInfo == null ? 0 : mSharingInfo.getUserId(), shareTermID);

                        // The member passed with the event is preferred when its id matches;
                        // otherwise the sharer is looked up in the member list.
                        if (mSpecialTypeTerm != null && mSpecialTypeTerm.getUserId() == shareTermID) {
                            mSharingInfo = mSpecialTypeTerm;
                        } else {
                            mSharingInfo = BindPhoneLayoutUtil.getInstance().getMemberInfo(mAllMemberList, shareTermID);
                        }
                        writeLogToFile("通知更新:CHANGE_SHARE：共享 mSharingInfo:" + (mSharingInfo == null ? " is null !!!" : mSharingInfo.toString()));
                        printDebugLog("CHANGE_SHARE：共享:" + (mSharingInfo != null ? mSharingInfo.toString() : " is null !!!"));
                        // Sharing ended: the share rect id is cleared and every stored role copy
                        // loses its share flag.
                        if (shareTermID <= 0) {
                            mShareRectId = -1;
                            if (mSharingInfo != null) {
                                mSharingInfo.setShare(false);
                            }
                            if (mFocusInfo != null && mFocusInfo.isShare()) {
                                mFocusInfo.setShare(false);
                            }
                            if (mSpeakInfo != null && mSpeakInfo.isShare()) {
                                mSpeakInfo.setShare(false);
                            }
                        } else {
                            // Sharing started: the sharer and any role copies with the same id are
                            // flagged sharing.
                            if (mSharingInfo != null) mSharingInfo.setShare(true);
                            if (mFocusInfo != null && mFocusInfo.getUserId() == shareTermID) {
                                mFocusInfo.setShare(true);
                            }
                            if (mSpeakInfo != null && mSpeakInfo.getUserId() == shareTermID) {
                                mSpeakInfo.setShare(true);
                            }

                        }
                        // CHANGE_SHARE forces a full reload in getLayoutMessage, then the lecture
                        // binder places or removes the share window.
                        getLayoutMessage("changedShare", BindLayoutConst.CHANGE_SHARE, ismRollCall, mCurLayouts, isChairmanMode);
                        bindingLayoutData("changedShare", BindLayoutConst.CHANGE_SHARE, false, false, null, mLayoutMessage);
                        break;
                    case BindLayoutConst.UPDATE_ALL_TERM_MUTE:
                        // obj carries the mute flag as a Boolean and arg1 the value
                        // updateAllTermMute passed as muteMode, used as masterId below.
                        boolean isAudioMute = (boolean) message.obj;
                        int allAudioStatus = message.arg1;
                        updateAllTermMute1(isAudioMute, allAudioStatus);
                        break;
                    case BindLayoutConst.UPDATE_TERM_NAME:  // 更新终端昵称
                        MemberInfo updateTerm = (MemberInfo) message.obj;
                        updateTermName1(updateTerm);
                        break;

                    case BindLayoutConst.UPDATE_TERM_AUDIO_DEVICES_STATUS: // 麦克风改变
                        MemberInfo mem = (MemberInfo) message.obj;
                        updateTermAudioDevicesStatus1(mem);
                        break;

                    case BindLayoutConst.ADD_OR_REMOVE_CAMERA_DEVICES: //摄像头改变
                        // arg1 is 1 for an added camera, as set by addOrRemoveCameraDevices.
                        boolean isAdd = message.arg1 == 1;
                        MemberInfo info = (MemberInfo) message.obj;
                        addOrRemoveCameraDevices1(isAdd, info);
                        break;
                    case BindLayoutConst.UPDATE_TERM_VIDEO_SOURCE_PRIORITY:
                        MemberInfo mInfo = (MemberInfo) message.obj;
                        updateTermVideoSourcePriority1(mInfo);
                        break;

                    // Roll call ended: the snapshot drops its roll-call data, the called member is
                    // returned to the lists when it is not the focus or differs from the speaker,
                    // and a normal rebind follows.
                    case BindLayoutConst.FINISH_ROllCALL_FOR_FOCUS_NOTIFY:  //通知完成全员点名消息
                        writeLogToFile("BindMemberlist..通知更新：点名结束");
                        if (mLayoutMessage != null) {
                            mLayoutMessage.setIsRollCall(false);
                            mLayoutMessage.setRollCallInfo(null);
                        }
                        // The member called during roll call may be missing from the cached lists,
                        // so it is added back before rebinding.
                        if (mRollCallInfo != null) {
                            if (mRollCallInfo.getUserId() != mFocusTermID ||
                                    (mSpeakInfo != null && mRollCallInfo.getUserId() != mSpeakInfo.getUserId())) { //新增人时，加到当前布局中

                                RLayouts newlayouts = BindLayoutUtil2.getInstance().deepCopyByJson(mCurLayouts);
                                changedMemList_FromAdd(newlayouts, mCurLayouts, mRollCallInfo);
                            }
                        }
                        // Cleared before binding, so bindingLayoutData receives no called member.
                        mRollCallInfo = null;
                        getLayoutMessage(":点名 FINISH_ROllCALL_FOR_FOCUS_NOTIFY", BindLayoutConst.FINISH_ROllCALL_FOR_FOCUS_NOTIFY, ismRollCall, mCurLayouts, isChairmanMode);
                        bindingLayoutData("点名 FINISH_ROllCALL_FOR_FOCUS_NOTIFY", BindLayoutConst.FINISH_ROllCALL_FOR_FOCUS_NOTIFY, ismRollCall, false, mRollCallInfo, mLayoutMessage);
                        break;

                    case BindLayoutConst.BIND_SCREEN_CHANGED:
                        // 屏幕旋转
                        writeLogToFile("handleMessage():BIND_SCREEN_CHANGED:屏幕旋转");
                        // obj carries the layouts from onScreenRotation; the resend uses the
                        // current binding.
                        RLayouts rotationLayouts = (RLayouts) message.obj;
                        onScreenRotation1(rotationLayouts);
                        break;
                    // The host member is taken from obj and applied at once.
                    case BindLayoutConst.UPDATE_MASTER: {
                        MemberInfo mMasterInfo = (MemberInfo) message.obj;
                        updateMaster1(mMasterInfo);
                        break;
                    }
                    case BindLayoutConst.BIND_CAS: {
                        HandlerMsg msg = (HandlerMsg) message.obj;
                        bindCasLayout1(msg);
                        break;
                    }
                    case BindLayoutConst.BIND_CAS_MEMBER: {
                        HandlerMsg msg = (HandlerMsg) message.obj;
                        bindCasLayoutMember(msg);
                        break;
                    }
                    case BindLayoutConst.BIND_EXCHANGE:
                        RLayouts changeRLayout = (RLayouts) message.obj;
                        exchangeBindData1(changeRLayout);
                        break;
                    case BindLayoutConst.UPDATE_CAS_TERM_NAME:
                        String casTermName = (String) message.obj;
                        int casTermId = message.arg1;
                        updateCasTermName1(casTermId, casTermName);
                        break;
                    // Cleanup runs in queue order, after every message posted before it.
                    case BindLayoutConst.CLEAN_BIND_DATE:
                        cleanBindLayoutData1();
                        break;

                    // Term list update: str1 is the tag, object1 the layouts, and the boolean
                    // packed by updateTermList is passed to getLayoutMessage as curChairmanMode.
                    // BIND_RECT_TERM_LIST forces a full reload.
                    case BindLayoutConst.BIND_RECT_TERM_LIST:
                        HandlerMsg termListMsg = (HandlerMsg) message.obj;
                        RLayouts termListLayouts = (RLayouts) termListMsg.getObject1();

                        getLayoutMessage(termListMsg.getStr1(), BindLayoutConst.BIND_RECT_TERM_LIST, ismRollCall, termListLayouts, termListMsg.getMsgBoolean1());
                        bindingLayoutData(termListMsg.getStr1() + ":BIND_RECT_TERM_LIST", BindLayoutConst.BIND_RECT_TERM_LIST, ismRollCall, false, mRollCallInfo, mLayoutMessage);
                        break;
                    // Layout binding requested by bindingLayout: same flow as a term list update,
                    // with the boolean packed from isBindChangedLayout.
                    case BindLayoutConst.BIND_RECT:
                        HandlerMsg bindRectMsg = (HandlerMsg) message.obj;
                        RLayouts bindRectLayouts = (RLayouts) bindRectMsg.getObject1();

                        getLayoutMessage(bindRectMsg.getStr1(), BindLayoutConst.BIND_RECT, ismRollCall, bindRectLayouts, bindRectMsg.getMsgBoolean1());
                        bindingLayoutData(bindRectMsg.getStr1() + ":BIND_RECT", BindLayoutConst.BIND_RECT, ismRollCall, false, mRollCallInfo, mLayoutMessage);

                        break;
                }
            }
        };
    }


    /**
     * Decides whether a join or leave needs a rebind. Nothing happens during roll call. A layout
     * change, a lecture layout, a gallery style change or a browse page change rebinds with the
     * new layouts. Otherwise in gallery or browse, a leaving member that is on screen rotates the
     * gallery cache and rebinds, and a joining member rebinds only when some rect is empty. All
     * other cases send nothing.
     */
    private void termJoinOrLeave1(RLayouts layouts, boolean isNewJoin, MemberInfo memberInfo, LayoutMessage layoutMessage) {
        if (memberInfo == null) {
            writeLogToFile("termJoinOrLeave():参会人入退会：memberInfo is null !!!");
            return;
        }

        // Roll-call binding is driven by its own messages, so join and leave are only recorded in
        // the lists.
        if (ismRollCall) {
            writeLogToFile("termJoinOrLeave():参会人入退会：当前是点名...执行点名通知的绑定 !!!");
            return;
        }
        writeLogToFile("termJoinOrLeave()::..通知更新 参会人入退会：isNewJoin："
                + isNewJoin + "," + memberInfo.getUserName() + ", " + memberInfo.getUserId());

        // Previous binding and layouts come from the snapshot, the new layouts from the event.
        RLayout curLayout = null;
        List<RLayoutOptions> curBindLayouts = null;
        RLayouts mCurRLayout = null;
        if (layoutMessage != null) {
            curBindLayouts = layoutMessage.getLayoutBindList();
            mCurRLayout = layoutMessage.getCurRLayout();
        }
        printDebugLog("termJoinOrLeave():memberInfo:" + memberInfo.toString());
        RLayoutOptions curLayoutOptions = BindPhoneLayoutUtil.getInstance().getRLayoutOptions(curBindLayouts);
        RLayout rLayout = null;
        if (layouts != null && layouts.getLayouts() != null && layouts.getLayouts().size() > 0) {
            rLayout = BindPhoneLayoutUtil.getInstance().getRLayout(layouts.getLayouts());
        } else {
            printDebugLog("termJoinOrLeave():layouts is null");
        }

        boolean isCurLastPage = false;

        // The current main layout is the first with mode 10001.
        if (mCurRLayout != null && mCurRLayout.getLayouts() != null && mCurRLayout.getLayouts().size() > 0) {
            for (int i = 0; i < mCurRLayout.getLayouts().size(); i++) {
                RLayout layout = mCurRLayout.getLayouts().get(i);
                if (layout != null && layout.getModeid() == 10001) {
                    int allPage = layout.getPage(true);
                    int curPage = layout.getCurrentPage(true);
                    curLayout = layout;
                    isCurLastPage = (curPage == allPage - 1);
                    break;
                }
            }
        }
        // A layout change rebinds everything with the new layouts.
        boolean isChangedLayout = BindPhoneLayoutMode.getInstance().isChangedLayout(curLayout, rLayout);
        if (isChangedLayout) {
            writeLogToFile("termJoinOrLeave():布局变更");
            bindingLayout_forWithIn("termJoinOrLeave():布局变更", BindLayoutConst.TERM_JOIN_OR_LEAVE, layouts);
            return;
        }
        // The lecture binder chooses by role, so any join or leave may move windows.
        boolean isLectureLayout = BindPhoneLayoutMode.getInstance().isLectureLayout(rLayout);
        if (isLectureLayout) {
            writeLogToFile("termJoinOrLeave():布局未变更，当前是演讲者布局");
            bindingLayout_forWithIn("termJoinOrLeave():布局未变更，当前是演讲者布局", BindLayoutConst.TERM_JOIN_OR_LEAVE, layouts);
            return;
        }
        boolean isGalleryLayout = BindPhoneLayoutMode.getInstance().isGalleryLayout(rLayout);
        boolean isBrowserLayout = BindPhoneLayoutMode.getInstance().isBrowseLayout(rLayout);
        if (isGalleryLayout || isBrowserLayout) {//画廊&浏览布局
            writeLogToFile("termJoinOrLeave():布局未变更，当前是 画廊|| 浏览 布局");

            boolean isChangedLayoutStyle = false;
            if (isGalleryLayout) {
                // A gallery style change alters the page size, so the pages have to be rebuilt.
                if (rLayout != null && curLayout != null && rLayout.getLayoutstyle() != curLayout.getLayoutstyle()) {
                    isChangedLayoutStyle = true;
                }
            }
            if (isChangedLayoutStyle) {
                writeLogToFile("termJoinOrLeave(layoutStyle changed):当前是 画廊布局");
                bindingLayout_forWithIn("termJoinOrLeave(layoutStyle changed)::", BindLayoutConst.TERM_JOIN_OR_LEAVE, layouts);
                return;
            }

            // A browse page change means a different member must be shown.
            if (isBrowserLayout) {
                boolean isChangedBindCurPage = BindPhoneLayoutMode.getInstance().isChangedBindCurPage_BrowserLayout(curLayout, rLayout);
                if (isChangedBindCurPage) {
                    writeLogToFile("termJoinOrLeave(ChangedBindCurPage):当前是 浏览布局,页码变更");
                    bindingLayout_forWithIn("termJoinOrLeave(ChangedBindCurPage)::", BindLayoutConst.TERM_JOIN_OR_LEAVE, layouts);
                    return;
                }
            }

            // isExist tells whether the member is on screen, isHasNoBindRect whether a free rect
            // exists.
            boolean isExist = false;
            boolean isHasNoBindRect = false;
            if (curLayoutOptions != null) {
                List<RLayoutRectOptions> curRects = curLayoutOptions.getRects();
                if (curRects != null && curRects.size() > 0) {
                    for (int i = 0; i < curRects.size(); i++) {
                        RLayoutRectOptions rect = curRects.get(i);
                        if (rect != null) {
                            if (rect.getTermid() == memberInfo.getUserId()) {//当前窗口中存在该入退会人员
                                isExist = true;
                                break;
                            }
                        }
                    }
                }
                //curRects中是否存在空的窗口（无绑定人员）
                if (curRects != null && curRects.size() > 0) {
                    for (int i = 0; i < curRects.size(); i++) {
                        RLayoutRectOptions rect = curRects.get(i);
                        if (rect != null) {
                            if (rect.getTermid() <= 0) {
                                isHasNoBindRect = true;
                                break;
                            }
                        }
                    }
                }
            }
            printDebugLog("termJoinOrLeave()::  isCurLastPage:" + isCurLastPage +
                    "  isNewJoin:" + isNewJoin +
                    "  isExist:" + isExist + "  isHasNoBindRect:" + isHasNoBindRect);

            // A member leaving from the visible page must be replaced.
            if (!isNewJoin && isExist) {//退出，并且在当前窗口中
                writeLogToFile("termJoinOrLeave():退出，在当前窗口");
                if (mMemberInfoList != null && mMemberInfoList.size() > 0) {
                    printDebugLog("termJoinOrLeave():退出，在当前窗口");
                    // The gallery cache head is moved to the tail before rebinding with the
                    // current layouts.
                    MemberInfo smallBindMemberInfo = BindDataClone.getInstance().deepCopyByJson(mMemberInfoList.get(0));
                    mMemberInfoList.remove(0);
                    mMemberInfoList.add(mMemberInfoList.size(), smallBindMemberInfo);
                }

                // The current layouts are passed, not the event's, so the page stays where it was.
                bindingLayout_forWithIn("termJoinOrLeave():退出，在当前窗口", BindLayoutConst.TERM_JOIN_OR_LEAVE, mCurRLayout);
                return;
            }

            // A newcomer can fill an empty rect without disturbing the members already shown;
            // without an empty rect nothing changes on screen.
            if (isNewJoin && isHasNoBindRect) {//加入，有未绑定窗口
                writeLogToFile("termJoinOrLeave():加入，有未绑定窗口");
                bindingLayout_forWithIn("termJoinOrLeave():加入，有未绑定窗口", BindLayoutConst.TERM_JOIN_OR_LEAVE, mCurRLayout);
                return;
            }
        }

    }

    /**
     * Applies mute-all. Every member other than the one whose id equals masterId gets state 1 when
     * muting or 2 when unmuting; that member is only updated on unmute. Bound rects with a
     * positive term id and positive audio option are set the same way in a copy of the binding,
     * and the copy is sent only when a rect changed.
     */
    private void updateAllTermMute1(boolean isDisableAllMute,int masterId) {
        writeLogToFile("updateAllTermMute1()::通知更新 全部静音：" + isDisableAllMute + " masterId:" + masterId);
        MemberInfo master = null;
        if (mAllMemberList != null && mAllMemberList.size() > 0) {
            for (int i = 0; i < mAllMemberList.size(); i++) {
                MemberInfo info = mAllMemberList.get(i);
                if(info != null){
                    int termId = info.getUserId();
                    // The member with masterId keeps its mic state when muting all.
                    if(info.getUserId() == masterId){
                        master = BindDataClone.getInstance().deepCopyByJson(info);
                        if(!isDisableAllMute){
                            changedMemList_FromMicStatus(termId, isDisableAllMute ? 1 : 2);
                        }
                    }else {
                        changedMemList_FromMicStatus(info.getUserId(), isDisableAllMute ? 1 : 2);
                    }
                }
            }
        }

        boolean isFlag = false;
        // Rects are edited in a JSON copy, and notifyUpdateBindLayout stores it when sent.
        List<RLayoutOptions> curBindRects = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(mCurBindLayouts);
        RLayoutOptions currBindLayoutOptions = BindPhoneLayoutUtil.getInstance().getRLayoutOptions(curBindRects);

        if (curBindRects != null && curBindRects.size() > 0) {
            printDebugLog("updateAllTermMute1():curBindRects:" + curBindRects.toString());
        }
        if (currBindLayoutOptions != null) {
            List<RLayoutRectOptions> rects = currBindLayoutOptions.getRects();
                if (rects != null && rects.size() > 0) {
                    for (int i = 0; i < rects.size(); i++) {
                        RLayoutRectOptions rect = rects.get(i);
                        if (rect != null) {
                            if(rect.getTermid() > 0){
                                // Rects with audio option 0 are skipped, and only positive options
                                // are rewritten.
                                if(rect.getAudio_option() != 0){
                                    if((master != null) && (master.getUserId() == rect.getTermid())){
                                        if (!isDisableAllMute && (rect.getAudio_option() > 0)) {
                                            rect.setAudio_option(isDisableAllMute ? 1 : 2);
                                            isFlag = true;
                                        }
                                    }else{
                                        if (rect.getAudio_option() > 0) {
                                            rect.setAudio_option(isDisableAllMute ? 1 : 2);
                                            isFlag = true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
        }
        // A send happens only when a rect changed, so member-only updates stay local.
        if (isFlag) {
            notifyUpdateBindLayout("updateAllTermMute1", BindLayoutConst.UPDATE_ALL_TERM_MUTE, curBindRects, null, null);
        }
    }

    /**
     * Renames the first bound main rect of this cascade term in a JSON copy and sends the copy,
     * even when no rect matched. Non-positive ids are ignored.
     */
    private void updateCasTermName1(int termId, String nickName) {
        writeLogToFile("updateCasTermName1()::通知更新 修改昵称：userId：" + termId + "   " + nickName);
        if (termId <= 0) {
            writeLogToFile("updateCasTermName1()::通知更新 修改昵称：termId <= 0,so return!!!!");
            return;
        }
        List<RLayoutOptions> curBindRects = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(mCurBindLayouts);
        RLayoutOptions currBindLayoutOptions = BindPhoneLayoutUtil.getInstance().getRLayoutOptions(curBindRects);
        if (currBindLayoutOptions != null) {
            List<RLayoutRectOptions> rects = currBindLayoutOptions.getRects();
            if (rects != null && rects.size() > 0) {
                for (int j = 0; j < rects.size(); j++) {
                    RLayoutRectOptions rect = rects.get(j);
                    if (rect != null) {
                        if(rect.getTermid() > 0){
                            if (rect.getTermid() == termId) {
                                rect.setNickname(nickName);
                                break;
                            }
                        }
                    }
                }
            }
        }
        notifyUpdateBindLayout("updateCasTermName1", BindLayoutConst.UPDATE_TERM_NAME, curBindRects, null, null);
    }

    /**
     * Updates the audio devices of a member in the shared cache and the local copies, then sets
     * the audio option of the first matching main rect from getAudioStatus and sends a JSON copy.
     * When the member is not bound, nothing is sent.
     */
    private void updateTermAudioDevicesStatus1(MemberInfo term) {
        writeLogToFile("updateTermAudioDevicesStatus1()::通知更新 音频设备：term："+(term == null ? " is null !!!":term.toString()));
        if (term == null || term.getUserId() <= 0) {
            return;
        }
        int userId = term.getUserId();
        // The shared cache is updated first so getAudioStatus reads the new device state.
        BindLayoutUtil2.getInstance().updateTermAudioDevicesStatus(term);
        changedMemList_FromChangedTermAudioStatus(term);

        List<RLayoutOptions> curBindRects = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(mCurBindLayouts);
        writeLogToFile("updateTermAudioDevicesStatus1()::通知更新 音频设备：curBindRects："+(curBindRects == null ? " is null !!!":curBindRects.toString()));
        RLayoutOptions currBindLayoutOptions = BindPhoneLayoutUtil.getInstance().getRLayoutOptions(curBindRects);
        if (currBindLayoutOptions != null) {
            List<RLayoutRectOptions> rects = currBindLayoutOptions.getRects();
            if (rects != null && rects.size() > 0) {
                for (int j = 0; j < rects.size(); j++) {
                    RLayoutRectOptions rect = rects.get(j);
                    if (rect != null) {
                        if(rect.getTermid() > 0){
                            // Only the first matching rect is updated and sent.
                            if (rect.getTermid() == userId) {
                                int audioOption = BindPhoneLayoutUtil.getInstance().getAudioStatus(term);
                                rect.setAudio_option(audioOption);
                                notifyUpdateBindLayout("updateTermAudioDevicesStatus1:userId:" + userId, BindLayoutConst.UPDATE_TERM_AUDIO_DEVICES_STATUS, curBindRects, null, null);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Renames a member in the shared cache and local lists, then updates the first matching main
     * rect and sends; nothing is sent when the member is not bound. Null members and non-positive
     * ids are ignored.
     */
    private void updateTermName1(MemberInfo term) {
        if (term != null && term.getUserId() > 0) {
            int userId = term.getUserId();
            writeLogToFile("updateTermName1()::通知更新 修改昵称：term：" + term.toString());
            BindLayoutUtil2.getInstance().changedTermName(term);
            changedMemList_FromChangedTermName(term);
            List<RLayoutOptions> curBindRects = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(mCurBindLayouts);
            RLayoutOptions currBindLayoutOptions = BindPhoneLayoutUtil.getInstance().getRLayoutOptions(curBindRects);
            if (currBindLayoutOptions != null) {
                List<RLayoutRectOptions> rects = currBindLayoutOptions.getRects();
                if (rects != null && rects.size() > 0) {
                    for (int j = 0; j < rects.size(); j++) {
                        RLayoutRectOptions rect = rects.get(j);
                        if (rect != null) {
                            if(rect.getTermid() > 0){
                                if (rect.getTermid() == term.getUserId()) {
                                    rect.setNickname(term.getUserName());
                                    notifyUpdateBindLayout("updateTermName1:userId:" + userId, BindLayoutConst.UPDATE_TERM_NAME, curBindRects, null, null);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles a camera priority change. After updating caches, every rect of this member across
     * all layouts gets the new video option and video id, except share rects; rects that now
     * report option 1 are passed as the close list. The stored binding is edited in place and
     * sent.
     */
    private void updateTermVideoSourcePriority1(MemberInfo term) {
        printDebugLog("updateTermVideoSourcePriority1():变更相机优先级：");
        if (term == null || term.getUserId() <= 0) {
            writeLogToFile("updateTermVideoSourcePriority1():变更相机优先级：term is null !!!");
            return;
        }
        writeLogToFile("updateTermVideoSourcePriority1():通知更新 变更相机优先级：term：" + term.toString());
        int userId = term.getUserId();
        BindLayoutUtil2.getInstance().changedCameraPriority(term);
        changedMemList_FromCameraPriority(term);
        // A member shown in no rect needs no resend.
        boolean isExist = BindPhoneLayoutUtil.getInstance().isTermExistInBindLayout2(mCurBindLayouts, userId);
        if (!isExist) {
            writeLogToFile("updateTermVideoSourcePriority1():变更相机优先级:参会人不在当前布局");
            return;
        }

        if (mCurBindLayouts != null) {
            printDebugLog("updateTermVideoSourcePriority1():mCurBindLayout2s is not null");
            List<RLayoutRectOptions> curLayoutOptions = new ArrayList<>();
            int size = mCurBindLayouts.size();
            for (int i = 0; i < mCurBindLayouts.size(); i++) {
                RLayoutOptions options = mCurBindLayouts.get(i);
                if (options != null) {
                    List<RLayoutRectOptions> rectss = options.getRects();
                    int layoutStyle = options.getLayoutstyle();
                    if (rectss != null && rectss.size() > 0) {
                        for (int j = 0; j < rectss.size(); j++) {
                            RLayoutRectOptions rect = rectss.get(j);
                            if (rect != null) {
                                if (rect.getTermid() == userId) {
                                    HandlerMsg handlerMsg = BindPhoneLayoutUtil.getInstance().getCameraStatus(BindLayoutUtil2.getInstance().deepCopyByJson(term));
                                    int videoOption = handlerMsg.getMsgInt1();
                                    // 共享窗口不更新视频状态和videoid
                                    if (rect.getRecttype() != BindLayoutUtil2.RectType.SHARING.getType()) {
                                        rect.setVideo_option(videoOption);
                                        rect.setVideoid(handlerMsg.getMsgInt2());
                                    }
                                    // A rect without video after the switch has its stream listed
                                    // for closing.
                                    if (videoOption == 1 && rect.getRecttype() != BindLayoutUtil2.RectType.SHARING.getType() ) {
                                        printDebugLog("updateTermVideoSourcePriority1():curLayoutOptions：rect："+rect);
                                        curLayoutOptions.add(rect);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Unlike the mic and name handlers, this sends the stored list itself rather than a
            // copy.
            notifyUpdateBindLayout("updateTermVideoSourcePriority1:userId:" + userId, BindLayoutConst.UPDATE_TERM_VIDEO_SOURCE_PRIORITY, mCurBindLayouts, curLayoutOptions, null);
        }
    }

    /**
     * All file logging of this class goes through PubLogUtil with the fixed tag.
     */
    private void writeLogToFile(String s) {
        PubLogUtil.writeToFile("BindPhoneLayout>多布局绑定_@@@@@::", s);
    }

    /**
     * Posts a camera plug change with a JSON copy of the member; arg1 is 1 for open and 2
     * otherwise. Dropped after cleanup.
     */
    public void addOrRemoveCameraDevices(boolean isOpen, MemberInfo term) {
        Message message = new Message();
        message.what = BindLayoutConst.ADD_OR_REMOVE_CAMERA_DEVICES;
        message.obj = BindLayoutUtil2.getInstance().deepCopyByJson(term);
        message.arg1 = isOpen ? 1 : 2;
        if (mWorkHandler != null) {
            mWorkHandler.sendMessage(message);
        }
    }

    /**
     * Packs a cascade binding for BIND_CAS: layouts copied as object1, term id as msgInt1, the
     * first int as msgInt2 (read as video id) and the string as str1 (read as display name). A
     * null layouts value is logged and dropped.
     */
    public void bindCasLayout(int owerTerminalId, int _value1, String _value2, RLayouts layouts) {
        if (layouts == null) {
            writeLogToFile("bindCasLayout():layouts is null,return.");
            return;
        }
        HandlerMsg handlerMsg = new HandlerMsg();
        handlerMsg.setObject1(BindLayoutUtil2.getInstance().deepCopyByJson(layouts));
        handlerMsg.setMsgInt1(owerTerminalId);
        handlerMsg.setMsgInt2(_value1);
        handlerMsg.setStr1(_value2);

        Message message = new Message();
        message.what = BindLayoutConst.BIND_CAS;
        message.obj = handlerMsg;
        if (mWorkHandler != null) {
            mWorkHandler.sendMessage(message);
        }
    }

    /**
     * Requests a binding for new layouts with BIND_RECT: tag in str1, a JSON copy of the layouts
     * in object1 and the flag in msgBoolean1. Dropped after cleanup.
     */
    public void bindingLayout(String tag, RLayouts layouts, boolean isBindChangedLayout) {
        printDebugLog("bindingLayout()::通知更新 布局绑定开始:tag:"+tag+" changeLayouts:" + (layouts == null || layouts.getLayouts() == null || layouts.getLayouts().size() <= 0 ? " is null !!!" : layouts.toString()));
        HandlerMsg handlerMsg = new HandlerMsg();
        handlerMsg.setStr1(tag);
        handlerMsg.setObject1(BindLayoutUtil2.getInstance().deepCopyByJson(layouts));
        handlerMsg.setMsgBoolean1(isBindChangedLayout);

        Message message = new Message();
        message.what = BindLayoutConst.BIND_RECT;
        message.obj = handlerMsg;
        if (mWorkHandler != null) {
            mWorkHandler.sendMessage(message);
        }
        printDebugLog("bindingLayout()::---------------------------------布局绑定开始::tag:"+tag);
    }

    /**
     * Requests a roll-call binding; the layouts and member are passed as given, without copying.
     */
    public void bindingRollCallLayout(MemberInfo info, RLayouts layouts) {
        printDebugLog("bindingRollCallLayout(点名)::");
        HandlerMsg handlerMsg = new HandlerMsg();
        handlerMsg.setObject1(layouts);
        handlerMsg.setObject2(info);

        Message message = new Message();
        message.what = BindLayoutConst.BIND_ROLL_CALL_RECT;
        message.obj = handlerMsg;
        if (mWorkHandler != null) {
            mWorkHandler.sendMessage(message);
        }
    }

    /**
     * Posts a camera status change. When exactly one member is known and it is not the local user,
     * the call is ignored. The boolean in the payload tells the handler whether new layouts came
     * with the call.
     */
    public void changedCameraStatus(int userId, List<Integer> videoIds, int camStatus, RLayouts newLayouts) {
        // This check reads fields owned by the worker thread from the caller's thread.
        if((mAllMemberList != null && mAllMemberList.size() == 1) && (mLocalInfo != null && userId != mLocalInfo.getUserId())){
            writeLogToFile("changedCameraStatus():相机开关.mAllMemberList.size() == 1.."
                +"userId != localUserId,return!!!");
            return;
        }
        writeLogToFile("changedCameraStatus():相机开关"+"userId："+userId+" camStatus:"
                + camStatus+"  rLayouts:  "+GsonUtil.gsonString(newLayouts));
        boolean isLayouts = false;
        if(newLayouts == null) {
            isLayouts = false;
        }else{
            isLayouts = true;
        }
        Message msg = new Message();
        msg.what = BindLayoutConst.CHANGE_CAMERA_STATUS;
        HandlerMsg handlerMsg = new HandlerMsg();
        handlerMsg.setMsgInt1(userId);
        handlerMsg.setMsgInt2(camStatus);
        handlerMsg.setMsgBoolean1(isLayouts);//是否是传过来的Layouts
        handlerMsg.setObject1(BindLayoutUtil2.getInstance().deepCopyListInteger(videoIds));
        handlerMsg.setObject2(BindLayoutUtil2.getInstance().deepCopyByJson(newLayouts));
        msg.obj = handlerMsg;
        if(mWorkHandler != null){
            mWorkHandler.sendMessage(msg);
        }
    }

    /**
     * Handles a camera status change on the worker thread. The first video id and the status are
     * applied to the member cache; then the layouts flag decides whether to rebind, and the
     * remaining code updates every rect of this member in the stored binding and sends it with the
     * rects that lost video as the close list.
     */
    public void changedCameraStatus1(HandlerMsg handlerMsg) {
        boolean isLayouts = handlerMsg.getMsgBoolean1();
        int userId = handlerMsg.getMsgInt1();
        List<Integer> videoIds = (List<Integer>) handlerMsg.getObject1();
        RLayouts newLayouts = (RLayouts) handlerMsg.getObject2();
        int camStatus = handlerMsg.getMsgInt2();
        printDebugLog("changedCameraStatus()1:相机开关 userId："+userId);
        // A change without a video id cannot be matched to a stream.
        if (videoIds == null || videoIds.size() <= 0) {
            writeLogToFile("changedCameraStatus():srcids is null or size <= 0,so return !!!");
            return;
        }
        // Only the first video id is used.
        int videoId = videoIds.get(0);
        writeLogToFile("changedCameraStatus1()1:通知更新 相机开关 userId：" + userId + " videoId:" + videoId
                + " camStatus:" + camStatus+"  isInMeeting:"+isInMeeting);
        boolean isBindCurPage_BrowserLayout;
        // The current layouts are copied before any rebind below replaces mCurLayouts.
        RLayouts curLayouts = BindLayoutUtil2.getInstance().deepCopyByJson(mCurLayouts);
        //修改相机开关状态
        MemberInfo memberInfo = BindPhoneLayoutUtil.getInstance().setCameraStatus(mAllMemberList, userId, videoId, camStatus);
        //相机状态改变
        BindLayoutUtil2.getInstance().changedCameraStatus(memberInfo);
        // Role fields and lists get the new device state before any binder reads them.
        changedMemList_FromCameraStatus(curLayouts, newLayouts, memberInfo, camStatus);
        //判断用户是否存在当前布局
        boolean isTermExist = BindPhoneLayoutUtil.getInstance().isTermExistInBindLayout2(mCurBindLayouts, userId);
        // With new layouts: a browse page change rebinds and then also runs the rect update below;
        // otherwise a camera status other than 2 rebinds and stops, and status 2 stops without a
        // send. Without new layouts only a bound member continues.
        if(isLayouts){
            // 浏览布局，判断页码是否有变更
            isBindCurPage_BrowserLayout = BindPhoneLayoutMode.getInstance().isChangedBindCurPage_BrowserLayout(curLayouts, newLayouts);
            if (isBindCurPage_BrowserLayout){  // 浏览布局，页码有变更
                writeLogToFile("changedCameraStatus():相机开关:浏览布局，页码已变更 ");
                String tag = "changedCameraStatus(isVerticalSlid)";
                int what  = BindLayoutConst.CHANGE_CAMERA_STATUS;
                bindingLayout_forWithIn(tag,what,newLayouts);
            } else {  // 浏览布局，页码无变更
                if (camStatus != 2){
                    writeLogToFile("changedCameraStatus():相机开关:浏览布局，页码未变更，相机是关闭的 ");
                    String tag = "changedCameraStatus(isVerticalSlid)";
                    int what  = BindLayoutConst.CHANGE_CAMERA_STATUS;
                    bindingLayout_forWithIn(tag,what,newLayouts);
                    return;
                }else{
                    writeLogToFile("changedCameraStatus():相机开关:浏览布局，页码未变更，so return !!!! ");
                    return;
                }
            }
        }else {
            if(!isTermExist){
                writeLogToFile("changedCameraStatus():相机开关:非浏览布局，参会人不在当前布局 return.!!!!");
                return;
            }
        }
        printDebugLog("changedCameraStatus():userId："+userId+" videoId:" + videoId
                + " camStatus"+camStatus);
        if(mCurBindLayouts != null) {
            printDebugLog("changedCameraStatus():mCurBindLayout2s is not null");
            // curRects collects across all layouts the rects whose streams should close; each copy
            // layout that found one points to this same list.
            List<RLayoutRectOptions> curRects = new ArrayList<>();
            List<RLayoutOptions> curLayoutOptions = new ArrayList<>();
            RLayoutOptions curLayoutOptions1;
            int size = mCurBindLayouts == null ? 0 : mCurBindLayouts.size();
            for (int i = 0; i < size; i ++){
                RLayoutOptions layoutOptions = mCurBindLayouts.get(i);
                if(layoutOptions == null){
                    continue;
                }
                List<RLayoutRectOptions> rects = layoutOptions.getRects();
                int modeId = layoutOptions.getModeid();
                layoutOptions.getLayoutstyle();
                if (rects == null || rects.size() <= 0) {
                    continue;
                }
                //过滤当前布局中的数据
                curLayoutOptions1 = new RLayoutOptions();
                curLayoutOptions1.setModeid(modeId);
                for (int ii = 0;ii < rects.size();ii ++){
                    RLayoutRectOptions rectOptions = rects.get(ii);
                    if(rectOptions == null){
                        continue;
                    }
                    if(rectOptions.getTermid() == userId){
                        //Rect区域赋值
                        if(rectOptions.getRecttype() != BindLayoutUtil2.RectType.SHARING.getType()
                                || (rectOptions.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()
                                && rectOptions.getVideoid() != BindLayoutConst.SHARING_RECT_VIDEO_ID)) {
                            // A share rect bound to the sharing video id keeps that id, so the
                            // screen share is not redirected to the camera.
                            rectOptions.setVideoid(videoId);
                        }
                        // The status is written to every rect of this member, including share
                        // rects.
                        rectOptions.setVideo_option(camStatus);
                        // Status 1 closes the stream of remote rects, except a share rect still
                        // bound to the sharing video id; without mLocalInfo nothing is listed.
                        if(camStatus == 1 && mLocalInfo != null
                                && rectOptions.getTermid() != mLocalInfo.getUserId()
                                && (rectOptions.getRecttype() != BindLayoutUtil2.RectType.SHARING.getType()
                                || rectOptions.getVideoid() != BindLayoutConst.SHARING_RECT_VIDEO_ID)) {
                            printDebugLog("changedCameraStatus():curLayoutOptions：rect："+rectOptions);
                            curRects.add(rectOptions);
                            curLayoutOptions1.setRects(curRects);
                        }
                    }
                }
                // A copy layout is added for every layout with rects, even when nothing was
                // collected.
                curLayoutOptions.add(curLayoutOptions1);
            }
            // The stored binding, edited in place, is sent with the collected close rects.
            notifyUpdateBindLayout("changedCameraStatus",BindLayoutConst.CHANGE_CAMERA_STATUS,
                    mCurBindLayouts,curRects,curLayoutOptions);
        }
    }

    /**
     * Posts a focus change with the member as obj; a null or non-positive member clears the focus.
     */
    public void changedFocus(SrcidMemeber memberInfo){
        printDebugLog("changedFocus():焦点变更");
        Message msg = new Message();
        msg.what = BindLayoutConst.CHANGE_FOCUS_STATUS;
        msg.obj = memberInfo;
        if(mWorkHandler != null){
            mWorkHandler.sendMessage(msg);
        }
    }

    /**
     * Posts a mic change with the user id in arg1 and the mute value in arg2.
     */
    public void changedMicStatus(int userId, int isMute) {
        printDebugLog("changedMicStatus():userId："+userId+" isMute:"+isMute);
        Message msg = new Message();
        msg.what = BindLayoutConst.CHANGE_MIC_STATUS;
        msg.arg1 = userId;
        msg.arg2 = isMute;
        if(mWorkHandler != null){
            mWorkHandler.sendMessage(msg);
        }
    }

    /**
     * Posts a share change with the sharer's id in arg1, 0 or below when sharing stopped, and the
     * member in obj.
     */
    public void changedShare(int sharingTermId,MemberInfo memberInfo) {
        printDebugLog("changedShare():共享: sharingTermId:" + sharingTermId);
        Message msg = new Message();
        msg.what = BindLayoutConst.CHANGE_SHARE;
        msg.arg1 = sharingTermId;
        msg.obj = memberInfo;
        if(mWorkHandler != null){
            mWorkHandler.sendMessage(msg);
        }
    }

    /**
     * Posts a speaker change; the handler reads the new speaker from object2.
     */
    public void changedSpeakingTerm(List<MemberInfo> memberInfoList, MemberInfo curMemInfo) {
        printDebugLog("changedSpeakingTerm():通知更新 变更语音激励::"+ (curMemInfo != null ? curMemInfo.toString() : ""));
        HandlerMsg handlerMsg = new HandlerMsg();
        handlerMsg.setObject1(BindLayoutUtil2.getInstance().deepCopyByJson(memberInfoList));
        handlerMsg.setObject2(BindLayoutUtil2.getInstance().deepCopyByJson(curMemInfo));
        Message msg = new Message();
        msg.what = BindLayoutConst.CHANGE_SPEAK_TERM;
        msg.obj = handlerMsg;
        if(mWorkHandler != null){
            mWorkHandler.sendMessage(msg);
        }
    }

    /**
     * Posts cleanup to the queue tail, so messages already queued run before the state is cleared.
     */
    public void cleanBindLayoutData() {
        if (mWorkHandler != null) {
            mWorkHandler.sendEmptyMessage(BindLayoutConst.CLEAN_BIND_DATE);
        }
    }

    /**
     * Posts a window swap; the handler checks the layouts and swaps the current binding.
     */
    public void exchangeBindData(RLayouts exchangeLayouts) {
        Message msg = new Message();
        msg.what = BindLayoutConst.BIND_EXCHANGE;
        msg.obj = exchangeLayouts;
        if(mWorkHandler != null){
            mWorkHandler.sendMessage(msg);
        }
    }

    /**
     * Sets the roll-call flag at once on the caller's thread. Ending roll call also posts
     * FINISH_ROllCALL_FOR_FOCUS_NOTIFY, so the worker restores normal binding.
     */
    public void isRollCallMode(boolean isRollCall) {
        this.ismRollCall = isRollCall;
        printDebugLog("isRollCallMode(点名):isRollCall:"+isRollCall);
        if(!isRollCall){
            Message msg = new Message();
            msg.what = BindLayoutConst.FINISH_ROllCALL_FOR_FOCUS_NOTIFY;
            if(mWorkHandler != null){
                mWorkHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Sets the meeting gate used by notifyUpdateBindLayout; while false, bindings are built but
     * not sent.
     */
    public void joinMeetingStatus(boolean isInMeeting) {
        writeLogToFile("joinMeetingStatus()：：加入会议状态："+isInMeeting);
        this.isInMeeting = isInMeeting;
    }

    /**
     * Posts a rotation so the current binding is resent with stream sizes for the new screen.
     */
    public void onScreenRotation(RLayouts rLayouts) {
        Message msg = new Message();
        msg.what = BindLayoutConst.BIND_SCREEN_CHANGED;
        msg.obj = rLayouts;
        if(mWorkHandler != null){
            mWorkHandler.sendMessage(msg);
        }
    }

    /**
     * Posts a join or leave with JSON copies of the layouts and member; the boolean named isLocal
     * here is read by the handler as the join flag.
     */
    public void termJoinOrLeave(RLayouts rLayouts, boolean isLocal, MemberInfo curMemInfo) {
        HandlerMsg handlerMsg = new HandlerMsg();
        handlerMsg.setObject1(BindLayoutUtil2.getInstance().deepCopyByJson(rLayouts));
        handlerMsg.setObject2(BindLayoutUtil2.getInstance().deepCopyByJson(curMemInfo));
        handlerMsg.setMsgBoolean1(isLocal);
        Message msg = new Message();
        msg.what = BindLayoutConst.TERM_JOIN_OR_LEAVE;
        msg.obj = handlerMsg;
        if(mWorkHandler != null){
            mWorkHandler.sendMessage(msg);
        }
    }

    /**
     * Posts mute-all with the flag as obj and muteMode in arg1, which the handler uses as the id
     * of the member spared when muting.
     */
    public void updateAllTermMute(boolean isEnableMute, int muteMode) {
        Message msg = new Message();
        msg.what = BindLayoutConst.UPDATE_ALL_TERM_MUTE;
        msg.arg1 = muteMode;
        msg.obj = Boolean.valueOf(isEnableMute);
        if(mWorkHandler != null){
            mWorkHandler.sendMessage(msg);
        }
    }

    /**
     * Posts a cascade rename with the term id in arg1 and the name in obj.
     */
    public void updateCasTermName(int userId, String userName) {
        Message msg = new Message();
        msg.what = BindLayoutConst.UPDATE_CAS_TERM_NAME;
        msg.arg1 = userId;
        msg.obj = userName;
        if(mWorkHandler != null){
            mWorkHandler.sendMessage(msg);
        }
    }

    /**
     * Posts a host change with the member as obj.
     */
    public void updateMaster(MemberInfo memberInfo){
        Message msg = new Message();
        msg.what = BindLayoutConst.UPDATE_MASTER;
        msg.obj = memberInfo;
        if(mWorkHandler != null){
            mWorkHandler.sendMessage(msg);
        }
    }

    /**
     * Stores the new host, even a null one, then rebinds only for lecture layouts, the only binder
     * that places the host.
     */
    public void updateMaster1(MemberInfo memberInfo){
        mMasterInfo = memberInfo;
        writeLogToFile("updateMaster()1:变更主持人");
        if(memberInfo == null){
            writeLogToFile("updateMaster()1:变更主持人:memberInfo is null,not bindVideo,so return !!!");
            return;
        }
        RLayouts curLayouts = BindDataClone.getInstance().deepCopyByJson(mCurLayouts);
        if(BindPhoneLayoutMode.getInstance().isLectureLayout(curLayouts)){//主持人变更时，若是演讲者布局则重新绑定数据
            String tag = "updateMaster";
            bindingLayout_forWithIn(tag,BindLayoutConst.UPDATE_MASTER,curLayouts);
        }
    }

    /**
     * Posts an audio device change with a JSON copy of the member.
     */
    public void updateTermAudioDevicesStatus(MemberInfo memberInfo) {
        Message msg = new Message();
        msg.what = BindLayoutConst.UPDATE_TERM_AUDIO_DEVICES_STATUS;
        msg.obj = BindLayoutUtil2.getInstance().deepCopyByJson(memberInfo);
        if(mWorkHandler != null){
            mWorkHandler.sendMessage(msg);
        }
    }

    /**
     * Posts a term list update; the tag, a JSON copy of the layouts and the flag travel in the
     * payload.
     */
    public void updateTermList(String tag, RLayouts rLayouts, boolean isLocal) {
        HandlerMsg handlerMsg = new HandlerMsg();
        handlerMsg.setStr1(tag);
        handlerMsg.setObject1(BindLayoutUtil2.getInstance().deepCopyByJson(rLayouts));
        handlerMsg.setMsgBoolean1(isLocal);
        Message msg = new Message();
        msg.what = BindLayoutConst.BIND_RECT_TERM_LIST;
        msg.obj = handlerMsg;
        if(mWorkHandler != null){
            mWorkHandler.sendMessage(msg);
        }
    }

    /**
     * Posts a rename with a JSON copy of the member.
     */
    public void updateTermName(MemberInfo memberInfo) {
        Message msg = new Message();
        msg.what = BindLayoutConst.UPDATE_TERM_NAME;
        msg.obj = BindLayoutUtil2.getInstance().deepCopyByJson(memberInfo);
        if(mWorkHandler != null){
            mWorkHandler.sendMessage(msg);
        }
    }

    /**
     * Posts a camera priority change with a JSON copy of the member.
     */
    public void updateTermVideoSourcePriority(MemberInfo memberInfo){
        Message msg = new Message();
        msg.what = BindLayoutConst.UPDATE_TERM_VIDEO_SOURCE_PRIORITY;
        msg.obj = BindLayoutUtil2.getInstance().deepCopyByJson(memberInfo);
        if(mWorkHandler != null){
            mWorkHandler.sendMessage(msg);
        }
    }
    /**
     * Applies a new focus. Lecture layouts are rebound; gallery and browse mark the rect already
     * showing the new focus member as lock_rectid and send the snapshot binding; other layouts
     * send nothing. Null members and non-positive ids are ignored.
     */
    private void changedFocus(List<RLayoutOptions> newBindLayouts,MemberInfo curMemInfo,MemberInfo memberInfo){
        if(memberInfo == null || memberInfo.getUserId() <= 0){
            writeLogToFile("changedFocus():: memberInfo is null,so return!!!");
            return;
        }
        printDebugLog("changedFocus():::curMemInfo:"+(curMemInfo == null ? " is null !!!" : curMemInfo.toString()));
        printDebugLog("changedFocus():::memberInfo:"+memberInfo.toString());
        // The lecture binder places the focus by role, so a full rebind is needed.
        if(BindPhoneLayoutMode.getInstance().isLectureLayout(mCurLayouts)){
            writeLogToFile("changedFocus()::当前是演讲者布局,走重新绑定流程");
           bindingLayoutData("changedFocus",BindLayoutConst.CHANGE_FOCUS_STATUS,false,false,null, mLayoutMessage);
            return;
        }
        // In gallery and browse the members stay; only the lock id moves.
        if(BindPhoneLayoutMode.getInstance().isBrowseLayout(mCurLayouts) || BindPhoneLayoutMode.getInstance().isGalleryLayout(mCurLayouts)){
           writeLogToFile("changedFocus()::当前是画廊||浏览布局,变更焦点rectid");
            RLayoutOptions curLayoutOptions = BindPhoneLayoutUtil.getInstance().getRLayoutOptions(newBindLayouts);
            if(curLayoutOptions != null){
                List<RLayoutRectOptions> rects = curLayoutOptions.getRects();
                if(rects != null  && rects.size() > 0){
                    for(int i = 0;i < rects.size();i ++){
                        RLayoutRectOptions rLayoutRectOptions = rects.get(i);
                        if(rLayoutRectOptions == null){
                            continue;
                        }
                        // The lock id moves only when the new focus is on the visible page;
                        // otherwise the binding is resent unchanged.
                        if(rLayoutRectOptions.getTermid() == memberInfo.getUserId()){
                            mLockRectId = rLayoutRectOptions.getRectid();
                            curLayoutOptions.setLock_rectid(mLockRectId);
                            break;
                        }
                    }
                }
            }
            notifyUpdateBindLayout("changedFocus",BindLayoutConst.CHANGE_FOCUS_STATUS,
                    newBindLayouts,null,null);
            return;
        }
    }

    /**
     * Posts a cascade member binding for BIND_CAS_MEMBER: JSON copies of layouts and members,
     * factor as msgInt1 and isEnable as msgBoolean1. A null layouts value is logged and dropped.
     */
    public void bindCasLayout(boolean isEnable, List<CasMemberInfo> memberInfos, RLayouts rLayouts, int factor) {
        if(rLayouts == null){
           writeLogToFile("bindCasLayout():layouts is null,return.");
            return;
        }
        HandlerMsg handlerMsg = new HandlerMsg();
        handlerMsg.setObject1(BindLayoutUtil2.getInstance().deepCopyByJson(rLayouts));
        handlerMsg.setObject2(BindLayoutUtil2.getInstance().deepCopyCasMemberInfosByJson(memberInfos));
        handlerMsg.setMsgInt1(factor);
        handlerMsg.setMsgBoolean1(isEnable);
        Message msg = new Message();
        msg.what = BindLayoutConst.BIND_CAS_MEMBER;
        msg.obj = handlerMsg;
        if(mWorkHandler != null){
            mWorkHandler.sendMessage(msg);
        }
    }

    /**
     * Caps size classes: values of 12 or more become 11, except 15 and 16, which pass unchanged;
     * lower values stay. Examples: 13 gives 11, 15 gives 15, 9 gives 9.
     */
    private int limitVideoType(int localVideoType) {
        if(localVideoType >= 12 && localVideoType != 15
                && localVideoType != 16){
            localVideoType = 11;
        }
        return localVideoType;
    }

}
