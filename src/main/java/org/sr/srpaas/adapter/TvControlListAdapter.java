/*
 * Builds the "more" control menu for one participant from an array of option keys, choosing each
 * row's label and icon from that participant's state and the meeting state. setParticipantSize
 * supplies the keys together with the participant, locked stream, force-mute flag, local terminal
 * id and roll-call data; setData reads all of them at bind time, so it must run before rows are
 * bound and the adapter then notified. Several keys read the participant's fields, so a
 * participant must be set whenever the array contains them. A tap on a row's icon passes the raw
 * key string to the onControlListener, which decides what to do.
 */
package org.sr.srpaas.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import org.sr.present.business.SRVideoPresenter;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

/**
 * 点击更多控制菜单
 */
public class TvControlListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    SRLog log = new SRLog(TvControlListAdapter.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * Option keys in display order; each key is matched as a literal string in setData, and one
     * row is shown per key.
     */
    private String[] controlList;
    private onControlListener listener;
    private Context mContext;
    private String path = "";
    private LayoutInflater inflater;
    private RUserInfo rUserInfo;
    /**
     * Stream currently locked in the meeting; a user id of 0 counts as no lock.
     */
    private RUserVideoInfo lockMember;
    private int mSize=0;
    /**
     * Whether the whole meeting is force-muted; it decides between plain unmute and apply-to-speak
     * labels.
     */
    private boolean isforcemute=false;

    private int masterId=0;
    /**
     * Id of the local terminal, compared with the participant's user id to tell whether the menu
     * targets oneself.
     */
    private int currentTermId=0;
    private boolean isRollCall=false;
    /**
     * Terminal that started the roll call; together with isRollCall it lets that terminal unmute
     * itself under force mute.
     */
    private int mainRollTermId=0;
    public TvControlListAdapter(Context context){
        // Storing the application context means the adapter keeps no reference to the caller's
        // context; resources and inflation both go through it.
        this.mContext=context.getApplicationContext();
        inflater= LayoutInflater.from(mContext);
    }
    @Override
    public int getItemCount() {
        // No keys set yet means an empty menu.
        if (controlList == null) {
            return 0;
        }
        return controlList.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ParticipantControlViewHolder) holder).setData(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.srpaas_tv_control_item, parent, false);
        return new ParticipantControlViewHolder(view);
    }
    public void setItemListener(onControlListener listener) {
        this.listener = listener;
    }


    public class ParticipantControlViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout item;
        private ImageView control_img;
        private TextView controlName;
        public ParticipantControlViewHolder(View view) {
            super(view);
            log.E("TvControlListAdapter..ParticipantControlViewHolder.");
            controlName =  view.findViewById(R.id.control_txt);
            item = view.findViewById(R.id.control_item_layout);
            control_img = view.findViewById(R.id.control_img);
            // On touch builds the icon takes no focus, so one tap fires its click listener
            // directly instead of first moving focus to it.
            if (PlatFormTypeUtil.isTouchEdition()) {
                control_img.setFocusable(false);
                control_img.setFocusableInTouchMode(false);
            }
        }
        public void setData(int position) {
            // A key not matched below leaves the label and icon from the holder's previous
            // binding, but still gets a click listener that reports the key.
            final String optionName= controlList[position];
            switch (optionName){
                case "invite":
                    controlName.setText(mContext.getResources().getString(R.string.srpaas_invite));
                    control_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.srpaas_tv_alert_invite_selector));
                    break;
                case "sms_invite":
                    controlName.setText(mContext.getResources().getString(R.string.srpaas_sms_invite));
                    control_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.srpaas_tv_alert_invite_selector));
                    break;
                case "email_invite":
                    controlName.setText(mContext.getResources().getString(R.string.srpaas_email_invite));
                    control_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.srpaas_tv_alert_invite_selector));
                    break;
                case "video_control":
                    // The label names the action that toggles the current state: an open camera
                    // offers "close video", anything else offers "open video".
                    if(rUserInfo.getVideoState()==RConstants.eRDevSate.Dev_Open){
                        controlName.setText(mContext.getResources().getString(R.string.srpaas_closeVideo));
                        control_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.srpaas_tv_alert_video_open_selector));
                    }else{
                        controlName.setText(mContext.getResources().getString(R.string.srpaas_openVideo));
                        control_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.srpaas_tv_alert_video_close_selector));
                    }
                    break;
                case "meet_control_hand_up":
                    // Hand-up state flips the label between lowering and raising the hand; the
                    // icon is the same for both.
                    if(rUserInfo.isHandup()){
                        controlName.setText(mContext.getResources().getString(R.string.srpaas_hand_down));
                    }else{
                        controlName.setText(mContext.getResources().getString(R.string.srpaas_hand_up));
                    }
                    control_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.srpaas_tv_alert_hand_selector));
                    break;
                case "set_prestener":
                    controlName.setText(mContext.getResources().getString(R.string.srpaas_set_prester));
                    control_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.srpaas_tv_alert_host_selector));
                    break;
                case "kick_out":
                    controlName.setText(mContext.getResources().getString(R.string.srpaas_kick_out));
                    control_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.srpaas_tv_alert_out_selector));
                    break;
                case "apply_speak":
                    // Text and icon change only when the participant is muted under force mute and
                    // has a hand raised, offering to refuse the request; in every other case the
                    // views keep their previous content.
                    if(rUserInfo.getAudioState() == RConstants.eRDevSate.Dev_Close
                            && isforcemute) {
                        if (rUserInfo.isHandup()) {

                            controlName.setText(mContext.getResources().getString(R.string.srpaas_refuse_apply_speak));
                            control_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.srpaas_tv_alert_refuse_apply_hand_selector));

                        }
                    }
                    break;
                case "mute_control":
                    // The chair check comes first, so when the local terminal is itself the chair
                    // it gets the plain mute or unmute choice, not the apply-to-speak flow.
                    if (SRVideoPresenter.getInstance().getRoomDetailInfo().getChairSuid() == rUserInfo.getUserId()) {
                        //与会人是主持人
                        if(rUserInfo.getAudioState() == RConstants.eRDevSate.Dev_Close) {//与会人静音
                            controlName.setText(mContext.getResources().getString(R.string.srpaas_cancelMute));
                            control_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.srpaas_tv_alert_mike_close_selector));
                        }else{
                            controlName.setText(mContext.getResources().getString(R.string.srpaas_mute));
                            control_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.srpaas_tv_alert_mike_open_selector));
                        }
                    } else if (currentTermId == rUserInfo.getUserId()) {//我操作我
                        if(rUserInfo.getAudioState() == RConstants.eRDevSate.Dev_Close){//与会人静音
                            if(isforcemute){//全场静音
                                // Example: currentTermId 7, target 7, muted, force mute on,
                                // isRollCall true, mainRollTermId 7 gives "cancel mute"; with
                                // mainRollTermId 5 and a hand raised it gives "cancel apply speak"
                                // instead.
                                if(currentTermId==mainRollTermId && isRollCall){
                                    log.E("ControlListAdapter.........我是点名方...取消静音..");
                                    controlName.setText(mContext.getResources().getString(R.string.srpaas_cancelMute));
                                    control_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.srpaas_tv_alert_mike_close_selector));
                                }else {
                                    if (rUserInfo.isHandup()) {
                                        controlName.setText(mContext.getResources().getString(R.string.srpaas_tv_cancel_apply_speak));
                                    } else {
                                        controlName.setText(mContext.getResources().getString(R.string.srpaas_tv_apply_speak));
                                    }
                                    control_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.srpaas_tv_alert_cancel_apply_hand_selector));
                                }
                                
                            }else {
                                controlName.setText(mContext.getResources().getString(R.string.srpaas_cancelMute));
                                control_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.srpaas_tv_alert_mike_close_selector));
                            }
                        }else{//与会人未静音
                            controlName.setText(mContext.getResources().getString(R.string.srpaas_mute));
                            control_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.srpaas_tv_alert_mike_open_selector));
                        }
                    } else {//其他与会人
                        if (rUserInfo.getAudioState() == RConstants.eRDevSate.Dev_Close) {//与会人静音
                            // Another participant who is muted under force mute and has a hand
                            // raised gets an "agree to speak" option; if force mute is off or no
                            // hand is raised, a plain unmute is offered.
                            if (isforcemute && rUserInfo.isHandup()) {//全场静音且已举手
                                controlName.setText(mContext.getResources().getString(R.string.srpaas_agree_apply_speak));
                                control_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.srpaas_tv_alert_agree_apply_hand_selector));
                            }else{
                                controlName.setText(mContext.getResources().getString(R.string.srpaas_cancelMute));
                                control_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.srpaas_tv_alert_mike_close_selector));
                            }
                        } else {
                            controlName.setText(mContext.getResources().getString(R.string.srpaas_mute));
                            control_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.srpaas_tv_alert_mike_open_selector));
                        }
                    }
                    break;
                case "set_locak_video":
                    // The cancel label appears only when a non-zero lock user id equals this
                    // participant's id; a null lock or id 0 always offers to set the lock.
                    if(lockMember!=null && lockMember.getUserid() !=0
                            && rUserInfo.getUserId()== lockMember.getUserid()) {
                        controlName.setText(mContext.getResources().getString(R.string.srpaas_cancel_lock_video));
                    }else {
                        controlName.setText(mContext.getResources().getString(R.string.srpaas_set_lock_video));
                    }
                    control_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.srpaas_tv_alert_focus_selector));
                    break;

            }
            // The click handler sits on the icon, and the final optionName captured here is
            // reported, so the listener learns which key was tapped, not which position.
            control_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    log.w("setOnClickListener....TvControlListAdapter: " + optionName);
                    if (listener != null) {
                        listener.onClickItem(optionName);
                    }
                }
            });
        }

    }
    /**
     * Stores every input for the next bind without notifying the adapter; lockId is kept as
     * lockMember. The caller refreshes the list after calling this.
     */
    public void setParticipantSize(RUserInfo rUserInfo, String[] controlList, RUserVideoInfo lockId
                                  ,int mSize, boolean isforcemute
                                  ,int masterId,int currentTermId,boolean isRollCall,int mainRollTermId) {
        this.controlList = controlList;
        this.rUserInfo = rUserInfo;
        this.lockMember = lockId;
        this.mSize = mSize;
        this.isforcemute = isforcemute;
        this.masterId=masterId;
        this.currentTermId=currentTermId;
        this.isRollCall=isRollCall;
        this.mainRollTermId=mainRollTermId;
    }

    /**
     * Receives the same key strings as controlList, such as "kick_out" or "mute_control", and maps
     * each one to an action.
     */
    public interface onControlListener{
        void onClickItem(String option);
    }
}
