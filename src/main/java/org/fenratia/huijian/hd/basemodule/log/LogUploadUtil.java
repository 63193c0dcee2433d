/*
 * Collects log files from a folder, cuts them to a time window, zips them and uploads each
 * resulting file to the server. The entry-object uploadLogs fills in a fixed folder and the "log_"
 * prefix. It then calls the five-argument uploadLogs, which queues a task on
 * ISingleThreadExecutor. That task runs LogControlUtil.getAndsplitAndZipLogFile, reads the saved
 * domain and login token, and passes them to uploadServer. uploadServer queues a second task that
 * runs uploadLogToServer, which lists the output folder and sends each file through
 * requestUploadLogHttp. Results are only written to the log.
 */
package org.fenratia.huijian.hd.basemodule.log;

import com.fenratia.srpaas.common.http.okhttp.OkHttpUtils;
import com.fenratia.srpaas.common.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srdeveloper.LogBean;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.thread.ISingleThreadExecutor;
import org.fenratia.pub.FileSizeUtil;
import org.fenratia.pub.PubLogUtil;

public class LogUploadUtil {
    /**
     * Tag written before every log line from this class; it is a non-final static, so assigning it
     * changes the tag for all later messages.
     */
    static String TAG = LogUploadUtil.class.getName();

    /**
     * 上传日志文件zipFile到服务器
     */
    private static void requestUploadLogHttp(String domain, String token, String zipName, File zipFile) {
        // Exceptions thrown while checking inputs or building the request are caught and printed
        // here, so they never reach the executor task; errors from the request itself are passed
        // to onError instead.
        try {
            // An empty domain or token stops the upload before any request is built.
            if (StringUtil.isEmptyOrNull(domain)) {
                PubLogUtil.writeToFile(TAG, "uploadLogToServer():domain is null,so return !!!");
                return;
            }
            if (StringUtil.isEmptyOrNull(token)) {
                PubLogUtil.writeToFile(TAG, "uploadLogToServer():token is null,so return !!!");
                return;
            }
            Map<String, String> params = new HashMap<String, String>();
            Map<String, String> headers = new HashMap<String, String>();
            // Form fields sent with the file: the login token and a fixed client type.
            params.put("token", token);
            params.put("clientType", "android");
            headers.put("Content-Disposition", "form-data;filename=enctype");
            PubLogUtil.writeToFile(TAG, "uploadLogToServer():filename:" + zipName);
            // Sends a multipart POST to the domain followed by "/api/v3/upload/log". The file goes
            // in the part named sdkLog, with zipName as its file name; the caller passes the
            // file's absolute path there. The outcome is reported to the callback.
            OkHttpUtils.post()//
                    .url(domain + "/api/v3/upload/log")//
                    .params(params)//
                    .headers(headers)//
                    .addFile("sdkLog", zipName, zipFile)//
                    .build()//
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Failures are only logged; the file is not sent again.
                            PubLogUtil.writeToFile(TAG, "requestUploadLogHttp():onError().getMessage:" + e.getMessage());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            PubLogUtil.writeToFile(TAG, "requestUploadLogHttp():onResponse():response:" +
                                    response + "  id:" + id);
                            // The response body is parsed as JSON into LogBean, and its string
                            // form is logged.
                            LogBean logBean = GsonUtil.gsonToBean(response, LogBean.class);
                            PubLogUtil.writeToFile(TAG, "requestUploadLogHttp():onResponse():response:" +
                                    logBean.toString());
                            if (logBean.code != null && logBean.code.equals("200")) {

                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private static void uploadLogToServer(String zipFileDirPath, String domain, String token) {
        PubLogUtil.writeToFile(TAG, "uploadLogToServer():zipFileDirPath:" + zipFileDirPath);
        // zipFileDirPath is the folder returned by the zip step; if that folder does not exist,
        // nothing is uploaded.
        File zipFile = new File(zipFileDirPath);
        if (!zipFile.exists()) {
            PubLogUtil.writeToFile(TAG, "uploadLogToServer():zipFile isn't exist,so return !!!");
            return;
        }
        // listFiles returns null when the path is not a folder or cannot be read, so both null and
        // an empty array lead to the else branch.
        File[] flist = zipFile.listFiles();
        if (flist != null && flist.length > 0) {
            for (int i = 0; i < flist.length; i++) {
                File file_i = flist[i];
                String file_i_path = file_i.getAbsolutePath();
                LogPrint.e(TAG, "uploadLogToServer():file_i_path:" + file_i_path);
                // Each file is sent in its own request, in list order. Since requestUploadLogHttp
                // catches its own exceptions, a failure for one file does not stop the others.
                requestUploadLogHttp(domain, token, file_i_path,file_i);
            }
        } else {
            LogPrint.e(TAG, "uploadLogToServer():flist is null or length <= 0，" +
                    "so return !!!");
        }
    }

    /**
     * A null entry is logged and ignored. Otherwise the zip size limit and the time window come
     * from the entry, while the folder and the prefix are fixed.
     */
    public static void uploadLogs(LogUploadEntry logUploadEntry) {
        if (logUploadEntry == null) {
            LogPrint.e(TAG, "uploadLogs():logUploadEntry is null,don't uploadlog,so return !!!");
            return;
        }
        long zipMax = logUploadEntry.getZipMax();
        String startTime = logUploadEntry.getStartTime();
        String endTime = logUploadEntry.getEndTime();
        //默认上传日志的文件前缀是log_
        String filePath = BaseConfiguration.sdCardPath + "/logs/ui";
        String filePrefix = "log_";
        uploadLogs(filePath, filePrefix, startTime, endTime, zipMax);
    }

    /**
     * Runs the upload as a new task on ISingleThreadExecutor instead of on the caller's thread;
     * the final parameters are captured by the Runnable.
     */
    private static void uploadServer(final String zipFileDirPath, final String domain, final String token) {
        ISingleThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                uploadLogToServer(zipFileDirPath, domain, token);
            }
        });
    }

    /**
     * 按时间截取并压缩日志文件
     */
    public static void uploadLogs(final String filePath, final String filePrefix, final String startTime, final String endTime, long zipMax) {
        LogPrint.e(TAG, "getTimeFile(1):endTime：" + endTime);
        // Only filePath is checked; the prefix and the time bounds are passed on unchanged.
        if (StringUtil.isEmptyOrNull(filePath)) {
            LogPrint.e(TAG, "uploadLogs():filePath is null,don't uploadlog,so return !!!");
            return;
        }
        // zipMax is multiplied by 1024 before being passed to FileSizeUtil.FormetFileSize with 2;
        // for example, zipMax 5 gives an input of 5120. The result is computed on the caller's
        // thread and becomes the last argument of the zip step.
        final double unZipMaxSizeKB = FileSizeUtil.FormetFileSize(zipMax * 1024, 2);
        // Zipping and reading the domain and token happen on the executor thread. The domain and
        // token used are therefore those stored when the task runs, not when uploadLogs is called.
        ISingleThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // 4096 is a fixed argument to the zip step; the returned path is the folder whose
                // files are uploaded next.
                String zipFileDirPath = LogControlUtil.getAndsplitAndZipLogFile(filePath, filePrefix, startTime, endTime, 4096, unZipMaxSizeKB);
                String domain = ServerSpUtil.getInstance().getSharePreferDoMain();
                uploadServer(zipFileDirPath, domain, LoginSpUtil.getInstance().getLoginToken());
            }
        });
    }
}
