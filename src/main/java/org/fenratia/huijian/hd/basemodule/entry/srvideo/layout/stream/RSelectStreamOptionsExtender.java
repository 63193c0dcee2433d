/*
 * Serializable bean for one user's stream selection. It combines a uid and IP with a list of
 * RSelectOptionsExtender parameters and two lists of RSDKTransOptionsExtender entries. The getters
 * and setters read and replace each field on its own, so nothing ties one list to another.
 * toString lists all five fields in declaration order.
 */
package org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream;

import java.io.Serializable;
import java.util.List;

public class RSelectStreamOptionsExtender implements Serializable {
    private int uid;
    private String ip;
    private List<RSelectOptionsExtender> ext_params;
    /**
     * Has the same element type as all_trans but is held, set and printed apart from it; neither
     * list is built from the other.
     */
    private List<RSDKTransOptionsExtender> trans_params;
    private List<RSDKTransOptionsExtender> all_trans;

    public int getUid() {
        return uid;
    }

    public String getIp() {
        return ip;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public List<RSelectOptionsExtender> getExt_params() {
        return ext_params;
    }

    public void setExt_params(List<RSelectOptionsExtender> ext_params) {
        this.ext_params = ext_params;
    }

    public List<RSDKTransOptionsExtender> getTrans_params() {
        return trans_params;
    }

    public void setTrans_params(List<RSDKTransOptionsExtender> trans_params) {
        this.trans_params = trans_params;
    }

    public List<RSDKTransOptionsExtender> getAll_trans() {
        return all_trans;
    }

    public void setAll_trans(List<RSDKTransOptionsExtender> all_trans) {
        this.all_trans = all_trans;
    }

    @Override
    public String toString() {
        return "RSelectStreamOptionsExtender{" +
                "uid=" + uid +
                ", ip='" + ip + '\'' +
                ", ext_params=" + ext_params +
                ", trans_params=" + trans_params +
                ", all_trans=" + all_trans +
                '}';
    }

    /**
     * The arguments map in declaration order: uid, ip, ext_params, trans_params, then all_trans.
     * Every list reference is kept as passed, so swapping the last two arguments would silently
     * swap the lists because both share one type.
     */
    public RSelectStreamOptionsExtender(int uid, String ip, List<RSelectOptionsExtender> ext_params, List<RSDKTransOptionsExtender> trans_params, List<RSDKTransOptionsExtender> all_trans) {
        this.uid = uid;
        this.ip = ip;
        this.ext_params = ext_params;
        this.trans_params = trans_params;
        this.all_trans = all_trans;
    }

    /**
     * Leaves uid at 0 and every reference field null.
     */
    public RSelectStreamOptionsExtender() {
    }
}
