/*
 * Fills a RecyclerView with a TV-style list of camera entries, each shown as its name with an icon
 * above it; the currently selected camera gets a different selection icon. The selection is a
 * camera type plus a device id or a unique id. The constructor and changeList store it, and
 * setData compares it per row. BaseAppConfigure.cameraCaptureSdk picks which comparison applies.
 * Clicking a name passes its entry to the listener set through setItemListener.
 */
package org.sr.srpaas.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.capture.CamerasEntry;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class MoreCameraTvListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    SRLog log = new SRLog(MoreCameraTvListAdapter.class.getName(), BaseAppConfigure.LOG_LEVE);
    private Context mContext;
    private List<CamerasEntry> cameraList = null;
    private int currentCameraType = 0;
    private int currentDeviceId = 0;
    private String currentUniqueId = "";
    private int dialogWidth = 0;
    private Drawable drawable;

    public MoreCameraTvListAdapter(Context context, List<CamerasEntry> cameras, int sdkCameraType, int devceId, String uniqueId){
        // The application context is used both for inflating rows and for loading the icon
        // drawables.
        mContext = context.getApplicationContext();
        this.cameraList = cameras;
        // Only logs each entry's device id and type; no state changes here.
        if(cameraList != null && cameraList.size() > 0){
            for(int i = 0; i < cameraList.size(); i++){
                log.E("sdkUsbCamera=="+"getDevceId: "+cameraList.get(i).getDevceId() + " getCameraType: "+cameraList.get(i).getCameraType());
            }
        }

        this.currentCameraType = sdkCameraType;
        this.currentDeviceId = devceId;
        this.currentUniqueId = uniqueId;
        log.E("MoreCameraTvListAdapter.....sdkUsbCamera.....dialogWidth:" + dialogWidth + "cameraList: "+(cameras != null ? cameras.size() : 0) + "  currentCameraType: "+sdkCameraType
                +"currentDeviceId: "+devceId +" currentUniqueId:"+currentUniqueId);
    }

    /**
     * Replaces the list and the selection together but calls no notify method, so the caller must
     * refresh the view for new icons to show.
     */
    public void changeList(List<CamerasEntry> cameras, int sdkCameraType, int devceId, String uniqueId){
        this.cameraList = cameras;
        this.currentCameraType = sdkCameraType;
        this.currentDeviceId = devceId;
        this.currentUniqueId = uniqueId;
        log.E("MoreCameraTvListAdapter====sdkUsbCamera===changeList : "+currentCameraType +" currentDeviceId: "+currentDeviceId +" currentUniqueId:"+currentUniqueId);
    }

    @Override
    public int getItemCount() {
        return cameraList != null ? cameraList.size() : 0;
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids are not tied to a particular camera.
        return i;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.srpaas_tv_camera_item, viewGroup,false);
        return new MoreCameraHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only creates MoreCameraHolder.
        MoreCameraHolder holder = (MoreCameraHolder) viewHolder;
        holder.setData(i);
    }

    public class MoreCameraHolder extends  RecyclerView.ViewHolder {
        private TextView cameraname;
        private LinearLayout camera_item_layout;
        private RelativeLayout item;
        public MoreCameraHolder(View itemView) {
            super(itemView);
            // The name TextView is both the label and the click target; the icon is drawn on it as
            // a compound drawable.
            cameraname = (TextView) itemView.findViewById(R.id.control_txt);
            item = (RelativeLayout) itemView.findViewById(R.id.control_item_layout);
        }
        public void setData(int position){
            CamerasEntry camerasEntry =  cameraList.get(position);
            if (camerasEntry != null) {
                final String camName = camerasEntry.getCameraName() == null ? "" : camerasEntry.getCameraName();
                cameraname.setText(camName);
                // The listener is read when the click happens, so one registered after binding
                // still receives it.
                cameraname.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener != null){
                            listener.onClickItem(camerasEntry);
                        }
                    }
                });
            }
            // A null entry gets no icon update; returning here keeps the comparisons below from
            // dereferencing it.
            if (camerasEntry == null) {
                return;
            }
            log.E("setData===currentCameraType: "+currentCameraType +" camerasEntry.getCameraType(): "+camerasEntry.getCameraType() +
                    " currentDeviceId: "+currentDeviceId + " camerasEntry.getDevceId():" +camerasEntry.getDevceId()+
                    " currentUniqueId："+currentUniqueId+" camerasEntry.getUniqueId():"+camerasEntry.getUniqueId());
            if (BaseAppConfigure.cameraCaptureSdk) {
                // When the current unique id is null or empty, an entry is selected only if its
                // type matches and it has no unique id either. For example, with current type 1,
                // an entry of type 1 and no unique id is selected, but an entry of type 1 with a
                // unique id is not.
                if (StringUtil.isEmptyOrNull(currentUniqueId)) {
                    if(currentCameraType == camerasEntry.getCameraType() && TextUtils.isEmpty(camerasEntry.getUniqueId())){
                        // Each branch sets bounds from the drawable's minimum size before
                        // setCompoundDrawables, since a drawable without bounds is not drawn.
                        drawable =  mContext.getResources().getDrawable(R.drawable.srpaas_tv_more_camera_selection_selector);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        cameraname.setCompoundDrawables(null,drawable,null,null);
                    } else {
                        drawable =  mContext.getResources().getDrawable(R.drawable.srpaas_tv_more_camera_selector);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        cameraname.setCompoundDrawables(null,drawable,null,null);
                    }
                } else if(StringUtil.isEqual(currentUniqueId,camerasEntry.getUniqueId()) && currentCameraType == camerasEntry.getCameraType()){
                    drawable =  mContext.getResources().getDrawable(R.drawable.srpaas_tv_more_camera_selection_selector);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    cameraname.setCompoundDrawables(null,drawable,null,null);
                } else {
                    drawable =  mContext.getResources().getDrawable(R.drawable.srpaas_tv_more_camera_selector);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    cameraname.setCompoundDrawables(null,drawable,null,null);
                }
            } else if(currentDeviceId == camerasEntry.getDevceId() && currentCameraType == camerasEntry.getCameraType()){
                drawable =  mContext.getResources().getDrawable(R.drawable.srpaas_tv_more_camera_selection_selector);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                cameraname.setCompoundDrawables(null,drawable,null,null);
            } else {
                drawable =  mContext.getResources().getDrawable(R.drawable.srpaas_tv_more_camera_selector);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                cameraname.setCompoundDrawables(null,drawable,null,null);
            }

        }

    }

    public void setItemListener(onControlListener listener) {
        this.listener = listener;
    }

    public void setItemWidth(int dialogWidth) {
        this.dialogWidth = dialogWidth;
    }

    /**
     * Receives the entry whose name was clicked.
     */
    public interface onControlListener{
        public void onClickItem(CamerasEntry camerasEntry);
    }
    private onControlListener listener;

}
