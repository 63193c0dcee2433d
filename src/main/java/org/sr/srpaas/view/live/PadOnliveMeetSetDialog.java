/*
 * A live-streaming setup dialog whose content and logic come from a shared IBaseOnliveView
 * instance. The constructor fetches that instance and initialises it with the meeting data.
 * onCreate then inflates the layout, applies window flags and size, and hands the view to the
 * instance. onClick always closes the dialog on back, but on the live buttons only when onLive
 * reports success.
 */
package org.sr.srpaas.view.live;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.sr.srpaas.rtcvideo.business.util.ToolsVideoUtil;
import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.SystemUtils;

public class PadOnliveMeetSetDialog extends Dialog implements View.OnClickListener {
    SRLog log = new SRLog(PadOnliveMeetSetDialog.class.getName(), BaseAppConfigure.LOG_LEVE);
    private Activity mActivity;
    private String subject;
    private String userName;
    private IBaseOnliveView baseOnliveViewImpl;

    public PadOnliveMeetSetDialog(Activity activity,
                                  int themeResId, String subject, String username,String meetId,boolean isHost, int meetType) {
        super(activity, themeResId);
        this.mActivity = activity;
        this.subject = subject;
        this.userName = username;
        // The instance comes from a static getInstance, so dialogs share it. When it is null, the
        // init and findview calls are skipped.
        baseOnliveViewImpl = BaseOnliveViewImpl.getInstance();
        if (baseOnliveViewImpl != null) {
            baseOnliveViewImpl.init(mActivity, meetId, subject, userName,isHost, meetType);
        }
    }
    private void applyCompat() {
        // The status bar is hidden only on pads that are not box platforms.
        if(!PlatFormTypeUtil.isBox()) {
            if (CommonUtils.isPad()){
                this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏  状态栏不显示
            }
        }
    }

    private void init() {
        View view = LayoutInflater.from(mActivity)
                .inflate(R.layout.srpaas_onlive_layout, null);
        applyCompat();
        setContentView(view);
        // Passes the inflated root together with this dialog, which is the View.OnClickListener
        // implementing onClick below.
        if (baseOnliveViewImpl != null)
            baseOnliveViewImpl.findview(view,this);
        onConfigurationChanged();
    }

    /**
     * This is called only from init, not by the framework. On non-box platforms it sizes the
     * window from ToolsVideoUtil, centres it, dims the content behind at 0.6 and makes it
     * non-cancelable, so the back key and outside taps leave it open. On box platforms the dialog
     * keeps its default size and cancel behaviour.
     */
    private void onConfigurationChanged( ) {
        if(!PlatFormTypeUtil.isBox()) {
            Window mDialogWindow = this.getWindow();
            WindowManager.LayoutParams mLayoutParams = mDialogWindow.getAttributes();
            mLayoutParams.width = ToolsVideoUtil.getPadDialogWidth(mActivity);
            mLayoutParams.height = ToolsVideoUtil.getPadDialogHeight(mActivity);
            mLayoutParams.gravity = Gravity.CENTER;
            mLayoutParams.dimAmount = 0.6f;
            mDialogWindow.setAttributes(mLayoutParams);
            mDialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            this.setCancelable(false);
            this.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Back always closes: the keyboard is hidden and edit fields lose focus before
            // dismiss.
            if (v.getId() == R.id.backLayout) {
                SystemUtils.hideKeyboard(mActivity,this);
                if (baseOnliveViewImpl != null) {
                    baseOnliveViewImpl.disableEditViewFocusable();
                }
                dismiss();
            }else if (v.getId() == R.id.onBtnLive || v.getId() == R.id.tvBtn) {
                boolean success = baseOnliveViewImpl.onLive(mActivity);
                // If onLive returns false, the dialog stays open.
                if (success){
                    SystemUtils.hideKeyboard(mActivity,this);
                    if (baseOnliveViewImpl != null) {
                        baseOnliveViewImpl.disableEditViewFocusable();
                    }
                    dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

}
