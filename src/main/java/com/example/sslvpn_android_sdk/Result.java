package com.example.sslvpn_android_sdk;

/**
 * What a GmSSL call hands back beside its return code: a text result (res) and a number (ret).
 */
public class Result {
    private String res;
    private int ret;

    public String getRes() {
        return res;
    }

    public void setRes(String res) {
        this.res = res;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }
}
