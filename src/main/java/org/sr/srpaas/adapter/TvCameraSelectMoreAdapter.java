/*
 * Shows one row per camera source in a selectable list, marks as selected the row whose video id
 * matches the first video id of the locked stream, and reports a tapped row's device info to a
 * registered listener. The list and the locked stream come in through the constructor; the list
 * can later be swapped with updateSelectSRSourceInfoList. Rows read the adapter's current list and
 * lock at bind time, so a change shows only on rebind.
 */
package org.sr.srpaas.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RDeviceInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserVideoInfo;

/**
 * 多流摄像头选择列表
 */
public class TvCameraSelectMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Logger scoped to this class name, with the level taken from the app configuration.
     */
    SRLog log = new SRLog(TvCameraSelectMoreAdapter.class.getName(), BaseAppConfigure.LOG_LEVE);
    private List<RDeviceInfo> sourceInfos;
    private onCameraSelectListener mlistener;
    /**
     * Stream whose first video id marks the selected row; null leaves every row unselected.
     */
    private RUserVideoInfo lockId;
    private Context mContext;

    public TvCameraSelectMoreAdapter(Context mContext, List<RDeviceInfo> sourceInfos, RUserVideoInfo lockId) {
        this.mContext = mContext;
        this.sourceInfos = sourceInfos;
        this.lockId = lockId;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the RecyclerView shows no rows instead of failing.
        if (sourceInfos != null) {
            return sourceInfos.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((CameraViewHolder) holder).setData(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.srpaas_tv_more_camera_select_item, parent, false);
        return new CameraViewHolder(view);
    }

    public void setItemListener(onCameraSelectListener mlistener) {
        this.mlistener = mlistener;
    }

    /**
     * Only replaces the list reference; rows already on screen keep their old binding until the
     * adapter is notified of the change.
     */
    public void updateSelectSRSourceInfoList(List<RDeviceInfo> sourceInfos) {
        this.sourceInfos = sourceInfos;
    }

    public class CameraViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout select_item;
        private ImageView tv_camera_select_img;
        private TextView tv_camera_select_txt;

        public CameraViewHolder(@NonNull View view) {
            super(view);
            select_item = view.findViewById(R.id.select_item);
            tv_camera_select_img = view.findViewById(R.id.tv_camera_select_img);
            tv_camera_select_txt = view.findViewById(R.id.tv_camera_select_txt);
        }

        public void setData(int position) {
            // A null entry returns before any view is touched, so a recycled holder keeps the
            // text, icon and click target of its previous row.
            RDeviceInfo sourceInfo = sourceInfos.get(position);
            if (sourceInfo == null) {
                return;
            }
            // Name and id are joined with no separator, so a name "Cam" with id 2 is shown as
            // "Cam2".
            tv_camera_select_txt.setText(sourceInfo.getVideoName() + sourceInfo.getVideoId());
            if (lockId != null) {
                // Only the first entry of the lock's video id list is compared, so one row at most
                // per id is shown as selected.
                if (lockId.getVideoid().get(0) == sourceInfo.getVideoId()) {
                    tv_camera_select_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.srpaas_tv_single_selected));
                } else {
                    tv_camera_select_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.srpaas_tv_single_unselected));
                }
            } else {
                tv_camera_select_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.srpaas_tv_single_unselected));
            }
            // The listener field is read when the click happens, so a listener set after binding
            // still receives clicks; the device passed is the one captured at this bind.
            select_item.setOnClickListener(new View.OnClickListener() {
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

        void onClickItem(RDeviceInfo sourceInfo);

    }
}
