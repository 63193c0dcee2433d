/*
 * Holds one login record in public fields. Each field has a setter that stores the value as given,
 * with no checks or conversion, so any field may stay null until it is set.
 */
package unnamed;

/**
 * One login of the user, as the controller records it.
 */
public final class OperationRecord {
    public String username;
    /**
     * Boxed, so it stays null when the record carries no log type, unlike an int, which would read
     * 0.
     */
    public Integer logType;
    public String termiLocation;
    public String publicIp;
    public String internalIp;
    public String spaGateway;
    public String macAddr;
    public String terminalInfo;
    public String loginTimeStr;
    /**
     * Set separately from loginTimeStr; nothing in this class keeps the two in agreement.
     */
    public Long loginTime;
    public String failReason;
    /**
     * Set separately from failReason; nothing here links a result to a reason.
     */
    public String loginResult;
    public String showName;
    public String clientVersion;
    public String clientVirtualIp;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setLogType(Integer logType) {
        this.logType = logType;
    }

    public void setTermiLocation(String termiLocation) {
        this.termiLocation = termiLocation;
    }

    public void setPublicIp(String publicIp) {
        this.publicIp = publicIp;
    }

    public void setInternalIp(String internalIp) {
        this.internalIp = internalIp;
    }

    public void setSpaGateway(String spaGateway) {
        this.spaGateway = spaGateway;
    }

    public void setMacAddr(String macAddr) {
        this.macAddr = macAddr;
    }

    public void setTerminalInfo(String terminalInfo) {
        this.terminalInfo = terminalInfo;
    }

    public void setLoginTimeStr(String loginTimeStr) {
        this.loginTimeStr = loginTimeStr;
    }

    public void setLoginTime(Long loginTime) {
        this.loginTime = loginTime;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public void setLoginResult(String loginResult) {
        this.loginResult = loginResult;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public void setClientVirtualIp(String clientVirtualIp) {
        this.clientVirtualIp = clientVirtualIp;
    }
}
