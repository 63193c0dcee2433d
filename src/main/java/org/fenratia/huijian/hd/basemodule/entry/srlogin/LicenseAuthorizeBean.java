/*
 * Carries the result of a license authorization as six strings: the server address, the expiry, a
 * count and three machine identifiers. The constructor sets all six at once, the setters change
 * them one at a time, and toString prints each value in quotes.
 */
package org.fenratia.huijian.hd.basemodule.entry.srlogin;

public class LicenseAuthorizeBean {
    /**
     *  url: 授权服务器地址
     *  expire_time: 过期时间
     *  count: 数量
     *  cpu_id: cpu序列号
     *  disk_id: 硬盘序列号
     *  uu_id: uuid
     */
    private String url;
    /**
     * Both the expiry and the count stay raw strings. This class never parses them into a date or
     * a number, so any code that reads them must convert them and handle malformed text itself.
     */
    private String expire_time;
    private String count;
    private String cpu_id;
    private String disk_id;
    private String uu_id;

    /**
     * Stores the arguments unchecked in field order, so a null argument is kept as null. All six
     * parameters are Strings, so swapped arguments still compile and simply land in the wrong
     * fields.
     */
    public LicenseAuthorizeBean(String url, String expire_time, String count, String cpu_id, String disk_id, String uu_id) {
        this.url = url;
        this.expire_time = expire_time;
        this.count = count;
        this.cpu_id = cpu_id;
        this.disk_id = disk_id;
        this.uu_id = uu_id;
    }


    public String getCount() {
        return count;
    }

    public String getCpu_id() {
        return cpu_id;
    }

    public String getDisk_id() {
        return disk_id;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public String getUrl() {
        return url;
    }

    public String getUu_id() {
        return uu_id;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setCpu_id(String cpu_id) {
        this.cpu_id = cpu_id;
    }

    public void setDisk_id(String disk_id) {
        this.disk_id = disk_id;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUu_id(String uu_id) {
        this.uu_id = uu_id;
    }

    /**
     * A field that was never set prints as 'null' inside its quotes.
     */
    @Override
    public String toString() {
        return "LicenseAuthorizeBean{" +
                "url='" + url + '\'' +
                ", expire_time='" + expire_time + '\'' +
                ", count='" + count + '\'' +
                ", cpu_id='" + cpu_id + '\'' +
                ", disk_id='" + disk_id + '\'' +
                ", uu_id='" + uu_id + '\'' +
                '}';
    }
}
