/*
 * Binds a list of participant records into RecyclerView rows. Each row shows a 1-based index, a
 * name, a role tag, a hand-up marker and audio, video, share or invite slots, chosen by the
 * participant's online, screen-sharing and device states. onCreateViewHolder inflates one row
 * layout and wraps it in ParticipantViewHolder, and onBindViewHolder hands the position to its
 * setData. setData reads the shared list, the current user's record, the roll-call settings and
 * the presenter singleton's speaking id. The list can be replaced by setRUserInfoList, which
 * doesn't redraw, or by updateData, which does. setOnGusetItemFocus is expected to be called
 * before any row can take focus, because every focus change calls that listener.
 */
package org.sr.srpaas.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import java.util.List;

import org.sr.present.business.SRVideoPresenter;
import org.sr.srpaas.listener.OnClickParCallBackListener;
import org.sr.srpaas.util.RUserInfoUtil;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RDeviceInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.pub.PubLogUtil;

public class TvParicipantListGuestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String TAG = TvParicipantListGuestAdapter.class.getName();
    /**
     * Logger tagged with the class name; every row bind writes a line through it.
     */
    SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    private Context mContext;
    private List<RUserInfo> mRUserInfos;
    private LayoutInflater inflater;
    private String path = "";
    /**
     * Not read by the adapter itself; it is passed unchanged to the click listener and replaced by
     * updateData.
     */
    private boolean isCurrentMaster = false;
    private OnClickParCallBackListener clickListener;
    /**
     * Overwritten on every bind by the last row's multi-video result, so click handlers use a
     * per-row copy instead of this field.
     */
    private boolean isMoreVideo = false;
    /**
     * Together with mainRollTermId, decides whether a raised hand is hidden for the participant
     * currently being rolled.
     */
    private boolean isRollCall = false;
    private int mainRollTermId = 0;
    /**
     * The local user's record; rows are matched to it by user id to add the "me" tag and to choose
     * how the audio slot is drawn.
     */
    private RUserInfo mRUserInfo;
    /**
     * Holds only the most recently started talking animation; each startLoadImage call replaces
     * it.
     */
    private AnimationDrawable animationDrawable;
    private OnGusetItemFocus onGusetItemFocus;

    /**
     * Keeps the application context rather than the passed one, so the adapter never holds the
     * caller's context. The list reference is stored as given, so later changes to it appear only
     * after a notify call.
     */
    public TvParicipantListGuestAdapter(Context context, List<RUserInfo> datas,
                                        boolean isCurrentMster, RUserInfo rUserInfo,
                                        boolean isRollCall, int mainRollTermId,
                                        OnClickParCallBackListener clickListener) {
        this.mContext = context.getApplicationContext();
        this.mRUserInfos = datas;
        this.isCurrentMaster = isCurrentMster;
        this.inflater = LayoutInflater.from(mContext);
        this.mRUserInfo = rUserInfo;
        this.isRollCall = isRollCall;
        this.mainRollTermId = mainRollTermId;
        this.clickListener =  clickListener;
    }

    /**
     * Returns true only when the user has more than one video device, after showing the
     * multi-video icon and text. With exactly one device it shows the open or closed camera icon
     * and returns false. With a null argument or a null or empty device list, the views are left
     * as they were and it returns false. Example: two devices give true; one device with its
     * camera on gives the open icon and false.
     */
    private boolean setRUserInfoCameraOn(RUserInfo rUserInfo, ImageView imageView, TextView nickName) {
        if (rUserInfo != null && imageView != null && nickName != null) {
            List<RDeviceInfo> list = rUserInfo.getListVideoInfo();
            if (list != null && list.size() > 0) {
                if (list.size() > 1) {
                    imageView.setImageResource(R.drawable.srpaas_people_more_video_icon);
                    nickName.setText(mContext.getResources().getString(R.string.srpaas_tv_more_video));
                    return true;
                } else {
                    RDeviceInfo verifyRDeviceInfo = list.get(0);
                    if (verifyRDeviceInfo != null) {
                        if (verifyRDeviceInfo.isCameraOn()) {
                            imageView.setImageResource(R.drawable.srpaas_tv_p_video_open_icon);
                            nickName.setText(mContext.getResources().getString(R.string.srpaas_tv_open_video));
                        } else {
                            imageView.setImageResource(R.drawable.srpaas_tv_p_video_close_icon);
                            nickName.setText(mContext.getResources().getString(R.string.srpaas_tv_close_video));
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Expects the view's background to be an AnimationDrawable, which updateMuteStatus sets just
     * before calling; any other background type makes the cast throw.
     */
    private void startLoadImage(ImageView mic) {
        animationDrawable = (AnimationDrawable) mic.getBackground();
        if (animationDrawable != null) {
            animationDrawable.start();
        }
    }

    /**
     * A null list counts as zero rows, so updateData with null shows an empty list.
     */
    @Override
    public int getItemCount() {
        if(mRUserInfos != null){
            return mRUserInfos.size();
        }
        return 0;
    }

    /**
     * The cast holds because onCreateViewHolder only creates ParticipantViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        log.E("termListrefresh...onBindViewHolder");
        ParticipantViewHolder participantPageViewHolder = (ParticipantViewHolder) holder;
        participantPageViewHolder.setData(position);
    }

    public static class ViewHolder {
        private RelativeLayout item;
        private TextView name;
        private TextView isMaster;
        private ImageView handUp;
        private ImageView video;
        private ImageView mic;
        private ImageView special;
        private Button img;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView attaches the row itself while the parent's layout
        // params still apply.
        View rView = LayoutInflater.from(mContext).inflate(R.layout.srpaas_tv_participant_list_item, parent, false);
        return new ParticipantViewHolder(rView);
    }

    public void setOnGusetItemFocus(OnGusetItemFocus onGusetItemFocus) {
        this.onGusetItemFocus = onGusetItemFocus;
    }

    /**
     * Inner, non-static class so it can read the adapter's context, list, logger, current-user
     * record and listeners.
     */
    public class ParticipantViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout participant_item_layout;

        private TextView tv_p_nick_name_txt;
        private TextView tv_p_type_txt;
        private TextView tv_txt_video;
        private TextView tv_txt_audio;
        private TextView tv_txt_share;
        private TextView tv_txt_invite;

        LinearLayout tv_l_video;
        LinearLayout tv_l_handup;
        LinearLayout tv_l_audio;
        LinearLayout tv_l_share;
        LinearLayout tv_l_invite;

        ImageView tv_img_video;
        ImageView tv_img_audio;
        ImageView tv_img_share;
        ImageView tv_img_invite;

        private TextView tv_p_list_index;

        /**
         * Views are looked up once per holder. The platform tweaks below also run only here, so
         * they last for the holder's whole life and are not redone on rebind.
         */
        public ParticipantViewHolder(View itemView) {
            super(itemView);
            participant_item_layout =  itemView.findViewById(R.id.participant_item_layout);
            tv_p_list_index = itemView.findViewById(R.id.tv_p_list_index);
            tv_p_nick_name_txt = itemView.findViewById(R.id.tv_p_nick_name_txt);
            tv_p_type_txt = itemView.findViewById(R.id.tv_p_type_txt);

            tv_txt_video = itemView.findViewById(R.id.tv_txt_video);
            tv_txt_audio = itemView.findViewById(R.id.tv_txt_audio);
            tv_txt_share = itemView.findViewById(R.id.tv_txt_share);
            tv_txt_invite = itemView.findViewById(R.id.tv_txt_invite);

            tv_l_video = itemView.findViewById(R.id.tv_l_video);
            tv_l_handup = itemView.findViewById(R.id.tv_l_handup);
            tv_l_audio = itemView.findViewById(R.id.tv_l_audio);
            tv_l_share = itemView.findViewById(R.id.tv_l_share);
            tv_l_invite = itemView.findViewById(R.id.tv_l_invite);

            tv_img_video = itemView.findViewById(R.id.tv_img_video);
            tv_img_audio = itemView.findViewById(R.id.tv_img_audio);
            tv_img_share = itemView.findViewById(R.id.tv_img_share);
            tv_img_invite = itemView.findViewById(R.id.tv_img_invite);

            // On touch builds the row is not focusable, so a tap fires the click at once instead
            // of first taking focus.
            if(PlatFormTypeUtil.isTouchEdition()){
                participant_item_layout.setFocusable(false);
                participant_item_layout.setFocusableInTouchMode(false);
            }
            // When PlatFormTypeUtil.isHikangProject() is true, the invite slot is relabelled with
            // the kick-out string and alert icon.
            if(PlatFormTypeUtil.isHikangProject()){
                tv_txt_invite.setText(mContext.getResources().getString(R.string.srpaas_kick_out));
                tv_img_invite.setBackgroundResource(R.drawable.srpaas_tv_alert_out_normal);
            }
        }

        /**
         * The whole bind runs inside a try/catch. Any exception, such as a position outside the
         * current list or a null list, is logged, and the recycled row keeps whatever it showed
         * before.
         */
        public void setData(final int position) {
            try {
                log.E("tvParicipantListAdapter  termListrefresh..setData." + position);
                final RUserInfo rUserInfo = mRUserInfos.get(position);
                if (rUserInfo != null) {
                    // Every branch sets all four slots, so a recycled row never keeps an old
                    // visibility. Online and not sharing shows video and audio; online and sharing
                    // shows share only; offline shows invite only.
                    if(rUserInfo.isOnLine()){
                        if(!rUserInfo.isProScreen()){
                            tv_l_share.setVisibility(View.GONE);
                            tv_l_video.setVisibility(View.VISIBLE);
                            tv_l_audio.setVisibility(View.VISIBLE);
                            tv_l_invite.setVisibility(View.GONE);
                        }else{
                            tv_l_share.setVisibility(View.VISIBLE);
                            tv_l_audio.setVisibility(View.GONE);
                            tv_l_video.setVisibility(View.GONE);
                            tv_l_invite.setVisibility(View.GONE);
                        }
                    }else{
                        tv_l_share.setVisibility(View.GONE);
                        tv_l_audio.setVisibility(View.GONE);
                        tv_l_video.setVisibility(View.GONE);
                        tv_l_invite.setVisibility(View.VISIBLE);
                    }
                    // The index is 1-based: position 0 shows "1".
                    tv_p_list_index.setText((position + 1) + "");
                    // setTextSize(float) takes scaled-pixel units, so TV rows get a 10sp index.
                    if (PlatFormTypeUtil.isTV()) {
                        tv_p_list_index.setTextSize(10);
                    }
                    String nikeName = rUserInfo.getUserName();
                    SRVideoPresenter.getInstance().getCurrentUserId();
                    SRVideoPresenter.getInstance().getRoomDetailInfo().getChairSuid();
                    String isTypePeople = "";
                    // Builds the role tag. The current user who is presenter gets "presenter,me",
                    // and the current user who isn't gets "me". Any other participant gets the
                    // presenter string or an empty tag.
                    if (mRUserInfo != null && rUserInfo.getUserId() == mRUserInfo.getUserId()) {
                        if (RUserInfoUtil.isPreside(rUserInfo.getUserId())) {
                            isTypePeople = isTypePeople + mContext.getResources().getString(R.string.srpaas_presidenter);
                        }
                        if (!isTypePeople.equals("")) {
                            isTypePeople = isTypePeople + "," + mContext.getResources().getString(R.string.srpaas_self_me);
                        } else {
                            isTypePeople = mContext.getResources().getString(R.string.srpaas_self_me);
                        }
                    } else {
                        if (RUserInfoUtil.isPreside(rUserInfo.getUserId())) {
                            isTypePeople = isTypePeople + mContext.getResources().getString(R.string.srpaas_presidenter);
                        }
                    }
                    // An empty name falls back to the numeric user id, which is never empty, so
                    // the name is always set below.
                    if (TextUtils.isEmpty(nikeName)) {
                        nikeName = String.valueOf(rUserInfo.getUserId());
                    }
                    if (!TextUtils.isEmpty(nikeName)) {
                        tv_p_nick_name_txt.setText(nikeName);
                    }
                    // INVISIBLE, unlike GONE, keeps the tag's space in the layout when there is no
                    // role.
                    if (!TextUtils.isEmpty(isTypePeople)) {
                        tv_p_type_txt.setVisibility(View.VISIBLE);
                        tv_p_type_txt.setText("(" + isTypePeople + ")");
                    } else {
                        tv_p_type_txt.setVisibility(View.INVISIBLE);
                    }

                    // The hand-up marker shows only for a raised hand while not sharing. It stays
                    // hidden when roll call is active and RUserInfoUtil.isRollCall matches this
                    // user against mainRollTermId.
                    if (rUserInfo.isHandup()&& !rUserInfo.isProScreen()) {
                        boolean isCurrentRollCall = RUserInfoUtil.isRollCall(rUserInfo.getUserId(), mainRollTermId);
                        if (isCurrentRollCall && isRollCall) {
                            tv_l_handup.setVisibility(View.GONE);
                        } else {
                            tv_l_handup.setVisibility(View.VISIBLE);
                        }
                    } else {
                        tv_l_handup.setVisibility(View.GONE);
                    }
                    // For other participants whose audio state is Dev_No, the audio slot shows the
                    // no-device icon. The current user, and every row when no current user is set,
                    // always go through updateMuteStatus.
                    if (mRUserInfo != null) {
                        if (mRUserInfo.getUserId() != rUserInfo.getUserId()) {
                            if (rUserInfo.getAudioState() == RConstants.eRDevSate.Dev_No) {
                                tv_img_audio.setBackgroundResource(R.drawable.srpaas_tv_p_un_mike_icon);
                                tv_txt_audio.setText(mContext.getResources().getString(R.string.srpaas_tv_no_device_audio));
                            } else {
                                updateMuteStatus(rUserInfo, tv_img_audio, tv_txt_audio);
                            }
                        } else {
                            updateMuteStatus(rUserInfo, tv_img_audio, tv_txt_audio);
                        }
                    } else {
                        updateMuteStatus(rUserInfo, tv_img_audio, tv_txt_audio);
                    }
                    // Without a video device the row shows the no-camera icon and cannot count as
                    // multi-video. Otherwise setRUserInfoCameraOn draws the slot and reports
                    // whether the user has several devices.
                    if (rUserInfo.getVideoState() != RConstants.eRDevSate.Dev_No) {
                        isMoreVideo = setRUserInfoCameraOn(rUserInfo, tv_img_video, tv_txt_video);
                    } else {
                        isMoreVideo = false;
                        tv_img_video.setImageResource(R.drawable.srpaas_tv_p_un_video_icon);
                        tv_txt_video.setText(mContext.getResources().getString(R.string.srpaas_tv_no_camera_device));
                    }
                    // Captures this row's value, because the isMoreVideo field is overwritten by
                    // later binds before the user clicks.
                    final boolean rowMoreVideo = isMoreVideo;
                    // A new listener is set on every bind, so a recycled row always reports the
                    // record it currently shows.
                    participant_item_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            log.E("onClickItem.....tvParicipantListAdapter..setOnClickListener..." + rUserInfo.getUserName() + "  isMoreVideo:" + rowMoreVideo);
                            if (clickListener != null) {
                                clickListener.onClickItem(rUserInfo, isCurrentMaster, rowMoreVideo);
                            }
                        }
                    });

                    // The position is the one captured at bind time and is passed to the focus
                    // listener unchanged.
                    participant_item_layout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            onGusetItemFocus.itemFocusListener(v, hasFocus, position);
                        }
                    });
                }
            }catch (Exception e){
                e.printStackTrace();
                log.E("tvParicipantListAdapter....error.." + e.toString());

            }
        }
    }

    /**
     * Receives each row's focus changes with the row view and its bind-time position.
     */
    public interface OnGusetItemFocus {
        void itemFocusListener(View v, boolean hasFocus, int position);
    }

    /**
     * Replaces the list without notifying RecyclerView; rows change only after the caller notifies
     * or calls updateData.
     */
    public void setRUserInfoList(List<RUserInfo> termList) {
        this.mRUserInfos = termList;
        log.E("this.mRUserInfos00:  " + (this.mRUserInfos == null));
    }

    /**
     * Takes effect on the next bind only, since nothing is redrawn here.
     */
    public void updateCurrent(RUserInfo rUserInfo){
        this.mRUserInfo = rUserInfo;
    }

    /**
     * Replaces the list and the master flag, then redraws every row. Both branches call
     * notifyDataSetChanged and differ only in the log line.
     */
    public void updateData(List<RUserInfo> termList, boolean isMaster) {
        PubLogUtil.writeToFile(TAG, "updateParticipantList...updateData..更新参会人列表====oldCount：");
        this.mRUserInfos = termList;
        this.isCurrentMaster = isMaster;
        if (termList != null) {
            PubLogUtil.writeToFile(TAG, "updateParticipantList...updateData..更新参会人列表 3333===" + termList.size());
            notifyDataSetChanged();
        } else {
            PubLogUtil.writeToFile(TAG, "updateParticipantList...updateData..更新参会人列表 2222222222");
            notifyDataSetChanged();
        }
        log.E("this.mRUserInfos:  " + (this.mRUserInfos == null));
    }

    /**
     * Any audio state other than Dev_No or Dev_Close counts as open. If the presenter's speaking
     * id is non-zero and equals this user's id, the talking animation runs; otherwise the static
     * open icon is shown. A speaking id of zero means no one is speaking. Example: with speaking
     * id 1005, user 1005 animates and user 1006 gets the open icon. With a null argument only a
     * log line is written and the views are left untouched.
     */
    public void updateMuteStatus(RUserInfo rUserInfo, ImageView mic, TextView tv_txt_audio) {
        if (rUserInfo != null && mic != null && tv_txt_audio != null) {
            if (rUserInfo.getAudioState() != RConstants.eRDevSate.Dev_No && rUserInfo.getAudioState() != RConstants.eRDevSate.Dev_Close) {
                int speIdpeakingId = SRVideoPresenter.getInstance().getSpeakingId();
                if (speIdpeakingId !=0 && speIdpeakingId == rUserInfo.getUserId()) {
                    mic.setBackgroundResource(R.drawable.srpaas_anim_talking);
                    startLoadImage(mic);
                } else {
                    mic.setBackgroundResource(R.drawable.srpaas_tv_p_mike_open_icon);
                }
                tv_txt_audio.setText(mContext.getResources().getString(R.string.srpaas_tv_open_audio));
            } else {
                mic.setBackgroundResource(R.drawable.srpaas_tv_p_mike_close_icon);
                tv_txt_audio.setText(mContext.getResources().getString(R.string.srpaas_tv_close_audio));
            }
        } else {
            PubLogUtil.writeToFile(TAG, "updateMuteStatus():.更新参会人列表:RUserInfo is null, or mic is null or tv_txt_audio is null,so return.");
        }
    }
}
