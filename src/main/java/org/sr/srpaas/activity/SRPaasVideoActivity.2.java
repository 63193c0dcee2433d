package org.sr.srpaas.activity;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.b_2;

import com.google.crypto.tink.aead.d_2;
import com.sr.hj.rtc.api.contant.SR_CFG_SELECT_VIDEO_STREAM;
import com.sr.hj.rtc.api.model.room.TermInfo;
import com.sr.srpaas.rtcvideo.util.layout.BindLayoutUtil2;
import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observer;

import org.sr.huijian.video.srlayout.business.SRLayoutManager;
import org.sr.huijian.video.srlayout.business.ScreenManage;
import org.sr.huijian.video.srlayout.util.SRVideoPubUntil;
import org.sr.present.business.SRVideoPresenter;
import org.sr.present.business.main.MainPresenter;
import org.sr.present.util.PageModeUtil;
import org.sr.present.util.ShareUtils;
import org.sr.present.view.BaseMvpActivity;
import org.sr.present.view.main.IMainPage;
import org.sr.srpaas.manager.ShareScreenLabelManager;
import org.sr.srpaas.orientation.OrientationDetector;
import org.sr.srpaas.util.ChatSetUtil;
import org.sr.srpaas.util.InMeetingUtil;
import org.sr.srpaas.util.TextUtil;
import org.sr.srpaas.util.ViewUtils;
import org.sr.srpaas.view.FootFrameLayout;
import org.sr.srpaas.view.HeadFrameLayout;
import org.sr.srpaas.view.VideoControlScene;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRollCallInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectOptionsExtender;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RTermVideoOptionsExtender;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.listener.onHdmiScreenListener;
import org.fenratia.huijian.hd.basemodule.modules.srlayout.view.ScrollLayout;
import org.fenratia.huijian.hd.basemodule.plug.VideoPlugManage;
import org.fenratia.huijian.hd.basemodule.util.AnimationUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.InputLengthFilterUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.language.MultiLanguageUtil;

public class SRPaasVideoActivity extends BaseMvpActivity<MainPresenter> implements
        IMainPage, View.OnClickListener, OrientationDetector.onOrientationChanged, Observer, onHdmiScreenListener {
    private static SRLog log;

    private HeadFrameLayout mHeadLayout;// 头部
    private FootFrameLayout mFootLayout;// 底部
    private ImageButton mBtnUnLockConf;
    private ImageButton mBtnMeetRecord;
    private ImageButton mBtnMeetOnlive;
    private LinearLayout btnBackSpeaker;

    private ImageButton mBtnApplySpeak; // 申请发言
    private ImageButton mBtnMeetNetwork;


    private ScrollLayout mScrollLayout;//布局
    private OrientationDetector mOrientationDetector;
    private ShareScreenLabelManager mShareScreenLabelManager;
    private static MeetHandler mHandler;

    private ArrayList<String> tipList;
    private RelativeLayout meetWaiting;

    private RelativeLayout meetLoading;
    private ImageView meetLoadingImg;
    private LinearLayout lineupLayout;
    private TextView mMeetPrompt;
    private Button mMeetLineupCancel;

    private RelativeLayout reconnectLayout;
    private TextView loadTxt;
    private RelativeLayout portReconnectLayout;
    private RelativeLayout landReconnectLayout;
    private TextView landLoadTxt;

    private RelativeLayout portMeetWaiting;
    private RelativeLayout landMeetWaiting;

    private TextView confIdTv;
    private TextView landConfIdTv;

    private LinearLayout casMeetTipLayout;
    private TextView casMeetTipTv;
    private TextView toastTxt;

    private TextView confNameTv;
    private TextView landConfNameTv;
    private String confId = "";

    private VideoControlScene mControlVideoScene;

    private MemberInfo mBindMemberInfo;
    private MemberInfo mMemberInfo;

    /**
     * On box platforms the buttons are hidden through the control scene flags instead of view
     * visibility. The back-to-speaker button has no counterpart there. Any exception is printed
     * and the remaining steps are skipped.
     */
    private void hideMeetIcon() {
        try {
            if(InMeetingUtil.isInMeeting()){
                writeToFile("hideMeetIcon    mBtnApplySpeak   isInmeeting: "+InMeetingUtil.isInMeeting()
                        +"    "+ SRVideoPresenter.getInstance().handUpCount()+"  Driver: "+ PageModeUtil.isDriverMode()+"  master: "+SRVideoPresenter.getInstance().isMaster());
            }
            ViewUtils.setVisibility(mFootLayout, View.GONE);
            ViewUtils.setVisibility(mHeadLayout, View.GONE);
            if (!PlatFormTypeUtil.isBox()) {
                log.E("隐藏图标    ");
                ViewUtils.setVisibility(
                        View.GONE,
                        mBtnUnLockConf, mBtnMeetRecord, mBtnMeetOnlive,
                        mBtnApplySpeak, mBtnMeetNetwork, btnBackSpeaker);
            } else {
                if(mControlVideoScene!=null){
                    mControlVideoScene.setVisableUnLockConf(false);
                    mControlVideoScene.setVisableMeetRecord(false);
                    mControlVideoScene.setVisableMeetOnlive(false);
                    mControlVideoScene.setVisableApplySpeak(false);
                    mControlVideoScene.setVisableMeetNetwork(false);
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows the head of tipList without removing it. The removal happens in hideToastTxt 2000 ms
     * later. Each call schedules exactly one removal, so every call consumes one queued tip. On an
     * empty or null list the text view fades out and no timer is posted.
     */
    private void getToastTxt() {
       try{
           if (tipList != null && tipList.size() > 0) {
               String tip = tipList.get(0);
               // When Current_Mode is 3 the tip is hidden but stays queued, and the 2000 ms timer
               // still removes it, so hidden tips are consumed rather than kept for later.
               if (BaseConfiguration.VideoSenceMode.Current_Mode != 3) {
                   AnimationUtil.fadeInAnimation(toastTxt);
                   ViewUtils.setVisibility(toastTxt, View.VISIBLE);
               }
               else {
                   ViewUtils.setVisibility(toastTxt, View.GONE);
               }

               // Mobile length cap for ordinary tips depends on language: 400 characters for
               // English, 20 otherwise. Non-mobile platforms always use 100.
               int length = 20;
               boolean isEn = MultiLanguageUtil.getInstance().isEnglish(SRPaasVideoActivity.this);
               if(isEn){
                   length = 400;
               }else{
                   length = 20;
               }

               if (!TextUtils.isEmpty(tip)) {
                   // Join and leave tips ignore the language cap: 32 characters on mobile, 100
                   // elsewhere. An empty tip falls through to the ordinary cap.
                   if (tip.contains(getResources().getString(R.string.srpaas_leaveMeeting))
                           || tip.contains(getResources().getString(R.string.srpaas_joinMeeting))) {
                       if (PlatFormTypeUtil.isMobile()) {
                           InputFilter[] filters1 = {new InputLengthFilterUtil(32, true)};
                           toastTxt.setFilters(filters1);

                       } else {
                           InputFilter[] filters1 = {new InputLengthFilterUtil(100, true)};
                           toastTxt.setFilters(filters1);
                       }
                   } else {
                       if (PlatFormTypeUtil.isMobile()) {
                           InputFilter[] filters1 = {new InputLengthFilterUtil(length, true)};
                           toastTxt.setFilters(filters1);
                       } else {
                           InputFilter[] filters1 = {new InputLengthFilterUtil(100, true)};
                           toastTxt.setFilters(filters1);
                       }
                   }
               } else {
                   if (PlatFormTypeUtil.isMobile()) {
                       InputFilter[] filters1 = {new InputLengthFilterUtil(length, true)};
                       toastTxt.setFilters(filters1);
                   } else {
                       InputFilter[] filters1 = {new InputLengthFilterUtil(100, true)};
                       toastTxt.setFilters(filters1);
                   }
               }
               // The filters are set before setText because TextView runs its InputFilters on the
               // text passed to setText. Set afterwards, they would only cut later edits, and the
               // current tip would show at full length.
               toastTxt.setText(tip);
               mHandler.postDelayed(new Runnable() {

                   @Override
                   public void run() {
                       hideToastTxt();
                   }
               }, 2000);

           } else {
               AnimationUtil.fadeOutAnimation(toastTxt);
               ViewUtils.setVisibility(toastTxt, View.GONE);
           }
       }catch (Exception e){
           e.printStackTrace();
       }
    }

    /**
     * Drops the tip that was just shown, then calls getToastTxt for the next one, so tips appear
     * one at a time in queue order. The chain stops when tipList is empty, because getToastTxt
     * then only fades the view out.
     */
    private void hideToastTxt() {
        try{
            if (tipList != null && tipList.size() > 0) {
                tipList.remove(0);
            }
            AnimationUtil.fadeOutAnimation(toastTxt);
            ViewUtils.setVisibility(toastTxt, View.GONE);
            getToastTxt();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * A join or leave tip is built only when both isCheckBack and isJoinOrLeaveMeetingMsg are on,
     * and it is queued only when messages are open. Roll-call rebinding, the participant-count
     * event, the chat list update and the share-label reset run for every join or leave.
     */
    private void handlerUserJoinOrLeave(boolean isJoin, RUserInfo info) {
        log.E(d_2.g("有人加入或离开   ", "  user: ", isJoin).append(GsonUtil.gsonString(info)).toString());
        String joinOrLeave = getResources().getString(isJoin ? R.string.srpaas_joinMeeting : R.string.srpaas_leaveMeeting);
        if (BaseConfiguration.isCheckBack && BaseConfiguration.isJoinOrLeaveMeetingMsg) {
            if (!PlatFormTypeUtil.isBox()) {
                mHandler.sendEmptyMessage(22032916);
            }
            String userName = TextUtil.getCurrentFilterStr(info.getUserName());
            // shortened names are marked with "..."
            String tip = userName.equals(info.getUserName()) ? b_2.i(userName, joinOrLeave)
                    : b_2.j(userName, "...", joinOrLeave);
            if (VideoPlugManage.getManager().isOpenMessage) {
                addTipList(tip);
            }
        }
        // On a leave, the binding is redone only if the bound member left, or unconditionally if
        // the roll-call term itself left. On a join, a returning mMemberInfo user is reloaded from
        // the presenter and rebound, and any other joiner triggers a fresh pick.
        // updateRollCallMode runs after the binding is settled.
        if (SRVideoPresenter.getInstance().isRollCall()) {
            if (!isJoin) {
                log.E("TVRollCallLayoutmMemberInfo:  " + GsonUtil.gsonString(mMemberInfo) + "    "
                        + info.getUserId() + "     "
                        + (mMemberInfo != null ? "" + mMemberInfo.getUserId() : "mMemberInfo = null"));
                TermInfo term = SRVideoPresenter.getInstance().getSrRollCallTerInfo().getTerm();
                log.E("term:   " + (term == null) + "    term: " + term.getSuid());
                if (term.getSuid() != info.getUserId()) {
                    if (mBindMemberInfo != null && mBindMemberInfo.getUserId() == info.getUserId()) {
                        mBindMemberInfo = getRadomBindMemberInfo();
                    }
                } else {
                    mBindMemberInfo = getRadomBindMemberInfo();
                }
            } else {
                if (mMemberInfo != null && mMemberInfo.getUserId() == info.getUserId()) {
                    mMemberInfo = BindLayoutUtil2.getInstance()
                            .deepCopyByJson(SRVideoPresenter.getInstance().getMemberInfoBySuid(info.getUserId()));
                    mBindMemberInfo = BindLayoutUtil2.getInstance().deepCopyByJson(mMemberInfo);
                } else {
                    mBindMemberInfo = getRadomBindMemberInfo();
                }
            }
            SRVideoPresenter.getInstance().updateRollCallMode();
        }
        // Posts the total user count, not the online count, so the participant list refreshes
        // after the roll-call state is updated.
        EventBusHander.getInstance().handMessageEvent("refresh_par_list",
                SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All).size());
        ChatSetUtil.getInstance().updateChatUserListByJoinOrLeave();
        // When no other party is sharing, labeling is switched off and the share layout is
        // recomputed on every join or leave.
        if (!ShareUtils.isOtherShare()) {
            SRVideoPresenter.getInstance().setLabeling(false);
            SRLayoutManager.getInstance().onShareConfigChange(mScrollLayout, "onShareConfigChange:labelEnable");
        }
    }

    /**
     * Acts only when display screen is 1 and the audience has a share. In lectureMode the layout
     * is updated from the share cascade members with the second flag set. In fixedScreen it uses
     * the plain cascade members. Any other layout mode leaves it unchanged.
     */
    private void createOrReleaseCas() {
        int screen = ScreenManage.getInstance().getDisplayScreen();
        if (screen == 1 && SRVideoPresenter.getInstance().audienceHasShare()) {
            RLayout rLayout = SRVideoPresenter.getInstance().getRLayout(10001);
            log.E("布局键更新小窗口....:   rLayout: " + GsonUtil.gsonString(rLayout));
            if ("lectureMode".equals(rLayout.getLayoutMode())) {
                updateCasLayout(false, true, SRVideoPresenter.getInstance().getShareCasMembers());
            } else if ("fixedScreen".equals(rLayout.getLayoutMode())) {
                updateCasLayout(false, false, SRVideoPresenter.getInstance().getCasMembers());
            }
        }
    }

    /**
     * The portrait and landscape wait layouts reuse the same child ids. Each lookup therefore runs
     * inside its own container, because an activity-wide findViewById would return only the first
     * match.
     */
    private void findMobileWaitView() {
        meetWaiting = (RelativeLayout) findViewById(R.id.meet_waiting);
        portMeetWaiting = (RelativeLayout) findViewById(R.id.wait_port_layout);
        landMeetWaiting = (RelativeLayout) findViewById(R.id.wait_land_layout);
        setCurrentWaitState(View.GONE);
        confNameTv = (TextView) portMeetWaiting.findViewById(R.id.confNameTv);
        confIdTv = (TextView) portMeetWaiting.findViewById(R.id.confIdTv);
        Button mCancelWait = (Button) portMeetWaiting.findViewById(R.id.mCancelWait);
        mCancelWait.requestFocus();
        mCancelWait.setOnClickListener(this);

        landConfNameTv = (TextView) landMeetWaiting.findViewById(R.id.confNameTv);
        landConfIdTv = (TextView) landMeetWaiting.findViewById(R.id.confIdTv);
        Button mCancelWait1 = (Button) landMeetWaiting.findViewById(R.id.mCancelWait);
        mCancelWait1.requestFocus();
        mCancelWait1.setOnClickListener(this);

    }

    private void findMobileCASView() {
        casMeetTipLayout = (LinearLayout) findViewById(R.id.cas_meet);
        casMeetTipTv = (TextView) findViewById(R.id.srpaas_meet_cas_tv);
        if (PlatFormTypeUtil.isBox()) {
            // getDimension already returns pixels, so the size is applied in COMPLEX_UNIT_PX to
            // avoid scaling it a second time.
            casMeetTipTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.srpaas_tv_sp_13));
        }
        ViewUtils.setVisibility(casMeetTipLayout, View.GONE);
    }

    private void findMobileLineupView() {
        meetLoading = (RelativeLayout) findViewById(R.id.meet_loading);
        meetLoadingImg = (ImageView) meetLoading.findViewById(R.id.load_img);
        lineupLayout = (LinearLayout) meetLoading.findViewById(R.id.lineup_layout);
        mMeetLineupCancel = (Button) meetLoading.findViewById(R.id.btn_cancel);
        mMeetPrompt = (TextView) meetLoading.findViewById(R.id.dialog_prompt);
        mMeetLineupCancel.setOnClickListener(this);
    }

    /**
     * Same per-container lookup as the wait views, since both orientations share ids. Both loading
     * animations start here even though the layout has just been set to GONE.
     */
    private void findMobileReconnectView() {
        reconnectLayout = (RelativeLayout) findViewById(R.id.reconnect_meet);
        portReconnectLayout = (RelativeLayout) findViewById(R.id.port_layout);
        landReconnectLayout = (RelativeLayout) findViewById(R.id.land_layout);
        setCurrentReconnectState(View.GONE);
        ImageView reconnectImg = (ImageView) portReconnectLayout.findViewById(R.id.reconnect_load_img);
        loadTxt = (TextView) portReconnectLayout.findViewById(R.id.load_txt);
        Button onExit = (Button) portReconnectLayout.findViewById(R.id.onExit);
        onExit.setOnClickListener(this);
        SRVideoPubUntil.getInstance().startLoadingAnimation(this, reconnectImg);
        ImageView reconnectLandImg = (ImageView) landReconnectLayout.findViewById(R.id.reconnect_load_img);
        landLoadTxt = (TextView) landReconnectLayout.findViewById(R.id.load_txt);
        Button onExit1 = (Button) landReconnectLayout.findViewById(R.id.onExit);
        onExit1.setOnClickListener(this);
        SRVideoPubUntil.getInstance().startLoadingAnimation(this, reconnectLandImg);
    }

    /**
     * The prompt depends on confId at the time of the call. An empty or null confId gives the
     * generic entering text, otherwise the conference id sits between the two string resources.
     */
    private void findTvLineupView() {
        meetLoading = (RelativeLayout) findViewById(R.id.meet_loading);
        meetLoadingImg = (ImageView) meetLoading.findViewById(R.id.load_img);
        lineupLayout = (LinearLayout) meetLoading.findViewById(R.id.lineup_layout);
        mMeetLineupCancel = (Button) meetLoading.findViewById(R.id.btn_cancel);
        mMeetPrompt = (TextView) meetLoading.findViewById(R.id.dialog_prompt);
        mMeetLineupCancel.setOnClickListener(this);
        if (StringUtil.isEmptyOrNull(confId)) {
            mMeetPrompt.setText(getResources().getString(R.string.srpaas_meet_enter_loading));
        } else {
            mMeetPrompt.setText(getResources().getString(R.string.srpaas_now_enter) + confId + getResources().getString(R.string.srpaas_meet_room));
        }
    }

    private void findTvWaitView() {
        meetWaiting = (RelativeLayout) findViewById(R.id.meet_waiting);
        confNameTv = (TextView) meetWaiting.findViewById(R.id.confNameTv);
        confIdTv = (TextView) meetWaiting.findViewById(R.id.confIdTv);
        Button mCancelWait = (Button) meetWaiting.findViewById(R.id.mCancelWait);
        mCancelWait.requestFocus();
        mCancelWait.setOnClickListener(this);
    }

    /**
     * The TV layout has a single reconnect view, so an activity-wide lookup is enough here.
     */
    private void findTvReconnectView() {
        reconnectLayout = (RelativeLayout) findViewById(R.id.reconnect_meet);
        ImageView reconnectImg = (ImageView) findViewById(R.id.reconnect_load_img);
        loadTxt = (TextView) findViewById(R.id.load_txt);
        Button onExit = (Button) findViewById(R.id.onExit);
        setCurrentReconnectState(View.GONE);
        SRVideoPubUntil.getInstance().startLoadingAnimation(this, reconnectImg);
        onExit.setOnClickListener(this);
    }

    /**
     * The label is hidden before the manager is destroyed. The field is then cleared so a repeated
     * call does nothing.
     */
    private void destroyScreenLabel() {
        if (mShareScreenLabelManager != null) {
            mShareScreenLabelManager.onScreenShareHideLabel();
            mShareScreenLabelManager.onDestroy();
            mShareScreenLabelManager = null;
        }
    }

    /**
     * On non-box pads this returns early and the detector is left untouched. Elsewhere it is
     * disabled only if it can detect orientation, and always detached and cleared.
     */
    private void destroyOrientationListener() {
        if (!PlatFormTypeUtil.isBox() && CommonUtils.isPad()
                ) {
            return;
        }
        if (mOrientationDetector != null) {
            if (mOrientationDetector.canDetectOrientation()) {
                mOrientationDetector.disable();
            }
            mOrientationDetector.removeOnOrientationChanged();
            mOrientationDetector = null;
        }
    }

    /**
     * Sends one select option asking the SDK to close the desktop stream for source share.
     */
    private void closeShare(int share) {
        ArrayList<RSelectOptionsExtender> termSelect = new ArrayList<>();
        RSelectOptionsExtender options = new RSelectOptionsExtender();
        RTermVideoOptionsExtender videorc = new RTermVideoOptionsExtender(share, 31);
        options.setTermsrcid(videorc);
        options.setVideotype(SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_CLOSE.getValue());
        termSelect.add(options);
        if(termSelect.size()>0){
            log.E("异常保护====");
            SRVideoPresenter.getInstance().extendSendSelectToSdk(termSelect);
        }
    }

    /**
     * Picks the member to bind in roll-call mode. In a non-broadcast roll call the chair is
     * chosen, unless the chair is the current user. Otherwise the first online user other than the
     * current user is chosen, in list order. If there is none, the current user is returned.
     */
    private MemberInfo getRadomBindMemberInfo() {
        ArrayList<RUserInfo> userList = new ArrayList<RUserInfo>();
        // The online list is copied into a local list, so the loop below walks this copy rather
        // than the presenter's list.
        final List<RUserInfo> userlist1 = Collections.synchronizedList(userList);
        int userId = -1;
        List<RUserInfo> userList1 = SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_OnLine);
        userlist1.addAll(userList1);
        log.E("点名模式绑定的人.......userList:" + GsonUtil.gsonString(userlist1));
        RRollCallInfo callInfo = SRVideoPresenter.getInstance().getRollCallInfo();
        if (callInfo!=null && callInfo.isRollCall() && callInfo.isBroadCast() == false) {
            int chairUserId = callInfo.getChairUserId();
            if (chairUserId != SRVideoPresenter.getInstance().getCurrentUserId()) {
                MemberInfo info = BindLayoutUtil2.getInstance().deepCopyByJson(SRVideoPresenter.getInstance().getMemberInfoBySuid(chairUserId));
                return info;
            }
        }
        if (userlist1.size() > 0) {
            for (RUserInfo info : userlist1) {
                if (info.getUserId() == SRVideoPresenter.getInstance().getCurrentUserId()) {
                    continue;
                }
                userId = info.getUserId();
                break;
            }
        } else {
            userId = -1;
        }
        if (userId != -1) {
            return BindLayoutUtil2.getInstance().deepCopyByJson(SRVideoPresenter.getInstance().getMemberInfoBySuid(userId));
        } else {
            return BindLayoutUtil2.getInstance().deepCopyByJson(SRVideoPresenter.getInstance().getMemberInfoBySuid(SRVideoPresenter.getInstance().getCurrentUserId()));
        }
    }
}
