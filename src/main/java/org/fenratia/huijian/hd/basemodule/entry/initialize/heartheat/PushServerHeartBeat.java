/*
 * Holds one heartbeat record as thirteen String fields, in the order listed in the class comment,
 * which the full constructor and toString also follow. An instance is either built empty and
 * filled field by field through the setters, or built in one call through the thirteen-argument
 * constructor. It implements Serializable and does no validation or formatting of its own, so
 * whatever text the caller stores is what it carries.
 */
package org.fenratia.huijian.hd.basemodule.entry.initialize.heartheat;

import java.io.Serializable;

/**
 * op	 userid	clienttype	compid	terip	heartbeat	cpuusage	memusage	upstreambandwith	downstreambandwith	version	mac	confid
 */
public class PushServerHeartBeat implements Serializable {
    private String op;
    private String userid;
    private String clienttype;
    private String compid;
    private String terip;
    /**
     * heartbeat is stored as text like every other field, not as a number or timestamp.
     */
    private String heartbeat;
    /**
     * cpuusage, memusage and the two bandwidth fields are Strings like the rest, so callers
     * convert any numeric reading to text before setting it, and nothing here checks the format.
     */
    private String cpuusage;
    private String memusage;
    private String upstreambandwith;
    private String downstreambandwith;
    private String version;
    private String mac;
    private String confid;

    /**
     * Leaves all thirteen fields null until the setters are called.
     */
    public PushServerHeartBeat() {

    }

    public String getClienttype() {
        return clienttype;
    }

    public String getCompid() {
        return compid;
    }

    public String getConfid() {
        return confid;
    }

    public String getCpuusage() {
        return cpuusage;
    }

    public String getDownstreambandwith() {
        return downstreambandwith;
    }

    public String getHeartbeat() {
        return heartbeat;
    }

    public String getMac() {
        return mac;
    }

    public String getMemusage() {
        return memusage;
    }

    public String getOp() {
        return op;
    }

    public String getTerip() {
        return terip;
    }

    public String getUpstreambandwith() {
        return upstreambandwith;
    }

    public String getUserid() {
        return userid;
    }

    public String getVersion() {
        return version;
    }

    public void setClienttype(String clienttype) {
        this.clienttype = clienttype;
    }

    public void setCompid(String compid) {
        this.compid = compid;
    }

    public void setConfid(String confid) {
        this.confid = confid;
    }

    public void setCpuusage(String cpuusage) {
        this.cpuusage = cpuusage;
    }

    public void setDownstreambandwith(String downstreambandwith) {
        this.downstreambandwith = downstreambandwith;
    }

    public void setHeartbeat(String heartbeat) {
        this.heartbeat = heartbeat;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMemusage(String memusage) {
        this.memusage = memusage;
    }

    public void setOp(String op) {
        this.op = op;
    }

    public void setTerip(String terip) {
        this.terip = terip;
    }

    public void setUpstreambandwith(String upstreambandwith) {
        this.upstreambandwith = upstreambandwith;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Every field is printed inside single quotes, so a field that was never set shows as, for
        // example, mac='null' rather than being left out.
        return "PushServerHeartBeat{" +
                "op='" + op + '\'' +
                ", userid='" + userid + '\'' +
                ", clienttype='" + clienttype + '\'' +
                ", compid='" + compid + '\'' +
                ", terip='" + terip + '\'' +
                ", heartbeat='" + heartbeat + '\'' +
                ", cpuusage='" + cpuusage + '\'' +
                ", memusage='" + memusage + '\'' +
                ", upstreambandwith='" + upstreambandwith + '\'' +
                ", downstreambandwith='" + downstreambandwith + '\'' +
                ", version='" + version + '\'' +
                ", mac='" + mac + '\'' +
                ", confid='" + confid + '\'' +
                '}';
    }

    /**
     * All thirteen parameters are Strings taken by position, so passing two of them in the wrong
     * order still compiles and silently stores each value under the other field; keep call sites
     * aligned with the order in the class comment.
     */
    public PushServerHeartBeat(String op, String userid, String clienttype, String compid, String terip, String heartbeat, String cpuusage, String memusage, String upstreambandwith, String downstreambandwith, String version, String mac, String confid) {
        this.op = op;
        this.userid = userid;
        this.clienttype = clienttype;
        this.compid = compid;
        this.terip = terip;
        this.heartbeat = heartbeat;
        this.cpuusage = cpuusage;
        this.memusage = memusage;
        this.upstreambandwith = upstreambandwith;
        this.downstreambandwith = downstreambandwith;
        this.version = version;
        this.mac = mac;
        this.confid = confid;
    }
}
