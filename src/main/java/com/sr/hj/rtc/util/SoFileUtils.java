/*
 * Copies a bundled native library from the app's assets into its private files directory and
 * reports the outcome through WriteFileListener. initAssetsFile builds the target path from the
 * Context saved by getInstance, so getInstance must be called with a Context before it.
 * copyFilesFassets then streams the asset to disk in 1 KB chunks. The target path is also
 * published in the public static soft_hwcodec_ndkSo.
 */
package com.sr.hj.rtc.util;

import android.content.Context;
import android.util.Log;

import com.fenratia.srpaas.base.util.log.SRLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SoFileUtils {

    static SRLog log = new SRLog("SoFileUtils....class");

    private static SoFileUtils commonUtils = null;
    private static Context mContext;
    public static String soft_hwcodec_ndkSo = "";
    private static final String libhwcodec_ndk = "libhwcodec_ndk.so";

    /**
     * Every call overwrites the static context that initAssetsFile later reads.
     */
    public static SoFileUtils getInstance(Context context) {
        log.E("SoFileUtils....开始加载so.....");
        mContext = context;
        if (commonUtils == null) {
            return new SoFileUtils();
        }
        return commonUtils;
    }


    /**
     * Records newPath in soft_hwcodec_ndkSo before opening the asset, so the field is set even if
     * the copy fails. If a createNewFile failure calls onError, the copy still goes on, so a
     * listener may then receive onComplete or a second onError.
     */
    public void copyFilesFassets(Context context, String oldPath, String newPath, WriteFileListener listener) {
        try {
            soft_hwcodec_ndkSo = newPath;
            InputStream is = context.getAssets().open(oldPath);
            File file = new File(newPath);
            Log.e("", "SoFileUtils...  newPath:" + newPath);
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                Log.e("", "SoFileUtils..文件不存在.  newPath:" + (file.isDirectory()));
                try {
                    boolean isCreateFile = file.createNewFile();
                    Log.e("", "SoFileUtils..文件不存在.  isCreateFile:" + isCreateFile + "---" + file.getAbsolutePath());
                } catch (IOException e) {
                    e.printStackTrace();
                    if (listener != null) listener.onError();
                }
            }

            FileOutputStream fos = new FileOutputStream(file);
            int len = -1;
            byte[] buffer = new byte[1024];
            // read returns -1 at end of stream, and only len bytes are written because the last
            // chunk may be shorter than 1024.
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.flush();
            is.close();
            fos.close();
            if (listener != null) listener.onComplete();
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) listener.onError();
        }
    }

    /**
     * Copies the asset so/libhwcodec_ndk.so to filesDir/armeabi/libhwcodec_ndk.so.
     */
    public void initAssetsFile(WriteFileListener listener) {
        String path = mContext.getFilesDir().toString() + "/armeabi/";
        Log.e("", "SoFileUtils....开始加载: path:" + libhwcodec_ndk);
        copyFilesFassets(mContext, "so/" + libhwcodec_ndk, path + libhwcodec_ndk, listener);
    }

    public interface WriteFileListener {

        void onError();

        void onComplete();
    }

}
