package org.fenratia.huijian.hd.basemodule.modules.srbusiness.srvideobusiness.listener;

/**
 * Receives each decoded video frame: source, video id, media type, sub type or rotation, the three
 * planes, then width, height and a last int (line size or rotation, as the sender gives it).
 */
public interface ISRVideoRenderListener {
    void onRenderCallBackCallBack(int srcId, int videoId, int mediaType, int subType, byte[] dataY, byte[] dataU,
                                  byte[] dataV, int width, int height, int extra);
}
