/*
 * Shows and closes the live-broadcast screens for the current meeting through a lazily created
 * shared instance that holds the pad settings dialog and the stop dialog. The start calls build
 * their screens from presenter data: room name, term name, chair user and record status. The pad
 * variant shows a dialog, and the other variant starts OnliveMeetSetActivity. Several paths reset
 * the shared instance to null after closing or starting, so the next getInstance call returns a
 * fresh object with no dialogs.
 */
package org.sr.srpaas.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import org.sr.present.business.SRVideoPresenter;
import org.sr.srpaas.activity.OnliveMeetSetActivity;
import org.sr.srpaas.view.live.BaseOnliveViewImpl;
import org.sr.srpaas.view.live.OnliveChangeDialog;
import org.sr.srpaas.view.live.PadOnliveMeetSetDialog;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.pub.PubLogUtil;

public class LiveSetUtil {
    private static LiveSetUtil instance = null;
    /**
     * Non-null only while a pad settings dialog created by padStartMeetLive is held;
     * closePadDialog dismisses it and clears the field.
     */
    private PadOnliveMeetSetDialog padOnliveMeetSetDialog;
    /**
     * Stop dialog from stopMeetLive; closeDialog passes it to DialogUtil.closeDialog without
     * clearing the field.
     */
    private OnliveChangeDialog onliveChangeDialog;
    private SRLog log = new SRLog("LiveSetUtil", BaseAppConfigure.LOG_LEVE);

    private LiveSetUtil() {
    }

    /**
     * Creates the instance under the class lock when none exists; after a reset, the next call
     * creates a new instance with no dialogs.
     */
    public static LiveSetUtil getInstance() {// 获取单例对象
        if (null == instance) {
            synchronized (LiveSetUtil.class) {
                if (null == instance) {
                    instance = new LiveSetUtil();
                }
            }
        }
        return instance;
    }

    public boolean isShowPadOnliveDialog() {
        boolean flag = false;
        // With no pad dialog held, this returns false and also drops the shared instance, so the
        // next getInstance builds a new one.
        if (padOnliveMeetSetDialog == null) {
            instance = null;
        } else {
            flag = true;
        }
        return flag;
    }

    public void onConfigurationChangedToStopLive() {
        if (onliveChangeDialog != null) {
            onliveChangeDialog.onConfigurationChanged();
        }
    }

    public void padStartMeetLive(Activity activity) {
        try {
            // Any earlier pad dialog is dismissed first, so this instance holds only one at a
            // time.
            closePadDialog();
            if (activity == null) {
                PubLogUtil.writeToFile("", "LiveSetUtil...padStartMeetLive==activity==null");
                return;
            }
            PubLogUtil.writeToFile("", "LiveSetUtil...padStartMeetLive=init=padOnliveMeetSetDialog:" + padOnliveMeetSetDialog + "  activity:" + activity);
            // A null room info, room detail or chair user throws here; the catch writes the
            // message to the log file and no dialog is shown.
            RRoomInfo roomInfo = SRVideoPresenter.getInstance().getRoomInfo();
            String subject = roomInfo.getRoomName();
            String isStartDown = roomInfo.getTermName();
            int chairUserId = SRVideoPresenter.getInstance().getRoomDetailInfo().getChairSuid();
            String masterName = SRVideoPresenter.getInstance().getUserInfo(chairUserId).getUserName();
            padOnliveMeetSetDialog = new PadOnliveMeetSetDialog(activity, R.style.srpaas_custom_dialog, subject, isStartDown, masterName, SRVideoPresenter.getInstance().getRecordStatus(), chairUserId);
            PubLogUtil.writeToFile("", "LiveSetUtil...padStartMeetLive=init11111111=padOnliveMeetSetDialog:" + padOnliveMeetSetDialog);
            padOnliveMeetSetDialog.show();
            // When the dialog is dismissed, the shared live view is cleared, then the dialog field
            // and the shared instance are reset.
            padOnliveMeetSetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    BaseOnliveViewImpl.getInstance().clear();
                    closePadOnliveDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            PubLogUtil.writeToFile("", "LiveSetUtil...padStartMeetLive==Exception==" + e.getMessage());
        }
    }

    // 开始直播
    public void startMeetLive(Activity mContext) {
        try {
            if (mContext == null) {
                PubLogUtil.writeToFile("", "LiveSetUtil...startMeetLive==mContext==null");
                return;
            }
            // The chair's name and id, record status, room name and the room's term name (under
            // the key userName) travel to OnliveMeetSetActivity as extras.
            Intent intent = new Intent(mContext, OnliveMeetSetActivity.class);
            Bundle bundle = new Bundle();
            final int chairUserId = SRVideoPresenter.getInstance().getRoomDetailInfo().getChairSuid();
            String masterName = SRVideoPresenter.getInstance().getUserInfo(chairUserId).getUserName();
            bundle.putString("masterName", masterName);
            bundle.putInt("chairUserId", chairUserId);
            bundle.putBoolean("recordState", SRVideoPresenter.getInstance().getRecordStatus());//录播状态
            RRoomInfo roomInfo = SRVideoPresenter.getInstance().getRoomInfo();
            String subject = roomInfo.getRoomName();
            String isStartDown = roomInfo.getTermName();
            bundle.putString("subject", subject);
            bundle.putString("userName", isStartDown);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
            // The shared instance is dropped once the activity has been started.
            instance = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 停止直播
    public void stopMeetLive(final Activity mContext, final ViewGroup root) {
        try {
            // A previous stop dialog is closed before a new one is shown; the style comes from
            // DialogUtil.getDialStyle.
            closeDialog();
            if (mContext == null) {
                PubLogUtil.writeToFile("", "LiveSetUtil...stopMeetLive==mContext==null");
                return;
            }
            int style = DialogUtil.getDialStyle();
            onliveChangeDialog = new OnliveChangeDialog(mContext, style);
            onliveChangeDialog.show();
            onliveChangeDialog.setClicklistener(new OnliveChangeDialog.ClickListenerInterface() {
                @Override
                public void onCopyAddr() {
                    // Copy reads the live URL from the presenter at click time and hands it to the
                    // clipboard helper along with a resource text.
                    String liveUrl = SRVideoPresenter.getInstance().getMeetLiveUrl();
                    log.E("直播链接地址： " + liveUrl);
                    SRCommonUtil.onTxtClipboardManager(mContext, root, mContext.getResources().getString(R.string.srpaas_copy_livepaly_address), liveUrl);
                }

                @Override
                public void onStop() {
                    // Stop only sets the presenter's live status to false; the dialog itself is
                    // left open.
                    SRVideoPresenter.getInstance().setOnLiveStatus(false, null);
                }

                @Override
                public void onCancel() {
                    // Cancel closes the dialog and resets the shared instance.
                    closeOnliveChangeDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes both dialogs and resets the shared instance; PubLogUtil records the end of the call.
     */
    public void closeLiveDialog() {
        closeDialog();
        closePadDialog();
        instance = null;
        PubLogUtil.writeToFile("", "LiveSetUtil............closeLiveDialog....关闭直播相关界面.end.");
    }

    private void closeDialog() {
        try {
            // Errors from closing are printed and ignored, so callers such as stopMeetLive carry
            // on.
            DialogUtil.closeDialog(onliveChangeDialog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void closeOnliveChangeDialog() {
        PubLogUtil.writeToFile("", "LiveSetUtil...padStartMeetLive.........closeOnliveChangeDialog......");
        closeDialog();
        instance = null;
    }

    private void closePadDialog() {
        try {
            if (padOnliveMeetSetDialog != null) {
                padOnliveMeetSetDialog.dismiss();
                padOnliveMeetSetDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void closePadOnliveDialog() {
        PubLogUtil.writeToFile("", "LiveSetUtil...padStartMeetLive.........padOnliveMeetSetDialog......");
        closePadDialog();
        instance = null;
    }
}
