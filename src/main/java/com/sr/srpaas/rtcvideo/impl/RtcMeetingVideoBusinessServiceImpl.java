/*
 * Coordinates the video layout for one meeting. It keeps the member list and the share, focus,
 * chairman and roll-call state, and turns each meeting event into either a scene request or a
 * binding update. Scene requests go to the VideoSenceUtil singleton together with the caller's
 * OnLayoutCallBack. Layout sets handed to bindAndUpdateRLayout and the other bind entry points are
 * stored in the meeting-video DAO, sent out, and bound to members. Mobile platforms route binding
 * to a BindPhoneLayout and other platforms to a BindLayout2, with BindLayoutUtil2 receiving
 * member, share, focus and speaker updates alongside them. init sets the context and singletons,
 * and clearLayoutUIData resets everything when the meeting ends.
 */
package com.sr.srpaas.rtcvideo.impl;

import android.content.Context;

import com.sr.hj.rtc.api.model.room.SRLayoutInfo;
import com.sr.srpaas.rtcvideo.dao.ISRLayoutDao;
import com.sr.srpaas.rtcvideo.dao.ISRMeetingVideoDao;
import com.sr.srpaas.rtcvideo.dao.impl.SRLayoutDaoImpl;
import com.sr.srpaas.rtcvideo.dao.impl.SRMeetingVideoDaoimpl;
import com.sr.srpaas.rtcvideo.util.DelayMessageUtil;
import com.sr.srpaas.rtcvideo.util.MemberInfoUtil;
import com.sr.srpaas.rtcvideo.util.layout.BindDataClone;
import com.sr.srpaas.rtcvideo.util.layout.BindLayout2;
import com.sr.srpaas.rtcvideo.util.layout.BindLayoutUtil2;
import com.sr.srpaas.rtcvideo.util.layout.BindSendUtil;
import com.sr.srpaas.rtcvideo.util.layout.VideoSenceUtil;
import com.sr.srpaas.rtcvideo.util.layout.phone.BindPhoneLayout;
import com.sr.srpaas.rtcvideo.util.layout.phone.BindPhoneLayoutMode;
import com.sr.srpaas.rtcvideo.util.layout.phone.BindPhoneLayoutUtil;
import com.fenratia.drouter.annotation.Route;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.callback.OnLayoutCallBack;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.CasMemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.SrcidMemeber;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayoutRect;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service.IRtcMeetingVideoBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srlayout.event.ScrollEvent;
import org.fenratia.huijian.hd.basemodule.util.ExecutorThreadUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.PubLogUtil;

/**
 * Registers this implementation under the route path, so it is looked up through the router by
 * that path rather than constructed directly by callers.
 */
@Route(path = "/rtcvideo/video/business/service")
public class RtcMeetingVideoBusinessServiceImpl implements IRtcMeetingVideoBusinessService{
	/**
	 * Log tag shared by every PubLogUtil.writeToFile call and by the SRLog instance below, so all
	 * entries from this class can be filtered together.
	 */
	private final String TAG = "RtcMeetingVideoBusinessServiceImpl>多布局绑定_事件通知::";
    SRLog log = new SRLog(TAG,BaseAppConfigure.LOG_LEVE);
    /**
     * Layout binder for non-mobile platforms. It is created lazily by init or by any dispatching
     * method, and cleanBindLayoutData sets it back to null.
     */
    private  BindLayout2 mBindLayout2;
    /**
     * Layout binder for mobile platforms. It is created lazily and, unlike mBindLayout2, is even
     * created inside cleanBindLayoutData just to be cleaned before being set to null.
     */
    private  BindPhoneLayout mBindPhoneLayout;
    /**
     * Context captured by init. Every lazy binder construction outside init uses it, so a binder
     * built before init runs receives whatever this field holds then.
     */
    private Context mContext;
    /**
     * Non-mobile dispatch in this class acts only when this equals 2, which is its initial value;
     * nothing in this class assigns it again.
     */
    private int useBindType = 2;
    private VideoSenceUtil mVideoSenceUtil;
    /**
     * Working member list, replaced by BindDataClone.deepCopyByJson copies of the lists that
     * events bring in. It is null until the first member event and again after clearLayoutUIData.
     */
    private  List<MemberInfo> mMemberList;
    /**
     * Chairman layout list cached by setChairmanVideoSence when its first entry has layout type 0.
     * It is passed to the non-mobile binder for chairman binding, and it is emptied when chairman
     * mode ends on a box or when the meeting is left.
     */
    private List<SRLayoutInfo> mSrLayoutInfoList;
    /**
     * DAO singletons fetched in init. The layout paths read the stored layout with mode id 10001
     * from the meeting-video DAO and write new layout sets into it.
     */
    private  ISRMeetingVideoDao isrMeetingVideoDao = null;
    private  ISRLayoutDao isrLayoutDao = null;

    /**
     * Member attached to the current share. changedShare keeps it only when its user id equals the
     * sharing terminal id, and updateShareVideoSence feeds it back into changedShare.
     */
    private MemberInfo mSpecialTypeTerm;
    /**
     * Set by updateConfMode. It routes binding to the chairman paths, and on box platforms it
     * blocks user-driven layout changes.
     */
    private boolean mIsChairmanMode;

    /**
     * Scene mode derived by setChairmanVideoSence from the chairman layout. updateDisplayCount and
     * box share changes reuse it, and they skip the request while it is still empty.
     */
    private String chairmanMode;
    /**
     * Window count taken from the chairman layout, capped at BaseAppConfigure.LayoutMode.MaxLayout
     * for fixed-screen layouts.
     */
    private int chairmanLayoutNum;
    /**当前共享的终端Id*/
    private int mDuoTermId = 0;
    /** 屏幕个数*/
    private int displayCount = 1;
    /** 分屏模式：autoMode、lectureMode、fixedScreen*/
    private String layoutMode = "autoMode";
    /**
     * Layout style sent with layoutMode to VideoSenceUtil. changeVideoSence stores it and
     * clearLayoutUIData restores 1.
     */
    private int layoutStyle = 1;
    /** 分屏页面*/
    private int currentPage = 0;
    /** 当前锁频的Id*/
    private int currentLockId = 0;
    /** 共享时是否更换演讲者布局*/
    private boolean isUpdateLetureLayout =true;

    /** 当前是否为点名模式*/
    private boolean mIsRollCall = false;

    /** 是否为本地共享*/
    private boolean isOwnShare = false;

    /**
     * Nothing is prepared here; init supplies the context, the binder and the singletons.
     */
    public RtcMeetingVideoBusinessServiceImpl(){}

    /**
     * Builds the binder for the current platform family and fetches the scene helper and both DAO
     * singletons. Each is created only if it is still null, so a second call keeps the existing
     * objects but still replaces mContext.
     */
    @Override
    public void init(Context context){
       this.mContext = context;
        if(2== useBindType){
            if(PlatFormTypeUtil.isMobile()){
                if(mBindPhoneLayout == null){
                    mBindPhoneLayout =  new BindPhoneLayout(context);
                }
            }else{
                if(mBindLayout2 == null){
                    mBindLayout2 =  new BindLayout2(context);
                }
            }
        }
            if(mVideoSenceUtil == null){
                mVideoSenceUtil = VideoSenceUtil.getInstance();
            }
            if(isrMeetingVideoDao == null){
                isrMeetingVideoDao = SRMeetingVideoDaoimpl.getInstance();
            }
        if(isrLayoutDao == null){
            isrLayoutDao = SRLayoutDaoImpl.getInstance();
        }

    }

    /**
     * Records chairman mode and, when at least one member is known, asks VideoSenceUtil for a
     * matching scene. With no members only the flag changes.
     */
    @Override
    public void updateConfMode(Context context, boolean isChairman, final OnLayoutCallBack backCall) {
        PubLogUtil.writeToFile(TAG,"updateConfMode():主席模式:isChairmanMode："+isChairman+" isOwnShare:"+isOwnShare);
        this.mIsChairmanMode = isChairman;
        if(mMemberList != null && mMemberList.size() >= 1){
            if(mVideoSenceUtil == null){
                mVideoSenceUtil = VideoSenceUtil.getInstance();
            }
            log.E("updateConfMode()::isRollCallMode......isRollCall：11111111"+mIsRollCall);
            PubLogUtil.writeToFile(TAG,"updateConfMode():如果主席模式关闭，还切回原来布局样式...isChairmanMode："+mIsChairmanMode+"...mIsRollCall"+mIsRollCall);
            // Box platforms leave the scene to the chairman or roll-call flow while either one is
            // active. Once both are off, the saved free layout is requested again and the cached
            // chairman layout list is emptied.
            if(PlatFormTypeUtil.isBox()){
                if(!mIsChairmanMode && !mIsRollCall){
                    mVideoSenceUtil.initOrUpdateVideoSence("updateConfMode",context,mDuoTermId,layoutMode,layoutStyle,currentPage,mMemberList,displayCount,backCall);
                    if(mSrLayoutInfoList != null){
                        mSrLayoutInfoList.clear();
                    }
                }
            }else{
                // Other platforms overwrite layoutMode here: autoMode when both modes are off,
                // lectureMode otherwise.
                if((!mIsChairmanMode) && (!mIsRollCall)){
                    layoutMode = "autoMode";
                }else{
                    layoutMode = "lectureMode";
                    ScrollEvent.getInstance().initScrollLayoutVertical();
                    // Lecture mode keeps at most one page after the first: page 3 becomes 1, and
                    // page 0 stays 0.
                    currentPage = currentPage > 0 ? 1 : 0;
                }
                // During a local share the share scene is left alone; only layoutMode and
                // currentPage change, and the next scene request uses them.
                if(!isOwnShare){
                    mVideoSenceUtil.initOrUpdateVideoSence("updateConfMode",context,mDuoTermId,layoutMode,layoutStyle,currentPage,mMemberList,displayCount,isChairman,backCall);
                }
            }
        }
    }

    /**
     * Overload without a type. It copies the layouts and forwards them with type -1, which neither
     * forces the store nor suppresses member binding; the three-argument method then copies them
     * again.
     */
    @Override
    public void bindAndUpdateRLayout(String eventTag,RLayouts changeLayouts) {
        PubLogUtil.writeToFile(TAG,"bindAndUpdateRLayout():tag:"+eventTag);
        bindAndUpdateRLayout(eventTag,-1,BindDataClone.getInstance().deepCopyByJson(changeLayouts));
    }

    /**
     * Stores, sends and binds a layout set. Types 2 and 3 force the store and send even when the
     * main layout is unchanged. On mobile, type 2 only refreshes the term list. Type 1 skips
     * member binding outside chairman mode. reConnectMeeting passes 3, and the two-argument
     * overload passes -1.
     */
    @Override
    public void bindAndUpdateRLayout(String eventTag,int type,RLayouts changeLayouts) {
        PubLogUtil.writeToFile(TAG,"bindAndUpdateRLayout(通知布局&绑定):.endpoint:layouts:rects..tag: "+eventTag+" type:"+type);
        if(changeLayouts == null){
            PubLogUtil.writeToFile(TAG,"bindAndUpdateRLayout(通知布局&绑定):type:"+type+" rLayouts is null,not video bind,so return !!!");
            return;
        }
        // With test layout data enabled, nothing is stored, sent or bound.
        if(BaseAppConfigure.isTestLayoutData){
            PubLogUtil.writeToFile(TAG,"bindAndUpdateRLayout(通知布局&绑定):type:"+type+" isTestLayoutData ,not video bind,so return !!!");
            return;
        }
        // From here on the method works on a BindDataClone copy. A null copy, or a copy without a
        // layouts list, ends the call the same way as a null input.
        RLayouts rLayouts = BindDataClone.getInstance().deepCopyByJson(changeLayouts);
        if(rLayouts == null || rLayouts.getLayouts() == null){
            PubLogUtil.writeToFile(TAG,"bindAndUpdateRLayout(通知布局&绑定):....rLayouts.getLayouts()==null ,not video bind,so return !!!!");
            return;
        }
        if(PlatFormTypeUtil.isMobile()){
            // isLayoutChange compares the new set with the stored layout of mode id 10001. When
            // nothing is stored yet it reports no change, so a first layout set is stored and sent
            // only for type 2 or 3; any other unchanged set is just logged.
            if(!isLayoutChange(isrMeetingVideoDao.getRLayout(10001),rLayouts) && type != 2 && type != 3){
                log.E("bindAndUpdateRLayout(通知布局&绑定): 布局未变更， 不去通知_渲染层_变更布局----endpoint:layouts:rects-------------------------");
            }else{
                isrMeetingVideoDao.setRlayouts(rLayouts);
                PubLogUtil.writeToFile(TAG,"bindAndUpdateRLayout(通知布局&绑定):--endpoint:layouts:rects---------通知_渲染层_更新布局:tag:"+eventTag+"____"+changeLayouts);
                BindSendUtil.getInstance().sendSRLayoutsToExtender(rLayouts);
            }
            // Type 2 rebinds the term list and returns before chairman or normal binding.
            if(type == 2){
                bindingTermListLayout("termList",rLayouts,mIsChairmanMode);
                return;
            }
            // Chairman binding also receives the cached chairman layout list, but only the
            // non-mobile binder makes use of it.
            if(mIsChairmanMode){
                bindingLayout("ChairmanMode_layout_change",rLayouts,mIsChairmanMode,mSrLayoutInfoList);
                return;
            }
            // Type 1 has already been stored and sent if it changed, but members are left unbound.
            if(type != 1){
                bindingLayout(eventTag+":bindAndUpdateRLayout<"+type+">",rLayouts,mIsChairmanMode);
            }
        }else{
            // Non-mobile platforms apply the same change test, but they send through
            // BindLayoutUtil2 instead of BindSendUtil.
            if(!isLayoutChange(isrMeetingVideoDao.getRLayout(10001),rLayouts) && type != 2 && type != 3){
                log.E("  不去通知变更布局.....");
            }else{
                isrMeetingVideoDao.setRlayouts(rLayouts);
                log.E("eventbus...endpoint问题....bindAndUpdateRLayout.....通知更新布局:"+changeLayouts);
                BindLayoutUtil2.getInstance().sendSRLayoutsToExtender(rLayouts);
                log.E("tv多分屏业务--------------------------布局业务到此结束-------------------------------------------------------------");
            }
            if(mIsChairmanMode){
                log.E("bindAndUpdateRLayout():BindLayout：主席模式:通知更新 布局绑定终端");
                bindingLayout("ChairmanMode_layout_change",rLayouts,mIsChairmanMode,mSrLayoutInfoList);
                return;
            }
            log.E("bindAndUpdateRLayout():BindLayout：自由模式:通知更新 布局绑定终端");
            // As on mobile, type 1 skips free-mode member binding.
            if(type != 1){
                bindingLayout("autoMode_layout_change",rLayouts,mIsChairmanMode);
            }
        }
    }


    /**
     * Applies a chairman-defined layout. Only a list whose first entry has layout type 0 is cached
     * and turned into a scene; other types are logged and ignored. The cache is updated before the
     * member check, so a list that arrives before members are known is replayed later by
     * initVideoSence.
     */
    @Override
    public void setChairmanVideoSence(Context context,List<SRLayoutInfo> list,final OnLayoutCallBack backCall) {
        PubLogUtil.writeToFile(TAG,"setChairmanVideoSence():主席模式发送来的布局:"+ list.toString());
        if(list.size() <= 0){
            log.E("setChairmanVideoSence():list is null return!!!");
            return ;
        }
        if(list.get(0).getLayouttype() == 0){
            mSrLayoutInfoList = list;
        }else{
            log.E("setChairmanVideoSence():不是转发布局不用处理.");
        }

        if(mMemberList == null || !(mMemberList.size() > 0)){
            log.E("setChairmanVideoSence():mMemberList is null return!!!");
            return ;
        }

        if(mVideoSenceUtil == null){
            mVideoSenceUtil = VideoSenceUtil.getInstance();
        }
        if(list.size() >= 1){
            if(list.get(0).getLayouttype() == 0){
                log.E("setChairmanVideoSence():..list不为null");
                // Maps the layout mode value: 0 gives autoMode, 16 gives lectureMode, and any
                // other value gives fixedScreen with that many windows, capped at MaxLayout. If
                // MaxLayout were 9, a value of 12 would request fixedScreen with 9 windows.
                chairmanLayoutNum = list.get(0).getLayoutmode().getValue();
                if(chairmanLayoutNum == 0){//自动分屏
                    log.E("setChairmanVideoSence():...自动分屏模式");
                    chairmanMode = "autoMode";
                }else if(chairmanLayoutNum == 16){//演讲者分屏
                    log.E("setChairmanVideoSence():...演讲者模式");
                    chairmanMode = "lectureMode";
                }else{
                    if(chairmanLayoutNum > BaseAppConfigure.LayoutMode.MaxLayout){//如果设置的分屏大于最大分屏数，设置为最大
                        log.E("setChairmanVideoSence():...如果设置的分屏大于最大分屏数，设置为最大");
                        chairmanMode = "fixedScreen";
                        chairmanLayoutNum = BaseAppConfigure.LayoutMode.MaxLayout;
                    }else{
                        log.E("setChairmanVideoSence():...固定分屏模式"+chairmanLayoutNum);
                        chairmanMode  = "fixedScreen";
                    }
                }

                if(mMemberList != null && mMemberList.size() > 0){
                    log.E("setChairmanVideoSence():...memberList != null主席模式下列表个数"+mMemberList.size());
                    // Chairman scenes start at page 0 and pass true to changeVideoSence, whereas
                    // user layout changes pass false.
                    mVideoSenceUtil.changeVideoSence(context,true,mDuoTermId,chairmanMode,chairmanLayoutNum,0,mMemberList,displayCount,backCall);
                }else{
                    log.E("setChairmanVideoSence():...memberList == null!!!!!!");
                    return ;
                }
            }else{
                log.E("setChairmanVideoSence():..混屏布局!!!!!!");
            }
        }
    }

    /**
     * Stores the roll-call flag first, so later scene and share decisions see it, and then tells
     * the platform binder.
     */
    @Override
    public void  isRollCallMode (Context context,boolean isRollCall){
        PubLogUtil.writeToFile(TAG,"isRollCallMode(点名):......isRollCall："+isRollCall);
        this.mIsRollCall = isRollCall;
        isRollCallMode(isRollCall);
    }

    /**
     * Forwards the flag to the binder for this platform family, creating the binder with mContext
     * if needed.
     */
    private void isRollCallMode(boolean isRollCall){
        if(PlatFormTypeUtil.isMobile()){
            if(mBindPhoneLayout == null){
                mBindPhoneLayout =  new BindPhoneLayout(mContext);
            }
            mBindPhoneLayout.isRollCallMode(isRollCall);
        }else{
            if(2== useBindType){
                if(mBindLayout2 == null){
                    mBindLayout2 =  new BindLayout2(mContext);
                }
                mBindLayout2.isRollCallMode(isRollCall);
            }
        }
    }

    /**
     * Requests the roll-call scene using the stored mode, style, page, member list and display
     * count. Mobile resets the vertical scroll first.
     */
    @Override
    public void updateRollCallMode(Context context,final OnLayoutCallBack backCall) {
        PubLogUtil.writeToFile(TAG,"updateRollCallMode(点名):");
        if(mVideoSenceUtil == null){
            mVideoSenceUtil = VideoSenceUtil.getInstance();
        }
        if(PlatFormTypeUtil.isMobile()){
            ScrollEvent.getInstance().initScrollLayoutVertical();
        }
        mVideoSenceUtil.rollCallVideoSence(context,layoutMode,layoutStyle,currentPage,mMemberList,displayCount,backCall);
    }

    /**
     * Mobile roll-call paging. It stores the page chosen by the caller, so later scene requests
     * continue from it, and then requests the roll-call scene for that page.
     */
    @Override
    public void updateMobileRollCallMode(Context context,int rollCurPage,final OnLayoutCallBack backCall) {
        PubLogUtil.writeToFile(TAG,"手机端updateMobileRollCallMode(点名):");
        if(mVideoSenceUtil == null){
            mVideoSenceUtil = VideoSenceUtil.getInstance();
        }
        this.currentPage = rollCurPage;
        mVideoSenceUtil.rollCallVideoSence(context,layoutMode,layoutStyle,rollCurPage,mMemberList,displayCount,backCall);
    }

    /**
     * Tracks the focused member: currentLockId takes its user id, or 0 when focus is cleared.
     * changedFocus runs before srcidMemeber is replaced, so the field still holds the previous
     * focus while the binder updates.
     */
    @Override
    public void updateFocusVideoSence(Context context, SrcidMemeber srcidmem,final OnLayoutCallBack backCall) {
        if(srcidmem != null){
            this.currentLockId = srcidmem.getUserId();
            PubLogUtil.writeToFile(TAG,"updateFocusVideoSence():通知更新 变更焦点：：currentLockId:"+currentLockId);
        }else{
            this.currentLockId = 0;
            PubLogUtil.writeToFile(TAG, "updateFocusVideoSence():通知更新 取消焦点");
        }
        changedFocus(srcidmem);
        this.srcidMemeber = srcidmem;
    }
    /**
     * Last focus member passed to updateFocusVideoSence, or null after focus was cleared.
     */
    private SrcidMemeber srcidMemeber;

    /**
     * A name change reaches the binder only with a non-empty member list. The list is pushed to
     * BindLayoutUtil2 first, so the binder works against the new names. With a null or empty list,
     * nothing changes apart from the binder being created.
     */
    @Override
    public void updateTermName(Context context,MemberInfo memberInfo,List<MemberInfo> memberList) {
        PubLogUtil.writeToFile(TAG,"updateTermName():昵称:term："+(memberInfo == null ? " is null !!!" : memberInfo.toString()));
        if(PlatFormTypeUtil.isMobile()){
            if(mBindPhoneLayout == null){
                mBindPhoneLayout =  new BindPhoneLayout(mContext);
            }
            if(memberList != null && memberList.size() > 0){
                setMemberInfoList("updateTermName",memberList);
                mBindPhoneLayout.updateTermName(memberInfo);
            }
        }else{
            if(2== useBindType){
                if(mBindLayout2 == null){
                    mBindLayout2 =  new BindLayout2(mContext);
                }
                if(memberList != null && memberList.size() > 0){
                    setMemberInfoList("updateTermName",memberList);
                    mBindLayout2.updateTermName(memberInfo);
                }
            }
        }

    }

    /**
     * Same list-first pattern as updateTermName, applied to audio device state; the list is pushed
     * with the updateTermName tag. On non-mobile platforms BindLayout2 is called without the
     * useBindType check.
     */
    @Override
    public void updateTermAudioDevicesStatus(MemberInfo memberInfo, List<MemberInfo> memberList) {
        PubLogUtil.writeToFile(TAG,"updateTermAudioDevicesStatus():音频设备：term："+(memberInfo == null ? " is null !!!" : memberInfo.toString()));
        if(PlatFormTypeUtil.isMobile()){
            if(mBindPhoneLayout == null){
                mBindPhoneLayout = new BindPhoneLayout(mContext);
            }
            if(memberList != null && memberList.size() > 0){
                setMemberInfoList("updateTermName",memberList);
                mBindPhoneLayout.updateTermAudioDevicesStatus(memberInfo);
            }
        }else{
            if(mBindLayout2 == null){
                mBindLayout2 =  new BindLayout2(mContext);
            }
            if(memberList != null && memberList.size() > 0){
                setMemberInfoList("updateTermName",memberList);
                mBindLayout2.updateTermAudioDevicesStatus(memberInfo);
            }
        }

    }

    /**
     * Passes a cascaded share's nickname straight to the binder; no member list is involved.
     */
    @Override
    public void updateCasShareTermName(int sharingTermId, String nickName) {
        if(PlatFormTypeUtil.isMobile()){
            if(mBindPhoneLayout == null){
                mBindPhoneLayout =  new BindPhoneLayout(mContext);
            }
            mBindPhoneLayout.updateCasTermName(sharingTermId,nickName);
        }else{
            if(2== useBindType){
                if(mBindLayout2 == null){
                    mBindLayout2 =  new BindLayout2(mContext);
                }
                mBindLayout2.updateCasTermName(sharingTermId,nickName);
            }
        }
    }

    /**
     * Host changes are forwarded only on mobile; on other platforms this call has no effect.
     */
    @Override
    public void updateMaster(MemberInfo memberInfo,List<MemberInfo> memberList) {
        PubLogUtil.writeToFile(TAG,"updateMaster():主持人变更:term："+(memberInfo == null ? " is null !!!" : memberInfo.toString()));
        if(PlatFormTypeUtil.isMobile()){
            if(mBindPhoneLayout == null){
                mBindPhoneLayout =  new BindPhoneLayout(mContext);
            }
            if(memberList != null && memberList.size() > 0){
                setMemberInfoList("updateMaster",memberList);
                mBindPhoneLayout.updateMaster(memberInfo);
            }
        }
    }

    /**
     * On mobile only the binder is created here; the speaking-delay update itself, with true, goes
     * only to BindLayout2.
     */
    @Override
    public void updateSpeakingDelay() {
        if(PlatFormTypeUtil.isMobile()){
            if(mBindPhoneLayout == null){
                mBindPhoneLayout =  new BindPhoneLayout(mContext);
            }
        }else{
            if(2== useBindType){
                if(mBindLayout2 == null){
                    mBindLayout2 =  new BindLayout2(mContext);
                }
                mBindLayout2.updateSpeakingDelay(true);
            }
        }
    }

    /**
     * Stores the new display count even when no members are known, so the next scene request uses
     * it. With members present, roll call takes priority; free mode then rebuilds the scene, and
     * chairman mode reapplies chairmanMode at the current page if setChairmanVideoSence has set
     * it.
     */
    @Override
    public void updateDisplayCount(Context context, int displayCount, final OnLayoutCallBack backCall){
        this.displayCount = displayCount;
        PubLogUtil.writeToFile(TAG, "updateDisplayCount():屏幕个数。。。。。。。" + displayCount+"  mIsRollCall:"+mIsRollCall+"  mIsChairmanMode:"+mIsChairmanMode);
        if(mMemberList != null && mMemberList.size() >= 1){
            if(mVideoSenceUtil == null){
                mVideoSenceUtil = VideoSenceUtil.getInstance();
            }
            PubLogUtil.writeToFile(TAG,"updateDisplayCount......。。。。。。。mMemberList.size:"+mMemberList.size());
            if(mIsRollCall){
                updateRollCallMode(context,backCall);
            }else{
                if(!mIsChairmanMode){
                    mVideoSenceUtil.initOrUpdateVideoSence("updateDisplayCount",context,mDuoTermId,layoutMode,layoutStyle,currentPage,mMemberList,this.displayCount,backCall);
                }else{
                    if(!StringUtil.isEmptyOrNull(chairmanMode)){
                        mVideoSenceUtil.changeVideoSence(context,true,mDuoTermId,chairmanMode,chairmanLayoutNum,currentPage,mMemberList,this.displayCount,backCall);
                    }else{
                        log.E("updateDisplayCount():...chairmanMode is null!!!");
                    }
                }
            }
        }else{
            PubLogUtil.writeToFile(TAG, "updateDisplayCount():屏幕个数。。。。。。。" + displayCount+"  mMemberList is  null or size <= 0,return.");
        }
    }

    /**
     * Sets the own-share flag without changing the scene; startOrStopOwnShareVideoSence sets the
     * flag and also switches scenes.
     */
    @Override
    public void setOwnShare(boolean isOwnShare){
        this.isOwnShare = isOwnShare;
    }

    /**
     * Starting an own share resets the vertical scroll and requests one fixed window on page 0
     * with share id 0. Stopping it restores the saved layout mode and style on page 1. Both cases
     * use the stored member list, not the list argument.
     */
    @Override
    public void startOrStopOwnShareVideoSence(Context context, int sharingState, List<MemberInfo> memberList,boolean isOwnShare,final OnLayoutCallBack backCall) {
        PubLogUtil.writeToFile(TAG,"startOrStopOwnShareVideoSence()::本地共享");
        if(mVideoSenceUtil == null){
            mVideoSenceUtil = VideoSenceUtil.getInstance();
        }
        this.isOwnShare = isOwnShare;
        if(isOwnShare){
            ScrollEvent.getInstance().initScrollLayoutVertical();
            mVideoSenceUtil.changeVideoSence(context,false,0,"fixedScreen",1,0,mMemberList,displayCount,backCall);
        }else{
            currentPage = 1;
            mVideoSenceUtil.initOrUpdateVideoSence("stopOwnShareVideoScene" ,context, mDuoTermId,layoutMode, layoutStyle,currentPage, mMemberList,displayCount,backCall);
        }
    }

    /**
     * Runs once the member list arrives after joining. The delay-message worker is started before
     * any check, so it starts even when the list is empty. The list is copied into mMemberList and
     * pushed to BindLayoutUtil2. During roll call no scene is requested; a cached chairman layout
     * is replayed through setChairmanVideoSence; otherwise the saved free layout is requested.
     */
    @Override
    public void initVideoSence(String eventTag,Context context, List<MemberInfo> memberList,final OnLayoutCallBack backCall) {
        PubLogUtil.writeToFile(TAG,"initVideoSence():OnRspConfTermList...入会成功,获取视频布局,tag:"+eventTag);
        initDelayMessage();
        if(null == memberList || memberList.size() <= 0){
            PubLogUtil.writeToFile(TAG,"initVideoSence():memberlist is null or size <= 0,so return !!!!");
            return;
        }
        List<MemberInfo>  memberInfos = BindDataClone.getInstance().deepCopyByJson(memberList);
        if(null == memberInfos || memberInfos.size() <= 0){
            PubLogUtil.writeToFile(TAG,"initVideoSence():deepCopyByJson(list) is null or size <= 0,so return !!!!");
            return;
        }
        log.E("initVideoSence():OnRspConfTermList..参会人列表个数："+ memberInfos.size()+" mIsRollCall:"+mIsRollCall+"   mIsChairmanMode: "+mIsChairmanMode);
        this.mMemberList = memberInfos;
        setMemberInfoList("initVideoSence", memberInfos);
        if(!mIsRollCall){
            if(mIsChairmanMode && mSrLayoutInfoList != null){
                setChairmanVideoSence(context, mSrLayoutInfoList, backCall);
            }else{
                if(mVideoSenceUtil == null){
                    mVideoSenceUtil = VideoSenceUtil.getInstance();
                }
                mVideoSenceUtil.initOrUpdateVideoSence("initVideoSence",context, mDuoTermId, layoutMode, layoutStyle, currentPage,mMemberList,displayCount,backCall);
            }
        }

    }
    /**
     * Handles one member joining (add true) or leaving. A copy of the previous list is taken
     * before mMemberList is replaced, because page adjustment for a leaver needs that member's
     * position before removal. A null term returns before anything changes, and a null list keeps
     * the old list.
     */
    @Override
    public void updateMemberVideoSence(Context context, boolean add, MemberInfo term, List<MemberInfo> memberInfoList,final OnLayoutCallBack backCall) {
        PubLogUtil.writeToFile(TAG,"updateMemberVideoSence()::通知更新 终端入退会：isNewJoin："+add+ " isOwnShare:"+isOwnShare+", memberInfo:"+(term == null ? " is null !!!" : term.getUserName()+","+term.getUserId()));
        if(mVideoSenceUtil == null){
            mVideoSenceUtil = VideoSenceUtil.getInstance();
        }
        if(null == term){
            PubLogUtil.writeToFile(TAG,"updateMemberVideoSence()::通知更新 终端入退会：memberInfo is null,so return.不 callback");
            return;
        }

        if(null == mMemberList){
            mMemberList = new ArrayList<MemberInfo>();
        }else{
            PubLogUtil.writeToFile(TAG,"updateMemberVideoSence()::通知更新 终端入退会：memberInfoList is not null");
        }

        long time0 = System.currentTimeMillis();
        List<MemberInfo> preMemberInfoTeatList = BindDataClone.getInstance().deepCopyByJson(mMemberList);
        long time1 = System.currentTimeMillis();
        log.E("updateMemberVideoSence()::ZZZZZ----------------->>>>>: (time1 - time0): " + (time1 - time0));

        if(memberInfoList != null){
            mMemberList = BindDataClone.getInstance().deepCopyByJson(memberInfoList);
        }
        log.E("updateMemberVideoSence()::isNewJoin:"+add+"......memberInfo.getUserId():"+term.getUserId());

        setMemberInfoList("updateMemberVideoSence", mMemberList);
        log.E("updateMemberVideoSence()::isOwnShare:"+isOwnShare);
        // During an own share, only the binder is told about the member, using the stored layouts,
        // and no scene is requested.
        if(isOwnShare){
            log.E("updateMemberVideoSence()::isNewJoin:"+add+"......memberInfo.getUserId():"+term.getUserId());
            termJoinOrLeave(getAllRLayouts(),add,term);
            return;
        }

        if(null != mMemberList ){
            if(PlatFormTypeUtil.isMobile()){
                // Mobile page count for horizontal paging, with preLayout = MaxLayout - 1. With
                // MaxLayout 4 and 5 members, preLayout is 3, count is 4/3 + 2 = 3 and the
                // remainder is 1, so page is 4. With two or fewer members, page is 2.
                int count = 2;
                int last_count = 0;
                int page = 0;
                int size = mMemberList.size();
                if(BaseAppConfigure.CurrentGlideDirection == BaseAppConfigure.GlideDirection.Horizontal){
                    int maxLayout = BaseAppConfigure.LayoutMode.MaxLayout;
                    if(size > 2){
                        int preLayout = maxLayout -1;
                        count = (size -1)/preLayout + 2;
                        last_count = (size - 1) % preLayout;
                        page = last_count == 0 ? count : count + 1;
                    }else{
                        page = count;
                    }

                }else if(BaseAppConfigure.CurrentGlideDirection == BaseAppConfigure.GlideDirection.Vertical){
                    // Vertical paging counts members with camera on plus one, at one per page, so
                    // the remainder is always 0 and page equals memberSize; for example, 3 cameras
                    // on give 4 pages.
                    int isOpenCameraCount = MemberInfoUtil.getCameraOnMemberInfoList(memberInfoList).size();
                    int preLayout = 1;
                    int memberSize = isOpenCameraCount + 1;
                    log.E("updateMemberVideoSence()::memberSize----------------->>>>>:  "+memberSize+" currentPage:"+currentPage);
                    if(memberSize > 2){
                        count = memberSize / preLayout;
                        last_count = memberSize % preLayout;
                        page = last_count == 0 ? count : count + 1;

                        // When someone leaves a browse layout, the view moves back if the leaver
                        // sat on or before the bound page; the position is taken from the
                        // camera-on list before the change. Example: bound page 2 and leaver at
                        // index 1 turn currentPage 3 into 2. A leaver on bound page 0 moves the
                        // view to page 1, and a leaver missing from the list leaves the page
                        // unchanged.
                        if(!add && BindPhoneLayoutMode.getInstance().isBrowseLayout(getAllRLayouts())) {
                            int bindCurPage = -1;
                            RLayout rLayout = BindPhoneLayoutUtil.getInstance().getRLayout(getAllRLayouts());
                            if(rLayout != null){
                                bindCurPage = rLayout.getBindCurPage();
                            }
                            List<MemberInfo> isOnList = MemberInfoUtil.getCameraOnMemberInfoList(preMemberInfoTeatList);
                            int memIndex = BindPhoneLayoutUtil.getInstance().getMemberInfoIndex(isOnList, term.getUserId());
                            log.E("updateMemberVideoSence()::memberSize----------------->>>>>: bindCurPage "+bindCurPage+" currentPage:" + currentPage+" memIndex:"+memIndex);
                            if (memIndex >= 0) {
                                // 如果离开的人在当前页面，那么就要到上一页面去，在第 0 页则修改为第一页
                                if (memIndex == bindCurPage) {
                                    if (bindCurPage == 0) {
                                        log.E("updateMemberVideoSence()::离开的人在当前 0 页:");
                                        currentPage = 1;
                                    } else {
                                        log.E("updateMemberVideoSence()::离开的人在当前页 <<<");
                                        currentPage--;
                                    }
                                } else if (memIndex < bindCurPage) {
                                    // 如果离开的人在前一个页面，那么也要向前一个页面调整
                                    log.E("updateMemberVideoSence()::离开的人在前一页 <<<");
                                    currentPage--;
                                }
                            }else {
                                log.E("updateMemberVideoSence()::memIndex == -1 =====");
                            }
                        }
                    }else{
                        // With two or fewer vertical pages, a departure returns to page 1 and
                        // resets the vertical scroll.
                        if(!add){
                            currentPage = 1;
                            ScrollEvent.getInstance().initScrollLayoutVertical();
                        }
                        page = count;
                    }
                }else{
                    // Any other glide direction leaves page at 0, so the clamp below sets
                    // currentPage to 0.
                    count = 0;
                }

                log.E("updateMemberVideoSence()::"+"count:"+count+" last_count:"+last_count+"page"+page+" currentPage:"+currentPage);
                // Clamps to the last page and never below 0: with 4 pages, currentPage 6 becomes
                // 3.
                if(currentPage >= page){
                    currentPage = page - 1;

                    if(currentPage <= 0){
                        currentPage = 0;
                    }
                }
            }else{
                // Non-mobile page count is the ceiling of members divided by MaxLayout. For
                // example, 10 members with MaxLayout 9 give 2 pages, and currentPage 3 falls back
                // to 1.
                int TermListSize = mMemberList.size();
                int page = 0;
                int maxLayout = BaseAppConfigure.LayoutMode.MaxLayout;
                if(TermListSize%maxLayout == 0){
                    page = TermListSize/maxLayout;
                }else{
                    page = TermListSize/maxLayout + 1;
                }
                if(currentPage >= page){
                    currentPage = page-1 ;
                    log.E("updateMemberVideoSence()::如果currentPage >= page 那么退回到倒数第一页....currentPage:"+currentPage);
                }
            }
        }
        // Free mode. With no share, the scene is rebuilt directly. With a share and
        // isUpdateLetureLayout set, a leaving sharer clears mDuoTermId first, so the rebuilt scene
        // drops the share; other joins and leaves keep the share id. With isUpdateLetureLayout
        // cleared, share id 0 is passed so the user's chosen layout stays.
        if(!mIsChairmanMode && !mIsRollCall){
            if(mDuoTermId == 0){
                PubLogUtil.writeToFile(TAG, "updateMemberVideoSence()::mDuoTermId==0");
                mVideoSenceUtil.initOrUpdateVideoSence("updateMemberVideoSence33333" ,context, mDuoTermId,layoutMode, layoutStyle,currentPage, mMemberList,displayCount,backCall);
            }else{
                if(isUpdateLetureLayout){
                    if(!add){//已经在多布局里了 人退会了
                        if(term.getUserId() == mDuoTermId){//如果退会的是共享者，那么清除共享者
                            mDuoTermId = 0;
                            log.E("updateMemberVideoSence()::======从这走的444444444444");
                            mVideoSenceUtil.initOrUpdateVideoSence("updateMemberVideoSence44444" ,context, mDuoTermId,layoutMode, layoutStyle,currentPage, mMemberList,displayCount,backCall);

                        }else{
                            if(mDuoTermId == 0){
                                log.E("updateMemberVideoSence()::======从这走的6555555555555");
                                mVideoSenceUtil.initOrUpdateVideoSence("updateMemberVideoSence555555" ,context, mDuoTermId,layoutMode, layoutStyle,currentPage, mMemberList,displayCount,backCall);
                            }else{
                                log.E("updateMemberVideoSence()::======从这走的6666666666");
                                mVideoSenceUtil.initOrUpdateVideoSence("updateMemberVideoSence66666" ,context, mDuoTermId,layoutMode, layoutStyle,currentPage, mMemberList,displayCount,backCall);
                            }
                        }

                    }else{//进会
                        log.E("updateMemberVideoSence()::======从这走的777777777777");
                        mVideoSenceUtil.initOrUpdateVideoSence("updateMemberVideoSence77777" ,context, mDuoTermId,layoutMode, layoutStyle,currentPage, mMemberList,displayCount,backCall);
                    }
                }else{
                    log.E("updateMemberVideoSence()::======从这走的88888888888");
                    log.E("updateMemberVideoSence()::有共享情况下切换布局后，参会人再入退会，不切到演讲者模式");
                    mVideoSenceUtil.initOrUpdateVideoSence("updateMemberVideoSence88888" ,context, 0,layoutMode, layoutStyle, currentPage, mMemberList,displayCount,backCall);
                }
            }
        }else {
            // In chairman or roll-call mode, mobile still rebuilds the scene from the stored
            // state, while other platforms only update the binder and pass no layouts.
            if(PlatFormTypeUtil.isMobile()){
                PubLogUtil.writeToFile(TAG, "updateMemberVideoSence()::当前为主席模式或者点名模式（)，不切换布局,不 callback");
                mVideoSenceUtil.initOrUpdateVideoSence("updateMemberVideoSence主席模式/或者点名下" ,context, mDuoTermId,layoutMode, layoutStyle,currentPage, mMemberList,displayCount,backCall);
            }else{
                log.E("tv多分屏业务......updateMemberVideoSence......当前为主席模式或者点名模式（1个外接屏幕），不切换布局");
                termJoinOrLeave(null, add, term);
            }

        }
    }

    /**
     * User-driven layout change. On box platforms it is refused in chairman mode, and in roll call
     * on a single display, unless TestData.isTestChangeLayout is on. The chosen mode, style and
     * page are stored before the request, so later member and share events reuse them.
     */
    @Override
    public void changeVideoSence(Context context, String layoutMode, int layoutStyle, int currentPage,final OnLayoutCallBack backCall) {
        PubLogUtil.writeToFile(TAG,"changeVideoSence(切换布局)::....mIsChairmanMode:"+mIsChairmanMode+" currentpage："+currentPage);
        if(mVideoSenceUtil == null){
            mVideoSenceUtil = VideoSenceUtil.getInstance();
        }
        if(!BaseAppConfigure.TestData.isTestChangeLayout){
            if(PlatFormTypeUtil.isBox()){
                if(mIsChairmanMode || (mIsRollCall && displayCount == 1)){
                    log.E("changeVideoSence(切换布局)::当前为主席模式/点名单屏模式，不主动变更布局");
                    return;
                }
            }
        }
        this.layoutMode = layoutMode;
        this.layoutStyle = layoutStyle;
        this.currentPage =  currentPage;
        log.E("changeVideoSence(切换布局)::切换布局的时候，共享duoTermId:"+mDuoTermId +".....currentLockId:"+currentLockId+".......currentPage:"+currentPage);
        // Choosing a layout during a share on one display clears isUpdateLetureLayout, so later
        // member changes keep this layout instead of the speaker layout. With several displays, or
        // with no share, the flag is set.
        if (mDuoTermId != 0) { // 多画面
            if (displayCount == 1) { // 单屏
                isUpdateLetureLayout = false;
            }else{
                isUpdateLetureLayout = true;
            }
        }else{
            isUpdateLetureLayout = true;
        }
        mVideoSenceUtil.changeVideoSence(context,false, mDuoTermId, this.layoutMode, this.layoutStyle, this.currentPage,
                mMemberList, displayCount,backCall);

    }

    /**
     * Same share bookkeeping as changeVideoSence, but only the page is stored. The mode and style
     * arguments apply to this request alone, and no chairman or roll-call guard applies.
     */
    @Override
    public void activeChangeVideoSence(Context context, String layoutMode, int layoutStyle, int currentPage,final OnLayoutCallBack backCall) {
        PubLogUtil.writeToFile(TAG,"activeChangeVideoSence(隐藏小窗口):");
        if(mVideoSenceUtil == null){
            mVideoSenceUtil = VideoSenceUtil.getInstance();
        }
        this.currentPage =  currentPage;
        log.E("隐藏小窗口:tv多分屏业务.....切换布局的时候，共享duoTermId:"+mDuoTermId +".....currentLockId:"+currentLockId+".......currentPage:"+this.currentPage);
        if (mDuoTermId != 0) { // 多画面
            if (displayCount == 1) { // 单屏
                isUpdateLetureLayout = false;
            }else{
                isUpdateLetureLayout = true;
            }
        }else{
            isUpdateLetureLayout = true;
        }
        mVideoSenceUtil.changeVideoSence(context,false, mDuoTermId, layoutMode, layoutStyle, this.currentPage,
                mMemberList, displayCount,backCall);

    }

    @Override
    public void reConnectMeeting(Context context) {
        PubLogUtil.writeToFile(TAG,"reConnectMeeting():");
        // Replays the stored layouts after a reconnect with type 3. That forces the store and send
        // even though the set equals the stored main layout.
        if(isrMeetingVideoDao != null && isrMeetingVideoDao.getRLayouts() != null){
            bindAndUpdateRLayout("reConnectMeeting",3,isrMeetingVideoDao.getRLayouts());
        }
    }

    /**
     * Records the sharing terminal and updates share binding without requesting a scene;
     * updateShareVideoSence does both.
     */
    @Override
    public void setLayoutDuoTermId(int sharingTermId,MemberInfo specialTypeTerm) {
        PubLogUtil.writeToFile(TAG,"setLayoutDuoTermId(共享):sharingTermId:"+sharingTermId+"specialTypeTerm："+(specialTypeTerm == null ? " is null !!!" : specialTypeTerm.getUserId()+", "+specialTypeTerm.getUserName()));
        this.mDuoTermId = sharingTermId;
        changedShare(mDuoTermId,specialTypeTerm);
    }

    /**
     * Resets the state to what it was before joining: stored layouts, chairman list, page, mode,
     * style, share, focus, roll-call and chairman flags. displayCount, chairmanMode and
     * chairmanLayoutNum keep their values. cleanBindLayoutData also closes the delay-message
     * thread and the shared executor; initVideoSence calls initDelayMessage again on the next
     * join.
     */
    @Override
    public void clearLayoutUIData(){
        PubLogUtil.writeToFile(TAG,"clearLayoutUIData().. 清除 布局变更逻辑的缓存 数据");
        if(null != isrMeetingVideoDao){
            PubLogUtil.writeToFile("","clearLayoutUIData():....清除布局==退会了");
            isrMeetingVideoDao.clearLayoutData();
        }

        if(null != mSrLayoutInfoList){
            mSrLayoutInfoList.clear();
        }
        layoutMode = "autoMode";
        mDuoTermId = 0;
        currentLockId = 0;
        currentPage = 0;
        layoutStyle = 1;
        mMemberList = null;
        isUpdateLetureLayout = true;
        mIsRollCall = false;
        mSpecialTypeTerm = null;
        isOwnShare = false;
        mIsChairmanMode = false;
        cleanBindLayoutData();
        BaseAppConfigure.LayoutMode.isShowNoSmallView = false;
    }


    /**
     * Returns the stored layout set, or null when there is no DAO or nothing has been stored.
     */
    @Override
    public RLayouts getAllRLayouts() {
        if(isrMeetingVideoDao != null && isrMeetingVideoDao.getRLayouts() != null){
            return isrMeetingVideoDao.getRLayouts();
        }
        return null;
    }

    /**
     * Looks up one stored layout by mode id; mode id 10001 is the one used by the change test and
     * by box share handling.
     */
    @Override
    public RLayout getRLayout(int modeid) {
        if(isrMeetingVideoDao != null){
            return isrMeetingVideoDao.getRLayout(modeid);
        }
        return null;
    }

    /**
     * Mute-all reaches the binder only with a non-empty member list, and that list is pushed to
     * BindLayoutUtil2 first.
     */
    @Override
    public void updateAllTermMute(Context context, boolean allMute, int operator,List<MemberInfo> memberInfoList) {
        PubLogUtil.writeToFile(TAG,"updateAllTermMute():isAllMute:"+allMute);
        if(PlatFormTypeUtil.isMobile()){
            if(mBindPhoneLayout == null){
                mBindPhoneLayout =  new BindPhoneLayout(mContext);
            }
            if(memberInfoList != null && memberInfoList.size() > 0){
                setMemberInfoList("updateAllTermMute",memberInfoList);
                mBindPhoneLayout.updateAllTermMute(allMute,operator);
            }
        }else{
            if(2== useBindType){
                if(mBindLayout2 == null){
                    mBindLayout2 =  new BindLayout2(mContext);
                }
                if(memberInfoList != null && memberInfoList.size() > 0){
                    setMemberInfoList("updateAllTermMute",memberInfoList);
                    mBindLayout2.updateAllTermMute(allMute,operator);
                }
            }
        }

    }

    /**
     * Stores the page without requesting a scene; the next scene request starts from it.
     */
    @Override
    public void setCurPage(int currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * Keeps a copy of the new list but pushes the caller's own list to BindLayoutUtil2, then
     * updates camera state in the binder. A null or empty list leaves the stored list unchanged.
     * terms is logged through toString, so it must not be null.
     */
    @Override
    public void openOrCloseCamera(Context context, int termid, int isOpen, List<Integer> terms,List<MemberInfo> memberInfolist) {
        PubLogUtil.writeToFile(TAG,"openOrCloseCamera():member通知更新 变更相机状态："+termid+" isOpen : "+isOpen+" srcids:"+terms.toString());
        if(memberInfolist != null && memberInfolist.size() > 0){
            mMemberList = BindDataClone.getInstance().deepCopyByJson(memberInfolist);
            setMemberInfoList("openOrCloseCamera", memberInfolist);
        }
        changedCameraStatus(termid,terms,isOpen);
    }

    /**
     * Same list handling as openOrCloseCamera, followed by forwarding the mic state directly to
     * the platform binder.
     */
    @Override
    public void openOrCloseMute(Context context, int termid, int isMute, List<MemberInfo> memberInfolist) {
        PubLogUtil.writeToFile(TAG,"openOrCloseMute():member通知更新 变更麦克风状态："+termid+" isMute : "+isMute);
        if(memberInfolist != null && memberInfolist.size() > 0){
            mMemberList = BindDataClone.getInstance().deepCopyByJson(memberInfolist);
            setMemberInfoList("openOrCloseMute", memberInfolist);
        }
        if(PlatFormTypeUtil.isMobile()){
            if(mBindPhoneLayout == null){
                mBindPhoneLayout =  new BindPhoneLayout(mContext);
            }
            mBindPhoneLayout.changedMicStatus(termid,isMute);
        }else if( 2 == useBindType){
            if(mBindLayout2 == null){
                mBindLayout2 =  new BindLayout2(mContext);
            }
            mBindLayout2.changedMicStatus(termid,isMute);
        }
    }

    /**
     * Camera change on the vertical-slide mobile layout. When layouts are supplied, the change is
     * bound directly. Without them, a new page is computed and a scene is requested, but only when
     * both the member list and the callback are present.
     */
    @Override
    public void openOrCloseCameraFromVerticalSlid(Context context, int termid, int isOpen, List<Integer> terms,List<MemberInfo> memberInfolist,RLayouts layouts,final OnLayoutCallBack backCall) {
        PubLogUtil.writeToFile(TAG,"openOrCloseCameraFromVerticalSlid:更新开关摄像头： userId:"+termid+"isOpen："+isOpen+" currentPage:"+currentPage);
        if(mVideoSenceUtil == null){
            mVideoSenceUtil = VideoSenceUtil.getInstance();
        }
        if(null == mMemberList ){
            mMemberList = new ArrayList<MemberInfo>();
        }
        // isOpen：1 镜头关闭时取变更前的列表，2 镜头打开时取变更后的列表
        List<MemberInfo> preMemberInfoTeatList = null;
        // The member is located in the list that has their camera on: the old list when closing
        // (isOpen 1) and the new list when opening (isOpen 2).
        if(isOpen != 2){
            preMemberInfoTeatList = BindDataClone.getInstance().deepCopyByJson(mMemberList);
        }
        if(memberInfolist != null){
            mMemberList = BindDataClone.getInstance().deepCopyByJson(memberInfolist);
        }
        if(isOpen == 2){
            preMemberInfoTeatList = BindDataClone.getInstance().deepCopyByJson(mMemberList);
        }
        if(layouts != null){
            log.E("openOrCloseCameraFromVerticalSlid():  获取到布局，视频绑定  ");
            setMemberInfoList("openOrCloseCameraFromVerticalSlid",memberInfolist);
            changedCameraStatusFromVerticalSlid(termid,terms,isOpen,layouts);
        }else{
            log.E("openOrCloseCameraFromVerticalSlid():  rLayouts is null 获取布局 ");
            if(memberInfolist != null && backCall != null){
                int count = 0;
                int last_count = 0;
                int page = 0;
                // Only vertical paging computes pages here: memberSize is camera-on members plus
                // one, at one per page, so 3 cameras on give page 4. For any other direction page
                // stays 0, and the clamp below sets currentPage to 0.
                if(BaseAppConfigure.CurrentGlideDirection == BaseAppConfigure.GlideDirection.Vertical){
                    int isOpenCameraCount = MemberInfoUtil.getCameraOnMemberInfoList(memberInfolist).size();
                    int preLayout = 1;
                    int memberSize = isOpenCameraCount + 1;
                    log.E("openOrCloseCameraFromVerticalSlid():memberSize--->>>>>:  "+memberSize+" currentPage:"+currentPage);
                    if(memberSize >= 2){
                        count = memberSize / preLayout;
                        last_count = memberSize % preLayout;
                        page = last_count == 0 ? count : count + 1;

                        int bindCurPage = -1;
                        RLayout rLayout = BindPhoneLayoutUtil.getInstance().getRLayout(getAllRLayouts());
                        if(rLayout != null){
                            bindCurPage = rLayout.getBindCurPage();
                        }
                        long time0 = System.currentTimeMillis();
                        List<MemberInfo> isOnList = MemberInfoUtil.getCameraOnMemberInfoList(preMemberInfoTeatList);
                        long time1 = System.currentTimeMillis();
                        int memIndex = BindPhoneLayoutUtil.getInstance().getMemberInfoIndex(isOnList,termid);
                        long time2 = System.currentTimeMillis();
                        log.E("openOrCloseCameraFromVerticalSlid()::ZZZZZ----------------->>>>>: (time1 - time0): " + (time1 - time0) + " (time2 - time1):" + (time2 - time1) + " memIndex:" + memIndex);
                        log.E("openOrCloseCameraFromVerticalSlid()::ZZZZZ----------------->>>>>: bindCurPage "+bindCurPage+" currentPage:" + currentPage + " memIndex:" + memIndex);
                        // Closing: a page of 0 or below moves to page 1 with the scroll reset. In
                        // a browse layout, a member on the bound page moves the view back one
                        // page, or to page 1 from bound page 0, and a member before it moves the
                        // view back one: bound page 2 and index 1 turn currentPage 3 into 2.
                        if(isOpen == 1){
                            if(currentPage <= 0){
                                currentPage = 1;
                                ScrollEvent.getInstance().initScrollLayoutVertical();
                            }else{
                                if(layouts == null && BindPhoneLayoutMode.getInstance().isBrowseLayout(getAllRLayouts())) {
                                    // 当前关闭的人在当前页面，那么就要到上一页面去，在第 0 页则修改为第一页
                                    if (memIndex == bindCurPage) {
                                        if (bindCurPage == 0) {
                                            log.E("openOrCloseCameraFromVerticalSlid()::镜头关闭的人在当前 0 页:");
                                            currentPage = 1;
                                        } else {
                                            log.E("openOrCloseCameraFromVerticalSlid()::镜头关闭的人在当前页 <<<");
                                            currentPage--;
                                        }
                                    } else if (memIndex < bindCurPage) {
                                        // 如果关闭的人在前一个页面，那么也要向前一个页面调整
                                        log.E("openOrCloseCameraFromVerticalSlid()::镜头关闭的人在前一页 <<<");
                                        currentPage--;
                                    }
                                }
                            }
                        }else if(isOpen == 2){
                            log.E("openOrCloseCameraFromVerticalSlid()::镜头打开=====");
                            // Opening: a member whose index is at most currentPage - 1 pushes the
                            // view forward one page, so currentPage 3 with index 1 becomes 4.
                            if(layouts == null && BindPhoneLayoutMode.getInstance().isBrowseLayout(getAllRLayouts())){
                                if(memIndex <= currentPage - 1){
                                    currentPage ++;
                                }
                            }

                        }
                    }else{
                        // With no camera on, memberSize is 1. Closing then returns to page 1, and
                        // page is fixed at 2.
                        if(isOpen == 1){
                            currentPage = 1;
                            ScrollEvent.getInstance().initScrollLayoutVertical();
                        }
                        count = 2;
                        page = 2;
                    }
                }
                log.E("openOrCloseCameraFromVerticalSlid()..."+"count:"+count+" last_count:"+last_count+"page"+page+" currentPage:"+currentPage);
                if(currentPage >= page){
                    currentPage = page - 1;
                    if(currentPage <= 0){
                        currentPage = 0;
                    }
                }
                // The scene request uses the caller's list rather than the stored copy.
                mVideoSenceUtil.initOrUpdateVideoSence("openOrCloseCameraFromVerticalSlid()" ,context, mDuoTermId,layoutMode, layoutStyle,currentPage, memberInfolist,displayCount,backCall);
            }else{
                log.E("openOrCloseCameraFromVerticalSlid():memberInfoList isnull！！！！");
            }
        }

    }

    /**
     * Share start (non-zero id) or stop (0) from the conference. A non-zero id clears the
     * own-share flag. Share binding is updated before mDuoTermId changes, and during roll call
     * nothing more happens.
     */
    @Override
    public void updateShareVideoSence(Context context, int shareDevice, List<MemberInfo> memberInfolist,final OnLayoutCallBack backCall) {
        PubLogUtil.writeToFile(TAG, "updateShareVideoSence():.变更共享：duotermId：" + shareDevice);
        if(0 != shareDevice){
            isOwnShare = false;
        }
        if(mVideoSenceUtil == null){
            mVideoSenceUtil = VideoSenceUtil.getInstance();
        }
        if(memberInfolist != null && memberInfolist.size() > 0){
            this.mMemberList = BindDataClone.getInstance().deepCopyByJson(memberInfolist);
            setMemberInfoList("updateShareVideoSence",memberInfolist);
            log.E("updateShareVideoSence():.共享......duotermId："+shareDevice+" 参会人size："+memberInfolist.size());
        }

        changedShare(shareDevice,mSpecialTypeTerm);
        this.mDuoTermId = shareDevice;
        if(mIsRollCall){
            PubLogUtil.writeToFile(TAG,"updateShareVideoSence():....点名中，不去变更布局，so return !!!");
            return;
        }
        log.E("updateShareVideoSence():isUpdateLetureLayout:"+isUpdateLetureLayout+"  mIsChairmanMode:  "+mIsChairmanMode+"    chairmanMode:  "+chairmanMode);
        // In box free mode, ending a share re-enables the speaker layout for the next share, and
        // then the scene is rebuilt with the new share id. In box chairman mode the chairman scene
        // is reapplied only when the stored main layout is in autoMode and chairmanMode is known.
        if(PlatFormTypeUtil.isBox()){
            if(!mIsChairmanMode) {
                log.E("tv多分屏业务...updateShareVideoSence............duotermId:"+shareDevice);
                if(0 == shareDevice){
                    if(!isUpdateLetureLayout){
                        log.E("tv多分屏业务......updateShareVideoSence......如果关闭共享  那么下次来共享要更换演讲者布局");
                        isUpdateLetureLayout = true;
                    }
                }
                mVideoSenceUtil.initOrUpdateVideoSence("updateShareVideoSence" ,context, mDuoTermId,layoutMode, layoutStyle, currentPage, mMemberList,displayCount,backCall);
            }else{
                RLayout rLayout = getRLayout(10001);
                if(rLayout == null || rLayout.getLayoutMode() == null){
                    PubLogUtil.writeToFile(TAG, "获取的布局 == null");
                    return;
                }
                String currentLayoutMode = rLayout.getLayoutMode();
                if(currentLayoutMode.equals("autoMode")){
                    if(!StringUtil.isEmptyOrNull(chairmanMode)){
                        log.E("tv多分屏业务......updateShareVideoSence......主席模式下...自动分屏...开关共享...需要更新布局");
                        mVideoSenceUtil.changeVideoSence(context,true,mDuoTermId,chairmanMode,chairmanLayoutNum,0,mMemberList,displayCount,backCall);
                    }
                }
            }
        }else {
            if(!mIsChairmanMode){
                log.E("updateShareVideoSence()::非主席模式..duotermId:"+shareDevice);
                if(0 == shareDevice){
                    if(!isUpdateLetureLayout){
                        log.E("updateShareVideoSence()::如果关闭共享  那么下次来共享要更换演讲者布局");
                        isUpdateLetureLayout = true;
                    }
                }
                // In mobile free mode, a share requests autoMode with style 0 for this call only,
                // after clamping the page to 0 or 1 and resetting the scroll; layoutMode itself is
                // not changed.
                String layoutModeClone = layoutMode;
                if(shareDevice > 0){
                    if(currentPage >= 1){
                        currentPage = 1;
                    }else{
                        currentPage = 0;
                    }
                    ScrollEvent.getInstance().initScrollLayoutVertical();
                    layoutModeClone = "autoMode";
                }
                mVideoSenceUtil.initOrUpdateVideoSence("updateShareVideoSence" ,context, mDuoTermId,layoutModeClone, 0, currentPage, mMemberList,displayCount,backCall);
            }else{
                log.E("updateShareVideoSence()::主席模式下...自动分屏...开关共享...需要更新布局");
                // Mobile chairman mode switches the stored mode to lectureMode. The page is
                // clamped to 0 or 1 only when a share starts (page 2 becomes 1) and kept as it is
                // when a share stops.
                int currentpage = currentPage;
                if(currentpage >= 1){
                    currentpage= 1;
                }else{
                    currentpage = 0;
                }
                layoutMode = "lectureMode";
                mVideoSenceUtil.changeVideoSence(context,true,mDuoTermId,"lectureMode",0,shareDevice > 0 ? currentpage : currentPage,mMemberList,displayCount,backCall);
            }
        }
    }

    /**
     * Keeps a copy of the special member only when its user id matches the sharing id; otherwise
     * it becomes null. BindLayoutUtil2 is updated before the platform binder.
     */
    private void changedShare( int sharingTermId, MemberInfo specialTypeTerm){
        log.E("changedShare():BindLayout 共享：sharingTermId:"+sharingTermId+"specialTypeTerm："+(specialTypeTerm == null ? " is null !!!" : specialTypeTerm.getUserId()+", "+specialTypeTerm.getUserName()));
        PubLogUtil.writeToFile("","changedShare start "+ " sharingTermId: "+sharingTermId+"  specialTypeTerm:"+ GsonUtil.gsonString(specialTypeTerm));
        mSpecialTypeTerm = BindDataClone.getInstance().deepCopyByJson(specialTypeTerm);
        if(mSpecialTypeTerm != null && sharingTermId != mSpecialTypeTerm.getUserId()){
            mSpecialTypeTerm = null;
        }
        if(PlatFormTypeUtil.isMobile()){
            if(mBindPhoneLayout == null){
                mBindPhoneLayout =  new BindPhoneLayout(mContext);
            }
            BindLayoutUtil2.getInstance().changedShare(sharingTermId, mSpecialTypeTerm);
            mBindPhoneLayout.changedShare(sharingTermId,mSpecialTypeTerm);
        }else{
            if(2== useBindType){
                if(mBindLayout2 == null){
                    mBindLayout2 =  new BindLayout2(mContext);
                }
                BindLayoutUtil2.getInstance().changedShare(sharingTermId, mSpecialTypeTerm);
                mBindLayout2.changedShare(sharingTermId,mSpecialTypeTerm);
            }
        }
    }


    /**
     * Voice activation needs both a member and a non-empty list. The stored list is replaced by a
     * copy, and the speaking member is passed on as a copy too.
     */
    @Override
    public void setActiveVoice(Context context, MemberInfo memberInfo,List<MemberInfo> memberInfoList) {
        PubLogUtil.writeToFile(TAG,"setActiveVoice():changedSpeakingTerm:member 变更语音激励00:"+ (GsonUtil.gsonString(memberInfo)));
        if(memberInfo != null){
            log.E("setActiveVoice():changedSpeakingTerm:member 变更语音激励:"+(GsonUtil.gsonString(memberInfo)));
            if(null != memberInfoList && memberInfoList.size() > 0){
                mMemberList = BindDataClone.getInstance().deepCopyByJson(memberInfoList);
                changedSpeakingTerm(memberInfoList, BindDataClone.getInstance().deepCopyByJson(memberInfo));
            }
        }else{
            log.E("setActiveVoice():changedSpeakingTerm:通知更新 变更语音激励:memberInfo is null");
        }

    }

    /**
     * Passes the joined or left state to the binder for this platform family.
     */
    @Override
    public void joinMeetingStatus(boolean isJoin) {
        PubLogUtil.writeToFile(TAG,"joinMeetingStatus()..isJoin:"+isJoin);
        if(PlatFormTypeUtil.isMobile()){
            if(mBindPhoneLayout == null){
                mBindPhoneLayout =  new BindPhoneLayout(mContext);
            }
            mBindPhoneLayout.joinMeetingStatus(isJoin);
        }else{
            if(2== useBindType){
                if(mBindLayout2 == null){
                    mBindLayout2 =  new BindLayout2(mContext);
                }
                mBindLayout2.joinMeetingStatus(isJoin);
            }
        }
    }

    /**
     * Rotation stores a copy of the new layouts, sends it and rebinds it on both platform
     * families, with BindSendUtil doing the send in both cases. A null input changes nothing.
     */
    @Override
    public void onScreenRotation(RLayouts changeLayouts) {
        PubLogUtil.writeToFile(TAG,"onScreenRotation():");
        if(PlatFormTypeUtil.isMobile()){
            if(mBindPhoneLayout == null){
                mBindPhoneLayout =  new BindPhoneLayout(mContext);
            }
            if(changeLayouts != null){
                RLayouts rLayouts = BindDataClone.getInstance().deepCopyByJson(changeLayouts);
                isrMeetingVideoDao.setRlayouts(rLayouts);
                BindSendUtil.getInstance().sendSRLayoutsToExtender(rLayouts);
                mBindPhoneLayout.onScreenRotation(rLayouts);
            }
        }else{
            if(2== useBindType){
                if(mBindLayout2 == null){
                    mBindLayout2 =  new BindLayout2(mContext);
                }
                if(changeLayouts != null){
                    RLayouts rLayouts = BindDataClone.getInstance().deepCopyByJson(changeLayouts);
                    isrMeetingVideoDao.setRlayouts(rLayouts);
                    BindSendUtil.getInstance().sendSRLayoutsToExtender(rLayouts);
                    mBindLayout2.onScreenRotation(rLayouts);
                }
            }
        }
    }

    /**
     * Forwards a member join or leave, with the given layouts, which may be null, to the platform
     * binder.
     */
    @Override
    public void termJoinOrLeave(RLayouts changeLayouts,boolean isNewJoin, MemberInfo memberInfo) {
        PubLogUtil.writeToFile(TAG,"termJoinOrLeave():BindLayout:参会人入退会：isNewJoin："+isNewJoin+", memberInfo："+(memberInfo == null ? " is null !!!" : memberInfo.toString())
                +",\n changeLayouts:"+(changeLayouts == null ? "" : changeLayouts.toString()));
        if(PlatFormTypeUtil.isMobile()){
            if(mBindPhoneLayout == null){
                mBindPhoneLayout =  new BindPhoneLayout(mContext);
            }
            mBindPhoneLayout.termJoinOrLeave(changeLayouts,isNewJoin,memberInfo);
        }else{
            if(2== useBindType){
                if(mBindLayout2 == null){
                    mBindLayout2 =  new BindLayout2(mContext);
                }
                mBindLayout2.termJoinOrLeave(changeLayouts,isNewJoin,memberInfo);
            }
        }
    }

    /**
     * Focus-based cascaded layout. It is sent and bound with the member's user id and srcid, and
     * the tag is passed in the name slot. The set is not stored in the DAO, so later change tests
     * still compare against the previous main layout.
     */
    @Override
    public void updateCASLayout(SrcidMemeber fouceId,String tag,RLayouts changeLayouts) {
        PubLogUtil.writeToFile(TAG,"updateCASLayout(观众布局00):");
        if(fouceId == null || changeLayouts == null){
            log.E("updateCASLayout():memeber or layouts is null,return.");
            return;
        }
        RLayouts rLayouts = BindDataClone.getInstance().deepCopyByJson(changeLayouts);
        BindSendUtil.getInstance().sendSRLayoutsToExtender(rLayouts);
        bindCasLayout(fouceId.getUserId(),fouceId.getSrcid(),tag,rLayouts);
    }

    /**
     * List-based cascaded layout. It is copied through BindLayoutUtil2, stored, sent through
     * BindLayoutUtil2, and bound with the current display count.
     */
    @Override
    public void updateCASLayout(boolean isFocusTerm,List<CasMemberInfo> casItemList,RLayouts changeLayouts) {
        PubLogUtil.writeToFile(TAG,"updateCASLayout(观众布局11):");
        if(casItemList == null || changeLayouts == null){
            log.E("updateCASLayout():memeber or layouts is null,return.");
            return;
        }
        RLayouts rLayouts = BindLayoutUtil2.getInstance().deepCopyByJson(changeLayouts);
        if(isrMeetingVideoDao != null){
            isrMeetingVideoDao.setRlayouts(rLayouts);
        }
        BindLayoutUtil2.getInstance().sendSRLayoutsToExtender(rLayouts);
        bindCasLayout(isFocusTerm,casItemList,rLayouts,displayCount);
    }

    /**
     * Video source priority change; it follows the same list-first pattern as updateTermName,
     * without the useBindType check on non-mobile platforms.
     */
    @Override
    public void updateTermVideoSourcePriority(MemberInfo term, List<MemberInfo> memberInfoList) {
        PubLogUtil.writeToFile(TAG,"updateTermVideoSourcePriority():变更相机优先级：term："+(term == null ? " is null !!!" : term.toString()));
        if(PlatFormTypeUtil.isMobile()){
            if(mBindPhoneLayout == null){
                mBindPhoneLayout =  new BindPhoneLayout(mContext);
            }
            if(memberInfoList != null && memberInfoList.size() > 0){
                setMemberInfoList("updateTermVideoSourcePriority",memberInfoList);
                mBindPhoneLayout.updateTermVideoSourcePriority(term);
            }
        }else{
            if(mBindLayout2 == null){
                mBindLayout2 =  new BindLayout2(mContext);
            }
            if(memberInfoList != null && memberInfoList.size() > 0){
                setMemberInfoList("updateTermVideoSourcePriority",memberInfoList);
                mBindLayout2.updateTermVideoSourcePriority(term);
            }
        }

    }

    @Override
    public void handerMessage(String command, String data){

    }


    /**
     * Camera plug or unplug: the member list is pushed first, and then the binder adds or removes
     * the device for that member.
     */
    @Override
    public void addOrRemoveCameraDevices(boolean add, MemberInfo term, List<MemberInfo> memberInfoList) {
        PubLogUtil.writeToFile(TAG,"addOrRemoveCameraDevices():相机插拔：isAdd:"+add+ " term："+(term == null ? " is null !!!" : term.toString()));
        if(PlatFormTypeUtil.isMobile()){
            if(mBindPhoneLayout == null){
                mBindPhoneLayout =  new BindPhoneLayout(mContext);
            }
            if(memberInfoList != null && memberInfoList.size() > 0){
                setMemberInfoList("addOrRemoveCameraDevices",memberInfoList);
                mBindPhoneLayout.addOrRemoveCameraDevices(add,term);
            }
        }else{
            if(mBindLayout2 == null){
                mBindLayout2 =  new BindLayout2(mContext);
            }
            if(memberInfoList != null && memberInfoList.size() > 0){
                setMemberInfoList("addOrRemoveCameraDevices",memberInfoList);
                mBindLayout2.addOrRemoveCameraDevices(add,term);
            }
        }

    }
    /**
     * Roll-call layouts are stored and sent only when isLayoutChange reports a change, but they
     * are bound to a copy of the roll-call member every time. Unlike bindAndUpdateRLayout, there
     * is no type to force the store.
     */
    @Override
    public void bindRollCallRLayout(MemberInfo rollCurTerm,RLayouts rLayouts){
        PubLogUtil.writeToFile(TAG,"bindRollCallRLayout():memberInfo："+(rollCurTerm == null ? "is null !!!" : (rollCurTerm.getUserName()+","+rollCurTerm.getUserId())));
        if(rLayouts == null){
            PubLogUtil.writeToFile(TAG,"bindRollCallRLayout():rLayouts is null ,not notify bind,so return !!!");
            return;
        }
        if(rLayouts.getLayouts() == null){
            log.E("bindRollCallRLayout():....rLayouts.getLayouts()==null");
            return;
        }

        boolean isChanged = isLayoutChange(isrMeetingVideoDao.getRLayout(10001),rLayouts);
        if(isChanged){
            isrMeetingVideoDao.setRlayouts(rLayouts);
            BindSendUtil.getInstance().sendSRLayoutsToExtender(rLayouts);
        }else{
            log.E("bindRollCallRLayout():..两次布局一样  不去通知变更布局.....");
        }
        bindingRollCallLayout( BindDataClone.getInstance().deepCopyByJson(rollCurTerm),rLayouts);
    }

    /**
     * Swaps the big and small windows: the stored layouts are copied and sent, and the exchange
     * itself happens only through the mobile binder.
     */
    @Override
    public void bindExchange(){
        PubLogUtil.writeToFile(TAG,"bindExchange(大小窗口互换):");
        RLayouts changeLayouts = BindDataClone.getInstance().deepCopyByJson(getAllRLayouts());

        BindSendUtil.getInstance().sendSRLayoutsToExtender(changeLayouts);
        exchangeBindData(changeLayouts);
    }

    @Override
    public void testBindLayout(int count){

    }

    /**
     * Only the mobile binder exchanges windows; on other platforms this has no effect.
     */
    private void exchangeBindData(RLayouts rLayouts){
        if(PlatFormTypeUtil.isMobile()){
            if(mBindPhoneLayout == null){
                mBindPhoneLayout =  new BindPhoneLayout(mContext);
            }
            mBindPhoneLayout.exchangeBindData(rLayouts);
        }
    }

    /**
     * Free-mode binding; the non-mobile binder receives null as its chairman layout list.
     */
    private void bindingLayout(String eventTag,RLayouts changeLayouts,boolean isChairmanMode){
        if(PlatFormTypeUtil.isMobile()){
            if(mBindPhoneLayout == null){
                mBindPhoneLayout =  new BindPhoneLayout(mContext);
            }
            mBindPhoneLayout.bindingLayout(eventTag,changeLayouts,isChairmanMode);
        }else{
            if( 2== useBindType){
                if(mBindLayout2 == null){
                    mBindLayout2 =  new BindLayout2(mContext);
                }
                mBindLayout2.bindingLayout(eventTag,changeLayouts,isChairmanMode,null);
            }
        }


    }

    /**
     * Chairman binding. Only the non-mobile binder takes the chairman layout list; the mobile
     * binder gets the same call as in free mode.
     */
    private void bindingLayout(String eventTag,RLayouts changeLayouts,boolean isChairmanMode,List<SRLayoutInfo> layoutInfoList){
        if(PlatFormTypeUtil.isMobile()){
            if(mBindPhoneLayout == null){
                mBindPhoneLayout =  new BindPhoneLayout(mContext);
            }
            mBindPhoneLayout.bindingLayout(eventTag,changeLayouts,isChairmanMode);
        }else{
            if( 2== useBindType){
                if(mBindLayout2 == null){
                    mBindLayout2 =  new BindLayout2(mContext);
                }
                PubLogUtil.writeToFile("bindingLayout","bindingLayout 通知更新，主席模式布局：changeLayouts:"+(changeLayouts == null ? " is null !!!" : changeLayouts.toString()));
                PubLogUtil.writeToFile("bindingLayout","bindingLayout 通知更新，主席模式布局：layoutInfoList:"+(layoutInfoList != null ? GsonUtil.gsonString(layoutInfoList) : " is null !!!"));
                mBindLayout2.bindingLayout(eventTag,changeLayouts,isChairmanMode,layoutInfoList);
            }
        }
    }

    /**
     * Binds a focused cascaded member by user id and srcid. Null layouts are rejected before any
     * binder is created.
     */
    private void bindCasLayout(int fouceId,int memberId,String termName,RLayouts changeLayouts){
        if(changeLayouts == null){
            log.E("bindCasLayout():layouts is null,return.");
            return;
        }

        if(PlatFormTypeUtil.isMobile()){
            if(mBindPhoneLayout == null){
                mBindPhoneLayout =  new BindPhoneLayout(mContext);
            }
            mBindPhoneLayout.bindCasLayout(fouceId,memberId,termName,changeLayouts);
        }else{
            if(2== useBindType){
                if(mBindLayout2 == null){
                    mBindLayout2 =  new BindLayout2(mContext);
                }
                mBindLayout2.bindCasLayout(fouceId,memberId,termName,changeLayouts);
            }
        }
    }

    /**
     * List form of cascaded binding; here the non-mobile binder is used without the useBindType
     * check.
     */
    private void bindCasLayout(boolean isFocusTerm,List<CasMemberInfo> casItemList,RLayouts changeLayouts,int displayCount){
        if(changeLayouts == null){
            log.E("bindCasLayout():layouts is null,return.");
            return;
        }

        if(PlatFormTypeUtil.isMobile()){
            if(mBindPhoneLayout == null){
                mBindPhoneLayout =  new BindPhoneLayout(mContext);
            }
            mBindPhoneLayout.bindCasLayout(isFocusTerm,casItemList,changeLayouts,displayCount);
        }else{
            if(mBindLayout2 == null){
                mBindLayout2 =  new BindLayout2(mContext);
            }
            mBindLayout2.bindCasLayout(isFocusTerm,casItemList,changeLayouts,displayCount);
        }
    }


    /**
     * Binds the current roll-call member to the given layouts on the binder for this platform
     * family.
     */
    private void bindingRollCallLayout(MemberInfo rollCurTerm,RLayouts rLayouts){
        if(PlatFormTypeUtil.isMobile()){
            if(mBindPhoneLayout == null){
                mBindPhoneLayout =  new BindPhoneLayout(mContext);
            }
            mBindPhoneLayout.bindingRollCallLayout(rollCurTerm,rLayouts);
        }else{
            if( 2 == useBindType){
                if(mBindLayout2 == null){
                    mBindLayout2 =  new BindLayout2(mContext);
                }
                mBindLayout2.bindingRollCallLayout(rollCurTerm,rLayouts);
            }
        }
    }
    /**
     * Always uses the mobile binder; it is reached only from the mobile branch of
     * bindAndUpdateRLayout with type 2.
     */
    private void bindingTermListLayout(String eventTag,RLayouts changeLayouts,boolean isChairmanMode){
        if(mBindPhoneLayout == null){
            mBindPhoneLayout =  new BindPhoneLayout(mContext);
        }
        mBindPhoneLayout.updateTermList(eventTag,changeLayouts,isChairmanMode);

    }

    /**
     * Forwards one member's mic state to the binder for this platform family.
     */
    private void changedMicStatus(int userId,int mute){
        if(PlatFormTypeUtil.isMobile()){
            if(mBindPhoneLayout == null){
                mBindPhoneLayout =  new BindPhoneLayout(mContext);
            }
            mBindPhoneLayout.changedMicStatus(userId,mute);
        }else{
            if( 2 == useBindType){
                if(mBindLayout2 == null){
                    mBindLayout2 =  new BindLayout2(mContext);
                }
                mBindLayout2.changedMicStatus(userId,mute);
            }
        }

    }

    /**
     * Publishes the focused user id to BindLayoutUtil2, or -1 when focus is cleared, before the
     * platform binder updates its views.
     */
    private void changedFocus(SrcidMemeber fouceMemeber){
        if(PlatFormTypeUtil.isMobile()){
            if(mBindPhoneLayout == null){
                mBindPhoneLayout =  new BindPhoneLayout(mContext);
            }
            BindLayoutUtil2.getInstance().setFcousTermId((fouceMemeber != null ? fouceMemeber.getUserId() : -1));
            mBindPhoneLayout.changedFocus(fouceMemeber);
        }else{
            if( 2 == useBindType){
                if(mBindLayout2 == null){
                    mBindLayout2 =  new BindLayout2(mContext);
                }
                BindLayoutUtil2.getInstance().setFcousTermId((fouceMemeber != null ? fouceMemeber.getUserId() : -1));
                mBindLayout2.changedFocus(fouceMemeber);
            }
        }

    }

    /**
     * Camera state on the regular path. The mobile binder receives null layouts here, whereas
     * changedCameraStatusFromVerticalSlid passes the supplied ones.
     */
    private void changedCameraStatus(int memberId , List<Integer> srcids,int isOpen){
        if(PlatFormTypeUtil.isMobile()){
            if(mBindPhoneLayout == null){
                mBindPhoneLayout =  new BindPhoneLayout(mContext);
            }
            mBindPhoneLayout.changedCameraStatus(memberId,srcids,isOpen,null);
        }else{
            if( 2 == useBindType){
                if(mBindLayout2 == null){
                    mBindLayout2 =  new BindLayout2(mContext);
                }
                mBindLayout2.changedCameraStatus(memberId,srcids,isOpen);
            }
        }

    }

    /**
     * Mobile only: binds a camera change against the layouts supplied by the vertical-slide
     * caller.
     */
    private void changedCameraStatusFromVerticalSlid(int memberId, List<Integer> srcids, int isOpen, RLayouts layouts){
        if(PlatFormTypeUtil.isMobile()){
            if(mBindPhoneLayout == null){
                mBindPhoneLayout =  new BindPhoneLayout(mContext);
            }
            mBindPhoneLayout.changedCameraStatus(memberId,srcids,isOpen,layouts);
        }
    }

    /**
     * A null speaking member is only logged. Otherwise the list goes to BindLayoutUtil2, then the
     * speaker, then the binder, in the same order on both platform families.
     */
    private void changedSpeakingTerm(List<MemberInfo> member,
                                     MemberInfo specialTypeTerm){
        if(specialTypeTerm != null){
            log.E("changedSpeakingTerm()::"+ specialTypeTerm.toString());
            if(PlatFormTypeUtil.isMobile()){
                if(mBindPhoneLayout == null){
                    mBindPhoneLayout =  new BindPhoneLayout(mContext);
                }
                setMemberInfoList("changedSpeakingTerm",member);
                BindLayoutUtil2.getInstance().changedSpeakingTerm(specialTypeTerm);
                mBindPhoneLayout.changedSpeakingTerm(member,specialTypeTerm);
            }else{
                if( 2 == useBindType){
                    if(mBindLayout2 == null){
                        mBindLayout2 =  new BindLayout2(mContext);
                    }
                    setMemberInfoList("changedSpeakingTerm",member);
                    BindLayoutUtil2.getInstance().changedSpeakingTerm(specialTypeTerm);
                    mBindLayout2.changedSpeakingTerm(member,specialTypeTerm);
                }
            }
        }else{
            log.E("changedSpeakingTerm()11:memberInfo is null");
        }

    }

    /** 取模式 id 为 10001 的主屏布局*/
    private RLayout getScreenMainLayout(RLayouts rLayouts){
        if(rLayouts != null){
            // Null entries are skipped, and the first match wins; a null rLayouts or no match
            // returns null.
            for(RLayout layout : rLayouts.getLayouts()){
                if(layout != null && layout.getModeid() == 10001){
                    return layout;
                }
            }
        }
        return null;
    }

    /**
     * Reports whether the incoming main layout differs from the stored one; a missing layout or
     * layout mode on either side counts as no change. Mode, current page, style and page count are
     * compared first, so the same autoMode, style 1 and page 2 with current page 0 versus 1 is a
     * change. With those equal, non-mobile platforms also compare the last rect when both sides
     * have more than one; mobile never compares rects.
     */
    private boolean isLayoutChange(RLayout oldLayout,RLayouts changeLayouts){
        RLayout screenMainLayout = getScreenMainLayout(changeLayouts);
        if(oldLayout == null || oldLayout.getLayoutMode() == null || screenMainLayout == null || screenMainLayout.getLayoutMode() == null){
            return false;
        }
        if(!oldLayout.getLayoutMode().equals(screenMainLayout.getLayoutMode())
                || oldLayout.getCurrentPage() != screenMainLayout.getCurrentPage()
                || oldLayout.getLayoutstyle() != screenMainLayout.getLayoutstyle()
                || oldLayout.getPage() != screenMainLayout.getPage()){
            return true;
        }
        // 非手机端还需比较最后一个窗口的位置
        if(!PlatFormTypeUtil.isMobile() && oldLayout.getRects() != null && oldLayout.getRects().size() > 1
                && screenMainLayout.getRects() != null && screenMainLayout.getRects().size() > 1){
            RLayoutRect oldLastRect = oldLayout.getRects().get(oldLayout.getRects().size() - 1);
            if(oldLastRect.equals(screenMainLayout.getRects().get(screenMainLayout.getRects().size() - 1))){
                log.E("isLayoutChange====相等===");
                return false;
            }
            log.E("isLayoutChange====不相等===");
            return true;
        }
        return false;
    }

    /**
     * Pushes the member list to BindLayoutUtil2. The same call is made on mobile and, with
     * useBindType 2, on other platforms.
     */
    private void setMemberInfoList(String eventTag,List<MemberInfo> memberInfoList){
        if(PlatFormTypeUtil.isMobile()){
            BindLayoutUtil2.getInstance().setMemberInfoList(eventTag,memberInfoList);
        }else{
            if( 2 == useBindType){
                BindLayoutUtil2.getInstance().setMemberInfoList(eventTag,memberInfoList);
            }
        }

    }

    /**
     * Clears the binder state and drops the binder, so the next meeting builds a new one. On
     * mobile a binder is created first if it is missing, only to be cleaned. Afterwards the
     * delay-message thread is closed and the shared executor destroyed.
     */
    private void cleanBindLayoutData() {
        if(PlatFormTypeUtil.isMobile()){
            if(mBindPhoneLayout == null){
                mBindPhoneLayout =  new BindPhoneLayout(mContext);
            }
            mBindPhoneLayout.cleanBindLayoutData();
            mBindPhoneLayout = null;
        }else{
            if( 2 == useBindType){
                if(mBindLayout2 != null){
                    mBindLayout2.cleanBindLayoutData();
                    mBindLayout2 = null;
                }
            }
        }
        PubLogUtil.writeToFile(TAG,"DelayMessage....closeDelayMessageThread...sendBindSelectsToExtender******:");
        DelayMessageUtil.getInstance().closeDelayMessageThread();
        log.E("线程跟踪：会议关闭，结束线程池");
        ExecutorThreadUtil.getInstance().destoryExcutor();
    }

    /**
     * Starts the delay-message worker; initVideoSence calls this on every join, after
     * cleanBindLayoutData has closed the worker when the previous meeting was left.
     */
    @Override
    public void initDelayMessage(){
        PubLogUtil.writeToFile(TAG,"initDelayMessage():初始化DelayMessage");
        DelayMessageUtil.getInstance().initDelayMessage();
    }
}
