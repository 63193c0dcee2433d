/*
 * Int codes for microphone and hand states, running from -1 (no audio) through 4 (apply). Each
 * value is distinct, so a single int can hold exactly one state.
 */
package org.sr.present.configure;

public class SRMicStatus {
    /**
     * 是否禁麦
     */
    public static final int NO_AUDIO = -1;
    /**
     * 开麦
     */
    public static final int OPNE_MIC = 0;
    /**
     * 关麦
     */
    public static final int CLOSE_MIC = 1;
    /**
     * 举手
     */
    public static final int HAND_UP = 2;
    /**
     * 放下
     */
    public static final int HAND_DOWN = 3;
    /**
     * 申请
     */
    public static final int PLEASE_APPLY = 4;
}
