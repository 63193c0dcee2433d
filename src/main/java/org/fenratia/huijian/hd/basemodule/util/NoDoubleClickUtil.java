/*
 * Rejects an event arriving within timeInterval ms of the last accepted one; rejected events keep
 * the old timestamp, which is static and shared by every caller.
 */
package org.fenratia.huijian.hd.basemodule.util;

public class NoDoubleClickUtil {

    private static long lastClickTime;

    /**
     * 判断事件间隔是否小于指定值
     */
    public static boolean isDoubleClick(int timeInterval) {
        long curTime = System.currentTimeMillis();
        if(0 < (curTime - lastClickTime) && (curTime - lastClickTime) < timeInterval){
            return true;
        }
        lastClickTime = curTime;
        return false;
    }
}
