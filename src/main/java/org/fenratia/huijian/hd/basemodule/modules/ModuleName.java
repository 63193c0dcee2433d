/*
 * Holds string constants that name the program's modules; each value is a fixed identifier, so
 * changing a value changes the key that every user of that constant sees.
 */
package org.fenratia.huijian.hd.basemodule.modules;

public class ModuleName {
    public static final String SRWEBSOCKET = "srwebsocket";
    public static final String SRBUSINESS = "srbusiness";
    public static final String SRERROR_CODE = "srerrorcode";
    public static final String IMMODULE = "immodule";
    public static final String RTCVIDEO = "rtcvideo";
    public static final String SRPASS_SRVIDEO = "srpaasvideo";
    public static final String SRPASS_VIDEO_UI_LAYOUT="srlayout";
    public static final String SRVIDEO = "srvideo";

    public static final String INITIALIZE="initialize";

    public static final String SRBIOMETRICS="srbiometrics";
    public static final String SRVERSION_UPDATE="srversionUpdate";
}
