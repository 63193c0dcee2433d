/*
 * Keeps the initialization state reported by the extender in one process-wide instance: the init
 * info, the version string, the log flag and a network entry. The service's message handler fills
 * it through the setters, and callers read it back through the getters. Mode id, screen name and
 * uid are read from the stored init info, and each falls back to 0 or "" when the info or its
 * options are absent. The uid is written to LoginSpUtil when init info is set and copied back from
 * it when the info is fetched with a context, so the persisted UUID links the two.
 */
package org.fenratia.huijian.business.initialize.dao.impl;

import android.content.Context;

import org.fenratia.huijian.business.initialize.dao.ISRInitializeBusinessDao;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.NetEntry;
import org.fenratia.huijian.hd.basemodule.entry.initialize.request.RExtenderAbility;
import org.fenratia.huijian.hd.basemodule.entry.initialize.response.RExtenderInitInfo;
import org.fenratia.huijian.hd.basemodule.entry.initialize.response.RInitOptions;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;

public class SRInitializeBusinessDaoImpl implements ISRInitializeBusinessDao {

    /**
     * Volatile so that a thread passing the unsynchronized null check in getInstance sees a fully
     * constructed object.
     */
    private static volatile SRInitializeBusinessDaoImpl instance = null;
    private RExtenderInitInfo initInfo = null;
    private boolean isMeeting = false;
    private NetEntry netEntry = null;
    private String versionNum = "";
    private boolean enableLog = false;

    public static SRInitializeBusinessDaoImpl getInstance() {
        // Double-checked locking: the second check inside the lock stops two racing threads from
        // each creating an instance.
        if (null == instance) {
            synchronized (SRInitializeBusinessDaoImpl.class) {
                if (null == instance) {
                    instance = new SRInitializeBusinessDaoImpl();
                }
            }
        }
        return instance;
    }


    /**
     * netEntry is left as it is, so it survives a reset.
     */
    @Override
    public void clearInitData() {
        initInfo = null;
        isMeeting = false;
        versionNum = "";
        enableLog = false;
    }

    @Override
    public boolean getEnableLog(){
       return enableLog;
    }

    @Override
    public String getGetVersion(){
        return versionNum;
    }

    @Override
    public RExtenderInitInfo getInitInfo(Context context) {
        // Lazily creates empty info with empty options, so this method never returns null, and
        // callers such as the modeid-change handler can find options here.
        if (initInfo == null) {
            initInfo = new RExtenderInitInfo();
            RInitOptions options = new RInitOptions();
            initInfo.setOptions(options);
        }
        // With a context, the stored uid is overwritten by the persisted UUID on every call. With
        // a null context, the uid is left unchanged.
        if (context != null)
            initInfo.setUid(getUUID(context));
        return initInfo;
    }

    @Override
    public RExtenderAbility getMaxAbility() {
        return null;
    }

    @Override
    public void setMaxAbility(RExtenderAbility ability) {

    }

    @Override
    public RExtenderAbility getMinAbility() {
        return null;
    }

    @Override
    public void getMinAbility(RExtenderAbility ability) {

    }

    @Override
    public int getModeid() {
        // The test-layout flag forces 10001 whatever the stored info holds. Otherwise the options'
        // mode id is returned, or 0 if info or options are missing.
        if (BaseAppConfigure.isTestLayoutData) {
            return 10001;
        }
        if (initInfo != null && initInfo.getOptions() != null) {
            return initInfo.getOptions().getModeid();
        } else {
            return 0;
        }
    }

    public NetEntry getNetEntry() {
        return netEntry;
    }

    @Override
    public String getScreenName() {

        if (initInfo != null && initInfo.getOptions() != null) {
            return initInfo.getOptions().getName();
        } else {
            return "";
        }
    }

    @Override
    public String getUUID(Context context) {
        // The context argument is not used; the value always comes from the LoginSpUtil singleton.
        return LoginSpUtil.getInstance().getUUID();
    }

    @Override
    public String getUid() {
        // Unlike getInitInfo, this does not create info, so it returns "" until info has been set
        // or fetched.
        if (initInfo != null)
            return initInfo.getUid();
        else
            return "";
    }

    @Override
    public void setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
    }

    @Override
    public void setInitInfo(Context context, RExtenderInitInfo initInfo) {
        // Passing null clears the stored info but leaves the persisted UUID untouched. A non-null
        // info has its uid persisted, so a later getInitInfo(context) reads back the same value.
        this.initInfo = initInfo;
        if (initInfo != null)  LoginSpUtil.getInstance().setUUID(this.initInfo.getUid());
    }

    public void setNetEntry(NetEntry netEntry) {
        this.netEntry = netEntry;
    }

    @Override
    public void setVersionNum(String versionNum) {
        this.versionNum = versionNum;
    }
}
