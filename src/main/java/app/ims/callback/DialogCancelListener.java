/*
 * Dialog button handler that closes the dialog when one is given, then reports a Result with code
 * IE1069 to the listener whichever button was pressed.
 */
package app.ims.callback;

import android.content.DialogInterface;

import cn.com.brivotia.mobile.android.result.Result;

// 用户点击取消，返回
public final class DialogCancelListener implements DialogInterface.OnClickListener {
    public final Result.ResultListener listener;

    public DialogCancelListener(Result.ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
        Result result = new Result("IE1069");
        listener.handleResult(result);
    }
}
