/*
 * Shows chat conversations in an Android list. An entry with user id 0 is the all-participants
 * group chat: it gets a group icon, a fixed label, and no presence line. Every other entry shows
 * an avatar letter, "name-department", and a presence line chosen by terminal type, with offline
 * rows dimmed. Each row also shows an unread red dot and its chat time, cut down to the clock part
 * when DateUtil says it is today. Clicks go to the listener from setItemListener.
 * setCurrentParticipantList swaps the list without notifying, so the caller refreshes the view.
 */
package org.sr.srpaas.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import java.util.List;

import org.sr.present.business.chat.entry.RChatUserInfo;
import org.sr.srpaas.view.RedNotificationButton;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.util.DateUtil;

public class ChatListAdapter extends BaseAdapter {
    SRLog log = new SRLog(ChatListAdapter.class.getName(), BaseAppConfigure.LOG_LEVE);
    private List<RChatUserInfo> mRUserInfos;
    private Context mContext;
    private LayoutInflater inflater;
    private onChatParticipantListener mListener;

    public ChatListAdapter(Context context, List<RChatUserInfo> infos) {
        // Uses the application context for inflation and resource lookup, so the caller's context
        // is not held.
        mContext = context.getApplicationContext();
        mRUserInfos = infos;
        inflater = LayoutInflater.from(mContext);
    }

    public static class ViewHolder {
        private RelativeLayout item;
        private RedNotificationButton img;
        private TextView name;
        private TextView time;
        private TextView participant_state;
    }

    @Override
    public int getCount() {
        if (mRUserInfos == null) {
            return 0;
        }
        return mRUserInfos.size();
    }

    @Override
    public Object getItem(int position) {
        // Does no null or bounds check, unlike getCount.
        return mRUserInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.srpaas_chat_list_item, null);
            holder = new ViewHolder();
            holder.item = (RelativeLayout) convertView.findViewById(R.id.participant_item);
            holder.img = (RedNotificationButton) convertView.findViewById(R.id.participant_item_img);
            holder.name = (TextView) convertView.findViewById(R.id.participant_item__name);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.participant_state = (TextView) convertView.findViewById(R.id.participant_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Any exception while binding is caught and printed, and the row keeps what it showed
        // before.
        try {
            final RChatUserInfo rUserInfo = mRUserInfos.get(position);
            if (rUserInfo != null) {

                String name = rUserInfo.getUserName();
                // An empty name falls back to the user id as text, so the later checks always see
                // a non-empty name.
                if (TextUtils.isEmpty(name)) {
                    name = rUserInfo.getUserId() + "";
                }
                if (!TextUtils.isEmpty(name) && name.length() > 0) {
                    // User id 0 marks the group entry: it gets no avatar letter, the group icon,
                    // and a hidden presence line. Other rows set the line visible again, so a
                    // recycled view that held the group entry shows it.
                    if (rUserInfo.getUserId()==0) {
                        holder.img.setText("");
                        holder.img.setBackgroundResource(R.drawable.srpaas_people_group_icon);
                        holder.participant_state.setVisibility(View.GONE);
                    }else {
                        holder.img.setText(name.substring(0, 1));
                        holder.img.setBackgroundResource(R.drawable.srpaas_head_head_bg);
                        holder.participant_state.setVisibility(View.VISIBLE);
                    }
                }
                // A department is appended after a dash: name "Ann" with department "Ops" shows
                // "Ann-Ops". With no department, the name alone is shown.
                String dept = rUserInfo.getDeptName();
                if (!TextUtils.isEmpty(dept)) {
                    dept = "-" + dept;
                } else {
                    dept = "";
                }
                String username= "";
                if (rUserInfo.getUserId()==0) {
                    username= mContext.getResources().getString(R.string.srpaas_all_chat_people);
                }else {
                    username= name + dept;
                }

                holder.name.setText(username);
                String time = rUserInfo.getChatTime();
                // Only characters at indexes 11 through 15 of the stored time string are kept. A
                // string shorter than 16 characters makes substring throw, and the catch below
                // absorbs that.
                if (DateUtil.isToday(time)) {
                    time = time.substring(11, 16);
                    holder.time.setText(time);
                } else {
                    holder.time.setText(time);
                }

                // The dot is set in both branches so a recycled row doesn't keep the previous
                // entry's unread state.
                if (rUserInfo.isRead()) {
                    holder.img.setNotificationRedIcon(View.INVISIBLE);
                } else {
                    holder.img.setNotificationRedIcon(View.VISIBLE);
                }

                // Offline rows are drawn at 30% opacity. The online branch restores full opacity
                // so recycled rows don't stay dimmed.
                if (!rUserInfo.isOnLine()) {
                    holder.participant_state.setText(mContext.getResources().getString(R.string.srpaas_not_online));
                    holder.item.setAlpha(0.3f);
                } else {
                    // Unknown terminal types and any type not listed here both show the generic
                    // online text.
                    if (rUserInfo.getTermType() == RConstants.eRTermType.Term_Unknown) {
                        holder.participant_state.setText(mContext.getResources().getString(R.string.srpaas_online));
                    } else if (rUserInfo.getTermType() == RConstants.eRTermType.Term_Monitor) {
                        holder.participant_state.setText(mContext.getResources().getString(R.string.srpaas_monitor_record_online));
                    } else if (rUserInfo.getTermType() == RConstants.eRTermType.Term_Standard) {
                        holder.participant_state.setText(mContext.getResources().getString(R.string.srpaas_standard_terminal_online));
                    } else if (rUserInfo.getTermType() == RConstants.eRTermType.Term_3288) {
                        // This terminal's format string is filled with an empty terminal name.
                        String format = mContext.getResources().getString(R.string.srpaas_ruishi_terminal_online);
                        String term_name = "";
                        holder.participant_state.setText(String.format(format, term_name));
                    } else if (rUserInfo.getTermType() == RConstants.eRTermType.Term_PC) {
                        holder.participant_state.setText(mContext.getResources().getString(R.string.srpaas_pc_online));
                    } else if (rUserInfo.getTermType() == RConstants.eRTermType.Term_Mobile) {
                        holder.participant_state.setText(mContext.getResources().getString(R.string.srpaas_mobile_online));
                    } else if (rUserInfo.getTermType() == RConstants.eRTermType.Term_Mac) {
                        holder.participant_state.setText(mContext.getResources().getString(R.string.srpaas_mac_online));
                    } else if (rUserInfo.getTermType() == RConstants.eRTermType.Term_Webrtc) {
                        holder.participant_state.setText(mContext.getResources().getString(R.string.srpaas_web_terminal_online));
                    } else {
                        holder.participant_state.setText(mContext.getResources().getString(R.string.srpaas_online));
                    }
                    holder.item.setAlpha(1);
                }

                // A new listener per bind captures this position's entry, so a recycled row
                // reports the conversation it now shows.
                holder.item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onClickItem(rUserInfo);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Replaces the data only. The list view updates after the caller calls notifyDataSetChanged.
     */
    public void setCurrentParticipantList(List<RChatUserInfo> infos) {
        mRUserInfos = infos;
    }

    public void setItemListener(onChatParticipantListener listener) {
        mListener = listener;
    }

    public interface onChatParticipantListener {
        void onClickItem(RChatUserInfo info);
    }
}
