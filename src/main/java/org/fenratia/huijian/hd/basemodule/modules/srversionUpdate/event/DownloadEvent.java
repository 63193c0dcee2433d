/*
 * Broadcasts update-flow events to observers through one process-wide java.util.Observable. Each
 * public method first marks the object changed. It then fills a shared NotifyCmd with a NotifyType
 * and a payload and passes it to notifyObservers. notifyObservers calls every registered
 * Observer's update on the calling thread. Payloads depend on the type: an empty String, a
 * Context, an int progress or code, an Exception, or a boolean. Observers register on
 * getInstance() and must read type and data during the callback, because the next notification
 * overwrites the same NotifyCmd.
 */
package org.fenratia.huijian.hd.basemodule.modules.srversionUpdate.event;

import android.content.Context;

import java.util.Observable;

public class DownloadEvent extends Observable {

    //****单例模式******//
    private static volatile DownloadEvent instance;

    /**
     * Double-checked locking. The volatile field lets callers skip the lock once the instance is
     * set. The second null check inside the lock stops two racing threads from both constructing
     * an instance.
     */
    public static DownloadEvent getInstance() {
        if (instance == null) {
            synchronized (DownloadEvent.class) {
                if (instance == null)
                    instance = new DownloadEvent();
            }
        }
        return instance;
    }

    /**
     * The type tells an observer how to read NotifyCmd.data. For example, data is an Integer for
     * update_notification_precent and installing, and a Boolean for installComplete.
     */
    public enum NotifyType {
        show_download_app, //开始下载APK
        start_exit_app,//开始退出应用，进入更新位置
        apk_download_complete,//apk下载完毕
        update_notification_precent,//下载过程中进度条更新
        update_version_msgex,//更新版本信息失败
        e_no_sdcard, //没有SD卡
        e_no_sdcard_space,//没有SD卡剩余空间
        unZipError,//解压失败
        unZiping,//解压进度
        unZipComplete,//解压完成
        installing,//安装进度
        installComplete,//安装完成
        versionServerError,//服务端消息不完整，不用弹窗
        HTTP_ERROR,//网络请求失败
    }

    /**
     * Mutable message holder with public fields; one instance is reused for every notification.
     */
    public static class NotifyCmd {

        public NotifyType type;

        public Object data;

        public void setType(NotifyType type) {
            this.type = type;
        }

        public void setData(Object data) {
            this.data = data;
        }
    }

    private NotifyCmd notifyCmd = new NotifyCmd();

    /**
     * Sets type and data together under this object's lock and returns the shared instance itself,
     * not a copy.
     */
    private synchronized NotifyCmd getNotifyCmd(NotifyType type, Object object) {
        if (notifyCmd == null) {
            notifyCmd = new NotifyCmd();
        }
        notifyCmd.setType(type);
        notifyCmd.setData(object);
        return notifyCmd;
    }

    /**
     * 显示下载界面
     */
    public void showNotification() {
        // setChanged must come first: Observable.notifyObservers does nothing unless the changed
        // flag is set, and it clears the flag after notifying.
        setChanged();
        this.notifyObservers(getNotifyCmd(NotifyType.show_download_app, ""));
    }

    //开始退出应用，进入更新位置
    public void exitApp(Context context){
        setChanged();
        // The Context itself is the payload, so observers get a reference to it.
        this.notifyObservers(getNotifyCmd(NotifyType.start_exit_app, context));
    }

    /**
     * 更新提示版本信息失败
     */
    public void onUpdateVersionEX() {
        setChanged();
        this.notifyObservers(getNotifyCmd(NotifyType.update_version_msgex, ""));
    }

    /**
     * 下载进度更新
     *
     * @param progress
     */
    public void updateNotification(int progress) {
        setChanged();
        // progress is autoboxed to an Integer payload.
        this.notifyObservers(getNotifyCmd(NotifyType.update_notification_precent, progress));
    }

    /**
     * 下载完成
     */
    public void onCompleteUpdate() {
        setChanged();
        this.notifyObservers(getNotifyCmd(NotifyType.apk_download_complete, ""));
    }

    /**
     * 解压过程中出错
     */
    public void OnUnZipError(Exception e) {
        setChanged();
        // The Exception is passed through as data for the observer to inspect.
        this.notifyObservers(getNotifyCmd(NotifyType.unZipError, e));
    }

    /**
     * 更新解压进度
     */
    public void onUnZiping(int progress) {
        setChanged();
        this.notifyObservers(getNotifyCmd(NotifyType.unZiping, progress));
    }

    /**
     * 解压完成，进入安装环节
     */
    public void onUnZipComplete() {
        setChanged();
        this.notifyObservers(getNotifyCmd(NotifyType.unZipComplete, ""));
    }

    /**
     * 更新安装进度
     */
    public void onInstalling(int progress) {
        setChanged();
        this.notifyObservers(getNotifyCmd(NotifyType.installing, progress));
    }

    /**
     * 安装完成
     */
    public void onInstallComplete(boolean result) {
        setChanged();
        // result travels as a Boolean.
        this.notifyObservers(getNotifyCmd(NotifyType.installComplete, result));
    }

    /**
     * 服务段消息不完整版本信息不提示
     */
    public  void versionServerError(int code){
        setChanged();
        // code is boxed to an Integer payload.
        this.notifyObservers(getNotifyCmd(NotifyType.versionServerError, code));
    }

    /**
     * 网络请求失败
     */
    public void onHttpError() {
        setChanged();
        // Like the other events without data, this sends an empty String rather than null.
        this.notifyObservers(getNotifyCmd(NotifyType.HTTP_ERROR, ""));
    }
}
