package org.fenratia.huijian.hd.basemodule.configure;

/**
 * Application id and platform address that RtcEngine hands to the engine.
 */
public class Config {
    public static String APPID = "";
    public static String doMain = "";
}
