/*
 * Wraps a single streamAddr string, which is null until setStreamAddr is called; its content is
 * never checked.
 */
package org.fenratia.huijian.hd.basemodule.entry.srpaas;

public class LivingAddress {

    /**
     * 主播地址
     */
    private String streamAddr;

    public String getStreamAddr() {
        return streamAddr;
    }

    public void setStreamAddr(String streamAddr) {
        this.streamAddr = streamAddr;
    }
}
