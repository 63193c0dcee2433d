/*
 * Carries a restful version, a doMain and a company id together as private fields read and changed
 * through getters and setters.
 */
package org.fenratia.huijian.hd.basemodule.entry.serverconfigure;

public class RestfulVersioSuccess {
    private String restfulVersion;
    private String doMain;
    private String companyId;

    /**
     * There is no no-argument constructor, so every instance starts from these three arguments,
     * any of which may be null.
     */
    public RestfulVersioSuccess(String restfulVersion, String doMain, String companyId) {
        this.restfulVersion = restfulVersion;
        this.doMain = doMain;
        this.companyId = companyId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getDoMain() {
        return doMain;
    }

    public String getRestfulVersion() {
        return restfulVersion;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setDoMain(String doMain) {
        this.doMain = doMain;
    }

    public void setRestfulVersion(String restfulVersion) {
        this.restfulVersion = restfulVersion;
    }
}
