/*
 * Reacts to a dialog button press by ending the pending operation through its callback. The button
 * index is ignored, so every button bound to this listener behaves alike.
 */
package app.ims.callback;

import android.content.DialogInterface;

import cn.com.brivotia.mobile.android.result.Result;

public final class DialogAbortListener implements DialogInterface.OnClickListener {
    public final Result.ResultListener callback;

    public DialogAbortListener(Result.ResultListener callback) {
        this.callback = callback;
    }

    /**
     * 关闭对话框并返回 IE1069
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
        // The callback is notified even when no dialog was passed in.
        Result result = new Result("IE1069");
        callback.handleResult(result);
    }
}
