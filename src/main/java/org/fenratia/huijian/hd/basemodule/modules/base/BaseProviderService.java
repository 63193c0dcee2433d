package org.fenratia.huijian.hd.basemodule.modules.base;

import android.content.Context;

/**
 * A service that the router creates; ModuleUtil hands it out after init.
 */
public interface BaseProviderService {
    void init(Context context);

    void handerMessage(String tag, String message);
}
