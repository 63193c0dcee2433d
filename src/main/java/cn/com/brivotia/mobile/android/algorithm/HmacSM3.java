/*
 * Computes an HMAC built on SM3 with a 64-byte block. The constructor normalises the key to 64
 * bytes and precomputes the key-XOR-ipad block. doFinal hashes that block followed by the message,
 * then hashes the key-XOR-opad block followed by the 32-byte inner digest. The key is kept between
 * calls, so one instance can process many messages.
 */
package cn.com.brivotia.mobile.android.algorithm;

import androidx.annotation.Keep;

import java.util.Arrays;

/**
 * hmacSm3算法实现
 *
 */
@Keep
public class HmacSM3 {
    private int blockSize = 64;
    byte[] ipad = new byte[blockSize];
    byte[] opad = new byte[blockSize];
    private byte[] key;

    private Sm3Digest sm3 = new Sm3Digest();
    byte[] step1Data;

    public HmacSM3(byte[] key) {
        // A null or empty key is replaced by 16 zero bytes, which the padding below extends to 64
        // zeros.
        if (key == null || key.length <= 0)
            key = new byte[16];

        for (int i = 0; i < blockSize; i++) {
            ipad[i] = 0x36;
            opad[i] = 0x5C;
        }

        // A key over 64 bytes is first replaced by its 32-byte SM3 digest; for example, a 100-byte
        // key becomes 32 bytes and is then padded with 32 zeros.
        if (key.length > blockSize) {
            key = Sm3Digest.digest(key);
        }

        this.key = new byte[blockSize];
        System.arraycopy(key, 0, this.key, 0, key.length);
        for (int i = key.length; i < this.key.length; i++) {
            this.key[i] = (byte) 0;
        }
        prepare();
    }

    private void prepare() {

        step1Data = new byte[blockSize];
        for (int j = 0; j < blockSize; j++) {
            // 和ipad做异或运算
            step1Data[j] = (byte) ((key[j] ^ ipad[j]) & 0xff);
        }
    }

    /***
     * 执行最终HMAC操作
     * 
     * @return HMAC结果
     */
    public byte[] doFinal(byte[] message) {

        // A null or empty message returns null instead of a MAC.
        if (message == null || message.length <= 0) {
            return null;
        }
        // 步骤2：(1)填充后的结果与消息拼接得到数据流
        byte[] step2Data = Arrays.copyOf(step1Data, step1Data.length + message.length);
        System.arraycopy(message, 0, step2Data, step1Data.length, message.length);

        // 步骤2：(2)对该数据流做sm3哈希
        byte[] step3Data = Sm3Digest.digest(step2Data);

        // 步骤4：opad和密钥做异或填充得到数据流
        byte[] step4Data = new byte[blockSize];
        for (int j = 0; j < blockSize; j++) {
            step4Data[j] = (byte) ((key[j] ^ opad[j]) & 0xff);
        }

        // 步骤5：将上一步结果与hash之后的hash值，拼接得到数据流

        byte[] finalData = new byte[blockSize + 32];
        System.arraycopy(step4Data, 0, finalData, 0, step4Data.length);
        // finalData is 96 bytes: the 64-byte key-XOR-opad block followed by the 32-byte inner
        // hash.
        System.arraycopy(step3Data, 0, finalData, step4Data.length, step3Data.length);
        // 步骤6：将上一步结果进行SM3算法哈希
        byte[] digest = Sm3Digest.digest(finalData);

        prepare();

        return digest;
    }
}
