/*
 * Collects log files from external storage and uploads them one at a time by multipart POST to
 * domain + "/upload/log". onUploadLog resets the shared filePaths list, checks storage permissions
 * and fills the list, either with one freshly built zip or with every matching file found by a
 * recursive directory scan. onUploadLogs sends the head of the list. On a "200" reply it deletes
 * that file, and continueUpLoad removes its path and calls onUploadLogs again, so the chain runs
 * until the list is empty or a failure ends it. filePaths, isComplete, params and headers are
 * fields shared by all of these calls. init must supply the Context first, because the permission
 * check, the Android 11+ storage path and the success callback all use it.
 */
package org.fenratia.huijian.business.service;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.fenratia.drouter.annotation.Route;
import com.fenratia.srpaas.base.util.BaseUtil;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.common.http.okhttp.OkHttpUtils;
import com.fenratia.srpaas.common.http.okhttp.callback.StringCallback;
import com.fenratia.srpaas.common.permission.AndPermission;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.Call;

import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srdeveloper.LogBean;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srdeveloperbusiness.contant.SRDeveloperBusinessConfigure;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srdeveloperbusiness.service.ISRDeveloperBusinessService;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.LogZipUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

/**
 * @desc  开发者模块业务实现类
 */@Route(path = "/srbusiness/srdeveloper/service")
public class SRDeveloperBusinessServiceImpl implements ISRDeveloperBusinessService {

    /**
     * Set only by init. Used by the permission check, by getExternalFilesDir in getFilePath, and
     * passed back in onRouterCallBackResult.
     */
    private Context context;

    SRLog log = new SRLog(SRDeveloperBusinessConfigure.class.getName(),
            BaseAppConfigure.LOG_LEVE);
    /**
     * The params and headers maps live for the whole service. Each onUploadLogs call puts the same
     * keys again, so the token from the latest call replaces any earlier one.
     */
    HashMap<String, String> params = new HashMap<String, String>();
    HashMap<String, String> headers = new HashMap<String, String>();
    /**
     * Paths still waiting to be uploaded. The list is cleared at the start of onUploadLog, filled
     * by the zip or scan branch, and shortened by one entry per successful upload in
     * continueUpLoad.
     */
    private ArrayList<String> filePaths;
    /**
     * Set to true after a "200" reply and to false after any failed upload. When the list is
     * empty, it decides between reporting success and reporting no_logs.
     */
    private boolean isComplete = false;



    @Override
    public void init(Context context) {
        this.context = context;


    }


    @Override
    public void handerMessage(String tag, String bean) {
    }


    /**
     * The checks run in order: token, domain, list, first path, then file existence. Each failure
     * reports one error code and returns. Only filePaths.get(0) is sent here; the callers shown
     * pass the filePaths field itself, which continueUpLoad then shrinks.
     */
    public void onUploadLogs(String domain, String token,  ArrayList<String> filePaths, final RouterCallBack callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (StringUtil.isEmptyOrNull(token)){
            if (callback != null) {
                callback.onRouterCallBackError(new RouterError(SRDeveloperBusinessConfigure.Error.token_null, ""));
            }
            return;
        }
        // The token is written into params before domain is checked, so it stays in the map even
        // when the domain check fails.
        params.put("token", token);
        params.put("clientType", "android");
        if (headers == null) {
            headers = new HashMap<>();
        }
        headers.put("Content-Disposition", "form-data;filename=enctype");
        if (StringUtil.isEmptyOrNull(domain)){
            if (callback != null) {
                callback.onRouterCallBackError(new RouterError(SRDeveloperBusinessConfigure.Error.domain_null, ""));
            }
            return;
        }
        // Example with three paths: three "200" replies shrink the list to zero. The fourth call
        // then finds it empty with isComplete true and reports result 200 with an empty string. An
        // empty list before any success reports no_logs.
        if (filePaths == null || filePaths.size() <= 0) {
            log.E("onUploadLog.....onUploadLogs.....isComplete:" + isComplete);
            if (isComplete) {
                if (callback != null) {
                    callback.onRouterCallBackResult(context, 200, "");
                }
                return;
            }
            if (callback != null) {
                callback.onRouterCallBackError(new RouterError(SRDeveloperBusinessConfigure.Error.no_logs, ""));
            }
            return;
        }
        log.E("onUploadLog.....onUploadLogs.....domain:" + domain + "    token=" + token + "  size:" + filePaths.size());
        String path = filePaths.get(0);
        if (StringUtil.isEmptyOrNull(path)){
            if (callback != null) {
                callback.onRouterCallBackError(new RouterError(SRDeveloperBusinessConfigure.Error.sr_logs_no_paths, ""));
            }
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            if (callback != null) {
                callback.onRouterCallBackError(new RouterError(SRDeveloperBusinessConfigure.Error.sr_logs_no_paths, ""));
            }
            return;
        }
        log.E("uploadLogs  " + domain + "/upload/log" + "  params:  " + params + "  headers:  " + headers);
        // Exceptions that reach this catch are only printed. No callback is made for them.
        try {
            final String filename = file.getAbsolutePath();
            OkHttpUtils
                    .post()
                    .url(domain + "/upload/log")
                    .params(params)
                    .headers(headers)
                    .addFile("sdkLog",filename, file)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            log.E("onUploadLog..........onError...........getMessage:" + e.getMessage());
                            // On a transport error the local file is deleted and the chain stops.
                            // upload_error is reported with the exception message.
                            isComplete = false;
                            LogZipUtil.deleteFile(file);
                            if (callback != null) {
                                callback.onRouterCallBackError(new RouterError(SRDeveloperBusinessConfigure.Error.upload_error, e.getMessage()));
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            log.E("onUploadLog..........onResponse...........response:" + response + "  id:" + id);
                            // The reply is parsed as JSON into LogBean. Success requires a
                            // non-null code equal to exactly the string "200".
                            LogBean logBean = GsonUtil.gsonToBean(response, LogBean.class);
                            if (logBean != null && logBean.code != null && logBean.code.equals("200")) {
                                isComplete = true;
                                LogZipUtil.deleteFile(file);
                                // filename is the absolute path of the file just sent.
                                // continueUpLoad uses it to find and drop this entry before
                                // sending the next one.
                                continueUpLoad(domain, token, filename, callback);
                                return;
                            }
                            // On failure, errorCode is preferred over code, then upload_error is
                            // the fallback. Example: a reply with code "500" and no errorCode
                            // reports RouterError(500, ""). Both numeric fields go through
                            // Integer.parseInt.
                            isComplete = false;
                            if (logBean != null && logBean.errorCode != null) {
                                if (callback != null) {
                                    callback.onRouterCallBackError(new RouterError(Integer.parseInt(logBean.errorCode), ""));
                                }
                                return;
                            }
                            if (logBean != null && logBean.code != null) {
                                if (callback != null) {
                                    callback.onRouterCallBackError(new RouterError(Integer.parseInt(logBean.code), ""));
                                }
                                return;
                            }
                            if (callback != null) {
                                callback.onRouterCallBackError(new RouterError(SRDeveloperBusinessConfigure.Error.upload_error, ""));
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 循环发送
     * @param domain
     * @param token
     * @param filename
     * @param callback
     */
    private void continueUpLoad(String domain, String token, String filename, RouterCallBack callback) {
        // Removes the first list entry equal to filename, then hands the same field list back to
        // onUploadLogs. It returns silently if filename is empty or the list is already empty.
        if (StringUtil.isEmptyOrNull(filename)) {
            return;
        }
        if (filePaths == null || filePaths.size() <= 0) {
            return;
        }
        try {
            for (String path : filePaths) {
                if (StringUtil.isEmptyOrNull(path)) {
                    continue;
                }
                if (path.equals(filename)) {
                    log.E("onUploadLog...remove.......filename:" + filename);
                    filePaths.remove(path);
                    // Leaving the loop right after remove keeps the for-each iterator from
                    // advancing over the changed ArrayList, which would throw
                    // ConcurrentModificationException.
                    break;
                }
            }
            // onUploadLogs now either sends the new head of the list or, if the list is empty,
            // reports the final result.
            onUploadLogs(domain, token, filePaths, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 更新log 发送
     *
     * @param domain
     * @param token
     * @param path      上传的log地址
     * @param callback  回调
     */
    @Override
    public void onUploadLog(String domain, String token, String path, String filterName, final RouterCallBack callback) {
        // Clearing first means a new call drops any paths left over from an earlier run.
        try {
            if (filePaths == null) {
                filePaths = new ArrayList<>();
            } else {
                filePaths.clear();
            }
            // Both READ and WRITE external-storage permissions must be held. Otherwise
            // init_permission is reported and nothing is collected.
            if (AndPermission.hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest
                    .permission.WRITE_EXTERNAL_STORAGE)) {
                // SRDeveloperBusinessConfigure.isZipLog picks one archive or individual files.
                // filterName only matters in the file branch.
                if (SRDeveloperBusinessConfigure.isZipLog) {
                    onUpLoadZipLog(domain, token, path, callback);
                } else {
                    onUpLoadFileLog(domain, token, path, filterName, callback);
                }
            }else{
                if (callback != null) {
                    callback.onRouterCallBackError(new RouterError(SRDeveloperBusinessConfigure.Error.init_permission, ""));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void onUpLoadZipLog(String domain, String token, String path, final RouterCallBack callback){
        // Both paths stay empty when BaseUtil.checkSDCard is false, which leads to
        // sr_logs_no_paths.
        String dirPath = "";
        String dmpPath = "";
        if (BaseUtil.checkSDCard()) {
            // path is appended directly to the storage root, so it needs its own leading
            // separator: "/logs" gives "<root>/logs".
            dirPath = Environment.getExternalStorageDirectory().getPath() + path;
            // Crash dumps from "<root>/dmp" are also passed to LogZipUtil.zipFile alongside the
            // log directory.
            dmpPath =  Environment.getExternalStorageDirectory().getPath() + "/dmp";
        }
        log.E("onUploadLog.....压缩..........dirPath:" + dirPath + "    " + "dmpPath:" + dmpPath);
        if (StringUtil.isEmptyOrNull(dirPath)){
            if (callback != null) {
                callback.onRouterCallBackError(new RouterError(SRDeveloperBusinessConfigure.Error.sr_logs_no_paths, ""));
            }
            return;
        }
        log.E("onUploadLog.....压缩.......showProgress:");
        if (callback != null) {
            // start_loading is sent through the error callback before zipping begins, so the
            // callback receives it ahead of the upload result.
            callback.onRouterCallBackError(new RouterError(SRDeveloperBusinessConfigure.Error.start_loading, ""));
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // The archive name is "hjlogs", then a "yyyy-MM-dd HH:mm:ss" timestamp, then ".zip".
        // Locale.US keeps the digits ASCII.
        String fileName = "hjlogs" + sdf.format(new Date()) + ".zip";
        StringBuilder sb = new StringBuilder();
        sb.append(getFilePath()).append("/huijian");
        // The zip goes under getFilePath() + "/huijian". Because onUploadLog cleared the list, the
        // returned path becomes its only entry.
        String zipPath = LogZipUtil.zipFile(dirPath, sb.toString(), fileName, dmpPath);
        filePaths.add(zipPath);
        onUploadLogs(domain, token, filePaths, callback);

    }

    private void onUpLoadFileLog(String domain, String token, String path, String filterName, final RouterCallBack callback) {
        String dirPath = "";
        if (BaseUtil.checkSDCard()) {
            // Only files under "<external storage><path>/sr" whose names end with filterName are
            // collected. Matching files in subdirectories are collected as well.
            dirPath = Environment.getExternalStorageDirectory().getPath() + path + "/sr";
        }
        log.E("DevelopOptionActivity...............dirPath:" + dirPath);
        // Without an SD card error 0 is reported.
        if (StringUtil.isEmptyOrNull(dirPath)){
            if (callback != null) {
                callback.onRouterCallBackError(new RouterError(SRDeveloperBusinessConfigure.Error.sr_logs_no_paths, ""));
            }
            return;
        }
        //获取目录
        File directory = new File(dirPath);
        if (directory.exists()) {
            String folderName = directory.getAbsolutePath();
            // filePaths is only null here if this method is reached without onUploadLog having run
            // first.
            if (filePaths == null) {
                filePaths = new ArrayList<>();
            }
            // Files matching at the top level get folderName + "/" + name, which has the same form
            // as the getAbsolutePath values addLogFiles adds from deeper levels.
            File[] fileList = directory.listFiles();
            for (File file : fileList) {
                if (file.isFile() && file.getName().endsWith(filterName)) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(folderName).append("/").append(file.getName());
                    filePaths.add(sb.toString());
                } else if (file.isDirectory()) {
                    addLogFiles(file, filterName);
                }
            }
            // Called even when nothing matched. onUploadLogs then reports no_logs, or 200 if
            // isComplete is still true from an earlier success.
            onUploadLogs(domain, token, filePaths, callback);
        } else if (callback != null) {
            callback.onRouterCallBackError(new RouterError(SRDeveloperBusinessConfigure.Error.sr_logs_no_paths, ""));
        }

    }

    /**
     * Depth-first walk that appends the absolute path of every file whose name ends with
     * filterName to the shared filePaths field.
     */
    private void addLogFiles(File directory, String filterName) {
        File[] fileList = directory.listFiles();
        for (File file : fileList) {
            if (file.isFile() && file.getName().endsWith(filterName)) {
                filePaths.add(file.getAbsolutePath());
            } else if (file.isDirectory()) {
                addLogFiles(file, filterName);
            }
        }
    }

    private String getFilePath() {
        String filePath;
        // On API 30 (Android 11) and above, the app-specific external files directory is used.
        // Older versions use BaseUtil.getSDPath.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            log.E("zipFile...........当前是android 11及以上的系统..........");
            File file = context.getExternalFilesDir(null);
            filePath = file.toString();
        } else {
            log.E("zipFile...........当前是android 10及以下的系统..........");
            filePath = BaseUtil.getSDPath();
        }
        return filePath;
    }
}
