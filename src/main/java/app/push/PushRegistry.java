/*
 * Handles register and unregister results. For a register result whose a_5() is 0 and whose c_3()
 * key is already in appInfos, it fills that AppInfo with the returned id, secret and current
 * version name, marks it valid, puts it in the AppInfoStore map and saves it as JSON in shared
 * preferences. Both handlers then build a command message.
 */
package app.push;

import android.content.Context;
import android.text.TextUtils;

import app.logging.PushLogger;
import app.task.TaskHelpers;

import com.xiaomi.push.ee;
import com.xiaomi.push.hh;
import com.xiaomi.push.hn;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public abstract class PushRegistry {
    /**
     * Keyed by the string from c_3() of a register result; this class only updates entries already
     * present and never adds any.
     */
    public static final HashMap appInfos = new HashMap();

    static {
        new HashMap();
    }

    public static void handleRegister(Context context, hh _hh) {
        ArrayList<String> cmdArrList = null;
        String str = _hh.c_3();
        if (_hh.a_5() == 0) {
            AppInfo appInfo = (AppInfo) appInfos.get(str);
            if (appInfo != null) {
                appInfo.regId = _hh.e_3;
                appInfo.regSec = _hh.f_4;
                Context appContext = appInfo.context;
                appInfo.versionName = com.xiaomi.push.g_2.a(appContext, appContext.getPackageName());
                appInfo.valid = true;
                AppInfoStore store = AppInfoStore.getInstance(context);
                ((HashMap) store.appInfoMap).put(str, appInfo);
                // If building the JSON throws, the error is logged and null is still written under
                // the key, so the earlier stored value does not survive.
                String jsonStr = null;
                try {
                    JSONObject object = new JSONObject();
                    object.put("appId", appInfo.appId);
                    object.put("appToken", appInfo.appToken);
                    object.put("regId", appInfo.regId);
                    object.put("regSec", appInfo.regSec);
                    object.put("vName", appInfo.versionName);
                    object.put("valid", appInfo.valid);
                    object.put("paused", appInfo.paused);
                    object.put("envType", appInfo.envType);
                    object.put("regResource", appInfo.regResource);
                    jsonStr = object.toString();
                } catch (Throwable e) {
                    PushLogger.error(e);
                }
                String key = TaskHelpers.concat("hybrid_app_info_", str);
                // commit() writes synchronously, so the preference is stored before the command
                // message below is built.
                AppInfoStore.getSharedPreferences((Context) store.context).edit().putString(key, jsonStr).commit();
            }
        }

        // The register command carries the returned id as its only argument when it is non-empty,
        // else a null list; this step runs whether or not the result was a success.
        if (!TextUtils.isEmpty(_hh.e_3)) {
            cmdArrList = new ArrayList<>();
            cmdArrList.add(_hh.e_3);
        }
        PushUtils.buildCommandMessage(ee.COMMAND_REGISTER.a_4, cmdArrList, _hh.a_6, _hh.d_3, null, null);
    }

    public static void handleUnregister(hn _hn) {
        PushUtils.buildCommandMessage(ee.COMMAND_UNREGISTER.a_4, null, _hn.a_5, _hn.d_3, null, null);
        _hn.a_4();
    }
}
