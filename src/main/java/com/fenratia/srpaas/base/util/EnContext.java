package com.fenratia.srpaas.base.util;

import android.app.Application;

/**
 * Holds the Application for code that has no context at hand. The Application sets it in
 * onCreate.
 */
public class EnContext {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application get() {
        return application;
    }
}
