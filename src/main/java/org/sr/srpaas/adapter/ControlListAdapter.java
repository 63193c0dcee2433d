/*
 * Lists member-control option keys and turns each key into a localized label that depends on the
 * member's state. setParticipantSize stores the member and the meeting state; label() reads them
 * only when a row is bound, so the caller refreshes the list after setting them. A tap hands the
 * raw key to the listener, not the label.
 */
package org.sr.srpaas.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenratia.videolib.R;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;

/**
 * The phone's member-control menu: one row per option key, labelled from the member's state as
 * the box's TvControlListAdapter labels it; a tap reports the key.
 */
public class ControlListAdapter extends BaseAdapter {
    private final Context mContext;
    private String[] controlList;
    private RUserInfo rUserInfo;
    /**
     * The member whose video is locked; a user id of 0 counts as no lock.
     */
    private RUserVideoInfo lockMember;
    private boolean isforcemute;
    private int currentTermId;
    private boolean isRollCall;
    private int mainRollTermId;
    private onControlListener listener;

    public ControlListAdapter(Context context) {
        // Holds the application context, so the adapter keeps no activity alive; rows are inflated
        // with that context.
        this.mContext = context.getApplicationContext();
    }

    /**
     * Only stores the values. Labels change the next time rows are bound.
     */
    public void setParticipantSize(RUserInfo rUserInfo, String[] controlList, RUserVideoInfo lockId, boolean isforcemute,
                                   int masterId, int currentTermId, boolean isRollCall, int mainRollTermId) {
        this.rUserInfo = rUserInfo;
        this.controlList = controlList;
        this.lockMember = lockId;
        this.isforcemute = isforcemute;
        this.currentTermId = currentTermId;
        this.isRollCall = isRollCall;
        this.mainRollTermId = mainRollTermId;
    }

    public void setItemListener(onControlListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return controlList == null ? 0 : controlList.length;
    }

    @Override
    public Object getItem(int position) {
        return controlList[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        final String option = controlList[position];
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(label(option));
        // The listener is replaced on every bind, because a recycled row would otherwise report
        // the key of the row it last showed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, taps are ignored.
                if (listener != null) {
                    listener.onClickItem(option);
                }
            }
        });
        return convertView;
    }

    private String label(String option) {
        // A null member counts as neither muted nor hand up, so its toggles show their "turn on"
        // labels.
        boolean muted = rUserInfo != null && rUserInfo.getAudioState() == RConstants.eRDevSate.Dev_Close;
        boolean handUp = rUserInfo != null && rUserInfo.isHandup();
        int id;
        switch (option) {
            case "invite":
                id = R.string.srpaas_invite;
                break;
            case "sms_invite":
                id = R.string.srpaas_sms_invite;
                break;
            case "email_invite":
                id = R.string.srpaas_email_invite;
                break;
            case "video_control":
                id = rUserInfo != null && rUserInfo.getVideoState() == RConstants.eRDevSate.Dev_Open
                        ? R.string.srpaas_closeVideo : R.string.srpaas_openVideo;
                break;
            case "meet_control_hand_up":
                id = handUp ? R.string.srpaas_hand_down : R.string.srpaas_hand_up;
                break;
            case "set_prestener":
                id = R.string.srpaas_set_prester;
                break;
            case "kick_out":
                id = R.string.srpaas_kick_out;
                break;
            case "apply_speak":
                // This key is always labelled as refusing the speak request, whatever the member's
                // state.
                id = R.string.srpaas_refuse_apply_speak;
                break;
            case "update_name":
                id = R.string.srpaas_update_name;
                break;
            case "set_locak_video":
                // Cancel shows only when a lock exists and it is on this member. With lock id 7,
                // member 7 gets cancel and member 8 gets set.
                id = lockMember != null && lockMember.getUserid() != 0 && rUserInfo != null
                        && rUserInfo.getUserId() == lockMember.getUserid()
                        ? R.string.srpaas_cancel_lock_video : R.string.srpaas_set_lock_video;
                break;
            case "mute_control":
                // If the member is not muted, the label is "mute". Otherwise, if there is no
                // forced mute, or this terminal is the main roll-call terminal during a roll call,
                // the label is "cancel mute". Under a forced mute, the member's own row offers to
                // apply for speaking or to cancel that request. Another member's row offers to
                // agree to their raised hand, or to cancel the mute if no hand is raised.
                if (!muted) {
                    id = R.string.srpaas_mute;
                } else if (!isforcemute || (currentTermId == mainRollTermId && isRollCall)) {
                    id = R.string.srpaas_cancelMute;
                } else if (rUserInfo.getUserId() == currentTermId) {
                    id = handUp ? R.string.srpaas_tv_cancel_apply_speak : R.string.srpaas_tv_apply_speak;
                } else {
                    id = handUp ? R.string.srpaas_agree_apply_speak : R.string.srpaas_cancelMute;
                }
                break;
            // An unknown key is shown as its raw text.
            default:
                return option;
        }
        return mContext.getString(id);
    }

    public interface onControlListener {
        void onClickItem(String option);
    }
}
