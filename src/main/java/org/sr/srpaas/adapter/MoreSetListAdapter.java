/*
 * A paged Android list adapter that shows one page of meeting control items, such as invite, lock,
 * record, live, chat and audio, each as a text-and-icon row. The constructor fixes which slice of
 * the control-name array is shown: page curIndex holds at most pageSize entries. getView turns
 * each name into a description, label and icon, choosing the variant from boolean flags the host
 * sets through updateAdapter, setAudioConnectState and setMessageIcon. Taps are passed to the
 * onControlListener as the raw control name. None of the setters refreshes the list, so the caller
 * must rebind the rows (for example with notifyDataSetChanged) after changing state.
 */
package org.sr.srpaas.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;

public class MoreSetListAdapter extends BaseAdapter {
    SRLog log=new SRLog(MoreSetListAdapter.class.getName(), BaseAppConfigure.LOG_LEVE);
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * The complete control-name array across all pages; each page reads only its own slice, and
     * the names are matched against the string cases in getView.
     */
    private String[] controlList;
    /**
     * Zero-based page number; with pageSize it gives the array offset curIndex * pageSize of this
     * page's first row.
     */
    private int curIndex;
    private int pageSize;
    /**
     * Row-state flags read only in getView; each one picks the label or icon variant of one
     * control case.
     */
    private boolean isLock = false;
    private boolean isRecord = false;
    private boolean isOnlive = false;
    private boolean isChatIcon = false;
    private boolean isAllowLabel = false;
    private onControlListener listener;
    /**
     * Read by the disconnect_audio row to choose between its connect and disconnect label and
     * icon.
     */
    private boolean isAudioState = false;

    /**
     * Stores the whole array together with the page selection, so one instance serves one page of
     * a shared control list.
     */
    public MoreSetListAdapter(Context context, String[] controlList, int curIndex, int pageSize) {
        mContext = context;
        this.controlList = controlList;
        inflater = LayoutInflater.from(context);
        this.curIndex = curIndex;
        this.pageSize = pageSize;
    }

    /**
     * Only records the flag; the audio row changes the next time it is bound.
     */
    public void setAudioConnectState( boolean state){
        isAudioState = state;
    }


    /**
     * Returns a full page while entries remain past this page, otherwise the remainder; with 10
     * names and pageSize 4, pages 0 and 1 give 4 (10 > 4 and 10 > 8) and page 2 gives 10 - 8 = 2.
     * This assumes curIndex * pageSize does not exceed the array length.
     */
    @Override
    public int getCount() {
        if (controlList.length > (curIndex + 1) * pageSize) {
            return pageSize;
        } else {
            return controlList.length - curIndex * pageSize;
        }
    }

    /**
     * Maps the page-local position to the global array index; on page 2 with pageSize 4, position
     * 1 reads controlList[9].
     */
    @Override
    public Object getItem(int position) {
        return controlList[curIndex * pageSize + position];
    }

    /**
     * The id is the global array index, so it stays unique across pages that share one array.
     */
    @Override
    public long getItemId(int position) {
        return curIndex * pageSize + position;
    }

    /**
     * Binds one row: reuses a recycled view through its ViewHolder, looks up the control name at
     * the page offset, styles the row for that name, then attaches a click listener that reports
     * the name.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated without a parent, and its child views are looked up once and
        // cached in the tag so recycled rows skip the findViewById calls.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.srpaas_setup_item, null);
            holder = new ViewHolder();
            holder.setup_txt = (TextView) convertView
                    .findViewById(R.id.setup_txt);
            holder.setup_item_layout=(LinearLayout) convertView.findViewById(R.id.setup_item_layout);
            holder.message_img=(ImageView) convertView.findViewById(R.id.message_img);
            holder.setup_img = (ImageView) convertView.findViewById(R.id.setup_img);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }


       // Uses the same offset formula as getItem, so the row and its click always refer to the
       // same array entry.
       final String controlName = controlList[curIndex * pageSize + position];
        // Clears the badge before the switch because a recycled view may still show the badge it
        // had as a chat row; only the chat case sets it visible again.
        holder.message_img.setVisibility(View.INVISIBLE);
        switch (controlName) {
            // Both branches set the same label and color; only the selected or unselected icon
            // depends on isAllowLabel.
            case "allowlabel":
                holder.setup_item_layout.setContentDescription(mContext.getResources().getString(R.string.srpaas_desc_more_allow_label));
                if(isAllowLabel){
                    holder.setup_txt.setText(mContext.getResources().getString(R.string.srpaas_allow_label));
                    holder.setup_txt.setTextColor(mContext.getResources().getColor(R.color.srpaas_video_color_3d3d3d));
                    holder.setup_img.setImageResource(R.drawable.srpass_share_label_selector);
                }else {
                   holder.setup_txt.setText(mContext.getResources().getString(R.string.srpaas_allow_label));
                    holder.setup_txt.setTextColor(mContext.getResources().getColor(R.color.srpaas_video_color_3d3d3d));
                    holder.setup_img.setImageResource(R.drawable.srpass_share_label_unselector);
                }

                break;
            case "invite":
                holder.setup_item_layout.setContentDescription(mContext.getResources().getString(R.string.srpaas_desc_more_invite));
                holder.setup_txt.setText(mContext.getResources().getString(R.string.srpaas_invite));
                holder.setup_txt.setTextColor(mContext.getResources().getColor(R.color.srpaas_video_color_3d3d3d));
                holder.setup_img.setImageResource(R.drawable.srpaas_invite_selector);
                break;
            case "statistics":
                holder.setup_item_layout.setContentDescription(mContext.getResources().getString(R.string.srpaas_desc_more_streamInfos));
                holder.setup_txt.setText(mContext.getResources().getString(R.string.srpaas_streamInfos));
                holder.setup_txt.setTextColor(mContext.getResources().getColor(R.color.srpaas_video_color_3d3d3d));
                holder.setup_img.setImageResource(R.drawable.srpaas_tongji_selector);
                break;

            // Lock, record and live rows keep one label in both states and signal the state only
            // through the icon, then apply the shared text color after the if/else.
            case "lockmeet":
                holder.setup_item_layout.setContentDescription(mContext.getResources().getString(R.string.srpaas_desc_more_lock_meeting));
                if (isLock) {
                    holder.setup_txt.setText(mContext.getResources().getString(R.string.srpaas_lock_meeting));
                    holder.setup_img.setImageResource(R.drawable.srpaas_lock_meet_selector);
                } else {
                    holder.setup_txt.setText(mContext.getResources().getString(R.string.srpaas_lock_meeting));
                    holder.setup_img.setImageResource(R.drawable.srpaas_unlock_meet_selector);
                }

                holder.setup_txt.setTextColor(mContext.getResources().getColor(R.color.srpaas_video_color_3d3d3d));

                break;
            case "record":
                holder.setup_item_layout.setContentDescription(mContext.getResources().getString(R.string.srpaas_desc_more_record_meeting));
                if (isRecord) {
                    holder.setup_txt.setText(mContext.getResources().getString(R.string.srpaas_record_meeting));
                    holder.setup_img.setImageResource(R.drawable.srpaas_record_meet_selector);
                } else {
                    holder.setup_txt.setText(mContext.getResources().getString(R.string.srpaas_record_meeting));
                    holder.setup_img.setImageResource(R.drawable.srpaas_unrecord_meet_selector);
                }

                holder.setup_txt.setTextColor(mContext.getResources().getColor(R.color.srpaas_video_color_3d3d3d));

                break;
            case "live":
                holder.setup_item_layout.setContentDescription(mContext.getResources().getString(R.string.srpaas_desc_more_live_meeting));
                if (isOnlive) {
                    holder.setup_txt.setText(mContext.getResources().getString(R.string.srpaas_onlive_meeting));
                    holder.setup_img.setImageResource(R.drawable.srpaas_onlive_meet_selector);
                } else {
                    holder.setup_txt.setText(mContext.getResources().getString(R.string.srpaas_onlive_meeting));
                    holder.setup_img.setImageResource(R.drawable.srpaas_unonlive_meet_selector);
                }
                holder.setup_txt.setTextColor(mContext.getResources().getColor(R.color.srpaas_video_color_3d3d3d));

                break;
            case "chat":
                holder.setup_item_layout.setContentDescription(mContext.getResources().getString(R.string.srpaas_desc_more_chat_meeting));
                holder.setup_txt.setText(mContext.getResources().getString(R.string.srpaas_chat_meeting));
                holder.setup_txt.setTextColor(mContext.getResources().getColor(R.color.srpaas_video_color_3d3d3d));
                holder.setup_img.setImageResource(R.drawable.srpaas_chat_selector);
                // The unread badge follows isChatIcon, which setMessageIcon sets; the two branches
                // differ only in their log line.
                if (isChatIcon) {
                    log.E( "MoreSetListAdapter......显示小红点");
                    holder.message_img.setVisibility(View.VISIBLE);
                }else{
                    log.E( "MoreSetListAdapter......隐藏小红点");
                    holder.message_img.setVisibility(View.INVISIBLE);
                }

                break;
            case "audio_set":
                holder.setup_item_layout.setContentDescription(mContext.getResources().getString(R.string.srpaas_desc_more_set));
                holder.setup_txt.setText(mContext.getResources().getString(R.string.srpaas_more_set));
                holder.setup_txt.setTextColor(mContext.getResources().getColor(R.color.srpaas_video_color_3d3d3d));
                holder.setup_img.setImageResource(R.drawable.srpaas_base_set_selector);
                break;

            case "disconnect_audio":

                holder.setup_item_layout.setContentDescription(mContext.getResources().getString(R.string.srpaas_desc_more_disconnect_audio));
                // When isAudioState is true the row shows the connect-audio label with the
                // disconnect icon, and when false the disconnect-audio label with the connect
                // icon.
                if(isAudioState){
                    holder.setup_txt.setText(mContext.getResources().getString(R.string.srpaas_connect_audio_btn));
                    holder.setup_txt.setTextColor(mContext.getResources().getColor(R.color.srpaas_video_color_3d3d3d));
                    holder.setup_img.setImageResource(R.drawable.srpaas_disconnect_audio_selector);
                }else{
                    holder.setup_txt.setText(mContext.getResources().getString(R.string.srpaas_disconnect_audio_btn));
                    holder.setup_txt.setTextColor(mContext.getResources().getColor(R.color.srpaas_video_color_3d3d3d));
                    holder.setup_img.setImageResource(R.drawable.srpaas_connect_audio_selector);
                }

                break;
            // This case sets description, label and color but no icon.
            case "copy_live_address":
                holder.setup_item_layout.setContentDescription(mContext.getResources().getString(R.string.srpaas_desc_more_live_copy_address));
                holder.setup_txt.setText(mContext.getResources().getString(R.string.srpaas_onlive_copy_address));
                holder.setup_txt.setTextColor(mContext.getResources().getColor(R.color.srpaas_video_color_3d3d3d));
                break;

        }
        // A new listener is attached on every bind so that a recycled view reports its current
        // controlName instead of the one it was first built for; a tap with no listener set does
        // nothing.
        holder.setup_item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                log.w("MoreSetListAdapter..onClickItem....controlName:"+controlName);
                if (listener != null) {
                    listener.onClickItem(controlName);
                }
            }
        });


        return convertView;
    }

    /**
     * Replaces the array and four of the state flags, but not curIndex or pageSize, so the new
     * array must still cover the current page; visible rows keep their old look until the caller
     * rebinds them.
     */
    public void updateAdapter(String[] controlList, boolean isLock, boolean isRecord, boolean isOnlive, boolean isAllowLabel) {
        this.controlList = controlList;
        this.isLock = isLock;
        this.isRecord = isRecord;
        this.isOnlive = isOnlive;
        this.isAllowLabel = isAllowLabel;

    }

    /**
     * Callback for row taps; it receives the control name string, for example "invite" or "chat",
     * not a position.
     */
    public interface onControlListener {
        void onClickItem(String controlName);
    }

    /**
     * Stores one listener, replacing any earlier one; the click handlers read this field when
     * tapped, so rows bound earlier also reach the new listener.
     */
    public void setItemListener(onControlListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the chat badge flag read by the chat case in getView and logs the new value; the badge
     * changes only after the row is rebound.
     */
    public void setMessageIcon(boolean isChatIcon) {
        this.isChatIcon = isChatIcon;
        log.E( "MoreSetListAdapter...更新小红点的状态...isChatIcon:"+isChatIcon);
    }

    /**
     * Caches the four child views of one row layout; it is stored as the row view's tag and read
     * back in getView whenever a view is reused.
     */
    public static class ViewHolder {

        private TextView setup_txt;
        private ImageView message_img;
        private LinearLayout setup_item_layout;
        private ImageView setup_img;

    }
}
