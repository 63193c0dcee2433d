/*
 * Binds a list of RUserInfo participants to rows of an Android list, one inflated item layout per
 * participant. The constructor and updateRUserInfoList store the list along with view-wide state:
 * whether the viewer is master, a cloned copy of the viewer's own user, the locked video user, the
 * roll-call flag and roll-call user id, and the search text. getView reuses rows through a
 * ViewHolder and passes each participant to setViewData. setViewData sets the online state text,
 * the mic, video and lock icons, the role tag and a highlighted name, then attaches a click
 * handler. getView also records the participant at position 0, which getFirstRUserInfo returns.
 */
package org.sr.srpaas.adapter;


import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import java.util.List;

import org.sr.present.business.SRVideoPresenter;
import org.sr.srpaas.listener.NoDoubleClickListener;
import org.sr.srpaas.listener.OnClickParCallBackListener;
import org.sr.srpaas.util.RUserInfoUtil;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RDeviceInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.util.InputLengthFilterUtil;
import org.fenratia.huijian.hd.basemodule.util.SRBusinessUtils;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class ParicipantListAdapter extends BaseAdapter {
    private final String TAG = ParicipantListAdapter.class.getName();
    SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    /**
     * Held by reference, not copied, so changes the caller makes to this list show up the next
     * time rows are bound.
     */
    private List<RUserInfo> mRUserInfos;
    private LayoutInflater inflater;
    private Context mContext;
    private String path = "";
    private boolean isCurrentMaster = false;
    private boolean isRollCall = false;
    private int mainRollUserId = 0;
    /**
     * A clone of the viewer's own user; setViewData compares its user id with each row to decide
     * whether to add the self tag.
     */
    private RUserInfo currentRUserInfo;
    /**
     * The row whose user id equals this object's user id shows the lock icon; when it is null, no
     * row does.
     */
    private RUserVideoInfo lockId;
    /**
     * Passed to SRBusinessUtils.highlight so matching parts of each displayed name are colored.
     */
    private String searchTxt;
    private OnClickParCallBackListener clickListener;
    /**
     * Set only when getView binds position 0, so it stays null until the first row has been drawn.
     */
    private RUserInfo firstRUserInfo;

    public ParicipantListAdapter(Context context, List<RUserInfo> rUserInfos,
                                 boolean isCurrentMaster, RUserInfo currentRUserInfo,
                                 RUserVideoInfo lockId, boolean isRollCall,
                                 int mainRollUserId, String searchTxt,
                                 OnClickParCallBackListener listener) {
        // Only the application context is kept, so the adapter does not hold a reference to the
        // Activity that created it.
        this.mContext = context.getApplicationContext();
        this.mRUserInfos = rUserInfos;
        this.isCurrentMaster = isCurrentMaster;
        this.inflater = LayoutInflater.from(mContext);
        // A null argument, or a clone that throws, leaves this null, and then no row gets the self
        // tag.
        this.currentRUserInfo = copyRUserInfo(currentRUserInfo);
        this.lockId = lockId;
        this.isRollCall = isRollCall;
        this.mainRollUserId = mainRollUserId;
        this.searchTxt = searchTxt;
        this.clickListener = listener;
    }

    /**
     * Returns a clone of the argument. It returns null for null input or when clone throws
     * CloneNotSupportedException, and in that case only prints the stack trace.
     */
    private RUserInfo copyRUserInfo(RUserInfo rUserInfo) {
        if (rUserInfo == null) return null;
        try {
            return  (RUserInfo) rUserInfo.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void setFirstRUserInfo(RUserInfo firstUserInfo) {
        this.firstRUserInfo = firstUserInfo;
    }

    /**
     * Picks the video icon from the user's video device list. With two or more devices it shows
     * the multi-video icon and returns true. With exactly one device it shows the camera-on or
     * camera-off icon and returns false. A null or empty list leaves the icon unchanged and also
     * returns false. setViewData forwards the result to the click listener as isMoreVideo.
     */
    private boolean setcurrentRUserInfoCameraOn(RUserInfo currentRUserInfo, ImageView imgView) {
        if (currentRUserInfo == null || imgView == null) return false;
        List<RDeviceInfo> listVideoInfo = currentRUserInfo.getListVideoInfo();
        if (listVideoInfo != null && listVideoInfo.size() > 0) {
            if (listVideoInfo.size() > 1) {
                imgView.setImageResource(R.drawable.srpaas_people_more_video_icon);
                return true;
            } else {
                RDeviceInfo deviceInfo = listVideoInfo.get(0);
                if (deviceInfo != null) {
                    if (deviceInfo.isCameraOn()) {
                        imgView.setImageResource(R.drawable.srpaas_people_video_icon);
                    } else {
                        imgView.setImageResource(R.drawable.srpaas_people_video1_icon);
                    }
                }
            }
        }
        return false;
    }

    @Override
    public int getCount() {
        // A null list is treated as zero rows instead of failing.
        if (mRUserInfos == null) {
            return 0 ;
        }
        return mRUserInfos.size();
    }

    public RUserInfo getFirstRUserInfo() {
        return firstRUserInfo;
    }

    @Override
    public Object getItem(int position) {
        return mRUserInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are inflated and their children looked up only when no recycled view is offered;
        // the holder is stored as the view's tag so later calls skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.srpaas_participant_list_item, null);
            ViewHolder holder = new ViewHolder();

            holder.item = (RelativeLayout) convertView.findViewById(R.id.participant_item);
            holder.img = (Button) convertView.findViewById(R.id.participant_item_img);
            holder.video = (ImageView) convertView.findViewById(R.id.participant_item_video);
            holder.name = (TextView) convertView.findViewById(R.id.participant_item__name);
            holder.isMaster = (TextView) convertView.findViewById(R.id.participant_item_master);
            holder.mic = (ImageView) convertView.findViewById(R.id.participant_item_mic);
            holder.special = (ImageView) convertView.findViewById(R.id.participant_item_special);
            holder.device_sign = (ImageView) convertView.findViewById(R.id.device_sign);
            holder.lock = (ImageView) convertView.findViewById(R.id.participant_item_lock);
            holder.state = (TextView) convertView.findViewById(R.id.participant_item_state);
            // Applied once per inflated view with limit 20; recycled views keep the filter, so it
            // is not set again on reuse.
            InputFilter[] filters = {new InputLengthFilterUtil(20, true)};
            holder.name.setFilters(filters);
            convertView.setTag(holder);
        }
        // Each view reaching this line, new or recycled, carries a holder, because the tag is set
        // right after inflation.
        ViewHolder holder = (ViewHolder) convertView.getTag();

        try {
            RUserInfo rUserInfo = mRUserInfos.get(position);
            if (position == 0) {
                setFirstRUserInfo(rUserInfo);
            }
            setViewData(rUserInfo, currentRUserInfo, holder.item, holder.img, holder.video, holder.name,
                    holder.isMaster,
                    holder.mic, holder.special, holder.device_sign, holder.lock, holder.state);
        } catch (Exception e){
            log.E("参会人列表数据异常了getMessage:  " +e.getMessage());
            e.printStackTrace();
        }
        return convertView;
    }

    public static class ViewHolder {
        private RelativeLayout item;
        private Button img;
        private ImageView video;
        private ImageView lock;
        private TextView name;
        private TextView isMaster;
        private ImageView mic, special, device_sign;
        private TextView state;
    }

    /**
     * Fills one row from rUserInfo; a null rUserInfo leaves the row untouched. Online users get
     * full opacity, a terminal-type status and live icons. Offline users are dimmed and their
     * icons hidden. The role tag, name and click handler are set in both cases.
     */
    public void setViewData(final RUserInfo rUserInfo, RUserInfo currentRUserInfo,
                            RelativeLayout item, Button img,
                            ImageView video,
                            TextView name, TextView isMaster,
                            ImageView mic, ImageView special, ImageView device_sign,
                            ImageView lock, TextView state) {
        if (rUserInfo != null) {
            boolean isMoreVideo = false;
            if (rUserInfo.isOnLine()) {
                if (item != null) {
                    item.setAlpha(1);
                }
                // The terminal type selects the status string; Term_Unknown and any type not
                // listed below both fall back to the generic online text.
                if (rUserInfo.getTermType() == RConstants.eRTermType.Term_Unknown) {
                    state.setText(mContext.getResources().getString(
                            R.string.srpaas_online));
                } else if (rUserInfo.getTermType() == RConstants.eRTermType.Term_Monitor) {
                    state.setText(mContext.getResources().getString(
                            R.string.srpaas_monitor_record_online));
                } else if (rUserInfo.getTermType() == RConstants.eRTermType.Term_Standard) {
                    state.setText(mContext.getResources().getString(
                            R.string.srpaas_standard_terminal_online));
                } else if (rUserInfo.getTermType() == RConstants.eRTermType.Term_3288) {
                    String terminalType = "";
                    String format = mContext.getResources().getString(
                            R.string.srpaas_ruishi_terminal_online);
                    terminalType = String.format(format, terminalType);
                    state.setText(terminalType);
                } else if (rUserInfo.getTermType() == RConstants.eRTermType.Term_PC) {
                    state.setText(mContext.getResources().getString(
                            R.string.srpaas_pc_online));
                } else if (rUserInfo.getTermType() == RConstants.eRTermType.Term_Mobile) {
                    state.setText(mContext.getResources().getString(
                            R.string.srpaas_mobile_online));
                } else if (rUserInfo.getTermType() == RConstants.eRTermType.Term_Mac) {
                    state.setText(mContext.getResources().getString(
                            R.string.srpaas_mac_online));
                } else if (rUserInfo.getTermType() == RConstants.eRTermType.Term_Webrtc) {
                    state.setText(mContext.getResources().getString(
                            R.string.srpaas_web_terminal_online));
                } else {
                    state.setText(mContext.getResources().getString(
                            R.string.srpaas_online));
                }
                // While isProScreen is true, the mic and video icons are hidden and the special
                // icon is shown in their place.
                if (!rUserInfo.isProScreen()) {
                    mic.setVisibility(View.VISIBLE);
                    video.setVisibility(View.VISIBLE);
                    special.setVisibility(View.GONE);
                } else {
                    mic.setVisibility(View.GONE);
                    video.setVisibility(View.GONE);
                    special.setVisibility(View.VISIBLE);
                }
                // With no audio device, a raised hand shows the hand icon. The exception is when
                // roll call is on and RUserInfoUtil.isRollCall matches this user against
                // mainRollUserId; then, as with no hand raised, the missing-mic icon is shown.
                if (rUserInfo.getAudioState() == RConstants.eRDevSate.Dev_No) {
                    if (rUserInfo.isHandup()) {
                        if (RUserInfoUtil.isRollCall(rUserInfo.getUserId(), mainRollUserId) && isRollCall) {
                            mic.setBackgroundResource(R.drawable.srpaas_people_mike_unfind_icon);
                        } else {
                            mic.setBackgroundResource(R.drawable.srpaas_people_hand_icon);
                        }
                    } else {
                        mic.setBackgroundResource(R.drawable.srpaas_people_mike_unfind_icon);
                    }
                } else if (rUserInfo.getAudioState() == RConstants.eRDevSate.Dev_Open) {
                    updateMuteStatus(rUserInfo, mic);
                } else {
                    updateMuteStatus(rUserInfo, mic);
                }
                if (rUserInfo.getVideoState() == RConstants.eRDevSate.Dev_No) {
                    video.setImageResource(R.drawable.srpaas_people_video_unfind_icon);
                } else {
                    // Only this branch can set isMoreVideo to true; offline users and users with
                    // no video device keep it false.
                    isMoreVideo = setcurrentRUserInfoCameraOn(rUserInfo, video);
                }
                if (lockId != null && rUserInfo.getUserId() == lockId.getUserid()) {
                    lock.setVisibility(View.VISIBLE);
                } else {
                    lock.setVisibility(View.GONE);
                }
            } else {
                // Offline rows are drawn at 30% opacity and hide mic, video, special, device sign
                // and lock.
                if (item != null) {
                    item.setAlpha((float) 0.3);
                }
                state.setText(mContext.getResources().getString(
                        R.string.srpaas_not_online));
                mic.setVisibility(View.GONE);
                video.setVisibility(View.GONE);
                special.setVisibility(View.GONE);
                device_sign.setVisibility(View.GONE);
                lock.setVisibility(View.GONE);
            }
            // Role text is built from resource strings. Example: if the viewer is this row's user
            // and also presides, the tag reads "[presider,me]" using the srpaas_presidenter and
            // srpaas_self_me strings. Another user who presides gets only the presider text, and
            // an empty role hides the tag.
            String role = "";
            if (currentRUserInfo != null && rUserInfo.getUserId() == currentRUserInfo.getUserId()) {
                if (RUserInfoUtil.isPreside(rUserInfo.getUserId())) {
                    role = role
                            + mContext.getResources().getString(
                            R.string.srpaas_presidenter);
                }
                if (!role.equals("")) {
                    role = role
                            + ","
                            + mContext.getResources().getString(
                            R.string.srpaas_self_me);
                } else {
                    role = role
                            + mContext.getResources().getString(
                            R.string.srpaas_self_me);
                }
            } else {
                if (RUserInfoUtil.isPreside(rUserInfo.getUserId())) {
                    role = role
                            + mContext.getResources().getString(
                            R.string.srpaas_presidenter);
                }
            }
            // The department is appended after a dash. Example: user name " abc " and department
            // "Dept" give "abc-Dept". An empty department leaves just the trimmed user name.
            String name_str = rUserInfo.getDeptName();
            if (!TextUtils.isEmpty(name_str)) {
                name_str = "-" + name_str;
            } else {
                name_str = "";
            }
            name_str = rUserInfo.getUserName().trim() + name_str;
            // If the name and department are both empty, the numeric user id is shown instead.
            if (TextUtils.isEmpty(name_str)) {
                name_str = String.valueOf(rUserInfo.getUserId());
            }
            if (!TextUtils.isEmpty(name_str)) {
                name.setText(SRBusinessUtils.highlight(name_str, searchTxt, R.color.srpaas_video_color_5989FF, 0,0));
                if (!TextUtils.isEmpty(name_str) && name_str.length() > 0) {
                    // The avatar button shows the first character of the composed name.
                    img.setText(name_str.substring(0, 1));
                    img.setBackgroundResource(R.drawable.srpaas_head_head_bg);
                }
            }

            if (!StringUtil.isEmptyOrNull(role)) {
                isMaster.setVisibility(View.VISIBLE);
                isMaster.setText("[" + role + "]");
            } else {
                isMaster.setVisibility(View.GONE);
            }
            // Copied into an effectively final local so the anonymous listener can capture the
            // value computed for this binding.
            boolean finalIsMoreVideo = isMoreVideo;
            if (item != null) {
                // NoDoubleClickListener filters repeated clicks. isCurrentMaster is read from the
                // field at click time, while rUserInfo and finalIsMoreVideo are the values from
                // this binding.
                item.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        if (clickListener != null) {
                            clickListener.onClickItem(rUserInfo, isCurrentMaster, finalIsMoreVideo);
                        }
                    }
                });
            }
        }
    }


    /**
     * Sets the mic icon for a user. If audio is not open, the user gets either the hand icon when
     * the hand is raised and this user is not the active roll-call target, or the muted-mic icon.
     * If audio is open, the talking animation is shown when SRVideoPresenter reports this user as
     * the speaker, and the plain mic icon otherwise.
     */
    public void updateMuteStatus(RUserInfo currentUserInfo, ImageView imgView) {
        if (currentUserInfo == null || imgView == null) return;
        if (currentUserInfo.getAudioState() != RConstants.eRDevSate.Dev_Open) {
            if (currentUserInfo.isHandup()) {
                if (RUserInfoUtil.isRollCall(currentUserInfo.getUserId(), mainRollUserId) && isRollCall) {
                    imgView.setBackgroundResource(R.drawable.srpaas_people_mike1_icon);
                } else {
                    imgView.setBackgroundResource(R.drawable.srpaas_people_hand_icon);
                }
            } else {
                imgView.setBackgroundResource(R.drawable.srpaas_people_mike1_icon);
            }
        } else {
            int speakId = SRVideoPresenter.getInstance().getSpeakingId();
            // A speaking id of 0 never matches, so a user whose id is 0 is not shown as talking.
            if (speakId != 0 &&
                    speakId == currentUserInfo.getUserId()) {
                imgView.setBackgroundResource(R.drawable.srpaas_anim_talking);
                // The talking background is set first so that CommonUtils.startLoadImage works on
                // the animation drawable just assigned.
                CommonUtils.startLoadImage(imgView);
            } else {
                imgView.setBackgroundResource(R.drawable.srpaas_people_mike_icon);
            }
        }
    }


    /**
     * Replaces all view-wide state at once, cloning currentRUserInfo as the constructor does. It
     * does not call notifyDataSetChanged, so rows only change when the list next rebinds them.
     */
    public void updateRUserInfoList(List<RUserInfo> rUserInfos,
                                    boolean isCurrentMaster, RUserInfo currentRUserInfo,
                                    RUserVideoInfo lockId, boolean isRollCall, int mainRollUserId,
                                    String searchTxt) {
        this.mRUserInfos = rUserInfos;
        this.isCurrentMaster = isCurrentMaster;
        this.currentRUserInfo = copyRUserInfo(currentRUserInfo);
        this.lockId = lockId;
        this.isRollCall = isRollCall;
        this.mainRollUserId = mainRollUserId;
        this.searchTxt = searchTxt;
    }
}
