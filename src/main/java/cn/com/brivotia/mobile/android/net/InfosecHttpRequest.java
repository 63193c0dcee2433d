/*
 * Runs HTTP requests through native code. The constructor creates a native context handle. get,
 * post, postForm and downloadFile each pass an InfosecHttpParam to setConfigNative, initialise the
 * connection, and then perform the transfer. Multipart parts are chained into formHandle by the
 * formAdd methods, and only postForm sends them. progressCallback forwards progress to a listener,
 * and verifyhostCallback answers host lookups from a map shared by all instances.
 */
package cn.com.brivotia.mobile.android.net;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * Each instance owns a native context created in the constructor. close() releases it, and the
 * form's parts, and must be called when the request is finished, since nothing else here frees them.
 */
@Keep
public class InfosecHttpRequest {

    @Keep
    public interface ProgressCallback {
        void onProgress(long nowRecv, long total, float percent);
    }

    /**
     * Raw response header bytes. No Java method here assigns it; getHeader decodes a new String
     * from it on each call.
     */
    private byte[] header;
    /**
     * Native handles, where 0 means none; close relies on this to decide what is still to be
     * freed.
     */
    private long context = 0;
    private long formHandle = 0;
    private ProgressCallback progressCallback;

    @Keep
    protected int responseCode = -1;
    @Keep
    private String contentType;
    @Keep
    private int errNo;
    @Keep
    private String errMsg;
    @Keep
    private int enableVerifyHostCallback;
    /**
     * Static, so a mapping set through any instance is seen by every instance in the process until
     * it is overwritten.
     */
    private static final Map<String, String> ipHostMap = new HashMap<>();
    @Keep
    private String debugLog;

    public InfosecHttpRequest() {
        context = createContextNative();
    }

    /**
     * Each handle is reset to 0 after release, so a second call does nothing. The connection is
     * closed before the context is deleted.
     */
    public void close() {
        if (0 != context) {
            closeConnectNative(context);
            deleteContextNative(context, this);
            context = 0;
        }
        if (0 != formHandle) {
            formFreeNative(formHandle);
            formHandle = 0;
        }
    }

    @Keep
    private native long createContextNative();

    @Keep
    static private native int closeConnectNative(long context);

    @Keep
    static private native void deleteContextNative(long context, InfosecHttpRequest infosecHttpRequest);

    public boolean downloadFile(@NonNull InfosecHttpParam p) {
        setConfigNative(context, p);
        initConnectNative(context);
        // Reports success only when the native download returns 0.
        return 0 == performDownloadNative(context, null);
    }

    public void formAddBuffer(String key, byte[] dataBuffer, String dataBufferFilename, String dataBufferContentType) {
        // Each call passes the current handle and stores the one returned, starting from 0, so the
        // parts accumulate in the handle that postForm sends and close frees.
        formHandle = formAddBufferNative(formHandle, key, dataBuffer, dataBufferFilename, dataBufferContentType);
    }

    public void formAddFile(String key, String filePath, String fileContentType) {
        formHandle = formAddFileNative(formHandle, key, filePath, fileContentType);
    }

    @Keep
    static private native long formAddBufferNative(long formHandle,
                                                   String key,
                                                   byte[] dataBuffer,
                                                   String dataBufferFilename,
                                                   String dataBufferContentType);

    @Keep
    static private native long formAddFileNative(long formHandle,
                                                 String key,
                                                 String filePath,
                                                 String fileContentType);

    @Keep
    static private native long formFreeNative(long formHandle);

    /**
     * Frees whatever handle is passed and leaves the formHandle field unchanged; close frees that
     * field separately.
     */
    public long formFree(long formHandle) {
        return formFreeNative(formHandle);
    }

    public String get(@NonNull InfosecHttpParam httpParam) {
        setConfigNative(context, httpParam);
        initConnectNative(context);
        byte[] result = performGetNative(context,null);
        // A null or empty body is returned as null; otherwise the bytes are decoded with the
        // platform default charset.
        if (null != result && result.length > 0) {
            return new String(result);
        }
        return null;
    }

    public String getClientIP() {
        return getGMSSLClientIPNative(context);
    }

    @Keep
    static private native String getGMSSLClientIPNative(long context);

    public String getErrMsg() {
        return errMsg;
    }

    public int getErrNo() {
        return errNo;
    }

    public String getHeader() {
        if (null == header) {
            return null;
        }
        return new String(header);
    }

    @Keep
    private native int initConnectNative(long context);

    public String post(@NonNull InfosecHttpParam httpParam) {
        setConfigNative(context, httpParam);
        initConnectNative(context);
        // Passes form handle 0, so parts added through formAddBuffer or formAddFile are not sent;
        // postForm is the method that sends them.
        byte[] result = performPostNative(context, 0, null);
        if (null != result && result.length > 0) {
            return new String(result);
        }
        return null;
    }

    @Keep
    private native int performDownloadNative(long context, InfosecHttpInfo infosecHttpInfo);

    @Keep
    private native byte[] performGetNative(long context, InfosecHttpInfo infosecHttpInfo);

    @Keep
    private native byte[] performPostNative(long context, long formHandle, InfosecHttpInfo infosecHttpInfo);

    public String postForm(@NonNull InfosecHttpParam httpParam) {
        setConfigNative(context, httpParam);
        initConnectNative(context);
        byte[] result = performPostNative(context, formHandle, null);
        if (null != result && result.length > 0) {
            return new String(result);
        }
        return null;
    }

    @Keep
    public void progressCallback(long nowRecv, long total, float percent) {
        // Progress reports that arrive with no listener set are dropped.
        if (null != progressCallback) {
            progressCallback.onProgress(nowRecv, total, percent);
        }
    }

    @Keep
    private native int setConfigNative(long context, InfosecHttpParam httpParam);

    public void setEnableVerifyHostCallback(int enableVerifyHostCallback) {
        this.enableVerifyHostCallback = enableVerifyHostCallback;
    }

    public void setIpHost(String host, String ip) {
        // Writes to the static map, so the mapping applies to every instance, not only this one.
        ipHostMap.put(host, ip);
    }

    public void setProgressCallback(ProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
    }

    @Keep
    public String verifyhostCallback(String host) {
        // Returns null for a host that has no mapping.
        return ipHostMap.get(host);
    }
}
