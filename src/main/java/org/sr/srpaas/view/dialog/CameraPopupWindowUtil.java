/*
 * Manages a single shared camera chooser for the video screen: it opens it, rebuilds it, refreshes
 * it and closes it. On box platforms, as reported by PlatFormTypeUtil.isBox(), the chooser is a
 * CameraSelectTVDialog. On other platforms it is a CameraPopupWindow anchored to a view.
 * openCameraPopupWindow reads the camera list from CameraUtil and the current camera from
 * SRVideoPresenter. On a non-box device with two or fewer cameras it shows no chooser and toggles
 * front/back directly. A chosen entry comes back through listener callbacks to
 * SRVideoPresenter.changeCamera, and updateCameraUI later refreshes the visible chooser on the UI
 * thread.
 */
package org.sr.srpaas.view.dialog;

import android.app.Activity;
import android.widget.FrameLayout;

import com.sr.hj.rtc.api.model.room.SRCameraDevice;
import com.sr.srpaas.rtcvideo.business.util.CameraMgrUtil;
import com.srpaas.capture.constant.CameraEntry;
import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import java.util.List;

import org.sr.present.business.SRVideoPresenter;
import org.sr.present.entry.AboutCamera;
import org.sr.srpaas.util.CameraUtil;
import org.sr.srpaas.util.DialogUtil;
import org.sr.huijian.video.srlayout.util.ToastUtil;
import org.sr.srpaas.view.VideoControlScene;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.capture.CamerasEntry;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.UIThreadUtil;

public class CameraPopupWindowUtil {
    /**
     * Logger whose verbosity follows BaseAppConfigure.LOG_LEVE; every message here goes out at the
     * E level.
     */
    private SRLog log = new SRLog(CameraPopupWindowUtil.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Shared instance, created lazily by getInstance.
     */
    private static CameraPopupWindowUtil instance = null;
    /**
     * Popup shown on non-box platforms; set to null when closed, so the isShowing checks elsewhere
     * see no chooser.
     */
    private CameraPopupWindow cameraPopupWindow = null;
    /**
     * Dialog shown on box platforms; set to null when closed, like the popup field.
     */
    private CameraSelectTVDialog cameraSelectTVDialog = null;
    /**
     * Last list returned by CameraUtil; replaced on every getCameraEntrys call.
     */
    private List<CamerasEntry> camerasEntryList = null;

    /**
     * Creates the instance on the first call, checking again inside the class lock so that
     * concurrent first calls build only one.
     */
    public static CameraPopupWindowUtil getInstance() {
        if (instance == null) {
            synchronized (CameraPopupWindowUtil.class) {
                if (instance == null) {
                    instance = new CameraPopupWindowUtil();
                }
            }
        }
        return instance;
    }


    /**
     * Rebuilds the chooser with fresh data, but only when one is already showing; otherwise the
     * call does nothing. The fourth-from-last argument becomes the phone anchor in
     * openCameraPopupWindow.
     */
    public void  changeCameraPopupWindow(final Activity activity, FrameLayout conf_video_LocalFLyt,  FrameLayout conf_camera_noVolum_layout, VideoControlScene mVideoControlScene){
        if (cameraPopupWindow != null && cameraPopupWindow.isShowing()
                || (cameraSelectTVDialog != null && cameraSelectTVDialog.isShowing())) {
            closeCameraPopupWindow();
            openCameraPopupWindow(activity, conf_video_LocalFLyt, conf_camera_noVolum_layout, mVideoControlScene);
        }
    }


    /**
     * Dismisses only the chooser kind that matches the platform and clears its field; the field
     * for the other kind is not touched. Any exception is printed and swallowed, so callers carry
     * on regardless.
     */
    public void closeCameraPopupWindow() {
        try {
            if (PlatFormTypeUtil.isBox()) {
                if (cameraSelectTVDialog != null) {
                    if (cameraSelectTVDialog != null || cameraSelectTVDialog.isShowing()) {
                        cameraSelectTVDialog.dismiss();
                        cameraSelectTVDialog = null;
                    }
                }
            } else {
                if (cameraPopupWindow != null) {
                    if (cameraPopupWindow != null || cameraPopupWindow.isShowing()) {
                        cameraPopupWindow.dismiss();
                        cameraPopupWindow = null;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same as closeCameraPopupWindow.
     */
    public void closeMoreCameraPopupWindow(){
        closeCameraPopupWindow();
    }

    /**
     * Queries CameraUtil afresh on each call and caches the result. It may return null, which
     * openCameraPopupWindow treats as no cameras at all.
     */
    public List<CamerasEntry> getCameraEntrys(){
         camerasEntryList = CameraUtil.getInstance().getAllCameras();
        return camerasEntryList;
    }

    /**是否处于相机对话框状态
     * @return
     */
    public boolean isMoreCameraDialog(){
        // Looks only at the chooser kind for the current platform, so a leftover instance of the
        // other kind is ignored.
        if (PlatFormTypeUtil.isBox()){
            if (cameraSelectTVDialog != null && cameraSelectTVDialog.isShowing()){
                return true;
            }
        }else {
            if (cameraPopupWindow != null && cameraPopupWindow.isShowing()){
                return true;
            }
        }
        return false;
    }

    /**
     * Either switches the camera directly or shows a chooser preselected with the presenter's
     * current type, device id and unique id. Every exception is caught and printed, so a failure
     * shows nothing rather than crashing the caller.
     */
    public void openCameraPopupWindow(Activity activity, FrameLayout conf_video_LocalFLyt, FrameLayout rl_control_camera, VideoControlScene mVideoControlScene) {
        try {
            List<CamerasEntry> cameras = getCameraEntrys();
            // Only a null list stops here. An empty list on a non-box device has size 0, which is
            // at most 2, so it takes the direct-toggle branch below.
            if (cameras == null) {
                log.E("没有获取到任何相机");
                return;
            }
            int cameraCount = cameras.size();
            // The current camera state comes from the presenter. It picks the toggle target and
            // marks the selected row in the chooser.
            AboutCamera boxCameraDevice = SRVideoPresenter.getInstance().getBoxCameraDevice();
            int inlaycameraCount = boxCameraDevice.getCameraCountList();
            int currentCameraType = boxCameraDevice.getCameraDeviceType();
            int currentDeviceId = boxCameraDevice.getCameraDeviceId();
            String currentUniqueId = boxCameraDevice.getCameraUniqueId();
            log.E("openCameraPopupWindow==cameraCount: " + cameraCount + " inlaycameraCount: " + inlaycameraCount + "  currentCameraType:" + currentCameraType
                    + " currentUniqueId:" + currentUniqueId + " currentDeviceId:" + currentDeviceId);
            // Example: a phone with 2 cameras whose current type is back switches to front; any
            // other current type switches to back. A box always goes to the chooser, even with a
            // single camera.
            if (cameraCount <= 2 && !PlatFormTypeUtil.isBox()) {
                int cameraType = 0;
                if (currentCameraType == CameraEntry.Type.BACK_CAMERA.getValue()) {
                    log.E("currentCameraType...................11");
                    cameraType = CameraEntry.Type.FRONT_CAMERA.getValue();
                } else {
                    log.E("currentCameraType...................222");
                    cameraType = CameraEntry.Type.BACK_CAMERA.getValue();
                }
                // Builds an entry with only mode 1, device id 0 and the target type. No chooser is
                // created on this path.
                CamerasEntry item = new CamerasEntry();
                item.setCameraMode(1);
                item.setDevceId(0);
                item.setCameraType(cameraType);
                log.E("currentCameraType...................getCameraType:" + item.getCameraType());
                SRVideoPresenter.getInstance().changeCamera(activity, item);

            } else {
                if (!PlatFormTypeUtil.isBox()) {
                    // Closes the previous popup first, so the field only ever refers to the popup
                    // that is on screen.
                    closeCameraPopupWindow();
                    log.E("CameraPopupWindow====currentCameraType:" + currentCameraType + " currentDeviceId: "+currentDeviceId+" currentUniqueId:" + currentUniqueId);
                    cameraPopupWindow = new CameraPopupWindow(activity, cameras, currentCameraType, currentDeviceId, currentUniqueId);
                    // Tablets anchor the popup to the scene's head camera button, and phones
                    // anchor it to rl_control_camera.
                    boolean isTablet = CommonUtils.isPad(activity);
                    if (isTablet) {
                        cameraPopupWindow.showPopupWindow(mVideoControlScene.getHeadCameraBtn());
                    } else {
                        cameraPopupWindow.showPopupWindow(rl_control_camera);
                    }
                    // Posts "camer_hide_view" with true while the popup is up. Both callbacks post
                    // false, and that pair of events must stay balanced.
                    EventBusHander.getInstance().handMessageEvent("camer_hide_view", true);

                    // The listener is attached after the popup is shown. Choosing an entry asks
                    // the presenter to switch but does not close the popup here; a null entry is
                    // only logged.
                    cameraPopupWindow.setClicklistener(new CameraPopupWindow.ClickListenerInterface() {
                        @Override
                        public void changeCameraType(CamerasEntry item) {
                            EventBusHander.getInstance().handMessageEvent("camer_hide_view", false);
                            if (item != null) {
                                log.E("changeCameraType...." + item.getCameraName() + " : " + item.getCameraType() + " : " + item.getCameraMode());
                                SRVideoPresenter.getInstance().changeCamera(activity, item);
                            } else {
                                log.E("changeCameraType。。。切换失败");
                            }
                        }

                        @Override
                        public void onCancel() {
                            EventBusHander.getInstance().handMessageEvent("camer_hide_view", false);
                            closeCameraPopupWindow();
                        }
                    });
                } else {
                    // Box path: any previous dialog is dismissed before a new one is made.
                    closeCameraPopupWindow();
                    log.E("cameraSelectTVDialog...."+activity.isFinishing());
                    // No dialog is created for an activity that is finishing, and in that case the
                    // field stays null.
                    if (!activity.isFinishing()) {
                        log.E("CameraPopupWindow==isBox==currentCameraType:" + currentCameraType + " currentDeviceId: "+currentDeviceId+" currentUniqueId:" + currentUniqueId);
                        cameraSelectTVDialog = new CameraSelectTVDialog(activity,
                                DialogUtil.getDialStyle(), cameras, currentCameraType, currentDeviceId, currentUniqueId);
                        // setWindowType is called before show. The listener is attached
                        // afterwards, and until it is set, item clicks reach no caller.
                        cameraSelectTVDialog.setWindowType();
                        cameraSelectTVDialog.show();
                        cameraSelectTVDialog.setClicklistener(new CameraSelectTVDialog.ClickListenerInterface() {
                            @Override
                            public void changeCameraType(CamerasEntry item) {
                                EventBusHander.getInstance().handMessageEvent("camer_hide_view", false);
                                if (item != null) {
                                    log.E("changeCameraType..sdkUsbCamera.." + item.getCameraName() + " : " + item.getCameraType() + " : " + item.getCameraMode());
                                    log.E("BaseAppConfigure.cameraCaptureSdk:  " + BaseAppConfigure.cameraCaptureSdk);
                                    // When the capture SDK flag is on and the entry's mode is 2,
                                    // the entry must carry an SRCameraDevice. The entry is marked
                                    // as a manual change, and after switching, isCamerCaptureSVC
                                    // records whether that device supports H264. Without a device,
                                    // a toast is shown and no switch happens.
                                    if (BaseAppConfigure.cameraCaptureSdk && (item != null && item.getCameraMode() == 2)) {
                                        SRCameraDevice srCameraDevice = item.getSrCameraDevice();
                                        if (srCameraDevice != null) {
                                            item.setIsHandChange(true);
                                            SRVideoPresenter.getInstance().changeCamera(activity, item);
                                            if (CameraMgrUtil.captureIsSupportH264(srCameraDevice)) {
                                                BaseAppConfigure.isCamerCaptureSVC = true;
                                            } else {
                                                BaseAppConfigure.isCamerCaptureSVC = false;
                                            }
                                        }else {
                                            ToastUtil.getInstance().showCenterText(activity, activity.getString(R.string.srpaas_no_camera_tips));
                                        }
                                    }else {
                                        // Entries of every other mode, or any entry when the SDK
                                        // flag is off, switch directly.
                                        SRVideoPresenter.getInstance().changeCamera(activity, item);
                                    }
                                } else {
                                    // A null entry only shows a failure toast.
                                    ToastUtil.getInstance().showCenterText(activity, activity.getString(R.string.srpaas_change_camera_failer));
                                }
                            }

                            @Override
                            public void onCancel() {
                                log.E("changeCameraType......onCancel");
                                // The dialog calls onCancel right after every item click, so
                                // choosing an entry also closes the dialog and clears the field.
                                closeCameraPopupWindow();
                            }

                        });
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Posts the refresh to the UI thread, then re-reads the camera list and the presenter's
     * current type. The type argument is only logged. The unique id comes from srCameraDevice, or
     * stays an empty string when it is null. Only a chooser that is showing gets updated.
     */
    public void updateCameraUI(int type, int deviceId, SRCameraDevice srCameraDevice){
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<CamerasEntry> cameras = getCameraEntrys();
                int currentCameraDeviceType = SRVideoPresenter.getInstance().getBoxCameraDevice().getCameraDeviceType();
                String currentUniqueId ="";
                if (srCameraDevice != null){
                    currentUniqueId = srCameraDevice.getUniqueId();
                }
                if (PlatFormTypeUtil.isBox()){
                    if (cameraSelectTVDialog != null) {
                        if (cameraSelectTVDialog != null && cameraSelectTVDialog.isShowing()) {
                            log.E("cameraPopupWindow=sdkUsbCamera=show相机弹框显示 currentCameraType:" + type +" currentCameraDeviceType: "+currentCameraDeviceType
                                    +" currentDeviceId:" +deviceId + " uniqueId: "+currentUniqueId);
                            cameraSelectTVDialog.updateData(cameras, currentCameraDeviceType, deviceId,currentUniqueId);
                        }
                    }
                }else {
                    if (cameraPopupWindow != null) {
                        if (cameraPopupWindow != null && cameraPopupWindow.isShowing()) {
                            cameraPopupWindow.updateData(cameras, currentCameraDeviceType, deviceId,currentUniqueId);
                        }
                    }
                }
            }
        });
    }

}
