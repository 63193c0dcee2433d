/*
 * Renders the conference participant list in a RecyclerView, one row per RUserInfo, showing an
 * index, the name, a presider/self tag, a hand-up marker and audio, video, share and invite slots.
 * The constructor or updateData supplies the list and the master flag. onBindViewHolder hands each
 * row to ParticipantViewHolder.setData, which reads the list, the current user and the roll-call
 * settings, then calls updateMuteStatus and setMemberCameraOn to choose icons and texts. A row
 * click passes the user, the master flag and that row's multi-video flag to the
 * OnClickParCallBackListener. updateCurrent and updateData both replace state that is read at bind
 * time, but only updateData refreshes the list.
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

public class TvParicipantListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final String TAG = TvParicipantListAdapter.class.getName();
    SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    /**
     * The adapter keeps the caller's list by reference, so changes made to it appear only after a
     * notify call such as the one in updateData.
     */
    private List<RUserInfo> mRUserInfos;//参会人员
    private Context mContext;
    private LayoutInflater inflater;
    private String path = "";
    /**
     * Matched by user id to tag the local user's row and to decide whether the no-device audio
     * icon applies.
     */
    private RUserInfo mCurrentRUserInfo;//自己
    /**
     * Holds only the most recently started talking animation; each call to startLoadImage
     * overwrites it.
     */
    private AnimationDrawable animationDrawable;
    private OnClickParCallBackListener clickListener;
    /**
     * Not used for display here; it is only passed on to the click listener.
     */
    private boolean isCurrentMaster = false;
    /**
     * Scratch value that each bind overwrites, so it reflects whichever row was bound last, not
     * any particular row.
     */
    private boolean isMoreVideo = false;
    private boolean isRollCall = false;
    /**
     * Passed with a user id to RUserInfoUtil.isRollCall to find the roll-called user whose raised
     * hand is hidden.
     */
    private int mainRollTermId = 0;

    /**
     * Uses the application context for inflation and string lookup; isroll and termId stay fixed
     * for the adapter's lifetime because no method here changes them.
     */
    public TvParicipantListAdapter(Context context, List<RUserInfo> rUserInfos, boolean currentMaster, RUserInfo currentRUserInfo, boolean isroll, int termId, OnClickParCallBackListener listener) {
        mContext = context.getApplicationContext();
        mRUserInfos = rUserInfos;
        isCurrentMaster = currentMaster;
        inflater = LayoutInflater.from(mContext);
        this.mCurrentRUserInfo = currentRUserInfo;
        isRollCall = isroll;
        mainRollTermId = termId;
        clickListener = listener;
    }

    /**
     * 设置用户的摄像头
     *
     * @param rUserInfo
     * @param tv_img_video
     * @param tv_txt_video
     * @return 是否有多路视频
     */
    private boolean setMemberCameraOn(RUserInfo rUserInfo, ImageView tv_img_video, TextView tv_txt_video) {
        // Returns true only when there are two or more video devices, and then shows the
        // multi-video icon. With exactly one device it shows the open or closed camera from
        // isCameraOn and returns false. With a null argument, a null or empty list or a null
        // device it changes nothing and returns false, so the row keeps its earlier icon and text.
        if (rUserInfo != null && tv_img_video != null && tv_txt_video != null) {
            List<RDeviceInfo> listVideos = rUserInfo.getListVideoInfo();
            if (listVideos != null && listVideos.size() > 0) {
                if (listVideos.size() > 1) {
                    tv_img_video.setImageResource(R.drawable.srpaas_people_more_video_icon);
                    tv_txt_video.setText(mContext.getResources().getString(R.string.srpaas_tv_more_video));
                    return true;
                } else {
                    RDeviceInfo rDeviceInfo = listVideos.get(0);
                    if (rDeviceInfo != null) {
                        if (rDeviceInfo.isCameraOn()) {
                            tv_img_video.setImageResource(R.drawable.srpaas_tv_p_video_open_icon);
                            tv_txt_video.setText(mContext.getResources().getString(R.string.srpaas_tv_open_video));
                        } else {
                            tv_img_video.setImageResource(R.drawable.srpaas_tv_p_video_close_icon);
                            tv_txt_video.setText(mContext.getResources().getString(R.string.srpaas_tv_close_video));
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 开启背景帧动画
     */
    private void startLoadImage(ImageView headLoad) {
        // Reads the view's background, so the caller must set the animation resource as background
        // first; if there is no background, nothing starts.
        animationDrawable = (AnimationDrawable) headLoad.getBackground();
        if (animationDrawable != null) {
            animationDrawable.start();
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of an exception.
        if (mRUserInfos != null) {
            return mRUserInfos.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast always succeeds because onCreateViewHolder only creates ParticipantViewHolder
        // instances.
        log.E("termListrefresh...onBindViewHolder");
        ((TvParicipantListAdapter.ParticipantViewHolder) holder).setData(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // passed so the layout params from the item XML apply.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.srpaas_tv_participant_list_item, viewGroup, false);
        return new ParticipantViewHolder(view);
    }

    /**
     * Does not refresh the list; the new user only affects the presider/self tag and audio icons
     * when rows are bound again.
     */
    public void updateCurrent(RUserInfo me) {
        this.mCurrentRUserInfo = me;
    }

    /**
     * Both branches call notifyDataSetChanged, so every visible row is rebound with the new list
     * and master flag; a null list shows zero rows.
     */
    public void updateData(List<RUserInfo> rUserInfosList, boolean currentMaster) {
        PubLogUtil.writeToFile(TAG, "updateParticipantList...updateData..更新参会人列表====oldCount：");
        mRUserInfos = rUserInfosList;
        isCurrentMaster = currentMaster;
        if (rUserInfosList != null) {
            PubLogUtil.writeToFile(TAG, "updateParticipantList...updateData..更新参会人列表 3333===" + rUserInfosList.size());
            notifyDataSetChanged();
        } else {
            PubLogUtil.writeToFile(TAG, "updateParticipantList...updateData..更新参会人列表 2222222222");
            notifyDataSetChanged();
        }

    }

    /**
     * 更新参会人，单个人的item
     *
     * @param userInfo
     * @param tv_img_audio
     * @param tv_txt_audio
     */
    public void updateMuteStatus(RUserInfo userInfo, ImageView tv_img_audio, TextView tv_txt_audio) {
        // If any argument is null, the method logs and returns, leaving the audio views as they
        // were.
        if (userInfo == null || tv_img_audio == null || tv_txt_audio == null) {
            PubLogUtil.writeToFile(TAG, "updateMuteStatus():.更新参会人列表:rUserInfo is null, or mic is null or tv_txt_audio is null,so return.");
            return;
        }
        // Any state other than Dev_Open shows the closed mic, including Dev_No when it is the
        // local user.
        if (userInfo.getAudioState() != RConstants.eRDevSate.Dev_Open) {//禁音了
            tv_img_audio.setBackgroundResource(R.drawable.srpaas_tv_p_mike_close_icon);
            tv_txt_audio.setText(mContext.getResources().getString(R.string.srpaas_tv_close_audio));
        } else {
            // A speaking id of 0 means no one is speaking, so no row animates; otherwise only the
            // row whose user id matches gets the talking animation.
            int currentUI = SRVideoPresenter.getInstance().getSpeakingId();
            if (currentUI != 0 && currentUI == userInfo.getUserId()) {
                // The background must be set before startLoadImage because that method takes the
                // AnimationDrawable from getBackground.
                tv_img_audio.setBackgroundResource(R.drawable.srpaas_anim_talking);
                startLoadImage(tv_img_audio);
            } else {
                tv_img_audio.setBackgroundResource(R.drawable.srpaas_tv_p_mike_open_icon);
            }
            tv_txt_audio.setText(mContext.getResources().getString(R.string.srpaas_tv_open_audio));
        }
    }


    public class ParticipantViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout participant_item_layout;
        private TextView tv_p_list_index, tv_p_nick_name_txt, tv_p_type_txt, tv_txt_video, tv_txt_audio, tv_txt_share, tv_txt_invite;
        LinearLayout tv_l_video, tv_l_handup, tv_l_audio, tv_l_share, tv_l_invite;
        ImageView tv_img_video, tv_img_audio, tv_img_share, tv_img_invite;

        public ParticipantViewHolder(View item) {
            super(item);
            participant_item_layout = (LinearLayout) item.findViewById(R.id.participant_item_layout);
            tv_p_list_index = (TextView) item.findViewById(R.id.tv_p_list_index);
            tv_p_nick_name_txt = (TextView) item.findViewById(R.id.tv_p_nick_name_txt);
            tv_p_type_txt = (TextView) item.findViewById(R.id.tv_p_type_txt);
            tv_txt_video = (TextView) item.findViewById(R.id.tv_txt_video);
            tv_txt_audio = (TextView) item.findViewById(R.id.tv_txt_audio);
            tv_txt_share = (TextView) item.findViewById(R.id.tv_txt_share);
            tv_txt_invite = (TextView) item.findViewById(R.id.tv_txt_invite);

            tv_l_video = (LinearLayout) item.findViewById(R.id.tv_l_video);
            tv_l_handup = (LinearLayout) item.findViewById(R.id.tv_l_handup);
            tv_l_audio = (LinearLayout) item.findViewById(R.id.tv_l_audio);
            tv_l_share = (LinearLayout) item.findViewById(R.id.tv_l_share);
            tv_l_invite = (LinearLayout) item.findViewById(R.id.tv_l_invite);

            tv_img_video = (ImageView) item.findViewById(R.id.tv_img_video);
            tv_img_audio = (ImageView) item.findViewById(R.id.tv_img_audio);
            tv_img_share = (ImageView) item.findViewById(R.id.tv_img_share);
            tv_img_invite = (ImageView) item.findViewById(R.id.tv_img_invite);
            // On touch editions the row is made non-focusable, so it reacts to taps without taking
            // D-pad style focus.
            if (PlatFormTypeUtil.isTouchEdition()) {
                participant_item_layout.setFocusable(false);
                participant_item_layout.setFocusableInTouchMode(false);
            }
            // When PlatFormTypeUtil.isHikangProject() is true, the invite slot's text and icon are
            // replaced by the kick-out ones, once per created view.
            if (PlatFormTypeUtil.isHikangProject()) {
                tv_txt_invite.setText(mContext.getResources().getString(R.string.srpaas_kick_out));
                tv_img_invite.setBackgroundResource(R.drawable.srpaas_tv_alert_out_normal);
            }
        }

        /**
         * Binds one row from mRUserInfos. Any exception is caught and logged, and the row keeps
         * whatever a previous bind put in it.
         */
        public void setData(final int position) {
            String text = "";
            try {
                log.E("tvParicipantListAdapter  termListrefresh..setData." + position);
                final RUserInfo rUserInfo = mRUserInfos.get(position);
                if (rUserInfo != null) {
                    // Online users that are not projection screens get the video and audio slots,
                    // online projection screens get only the share slot, and offline users get
                    // only the invite slot.
                    if (rUserInfo.isOnLine()) {
                        if (!rUserInfo.isProScreen()) {//不是投屏端的话
                            tv_l_share.setVisibility(View.GONE);
                            tv_l_video.setVisibility(View.VISIBLE);
                            tv_l_audio.setVisibility(View.VISIBLE);
                            tv_l_invite.setVisibility(View.GONE);
                        } else {
                            tv_l_share.setVisibility(View.VISIBLE);
                            tv_l_audio.setVisibility(View.GONE);
                            tv_l_video.setVisibility(View.GONE);
                            tv_l_invite.setVisibility(View.GONE);
                        }
                    } else {
                        tv_l_share.setVisibility(View.GONE);
                        tv_l_audio.setVisibility(View.GONE);
                        tv_l_video.setVisibility(View.GONE);
                        tv_l_invite.setVisibility(View.VISIBLE);
                    }
                    // The index is one-based: position 0 shows "1".
                    tv_p_list_index.setText((position + 1) + "");//序号
                    if (PlatFormTypeUtil.isTV()) {
                        tv_p_list_index.setTextSize(10);
                    }
                    String nickname = rUserInfo.getUserName();
                    // Builds the tag from string resources. For the local user who also presides
                    // it becomes presider + "," + self, and is shown as "(presider,self)". Other
                    // presiders get only the presider string; everyone else gets an empty tag.
                    if (mCurrentRUserInfo != null && rUserInfo.getUserId() == mCurrentRUserInfo.getUserId()) {
                        if (RUserInfoUtil.isPreside(rUserInfo.getUserId())) {
                            text = text + "" + mContext.getResources().getString(R.string.srpaas_presidenter);
                        }
                        if (!text.equals("")) {
                            text = text + "," + mContext.getResources().getString(R.string.srpaas_self_me);
                        } else {
                            text = text + mContext.getResources().getString(R.string.srpaas_self_me);
                        }
                    } else {
                        if (RUserInfoUtil.isPreside(rUserInfo.getUserId())) {
                            text = text + "" + mContext.getResources().getString(R.string.srpaas_presidenter);
                        }
                    }
                    // A blank name falls back to the numeric user id, so the name is never empty
                    // after this line.
                    if (TextUtils.isEmpty(nickname)) {
                        nickname = String.valueOf(rUserInfo.getUserId());
                    }
                    if (!TextUtils.isEmpty(nickname)) {
                        tv_p_nick_name_txt.setText(nickname);//名字
                    }
                    if (!TextUtils.isEmpty(text)) {
                        tv_p_type_txt.setVisibility(View.VISIBLE);
                        tv_p_type_txt.setText("(" + text + ")");//主持人、自己
                    } else {
                        // INVISIBLE rather than GONE keeps the tag's space in the row, so names
                        // line up across rows.
                        tv_p_type_txt.setVisibility(View.INVISIBLE);
                    }
                    if (PlatFormTypeUtil.isTV()) {
                        tv_p_type_txt.setTextSize(10);
                    }
                    // The hand-up marker shows for a raised hand on a non-projection user, except
                    // when roll call is active and this user is the roll-called one.
                    if (rUserInfo.isHandup() && !rUserInfo.isProScreen()) {
                        boolean isRoll = RUserInfoUtil.isRollCall(rUserInfo.getUserId(), mainRollTermId);
                        if (isRoll && isRollCall) {//被点名的人举手不显示
                            tv_l_handup.setVisibility(View.GONE);
                        } else {
                            tv_l_handup.setVisibility(View.VISIBLE);
                        }
                    } else {
                        tv_l_handup.setVisibility(View.GONE);
                    }
                    //音频
                    if (mCurrentRUserInfo != null && (mCurrentRUserInfo.getUserId() != rUserInfo.getUserId())
                            && rUserInfo.getAudioState() == RConstants.eRDevSate.Dev_No) {
                        // Only reached for another user whose audio state is Dev_No; the local
                        // user always goes through updateMuteStatus, which shows Dev_No as a
                        // closed mic.
                        tv_img_audio.setBackgroundResource(R.drawable.srpaas_tv_p_un_mike_icon);
                        tv_txt_audio.setText(mContext.getResources().getString(R.string.srpaas_tv_no_device_audio));
                    } else {
                        updateMuteStatus(rUserInfo, tv_img_audio, tv_txt_audio);
                    }
                    // A user with no video device shows the no-camera icon and is never treated as
                    // multi-video.
                    if (rUserInfo.getVideoState() != RConstants.eRDevSate.Dev_No) {
                        isMoreVideo = setMemberCameraOn(rUserInfo, tv_img_video, tv_txt_video);
                    } else {
                        isMoreVideo = false;
                        tv_img_video.setImageResource(R.drawable.srpaas_tv_p_un_video_icon);
                        tv_txt_video.setText(mContext.getResources().getString(R.string.srpaas_tv_no_camera_device));
                    }
                    // The per-row copy is needed because isMoreVideo is overwritten by later
                    // binds; without it, a click would report the flag of the last bound row.
                    final boolean rowMoreVideo = isMoreVideo;
                    participant_item_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            log.E("onClickItem.....tvParicipantListAdapter..setOnClickListener..." + rUserInfo.getUserName() + "  isMoreVideo:" + rowMoreVideo);
                            if (clickListener != null) {
                                clickListener.onClickItem(rUserInfo, isCurrentMaster, rowMoreVideo);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                log.E("tvParicipantListAdapter....error.." + e.toString());
            }
        }
    }


    public static class ViewHolder {
        private ImageView mic, video, special, handUp;
        private Button img;
        private TextView name, isMaster;
        private RelativeLayout item;
    }
}
