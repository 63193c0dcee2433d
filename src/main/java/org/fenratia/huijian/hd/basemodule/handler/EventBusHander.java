/*
 * Turns messages into MessageEvent objects and posts them on the default EventBus. Raw JSON
 * strings go through handJsonMessage, which extracts an endpoint and passes it to
 * setNameSpaceEndpoint. That method picks the handle by testing the endpoint against a fixed chain
 * of namespace substrings, then strips the matched namespace. The handMessageEvent overloads skip
 * that matching: each uses the handle "sr:huijian:event:message" and fills one payload field. One
 * shared instance is created lazily by getInstance.
 */
package org.fenratia.huijian.hd.basemodule.handler;

import com.fenratia.srpaas.base.util.log.SRLog;

import org.greenrobot.eventbus.EventBus;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.util.JsonUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.ToolsUtil;

/**
 * 消息元件
 */
public class EventBusHander {
    private SRLog log = new SRLog(EventBusHander.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * volatile so that the double-checked locking in getInstance never hands another thread a
     * partly constructed instance.
     */
    private static volatile EventBusHander intatnce;

    public static EventBusHander getInstance(){
        if(intatnce == null){
            synchronized (EventBusHander.class){
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if(intatnce == null){
                    intatnce = new EventBusHander();
                }
            }
        }
        return intatnce;
    }


    /**
     * Namespaces are tried in a fixed order and the first one found anywhere in endPoint wins;
     * contains is case-sensitive, so the first pattern matches only its mixed-case spelling.
     * Example: "action:device:42" fails the six earlier tests, so the handle becomes
     * "action:device:" and the endpoint is what ToolsUtil.getNoNameSpaceEndPoint returns for that
     * namespace.
     */
    private void setNameSpaceEndpoint(String endPoint ,String message,int messageInt){
        String nameSpace = "";
        String noNamePoint = "";

        if(!StringUtil.isEmptyOrNull(endPoint)){
            nameSpace = "Sr:RMessage:EndPoint:srapp:";
            if(endPoint.contains(nameSpace)){
                noNamePoint = ToolsUtil.getNoNameSpaceEndPoint(nameSpace,endPoint);
            }else{
                nameSpace = "sr:rmessage:endpoint:srwebsocket:";
                if(endPoint.contains(nameSpace)){
                    noNamePoint = ToolsUtil.getNoNameSpaceEndPoint(nameSpace,endPoint);
                }else {
                    nameSpace = "sr:rmessage:endpoint:rtcvideo:extender:";
                    if(endPoint.contains(nameSpace)){
                        noNamePoint = ToolsUtil.getNoNameSpaceEndPoint(nameSpace,endPoint);
                    }else {
                        nameSpace = "sr:rmessage:endpoint:rtcvideo:layout:";
                        if(endPoint.contains(nameSpace)){
                            noNamePoint = ToolsUtil.getNoNameSpaceEndPoint(nameSpace,endPoint);
                        }else {
                            nameSpace = "action:conference:";
                            if(endPoint.contains(nameSpace)){//会议走这条
                                noNamePoint = ToolsUtil.getNoNameSpaceEndPoint(nameSpace,endPoint);
                                log.debug("nameSpace: action:conference: noNamePoint: "+noNamePoint);
                            }else if (endPoint.contains("conferences:")) {
                                // handle stays "action:conference:"
                                noNamePoint = ToolsUtil.getNoNameSpaceEndPoint("conferences:", endPoint);
                                // nameSpace was last assigned "action:conference:", so both
                                // conference spellings post under the same handle.
                                log.debug("nameSpace: action:conference: noNamePoint: " + noNamePoint);
                            }else {
                                nameSpace = "action:device:";
                                if(endPoint.contains(nameSpace)){//设备走这条
                                    noNamePoint = ToolsUtil.getNoNameSpaceEndPoint(nameSpace,endPoint);
                                }else {
                                    // Nothing matched: use the same handle as the no-arg
                                    // MessageEvent constructor, with an empty endpoint.
                                    nameSpace = "default_endpoint";
                                    noNamePoint = "";
                                }

                            }


                        }
                    }
                }
            }

        }else {
            nameSpace = "default_endpoint";
            noNamePoint = "";
        }

        // Only handle, endpoint and message are set here, so the event's int stays 0, its boolean
        // false and its object null.
        MessageEvent messageEvent = new MessageEvent();
        messageEvent.setHandle(nameSpace);
        messageEvent.setEndpoint(noNamePoint);
        messageEvent.setMessage(message);
        EventBus.getDefault().post(messageEvent);
    }

    /**
     * Null, empty and non-JSON input is dropped and nothing is posted; valid JSON is routed by the
     * endpoint JsonUtil extracts, and the whole JSON string becomes the event message.
     */
    public void handJsonMessage(String message) {
        if(message == null || message.equals("")){
            return;
        }
        boolean isjson = JsonUtil.isJson(message);
        if(!isjson){
            return;
        }
        String endpoint = JsonUtil.getEndPoint(message);
        setNameSpaceEndpoint(endpoint,message,0);

    }



    /**
     * A null or empty nameSpace leaves the endpoint null rather than empty; a null or empty
     * methodName likewise leaves the message null.
     */
    public void handMessageEvent(String nameSpace, String methodName) {

        MessageEvent messageEvent = new MessageEvent();
        messageEvent.setHandle("sr:huijian:event:message");

        if(!StringUtil.isEmptyOrNull(nameSpace)){
            messageEvent.setEndpoint(nameSpace);
        }

        if(!StringUtil.isEmptyOrNull(methodName)){
            messageEvent.setMessage(methodName);
        }

        EventBus.getDefault().post(messageEvent);
    }

    /**
     * flag is always stored, so a posted false looks the same as the field's default value.
     */
    public void handMessageEvent(String nameSpace, boolean flag) {
        MessageEvent messageEvent = new MessageEvent();
        messageEvent.setHandle("sr:huijian:event:message");
        if (!StringUtil.isEmptyOrNull(nameSpace)) {
            messageEvent.setEndpoint(nameSpace);
        }
        messageEvent.setMessageBoolean(flag);


        EventBus.getDefault().post(messageEvent);
    }


    /**
     * A null object leaves the field at its default null; the endpoint rule matches the other
     * overloads.
     */
    public void handMessageEvent(String nameSpace, Object object) {
        MessageEvent messageEvent = new MessageEvent();
        messageEvent.setHandle("sr:huijian:event:message");
        if (!StringUtil.isEmptyOrNull(nameSpace)) {
            messageEvent.setEndpoint(nameSpace);
        }

        if (object != null) {
            messageEvent.setObject(object);
        }
        EventBus.getDefault().post(messageEvent);
    }



    /**
     * flag is always stored, so 0 looks the same as the default int.
     */
    public void handMessageEvent(String nameSpace, int flag) {
        MessageEvent messageEvent = new MessageEvent();
        messageEvent.setHandle("sr:huijian:event:message");
        if (!StringUtil.isEmptyOrNull(nameSpace)) {
            messageEvent.setEndpoint(nameSpace);
        }
        messageEvent.setMessageInt(flag);


        EventBus.getDefault().post(messageEvent);
    }
}
