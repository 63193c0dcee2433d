/*
 * Adapts this SDK's stored certificate and signing to an external TLS credential provider. The
 * constructor looks up the user's certificate through CertManager and keeps the user name and PIN.
 * signHash then signs through SignManager and returns raw bytes decoded from Base64. The same
 * certificate string serves as both the encryption and the signing certificate.
 */
package cn.com.brivotia.mobile.android;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import cn.com.bouncycastle.crypto.Digest;
import cn.com.bouncycastle.tls.crypto.impl.external.ExternalCredentialedProvider;
import cn.com.brivotia.mobile.android.managers.CertManager;
import cn.com.brivotia.mobile.android.managers.SignManager;
import cn.com.brivotia.mobile.android.result.Result;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.List;

@Keep
public class MAuthSDKCredentialedProvider extends ExternalCredentialedProvider {


    private String cert;
    private CertManager certManager;

    private String userName;
    private String PIN;
    private SignManager signManager;

    /**
     * An empty user name or PIN, or no certificate for the user, raises GeneralSecurityException.
     * Any failure from the managers leaves the same way, and rethrowUnchecked lets these checked
     * exceptions escape without a throws clause.
     */
    public MAuthSDKCredentialedProvider(@NonNull Context context, @NonNull String userName, @NonNull String PIN) {
        try {
            if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(PIN)) {
                throw new GeneralSecurityException("MAuthSDKCredentialedProvider Params must not be null");
            }
            certManager = new CertManager(context);
            signManager = new SignManager(context);
            cert = certManager.getCert(userName);
            if (TextUtils.isEmpty(cert)) {
                throw new GeneralSecurityException("MAuthSDKCredentialedProvider username is not found");
            }
            this.userName = userName;
            this.PIN = PIN;
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    @Override
    public byte[] decrypt(byte[] rsaEncrypted) {
        return new byte[0];
    }

    @Override
    public String getEncCert() {
        return this.cert;
    }

    @Override
    public String getSignCert() {
        return this.cert;
    }

    @Override
    public byte[] signHash(byte[] hash) {
        // Passes key index 0; any result other than "000000" returns null instead of throwing.
        Result result = signManager.sign(userName, PIN, hash, 0);
        if (TextUtils.equals("000000", result.getResultID())) {
            // The success description is read as Base64 with no line wraps.
            return Base64.decode(result.getResultDesc(), Base64.NO_WRAP);
        } else {
            return null;
        }
    }

    @Override
    public byte[] signHashWithPSS(byte[] hash, Digest digest, SecureRandom random) {
        return new byte[0];
    }

    @Override
    public List<byte[]> generateKeyExchange(byte[] mechanism, byte[] clientRandom, byte[] serverRandom, byte[] dnsName, byte[] publicKeyEnc, int verifyDataBegin) {
        return null;
    }

    // 将受检异常原样抛出，无需在构造方法上声明
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
