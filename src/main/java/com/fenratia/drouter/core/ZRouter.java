package com.fenratia.drouter.core;

import android.content.Context;
import android.util.Log;

import com.fenratia.drouter.annotation.modle.RouteMeta;
import com.fenratia.drouter.core.template.IRouteGroup;
import com.fenratia.drouter.core.template.IRouteRoot;

import java.util.HashMap;
import java.util.Map;

/**
 * The router: init registers the root table of each module; a path's group table is loaded on
 * the first lookup of that group, and each routed class is created once.
 */
public class ZRouter {
    private static final String TAG = "ZRouter";
    private static final String ROUTES = "com.fenratia.zrouter.routes.ZRouter_Root_";
    /** The modules whose root tables the app carries. */
    private static final String[] MODULES = {"srrtc", "srwebsocketapi", "srbusiness", "srlayout", "srerrorcode", "immodule"};

    private static final Map<String, Class<? extends IRouteGroup>> groupsIndex = new HashMap<>();
    private static final Map<String, RouteMeta> routes = new HashMap<>();
    private static final Map<Class<?>, Object> providers = new HashMap<>();

    public static synchronized void init(Context context) {
        for (String module : MODULES) {
            try {
                ((IRouteRoot) Class.forName(ROUTES + module).getConstructor().newInstance()).loadInto(groupsIndex);
            } catch (ReflectiveOperationException e) {
                Log.w(TAG, "no root table for module " + module, e);
            }
        }
    }

    /** The one instance of the class routed under path, or null when no route has that path. */
    public static synchronized Object navigation(String path) {
        RouteMeta meta = routes.get(path);
        if (meta == null) {
            String group = path.substring(1, path.indexOf('/', 1));
            Class<? extends IRouteGroup> groupClass = groupsIndex.remove(group);
            if (groupClass != null) {
                newInstance(groupClass).loadInto(routes);
                meta = routes.get(path);
            }
            if (meta == null) {
                Log.w(TAG, "no route for " + path);
                return null;
            }
        }
        Object provider = providers.get(meta.getDestination());
        if (provider == null) {
            provider = newInstance(meta.getDestination());
            providers.put(meta.getDestination(), provider);
        }
        return provider;
    }

    private static <T> T newInstance(Class<T> type) {
        try {
            return type.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + type.getName(), e);
        }
    }
}
