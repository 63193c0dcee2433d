/*
 * Holds three strings tied to a USB key license: the enterprise id and the subsystem id on the
 * authorization server, and the activation server address. All three are set together in the
 * constructor, can be changed later through the setters, and are printed by toString.
 */
package org.fenratia.huijian.hd.basemodule.entry.srlogin;

public class LicenseUsbKeyInfoBean {
    private String strCompanyId;//企业id, 授权服务器上对应的企业id
    private String strSystem;//授权子系统ID, 授权服务器上对应的子系统ID
    private String strActiveIp;//激活服务器地址

    /**
     * Stores the values unchecked in the order company id, subsystem id, activation address. All
     * three parameters are Strings, so arguments passed in the wrong order compile and are
     * silently stored in the wrong fields.
     */
    public LicenseUsbKeyInfoBean(String strCompanyId, String strSystem, String strActiveIp) {
        this.strCompanyId = strCompanyId;
        this.strSystem = strSystem;
        this.strActiveIp = strActiveIp;
    }

    public String getStrActiveIp() {
        return strActiveIp;
    }

    public String getStrCompanyId() {
        return strCompanyId;
    }

    public String getStrSystem() {
        return strSystem;
    }

    public void setStrActiveIp(String strActiveIp) {
        this.strActiveIp = strActiveIp;
    }

    public void setStrCompanyId(String strCompanyId) {
        this.strCompanyId = strCompanyId;
    }

    public void setStrSystem(String strSystem) {
        this.strSystem = strSystem;
    }

    @Override
    public String toString() {
        return "LicenseUsbKeyInfoBean{" +
                "strCompanyId='" + strCompanyId + '\'' +
                ", strSystem='" + strSystem + '\'' +
                ", strActiveIp='" + strActiveIp + '\'' +
                '}';
    }
}
