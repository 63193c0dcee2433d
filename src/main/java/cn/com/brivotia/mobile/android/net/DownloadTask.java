/*
 * Runs one file download on a background thread and reports each stage to a
 * NetworkDownloadCallback: onStart first, onProgress while the request streams, then onSucceed
 * with the saved File or onFailed with a message. The caller sets callback and saveDir, then
 * executes with the URL, the file name and the CA file path. doInBackground returns a File, an
 * error String or an Exception, and onPostExecute routes the result by its type.
 */
package cn.com.brivotia.mobile.android.net;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

public final class DownloadTask extends AsyncTask<String, Integer, Object> {
    public NetworkInterface.NetworkDownloadCallback callback;
    public File saveDir;

    public DownloadTask() {
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        // callback has to be assigned before execute(), because this is its first use and it runs
        // on the main thread.
        callback.onStart();
    }

    @Override
    public final Object doInBackground(String[] datas) {
        URL httpUrl = null;
        String url = datas[0];
        try {
            httpUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return e;
        }
        // Each query value is re-encoded in place, so "q=a b" becomes "q=a+b". A pair without '='
        // is treated as all value, because indexOf returns -1 and the substring starts at 0.
        String query = httpUrl.getQuery();
        if (!TextUtils.isEmpty(query)) {
            String[] keyValues = query.split("&");
            if (null != keyValues && keyValues.length > 0) {
                for (String keyValue : keyValues) {
                    String value = keyValue.substring(keyValue.indexOf('=') + 1, keyValue.length());
                    String encodeValue = URLEncoder.encode(value);
                    url = url.replace(keyValue, keyValue.replace(value, encodeValue));
                }
            }
        }

        String name = datas[1];
        String rootCert = datas[2];

        InfosecHttpParam param = new InfosecHttpParam();
        param.setServerURL(url);
        param.setCaFile(rootCert);

        // saveDir must be set before execute(). Missing directories are created before the target
        // path is handed to the request.
        File dir = this.saveDir;
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, name);
        param.setFilePath(file.getPath());

        Object _result;

        InfosecHttpRequest request = new InfosecHttpRequest();
        request.setProgressCallback(new DownloadProgressCallback(this));
        // A failed request yields "errNo:errMsg", so errNo 5 with message m gives "5:m". A
        // reported success still fails if the file is absent or empty.
        if (!request.downloadFile(param)) {
            _result = String.valueOf(request.getErrNo()).concat(":").concat(request.getErrMsg());
        } else {
            if (!file.exists()) {
                _result = "文件不存在，下载失败";
            } else if (file.length() <= 0) {
                _result = "文件大小错误，下载失败";
            } else {
                _result = file;
            }
        }
        return _result;
    }

    /**
     * Static bridge that lets the progress callback reach AsyncTask's protected publishProgress.
     * The values then arrive in onProgressUpdate on the main thread.
     */
    public static void publishUpdate(DownloadTask task, Integer[] datas) {
        task.publishProgress(datas);
    }

    @Override
    public final void onProgressUpdate(Integer[] values) {
        super.onProgressUpdate(values);
        int p = values[0];
        int t = values[1];
        callback.onProgress(p, t);
    }

    @Override
    public final void onPostExecute(Object object) {
        super.onPostExecute(object);
        NetworkInterface.NetworkCallback callback = this.callback;
        // Any other result type, including null, reaches no callback.
        if (object instanceof File) {
            callback.onSucceed((File) object);
        } else if (object instanceof String) {
            callback.onFailed((String) object);
        } else if (object instanceof Exception) {
            callback.onFailed(((Exception) object).getMessage());
        }
    }
}
