/*
 * Lists camera devices in a RecyclerView for the user to pick one. Each row shows the device name
 * followed by its id. It shows a selected icon when the device id equals the first video id of the
 * locked RUserVideoInfo, and an unselected icon otherwise. The last row gets the bottom-rounded
 * dialog background and other rows the middle one. Tapping a row hands its RDeviceInfo to the
 * listener from setItemListener. updateSelectSRSourceInfoList swaps the list without notifying, so
 * the caller must refresh the adapter.
 */
package org.sr.srpaas.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.videolib.R;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RDeviceInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserVideoInfo;

public class CameraSelectMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<RDeviceInfo> sourceInfos;
    /**
     * Video info of the currently locked camera. Null means no row is drawn as selected.
     */
    private RUserVideoInfo lockId = null;
    private Context mContext;
    private onCameraSelectListener mlistener;

    public CameraSelectMoreAdapter(Context context, List<RDeviceInfo> sourceInfos, RUserVideoInfo lockId) {
        // Uses the application context for inflation, so the caller's context is not held.
        mContext = context.getApplicationContext();
        this.sourceInfos = sourceInfos;
        this.lockId = lockId;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates CameraViewHolder and there
        // is one view type.
        CameraViewHolder mHolder = (CameraViewHolder) holder;
        mHolder.setData(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row layout params from the
        // RecyclerView, which attaches the view itself.
        View v = LayoutInflater.from(mContext).inflate(R.layout.srpaas_video_camera_item, parent, false);
        return new CameraViewHolder(v);
    }

    @Override
    public int getItemCount() {
        if (sourceInfos != null) {
            return sourceInfos.size();
        }
        return 0;
    }

    public void setItemListener(onCameraSelectListener listener) {
        mlistener = listener;
    }

    public void updateSelectSRSourceInfoList(List<RDeviceInfo> infos) {
        sourceInfos = infos;
    }

    public class CameraViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout item;
        private TextView camera_select_lock;
        private ImageView camera_select_img;

        public CameraViewHolder(@NonNull View itemView) {
            super(itemView);
            item = (FrameLayout) itemView.findViewById(R.id.camera_select_item_layout);
            camera_select_lock = itemView.findViewById(R.id.camera_select_lock);
            camera_select_img = itemView.findViewById(R.id.camera_select_img);
        }

        public void setData(final int position) {
            final RDeviceInfo sourceInfo = sourceInfos.get(position);
            if (sourceInfo == null) {
                return;
            }
            // Name and id are joined with no separator.
            String selectName = sourceInfo.getVideoName() + sourceInfo.getVideoId();
            camera_select_lock.setText(selectName);
            // lockId's video id list must have at least one entry, since get(0) is read whenever
            // lockId is set.
            if (lockId != null && lockId.getVideoid().get(0) == sourceInfo.getVideoId()) {
                camera_select_img.setImageResource(R.drawable.srpaas_alert_select_icon);
            } else {
                camera_select_img.setImageResource(R.drawable.srpaas_alert_unselect_icon);
            }
            // The background is chosen from the count at bind time. After the list grows, the
            // former last row keeps the bottom background until it is rebound.
            if (position == getItemCount() - 1) {
                item.setBackgroundResource(R.drawable.srpaas_dialog_bottom_selector);
            } else {
                item.setBackgroundResource(R.drawable.srpaas_dialog_middle_selector);
            }
            // The listener field is read at click time, so a listener set after binding still
            // receives clicks.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mlistener != null) {
                        mlistener.onClickItem(sourceInfo);
                    }
                }
            });
        }
    }

    public interface onCameraSelectListener {
        void onClickItem(RDeviceInfo info);
    }
}
