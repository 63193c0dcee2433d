/*
 * Fills a RecyclerView with one tile per camera entry, showing the camera's name with a numbered
 * icon above it and highlighting the tile that matches the current selection. The selection is a
 * camera type plus either a unique id or a device id. The constructor stores it, and changeList
 * replaces it together with the list. BaseAppConfigure.cameraCaptureSdk decides which id is
 * compared in setData. Each tile's width is an even share of the width passed to setItemWidth, and
 * taps are forwarded to the listener given to setItemListener.
 */
package org.sr.srpaas.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.capture.CamerasEntry;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class MoreCameraListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    SRLog log = new SRLog(MoreCameraListAdapter.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * The application context is kept, so the adapter does not hold the caller's context; it is
     * used for inflating rows and loading icons.
     */
    private Context mContext;
    /**
     * A null list counts as empty in getItemCount, but setData indexes it directly.
     */
    private List<CamerasEntry> cameraList = null;
    /**
     * This field and the next two identify the selected camera; setData compares each entry
     * against them to choose the highlighted tile.
     */
    private int currentCameraType = 0;
    private int currentDeviceId = 0;
    private String currentUniqueId = "";
    /**
     * The total width shared by all tiles; it stays 0 until setItemWidth is called.
     */
    private int dialogWidth = 0;
    private Drawable drawable;
    public MoreCameraListAdapter(Context context, List<CamerasEntry> cameras, int sdkCameraType, int devceId, String uniqueId){
        mContext = context.getApplicationContext();
        this.cameraList = cameras;
        this.currentCameraType = sdkCameraType;
        this.currentDeviceId = devceId;
        this.currentUniqueId = uniqueId;
        log.d("MoreCameraListAdapter..........dialogWidth:"+dialogWidth);
    }

    /**
     * Swaps the list and the selection together but calls no notify method, so the caller must
     * refresh the RecyclerView for the change to show.
     */
    public void changeList(List<CamerasEntry> cameras, int sdkCameraType, int devceId, String uniqueId){
        this.cameraList = cameras;
        this.currentCameraType = sdkCameraType;
        this.currentDeviceId = devceId;
        this.currentUniqueId = uniqueId;
    }

    @Override
    public int getItemCount() {
        return cameraList != null ? cameraList.size() : 0;
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so an id follows the slot rather than a particular
        // camera.
        return i;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.srpaas_camera_item, viewGroup,false);
        return new MoreCameraHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only ever creates MoreCameraHolder.
        MoreCameraHolder holder = (MoreCameraHolder) viewHolder;
        holder.setData(i);
    }

    public class MoreCameraHolder extends  RecyclerView.ViewHolder {
        private TextView cameraname;
        private LinearLayout camera_item_layout;
        private LinearLayout item;
        public MoreCameraHolder(@NonNull View itemView) {
            super(itemView);
            cameraname = (TextView) itemView.findViewById(R.id.camera_name_txt);
            camera_item_layout = (LinearLayout) itemView.findViewById(R.id.camera_item_layout);
            item = (LinearLayout) itemView.findViewById(R.id.item_layout);
            ViewGroup.LayoutParams params = item.getLayoutParams();
            // The shared width is split by integer division, e.g. 900 / 4 = 225 px per tile. This
            // runs once per holder at creation, so a later setItemWidth or change in list size
            // does not resize holders that already exist.
            params.width = dialogWidth / getItemCount();
            item.setLayoutParams(params);
        }
        public void setData(int position){
            CamerasEntry camerasEntry =  cameraList.get(position);
            if (camerasEntry != null) {
                log.E("camerasEntry: "+camerasEntry.getCameraName() + " : " + camerasEntry.getCameraType() + " currentDeviceId: "+currentDeviceId +"  currentCameraType:"+currentCameraType);
                final String camName = camerasEntry.getCameraName() == null ? "" : camerasEntry.getCameraName();
                cameraname.setText(camName);
                // Only positions 0 to 4 set an icon here; from position 5 on, no icon is set in
                // this method.
                if(position == 0){
                    updateCameraImg(cameraname,R.drawable.srpaas_m_camera_1);
                }else if(position == 1){
                    updateCameraImg(cameraname,R.drawable.srpaas_m_camera_2);
                }else if(position == 2){
                    updateCameraImg(cameraname,R.drawable.srpaas_m_camera_3);
                }else if(position == 3){
                    updateCameraImg(cameraname,R.drawable.srpaas_m_camera_4);
                }else if(position == 4){
                    updateCameraImg(cameraname,R.drawable.srpaas_m_camera_5);
                }

                // With the capture SDK flag on, a tile is highlighted when both the camera type
                // and the unique id match; otherwise the type and the device id must match.
                // Background 0 removes the highlight, so a recycled holder does not keep an
                // earlier one.
                if (BaseAppConfigure.cameraCaptureSdk) {
                    if (currentCameraType == camerasEntry.getCameraType() && StringUtil.isEqual(currentUniqueId, camerasEntry.getUniqueId())) {
                        camera_item_layout.setBackgroundResource(R.drawable.srpaas_m_camera_focus_bg);
                    } else {
                        camera_item_layout.setBackgroundResource(0);
                    }
                } else if(currentCameraType == camerasEntry.getCameraType()
                        && currentDeviceId == camerasEntry.getDevceId()){
                    camera_item_layout.setBackgroundResource(R.drawable.srpaas_m_camera_focus_bg);
                } else {
                    camera_item_layout.setBackgroundResource(0);
                }

                // The listener field is read at click time, so a listener set after binding still
                // receives the tap, together with the entry bound to this row.
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener != null){
                            listener.onClickItem(camerasEntry);
                        }
                    }
                });
            }
        }

    }

    /**
     * Loads the icon and sets its bounds from its minimum size, because setCompoundDrawables draws
     * nothing without bounds; it then places the icon above the text.
     */
    private void updateCameraImg(TextView textView,int rid) {
        if(textView != null && mContext != null){
            drawable =  mContext.getResources().getDrawable(rid);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(null,drawable,null,null);
        }
    }

    public void setItemListener(onControlListener listener) {
        this.listener = listener;
    }

    /**
     * Takes effect only for holders created afterwards, since the width is applied in the holder
     * constructor.
     */
    public void setItemWidth(int dialogWidth) {
        this.dialogWidth = dialogWidth;
    }

    public interface onControlListener{
        public void onClickItem(CamerasEntry camerasEntry);
    }
    private onControlListener listener;

}
