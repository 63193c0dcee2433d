/*
 * Turns layout, binding and stream-selection objects into endpoint messages for the extender. Each
 * object is serialized to JSON with GsonUtil and wrapped by EndPointUtil.getResponseData together
 * with a layout endpoint name and a result entry. Layout-position and stream-selection messages go
 * straight to EventBusHander. Layout-area and binding messages are handed to the shared
 * DelayMessage, which sends a binding only after a layout-area message has gone out, and they are
 * dropped when no DelayMessage exists.
 */
package com.sr.srpaas.rtcvideo.util.layout;

import com.sr.srpaas.rtcvideo.util.DelayMessageUtil;
import com.fenratia.srpaas.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptionsList;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectStreamOptionVideos;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.SRBindSelectsEntry;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.util.EndPointUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;

/**
 * 发送消息给扩展器工具类
 */
public class BindSendUtil {
    public static BindSendUtil instance;
    SRLog log = new SRLog("BindLayout:" + BindSendUtil.class.getName(), BaseAppConfigure.LOG_LEVE);


    /**
     * Creates the shared instance on the first call, checking again inside the class lock.
     */
    public static BindSendUtil getInstance() {
        if (instance == null) {
            synchronized (BindSendUtil.class) {
                if (instance == null) {
                    instance = new BindSendUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 发送 布局 位置（layouts）
     */
    public void sendBindLayoutToExtender(RLayoutOptionsList rLayoutOptionsList) {
        // Sent at once on the "layouts" endpoint, outside DelayMessage's ordering; a null argument
        // is only logged.
        if (rLayoutOptionsList != null) {
            log.E("...DelayMessage==sendBindLayoutToExtender==11111222");
            EventBusHander.getInstance().handJsonMessage(EndPointUtil.getResponseData(EndPointUtil.getSRLayoutEndpoint("layouts"), GsonUtil.gsonString(rLayoutOptionsList), EndPointUtil.getResultEntry()));

        } else {
            log.E("sendBindLayoutToExtender()..rLayoutOptionsList is null");
        }
    }

    /**
     * 发给扩展器  布局 绑定结果（layouts:id:layoutbindselects），经 DelayMessage 排队发送
     */
    public void sendBindSelectsToExtender(int tag, RSelectStreamOptionVideos rSelectStreamOptionVideos,
                                          RLayoutOptionsList rLayoutOptionsList) {
        // The tag travels inside the entry, and DelayMessage.pullBindMessage parses it back out of
        // the message to decide whether to wake its sender thread at once.
        SRBindSelectsEntry srBindSelectsEntry = new SRBindSelectsEntry(tag, rSelectStreamOptionVideos, rLayoutOptionsList);
        String result = EndPointUtil.getResponseData(EndPointUtil.getSRLayoutEndpoint("layouts:id:layoutbindselects"), GsonUtil.gsonString(srBindSelectsEntry), EndPointUtil.getResultEntry());
        log.E("DelayMessage==sendBindSelectsToExtender==11=" + DelayMessageUtil.getInstance().getDelayMessage() + "  isNotifMessageDelay:true");

        // Without a DelayMessage the built message is discarded, and only the log line above
        // records it.
        if (DelayMessageUtil.getInstance().getDelayMessage() != null) {
            DelayMessageUtil.getInstance().getDelayMessage().pullBindMessage(result);
        }

    }


    /**
     * 发送 布局区域（layouts:rects），经 DelayMessage 排队发送
     */
    public void sendSRLayoutsToExtender(RLayouts rLayouts) {
        // A null layout set is only logged, and nothing is queued.
        if (rLayouts != null) {
            String result = EndPointUtil.getResponseData(EndPointUtil.getSRLayoutEndpoint("layouts:rects"), GsonUtil.gsonString(rLayouts), EndPointUtil.getResultEntry());
            log.E("sendSRLayoutsToExtender():发给扩展器的布局: DelayMessage==" + result);

            if (DelayMessageUtil.getInstance().getDelayMessage() != null) {
                DelayMessageUtil.getInstance().getDelayMessage().pullLayoutMessage(result);
            }

        } else {
            log.E("sendSRLayoutsToExtender():rLayouts is null");
        }
    }

    /**
     * 点击选流 发送扩展器（layouts:id:selectvideos）
     */
    public void sendSelectStreamToExtender(RSelectStreamOptionVideos rSelectStreamOptionVideos) {
        // Stream selection goes out immediately on "layouts:id:selectvideos" and is not ordered
        // against queued layouts or bindings.
        if (rSelectStreamOptionVideos != null) {
            log.E("sendSelectStreamToExtender()...DelayMessage==发送选流");
            EventBusHander.getInstance().handJsonMessage(EndPointUtil.getResponseData(EndPointUtil.getSRLayoutEndpoint("layouts:id:selectvideos"), GsonUtil.gsonString(rSelectStreamOptionVideos), EndPointUtil.getResultEntry()));

        } else {
            log.E("sendSelectStreamToExtender()...rSelectStreamOptionVideos is null");
        }
    }
}
