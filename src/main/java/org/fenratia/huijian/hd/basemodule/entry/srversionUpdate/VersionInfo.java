/*
 * Holds the data of one version check: what the client reports about itself, such as app id, local
 * version and client type, and what the server sends back, such as the latest version, force flag,
 * download links, update log and support flags. It is a plain mutable bean, and nothing here
 * parses, compares or checks the values. Several flags, such as isForce and isIndMatch, are
 * strings whose field comments give "1" and "0" as values, while isForceUpdate and isPlatPrompt
 * are booleans. Every field starts as null or false until a setter runs.
 */
package org.fenratia.huijian.hd.basemodule.entry.srversionUpdate;

/**
 * 版本信息类
 *
 */
public class VersionInfo {
    /**
     * @info 应用id（应用的包名）
     */
    private String appid;
    /**
     * @info 本地版本
     * @value 如 5.2.3
     */
    private String localVersion;
    /**
     * @info 客户端类型 1 android
     */
    private String clientType;
    /**
     * @info 服务器地址
     */
    private String httpUrl;
    /**
     * @info 服务器响应客户端的版本号（ 服务器返回的最新版本或需要升级的版本 ）
     * @value 如 5.2.3
     */
    private String serverVersion;
    /**
     * @info 是否强制升级 1是 0否
     */
    private String isForce;
    /**
     * @info 官网的下载地址
     */
    private String downloadUrl;
    /**
     * @info 本次版本升级的更新日志
     */
    private String updateLog;
    /**
     * @info 本次版本发布的时间
     */
    private String releaseDate;
    /**
     * @info 服务器返回的版本更新地址
     */
    private String relativePath;
    /**
     *  @info 是否强制升级 是 true 否 false
     */
    private boolean isForceUpdate;
    /**
     *  公司id
     */
    private String companyID;
    /**
     * @info 平台信息
     */
    private String platformInfo;
    /**
     * @info 是否平台提示
     */
    private boolean isPlatPrompt = false;
    /**
     * 版本注册应用信息（是否行业匹配 1是 0否）
     */
    private String isIndMatch;
    /**
     * @info 是否支持该版本
     */
    private String isVerSupport;
    /**
     *  @info 是否客户端不支持：混合组网
     */
    private String isPlatMix;
    /**
     *  @info 托管登录：不可登录
     */
    private String canLogin;
    /**
     * @info 官网的下载地址(下载完，启动该功能）
     */
    private String downloadwithStartFuncUrl;

    /**
     * This field has no field comment. It is a second path string, separate from relativePath, and
     * like unSupportInfo it is not printed by toString.
     */
    private String relativeDownloadPath;
    /**
     *  不支持提示信息
     */
    private String unSupportInfo;


    public String getAppid() {
        return appid;
    }

    public String getCanLogin() {
        return canLogin;
    }

    public String getClientType() {
        return clientType;
    }

    public String getCompanyID() {
        return companyID;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getDownloadwithStartFuncUrl() {
        return downloadwithStartFuncUrl;
    }

    public String getHttpUrl() {
        return httpUrl;
    }

    /**
     * Returns the raw string flag, so test it with equals against "1" or "0", since it is not a
     * boolean.
     */
    public String getIsForce() {
        return isForce;
    }

    public String getIsIndMatch() {
        return isIndMatch;
    }

    public String getIsPlatMix() {
        return isPlatMix;
    }

    public String getIsVerSupport() {
        return isVerSupport;
    }

    /**
     * Versions are free strings and the class gives them no ordering, so a plain string comparison
     * is not numeric: "5.10.0" sorts before "5.9.0".
     */
    public String getLocalVersion() {
        return localVersion;
    }

    public String getPlatformInfo() {
        return platformInfo;
    }

    public String getRelativeDownloadPath() {
        return relativeDownloadPath;
    }

    public String getRelativePath() {
        return relativePath;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getServerVersion() {
        return serverVersion;
    }

    public String getUnSupportInfo() {
        return unSupportInfo;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    /**
     * Reads the boolean force flag. It is independent of the string isForce, so the two can differ
     * unless whatever fills this object sets both.
     */
    public boolean isForceUpdate() {
        return isForceUpdate;
    }

    public boolean isPlatPrompt() {
        return isPlatPrompt;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setCanLogin(String canLogin) {
        this.canLogin = canLogin;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setDownloadwithStartFuncUrl(String downloadwithStartFuncUrl) {
        this.downloadwithStartFuncUrl = downloadwithStartFuncUrl;
    }

    /**
     * Writes only isForceUpdate and leaves the string isForce as it was; for example,
     * setForceUpdate(true) leaves a "0" in isForce untouched.
     */
    public void setForceUpdate(boolean forceUpdate) {
        isForceUpdate = forceUpdate;
    }

    public void setHttpUrl(String httpUrl) {
        this.httpUrl = httpUrl;
    }

    public void setIsForce(String isForce) {
        this.isForce = isForce;
    }

    public void setIsIndMatch(String isIndMatch) {
        this.isIndMatch = isIndMatch;
    }

    public void setIsPlatMix(String isPlatMix) {
        this.isPlatMix = isPlatMix;
    }

    public void setIsVerSupport(String isVerSupport) {
        this.isVerSupport = isVerSupport;
    }

    public void setLocalVersion(String localVersion) {
        this.localVersion = localVersion;
    }

    /**
     * The bean property is named platPrompt, which matches the getter isPlatPrompt(), and it stays
     * false until this is called.
     */
    public void setPlatPrompt(boolean platPrompt) {
        isPlatPrompt = platPrompt;
    }

    public void setPlatformInfo(String platformInfo) {
        this.platformInfo = platformInfo;
    }

    public void setRelativeDownloadPath(String relativeDownloadPath) {
        this.relativeDownloadPath = relativeDownloadPath;
    }

    public void setRelativePath(String relativePath) {
        this.relativePath = relativePath;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public void setServerVersion(String serverVersion) {
        this.serverVersion = serverVersion;
    }

    public void setUnSupportInfo(String unSupportInfo) {
        this.unSupportInfo = unSupportInfo;
    }

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }

    /**
     * Prints 18 of the 21 fields. isPlatPrompt, relativeDownloadPath and unSupportInfo are left
     * out, so they never appear in logged output.
     */
    @Override
    public String toString() {
        // A null string is joined in as the text null inside the quotes, so an unset appid shows
        // as appid='null'.
        return "VersionInfo{" +
                "appid='" + appid + '\'' +
                ", localVersion='" + localVersion + '\'' +
                ", clientType='" + clientType + '\'' +
                ", httpUrl='" + httpUrl + '\'' +
                ", serverVersion='" + serverVersion + '\'' +
                ", isForce='" + isForce + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", updateLog='" + updateLog + '\'' +
                ", releaseDate='" + releaseDate + '\'' +
                ", relativePath='" + relativePath + '\'' +
                ", isForceUpdate=" + isForceUpdate +
                ", companyID='" + companyID + '\'' +
                ", platformInfo='" + platformInfo + '\'' +
                ", isIndMatch='" + isIndMatch + '\'' +
                ", isVerSupport='" + isVerSupport + '\'' +
                ", isPlatMix='" + isPlatMix + '\'' +
                ", canLogin='" + canLogin + '\'' +
                ", downloadwithStartFuncUrl='" + downloadwithStartFuncUrl + '\'' +
                '}';
    }
}
