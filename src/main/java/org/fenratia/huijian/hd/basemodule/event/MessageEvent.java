/*
 * Carries one message on the greenrobot EventBus as a plain holder of routing and payload fields.
 * The handle names the channel and the endpoint the target within it. The payload sits in one or
 * more of the string, int, boolean and object fields. EventBusHander builds and posts these,
 * normally filling only the handle, the endpoint and one payload field, so the rest keep Java
 * defaults (null, 0, false).
 */
package org.fenratia.huijian.hd.basemodule.event;

public class MessageEvent {

    /**
     * Routing key: EventBusHander sets it to a matched namespace, to "default_endpoint", or to
     * "sr:huijian:event:message".
     */
    private String handle;
    /**
     * Target inside the handle's namespace; stays null unless setEndpoint or the six-argument
     * constructor fills it.
     */
    private String endpoint;
    private String message;//字符串内容

    private int messageInt;

    private boolean messageBoolean;//boolean内容
    private Object object;//对应的创建的对象


    /**
     * Starts with the same fallback handle that EventBusHander uses when no namespace matches.
     */
    public MessageEvent() {

        this.handle = "default_endpoint";

    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getHandle() {
        return handle;
    }

    public String getMessage() {
        return message;
    }

    public int getMessageInt() {
        return messageInt;
    }

    public Object getObject() {
        return object;
    }

    public boolean isMessageBoolean() {
        return messageBoolean;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    /**
     * The parameter name differs, but the value is stored as the message text.
     */
    public void setMessage(String methodName) {
        this.message = methodName;
    }

    public void setMessageBoolean(boolean messageBoolean) {
        this.messageBoolean = messageBoolean;
    }

    public void setMessageInt(int messageInt) {
        this.messageInt = messageInt;
    }

    public void setObject(Object object) {
        this.object = object;
    }


    /**
     * Stores handle exactly as given, even null; the no-arg and two-argument constructors default
     * it to "default_endpoint" instead.
     */
    public MessageEvent(String handle) {

        this.handle = handle;
    }


    /**
     * 传递给eventbus携带字符串和int的事件
     *
     * @param message
     * @param messageInt
     */
    public MessageEvent(String message, int messageInt) {
        this.handle = "default_endpoint";
        this.message = message;
        this.messageInt = messageInt;

    }


    /**
     * 构建一个MessageEvent
     * 用来把数据添加到一个MessageEvent对象。
     * @param handle
     * @param endpoint
     * @param methodName
     * @param messageBoolean
     * @param messageInt
     * @param object
     */
    public MessageEvent(String handle, String endpoint, String methodName, boolean messageBoolean, int messageInt,
                        Object object) {
        this.handle = handle;
        this.endpoint = endpoint;
        this.message = methodName;
        this.messageBoolean = messageBoolean;
        this.messageInt = messageInt;
        this.object = object;

    }

}
