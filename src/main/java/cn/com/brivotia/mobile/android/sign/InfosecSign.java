package cn.com.brivotia.mobile.android.sign;

import androidx.annotation.Keep;

import cn.com.brivotia.mobile.android.Jointer;

/**
 * 签名与数字信封类: the native signing and envelope calls of the certificate store, in the library
 * that IMSSdk loads. Signatures, certificates and envelopes travel as Base64 text.
 */
@Keep
public class InfosecSign {

    /** PKCS#1 signature of plain with the user's signing key; null on a wrong PIN. */
    @Keep
    public native String signNative(byte[] plain, String userName, String pin, String algorithm);

    /** PKCS#1 signature of a precomputed digest. */
    @Keep
    public native String signHashNative(byte[] hash, String userName, String pin, String algorithm);

    /** PKCS#7 signed data holding data, the certificate and the signature. */
    @Keep
    public native String makeAttachedSignNative(byte[] data, String certificate, String signature, String algorithm);

    /** PKCS#7 signed data without the content. */
    @Keep
    public native String makeDetachedSignNative(String certificate, String signature, String algorithm);

    /** The signed content when the attached signature verifies, else null. */
    @Keep
    public native String attachedVerifyNative(String signature);

    /** The signer's certificate when the detached signature verifies over content, else null. */
    @Keep
    public native String detachedVerifyNative(byte[] signature, String content);

    /** Whether signature (P1) verifies over data under certificate, whose algorithm is named. */
    @Keep
    public native boolean rawVerifyNative(byte[] data, String certificate, String signature, String algorithm);

    /** PKCS#7 enveloped data of content for the user's encryption certificate. */
    @Keep
    public native String makeEnvelopeNative(String userName, String pin, byte[] content, boolean isLocal);

    @Keep
    public native byte[] openEnvelopeNative(String pin, String userName, String envelope, boolean isSingleTier);

    /** PKCS#7 enveloped data of content for the certificate, under the symmetric algorithm named. */
    @Keep
    public native String externalMakeEnvelopeNative(String certificate, String algorithm, byte[] content);

    @Keep
    public native byte[] externalOpenEnvelopeNative(String userName, String pin, String envelope, String key);

    /** Signs content (PKCS#7 attached) and envelopes it for the receiver's certificate. */
    @Keep
    public native String makeSignAndEnvelopeNative(String pin, String userName, String receiverCert, String algorithm, byte[] content, String hashAlg);

    /** As makeSignAndEnvelopeNative, the signature made through the jointer's xtsignCallback. */
    @Keep
    public native String makeXTSignAndEnvelopeNative(String pin, String userName, String receiverCert, String algorithm, byte[] content, String hashAlg, Jointer jointer);
}
