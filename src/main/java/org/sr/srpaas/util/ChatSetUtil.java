/*
 * Decides where chat is shown and tracks it. On pads that are not box platforms, padOpenChat shows
 * a PadChattingListDialog held in a field, and the update methods forward changes to it only while
 * it is showing. Elsewhere, mobileOpenChat starts ChattingListActivity and isShowChat checks
 * whether either chat activity is on top of the running task. Closing the dialog, opening the
 * activity, or finding no dialog in isShowPadChatDialog sets instance to null, so the next
 * getInstance returns a fresh object holding no dialog.
 */
package org.sr.srpaas.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.videolib.R;

import org.sr.srpaas.activity.ChattingListActivity;
import org.sr.srpaas.activity.ChattingMessageActivity;
import org.sr.srpaas.view.chat.PadChattingListDialog;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.pub.PubLogUtil;

/**
 * 消息记录工具类
 */
public class ChatSetUtil {
    private static ChatSetUtil instance;
    private PadChattingListDialog padChattingListDialog;

    private ChatSetUtil() {
    }

    /**
     * Checks once without the lock and again inside it, so the lock is only taken while no
     * instance exists.
     */
    public static ChatSetUtil getInstance() {
        if (instance == null) {
            synchronized (ChatSetUtil.class) {
                if (instance == null) {
                    instance = new ChatSetUtil();
                }
            }
        }
        return instance;
    }

    public boolean isShowChat(Context context) {
        // Box platforms are never treated as pads, so they always use the activity check.
        boolean isCommonPad = PlatFormTypeUtil.isBox() ? false : CommonUtils.isPad();
        if (isCommonPad) {
            return DialogUtil.dialogIsShow(padChattingListDialog);
        } else {
            return isActivityTop(ChattingListActivity.class, context) || isActivityTop(ChattingMessageActivity.class, context);
        }

    }

    /**
     * Reports whether a dialog reference is held, not whether it is showing; with none held it
     * also drops the singleton.
     */
    public boolean isShowPadChatDialog() {
        boolean isShow = true;
        if (padChattingListDialog == null) {
            isShow = false;
            instance = null;
        }
        return isShow;
    }

    public void updateChatUserListByJoinOrLeave() {
        boolean isCommonPad = PlatFormTypeUtil.isBox() ? false : CommonUtils.isPad();
        // Updates arriving while the dialog is not showing, or on non-pad platforms, are dropped.
        if (isCommonPad && DialogUtil.dialogIsShow(padChattingListDialog)) {
            padChattingListDialog.updateChatUserListByJoinOrLeave();
        }
    }

    public void updateChatUserListByChangeName() {
        boolean isCommonPad = PlatFormTypeUtil.isBox() ? false : CommonUtils.isPad();
        if (isCommonPad && DialogUtil.dialogIsShow(padChattingListDialog)) {
            padChattingListDialog.updateChatUserListByChangeName();
        }
    }

    /**
     * 更新断会、中悬人员变更消息
     */
    public void updateOfflineChatUserListByJoinOrLeave(boolean isJoin, int partId) {
        boolean isCommonPad = PlatFormTypeUtil.isBox() ? false : CommonUtils.isPad();
        if (isCommonPad && DialogUtil.dialogIsShow(padChattingListDialog)) {
            padChattingListDialog.updateOfflineChatUserListByJoinOrLeave(isJoin, partId);
        }
    }

    public void updateChatMessage(int upDateMode) {
        boolean isCommonPad = PlatFormTypeUtil.isBox() ? false : CommonUtils.isPad();
        if (isCommonPad && DialogUtil.dialogIsShow(padChattingListDialog)) {
            padChattingListDialog.updateChatMessage(upDateMode);
        }
    }

    public void mobileOpenChat(Activity mContext) {
        try {
            if (mContext == null) {
                PubLogUtil.writeToFile("", "mobileOpenChat==mContext==null");
                return;
            }
            Intent intent = new Intent(mContext, ChattingListActivity.class);
            mContext.startActivity(intent);
            // Dropping the singleton means later calls to getInstance start without any earlier
            // dialog reference.
            instance = null;//重置单例
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void padOpenChat(Activity mContext) {
        try {
            // Any previous dialog is dismissed first, so at most one is held at a time.
            closeDialog();
            if (mContext == null) {
                PubLogUtil.writeToFile("", "padOpenChat==mContext==null");
                return;
            }
            padChattingListDialog = new PadChattingListDialog(mContext, R.style.srpaas_custom_dialog);
            padChattingListDialog.show();
            // A dismissal of the currently held dialog, from any source, clears the field and resets the singleton.
            padChattingListDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // If the field has since been replaced or cleared, this check fails, so an
                    // older dialog's dismissal cannot close a newer one or drop the singleton.
                    if (dialog == padChattingListDialog) {
                        closePadChatDialog();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void closePadChatDialog() {
        closeDialog();
        instance = null;
    }

    /**
     * Dismiss failures are caught and printed; the field is cleared only when dismiss returns
     * normally.
     */
    private void closeDialog() {
        try {
            if (padChattingListDialog != null) {
                padChattingListDialog.dismiss();
                padChattingListDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Looks only at the first running task returned by getRunningTasks(1) and compares its top
     * activity's class name exactly with the given class.
     */
    private boolean isActivityTop(Class<?> cls, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo info = manager.getRunningTasks(1).get(0);
        String cmpNameTemp = info.topActivity.getClassName();
        if (cmpNameTemp.equals(cls.getName())) {
            return true;
        } else {
            return false;
        }
    }
}
