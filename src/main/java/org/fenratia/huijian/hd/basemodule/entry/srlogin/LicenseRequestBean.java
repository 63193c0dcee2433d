/*
 * Gathers the values of a license request: provider number and type, hardware ids, a machine code
 * digest and a signature. The class has only the implicit no-argument constructor, so every value
 * is filled in through its setter.
 */
package org.fenratia.huijian.hd.basemodule.entry.srlogin;

/**
 * 授权信息
 */
public class LicenseRequestBean {
    //服务商编号
    private String fac_number;
    //服务商申请授权类型
    private int fac_type;
    //cpu硬件ID
    private String cpu_id;
    //磁盘ID
    private String disk_id;
    //机器码MD5摘要
    private String uu_id;
    //签名
    private String sign;

    public String getCpu_id() {
        return cpu_id;
    }

    public String getDisk_id() {
        return disk_id;
    }

    public String getFac_number() {
        return fac_number;
    }

    /**
     * A primitive int, so it reads 0 until setFac_type is called.
     */
    public int getFac_type() {
        return fac_type;
    }

    public String getSign() {
        return sign;
    }

    public String getUu_id() {
        return uu_id;
    }

    public void setCpu_id(String cpu_id) {
        this.cpu_id = cpu_id;
    }

    public void setDisk_id(String disk_id) {
        this.disk_id = disk_id;
    }

    public void setFac_number(String fac_number) {
        this.fac_number = fac_number;
    }

    public void setFac_type(int fac_type) {
        this.fac_type = fac_type;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUu_id(String uu_id) {
        this.uu_id = uu_id;
    }

    /**
     * The printed label is LicenseAuthInfo rather than the class name, so a log search must use
     * that text. A newline comes before every field after the first and before the closing brace,
     * so the output spans several lines.
     */
    @Override
    public String toString() {
        return "LicenseAuthInfo{" +
                "fac_number='" + fac_number +
                "\n" + ", fac_type=" + fac_type +
                "\n" + ", cpu_id='" + cpu_id +
                "\n" + ", disk_id='" + disk_id +
                "\n" + ", uu_id='" + uu_id +
                "\n" + ", sign='" + sign +
                "\n" + '}';
    }
}
