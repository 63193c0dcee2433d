package com.sr.hj.rtc.api.model.room;

/**
 * 媒体流图像拉取信息
 *
 */
public final class SRMediaPScreenInfo implements Cloneable{
    
    /** 图像流id **/
    private int screenid;
    
    /**
     * 图像流类型
     **/
    private int screentype;

    /**
     * Shallow copy from Object.clone. Both fields are ints, so the copy shares nothing with the
     * original. The class implements Cloneable, so the declared exception is not thrown here.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * 图像流id 
     * 
     * @return screen id
     */
    public int getScreenid() {
        return screenid;
    }

    /**
     * 图像流类型
     * 
     * @return screen type
     */
    public int getScreentype() {
        return screentype;
    }

    /**
     * 图像流id 
     * 
     * @param screenid the value of screend id
     */
    public void setScreenid(int screenid) {
        this.screenid = screenid;
    }

    /**
     * 图像流类型
     * 
     * @param screentype the value of screen type
     */
    public void setScreentype(int screentype) {
        this.screentype = screentype;
    }
}
