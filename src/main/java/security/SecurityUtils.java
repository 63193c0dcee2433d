/*
 * Encrypts and decrypts with SM2 over a curve domain that is built once from the named parameters
 * and shared by both methods. Encryption decodes the public key as a curve point and draws fresh
 * randomness for every call. Decryption reads the private key as an unsigned number. Failures are
 * reported differently: encrypt throws IOException, while decrypt returns null.
 */
package security;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;

import java.io.IOException;
import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * SM2 public-key encryption (C1C3C2): the OTP seed travels encrypted to a device key. Public keys
 * are 0x04 || X || Y, private keys 32 bytes.
 */
public final class SecurityUtils {
    private static final X9ECParameters SM2 = GMNamedCurves.getByName("sm2p256v1");
    public static final ECDomainParameters DOMAIN = new ECDomainParameters(SM2.getCurve(), SM2.getG(), SM2.getN(), SM2.getH());

    public static byte[] encrypt(byte[] plain, byte[] publicKey) throws IOException {
        SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
        engine.init(true, new ParametersWithRandom(new ECPublicKeyParameters(DOMAIN.getCurve().decodePoint(publicKey), DOMAIN), new SecureRandom()));
        try {
            // Errors from the engine reach the caller as an IOException that wraps the cause.
            return engine.processBlock(plain, 0, plain.length);
        } catch (InvalidCipherTextException | IllegalArgumentException e) {
            throw new IOException(e);
        }
    }

    /** Returns null when the cipher text does not open with this key. */
    public static byte[] decrypt(byte[] cipher, byte[] privateKey) {
        SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
        // The signum of 1 reads the bytes as a positive big-endian number, so a leading byte with
        // the high bit set is not taken as a sign.
        engine.init(false, new ECPrivateKeyParameters(new BigInteger(1, privateKey), DOMAIN));
        try {
            return engine.processBlock(cipher, 0, cipher.length);
        } catch (InvalidCipherTextException | RuntimeException e) {
            return null;
        }
    }
}
