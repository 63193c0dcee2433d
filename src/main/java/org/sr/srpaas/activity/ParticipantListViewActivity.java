/*
 * Shows the meeting's participant list and keeps it current while the page is open. Drawing and
 * list handling go to a shared participant-view helper that initData binds to this layout. The
 * activity takes the term presenter from the shared SRVideoPresenter singleton and receives its
 * ITermPage callbacks. Most callbacks only refresh the list and any open participant control
 * dialog, while errors, room channel states, leaving the meeting and some host changes close the
 * page. onDestroy detaches the helper and nulls the field, so callbacks arriving later leave the
 * view alone.
 */
package org.sr.srpaas.activity;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import java.util.List;

import org.sr.present.business.SRVideoPresenter;
import org.sr.present.business.term.TermPresenter;
import org.sr.present.configure.SRRoomStatus;
import org.sr.present.util.PresentSpUtil;
import org.sr.present.view.BaseMvpActivity;
import org.sr.present.view.term.ITermPage;
import org.sr.srpaas.listener.OnClickParCallBackListener;
import org.sr.srpaas.term.BaseParticipantViewImpl;
import org.sr.srpaas.term.ControlSecondSureDialogUtil;
import org.sr.srpaas.term.ForceMuteDialogUtil;
import org.sr.srpaas.term.IBaseParticipantView;
import org.sr.srpaas.term.MasterMoreControlDialogUtil;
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
import org.fenratia.huijian.hd.basemodule.util.SystemUtils;
import org.fenratia.pub.PubLogUtil;

/**
 * 参会人员列表界面
 */
public class ParticipantListViewActivity extends BaseMvpActivity<TermPresenter> implements ITermPage,View.OnClickListener,
        OnClickParCallBackListener {
    private String TAG = ParticipantListViewActivity.class.getName();
    private SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);

    /**
     * Shared view helper obtained in initData. It can be null if getInstance returned null or
     * after clearData, which is why every use is guarded.
     */
    private IBaseParticipantView participantViewImpl;



    @Override
    public boolean isStatusDark() {
        return true;
    }

    @Override
    public TermPresenter createPresenter() {
        // The presenter is taken from the app-wide SRVideoPresenter singleton rather than created
        // here, so this page shares its term state with the rest of the meeting.
        return SRVideoPresenter.getInstance().getTermPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.srpaas_participant_list;
    }

    @Override
    public boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void initView() {

    }
    @Override
    public void initData() {
        // The first child of the window's content frame is the root of the content view; the
        // helper looks up its title bar and list views beneath it.
        participantViewImpl= BaseParticipantViewImpl.getInstance();
        ViewGroup contentFrameLayout = (ViewGroup) this.getWindow().getDecorView().findViewById(Window.ID_ANDROID_CONTENT);
        View layout = contentFrameLayout.getChildAt(0);

        if(participantViewImpl!=null){
            // The activity is passed to init and registered as the row-click callback, so a tap on
            // a participant row arrives at onClickItem. Views are looked up only after init.
            participantViewImpl.init(this,this);
            participantViewImpl.addClickParCallBackListener(this);
            participantViewImpl.findTitleview(layout);
            participantViewImpl.findviewList(layout);
        }else {
            // With no helper the page stays empty and only a file log records the cause.
            PubLogUtil.writeToFile("","ParticipantListViewActivity......onCreate()......participantViewImpl " +
                    " is null");
        }
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onErrorDisplay(int error, String errorTips) {
        // Any error reported by the presenter closes the list, whatever the error code.
        finish();
    }

    @Override
    public void onMsgDisplay(String message) {

    }

    @Override
    public void onAudientUpdate(boolean isJoin, RAudientInfo audient) {

    }

    @Override
    public void onLockFocusVideoConfirm(RUserVideoInfo userOnline, boolean isLockVideo) {
        updateParticipantList();
    }

    @Override
    public void onLiveOrEndMeet(String id) {
        log.E("离开或者结束会议  isLive:  "+id);
        //离开或者结束会议
        finish();
    }


    @Override
    public void onSpeakerSwitch(RConstants.eRPlayoutType type,boolean isOpen) {

    }

    @Override
    public void onLoadingDisplay(boolean isLoad) {

    }

    @Override
    public void onUserJoinOrLive(boolean isJoin, RUserInfo user) {
        log.E("有人加入或离开   "+isJoin+ "  user: "+ GsonUtil.gsonString(user));
        if(!isJoin){
            // On a departure, the control dialog is given the leaving user's id before the list
            // refresh, so a dialog opened for that user can react.
            ParticipantControlDialogUtil.getInstance().updateChildDialog(user.getUserId());
        }
        updateParticipantList();
    }

    @Override
    public void onMasterUpdate(int id) {
        log.E("更新主持人  " + id);
        // Three outcomes. In a chairman-hosted meeting the page always closes. In a seminar, it
        // closes when the new master is someone else and the stored master id is still the current
        // user. Example: current user 5, stored master 5, new master 9 in a seminar closes the
        // page. Everything else only refreshes the list.
        boolean isChairmanConf=SRVideoPresenter.getInstance().isChairmanHost();
        int currentUserId=SRVideoPresenter.getInstance().getCurrentUserId();
        boolean isSeminar=SRVideoPresenter.getInstance().isSeminar();

        log.E("转移主持人:  "+id+"   isChairmanConf:"+isChairmanConf+"   isSeminar:"+isSeminar
                + "   userId != currentUserId:  "+(id != currentUserId)+"   getMasterId == userId:  "+(PresentSpUtil.getInstance().getMasterId() == currentUserId));
        if(isChairmanConf){
            finish();
        }else if(isSeminar&&id != currentUserId&&PresentSpUtil.getInstance().getMasterId() == currentUserId){
            finish();
        }else {
            updateParticipantList();
        }
        log.E("isChairmanConf00: "+isChairmanConf+"   isSeminar:  "+isSeminar+
                "  userId != currentUserId:  "+(id != currentUserId)+
                "   PresentSpUtil.getInstance().getMasterId() == currentUserId: "+(PresentSpUtil.getInstance().getMasterId() == currentUserId));

    }

    @Override
    public void onMicSwitch(boolean isLocal, int userId, boolean open) {
        log.E("本地麦克风状态变化  "+userId+"    "+open);
        updateParticipantList();
    }
    @Override
    public void onVideoUpdate(boolean isLocal, int userId, List<Integer> videoList, boolean isError, boolean isFront) {
        log.E("本地摄像头开关： "+userId+"    "+isError);
        updateParticipantList();
    }

    @Override
    public void onOfflineJoinOrLive(boolean isJoin, int userId) {
        if(!isJoin){
            // Same as for online users: the control dialog is told about the offline user who left
            // before the list is rebuilt.
            ParticipantControlDialogUtil.getInstance().updateChildDialog(userId);
        }
        updateParticipantList();
    }

    @Override
    public void onSensorEventChange(boolean facing) {

    }
    @Override
    public void onRoomStateConfirm(RConstants.eRChannelState id) {
        int sdkCode=id.ordinal();

        // Whatever channel state is reported, the page closes.
        finish();
    }
    @Override
    public void onUserUpdateDeviceCallback(int userId) {
        updateParticipantList();
    }

    @Override
    public void onUserSpeakConfirm(int userId) {
        updateParticipantList();
    }

    @Override
    public void onUserReplyHandUpConfirm(boolean isAgree) {
        updateParticipantList();

    }

    @Override
    public void onUserChangeNameConfirm(int userid,String username) {
        updateParticipantList();
    }


    @Override
    public void onRoomStatusUpdate(SRRoomStatus status) {
        // Only the mute, hand-raise and local-mic statuses refresh the list. Live, recording,
        // lock, roll-call and share statuses are only logged here.
        if(status.getStatus()== SRRoomStatus.Live_SRConfStatus){//直播
            log.E("直播： "+status.isOn());
        }else if(status.getStatus()== SRRoomStatus.Rec_SRConfStatus){//录制
            log.E("录制： "+status.isOn());
        }else if(status.getStatus()== SRRoomStatus.Lock_SRConfStatus){//锁定会议
            log.E("锁定会议： "+status.isOn());
        }else if(status.getStatus()== SRRoomStatus.ForceMute_SRConfStatus
                ||status.getStatus()== SRRoomStatus.AllMute_SRConfStatus
                ||status.getStatus()== SRRoomStatus.All_HandsDown
                ||status.getStatus()== SRRoomStatus.Other_HandsDown
                ||status.getStatus()== SRRoomStatus.Local_HandsUp
                ||status.getStatus()== SRRoomStatus.Local_Mic_Change){//强制静音/全体静音/放下所有手
            log.E("强制静音/全体静音/放下所有手11： "+status.isOn());

            // Forced mute also passes its on/off flag to the helper; the other statuses in this
            // group rely on the plain refresh.
            if(status.getStatus()== SRRoomStatus.ForceMute_SRConfStatus){
                if(participantViewImpl!=null){
                    participantViewImpl.updateParticipantListView(status.isOn());
                }
            }
            updateParticipantList();
        }else if(status.getStatus()== SRRoomStatus.RollcallStart_SRConfStatus){//开始点名
            log.E("开始点名");
        }else if(status.getStatus()== SRRoomStatus.RollcallEnd_SRConfStatus){//结束点名
            log.E("结束点名");
        }else if(status.getStatus()== SRRoomStatus.Share_SRConfStatus){//开始共享
            log.E("开始共享");
        }
    }

    @Override
    public void onRollCallUpdate(RRollCallInfo rollCallInfo, String zone) {
        log.E("点名开启与结束： "+ GsonUtil.gsonString(rollCallInfo));
        // The roll-call flag is pushed to both dialog singletons before the refresh, so dialogs
        // opened later apply the roll-call state.
        setRollCallState(rollCallInfo.isRollCall());
        updateParticipantList();
    }

    private void setRollCallState(boolean isRollCall){
        ForceMuteDialogUtil.getInstance().setRollCall(isRollCall);
        ControlSecondSureDialogUtil.getInstance().setRollCall(isRollCall);
    }

    private void onMsgDisplayCenter(String content) {
        ToastUtil.getInstance().showCenterText(this, content);
    }



    @Override
    public void showKeyboard() {
        SystemUtils.showKeyboard(this);
    }

    @Override
    public void hideKeyboard() {
        SystemUtils.hideKeyboard(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Logged after super.finish(), so isFinishing() reports the state after the finish
        // request.
        PubLogUtil.writeToFile("","ParticipantListViewActivity.................finish...."+isFinishing());

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
        PubLogUtil.writeToFile("","ParticipantListViewActivity.................onStop....");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clearData runs after the base class teardown, and the presenter is told the term page is
        // gone.
        clearData();
        PubLogUtil.writeToFile("","ParticipantListViewActivity.................onDestroy....");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        log.E("ParticipantListViewActivity.................onConfigurationChanged....");
        // Each dialog singleton is told about the configuration change so it can adjust to the new
        // screen. The filter dialog is skipped when PlatFormTypeUtil.isBox() is true.
        ParticipantControlDialogUtil.getInstance().onConfigurationChanged();
        if(!PlatFormTypeUtil.isBox()){
            ParticipantFiltrateDialogUtil.getInstance().onConfigurationChanged();
        }
        MasterMoreControlDialogUtil.getInstance().onConfigurationChanged();
        ForceMuteDialogUtil.getInstance().onConfigurationChanged();
    }

    @Override
    public void onClick(View v) {
        // Any exception from a button handler is caught and only printed, so a failing action
        // leaves the page open.
        try {
            if (v.getId() == R.id.all_mute) {//全体静音
                SRVideoPresenter.getInstance().muteAllUser(true);
            }else if (v.getId() == R.id.un_all_mute) {//取消全体静音
                // The helper is set to not-force-muted before the presenter call, so the list view
                // drops its force-mute state right away.
                if(participantViewImpl!=null){
                    participantViewImpl.updateParticipantListView(false);
                }
                SRVideoPresenter.getInstance().muteAllUser(false);
            }  else if (v.getId() == R.id.btn_force_id) {//强制静音&取消强制静音
                if (participantViewImpl == null) {
                    PubLogUtil.writeToFile("", "ParticipantListViewActivity..取消强制静音..participantViewImpl..is  null.");
                    return;
                }
                // Changing force mute is refused while a roll call runs; the user sees a centered
                // toast and no dialog opens.
                if(SRVideoPresenter.getInstance().isRollCall()){
                    log.E("rollCall......如果是点名中，不可以关闭强制静音");
                    String toast = getResources().getString(R.string.srpaas_roll_calling_please_waiting);
                    ToastUtil.getInstance().showCenterText(this, toast);
                    return;
                }


                // The dialog receives the current force state from the helper so it can offer to
                // turn force mute on or off.
                boolean isForce = participantViewImpl.isForceMute();
                ForceMuteDialogUtil.getInstance().showForceMuteDialog(this, isForce);
            } else if (v.getId() == R.id.backLayout || v.getId() == R.id.tv_back_btn) {//返回
                if(participantViewImpl!=null){
                    participantViewImpl.clearSearchFocus();
                }
                finish();
            } else if (v.getId() == R.id.rightLayout) {//筛选
                // isChange becomes true only on a pad while the soft keyboard is showing. It is
                // only logged, and the filter dialog opens either way.
                boolean isChange=false;

                if(CommonUtils.isPad()){
                    if(SystemUtils.isSoftShowing(this)){
                        isChange =true;
                    }
                }
                log.E("ParticipantListViewActivity..筛选...isChange:"+isChange);
                if(participantViewImpl!=null){
                    participantViewImpl.showParticipantFiltrateDialog(this);
                }
            } else if (v.getId() == R.id.invite_btn) {
                // 邀请按钮不做处理
            } else if (v.getId() == R.id.cancelApply_btn) {//主持人，取消申请
                SRVideoPresenter.getInstance().handDownAllUser();
            } else if (v.getId() == R.id.more_btn) {//主持人，更多
                if (participantViewImpl == null) {
                    PubLogUtil.writeToFile("", "ParticipantListViewActivity..更多....participantViewImpl..is  null.");
                    return;
                }
                // A null or empty state array shows a "no more" toast instead of the host's
                // more-control dialog.
                String[] states = participantViewImpl.getInviteBtnState();
                if (states != null && states.length > 0) {
                    MasterMoreControlDialogUtil.getInstance().showControlDialog(this, states);
                } else {
                    ToastUtil.getInstance().showCenterText(this, getResources().getString(R.string.srpaas_no_more));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClickItem(RUserInfo userInfo, boolean isHand, boolean master) {
        try {
            ParticipantControlDialogUtil.getInstance().showParticipantControlDialog(this, userInfo, isHand, master);
        }catch (Exception e){
            PubLogUtil.writeToFile("", "ParticipantListViewActivity...onClickItem..." + e.getMessage());
            e.printStackTrace();
        }
    }

    public void updateParticipantList() {

        try {
            // The count comes from the presenter's full user list. If fetching it throws, the
            // catch below skips both the view refresh and the dialog update.
            int object= SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All).size();
            log.E("ParticipantListView...........更新参会人界面...........object:"+object);

            if(participantViewImpl!=null){
                // The helper rebuilds the list from its own data; this page passes it nothing.
                participantViewImpl.updateParticipantList();
            }

            // The dialog update runs after the list refresh, using the count taken at the top of
            // this method.
            updateParControlDialog(object);

        }catch (Exception e){
            log.E("ParticipantListView...........meetVideoPrestener、meetControlPrestener为null...........");
            e.printStackTrace();
        }


    }

    /**
     * Gives the open participant control dialog the participant count and whether the current user
     * is master, and logs any failure to file.
     */
    private void updateParControlDialog(int count){
        try {
            // Master status is read fresh on each update, so a host change shows up in the dialog
            // on the next refresh.
            boolean isMaster=SRVideoPresenter.getInstance().isMaster();

            ParticipantControlDialogUtil.getInstance().updateParControlDialog(count, isMaster);
        }catch (Exception e){
            PubLogUtil.writeToFile("","ParticipantListViewActivity...Exception...."+e.getMessage());
            e.printStackTrace();
        }
    }

    private void clearData() {
        if(participantViewImpl!=null){
            // The helper's data is cleared before the presenter is told the page is gone. The
            // field is nulled last, so later callbacks skip every helper call.
            participantViewImpl.clearData();
        }
        log.E("PresentCallBack 参会人 移除了参会人页面  participantListView");
        SRVideoPresenter.getInstance().onDestroyTermPage();
        participantViewImpl=null;
    }


}
