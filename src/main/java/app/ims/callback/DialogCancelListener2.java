/*
 * Dialog click handler that dismisses the dialog when one is given and then reports an IE1069
 * result to the callback, whatever button index arrives.
 */
package app.ims.callback;

import android.content.DialogInterface;

import cn.com.brivotia.mobile.android.result.Result;

public final class DialogCancelListener2 implements DialogInterface.OnClickListener {
    public final Result.ResultListener callback;

    public DialogCancelListener2(Result.ResultListener callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
        Result result = new Result("IE1069");
        callback.handleResult(result);
    }
}
