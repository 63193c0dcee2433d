/*
 * A lazily created singleton that passes all permission work to the permission manager of
 * RRtcVideoEngine. checkPermission(Activity) asks the manager for a list of permissions for the
 * EnContext context and requests that list only when it is non-empty. The varargs form requests
 * the given set directly, and request results go to the manager unchanged. onActivityResult does
 * nothing.
 */
package org.sr.present.business.permission;

import android.app.Activity;
import android.content.Intent;

import com.sr.srpaas.rrtcvideo.RRtcVideoEngine;
import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;

public class PermissionSubPresenter implements IPermissionSubPresenter {

    /**
     * Written only under the class lock in getInstance, but first read there without the lock.
     */
    private static PermissionSubPresenter mInstance;
    SRLog log = new SRLog(PermissionSubPresenter.class.getSimpleName(), BaseAppConfigure.LOG_LEVE);

    private PermissionSubPresenter() {

    }

    public static PermissionSubPresenter getInstance() {
        // The outer check skips the lock once an instance exists. The inner check, made under the
        // lock, stops two threads that both saw null from each building an instance.
        if (mInstance == null) {
            synchronized (PermissionSubPresenter.class) {
                if (mInstance == null) {
                    mInstance = new PermissionSubPresenter();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void checkPermission(Activity activity) {
        List<String> permissions = RRtcVideoEngine.getInstance().getPermissionMgr().checkPermission(EnContext.get());
        log.E("checkPermission::joinMeeting...入会检测权限....permissions=" + GsonUtil.gsonString(permissions));
        // A null or empty list means there is nothing to request, so no request is made.
        if(permissions != null && permissions.size() > 0) {
            // Converts the list to the String[] that the varargs request call takes.
            RRtcVideoEngine.getInstance().getPermissionMgr().getCheckPermission(activity, permissions
                    .toArray(new String[permissions.size()]));
        }
    }

    @Override
    public void onRequestPermissionsResult(Activity activity,
                                           int requestCode, String[] permissions, int[] grantResults) {
        RRtcVideoEngine.getInstance().getPermissionMgr().onRequestPermissionsResult(
                activity, requestCode, permissions, grantResults);
    }

    @Override
    public void checkPermission(Activity activity, String... permissions) {
        RRtcVideoEngine.getInstance().getPermissionMgr().getCheckPermission(activity, permissions);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

}
