package com.sr.srpaas.rtcvideo.util.layout.phone;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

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

/**
 * Binds meeting members to the rects of the phone's multi-picture layout and derives which video
 * streams to request for each rect. A rect id of -1 means that rect does not exist.
 */
public class BindPhoneLayout {
    SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    private final static String TAG = "BindPhoneLayout>多布局绑定_@@@@@::";
    private final boolean isDebug = false;//是否要显示日志， false：不显示。
    private final boolean isLogToFile = true;//是否要输出日志到文件。
    private HandlerThread mWorkThread = new HandlerThread(BindPhoneLayout.class.getName() + " work thread");
    private Handler mWorkHandler; //工作thread handler

    private Context mContext;
    private int mLocalRectId = -1;//自己的rectId
    private int mLockRectId = -1;//锁定者的rectId
    private int mShareRectId = -1;//共享者的rectId
    private int mSpeakingRectId = -1;//当前发言人的rectId
    private int mCurSpeakingTermId = -1;//当前发言人的termId
    private List<RLayoutOptions> mCurBindLayouts = null;
    private RLayouts mCurLayouts = null;
    private RSelectStreamOptionVideos mCurStreams = null;
    private boolean isChairmanMode = false;
    private boolean isInMeeting = false;
    private List<MemberInfo> mAllMemberList = null;
    private int mFocusTermID = -1;//焦点画面term
    private int mSelfTermID = -1;//自己的term
    private MemberInfo mFocusInfo;
    private MemberInfo mLocalInfo;
    private MemberInfo mSharingInfo;
    private MemberInfo mSpeakInfo;
    private MemberInfo mMasterInfo;
    private MemberInfo mSpecialTypeTerm;
    private MemberInfo mRollCallInfo;//点到
    private LayoutMessage mLayoutMessage;
    private boolean ismRollCall = false;
    private List<MemberInfo> mMemberInfoList = null;
    private List<MemberInfo> mBrowserMemberInfoList = null;

    public BindPhoneLayout(Context context) {
        this.mContext = context;
        // HandlerThread.start throws IllegalThreadStateException on a second call, so the thread
        // is started only when it is not yet alive.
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
        // Returns null, not an empty result, when there is nothing to bind or no current layout.
        // mCurStreams keeps its old value in that case.
        if (layoutList == null||layoutList.size() <= 0) {
            writeLogToFile("BindLayoutStream():layoutList is null,so return null.!!!!");
            return null;
        }
        RSelectStreamOptionVideos selectStreamOptionVideos = new RSelectStreamOptionVideos();
        List<RSelectStreamOptionVideo> selectStreamOptionVideoList = new ArrayList<>();
        // Screen height in pixels. A panel size times this height is the value handed to
        // getTypeByHeight, e.g. 0.5 × 2400 = 1200.
        int phoneHeight = DisplayUtil.getScreenMetrics(mContext).y;
        if (mCurLayouts == null||mCurLayouts.getLayouts() == null
                ||mCurLayouts.getLayouts().size() <= 0) {
            writeLogToFile("BindLayoutStream():mCurLayouts is null,so return null.!!!!");
            return null;
        }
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
            // Only the share-picture layout may have no rects. Any other mode without rects adds
            // no stream options. The check is given a JSON deep copy of mCurLayouts.
            if (!BindPhoneLayoutMode.getInstance().isSharePictureLayout(
                    BindDataClone.getInstance().deepCopyByJson(mCurLayouts)) && (rectList_curToRect == null || rectList_curToRect.size() <= 0)) {
                continue;
            }
            closeStream(selectStreamOptionVideoList,selectStreamOption,selectOptionsExtenderList,rLayoutOptions.getModeid(),selectStreamLayoutList);

         printDebugLog("BindLayoutStream():选择视频流 closeStream："
                 +"  layoutStreams:"+selectStreamOptionVideoList.toString());

            List<RSizeF> corresPanelRects = null;
            // Only mode 10001 gets panel sizes. Every other mode is skipped just below, after
            // closeStream has already run for it.
            if (rLayoutOptions.getModeid() == 10001) {
                corresPanelRects = BindPhoneLayoutUtil.getInstance().getPanelSizeList(rlayout);
                printDebugLog("BindLayoutStream():通知更新 布局 。。。主屏：");
            }
            if (corresPanelRects == null||corresPanelRects.size() <= 0){
                printDebugLog("BindLayoutStream():通知更新 布局 。。。panelSizeList is null, return.");
                continue;
            }
            int curListSize = rectList_curToRect.size();
            int specRectIndex = -1;
            //计算发言人插窗 ，角标，-1代表没有插窗
            if(rectList_curToRect.size()>corresPanelRects.size()){
                // This loop only logs the inset rect.
                for(int i2=0;i2<rectList_curToRect.size();i2++){
                    RLayoutRectOptions rl = rectList_curToRect.get(i2);
                    if(rl!=null&&rl.getRectid()==rectList_curToRect.size()-1){
                        printDebugLog("BindLayoutStream():选择视频流："
                                +"  addRect："+rl.toString());
                        break;
                    }
                }
                for(int i2=0;i2<rectList_curToRect.size();i2++){
                    RLayoutRectOptions rl = rectList_curToRect.get(i2);
                    if(rl!=null&&rl.getTermid()==mCurSpeakingTermId
                            &&rl.getRectid()!=rectList_curToRect.size()-1
                    ){
                        specRectIndex=i2;
                        break;
                    }
                }
            }
            for (int j = 0; j < curListSize; j++) {//RLayoutRectOptions
                RLayoutRectOptions rLayoutRectOptions = rectList_curToRect.get(j);
                if (rLayoutRectOptions == null) {
                    printDebugLog("BindLayoutStream():forj j:" + j + " rect is null，continue...");
                    continue;
                }
                // Self rects never request a stream. Their video_option is refreshed from the
                // camera status only when the layout message holds exactly one member and that
                // member is self.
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
                // Rects without a real term, meaning termid 0 or below, get no stream.
                if(rLayoutRectOptions.getTermid()<=0){
                    continue;
                }
                if(rLayoutRectOptions.getVideo_option()==1
                ){//没有视频，或者下线
                    //共享画面除外
                    if(rLayoutRectOptions.getRecttype() != BindLayoutUtil2.RectType.SHARING.getType()) {
                  continue;
                    }
                }
                RSelectOptionsExtender selectOptionsExtender = new RSelectOptionsExtender();
                RTermVideoOptionsExtender rTermVideoOptionsExtender = new RTermVideoOptionsExtender();
                rTermVideoOptionsExtender.setTermid(rLayoutRectOptions.getTermid());
                rTermVideoOptionsExtender.setVideoid(rLayoutRectOptions.getVideoid());
                selectOptionsExtender.setTermsrcid(rTermVideoOptionsExtender);
                // The inset rect takes its video type from the speaker's panel at specRectIndex.
                // When no speaker rect was found, it is still added, but with no video type set.
                if(rectList_curToRect.size()>corresPanelRects.size()
                        &&rLayoutRectOptions.getRectid()==rectList_curToRect.size()-1){
                    //最后一个插窗,针对发言人插窗处理
                    if(specRectIndex!=-1 && corresPanelRects.size()>specRectIndex){
                        RSizeF rSizeF = corresPanelRects.get(specRectIndex);
                        int vtype = VideoSizeType.getTypeByHeight(1, rSizeF.getW() * phoneHeight);
                        selectOptionsExtender.setVideotype(limitVideoType(vtype));
                    }
                }else{
                    // Rects beyond the panel list have no size to derive a type from, so they are
                    // skipped.
                    if(j>=corresPanelRects.size()){
                        printDebugLog("BindLayoutStream(): j >= panelSizeList.size(): j:"+j+" panelSizeList.size():"+corresPanelRects.size());
                        continue;
                    }
                    // The speaker's main rect is marked delayed only while a speaker inset exists.
                    if(rLayoutRectOptions.getTermid()==mCurSpeakingTermId&&
                            (specRectIndex!=-1&&rectList_curToRect.size()>corresPanelRects.size())){
                        selectOptionsExtender.setDelay(true);
                    }else{
                        selectOptionsExtender.setDelay(false);
                    }

                    RSizeF rSizeF = corresPanelRects.get(j);
                    // Sharing rects always ask for the desktop type, whatever the panel size.
                    int videoType = rLayoutRectOptions.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()?
                            VideoSizeType.SR_CFG_DESKTOP_OPEN.getType()
                            : VideoSizeType.getTypeByHeight(1, rSizeF.getH() * phoneHeight);
                    selectOptionsExtender.setVideotype(limitVideoType(videoType));
                }

                selectOptionsExtender.setReplaceid(null);
                selectOptionsExtenderList.add(selectOptionsExtender);
            }
        }
        //selectStreamOptionVideo setSelectStreamOptionVideos
        selectStreamOptionVideos.setSelectStreamOptionVideos(selectStreamOptionVideoList);
        // Kept as the last computed stream selection.
        mCurStreams = selectStreamOptionVideos;
        return selectStreamOptionVideos;
    }



    /**本地相机插拔
     * @param info
     */
    private void addOrRemoveCameraDevices1(boolean add, MemberInfo info) {
        printDebugLog("addOrRemoveCameraDevices1()1:相机插拔："+add);
        // Null members and user ids of zero or below are ignored.
        if(info == null || info.getUserId() <= 0){
            writeLogToFile("addOrRemoveCameraDevices1()1:相机插拔："+"term is null !!!");
            return;
        }
        writeLogToFile("addOrRemoveCameraDevices1()1:通知更新 相机插拔："+"isAdd:"+add+" term："+info);
        int termId = info.getUserId();



        // Device and member lists are updated before the layout check, so they change even when
        // the term is not shown in the current layout.
        BindLayoutUtil2.getInstance().changedCameraDevices(info);
        changedMemList_FromCameraDevices(add,info);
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
        List<RLayoutRectOptions> curRectList = new ArrayList<>();
        List<RLayoutOptions> curLayoutOptionsList = new ArrayList<>();
        /**RLayoutOptions*/
        int size1 = mCurBindLayouts.size();
        for (int i1 = 0; i1 < mCurBindLayouts.size(); i1++) {
            RLayoutOptions curLayoutOptions = mCurBindLayouts.get(i1);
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
                // Camera status is read from a JSON deep copy of info. msgInt1 is the video option
                // and msgInt2 is the video id.
                HandlerMsg handlerMsg = BindPhoneLayoutUtil.getInstance().getCameraStatus(BindLayoutUtil2.getInstance().deepCopyByJson(info));
                int type = handlerMsg.getMsgInt1();
                // Sharing rects keep their video option and video id, so a camera change does not
                // touch a shared picture.
                if(curRectOptions.getRecttype() != BindLayoutUtil2.RectType.SHARING.getType()) {
                    curRectOptions.setVideo_option(type);
                    curRectOptions.setVideoid(handlerMsg.getMsgInt2());
                }
                // A rect is collected only if it lost video, belongs to someone other than
                // mLocalInfo, and is not a sharing rect. When mLocalInfo is null, nothing is
                // collected.
                if (type == 1) {//没有视频
                    if(mLocalInfo!=null&&curRectOptions.getTermid()!=mLocalInfo.getUserId()
                    &&curRectOptions.getRecttype() != BindLayoutUtil2.RectType.SHARING.getType()){
                        printDebugLog("addOrRemoveCameraDevices1():curLayoutOptions：rect：" + curRectOptions);
                        curRectList.add(curRectOptions);
                        // curRectList is a single list shared by all modes. Every options object
                        // given it references that same list, which holds the matches from every
                        // mode.
                        curLayoutOptions1.setRects(curRectList);
                    }
                }
            }
            // An entry is added for every mode, even when no rect matched. In that case its rects
            // stay unset.
            curLayoutOptionsList.add(curLayoutOptions1);
        }
        notifyUpdateBindLayout("addOrRemoveCameraDevices1:userId:"+termId,22111,mCurBindLayouts,curRectList,curLayoutOptionsList);
    }



    /**绑定主显示的内容
     * @param tag
     * @param isChangedLayout
     * @param layout
     * @param layoutMessage
     */
    private RLayoutOptions bindAutoModeLayout(String tag, boolean isAddOrRemove, boolean isChangedLayout, RLayout layout, LayoutMessage layoutMessage, RLayoutOptions mCurBindLayout) {
        PubLogUtil.writeToFile(TAG, "bindAutoModeLayout" + "   tag:  " + tag + "   layout: " + GsonUtil.gsonString(layout));
        printDebugLog("bindAutoModeLayout()::isChangedLayout :" + isChangedLayout);
        // A null layout gives null. Otherwise a bindLayout is always returned.
        if (layout == null) {
            printDebugLog("bindAutoModeLayout():layout is null ");
            return null;
        }
        boolean isLectureMode = BindPhoneLayoutMode.getInstance().isLectureLayout(layout);
        boolean isGalleryMode = BindPhoneLayoutMode.getInstance().isGalleryLayout(layout);
        boolean isBrowseMode = BindPhoneLayoutMode.getInstance().isBrowseLayout(layout);
        List<MemberInfo> memberList = layoutMessage != null ? layoutMessage.getAllMemberList() : null;
        if (layoutMessage != null) {
            int memberCount = (memberList == null ? 0 : memberList.size());
            printDebugLog("bindAutoModeLayout():参会人个数:" + memberCount);
        } else {
            printDebugLog("bindAutoModeLayout(): layoutMessage is null !!!");
        }

        List<RLayoutRectOptions> rectList = new ArrayList<>();
        RLayoutOptions bindLayout = null;


        // Rect ids are cleared before binding, so values from the previous layout do not carry
        // over.
        resetRectId();
        int modeId = layout.getModeid();
        layout.getCurrentPage(true);
        bindLayout = new RLayoutOptions();
        // -1 means there is no speaker, share or lock rect.
        bindLayout.setSpeaker_rectid(-1);
        bindLayout.setShare_rectid(-1);
        bindLayout.setLock_rectid(-1);
        bindLayout.setModeid(modeId);
        bindLayout.setLayoutstyle(0);
        bindLayout.setToSet("1");

        // When the layout is none of the three modes, rectList stays empty and the result has no
        // rects.
        if (isLectureMode) {//演讲者模式
            printDebugLog("bindAutoModeLayout()::..演讲者布局");
            rectList = bindLectureLayout_forNormal(layout, memberList);
        } else if (isGalleryMode) {//画廊模式
            printDebugLog("bindAutoModeLayout()::..画廊布局");
            // Gallery and browse binding compare the current layout with the changed layout from
            // layoutMessage. Either one is null when the message or its layout is missing.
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
        // These run after the mode binding and after resetRectId, so they act on the freshly bound
        // rect list.
        changedBindLayoutsRectId(rectList, modeId);
        setRectIdForRLayoutOptions(bindLayout);
        return bindLayout;
    }

}
