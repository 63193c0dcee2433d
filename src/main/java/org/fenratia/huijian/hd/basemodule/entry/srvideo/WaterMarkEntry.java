/*
 * Holds watermark settings for video: custom text, user name, account and an on/off switch. The
 * four constructors fill a longer prefix of these fields each, in that order, so any field left
 * out stays null, or false for the switch. It is Serializable and does nothing beyond storing and
 * returning values.
 */
package org.fenratia.huijian.hd.basemodule.entry.srvideo;

import java.io.Serializable;

public class WaterMarkEntry implements Serializable {
    private String customWaterMarkContent;//水印自定义内容
    private String userName;//用户名称
    private String account;//用户账号
    /**
     * Only the four-argument constructor or setWaterMark turns this on, and the other constructors
     * leave it false.
     */
    private boolean isWaterMark;//是否水印

    public WaterMarkEntry() {
    }

    public WaterMarkEntry(String customWaterMarkContent, String userName) {
        this.customWaterMarkContent = customWaterMarkContent;
        this.userName = userName;
    }

    public WaterMarkEntry(String customWaterMarkContent, String userName, String account) {
        this.customWaterMarkContent = customWaterMarkContent;
        this.userName = userName;
        this.account = account;
    }

    public WaterMarkEntry(String customWaterMarkContent, String userName, String account, boolean isWaterMark) {
        this.customWaterMarkContent = customWaterMarkContent;
        this.userName = userName;
        this.account = account;
        this.isWaterMark = isWaterMark;
    }

    public String getAccount() {
        return account;
    }

    public String getCustomWaterMarkContent() {
        return customWaterMarkContent;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isWaterMark() {
        return isWaterMark;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setCustomWaterMarkContent(String customWaterMarkContent) {
        this.customWaterMarkContent = customWaterMarkContent;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * The bean property is named waterMark, matching isWaterMark(), while the field itself keeps
     * the is prefix.
     */
    public void setWaterMark(boolean waterMark) {
        isWaterMark = waterMark;
    }

    /**
     * Prints all four fields, and an unset account shows as account='null'.
     */
    @Override
    public String toString() {
        return "WaterMarkEntry{" +
                "customWaterMarkContent='" + customWaterMarkContent + '\'' +
                ", userName='" + userName + '\'' +
                ", account='" + account + '\'' +
                ", isWaterMark=" + isWaterMark +
                '}';
    }
}
