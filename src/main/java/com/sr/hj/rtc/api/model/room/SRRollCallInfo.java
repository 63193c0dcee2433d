package com.sr.hj.rtc.api.model.room;

import java.util.ArrayList;

/**
 * 点名信息
 *
 */
public final class SRRollCallInfo {
    
    /** 签到终端列表 **/
    private ArrayList<TermInfo> parts;
    
    /** 点名表 **/
    private SRRollCallTable table;

    /**
     * 签到终端列表
     * 
     * @return parts
     */
    public ArrayList<TermInfo> getParts() {
        return parts;
    }

    /**
     * 点名表
     * 
     * @return table
     */
    public SRRollCallTable getTable() {
        return table;
    }

    /**
     * 签到终端列表
     * 
     * @param parts the value of parts
     */
    public void setParts(ArrayList<TermInfo> parts) {
        // Keeps the caller's list; parts is null until set.
        this.parts = parts;
    }

    /**
     * 点名表
     * 
     * @param table the value of table
     */
    public void setTable(SRRollCallTable table) {
        // table is stored by reference and is null until set.
        this.table = table;
    }
}
