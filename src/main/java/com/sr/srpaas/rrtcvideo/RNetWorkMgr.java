/*
 * Pairs a setter with a getter so other code can fetch the registered RNetWorkCallback.
 */
package com.sr.srpaas.rrtcvideo;

import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RNetWorkCallback;

public interface RNetWorkMgr {

    void setCallBack(RNetWorkCallback callBack);

    /**
     * 拿到网络监听的回调
     */
    RNetWorkCallback getCallBack();
}
