/*
 * Groups three ByteBuffer references, named y, u and v data. The setters store the caller's buffer
 * reference without copying, so position, limit and contents stay shared with whoever passed the
 * buffer in.
 */
package org.fenratia.huijian.hd.basemodule.entry.srpaas;

import java.nio.ByteBuffer;

public class BufData {
    private ByteBuffer yData;
    private ByteBuffer uData;
    private ByteBuffer vData;

    public ByteBuffer getuData() {
        return uData;
    }

    public ByteBuffer getvData() {
        return vData;
    }

    public ByteBuffer getyData() {
        return yData;
    }

    public void setuData(ByteBuffer uData) {
        this.uData = uData;
    }

    public void setvData(ByteBuffer vData) {
        this.vData = vData;
    }

    public void setyData(ByteBuffer yData) {
        this.yData = yData;
    }
}
