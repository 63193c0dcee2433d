/*
 * Stores the logged-in chat user's id and name in SharedPreferences and reads them back. It uses
 * one process-wide instance that opens the preference file lazily, the first time any method needs
 * it.
 */
package org.fenratia.huijian.hd.basemodule.modules.srbusiness.srimbusiness.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenratia.srpaas.base.util.EnContext;

import org.fenratia.huijian.hd.basemodule.entry.srim.IMLoginInfoBean;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srimbusiness.contant.SRIMBusinessConfigure;

public class IMLoginSpUtil {
    /**
     * The field is volatile so that double-checked locking in getInstance never hands out a
     * half-built instance.
     */
    public static volatile IMLoginSpUtil instance = null;
    private SharedPreferences sp = null;

    public static IMLoginSpUtil getInstance() {
        if (instance == null) {
            synchronized (IMLoginSpUtil.class) {
                if (instance == null) {
                    instance = new IMLoginSpUtil();
                }
            }
        }
        return instance;
    }

    public String getIMUserId() {
        // The preference file is opened from EnContext on first use, so EnContext has to be set up
        // before this is called.
        if (sp == null)
            sp = EnContext.get().getSharedPreferences(SRIMBusinessConfigure.SPData.SRIMDATA, Context.MODE_MULTI_PROCESS);
        // Returns the empty string if no login info has been saved yet.
        return sp.getString(SRIMBusinessConfigure.SPData.IM_USER_ID, "");
    }

    public String getIMUserName() {
        if (sp == null)
            sp = EnContext.get().getSharedPreferences(SRIMBusinessConfigure.SPData.SRIMDATA, Context.MODE_MULTI_PROCESS);
        return sp.getString(SRIMBusinessConfigure.SPData.IM_USER_NAME, "");
    }

    public void setIMLoginInfo(IMLoginInfoBean userInfoBean) {
        if (userInfoBean == null) {
            // A null bean is ignored, and any previously stored id and name stay as they are.
            return;
        }
        if (sp == null)
            sp = EnContext.get().getSharedPreferences(SRIMBusinessConfigure.SPData.SRIMDATA, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SRIMBusinessConfigure.SPData.IM_USER_ID, userInfoBean.getId());
        editor.putString(SRIMBusinessConfigure.SPData.IM_USER_NAME, userInfoBean.getUsername());
        // commit writes both keys at once and blocks until the write finishes, so a read straight
        // afterwards sees the new values.
        editor.commit();
    }
}
