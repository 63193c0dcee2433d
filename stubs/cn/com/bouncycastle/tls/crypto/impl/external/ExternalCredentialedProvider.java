// Stand-in for the GM-TLS client credential of the certificate SDK vendor's BouncyCastle copy
// (closed, not served): the members its subclass MAuthSDKCredentialedProvider fills, through which
// the vendor's TLS stack would take the client's certificates and have it sign or decrypt.
package cn.com.bouncycastle.tls.crypto.impl.external;

import cn.com.bouncycastle.crypto.Digest;

import java.security.SecureRandom;
import java.util.List;

public abstract class ExternalCredentialedProvider {

    public abstract byte[] decrypt(byte[] rsaEncrypted);

    public abstract String getEncCert();

    public abstract String getSignCert();

    public abstract byte[] signHash(byte[] hash);

    public abstract byte[] signHashWithPSS(byte[] hash, Digest digest, SecureRandom random);

    public abstract List<byte[]> generateKeyExchange(byte[] mechanism, byte[] clientRandom, byte[] serverRandom, byte[] dnsName, byte[] publicKeyEnc, int verifyDataBegin);
}
