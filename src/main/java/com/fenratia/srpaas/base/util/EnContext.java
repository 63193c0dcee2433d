package com.fenratia.srpaas.base.util;

import android.app.Application;
import android.content.Context;

/**
 * Holds the Application for code that has no context at hand. The Application sets it in
 * onCreate.
 */
public class EnContext {
    private static Application application;

    public static void init(Context context) {
        application = (Application) context.getApplicationContext();
    }

    public static Application get() {
        return application;
    }
}
