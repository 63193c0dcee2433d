package cn.com.brivotia.mobile.android.managers;

import app.task.TaskHelpers;

import androidx.annotation.Keep;

import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.net.NetworkInterface;
import cn.com.brivotia.mobile.android.result.Result;

import java.io.File;

/**
 * 包下载管理类
 *
 */
@Keep
public class DownloadManager {

    /**
     * 集成包下载 异步
     *
     * @param httpUrl   下载链接
     * @param fileUrl   下载到本地路径
     * @param callback  回调
     * @param loadSptte 下载文件
     */

    public void download(String httpUrl, String fileUrl, File loadSptte,
            NetworkInterface.NetworkDownloadCallback callback) {
        // Returns at once. Progress and the outcome go only to the callback.
        IMSSdk.networkInterface.download(httpUrl, fileUrl, loadSptte, callback);
    }

    /**
     * 集成包下载 同步
     *
     * @param httpUrl 下载链接
     * @param fileUrl 下载到本地路径
     * @return 结果 - 携带返回码与消息
     */
    public Result download(String httpUrl, String fileUrl) {
        try {

            // On success, code "000000" is returned together with the local path. A false return
            // gives IE1016, and an exception gives IE1015.
            if (IMSSdk.networkInterface.download(httpUrl, fileUrl)) {
                return new Result("000000", fileUrl);
            } else {
                return new Result("IE1016");
            }
        } catch (Exception e) {
            return TaskHelpers.exceptionResult(e, "IE1015", e);
        }
    }
}
