/*
 * Holds what is needed to describe a notification: a target class name as text, two int icon
 * resource ids, and title and body text. The constructor fills every field, and each setter can
 * replace its field later. Nothing is checked, so a null class name or a zero icon id is stored
 * unchanged.
 */
package org.fenratia.huijian.hd.basemodule.entry;

public class NotificationBean {

    private String className;
    /**
     * appIcon and appLargeIcon are separate int resource ids, so a small and a large icon can
     * differ.
     */
    private int appIcon;
    private int appLargeIcon;
    private String contentTitle;
    private String contentText;

    public NotificationBean(String className, int appIcon, int appLargeIcon
            , String contentTitle, String contentText) {
        this.className = className;
        this.appIcon = appIcon;
        this.appLargeIcon = appLargeIcon;
        this.contentTitle = contentTitle;
        this.contentText = contentText;
    }

    public int getAppIcon() {
        return appIcon;
    }

    public int getAppLargeIcon() {
        return appLargeIcon;
    }

    public String getClassName() {
        return className;
    }

    public String getContentText() {
        return contentText;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public void setAppIcon(int appIcon) {
        this.appIcon = appIcon;
    }

    public void setAppLargeIcon(int appLargeIcon) {
        this.appLargeIcon = appLargeIcon;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }
}
