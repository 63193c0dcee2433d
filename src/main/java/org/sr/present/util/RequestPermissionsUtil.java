/*
 * Checks runtime permissions for the camera, the microphone and reading external storage. An
 * already granted permission is reported through a listener; a missing one is handed to
 * PermissionTool.continueCheckPermission with the caller's request code, and no listener method is
 * called here. The camera and audio checks first return on a null or finishing Activity and report
 * onRejected when AndPermission says the permission was permanently denied. That denial check is
 * skipped when the request code equals the permission's own code from BaseAppConfigure.permission.
 * initSharePicPermission chains the read check with loading the picture list and then opening a
 * target Activity.
 */
package org.sr.present.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.common.permission.AndPermission;

import java.util.Arrays;

import org.sr.present.business.SRVideoPresenter;
import org.sr.present.callback.CommonCallBack;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.permission.PermissionTool;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.pub.PubLogUtil;

public class RequestPermissionsUtil {
    private static final String TAG = RequestPermissionsUtil.class.getName();
    private static final SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    /**
     * Same volatile double-checked singleton pattern as PresentSpUtil. clearDate resets it.
     */
    private static volatile RequestPermissionsUtil instance = null;

    private RequestPermissionsUtil() {

    }

    public static RequestPermissionsUtil getInstance() {
        if (instance == null) {
            synchronized (RequestPermissionsUtil.class) {
                if (instance == null) {
                    instance = new RequestPermissionsUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 清空数据
     */
    public void clearDate() {
        // Only the static reference is dropped, so the next getInstance builds a new object.
        // Callers still holding the old reference keep using it, which is harmless because
        // instances carry no state.
        instance = null;
    }

    public void initCameraPermission(Activity activity, int requestCode, final CameraPermissionsListener permissionsListener) {
        // Logs to file through PubLogUtil and returns without calling the listener, so the caller
        // gets no callback.
        if (activity == null || activity.isFinishing()) {
            PubLogUtil.writeToFile(TAG, "initCameraPermission....activity is null");
            return;
        }
        if (!PlatFormTypeUtil.is3c()) {
            PlatFormTypeUtil.is3288();
        }

        if (AndPermission.hasPermission(activity, Manifest.permission.CAMERA)) {
            log.E("RequestPermissionsUtil::PermissionTool..initCameraPermission...已经获取了相机权限");
            if (permissionsListener != null) {
                // true tells the caller the camera may be opened now.
                permissionsListener.onOpenOrCloseCamera(true);
            }
        } else {
            log.E("RequestPermissionsUtil::PermissionTool.....申请相机权限");
            // When the code is the camera's own code, the request goes straight to PermissionTool
            // without the permanent-denial check, so onRejected is never reported for that code.
            if (requestCode == BaseAppConfigure.permission.CAMERA) {
                PermissionTool.continueCheckPermission(activity, requestCode, Manifest.permission.CAMERA);
                return;
            }

            // For any other code, a permission the user has permanently denied is reported through
            // onRejected instead of being asked for again.
            if (AndPermission.hasAlwaysDeniedPermission(activity, Arrays.asList(Manifest.permission.CAMERA))) {
                log.E("RequestPermissionsUtil::PermissionTool.....申请相机权限...拒绝过");
                if (permissionsListener != null) {
                    permissionsListener.onRejected();
                }
            } else {
                PermissionTool.continueCheckPermission(activity, requestCode, Manifest.permission.CAMERA);
            }
        }
    }

    /**
     * 获取录音权限
     */
    public void initAudioPermission(Activity activity, int requestCode, final AudioPermissionsListener permissionsListener) {
        if (activity == null || activity.isFinishing()) {
            PubLogUtil.writeToFile(TAG, "initAudioPermission....activity is null");
            return;
        }
        if (AndPermission.hasPermission(activity, Manifest.permission.RECORD_AUDIO)) {
            log.E("RequestPermissionsUtil.....已经获取了录音权限");
            if (permissionsListener != null) {
                permissionsListener.onAudio();
            }
        } else {
            log.E("RequestPermissionsUtil::PermissionTool.....申请录音权限");
            // Same rule as the camera check, using the AUDIO request code and RECORD_AUDIO.
            if (requestCode == BaseAppConfigure.permission.AUDIO) {
                PermissionTool.continueCheckPermission(activity, requestCode, Manifest.permission.RECORD_AUDIO);
                return;
            }

            if (AndPermission.hasAlwaysDeniedPermission(activity, Arrays.asList(Manifest.permission.RECORD_AUDIO))) {
                log.E("RequestPermissionsUtil::PermissionTool.....申请录音权限...拒绝过");
                if (permissionsListener != null) {
                    permissionsListener.onRejected();
                }
            } else {
                PermissionTool.continueCheckPermission(activity, requestCode, Manifest.permission.RECORD_AUDIO);
            }
        }
    }

    /**
     * onOpenOrCloseCamera is called with true only when the camera permission is already granted.
     * onRejected is called only on permanent denial with a code other than CAMERA.
     */
    public interface CameraPermissionsListener {
        public void onOpenOrCloseCamera(boolean isOpen);
        public void onRejected();
    }

    /**
     * onAudio is called only when RECORD_AUDIO is already granted. onRejected is called only on
     * permanent denial with a code other than AUDIO.
     */
    public interface AudioPermissionsListener {
        public void onAudio();
        public void onRejected();
    }

    /**
     * Only a success callback exists, because initReadPermission forwards every missing read
     * permission to PermissionTool and reports no denial.
     */
    public interface ReadPermissionsListener {
        public void onRead();
    }

    /**
     * 获取文件读取权限
     */
    public void initReadPermission(final Activity activity, final int requestCode, final ReadPermissionsListener permissionsListener) {

        // Unlike the camera and audio checks, this one has no Activity guard and no
        // permanent-denial branch.
        if (AndPermission.hasPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            log.E("PermissionsUtil..initReadPermission...已经获取了读权限");
            if (permissionsListener != null) {
                permissionsListener.onRead();
            }
        } else {
            log.E("PermissionsUtil.....申请读权限");
            PermissionTool.continueCheckPermission(activity, requestCode, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }


    /**
     * 获取文件读取权限后加载图片列表并打开目标页面
     */
    public void initSharePicPermission(final Activity activity, final Class targetActivity) {
        // The chain only continues when read permission is already granted. Otherwise this call
        // ends after the request is forwarded and the target page is not opened.
        initReadPermission(activity, BaseAppConfigure.permission.READ_EXTERNAL_STORAGE, new ReadPermissionsListener() {
            @Override
            public void onRead() {
                SRVideoPresenter.getInstance().achieveAllPicList(activity, new CommonCallBack() {
                    @Override
                    public void getResult() {
                        Intent intent = new Intent(activity, targetActivity);
                        // The page opens only after achieveAllPicList calls getResult, and it uses
                        // request code 100, which the Activity's onActivityResult must match.
                        activity.startActivityForResult(intent, 100);
                    }
                });
            }
        });
    }

}
