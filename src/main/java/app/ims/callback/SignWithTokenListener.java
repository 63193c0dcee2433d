/*
 * Chains a token-based signature after an earlier step. A Result with ID 000000 starts
 * SignManager.doSignWithToken with the stored user, document, content, sign type, timestamp and
 * token plus the outer listener. Any other Result is forwarded unchanged, and nothing from the
 * earlier Result is carried into the signing call.
 */
package app.ims.callback;

import android.text.TextUtils;

import cn.com.brivotia.mobile.android.managers.SignManager;
import cn.com.brivotia.mobile.android.result.Result;

public final class SignWithTokenListener implements Result.ResultListener {
    public final SignManager signManager;
    public final String userName;
    public final String documentId;
    public final byte[] content;
    public final int signType;
    public final long timestamp;
    /**
     * The token is passed as it is to doSignWithToken; this class neither reads nor validates the
     * token or the timestamp.
     */
    public final String token;
    public final Result.ResultListener listener;

    public SignWithTokenListener(SignManager signManager, String userName, String documentId,
                                 byte[] content, int signType, long timestamp, String token,
                                 Result.ResultListener listener) {
        this.signManager = signManager;
        this.userName = userName;
        this.documentId = documentId;
        this.content = content;
        this.signType = signType;
        this.timestamp = timestamp;
        this.token = token;
        this.listener = listener;
    }

    @Override
    public void handleResult(Result result) {
        if (TextUtils.equals("000000", result.getResultID())) {
            // 调签名：doSignWithToken
            signManager.doSignWithToken(userName, documentId, content, signType, timestamp, token, listener);
        } else {
            // 失败直接返回去
            listener.handleResult(result);
        }
    }
}
