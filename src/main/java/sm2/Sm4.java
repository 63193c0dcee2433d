package sm2;

import org.bouncycastle.crypto.engines.SM4Engine;

import java.lang.reflect.Method;

/**
 * SM4 primitives that NetworkInterface runs its CBC rounds with: the key schedule (32 round keys)
 * and the round transform T (S-box, then the linear map L). The tables are BouncyCastle's.
 */
public final class Sm4 {
    private static final SM4Engine ENGINE = new SM4Engine();
    private static final Method EXPAND_KEY = method("expandKey", boolean.class, byte[].class);
    private static final Method T = method("T", int.class);

    private static Method method(String name, Class<?>... types) {
        try {
            Method m = SM4Engine.class.getDeclaredMethod(name, types);
            m.setAccessible(true);
            return m;
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Fills roundKeys[0..31] with the encryption round keys of the 16-byte key. */
    public static void expandKey(byte[] key, int[] roundKeys) {
        try {
            System.arraycopy((int[]) EXPAND_KEY.invoke(ENGINE, true, key), 0, roundKeys, 0, 32);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static int transform(int word) {
        try {
            return (Integer) T.invoke(ENGINE, word);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
