package org.fenratia.huijian.hd.basemodule.util;

import android.app.Application;

/**
 * Holds the Application that the meeting SDK was initialised with.
 */
public class Utils {
    private static Application app;

    public static void init(Application application) {
        app = application;
    }

    public static Application getApp() {
        return app;
    }
}
