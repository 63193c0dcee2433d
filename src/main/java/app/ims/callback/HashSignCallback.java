/*
 * Runs the signing step of a sign-and-envelope request when a Handler message arrives. It picks a
 * digest name from a certificate field, calls imsCertAction.makeSignAndEnvelope with the request's
 * data, and posts the resulting string to ResultHandler, which turns it into a Result for the
 * request's listener. The incoming message is not read; every input comes from the
 * SignedEnvelopCallback.
 */
package app.ims.callback;

import android.os.Handler;
import android.os.Message;

import cn.com.brivotia.mobile.android.managers.CertManager;

import account.CollabCertClient;

public final class HashSignCallback implements Handler.Callback {
    public final SignedEnvelopCallback request;
    public final ResultHandler resultHandler;

    public HashSignCallback(SignedEnvelopCallback request, ResultHandler resultHandler) {
        this.request = request;
        this.resultHandler = resultHandler;
    }

    @Override
    public boolean handleMessage(Message msg) {
        String signedEnvelop;
        String signedData;
        String hashAlg;
        CertManager certManager = request.certManager;
        String certInfoRaw = certManager.getCertField(request.certId, 8);
        // the digest is taken from the certificate's signature algorithm, sm3 when nothing else matches
        if (certInfoRaw.contains("MD5") || certInfoRaw.contains("md5")) {
            hashAlg = "MD5";
        } else if (certInfoRaw.contains("SHA1") || certInfoRaw.contains("sha1") || certInfoRaw.contains("SHA128") || certInfoRaw.contains("sha128")) {
            hashAlg = "SHA1";
        } else if (certInfoRaw.contains("SHA256") || certInfoRaw.contains("sha256")) {
            hashAlg = "SHA256";
        } else if (certInfoRaw.contains("SHA512") || certInfoRaw.contains("sha512")) {
            hashAlg = "SHA512";
        } else {
            hashAlg = "sm3";
        }
        String certId = this.request.certId;
        byte[] envelId = request.data;
        String idForSign = request.appId;
        String idForCert = request.userId;
        CollabCertClient certAction = request.certManager.imsCertAction;
        signedEnvelop = certAction.makeSignAndEnvelope(certId, idForSign, idForCert, hashAlg, request.message, envelId);
        signedData = signedEnvelop;
        // Message.obtain binds the message to resultHandler, so sendToTarget delivers it on that
        // handler's thread. ResultHandler reads only obj and ignores the what value 0.
        Message signedMessage = Message.obtain(resultHandler, 0, signedData);
        signedMessage.sendToTarget();
        // Returning false lets the Handler that owns this callback run its own handleMessage as
        // well.
        return false;
    }
}
