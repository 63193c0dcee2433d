package org.fenratia.huijian.hd.basemodule.modules.srbusiness.srregisterbusiness.util;

import android.content.Context;

import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;

/**
 * What the registration stores: the checked enterprise code goes where the server configuration
 * reads it back (ServerSpUtil.getCorporationCode).
 */
public class RegisterSpUtil {
    private static volatile RegisterSpUtil instance;

    public static RegisterSpUtil getInstance() {
        if (instance == null) {
            synchronized (RegisterSpUtil.class) {
                if (instance == null) {
                    instance = new RegisterSpUtil();
                }
            }
        }
        return instance;
    }

    public void setCorporationCode(Context context, String corporationCode) {
        ServerSpUtil.getInstance().setCorporationCode(corporationCode);
    }
}
