/*
 * Handles runtime permissions: it lists the permissions to check, starts a request when some are
 * missing, and turns the system's per-permission results into callbacks. getCheckPermission and
 * onRequestPermissionsResult work as a pair. The first may start a request, and the second reports
 * its outcome to the callback stored by setCallBack.
 */
package com.sr.srpaas.rrtcvideo.impl;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.sr.hj.rtc.api.contant.Constant;
import com.sr.hj.rtc.util.SystemPermissionUtils;
import com.sr.srpaas.rrtcvideo.RPermissionMgr;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.common.permission.AndPermission;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.permission.PermissionTool;
import org.fenratia.huijian.hd.basemodule.plug.VideoPlugManage;

public class RPermissionMgrImpl implements RPermissionMgr {
    SRLog log = new SRLog(RPermissionMgrImpl.class.getName(), BaseAppConfigure.LOG_LEVE);
    private Callback mCallback;
    @Override
    public List<String> checkPermission(Context context) {
        // Copies the plugin manager's file-log flag into the global write-permission flag before
        // logging both flags and delegating the list building to SystemPermissionUtils.
        Constant.isWritePermission = VideoPlugManage.getManager().isFileLog;
        log.E("checkPermission::joinMeeting.....isCameraPermission="+ Constant.isCameraPermission+"   isWritePermission:"+ Constant.isWritePermission);
        return SystemPermissionUtils.checkPermission(context);
    }

    /**
     * 动态权限申请与处理
     */
    @Override
    public RResult getCheckPermission(Activity context, String... perms) {
        // If AndPermission reports the permissions as held, OK is returned and no request is made.
        if (AndPermission.hasPermission(context, perms)) {
            return  RResult.OK();
        } else {
            // Starts the request and returns the no-permission error without waiting for it. The
            // user's answer comes back later through onRequestPermissionsResult.
            PermissionTool.continueCheckPermission(context, BaseAppConfigure.permission.BASE_PERMISSION, perms);
            return RResult.error(RConstants.eRErrorType.Error_No_Permission.ordinal(), "");
        }
    }

    @Override
    public void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults) {
        // requestCode is ignored, and null or empty permissions produce no callbacks.
        if(null != permissions && permissions.length > 0){
            for(int i = 0; i < permissions.length; i++){
                String permission = permissions[i];
                // Pairs each permission with the grant result at the same index. For example, with
                // permissions [CAMERA, RECORD_AUDIO] and grantResults [GRANTED], CAMERA is
                // reported granted and RECORD_AUDIO gets no callback at all.
                if(null !=grantResults && grantResults.length > i){
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {//权限请求成功
                        // With no callback set, results are dropped silently.
                        if(mCallback != null){
                            mCallback.onPermissionGranted(permission);
                        }
                    } else {
                        if(mCallback != null){//权限请求失败
                            mCallback.onPermissionDenied(permission);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setCallBack(Callback mCallback) {
        this.mCallback = mCallback;
    }
}
