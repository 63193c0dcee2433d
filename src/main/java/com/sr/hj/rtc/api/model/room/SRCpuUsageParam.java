package com.sr.hj.rtc.api.model.room;

/**
 * CPU负载信息
 *
 */
public final class SRCpuUsageParam {
    
    /** 保留 **/
    private int flag;
    
    /** 1-100 **/
    private int usage;

    /**
     * 保留
     * 
     * @return flag
     */
    public int getFlag() {
        return flag;
    }

    /**
     * 1-100
     * 
     * @return useage
     */
    public int getUsage() {
        return usage;
    }

    /**
     * 保留
     * 
     * @param flag the vaule of flag
     */
    public void setFlag(int flag) {
        // flag is reserved and is stored as given.
        this.flag = flag;
    }

    /**
     * 1-100
     * 
     * @param usage the vaule of useage
     */
    public void setUsage(int usage) {
        // The 1 to 100 range is not enforced; an unset usage is 0, which is outside that range.
        this.usage = usage;
    }
}
