/*
 * Prints a tagged message to standard output as TAG>>:msg.
 */
package org.fenratia.huijian.hd.basemodule.log;

public class LogPrint {
    public static void e(String TAG, String msg) {
        System.out.println(TAG + ">>:" + msg);
    }

}
