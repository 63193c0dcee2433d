/*
 * A dialog with a message and submit and cancel buttons, inflated from the srpaas_double_dialog
 * layout, that reports clicks and dismissal to a ClickListenerInterface. Texts given to the
 * constructor are applied in onCreate, and clicks only notify the listener without dismissing the
 * dialog. Window sizing depends on platform: box leaves the window untouched, while pad and phone
 * set width, bottom gravity and dimming.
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
import android.widget.TextView;

import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import org.sr.srpaas.util.DialogUtil;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

public class JoinUrlConfirmDialog extends Dialog {

    SRLog log = new SRLog(JoinUrlConfirmDialog.class.getName(), BaseAppConfigure.LOG_LEVE);
    private Context mContext;
    private ClickListenerInterface clickListener;

    private String contentMsg;
    private String buttonMsg;

    public interface ClickListenerInterface {
        void doSubmit();

        void doCancel();

        void onDismiss();
    }


    /**
     * Only stores the texts; views are built later in init, so the message and button text are
     * read once, when the dialog is first created.
     */
    public JoinUrlConfirmDialog(Context context, int theme, String contentMsg, String buttonMsg) {
        super(context, theme);
        this.mContext = context;
        this.contentMsg = contentMsg;
        this.buttonMsg = buttonMsg;


    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.srpaas_double_dialog, null);
        setContentView(view);
        TextView mContent = (TextView) view.findViewById(R.id.mContent);
        TextView btnSubmit = (TextView) view.findViewById(R.id.btnSubmit);
        TextView btnCancel = (TextView) view.findViewById(R.id.btnCancel);

        mContent.setText(contentMsg);//内容
        btnSubmit.setText(buttonMsg);//确定按钮

        // Both buttons share one handler class that picks the callback by view id.
        btnSubmit.setOnClickListener(new clickListener());//点击监听
        btnCancel.setOnClickListener(new clickListener());//点击监听

        // Sizing is applied once on creation; callers call onConfigurationChanged again after
        // rotation.
        onConfigurationChanged();

        // Fires on every dismissal, whether by back press, outside touch or code, and only if a
        // listener was set.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (clickListener != null) {
                    clickListener.onDismiss();
                }
            }
        });


    }

    /**
     * Pad uses the pad dialog width with dim 0.6 and ignores outside touches; phone uses the
     * mobile width with dim 0.3 and cancels on outside touch. Back press cancels on both.
     */
    public void onConfigurationChanged() {
        if (PlatFormTypeUtil.isBox()) {

        } else {
            if (CommonUtils.isPad()) {
                Window dialogWindow = JoinUrlConfirmDialog.this.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                int width = DialogUtil.getPadSecondDialogWidth();
                lp.width = width;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

                lp.gravity = Gravity.BOTTOM;
                lp.dimAmount = 0.6f;
                dialogWindow.setAttributes(lp);
                dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                setCancelable(true);
                setCanceledOnTouchOutside(false);
            } else {
                Window dialogWindow = JoinUrlConfirmDialog.this.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                int width = DialogUtil.getMobileDialogWidth();
                lp.width = width;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

                lp.gravity = Gravity.BOTTOM;
                lp.dimAmount = 0.3f;
                dialogWindow.setAttributes(lp);
                dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                setCancelable(true);
                setCanceledOnTouchOutside(true);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
    }

    /**
     * Can be set after show; every callback checks for null, so without a listener clicks do
     * nothing.
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListener = clickListenerInterface;
    }

    public class clickListener implements View.OnClickListener {

        private clickListener() {
        }

        @Override
        public void onClick(View v) {
            // An id that is neither button falls through both branches and is ignored.
            int id = v.getId();
            if (id == R.id.btnSubmit) {//ok
                if (clickListener != null) {
                    clickListener.doSubmit();
                }

            } else if (id == R.id.btnCancel) {//cancel
                if (clickListener != null) {
                    clickListener.doCancel();
                }
            }
        }
    }

}
