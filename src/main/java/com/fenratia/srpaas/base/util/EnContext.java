package com.fenratia.srpaas.base.util;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for code that has none at hand. The Application sets it in
 * onCreate.
 */
public class EnContext {
    private static Application context;

    public static void init(Context ctx) {
        context = (Application) ctx.getApplicationContext();
    }

    public static Application get() {
        return context;
    }
}
