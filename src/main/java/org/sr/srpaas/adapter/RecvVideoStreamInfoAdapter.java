/*
 * Shows one row per received video stream, with the sender's name, bitrate, resolution, frame rate
 * and terminal id taken from RVideoRecvStats. For each row the stream id is looked up through
 * SRVideoPresenter to find the member. When no member is found, the name is blank and the raw
 * stream id is shown as the terminal id. updateRecvVideoStreamInfo swaps in a new list without
 * notifying the list view.
 */
package org.sr.srpaas.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import java.util.List;

import org.sr.present.business.SRVideoPresenter;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoRecvStats;

public class RecvVideoStreamInfoAdapter extends BaseAdapter {
    SRLog log = new SRLog(RecvVideoStreamInfoAdapter.class.getName(),BaseAppConfigure.LOG_LEVE);
    private List<RVideoRecvStats> videoStreamInfoList;
    private LayoutInflater inflater;
    private Context mContext;


    public RecvVideoStreamInfoAdapter(Context context, List<RVideoRecvStats> videoStreamInfoList) {
        // Only the application context is kept, so the adapter holds no reference to the Activity
        // that created it.
        this.mContext = context.getApplicationContext();
        this.videoStreamInfoList = videoStreamInfoList;
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        if (videoStreamInfoList == null) {
            return 0;
        }
        return videoStreamInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike the row binding, this checks bounds and returns null for a missing list or an
        // out-of-range position.
        if (videoStreamInfoList != null && videoStreamInfoList.size() > position) {
            return videoStreamInfoList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.srpaas_receive_video_item, null);
            ViewHolder holder = new ViewHolder();
            holder.video_termname = (TextView) convertView.findViewById(R.id.video_termname);
            holder.video_bit_rate_h264 = (TextView) convertView.findViewById(R.id.video_bit_rate_h264);
            holder.video_clarity_h264 = (TextView) convertView.findViewById(R.id.video_clarity_h264);
            holder.video_frame_rate = (TextView) convertView.findViewById(R.id.video_frame_rate);
            holder.video_terminal_id = (TextView) convertView.findViewById(R.id.video_terminal_id);
            holder.share_termname = (TextView) convertView.findViewById(R.id.share_termname);
            // Hidden once when the view is inflated; nothing in this adapter makes it visible
            // again.
            holder.share_termname.setVisibility(View.GONE);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        try {
            // A null list or a null stats entry leaves the row's previous text in place.
            if (videoStreamInfoList != null) {
                RVideoRecvStats videoRecvStats = videoStreamInfoList.get(position);
                if (videoRecvStats != null) {
                    // Looks up the member by the stream id. Without a match the name text is
                    // cleared.
                    MemberInfo memberInfo = SRVideoPresenter.getInstance().getMemberInfoBySuid(videoRecvStats.getId());
                    if(memberInfo != null){
                        holder.video_termname.setText(memberInfo.getUserName());
                    } else {
                        holder.video_termname.setText("");
                    }

                    holder.video_bit_rate_h264.setText(videoRecvStats.getBitRate()+"");
                    // Resolution is shown as width*height, for example 1280*720.
                    holder.video_clarity_h264.setText(videoRecvStats.getWidth()+"*"+ videoRecvStats.getHeight());
                    holder.video_frame_rate.setText(videoRecvStats.getFps()+"");
                    if(memberInfo != null){
                        holder.video_terminal_id.setText( memberInfo.getTermid()+"");
                        //接收用户的termid
                    } else {
                        // Without a matching member, the stream id stands in for the terminal id.
                        holder.video_terminal_id.setText(videoRecvStats.getId()+"");
                    }

                }
            }
        }catch (Exception e){
            // Exceptions while binding are only printed, and the possibly stale row is still
            // returned.
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Holds the new list by reference; callers must notify the list view for the rows to redraw.
     */
    public void updateRecvVideoStreamInfo(List<RVideoRecvStats> videoStreamInfoList) {
        this.videoStreamInfoList = videoStreamInfoList;
    }




    public static class ViewHolder {
        TextView video_termname;
        TextView video_bit_rate_h264;
        TextView video_clarity_h264;
        TextView video_frame_rate;
        TextView video_terminal_id;
        TextView share_termname;
    }
}
