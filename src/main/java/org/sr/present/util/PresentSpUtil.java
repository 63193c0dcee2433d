/*
 * Stores two values that outlast the app process in private SharedPreferences reached through the
 * EnContext context: a boolean flag under "ForPresidiumStatus" in "SRPresenterConstSP" and an int
 * id under "now_master_id" in "MasterIdSp". The lazily created singleton holds only a logger.
 * Every getter and setter therefore reopens its preferences file by name, and a setter's value is
 * what the matching getter later reads back.
 */
package org.sr.present.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;

public class PresentSpUtil {


    /**
     * volatile is what makes the double-checked locking in getInstance work, because other threads
     * then never see a reference to a half-built instance.
     */
    private static volatile PresentSpUtil mInstance;

    private SRLog log = new SRLog(PresentSpUtil.class.getSimpleName(), BaseAppConfigure.LOG_LEVE);

    private PresentSpUtil() {
    }

    public static PresentSpUtil getInstance() {
        // The outer check skips locking once the instance exists. The inner check, made under the
        // class lock, stops two threads that both saw null from each creating an instance.
        if (mInstance == null) {
            synchronized (PresentSpUtil.class) {
                if (mInstance == null) {
                    mInstance = new PresentSpUtil();
                }
            }
        }
        return mInstance;
    }


    /**
     * 获取是否是主会场的状态
     */
    public boolean getForPresidiumState() {
        SharedPreferences sharedPreferences = EnContext.get().getSharedPreferences("SRPresenterConstSP", Context.MODE_PRIVATE);
        // Returns false until setForPresidiumState has stored a value.
        boolean isForPresidium = sharedPreferences.getBoolean("ForPresidiumStatus", false);
        log.I("getForPresidiumState......获取....isForPresidium:" + isForPresidium);
        return isForPresidium;
    }

    /**
     * 获取主持人Id
     */
    public int getMasterId() {
        SharedPreferences sharedPreferences = EnContext.get().getSharedPreferences("MasterIdSp", Context.MODE_PRIVATE);
        // Returns 0 until setMasterId has stored an id, so callers cannot tell "never set" from a
        // stored 0.
        int nowMasterId = sharedPreferences.getInt("now_master_id", 0);
        log.I("getMasterId......获取....nowMasterId:" + nowMasterId);
        return nowMasterId;
    }

    /**
     * 设置是否是主会场的状态
     */
    public void setForPresidiumState(boolean isForPresidium) {
        SharedPreferences sharedPreferences = EnContext.get().getSharedPreferences("SRPresenterConstSP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("ForPresidiumStatus", isForPresidium);
        log.I("setForPresidiumState....设置......isForPresidium:" + isForPresidium);
        // commit writes to disk synchronously on the calling thread, so a later
        // getForPresidiumState sees the new value.
        editor.commit();
    }

    /**
     * 设置主持人Id
     */
    public void setMasterId(int masterId) {
        SharedPreferences sharedPreferences = EnContext.get().getSharedPreferences("MasterIdSp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("now_master_id", masterId);
        log.I("setMasterId....:" + masterId);
        // Same synchronous write as setForPresidiumState, but into the separate "MasterIdSp" file.
        editor.commit();
    }
}
