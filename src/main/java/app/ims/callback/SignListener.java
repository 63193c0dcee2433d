/*
 * Chains a plain signature after an earlier step. A Result with ID 000000 starts
 * SignManager.doSign with the stored user, document, content and sign type and the outer listener.
 * Any other Result is forwarded unchanged.
 */
package app.ims.callback;

import android.text.TextUtils;

import cn.com.brivotia.mobile.android.managers.SignManager;
import cn.com.brivotia.mobile.android.result.Result;

public final class SignListener implements Result.ResultListener {
    public final SignManager signManager;
    public final String userName;
    public final String documentId;
    public final byte[] content;
    public final int signType;
    public final Result.ResultListener listener;

    public SignListener(SignManager signManager, String userName, String documentId,
                        byte[] content, int signType, Result.ResultListener listener) {
        this.signManager = signManager;
        this.userName = userName;
        this.documentId = documentId;
        this.content = content;
        this.signType = signType;
        this.listener = listener;
    }

    @Override
    public void handleResult(Result result) {
        // Because the comparison uses TextUtils.equals, a null result ID takes the forwarding
        // branch instead of throwing.
        if (TextUtils.equals("000000", result.getResultID())) {
            // 调签名：doSign
            signManager.doSign(userName, documentId, content, signType, listener);
        } else {
            // 失败直接返回去
            listener.handleResult(result);
        }
    }
}
