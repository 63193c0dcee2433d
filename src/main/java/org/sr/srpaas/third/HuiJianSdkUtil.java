/*
 * Base class holding shared app-state helpers. An activity-lifecycle counter decides whether the
 * app is in the foreground, a method brings the video activity forward from the background, and a
 * credential store is used before joining meetings. The counter callbacks write
 * BaseConfiguration.isCheckBack, which requestBackFront reads, so initActivityLifecycle must have
 * been called for that check to follow the real state.
 */
package org.sr.srpaas.third;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;

import org.sr.srpaas.activity.SRPaasVideoActivity;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.pub.PubLogUtil;

public class HuiJianSdkUtil {
    public static final String TAG = "HuiJianSdkUtil";
    private static SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);

    /**
     * Number of activities started but not yet stopped; zero means no activity is visible.
     */
    public static int count;

    public void initActivityLifecycle(Application app) {
        // Each call registers another callback object, and all of them share the one static count.
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
                PubLogUtil.writeToFile(TAG,"AppApplication...>>>>>>>>>>>>>>>>>>>onActivityCreated  ...activity:"+activity+"   isFinishing:"+activity.isFinishing());
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Checking before the increment makes only the 0 to 1 transition count as coming
                // to the foreground. Moving between two activities starts the new one (1 to 2)
                // before stopping the old one (2 to 1), so no event fires.
                if(count == 0){
                    BaseConfiguration.isCheckBack = true;
                    //返回前台时广播事件
                    EventBusHander.getInstance().handMessageEvent("AppForntOrBack",true);
                    PubLogUtil.writeToFile(TAG,"AppApplication..>>>>>>>>>>>>>>>>>>>onActivityStarted  前台  lifecycle...activity:"+activity+"   isFinishing:"+activity.isFinishing());
                }
                count++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                PubLogUtil.writeToFile(TAG,"AppApplication...>>>>>>>>>>>>>>>>>>>onActivityResumed  ...activity:"+activity+"   isFinishing:"+activity.isFinishing());
            }

            @Override
            public void onActivityPaused(Activity activity) {
                PubLogUtil.writeToFile(TAG,"AppApplication...>>>>>>>>>>>>>>>>>>>onActivityPaused  ...activity:"+activity+"   isFinishing:"+activity.isFinishing());
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Decrementing before the check makes the stop of the last visible activity, 1 to
                // 0, the one that marks the app as backgrounded.
                count--;
                if(count == 0){
                    BaseConfiguration.isCheckBack = false;
                    //切换到后台时广播事件
                    EventBusHander.getInstance().handMessageEvent("AppForntOrBack",false);
                    PubLogUtil.writeToFile(TAG,"AppApplication...>>>>>>>>>>>>>>>>>>>onActivityStopped  后台 lifecycle...activity:"+activity+"   isFinishing:"+activity.isFinishing());
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                PubLogUtil.writeToFile(TAG,"AppApplication...>>>>>>>>>>>>>>>>>>>onActivitySaveInstanceState  ...activity:"+activity+"   isFinishing:"+activity.isFinishing());
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                PubLogUtil.writeToFile(TAG,"AppApplication...>>>>>>>>>>>>>>>>>>>onActivityDestroyed  ...activity:"+activity+"   isFinishing:"+activity.isFinishing());
            }

        });
    }

    /**
     * 从后台调用返回前台
     */
    public void requestBackFront() {
        // Acts only when the counter has marked the app as being in the background.
        if (!BaseConfiguration.isCheckBack) {
            log.E( "SRVideoActivity..后台中调用返回前台....");
            Intent intent = new Intent(EnContext.get(), SRPaasVideoActivity.class);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setAction(Intent.ACTION_MAIN);
            // REORDER_TO_FRONT brings an existing SRPaasVideoActivity forward instead of stacking
            // a new one; Android requires NEW_TASK whenever the starting context is not an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
            EnContext.get().startActivity(intent);
        }
    }

    /**
     * The Context is not used. appId and secretKey are kept only in static BaseConfiguration
     * fields, while domain, token, suid and nickname go to ServerSpUtil and LoginSpUtil, from
     * which HuiJianSdk reads suid and nickname back on invite joins.
     */
    public void saveData(Context context, String appId, String secretKey, String domain, String suid, String token, String nickname) {
        BaseConfiguration.appId = appId;
        BaseConfiguration.secretKey = secretKey;
        ServerSpUtil.getInstance().setSharePreferDoMain(domain);
        LoginSpUtil.getInstance().setLoginToken(token);
        LoginSpUtil.getInstance().setLoginSuid(suid);
        LoginSpUtil.getInstance().setLoginNikeName(nickname);
    }

}
