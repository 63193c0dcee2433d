/*
 * Drives the flow for applying to become an audience member or withdrawing, through a lazily
 * created singleton. showApplyGuestDialog closes any open prompt and then either submits at once
 * or asks first. Box devices ask with a SecondSureDialog and other devices with an
 * ApplyAudienceDialog, and only when applying, because withdrawing never asks. isApplyBecomeGuest
 * makes the presenter call, records the new state in PresentSpUtil and reports to the caller's
 * callback. closeCASDialog closes both prompts and drops the singleton, so the next getInstance
 * builds a fresh object with no dialogs.
 */
package org.sr.srpaas.view.dialog;

import android.app.Activity;

import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import org.sr.present.business.SRVideoPresenter;
import org.sr.present.callback.CallBack;
import org.sr.present.util.PresentSpUtil;
import org.sr.srpaas.util.DialogUtil;
import org.sr.huijian.video.srlayout.util.ToastUtil;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.pub.PubLogUtil;

public class ApplyCASDialogUtil {

    private String TAG = ApplyCASDialogUtil.class.getName();
    private SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);

    /**
     * Set by getInstance and cleared by closeCASDialog.
     */
    private static ApplyCASDialogUtil instance;
    /**
     * Created on first use and reused for as long as this instance lives.
     */
    private ApplyAudienceDialog applyDialog;
    //设备：盒子
    private SecondSureDialog secondSureDialog;

    private ApplyCASDialogUtil() {

    }

    /**
     * Failures while closing are printed and swallowed, so a broken dialog cannot stop the steps
     * that follow.
     */
    private void closeDialog() {
        try {
            DialogUtil.closeDialog(applyDialog);
            DialogUtil.closeDialog(secondSureDialog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Double-checked creation. Once closeCASDialog has cleared the field, the next call makes a
     * new object.
     */
    public static ApplyCASDialogUtil getInstance() {
        if (instance == null) {
            synchronized (ApplyCASDialogUtil.class) {
                if (instance == null) {
                    instance = new ApplyCASDialogUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 是否申请成为观众
     *
     * @param isApply true: 取消申请  false: 申请成为观众
     */
    private void isApplyBecomeGuest(boolean isApply, boolean isPush, CallBack<String> callBack) {
        // The callback fires only when the presenter call returns true, with "false" after an
        // apply and "true" after a withdrawal. On false nothing is saved, shown or reported, so
        // callers get no failure signal.
        if (!isApply) {//申请成为观众
            if (SRVideoPresenter.getInstance().askForPresidium()) {
                PresentSpUtil.getInstance().setForPresidiumState(true);
                callBack.getResult(Boolean.toString(isApply));
            }
        } else {//取消申请成为观众
            if (SRVideoPresenter.getInstance().cancelForPresidium()) {
                //盒子端仅在非推送时提示
                if (PlatFormTypeUtil.isBox()) {
                    if(!isPush){
                        ToastUtil.getInstance().showCenterText(EnContext.get(), EnContext.get().getResources().getString(R.string.srpaas_cancle_apply_guest));
                    }
                } else {
                    ToastUtil.getInstance().showCenterText(EnContext.get(), EnContext.get().getResources().getString(R.string.srpaas_cancle_apply_guest));
                }
                // The stored state is flipped only after the presenter has accepted the
                // withdrawal.
                PresentSpUtil.getInstance().setForPresidiumState(false);
                callBack.getResult(Boolean.toString(isApply));
            }
        }
    }

    /**
     * Clearing the singleton also drops the dialog references, so later calls start with new
     * dialogs. A reference already held to the old instance still works but no longer matches
     * getInstance().
     */
    public void closeCASDialog() {
        closeDialog();
        instance = null;
    }

    /**
     * Forwards a screen change only to dialogs that have already been created.
     */
    public void onConfigurationChanged() {
        if (applyDialog != null) {
            applyDialog.onConfigurationChanged();
        }

        if (secondSureDialog != null) {
            secondSureDialog.onConfigurationChanged();
        }
    }

    /**
     * 点击申请成为 观众 按钮
     *
     * @param context
     * @param isApply  true: 取消申请  false: 申请成为观众
     * @param callBack
     */
    public void showApplyGuestDialog(Activity context, boolean isApply, boolean isPush, CallBack<String> callBack) {
        try {
            // A null activity is logged and the callback is never called.
            if (context == null) {
                PubLogUtil.writeToFile("", "showApplyGuestDialog==mContext==null");
                return;
            }
            // Any prompt still open from an earlier call is closed first, so only one is visible
            // at a time.
            closeDialog();

            if (PlatFormTypeUtil.isBox()) {
                //盒子端 取消申请成为观众 不 弹出对话框
                if (!isApply) {
                    //申请成为观众 ---- 需要弹窗提醒用户
                    String msg = context.getResources().getString(R.string.srpaas_cas_sure_apply_guest);
                    String cancel = context.getResources().getString(R.string.srpaas_ok);
                    // Reused when present, so the message and button text from its first creation
                    // stay in place.
                    if (secondSureDialog == null) {
                        secondSureDialog = new SecondSureDialog(context, R.style.srpaas_custom_dialog, msg, cancel);
                    }

                    secondSureDialog.setWindowType();
                    secondSureDialog.show();
                    // The listener is attached after show(). All three outcomes close the prompt
                    // and reset the singleton, and only onSure submits.
                    secondSureDialog.setClicklistener(new SecondSureDialog.ClickListenerInterface() {
                        @Override
                        public void onSure() {
                            // Closing happens before submitting. isApplyBecomeGuest uses no
                            // fields, so the reset instance does not affect it.
                            closeCASDialog();
                            isApplyBecomeGuest(false, isPush, callBack);
                        }

                        @Override
                        public void onDismiss() {
                            closeCASDialog();
                        }

                        @Override
                        public void onCancel() {
                            closeCASDialog();
                        }
                    });

                } else {
                    //取消申请 ---- 不需要弹窗直接提交
                    isApplyBecomeGuest(true, isPush, callBack);
                }
            } else {
                // Withdrawing is submitted without any prompt on these devices too.
                if (isApply) {
                    isApplyBecomeGuest(true, isPush, callBack);
                } else {
                    if (applyDialog == null) {
                        applyDialog = new ApplyAudienceDialog(context, R.style.srpaas_custom_dialog, isApply);
                    }
                    applyDialog.show();
                    // Attaching after show() works because ApplyAudienceDialog reads its listener
                    // only when a button is clicked. One sure click reaches closeCASDialog at
                    // least twice: once through onSure and again through onDismiss.
                    applyDialog.setClicklistener(new ApplyAudienceDialog.onClickListener() {
                        @Override
                        public void onSure() {
                            closeCASDialog();
                            if (!isApply) {//申请成为观众
                                isApplyBecomeGuest(false, isPush, callBack);
                            }
                            else {
                                isApplyBecomeGuest(true, isPush, callBack);
                            }
                        }

                        @Override
                        public void onDismiss() {
                            closeCASDialog();
                        }
                    });
                }
            }
        } catch (Exception e) {
            // Any exception in the flow is printed and swallowed, and the callback is not called.
            e.printStackTrace();
        }
    }

}
