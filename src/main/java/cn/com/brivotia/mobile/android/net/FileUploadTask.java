/*
 * Runs a multipart upload of one file plus string form fields on an AsyncTask worker thread and
 * reports each stage to `callback`. The fields `callback`, `params` and `file` must be set before
 * `execute`, because `onPreExecute` and `doInBackground` use them without null checks.
 * `doInBackground` builds the request from three string arguments and returns a map holding
 * "isSucceed" and "data" strings. `onPostExecute` reads that map to choose between `onSucceed` and
 * `onFailed`. Progress values go through `UploadProgressCallback` to `onProgressUpdate`.
 */
package cn.com.brivotia.mobile.android.net;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class FileUploadTask extends AsyncTask {
    public NetworkInterface.NetworkUploadCallback callback;
    /**
     * Every key and value must be a String, since `doInBackground` casts both.
     */
    public Map params;
    public File file;

    // Lets the progress callback publish progress from the worker thread.
    public static void publishUploadProgress(FileUploadTask task, Object[] values) {
        // Values arrive in `onProgressUpdate` on the UI thread, which casts them to `Integer[]`
        // and reads two entries, so callers must pass an `Integer[]` of length at least 2.
        task.publishProgress(values);
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        this.callback.onStart();
    }

    @Override
    public final Object doInBackground(Object... objects) {
        // Copying into `String[]` throws `ArrayStoreException` if any argument is not a String; at
        // least three are needed: server URL, form name for the file part, CA file path.
        String[] params = Arrays.copyOf(objects, objects.length, String[].class);
        String url = params[0];
        String key = params[1];
        String rootFile = params[2];

        InfosecHttpParam httpParam = new InfosecHttpParam();
        httpParam.setServerURL(url);
        httpParam.setCaFile(rootFile);
        final File requestFile = this.file;
        // A missing file fails at once with no request created, so there is nothing to close on
        // this path.
        if (!requestFile.exists()) {
            Map failedMap = new HashMap();
            failedMap.put("isSucceed", "false");
            failedMap.put("data", "\u6587\u4ef6\u4e0d\u5b58\u5728\uff0c\u4e0a\u4f20\u5931\u8d25");
            return failedMap;
        }
        InfosecHttpRequest httpRequest = new InfosecHttpRequest();
        httpRequest.setProgressCallback(new UploadProgressCallback(this));
        for (Map.Entry entry : (Set<Map.Entry>) this.params.entrySet()) {
            // `getBytes()` uses the platform default charset.
            httpRequest.formAddBuffer((String) entry.getKey(), ((String) entry.getValue()).getBytes(), null, null);
        }
        httpRequest.formAddFile(key, requestFile.getPath(), null);
        String responseString = httpRequest.postForm(httpParam);
        Map resultMap = new HashMap();
        // A null or empty response counts as failure; the data is "errNo:errMsg", e.g. error 5
        // with message "timeout" gives "5:timeout".
        if (TextUtils.isEmpty(responseString)) {
            resultMap.put("isSucceed", "false");
            resultMap.put("data", String.valueOf(httpRequest.getErrNo()).concat(":").concat(httpRequest.getErrMsg()));
        } else {
            resultMap.put("isSucceed", "true");
            resultMap.put("data", responseString);
        }
        // Close comes after `getErrNo`/`getErrMsg` have been read.
        httpRequest.close();
        return resultMap;
    }

    @Override
    public final void onProgressUpdate(Object... objects) {
        // The cast fails with `ClassCastException` unless progress was published as an
        // `Integer[]`.
        Integer[] params = (Integer[]) objects;
        super.onProgressUpdate(params);
        final int requestProgress = params[0].intValue();
        final int totalProgress = params[1].intValue();
        this.callback.onProgress(requestProgress, totalProgress);
    }

    @Override
    public final void onPostExecute(Object result) {
        super.onPostExecute(result);
        Map resultMap = (Map) result;
        String data = (String) resultMap.get("data");
        // `TextUtils.equals` accepts null, so any value other than "true", including a missing
        // one, goes to `onFailed`.
        if (TextUtils.equals("true", (CharSequence) resultMap.get("isSucceed"))) {
            this.callback.onSucceed(data);
        } else {
            this.callback.onFailed(data);
        }
    }
}
