package com.sr.hj.rtc.api.model.room;

import java.util.ArrayList;

/**
 *  点名详细信息
 *
 */
public final class SRRollCallPassDetail {
    
    /**  具体的签名信息 **/
    private ArrayList<SRRollCallTerInfo> rollcallTermParts;
    
    /** 点名表 类型**/
    private int type;

    /**
     *  具体的签名信息
     * 
     * @return  具体的签名信息
     */
    public ArrayList<SRRollCallTerInfo> getRollcallTermParts() {
        return rollcallTermParts;
    }

    /**
     * 点名表 类型
     * 
     * @return 点名表 类型
     */
    public int getType() {
        return type;
    }

    /**
     *  具体的签名信息
     * 
     * @param rollcallTermParts  具体的签名信息
     */
    public void setRollcallTermParts(ArrayList<SRRollCallTerInfo> rollcallTermParts) {
        // Stores the list as passed, without copying; null until set.
        this.rollcallTermParts = rollcallTermParts;
    }

    /**
     * 点名表 类型
     * 
     * @param type 点名表 类型
     */
    public void setType(int type) {
        // No range for type is given here; it is 0 until set.
        this.type = type;
    }
}
