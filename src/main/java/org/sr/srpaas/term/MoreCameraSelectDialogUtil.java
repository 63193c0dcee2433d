/*
 * A singleton that owns at most one MoreCameraSelectDialog and opens it for a given user. It
 * forwards configuration changes and user updates to that dialog, and turns a camera choice into a
 * focus lock or unlock through SRVideoPresenter. Closing through closeMoreCameraSelectDialog also
 * clears the singleton, so the next getInstance builds a fresh helper with no dialog or user.
 */
package org.sr.srpaas.term;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.sr.present.business.SRVideoPresenter;
import org.sr.srpaas.util.DialogUtil;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RDeviceInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.pub.PubLogUtil;

public class MoreCameraSelectDialogUtil {
    private static MoreCameraSelectDialogUtil instance;
    private MoreCameraSelectDialog cameraSelectDialog;
    private RUserInfo rUserInfo = null;

    private MoreCameraSelectDialogUtil() {
    }

    /**
     * Created lazily, and rebuilt after closeMoreCameraSelectDialog resets it to null.
     */
    public static MoreCameraSelectDialogUtil getInstance() {
        if (instance == null) {
            synchronized (MoreCameraSelectDialogUtil.class) {
                if (instance == null) {
                    instance = new MoreCameraSelectDialogUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Dismiss failures are caught and printed so callers carry on. The reference is cleared only
     * after dismiss returns normally.
     */
    private void closeDialog() {
        try {
            if (cameraSelectDialog != null) {
                cameraSelectDialog.dismiss();
                cameraSelectDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void closeMoreCameraSelectDialog() {
        closeDialog();
        instance = null;
    }

    /**
     * Closes only when an open dialog belongs to the given user, for example when that user's
     * state no longer applies.
     */
    public void isCloseDialog(int userId) {
        if (cameraSelectDialog != null) {
            if (rUserInfo != null && userId == rUserInfo.getUserId()) {
                closeMoreCameraSelectDialog();
            }
        }
    }

    public void onConfigurationChanged() {
        if (cameraSelectDialog != null) {
            cameraSelectDialog.onConfigurationChanged();
        }
    }

    public void showMoreCameraSelectDialog(Activity mActivity, RUserInfo rUserInfo) {
        try {
            // The user is stored even if the activity is null and nothing is shown.
            this.rUserInfo = rUserInfo;
            if (mActivity == null) {
                PubLogUtil.writeToFile("", "showMoreCameraSelectDialog==mActivity==null");
                return;
            }
            // Any earlier dialog is dismissed first, so only one is ever open.
            closeDialog();
            // The presenter's current lock is passed in; the dialog's constructor drops it if it
            // names a different user.
            cameraSelectDialog = new MoreCameraSelectDialog(mActivity, DialogUtil.getDialStyle(), rUserInfo, SRVideoPresenter.getInstance().getLockId());
            cameraSelectDialog.setWindowType();
            cameraSelectDialog.show();
            // The listener is attached after show(); the dialog reads it at click time, so clicks
            // still reach it.
            cameraSelectDialog.setClicklistener(new MoreCameraSelectDialog.ClickListenerInterface() {
                @Override
                public void onCancel() {
                    closeMoreCameraSelectDialog();
                }

                @Override
                public void onSelectCamera(RUserInfo info, RDeviceInfo deviceInfo) {
                    // The dialog is closed before any lock request, so it is gone whatever the
                    // presenter does.
                    closeMoreCameraSelectDialog();
                    if (deviceInfo != null) {
                        RUserVideoInfo temp = SRVideoPresenter.getInstance().getLockId();
                        boolean isLock = true;
                        // a lock already held on this user is released only when its camera is chosen again
                        if (temp != null && temp.getUserid() == info.getUserId()) {
                            List<Integer> list = temp.getVideoid();
                            for (Integer s : list) {
                                if (s.intValue() == deviceInfo.getVideoId()) {
                                    isLock = false;
                                }
                            }
                        }

                        // The request uses the user the dialog was opened for. For example, with a
                        // lock on user 7 holding video ids [2], choosing video 2 gives isLock
                        // false and the ids [0] (unlock), while choosing video 3 gives isLock true
                        // and the ids [3].
                        RUserVideoInfo resultInfo = new RUserVideoInfo();
                        resultInfo.setUserid(rUserInfo.getUserId());
                        ArrayList<Integer> itemIds = new ArrayList<Integer>();
                        if (isLock) {
                            itemIds.add(deviceInfo.getVideoId());
                            resultInfo.setVideoid(itemIds);
                        } else {
                            itemIds.add(0);
                            resultInfo.setVideoid(itemIds);
                        }

                        resultInfo.setVideoType(RConstants.eRVideoProfileType.Lowest);
                        // The confirmation is sent only when changeTermFocus returns true.
                        boolean isLockFocusVideo = SRVideoPresenter.getInstance().changeTermFocus(rUserInfo.getUserId(), isLock, deviceInfo.getVideoId());
                        if (isLockFocusVideo) {
                            SRVideoPresenter.getInstance().onLockFocusVideoConfirm(resultInfo, isLock);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * info is dereferenced, so it must be non-null; the update is applied only when the open
     * dialog shows the same user.
     */
    public void updateCameraSrcid(RUserInfo info) {
        if (cameraSelectDialog != null) {
            if (cameraSelectDialog.getCurrentSelectUserId() == info.getUserId()) {
                cameraSelectDialog.updateSelectRUserInfo(info);
            }
        }
    }
}
