package com.sr.hj.rtc.api.model.room;

/**
 * 用户环境信息
 *
 */
public final class SRUserSetParam {
    
    /** CPU负载信息 **/
    private SRCpuUsageParam cpu_param;
    
    /**
     * 标识CPU参数是否有效
     **/
    private boolean has_cpu_param;
    
    /** 标识网络参数是否有效 **/
    private boolean has_network_param;
    
    /** 网络状态信息 **/
    private SRNetWorkInfoParam network_param;

    /**
     * CPU负载信息
     * 
     * @return CPU负载信息
     */
    public SRCpuUsageParam getCpu_param() {
        // Null until set, even when has_cpu_param is true.
        return cpu_param;
    }

    /**
     * 标识CPU参数是否有效
     * 
     * @return 标识CPU参数是否有效
     */
    public boolean getHas_cpu_param() {
        return has_cpu_param;
    }

    /**
     * 标识网络参数是否有效
     * 
     * @return 标识网络参数是否有效
     */
    public boolean getHas_network_param() {
        return has_network_param;
    }

    /**
     * 网络状态信息
     * 
     * @return 网络状态信息
     */
    public SRNetWorkInfoParam getNetwork_param() {
        return network_param;
    }

    /**
     * CPU负载信息
     * 
     * @param cpu_param CPU负载信息
     */
    public void setCpu_param(SRCpuUsageParam cpu_param) {
        this.cpu_param = cpu_param;
    }

    /**
     * 标识CPU参数是否有效
     * 
     * @param has_cpu_param 标识CPU参数是否有效
     */
    public void setHas_cpu_param(boolean has_cpu_param) {
        // This flag is kept apart from cpu_param. Setting cpu_param does not set it, so both must
        // be set for the CPU data to be marked valid.
        this.has_cpu_param = has_cpu_param;
    }

    /**
     * 标识网络参数是否有效
     * 
     * @param has_network_param 标识网络参数是否有效
     */
    public void setHas_network_param(boolean has_network_param) {
        // Likewise, has_network_param is not derived from network_param being non-null.
        this.has_network_param = has_network_param;
    }

    /**
     * 网络状态信息
     * 
     * @param network_param 网络状态信息
     */
    public void setNetwork_param(SRNetWorkInfoParam network_param) {
        // Stored by reference; null is accepted.
        this.network_param = network_param;
    }
}
