package org.fenratia.huijian.hd.basemodule.app;

import android.app.Application;

import com.fenratia.drouter.core.ZRouter;
import com.fenratia.srpaas.base.util.EnContext;

/**
 * Application of the meeting SDK's own apps: makes the application context known to EnContext;
 * a module's app also loads the router's tables.
 */
public class BaseCommonApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        EnContext.init(this);
    }

    protected void initRouterAndModule() {
        ZRouter.init(this);
    }
}
