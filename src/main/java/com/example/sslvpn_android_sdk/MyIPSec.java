package com.example.sslvpn_android_sdk;

/**
 * The tunnel's IPSec packet codec, implemented in a native library.
 */
public class MyIPSec {
    public native int ipsecInit(String sa, int length, int sslType);

    public native int ipsecEncode(byte[] in, byte[] out, int offset, int family, int length);

    public native int ipsecDecode(byte[] in, int offset, byte[] out, int length);

    public native void ipsecCleanup();
}
