/*
 * A yes/no dialog that shows one message and passes button presses to an optional
 * ClickListenerInterface. onCreate calls init, which inflates the two-button layout, puts msg in
 * the text view and then applies window sizing through onConfigurationChanged. Both buttons share
 * one inner listener class, which branches on the view id and calls onSure or onCancel on the
 * outer clickListener field. The dialog never closes itself, so dismissing it is left to the
 * listener or the caller.
 */
package org.sr.srpaas.view.share;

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

import com.sr.srpaas.rtcvideo.business.util.ToolsVideoUtil;
import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.videolib.R;

import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

public class OtherSharingDialog extends Dialog {
    private String msg;
    private Context mContext;
    /**
     * The inner listener reads this at click time, so it can be set before or after the dialog is
     * shown. While it is null, button presses do nothing.
     */
    private ClickListenerInterface clickListener;

    public OtherSharingDialog(Context context, int theme, String msg) {

        super(context, theme);
        mContext = context;
        this.msg=msg;
    }

    /**
     * Called only from onCreate. Sizing runs last, after setContentView, so the window attributes
     * are changed on a dialog that already has its content.
     */
    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.srpaas_simple_double_dialog, null);
        setContentView(view);
        TextView show_txt = (TextView) view.findViewById(R.id.show_txt);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_sure = (Button) view.findViewById(R.id.btn_sure);
        btn_cancel.setOnClickListener(new clickListener());
        btn_sure.setOnClickListener(new clickListener());
        show_txt.setText(msg);
        onConfigurationChanged();
    }

    /**
     * Does nothing when isBox reports true, which leaves window attributes and cancel behaviour at
     * the Dialog defaults. Otherwise it takes pad or phone sizes from ToolsVideoUtil, centres the
     * window and dims behind it, at 0.6 on a pad and 0.3 on a phone. Both branches turn off
     * back-press and outside-touch cancelling.
     */
    public void onConfigurationChanged() {
        if (!PlatFormTypeUtil.isBox()) {
            if (CommonUtils.isPad()) {
                Window dialogWindow = getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
                lp = ToolsVideoUtil.getPadAlertDialogWH( mContext, lp);
                lp.gravity = Gravity.CENTER;
                lp.dimAmount = 0.6f;
                dialogWindow.setAttributes(lp);
                dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                this.setCancelable(false);
                this.setCanceledOnTouchOutside(false);
            } else {
                Window dialogWindow = getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
                lp = ToolsVideoUtil.getMobileAlertDialogWH(mContext, lp);
                lp.gravity = Gravity.CENTER;
                lp.dimAmount = 0.3f;
                dialogWindow.setAttributes(lp);
                dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                this.setCancelable(false);
                this.setCanceledOnTouchOutside(false);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }


    public void setClicklistener(ClickListenerInterface clickListener) {
        this.clickListener = clickListener;
    }

    public class clickListener implements View.OnClickListener {

        private clickListener() {}

        @Override
        public void onClick(View v) {
            // Inside this inner class, clickListener is the outer field, not the class. An id
            // other than the two buttons falls through with no effect.
            int id = v.getId();
            if (id == R.id.btn_sure) {
                if (clickListener != null) {
                    clickListener.onSure();
                }
            } else if (id == R.id.btn_cancel) {
                if (clickListener != null) {
                    clickListener.onCancel();
                }
            }

        }
    }

    /**
     * Both callbacks only report which button was pressed. Neither one closes the dialog from
     * here.
     */
    public interface ClickListenerInterface {

        void onSure();

        void onCancel();

    }

}
