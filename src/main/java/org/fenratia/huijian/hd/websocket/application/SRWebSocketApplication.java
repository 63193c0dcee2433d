/*
 * Module application that initializes routing and modules after the parent onCreate's setup.
 */
package org.fenratia.huijian.hd.websocket.application;

import org.fenratia.huijian.hd.basemodule.app.BaseCommonApplication;

/**
 * websocket 模块APP
 */
public class SRWebSocketApplication extends BaseCommonApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        initRouterAndModule();
    }

}
