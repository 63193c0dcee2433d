/*
 * Keeps two meeting values, the current conference id and a presidium flag, in the
 * SharedPreferences file "sharedPreferences" opened with MODE_MULTI_PROCESS, reached through a
 * lazily created singleton. Writes use the context from EnContext and commit synchronously.
 * getConfId reads through PostmanHelper with the same file name and mode, while the flag is read
 * straight from SharedPreferences.
 */
package org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeetingbusiness.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;

import org.sr.present.postman.PostmanHelper;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class MeetSpUtil {
    /**
     * volatile is what makes the double-checked locking in getInstance work; without it another
     * thread could see the reference before the constructor has finished.
     */
    public static volatile MeetSpUtil instance;
    SRLog log = new SRLog(MeetSpUtil.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * The outer check skips locking once the instance exists; the inner check under the lock stops
     * two threads that both saw null from each creating one.
     */
    public static MeetSpUtil getInstance() {
        if (instance == null) {
            synchronized (MeetSpUtil.class) {
                if (instance == null) {
                    instance = new MeetSpUtil();
                }
            }
        }
        return instance;
    }

    public void setConfId(String confId) {
        SharedPreferences info = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = info.edit();
        editor.putString("confId", confId);
        // commit writes synchronously, so the id is stored before this returns; its boolean
        // success result is ignored.
        editor.commit();
    }

    public String getConfId() {
        String confId = PostmanHelper.getSharedPreferenceString(Context.MODE_MULTI_PROCESS, "sharedPreferences", "confId", "");
        // A null or empty stored value collapses to "", so callers get either a non-empty id or
        // "".
        if (!StringUtil.isEmptyOrNull(confId)) {
            return confId;
        }
        return "";
    }

    public void setForPresidiumState(boolean isForPresidium){
        SharedPreferences info = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = info.edit();
        editor.putBoolean("ForPresidium", isForPresidium);
        log.I("setForPresidiumState....设置......isForPresidium:"+isForPresidium);
        editor.commit();
    }

    public boolean getForPresidiumState(){
        SharedPreferences info = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
        // Defaults to false when the flag has never been written.
        boolean isForPresidium = info.getBoolean("ForPresidium",false);
        log.I("getForPresidiumState......获取....isForPresidium:"+isForPresidium);
        return isForPresidium;
    }

}
