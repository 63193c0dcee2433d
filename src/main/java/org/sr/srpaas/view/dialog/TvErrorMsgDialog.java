/*
 * A full-screen error dialog that shows its message in the layout's loading_message text view. The
 * constructor stores the message before calling init, which inflates the layout, stretches the
 * window to fill the screen and sets the initial text. Once the dialog is showing, showErrorMsg
 * can replace the text.
 */
package org.sr.srpaas.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class TvErrorMsgDialog extends Dialog {

    private final static SRLog log = new SRLog(TvErrorMsgDialog.class.getName(), BaseAppConfigure.LOG_LEVE);
    private Context mContext;
    private String message;
    private TextView tv_meaasge;

    public TvErrorMsgDialog(Context context, String message) {
        super(context, R.style.srpaas_tv_NewDialog);
        this.mContext = context;
        // The message must be assigned before init runs, because init reads it to set the initial
        // text.
        this.message = message;
        init(context);

    }

    private void init(Context context) {
        mContext = context;
        setContentView(R.layout.srpaas_tv_error_msg_dialog);
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // These window attributes are applied after setContentView, so the dialog covers the whole
        // screen with its content centred.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        tv_meaasge = (TextView) findViewById(R.id.loading_message);
        // A null or empty message leaves whatever text the layout already defines.
        if (!StringUtil.isEmptyOrNull(message)) {
            tv_meaasge.setText(message);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
        // Logs at error level on every show.
        log.E("TvErrorMsgDialog.....show");
    }


    public void showErrorMsg(String msg) {
        // The new text is ignored while the dialog is hidden or when the text is empty, so the
        // previous text stays.
        if(tv_meaasge != null && !TextUtils.isEmpty(msg) && isShowing()) {
            tv_meaasge.setText(msg);
        }
    }
}
