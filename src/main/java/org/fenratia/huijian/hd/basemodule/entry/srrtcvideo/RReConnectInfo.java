/*
 * Holds two reconnect counters, timeNum and countNum, both ints that start at zero and are stored
 * without checks.
 */
package org.fenratia.huijian.hd.basemodule.entry.srrtcvideo;

/**
 * Description:      重连信息类
 */
public class RReConnectInfo {

    private int timeNum;
    private int countNum;

    public int getTimeNum() {
        return timeNum;
    }

    public void setTimeNum(int timeNum) {
        this.timeNum = timeNum;
    }

    public int getCountNum() {
        return countNum;
    }

    public void setCountNum(int countNum) {
        this.countNum = countNum;
    }
}
