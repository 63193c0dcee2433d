/*
 * Receives the signed-envelope string posted by the signing step and reports it to the request's
 * listener. A null or empty string becomes an IE1021 result. Anything else becomes a "000000"
 * result whose description is that string.
 */
package app.ims.callback;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.com.brivotia.mobile.android.result.Result;

import app.task.TaskHelpers;

public final class ResultHandler extends Handler {
    public final SignedEnvelopCallback request;

    public ResultHandler(SignedEnvelopCallback request) {
        this.request = request;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String resultData = (String) msg.obj;
        if (TextUtils.isEmpty(resultData)) {
            TaskHelpers.deliverResult("IE1021", request.listener);
        } else {
            request.listener.handleResult(new Result("000000", resultData));
        }
    }
}
