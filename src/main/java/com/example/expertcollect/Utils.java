/*
 * Converts between byte arrays and hexadecimal text, two hex characters per byte; str2Byte turns
 * the command strings built elsewhere into the bytes written over BLE.
 */
package com.example.expertcollect;

import capture.CaptureListener;

public class Utils {

    public static String byteToString(byte[] data){
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            sb.append(String.format("%02X",data[i]));
        }
        return sb.toString();
    }

    /**
     * Masking with 255 keeps a negative byte from producing a negative table index.
     */
    public static String bytesToHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];

        for(int i = 0; i < bytes.length; ++i) {
            int v = bytes[i] & 255;
            chars[i * 2] = CaptureListener.hexDigits[v >>> 4];
            chars[i * 2 + 1] = CaptureListener.hexDigits[v & 15];
        }

        return new String(chars);
    }

    /**
     * An odd trailing character is dropped because the pair count is length / 2; each pair parses
     * as base 16 in either letter case, so "ff" becomes -1 after the byte cast.
     */
    public static byte[] str2Byte(String hex){
        String[] hs = new String[hex.length() / 2];
        byte[] bs = new byte[hs.length];
        for (int i = 0; i < hs.length; i++) {
            hs[i] = hex.substring( 2 * i, 2 * i + 2 );
        }
        for (int i = 0; i < hs.length; i++) {
            bs[i] = (byte) Integer.parseInt(hs[i], 16);
        }
        return bs;
    }
}
