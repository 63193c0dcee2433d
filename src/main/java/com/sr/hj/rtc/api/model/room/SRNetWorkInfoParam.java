/*
 * Bundles the network operator, network type and operating system platform a client reports, as
 * three enum-typed fields with plain getters and setters. Nothing is validated, and each field
 * stays null until its setter runs. An instance is held in the network_param field of
 * SRUserSetParam, where has_network_param marks whether it is valid.
 */
package com.sr.hj.rtc.api.model.room;

import com.sr.hj.rtc.api.contant.SREngineNetworkOperator;
import com.sr.hj.rtc.api.contant.SREngineNetworkType;
import com.sr.hj.rtc.api.contant.SREnginePlatFormType;

/**
 * 上传用户网络信息
 *
 */
public final class SRNetWorkInfoParam {
    
    /**  网络运营商 **/
    private SREngineNetworkOperator network_operator;
    
    /** 网络类型 **/
    private SREngineNetworkType network_type;
    
    /**操作系统平台 **/
    private SREnginePlatFormType platform_type;

    /**
     *  网络运营商
     * 
     * @return  网络运营商
     */
    public SREngineNetworkOperator getNetwork_operator() {
        // Returns null if the operator was never set.
        return network_operator;
    }

    /**
     * 网络类型
     * 
     * @return 网络类型
     */
    public SREngineNetworkType getNetwork_type() {
        return network_type;
    }

    /**
     *操作系统平台
     * 
     * @return 操作系统平台
     */
    public SREnginePlatFormType getPlatform_type() {
        return platform_type;
    }

    /**
     *  网络运营商
     * 
     * @param network_operator  网络运营商
     */
    public void setNetwork_operator(SREngineNetworkOperator network_operator) {
        // Stores the value as given, null included.
        this.network_operator = network_operator;
    }

    /**
     * 网络类型
     * 
     * @param network_type 网络类型
     */
    public void setNetwork_type(SREngineNetworkType network_type) {
        this.network_type = network_type;
    }

    /**
     *操作系统平台
     * 
     * @param platform_type 操作系统平台
     */
    public void setPlatform_type(SREnginePlatFormType platform_type) {
        this.platform_type = platform_type;
    }
}
