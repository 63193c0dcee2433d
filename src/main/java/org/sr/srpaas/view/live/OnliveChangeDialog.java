/*
 * Bottom dialog with copy-address, stop and cancel actions for a live stream. onCreate inflates
 * the layout and wires the three buttons to instances of one inner listener. That listener
 * forwards to the ClickListenerInterface set through setClicklistener, and copy and stop also call
 * onCancel afterwards. onConfigurationChanged sizes and dims the window for pad or phone, and does
 * nothing on box platforms.
 */
package org.sr.srpaas.view.live;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sr.srpaas.rtcvideo.business.util.ToolsVideoUtil;
import com.sr.srpaas.rtcvideo.business.util.rom.RomUtils;
import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.videolib.R;

import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

public class OnliveChangeDialog extends Dialog {

    private ClickListenerInterface clickListener;
    private Context mContext;

    /**
     * The dialog itself is built on the given context, while inflation and width lookup use the
     * stored application context.
     */
    public OnliveChangeDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context.getApplicationContext();

    }

    /**
     * Runs from onCreate, so the content view exists before the window is sized.
     */
    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.srpaas_onlive_change_layout, null);
        setContentView(view);
        TextView btnCopyAddr = view.findViewById(R.id.btnCopyAddr);
        TextView btnStop = view.findViewById(R.id.btnStop);
        TextView btnCancel = view.findViewById(R.id.btnCancel);
        // Each button gets its own listener object, and they all share one dispatch by view id.
        btnCopyAddr.setOnClickListener(new clickListener());
        btnStop.setOnClickListener(new clickListener());
        btnCancel.setOnClickListener(new clickListener());
        onConfigurationChanged();
    }

    /**
     * Can be called again after rotation to reapply width and dim. When PlatFormTypeUtil.isBox is
     * true, the window is left untouched.
     */
    public void onConfigurationChanged() {
        if (PlatFormTypeUtil.isBox()) {
            return;
        }
        if (CommonUtils.isPad()) {
            Window dialogWindow = this.getWindow();
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            // Pads use a separate width helper and a stronger dim of 0.6, against 0.3 on phones.
            // Both cases sit at the bottom, wrap their height, and close on back or on a touch
            // outside.
            params.width = ToolsVideoUtil.getPadSecondDialogWidth(mContext);// 宽度
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            params.dimAmount = 0.6f;// 设置背景色的透明度
            dialogWindow.setAttributes(params);
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            this.setCancelable(true);
            this.setCanceledOnTouchOutside(true);
        } else {
            Window dialogWindow = this.getWindow();
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            params.width = ToolsVideoUtil.getMobileDialogWidth(mContext);// 宽度
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            params.dimAmount = 0.3f;// 设置背景色的透明度
            dialogWindow.setAttributes(params);
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            this.setCancelable(true);
            this.setCanceledOnTouchOutside(true);
        }
    }

    /**
     * Only runs the RomUtils ROM check; nothing else on the dialog changes.
     */
    public void setWindowType() {
        RomUtils.checkIsHuaweiRom();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public interface ClickListenerInterface {

        void onCopyAddr();

        void onStop();

        void onCancel();

    }

    /**
     * The inner class shares its name with the field clickListener; inside onClick, the name
     * refers to the field of type ClickListenerInterface. With no interface set, clicks do nothing
     * and the dialog stays open.
     */
    public class clickListener implements View.OnClickListener {

        private clickListener() {
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btnCopyAddr) {
                if (clickListener != null) {
                    clickListener.onCopyAddr();
                    // onCancel runs after copy and after stop too, so every button ends in
                    // onCancel.
                    clickListener.onCancel();
                }
            } else if (id == R.id.btnStop) {
                if (clickListener != null) {
                    clickListener.onStop();
                    clickListener.onCancel();
                }
            } else if (id == R.id.btnCancel) {
                if (clickListener != null) {
                    clickListener.onCancel();
                }
            }
        }
    }

    /**
     * The listener is read at click time, so it can be set or replaced at any point before a
     * click.
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListener = clickListenerInterface;
    }

}
