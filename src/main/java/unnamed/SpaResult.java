/*
 * Holds one server reply. parseBody Base64-decodes and AES/CBC-decrypts UDP text without padding,
 * optionally drops a six-character lead, then splits the text into entries of a three-byte key, a
 * three-digit length and that many bytes of data, stored in map. Callers then read fields with
 * getField, which returns "" for an absent key.
 */
package unnamed;

import AlroVel.ZTServiceManager;

import android.util.Base64;

import com.example.sslvpn_android_sdk.LogTool;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class SpaResult {

    public String message;

    public int code;

    public byte[] msgByte;

    public final HashMap<String, String> map;

    public final String type;

    /**
     * Until parseBody runs, message and msgByte are empty, so isEmpty is true; code starts at
     * 11100.
     */
    public SpaResult(String type, boolean stripPrefix) {
        this.message = "";
        this.code = 11100;
        this.msgByte = new byte[0];
        this.map = new HashMap<String, String>();
        this.type = type;
        this.stripPrefix = stripPrefix;
    }

    public final String getField(String key) {
        if (this.map.containsKey(key)) {
            return this.map.get(key);
        } else {
            return "";
        }
    }

    public final HashMap<String, String> getMap() {
        return this.map;
    }

    public final void parseBody(String messageText) {
        String oriString = "";
        HashMap<String, String> dataMap = this.map;

        // Only the "UDP" type is decrypted; any other type is parsed as given.
        switch (this.type.equals("UDP") ? 1 : 0) {
            case 1:
                try {
                    String key = null;
                    // The key is the account's security code if set, else the fixed key literal; a
                    // key whose UTF-8 length is not a valid AES key size makes init throw, leaving
                    // the message empty.
                    if (ZTServiceManager.getZtAccount().securityCode != null && ZTServiceManager.getZtAccount().securityCode.length() != 0) {
                        key = ZTServiceManager.getZtAccount().securityCode;
                    } else {
                        key = "1234567890abcdef";
                    }

                    SecretKeySpec secretKey = new SecretKeySpec(key.getBytes("utf-8"), "AES");
                    Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
                    // Fixed 16-byte IV used for every reply.
                    IvParameterSpec iv = new IvParameterSpec(new byte[] {103, 106, 52, 51, 54, 55, 105, 48, 41, 35, 108, 50, 51, 100, 56, 118});
                    // Mode 2 is Cipher.DECRYPT_MODE.
                    cipher.init(2, secretKey, iv);
                    byte[] bytesData = Base64.decode(messageText.getBytes("utf-8"), Base64.DEFAULT);
                    byte[] postDecode = cipher.doFinal(bytesData);
                    // With NoPadding the decrypted text can end in zero-byte fill, so NUL
                    // characters are removed before trimming.
                    oriString = new String(postDecode).replace("\000", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.message = oriString.trim();
                break;
            default:
                this.message = messageText;

                break;
        }

        try {
            if ((this.type.equals("UDP"))
                    && (this.stripPrefix)) {
                // A message shorter than six characters throws StringIndexOutOfBoundsException,
                // which the IndexOutOfBoundsException catch below handles.
                this.message = this.message.substring(6, this.message.length());
            }
            this.msgByte = this.message.getBytes("utf-8");

            // Each entry: 3-byte key, 3-digit length, then that many bytes of data
            int i = 0;
            // For example, "401003130" reads key "401", length "003" and data "130", then advances
            // i by 6 + 3 = 9.
            while (i < this.msgByte.length) {
                byte[] key = new byte[3];
                System.arraycopy(this.msgByte, i, key, 0, 3);
                byte[] lenBytes = new byte[3];
                System.arraycopy(this.msgByte, i + 3, lenBytes, 0, 3);

                // A non-numeric length throws NumberFormatException, which this method does not
                // catch, so it reaches the caller.
                int dataLen = Integer.parseInt(new String(lenBytes, "utf-8"));

                byte[] data = new byte[dataLen];
                System.arraycopy(this.msgByte, i + 3 + 3, data, 0, dataLen);

                // A repeated key appends to the earlier value: "401001A401001B" stores "AB" under
                // 401.
                if (dataMap.containsKey(new String(key, "utf-8"))) {
                    String oldValue = dataMap.get(new String(key, "utf-8"));
                    String newValue = oldValue.concat(new String(data, "utf-8"));
                    dataMap.put(new String(key, "utf-8"), newValue);
                } else {
                    dataMap.put(new String(key, "utf-8"), new String(data, "utf-8"));
                }
                i += 6 + dataLen;
            }
            return;
        } catch (IndexOutOfBoundsException afe) {
            LogTool.printStackTrace(afe);
            // A truncated entry makes arraycopy throw, and every map entry is dropped, including
            // those parsed earlier, while message and msgByte keep their values.
            dataMap.clear();
        } catch (UnsupportedEncodingException uee) {
            LogTool.printStackTrace(uee);
        }
    }

    public final boolean isEmpty() {
        // msgByte is derived from message, so both are empty together after a failed decrypt or
        // before parsing.
        return this.message.length() == 0 && this.msgByte.length == 0;
    }

    @Override
    public final String toString() {
        return "Result{message='" + this.message + '\'' +
                ", code=" + this.code +
                ", msgByte=" + Arrays.toString(this.msgByte) +
                ", map=" + this.map +
                ", type='" + this.type + '\'' +
                '}';
    }

    /* Drops the six-character lead of a decrypted UDP message before parsing. */
    public final boolean stripPrefix;
}
