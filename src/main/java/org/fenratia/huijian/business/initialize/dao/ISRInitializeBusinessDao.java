/*
 * Declares the storage of the extender's initialization data: the init info and UUID, both read
 * with a Context; the max and min abilities; the log switch; the mode id, screen name, uid and
 * version string; and clearInitData to reset it.
 */
package org.fenratia.huijian.business.initialize.dao;

import android.content.Context;

import org.fenratia.huijian.hd.basemodule.entry.initialize.request.RExtenderAbility;
import org.fenratia.huijian.hd.basemodule.entry.initialize.response.RExtenderInitInfo;

/**
 * The extender's init data: the init info the box sent, its abilities, log switch and version.
 */
public interface ISRInitializeBusinessDao {
    void clearInitData();

    boolean getEnableLog();

    String getGetVersion();

    RExtenderInitInfo getInitInfo(Context context);

    RExtenderAbility getMaxAbility();

    void setMaxAbility(RExtenderAbility ability);

    RExtenderAbility getMinAbility();

    void getMinAbility(RExtenderAbility ability);

    int getModeid();

    String getScreenName();

    String getUUID(Context context);

    String getUid();

    void setEnableLog(boolean enableLog);

    void setInitInfo(Context context, RExtenderInitInfo initInfo);

    void setVersionNum(String versionNum);
}
