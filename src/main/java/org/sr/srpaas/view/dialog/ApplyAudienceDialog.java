/*
 * Shows a two-button prompt for applying to become an audience member, or for withdrawing that
 * application, and picks the message from the flag given at construction. The layout, the button
 * wiring and the window size are set up in onCreate, so they exist only once the dialog is first
 * shown. Owners can call onConfigurationChanged again after a screen change. Both buttons and
 * every dismissal report to one listener, and onSure is always followed directly by onDismiss.
 */
package org.sr.srpaas.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.sr.srpaas.rtcvideo.business.util.ToolsVideoUtil;
import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;

public class ApplyAudienceDialog extends Dialog {

    /**
     * Read when a button is clicked, not when it is wired, so it may be set after show(); while it
     * is null, clicks do nothing and the cancel button leaves the dialog open.
     */
    private onClickListener clickListener;
    SRLog log = new SRLog(ApplyAudienceDialog.class.getName(), BaseAppConfigure.LOG_LEVE);
    //true: 取消申请  false: 申请成为观众
    private boolean isApply = false;

    /**
     * The flag is only read in init, so a different intent needs a new dialog.
     */
    public ApplyAudienceDialog(Context context, int themeResId, boolean isApply) {
        super(context, themeResId);
        this.isApply = isApply;
    }

    private void init() {
        View view = LayoutInflater.from(EnContext.get()).inflate(R.layout.srpaas_common_tip_layout, null);
        setContentView(view);

        Button sure = view.findViewById(R.id.btn_sure);
        sure.setText(EnContext.get().getResources().getString(R.string.srpaas_ok));
        TextView showTxt = view.findViewById(R.id.show_txt);
        if (!isApply) {
            showTxt.setText(EnContext.get().getResources().getString(R.string.srpaas_cas_sure_apply_guest));
        } else {
            showTxt.setText(EnContext.get().getResources().getString(R.string.srpaas_cas_sure_cancel_apply_guest));
        }

        // Cancel only notifies the listener and does not dismiss the dialog itself, so closing it
        // is up to whoever handles onDismiss.
        view.findViewById(R.id.btn_cancel).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (clickListener != null) {
                    clickListener.onDismiss();
                }
            }
        });

        // Sure reports onSure first and then onDismiss, so a listener that closes the dialog in
        // onDismiss has already received the confirmation.
        sure.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (clickListener != null) {
                    clickListener.onSure();
                    clickListener.onDismiss();
                }
            }
        });

        // Any dismissal, including back or an outside touch, also reaches onDismiss. If the
        // listener dismisses the dialog from a button callback, onDismiss runs a second time, so
        // it has to tolerate repeats.
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (clickListener != null) {
                    clickListener.onDismiss();
                }
            }
        });
        onConfigurationChanged();
    }

    /**
     * Width example when not on a pad: a 1920x1080 landscape screen gives 1920 / 2.75 = 698 px,
     * and a 1080x1920 portrait screen gives 1080 / 1.35 = 800 px. On a pad the size comes from
     * ToolsVideoUtil instead. Both branches center the window, dim what is behind it by half, and
     * let back and outside touches cancel it.
     */
    public void onConfigurationChanged() {
        if (CommonUtils.isPad()) {
            Window dialogWindow = this.getWindow();
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            layoutParams = ToolsVideoUtil.getPadAlertDialogWH(EnContext.get(), layoutParams);
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.dimAmount = 0.5f;
            dialogWindow.setAttributes(layoutParams);
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            this.setCancelable(true);
            this.setCanceledOnTouchOutside(true);
        }
        else {
            Window dialogWindow = this.getWindow();
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            int screenwidth = DisplayUtil.getScreenWidthPixels(EnContext.get());
            int screenHeight = DisplayUtil.getScreenHeightPixels(EnContext.get());
            if (screenwidth > screenHeight) {
                layoutParams.width = (int) (screenwidth / 2.75);
            } else {
                layoutParams.width = (int) (screenwidth / 1.35);
            }
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.dimAmount = 0.5f;
            dialogWindow.setAttributes(layoutParams);
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            this.setCancelable(true);
            this.setCanceledOnTouchOutside(true);
        }
    }

    /**
     * init runs on the first show(), so the views and their click handlers do not exist before
     * then; setClicklistener, however, works at any time.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void setClicklistener(onClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface onClickListener {
        void onSure();

        void onDismiss();
    }

}
