/*
 * Shows a connect-audio prompt with a toggleable microphone option plus cancel and confirm
 * buttons, and reports the choice through ClickListenerInterface. onCreate calls init, which
 * inflates the layout, wires all three views to this dialog's onClick and sizes the window through
 * onConfigurationChanged. isSelectMic is the only state: the toggle flips it and the confirm
 * button passes it to the listener.
 */
package org.sr.srpaas.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

public class ConnectAudioDialog extends Dialog implements View.OnClickListener{
    SRLog log = new SRLog(ConnectAudioDialog.class.getName(), BaseAppConfigure.LOG_LEVE);
    private Context mContext;
    private ClickListenerInterface clickListener;
    private TextView tvSelectMic;
    private Button btnCancel, btnSure;
    /**
     * Starts false for each new instance and is not reset when the same dialog is hidden and shown
     * again.
     */
    private boolean isSelectMic = false;

    public ConnectAudioDialog(@NonNull Context context, int themeResId) {
        super(context,themeResId);
        this.mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.srpaas_audio_connect_layout, null);
        setContentView(view);
        tvSelectMic = (TextView) view
                .findViewById(R.id.tv_select_mic);
        btnCancel = (Button) view
                .findViewById(R.id.btn_cancel);

        btnSure = (Button) view
                .findViewById(R.id.btn_sure);

        tvSelectMic.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnSure.setOnClickListener(this);

        onConfigurationChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_select_mic) {
            if (!isSelectMic) {
                isSelectMic = true;
                // Swaps the left drawable so the icon follows isSelectMic on each tap.
                tvSelectMic.setCompoundDrawablesWithIntrinsicBounds(R.drawable.srpaas_selcect_icon, 0, 0, 0);
            } else {
                isSelectMic = false;
                tvSelectMic.setCompoundDrawablesWithIntrinsicBounds(R.drawable.srpaas_unselect_icon, 0, 0, 0);
            }
        } else if (v.getId() == R.id.btn_cancel) {
            if (clickListener != null) {
                // The dialog never dismisses itself in onClick; closing is left to the listener.
                clickListener.onCancel();
            }
        } else if (v.getId() == R.id.btn_sure) {
            if (clickListener != null) {
                // Confirm reports the choice and then also calls onCancel, so a listener that
                // closes the dialog in onCancel ends both buttons the same way. With no listener
                // set, confirm does nothing.
                clickListener.onSure(isSelectMic);
                clickListener.onCancel();
            }
        }
    }

    /**
     * No effect on box. Pads get a third of the screen width plus 100 px, e.g. 1920 gives 740.
     * Phones use width/2.5 + 10 in landscape (2340 gives 936 + 10 = 946) and width/1.3 + 10 in
     * portrait (1080 gives 830 + 10 = 840), with the cast truncating before the 10 is added.
     * Screen size comes from EnContext.get(), not mContext.
     */
    public void onConfigurationChanged() {
        if (!PlatFormTypeUtil.isBox()) {
            if (CommonUtils.isPad()) {
                Window dialogWindow = getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width = DisplayUtil.getScreenWidthPixels(
                        EnContext.get()) / 3 + 100;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
                lp.gravity = Gravity.CENTER;
                lp.dimAmount = 0.5f; // 设置对话框之外的区域，透明度
                dialogWindow.setAttributes(lp);
                dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                setCancelable(true);
                setCanceledOnTouchOutside(true);
            } else {
                Window dialogWindow = getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                int screen_Width = DisplayUtil.getScreenWidthPixels(EnContext.get());
                // Landscape means width strictly greater than height, so a square screen takes the
                // portrait branch.
                if (screen_Width > DisplayUtil.getScreenHeightPixels(
                        EnContext.get())) {
                    lp.width = (int) (screen_Width / 2.5) + 10;
                } else {
                    lp.width = (int) (screen_Width / 1.3) + 10;
                }
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
                lp.gravity = Gravity.CENTER;
                lp.dimAmount = 0.5f; // 设置对话框之外的区域，透明度
                dialogWindow.setAttributes(lp);
                dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                setCancelable(true);
                setCanceledOnTouchOutside(true);
            }
        }
    }

    /**
     * 点击按钮的监听器
     */
    public interface ClickListenerInterface {
        void onCancel();

        void onSure(boolean isSelectMic);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListener = clickListenerInterface;
    }
}
