/*
 * Declares runtime permission handling: it checks permissions for an Activity or a Context, takes
 * the Activity's request results, and reports each permission's outcome through the nested
 * Callback.
 */
package com.sr.srpaas.rrtcvideo;

import android.app.Activity;
import android.content.Context;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;

public interface RPermissionMgr {


    RResult getCheckPermission(final Activity activity, String... permission);

    List<String> checkPermission(Context context);

    /**
     * The parameters match Activity.onRequestPermissionsResult, so a host Activity's override can
     * hand its arguments straight to this method.
     */
    void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults);

    /**
     * Callback interface of permission request.
     */
    interface Callback {

        void onPermissionDenied(String permission);
        void onPermissionGranted(String permission);
    }
    /**
     * Set callback listener.
     *
     * @param callback set callback listener.
     */
    void setCallBack(Callback callback);
}
