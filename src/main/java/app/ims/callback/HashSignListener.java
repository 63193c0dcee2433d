/*
 * Chains a hash signature after an earlier step. When the preceding Result has ID 000000, it
 * starts SignManager.doHashSign with the stored arguments and the outer listener. Otherwise it
 * forwards the earlier Result as it is, so the outer listener hears either that result or whatever
 * doHashSign delivers.
 */
package app.ims.callback;

import android.text.TextUtils;

import cn.com.brivotia.mobile.android.managers.SignManager;
import cn.com.brivotia.mobile.android.result.Result;

public final class HashSignListener implements Result.ResultListener {
    public final SignManager signManager;
    public final String userName;
    public final String documentId;
    public final byte[] content;
    public final int hashType;
    public final String hashAlgorithm;
    public final Result.ResultListener listener;

    public HashSignListener(SignManager signManager, String userName, String documentId,
                     byte[] content, int hashType,
                     String hashAlgorithm, Result.ResultListener listener) {
        this.signManager = signManager;
        this.userName = userName;
        this.documentId = documentId;
        this.content = content;
        this.hashType = hashType;
        this.hashAlgorithm = hashAlgorithm;
        this.listener = listener;
    }

    @Override
    public void handleResult(Result result) {
        // TextUtils.equals is null-safe, so a null result ID counts as a mismatch and takes the
        // forwarding branch instead of throwing.
        if (TextUtils.equals("000000", result.getResultID())) {
            // 调签名：doHashSign
            signManager.doHashSign(userName, documentId, content, hashType, hashAlgorithm, listener);
        } else {
            // 失败直接返回去
            listener.handleResult(result);
        }
    }
}
