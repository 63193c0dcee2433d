/*
 * Opens an envelope once a preceding step reports "000000", and forwards any other result
 * unchanged. With useLocal set, a collaborative certificate is opened through
 * openEnvelopWithCollaborative and any other through imsCertAction.openEnvelope with true. Without
 * it, only a paired certificate is opened, through openEnvelope with false. A non-empty plaintext
 * replaces the description as Base64, and a null or empty one becomes IE1020.
 */
package app.ims.callback;

import android.text.TextUtils;
import android.util.Base64;

import cn.com.brivotia.mobile.android.managers.CertManager;
import cn.com.brivotia.mobile.android.result.Result;
import cn.com.brivotia.mobile.android.result.Result.ResultListener;

import app.task.TaskHelpers;

/**
 * <b>功能描述:</b>信封解密回调<br>
 */
public final class OpenEnvelopeListener implements ResultListener{
    public final CertManager certManager;
    public final ResultListener listener;
    public final String appId;
    public final String certId;
    public final String envelope;
    /**
     * Chooses between the local branch and the paired-certificate branch; being final, it stays
     * fixed after construction.
     */
    public final boolean useLocal;

    public OpenEnvelopeListener(CertManager certManager, ResultListener listener,String appId,String certId,String envelope,boolean useLocal){
        this.certManager = certManager;
        this.useLocal = useLocal;
        this.listener = listener;
        this.appId = appId;
        this.certId = certId;
        this.envelope = envelope;
    }

    @Override
    public void handleResult(Result result) {
        if(TextUtils.equals("000000",result.getResultID())) {
            if (useLocal) {
                if(certManager.imsCertAction.isCollaborative()) {
                    // The collaborative call returns its own Result, which is forwarded instead of
                    // the incoming one.
                    Result tmp = certManager.openEnvelopWithCollaborative(appId, certId, envelope);
                    listener.handleResult(tmp);
                } else {
                    byte[] plain = certManager.imsCertAction.openEnvelope(appId, certId, true, envelope);
                    if (null != plain && plain.length > 0) {
                        result.setResultDesc(Base64.encodeToString(plain, Base64.NO_WRAP));
                    } else {
                        result = new Result("IE1020", "信封解密失败");
                    }
                    listener.handleResult(result);
                }
            } else {
                if(certManager.imsCertAction.isPairedCert()) {
                    byte[] plain = certManager.imsCertAction.openEnvelope(appId, certId, false, envelope);
                    if (null != plain && plain.length > 0) {
                        result.setResultDesc(Base64.encodeToString(plain, Base64.NO_WRAP));
                    } else {
                        result = new Result("IE1020", "信封解密失败");
                    }
                    listener.handleResult(result);
                } else {
                    // A non-paired certificate on the non-local path gets IE1056, handed to
                    // TaskHelpers.deliverResult with the listener instead of a direct listener
                    // call.
                    TaskHelpers.deliverResult("IE1056", listener);
                }
            }
        } else {
            listener.handleResult(result);
        }

    }
}
