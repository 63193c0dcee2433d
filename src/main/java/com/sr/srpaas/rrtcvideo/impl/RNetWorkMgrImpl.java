/*
 * Stores one network callback for whoever sets it and hands it back on request. The object does no
 * network work of its own.
 */
package com.sr.srpaas.rrtcvideo.impl;

import com.sr.srpaas.rrtcvideo.RNetWorkMgr;
import com.fenratia.srpaas.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RNetWorkCallback;
import org.fenratia.pub.PubLogUtil;

public class RNetWorkMgrImpl implements RNetWorkMgr {
    SRLog log = new SRLog(RNetWorkMgrImpl.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Null until setCallBack is called. A later call replaces the earlier callback.
     */
    private RNetWorkCallback mCallback;

    /**
     * Only writes a log line, so the stored callback stays set after destroy.
     */
    public void destroy() {
        PubLogUtil.writeToFile("RNetWorkMgrImpl", "RNetWorkMgrImpl.....destroy.");
    }

    @Override
    public RNetWorkCallback getCallBack() {
        return mCallback;
    }

    @Override
    public void setCallBack(RNetWorkCallback callback) {
        mCallback = callback;
    }
}
