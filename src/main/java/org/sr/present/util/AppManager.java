/*
 * Tracks open activities in a stack, in the order they were added, behind a lazily created
 * singleton. The top of the stack is the newest entry. The finishActivity and finishOtherActivity
 * overloads only remove entries. finishAllActivity calls finish() on each entry and empties the
 * stack, and exitApp does that before ending the process.
 */
package org.sr.present.util;

import android.app.Activity;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.base.util.logger.Logger;

import java.util.ArrayList;
import java.util.Stack;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;

/**
 * 页面管理类
 */
public class AppManager {

    /**
     * volatile so that the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile AppManager sInstance;
    /**
     * Null until the first addActivity; every method checks for that.
     */
    private Stack<Activity> mActivityStack;
    private SRLog log = new SRLog("AppManager", BaseAppConfigure.LOG_LEVE);

    public static AppManager getInstance() {
        if (null == sInstance) {
            synchronized (AppManager.class) {
                if (null == sInstance) {
                    sInstance = new AppManager();
                }
            }
        }
        return sInstance;
    }

    public void addActivity(Activity activity) {
        if (mActivityStack == null) {
            mActivityStack = new Stack<Activity>();
        }
        log.E("页面管理类addActivity     " + activity);
        // Duplicates are kept; removing an activity that was added twice takes out only the first
        // entry, so one copy stays.
        mActivityStack.add(activity);
    }

    /**
     * 获取当前Activity（堆栈中最后一个压入的）
     */
    public Activity currentActivity() {
        if (mActivityStack == null || mActivityStack.isEmpty()) {
            log.E("页面管理类currentActivity     " + "空");
            return null;
        }
        log.E("页面管理类currentActivity     " + mActivityStack.lastElement());
        return mActivityStack.lastElement();
    }

    /**
     * 结束当前Activity（堆栈中最后一个压入的）
     */
    public void finishActivity() {
        if (mActivityStack != null && !mActivityStack.isEmpty()) {
            Activity activity = mActivityStack.lastElement();
            log.E("页面管理类finishActivity     " + activity);
            finishActivity(activity);
        }
    }

    /**
     * 结束指定的Activity
     */
    public void finishActivity(Activity activity) {
        // Only removes the entry and logs; Activity.finish() is not called here. A null activity,
        // or one not in the stack, changes nothing.
        if (activity != null) {
            if (mActivityStack != null && mActivityStack.contains(activity)) {
                mActivityStack.remove(activity);
            }

            log.E("页面管理类finishActivity结束指定     " + activity);
        }
    }

    /**
     * 结束指定类名的Activity
     */
    public void finishActivity(Class<?> cls) {
        if (mActivityStack != null) {
            // iterate over a copy, finishActivity removes from the stack
            for (Activity activity : new ArrayList<>(mActivityStack)) {
                // Exact class match via equals, so subclasses of cls are left in the stack.
                if (activity.getClass().equals(cls)) {
                    finishActivity(activity);
                }
            }
        }
    }

    /**
     * 关闭指定Activity之外的
     */
    public void finishOtherActivity(Activity otherActivity) {
        if (mActivityStack != null) {
            for (Activity activity : new ArrayList<>(mActivityStack)) {
                // Compared by reference, so every other non-null entry is removed, including other
                // instances of the same class.
                if( activity != null && activity != otherActivity){
                    log.E("页面管理类finishOtherActivity     " + otherActivity);
                    finishActivity(activity);
                }
            }
        }
    }

    /**
     * 关闭指定类之外的
     */
    public void finishOtherActivity(Class<?> cls) {
        if (mActivityStack != null) {
            for (Activity activity : new ArrayList<>(mActivityStack)) {
                // Keeps every entry whose class is exactly cls and removes all others, including
                // subclasses of cls.
                if (!activity.getClass().equals(cls)) {
                    log.E("页面管理类finishOtherActivity     " + activity);
                    finishActivity(activity);
                }
            }
        }
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivity() {
        if (mActivityStack == null) {
            return;
        }
        // Finishes entries oldest first by index, then clears the stack; the stack is not edited
        // during the loop, so the saved size stays valid.
        int mstarksize = mActivityStack.size();
        for (int i = 0; i < mstarksize; i++) {
            if (null != mActivityStack.get(i)) {
                mActivityStack.get(i).finish();
            }
        }
        mActivityStack.clear();
    }

    /**
     * 退出应用程序
     */
    public void exitApp() {
        try {
            // Every tracked activity gets finish() before the process is ended.
            finishAllActivity();
            System.exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception e) {
            Logger.e("Exit exception", e);
        }
    }

}
