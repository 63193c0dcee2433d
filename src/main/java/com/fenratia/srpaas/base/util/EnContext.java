package com.fenratia.srpaas.base.util;

import android.content.Context;

/**
 * Holds the application context for code that has none at hand. The Application sets it in
 * onCreate.
 */
public class EnContext {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context get() {
        return context;
    }
}
