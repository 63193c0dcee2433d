/*
 * Plain holder that lets getCameraStatus return two values at once: msgInt1 carries the camera
 * code and msgInt2 the video id of the first device. Each field has only a plain getter and
 * setter.
 */
package com.sr.srpaas.rtcvideo.util.layout.phone;

public  class HandlerMsg {
    /**
     *  摄像头状态：0：无设备，1:关摄像头 ，2：开摄像头
     */
    private int msgInt1;
    /**
     *  摄像头deviceId
     */
    private int msgInt2;
    /**
     * object1, object2, str1 and both booleans start as null or false, and getCameraStatus leaves
     * them untouched.
     */
    private Object object1;
    private Object object2;
    private boolean msgBoolean1;
    

    public int getMsgInt1() {
        return msgInt1;
    }

    public int getMsgInt2() {
        return msgInt2;
    }

    public Object getObject1() {
        return object1;
    }

    public Object getObject2() {
        return object2;
    }


    public void setMsgInt1(int msgInt1) {
        this.msgInt1 = msgInt1;
    }

    public void setMsgInt2(int msgInt2) {
        this.msgInt2 = msgInt2;
    }

    public void setObject1(Object object1) {
        this.object1 = object1;
    }

    public void setObject2(Object object2) {
        this.object2 = object2;
    }


    private String str1;

    public String getStr1() {
        return str1;
    }

    public void setStr1(String str1) {
        this.str1 = str1;
    }

    public boolean getMsgBoolean1() {
        return msgBoolean1;
    }

    public void setMsgBoolean1(boolean msgBoolean1) {
        this.msgBoolean1 = msgBoolean1;
    }

    private boolean msgBoolean2;

    public boolean getMsgBoolean2() {
        return msgBoolean2;
    }

    public void setMsgBoolean2(boolean msgBoolean2) {
        this.msgBoolean2 = msgBoolean2;
    }
}
