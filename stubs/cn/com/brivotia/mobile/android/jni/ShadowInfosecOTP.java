// Stand-in for the OTP token calls of the closed native libraries sm9 and InfosecMSSL (not served):
// a Robolectric shadow of InfosecOTP's native methods. Each alias has a device SM2 key to which the
// server encrypts its seed; the seed is kept under the PIN, and OTPs are the SM3 OTP of GM/T 0021.
package cn.com.brivotia.mobile.android.jni;

import android.util.Base64;

import cn.com.brivotia.mobile.android.algorithm.Sm3Digest;
import cn.com.brivotia.mobile.android.otp.InfosecOTP;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigInteger;

import security.SecurityUtils;

@Implements(InfosecOTP.class)
public class ShadowInfosecOTP {

    static File dir(String alias) {
        return CertStore.dir("infosec_otp", alias);
    }

    /** The seed that pin opens, or null. */
    static byte[] seed(String alias, String pin) {
        String sealed = CertStore.read(new File(dir(alias), "seed"));
        try {
            byte[] seed = CertStore.pinCrypt(false, Base64.decode(sealed, Base64.NO_WRAP), pin);
            return check(seed).equals(CertStore.read(new File(dir(alias), "check"))) ? seed : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String check(byte[] seed) {
        return Base64.encodeToString(Sm3Digest.digest(org.bouncycastle.util.Arrays.concatenate("otp-seed".getBytes(), seed)), Base64.NO_WRAP);
    }

    static boolean keep(String alias, byte[] seed, String pin) {
        return CertStore.write(new File(dir(alias), "seed"), Base64.encodeToString(CertStore.pinCrypt(true, seed, pin), Base64.NO_WRAP))
                && CertStore.write(new File(dir(alias), "check"), check(seed));
    }

    /** The callers pass the alias, the seed (SM2-encrypted to the alias's device key), then the PIN. */
    @Implementation
    protected boolean writeSeedNative(String alias, String seedCipher, String pin) {
        String device = CertStore.read(new File(dir(alias), "device"));
        if (device == null || seedCipher == null || pin == null) {
            return false;
        }
        byte[] seed = SecurityUtils.decrypt(Base64.decode(seedCipher, Base64.NO_WRAP), Base64.decode(device, Base64.NO_WRAP));
        return seed != null && keep(alias, seed, pin);
    }

    @Implementation
    protected boolean checkSeedNative(String alias) {
        return new File(dir(alias), "seed").exists();
    }

    @Implementation
    protected boolean clearDataNative(String alias) {
        File[] files = dir(alias).listFiles();
        if (files == null) {
            return false;
        }
        for (File file : files) {
            file.delete();
        }
        return dir(alias).delete();
    }

    /** The public half (0x04||X||Y, Base64) of the alias's device key, made on first use. */
    @Implementation
    protected String getPubKeyNative(String alias) {
        File pub = new File(dir(alias), "device.pub");
        if (!pub.exists()) {
            BigInteger d = SmCrypto.scalar();
            CertStore.write(new File(dir(alias), "device"), Base64.encodeToString(SmCrypto.bytes32(d), Base64.NO_WRAP));
            CertStore.write(pub, Base64.encodeToString(SmCrypto.encode(SmCrypto.G.multiply(d)), Base64.NO_WRAP));
        }
        return CertStore.read(pub);
    }

    /** seedName names the algorithm; timestamp is in seconds, data the challenge. */
    @Implementation
    protected int getOTPNative(String alias, String pin, String seedName, long timestamp, String data, int digits, int period,
                               ByteArrayOutputStream otpBuf, ByteArrayOutputStream errBuf) {
        byte[] seed = seed(alias, pin);
        if (seed == null || digits <= 0 || digits > 9 || period <= 0) {
            errBuf.writeBytes("seed not opened or bad arguments".getBytes());
            return 1;
        }
        otpBuf.writeBytes(SmCrypto.otp(seed, timestamp, period, data, digits).getBytes());
        return 0;
    }

    @Implementation
    protected boolean changePINNative(String alias, String oldPin, String newPin) {
        byte[] seed = seed(alias, oldPin);
        return seed != null && keep(alias, seed, newPin);
    }

    /** 10000 when the PIN opens the seed, else the tries left; -1 without a seed. */
    @Implementation
    protected int verifyPINNative(String alias, String pin) {
        return checkSeedNative(alias) ? CertStore.countTry(dir(alias), seed(alias, pin) != null) : -1;
    }
}
