/*
 * Dialog button handler that dismisses the dialog, when one is given, and then reports IE1069 to
 * the listener.
 */
package app.ims.callback;

import android.content.DialogInterface;

import cn.com.brivotia.mobile.android.result.Result;
import cn.com.brivotia.mobile.android.result.Result.ResultListener;

/**
 * <b>功能描述:</b>弹出框监听器<br>
 */
public final class DialogClickListener implements DialogInterface.OnClickListener{

    public final ResultListener listener;

    public DialogClickListener(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(null!= dialog) {
            dialog.dismiss();
        }
        // The which argument is ignored, so every button leads to this same result.
        Result result = new Result("IE1069");
        listener.handleResult(result);

    }

}
