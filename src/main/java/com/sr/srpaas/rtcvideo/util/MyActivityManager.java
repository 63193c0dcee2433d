/*
 * Tracks the activity in front by listening to the application's activity lifecycle: each resume
 * stores a weak reference to that activity, and destroying that same activity clears it.
 * Registration happens once, in the private constructor that the synchronized getInstance() runs
 * on its first call, and only when EnContext.get() is an Application; otherwise nothing is tracked
 * and getCurrentActivity() stays null. An activity already resumed before that first call is not
 * seen until it resumes again.
 */
package com.sr.srpaas.rtcvideo.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.fenratia.srpaas.base.util.EnContext;

import java.lang.ref.WeakReference;

/**
 * Knows the activity in front: watches the activities of the application that EnContext holds,
 * from the first getInstance() on.
 */
public class MyActivityManager implements Application.ActivityLifecycleCallbacks {
    private static MyActivityManager instance;
    /**
     * Weak, so the held activity can still be garbage collected; get() then returns null.
     */
    private WeakReference<Activity> currentActivity;

    private MyActivityManager() {
        if (EnContext.get() instanceof Application) {
            EnContext.get().registerActivityLifecycleCallbacks(this);
        }
    }

    public static synchronized MyActivityManager getInstance() {
        if (instance == null) {
            instance = new MyActivityManager();
        }
        return instance;
    }

    public Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Compared by identity, so destroying a background activity keeps the front one recorded.
        if (getCurrentActivity() == activity) {
            currentActivity = null;
        }
    }
}
