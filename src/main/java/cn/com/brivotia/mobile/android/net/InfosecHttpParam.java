/*
 * Mutable settings for one HTTP request: server URL, user agent, headers, request body, timeouts,
 * certificate and key material, and switches held as ints. InfosecHttpRequest passes the whole
 * object to its native setConfigNative before every get, post, postForm and download. The fields
 * carry @Keep, so shrinking tools neither rename nor remove them. The accessors store and return
 * references directly, without copying.
 */
package cn.com.brivotia.mobile.android.net;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import cn.com.brivotia.mobile.android.Jointer;

import java.util.HashMap;

@Keep
public class InfosecHttpParam {
    @Keep
    private String userAgent;
    @Keep
    private String serverURL;
    @Keep
    private String filePath;
    @Keep
    private int debug;
    @Keep
    private HashMap<String, String> headers;
    @Keep
    private int authDecompress;
    @Keep
    private byte[] postField;
    @Keep
    private int connectTimeout;
    @Keep
    private int requestTimeout;
    @Keep
    private String signCert;
    @Keep
    private String signKey;
    @Keep
    private String encCert;
    @Keep
    private String encKey;
    @Keep
    private String certPIN;
    @Keep
    private String sslPasswd;
    @Keep
    private String certAlias;
    @Keep
    private String caFile;
    @Keep
    private String cookieFile;
    @Keep
    private int verifyPeer;
    @Keep
    private int verifyHost;
    private int autoResume;
    @Keep
    private int autoRedirectURL;
    /**
     * The only field with an initializer: enableSNI starts at 1, every other int field starts at
     * 0, and every reference starts at null.
     */
    @Keep
    private int enableSNI = 1;

    @Keep
    private Jointer jointer;

    /**
     * Creates the header map on first use, so headers stays null until a header is added or set;
     * adding an existing key replaces its earlier value.
     */
    @Keep
    public void addHeader(@NonNull String key, @NonNull String value) {
        if (headers == null) headers = new HashMap<>();

        headers.put(key, value);
    }

    public int getAutoRedirectURL() {
        return autoRedirectURL;
    }

    public int getAutoResume() {
        return autoResume;
    }

    public String getCaFile() {
        return caFile;
    }

    public String getCertAlias() {
        return certAlias;
    }

    public String getCertPIN() {
        return certPIN;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public String getCookieFile() {
        return cookieFile;
    }

    public String getEncCert() {
        return encCert;
    }

    public String getEncKey() {
        return encKey;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * Returns the stored map itself, or null if no header was ever added or set, so the caller's
     * changes alter this object's headers.
     */
    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public Jointer getJointer() {
        return jointer;
    }

    public byte[] getPostField() {
        return postField;
    }

    public int getRequestTimeout() {
        return requestTimeout;
    }

    public String getServerURL() {
        return serverURL;
    }

    public String getSignCert() {
        return signCert;
    }

    public String getSignKey() {
        return signKey;
    }

    public String getSslPasswd() {
        return sslPasswd;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setAutoRedirectURL(int autoRedirectURL) {
        this.autoRedirectURL = autoRedirectURL;
    }

    public void setAutoResume(int autoResume) {
        this.autoResume = autoResume;
    }

    public void setCaFile(@NonNull String caFile) {
        this.caFile = caFile;
    }

    public void setCertAlias(String certAlias) {
        this.certAlias = certAlias;
    }

    public void setCertPIN(String certPIN) {
        this.certPIN = certPIN;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setCookieFile(String cookieFile) {
        this.cookieFile = cookieFile;
    }

    public void setDebug(int debug) {
        this.debug = debug;
    }

    public void setEncCert(String encCert) {
        this.encCert = encCert;
    }

    public void setEncKey(String encKey) {
        this.encKey = encKey;
    }

    public void setFilePath(@NonNull String filePath) {
        this.filePath = filePath;
    }

    /**
     * Keeps the caller's map by reference, so a later addHeader writes into that same map.
     */
    public void setHeaders(@NonNull HashMap<String, String> headers) {
        this.headers = headers;
    }

    public void setJointer(Jointer jointer) {
        this.jointer = jointer;
    }

    /**
     * The array is kept by reference, so later changes to it show through getPostField.
     */
    public void setPostField(@NonNull byte[] postField) {
        this.postField = postField;
    }

    public void setRequestTimeout(int requestTimeout) {
        this.requestTimeout = requestTimeout;
    }

    public void setServerURL(@NonNull String serverURL) {
        this.serverURL = serverURL;
    }

    public void setSignCert(String signCert) {
        this.signCert = signCert;
    }

    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    public void setSslPasswd(String sslPasswd) {
        this.sslPasswd = sslPasswd;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setVerifyHost(int verifyHost) {
        this.verifyHost = verifyHost;
    }
}
