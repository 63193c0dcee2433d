/*
 * Turns a fixed set of leave and end reason strings into an empty string. For example, Exit Room
 * gives an empty string, while any other reason, including null, is returned unchanged.
 */
package org.sr.srpaas.util;

public class LeaveMsgUtil {
    public static String getLeaveOrEndMsg(String reason) {
        if ("Reconnect Cas Join".equals(reason)
                || "You really worried!".equals(reason)
                || "Reconnect Join".equals(reason)
                || "Exit Wait Area".equals(reason)
                || "Exit Room".equals(reason)
                || "Exit Cas Room".equals(reason)
                || "结束会议".equals(reason)
                || "离开会议".equals(reason)) {
            reason = "";
        }
        return reason;
    }
}
