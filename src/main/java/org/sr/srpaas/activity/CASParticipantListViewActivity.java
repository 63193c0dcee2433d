/*
 * Hosts the meeting's participant list and keeps it in step with conference events. initView
 * builds a ParticipantCommonView into the layout's container. TermPresenter, which is taken from
 * the SRVideoPresenter singleton, then calls the ITermPage callbacks here. Most callbacks only ask
 * that view to redraw its participant or audience list. Host changes, room-state confirmations,
 * errors and meeting end close the page instead. On destroy the page detaches from
 * SRVideoPresenter and clears the view.
 */
package org.sr.srpaas.activity;

import android.content.res.Configuration;
import android.widget.LinearLayout;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import java.util.List;

import org.sr.present.business.SRVideoPresenter;
import org.sr.present.business.term.TermPresenter;
import org.sr.present.configure.SRRoomStatus;
import org.sr.present.util.PresentSpUtil;
import org.sr.present.view.BaseMvpActivity;
import org.sr.present.view.term.ITermPage;
import org.sr.srpaas.term.ForceMuteDialogUtil;
import org.sr.srpaas.term.MasterMoreControlDialogUtil;
import org.sr.srpaas.term.ParticipantCommonView;
import org.sr.srpaas.term.ParticipantControlDialogUtil;
import org.sr.srpaas.term.ParticipantFiltrateDialogUtil;
import org.sr.huijian.video.srlayout.util.ToastUtil;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAudientInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRollCallInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.pub.PubLogUtil;

/**
 * 成员列表
 */
public class CASParticipantListViewActivity extends
        BaseMvpActivity<TermPresenter> implements ITermPage {

    /**
     * Field initializers run in textual order, so TAG is already set when the log on the next line
     * is built with it.
     */
    private String TAG = CASParticipantListViewActivity.class.getName();
    /**
     * Tags entries with TAG at the app-wide BaseAppConfigure.LOG_LEVE level.
     */
    private SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);

    /**
     * Created only in initView; every callback below checks it for null, so events that arrive
     * before the view exists are ignored.
     */
    private ParticipantCommonView participantCommonView;

    @Override
    public boolean isStatusDark() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.srpaas_participant_base_layout;
    }

    @Override
    public boolean isRegisterEventBus() {
        // This page has no @Subscribe methods, so it asks for no event-bus registration, unlike
        // the chat page.
        return false;
    }

    @Override
    public void initView() {
        // The list UI is not in the XML layout; it is built in code and appended to this
        // container, with the activity passed as both arguments of onCreateView.
        LinearLayout participant_layout = (LinearLayout) findViewById(R.id.participant_layout);
        participantCommonView = new ParticipantCommonView();
        participant_layout.addView(participantCommonView.onCreateView(this, this));
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onStop() {
        super.onStop();
        PubLogUtil.writeToFile("", "CASParticipantListViewActivity.................onStop....");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so the presenter is detached and the view's data cleared as
        // the last teardown steps.
        clearData();
        PubLogUtil.writeToFile("", "CASParticipantListViewActivity.................onDestroy....");
    }

    @Override
    public void finish() {
        super.finish();
        // isFinishing() is read after super.finish(), so the log records whether the finish
        // request took effect.
        PubLogUtil.writeToFile("", "CASParticipantListViewActivity.................finish...." + isFinishing());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        log.E("CASParticipantListViewActivity.................onConfigurationChanged....");
        // The dialog helpers are singletons that outlive a rotation, so each one is told about the
        // change; the filter dialog is skipped on box platforms.
        ParticipantControlDialogUtil.getInstance().onConfigurationChanged();
        if(!PlatFormTypeUtil.isBox()) {
            ParticipantFiltrateDialogUtil.getInstance().onConfigurationChanged();
        }
        MasterMoreControlDialogUtil.getInstance().onConfigurationChanged();
        ForceMuteDialogUtil.getInstance().onConfigurationChanged();
    }

    private void clearData() {
        // Tells SRVideoPresenter this term page is gone before the view drops its data.
        SRVideoPresenter.getInstance().onDestroyTermPage();
        // Null when the page is destroyed before initView ran.
        if (participantCommonView != null){
            participantCommonView.clearData();
        }
    }

    @Override
    public TermPresenter createPresenter() {
        // Reuses the term presenter held by the SRVideoPresenter singleton instead of building
        // one, so this page and SRVideoPresenter share the same presenter object.
        return SRVideoPresenter.getInstance().getTermPresenter();
    }


    @Override
    public void onErrorDisplay(int errorCode, String msg) {
        PubLogUtil.writeToFile("", "CASParticipantListViewActivity.........onErrorDisplay........finish....");
        // Any error code closes the page; neither errorCode nor msg is shown to the user.
        finish();
    }

    @Override
    public void onMsgDisplay(String msg) {

    }

    /**
     * 这个消息框展示的位置中间
     * @param msg
     */
    private void onMsgDisplayCenter(String msg) {
        ToastUtil.getInstance().showCenterText(this, msg);
    }

    @Override
    public void onLoadingDisplay(boolean isShow) {

    }

    @Override
    public void onMasterUpdate(int userId) {
        log.E( "更新主持人  " + userId);
        // In a chairman-hosted conference any host change closes the list. In a seminar the list
        // closes when the new host is someone else while the stored master id still equals the
        // current user: for current user 7, new host 9 and stored master 7 it finishes. With new
        // host 7 it only refreshes.
        boolean isChairmanConf =  SRVideoPresenter.getInstance().isChairmanHost();
        int currUserId = SRVideoPresenter.getInstance().getCurrentUserId();
        boolean isSeminar = SRVideoPresenter.getInstance().isSeminar();
        if(isChairmanConf){
            finish();
        }else{
            if(isSeminar && (userId != currUserId) && (PresentSpUtil.getInstance().getMasterId() == currUserId)){
                finish();
            }else{
                updateParticipantList();
            }
        }
        // Logged after the decision, re-reading getMasterId so the stored value can be compared
        // with the choice made.
        log.E( "isChairmanConf: " + isChairmanConf
                + "   isSeminar:  " + isSeminar
                + "  userId != currentUserId:  " + (userId != currUserId)
                + "   PresentSpUtil.getInstance().getMasterId() == currentUserId: " + (PresentSpUtil.getInstance().getMasterId() == currUserId));

    }

    @Override
    public void onSpeakerSwitch(RConstants.eRPlayoutType playoutType, boolean openSpeaker) {

    }

    @Override
    public void onMicSwitch(boolean statusChanged, int userId, boolean open) {
        log.E("麦克风开关： " + userId + "   " + open);
        updateParticipantList();
    }

    @Override
    public void onVideoUpdate(boolean statusChanged, int mainUserId, List<Integer> subUserId, boolean sucess, boolean self) {
        log.E("摄像头开关： " + mainUserId + "   " + sucess);
        updateParticipantList();
    }

    @Override
    public void onUserUpdateDeviceCallback(int userId) {
        updateParticipantList();
    }

    @Override
    public void onSensorEventChange(boolean openProx) {

    }

    @Override
    public void onOfflineJoinOrLive(boolean add, int userId) {
        if (participantCommonView != null){
            // Only a departing offline user (add false) makes the control dialog update for that
            // user id, so a dialog opened for them can react before the list redraws.
            if(!add){
                ParticipantControlDialogUtil.getInstance().updateChildDialog(userId);
            }
        }
        updateParticipantList();
    }


    @Override
    public void onUserJoinOrLive(boolean isJoin, RUserInfo userInfo) {
        // userInfo is serialized for the log and dereferenced on a leave without a null check.
        log.E("有人加入或离开   " + isJoin + "  user: " + GsonUtil.gsonString(userInfo));
        if (participantCommonView != null){
            if(!isJoin){
                // On a leave the control dialog is updated for the departing user's id before the
                // list redraws.
                ParticipantControlDialogUtil.getInstance().updateChildDialog(userInfo.getUserId());
            }
        }
        updateParticipantList();
    }

    @Override
    public void onLiveOrEndMeet(String s) {
        log.E("离开或者结束会议  isLive:  " + s);
        PubLogUtil.writeToFile("", "CASParticipantListViewActivity.........onLiveOrEndMeet........finish....");
        finish();
    }

    @Override
    public void onRoomStateConfirm(RConstants.eRChannelState eRChannelState) {
        // Every case just breaks and there is no default, so each channel state, listed or not,
        // falls through to the log and finish below.
        switch (eRChannelState){
            case RoomState_ToAudience:
                break;
            case RoomState_ToGuest:
                break;
            case RoomState_ToParticipants:
                break;
            case RoomState_ToWait:
                break;
            case RoomState_ToReconnection:
                break;
        }
        PubLogUtil.writeToFile("", "CASParticipantListViewActivity.........onRoomStateConfirm........finish....");
        finish();
    }


    @Override
    public void onUserSpeakConfirm(int userId) {
        updateParticipantList();
    }

    @Override
    public void onAudientUpdate(boolean add, RAudientInfo audientInfo) {
        // Audience changes redraw only the audience list, never the participant list, whether the
        // audience member was added or removed.
        updateAudienceList();
    }

    /**
     * 会议状态更新；强制静音/全体静音/放下所有手时刷新成员列表
     * @param roomStatus
     */
    @Override
    public void onRoomStatusUpdate(SRRoomStatus roomStatus) {
        // Status codes are compared as raw literals. Only the six codes in the mute group refresh
        // the participant list, and only SRRoomStatus.ForceMute_SRConfStatus also updates the force text. All other codes are
        // only logged.
        if (roomStatus.getStatus() == SRRoomStatus.Live_SRConfStatus) {//直播
            log.E( "直播： " + roomStatus.isOn());
        } else if (roomStatus.getStatus() == SRRoomStatus.Rec_SRConfStatus) {//录制
            log.E( "录制： " + roomStatus.isOn());
        } else if (roomStatus.getStatus() == SRRoomStatus.Lock_SRConfStatus) {//锁定会议
            log.E( "锁定会议： " + roomStatus.isOn());
        } else if (roomStatus.getStatus() == SRRoomStatus.ForceMute_SRConfStatus
                || roomStatus.getStatus() == SRRoomStatus.AllMute_SRConfStatus
                || roomStatus.getStatus() == SRRoomStatus.All_HandsDown
                || roomStatus.getStatus() == SRRoomStatus.Other_HandsDown
                || roomStatus.getStatus() == SRRoomStatus.Local_HandsUp
                || roomStatus.getStatus() == SRRoomStatus.Local_Mic_Change) {
            log.E( "强制静音/全体静音/放下所有手： " + roomStatus.isOn());
            if (roomStatus.getStatus() == SRRoomStatus.ForceMute_SRConfStatus) {
                if (participantCommonView != null) {
                    participantCommonView.setForceText(roomStatus.isOn());
                }
            }
            updateParticipantList();
        } else if (roomStatus.getStatus() == SRRoomStatus.RollcallStart_SRConfStatus) {
            log.E( "开始点名");
        } else if (roomStatus.getStatus() == SRRoomStatus.RollcallEnd_SRConfStatus) {
            log.E( "结束点名");
        }  else if (roomStatus.getStatus() == SRRoomStatus.Share_SRConfStatus) {
            log.E( "开始共享");
        }
    }


    @Override
    public void onRollCallUpdate(RRollCallInfo rrollCallInfo, String s) {
        log.E("点名开始与结束： " + GsonUtil.gsonString(rrollCallInfo));
        if(participantCommonView != null){
            // The roll-call flag is pushed into the view before the redraw, so the refreshed rows
            // reflect the new roll-call state.
            participantCommonView.setRollCallState(rrollCallInfo.isRollCall());
        }
        updateParticipantList();
    }

    /**
     * 更新成员列表
     */
    private void updateParticipantList(){
        // Does nothing before initView; the field is never reset to null, so after onDestroy the
        // call still reaches the cleared view.
        if (participantCommonView != null){
            participantCommonView.updateParticipantList();;
        }
    }

    @Override
    public void onLockFocusVideoConfirm(RUserVideoInfo userVideoInfo, boolean isLock) {
        updateParticipantList();
    }

    @Override
    public void onUserChangeNameConfirm(int userId, String name) {
        updateParticipantList();
    }

    @Override
    public void onUserReplyHandUpConfirm(boolean isReplyHandUp) {
        updateParticipantList();
    }

    /**
     * 更新观众列表
     */
    private void updateAudienceList() {
        // Same null guard as updateParticipantList, but asks the view to redraw the audience list.
        if (participantCommonView != null){
            participantCommonView.updateAudienceList();;
        }
    }
}
