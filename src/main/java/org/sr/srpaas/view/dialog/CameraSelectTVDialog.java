/*
 * Shows a box-platform dialog with the cameras in a RecyclerView grid and the current one
 * highlighted. The constructor stores the list and the current type, device id and unique id.
 * onCreate inflates the layout, sizes the window from the screen size and camera count, and builds
 * the adapter from the stored values. Clicking an item first moves the highlight through
 * updateData, then calls the listener's changeCameraType followed by onCancel. Callers may also
 * call updateData directly to swap in a new list and selection.
 */
package org.sr.srpaas.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sr.srpaas.rtcvideo.business.util.rom.RomUtils;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import java.util.List;

import org.sr.srpaas.adapter.MoreCameraTvListAdapter;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.capture.CamerasEntry;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;

public class CameraSelectTVDialog extends Dialog{
    SRLog log = new SRLog(CameraSelectTVDialog.class.getName(), BaseAppConfigure.LOG_LEVE);
    private Activity activity;
    private int popupHeight;
    private ClickListenerInterface clickListener;
    private List<CamerasEntry> cameraList;
    /**
     * The three current-selection fields only seed the adapter when it is first built; later
     * selections go straight to the adapter and do not change these fields.
     */
    private int currentCameraType ;
    private int currentDeviceId ;
    private String currentUniqueId ;

    private RecyclerView partivipant_control_list;
    /**
     * Created once, in findviewTVList. It stays null until onCreate has run.
     */
    private MoreCameraTvListAdapter mTvAdapter;

    public CameraSelectTVDialog(Activity activity, int theme, List<CamerasEntry> cameras, int currentCameraType,
                                int currentDeviceId, String uniqueId) {
        super(activity, theme);
        this.activity = activity;
        this.cameraList = cameras;
        this.currentCameraType = currentCameraType;
        this.currentDeviceId = currentDeviceId;
        this.currentUniqueId = uniqueId;
    }

    public void setWindowType() {
        RomUtils.checkIsHuaweiRom();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Width sizing works from itemWidth, a quarter of the screen width. Example for a 1920x1080
     * landscape screen: 2 cameras give 480, 3 give 640, and 4 or more keep WRAP_CONTENT. In
     * portrait the final width is the quarter as well, because dialogWidth is the value assigned
     * last.
     */
    private void init() {
        View view = LayoutInflater.from(activity).inflate(R.layout.srpaas_tv_more_camera_dialog_v2, null);
        setContentView(view);
        int width = DisplayUtil.getScreenWidthPixels(activity);
        int height = DisplayUtil.getScreenHeightPixels(activity);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        int itemWidth = width / 4;
        int dialogWidth = WindowManager.LayoutParams.WRAP_CONTENT;
        int cameraCount = 0;
        if (cameraList != null){
            cameraCount = cameraList.size();
        }
        if (width < height){
            width = width - 80;
            params.width = width;
            dialogWidth = itemWidth;
        }else if (cameraCount < 3){
            dialogWidth = itemWidth;
        }else if (cameraCount < 4){
            dialogWidth = width/3;
        }
        params.width = dialogWidth;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        // Back presses and touches outside dismiss the dialog without calling the listener.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // The computed dialog width is also passed on as the list container's width, so a
        // WRAP_CONTENT result reaches the container as that same constant.
        findviewTVList(view, cameraCount, dialogWidth);
    }

    /**
     * 初始化
     * @param v
     */
    private void findviewTVList(View v, int cameraCount,int itemWidth){
        // The adapter is only created when none exists, so it keeps the selection given to the
        // constructor.
        partivipant_control_list = (RecyclerView)v.findViewById(R.id.camera_more_list);
        LinearLayout conf_cand_control_lv = (LinearLayout) v.findViewById(R.id.camera_layout);
        if (mTvAdapter == null) {
            log.E("sdkUsbCamera==findviewTVList===currentCameraType:" + currentCameraType + " currentDeviceId: "+currentDeviceId+" currentUniqueId:" + currentUniqueId);
            mTvAdapter = new MoreCameraTvListAdapter(activity, cameraList, currentCameraType, currentDeviceId, currentUniqueId);
        }
        ViewGroup.LayoutParams lp = conf_cand_control_lv.getLayoutParams();
        lp.width = itemWidth;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        conf_cand_control_lv.setLayoutParams(lp);
        // Fewer than 5 cameras give a single horizontal row. With 5 or more the list becomes a
        // vertical grid of 5 columns; for example, 7 cameras fill one row of 5 and one of 2.
        int spanCount = 1;
        int orientation = RecyclerView.HORIZONTAL;
        if (cameraCount >= 5) {
            spanCount = 5;
            orientation = RecyclerView.VERTICAL;
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, spanCount, orientation, false);
        partivipant_control_list.setItemAnimator(new DefaultItemAnimator());
        partivipant_control_list.setLayoutManager(gridLayoutManager);
        partivipant_control_list.setAdapter(mTvAdapter);
        // A non-null entry moves the highlight first. The entry, even if null, is then forwarded
        // to changeCameraType, and onCancel follows, which lets the caller close the dialog.
        mTvAdapter.setItemListener(new MoreCameraTvListAdapter.onControlListener() {
            @Override
            public void onClickItem(CamerasEntry name) {
                if (name != null) {
                    updateData(cameraList, name.getCameraType(), name.getDevceId(), name.getUniqueId());
                    log.E("sdkUsbCamera=setItemListener===" + name.toString());
                }
                if (clickListener != null) {
                    clickListener.changeCameraType(name);
                    clickListener.onCancel();
                }
            }
        });
    }

    /**
     * Same quarter-of-screen width that init uses.
     */
    private int getItemWidth() {
        return DisplayUtil.getScreenWidthPixels(activity) / 4;
    }


    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListener = clickListenerInterface;
    }


    /**
     * Callback pair used by the owner; onCancel is invoked both on item clicks and from the
     * owner's own handlers.
     */
    public interface ClickListenerInterface {
        void onCancel();

        void changeCameraType(CamerasEntry name);
    }


    /**
     * Called before onCreate, it only stores the list, because the adapter does not exist yet.
     * Once the adapter exists, it resets the item width, hands over the list and selection, and
     * redraws every row.
     */
    public void updateData(List<CamerasEntry> cameras, int cameraType, int deviceId, String uniqueId){
        cameraList = cameras;
        if (mTvAdapter != null) {
            int itemWidth = getItemWidth();
            mTvAdapter.setItemWidth(itemWidth);
            log.E("sdkUsbCamera==updateData==" + "currentDeviceId:" + deviceId  + " = =currentCameraType: " + cameraType +" currentUniqueId: "+uniqueId);
            mTvAdapter.changeList(cameras, cameraType, deviceId, uniqueId);
            mTvAdapter.notifyDataSetChanged();
        }
    }
}
