package org.fenratia.huijian.hd.basemodule.callback;

import android.content.Context;

/**
 * Answer of a router service call: a result with its code, or an error.
 */
public interface RouterCallBack {
    void onRouterCallBackResult(Context context, int code, Object... objects);

    void onRouterCallBackError(RouterError error);
}
