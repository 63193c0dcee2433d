/*
 * Pops up a list of the available cameras so the user can switch between them. On box devices it
 * inflates a TV layout with MoreCameraTvListAdapter and opens centered; elsewhere it uses
 * MoreCameraListAdapter and opens near the top left. initContentView inflates the layout and
 * builds the horizontal list, and initWidth and initHeight give the size. The list state it reads
 * (activity, cameraList and the current camera) is inherited from BasePopupWindow. Picking an item
 * refreshes the list and then asks the listener to switch cameras and to close; any dismissal also
 * reports onCancel.
 */
package org.sr.srpaas.view.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sr.srpaas.rtcvideo.business.util.ToolsVideoUtil;
import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import java.util.List;

import app.push.PushUtils;

import org.sr.srpaas.adapter.MoreCameraListAdapter;
import org.sr.srpaas.adapter.MoreCameraTvListAdapter;
import org.sr.srpaas.view.VideoControlScene;
import org.sr.srpaas.view.popwindow.BasePopupWindow;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.capture.CamerasEntry;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

public class CameraPopupWindow extends BasePopupWindow {

    /**
     * Only the adapter matching the platform is created; the other stays null.
     */
    private MoreCameraListAdapter mAdapter;
    private MoreCameraTvListAdapter mTvAdapter;
    /**
     * Read at selection and dismissal time, so it can be set after the window is built.
     */
    private ClickListenerInterface clickListener;
    private final static SRLog log = new SRLog(CameraPopupWindow.class.getName(), BaseAppConfigure.LOG_LEVE);

    public CameraPopupWindow(Activity activity, List<CamerasEntry> cameraList, int currentCameraType, int currentDeviceId, String currentUniqueId) {
        super(activity, cameraList, currentCameraType, currentDeviceId, currentUniqueId);
        if(!PlatFormTypeUtil.isBox() && CommonUtils.isPad(activity)) {
            setFocusable(true);
            setOutsideTouchable(true);
        } else {
            setFocusable(true);
            setOutsideTouchable(true);
        }

        if(PlatFormTypeUtil.isBox()) {
            setAnimationStyle(R.style.srpaas_popwin_anim_fade_in_out_style);
        } else {
            setAnimationStyle(R.style.srpaas_custom_dialog);
        }

        // Fires on every dismissal. If the listener's onCancel dismisses the window after an item
        // click, onCancel runs a second time through here.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                log.E("MoreSetupPopupWindow....Dismiss....");
                if (clickListener != null) {
                    clickListener.onCancel();
                }
            }
        });
    }

    private void findview(View view) {
        if(PlatFormTypeUtil.isBox()) {
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.camera_more_list);

            log.E("usbCamera==findviewTVList===currentCameraType:" + currentCameraType + " currentDeviceId: " + currentDeviceId + " currentUniqueId：" + currentUniqueId);
            mTvAdapter = new MoreCameraTvListAdapter(activity, cameraList, currentCameraType, currentDeviceId, currentUniqueId);
            mTvAdapter.setItemWidth(getItemWidth());

            LinearLayoutManager manager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(mTvAdapter);
            mTvAdapter.setItemListener(new MoreCameraTvListAdapter.onControlListener() {
                @Override
                public void onClickItem(CamerasEntry cameraEntry) {
                    // On box devices updateData finds mAdapter null and only stores the list, so
                    // mTvAdapter's contents are left unchanged. A null entry skips even that, but
                    // the listener still gets changeCameraType(null).
                    if(cameraEntry != null) {
                        //更新数据源
                        updateData(cameraList, cameraEntry.getCameraType(), cameraEntry.getDevceId(), cameraEntry.getUniqueId());
                        log.E("sdkUsbCamera==findviewTVList相机。。。。" + cameraEntry.toString());
                    }
                    // Switching is requested before onCancel, so a listener that closes the popup
                    // in onCancel has already received the chosen camera.
                    if(clickListener != null) {
                        //更新ui
                        clickListener.changeCameraType(cameraEntry);
                        clickListener.onCancel();
                    }
                }
            });
        } else {
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.camera_more_list);

            mAdapter = new MoreCameraListAdapter(activity, cameraList, currentCameraType, currentDeviceId, currentUniqueId);
            if(PlatFormTypeUtil.isBox()) {
                mAdapter.setItemWidth(getItemWidth());
            } else {
                mAdapter.setItemWidth(getItemWidth());
            }
            LinearLayoutManager manager;
            if(PlatFormTypeUtil.isBox()) {
                manager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
            } else {
                manager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
            }
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(mAdapter);
            mAdapter.setItemListener(new MoreCameraListAdapter.onControlListener() {
                @Override
                public void onClickItem(CamerasEntry cameraEntry) {
                    if(cameraEntry != null) {
                        //更新数据源
                        updateData(cameraList, cameraEntry.getCameraType(), cameraEntry.getDevceId(), cameraEntry.getUniqueId());
                    }
                    if(clickListener != null) {
                        //更新ui
                        clickListener.changeCameraType(cameraEntry);
                        clickListener.onCancel();
                    }
                }
            });
        }

    }

    @Override
    public View initContentView() {
        View contentView = null;
        if(PlatFormTypeUtil.isBox()) {
            contentView = LayoutInflater.from(activity).inflate(R.layout.srpaas_tv_more_camera_dialog_v2, null, false);
        } else {
            contentView = LayoutInflater.from(activity).inflate(R.layout.srpaas_more_camera_dialog, null, false);
        }

        // Measuring with no limits lets the content compute its natural size before it is handed
        // back.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        findview(contentView);
        return contentView;
    }

    /**
     * Examples: a box with a 1920 px wide screen gives 1920 / 4 - 200 = 280. A 1080x2340 portrait
     * phone gives 1080 - 50 = 1030, and the same phone in landscape gives 2340 / 2 = 1170. A box
     * screen 800 px wide or narrower gives 0 or less.
     */
    private int getItemWidth() {
        int width = DisplayUtil.getScreenWidthPixels(activity);
        int height = DisplayUtil.getScreenHeightPixels(activity);
        int w = 0;
        if(PlatFormTypeUtil.isBox()) {
            w = width / 4 - 200;
        } else if(width < height) {
            w = width - 50;
        } else {
            w = width / 2;
        }
        return w;
    }

    @Override
    public int initWidth() {
        if(PlatFormTypeUtil.isBox()) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            boolean isPad = CommonUtils.isPad(activity);
            if(isPad) {
                return ToolsVideoUtil.getMobileDialogWidth(activity);
            } else {
                return ToolsVideoUtil.getMobileDialogWidth(activity);
            }
        }
    }

    @Override
    public int initHeight() {
        if(PlatFormTypeUtil.isBox()) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            boolean isPad = CommonUtils.isPad(activity);
            if(isPad) {
                return ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                return ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }
    }

    /**
     * Acts as a toggle, so a second call while the popup is open dismisses it. Pads place it at
     * the parent's left edge, 20 px below the header height from VideoControlScene. Phones use a
     * fixed offset of 13 px across and 350 px down from the top left.
     */
    public void showPopupWindow(View parent) {
        if(!isShowing()) {
            if(PlatFormTypeUtil.isBox()) {
                showAtLocation(parent, Gravity.CENTER,  0, 0);
            } else {
                boolean isPad = CommonUtils.isPad(activity);
                if(isPad) {
                    int topHeight = VideoControlScene.getInstance(PushUtils.context).getHeadHeight();
                    showAtLocation(parent, Gravity.TOP | Gravity.LEFT,  parent.getLeft(), topHeight + 20);
                } else {
                    showAtLocation(parent, Gravity.TOP | Gravity.LEFT,  13, 350);
                }
            }

        } else {
            dismiss();
        }
    }

    public void setClicklistener(ClickListenerInterface clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Stores the new list. On non-box devices it also recomputes the item width and reloads the
     * phone adapter with the new selection.
     */
    public void updateData(List<CamerasEntry> cameraList, int cameraType, int deviceId, String uniqueId) {
        this.cameraList = cameraList;
        if (mAdapter != null) {
            mAdapter.setItemWidth(getItemWidth());
            mAdapter.changeList(cameraList, cameraType, deviceId, uniqueId);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Callbacks for a camera choice and for the popup closing.
     */
    public interface ClickListenerInterface {

        void changeCameraType(CamerasEntry cameraEntry);

        void onCancel();
    }
}
